/*
 * Runs the same polling loop as PogoBatteryTask, bound to an HT730pReader: while that reader's
 * running flag holds, it reads battery capacity through BatteryManager and sends each reading as
 * BatteryPercentage and ChangeDutyCycle protocol events.
 */
package app.pogo;

import app.reader.service.AppInfo;

import rfid.reader.log.Logger;

import android.content.Context;
import android.os.BatteryManager;

import event.EventType;
import event.ProtocolEvent;

public final class ReaderBatteryTask implements Runnable {
    public final HT730pReader readerController;

    public ReaderBatteryTask(HT730pReader readerController) {
        this.readerController = readerController;
    }

    @Override
    public void run() {
        final String TAG = readerController.tag;
        Logger.i(TAG, "+++ INFO. BatteryDetectThread.run()");
        long timeTemp = System.currentTimeMillis() + 3100; // delay 3 seconds to check battery
        int percentOld = 0;
        int percentNow = 0;

        // The shared running flag on the controller stops this loop; the controller sets it
        // before starting this thread.
        BatteryManager batteryManager = (BatteryManager) readerController.context.getSystemService(Context.BATTERY_SERVICE);
        while (readerController.running) {
            // The first check needs the clock past start + 6100 ms; after that, checks come every
            // 3001 to about 3500 ms, given the 500 ms sleep.
            if ((System.currentTimeMillis() - timeTemp) > 3000) {
                timeTemp = System.currentTimeMillis();
                percentNow = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

                // percentOld starts at 0, so a first non-zero reading is logged; later readings
                // are logged only on change, while both events fire on every check.
                if (percentOld != percentNow) {
                    percentOld = percentNow;
                    Logger.d(TAG, "Battery level: %d", percentNow);
                }
                readerController.getProtocol().triggerProtocolEvent(new ProtocolEvent(EventType.BatteryPercentage, percentNow));
                readerController.getProtocol().triggerProtocolEvent(new ProtocolEvent(EventType.ChangeDutyCycle, percentNow));
            }
            AppInfo.sleep(500);
        }
        Logger.i(TAG, "--- INFO. BatteryDetectThread.run()");
    }
}
