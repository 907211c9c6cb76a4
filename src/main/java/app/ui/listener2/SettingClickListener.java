package app.ui.listener2;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;

import com.drametix.tagaccess2.ui.setting.inventorysettings.InventoryGtinSettingFragment;

import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.ui.binding.DialogEditTextBinding;
import app.util.RadioUtils;
import app.util2.DialogHelper;

/**
 * Rows of the GTIN inventory settings: 0 active RFID profile; 1, 3, 5 the timestamp of list,
 * matching and grouping mode (results 1, 2, 3 of the fragment's onConfirm); 2, 4, 6 their output
 * strings; 7 the RSSI filter value.
 */
public final class SettingClickListener implements View.OnClickListener {
	public final int kind;
	public final InventoryGtinSettingFragment fragment;

	public SettingClickListener(InventoryGtinSettingFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				DialogHelper.dialogRfidProfileChoice(fragment.activity, fragment.activity.getString(StringIds.text_profile),
						fragment.rfidProfiles, fragment.binding.activeProfileSubtitleText.getText().toString(), 0, fragment);
				return;
			case 1:
				DialogHelper.timestampDialog(fragment.activity, fragment.binding.listModeTimestampTitle.Subtitle().getText().toString(), 1, fragment);
				return;
			case 2:
				fragment.showOutputDialog(fragment.gtinInventory.listModeTimestampFormat, fragment.binding.listModeOutputStringTitle.Subtitle(), "list");
				return;
			case 3:
				DialogHelper.timestampDialog(fragment.activity, fragment.binding.tagMatchTimestampTitle.Subtitle().getText().toString(), 2, fragment);
				return;
			case 4:
				fragment.showOutputDialog(fragment.gtinInventory.matchingModeTimestampFormat, fragment.binding.tagMatchOutputStringTitle.Subtitle(), "match");
				return;
			case 5:
				DialogHelper.timestampDialog(fragment.activity, fragment.binding.groupingTimestampTitle.Subtitle().getText().toString(), 3, fragment);
				return;
			case 6:
				fragment.showOutputDialog(fragment.gtinInventory.groupingModeTimestampFormat, fragment.binding.groupingOutputStringTitle.Subtitle(), "group");
				return;
			default: {
				View inflate = fragment.getLayoutInflater().inflate(LayoutIds.dialog_edittext, null);
				DialogEditTextBinding dialogBinding = DialogEditTextBinding.bind(inflate);
				dialogBinding.stringEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				dialogBinding.stringEdit.setText(RadioUtils.getSubtitleText(fragment.binding.filterVariableTitle));
				new AlertDialog.Builder(fragment.activity)
						.setTitle(RadioUtils.getTitleText(fragment.binding.filterVariableTitle))
						.setView(inflate)
						.setCancelable(true)
						.setPositiveButton(StringIds.dialog_ok, (dialog, which) -> {
							String value = dialogBinding.stringEdit.getText().toString();
							try {
								Float.parseFloat(value);
							} catch (NumberFormatException e) {
								return;
							}
							fragment.gtinInventory.rssiVariable = value;
							fragment.binding.filterVariableTitle.Subtitle().setText(value);
							fragment.saveSettings();
						})
						.setNegativeButton(StringIds.text_cancel, null)
						.show();
			}
		}
	}
}
