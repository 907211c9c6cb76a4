/*
 * A single Runnable that performs one of several deferred jobs, chosen by mode. The meaning of the
 * untyped target, the int code and the payload depends on that mode. Mode 0 shows a toast. Mode 1
 * forwards a diagnostics result. Mode 2 loads a barcode history file and then refreshes the UI.
 * Mode 3 reads or creates a CSV history file for a HistoryBuffer. Any other mode commits one
 * character of a string to the current input connection. target and payload are cast to whatever
 * the mode expects, so a mismatched pairing fails with ClassCastException when run executes.
 */
package app.tasks;

import constants.CommandType;
import constants.MessageType;
import ime.ImeHolder;
import rfid.reader.log.Logger;
import app.reader.service.AppInfo;
import app.menu.OutputFormat;
import androidx.profileinstaller.ProfileInstaller;
import app.util2.AppUtils;
import app.util2.HistoryBuffer;
import app.util2.JsonValidator;

import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import com.drametix.api.file.FileCtrl;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.function.barcode.BarcodeHistoryFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class DeferredAction implements Runnable {
    public final int mode;
    public final Object target;
    public final int code;
    public final Serializable payload;

    /**
     * This constructor always sets mode 1 for a diagnostics callback.
     */
    public DeferredAction(ProfileInstaller.DiagnosticsCallback target, int code, Serializable payload) {
        this.mode = 1;
        this.target = target;
        this.code = code;
        this.payload = payload;
    }

    /**
     * The argument order here is target, payload, code, mode, which differs from the field order.
     */
    public DeferredAction(Object target, String payload, int code, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (mode) {

            case 0:
            {
                // In the toast mode, code is passed as the toast duration.
                Toast.makeText(((MainWorker) target).getApplicationContext(), (String) payload, code).show();
                break;
            }
            case 2: {
                BarcodeHistoryFragment f = (BarcodeHistoryFragment) target;
                int i = code;
                f.historyStore.loadFile((String) payload, 0);
                // This busy-waits in 10 ms steps until historyStore reports it is loaded, with no
                // timeout.
                while (!f.historyStore.isLoadHistory()) {
                    AppInfo.sleep(10);
                }
                MainActivity.getInstance().hideProgressDialog();
                AppUtils.updateUI(
                        CommandType.BarcodeHistory,
                        i,
                        MessageType.Custom,
                        null
                );
                break;
            }
            case 3: {
                HistoryBuffer buffer = (HistoryBuffer) target;
                // loaded stays false while the file is read and becomes true only at the end of
                // this case. The early return after a failed mkdir leaves it false.
                buffer.loaded = false;
                String manufacturer = Build.MANUFACTURER;
                String type = (String) payload;
                // A flag of 0 selects the barcode header; any other value selects the scan-log
                // header. The same flag is passed to parseFormat for every row.
                final int flag = code;
                if (manufacturer.toLowerCase().contains("drametix")) {
                    FileCtrl fileClt = FileCtrl.getInstance(MainActivity.getInstance());
                    // UTF-8 byte order mark
                    StringBuilder sb = new StringBuilder("\uFEFF");
                    Bundle bundle = fileClt.exists(type);
                    // A non-zero errorCode from exists is treated as a missing file. The file is
                    // created with a BOM and header, and the buffer stays empty.
                    if (bundle.getInt("errorCode") != 0) {
                        fileClt.createFile(type);
                        if (flag == 0) {
                            sb.append("BarcodeID,Data,Time\n");
                        } else {
                            sb.append("Time,Type,Data,Profile,App\n");
                        }
                        fileClt.writeUTF8ToFile(type, sb.toString());
                    } else {
                        bundle = fileClt.createFileStream(type, true);
                        ParcelFileDescriptor pfd = bundle.getParcelable("ParcelFileDescriptor");
                        String content = "";
                        if (pfd != null) {
                            long fileStreamID = bundle.getLong("FileStreamID");
                            FileInputStream fis = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
                            byte[] buffer2 = new byte[4096];
                            // The ByteBuffer is sized to the file's stat size. The whole backing
                            // array is then decoded, so any bytes that were not read stay zero in
                            // the string.
                            ByteBuffer byteBuffer = ByteBuffer.allocate((int) pfd.getStatSize());
                            try {
                                int bytesRead;
                                while ((bytesRead = fis.read(buffer2, 0, buffer2.length)) > 0) {
                                    byteBuffer.put(buffer2, 0, bytesRead);
                                }
                                content = new String(byteBuffer.array(), StandardCharsets.UTF_8);
                                fis.close();
                            } catch (IOException ie) {
                                Logger.error(ie.getMessage());
                            }
                            fileClt.closeFileStream(fileStreamID);
                            // The split happens on every single \n or \r. A CRLF line end
                            // therefore yields an empty element between the two, and that element
                            // goes through parseFormat like any other.
                            String[] array = content.split("[\\n\\r]");
                            // Starting at 1 skips the header line, which also carries the BOM.
                            for (int i = 1; i < array.length; i++) {
                                OutputFormat format = OutputFormat.parseFormat(array[i], flag);
                                if (format != null) {
                                    buffer.add(format);
                                }
                            }
                        }
                    }
                } else {
                    StringBuilder sb = new StringBuilder("\uFEFF");
                    // The non-vendor path uses the JsonValidator file helpers for the same
                    // create-or-read logic.
                    if (!JsonValidator.fileExist(type)) {
                        if (JsonValidator.mkdir(new File(type))) {
                            if (flag == 0) {
                                sb.append("BarcodeID,Data,Time\n");
                            } else {
                                sb.append("Time,Type,Data,Profile,App\n");
                            }
                            JsonValidator.fileWrite(type, sb.toString(), false);
                        } else {
                            return;
                        }
                    } else {
                        String text = JsonValidator.readFile(type);
                        if (text != null) {
                            String[] array = text.split("[\\n\\r]");
                            for (int i = 1; i < array.length; i++) {
                                OutputFormat format = OutputFormat.parseFormat(array[i], flag);
                                if (format != null) {
                                    buffer.add(format);
                                }
                            }
                        }
                    }
                }
                buffer.loaded = true;
                break;
            }
            // The code and payload are forwarded unchanged to the diagnostics callback.
            case 1: {
                ((ProfileInstaller.DiagnosticsCallback) target).onResultReceived(code, payload);
                break;
            }
            default: {
                ImeHolder h = (ImeHolder) target;
                // Only the character at index code is committed. To type a whole string, a caller
                // schedules one action per index.
                h.inputMethodService.getCurrentInputConnection().commitText(String.valueOf(((String) payload).charAt(code)), 1);
                break;
            }
        }
    }
}
