package app.util2;

import android.content.DialogInterface;
import android.view.View;

import com.drametix.tagaccess2.MainActivity;

import app.ui.binding.DialogReadWriteOptionBinding;

import reader.config.ProfileStore;

import app.region.DataFormat;

import app.callback.ConfirmCallback;

/**
 * Saves the read/write option dialog into the profile store and reports it as JSON.
 */
public final class ProfileSaveClickListener implements View.OnClickListener {
    public final DialogInterface dialog;
    public final MainActivity activity;
    public final DialogReadWriteOptionBinding binding;
    public final ConfirmCallback listener;
    // encoding label that selects ASCII, otherwise HEX
    public final String asciiLabel;
    public final ProfileStore profile;

    public ProfileSaveClickListener(MainActivity mainActivity, DialogReadWriteOptionBinding dialogReadWriteOptionBinding, ProfileStore profileStore, String str, ConfirmCallback confirmCallback, DialogInterface dialogInterface) {
        this.activity = mainActivity;
        this.binding = dialogReadWriteOptionBinding;
        this.profile = profileStore;
        this.asciiLabel = str;
        this.listener = confirmCallback;
        this.dialog = dialogInterface;
    }

    @Override
    public final void onClick(View view) {
        // When validation fails, nothing is saved and the dialog stays open.
        if (DialogHelper.inputFoolproof(this.activity, this.binding)) {
            String activeProfile = this.binding.txtReadWriteProfile.getText().toString();
            DialogReadWriteOptionBinding dialogReadWriteOptionBinding = this.binding;
            this.profile.activeProfile = activeProfile;
            this.profile.epcEnableRead = dialogReadWriteOptionBinding.enableEpcSwitch.isChecked();
            // Any label other than the ASCII label, including an empty one, is saved as HEX.
            this.profile.epcEncoding = dialogReadWriteOptionBinding.setEpcEc.getText().toString().equals(this.asciiLabel) ? DataFormat.ASCII : DataFormat.HEX;
            this.profile.epcOffset = dialogReadWriteOptionBinding.setEpcOffset.getText().toString();
            this.profile.epcLength = dialogReadWriteOptionBinding.setEpcLength.getText().toString();
            this.profile.tidEnableRead = dialogReadWriteOptionBinding.enableTidSwitch.isChecked();
            this.profile.tidEncoding = dialogReadWriteOptionBinding.setTidEc.getText().toString().equals(this.asciiLabel) ? DataFormat.ASCII : DataFormat.HEX;
            this.profile.tidOffset = dialogReadWriteOptionBinding.setTidOffset.getText().toString();
            this.profile.tidLength = dialogReadWriteOptionBinding.setTidLength.getText().toString();
            this.profile.userEnableRead = dialogReadWriteOptionBinding.enableUserSwitch.isChecked();
            this.profile.userEncoding = dialogReadWriteOptionBinding.setUserEc.getText().toString().equals(this.asciiLabel) ? DataFormat.ASCII : DataFormat.HEX;
            this.profile.userOffset = dialogReadWriteOptionBinding.setUserOffset.getText().toString();
            this.profile.userLength = dialogReadWriteOptionBinding.setUserLength.getText().toString();
            // Access and Kill store only the enabled flag and the encoding, with no offset or
            // length.
            this.profile.accessEnableRead = dialogReadWriteOptionBinding.enableAccessSwitch.isChecked();
            this.profile.accessEncoding = dialogReadWriteOptionBinding.setAccessEc.getText().toString().equals(this.asciiLabel) ? DataFormat.ASCII : DataFormat.HEX;
            this.profile.killEnableRead = dialogReadWriteOptionBinding.enableKillSwitch.isChecked();
            this.profile.killEncoding = dialogReadWriteOptionBinding.setKillEc.getText().toString().equals(this.asciiLabel) ? DataFormat.ASCII : DataFormat.HEX;
            this.profile.reserveEnableRead = dialogReadWriteOptionBinding.enableExtraSwitch.isChecked();
            this.profile.reserveEncoding = dialogReadWriteOptionBinding.setExtraEc.getText().toString().equals(this.asciiLabel) ? DataFormat.ASCII : DataFormat.HEX;
            this.profile.reserveOffset = dialogReadWriteOptionBinding.setExtraOffset.getText().toString();
            this.profile.reserveLength = dialogReadWriteOptionBinding.setExtraLength.getText().toString();
            ConfirmCallback confirmCallback = this.listener;
            if (confirmCallback != null) {
                // The profile is serialised after every field has been set, and is reported with
                // request id 1.
                confirmCallback.onConfirm(1, new GsonWrapper().toJson(this.profile));
            }
            // Dismissed even when there is no callback, so the edits are kept in the store but not
            // reported.
            this.dialog.dismiss();
        }
    }
}
