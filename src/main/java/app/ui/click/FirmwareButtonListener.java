/*
 * Handles three buttons of the firmware update dialog by action code: picking a firmware file,
 * clearing the picked file, and starting the upload on the connected reader. Starting resets the
 * dialog's cancelled flag, which the update receiver checks before reporting a finish. Upload
 * failures are reported through the dialog's handler with message 3.
 */
package app.ui.click;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import app.reader.error.ReaderException;
import app.resources2.StringIds;
import app.util.RadioUtils;

import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.component.FirmwareUpdateDialog;

import app.compliance.ReaderManager;

public final class FirmwareButtonListener implements View.OnClickListener {

    public final FirmwareUpdateDialog dialog;
    public final int action;
    public FirmwareButtonListener(FirmwareUpdateDialog dialog, int action) {
        this.action = action;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // Code 0 opens the system document picker for openable binary files, and the
                // launcher registered on the dialog receives the result.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("application/octet-stream");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                dialog.filePickerLauncher.launch(intent);
                break;
            case 1:
                // Code 1 resets the file to an empty name and zero-length data before returning to
                // stage 0.
                dialog.fileName = "";
                dialog.fileData = new byte[0];
                dialog.showStage(0);
                break;
            default:
                // The flag is cleared before starting, so a later stop broadcast counts as a
                // finished update.
                dialog.cancelled = false;
                dialog.showStage(2);

                ReaderManager readerManager = MainWorker.readerManager;
                // The update is started only when a reader exists. A ReaderException is logged and
                // turned into message 3, which shows the failure text and returns the dialog to
                // stage 1.
                if (readerManager != null && readerManager.getReader() != null) {
                    try {
                        MainWorker.readerManager.getReader().firmwareUpdate(dialog.fileName,
                                dialog.fileData);
                    } catch (ReaderException e) {
                        RadioUtils.logError(e, new StringBuilder("firmwareUpdate() failed: "));

                        Message msg = dialog.handler.obtainMessage(3,
                                dialog.mainActivity.getString(StringIds.firmware_upload_failed));
                        dialog.handler.sendMessage(msg);
                    }
                }
                break;
        }
    }
}
