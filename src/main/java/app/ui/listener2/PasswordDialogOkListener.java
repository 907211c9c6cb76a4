/*
 * Validates the mix-read password typed into the dialog when OK is tapped. Only on acceptance does
 * it store the value, save the config and dismiss the dialog.
 */
package app.ui.listener2;

import app.constants.DataFormat;
import app.resources2.StringIds;
import app.util2.AppUtils;
import rfid.reader.log.StringUtils;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.setting.inventorysettings.InventoryEpcSettingFragment;

public final class PasswordDialogOkListener implements View.OnClickListener {
	public final DialogInterface dialog;
	public final PasswordDialogShowListener showListener;

	public PasswordDialogOkListener(PasswordDialogShowListener showListener, DialogInterface dialog) {
		this.showListener = showListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Input is upper-cased before any check, so "a1b2c3d4" is stored as "A1B2C3D4".
		String userInputPass = showListener.binding.stringEdit.getText().toString().toUpperCase();
		// Empty input is not an error: it resets both the label and the stored password to
		// 00000000.
		if (StringUtils.isNullOrEmpty(userInputPass)) {
			AppUtils.setTextViewString(showListener.textView, "00000000");
			InventoryEpcSettingFragment fragment = showListener.fragment;
			fragment.inventorySettings.mixReadPassword = "00000000";
			fragment.saveConfig();
			dialog.dismiss();
		} else {
			// Length is checked before hex format, so "ABC" gets the length message even though it
			// is hex. On either error a toast is shown and the dialog stays open for correction.
			if (userInputPass.length() != 8) {
				MainActivity.showToast(showListener.fragment.activity.getString(StringIds.input_data_length_8), Toast.LENGTH_LONG);
			} else if (AppUtils.checkStringFormat(userInputPass, DataFormat.Hex, true, false)) {
				AppUtils.setTextViewString(showListener.textView, userInputPass);
				InventoryEpcSettingFragment fragment = showListener.fragment;
				fragment.inventorySettings.mixReadPassword = userInputPass;
				fragment.saveConfig();
				dialog.dismiss();
			} else {
				MainActivity.showToast(showListener.fragment.activity.getString(StringIds.input_data_be_hex), Toast.LENGTH_LONG);
			}
		}
	}
}
