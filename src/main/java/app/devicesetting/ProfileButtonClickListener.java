package app.devicesetting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.setting.ProfileFragment;

import app.model2.InventoryProfile;
import app.resources2.StringIds;
import app.util2.AppUtils;
import app.util2.FileAccessHelper;
import rfid.reader.log.Logger;
import rfid.reader.log.StringUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Buttons of the RFID profile page: 0 add (name dialog, then the new profile is edited; mode 4 of
 * ProfileSaveClickListener), 1 delete the selected profile, 2 reset it to the defaults, 3 save the
 * new profile into the list, 4 import a profile from a picked document (the picked document comes
 * back to onActivityResult), 5 export the selected profile as JSON into a document the user picks,
 * 6 explain the selected RF mode. Deleting and resetting ask first and apply to editable profiles
 * only; every change is stored through saveProfiles.
 */
public final class ProfileButtonClickListener implements View.OnClickListener, ActivityResultCallback<ActivityResult> {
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
            case 4:
                Intent fileIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                fileIntent.setType("text/*");
                fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
                fragment.filePickerLauncher.launch(fileIntent);
                return;
            case 5:
                if (selected == null) {
                    return;
                }
                // MainActivity.onActivityResult writes the text left under "saveData" to the document.
                fragment.appPreferences.putString("saveData", fragment.jsonMapper.toJson(selected));
                AppUtils.saveFile(fragment.activity, selected.name + ".json", AnalyticsHelper.toStatusCode(1));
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

    /**
     * The document picked for Import: a profile passes the name checks of Add and is added and
     * stored as Save adds one; any other file is refused and changes nothing.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled picker or one without data does nothing.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getData() == null) {
            return;
        }
        InventoryProfile imported = null;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileAccessHelper(fragment.activity).getInputStreamFromUri(result.getData().getData())))) {
            StringBuilder text = new StringBuilder();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                text.append(line).append('\n');
            }
            imported = fragment.jsonMapper.fromJson(text.toString(), InventoryProfile.class);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        // A profile holds every setting that the page shows.
        if (imported == null || imported.moduleProfile == null || imported.antennaSettings == null || imported.antennaSettings.isEmpty()
                || imported.antennaSettings.get(0).powerLevel == null || imported.inventoryTime == null || imported.idleTime == null
                || imported.target == null || imported.session == null || imported.encoding == null || imported.algorithm == null
                || imported.startQ == null || imported.maxQ == null || imported.minQ == null || imported.tari == null
                || imported.blf == null || imported.rfMode == null || imported.lbtCfgSetting == null) {
            MainActivity.showToast(fragment.getString(StringIds.msg_file_not_match), Toast.LENGTH_LONG);
            return;
        }
        if (StringUtils.isNullOrEmpty(imported.name)) {
            MainActivity.showToast(fragment.getString(StringIds.empty_profile_name), Toast.LENGTH_LONG);
            return;
        }
        if (ProfileFragment.findProfileByName(fragment, imported.name) != null) {
            MainActivity.showToast(fragment.activity.getString(StringIds.duplicate_profile_name), Toast.LENGTH_LONG);
            return;
        }
        fragment.profiles.add(imported);
        fragment.deviceAdapter.add(imported);
        fragment.selectedProfileIndex = fragment.profiles.size() - 1;
        fragment.binding.spinnerProfile.setSelection(fragment.selectedProfileIndex);
        fragment.saveProfiles(imported);
    }
}
