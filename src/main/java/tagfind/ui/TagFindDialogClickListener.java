/*
 * Handles the OK button of several settings dialogs, and kind selects which one: the tag find
 * filter, a device find/replace parameter, a key remap, a scanner engine parameter, a keyboard
 * wedge duration, or EPC or GTIN output formats. Each branch reads the dialog binding and
 * validates where needed. It then writes the result into the owning fragment's configuration,
 * updates the target view and saves. The device, key and engine branches also update the live
 * reader or MainWorker state when the fragment is online, compliant or the home device. A reader
 * is contacted only when readerManager and its reader are non-null.
 */
package tagfind.ui;

import app.device.api.ReaderModel2;
import app.device.types.KeyType;
import app.engine.DeviceParam;
import app.engine.EngineParam;
import app.engine.FindReplacePair;
import app.resources2.StringIds;
import app.ui.binding.DialogDataTagRangeBinding;
import app.ui.binding.DialogEditTextBinding;
import app.ui.binding.KeyRemapFunctionDialogBinding;
import app.ui.binding.OutputStringDialogBinding;
import app.util2.ParamConverter;
import app.device.api.DeviceParameter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBinding;
import rfid.reader.log.StringUtils;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.component.TitleTextView;
import com.drametix.tagaccess2.ui.function.tag.TagFindFragment;
import com.drametix.tagaccess2.ui.setting.DeviceSettingFragment;
import com.drametix.tagaccess2.ui.setting.ScannerEngineSettingFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.datawedge.wedges.KeyboardWedgeFragment;
import com.drametix.tagaccess2.ui.setting.inventorysettings.InventoryEpcSettingFragment;
import com.drametix.tagaccess2.ui.setting.inventorysettings.InventoryGtinSettingFragment;
import java.util.LinkedHashMap;

/**
 * Shared dialog OK handler. kind picks the branch and sets how fragment, dialogBinding, data and targetView
 * are cast, so a listener built with the wrong kind fails with ClassCastException.
 */
