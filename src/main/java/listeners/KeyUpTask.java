package listeners;

import app.device.api.TagOperation;
import app.reader.service.AppInfo;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.function.barcode.GtinInventoryFragment;
import rfid.reader.log.Logger;

/**
 * GTIN inventory: polls a pending stop while the trigger is up and stops the running inventory.
 */
public final class KeyUpTask implements Runnable {

    public final GtinInventoryFragment fragment;

    public KeyUpTask(GtinInventoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Logger.debug("+++ KeepKeyUpThread()");
        while (!fragment.isExitThread()) {
            if (fragment.stopPending && !fragment.triggerDown) {
                if (fragment.keyDownCount++ > 300) {
                    if (MainWorker.readerManager.getReader().getAction() == TagOperation.Inventory6c) {
                        fragment.setInventoryFlag(false);
                        fragment.stopPending = false;
                    }
                    fragment.keyDownCount = 0;
                }
            }
            AppInfo.sleep(1);
        }
        Logger.debug("--- KeepKeyUpThread()");
    }
}
