/*
 * When the read/write option dialog is shown, puts a ProfileSaveClickListener on its positive
 * button with the activity, binding, profile store, callback and the profileName string. The save
 * listener uses that string as its ASCII label. The new listener replaces the button's automatic
 * dismissal, so the dialog stays open when the save listener rejects the input.
 */
package app.util2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.drametix.tagaccess2.MainActivity;

import app.ui.binding.DialogReadWriteOptionBinding;

import reader.config.ProfileStore;

import app.callback.ConfirmCallback;

public final class ProfileDialogShowListener implements DialogInterface.OnShowListener {
    public final MainActivity activity;
    public final DialogReadWriteOptionBinding binding;
    public final ConfirmCallback listener;
    public final ProfileStore profile;
    public final String profileName;

    public ProfileDialogShowListener(MainActivity mainActivity, DialogReadWriteOptionBinding dialogReadWriteOptionBinding, ProfileStore profileStore, String profileName, ConfirmCallback confirmCallback) {
        this.activity = mainActivity;
        this.binding = dialogReadWriteOptionBinding;
        this.profile = profileStore;
        this.profileName = profileName;
        this.listener = confirmCallback;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = (AlertDialog) dialogInterface;
        // getButton returns null before the dialog is shown, which is why this runs in onShow.
        View button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The dialog itself is passed along so the save listener can dismiss it only after a
        // successful save.
        button.setOnClickListener(new ProfileSaveClickListener(this.activity, this.binding, this.profile, this.profileName, this.listener, dialogInterface));
    }
}
