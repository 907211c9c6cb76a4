/*
 * Saves the read/write option dialog into a ProfileStore on a positive click, but only after
 * DialogHelper.inputFoolproof accepts the input. Each memory bank's switch, encoding and, where
 * the dialog has them, offset and length texts are copied into the store. The store is then
 * serialised to JSON and handed to the callback under code 1, and the dialog is dismissed.
 * Rejected input leaves the store untouched and the dialog open.
 */
package app.util2;

import android.content.DialogInterface;
import android.view.View;

import com.drametix.tagaccess2.MainActivity;

import app.ui.binding.DialogReadWriteOptionBinding;

import reader.config.ProfileStore;

import app.region.DataFormat;

import app.callback.ConfirmCallback;

public final class ProfileSaveClickListener implements View.OnClickListener {
    public final DialogInterface dialog;
    public final MainActivity activity;
    public final DialogReadWriteOptionBinding binding;
    public final ConfirmCallback listener;
    // encoding label that selects ASCII, otherwise HEX
    public final String asciiLabel;
    public final ProfileStore profile;

    public ProfileSaveClickListener(MainActivity mainActivity, DialogReadWriteOptionBinding dialogReadWriteOptionBinding, ProfileStore profileStore, String asciiLabel, ConfirmCallback confirmCallback, DialogInterface dialogInterface) {
        this.activity = mainActivity;
        this.binding = dialogReadWriteOptionBinding;
        this.profile = profileStore;
        this.asciiLabel = asciiLabel;
        this.listener = confirmCallback;
        this.dialog = dialogInterface;
    }

    @Override
    public final void onClick(View view) {
        if (DialogHelper.inputFoolproof(this.activity, this.binding)) {
            String activeProfile = this.binding.txtReadWriteProfile.getText().toString();
            this.profile.activeProfile = activeProfile;
            this.profile.epcEnableRead = this.binding.enableEpcSwitch.isChecked();
            // An encoding is ASCII only when its text equals asciiLabel exactly, case included.
            // Any other text, empty included, selects HEX.
            this.profile.epcEncoding = this.binding.setEpcEc.getText().toString().equals(this.asciiLabel) ? DataFormat.ASCII : DataFormat.HEX;
            // Offsets and lengths are copied as text without parsing.
            this.profile.epcOffset = this.binding.setEpcOffset.getText().toString();
            this.profile.epcLength = this.binding.setEpcLength.getText().toString();
            this.profile.tidEnableRead = this.binding.enableTidSwitch.isChecked();
            this.profile.tidEncoding = this.binding.setTidEc.getText().toString().equals(this.asciiLabel) ? DataFormat.ASCII : DataFormat.HEX;
            this.profile.tidOffset = this.binding.setTidOffset.getText().toString();
            this.profile.tidLength = this.binding.setTidLength.getText().toString();
            this.profile.userEnableRead = this.binding.enableUserSwitch.isChecked();
            this.profile.userEncoding = this.binding.setUserEc.getText().toString().equals(this.asciiLabel) ? DataFormat.ASCII : DataFormat.HEX;
            this.profile.userOffset = this.binding.setUserOffset.getText().toString();
            this.profile.userLength = this.binding.setUserLength.getText().toString();
            // The access and kill banks carry only a read switch and an encoding, with no offset
            // or length.
            this.profile.accessEnableRead = this.binding.enableAccessSwitch.isChecked();
            this.profile.accessEncoding = this.binding.setAccessEc.getText().toString().equals(this.asciiLabel) ? DataFormat.ASCII : DataFormat.HEX;
            this.profile.killEnableRead = this.binding.enableKillSwitch.isChecked();
            this.profile.killEncoding = this.binding.setKillEc.getText().toString().equals(this.asciiLabel) ? DataFormat.ASCII : DataFormat.HEX;
            // The reserve bank is filled from the binding's extra controls.
            this.profile.reserveEnableRead = this.binding.enableExtraSwitch.isChecked();
            this.profile.reserveEncoding = this.binding.setExtraEc.getText().toString().equals(this.asciiLabel) ? DataFormat.ASCII : DataFormat.HEX;
            this.profile.reserveOffset = this.binding.setExtraOffset.getText().toString();
            this.profile.reserveLength = this.binding.setExtraLength.getText().toString();
            // Serialisation follows every field update, so the JSON reflects all values just set.
            if (this.listener != null) {
                this.listener.onConfirm(1, new GsonWrapper().toJson(this.profile));
            }
            // Dismissal happens only on this accepted path.
            this.dialog.dismiss();
        }
    }
}
