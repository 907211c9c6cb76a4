package app.util2;

import android.content.DialogInterface;

import java.util.List;

import app.callback.ConfirmCallback;
import app.model2.InventoryProfile;
import app.ui.binding.DialogRfidSelectBinding;

/**
 * OK of the RFID profile choice (DialogHelper.dialogRfidProfileChoice): reports the name of the
 * checked profile; with none checked nothing is reported.
 */
public final class ProfileChoiceClickListener implements DialogInterface.OnClickListener {
    public final DialogRfidSelectBinding binding;
    public final ConfirmCallback callback;
    public final List<InventoryProfile> profiles;
    public final int requestCode;

    public ProfileChoiceClickListener(DialogRfidSelectBinding binding, ConfirmCallback callback, List<InventoryProfile> profiles, int requestCode) {
        this.binding = binding;
        this.callback = callback;
        this.profiles = profiles;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int index = binding.radioItemGroup.indexOfChild(binding.radioItemGroup.findViewById(binding.radioItemGroup.getCheckedRadioButtonId()));
        if (index >= 0 && index < profiles.size()) {
            callback.onConfirm(requestCode, profiles.get(index).name);
        }
    }
}
