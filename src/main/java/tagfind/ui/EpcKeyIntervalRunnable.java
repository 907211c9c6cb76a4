/*
 * Background polling loop that, while a key-up is pending during a running inventory, waits a
 * number of passes and then calls startDoAction(true) and clears the pending state. It ends when
 * isExitThread reports true.
 */
package tagfind.ui;

import app.reader.service.AppInfo;
import com.drametix.tagaccess2.ui.function.tag.TagFindFragment;

public final class EpcKeyIntervalRunnable implements Runnable {
    public final TagFindFragment fragment;

    public EpcKeyIntervalRunnable(TagFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        while (true) {
            if (fragment.isExitThread()) {
                return;
            }
            if (fragment.keyUpPending && fragment.inventoryRunning) {
                // The check compares the old value, so after a reset to 0 it fires on the 202nd
                // pass, when 201 is compared.
                if (fragment.retryCount++ > 200) {
                    fragment.startDoAction(true);
                    fragment.retryCount = 0;
                    fragment.keyUpPending = false;
                }
            }
            AppInfo.sleep(1);
        }
    }
}
