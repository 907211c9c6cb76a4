package app.inventory.listeners;

import app.reader.service.AppInfo;
import com.drametix.tagaccess2.ui.function.DataWedgeFragment;

/**
 * Stops inventory once a pending stop has waited past the threshold while the key is released.
 */
public final class DataWedgeReleaseTask implements Runnable {

    public final DataWedgeFragment fragment;

    public DataWedgeReleaseTask(DataWedgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        while (!fragment.isExitThread()) {
            // Wait until trigger is NOT held AND stop timeout has expired
            if (fragment.inventoryStopPending && !fragment.keyDownHeld) {
                // Fires on the 302nd qualifying poll, about 300 ms; shares intervalCount with the
                // scan-timeout task.
                if (fragment.intervalCount++ > 300) {
                    fragment.setInventory(false);
                    fragment.intervalCount = 0;
                    fragment.inventoryStopPending = false;
                }
            }

            AppInfo.sleep(1);
        }
    }
}
