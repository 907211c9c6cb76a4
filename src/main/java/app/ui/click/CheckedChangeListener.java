/*
 * Applies a switch or checkbox change to the fragment picked by an integer code: it toggles Gen2x
 * in an edited config, pauses tag finding and broadcasts a tag-mask update, confirms or clears a
 * compliance setting, or switches the editing mode and saves it. The target fragment is cast per
 * code, so the code and the fragment type must match.
 */
package app.ui.click;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.devicesetting.ComplianceConfirmListener;
import app.devicesetting.ConfigDialogClickListener;
import app.region.ProtocolMode;
import app.region.RegionCode;
import app.resources2.StringIds;

import com.drametix.tagaccess2.ui.component.Gen2xDialog;
import com.drametix.tagaccess2.ui.function.tag.TagFindFragment;
import com.drametix.tagaccess2.ui.setting.ConfigureManagerFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.RfidTalviTraFragment;

import broadcast.LocalBroadcaster;
import prefs.PreferenceKeys;

/**
 * Default checked click
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final Fragment target;

    /**
     * Codes 0 to 2 select their own branches, and every other value goes to the editing-mode
     * branch.
     */
    public final int action;

    public CheckedChangeListener(int action, Fragment target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        switch (action) {
            case 0:
                Gen2xDialog gen2xDialog = (Gen2xDialog)  target;
                // Only the dialog's editedConfig field is updated; this branch saves nothing.
                gen2xDialog.editedConfig.gen2xEnable = isChecked;
                break;

            case 1:
                TagFindFragment tagFindFragment = (TagFindFragment) target;
                tagFindFragment.readerSettings.isPaused = isChecked;

                // The pause flag is written before the broadcast goes out, so anything acting on
                // the broadcast sees the new value.
                LocalBroadcaster.getInstance(tagFindFragment.mainActivity).sendBroadcast(new Intent("com.drametix.tagAccess.update_tag_mask"));
                break;

            case 2:
                ConfigureManagerFragment configureManagerFragment = (ConfigureManagerFragment) target;
                // The device, region and engine are parsed from the labels on screen; only the
                // engine parse is guarded, and it falls back to Unknown on any exception.
                ReaderModel2 readerType = ReaderModel2.valueOfName(configureManagerFragment.binding.textSelectDevice.getText().toString());
                RegionCode regionCode = RegionCode.fromName(configureManagerFragment.binding.textSelectSku.getText().toString());

                ScannerModel scannerType;
                try {
                    scannerType = ScannerModel.fromName(configureManagerFragment.binding.textSelectEngine.getText().toString());
                } catch (Exception e) {
                    scannerType = ScannerModel.Unknown;
                }

                // ignoreChanges skips the handling for one change and is reset to false after
                // every call, whichever branch ran.
                if (!configureManagerFragment.ignoreChanges) {
                    if (isChecked) {
                        // Turning compliance on is not applied here. A warning that cannot be
                        // cancelled passes it to the confirm handler, while Cancel goes to
                        // ConfigDialogClickListener with code 0.
                        AlertDialog.Builder builder = new AlertDialog.Builder(configureManagerFragment.activity)
                                .setTitle(StringIds.text_warning)
                                .setMessage(StringIds.dialog_msg_compliance_setting)
                                .setCancelable(false)
                                .setPositiveButton(configureManagerFragment.activity.getString(StringIds.text_confirm), new ComplianceConfirmListener(configureManagerFragment, readerType, regionCode, scannerType, isChecked))
                                .setNegativeButton(configureManagerFragment.activity.getString(StringIds.text_cancel), new ConfigDialogClickListener(configureManagerFragment, 0));

                        AlertDialog dialog = builder.create();
                        dialog.show();

                    } else {
                        // Turning compliance off takes effect at once, and the whole config is
                        // then saved as JSON under the config preference key.
                        configureManagerFragment.config.getGeneralConfig(false, readerType, regionCode, scannerType).complianceSetting = false;

                        configureManagerFragment.prefs.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, configureManagerFragment.gson.toJson(configureManagerFragment.config));
                    }
                }
                configureManagerFragment.ignoreChanges = false;

                 break;

            default:
                RfidTalviTraFragment rfidTalviTraFragment = (RfidTalviTraFragment) target;
                // Checked selects Advanced and unchecked selects Basic, and saveConfig persists
                // the change straight away.
                rfidTalviTraFragment.talviTra.activeEditingType = isChecked ? ProtocolMode.Advanced : ProtocolMode.Basic;
                rfidTalviTraFragment.saveConfig();
                break;
        }
    }
}
