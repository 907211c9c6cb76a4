/*
 * Runs a loop, about once per millisecond, that starts reading while the trigger is held. It
 * repeats until the fragment reports that the thread should exit. While a key-down is requested
 * and the trigger is pressed, it counts polls in the fragment's shared counter; past the limit it
 * starts the action only when the reader is stopped.
 */
package app.inventory.listeners;

import app.device.api.TagOperation;
import rfid.reader.log.Logger;
import app.reader.service.AppInfo;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.function.InventoryFragment;

/**
 * Background thread that polls for the trigger key being held down.
 * After more than 200 polls with the reader stopped, calls startDoAction(true).
 */
public final class KeyDownKeeper implements Runnable
{
    public final InventoryFragment fragment;

    public KeyDownKeeper(InventoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        Logger.debug("+++ KeepKeyDownThread()");

        while (!fragment.isExitThread())
        {
            if (fragment.keyDownRequested && fragment.triggerPressed)
            {
                // Post-increment compares the old value: counting from 0, the check first passes
                // on the 202nd poll, when the old value is 201.
                if (fragment.keyPressCount++ > 200)
                {
                    if (MainWorker.readerManager.getReader().getAction() == TagOperation.Stop)
                    {
                        fragment.startDoAction(true);
                        fragment.keyDownRequested = false;
                    }

                    // Reset even if the reader was busy, so the next attempt waits another 202
                    // polls; the request stays pending until an action starts.
                    fragment.keyPressCount = 0;
                }
            }

            AppInfo.sleep(1);
        }

        Logger.debug("--- KeepKeyDownThread()");
    }
}
