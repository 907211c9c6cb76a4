package app.ui.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.SparseBooleanArray;

import java.util.ArrayList;

import app.ui.binding.DialogEditTextBinding;
import app.ui.binding.ShortcutKeyDialogBinding;
import com.drametix.tagaccess2.ui.function.InventoryFragment;
import com.drametix.tagaccess2.ui.function.barcode.GtinInventoryFragment;
import com.drametix.tagaccess2.ui.setting.TagAccessOptionsFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.datawedge.wedges.IntentWedgeFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.keyboardsettings.keyboardKeysFragment;
import com.drametix.tagaccess2.ui.setting.inventorysettings.InventoryEpcSettingFragment;

/**
 * The OK button of the edit dialogs that several screens open; kind picks the screen, target is
 * that screen and payload the dialog's input (a binding, or the list to fill).
 * 1 and 2: the RSSI filter of the inventory and GTIN inventory screens; 3: the app password;
 * 5: the intent extras of the intent wedge; 6: a new custom keyboard key; 7: the RSSI filter of
 * the EPC inventory settings. Kind 0 is the confirm dialog of MainHandler, which only closes.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DialogClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1: {
                InventoryFragment fragment = (InventoryFragment) target;
                String value = ((DialogEditTextBinding) payload).stringEdit.getText().toString();
                // Parsed first, so a value that is no number is not stored.
                try {
                    Float.parseFloat(value);
                } catch (NumberFormatException e) {
                    return;
                }
                fragment.tagInventoryConfig.rssiVariable = value;
                fragment.tagAccessConfig.getGeneralConfig(true, fragment.deviceType, fragment.region, fragment.engineModel).commonSettings.tagInventory.rssiVariable = value;
                fragment.saveConfig();
                fragment.setupRssiView(fragment.tagInventoryConfig);
                return;
            }
            case 2: {
                GtinInventoryFragment fragment = (GtinInventoryFragment) target;
                String value = ((DialogEditTextBinding) payload).stringEdit.getText().toString();
                try {
                    Float.parseFloat(value);
                } catch (NumberFormatException e) {
                    return;
                }
                fragment.settings.rssiVariable = value;
                fragment.config.getGeneralConfig(true, fragment.deviceType, fragment.skuMapId, fragment.engineModel).commonSettings.gtinInventory.rssiVariable = value;
                fragment.saveConfig();
                fragment.bindRssiVariable(fragment.settings);
                return;
            }
            case 3: {
                TagAccessOptionsFragment fragment = (TagAccessOptionsFragment) target;
                fragment.config.appSetting.password = ((DialogEditTextBinding) payload).stringEdit.getText().toString();
                fragment.saveConfig();
                return;
            }
            case 5: {
                IntentWedgeFragment fragment = (IntentWedgeFragment) target;
                ArrayList<String> selected = (ArrayList<String>) payload;
                SparseBooleanArray checked = ((AlertDialog) dialog).getListView().getCheckedItemPositions();
                for (int i = 0; i < fragment.intentExtraNames.length; i++) {
                    if (checked.get(i)) {
                        selected.add(fragment.intentExtraNames[i]);
                    }
                }
                fragment.intentWedge.enableIntentExtra.clear();
                fragment.intentWedge.enableIntentExtra.addAll(selected);
                fragment.binding.titleTextEnableIntent.Subtitle().setText(fragment.parseExtraKeys(selected.toString()).toString());
                fragment.saveConfig();
                return;
            }
            case 6: {
                keyboardKeysFragment fragment = (keyboardKeysFragment) target;
                ShortcutKeyDialogBinding binding = (ShortcutKeyDialogBinding) payload;
                String key = binding.radioCustom.isChecked() ? binding.customText.getText().toString() : String.valueOf(binding.spinnerFunction.getSelectedItem());
                if (!key.isEmpty()) {
                    fragment.adapter.add(key);
                }
                return;
            }
            case 7: {
                InventoryEpcSettingFragment fragment = (InventoryEpcSettingFragment) target;
                String value = ((DialogEditTextBinding) payload).stringEdit.getText().toString();
                try {
                    Float.parseFloat(value);
                } catch (NumberFormatException e) {
                    return;
                }
                fragment.inventorySettings.rssiVariable = value;
                fragment.binding.filterVariableTitle.Subtitle().setText(value);
                fragment.saveConfig();
                return;
            }
            default:
                dialog.dismiss();
        }
    }
}
