package rfid.reader3;

import android.content.Context;
import android.os.BatteryManager;

import app.reader.service.AppInfo;

import event.EventType;
import event.ProtocolEvent;

import rfid.reader.log.Logger;

/**
 * The PA768e's status poll while connected: the handheld powers the module, so its battery level
 * (read from the BatteryManager every three seconds) is posted as the reader's battery event
 * until the reader clears polling, as app.rfid.BatteryDetectThread does for the EA530.
 */
public final class PollRunnable implements Runnable {

    public final PA768eReader reader;

    public PollRunnable(PA768eReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        PA768eReader r = reader;
        Logger.i(r.tag, "+++ INFO. PollRunnable.run()");
        BatteryManager bm = (BatteryManager) r.context.getSystemService(Context.BATTERY_SERVICE);
        long last = 0;
        while (r.polling) {
            if (System.currentTimeMillis() - last > 3000L) {
                last = System.currentTimeMillis();
                int percent = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                r.getProtocol().triggerProtocolEvent(new ProtocolEvent(EventType.BatteryPercentage, percent));
            }
            AppInfo.sleep(500);
        }
        Logger.i(r.tag, "--- INFO. PollRunnable.run()");
    }
}
