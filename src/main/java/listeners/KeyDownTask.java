package listeners;

import app.device.api.TagOperation;
import app.reader.service.AppInfo;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.function.barcode.GtinInventoryFragment;
import rfid.reader.log.Logger;

/**
 * GTIN inventory: polls a pending start while the trigger is down and starts the inventory once
 * the reader is stopped.
 */
public final class KeyDownTask implements Runnable {

    public final GtinInventoryFragment fragment;

    public KeyDownTask(GtinInventoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Logger.debug("+++ KeepKeyDownThread()");
        while (!fragment.isExitThread()) {
            if (fragment.startPending && fragment.triggerDown) {
                if (fragment.keyDownCount++ > 200) {
                    if (MainWorker.readerManager.getReader().getAction() == TagOperation.Stop) {
                        fragment.setInventoryFlag(true);
                        fragment.startPending = false;
                    }
                    fragment.keyDownCount = 0;
                }
            }
            AppInfo.sleep(1);
        }
        Logger.debug("--- KeepKeyDownThread()");
    }
}
