/*
 * Checks and applies the text entered in the profile edit dialog when its positive button is
 * pressed, with mode choosing what happens. Mode 0 renames the profile, modes 1 to 3 store a
 * bounded number (a Q value, inventory time or idle time), and modes 4 and 5 start a new profile
 * copied under a new name. Invalid input shows a toast and returns with the dialog still open, so
 * the user can correct it. Modes 0 to 3 end in a shared saveProfiles call and dismiss; modes 4 and
 * 5 dismiss without saving and leave the copy in the fragment's profileTemplate with the save
 * button enabled.
 */
package app.devicesetting;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.model2.InventoryProfile;
import app.resources2.StringIds;
import app.ui.binding.DialogEditTextBinding;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.setting.ProfileFragment;
import rfid.reader.log.StringUtils;

import java.util.Locale;

public final class ProfileSaveClickListener implements View.OnClickListener {
    public final int mode;
    public final DialogEditTextBinding view;
    /**
     * All screen state is reached through parent.fragment.
     */
    public final ProfileDialogShowListener parent;
    public final InventoryProfile profile;
    public final String originalName;
    public final TextView target;
    public final int min;
    public final int max;
    /**
     * This listener dismisses the dialog only on success; a failed check returns before either
     * dismiss call.
     */
    public final AlertDialog dialog;

