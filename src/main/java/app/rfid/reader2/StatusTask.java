package app.rfid.reader2;

import app.device.api.TagOperation;
import app.reader.error.ReaderException;
import app.reader.service.AppInfo;

import rfid.reader.log.Logger;

import types.ConnectionState;

/**
 * Keep-alive of the RG768/RG768P reader, like app.uhf.KeepAliveTask: while the reader is
 * connected and idle for longer than checkInterval it asks the module for its temperature, and
 * counts a failure toward the automatic disconnect. It runs until the reader clears running.
 */
public final class StatusTask implements Runnable {

    public final RfidReaderController reader;

    public StatusTask(RfidReaderController reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        RfidReaderController r = reader;
        Logger.i(r.tag, "+++ INFO. StatusTask.run()");
        while (r.running) {
            boolean idle = r.getState() == ConnectionState.Connected && r.action == TagOperation.Stop;
            if (idle && System.currentTimeMillis() - r.lastActivityTime > r.checkInterval) {
                try {
                    r.notifyTemperatureState(r.module.getTemperature(), null);
                    r.resetError();
                } catch (ReaderException e) {
                    r.lastError = e.getCode();
                    r.checkError();
                    Logger.e(r.tag, e, "ERROR. StatusTask.run() - Failed to get temperature [%s]", r.lastError);
                }
            } else {
                AppInfo.sleep(200);
            }
        }
        Logger.i(r.tag, "--- INFO. StatusTask.run()");
    }
}
