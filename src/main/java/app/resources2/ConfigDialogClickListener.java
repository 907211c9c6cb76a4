/*
 * Button handler for the config operation dialog, where the mode picks the action. Mode 0 runs the
 * V1 migration check, modes 1 and 2 broadcast import or export requests, and any other mode
 * broadcasts a reset request. Requests go through LocalBroadcastManager, so only receivers
 * registered in this process get them, and each branch dismisses the dialog afterwards.
 */
package app.resources2;

import app.config.TagAccessConfig;
import app.util2.GsonWrapper;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drametix.tagaccess2.MainActivity;

import androidx.appcompat.app.AlertDialog;

import prefs.PreferenceKeys;

public final class ConfigDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;
    public final AlertDialog dialog;

    public ConfigDialogClickListener(MainActivity activity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                activity.checkV1Migration(false);
                dialog.dismiss();
                return;
            }
            case 1: {
                // Import carries the password from the stored V2 config as the passcode, together
                // with this package name and a fixed config file path.
                TagAccessConfig tagAccessConfig = new GsonWrapper().fromJson(activity.preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("drametix.service.import_setting").putExtra("passcode", tagAccessConfig.appSetting.password).putExtra("packageName", activity.getPackageName()).putExtra("filepath", "/storage/emulated/0/Drametix/TagAccess/TagAccess.conf"));
                dialog.dismiss();
                return;
            }
            case 2: {
                // Export sends no passcode, only the package name and the same file path as
                // import.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("drametix.service.export_setting").putExtra("packageName", activity.getPackageName()).putExtra("filepath", "/storage/emulated/0/Drametix/TagAccess/TagAccess.conf"));
                dialog.dismiss();
                return;
            }
            default: {
                TagAccessConfig tagAccessConfig = new GsonWrapper().fromJson(activity.preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
                // Reset sends the stored password and the package name but no file path.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("drametix.service.reset_setting").putExtra("passcode", tagAccessConfig.appSetting.password).putExtra("packageName", activity.getPackageName()));
                dialog.dismiss();
                return;
            }
        }
    }
}
