package app.devicesetting;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;

import com.drametix.tagaccess2.ui.setting.ProfileFragment;

import app.model2.InventoryProfile;
import app.resources2.StringIds;

/**
 * Buttons of the RFID profile page: 0 add (name dialog, then the new profile is edited; mode 4 of
 * ProfileSaveClickListener), 1 delete the selected profile, 2 reset it to the defaults, 3 save the
 * new profile into the list, 6 explain the selected RF mode. Deleting and resetting ask first and
 * apply to editable profiles only; every change is stored through saveProfiles.
 */
public final class ProfileButtonClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final int action;

    public ProfileButtonClickListener(ProfileFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        final InventoryProfile selected = fragment.profiles.isEmpty() ? null : fragment.profiles.get(fragment.selectedProfileIndex);
        switch (action) {
            case 0:
                fragment.showEditDialog(new InventoryProfile(fragment.deviceType, ""),
                        fragment.getString(StringIds.dialog_add_profile), fragment.getString(StringIds.dialog_msg_add_profile),
                        "", fragment.binding.textNewProfile, InputType.TYPE_CLASS_TEXT, 0, 0, 4);
                return;
            case 1:
                if (selected == null || !selected.canEdit()) {
                    return;
                }
                new AlertDialog.Builder(fragment.activity)
                        .setTitle(StringIds.dialog_remove_profile)
                        .setMessage(StringIds.dialog_msg_remove_profile)
                        .setPositiveButton(StringIds.dialog_ok, (dialog, which) -> {
                            fragment.deviceAdapter.remove(selected.name);
                            fragment.profiles.remove(selected);
                            fragment.selectedProfileIndex = 0;
                            fragment.binding.spinnerProfile.setSelection(0);
                            fragment.saveProfiles(null);
                        })
                        .setNegativeButton(StringIds.text_cancel, null)
                        .show();
                return;
            case 2:
                if (selected == null || !selected.canEdit()) {
                    return;
                }
                new AlertDialog.Builder(fragment.activity)
                        .setTitle(StringIds.text_reset_profile)
                        .setMessage(StringIds.dialog_profile_reset_msg)
                        .setPositiveButton(StringIds.dialog_ok, (dialog, which) -> {
                            InventoryProfile reset = new InventoryProfile(fragment.deviceType, selected.name);
                            fragment.profiles.set(fragment.selectedProfileIndex, reset);
                            fragment.deviceAdapter.notifyDataSetChanged();
                            fragment.showProfile(reset);
                            fragment.saveProfiles(reset);
                        })
                        .setNegativeButton(StringIds.text_cancel, null)
                        .show();
                return;
            case 3:
                if (fragment.profileTemplate == null) {
                    return;
                }
                InventoryProfile added = fragment.profileTemplate;
                fragment.profileTemplate = null;
                fragment.profiles.add(added);
                fragment.deviceAdapter.add(added);
                fragment.selectedProfileIndex = fragment.profiles.size() - 1;
                fragment.binding.textNewProfile.setVisibility(View.GONE);
                fragment.binding.layoutConfirm.setVisibility(View.GONE);
                fragment.binding.spinnerProfile.setVisibility(View.VISIBLE);
                fragment.binding.layoutEdit.setVisibility(View.VISIBLE);
                fragment.binding.spinnerProfile.setSelection(fragment.selectedProfileIndex);
                fragment.saveProfiles(added);
                return;
            case 6:
                if (selected == null) {
                    return;
                }
                String settings = fragment.rfProfileSettings.get(selected.rfMode);
                new AlertDialog.Builder(fragment.activity)
                        .setTitle(fragment.getString(StringIds.text_rf_mode) + " " + selected.rfMode.getCode())
                        .setMessage(settings == null ? "" : settings)
                        .setPositiveButton(StringIds.dialog_ok, null)
                        .show();
                return;
            default:
        }
    }
}
