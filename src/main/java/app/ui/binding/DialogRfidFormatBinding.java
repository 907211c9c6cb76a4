/*
 * Wraps an inflated dialog_rfid_format view tree so callers reach its four MaterialButton fields,
 * a KeyEditText, a Spinner and two TextViews directly. The inflate overloads inflate the layout
 * and pass the root to bind. bind searches each child by id in field order, stops at the first one
 * not found, and throws naming that id. Otherwise it casts the root to ScrollView and builds the
 * instance, whose fields are set only by the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.drametix.tagaccess2.ui.component.KeyEditText;

import app.ui.binding.AppResources;

/**
 * View binding for the dialog_rfid_format layout.
 */
public final class DialogRfidFormatBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final ScrollView rootView;

    /**
     * The four button fields are searched first, in the order epc, gtin, serial, tid, so when
     * several are absent the error names whichever comes first in that order.
     */
    @androidx.annotation.NonNull
    public final MaterialButton btnAddEpcTag;

    @androidx.annotation.NonNull
    public final MaterialButton btnAddGtinTag;

    @androidx.annotation.NonNull
    public final MaterialButton btnAddSerialTag;

    @androidx.annotation.NonNull
    public final MaterialButton btnAddTidTag;

    /**
     * Typed as KeyEditText, so the view under edt_input must be that class or a subclass of it; a
     * view of another class with this id makes bind fail with ClassCastException.
     */
    @androidx.annotation.NonNull
    public final KeyEditText edtInput;

    @androidx.annotation.NonNull
    public final Spinner spinnerTerminator;

    @androidx.annotation.NonNull
    public final TextView textInsertTerminator;

    @androidx.annotation.NonNull
    public final TextView textOutputPreview;

    @androidx.annotation.NonNull
    public static DialogRfidFormatBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the view is attached with
     * addView after inflation rather than by the inflater.
     */
    @androidx.annotation.NonNull
    public static DialogRfidFormatBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view at the layout root, which is what bind expects to
        // cast to ScrollView.
        View view = inflater.inflate(AppResources.LayoutRes.dialog_rfid_format, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @androidx.annotation.NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public DialogRfidFormatBinding(@androidx.annotation.NonNull ScrollView rootView,
            @androidx.annotation.NonNull MaterialButton btnAddEpcTag,
            @androidx.annotation.NonNull MaterialButton btnAddGtinTag,
            @androidx.annotation.NonNull MaterialButton btnAddSerialTag,
            @androidx.annotation.NonNull MaterialButton btnAddTidTag,
            @androidx.annotation.NonNull KeyEditText edtInput,
            @androidx.annotation.NonNull Spinner spinnerTerminator,
            @androidx.annotation.NonNull TextView textInsertTerminator,
            @androidx.annotation.NonNull TextView textOutputPreview) {
        this.rootView = rootView;
        this.btnAddEpcTag = btnAddEpcTag;
        this.btnAddGtinTag = btnAddGtinTag;
        this.btnAddSerialTag = btnAddSerialTag;
        this.btnAddTidTag = btnAddTidTag;
        this.edtInput = edtInput;
        this.spinnerTerminator = spinnerTerminator;
        this.textInsertTerminator = textInsertTerminator;
        this.textOutputPreview = textOutputPreview;
    }

    @androidx.annotation.NonNull
    public static DialogRfidFormatBinding bind(@androidx.annotation.NonNull View view) {
        // On a missing view, __id holds the id that was not found.
        int __id;
        // A break anywhere in this block jumps past the return to the error path below, with __id
        // left at the failing id.
        lookup: {
        // For example, if btn_add_epc_tag is found but btn_add_gtin_tag is not, the block exits
        // with __id holding the btn_add_gtin_tag id, and the serial, tid and later ids are never
        // searched.
        __id = AppResources.IdRes.btn_add_epc_tag;
        MaterialButton btnAddEpcTag = ViewBindings.findChildViewById(view, __id);
        if (btnAddEpcTag == null) break lookup;
        __id = AppResources.IdRes.btn_add_gtin_tag;
        MaterialButton btnAddGtinTag = ViewBindings.findChildViewById(view, __id);
        if (btnAddGtinTag == null) break lookup;
        __id = AppResources.IdRes.btn_add_serial_tag;
        MaterialButton btnAddSerialTag = ViewBindings.findChildViewById(view, __id);
        if (btnAddSerialTag == null) break lookup;
        __id = AppResources.IdRes.btn_add_tid_tag;
        MaterialButton btnAddTidTag = ViewBindings.findChildViewById(view, __id);
        if (btnAddTidTag == null) break lookup;
        __id = AppResources.IdRes.edt_input;
        KeyEditText edtInput = ViewBindings.findChildViewById(view, __id);
        if (edtInput == null) break lookup;
        __id = AppResources.IdRes.spinner_terminator;
        Spinner spinnerTerminator = ViewBindings.findChildViewById(view, __id);
        if (spinnerTerminator == null) break lookup;
        __id = AppResources.IdRes.text_insert_terminator;
        TextView textInsertTerminator = ViewBindings.findChildViewById(view, __id);
        if (textInsertTerminator == null) break lookup;
        __id = AppResources.IdRes.text_output_preview;
        TextView textOutputPreview = ViewBindings.findChildViewById(view, __id);
        if (textOutputPreview == null) break lookup;
        // The root is cast rather than looked up, so a root that is not a ScrollView throws
        // ClassCastException here.
        return new DialogRfidFormatBinding((ScrollView) view, btnAddEpcTag, btnAddGtinTag,
            btnAddSerialTag, btnAddTidTag, edtInput, spinnerTerminator, textInsertTerminator,
            textOutputPreview);
        }
        // Reached only through a break, so __id always holds an id that was searched for and not
        // found.
        String missingId = view.getResources().getResourceName(__id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
