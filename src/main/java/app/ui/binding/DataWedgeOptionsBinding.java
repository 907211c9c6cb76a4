/*
 * Binds the fragment_data_wedge_options layout: four setting text rows plus the shared back and
 * title texts, all TextViews under a LinearLayout root. inflate creates the tree, and bind looks
 * up each ID in order. bind throws a NullPointerException with the resource name at the first ID
 * missing. A binding is returned only when all six views were found.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class DataWedgeOptionsBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Bound from IdRes.text_back_select_device. It is declared second here, but the constructor
     * takes it after the four setting rows.
     */
    @NonNull
    public final TextView backSelectDevice;

    /**
     * Bound from IdRes.setting_file; the next three fields come from setting_intent,
     * setting_keyboard and setting_network.
     */
    @NonNull
    public final TextView settingFile;

    @NonNull
    public final TextView settingIntent;

    @NonNull
    public final TextView settingKeyboard;

    @NonNull
    public final TextView settingNetwork;

    @NonNull
    public final TextView title;

    /**
     * All six views are TextViews, so the compiler cannot catch a reordered argument list. bind
     * must pass them in exactly this order, or fields will point at the wrong rows.
     */
    public DataWedgeOptionsBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull TextView settingFile,
            @NonNull TextView settingIntent,
            @NonNull TextView settingKeyboard,
            @NonNull TextView settingNetwork,
            @NonNull TextView backSelectDevice,
            @NonNull TextView title
    ) {
        this.rootLayout = rootLayout;
        this.backSelectDevice = backSelectDevice;
        this.settingFile = settingFile;
        this.settingIntent = settingIntent;
        this.settingKeyboard = settingKeyboard;
        this.settingNetwork = settingNetwork;
        this.title = title;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    @SuppressWarnings("unused")
    public static DataWedgeOptionsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root's layout parameters are not resolved against a
        // container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static DataWedgeOptionsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root. A true attachToParent
        // then adds it by hand and needs a non-null parent.
        final View rootView = layoutInflater.inflate(LayoutRes.fragment_data_wedge_options, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static DataWedgeOptionsBinding bind(@NonNull View rootView) {
        // Resources only supplies the resource name for a missing ID's exception message.
        final Resources resources = rootView.getResources();
        final int settingFileId = IdRes.setting_file;
        final TextView settingFile = ViewBindings.findChildViewById(rootView, settingFileId);
        if (settingFile == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(settingFileId));
        }
        final int settingIntentId = IdRes.setting_intent;
        final TextView settingIntent = ViewBindings.findChildViewById(rootView, settingIntentId);
        if (settingIntent == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(settingIntentId));
        }
        final int settingKeyboardId = IdRes.setting_keyboard;
        final TextView settingKeyboard = ViewBindings.findChildViewById(rootView, settingKeyboardId);
        if (settingKeyboard == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(settingKeyboardId));
        }
        final int settingNetworkId = IdRes.setting_network;
        final TextView settingNetwork = ViewBindings.findChildViewById(rootView, settingNetworkId);
        if (settingNetwork == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(settingNetworkId));
        }
        final int backSelectDeviceId = IdRes.text_back_select_device;
        final TextView backSelectDevice = ViewBindings.findChildViewById(rootView, backSelectDeviceId);
        if (backSelectDevice == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(backSelectDeviceId));
        }
        final int titleId = IdRes.text_title;
        final TextView title = ViewBindings.findChildViewById(rootView, titleId);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(titleId));
        }
        // The cast assumes a LinearLayout root; any other top element throws ClassCastException.
        return new DataWedgeOptionsBinding((LinearLayout) rootView, settingFile, settingIntent, settingKeyboard,
                settingNetwork, backSelectDevice, title);
    }
}
