/*
 * Writes one inventory boolean setting per switch toggle and persists it at once; kind, fixed at
 * construction, selects which field receives the checked state.
 */
package app.ui.listener2;

import android.widget.CompoundButton;

import com.drametix.tagaccess2.ui.setting.inventorysettings.InventoryEpcSettingFragment;

public final class InventorySettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
	public final int kind;
	public final InventoryEpcSettingFragment fragment;

	public InventorySettingCheckedListener(InventoryEpcSettingFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Kinds 0 to 3 map to list-mode save, matching-mode save, beep and auto-clear; any other
		// kind, negative ones included, sets the EPC filter flag. Each branch calls saveConfig
		// right after the assignment, so a toggle is stored without a separate save step.
		switch (this.kind) {
			case 0: {
				this.fragment.inventorySettings.listModeSaveAfterScan = isChecked;
				this.fragment.saveConfig();
				return;
			}
			case 1: {
				this.fragment.inventorySettings.matchingModeSaveAfterScan = isChecked;
				this.fragment.saveConfig();
				return;
			}
			case 2: {
				this.fragment.inventorySettings.beepOnRead = isChecked;
				this.fragment.saveConfig();
				return;
			}
			case 3: {
				this.fragment.inventorySettings.autoClear = isChecked;
				this.fragment.saveConfig();
				return;
			}
			default: {
				this.fragment.inventorySettings.epcFilter = isChecked;
				this.fragment.saveConfig();
			}
		}
	}
}
