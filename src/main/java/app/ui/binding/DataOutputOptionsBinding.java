/*
 * Holds typed references to the views of the fragment_data_output_options layout: four switches,
 * the back and title texts, the scanner layout and three TitleTextView headings. inflate creates
 * the tree and hands its root to bind. bind looks up all ten child IDs in a fixed order and throws
 * on the first one absent, naming it by resource name. The constructor is reached only with views
 * bind actually found, so every field of a binding made through bind refers to a real view.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametix.tagaccess2.ui.component.TitleTextView;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class DataOutputOptionsBinding implements ViewBinding {

    /**
     * The inflated root; getRoot returns this same object.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Bound from IdRes.sw_rfid_beep_on_read. The other three switches come from the matching sw_
     * IDs for RFID vibrate, scanner beep and scanner vibrate.
     */
    @NonNull
    public final Switch rfidBeepOnRead;

    @NonNull
    public final Switch rfidVibrateOnRead;

    @NonNull
    public final Switch scannerBeepOnRead;

    @NonNull
    public final Switch scannerVibrateOnRead;

    /**
     * Bound from IdRes.text_back_select_device, the same ID the other option screens' bindings use
     * for their back text.
     */
    @NonNull
    public final TextView backSelectDevice;

    /**
     * Bound from IdRes.layout_scanner, the first view bind checks. A layout lacking it reports
     * this ID even if other views are absent too.
     */
    @NonNull
    public final LinearLayout scannerLayout;

    @NonNull
    public final TextView title;

    /**
     * The three headings are TitleTextView, a custom view type, bound from the titleText_rfid_ IDs
     * for encoding, format and output.
     */
    @NonNull
    public final TitleTextView titleRfidEncoding;

    @NonNull
    public final TitleTextView titleRfidFormat;

    @NonNull
    public final TitleTextView titleRfidOutput;

    /**
     * scannerLayout comes second here, unlike in the field order. Many arguments share a type, so
     * a reordered call would still compile but wire the wrong views. bind's call must follow this
     * parameter list exactly.
     */
    public DataOutputOptionsBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull LinearLayout scannerLayout,
            @NonNull Switch rfidBeepOnRead,
            @NonNull Switch rfidVibrateOnRead,
            @NonNull Switch scannerBeepOnRead,
            @NonNull Switch scannerVibrateOnRead,
            @NonNull TextView backSelectDevice,
            @NonNull TextView title,
            @NonNull TitleTextView titleRfidEncoding,
            @NonNull TitleTextView titleRfidFormat,
            @NonNull TitleTextView titleRfidOutput
    ) {
        this.rootLayout = rootLayout;
        this.rfidBeepOnRead = rfidBeepOnRead;
        this.rfidVibrateOnRead = rfidVibrateOnRead;
        this.scannerBeepOnRead = scannerBeepOnRead;
        this.scannerVibrateOnRead = scannerVibrateOnRead;
        this.backSelectDevice = backSelectDevice;
        this.scannerLayout = scannerLayout;
        this.title = title;
        this.titleRfidEncoding = titleRfidEncoding;
        this.titleRfidFormat = titleRfidFormat;
        this.titleRfidOutput = titleRfidOutput;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    @SuppressWarnings("unused")
    public static DataOutputOptionsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root's layout parameters are not resolved against any
        // container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static DataOutputOptionsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that LayoutInflater returns the layout root rather than the
        // parent, which is what bind needs. A true attachToParent adds the root by hand and then
        // requires a non-null parent.
        final View rootView = layoutInflater.inflate(LayoutRes.fragment_data_output_options, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static DataOutputOptionsBinding bind(@NonNull View rootView) {
        // Each lookup below follows one pattern: find the ID under rootView, then throw with the
        // resource name on null. Checks run in order, so only the first missing view is reported.
        final Resources resources = rootView.getResources();
        final int scannerLayoutId = IdRes.layout_scanner;
        final LinearLayout scannerLayout = ViewBindings.findChildViewById(rootView, scannerLayoutId);
        if (scannerLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(scannerLayoutId));
        }
        final int rfidBeepOnReadId = IdRes.sw_rfid_beep_on_read;
        final Switch rfidBeepOnRead = ViewBindings.findChildViewById(rootView, rfidBeepOnReadId);
        if (rfidBeepOnRead == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(rfidBeepOnReadId));
        }
        final int rfidVibrateOnReadId = IdRes.sw_rfid_vibrate_on_read;
        final Switch rfidVibrateOnRead = ViewBindings.findChildViewById(rootView, rfidVibrateOnReadId);
        if (rfidVibrateOnRead == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(rfidVibrateOnReadId));
        }
        final int scannerBeepOnReadId = IdRes.sw_scanner_beep_on_read;
        final Switch scannerBeepOnRead = ViewBindings.findChildViewById(rootView, scannerBeepOnReadId);
        if (scannerBeepOnRead == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(scannerBeepOnReadId));
        }
        final int scannerVibrateOnReadId = IdRes.sw_scanner_vibrate_on_read;
        final Switch scannerVibrateOnRead = ViewBindings.findChildViewById(rootView, scannerVibrateOnReadId);
        if (scannerVibrateOnRead == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(scannerVibrateOnReadId));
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
        final int titleRfidEncodingId = IdRes.titleText_rfid_encoding;
        final TitleTextView titleRfidEncoding = ViewBindings.findChildViewById(rootView, titleRfidEncodingId);
        if (titleRfidEncoding == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(titleRfidEncodingId));
        }
        final int titleRfidFormatId = IdRes.titleText_rfid_format;
        final TitleTextView titleRfidFormat = ViewBindings.findChildViewById(rootView, titleRfidFormatId);
        if (titleRfidFormat == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(titleRfidFormatId));
        }
        final int titleRfidOutputId = IdRes.titleText_rfid_output;
        final TitleTextView titleRfidOutput = ViewBindings.findChildViewById(rootView, titleRfidOutputId);
        if (titleRfidOutput == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(titleRfidOutputId));
        }
        // The cast assumes the layout's top element is a LinearLayout; any other type throws
        // ClassCastException.
        return new DataOutputOptionsBinding((LinearLayout) rootView, scannerLayout, rfidBeepOnRead, rfidVibrateOnRead,
                scannerBeepOnRead, scannerVibrateOnRead, backSelectDevice, title, titleRfidEncoding, titleRfidFormat,
                titleRfidOutput);
    }
}