public final class TagFindDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * The view that shows the accepted value. Each branch casts it to TextView or TitleTextView.
     */
    public final View targetView;
    /**
     * A branch-specific extra: the activity, a device parameter, a KeyType, an engine parameter or
     * a selector string.
     */
    public final Object data;
    /**
     * 0 to 5 select a case, and any other value is handled as the GTIN format dialog.
     */
    public final int kind;
    /**
     * The owning screen, cast per kind to the fragment whose settings are edited.
     */
    public final Fragment fragment;
    /**
     * Cast per kind to DialogEditTextBinding, DialogDataTagRangeBinding,
     * KeyRemapFunctionDialogBinding or OutputStringDialogBinding.
     */
    public final ViewBinding dialogBinding;

    /**
     * Here targetView is the TextView and data is the String.
     */
    public TagFindDialogClickListener(Fragment fragment, ViewBinding dialogBinding, TextView targetView, String data, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialogBinding = dialogBinding;
        this.targetView = targetView;
        this.data = data;
    }

    /**
     * Here data is an arbitrary object and targetView is a View; kind 0 passes the activity as data.
     */
    public TagFindDialogClickListener(Fragment fragment, ViewBinding dialogBinding, Object data, View targetView, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialogBinding = dialogBinding;
        this.data = data;
        this.targetView = targetView;
    }

    /**
     * Engine parameter dialogs always get kind 3, with the parameter as data and the title view as
     * the target.
     */
    public TagFindDialogClickListener(ScannerEngineSettingFragment scannerEngineSettingFragment, EngineParam engineParam, DialogEditTextBinding dialogEditTextBinding, TitleTextView titleTextView) {
        this.kind = 3;
        this.fragment = scannerEngineSettingFragment;
        this.data = engineParam;
        this.dialogBinding = dialogEditTextBinding;
        this.targetView = titleTextView;
    }

    /**
     * The which argument is ignored. When this is registered as a dialog button listener, as
     * TagFindClickListener does for kind 0, AlertDialog closes after this returns. A failed check
     * therefore shows a toast and the dialog still closes.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                TagFindFragment tagFindFragment = (TagFindFragment) this.fragment;
                // data must be a MainActivity here. It supplies the strings and the context for
                // the broadcast manager.
                Context context = (MainActivity) this.data;
                TextView textView = (TextView) this.targetView;
                if (tagFindFragment.epcMode) {
                    DialogEditTextBinding dialogEditTextBinding = (DialogEditTextBinding) this.dialogBinding;
                    // The text is uppercased before the checks, so "3a0f" is stored and shown as
                    // "3A0F", while "12G" fails the hex pattern and shows a toast.
                    String upperCase = dialogEditTextBinding.stringEdit.getText().toString().toUpperCase();
                    if (StringUtils.isNullOrEmpty(upperCase)) {
                        MainActivity.showToast(context.getString(StringIds.input_data_empty), Toast.LENGTH_LONG);
                        return;
                    }
                    if (upperCase.matches("[0-9a-fA-F]+")) {
                        // The filter view is updated before broadcasting because
                        // TagFindBroadcastReceiver reads the mask from that view, not from
                        // filterText.
                        textView.setText(upperCase);
                        tagFindFragment.readerSettings.filterText = upperCase;
                        Intent intent = new Intent("com.drametix.tagAccess.update_tag_mask");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        return;
                    }
                    MainActivity.showToast(context.getString(StringIds.input_data_be_hex), Toast.LENGTH_LONG);
                    return;
                }
                DialogEditTextBinding dialogEditTextBinding = (DialogEditTextBinding) this.dialogBinding;
                // Outside EPC mode there is no validation. Even empty text is stored in cacheText
                // and broadcast, and the receiver then leaves the mask unset.
                String cacheText = dialogEditTextBinding.stringEdit.getText().toString().toUpperCase();
                textView.setText(cacheText);
                tagFindFragment.readerSettings.cacheText = cacheText;
                Intent intent = new Intent("com.drametix.tagAccess.update_tag_mask");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            case 1:
                // The offset field is read as the find byte and the length field as the replace
                // byte.
                DeviceSettingFragment deviceSettingFragment = (DeviceSettingFragment) this.fragment;
                DialogDataTagRangeBinding dialogDataTagRangeBinding = (DialogDataTagRangeBinding) this.dialogBinding;
                // If either field is empty, the dialog closes with no change and no message. A
                // non-numeric value produces a toast and no change.
                if (!dialogDataTagRangeBinding.offsetEdit.getText().toString().isEmpty() && !dialogDataTagRangeBinding.lengthEdit.getText().toString().isEmpty()) {
                    int find;
                    int replace;
                    try {
                        find = Integer.parseInt(dialogDataTagRangeBinding.offsetEdit.getText().toString());
                        replace = Integer.parseInt(dialogDataTagRangeBinding.lengthEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        MainActivity.showToast(deviceSettingFragment.activity.getString(StringIds.error_out_of_range), Toast.LENGTH_LONG);
                        return;
                    }
                    // Both numbers must be within 0 to 255. For example, 10 and 300 fail on the
                    // second value and show the range toast.
                    int findOutOfRange = (find < 0 || find > 255) ? 1 : 0;
                    if (findOutOfRange == 0 && replace >= 0 && replace <= 255) {
                        DeviceParameter deviceParameter = (DeviceParameter) this.data;
                        // The casts narrow to byte, so values above 127 wrap: 200 is stored as
                        // -56, while the subtitle below still shows the int 200.
                        FindReplacePair findReplacePair = new FindReplacePair((byte) find, (byte) replace);
                        // The same pair feeds both the DeviceParam sent to the reader and the
                        // string saved in the config.
                        DeviceParam deviceParam = new DeviceParam(deviceParameter, findReplacePair);
                        // The string form goes into the general config chosen by the fragment's
                        // online flag. It goes to the reader only when the fragment is online and
                        // a reader is present.
                        deviceSettingFragment.configStore.getGeneralConfig(deviceSettingFragment.isOnline, deviceSettingFragment.deviceType, deviceSettingFragment.skuMapId, deviceSettingFragment.engineModel).deviceSettings.scannerSettings.put(deviceParameter.getCode(), ParamConverter.valueToString(deviceParameter, findReplacePair));
                        if (deviceSettingFragment.isOnline) {
                            if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                                MainWorker.readerManager.getReader().setParameter(deviceParam, null);
                            }
                        }
                        // In compliance mode the online config is always written as well, whatever
                        // isOnline is. The reader gets the value here only if this is the home
                        // device.
                        if (deviceSettingFragment.isCompliance) {
                            deviceSettingFragment.configStore.getGeneralConfig(true, deviceSettingFragment.deviceType, deviceSettingFragment.skuMapId, deviceSettingFragment.engineModel).deviceSettings.scannerSettings.put(deviceParameter.getCode(), ParamConverter.valueToString(deviceParameter, findReplacePair));
                            if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null && deviceSettingFragment.isHomeDevice) {
                                MainWorker.readerManager.getReader().setParameter(deviceParam, null);
                            }
                        }
                        deviceSettingFragment.saveConfig();
                        ((TitleTextView) this.targetView).Subtitle().setText("find: " + find + ", replace: " + replace);
                        return;
                    }
                    // Reached when either value is outside 0 to 255.
                    MainActivity.showToast(deviceSettingFragment.activity.getString(StringIds.error_out_of_range), Toast.LENGTH_LONG);
                    return;
                }
                return;
            case 2:
                DeviceSettingFragment keySettingFragment = (DeviceSettingFragment) this.fragment;
                KeyRemapFunctionDialogBinding keyRemapFunctionDialogBinding = (KeyRemapFunctionDialogBinding) this.dialogBinding;
                // getSelectedItem is cast to String, so the spinner's items must be strings.
                String keyName = (String) keyRemapFunctionDialogBinding.keyName.getSelectedItem();
                // Both intent strings are stored as typed, including empty ones.
                String keyDownIntent = keyRemapFunctionDialogBinding.keyPressIntent.getText().toString();
                String keyUpIntent = keyRemapFunctionDialogBinding.keyReleaseIntent.getText().toString();
                // UpperKey writes the upper remap, and every other KeyType writes the lower remap.
                if (((KeyType) this.data) == KeyType.UpperKey) {
                    // Remaps are always stored under the ReaderModel2.RP300 config, whatever the
                    // fragment's device type is.
                    keySettingFragment.configStore.getGeneralConfig(keySettingFragment.isOnline, ReaderModel2.RP300, keySettingFragment.skuMapId, keySettingFragment.engineModel).deviceSettings.upperKeyReMap.keyName = keyName;
                    keySettingFragment.configStore.getGeneralConfig(keySettingFragment.isOnline, ReaderModel2.RP300, keySettingFragment.skuMapId, keySettingFragment.engineModel).deviceSettings.upperKeyReMap.keyDownIntent = keyDownIntent;
                    keySettingFragment.configStore.getGeneralConfig(keySettingFragment.isOnline, ReaderModel2.RP300, keySettingFragment.skuMapId, keySettingFragment.engineModel).deviceSettings.upperKeyReMap.keyUpIntent = keyUpIntent;
                    // MainWorker's live remap changes only when the fragment is online, or further
                    // down when it is compliant on the home device. In other cases only the stored
                    // config changes.
                    if (keySettingFragment.isOnline) {
                        MainWorker.upperKeyRemap.keyName = keyName;
                        MainWorker.upperKeyRemap.keyDownIntent = keyDownIntent;
                        MainWorker.upperKeyRemap.keyUpIntent = keyUpIntent;
                    }
                    if (keySettingFragment.isCompliance) {
                        keySettingFragment.configStore.getGeneralConfig(true, ReaderModel2.RP300, keySettingFragment.skuMapId, keySettingFragment.engineModel).deviceSettings.upperKeyReMap.keyName = keyName;
                        keySettingFragment.configStore.getGeneralConfig(true, ReaderModel2.RP300, keySettingFragment.skuMapId, keySettingFragment.engineModel).deviceSettings.upperKeyReMap.keyDownIntent = keyDownIntent;
                        keySettingFragment.configStore.getGeneralConfig(true, ReaderModel2.RP300, keySettingFragment.skuMapId, keySettingFragment.engineModel).deviceSettings.upperKeyReMap.keyUpIntent = keyUpIntent;
                        if (keySettingFragment.isHomeDevice) {
                            MainWorker.upperKeyRemap.keyName = keyName;
                            MainWorker.upperKeyRemap.keyDownIntent = keyDownIntent;
                            MainWorker.upperKeyRemap.keyUpIntent = keyUpIntent;
                        }
                    }
                } else {
                    keySettingFragment.configStore.getGeneralConfig(keySettingFragment.isOnline, ReaderModel2.RP300, keySettingFragment.skuMapId, keySettingFragment.engineModel).deviceSettings.lowerKeyReMap.keyName = keyName;
                    keySettingFragment.configStore.getGeneralConfig(keySettingFragment.isOnline, ReaderModel2.RP300, keySettingFragment.skuMapId, keySettingFragment.engineModel).deviceSettings.lowerKeyReMap.keyDownIntent = keyDownIntent;
                    keySettingFragment.configStore.getGeneralConfig(keySettingFragment.isOnline, ReaderModel2.RP300, keySettingFragment.skuMapId, keySettingFragment.engineModel).deviceSettings.lowerKeyReMap.keyUpIntent = keyUpIntent;
                    if (keySettingFragment.isOnline) {
                        MainWorker.lowerKeyRemap.keyName = keyName;
                        MainWorker.lowerKeyRemap.keyDownIntent = keyDownIntent;
                        MainWorker.lowerKeyRemap.keyUpIntent = keyUpIntent;
                    }
                    if (keySettingFragment.isCompliance) {
                        keySettingFragment.configStore.getGeneralConfig(true, ReaderModel2.RP300, keySettingFragment.skuMapId, keySettingFragment.engineModel).deviceSettings.lowerKeyReMap.keyName = keyName;
                        keySettingFragment.configStore.getGeneralConfig(true, ReaderModel2.RP300, keySettingFragment.skuMapId, keySettingFragment.engineModel).deviceSettings.lowerKeyReMap.keyDownIntent = keyDownIntent;
                        keySettingFragment.configStore.getGeneralConfig(true, ReaderModel2.RP300, keySettingFragment.skuMapId, keySettingFragment.engineModel).deviceSettings.lowerKeyReMap.keyUpIntent = keyUpIntent;
                        if (keySettingFragment.isHomeDevice) {
                            MainWorker.lowerKeyRemap.keyName = keyName;
                            MainWorker.lowerKeyRemap.keyDownIntent = keyDownIntent;
                            MainWorker.lowerKeyRemap.keyUpIntent = keyUpIntent;
                        }
                    }
                }
                ((TextView) this.targetView).setText(keyName);
                keySettingFragment.saveConfig();
                return;
            case 3:
                ScannerEngineSettingFragment scannerEngineSettingFragment = (ScannerEngineSettingFragment) this.fragment;
                DialogEditTextBinding engineEditBinding = (DialogEditTextBinding) this.dialogBinding;
                String engineText = engineEditBinding.stringEdit.getText().toString();
                EngineParam engineParam = (EngineParam) this.data;
                // A min and max of both 0 means the parameter has no range, so the range check is
                // skipped. Empty or non-numeric input produces a toast and no change.
                try {
                    // This parse only validates the text. The value is parsed again further down
                    // for use, from the same field.
                    Integer.parseInt(engineText);
                } catch (NumberFormatException e) {
                    MainActivity.showToast(scannerEngineSettingFragment.activity.getString(StringIds.error_out_of_range), Toast.LENGTH_LONG);
                    return;
                }
                // For example, with min 1 and max 10, 12 shows the toast and 5 is accepted.
                if (engineParam.getMinValue() != 0 || engineParam.getMaxValue() != 0) {
                    int engineValue = Integer.parseInt(engineText);
                    if (engineValue < engineParam.getMinValue() || engineValue > engineParam.getMaxValue()) {
                        MainActivity.showToast(scannerEngineSettingFragment.activity.getString(StringIds.error_out_of_range), Toast.LENGTH_LONG);
                        return;
                    }
                }
                int newEngineValue = Integer.parseInt(engineEditBinding.stringEdit.getText().toString());
                // The engine settings are copied into a new map. ParamConverter updates that copy
                // and saveEngineSettings receives it, so the config's own map is not passed to
                // either.
                LinkedHashMap engineSettings = new LinkedHashMap<>(scannerEngineSettingFragment.config.getGeneralConfig(scannerEngineSettingFragment.isOnline, scannerEngineSettingFragment.deviceType, scannerEngineSettingFragment.region, scannerEngineSettingFragment.engineModel).engineSettings);
                ParamConverter.saveEngineParamToConfig(scannerEngineSettingFragment.deviceType, engineParam.getId(), newEngineValue, engineSettings, scannerEngineSettingFragment.engineModel);
                TitleTextView titleTextView = (TitleTextView) this.targetView;
                TextView subtitle = titleTextView.Subtitle();
                // The subtitle shows the raw text, so "007" is displayed as typed while 7 is the
                // value saved and sent.
                subtitle.setText(engineEditBinding.stringEdit.getText());
                // The live engine gets the new value when the fragment is online or compliant,
                // provided a reader is present.
                if (scannerEngineSettingFragment.isOnline || scannerEngineSettingFragment.isCompliant) {
                    // A fresh EngineParam carries the id and the value as a decimal string.
                    EngineParam newEngineParam = new EngineParam(engineParam.getId(), String.valueOf(newEngineValue));
                    if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        MainWorker.readerManager.getReader().getBaseEngine().setParameter(newEngineParam, null);
                    }
                }
                // pendingCode is cleared to -1 before saving.
                scannerEngineSettingFragment.pendingCode = -1;
                scannerEngineSettingFragment.saveEngineSettings(engineSettings);
                return;
            case 4:
                KeyboardWedgeFragment keyboardWedgeFragment = (KeyboardWedgeFragment) this.fragment;
                String durationText = ((DialogEditTextBinding) this.dialogBinding).stringEdit.getText().toString();
                if (!durationText.isEmpty()) {
                    // The parse-then-format round trip normalises the text, for example "007"
                    // becomes "7". Non-numeric text, like empty text, changes nothing.
                    String duration;
                    try {
                        duration = String.valueOf(Integer.parseInt(durationText));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    ((TextView) this.targetView).setText(duration);
                    // A data value of "rfid" updates the RFID wedge, and any other string updates
                    // the scanner wedge.
                    if (((String) this.data).equals("rfid")) {
                        keyboardWedgeFragment.rfidWedge.duration = duration;
                    } else {
                        keyboardWedgeFragment.scannerWedge.duration = duration;
                    }
                    // saveConfig persists whichever wedge was changed.
                    keyboardWedgeFragment.saveConfig();
                    return;
                }
                return;
            case 5:
                InventoryEpcSettingFragment inventoryEpcSettingFragment = (InventoryEpcSettingFragment) this.fragment;
                OutputStringDialogBinding outputStringDialogBinding = (OutputStringDialogBinding) this.dialogBinding;
                // Only a literal empty string is rejected, so text made of spaces is stored as it
                // is.
                if (!outputStringDialogBinding.inputOutputString.getText().toString().equals("")) {
                    Editable epcFormat = outputStringDialogBinding.inputOutputString.getText();
                    TextView epcFormatView = (TextView) this.targetView;
                    // The view gets the Editable itself, and the settings get a String copy of the
                    // same text.
                    epcFormatView.setText(epcFormat);
                    // A data value of "list" sets the list-mode format, and any other value sets
                    // the matching-mode format.
                    if (((String) this.data).equals("list")) {
                        inventoryEpcSettingFragment.inventorySettings.listModeOutputFormat = outputStringDialogBinding.inputOutputString.getText().toString();
                    } else {
                        inventoryEpcSettingFragment.inventorySettings.matchingModeOutputFormat = outputStringDialogBinding.inputOutputString.getText().toString();
                    }
                    inventoryEpcSettingFragment.saveConfig();
                    return;
                }
                return;
            default:
                // Reached for kind 6 and for any other value outside 0 to 5.
                InventoryGtinSettingFragment inventoryGtinSettingFragment = (InventoryGtinSettingFragment) this.fragment;
                OutputStringDialogBinding gtinOutputBinding = (OutputStringDialogBinding) this.dialogBinding;
                if (!gtinOutputBinding.inputOutputString.getText().toString().equals("")) {
                    Editable gtinFormat = gtinOutputBinding.inputOutputString.getText();
                    TextView gtinFormatView = (TextView) this.targetView;
                    gtinFormatView.setText(gtinFormat);
                    // A data value of "list", "match" or anything else chooses the list, matching
                    // or grouping format.
                    if (((String) this.data).equals("list")) {
                        inventoryGtinSettingFragment.gtinInventory.listModeOutputFormat = gtinOutputBinding.inputOutputString.getText().toString();
                    } else if (((String) this.data).equals("match")) {
                        inventoryGtinSettingFragment.gtinInventory.matchingModeOutputFormat = gtinOutputBinding.inputOutputString.getText().toString();
                    } else {
                        inventoryGtinSettingFragment.gtinInventory.groupingModeOutputFormat = gtinOutputBinding.inputOutputString.getText().toString();
                    }
                    inventoryGtinSettingFragment.saveSettings();
                    return;
                }
                return;
        }
    }
}
