/*
 * Wraps the configure-manager layout, whose root is a LinearLayout, in a holder of typed
 * references to its selection rows, setting entries and compliance switch. inflate builds the tree
 * and passes its root to bind. bind resolves seventeen child IDs in a fixed order, throws a
 * NullPointerException naming the first one absent, and keeps sixteen of them. The constructor's
 * parameter names do not match the fields they fill, so the only link between an ID and its field
 * is argument position in bind's final call.
 */
package app.ui.binding;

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

/**
 * Each public final field below, except root, is filled from one view ID resolved in bind; none is
 * reassigned after construction.
 */
public final class FragmentConfigureManagerBinding implements ViewBinding
{
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout layoutSelectDevice;

    @NonNull
    public final LinearLayout layoutSelectEngine;

    @NonNull
    public final LinearLayout layoutSelectSku;

    @NonNull
    public final TextView settingDataWedgeProfile;

    /**
     * Holds the view found under setting_device, which reaches this field through the
     * constructor's exportFile parameter.
     */
    @NonNull
    public final TextView settingLink;

    @NonNull
    public final TextView settingEngine;

    @NonNull
    public final TextView settingGtinMatch;

    @NonNull
    public final TextView settingInventory;

    @NonNull
    public final TextView settingOfflineData;

    /**
     * Holds the view from setting_rfid_profile, passed in through the powerTable parameter.
     */
    @NonNull
    public final TextView settingRfidProfile;

    @NonNull
    public final TextView settingTagOperation;

    /**
     * Typed as the platform Switch, so the view under sw_compliance_settings must be a Switch or a
     * subclass for bind's assignment to succeed.
     */
    @NonNull
    public final Switch swComplianceSettings;

    @NonNull
    public final TextView textComplianceSettings;

    @NonNull
    public final TextView textSelectDevice;

    @NonNull
    public final TextView textSelectEngine;

    @NonNull
    public final TextView textSelectSku;