    public ProfileSaveClickListener(ProfileDialogShowListener parent, int mode, DialogEditTextBinding view,
                                    InventoryProfile profile, String originalName, TextView target,
                                    int min, int max, AlertDialog dialog) {
        this.parent = parent;
        this.mode = mode;
        this.view = view;
        this.profile = profile;
        this.originalName = originalName;
        this.target = target;
        this.min = min;
        this.max = max;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View clicked) {
        ProfileFragment fragment = this.parent.fragment;
        EditText stringEdit = this.view.stringEdit;
        switch (this.mode) {
            case 0:
                String profileName = stringEdit.getText().toString();
                // An unchanged name skips every check and just saves again. For a new name, an
                // empty name or one another profile already uses is rejected before anything is
                // modified.
                if (!this.profile.name.equals(profileName)) {
                    if (StringUtils.isNullOrEmpty(profileName)) {
                        MainActivity.showToast(fragment.getString(StringIds.empty_profile_name), Toast.LENGTH_LONG);
                        return;
                    }
                    if (ProfileFragment.findProfileByName(fragment, profileName) != null) {
                        MainActivity.showToast(fragment.activity.getString(StringIds.duplicate_profile_name), Toast.LENGTH_LONG);
                        return;
                    }
                    // The rename is applied at the first list entry whose name equals the
                    // profile's current name. After that the names differ, so the rename happens
                    // at most once, and not at all if no listed profile has that name.
                    for (InventoryProfile prof : fragment.profiles) {
                        if (prof.name.equals(this.profile.name))
                            this.profile.name = profileName;
                    }
                    // Every general configuration setting that names the old profile is pointed at
                    // the new name: the batch mode RFID profile and the active profile of each
                    // common setting below. This keeps those references from naming a profile that
                    // no longer exists. The configuration is looked up again for each read and
                    // write with the same fragment arguments.
                    if (fragment.deviceConfig.getGeneralConfig(fragment.isOnlineSetting, fragment.deviceType, fragment.regionCode, fragment.engineModel).deviceSettings.batchModeRfidProfile.equals(this.originalName))
                        fragment.deviceConfig.getGeneralConfig(fragment.isOnlineSetting, fragment.deviceType, fragment.regionCode, fragment.engineModel).deviceSettings.batchModeRfidProfile = profileName;
                    if (fragment.deviceConfig.getGeneralConfig(fragment.isOnlineSetting, fragment.deviceType, fragment.regionCode, fragment.engineModel).commonSettings.dataWedgeProfile.activeProfile.equals(this.originalName))
                        fragment.deviceConfig.getGeneralConfig(fragment.isOnlineSetting, fragment.deviceType, fragment.regionCode, fragment.engineModel).commonSettings.dataWedgeProfile.activeProfile = profileName;
                    if (fragment.deviceConfig.getGeneralConfig(fragment.isOnlineSetting, fragment.deviceType, fragment.regionCode, fragment.engineModel).commonSettings.tagInventory.activeProfile.equals(this.originalName))
                        fragment.deviceConfig.getGeneralConfig(fragment.isOnlineSetting, fragment.deviceType, fragment.regionCode, fragment.engineModel).commonSettings.tagInventory.activeProfile = profileName;
                    if (fragment.deviceConfig.getGeneralConfig(fragment.isOnlineSetting, fragment.deviceType, fragment.regionCode, fragment.engineModel).commonSettings.gtinInventory.activeProfile.equals(this.originalName))
                        fragment.deviceConfig.getGeneralConfig(fragment.isOnlineSetting, fragment.deviceType, fragment.regionCode, fragment.engineModel).commonSettings.gtinInventory.activeProfile = profileName;
                    if (fragment.deviceConfig.getGeneralConfig(fragment.isOnlineSetting, fragment.deviceType, fragment.regionCode, fragment.engineModel).commonSettings.tagOperation.activeProfile.equals(this.originalName))
                        fragment.deviceConfig.getGeneralConfig(fragment.isOnlineSetting, fragment.deviceType, fragment.regionCode, fragment.engineModel).commonSettings.tagOperation.activeProfile = profileName;
                    if (fragment.deviceConfig.getGeneralConfig(fragment.isOnlineSetting, fragment.deviceType, fragment.regionCode, fragment.engineModel).commonSettings.tagFinder.activeProfile.equals(this.originalName))
                        fragment.deviceConfig.getGeneralConfig(fragment.isOnlineSetting, fragment.deviceType, fragment.regionCode, fragment.engineModel).commonSettings.tagFinder.activeProfile = profileName;
                    if (fragment.deviceConfig.getGeneralConfig(fragment.isOnlineSetting, fragment.deviceType, fragment.regionCode, fragment.engineModel).commonSettings.gtinMatch.activeProfile.equals(this.originalName))
                        fragment.deviceConfig.getGeneralConfig(fragment.isOnlineSetting, fragment.deviceType, fragment.regionCode, fragment.engineModel).commonSettings.gtinMatch.activeProfile = profileName;
                    fragment.deviceAdapter.insert(this.originalName, profileName);
                    // Reapplies the stored selectedProfileIndex after the adapter has been
                    // changed.
                    fragment.binding.spinnerProfile.setSelection(fragment.selectedProfileIndex);
                    // If the unsaved template is the profile the target currently shows, its name
                    // is updated too, so the template and the label stay in step.
                    if (fragment.profileTemplate != null && fragment.profileTemplate.name.equals(this.target.getText().toString()))
                        fragment.profileTemplate.name = profileName;
                    this.target.setText(profileName);
                }
                break;
            case 1:
                // Empty or non-numeric input counts as out of range, and the field value is
                // used for startQ, maxQ or minQ depending on which view opened the dialog.
                long startQ = parseValue(stringEdit.getText().toString(), this.min);
                // Both ends are inclusive. With bounds 0 to 15, "15" passes, while "16" and "abc"
                // (turned into -1) fail.
                if (startQ < this.min || startQ > this.max) {
                    Locale locale = Locale.US;
                    MainActivity.showToast(fragment.getString(StringIds.value_between) + " " + this.min + " " + fragment.getString(StringIds.and) + " " + this.max, Toast.LENGTH_LONG);
                    return;
                } else {
                    // The view that opened the dialog decides which Q field is written, by
                    // identity against the fragment's bindings. A target matching none of the
                    // three only has its label changed.
                    if (this.target == fragment.binding.startQ)
                        this.profile.startQ = String.valueOf(startQ);
                    else if (this.target == fragment.binding.maxQ)
                        this.profile.maxQ = String.valueOf(startQ);
                    else if (this.target == fragment.binding.minQ)
                        this.profile.minQ = String.valueOf(startQ);
                    // The label gets the raw text, so "05" is shown as "05" while the profile
                    // stores "5".
                    this.target.setText(stringEdit.getText());
                }
                break;
            case 2:
                // Same inclusive check as for Q. With bounds 150 to 2000, "100" is refused and
                // "150" is kept.
                long inventoryTime = parseValue(stringEdit.getText().toString(), this.min);
                if (inventoryTime < this.min || inventoryTime > this.max) {
                    Locale locale = Locale.US;
                    MainActivity.showToast(fragment.getString(StringIds.value_between) + " " + this.min + " " + fragment.getString(StringIds.and) + " " + this.max, Toast.LENGTH_LONG);
                    return;
                } else {
                    this.profile.inventoryTime = String.valueOf(inventoryTime);
                    this.target.setText(stringEdit.getText());
                }
                break;
            case 4:
            case 5:
                // Modes 4 and 5 share this branch, and the new name must be non-empty and unused.
                // Unlike a rename, the check runs even if the text was not changed.
                String screenName = stringEdit.getText().toString();
                if (StringUtils.isNullOrEmpty(screenName)) {
                    MainActivity.showToast(fragment.getString(StringIds.empty_profile_name), Toast.LENGTH_LONG);
                    return;
                }
                if (ProfileFragment.findProfileByName(fragment, screenName) != null) {
                    MainActivity.showToast(fragment.activity.getString(StringIds.duplicate_profile_name), Toast.LENGTH_LONG);
                    return;
                }
                // Puts the screen into new-profile mode: the profile spinner is replaced by the
                // new-profile text, and the edit layout by the confirm layout.
                fragment.binding.spinnerProfile.setVisibility(View.GONE);
                fragment.binding.textNewProfile.setVisibility(View.VISIBLE);
                fragment.binding.layoutEdit.setVisibility(View.GONE);
                fragment.binding.layoutConfirm.setVisibility(View.VISIBLE);
                this.target.setText(stringEdit.getText());
                // profileTemplate is set from profile.copy() and given the new name, and that
                // template is what showProfile displays.
                fragment.profileTemplate = this.profile.copy();
                fragment.profileTemplate.name = screenName;
                fragment.setControlsEnabled(true);
                fragment.binding.saveProfileButton.setEnabled(true);
                fragment.showProfile(fragment.profileTemplate);
                // Dismisses and returns before the shared saveProfiles call at the end of the
                // method.
                this.dialog.dismiss();
                return;
            case 3:
                // Same inclusive check. With bounds 0 to 500, "0" is accepted and "501" refused.
                long idleTime = parseValue(stringEdit.getText().toString(), this.min);
                if (idleTime < this.min || idleTime > this.max) {
                    Locale locale = Locale.US;
                    MainActivity.showToast(fragment.getString(StringIds.value_between) + " " + this.min + " " + fragment.getString(StringIds.and) + " " + this.max, Toast.LENGTH_LONG);
                    return;
                } else {
                    this.profile.idleTime = String.valueOf(idleTime);
                    this.target.setText(stringEdit.getText());
                }
                break;
        }
        // Reached by modes 0 to 3, including an unchanged name, and by any mode value without a
        // case; in those paths the profile is saved before the dialog closes.
        fragment.saveProfiles(this.profile);
        this.dialog.dismiss();
    }

    /**
     * Unparsable text becomes min - 1, one below the range, so the caller's range check rejects
     * it; widening to long first keeps Integer.MIN_VALUE from wrapping. Digits too large for an
     * int still parse as a long and then fail the max check.
     */
    private static long parseValue(String text, int min) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return (long) min - 1;
        }
    }
}
