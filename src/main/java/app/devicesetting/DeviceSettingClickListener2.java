/*
 * Routes clicks on device settings rows to the dialog each row needs, keyed by the action index
 * given at construction. The indices form groups, one per reader layout, with a fixed frequency
 * dialog, a factory reset confirm, a firmware update dialog and a reset to default confirm. Some
 * groups add global band and storage mode pickers, a time sync confirm or trigger key remap rows.
 * Confirm dialogs do no work themselves: their positive button hands off to
 * DeviceSettingClickListener with its own action index, which carries out the step. Pickers get
 * the fragment as callback together with a number that differs per row.
 */
package app.devicesetting;

import android.app.AlertDialog;
import android.view.View;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.component.FirmwareUpdateDialog;
import com.drametix.tagaccess2.ui.setting.DeviceSettingFragment;

import app.device.types.KeyType;
import app.resources2.StringIds;
import app.util.RadioUtils;
import app.util2.DialogHelper;

public final class DeviceSettingClickListener2 implements View.OnClickListener {
    /**
     * Fixed per instance; values 0 to 28 pick a dialog, and any other value shows the batch mode
     * hint.
     */
    public final int action;
    /**
     * Provides the activity used as dialog context, the option arrays, and the view binding whose
     * subtitles hold the values currently shown.
     */
    public final DeviceSettingFragment fragment;

