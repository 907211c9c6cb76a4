/*
 * Polls the reader temperature for a PogoController while its running flag holds, but only when no
 * tag operation is running and no activity has been recorded for longer than checkInterval ms. The
 * controller starts this thread only when checkInterval is positive.
 */
package app.pogo;

import app.device.api.TagOperation;
import app.reader.error.ReaderException;
import app.reader.service.AppInfo;

import rfid.reader.log.Logger;

public final class PogoTemperatureTask implements Runnable {
    public final PogoController controller;

    public PogoTemperatureTask(PogoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        String TAG = controller.tag;
        Logger.i(TAG, "+++ INFO. TemperatureThread.run()");
        while (controller.running) {
            // Any tag operation other than Stop postpones polling, with another check every 200
            // ms.
            if (controller.action != TagOperation.Stop) {
                AppInfo.sleep(200);
                continue;
            }

            final long now = System.currentTimeMillis();
            if (((int) (now - controller.lastActivityTime)) > controller.checkInterval) {
                try {
                    controller.getTemperature();
                } catch (ReaderException e) {
                    controller.lastError = e.getCode();
                    controller.checkError();
                    final String ERROR = controller.tag;
                    Logger.e(
                            ERROR,
                            e,
                            "ERROR. TemperatureThread.run() - Failed to get temperature state [%s]",
                            controller.lastError);
                }
                // resetError runs after both success and failure, right after checkError has seen
                // any stored error code.
                controller.resetError();
            } else {
                AppInfo.sleep(200);
            }
        }
        TAG = controller.tag;
        Logger.i(TAG, "--- INFO. TemperatureThread.run()");
    }
}
