/*
 * Runnable that performs one reader connection action chosen by the case id, all through the
 * reader manager held statically by MainWorker. Any id other than 0 to 3 turns the running thread
 * into a message loop that never returns.
 */
package app.tasks;

import app.device.api.ReaderModel2;

import types.ConnectType;

import rfid.reader.log.Logger;

import android.os.Looper;

import com.drametix.tagaccess2.service.MainWorker;

public final class ConnectTask implements Runnable {
    public final int caseId;

    public ConnectTask(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                MainWorker.readerManager.firstConnection();
                return;
            case 1:
                MainWorker.readerManager.firstConnection();
                return;
            case 2:
                MainWorker.readerManager.getReader().connect();
                return;
            case 3:
                Logger.debug("PA768e try to connect gun");
                // The home device is registered as a UART device before the UART connect is issued
                // for the same model.
                MainWorker.readerManager.setHomeDevice("RG768", "", ConnectType.UART);
                MainWorker.readerManager.connectToUARTHomeDevice(ReaderModel2.RG768);
                return;
            default:
                // Looper.loop is re-entered after it returns or throws, and each Throwable is
                // logged, so this thread keeps dispatching messages and run never ends.
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable th) {
                        Logger.error("MainLooper exception");
                        Logger.error(th.getMessage());
                    }
                }
        }
    }
}