    /**
     * Fields are filled strictly by parameter position, and the parameter names differ from the
     * fields: deviceList fills layoutSelectDevice and titleInternal fills textSelectSku. Swapping
     * two same-typed arguments in a caller therefore compiles and silently swaps the views.
     */
    public FragmentConfigureManagerBinding
            (
                    @NonNull LinearLayout root,
                    @NonNull LinearLayout deviceList,
                    @NonNull LinearLayout layoutEngine,
                    @NonNull LinearLayout layoutInternal,
                    @NonNull TextView dWProfile,
                    @NonNull TextView exportFile,
                    @NonNull TextView engineManager,
                    @NonNull TextView filterGtin,
                    @NonNull TextView inventory,
                    @NonNull TextView offlineData,
                    @NonNull TextView powerTable,
                    @NonNull TextView operateTag,
                    @NonNull Switch switchSetting,
                    @NonNull TextView settingCompliance,
                    @NonNull TextView titleDevice,
                    @NonNull TextView titleEngine,
                    @NonNull TextView titleInternal
            )
    {
        this.root = root;
        this.layoutSelectDevice = deviceList;
        this.layoutSelectEngine = layoutEngine;
        this.layoutSelectSku = layoutInternal;
        this.settingDataWedgeProfile = dWProfile;
        this.settingLink = exportFile;
        this.settingEngine = engineManager;
        this.settingGtinMatch = filterGtin;
        this.settingInventory = inventory;
        this.settingOfflineData = offlineData;
        this.settingRfidProfile = powerTable;
        this.settingTagOperation = operateTag;
        this.swComplianceSettings = switchSetting;
        this.textComplianceSettings = settingCompliance;
        this.textSelectDevice = titleDevice;
        this.textSelectEngine = titleEngine;
        this.textSelectSku = titleInternal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static FragmentConfigureManagerBinding inflate(@NonNull final LayoutInflater inflater)
    {
        // With a null parent the root is left detached and receives no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfigureManagerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent)
    {
        // attachToRoot stays false so inflate returns the layout root itself, which bind casts;
        // any attaching is done by the next branch.
        final View root = inflater.inflate(AppResources.LayoutRes.fragment_configure_manager, parent, false);
        if (attachToParent)
        {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConfigureManagerBinding bind(@NonNull final View rootView)
    {
        int id;
        // Declared ahead of the others because it is the first lookup. Its value is used for
        // nothing but the presence check.
        LinearLayout layout_device_model;

        // Ignore: layout_device_model;
        id = AppResources.IdRes.layout_device_model;
        // layout_device_model must exist in the layout, yet it is not passed to the constructor
        // and is dropped after this check.
        layout_device_model = ViewBindings.findChildViewById(rootView, id);
        if (layout_device_model == null)
        {
            // Each failure block resolves the ID to its resource name for the message and then
            // throws. Binding stops at the first absent ID, so later IDs are never checked in that
            // run.
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: layout_select_device;
        id = AppResources.IdRes.layout_select_device;
        // The three selection rows are resolved in the same order as the constructor's first three
        // layout parameters after root.
        LinearLayout layout_select_device = ViewBindings.findChildViewById(rootView, id);
        if (layout_select_device == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: layout_select_engine;
        id = AppResources.IdRes.layout_select_engine;
        LinearLayout layout_select_engine = ViewBindings.findChildViewById(rootView, id);
        if (layout_select_engine == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: layout_select_sku;
        id = AppResources.IdRes.layout_select_sku;
        LinearLayout layout_select_sku = ViewBindings.findChildViewById(rootView, id);
        if (layout_select_sku == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: setting_data_wedge_profile;
        id = AppResources.IdRes.setting_data_wedge_profile;
        // The setting entries that follow are each a TextView. A view under one of these IDs that
        // is not a TextView fails with a ClassCastException at assignment instead of the null
        // check.
        TextView setting_data_wedge_profile = ViewBindings.findChildViewById(rootView, id);
        if (setting_data_wedge_profile == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: setting_device;
        id = AppResources.IdRes.setting_device;
        // This view is handed to the exportFile parameter and so ends up in settingLink, not in a
        // field named after its ID.
        TextView setting_device = ViewBindings.findChildViewById(rootView, id);
        if (setting_device == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: setting_engine;
        id = AppResources.IdRes.setting_engine;
        TextView setting_engine = ViewBindings.findChildViewById(rootView, id);
        if (setting_engine == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: setting_gtin_match;
        id = AppResources.IdRes.setting_gtin_match;
        TextView setting_gtin_match = ViewBindings.findChildViewById(rootView, id);
        if (setting_gtin_match == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: setting_inventory;
        id = AppResources.IdRes.setting_inventory;
        TextView setting_inventory = ViewBindings.findChildViewById(rootView, id);
        if (setting_inventory == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: setting_offline_data;
        id = AppResources.IdRes.setting_offline_data;
        TextView setting_offline_data = ViewBindings.findChildViewById(rootView, id);
        if (setting_offline_data == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: setting_rfid_profile;
        id = AppResources.IdRes.setting_rfid_profile;
        // Lands in settingRfidProfile through the powerTable parameter.
        TextView setting_rfid_profile = ViewBindings.findChildViewById(rootView, id);
        if (setting_rfid_profile == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: setting_tag_operation;
        id = AppResources.IdRes.setting_tag_operation;
        TextView setting_tag_operation = ViewBindings.findChildViewById(rootView, id);
        if (setting_tag_operation == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: sw_compliance_settings;
        id = AppResources.IdRes.sw_compliance_settings;
        // The generic lookup casts to Switch on assignment; another widget type under this ID
        // throws ClassCastException here.
        Switch sw_compliance_settings = ViewBindings.findChildViewById(rootView, id);
        if (sw_compliance_settings == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: text_compliance_settings;
        id = AppResources.IdRes.text_compliance_settings;
        // The compliance label is a separate TextView from the switch and is bound independently
        // of it.
        TextView text_compliance_settings = ViewBindings.findChildViewById(rootView, id);
        if (text_compliance_settings == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: text_select_device;
        id = AppResources.IdRes.text_select_device;
        // The three title texts mirror the three selection rows looked up earlier and fill the
        // last three constructor slots.
        TextView text_select_device = ViewBindings.findChildViewById(rootView, id);
        if (text_select_device == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: text_select_engine;
        id = AppResources.IdRes.text_select_engine;
        TextView text_select_engine = ViewBindings.findChildViewById(rootView, id);
        if (text_select_engine == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: text_select_sku;
        id = AppResources.IdRes.text_select_sku;
        TextView text_select_sku = ViewBindings.findChildViewById(rootView, id);
        if (text_select_sku == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast runs only after all lookups succeed and requires a LinearLayout root. The
        // argument order here must track the constructor's parameter order exactly, since its
        // eight adjacent TextView parameters cannot be told apart by type.
        return new FragmentConfigureManagerBinding
                (
                        (LinearLayout) rootView,
                        layout_select_device,
                        layout_select_engine,
                        layout_select_sku,
                        setting_data_wedge_profile,
                        setting_device,
                        setting_engine,
                        setting_gtin_match,
                        setting_inventory,
                        setting_offline_data,
                        setting_rfid_profile,
                        setting_tag_operation,
                        sw_compliance_settings,
                        text_compliance_settings,
                        text_select_device,
                        text_select_engine,
                        text_select_sku
                );
    }
}
