/*
 * Applies firmware update progress to the dialog on the handler's thread, keyed by the message's
 * what value: 0 shows progress text, 1 locks the cancel and close controls, 2 finishes, and 3
 * reports a failure. Messages 0 to 2 come from the update receiver, while 3 comes from both the
 * receiver and the start button when an upload fails.
 */
package app.ui.click;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import app.resources2.LayoutIds;
import app.tasks.DispatchRunnable;
import app.ui.binding.ProgressDialogBinding;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.component.FirmwareUpdateDialog;

public final class FirmwareUpdateHandler implements Handler.Callback {

    public final FirmwareUpdateDialog dialog;

    public FirmwareUpdateHandler(FirmwareUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            dialog.binding.progressText.setText((String) msg.obj);
        } else if (msg.what == 1) {
            dialog.binding.cancelText.setEnabled(false);
            // Half alpha dims the disabled controls so they look unavailable.
            dialog.binding.cancelText.setAlpha(0.5f);
            dialog.binding.closeImage.setEnabled(false);
            dialog.binding.closeImage.setAlpha(0.5f);
        } else if (msg.what == 2) {
            // Finishing moves to stage 3 and shows a transparent spinner that cannot be cancelled,
            // while a DispatchRunnable with code 6 runs on a new thread with the dialog and this
            // progress dialog.
            dialog.showStage(3);

            View layout = dialog.mainActivity.getLayoutInflater().inflate(LayoutIds.dialog_progress, null);
            ProgressDialogBinding binding = ProgressDialogBinding.bind(layout);
            binding.getRoot().setBackgroundColor(Color.TRANSPARENT);
            binding.message.setVisibility(View.GONE);

            AlertDialog progressDialog = new AlertDialog.Builder(dialog.mainActivity).setTitle(null)
                    .setView(layout).setCancelable(false).create();
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();

            new Thread(new DispatchRunnable(6,dialog, progressDialog)).start();

        } else if (msg.what == 3) {
            // Setting cancelled keeps a later stop broadcast from being reported as a finish.
            dialog.cancelled = true;
            MainActivity.showToast((String) msg.obj, Toast.LENGTH_LONG);
            dialog.showStage(1);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
