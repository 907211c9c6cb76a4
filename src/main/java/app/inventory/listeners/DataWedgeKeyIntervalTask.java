/*
 * Polls flags shared with the DataWedge fragment (keyPressed, stopPending, stopCount) once per
 * AppInfo.sleep(1) until isExitThread returns true. It resets stopCount and stopPending itself.
 */
package app.inventory.listeners;

import app.device.api.TagOperation;
import app.reader.service.AppInfo;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.function.DataWedgeFragment;
import rfid.reader.log.Logger;

/**
 * Clears a pending stop once the reader has stayed stopped past the threshold while no key is pressed.
 */
public final class DataWedgeKeyIntervalTask implements Runnable {

    public final DataWedgeFragment fragment;

    public DataWedgeKeyIntervalTask(DataWedgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Logger.debug("+++ RP300KeyIntervalThread()");

        // The exit flag is read once per pass, so the loop ends at most one pass after
        // isExitThread turns true.
        while (!fragment.isExitThread()) {
            if (!fragment.keyPressed) {
                if (MainWorker.readerManager.getReader().getAction() == TagOperation.Stop) {
                    if (fragment.stopPending) {
                        // Because of the post-increment, qualifying passes raise the count from 0
                        // to 301 and the 302nd clears the flag. The count is not reset when a
                        // condition fails, so passes add up across interruptions.
                        if (fragment.stopCount++ > 300) {
                            fragment.stopCount = 0;
                            fragment.stopPending = false;
                        }
                    }
                }
            }

            AppInfo.sleep(1);
        }

        Logger.debug("--- RP300KeyIntervalThread()");
    }
}
