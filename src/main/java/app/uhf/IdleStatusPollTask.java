/*
 * Polls the reader's battery and temperature in the background while reader.stopped stays true and
 * no tag operation is running. Each pass waits in 200 ms steps until the time since
 * reader.lastActivityTime exceeds reader.checkInterval, then sends both queries. A failed query
 * stores its error code in reader.lastError and calls checkError, and resetError runs after both
 * queries. The thread shares the reader's action, timestamp and error fields with the code that
 * drives the reader.
 */
package app.uhf;

import app.device.api.TagOperation;

import app.device.rp300.Rp902Reader;

import app.reader.service.AppInfo;

import rfid.reader.log.Logger;

import app.reader.error.ReaderException;

public final class IdleStatusPollTask implements Runnable {

    public final UhfReader reader;

    public IdleStatusPollTask(UhfReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        Logger.i(reader.tag, "+++ INFO. mBackground.run()");
        // The device object must be an Rp902Reader, or the cast throws ClassCastException before
        // the loop starts.
        Rp902Reader interReader = (Rp902Reader) reader.module;
        while (reader.stopped) {

            // Only poll while no operation is running
            if (reader.action != TagOperation.Stop) {
                AppInfo.sleep(200);
                continue;
            }

            // Milliseconds since the last recorded activity, truncated to int; for example, 5000
            // ms idle against a checkInterval of 3000 triggers both queries.
            int elapsed = (int) (System.currentTimeMillis() - reader.lastActivityTime);
            if (elapsed > reader.checkInterval) {
                try {
                    // Send battery state command
                    if (interReader.getBatteryStatus() == null) {
                        Logger.e(reader.tag, "ERROR. mBackground.run() - Failed to send battery state command");
                    }
                } catch (ReaderException e) {
                    reader.lastError = e.getCode();
                    reader.checkError();
                    Logger.e(reader.tag, e, "ERROR. mBackground.run() - Failed to get battery state [%s]", reader.lastError);
                }

                try {
                    // Send temperature command
                    interReader.getTemperature();
                } catch (ReaderException e) {
                    reader.lastError = e.getCode();
                    reader.checkError();
                    Logger.e(reader.tag, e,
                            "ERROR. mBackground.run() - Failed to get temperature state [%s]", reader.lastError);
                }

                // Reset error count after checks
                reader.resetError();
            } else {
                AppInfo.sleep(200);
            }
        }
        Logger.i(reader.tag, "--- INFO. mBackground.run()");
    }
}
