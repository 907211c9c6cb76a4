package app.devicesetting;

import android.widget.CompoundButton;

import com.drametix.tagaccess2.ui.setting.DeviceSettingFragment;

import app.compliance.ReaderConfigurator;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.device.types.OnOffState;

import java.util.Calendar;

/**
 * Handles the device settings switches. Each change writes into the stored config, pushes it to
 * the device when that is possible, and then saves.
 */
public final class DeviceSettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final DeviceSettingFragment fragment;

    public DeviceSettingCheckListener(DeviceSettingFragment fragment, int id) {
        this.action = id;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores the switch state in the config and, where the device is reachable, applies it right away
        switch (this.action) {
            case 0:
                DeviceSettingFragment fragment = this.fragment;
                // The non-compliance config, obtained with false, is always updated. This case
                // uses the RP300 model and the fragment's engine model.
                fragment.configStore.getGeneralConfig(false, ReaderModel2.RP300, fragment.skuMapId, fragment.engineModel).deviceSettings.syncDeviceTime = isChecked;
                DeviceSettingFragment fragment2 = this.fragment;
                // In compliance mode the same value is also written to the compliance config. Both
                // copies must stay in step.
                if (fragment2.isCompliance) {
                    fragment2.configStore.getGeneralConfig(true, ReaderModel2.RP300, fragment2.skuMapId, fragment2.engineModel).deviceSettings.syncDeviceTime = isChecked;
                    DeviceSettingFragment fragment3 = this.fragment;
                    if (isChecked && fragment3.isHomeDevice) {
                        // The current phone time is pushed to the device only when sync is being
                        // turned on and the device is the home device. Turning sync off sends
                        // nothing.
                        ReaderConfigurator.setDeviceTime(Calendar.getInstance().getTime());
                    }
                }
                this.fragment.saveConfig();
                break;
            case 1:
                DeviceSettingFragment fragment4 = this.fragment;
                // Here the config is chosen by the online flag, unlike the time sync cases, which
                // always use false first.
                fragment4.configStore.getGeneralConfig(fragment4.isOnline, ReaderModel2.RP902, fragment4.skuMapId, ScannerModel.Unknown).deviceSettings.vibrator = isChecked;
                DeviceSettingFragment fragment5 = this.fragment;
                if (fragment5.isOnline) {
                    // When the device is online and also in compliance mode as the home device,
                    // setVibrator can be sent twice with the same value.
                    ReaderConfigurator.setVibrator(isChecked ? OnOffState.On : OnOffState.Off);
                }
                DeviceSettingFragment fragment6 = this.fragment;
                if (fragment6.isCompliance) {
                    fragment6.configStore.getGeneralConfig(true, ReaderModel2.RP902, fragment6.skuMapId, ScannerModel.Unknown).deviceSettings.vibrator = isChecked;
                    DeviceSettingFragment fragment7 = this.fragment;
                    if (fragment7.isHomeDevice) {
                        ReaderConfigurator.setVibrator(isChecked ? OnOffState.On : OnOffState.Off);
                    }
                }
                // Saving happens last in every branch, so the persisted config includes the
                // compliance copy.
                this.fragment.saveConfig();
                break;
            default:
                DeviceSettingFragment fragment8 = this.fragment;
                // Any action other than 0 or 1 is treated as time sync for the RP902, using an
                // Unknown scanner model.
                fragment8.configStore.getGeneralConfig(false, ReaderModel2.RP902, fragment8.skuMapId, ScannerModel.Unknown).deviceSettings.syncDeviceTime = isChecked;
                DeviceSettingFragment fragment9 = this.fragment;
                if (fragment9.isCompliance) {
                    fragment9.configStore.getGeneralConfig(true, ReaderModel2.RP902, fragment9.skuMapId, ScannerModel.Unknown).deviceSettings.syncDeviceTime = isChecked;
                    DeviceSettingFragment fragment10 = this.fragment;
                    if (isChecked && fragment10.isHomeDevice) {
                        ReaderConfigurator.setDeviceTime(Calendar.getInstance().getTime());
                    }
                }
                this.fragment.saveConfig();
                break;
        }
    }
}
