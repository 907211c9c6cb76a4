/*
 * Forwards a dialog cancel to the confirm callback as onCancel with the stored request id. All
 * three switch branches make the same call, so type does not change behaviour. The listener is not
 * null-checked, so it must be set before the dialog can be cancelled.
 */
package app.util2;

import android.content.DialogInterface;

import app.callback.ConfirmCallback;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int type;
    public final int requestId;
    public final ConfirmCallback listener;

    public DialogCancelListener(ConfirmCallback confirmCallback, int requestId, int kind) {
        this.type = kind;
        this.listener = confirmCallback;
        this.requestId = requestId;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                this.listener.onCancel(this.requestId);
                return;
            case 1:
                this.listener.onCancel(this.requestId);
                return;
            default:
                this.listener.onCancel(this.requestId);
                return;
        }
    }
}
