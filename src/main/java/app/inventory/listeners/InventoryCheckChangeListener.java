/*
 * Applies inventory screen toggles to the InventoryFragment, picking the setting by index: 0 auto
 * clear, 1 friendly names in matching mode, 2 and 3 save-after-scan for list and matching mode, 4
 * popcorn mode, and any higher index the EPC filter. Most toggles write the value to the
 * fragment's tagInventoryConfig and to the general config for its device type, region and engine
 * model, then call saveConfig. Popcorn mode goes to preferences and the reader's scanner indicator
 * instead.
 */
package app.inventory.listeners;

import android.widget.CompoundButton;

import app.resources2.DrawableIds;
import app.resources2.ViewIdentifiers;
import barcode.ScanFeedback;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.function.InventoryFragment;
import app.reader.error.ReaderException;
import scanner.ScannerIndicator;
import prefs.PreferenceKeys;
import rfid.reader.log.Logger;

public final class InventoryCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	public final int index;
	public final InventoryFragment fragment;

	public InventoryCheckChangeListener(InventoryFragment inventoryFragment, int index) {
		this.index = index;
		this.fragment = inventoryFragment;
	}

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (index) {
            case 0:
                fragment.autoClear = checked;
                fragment.tagInventoryConfig.autoClear = checked;
                // The general config is fetched with true each time, and the value is copied into
                // its common tag inventory settings before saveConfig runs.
                fragment.tagAccessConfig.getGeneralConfig(true, fragment.deviceType, fragment.region, fragment.engineModel).commonSettings.tagInventory.autoClear = fragment.autoClear;
                fragment.saveConfig();
                return;
            case 1:
                fragment.tagInventoryConfig.matchingModeFriendlyName = checked;
                fragment.tagAccessConfig.getGeneralConfig(true, fragment.deviceType, fragment.region, fragment.engineModel).commonSettings.tagInventory.matchingModeFriendlyName = checked;
                fragment.tagAdapter.setShowMatchFriendly(checked);
                fragment.saveConfig();
                return;
            case 2:
                fragment.tagInventoryConfig.listModeSaveAfterScan = checked;
                // inventoryCount 0 is list mode, so the save tab icon changes only when the
                // toggled setting belongs to the active mode. Case 3 does the same for mode 1.
                if (fragment.readerSettings.inventoryCount == 0) {
                    fragment.setSaveTabIcon(ViewIdentifiers.tab_save, checked ? DrawableIds.ic_save_auto : DrawableIds.ic_save_not_auto);
                }
                fragment.tagAccessConfig.getGeneralConfig(true, fragment.deviceType, fragment.region, fragment.engineModel).commonSettings.tagInventory.listModeSaveAfterScan = checked;
                fragment.saveConfig();
                return;
            case 3:
                fragment.tagInventoryConfig.matchingModeSaveAfterScan = checked;
                if (fragment.readerSettings.inventoryCount == 1) {
                    fragment.setSaveTabIcon(ViewIdentifiers.tab_save, checked ? DrawableIds.ic_save_auto : DrawableIds.ic_save_not_auto);
                }
                fragment.tagAccessConfig.getGeneralConfig(true, fragment.deviceType, fragment.region, fragment.engineModel).commonSettings.tagInventory.matchingModeSaveAfterScan = checked;
                fragment.saveConfig();
                return;
            case 4:
                // Popcorn mode is kept in preferences only: tagAccessConfig is not touched and
                // saveConfig is not called.
                fragment.popcornMode = checked;
                fragment.preferences.putBoolean(PreferenceKeys.POPCORN_MODE, checked);
                try {
                    // Without a reader or shared indicator the preference still changes but the
                    // reader is not updated.
                    if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        ScannerIndicator indicator = MainWorker.sharedConfig;
                        if (indicator != null) {
                            // The new indicator copies connection, setting, error, power-on and
                            // power-off from MainWorker.sharedConfig and replaces only the first
                            // value: none with popcorn mode on, beeper with it off. sharedConfig
                            // itself is not replaced.
                            indicator = new ScannerIndicator(fragment.popcornMode ? ScanFeedback.none : ScanFeedback.beeper, indicator.getConnection(), MainWorker.sharedConfig.getSetting(), MainWorker.sharedConfig.getError(), MainWorker.sharedConfig.getPowerOn(), MainWorker.sharedConfig.getPowerOff());
                            MainWorker.readerManager.getReader().setScannerIndicator(indicator);
                        }
                    }
                } catch (ReaderException readerException) {
                    Logger.error("setScannerIndicator failed");
                    Logger.error(readerException.getMessage());
                }
                return;
            default:
                // Reached for index 5 and any other index not matched above.
                fragment.epcFilterEnabled = checked;
                fragment.tagInventoryConfig.epcFilter = checked;
                fragment.tagAccessConfig.getGeneralConfig(true, fragment.deviceType, fragment.region, fragment.engineModel).commonSettings.tagInventory.epcFilter = fragment.epcFilterEnabled;
                fragment.saveConfig();
                return;
        }
    }
}
