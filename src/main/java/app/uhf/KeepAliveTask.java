package app.uhf;

import types.ConnectionState;

import app.device.api.UpdateStatus;

import app.device.rp300.Rp300Device;

import app.reader.error.ReaderException;

import app.reader.service.AppInfo;

import rfid.reader.log.Logger;

/**
 * Background loop that polls battery and temperature while connected, so an idle link keeps
 * showing activity. The starter sets pollingActive before starting this thread; it runs until
 * pollingActive is cleared, which onStateChanged does on disconnect before joining this thread.
 */
public final class KeepAliveTask implements Runnable {

    public final RfidModule module;

    public KeepAliveTask(RfidModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        Logger.i(module.tag, "+++ INFO. mBackground.run()");
        // The cast assumes the module is an Rp300Device; RfidModule always creates one, and any
        // other type would throw ClassCastException here.
        Rp300Device interReader = (Rp300Device) module.module;
        while (module.pollingActive) {
            // Skip checks if firmware update is in progress
            if (module.firmwareUpdateState != UpdateStatus.stop && module.firmwareUpdateState != UpdateStatus.aborted) {
                Logger.i(module.tag, "mBackground.run() - Firmware update in progress, skipping keep-alive checks.");
                AppInfo.sleep(200);
                continue;
            }

            if (module.getState() == ConnectionState.Connected) {
                // Elapsed time since the last reported activity. The cast to int only holds for
                // gaps under about 24 days.
                int elapsed = (int) (System.currentTimeMillis() - module.lastActivityTime);
                // Polls only when nothing has been heard for longer than checkInterval. Each
                // callback that resets lastActivityTime pushes the next poll back.
                if (elapsed > module.checkInterval) { // Compare with actual check interval
                    try {
                        // Send battery state command
                        if (interReader.getBatteryStatus() == null) {
                            Logger.e(module.tag, "ERROR. mBackground.run() - Failed to send battery state command");
                        }
                        // A successful battery poll clears the error count, so isolated failures
                        // do not add up over time.
                        module.resetError();
                    } catch (ReaderException e) {
                        // Only the battery failure runs checkError; a temperature failure just
                        // records the code.
                        module.lastError = e.getCode();
                        module.checkError();
                        Logger.e(module.tag, e, "ERROR. mBackground.run() - Failed to get battery state [%s]", module.lastError);
                    }
                    try {
                        // Send temperature command
                        interReader.getTemperature();
                        module.resetError();
                    } catch (ReaderException e) {
                        module.lastError = e.getCode();
                        Logger.e(module.tag, e, "ERROR. mBackground.run() - Failed to get temperature state [%s]", module.lastError);
                    }
                } else {
                    // Use a short sleep time
                    AppInfo.sleep(200);
                }
            } else {
                // Use a short sleep time when not connected
                AppInfo.sleep(200);
            }
        }
        // Reached only after pollingActive turns false.
        Logger.i(module.tag, "--- INFO. mBackground.run()");
    }
}
