/*
 * Handles the confirm button of a device-setting dialog for a DeviceSettingFragment. The action
 * code fixed at construction decides what the click does. Most codes build default device settings
 * for one reader model from a new DeviceConfig, store them in the fragment's configStore, save,
 * and reload the dropdowns. For a compliance home device they then push the store to the reader
 * through MainWorker.readerManager. Other codes call the fragment's factory reset or set the
 * device time, and the listener reads and writes only the fragment's own state.
 */
package app.devicesetting;

import android.content.DialogInterface;

import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.setting.DeviceSettingFragment;

import app.compliance.ReaderConfigurator;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.config.DeviceConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One instance is bound to one action, and the dialog's which argument is never read, so every
 * button this listener is attached to runs the same action.
 */
public final class DeviceSettingClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the switch case in onClick; codes without a case of their own fall to the factory
     * reset in the default branch.
     */
    public final int action;
    public final DeviceSettingFragment fragment;

    public DeviceSettingClickListener(DeviceSettingFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cases 0, 4, 5, 6, 7, 8 and 10 differ only in their ReaderModel2 constant and all read
        // the defaults under ScannerModel.Unknown; case 13 instead keys both the store and the
        // defaults by the fragment's engineModel.
        switch (action) {
            case 0 -> {
                // A fresh DeviceConfig for the model supplies the default device settings. The
                // lookup by skuMapId assumes the fragment's SKU id exists in that model's map; a
                // missing entry throws NullPointerException.
                DeviceConfig deviceSkuConfig = new DeviceConfig(ReaderModel2.HT730);
                // The first write goes to the config chosen by isOnline, so the settings the
                // fragment is showing are replaced in either mode.
                fragment.configStore.getGeneralConfig(fragment.isOnline, ReaderModel2.HT730, fragment.skuMapId, ScannerModel.Unknown).deviceSettings =
                        deviceSkuConfig.skuMap.get(fragment.skuMapId).generalConfigMap.get(ScannerModel.Unknown).deviceSettings.copy();

                // With isCompliance the config chosen by true is reset as well: isOnline false
                // with isCompliance true resets both the false and the true configs, while
                // isOnline true resets the same config twice.
                if (fragment.isCompliance)
                    fragment.configStore.getGeneralConfig(true, ReaderModel2.HT730, fragment.skuMapId, ScannerModel.Unknown).deviceSettings =
                            deviceSkuConfig.skuMap.get(fragment.skuMapId).generalConfigMap.get(ScannerModel.Unknown).deviceSettings.copy();
                // Both writes happen before saveConfig, so what it persists already holds the
                // restored defaults, and the dropdowns are reloaded only afterwards.
                fragment.saveConfig();
                fragment.loadDropdownOptions();
                if (fragment.isCompliance && fragment.isHomeDevice) {
                    // autoConfigure receives the whole configStore plus the fragment's device
                    // type, SKU id and engine model; readerManager is used here without a null
                    // check, so it must be set whenever a compliance home device confirms.
                    MainWorker.readerManager.autoConfigure(fragment.deviceType, fragment.skuMapId, fragment.engineModel, fragment.configStore);
                }
            }
            // Codes 1, 2, 3, 11 and 12, like any unlisted code, only delegate to the fragment's
            // factory reset; nothing is rebuilt or saved in this listener for them.
            case 1 -> fragment.resetToFactory();
            case 2 -> fragment.resetToFactory();
            case 3 -> fragment.resetToFactory();
            case 4 -> {
                DeviceConfig deviceSkuConfig = new DeviceConfig(ReaderModel2.RP902);
                fragment.configStore.getGeneralConfig(fragment.isOnline, ReaderModel2.RP902, fragment.skuMapId, ScannerModel.Unknown).deviceSettings =
                        deviceSkuConfig.skuMap.get(fragment.skuMapId).generalConfigMap.get(ScannerModel.Unknown).deviceSettings.copy();

                if (fragment.isCompliance)
                    fragment.configStore.getGeneralConfig(true, ReaderModel2.RP902, fragment.skuMapId, ScannerModel.Unknown).deviceSettings =
                            deviceSkuConfig.skuMap.get(fragment.skuMapId).generalConfigMap.get(ScannerModel.Unknown).deviceSettings.copy();
                fragment.saveConfig();
                fragment.loadDropdownOptions();
                if (fragment.isCompliance && fragment.isHomeDevice) {
                    MainWorker.readerManager.autoConfigure(fragment.deviceType, fragment.skuMapId, fragment.engineModel, fragment.configStore);
                }
            }
            case 5 -> {
                DeviceConfig deviceSkuConfig = new DeviceConfig(ReaderModel2.EA530);
                fragment.configStore.getGeneralConfig(fragment.isOnline, ReaderModel2.EA530, fragment.skuMapId, ScannerModel.Unknown).deviceSettings =
                        deviceSkuConfig.skuMap.get(fragment.skuMapId).generalConfigMap.get(ScannerModel.Unknown).deviceSettings.copy();

                if (fragment.isCompliance)
                    fragment.configStore.getGeneralConfig(true, ReaderModel2.EA530, fragment.skuMapId, ScannerModel.Unknown).deviceSettings =
                            deviceSkuConfig.skuMap.get(fragment.skuMapId).generalConfigMap.get(ScannerModel.Unknown).deviceSettings.copy();
                fragment.saveConfig();
                fragment.loadDropdownOptions();
                if (fragment.isCompliance && fragment.isHomeDevice) {
                    MainWorker.readerManager.autoConfigure(fragment.deviceType, fragment.skuMapId, fragment.engineModel, fragment.configStore);
                }
            }
            case 6 -> {
                DeviceConfig deviceSkuConfig = new DeviceConfig(ReaderModel2.RG768P);
                fragment.configStore.getGeneralConfig(fragment.isOnline, ReaderModel2.RG768P, fragment.skuMapId, ScannerModel.Unknown).deviceSettings =
                        deviceSkuConfig.skuMap.get(fragment.skuMapId).generalConfigMap.get(ScannerModel.Unknown).deviceSettings.copy();

                if (fragment.isCompliance)
                    fragment.configStore.getGeneralConfig(true, ReaderModel2.RG768P, fragment.skuMapId, ScannerModel.Unknown).deviceSettings =
                            deviceSkuConfig.skuMap.get(fragment.skuMapId).generalConfigMap.get(ScannerModel.Unknown).deviceSettings.copy();
                fragment.saveConfig();
                fragment.loadDropdownOptions();
                if (fragment.isCompliance && fragment.isHomeDevice) {
                    MainWorker.readerManager.autoConfigure(fragment.deviceType, fragment.skuMapId, fragment.engineModel, fragment.configStore);
                }
            }
            case 7 -> {
                DeviceConfig deviceSkuConfig = new DeviceConfig(ReaderModel2.PA768E);
                fragment.configStore.getGeneralConfig(fragment.isOnline, ReaderModel2.PA768E, fragment.skuMapId, ScannerModel.Unknown).deviceSettings =
                        deviceSkuConfig.skuMap.get(fragment.skuMapId).generalConfigMap.get(ScannerModel.Unknown).deviceSettings.copy();

                if (fragment.isCompliance)
                    fragment.configStore.getGeneralConfig(true, ReaderModel2.PA768E, fragment.skuMapId, ScannerModel.Unknown).deviceSettings =
                            deviceSkuConfig.skuMap.get(fragment.skuMapId).generalConfigMap.get(ScannerModel.Unknown).deviceSettings.copy();
                fragment.saveConfig();
                fragment.loadDropdownOptions();
                if (fragment.isCompliance && fragment.isHomeDevice) {
                    MainWorker.readerManager.autoConfigure(fragment.deviceType, fragment.skuMapId, fragment.engineModel, fragment.configStore);
                }
            }
            case 8 -> {
                DeviceConfig deviceSkuConfig = new DeviceConfig(ReaderModel2.HT730P);
                fragment.configStore.getGeneralConfig(fragment.isOnline, ReaderModel2.HT730P, fragment.skuMapId, ScannerModel.Unknown).deviceSettings =
                        deviceSkuConfig.skuMap.get(fragment.skuMapId).generalConfigMap.get(ScannerModel.Unknown).deviceSettings.copy();

                if (fragment.isCompliance)
                    fragment.configStore.getGeneralConfig(true, ReaderModel2.HT730P, fragment.skuMapId, ScannerModel.Unknown).deviceSettings =
                            deviceSkuConfig.skuMap.get(fragment.skuMapId).generalConfigMap.get(ScannerModel.Unknown).deviceSettings.copy();
                fragment.saveConfig();
                fragment.loadDropdownOptions();
                if (fragment.isCompliance && fragment.isHomeDevice) {
                    MainWorker.readerManager.autoConfigure(fragment.deviceType, fragment.skuMapId, fragment.engineModel, fragment.configStore);
                }
            }
            case 9 -> {
                // The time is read once, so the value sent to the device and the one shown in the
                // subtitle are the same instant.
                Date currentTime = Calendar.getInstance().getTime();
                ReaderConfigurator.setDeviceTime(currentTime);
                // The subtitle shows a four-digit year through seconds on a 24-hour clock,
                // formatted with the default locale.
                fragment.binding.syncTimeRp300.Subtitle().setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(currentTime));
            }
            case 10 -> {
                DeviceConfig deviceSkuConfig = new DeviceConfig(ReaderModel2.RG768);
                fragment.configStore.getGeneralConfig(fragment.isOnline, ReaderModel2.RG768, fragment.skuMapId, ScannerModel.Unknown).deviceSettings =
                        deviceSkuConfig.skuMap.get(fragment.skuMapId).generalConfigMap.get(ScannerModel.Unknown).deviceSettings.copy();

                if (fragment.isCompliance)
                    fragment.configStore.getGeneralConfig(true, ReaderModel2.RG768, fragment.skuMapId, ScannerModel.Unknown).deviceSettings =
                            deviceSkuConfig.skuMap.get(fragment.skuMapId).generalConfigMap.get(ScannerModel.Unknown).deviceSettings.copy();
                fragment.saveConfig();
                fragment.loadDropdownOptions();
                if (fragment.isCompliance && fragment.isHomeDevice) {
                    MainWorker.readerManager.autoConfigure(fragment.deviceType, fragment.skuMapId, fragment.engineModel, fragment.configStore);
                }
            }
            case 11 -> fragment.resetToFactory();
            case 12 -> fragment.resetToFactory();
            case 13 -> {
                DeviceConfig deviceSkuConfig = new DeviceConfig(ReaderModel2.RP300);
                // Unlike the other model cases, the engine model rather than ScannerModel.Unknown
                // picks the entry. Both the store and the default DeviceConfig must hold the
                // fragment's engineModel under its SKU, or the get chain throws
                // NullPointerException.
                fragment.configStore.getGeneralConfig(fragment.isOnline, ReaderModel2.RP300, fragment.skuMapId, fragment.engineModel).deviceSettings =
                        deviceSkuConfig.skuMap.get(fragment.skuMapId).generalConfigMap.get(fragment.engineModel).deviceSettings.copy();
                if (fragment.isCompliance)
                    fragment.configStore.getGeneralConfig(true, ReaderModel2.RP300, fragment.skuMapId, fragment.engineModel).deviceSettings =
                            deviceSkuConfig.skuMap.get(fragment.skuMapId).generalConfigMap.get(fragment.engineModel).deviceSettings.copy();
                fragment.saveConfig();
                fragment.loadDropdownOptions();
                if (fragment.isCompliance && fragment.isHomeDevice) {
                    MainWorker.readerManager.autoConfigure(fragment.deviceType, fragment.skuMapId, fragment.engineModel, fragment.configStore);
                }
            }
            default -> fragment.resetToFactory();
        }
    }
}
