/*
 * Runs when the edit dialog appears and passes everything the save step needs to a new
 * ProfileSaveClickListener on the positive button: mode, input binding, profile, original name,
 * target view and bounds. AlertDialog only returns its buttons once the dialog has been created
 * and shown, which is why the wiring is done here rather than when the dialog is built.
 */
package app.devicesetting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import app.model2.InventoryProfile;
import app.ui.binding.DialogEditTextBinding;
import com.drametix.tagaccess2.ui.setting.ProfileFragment;

public final class ProfileDialogShowListener implements DialogInterface.OnShowListener {
    public final ProfileFragment fragment;
    public final AlertDialog dialog;
    public final int mode;
    public final DialogEditTextBinding view;
    public final InventoryProfile profile;
    /**
     * The profile's name when the dialog opened; a rename uses it to find configuration entries
     * that still refer to the old name.
     */
    public final String originalName;
    public final TextView target;
    /**
     * Inclusive bounds, checked only by the numeric modes of ProfileSaveClickListener.
     */
    public final int min;
    public final int max;

    public ProfileDialogShowListener(ProfileFragment fragment, AlertDialog dialog, int mode,
                                     DialogEditTextBinding view, InventoryProfile profile,
                                     String originalName, TextView target, int min, int max) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.mode = mode;
        this.view = view;
        this.profile = profile;
        this.originalName = originalName;
        this.target = target;
        this.min = min;
        this.max = max;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Replacing the positive button's click listener stops the automatic dismiss, so
        // ProfileSaveClickListener decides when the dialog closes.
        View button = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new ProfileSaveClickListener(this, this.mode, this.view, this.profile, this.originalName, this.target, this.min, this.max, this.dialog));
    }
}
