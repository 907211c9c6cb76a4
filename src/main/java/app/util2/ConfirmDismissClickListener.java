/*
 * Reports the user's choice on a dialog button to an optional reader callback for one request id,
 * then dismisses the dialog. The type fixed at construction picks onConfirm for 0 and onCancel for
 * any other value. A null callback skips only the report, never the dismissal.
 */
package app.util2;

import android.content.DialogInterface;
import android.view.View;

import app.callback.ReaderCallback;

public final class ConfirmDismissClickListener implements View.OnClickListener {
    public final DialogInterface dialog;
    public final int requestId;
    public final ReaderCallback listener;
    // 0 confirms, any other value cancels
    public final int type;

    public ConfirmDismissClickListener(ReaderCallback readerCallback, int requestId, DialogInterface dialogInterface, int kind) {
        this.type = kind;
        this.listener = readerCallback;
        this.requestId = requestId;
        this.dialog = dialogInterface;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                if (this.listener != null) {
                    this.listener.onConfirm(this.requestId);
                }
                // The dialog is dismissed after the callback returns, so the callback runs while
                // the dialog is still showing.
                this.dialog.dismiss();
                return;
            default:
                if (this.listener != null) {
                    this.listener.onCancel(this.requestId);
                }
                this.dialog.dismiss();
                return;
        }
    }
}
