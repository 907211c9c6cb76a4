package app.uhf;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.device.api.ReaderModel2;
import app.pogo.HT730pReader;
import app.pogo.PogoController;
import app.rfid.RfidReader;
import app.rfid.reader2.RfidReaderController;

import device.UartDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rfid.reader3.PA768eReader;

import stubs.services.DeviceServices;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The readers' poll loops run while their flag is set. A disconnect clears the flag and joins the
 * loop's thread, and it may clear the flag before a thread just started has run its first line.
 */
@RunWith(RobolectricTestRunner.class)
public class PollLoopStopTest {

    @Test
    public void aLoopWhoseFlagWasClearedBeforeItsThreadRanEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceServices.register(app);
        // The readers bind the pogo service as the app's worker does, off the main thread.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        RfidModule rp300 = new RfidModule(new UartDevice(ReaderModel2.RP300, "", 115200), app);
        UhfReader rp902 = new UhfReader(new UartDevice(ReaderModel2.RP902, "", 115200));
        RfidReaderController rg768 = worker.submit(() -> new RfidReaderController(app)).get();
        PA768eReader pa768e = worker.submit(() -> new PA768eReader(app)).get();
        RfidReader ea530 = worker.submit(() -> new RfidReader(app)).get();
        PogoController ht730 = worker.submit(() -> new PogoController(app)).get();
        HT730pReader ht730p = worker.submit(() -> new HT730pReader(app)).get();

        List<Thread> threads = new ArrayList<>();
        for (Runnable loop : List.of(rp300.keepAliveTask, rp902.pollTask, rg768.statusTask, rg768.monitorTask,
                pa768e.pollRunnable, ea530.batteryDetector, ht730.temperatureTask, ht730.batteryTask, ht730p.readerLoop)) {
            threads.add(new Thread(loop, loop.getClass().getSimpleName()));
            threads.get(threads.size() - 1).start();
        }
        List<String> running = new ArrayList<>();
        for (Thread thread : threads) {
            thread.join(1500);
            if (thread.isAlive()) running.add(thread.getName());
        }
        // Ends the loops that are still running, as the next disconnect would.
        rp300.pollingActive = rp902.stopped = rg768.running = pa768e.polling = ea530.batteryThreadRunning = ht730.running = ht730p.running = false;
        assertEquals(List.of(), running);
    }
}
