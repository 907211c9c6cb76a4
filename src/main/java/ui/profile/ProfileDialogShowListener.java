/*
 * When the rename dialog is shown, this replaces the positive button's click handling with a
 * DialogClickListener built from the fragment, the edit-text binding, the subtitle view, the
 * dialog and 3. The button is fetched only once the dialog is showing. Setting a listener directly
 * on the button bypasses AlertDialog's automatic dismiss, so the dialog stays open after a tap
 * unless that listener closes it.
 */
package ui.profile;

import app.devicesetting.DialogClickListener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.TalviTraProfileSettingFragment;

import app.ui.binding.DialogEditTextBinding;

public final class ProfileDialogShowListener
		implements DialogInterface.OnShowListener{

	public final TalviTraProfileSettingFragment fragment;
	public final AlertDialog dialog;
	public final DialogEditTextBinding binding;
	public final TextView subtitleView;
	
	public ProfileDialogShowListener(final TalviTraProfileSettingFragment fragment,
									 final AlertDialog dialog,
									 final DialogEditTextBinding binding,
									 final TextView subtitleView) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.binding = binding;
		this.subtitleView = subtitleView;
	}
	
	@Override
	public final void onShow(final DialogInterface dialogInterface) {
		this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogClickListener(this.fragment, this.binding, this.subtitleView, this.dialog, 3));
	}
}
