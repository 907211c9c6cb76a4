/*
 * Click handler for the keyboard-wedge rows, with the mode fixed at construction choosing the row.
 * Modes 0 and 2 open a single-choice list of output methods for RFID or scanner. Mode 1 and any
 * other mode open the fragment's delay dialog for RFID or scanner.
 */
package wedge;

import app.util2.DialogHelper;

import android.view.View;

import app.util.RadioUtils;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.datawedge.wedges.KeyboardWedgeFragment;

public final class KeyboardWedgeClickListener implements View.OnClickListener {

	public final int mode;
	public final KeyboardWedgeFragment fragment;

	public KeyboardWedgeClickListener(KeyboardWedgeFragment _frag, int type){
		this.mode = type;
		fragment = _frag;
	}

	@Override
	public final void onClick(View v) {

		switch (mode)
		{
			case 0: // RFID Method
			{
				// Passes the RFID row's current subtitle text and index 0, while the scanner case
				// below passes its own row's subtitle and 1.
				DialogHelper.dialogSingleChoiceIndex(
						fragment.activity,
						RadioUtils.getTitleText(fragment.binding.rfidMethodTitle),
						fragment.outputMethodNames,
						RadioUtils.getSubtitleText(fragment.binding.rfidMethodTitle),
						0,
						fragment
				);
				break;
			}
			case 1: // RFID Delay
			{
				fragment.showDelayDialog(fragment.binding.rfidDurationTitle.Subtitle(),"rfid");
				break;
			}
			case 2: // Scanner Method
			{
				DialogHelper.dialogSingleChoiceIndex(
						fragment.activity,
						RadioUtils.getTitleText(fragment.binding.scannerMethodTitle),
						fragment.outputMethodNames,
						RadioUtils.getSubtitleText(fragment.binding.scannerMethodTitle),
						1,
						fragment
				);
				break;
			}
			default: // Scanner Delay
			{
				// Any mode above 2 lands here and edits the scanner delay, keyed "scanner".
				fragment.showDelayDialog(fragment.binding.scannerDurationTitle.Subtitle(),"scanner");
				break;
			}
		}
	}
}
