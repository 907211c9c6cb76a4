/*
 * Wraps the view_data_editing_expansion layout, a LinearLayout root holding five MaterialButtons
 * bound from btn_add_*_tag IDs. inflate builds the tree and passes its root to bind. bind resolves
 * the five button IDs in a fixed order, throws a NullPointerException naming the first one absent,
 * and then builds the holder. The class name and the layout name differ, and inflate is the one
 * place that ties them together.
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

import com.google.android.material.button.MaterialButton;

/**
 * Fields are public and final; each button field maps to one ID resolved in bind.
 */
public final class ViewTalviTraExpansionBinding implements ViewBinding
{
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final MaterialButton btnAddGtinTag;

    @NonNull
    public final MaterialButton btnAddRssiTag;

    @NonNull
    public final MaterialButton btnAddSerialTag;

    @NonNull
    public final MaterialButton btnAddSymbologyTag;

    @NonNull
    public final MaterialButton btnAddTimestampTag;


    /**
     * Buttons are assigned by position. All five parameters share the MaterialButton type, so
     * reordering arguments compiles and swaps buttons without error.
     */
    public ViewTalviTraExpansionBinding(@NonNull LinearLayout root, @NonNull MaterialButton buttonGtin, @NonNull MaterialButton buttonRssi,
                                           @NonNull MaterialButton buttonSerial, @NonNull MaterialButton buttonSymbology, @NonNull MaterialButton buttonTimestamp)
    {
        this.root = root;
        this.btnAddGtinTag = buttonGtin;
        this.btnAddRssiTag = buttonRssi;
        this.btnAddSerialTag = buttonSerial;
        this.btnAddSymbologyTag = buttonSymbology;
        this.btnAddTimestampTag = buttonTimestamp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static ViewTalviTraExpansionBinding inflate(@NonNull final LayoutInflater inflater)
    {
        // With a null parent and no attaching, the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTalviTraExpansionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent)
    {
        // attachToRoot stays false so inflate returns the layout root, which bind casts. Attaching
        // happens next and needs a non-null parent.
        final View root = inflater.inflate(AppResources.LayoutRes.view_data_editing_expansion, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTalviTraExpansionBinding bind(@NonNull final View rootView)
    {
        int id;
        MaterialButton buttonAddGtinTag;
        MaterialButton buttonAddRssiTag;
        MaterialButton buttonAddSerialTag;
        MaterialButton buttonAddSymbologyTag;
        MaterialButton buttonAddTimestampTag;

        // Bind btnAddGtinTag
        id = AppResources.IdRes.btn_add_gtin_tag;
        // A view under this ID that is not a MaterialButton fails with ClassCastException on
        // assignment, not the NullPointerException below.
        buttonAddGtinTag = ViewBindings.findChildViewById(rootView, id);
        if (buttonAddGtinTag == null)
        {
            // The message carries the ID's resource name, so an absent btn_add_gtin_tag yields a
            // message ending in id/btn_add_gtin_tag.
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind btnAddRssiTag
        id = AppResources.IdRes.btn_add_rssi_tag;
        buttonAddRssiTag = ViewBindings.findChildViewById(rootView, id);
        if (buttonAddRssiTag == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind btnAddSerialTag
        id = AppResources.IdRes.btn_add_serial_tag;
        buttonAddSerialTag = ViewBindings.findChildViewById(rootView, id);
        if (buttonAddSerialTag == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind btnAddSymbologyTag
        id = AppResources.IdRes.btn_add_symbology_tag;
        buttonAddSymbologyTag = ViewBindings.findChildViewById(rootView, id);
        if (buttonAddSymbologyTag == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind btnAddTimestampTag
        id = AppResources.IdRes.btn_add_timestamp_tag;
        buttonAddTimestampTag = ViewBindings.findChildViewById(rootView, id);
        if (buttonAddTimestampTag == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires a LinearLayout root and runs only after all five buttons are found.
        // The arguments follow the lookup order, which matches the constructor's parameter order.
        return new ViewTalviTraExpansionBinding((LinearLayout) rootView, buttonAddGtinTag,
                buttonAddRssiTag, buttonAddSerialTag, buttonAddSymbologyTag, buttonAddTimestampTag);
    }
}
