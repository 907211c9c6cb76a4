package app.rfid.reader2;

import android.content.Context;
import android.os.BatteryManager;

import app.reader.service.AppInfo;

import rfid.reader.log.Logger;

/**
 * Battery monitor of the RG768/RG768P gun, like app.rfid.BatteryDetectThread: the handheld powers
 * the module, so its battery level (BatteryManager, every three seconds) is reported as the
 * reader's battery state until the reader clears running.
 */
public final class MonitorTask implements Runnable {

    public final RfidReaderController reader;

    public MonitorTask(RfidReaderController reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        RfidReaderController r = reader;
        Logger.i(r.tag, "+++ INFO. MonitorTask.run()");
        BatteryManager bm = (BatteryManager) r.context.getSystemService(Context.BATTERY_SERVICE);
        long last = 0;
        while (r.running) {
            if (System.currentTimeMillis() - last > 3000L) {
                last = System.currentTimeMillis();
                r.notifyBatteryState(bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY), null);
            }
            AppInfo.sleep(500);
        }
        Logger.i(r.tag, "--- INFO. MonitorTask.run()");
    }
}
