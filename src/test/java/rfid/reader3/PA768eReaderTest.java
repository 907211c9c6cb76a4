package rfid.reader3;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.reader.AbstractReaderDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.reader.SimulatedReader;
import stubs.services.DeviceServices;

import java.util.concurrent.Executors;

/** The PA768e's own module (UTE1717 over the pogo UART), on the simulated reader. */
@RunWith(RobolectricTestRunner.class)
public class PA768eReaderTest {

    /** A connect while connected keeps the module that the first connect started. */
    @Test
    public void connectWhileConnectedKeepsTheStartedModule() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SimulatedReader.reset();
        DeviceServices.register(app);
        // It binds the pogo service as the app's worker does, off the main thread.
        PA768eReader reader = Executors.newSingleThreadExecutor().submit(() -> new PA768eReader(app)).get();
        assertTrue(reader.connect());
        long end = System.currentTimeMillis() + 15000;
        while (reader.pollThread == null && System.currentTimeMillis() < end) Thread.sleep(20);
        assertNotNull("connected and initialised", reader.pollThread);
        AbstractReaderDevice started = reader.module;

        assertTrue(reader.connect());
        assertSame(started, reader.module);
        reader.disconnect();
    }
}
