/*
 * Waits while the trigger is held and the reader is idle. If the action stays Stop for more than
 * the timeout (50 passes in readOnce mode, 200 otherwise), it reports KeyDown and exits. It
 * returns early if the trigger is released or Inventory6c starts. triggerCount is shared with
 * TriggerReleaseTask.
 */
package app.uhf;

import app.device.api.TagOperation;

import app.device.types.KeyAction;
import app.device.types.KeyType;

import app.reader.service.AppInfo;

public final class TriggerPressTimeoutTask implements Runnable {

    public final UhfReader reader;

    public TriggerPressTimeoutTask(UhfReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        int timeout = reader.readOnce ? 50 : 200;

        while (true) {
            if (!reader.triggerHeld) {
                // Trigger was released
                return;
            } else if (reader.action == TagOperation.Inventory6c) {
                // Inventory has started
                return;
            } else if (reader.action == TagOperation.Stop) {
                // The post-increment compares the old value: starting from 0 with a timeout of 50,
                // KeyDown fires on the 52nd idle pass.
                if (reader.triggerCount++ > timeout) {
                    // Trigger hold timeout
                    reader.triggerCount = 0;
                    reader.notifyKeyChanged(KeyType.Trigger, KeyAction.KeyDown, null);
                    return;
                }
            }
            AppInfo.sleep(1);
        }
    }
}
