/*
 * Dialog button handler that dismisses the first dialog in an array shared with its caller; both
 * modes do the same thing.
 */
package app.resources2;

import android.content.DialogInterface;

import com.drametix.tagaccess2.MainActivity;

import androidx.appcompat.app.AlertDialog;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * The caller fills the array, so dialogs[0] must be set before any button is pressed.
     */
    public final AlertDialog[] dialogs;

    public DismissDialogListener(AlertDialog[] dialogs, int mode) {
        this.mode = mode;
        this.dialogs = dialogs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                dialogs[0].dismiss();
                return;
            }
            default: {
                dialogs[0].dismiss();
                return;
            }
        }
    }
}
