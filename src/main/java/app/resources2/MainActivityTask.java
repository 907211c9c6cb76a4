/*
 * Runnable that performs one of several main activity actions chosen by mode; the dialog and back
 * handlers post it or submit it to the executor. Mode 0 clears the back-press flag, and mode 5
 * sends the export request, then waits for the receiver to clear MainReceiver.import_cmd. The
 * default mode waits 10 ms, then exits the app.
 */
package app.resources2;

import androidx.core.view.ViewCompat;

import app.reader.service.AppInfo;

import android.content.Intent;
import android.widget.Toast;

import com.drametix.api.app.AppManagementCtrl;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.receiver.MainReceiver;

import rfid.reader.log.Logger;

public final class MainActivityTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public MainActivityTask(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.notifyShown = false;
                return;
            case 1: {
                // Disables the other app package through the app management control; callers run
                // this on a separate thread.
                new AppManagementCtrl(activity).disableApp("com.drametix.tagaccess");
                return;
            }
            case 2:
                // Asks the root view to have window insets dispatched again.
                ViewCompat.requestApplyInsets(activity.binding.getRoot());
                return;
            case 3:
                activity.inputMethodManager.showInputMethodPicker();
                return;
            case 4: {
                Logger.debug("Jump to Language & Input");
                Intent intent = new Intent("android.settings.INPUT_METHOD_SETTINGS");
                // The settings screen is started with settingsLauncher, so its return is delivered
                // to that launcher's callback.
                activity.settingsLauncher.launch(intent);
                return;
            }
            case 5: {
                Intent intent = new Intent("com.drametix.tagAccess.export");
                intent.putExtra("packageName", activity.getPackageName());
                intent.setPackage("com.drametix.tagaccess");
                // lastSent marks the first send, so the first re-send happens once more than 1500
                // ms have passed.
                long lastSent = System.currentTimeMillis();
                activity.sendBroadcast(intent);
                int retries = 0;
                // Re-send the export request until the receiver clears the pending flag or the retries run out
                while (MainReceiver.import_cmd) {
                    AppInfo.sleep(100);
                    long now = System.currentTimeMillis();
                    if (now - lastSent > 1500) {
                        activity.sendBroadcast(intent);
                        retries++;
                        lastSent = now;
                    }
                    // retries is checked after each increment, so the timeout fires on the 16th
                    // re-send, making 17 sends in all. This branch hides the progress dialog,
                    // shows the empty-file toast and clears the flag itself.
                    if (retries > 15) {
                        Logger.error("receive ExportSettingsReply timeout");
                        activity.hideProgressDialog();
                        MainActivity.showToast(activity.getString(StringIds.msg_file_empty), Toast.LENGTH_LONG);
                        MainReceiver.import_cmd = false;
                        return;
                    }
                }
                // Leaving the loop normally means something else cleared import_cmd, and this task
                // then shows nothing.
                return;
            }
            default: {
                try {
                    // An interrupt during the short pause is only printed, and exitApp still runs.
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                activity.exitApp();
                return;
            }
        }
    }
}
