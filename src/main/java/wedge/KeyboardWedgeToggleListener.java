/*
 * Switch listener for the keyboard-wedge screen. Mode 0 stores the checked state in the RFID
 * wedge's enable flag, and every other mode stores it in the scanner wedge's flag. saveConfig runs
 * right after each change, so every flip is persisted.
 */
package wedge;

import android.widget.CompoundButton;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.datawedge.wedges.KeyboardWedgeFragment;

public final class KeyboardWedgeToggleListener implements CompoundButton.OnCheckedChangeListener {

	public final int mode;
	public final KeyboardWedgeFragment fragment;

	public KeyboardWedgeToggleListener(KeyboardWedgeFragment _frag, int type){
		this.mode = type;
		fragment = _frag;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		switch (mode)
		{
			case 0: // RFID
			{
				fragment.rfidWedge.enable = isChecked;
				fragment.saveConfig();
				break;
			}
			default: // Scanner
			{
				fragment.scannerWedge.enable = isChecked;
				fragment.saveConfig();
				break;
			}
		}

	}
}
