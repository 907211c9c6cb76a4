/*
 * Reacts to a settings switch by writing its new state into the general device config and then
 * saving it. The action index picks the field and reader model: 0 is device time sync for RP300, 1
 * is the vibrator for RP902, and any other value is device time sync for RP902. In compliance mode
 * the same value is also written to the config fetched with a true first flag. A home device may
 * then be updated directly through ReaderConfigurator.
 */
package app.devicesetting;

import android.widget.CompoundButton;

import com.drametix.tagaccess2.ui.setting.DeviceSettingFragment;

import app.compliance.ReaderConfigurator;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.device.types.OnOffState;

import java.util.Calendar;

public final class DeviceSettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Set once by the fragment when it wires each switch; values other than 0 and 1 fall to the
     * default branch.
     */
    public final int action;
    /**
     * Supplies the config store, the SKU map id, the engine model and the isCompliance, isOnline
     * and isHomeDevice flags, all read again on every change.
     */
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
                // This first write always passes false as the first flag, whatever isOnline holds.
                // Only this branch passes the fragment's engine model; the RP902 branches pass
                // ScannerModel.Unknown.
                this.fragment.configStore.getGeneralConfig(false, ReaderModel2.RP300, this.fragment.skuMapId, this.fragment.engineModel).deviceSettings.syncDeviceTime = isChecked;
                if (this.fragment.isCompliance) {
                    this.fragment.configStore.getGeneralConfig(true, ReaderModel2.RP300, this.fragment.skuMapId, this.fragment.engineModel).deviceSettings.syncDeviceTime = isChecked;
                    if (isChecked && this.fragment.isHomeDevice) {
                        // Only turning the switch on sends the clock, and it sends the phone's
                        // current local time. Turning it off changes the config but leaves the
                        // device time as it is.
                        ReaderConfigurator.setDeviceTime(Calendar.getInstance().getTime());
                    }
                }
                // Saving runs in every branch after all config writes, so the stored config
                // follows the switch even when no device call was made.
                this.fragment.saveConfig();
                break;
            case 1:
                // Here the first flag follows isOnline, so online and offline edits land in
                // different config copies.
                this.fragment.configStore.getGeneralConfig(this.fragment.isOnline, ReaderModel2.RP902, this.fragment.skuMapId, ScannerModel.Unknown).deviceSettings.vibrator = isChecked;
                if (this.fragment.isOnline) {
                    // The vibrator is pushed for both states, unlike the time sync, which acts
                    // only when checked.
                    ReaderConfigurator.setVibrator(isChecked ? OnOffState.On : OnOffState.Off);
                }
                if (this.fragment.isCompliance) {
                    this.fragment.configStore.getGeneralConfig(true, ReaderModel2.RP902, this.fragment.skuMapId, ScannerModel.Unknown).deviceSettings.vibrator = isChecked;
                    if (this.fragment.isHomeDevice) {
                        // When isOnline, isCompliance and isHomeDevice all hold, setVibrator runs
                        // twice with the same value.
                        ReaderConfigurator.setVibrator(isChecked ? OnOffState.On : OnOffState.Off);
                    }
                }
                this.fragment.saveConfig();
                break;
            default:
                // Same steps as action 0, but against the RP902 config with ScannerModel.Unknown.
                this.fragment.configStore.getGeneralConfig(false, ReaderModel2.RP902, this.fragment.skuMapId, ScannerModel.Unknown).deviceSettings.syncDeviceTime = isChecked;
                if (this.fragment.isCompliance) {
                    this.fragment.configStore.getGeneralConfig(true, ReaderModel2.RP902, this.fragment.skuMapId, ScannerModel.Unknown).deviceSettings.syncDeviceTime = isChecked;
                    if (isChecked && this.fragment.isHomeDevice) {
                        ReaderConfigurator.setDeviceTime(Calendar.getInstance().getTime());
                    }
                }
                this.fragment.saveConfig();
                break;
        }
    }
}
