package reader.drametix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.compliance.ReaderConfigurator;
import app.compliance.ReaderManager;
import app.device.api.ReaderModel2;

import com.drametix.tagaccess2.service.MainWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import reader.core.BaseReader;
import reader.settings.LockAction;
import reader.settings.MemoryBank;
import rfid.config.LockParam;
import rfid.reader.ReaderBase;
import types.ConnectType;

/**
 * The RP902 Bluetooth sled (DrametixReader over the STUHFL library, on the simulated reader): the
 * device list makes it the home device and ReaderManager connects it, then inventory, read/write,
 * lock and kill run on it as the function screens run them.
 */
@RunWith(RobolectricTestRunner.class)
public class DrametixReaderJobsTest {
    static final String TAG1 = "300833B2DDD9014000000001", TAG2 = "300833B2DDD9014000000002",
            TAG3 = "E20034120000000000000003";

    private RunningApp app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    @Test
    public void rp902ConnectsFromTheDeviceListAndRunsTheTagJobs() throws Exception {
        app = new RunningApp();
        ReaderManager manager = MainWorker.readerManager;
        manager.setHomeDevice("RP902-SIM", "00:11:22:33:44:66", ConnectType.Bluetooth);
        manager.connectToBtHomeDevice(false, ReaderModel2.RP902);
        BaseReader reader = app.connectedReader();
        assertEquals(ReaderModel2.RP902, reader.getDeviceType());
        assertEquals(77, reader.getBatteryState());
        assertEquals(28, reader.getTemperature(), 0);
        ReaderBase uhf = reader.getRfidUhf();

        assertEquals(List.of(TAG1, TAG2, TAG3), app.inventory(reader, 3));

        ReaderConfigurator.setSelectMask(TAG2);
        assertEquals("WriteMemory6c:NoError", app.result(reader, uhf.writeMemory6c(MemoryBank.User, 1, "CAFEBABE", "12345678")));
        assertEquals("ReadMemory6c:NoError", app.result(reader, uhf.readMemory6c(MemoryBank.User, 0, 3, "12345678")));
        assertEquals("1122CAFEBABE", app.data);

        LockParam lockEpc = new LockParam();
        lockEpc.setEpc(LockAction.Lock);
        assertEquals("Lock:NoError", app.result(reader, uhf.lock6c(lockEpc, "12345678")));
        assertEquals("WriteMemory6c:MemoryLocked", app.result(reader, uhf.writeMemory6c(MemoryBank.EPC, 7, "0009", "")));

        ReaderConfigurator.setSelectMask(TAG3);
        assertEquals("Kill:NoError", app.result(reader, uhf.kill6c("0BADCAFE")));
        assertFalse(app.inventory(reader, 2).contains(TAG3));
    }
}
