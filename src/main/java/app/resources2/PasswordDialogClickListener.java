/*
 * OK button handler for a password dialog that compares the typed text with the stored password by
 * exact, case-sensitive equality. A mismatch shows the wrong-password notice in every mode. A
 * match runs the action for the mode: 0 opens the config operation dialog, 1 starts the V1 config
 * import by broadcast, and any other value migrates the V1 config.
 */
package app.resources2;

import app.ui.binding.DialogEditTextBinding;
import app.util2.AppUtils;

import android.content.DialogInterface;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.receiver.MainReceiver;

public final class PasswordDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;
    public final DialogEditTextBinding binding;
    /**
     * The password is captured when the dialog is built, so a later change to the stored config
     * does not affect a dialog already open.
     */
    public final String password;

    public PasswordDialogClickListener(MainActivity activity, DialogEditTextBinding binding, String password, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.binding = binding;
        this.password = password;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                if (!binding.stringEdit.getText().toString().equals(password)) {
                    activity.showNotifyDialog(null, activity.getString(StringIds.msg_wrong_password));
                    return;
                } else {
                    activity.showConfigOperationDialog();
                    return;
                }
            }
            case 1: {
                if (!binding.stringEdit.getText().toString().equals(password)) {
                    activity.showNotifyDialog(null, activity.getString(StringIds.msg_wrong_password));
                    return;
                }
                // This is the same sequence as the no-password path in ImportDialogClickListener:
                // the flag is set first so that MainActivityTask mode 5 waits on it, then the
                // progress dialog and V1 config activation come before the export request.
                MainReceiver.import_cmd = true;
                activity.showProgressDialog(activity.getString(StringIds.text_import_v1_config));
                AppUtils.activateV1Config(activity.getApplicationContext());
                activity.executor.submit(new MainActivityTask(activity, 5));
                return;
            }
            default: {
                if (!binding.stringEdit.getText().toString().equals(password)) {
                    activity.showNotifyDialog(null, activity.getString(StringIds.msg_wrong_password));
                    return;
                } else {
                    activity.migrateV1Config();
                    return;
                }
            }
        }
    }
}
