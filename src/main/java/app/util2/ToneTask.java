/*
 * Plays one short tone when a beep is pending and allowed, then clears the pending flag so the
 * same request does not sound twice.
 */
package app.util2;

import rfid.reader.log.Logger;

public final class ToneTask
        implements Runnable {

    public final BeepPlayer toneController;

    public ToneTask(BeepPlayer toneController) {
        this.toneController = toneController;
    }

    @Override
    public void run() {
        // tryLock makes this run skip instead of wait when another task holds the lock.
        if (toneController.toneLock.tryLock()) {
            if (toneController.beeping && toneController.canBeep) {
                toneController.toneGenerator.startTone(54, 25);
                try {
                    // The sleep matches the second startTone argument, so the lock stays held
                    // while the tone sounds.
                    Thread.sleep(25L);
                } catch (InterruptedException e) {
                    Logger.error(e.getMessage());
                }
                // The flag is cleared even when the sleep was interrupted.
                toneController.beeping = false;
            }
            toneController.toneLock.unlock();
        }
    }
}
