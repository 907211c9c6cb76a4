/*
 * Hooks the password dialog's OK button when the dialog appears, and carries the fragment, dialog,
 * edit binding and label that PasswordDialogOkListener reads.
 */
package app.ui.listener2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import app.ui.binding.DialogEditTextBinding;

import com.drametix.tagaccess2.ui.setting.inventorysettings.InventoryEpcSettingFragment;

public final class PasswordDialogShowListener implements DialogInterface.OnShowListener {
    public final InventoryEpcSettingFragment fragment;
    public final AlertDialog dialog;
    public final DialogEditTextBinding binding;
    public final TextView textView;

    public PasswordDialogShowListener(InventoryEpcSettingFragment fragment, AlertDialog dialog, DialogEditTextBinding binding, TextView textView) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.binding = binding;
        this.textView = textView;
    }

    /**
     * The positive button is fetched in onShow because its buttons exist once the dialog is shown;
     * the dialog argument is the one handed on for dismissing.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        // Replacing the button's own click listener stops the automatic dismiss.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new PasswordDialogOkListener(this, dialog));
    }
}
