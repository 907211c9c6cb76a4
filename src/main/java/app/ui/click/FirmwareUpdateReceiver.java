/*
 * Turns firmware update broadcasts into handler messages for the update dialog and ignores any
 * other action. Status codes come from UpdateStatus. The dialog's cancelled flag, which the button
 * listeners and the handler share, decides whether a stop means a finished update.
 */
package app.ui.click;

import app.device.api.UpdateStatus;
import app.resources2.StringIds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.drametix.tagaccess2.ui.component.FirmwareUpdateDialog;

public final class FirmwareUpdateReceiver extends BroadcastReceiver {

    public final FirmwareUpdateDialog dialog;

    public FirmwareUpdateReceiver(FirmwareUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing status extra defaults to stop and a missing data extra to 0; both are read
        // before the action is checked.
        int status = intent.getIntExtra("status", UpdateStatus.stop.getCode());
        int data = intent.getIntExtra("data", 0);

        if (action == null || !action.equals("com.drametix.tagAccess.firmware_update")) {
            return;
        }

        if (status == UpdateStatus.start.getCode()) {
            return;
        }

        // Stop is the only completion signal, and it is reported as a finish only when no cancel
        // or failure has set the flag first.
        if (status == UpdateStatus.stop.getCode()) {
            if (!dialog.cancelled) {
                Message msg = dialog.handler.obtainMessage(2, "");
                dialog.handler.sendMessage(msg);
            }
            return;
        }

        if (status == UpdateStatus.erasingMemory.getCode()) {
            // nothing is reported while the memory is being erased
        } else if (status == UpdateStatus.uploading.getCode()) {
            // Example: data 42 shows as "42%"; the value is not scaled.
            Message msg = dialog.handler.obtainMessage(0, data + "%");
            dialog.handler.sendMessage(msg);
        } else if (status == UpdateStatus.updating.getCode()) {
            // Updating locks the cancel and close controls through message 1.
            Message msg = dialog.handler.obtainMessage(1, "");
            dialog.handler.sendMessage(msg);
        } else if (!dialog.cancelled) {
            // An aborted or unknown status fails the update; cancelled is set here, so the stop
            // that follows it is not reported as a finish.
            dialog.cancelled = true;
            Message msg = dialog.handler.obtainMessage(3, dialog.mainActivity.getString(StringIds.firmware_upload_failed));
            dialog.handler.sendMessage(msg);
        }
    }

}
