/*
 * Asks an app management control to grant this app's permissions and reports the outcome on the UI
 * thread. An errorCode of 0 runs TaskRunnable mode 16 with this task; any other code logs errorMsg
 * and runs the fallback supplied by the caller.
 */
package app.resources2;

import app.tasks.TaskRunnable;

import android.os.BaseBundle;

import com.drametix.api.app.AppManagementCtrl;
import com.drametix.tagaccess2.MainActivity;

import rfid.reader.log.Logger;

public final class GrantPermissionTask implements Runnable {
    public final MainActivity activity;
    public final Runnable fallbackAction;

    public GrantPermissionTask(MainActivity activity, Runnable fallbackAction) {
        this.activity = activity;
        this.fallbackAction = fallbackAction;
    }

    @Override
    public void run() {
        // The result bundle is read for errorCode and errorMsg.
        BaseBundle result = new AppManagementCtrl(activity.getApplicationContext()).grantAppPermission(activity.getPackageName(), null);
        if (result.getInt("errorCode") == 0) {
            Logger.debug("Grant app permissions success");
            // Both outcomes are posted with runOnUiThread, so run itself may be called from a
            // background thread.
            activity.runOnUiThread(new TaskRunnable(16, this));
        } else {
            Logger.error("Grant app permissions failed, use origin method to ask permission\n" + result.getString("errorMsg"));
            activity.runOnUiThread(this.fallbackAction);
        }
    }
}
