/*
 * Binds the LayoutRes.fragment_data_editing_profile_setting layout: ten text rows, including back
 * and title, plus one TitleTextView. inflate builds the tree, and bind resolves eleven IDs in a
 * fixed order. bind throws a NullPointerException with the resource name at the first missing ID.
 * Every ID looked up is kept as a field, so a returned binding has no unresolved view.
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

import com.drametix.tagaccess2.ui.component.TitleTextView;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class TalviTraProfileSettingBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Bound from IdRes.text_associate_apps, the first lookup in bind.
     */
    @NonNull
    public final TextView associateApps;

    @NonNull
    public final TextView backSelectDevice;

    /**
     * Bound from IdRes.text_data_output_options; dataWedge below comes from text_data_wedge.
     */
    @NonNull
    public final TextView dataOutputOptions;

    @NonNull
    public final TextView dataWedge;

    /**
     * Bound from IdRes.text_duplicate_profile; resetProfile below comes from text_reset_profile.
     */
    @NonNull
    public final TextView duplicateProfile;

    @NonNull
    public final TextView resetProfile;

    /**
     * Bound from IdRes.text_rfid_data_editing; scannerTalviTra likewise comes from
     * text_scanner_data_editing, so these field names do not match their IDs.
     */
    @NonNull
    public final TextView rfidTalviTra;

    @NonNull
    public final TextView scannerTalviTra;

    /**
     * Bound from IdRes.text_tagaccess_keyboard_settings.
     */
    @NonNull
    public final TextView tagaccessKeyboardSettings;

    @NonNull
    public final TextView title;

    /**
     * The only TitleTextView here, bound from IdRes.titleText_rename_profile and looked up last.
     */
    @NonNull
    public final TitleTextView renameProfile;

    /**
     * Parameters follow field order. The ten TextView arguments share one type, so a reordered
     * call in bind would compile and wire the wrong rows.
     */
    public TalviTraProfileSettingBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull TextView associateApps,
            @NonNull TextView backSelectDevice,
            @NonNull TextView dataOutputOptions,
            @NonNull TextView dataWedge,
            @NonNull TextView duplicateProfile,
            @NonNull TextView resetProfile,
            @NonNull TextView rfidTalviTra,
            @NonNull TextView scannerTalviTra,
            @NonNull TextView tagaccessKeyboardSettings,
            @NonNull TextView title,
            @NonNull TitleTextView renameProfile
    ) {
        this.rootLayout = rootLayout;
        this.associateApps = associateApps;
        this.backSelectDevice = backSelectDevice;
        this.dataOutputOptions = dataOutputOptions;
        this.dataWedge = dataWedge;
        this.duplicateProfile = duplicateProfile;
        this.resetProfile = resetProfile;
        this.rfidTalviTra = rfidTalviTra;
        this.scannerTalviTra = scannerTalviTra;
        this.tagaccessKeyboardSettings = tagaccessKeyboardSettings;
        this.title = title;
        this.renameProfile = renameProfile;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    @SuppressWarnings("unused")
    public static TalviTraProfileSettingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root's layout parameters are not resolved against a
        // container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static TalviTraProfileSettingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so LayoutInflater returns the layout root rather than the parent.
        // When attachToParent is true the root is added by hand, which requires a non-null parent.
        final View rootView = layoutInflater.inflate(LayoutRes.fragment_data_editing_profile_setting, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static TalviTraProfileSettingBinding bind(@NonNull View rootView) {
        // Resources only provides the resource name used in each missing-view message. The lookups
        // below run in order and stop at the first null.
        final Resources resources = rootView.getResources();
        final int associateAppsId = IdRes.text_associate_apps;
        final TextView associateApps = ViewBindings.findChildViewById(rootView, associateAppsId);
        if (associateApps == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(associateAppsId));
        }
        final int backSelectDeviceId = IdRes.text_back_select_device;
        final TextView backSelectDevice = ViewBindings.findChildViewById(rootView, backSelectDeviceId);
        if (backSelectDevice == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(backSelectDeviceId));
        }
        final int dataOutputOptionsId = IdRes.text_data_output_options;
        final TextView dataOutputOptions = ViewBindings.findChildViewById(rootView, dataOutputOptionsId);
        if (dataOutputOptions == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(dataOutputOptionsId));
        }
        final int dataWedgeId = IdRes.text_data_wedge;
        final TextView dataWedge = ViewBindings.findChildViewById(rootView, dataWedgeId);
        if (dataWedge == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(dataWedgeId));
        }
        final int duplicateProfileId = IdRes.text_duplicate_profile;
        final TextView duplicateProfile = ViewBindings.findChildViewById(rootView, duplicateProfileId);
        if (duplicateProfile == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(duplicateProfileId));
        }
        final int resetProfileId = IdRes.text_reset_profile;
        final TextView resetProfile = ViewBindings.findChildViewById(rootView, resetProfileId);
        if (resetProfile == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(resetProfileId));
        }
        // The ID used here is text_rfid_data_editing, which differs from the variable's name.
        final int rfidTalviTraId = IdRes.text_rfid_data_editing;
        final TextView rfidTalviTra = ViewBindings.findChildViewById(rootView, rfidTalviTraId);
        if (rfidTalviTra == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(rfidTalviTraId));
        }
        final int scannerTalviTraId = IdRes.text_scanner_data_editing;
        final TextView scannerTalviTra = ViewBindings.findChildViewById(rootView, scannerTalviTraId);
        if (scannerTalviTra == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(scannerTalviTraId));
        }
        final int tagaccessKeyboardSettingsId = IdRes.text_tagaccess_keyboard_settings;
        final TextView tagaccessKeyboardSettings = ViewBindings.findChildViewById(rootView, tagaccessKeyboardSettingsId);
        if (tagaccessKeyboardSettings == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(tagaccessKeyboardSettingsId));
        }
        final int titleId = IdRes.text_title;
        final TextView title = ViewBindings.findChildViewById(rootView, titleId);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(titleId));
        }
        final int renameProfileId = IdRes.titleText_rename_profile;
        final TitleTextView renameProfile = ViewBindings.findChildViewById(rootView, renameProfileId);
        if (renameProfile == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(renameProfileId));
        }
        // The cast needs a LinearLayout at the top of the layout, else it throws
        // ClassCastException.
        return new TalviTraProfileSettingBinding((LinearLayout) rootView, associateApps, backSelectDevice,
                dataOutputOptions, dataWedge, duplicateProfile, resetProfile, rfidTalviTra, scannerTalviTra,
                tagaccessKeyboardSettings, title, renameProfile);
    }
}
