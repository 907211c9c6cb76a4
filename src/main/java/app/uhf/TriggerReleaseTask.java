/*
 * Waits while the trigger is released and Inventory6c runs. After more than the timeout (0 passes
 * in readOnce mode, 300 otherwise), it reports KeyUp and exits. It returns early if the trigger is
 * held again or the action becomes Stop. triggerCount is reset only when KeyUp is reported.
 */
package app.uhf;

import app.device.api.TagOperation;

import app.device.types.KeyAction;
import app.device.types.KeyType;

import app.reader.service.AppInfo;

public final class TriggerReleaseTask implements Runnable {

    public final UhfReader reader;

    public TriggerReleaseTask(UhfReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        int timeout = reader.readOnce ? 0 : 300;

        while (true) {
            if (reader.triggerHeld) {
                // Trigger is held again
                return;
            } else if (reader.action == TagOperation.Stop) {
                // Inventory already stopped
                return;
            } else if (reader.action == TagOperation.Inventory6c) {
                // Starting from 0 with a timeout of 0, KeyUp fires on the second pass, once the
                // old count of 1 exceeds 0.
                if (reader.triggerCount++ > timeout) {
                    // Report the trigger release
                    reader.triggerCount = 0;
                    reader.notifyKeyChanged(KeyType.Trigger, KeyAction.KeyUp, null);
                    return;
                }
            }
            AppInfo.sleep(1);
        }
    }
}
