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

/**
 * Routes a click on one row of the device settings screen to the matching dialog. One instance
 * serves one row, chosen by the action index given at construction.
 */
public final class DeviceSettingClickListener2 implements View.OnClickListener {
    public final int action;
    public final DeviceSettingFragment fragment;

    /**
     * The id is stored as the action index. Values 0 to 28 select a specific dialog, and any other
     * value falls through to the batch mode hint.
     */
    public DeviceSettingClickListener2(DeviceSettingFragment fragment, int id) {
        this.action = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The action index tells which settings row of the fragment was clicked
        switch (this.action) {
            case 0:
                DeviceSettingFragment fragment = this.fragment;
                // Cases 0, 6, 12, 18 and 23 open the same fixed frequency dialog. The online flag
                // is read at click time, so the dialog matches the connection state when the user
                // taps, not when the listener was built.
                fragment.showFixedFreqDialog(fragment.isOnline);
                break;
            case 1:
                DeviceSettingFragment fragment1 = this.fragment;
                // Nothing is reset here. The positive button hands the work to a
                // DeviceSettingClickListener with its own action code, so cancelling leaves the
                // device untouched.
                new AlertDialog.Builder(fragment1.activity)
                        .setTitle(StringIds.text_reset_to_factory)
                        .setMessage(StringIds.dialog_msg_reset_to_factory)
                        .setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(fragment1, 1))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .show();
                break;
            case 2:
                DeviceSettingFragment fragment2 = this.fragment;
                // The fragment manager tag is the same in every firmware case (2, 8, 14, 20, 25).
                // All sections therefore share one dialog tag.
                new FirmwareUpdateDialog(fragment2.activity).show(fragment2.activity.getSupportFragmentManager(), "firmwareDialog");
                break;
            case 3:
                DeviceSettingFragment fragment3 = this.fragment;
                new AlertDialog.Builder(fragment3.activity)
                        .setTitle(StringIds.text_reset_to_default)
                        .setMessage(StringIds.dialog_msg_reset_to_default)
                        .setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(fragment3, 7))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .show();
                break;
            case 4:
                DeviceSettingFragment fragment4 = this.fragment;
                MainActivity mainActivity4 = fragment4.activity;
                // The last two arguments are a request code and the fragment, which receives the
                // choice. Codes 39, 41 and 33 pick the global band row, and 40, 42 and 34 pick the
                // storage mode row. The code must match the binding item whose subtitle is passed
                // as the current selection.
                DialogHelper.dialogSingleChoice(mainActivity4, mainActivity4.getString(StringIds.text_global_band), fragment4.globalBandItems, RadioUtils.getSubtitleText(fragment4.binding.regionRg768p), 39, fragment4);
                break;
            case 5:
                DeviceSettingFragment fragment5 = this.fragment;
                MainActivity mainActivity5 = fragment5.activity;
                DialogHelper.dialogSingleChoice(mainActivity5, mainActivity5.getString(StringIds.text_cfg_storage_mode), fragment5.cfgStorageModeItems, RadioUtils.getSubtitleText(fragment5.binding.cfgStorageModeRg768p), 40, fragment5);
                break;
            case 6:
                DeviceSettingFragment fragment6 = this.fragment;
                fragment6.showFixedFreqDialog(fragment6.isOnline);
                break;
            case 7:
                DeviceSettingFragment fragment7 = this.fragment;
                new AlertDialog.Builder(fragment7.activity)
                        .setTitle(StringIds.text_reset_to_factory)
                        .setMessage(StringIds.dialog_msg_reset_to_factory)
                        .setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(fragment7, 12))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .show();
                break;
            case 8:
                DeviceSettingFragment fragment8 = this.fragment;
                new FirmwareUpdateDialog(fragment8.activity).show(fragment8.activity.getSupportFragmentManager(), "firmwareDialog");
                break;
            case 9:
                DeviceSettingFragment fragment9 = this.fragment;
                new AlertDialog.Builder(fragment9.activity)
                        .setTitle(StringIds.text_reset_to_default)
                        .setMessage(StringIds.dialog_msg_reset_to_default)
                        .setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(fragment9, 6))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .show();
                break;
            case 10:
                DeviceSettingFragment fragment10 = this.fragment;
                MainActivity mainActivity10 = fragment10.activity;
                // This case reads the second global band item, not the third. The request code
                // must stay paired with that item.
                DialogHelper.dialogSingleChoice(mainActivity10, mainActivity10.getString(StringIds.text_global_band), fragment10.globalBandItems, RadioUtils.getSubtitleText(fragment10.binding.regionHt730p), 41, fragment10);
                break;
            case 11:
                DeviceSettingFragment fragment11 = this.fragment;
                MainActivity mainActivity11 = fragment11.activity;
                DialogHelper.dialogSingleChoice(mainActivity11, mainActivity11.getString(StringIds.text_cfg_storage_mode), fragment11.cfgStorageModeItems, RadioUtils.getSubtitleText(fragment11.binding.cfgStorageModeHt730p), 42, fragment11);
                break;
            case 12:
                DeviceSettingFragment fragment12 = this.fragment;
                fragment12.showFixedFreqDialog(fragment12.isOnline);
                break;
            case 13:
                DeviceSettingFragment fragment13 = this.fragment;
                new AlertDialog.Builder(fragment13.activity)
                        .setTitle(StringIds.text_reset_to_factory)
                        .setMessage(StringIds.dialog_msg_reset_to_factory)
                        .setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(fragment13, 3))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .show();
                break;
            case 14:
                DeviceSettingFragment fragment14 = this.fragment;
                new FirmwareUpdateDialog(fragment14.activity).show(fragment14.activity.getSupportFragmentManager(), "firmwareDialog");
                break;
            case 15:
                DeviceSettingFragment fragment15 = this.fragment;
                new AlertDialog.Builder(fragment15.activity)
                        .setTitle(StringIds.text_reset_to_default)
                        .setMessage(StringIds.dialog_msg_reset_to_default)
                        .setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(fragment15, 8))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .show();
                break;
            case 16:
                DeviceSettingFragment fragment16 = this.fragment;
                MainActivity mainActivity16 = fragment16.activity;
                DialogHelper.dialogSingleChoice(mainActivity16, mainActivity16.getString(StringIds.text_global_band), fragment16.globalBandItems, RadioUtils.getSubtitleText(fragment16.binding.regionEa530), 33, fragment16);
                break;
            case 17:
                DeviceSettingFragment fragment17 = this.fragment;
                MainActivity mainActivity17 = fragment17.activity;
                DialogHelper.dialogSingleChoice(mainActivity17, mainActivity17.getString(StringIds.text_cfg_storage_mode), fragment17.cfgStorageModeItems, RadioUtils.getSubtitleText(fragment17.binding.cfgStorageModeEa530), 34, fragment17);
                break;
            case 18:
                DeviceSettingFragment fragment18 = this.fragment;
                fragment18.showFixedFreqDialog(fragment18.isOnline);
                break;
            case 19:
                DeviceSettingFragment fragment19 = this.fragment;
                new AlertDialog.Builder(fragment19.activity)
                        .setTitle(StringIds.text_reset_to_factory)
                        .setMessage(StringIds.dialog_msg_reset_to_factory)
                        .setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(fragment19, 2))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .show();
                break;
            case 20:
                DeviceSettingFragment fragment20 = this.fragment;
                new FirmwareUpdateDialog(fragment20.activity).show(fragment20.activity.getSupportFragmentManager(), "firmwareDialog");
                break;
            case 21:
                DeviceSettingFragment fragment21 = this.fragment;
                new AlertDialog.Builder(fragment21.activity)
                        .setTitle(StringIds.text_reset_to_default)
                        .setMessage(StringIds.dialog_msg_reset_to_default)
                        .setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(fragment21, 5))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .show();
                break;
            case 22:
                DeviceSettingFragment fragment22 = this.fragment;
                // Only case 22 offers a device time sync. Its confirm action is code 9.
                new AlertDialog.Builder(fragment22.activity)
                        .setTitle(StringIds.text_sync_device_time)
                        .setMessage(StringIds.dialog_msg_sync_device_time)
                        .setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(fragment22, 9))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .show();
                break;
            case 23:
                DeviceSettingFragment fragment23 = this.fragment;
                fragment23.showFixedFreqDialog(fragment23.isOnline);
                break;
            case 24:
                DeviceSettingFragment fragment24 = this.fragment;
                new AlertDialog.Builder(fragment24.activity)
                        .setTitle(StringIds.text_reset_to_factory)
                        .setMessage(StringIds.dialog_msg_reset_to_factory)
                        .setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(fragment24, 14))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .show();
                break;
            case 25:
                DeviceSettingFragment fragment25 = this.fragment;
                new FirmwareUpdateDialog(fragment25.activity).show(fragment25.activity.getSupportFragmentManager(), "firmwareDialog");
                break;
            case 26:
                DeviceSettingFragment fragment26 = this.fragment;
                new AlertDialog.Builder(fragment26.activity)
                        .setTitle(StringIds.text_reset_to_default)
                        .setMessage(StringIds.dialog_msg_reset_to_default)
                        .setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(fragment26, 13))
                        .setNegativeButton(StringIds.dialog_cancel, null)
                        .show();
                break;
            case 27:
                DeviceSettingFragment fragment27 = this.fragment;
                // The current mapping comes from the row subtitle. The KeyType argument selects
                // which trigger key is remapped.
                fragment27.showKeyRemapDialog(fragment27.activity.getString(StringIds.text_upper_trigger_key), fragment27.binding.upperTriggerKeyRp300.Subtitle(), KeyType.UpperKey);
                break;
            case 28:
                DeviceSettingFragment fragment28 = this.fragment;
                fragment28.showKeyRemapDialog(fragment28.activity.getString(StringIds.text_lower_trigger_key), fragment28.binding.lowerTriggerKeyRp300.Subtitle(), KeyType.LowerKey);
                break;
            // Every unknown action index lands here. The dialog is informational only: it has no
            // title, can be cancelled, and its OK button has no listener.
            default:
                DeviceSettingFragment fragment29 = this.fragment;
                new AlertDialog.Builder(fragment29.activity)
                        .setTitle("")
                        .setMessage(StringIds.text_batch_mode_rfid_profile_hint)
                        .setCancelable(true)
                        .setPositiveButton(fragment29.activity.getString(StringIds.dialog_ok), null)
                        .create()
                        .show();
                break;
        }
    }
}
