/*
 * Dialog button handler for the main activity, where the mode picks the action. Depending on the
 * mode, it disables another package on a new thread, exits, opens the all-files access settings,
 * or shows the input method picker or its settings after a 200 ms delay. The default mode serves
 * the exit choice dialog and reads which as the chosen option.
 */
package app.resources2;

import android.content.DialogInterface;
import android.content.Intent;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

import rfid.reader.log.Logger;
import app.compliance.ReaderManager;

public final class MainActivityDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainActivityDialogClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                // Disabling runs through MainActivityTask mode 1 on a thread of its own rather
                // than in this callback.
                new Thread(new MainActivityTask(activity, 1)).start();
                return;
            }
            case 1: {
                activity.exitApp();
                return;
            }
            case 2: {
                // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
                activity.startActivity(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
            case 3: {
                Logger.debug("Open Input Method Picker");
                // The picker is shown by MainActivityTask mode 3, posted to the main handler with
                // a 200 ms delay.
                MainActivity.handler.postDelayed(new MainActivityTask(activity, 3), 200);
                return;
            }
            case 4: {
                MainActivity.handler.postDelayed(new MainActivityTask(activity, 4), 200);
                return;
            }
            default: {
                // Exit options: 0 sends the app to the background, 1 restores the key code and exits
                if (which != 0) {
                    if (which == 1) {
                        // The key code is restored only if the reader manager exists. exitApp then
                        // runs on the executor after the 10 ms pause in MainActivityTask's default
                        // branch. Any index other than 0 or 1 only dismisses the dialog.
                        ReaderManager readerManager = MainWorker.readerManager;
                        if (readerManager != null) {
                            readerManager.restoreGunKeyCode();
                        }
                        activity.executor.execute(new MainActivityTask(activity, 6));
                    }
                } else {
                    Logger.debug("Move the task to back");
                    activity.moveTaskToBack(true);
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
