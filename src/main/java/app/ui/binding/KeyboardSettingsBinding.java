/*
 * Inflates or wraps the fragment_keyboard_settings layout and exposes one container, two switches,
 * three text views and four TitleTextView rows through final fields. Both inflate overloads route
 * into bind. bind checks all ten ids in a fixed order and constructs the holder only when every
 * one is found. Otherwise it throws a NullPointerException that names the first missing id, and
 * callers receive no partly built object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametix.tagaccess2.ui.component.TitleTextView;

import com.drametix.tagaccess2.R;

public final class KeyboardSettingsBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout and returned by getRoot.
     */
    public final LinearLayout root;

    /**
     * Taken from R.id.layout_rp300; it is the first id bind checks.
     */
    public final LinearLayout layoutRp300;

    /**
     * rfidSwitch and scannerSwitch come from sw_rfid and sw_scanner.
     */
    public final Switch rfidSwitch;

    public final Switch scannerSwitch;

    /**
     * addKeysText, backSelectDeviceText and titleText come from text_add_keys,
     * text_back_select_device and text_title.
     */
    public final TextView addKeysText;

    public final TextView backSelectDeviceText;

    public final TextView titleText;

    /**
     * The four TitleTextView fields come from the titleText_rfid_position, titleText_rfid_weight,
     * titleText_scanner_position and titleText_scanner_weight ids.
     */
    public final TitleTextView rfidPositionTitle;

    public final TitleTextView rfidWeightTitle;

    public final TitleTextView scannerPositionTitle;

    public final TitleTextView scannerWeightTitle;

    /**
     * Inflates without a parent, so the root is not attached and receives no container layout
     * parameters.
     */
    public static KeyboardSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static KeyboardSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToRoot) {
        // attach is always false here; attaching by hand afterwards keeps the view given to bind
        // equal to the layout root in both cases. A true attachToRoot with a null parent throws at
        // addView.
        final View view = inflater.inflate(R.layout.fragment_keyboard_settings, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Assigns the views as given without checking them, so code that calls this directly instead
     * of bind can leave fields null.
     */
    public KeyboardSettingsBinding(LinearLayout root, LinearLayout layoutRp300, Switch rfidSwitch,
                                   Switch scannerSwitch, TextView addKeysText,
                                   TextView backSelectDeviceText, TextView titleText,
                                   TitleTextView rfidPositionTitle, TitleTextView rfidWeightTitle,
                                   TitleTextView scannerPositionTitle,
                                   TitleTextView scannerWeightTitle) {
        this.root = root;
        this.layoutRp300 = layoutRp300;
        this.rfidSwitch = rfidSwitch;
        this.scannerSwitch = scannerSwitch;
        this.addKeysText = addKeysText;
        this.backSelectDeviceText = backSelectDeviceText;
        this.titleText = titleText;
        this.rfidPositionTitle = rfidPositionTitle;
        this.rfidWeightTitle = rfidWeightTitle;
        this.scannerPositionTitle = scannerPositionTitle;
        this.scannerWeightTitle = scannerWeightTitle;
    }

    /**
     * Every view is required, and none is skipped or given a default; bind succeeds only if all
     * ten lookups return a view.
     */
    public static KeyboardSettingsBinding bind(View rootView) {
        int resolvedId;
        NullPointerException missingViewException;

        // resolvedId is updated before each lookup so that the exception below can report which id
        // failed.
        resolvedId = R.id.layout_rp300;
        LinearLayout layout_rp300 = ViewBindings.findChildViewById(rootView, resolvedId);
        if (layout_rp300 != null) {
            resolvedId = R.id.sw_rfid;
            Switch sw_rfid = ViewBindings.findChildViewById(rootView, resolvedId);
            if (sw_rfid != null) {
                resolvedId = R.id.sw_scanner;
                Switch sw_scanner = ViewBindings.findChildViewById(rootView, resolvedId);
                if (sw_scanner != null) {
                    resolvedId = R.id.text_add_keys;
                    TextView text_add_keys = ViewBindings.findChildViewById(rootView, resolvedId);
                    if (text_add_keys != null) {
                        resolvedId = R.id.text_back_select_device;
                        TextView text_back_select_device = ViewBindings.findChildViewById(rootView, resolvedId);
                        if (text_back_select_device != null) {
                            resolvedId = R.id.text_title;
                            TextView text_title = ViewBindings.findChildViewById(rootView, resolvedId);
                            if (text_title != null) {
                                resolvedId = R.id.titleText_rfid_position;
                                TitleTextView titleText_rfid_position = ViewBindings.findChildViewById(rootView, resolvedId);
                                if (titleText_rfid_position != null) {
                                    resolvedId = R.id.titleText_rfid_weight;
                                    TitleTextView titleText_rfid_weight = ViewBindings.findChildViewById(rootView, resolvedId);
                                    if (titleText_rfid_weight != null) {
                                        resolvedId = R.id.titleText_scanner_position;
                                        TitleTextView titleText_scanner_position = ViewBindings.findChildViewById(rootView, resolvedId);
                                        if (titleText_scanner_position != null) {
                                            resolvedId = R.id.titleText_scanner_weight;
                                            TitleTextView titleText_scanner_weight = ViewBindings.findChildViewById(rootView, resolvedId);
                                            if (titleText_scanner_weight != null) {
                                                // Argument order matches the constructor's
                                                // parameters; several of them share a type, so a
                                                // swap here would still compile but attach the wrong
                                                // view to a field.
                                                return new KeyboardSettingsBinding((LinearLayout) rootView,
                                                        layout_rp300, sw_rfid, sw_scanner, text_add_keys,
                                                        text_back_select_device, text_title, titleText_rfid_position,
                                                        titleText_rfid_weight, titleText_scanner_position,
                                                        titleText_scanner_weight);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If, for example, every lookup up to titleText_rfid_weight succeeds and that one returns
        // null, the message names titleText_rfid_weight and the scanner rows are never looked up.
        missingViewException = new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(resolvedId));
        throw missingViewException;
    }
}
