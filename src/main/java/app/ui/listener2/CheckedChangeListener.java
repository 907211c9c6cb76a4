package app.ui.listener2;

import android.widget.CompoundButton;

import com.drametix.tagaccess2.ui.setting.inventorysettings.InventoryGtinSettingFragment;

/**
 * Toggle listener for the GTIN inventory switches: 0 matching mode save after scan, 1 grouping
 * mode save after scan, 2 beep on read, 3 auto clear, 4 EPC filter, 5 list mode save after scan.
 * Every change is saved at once.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	public final int kind;
	public final InventoryGtinSettingFragment fragment;

	public CheckedChangeListener(InventoryGtinSettingFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (kind) {
			case 0:
				fragment.gtinInventory.matchingModeSaveAfterScan = isChecked;
				break;
			case 1:
				fragment.gtinInventory.groupingModeSaveAfterScan = isChecked;
				break;
			case 2:
				fragment.gtinInventory.beepOnRead = isChecked;
				break;
			case 3:
				fragment.gtinInventory.autoClear = isChecked;
				break;
			case 4:
				fragment.gtinInventory.epcFilter = isChecked;
				break;
			default:
				fragment.gtinInventory.listModeSaveAfterScan = isChecked;
		}
		fragment.saveSettings();
	}
}
