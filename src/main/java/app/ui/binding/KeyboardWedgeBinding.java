/*
 * Inflates or wraps the fragment_keyboard_wedge layout and exposes its container, two switches,
 * two text views and four TitleTextView rows. Both inflate overloads end in bind. bind resolves
 * nine ids in a fixed order and builds the holder only after all of them are found. Otherwise it
 * throws a NullPointerException naming the first id that was not found.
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

public final class KeyboardWedgeBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout and returned by getRoot.
     */
    public final LinearLayout root;

    /**
     * Taken from R.id.layout_scanner, the first id bind checks.
     */
    public final LinearLayout layoutScanner;

    /**
     * rfidKeyboardSwitch and scannerKeyboardSwitch come from sw_rfid_keyboard and
     * sw_scanner_keyboard.
     */
    public final Switch rfidKeyboardSwitch;

    public final Switch scannerKeyboardSwitch;

    /**
     * backSelectDeviceText and titleText come from text_back_select_device and text_title.
     */
    public final TextView backSelectDeviceText;

    public final TextView titleText;

    /**
     * The four TitleTextView fields come from titleText_rfid_duration, titleText_rfid_method,
     * titleText_scanner_duration and titleText_scanner_method.
     */
    public final TitleTextView rfidDurationTitle;

    public final TitleTextView rfidMethodTitle;

    public final TitleTextView scannerDurationTitle;

    public final TitleTextView scannerMethodTitle;

    public static KeyboardWedgeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static KeyboardWedgeBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToRoot) {
        // The view is inflated unattached and added afterwards only when asked, so bind always
        // receives the layout root; a null parent with attachToRoot true throws at addView.
        final View view = inflater.inflate(R.layout.fragment_keyboard_wedge, parent, false);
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
     * Performs no validation of its arguments; only views obtained through bind are guaranteed to
     * be non-null.
     */
    public KeyboardWedgeBinding(LinearLayout root, LinearLayout layoutScanner,
                                Switch rfidKeyboardSwitch, Switch scannerKeyboardSwitch,
                                TextView backSelectDeviceText, TextView titleText,
                                TitleTextView rfidDurationTitle, TitleTextView rfidMethodTitle,
                                TitleTextView scannerDurationTitle, TitleTextView scannerMethodTitle) {
        this.root = root;
        this.layoutScanner = layoutScanner;
        this.rfidKeyboardSwitch = rfidKeyboardSwitch;
        this.scannerKeyboardSwitch = scannerKeyboardSwitch;
        this.backSelectDeviceText = backSelectDeviceText;
        this.titleText = titleText;
        this.rfidDurationTitle = rfidDurationTitle;
        this.rfidMethodTitle = rfidMethodTitle;
        this.scannerDurationTitle = scannerDurationTitle;
        this.scannerMethodTitle = scannerMethodTitle;
    }

    /**
     * The nesting means each lookup runs only if every earlier one found its view, so a missing
     * view stops the search at that point.
     */
    public static KeyboardWedgeBinding bind(View rootView) {
        int resolvedId;
        NullPointerException missingViewException;

        // resolvedId tracks the id currently being searched, so after the first failed lookup it
        // still holds that id for the message.
        resolvedId = R.id.layout_scanner;
        LinearLayout layout_scanner = ViewBindings.findChildViewById(rootView, resolvedId);
        if (layout_scanner != null) {
            resolvedId = R.id.sw_rfid_keyboard;
            Switch sw_rfid_keyboard = ViewBindings.findChildViewById(rootView, resolvedId);
            if (sw_rfid_keyboard != null) {
                resolvedId = R.id.sw_scanner_keyboard;
                Switch sw_scanner_keyboard = ViewBindings.findChildViewById(rootView, resolvedId);
                if (sw_scanner_keyboard != null) {
                    resolvedId = R.id.text_back_select_device;
                    TextView text_back_select_device = ViewBindings.findChildViewById(rootView, resolvedId);
                    if (text_back_select_device != null) {
                        resolvedId = R.id.text_title;
                        TextView text_title = ViewBindings.findChildViewById(rootView, resolvedId);
                        if (text_title != null) {
                            resolvedId = R.id.titleText_rfid_duration;
                            TitleTextView titleText_rfid_duration = ViewBindings.findChildViewById(rootView, resolvedId);
                            if (titleText_rfid_duration != null) {
                                resolvedId = R.id.titleText_rfid_method;
                                TitleTextView titleText_rfid_method = ViewBindings.findChildViewById(rootView, resolvedId);
                                if (titleText_rfid_method != null) {
                                    resolvedId = R.id.titleText_scanner_duration;
                                    TitleTextView titleText_scanner_duration = ViewBindings.findChildViewById(rootView, resolvedId);
                                    if (titleText_scanner_duration != null) {
                                        resolvedId = R.id.titleText_scanner_method;
                                        TitleTextView titleText_scanner_method = ViewBindings.findChildViewById(rootView, resolvedId);
                                        if (titleText_scanner_method != null) {
                                            // The root cast needs rootView to be a LinearLayout;
                                            // any other type throws a ClassCastException even
                                            // though all nine views were found.
                                            return new KeyboardWedgeBinding((LinearLayout) rootView, layout_scanner,
                                                    sw_rfid_keyboard, sw_scanner_keyboard, text_back_select_device,
                                                    text_title, titleText_rfid_duration, titleText_rfid_method,
                                                    titleText_scanner_duration, titleText_scanner_method);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if only sw_scanner_keyboard is absent, the lookups stop there and the
        // message names sw_scanner_keyboard.
        missingViewException = new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(resolvedId));
        throw missingViewException;
    }
}
