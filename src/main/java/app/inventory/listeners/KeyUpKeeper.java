/*
 * Runs a loop, about once per millisecond, that stops reading after the trigger is released. It
 * repeats until the fragment reports that the thread should exit. While a key-up is requested and
 * the trigger is not pressed, it counts polls in the same fragment counter used for key-down; past
 * the limit it stops only an Inventory6c action.
 */
package app.inventory.listeners;

import app.device.api.TagOperation;
import rfid.reader.log.Logger;
import app.reader.service.AppInfo;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.function.InventoryFragment;

/**
 * Background thread that polls for the trigger key being released.
 * After more than 300 polls while a 6C inventory is running, calls startDoAction(false).
 */
public final class KeyUpKeeper implements Runnable
{
    public final InventoryFragment fragment;

    public KeyUpKeeper(InventoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        Logger.debug("+++ KeepKeyUpThread()");

        while (!fragment.isExitThread())
        {
            if (fragment.keyUpRequested && !fragment.triggerPressed)
            {
                // Post-increment compares the old value: counting from 0, the check first passes
                // on the 302nd poll, when the old value is 301.
                if (fragment.keyPressCount++ > 300)
                {
                    if (MainWorker.readerManager.getReader().getAction() == TagOperation.Inventory6c)
                    {
                        fragment.startDoAction(false);
                        fragment.keyUpRequested = false;
                    }

                    // Reset even when no inventory is running, so the request stays pending and is
                    // checked again after another 302 polls.
                    fragment.keyPressCount = 0;
                }
            }

            AppInfo.sleep(1);
        }

        Logger.debug("--- KeepKeyUpThread()");
    }
}
