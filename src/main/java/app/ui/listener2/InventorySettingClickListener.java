package app.ui.listener2;

import app.inventory.listeners.DialogClickListener;
import app.region.MemoryBank;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.ui.binding.DialogEditTextBinding;
import app.util.RadioUtils;
import app.util2.AppUtils;
import app.util2.DialogHelper;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.drametix.tagaccess2.ui.setting.inventorysettings.InventoryEpcSettingFragment;

/**
 * One click listener shared by the EPC inventory settings rows. kind selects the row: 0 profile, 1
 * mix-read bank, 2 password, 3 offset, 4 length, 5 to 8 timestamp settings, and any other value
 * the EPC filter.
 */
public final class InventorySettingClickListener implements View.OnClickListener {
	public final int kind;
	public final InventoryEpcSettingFragment fragment;

	public InventorySettingClickListener(InventoryEpcSettingFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0: {
				InventoryEpcSettingFragment fragment = this.fragment;
				DialogHelper.dialogRfidProfileChoice(fragment.activity, fragment.activity.getString(StringIds.text_profile), fragment.rfidProfiles, fragment.binding.activeProfileSubtitleText.getText().toString(), 0, fragment);
				return;
			}
			case 1: {
				InventoryEpcSettingFragment fragment = this.fragment;
				// The current label text is passed so the dialog can preselect the matching
				// option.
				DialogHelper.dialogSingleChoiceIndex(fragment.activity, fragment.activity.getString(StringIds.text_inventory_page_mix_read), fragment.mixReadOptions, fragment.binding.mixReadText.getText().toString(), 3, fragment);
				return;
			}
			case 2: {
				InventoryEpcSettingFragment fragment = this.fragment;

				String title = fragment.getString(StringIds.text_password);
				TextView textView = fragment.binding.passwordText;
				View inflate = fragment.activity.getLayoutInflater().inflate(LayoutIds.dialog_edittext, null);
				DialogEditTextBinding dialogEditTextBinding = DialogEditTextBinding.bind(inflate);

				// An empty field falls back to the all-zero 8-digit hex password.
				dialogEditTextBinding.stringEdit.setText(AppUtils.getTextViewString(textView, "00000000"));

				// The positive button gets no listener here because AlertDialog would then always
				// dismiss. The real handler is attached on show, so invalid input can keep the
				// dialog open.
				AlertDialog create = new AlertDialog.Builder(fragment.activity).setTitle(title).setMessage(null).setView(inflate).setCancelable(true).setPositiveButton(StringIds.dialog_ok, null).setNegativeButton(StringIds.dialog_cancel, new DialogClickListener(0)).create();
				create.setOnShowListener(new PasswordDialogShowListener(fragment, create, dialogEditTextBinding, textView));
				create.show();
				return;
			}
			case 3: {
				InventoryEpcSettingFragment fragment = this.fragment;
				// The bank is read from the label on every click, so offset and length limits
				// follow the bank chosen most recently.
				fragment.showHundredNumberDialog(fragment.activity.getString(StringIds.text_offset), fragment.binding.offsetText, 0, MemoryBank.fromName(fragment.binding.mixReadText.getText().toString()), 0);
				return;
			}
			case 4: {
				InventoryEpcSettingFragment fragment = this.fragment;
				MemoryBank fromName = MemoryBank.fromName(fragment.binding.mixReadText.getText().toString());
				// For the TID bank the length dialog is passed 1 instead of 0.
				fragment.showHundredNumberDialog(fragment.activity.getString(StringIds.text_length), fragment.binding.lengthText, (fromName == MemoryBank.TID) ? 1 : 0, fromName, 1);
				return;
			}
			case 5: {
				InventoryEpcSettingFragment fragment = this.fragment;
				// 1 and 2 tell the shared timestamp dialog whether it serves list mode or matching
				// mode.
				DialogHelper.timestampDialog(fragment.activity, fragment.binding.listModeTimestampTitle.Subtitle().getText().toString(), 1, fragment);
				return;
			}
			case 6: {
				InventoryEpcSettingFragment fragment = this.fragment;
				fragment.showOutputDialog(fragment.inventorySettings.listModeTimestampFormat, fragment.binding.listModeOutputStringTitle.Subtitle(), "list");
				return;
			}
			case 7: {
				InventoryEpcSettingFragment fragment = this.fragment;
				DialogHelper.timestampDialog(fragment.activity, fragment.binding.tagMatchTimestampTitle.Subtitle().getText().toString(), 2, fragment);
				return;
			}
			case 8: {
				InventoryEpcSettingFragment fragment = this.fragment;
				fragment.showOutputDialog(fragment.inventorySettings.matchingModeTimestampFormat, fragment.binding.tagMatchOutputStringTitle.Subtitle(), "match");
				return;
			}
			default: {
				InventoryEpcSettingFragment fragment = this.fragment;

				String title = fragment.activity.getString(StringIds.text_epc_filter);
				String subtitleText = RadioUtils.getSubtitleText(fragment.binding.filterVariableTitle);
				View inflate = fragment.getLayoutInflater().inflate(LayoutIds.dialog_edittext, null);
				DialogEditTextBinding dialogEditTextBinding = DialogEditTextBinding.bind(inflate);

				// The input accepts a sign and a decimal point.
				dialogEditTextBinding.stringEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				dialogEditTextBinding.stringEdit.setText(subtitleText);

				new AlertDialog.Builder(fragment.activity).setTitle(title).setMessage(null).setView(inflate).setCancelable(true).setPositiveButton(StringIds.dialog_ok, new app.ui.listener.DialogClickListener(7, fragment, dialogEditTextBinding)).setNegativeButton(StringIds.text_cancel, null).show();
				return;
			}
		}
	}
}