    public DeviceSettingClickListener2(DeviceSettingFragment fragment, int id) {
        this.action = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The action index tells which settings row of the fragment was clicked
        switch (this.action) {
            case 0:
                // Passes isOnline through so the dialog can tell online from offline settings;
                // cases 6, 12, 18 and 23 make the same call.
                this.fragment.showFixedFreqDialog(this.fragment.isOnline);
                break;
            case 1:
                // Confirm runs DeviceSettingClickListener action 1. Cancel passes a null listener,
                // so the dialog just closes and nothing is reset. The other factory reset rows
                // differ only in their target: 7 goes to 12, 13 to 3, 19 to 2 and 24 to 14.
                new AlertDialog.Builder(this.fragment.activity)
                        .setTitle(StringIds.text_reset_to_factory)
                        .setMessage(StringIds.dialog_msg_reset_to_factory)
                        .setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(this.fragment, 1))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .show();
                break;
            case 2:
                // The activity's support fragment manager shows the dialog under the tag
                // "firmwareDialog"; cases 8, 14, 20 and 25 use the same tag.
                new FirmwareUpdateDialog(this.fragment.activity).show(this.fragment.activity.getSupportFragmentManager(), "firmwareDialog");
                break;
            case 3:
                // Reset to default goes to DeviceSettingClickListener action 7, and rows 9, 15, 21
                // and 26 go to 6, 8, 5 and 13. Renumbering either listener means updating these
                // pairs on both sides.
                new AlertDialog.Builder(this.fragment.activity)
                        .setTitle(StringIds.text_reset_to_default)
                        .setMessage(StringIds.dialog_msg_reset_to_default)
                        .setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(this.fragment, 7))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .show();
                break;
            case 4:
                MainActivity mainActivity4 = this.fragment.activity;
                // The current subtitle of regionRg768p is passed as the preselected entry, and 39
                // goes along with the fragment as callback. The band rows for regionHt730p and
                // regionEa530 use 41 and 33 with the same globalBandItems list.
                DialogHelper.dialogSingleChoice(mainActivity4, mainActivity4.getString(StringIds.text_global_band), this.fragment.globalBandItems, RadioUtils.getSubtitleText(this.fragment.binding.regionRg768p), 39, this.fragment);
                break;
            case 5:
                MainActivity mainActivity5 = this.fragment.activity;
                // Storage mode picker for cfgStorageModeRg768p with number 40; the
                // cfgStorageModeHt730p and cfgStorageModeEa530 rows use 42 and 34.
                DialogHelper.dialogSingleChoice(mainActivity5, mainActivity5.getString(StringIds.text_cfg_storage_mode), this.fragment.cfgStorageModeItems, RadioUtils.getSubtitleText(this.fragment.binding.cfgStorageModeRg768p), 40, this.fragment);
                break;
            case 6:
                this.fragment.showFixedFreqDialog(this.fragment.isOnline);
                break;
            case 7:
                new AlertDialog.Builder(this.fragment.activity)
                        .setTitle(StringIds.text_reset_to_factory)
                        .setMessage(StringIds.dialog_msg_reset_to_factory)
                        .setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(this.fragment, 12))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .show();
                break;
            case 8:
                new FirmwareUpdateDialog(this.fragment.activity).show(this.fragment.activity.getSupportFragmentManager(), "firmwareDialog");
                break;
            case 9:
                new AlertDialog.Builder(this.fragment.activity)
                        .setTitle(StringIds.text_reset_to_default)
                        .setMessage(StringIds.dialog_msg_reset_to_default)
                        .setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(this.fragment, 6))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .show();
                break;
            case 10:
                MainActivity mainActivity10 = this.fragment.activity;
                // Same list as case 4, but the preselected value comes from regionHt730p.
                DialogHelper.dialogSingleChoice(mainActivity10, mainActivity10.getString(StringIds.text_global_band), this.fragment.globalBandItems, RadioUtils.getSubtitleText(this.fragment.binding.regionHt730p), 41, this.fragment);
                break;
            case 11:
                MainActivity mainActivity11 = this.fragment.activity;
                DialogHelper.dialogSingleChoice(mainActivity11, mainActivity11.getString(StringIds.text_cfg_storage_mode), this.fragment.cfgStorageModeItems, RadioUtils.getSubtitleText(this.fragment.binding.cfgStorageModeHt730p), 42, this.fragment);
                break;
            case 12:
                this.fragment.showFixedFreqDialog(this.fragment.isOnline);
                break;
            case 13:
                new AlertDialog.Builder(this.fragment.activity)
                        .setTitle(StringIds.text_reset_to_factory)
                        .setMessage(StringIds.dialog_msg_reset_to_factory)
                        .setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(this.fragment, 3))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .show();
                break;
            case 14:
                new FirmwareUpdateDialog(this.fragment.activity).show(this.fragment.activity.getSupportFragmentManager(), "firmwareDialog");
                break;
            case 15:
                new AlertDialog.Builder(this.fragment.activity)
                        .setTitle(StringIds.text_reset_to_default)
                        .setMessage(StringIds.dialog_msg_reset_to_default)
                        .setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(this.fragment, 8))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .show();
                break;
            case 16:
                MainActivity mainActivity16 = this.fragment.activity;
                // The EA530 band row reads regionEa530 and passes 33.
                DialogHelper.dialogSingleChoice(mainActivity16, mainActivity16.getString(StringIds.text_global_band), this.fragment.globalBandItems, RadioUtils.getSubtitleText(this.fragment.binding.regionEa530), 33, this.fragment);
                break;
            case 17:
                MainActivity mainActivity17 = this.fragment.activity;
                DialogHelper.dialogSingleChoice(mainActivity17, mainActivity17.getString(StringIds.text_cfg_storage_mode), this.fragment.cfgStorageModeItems, RadioUtils.getSubtitleText(this.fragment.binding.cfgStorageModeEa530), 34, this.fragment);
                break;
            case 18:
                this.fragment.showFixedFreqDialog(this.fragment.isOnline);
                break;
            case 19:
                new AlertDialog.Builder(this.fragment.activity)
                        .setTitle(StringIds.text_reset_to_factory)
                        .setMessage(StringIds.dialog_msg_reset_to_factory)
                        .setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(this.fragment, 2))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .show();
                break;
            case 20:
                new FirmwareUpdateDialog(this.fragment.activity).show(this.fragment.activity.getSupportFragmentManager(), "firmwareDialog");
                break;
            case 21:
                new AlertDialog.Builder(this.fragment.activity)
                        .setTitle(StringIds.text_reset_to_default)
                        .setMessage(StringIds.dialog_msg_reset_to_default)
                        .setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(this.fragment, 5))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .show();
                break;
            case 22:
                // Time sync asks for confirmation before acting, and the sync itself runs in
                // DeviceSettingClickListener action 9.
                new AlertDialog.Builder(this.fragment.activity)
                        .setTitle(StringIds.text_sync_device_time)
                        .setMessage(StringIds.dialog_msg_sync_device_time)
                        .setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(this.fragment, 9))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .show();
                break;
            case 23:
                this.fragment.showFixedFreqDialog(this.fragment.isOnline);
                break;
            case 24:
                new AlertDialog.Builder(this.fragment.activity)
                        .setTitle(StringIds.text_reset_to_factory)
                        .setMessage(StringIds.dialog_msg_reset_to_factory)
                        .setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(this.fragment, 14))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .show();
                break;
            case 25:
                new FirmwareUpdateDialog(this.fragment.activity).show(this.fragment.activity.getSupportFragmentManager(), "firmwareDialog");
                break;
            case 26:
                new AlertDialog.Builder(this.fragment.activity)
                        .setTitle(StringIds.text_reset_to_default)
                        .setMessage(StringIds.dialog_msg_reset_to_default)
                        .setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(this.fragment, 13))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .show();
                break;
            case 27:
                // Opens the fragment's remap dialog with the upper key title and the row's current
                // subtitle. KeyType.UpperKey tells the dialog which key it remaps.
                this.fragment.showKeyRemapDialog(this.fragment.activity.getString(StringIds.text_upper_trigger_key), this.fragment.binding.upperTriggerKeyRp300.Subtitle(), KeyType.UpperKey);
                break;
            case 28:
                // Same as case 27, but for the lower key, reading lowerTriggerKeyRp300 and passing
                // KeyType.LowerKey.
                this.fragment.showKeyRemapDialog(this.fragment.activity.getString(StringIds.text_lower_trigger_key), this.fragment.binding.lowerTriggerKeyRp300.Subtitle(), KeyType.LowerKey);
                break;
            default:
                // Any action outside 0 to 28 lands here. It shows an information dialog with an
                // empty title and the batch mode RFID profile hint, which OK or cancelling
                // dismisses without further effect.
                new AlertDialog.Builder(this.fragment.activity)
                        .setTitle("")
                        .setMessage(StringIds.text_batch_mode_rfid_profile_hint)
                        .setCancelable(true)
                        .setPositiveButton(this.fragment.activity.getString(StringIds.dialog_ok), null)
                        .create()
                        .show();
                break;
        }
    }
}
