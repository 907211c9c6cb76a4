/*
 * Confirm handler shared by several dialogs, with the branch chosen by kind. Kinds 0 and 3 check a
 * typed password, 1 stores HID user data, and 2 applies the RP300 scanner indicator choices. Any
 * other kind sets the RFID and scanner button weights. host, binding and data are cast differently
 * for each kind, so the caller must pair every kind with the matching fragment, binding class and
 * payload, or a ClassCastException follows. Settings edits update the fragment's config store for
 * the page's mode, plus the compliance copy when compliance is on, may push the value to the
 * reader, and end with the fragment saving.
 */
package app.devicesetting;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;
import app.device.api.ReaderModel2;
import app.engine.DeviceParam;
import app.resources2.StringIds;
import app.ui.binding.DialogEditTextBinding;
import app.ui.binding.KeyboardSettingsBinding;
import app.ui.binding.ScannerIndicatorBinding;
import app.util2.AppUtils;
import app.util2.ParamConverter;
import app.compliance.ReaderConfigurator;
import barcode.ConfigFeedback;
import barcode.ErrorFeedback;
import barcode.GoodReadFeedback;
import barcode.NoReadFeedback;
import barcode.ReadFeedback;
import barcode.ScanFeedback;
import scanner.ScannerIndicator;
import rfid.reader.log.Logger;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.component.TitleTextView;
import com.drametix.tagaccess2.ui.setting.ConfigureManagerFragment;
import com.drametix.tagaccess2.ui.setting.DeviceSettingFragment;
import com.drametix.tagaccess2.ui.setting.SettingFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.keyboardsettings.KeyboardSettingsFragment;

import java.util.ArrayList;

