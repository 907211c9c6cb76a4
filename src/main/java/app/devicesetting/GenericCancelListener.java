/*
 * Dialog cancel handler whose untyped target is read according to the action code: 0 expects a
 * ConfirmCallback and reports onCancel(1), any other value expects a FinishActivityHandler and
 * finishes its activity. Action 0 matches GenericDialogClickListener's action 0, so dismissing a
 * dialog reports the same cancel as its Cancel button.
 */
package app.devicesetting;

import android.content.DialogInterface;

import app.callback.ConfirmCallback;
import app.dialog.FinishActivityHandler;

public final class GenericCancelListener implements DialogInterface.OnCancelListener {
    public final int action;
    /**
     * Must be of the type the action expects, or onCancel fails with ClassCastException.
     */
    public final Object target;

    public GenericCancelListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (action) {
            case 0: {
                ConfirmCallback callback =
                        (ConfirmCallback) target;

                callback.onCancel(1);

                break;
            }

            default: {
                FinishActivityHandler handler =
                        (FinishActivityHandler) target;

                handler.activity.finish();
                break;
            }
        }
    }
}
