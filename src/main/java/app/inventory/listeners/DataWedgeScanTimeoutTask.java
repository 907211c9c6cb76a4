package app.inventory.listeners;

import app.reader.service.AppInfo;
import com.drametix.tagaccess2.ui.function.DataWedgeFragment;

/**
 * Starts inventory once a pending start has waited past the threshold while the key is held.
 */
public final class DataWedgeScanTimeoutTask implements Runnable {

    public final DataWedgeFragment fragment;

    public DataWedgeScanTimeoutTask(DataWedgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        while (!fragment.isExitThread()) {
            // Wait until trigger is held AND scan timeout has expired
            if (fragment.inventoryStartPending && fragment.keyDownHeld) {
                // Post-increment fires on the 202nd qualifying poll, about 200 ms with a
                // one-millisecond sleep; the counter is not reset when the key is released.
                if (fragment.intervalCount++ > 200) {
                    fragment.setInventory(true);
                    fragment.intervalCount = 0;
                    fragment.inventoryStartPending = false;
                }
            }

            AppInfo.sleep(1);
        }
    }
}
