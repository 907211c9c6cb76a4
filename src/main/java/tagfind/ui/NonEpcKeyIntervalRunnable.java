/*
 * Background polling loop that, while a key-down is pending with inventory stopped, waits a number
 * of passes and then calls startDoAction(false) and clears the pending state. It ends when
 * isExitThread reports true.
 */
package tagfind.ui;

import app.reader.service.AppInfo;
import com.drametix.tagaccess2.ui.function.tag.TagFindFragment;

public final class NonEpcKeyIntervalRunnable implements Runnable {
    public final TagFindFragment fragment;

    public NonEpcKeyIntervalRunnable(TagFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        while (true) {
            if (fragment.isExitThread()) {
                return;
            }
            if (fragment.keyDownPending && !fragment.inventoryRunning) {
                // Counted on the same shared retryCount: after a reset to 0 the check fires on the
                // 302nd pass, when 301 is compared.
                if (fragment.retryCount++ > 300) {
                    fragment.startDoAction(false);
                    fragment.retryCount = 0;
                    fragment.keyDownPending = false;
                }
            }
            AppInfo.sleep(1);
        }
    }
}