/**
* 共用對話框點選監聽器
*/
public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick. The three-argument constructor fixes it at 1.
     */
    public final int kind;
    /**
     * The payload type depends on kind: the expected password String for 0 and 3, the option label
     * list for 2, and the tapped TitleTextView for 1 and the default branch.
     */
    public final Object data;
    public final Fragment host;
    public final ViewBinding binding;

    public DialogActionListener(Fragment hostPage, ViewBinding viewBinding, Object payload, int kindId) {
        this.kind = kindId;
        this.host = hostPage;
        this.binding = viewBinding;
        this.data = payload;
    }

    /**
     * Shortcut for the HID user-data dialog: kind 1, with the tapped title as the payload.
     */
    public DialogActionListener(DeviceSettingFragment fragment, TitleTextView titleView, DialogEditTextBinding dialogBinding) {
        this.kind = 1;
        this.host = fragment;
        this.data = titleView;
        this.binding = dialogBinding;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        switch (this.kind) {
            case 0: {
                ConfigureManagerFragment fragment = (ConfigureManagerFragment) this.host;
                fragment.getClass();
                DialogEditTextBinding editBinding = (DialogEditTextBinding) this.binding;
                // A typed text that differs from the expected password shows a notice and leaves
                // the page through onBackPressed. A match just lets the dialog close.
                if (!editBinding.stringEdit.getText().toString().equals((String) this.data)) {
                    fragment.activity.showNotifyDialog(null, fragment.getString(StringIds.msg_wrong_password));
                    fragment.activity.onBackPressed();
                }
                return;
            }
            case 1: {
                DeviceSettingFragment fragment = (DeviceSettingFragment) this.host;
                TitleTextView hidUserDataTitle = fragment.binding.userDataRp902;
                TitleTextView targetTitle = (TitleTextView) this.data;
                // Only the HID user-data title is handled. For any other title nothing is stored,
                // but the config is still saved.
                if (targetTitle == hidUserDataTitle) {
                    DialogEditTextBinding editBinding = (DialogEditTextBinding) this.binding;
                    // The input is upper-cased before any check, so lower-case hex is accepted and
                    // stored in upper case.
                    String userData = editBinding.stringEdit.getText().toString().toUpperCase();

                    // Empty or non-hex input is dropped without a message, and the old value
                    // stays.
                    if (userData.isEmpty() || !AppUtils.hexFormatCheck(userData)) {
                        return;
                    }

                    // Input that fails AppUtils.multiplesCheck with 2 is also dropped silently.
                    if (!AppUtils.multiplesCheck(userData, 2)) {
                        return;
                    }

                    // Input over 128 characters is refused with a long toast that shows its
                    // length. For example, 130 characters puts 130 into the warning text.
                    if (userData.length() > 128) {
                        MainWorker.getInstance().showToast(String.format(fragment.activity.getString(StringIds.hid_user_data_warning), userData.length()), Toast.LENGTH_LONG);
                        return;
                    }

                    // The value is sent through ReaderConfigurator at once only when the page
                    // edits the live device.
                    if (fragment.isOnline) {
                        ReaderConfigurator.setUserData(userData);
                    }

                    // With compliance on, the value also goes into the compliance (true) config
                    // entry. It is sent through ReaderConfigurator again when the page shows the
                    // home device.
                    if (fragment.isCompliance) {
                        fragment.configStore.getGeneralConfig(true, fragment.deviceType, fragment.skuMapId, fragment.engineModel).deviceSettings.hidUserData = userData;
                        if (fragment.isHomeDevice) {
                            ReaderConfigurator.setUserData(userData);
                        }
                    }

                    // The entry for the page's own mode, online or offline, is written on every
                    // accepted input. When isOnline and isCompliance are both true, this is the
                    // same entry as above.
                    fragment.configStore.getGeneralConfig(fragment.isOnline, fragment.deviceType, fragment.skuMapId, fragment.engineModel).deviceSettings.hidUserData = userData;

                    targetTitle.Subtitle().setText(userData);
                }
                // Reached only when no check above returned, so rejected input never triggers a
                // save.
                fragment.saveConfig();
                return;
            }
            case 2: {
                DeviceSettingFragment fragment = (DeviceSettingFragment) this.host;
                // A null scannerIndicatorView means there is no indicator row to update, and the
                // dialog result is ignored.
                if (fragment.scannerIndicatorView != null) {
                    StringBuilder strBldr = new StringBuilder();
                    ScannerIndicatorBinding indicatorBinding = (ScannerIndicatorBinding) this.binding;
                    ArrayList<String> mDataList = (ArrayList<String>) this.data;

                    // Each of the six summary lines is a label string, a " : " separator and the
                    // option text shown in the matching dialog row.
                    String goodReadText = fragment.activity.getString(StringIds.GoodRead) + " : " + indicatorBinding.titleTextGoodRead.Subtitle().getText();
                    fragment.scannerIndicatorView.Subtitle(0).setText(goodReadText);

                    String connectText = fragment.activity.getString(StringIds.Connection) + " : " + indicatorBinding.titleTextConnect.Subtitle().getText();
                    fragment.scannerIndicatorView.Subtitle(1).setText(connectText);

                    String settingText = fragment.activity.getString(StringIds.Setting) + " : " + indicatorBinding.titleTextSetting.Subtitle().getText();
                    fragment.scannerIndicatorView.Subtitle(2).setText(settingText);

                    String errorText = fragment.activity.getString(StringIds.Error) + " : " + indicatorBinding.titleTextError.Subtitle().getText();
                    fragment.scannerIndicatorView.Subtitle(3).setText(errorText);

                    String powerOnText = fragment.activity.getString(StringIds.PowerOn) + " : " + indicatorBinding.titleTextPowerOn.Subtitle().getText();
                    fragment.scannerIndicatorView.Subtitle(4).setText(powerOnText);

                    String powerOffText = fragment.activity.getString(StringIds.PowerOff) + " : " + indicatorBinding.titleTextPowerOff.Subtitle().getText();
                    fragment.scannerIndicatorView.Subtitle(5).setText(powerOffText);

                    // Each enum value is found by the index of the displayed option in mDataList,
                    // so the enum constants must follow the list's order. For example, the third
                    // list entry selects values()[2]. Text missing from the list gives -1, and
                    // values()[-1] throws ArrayIndexOutOfBoundsException.
                    ScanFeedback scanFeedback = ScanFeedback.values()[mDataList.indexOf(indicatorBinding.titleTextGoodRead.Subtitle().getText())];
                    GoodReadFeedback goodReadFeedback = GoodReadFeedback.values()[mDataList.indexOf(indicatorBinding.titleTextConnect.Subtitle().getText())];
                    ReadFeedback readFeedback = ReadFeedback.values()[mDataList.indexOf(indicatorBinding.titleTextSetting.Subtitle().getText())];
                    ErrorFeedback errorFeedback = ErrorFeedback.values()[mDataList.indexOf(indicatorBinding.titleTextError.Subtitle().getText())];
                    NoReadFeedback noReadFeedback = NoReadFeedback.values()[mDataList.indexOf(indicatorBinding.titleTextPowerOn.Subtitle().getText())];
                    ConfigFeedback configFeedback = ConfigFeedback.values()[mDataList.indexOf(indicatorBinding.titleTextPowerOff.Subtitle().getText())];

                    ScannerIndicator scannerIndicator = new ScannerIndicator(scanFeedback, goodReadFeedback, readFeedback, errorFeedback, noReadFeedback, configFeedback);

                    // The entry is keyed with ReaderModel2.RP300 whatever deviceType the page
                    // holds. The indicator is stored as a string under the key's code through
                    // ParamConverter.
                    fragment.configStore.getGeneralConfig(fragment.isOnline, ReaderModel2.RP300, fragment.skuMapId, fragment.engineModel).deviceSettings.scannerSettings.put(fragment.scannerSettingKey.getCode(), ParamConverter.valueToString(fragment.scannerSettingKey, scannerIndicator));

                    fragment.scannerIndicatorView = null;

                    // One DeviceParam is built here and used for both reader pushes below.
                    DeviceParam deviceParam = new DeviceParam(fragment.scannerSettingKey, scannerIndicator);
                    if (fragment.isOnline) {
                        // sharedConfig gets its own new ScannerIndicator with the same six values,
                        // separate from the instance inside deviceParam.
                        MainWorker.sharedConfig = new ScannerIndicator(scanFeedback, goodReadFeedback, readFeedback, errorFeedback, noReadFeedback, configFeedback);

                        // The push is skipped when there is no reader manager or reader. The null
                        // callback means no completion result is handled here.
                        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                            MainWorker.readerManager.getReader().setParameter(deviceParam, null);
                        }
                    }

                    // With compliance on, the compliance (true) copy is updated too. The reader
                    // receives the parameter only when the page shows the home device.
                    if (fragment.isCompliance) {
                        MainWorker.sharedConfig = new ScannerIndicator(scanFeedback, goodReadFeedback, readFeedback, errorFeedback, noReadFeedback, configFeedback);
                        fragment.configStore.getGeneralConfig(true, ReaderModel2.RP300, fragment.skuMapId, fragment.engineModel).deviceSettings.scannerSettings.put(fragment.scannerSettingKey.getCode(), ParamConverter.valueToString(fragment.scannerSettingKey, scannerIndicator));

                        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                            if (fragment.isHomeDevice) {
                                MainWorker.readerManager.getReader().setParameter(deviceParam, null);
                            }
                        }
                    }

                    if (fragment.scannerIndicatorView != null) {
                        // Masking with 0xFF and casting keeps the low 8 bits of the feedback code
                        // as the byte given to indicatorText.
                        byte goodRead = (byte) (scanFeedback.getCode() & 0xFF);
                        strBldr.append(fragment.activity.getString(StringIds.GoodRead) + " : " + fragment.indicatorText(goodRead));
                        fragment.scannerIndicatorView.Subtitle(0).setText(strBldr);

                        byte connect = (byte) (goodReadFeedback.getCode() & 0xFF);
                        strBldr.setLength(0);
                        strBldr.append(fragment.activity.getString(StringIds.Connection) + " : " + fragment.indicatorText(connect));
                        fragment.scannerIndicatorView.Subtitle(1).setText(strBldr);

                        byte setting = (byte) (readFeedback.getCode() & 0xFF);
                        strBldr.setLength(0);
                        strBldr.append(fragment.activity.getString(StringIds.Setting) + " : " + fragment.indicatorText(setting));
                        fragment.scannerIndicatorView.Subtitle(2).setText(strBldr);

                        byte error = (byte) (errorFeedback.getCode() & 0xFF);
                        strBldr.setLength(0);
                        strBldr.append(fragment.activity.getString(StringIds.Error) + " : " + fragment.indicatorText(error));
                        fragment.scannerIndicatorView.Subtitle(3).setText(strBldr);

                        byte noread = (byte) (noReadFeedback.getCode() & 0xFF);
                        strBldr.setLength(0);
                        strBldr.append(fragment.activity.getString(StringIds.PowerOn) + " : " + fragment.indicatorText(noread));
                        fragment.scannerIndicatorView.Subtitle(4).setText(strBldr);

                        byte poweron = (byte) (configFeedback.getCode() & 0xFF);
                        strBldr.setLength(0);
                        strBldr.append(fragment.activity.getString(StringIds.PowerOff) + " : " + fragment.indicatorText(poweron));
                        fragment.scannerIndicatorView.Subtitle(5).setText(strBldr);
                    }
                    // The save and the debug log run whether or not a reader was present to
                    // receive the parameter.
                    fragment.saveConfig();
                    Logger.debug("set RP300 mcu scanner_indicator success");
                    // scannerSettingKey is cleared after use, so this branch relies on it being
                    // set again before the next indicator dialog.
                    fragment.scannerSettingKey = null;
                }
                return;
            }
            case 3: {
                SettingFragment fragment = (SettingFragment) this.host;
                fragment.getClass();
                DialogEditTextBinding editBinding = (DialogEditTextBinding) this.binding;
                // Kind 3 runs the same password check as kind 0, for the SettingFragment page.
                if (!editBinding.stringEdit.getText().toString().equals((String) this.data)) {
                    fragment.activity.showNotifyDialog(null, fragment.getString(StringIds.msg_wrong_password));
                    fragment.activity.onBackPressed();
                }
                return;
            }
            default: {
                KeyboardSettingsFragment fragment = (KeyboardSettingsFragment) this.host;
                DialogEditTextBinding editBinding = (DialogEditTextBinding) this.binding;
                // Integer.valueOf throws NumberFormatException on empty or non-numeric text; such
                // text is treated as out of range.
                int weight;
                try {
                    weight = Integer.valueOf(editBinding.stringEdit.getText().toString());
                } catch (NumberFormatException e) {
                    weight = -1;
                }
                // The accepted range is 0 to 100 inclusive. For example, 101, or the -1 from a
                // failed parse, shows the out-of-range toast and changes nothing.
                if (weight < 0 || weight > 100) {
                    MainActivity.showToast(fragment.activity.getString(StringIds.error_out_of_range), Toast.LENGTH_LONG);
                    return;
                }
                TitleTextView weightView = (TitleTextView) this.data;
                // The tapped row shows the entered value with a percent sign.
                weightView.Subtitle().setText(weight + "%");
                KeyboardSettingsBinding keyboardBinding = fragment.binding;
                TitleTextView rfidWeight = keyboardBinding.rfidWeightTitle;
                TitleTextView scannerWeight = keyboardBinding.scannerWeightTitle;

                TitleTextView sourceView = (TitleTextView) this.data;
                // The two weights are kept summing to 100. Entering 30 on the RFID row stores "30"
                // for RFID and "70" for the scanner, and the reverse when the scanner row was
                // tapped.
                if (sourceView == rfidWeight) {
                    TitleTextView otherView = scannerWeight;
                    otherView.Subtitle().setText((100 - weight) + "%");
                    fragment.rfidSetting.buttonWidth = String.valueOf(weight);
                    fragment.scannerSetting.buttonWidth = String.valueOf(100 - weight);
                } else if (sourceView == scannerWeight) {
                    rfidWeight.Subtitle().setText((100 - weight) + "%");
                    fragment.scannerSetting.buttonWidth = String.valueOf(weight);
                    fragment.rfidSetting.buttonWidth = String.valueOf(100 - weight);
                }
                // If the payload is neither row, only its own text changes, but the settings are
                // still saved.
                fragment.saveSettings();
                return;
            }
        }
    }
};
