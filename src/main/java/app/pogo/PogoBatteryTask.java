/*
 * Polls battery capacity through BatteryManager while the PogoController's running flag holds, and
 * sends each reading as BatteryPercentage and ChangeDutyCycle protocol events; the controller sets
 * that flag before starting this task's thread and clears it before joining the thread.
 */
package app.pogo;

import app.reader.service.AppInfo;

import rfid.reader.log.Logger;

import android.content.Context;
import android.os.BatteryManager;

import event.EventType;
import event.ProtocolEvent;

public final class PogoBatteryTask implements Runnable {
    public final PogoController controller;

    public PogoBatteryTask(PogoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        final String TAG = controller.tag;
        Logger.i(TAG, "+++ INFO. BatteryDetectThread.run()");
        // A check needs more than 3000 ms past timeTemp, so the first reading comes once the clock
        // passes start + 6100 ms. Later readings come every 3001 to about 3500 ms, given the 500
        // ms sleep.
        long timeTemp = System.currentTimeMillis() + 3100; // delay 3 seconds to check battery
        int percentOld = 0;
        int percentNow = 0;

        BatteryManager batteryManager = (BatteryManager) controller.context.getSystemService(Context.BATTERY_SERVICE);
        while (controller.running) {
            if ((System.currentTimeMillis() - timeTemp) > 3000) {
                timeTemp = System.currentTimeMillis();
                percentNow = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

                // Only the log waits on a change; both events below fire on every check.
                if (percentOld != percentNow) {
                    percentOld = percentNow;
                    Logger.d(TAG, "Battery level: %d", percentNow);
                }
                controller.getProtocol().triggerProtocolEvent(new ProtocolEvent(EventType.BatteryPercentage, percentNow));
                controller.getProtocol().triggerProtocolEvent(new ProtocolEvent(EventType.ChangeDutyCycle, percentNow));
            }
            AppInfo.sleep(500);
        }
        Logger.i(TAG, "--- INFO. BatteryDetectThread.run()");
    }
}
