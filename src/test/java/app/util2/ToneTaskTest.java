package app.util2;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A beep stopped before its task runs leaves the tone free for the next one. */
@RunWith(RobolectricTestRunner.class)
public class ToneTaskTest {

    @Test
    public void aBeepStoppedBeforeItPlaysLeavesTheToneLockFree() throws Exception {
        BeepPlayer player = new BeepPlayer();
        player.setCanBeep(true);
        CountDownLatch queued = new CountDownLatch(1);
        player.executor.submit(() -> queued.await(5, TimeUnit.SECONDS));
        player.beep();
        player.stopAllBeep();
        queued.countDown();
        player.executor.submit(() -> { }).get();

        assertTrue(player.toneLock.tryLock(1, TimeUnit.SECONDS));
        player.toneLock.unlock();
    }
}
