/*
 * Handles taps on the profile settings menu, choosing what to do from the action code fixed at
 * construction. Action 0 opens a rename dialog prefilled with the current subtitle, and 1 opens a
 * duplicate dialog prefilled with the profile name. Actions 2 to 7 each open another screen,
 * passing the fragment's selectedIndex. Any other code opens a reset confirmation.
 */
package ui.profile;

import app.devicesetting.GenericDialogClickListener;

import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIdentifiers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.TalviTraProfileSettingFragment;

import app.devicesetting.DialogShowListener;
import app.ui.binding.DialogEditTextBinding;
import app.ui.binding.DialogResetProfileBinding;

import app.util.RadioUtils;

public final class ProfileMenuClickListener
		implements View.OnClickListener{

	/**
	 * Values 0 to 7 have their own branches. Every other value, including negatives, falls to the
	 * reset dialog.
	 */
	public final int action;
	public final TalviTraProfileSettingFragment fragment;
	
	public ProfileMenuClickListener(final TalviTraProfileSettingFragment fragment,
									   final int action) {
		this.action = action;
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final View view) {
		
		// Declared outside the switch so the navigation branches can share it; each of them
		// assigns a fresh Bundle.
		Bundle bundle;
		
		switch (action) {
		
		case 0:
			final TextView subtitleView = fragment.binding.renameProfile.Subtitle();
			final View renameView = fragment.getLayoutInflater().inflate(LayoutIds.dialog_edittext, null);
			final DialogEditTextBinding renameBinding = DialogEditTextBinding.bind(renameView);
			
			// The edit field starts with the name currently shown, so the user edits it rather
			// than retyping it.
			renameBinding.stringEdit.setText(subtitleView.getText());
			
			final AlertDialog renameDialog = new AlertDialog.Builder(fragment.mainActivity)
											  		  		.setTitle(fragment.mainActivity.getString(StringIds.text_profile_name))
											  		  		.setView(renameView)
											  		  		.setCancelable(false)
											  		  		.setPositiveButton(StringIds.dialog_ok, null) // set listener overridden for showing dialog
											  		  		.setNegativeButton(StringIds.text_cancel, null)
											  		  		.create();
			
			// The builder gave the OK button a null listener. The real handler is attached in
			// onShow so that it can choose whether the dialog closes.
			renameDialog.setOnShowListener(new ProfileDialogShowListener(fragment, renameDialog, renameBinding, subtitleView));
			
			renameDialog.show();
			break;
			
		case 1:

			// The name is read through RadioUtils from the same rename entry, not from its
			// subtitle view directly.
			final String profileName = RadioUtils.getSubtitleText(fragment.binding.renameProfile);
			final View duplicateView = fragment.getLayoutInflater().inflate(LayoutIds.dialog_edittext, null);
			final DialogEditTextBinding duplicateBinding = DialogEditTextBinding.bind(duplicateView);
			
			duplicateBinding.stringEdit.setText(profileName);
			
			final Dialog duplicateDialog = new AlertDialog.Builder(fragment.mainActivity)
				  										    .setTitle(fragment.mainActivity.getString(StringIds.text_duplicate_profile))
				  										    .setMessage(fragment.mainActivity.getString(StringIds.dialog_msg_add_profile))
				  										    .setView(duplicateView)
				  										    .setCancelable(false)
				  										    .setPositiveButton(StringIds.dialog_ok, null) // set listener overridden for showing dialog
				  										    .setNegativeButton(StringIds.text_cancel, null)
				  										    .create();
			
			// As with rename, OK handling is installed when the dialog shows, here by
			// DialogShowListener with the duplicate binding and 3.
			duplicateDialog.setOnShowListener(new DialogShowListener(fragment, duplicateDialog, duplicateBinding, 3));

			duplicateDialog.show();
			break;
			
		case 2:

			bundle = new Bundle();
			// The profile position is sent under the key "index". Branches 2 to 7 build this same
			// bundle and differ only in the destination identifier.
			bundle.putInt("index", fragment.selectedIndex);
			
			fragment.mainActivity
					.changeFragment(ViewIdentifiers.associateAppsSettingFragment, bundle);
			break;
			
		case 3:

			bundle = new Bundle();
			bundle.putInt("index", fragment.selectedIndex);
			
			fragment.mainActivity
					.changeFragment(ViewIdentifiers.dataOutputOptionsFragment, bundle);
			break;
				
		case 4:

			bundle = new Bundle();
			bundle.putInt("index", fragment.selectedIndex);
			
			fragment.mainActivity
					.changeFragment(ViewIdentifiers.rfidTalviTraFragment, bundle);
			break;

		case 5:

			bundle = new Bundle();
			bundle.putInt("index", fragment.selectedIndex);
			
			fragment.mainActivity
					.changeFragment(ViewIdentifiers.scannerTalviTraFragment, bundle);
			break;

		case 6:

			bundle = new Bundle();
			bundle.putInt("index", fragment.selectedIndex);
			
			fragment.mainActivity
					.changeFragment(ViewIdentifiers.dataWedgeOptionsFragment, bundle);
			break;

		case 7:

			bundle = new Bundle();
			bundle.putInt("index", fragment.selectedIndex);
			
			fragment.mainActivity
					.changeFragment(ViewIdentifiers.keyboardSettingsFragment, bundle);
			break;

		default:
			// This inflates through the activity's inflater, while the rename and duplicate
			// dialogs use the fragment's.
			final View resetView = fragment.mainActivity.getLayoutInflater().inflate(LayoutIds.dialog_reset_profile, null);
			final DialogResetProfileBinding resetBinding = DialogResetProfileBinding.bind(resetView);
			
			// Shows the name of the profile that will be reset, so the user can confirm the
			// target.
			resetBinding.textResetProfileName.setText(fragment.profile.name);
			
			// The reset dialog is built and shown in one chain, and it is cancelable. Its OK
			// listener comes from the builder, so GenericDialogClickListener(2, fragment) runs and
			// the dialog then closes as usual.
			new AlertDialog.Builder(fragment.mainActivity)
				  		   .setTitle(fragment.mainActivity.getString(StringIds.text_reset_profile))
				  		   .setView(resetView)
				  		   .setPositiveButton(StringIds.dialog_ok, new GenericDialogClickListener(2, fragment))
				  		   .setNegativeButton(StringIds.text_cancel, null)
				  		   .show();
		}
	}
}
