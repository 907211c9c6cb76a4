/*
 * Polls on its own thread until the fragment's exit flag is set. It clears a pending stop request
 * once no key is down, the reader reports TagOperation.Stop, and that has held for enough passes.
 */
package app.inventory.listeners;

import app.device.api.TagOperation;
import app.reader.service.AppInfo;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.function.InventoryFragment;
import rfid.reader.log.Logger;

public final class InventoryKeyIntervalTask implements Runnable {

    public final InventoryFragment fragment;

    public InventoryKeyIntervalTask(InventoryFragment inventoryFragment) {
        this.fragment = inventoryFragment;
    }

    @Override
    public final void run() {
        Logger.debug("+++ RP300KeyIntervalThread()");
        while (!fragment.isExitThread()) {
            // readerManager and reader are null-checked first, so no counting happens without a
            // reader.
            if (!fragment.lastKeyDown && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null && MainWorker.readerManager.getReader().getAction() == TagOperation.Stop)
                if (fragment.stopRequested)
                    if (fragment.keyRetryCount++ > 300) {
                        fragment.keyRetryCount = 0;
                        fragment.stopRequested = false;
                    }
            AppInfo.sleep(1);
        }
        Logger.debug("--- RP300KeyIntervalThread()");
    }
}
