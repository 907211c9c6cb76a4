/*
 * Polls the device battery capacity in a loop while the reader's batteryThreadRunning flag is set.
 * It logs only when the percentage changes, but it raises a BatteryPercentage protocol event on
 * every poll.
 */
package app.rfid;

import app.reader.service.AppInfo;

import event.ProtocolEvent;

import event.EventType;

import rfid.reader.log.Logger;

import android.os.BatteryManager;

public final class BatteryDetectThread implements Runnable {

    public final RfidReader reader;

    public BatteryDetectThread(RfidReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        Logger.i(reader.tag, "+++ INFO. BatteryDetectThread.run()");
        // The extra 3100 ms delays the first report. With 500 ms sleeps the first report comes
        // about 6.5 s after start, and later reports come roughly every 3.5 s.
        long startTime = System.currentTimeMillis() + 3100L;
        BatteryManager bm = (BatteryManager) reader.context.getSystemService("batterymanager");
        int lastPercent = 0;
        while (reader.batteryThreadRunning) {
            if (System.currentTimeMillis() - startTime > 3000L) {
                startTime = System.currentTimeMillis();
                int percent = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                if (lastPercent != percent) {
                    Logger.d(reader.tag, "Battery level: %d", percent);
                    lastPercent = percent;
                }
                // This event fires on every poll, even when the value is unchanged.
                reader.getProtocol().triggerProtocolEvent(
                        new ProtocolEvent(EventType.BatteryPercentage, lastPercent));
            }
            AppInfo.sleep(500);
        }
        Logger.i(reader.tag, "--- INFO. BatteryDetectThread.run()");
    }
}
