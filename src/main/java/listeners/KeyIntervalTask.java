package listeners;

import app.device.api.TagOperation;
import app.reader.service.AppInfo;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.function.barcode.GtinInventoryFragment;
import rfid.reader.log.Logger;

/**
 * GTIN inventory on RP300 scan keys: once the reader has stayed stopped with no key down, the
 * next key press starts again instead of stopping (clears keyUpWaitEnable).
 */
public final class KeyIntervalTask implements Runnable {

    public final GtinInventoryFragment fragment;

    public KeyIntervalTask(GtinInventoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Logger.debug("+++ RP300KeyIntervalThread()");
        while (!fragment.isExitThread()) {
            if (!fragment.keyDown && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null && MainWorker.readerManager.getReader().getAction() == TagOperation.Stop)
                if (fragment.keyUpWaitEnable)
                    if (fragment.keyIntervalCount++ > 300) {
                        fragment.keyIntervalCount = 0;
                        fragment.keyUpWaitEnable = false;
                    }
            AppInfo.sleep(1);
        }
        Logger.debug("--- RP300KeyIntervalThread()");
    }
}
