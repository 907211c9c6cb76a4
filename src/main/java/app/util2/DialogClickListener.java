/*
 * Turns a click on an alert dialog into a call on the confirm callback for the stored request id,
 * either a cancel or a confirmation carrying the checked list position.
 */
package app.util2;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.callback.ConfirmCallback;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // 2 confirms the checked list item, any other value cancels
    public final int type;
    public final int requestId;
    public final ConfirmCallback listener;

    public DialogClickListener(ConfirmCallback confirmCallback, int requestId, int kind) {
        this.type = kind;
        this.listener = confirmCallback;
        this.requestId = requestId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                this.listener.onCancel(this.requestId);
                return;
            case 1:
                this.listener.onCancel(this.requestId);
                return;
            case 2:
                // The checked item is read from the dialog's ListView, not taken from the clicked
                // index i. With nothing checked this gives ListView.INVALID_POSITION, passed on as
                // "-1".
                int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                // Only this branch checks for a null listener; the cancel branches call it
                // directly.
                if (this.listener != null) {
                    this.listener.onConfirm(this.requestId, String.valueOf(checkedItemPosition));
                    return;
                }
                return;
            default:
                this.listener.onCancel(this.requestId);
                return;
        }
    }
}
