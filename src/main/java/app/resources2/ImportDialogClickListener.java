/*
 * Handles the choice in a config import dialog: mode 0 imports from a file, and any other mode
 * imports the V1 config by broadcast. When a password is set in the stored V2 config and canPrompt
 * is true, a password dialog is shown first. Its OK button calls PasswordDialogClickListener with
 * the mode that repeats the same import, and cancelling dismisses dialogs[0]. Without that prompt,
 * the import runs directly.
 */
package app.resources2;

import app.config.TagAccessConfig;
import app.ui.binding.DialogEditTextBinding;
import app.util2.AppUtils;
import app.util2.GsonWrapper;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.receiver.MainReceiver;

import prefs.PreferenceKeys;

public final class ImportDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;
    public final boolean canPrompt;
    public final AlertDialog[] dialogs;

    public ImportDialogClickListener(MainActivity activity, boolean canPrompt, AlertDialog[] dialogs, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.canPrompt = canPrompt;
        this.dialogs = dialogs;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0: {
                String password = new GsonWrapper().fromJson(activity.preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class).appSetting.password;
                // An empty password or canPrompt set to false skips the prompt.
                if (!password.isEmpty() && canPrompt) {
                    View view = activity.getLayoutInflater().inflate(LayoutIds.dialog_edittext, null);
                    new AlertDialog.Builder(activity).setTitle(StringIds.dialog_enter_password).setView(view).setCancelable(false).setPositiveButton(StringIds.dialog_ok, new PasswordDialogClickListener(activity, DialogEditTextBinding.bind(view), password, 2)).setNegativeButton(StringIds.dialog_cancel, new DismissDialogListener(dialogs, 1)).show();
                } else if (Build.MANUFACTURER.toLowerCase().contains("drametix")) {
                    activity.migrateV1Config();
                } else {
                    // Other devices pick the config file through the document picker
                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    intent.setType("*/*");
                    intent.addCategory("android.intent.category.OPENABLE");
                    // The picked file comes back through the callback registered with
                    // fileLauncher.
                    activity.fileLauncher.launch(intent);
                }
                return;
            }
            default: {
                String password = new GsonWrapper().fromJson(activity.preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class).appSetting.password;
                if (!password.isEmpty() && canPrompt) {
                    View view = activity.getLayoutInflater().inflate(LayoutIds.dialog_edittext, null);
                    new AlertDialog.Builder(activity).setTitle(StringIds.dialog_enter_password).setView(view).setCancelable(false).setPositiveButton(StringIds.dialog_ok, new PasswordDialogClickListener(activity, DialogEditTextBinding.bind(view), password, 1)).setNegativeButton(StringIds.dialog_cancel, new DismissDialogListener(dialogs, 0)).show();
                } else {
                    // import_cmd is set before the task is submitted, because MainActivityTask
                    // mode 5 keeps re-sending its export request only while the flag is true; in
                    // the reverse order the loop could end at once.
                    MainReceiver.import_cmd = true;
                    activity.showProgressDialog(activity.getString(StringIds.text_import_v1_config));
                    AppUtils.activateV1Config(activity.getApplicationContext());
                    activity.executor.submit(new MainActivityTask(activity, 5));
                }
                return;
            }
        }
    }
}
