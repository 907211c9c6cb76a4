/*
 * Background loop that logs its start and end. While the key is up, the reader reports a Stop
 * action and a stop is pending, it counts passes in abnormalCount. After more than 300 such passes
 * it clears stopPending and resets the count. It ends when isExitThread reports true.
 */
package tagfind.ui;

import app.device.api.TagOperation;
import app.reader.service.AppInfo;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.function.tag.TagFindFragment;
import rfid.reader.log.Logger;

public final class Rp300KeyIntervalRunnable implements Runnable {
    public final TagFindFragment fragment;

    public Rp300KeyIntervalRunnable(TagFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Logger.debug("+++ RP300KeyIntervalThread()");
        while (true) {
            if (fragment.isExitThread()) {
                // It breaks rather than returns so that the closing log line still runs.
                break;
            }
            // Like the other paths, this check tests readerManager and the reader for
            // null before calling getAction.
            if (!fragment.keyDown && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null && MainWorker.readerManager.getReader().getAction() == TagOperation.Stop && fragment.stopPending) {
                if (fragment.abnormalCount++ > 300) {
                    fragment.abnormalCount = 0;
                    fragment.stopPending = false;
                }
            }
            AppInfo.sleep(1);
        }
        Logger.debug("--- RP300KeyIntervalThread()");
    }
}
