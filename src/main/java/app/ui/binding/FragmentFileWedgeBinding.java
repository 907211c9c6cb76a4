/*
 * Inflates the file wedge fragment layout and resolves five required child views into final
 * fields. If any of them is absent, it stops with an exception instead of returning a partial
 * binding. Both inflate overloads end in bind, which looks the views up one at a time. Only when
 * every lookup succeeds does bind build the binding through the constructor, and getRoot then
 * returns the root LinearLayout for the caller to display.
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

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class FragmentFileWedgeBinding implements ViewBinding {

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container.
     */
    public static FragmentFileWedgeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFileWedgeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Always passes false here, even when the caller asked to attach. The parent is still used
        // for layout params, and attaching is done separately on the next line.
        View root = inflater.inflate(LayoutRes.fragment_file_wedge, parent, false);
        // When attachToRoot is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToRoot) parent.addView(root);
        return bind(root);
    }

    /**
     * Each lookup is done only after the previous one succeeds. The id variable always holds the
     * id of the view being checked, so if the loop of nested checks ends early, id names the view
     * that was not found.
     */
    public static FragmentFileWedgeBinding bind(View rootView) {
        int id = IdRes.layout_scanner;
        LinearLayout scannerLayout = ViewBindings.findChildViewById(rootView, id);
        if (scannerLayout != null) {
            id = IdRes.sw_rfid;
            Switch rfidSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rfidSwitch != null) {
                id = IdRes.sw_scanner;
                Switch scannerSwitch = ViewBindings.findChildViewById(rootView, id);
                if (scannerSwitch != null) {
                    id = IdRes.text_back_select_device;
                    TextView backSelectDeviceText = ViewBindings.findChildViewById(rootView, id);
                    if (backSelectDeviceText != null) {
                        id = IdRes.text_title;
                        TextView titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            // The root is cast to LinearLayout, so a layout whose top view is a
                            // different type fails here with a ClassCastException.
                            return new FragmentFileWedgeBinding((LinearLayout) rootView, scannerLayout, rfidSwitch, scannerSwitch,
                                                                backSelectDeviceText, titleText);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if sw_scanner is absent, id still
        // equals IdRes.sw_scanner and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final LinearLayout root;
    public final LinearLayout scannerLayout;
    public final Switch rfidSwitch;
    public final Switch scannerSwitch;
    public final TextView backSelectDeviceText;
    public final TextView titleText;

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public FragmentFileWedgeBinding(LinearLayout root, LinearLayout scannerLayout, Switch rfidSwitch, Switch scannerSwitch,
                                    TextView backSelectDeviceText, TextView titleText) {
        this.root = root;
        this.scannerLayout = scannerLayout;
        this.rfidSwitch = rfidSwitch;
        this.scannerSwitch = scannerSwitch;
        this.backSelectDeviceText = backSelectDeviceText;
        this.titleText = titleText;
    }
}
