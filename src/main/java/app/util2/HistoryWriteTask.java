/*
 * Writes every entry of a HistoryBuffer to a file on a background thread, formatting each entry as
 * "Barcode" when source is 0 and as "FileWedge" otherwise. On devices whose manufacturer name
 * matches the checked string, the text goes through a stream opened by the FileCtrl service; on
 * other devices it is written through JsonValidator.fileWrite. The buffer's loaded flag is cleared
 * at the start and set at the end, so callers polling isLoadHistory see the write finish, even
 * after an I/O error that is caught and logged.
 */
package app.util2;

import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.drametix.api.file.FileCtrl;
import com.drametix.tagaccess2.MainActivity;

import java.io.IOException;

import rfid.reader.log.Logger;
import app.menu.OutputFormat;

public final class HistoryWriteTask implements Runnable {
    public final HistoryBuffer history;
    public final String path;
    public final boolean append;
    public final int source;

    public HistoryWriteTask(HistoryBuffer history, String path, boolean append, int source) {
        this.history = history;
        this.path = path;
        this.append = append;
        this.source = source;
    }

    @Override
    public final void run() {
        // Cleared on this thread as well, so the flag reads false for the whole write no matter
        // who started the task.
        this.history.loaded = false;
        // Drametix devices write through the FileCtrl service stream
        if (Build.MANUFACTURER.toLowerCase().contains("drametix")) {
            FileCtrl fc = FileCtrl.getInstance(MainActivity.getInstance());
            StringBuilder content = new StringBuilder();
            content.setLength(0);
            // The returned Bundle carries the descriptor under "ParcelFileDescriptor" and a stream
            // id under "FileStreamID"; the id is needed later to close the stream on the service
            // side.
            Bundle bundle = fc.createFileStream(this.path, this.append);
            ParcelFileDescriptor fd = bundle.getParcelable( "ParcelFileDescriptor");
            // Source 0 formats entries as "Barcode"; any other value formats them as "FileWedge".
            // The queue is walked under the history's lock, which add and clear also take.
            synchronized (this.history) {
                if (this.source == 0) {
                    for (OutputFormat i : this.history.queue) {
                        content.append(i.toString("Barcode"));
                    }
                } else {
                    for (OutputFormat i : this.history.queue) {
                        content.append(i.toString("FileWedge"));
                    }
                }
            }
            // With no descriptor nothing is written and no stream is closed, but the buffer is
            // still marked loaded at the end.
            if (null != fd) {
                long streamId = bundle.getLong( "FileStreamID");
                ParcelFileDescriptor.AutoCloseOutputStream fos = new ParcelFileDescriptor.AutoCloseOutputStream(fd);
                // getBytes() with no argument uses the platform default charset, which on Android
                // is UTF-8.
                byte[] data = content.toString().getBytes();
                try {
                    fos.write(data);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    Logger.error(e.getMessage());
                }
                // Runs even when the write failed and was logged, so the service-side stream is
                // released after an error too.
                fc.closeFileStream(streamId);
            }
        } else {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.setLength(0);
                // Same formatting rule as the branch above, again walking the queue under the
                // buffer's lock so concurrent add or clear calls wait.
                synchronized (this.history) {
                    if (source == 0) {
                        for (OutputFormat i : this.history.queue) {
                            stringBuilder.append(i.toString("Barcode"));
                        }
                    } else {
                        for (OutputFormat i : this.history.queue) {
                            stringBuilder.append(i.toString("FileWedge"));
                        }
                    }
                }
                // Exceptions from formatting or writing are caught below and only logged.
                JsonValidator.fileWrite(this.path, stringBuilder.toString(), true);
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
        // Set after either branch, so isLoadHistory turns true once the write attempt has ended.
        this.history.loaded = true;
    }
}
