/*
 * Handles the close and cancel controls of the firmware update dialog. Code 0 marks the update
 * cancelled, aborts it on the reader if one exists and closes the separate dialog it was given.
 * Any other code either aborts and returns to stage 1 or just closes, depending on the cancel
 * label.
 */
package app.ui.click;

import android.app.Dialog;
import android.view.View;

import app.compliance.ReaderManager;
import app.resources2.StringIds;

import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.component.FirmwareUpdateDialog;

public final class FirmwareDialogClickListener implements View.OnClickListener {

    public final FirmwareUpdateDialog dialog;
    public final Dialog dismissDialog;
    public final int action;

    public FirmwareDialogClickListener(FirmwareUpdateDialog dialog, Dialog dismissDialog, int action) {
        this.action = action;

        this.dialog = dialog;
        this.dismissDialog = dismissDialog;
    }

    @Override
    public void onClick(View v) {

        switch (action) {
            case 0:
                // cancelled is set first, so a stop broadcast following the abort is not treated
                // as a finish.
                dialog.cancelled = true;
                ReaderManager readerManager = MainWorker.readerManager;
                if (readerManager != null && readerManager.getReader() != null) {
                    MainWorker.readerManager.getReader().abortFirmwareUpdate();
                }
                dismissDialog.dismiss();
                break;

            default:
                // When the label reads the cancel string, an update can be stopped; the cancelled
                // flag is set only when a reader is present, but stage 1 is shown either way.
                if (dialog.binding.cancelText.getText().equals(dialog.mainActivity.getString(StringIds.text_cancel))) {
                    readerManager = MainWorker.readerManager;
                    if (readerManager != null && readerManager.getReader() != null) {
                        this.dialog.cancelled = true;
                        MainWorker.readerManager.getReader().abortFirmwareUpdate();
                    }
                    this.dialog.showStage(1);
                } else
                    this.dismissDialog.dismiss();
                break;
        }
    }
}
