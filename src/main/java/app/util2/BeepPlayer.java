/*
 * Plays short beeps through one lazily created shared instance. beep submits a ToneTask, built
 * with a reference to this player, to a single-thread executor. It does so only when beeping is
 * allowed, no beep is marked in progress, and the lock is free. stopAllBeep clears that mark under
 * the same lock. tryBeep plays one 25 ms tone under its own lock.
 */
package app.util2;

import android.media.ToneGenerator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public final class BeepPlayer {
    public static BeepPlayer beepPlayer;

    public final ReentrantLock beepLock = new ReentrantLock();

    public boolean beeping = false;

    public boolean canBeep = false;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final ToneTask beepTask = new ToneTask(this);

    /**
     * Stream type 3 is the music stream, at volume 100 out of 100.
     */
    public final ToneGenerator toneGenerator = new ToneGenerator(3, 100);

    public final ReentrantLock toneLock = new ReentrantLock();

    public static BeepPlayer getInstance() {
        if (beepPlayer == null)
            beepPlayer = new BeepPlayer();
        return beepPlayer;
    }

    public void beep() {
        if (this.canBeep && !this.beeping &&
                this.beepLock.tryLock()) {
            this.beeping = true;
            this.executor.submit(this.beepTask);
            this.beepLock.unlock();
        }
    }

    public void setCanBeep(boolean canBeep) { this.canBeep = canBeep; }

    public void stopAllBeep() {
        this.beepLock.lock();
        this.beeping = false;
        this.beepLock.unlock();
    }

    public void tryBeep() {
        this.toneLock.lock();
        this.toneGenerator.startTone(55, 25);
        this.toneLock.unlock();
    }
}
