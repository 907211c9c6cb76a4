package app.ui.listener2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.setting.inventorysettings.InventoryEpcSettingFragment;

import app.region.MemoryBank;
import app.resources2.StringIds;
import app.ui.binding.HundredNumberDialogBinding;

/**
 * Show listener of the mix read offset and length dialog of the EPC inventory settings. OK is
 * attached once the dialog shows, so a value below the lowest allowed one keeps the dialog open.
 * kind 0 stores the offset and kind 1 the length of the chosen bank.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
	public final InventoryEpcSettingFragment fragment;
	public final AlertDialog dialog;
	public final HundredNumberDialogBinding binding;
	public final int lowest;
	public final TextView textView;
	public final int kind;
	public final MemoryBank bank;

	public DialogShowListener(InventoryEpcSettingFragment fragment, AlertDialog dialog, HundredNumberDialogBinding binding, int lowest, TextView textView, int kind, MemoryBank bank) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.binding = binding;
		this.lowest = lowest;
		this.textView = textView;
		this.kind = kind;
		this.bank = bank;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
			int value;
			try {
				value = Integer.parseInt(binding.editTextNumber.getText().toString());
			} catch (NumberFormatException e) {
				value = lowest - 1;
			}
			if (value < lowest) {
				MainActivity.showToast(fragment.activity.getString(StringIds.error_out_of_range), Toast.LENGTH_LONG);
				return;
			}
			String text = String.valueOf(value);
			textView.setText(text);
			switch (bank) {
				case TID:
					if (kind == 0) fragment.inventorySettings.tidOffset = text; else fragment.inventorySettings.tidLength = text;
					break;
				case User:
					if (kind == 0) fragment.inventorySettings.userOffset = text; else fragment.inventorySettings.userLength = text;
					break;
				case Reserved:
					if (kind == 0) fragment.inventorySettings.reservedOffset = text; else fragment.inventorySettings.reservedLength = text;
					break;
				default:
			}
			fragment.saveConfig();
			dialog.dismiss();
		});
	}
}
