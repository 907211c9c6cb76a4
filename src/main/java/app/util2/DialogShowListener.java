/*
 * After an alert dialog is shown, gives its positive and negative buttons
 * ConfirmDismissClickListener instances that share this callback and id.
 */
package app.util2;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.callback.ReaderCallback;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final ReaderCallback callbacks;
    public final int resolvedId;

    public DialogShowListener(ReaderCallback readerCallback, int resolvedId) {
        this.callbacks = readerCallback;
        this.resolvedId = resolvedId;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The buttons exist only once the dialog is shown. A listener set directly on a button
        // replaces the dialog's automatic dismissal, so ConfirmDismissClickListener closes the
        // dialog itself.
        AlertDialog alertDialog = (AlertDialog) dialogInterface;
        // Type 0 confirms and type 1 cancels.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ConfirmDismissClickListener(this.callbacks, this.resolvedId, dialogInterface, 0));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new ConfirmDismissClickListener(this.callbacks, this.resolvedId, dialogInterface, 1));
    }
}
