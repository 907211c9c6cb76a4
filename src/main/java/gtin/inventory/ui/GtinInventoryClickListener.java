/*
 * Click handler whose mode picks one action on the GTIN inventory settings panel: 0 opens a filter
 * chooser, 1 slides the settings layout closed, 2 resets the GTIN inventory settings, and any
 * other value opens an RSSI strength entry dialog. The reset path rebuilds the config block and
 * rebinds the switches before it finally swaps inventory.settings.
 */
package gtin.inventory.ui;

import app.util2.DialogHelper;

import app.resources2.LayoutIds;
import app.resources2.StringIds;

import app.ui.binding.DialogEditTextBinding;
import app.ui.listener.DialogClickListener;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;

import com.drametix.tagaccess2.ui.function.barcode.GtinInventoryFragment;

import reader.config.GtinInventorySettings;
import prefs.PreferenceKeys;

public final class GtinInventoryClickListener implements View.OnClickListener {
    public final int mode;
    public final GtinInventoryFragment fragment;

    public GtinInventoryClickListener(GtinInventoryFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        GtinInventoryFragment inventory = fragment;
        switch (mode) {
            case 0:
                // The preselected entry is filterNames[readerSettings.reportCount], so reportCount
                // must be a valid index into that array or this throws
                // ArrayIndexOutOfBoundsException.
                DialogHelper.dialogSingleChoiceIndex(inventory.activity, inventory.getString(StringIds.text_filter_list), inventory.filterNames, inventory.filterNames[inventory.readerSettings.reportCount], 13, inventory);
                break;
            case 1:
                GtinInventoryFragment.slideView(inventory.binding.settingsLayout, false);
                break;
            case 2:
                // New settings keep only the profile, beep and format fields of the current ones
                GtinInventorySettings settings = new GtinInventorySettings();
                settings.activeProfile = inventory.config.getGeneralConfig(true, inventory.deviceType, inventory.skuMapId, inventory.engineModel).commonSettings.gtinInventory.activeProfile;
                settings.beepOnRead = inventory.config.getGeneralConfig(true, inventory.deviceType, inventory.skuMapId, inventory.engineModel).commonSettings.gtinInventory.beepOnRead;
                settings.listModeOutputFormat = inventory.config.getGeneralConfig(true, inventory.deviceType, inventory.skuMapId, inventory.engineModel).commonSettings.gtinInventory.listModeOutputFormat;
                settings.listModeTimestampFormat = inventory.config.getGeneralConfig(true, inventory.deviceType, inventory.skuMapId, inventory.engineModel).commonSettings.gtinInventory.listModeTimestampFormat;
                settings.matchingModeOutputFormat = inventory.config.getGeneralConfig(true, inventory.deviceType, inventory.skuMapId, inventory.engineModel).commonSettings.gtinInventory.matchingModeOutputFormat;
                settings.matchingModeTimestampFormat = inventory.config.getGeneralConfig(true, inventory.deviceType, inventory.skuMapId, inventory.engineModel).commonSettings.gtinInventory.matchingModeTimestampFormat;
                settings.groupingModeOutputFormat = inventory.config.getGeneralConfig(true, inventory.deviceType, inventory.skuMapId, inventory.engineModel).commonSettings.gtinInventory.groupingModeOutputFormat;
                settings.groupingModeTimestampFormat = inventory.config.getGeneralConfig(true, inventory.deviceType, inventory.skuMapId, inventory.engineModel).commonSettings.gtinInventory.groupingModeTimestampFormat;
                // The config block is replaced here, before any switch is rebound, so every field
                // not copied above falls back to the GtinInventorySettings defaults.
                inventory.config.getGeneralConfig(true, inventory.deviceType, inventory.skuMapId, inventory.engineModel).commonSettings.gtinInventory = settings;
                // Reads the RSSI text from the old settings, because inventory.settings is only
                // replaced at the end; a non-numeric value throws NumberFormatException.
                inventory.rssiThreshold = Float.parseFloat(inventory.settings.rssiVariable);
                // Popcorn mode is read from preferences rather than from the new settings, so a
                // reset leaves it as it was.
                boolean popcornMode = (Boolean) PreferenceKeys.GTIN_POPCORN_MODE.value();
                // Each switch is set to checked before its new listener is attached, so the new
                // listener does not see this programmatic change.
                inventory.binding.popcornSwitch.setChecked(popcornMode);
                inventory.binding.popcornSwitch.setOnCheckedChangeListener(new GtinInventoryCheckedChangeListener(inventory, 1));
                // autoClear and epcFilter take the default values of the new settings object,
                // because neither was copied from the old one.
                inventory.autoClear = settings.autoClear;
                inventory.binding.autoClearSwitch.setChecked(inventory.autoClear);
                inventory.binding.autoClearSwitch.setOnCheckedChangeListener(new GtinInventoryCheckedChangeListener(inventory, 2));
                inventory.epcFilter = settings.epcFilter;
                inventory.binding.filterSwitch.setChecked(inventory.epcFilter);
                inventory.binding.filterSwitch.setOnCheckedChangeListener(new GtinInventoryCheckedChangeListener(inventory, 0));
                // These helpers get the new settings as an argument because inventory.settings
                // still points at the old object until the last step.
                inventory.bindRssiVariable(settings);
                inventory.bindSaveSwitches(settings);
                boolean matchingModeFriendlyName = settings.matchingModeFriendlyName;
                inventory.tagListAdapter.setShowMatchFriendly(matchingModeFriendlyName);
                inventory.binding.friendlyNameSwitch.setChecked(matchingModeFriendlyName);
                inventory.binding.friendlyNameSwitch.setOnCheckedChangeListener(new GtinInventoryCheckedChangeListener(inventory, 3));
                inventory.settings = settings;
                break;
            default:
                LayoutInflater inflater = inventory.activity.getLayoutInflater();
                // Inflated with no parent because the AlertDialog supplies the container through
                // setView.
                View dialogView = inflater.inflate(LayoutIds.dialog_edittext, null);
                DialogEditTextBinding editTextBinding = DialogEditTextBinding.bind(dialogView);
                // The field starts with the RSSI text currently shown on the settings panel.
                editTextBinding.stringEdit.setText(inventory.binding.rssiStrengthText.getText().toString());
                // These InputType constants are separate bits, so adding them is the same as
                // OR-ing them: numeric input that allows a decimal point and a sign.
                editTextBinding.stringEdit.setInputType(InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL + InputType.TYPE_NUMBER_FLAG_SIGNED);
                AlertDialog.Builder builder = new AlertDialog.Builder(inventory.activity)
                        .setTitle(inventory.activity.getString(StringIds.text_inventory_page_rssi_strength))
                        .setMessage(null)
                        .setView(dialogView)
                        .setCancelable(true)
                        .setPositiveButton(StringIds.dialog_ok, new DialogClickListener(2, inventory, editTextBinding))
                        .setNegativeButton(StringIds.text_cancel, null);
                builder.show();
        }
    }
}
