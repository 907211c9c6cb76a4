/*
 * Opens the editor dialog for one inventory setting row when it is tapped, with kind choosing the
 * row. Most kinds hand off to DialogHelper or to fragment helpers that report the choice back to
 * the fragment, while the password and EPC filter kinds build an edit-text dialog here. The value
 * currently shown in the fragment's binding seeds each dialog.
 */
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
				// The subtitle's current text is passed as the preselected profile, and the
				// fragment receives the choice.
				DialogHelper.dialogRfidProfileChoice(this.fragment.activity, this.fragment.activity.getString(StringIds.text_profile), this.fragment.rfidProfiles, this.fragment.binding.activeProfileSubtitleText.getText().toString(), 0, this.fragment);
				return;
			}
			case 1: {
				DialogHelper.dialogSingleChoiceIndex(this.fragment.activity, this.fragment.activity.getString(StringIds.text_inventory_page_mix_read), this.fragment.mixReadOptions, this.fragment.binding.mixReadText.getText().toString(), 3, this.fragment);
				return;
			}
			case 2: {

				String title = this.fragment.getString(StringIds.text_password);
				TextView textView = this.fragment.binding.passwordText;
				// Inflated with a null parent because the layout becomes the dialog's own content
				// view.
				View inflate = this.fragment.activity.getLayoutInflater().inflate(LayoutIds.dialog_edittext, null);
				DialogEditTextBinding dialogEditTextBinding = DialogEditTextBinding.bind(inflate);

				// Seeds the field from the current password label, passing 00000000 as the
				// fallback value.
				dialogEditTextBinding.stringEdit.setText(AppUtils.getTextViewString(textView, "00000000"));

				// The positive button gets no listener here; PasswordDialogShowListener replaces
				// it once the dialog shows, so a rejected password leaves the dialog open instead
				// of closing it.
				AlertDialog create = new AlertDialog.Builder(this.fragment.activity).setTitle(title).setMessage(null).setView(inflate).setCancelable(true).setPositiveButton(StringIds.dialog_ok, null).setNegativeButton(StringIds.dialog_cancel, new DialogClickListener(0)).create();
				create.setOnShowListener(new PasswordDialogShowListener(this.fragment, create, dialogEditTextBinding, textView));
				create.show();
				return;
			}
			case 3: {
				// Offset and length both resolve the memory bank from the mix-read label text, so
				// changing the mix-read choice first changes which bank these number dialogs work
				// with.
				this.fragment.showHundredNumberDialog(this.fragment.activity.getString(StringIds.text_offset), this.fragment.binding.offsetText, 0, MemoryBank.fromName(this.fragment.binding.mixReadText.getText().toString()), 0);
				return;
			}
			case 4: {
				MemoryBank fromName = MemoryBank.fromName(this.fragment.binding.mixReadText.getText().toString());
				// The third argument is 1 for the TID bank and 0 for every other bank.
				this.fragment.showHundredNumberDialog(this.fragment.activity.getString(StringIds.text_length), this.fragment.binding.lengthText, (fromName == MemoryBank.TID) ? 1 : 0, fromName, 1);
				return;
			}
			case 5: {
				// The list-mode and tag-match timestamp dialogs differ only in the subtitle they
				// read and the id, 1 or 2, passed back to the fragment.
				DialogHelper.timestampDialog(this.fragment.activity, this.fragment.binding.listModeTimestampTitle.Subtitle().getText().toString(), 1, this.fragment);
				return;
			}
			case 6: {
				// The list and match output dialogs each pass their own mode's timestamp format,
				// subtitle view and keyword, "list" or "match".
				this.fragment.showOutputDialog(this.fragment.inventorySettings.listModeTimestampFormat, this.fragment.binding.listModeOutputStringTitle.Subtitle(), "list");
				return;
			}
			case 7: {
				DialogHelper.timestampDialog(this.fragment.activity, this.fragment.binding.tagMatchTimestampTitle.Subtitle().getText().toString(), 2, this.fragment);
				return;
			}
			case 8: {
				this.fragment.showOutputDialog(this.fragment.inventorySettings.matchingModeTimestampFormat, this.fragment.binding.tagMatchOutputStringTitle.Subtitle(), "match");
				return;
			}
			// Any kind above 8, or below 0, opens the EPC filter dialog.
			default: {

				String title = this.fragment.activity.getString(StringIds.text_epc_filter);
				String subtitleText = RadioUtils.getSubtitleText(this.fragment.binding.filterVariableTitle);
				View inflate = this.fragment.getLayoutInflater().inflate(LayoutIds.dialog_edittext, null);
				DialogEditTextBinding dialogEditTextBinding = DialogEditTextBinding.bind(inflate);

				// Input is restricted to numbers, with a sign and a decimal point allowed.
				dialogEditTextBinding.stringEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				dialogEditTextBinding.stringEdit.setText(subtitleText);

				// OK goes to the DialogClickListener from app.ui.listener with code 7, which gets
				// the edit binding to read the typed value; cancel only closes the dialog.
				new AlertDialog.Builder(this.fragment.activity).setTitle(title).setMessage(null).setView(inflate).setCancelable(true).setPositiveButton(StringIds.dialog_ok, new app.ui.listener.DialogClickListener(7, this.fragment, dialogEditTextBinding)).setNegativeButton(StringIds.text_cancel, null).show();
				return;
			}
		}
	}
}
