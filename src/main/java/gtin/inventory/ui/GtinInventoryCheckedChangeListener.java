/*
 * Switch listener whose mode picks which GTIN inventory option a toggle controls: 0 is the EPC
 * filter, 1 popcorn mode, 2 auto clear, 3 friendly names in matching mode, and 4, 5 and any other
 * value the save-after-scan flag for list, matching and grouping modes. Every mode except 1 writes
 * the new state into inventory.settings and into the gtinInventory block of the general config,
 * then calls saveConfig. Popcorn mode goes to preferences and the reader instead.
 */
package gtin.inventory.ui;

import app.resources2.DrawableIds;
import app.resources2.ViewIdentifiers;

import android.widget.CompoundButton;

import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.function.barcode.GtinInventoryFragment;

import rfid.reader.log.Logger;
import scanner.ScannerIndicator;
import barcode.ScanFeedback;
import app.reader.error.ReaderException;
import prefs.PreferenceKeys;

public final class GtinInventoryCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final GtinInventoryFragment fragment;

    public GtinInventoryCheckedChangeListener(GtinInventoryFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        GtinInventoryFragment inventory = fragment;
        switch (mode) {
            case 0:
                inventory.epcFilter = isChecked;
                inventory.settings.epcFilter = isChecked;
                // The fragment field is set first and the config receives that field, which holds
                // the same value as isChecked.
                inventory.config.getGeneralConfig(true, inventory.deviceType, inventory.skuMapId, inventory.engineModel).commonSettings.gtinInventory.epcFilter = inventory.epcFilter;
                inventory.saveConfig();
                break;
            case 1:
                inventory.popcornMode = isChecked;
                // Popcorn mode is stored in preferences, not in the config, and there is no
                // saveConfig call for it.
                inventory.preference.putBoolean(PreferenceKeys.GTIN_POPCORN_MODE, isChecked);
                try {
                    // The reader is updated only when the manager, its reader and the shared
                    // config are all present; otherwise only the preference and the field change.
                    if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null && MainWorker.sharedConfig != null) {
                        // Popcorn on selects ScanFeedback.none and off selects beeper; the other
                        // indicator settings are copied from the shared config.
                        ScannerIndicator scannerIndicator = new ScannerIndicator(inventory.popcornMode ? ScanFeedback.none : ScanFeedback.beeper, MainWorker.sharedConfig.getConnection(), MainWorker.sharedConfig.getSetting(), MainWorker.sharedConfig.getError(), MainWorker.sharedConfig.getPowerOn(), MainWorker.sharedConfig.getPowerOff());
                        MainWorker.readerManager.getReader().setScannerIndicator(scannerIndicator);
                    }
                } catch (ReaderException exception) {
                    Logger.error("setScannerIndicator failed");
                    Logger.error(exception.getMessage());
                }
                break;
            case 2:
                inventory.autoClear = isChecked;
                inventory.settings.autoClear = isChecked;
                inventory.config.getGeneralConfig(true, inventory.deviceType, inventory.skuMapId, inventory.engineModel).commonSettings.gtinInventory.autoClear = inventory.autoClear;
                inventory.saveConfig();
                break;
            case 3:
                inventory.settings.matchingModeFriendlyName = isChecked;
                inventory.config.getGeneralConfig(true, inventory.deviceType, inventory.skuMapId, inventory.engineModel).commonSettings.gtinInventory.matchingModeFriendlyName = isChecked;
                // Friendly-name mode has no fragment field; the adapter is told directly, so the
                // list display follows the switch.
                inventory.tagListAdapter.setShowMatchFriendly(isChecked);
                inventory.saveConfig();
                break;
            case 4:
                inventory.settings.listModeSaveAfterScan = isChecked;
                // The save icon changes only when the current readCount is the mode this switch
                // belongs to, here 0 for list mode; case 5 and the default case use 1 and 2 in the
                // same way.
                if (inventory.readerSettings.readCount == 0) {
                    inventory.setSaveIcon(ViewIdentifiers.tab_save, isChecked ? DrawableIds.ic_save_auto : DrawableIds.ic_save_not_auto);
                }
                inventory.config.getGeneralConfig(true, inventory.deviceType, inventory.skuMapId, inventory.engineModel).commonSettings.gtinInventory.listModeSaveAfterScan = isChecked;
                inventory.saveConfig();
                break;
            case 5:
                inventory.settings.matchingModeSaveAfterScan = isChecked;
                if (inventory.readerSettings.readCount == 1) {
                    inventory.setSaveIcon(ViewIdentifiers.tab_save, isChecked ? DrawableIds.ic_save_auto : DrawableIds.ic_save_not_auto);
                }
                inventory.config.getGeneralConfig(true, inventory.deviceType, inventory.skuMapId, inventory.engineModel).commonSettings.gtinInventory.matchingModeSaveAfterScan = isChecked;
                inventory.saveConfig();
                break;
            default:
                inventory.settings.groupingModeSaveAfterScan = isChecked;
                if (inventory.readerSettings.readCount == 2) {
                    inventory.setSaveIcon(ViewIdentifiers.tab_save, isChecked ? DrawableIds.ic_save_auto : DrawableIds.ic_save_not_auto);
                }
                inventory.config.getGeneralConfig(true, inventory.deviceType, inventory.skuMapId, inventory.engineModel).commonSettings.gtinInventory.groupingModeSaveAfterScan = isChecked;
                inventory.saveConfig();
                break;
        }
    }
}
