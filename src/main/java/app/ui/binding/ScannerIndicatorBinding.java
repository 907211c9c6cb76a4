/*
 * Holds typed references to the six title views of the scanner indicator dialog, all under a
 * LinearLayout root. inflate builds the view hierarchy and hands it to bind. bind looks up each
 * required child by id and either returns a complete binding or throws, naming the first id it
 * could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametix.tagaccess2.ui.component.TitleTextView;

public final class ScannerIndicatorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TitleTextView titleTextConnect;

    @NonNull
    public final TitleTextView titleTextError;

    @NonNull
    public final TitleTextView titleTextGoodRead;

    @NonNull
    public final TitleTextView titleTextPowerOff;

    @NonNull
    public final TitleTextView titleTextPowerOn;

    @NonNull
    public final TitleTextView titleTextSetting;

    public ScannerIndicatorBinding(@NonNull LinearLayout rootView,
            @NonNull TitleTextView titleTextConnect, @NonNull TitleTextView titleTextError,
            @NonNull TitleTextView titleTextGoodRead, @NonNull TitleTextView titleTextPowerOff,
            @NonNull TitleTextView titleTextPowerOn, @NonNull TitleTextView titleTextSetting) {
        this.rootView = rootView;
        this.titleTextConnect = titleTextConnect;
        this.titleTextError = titleTextError;
        this.titleTextGoodRead = titleTextGoodRead;
        this.titleTextPowerOff = titleTextPowerOff;
        this.titleTextPowerOn = titleTextPowerOn;
        this.titleTextSetting = titleTextSetting;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScannerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScannerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attach to false lets the inflater derive layout parameters
        // from parent without adding the view. The add happens below, and only when requested.
        View root = inflater.inflate(AppResources.LayoutRes.dialog_scanner_indicator, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScannerIndicatorBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that after a break it still holds the id
        // whose lookup failed, which the error message needs.
        int id;
        // Any lookup that returns null breaks out of this block, skipping the constructor and
        // falling through to the throw. The lookups run in a fixed order, so the reported id is
        // always the first one missing.
        missingId: {
            id = AppResources.IdRes.title_text_connect;
            TitleTextView titleTextConnect = ViewBindings.findChildViewById(rootView, id);
            if (titleTextConnect == null) {
                break missingId;
            }

            id = AppResources.IdRes.title_text_error;
            TitleTextView titleTextError = ViewBindings.findChildViewById(rootView, id);
            if (titleTextError == null) {
                break missingId;
            }

            id = AppResources.IdRes.title_text_good_read;
            TitleTextView titleTextGoodRead = ViewBindings.findChildViewById(rootView, id);
            if (titleTextGoodRead == null) {
                break missingId;
            }

            id = AppResources.IdRes.title_text_power_off;
            TitleTextView titleTextPowerOff = ViewBindings.findChildViewById(rootView, id);
            if (titleTextPowerOff == null) {
                break missingId;
            }

            id = AppResources.IdRes.title_text_power_on;
            TitleTextView titleTextPowerOn = ViewBindings.findChildViewById(rootView, id);
            if (titleTextPowerOn == null) {
                break missingId;
            }

            id = AppResources.IdRes.title_text_Setting;
            TitleTextView titleTextSetting = ViewBindings.findChildViewById(rootView, id);
            if (titleTextSetting == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout. Any other root type fails here
            // with a ClassCastException.
            return new ScannerIndicatorBinding((LinearLayout) rootView, titleTextConnect,
                    titleTextError, titleTextGoodRead, titleTextPowerOff, titleTextPowerOn,
                    titleTextSetting);
        }
        // getResourceName turns the numeric id into its resource name, so the exception message
        // shows a name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
