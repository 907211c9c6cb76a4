/*
 * Attaches the password check to the dialog's positive button once the dialog is shown. The click
 * listener reads the binding, the target view and the fragment through this object.
 */
package app.inventory.listeners;

import app.ui.binding.DialogEditTextBinding;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.drametix.tagaccess2.ui.function.InventoryFragment;

/**
 * OnShow listener for the password dialog. Wires the submit button's onClick listener.
 */
public final class PasswordDialogShowListener implements DialogInterface.OnShowListener
{
    public final AlertDialog dialog;
    public final DialogEditTextBinding binding;
    public final TextView passwordView;
    public final InventoryFragment fragment;

    public PasswordDialogShowListener(InventoryFragment fragment, AlertDialog dialog, DialogEditTextBinding binding, TextView passwordView)
    {
        this.fragment = fragment;
        this.dialog = dialog;
        this.binding = binding;
        this.passwordView = passwordView;
    }

    @Override
    public void onShow(DialogInterface dialogInterface)
    {
        // AlertDialog provides its buttons only once it has been shown, so the listener is set
        // here. Replacing the button's click handler lets invalid input keep the dialog open
        // instead of closing it automatically.
        Button dlgButtonPos = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        dlgButtonPos.setOnClickListener(new PasswordDialogClickListener(this, dialogInterface));
    }
}
