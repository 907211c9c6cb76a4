package app.util.predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.device.api.ErrorCode;
import app.device.api.ReaderModel2;
import app.reader.error.ReaderException;

import com.drametix.rfid.RfidApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import reader.drametix.ReaderHost;
import reader.settings.LockAction;
import reader.settings.MemoryBank;
import rfid.config.LockParam;
import rfid.config.TagAccessResult;
import stubs.reader.SimulatedReader;

/**
 * The RG768's UHF jobs through its chip driver (DrametixUhfReader over RfidApi) on the simulated
 * reader: inventory, read/write, lock and kill. The app opens the radio in
 * app.rfid.reader2.RfidReaderController (RFIDStartup, RFIDConfig, RFIDRadioOpen); here the test
 * does the same calls.
 */
@RunWith(RobolectricTestRunner.class)
public class DrametixUhfReaderJobsTest {
    static final String TAG1 = "300833B2DDD9014000000001", TAG2 = "300833B2DDD9014000000002",
            TAG3 = "E20034120000000000000003";

    private final ReaderHost host = new ReaderHost(ReaderModel2.RG768);
    private DrametixUhfReader reader;
    private int handle;

    @Before
    public void open() {
        SimulatedReader.reset();
        RfidApi.RFIDStartup(new RfidApi.RfidVersion(), 0);
        RfidApi.RFIDConfig(new RfidApi.RfidRadioConfig("/dev/ttyHS1", 921600));
        RfidApi.RfidRadioEnum radios = new RfidApi.RfidRadioEnum();
        RfidApi.RFIDRetrieveAttachedRadiosList(radios, 0);
        handle = RfidApi.RFIDRadioOpen(radios.ppRadioInfo[0].cookie, 0);
        reader = new DrametixUhfReader(host, host, host, handle);
        assertTrue(reader.initModule());
    }

    @After
    public void close() {
        RfidApi.RFIDRadioClose(handle);
        RfidApi.RFIDShutdown();
    }

    private void select(String epc) throws ReaderException {
        reader.setMask6cBank(0, MemoryBank.EPC);
        reader.setMask6cOffset(0, 0);
        reader.setMask6cPattern(0, epc, epc.length() * 4);
        reader.setMask6cUsed(0, true);
    }

    @Test
    public void inventoryReportsEveryTagInTheField() throws Exception {
        assertEquals(ErrorCode.NoError, reader.inventory());
        assertEquals(List.of(TAG1, TAG2, TAG3), host.inventoryUntilStop());
    }

    @Test
    public void writeThenReadUserMemory() throws Exception {
        select(TAG2);
        reader.writeMemory(MemoryBank.User, 1, "CAFEBABE", "12345678");
        assertEquals(ErrorCode.NoError, host.accessResult().resultCode);
        reader.readMemory(MemoryBank.User, 0, 3, "12345678");
        TagAccessResult r = host.accessResult();
        assertEquals(ErrorCode.NoError, r.resultCode);
        assertEquals(TAG2, ReaderHost.hex(r.epc));
        assertEquals("1122CAFEBABE", ReaderHost.hex(r.data));
    }

    @Test
    public void lockedEpcRefusesWritesWithoutThePassword() throws Exception {
        select(TAG2);
        LockParam lockEpc = new LockParam();
        lockEpc.setEpc(LockAction.Lock);
        reader.lock(lockEpc, "12345678");
        assertEquals(ErrorCode.NoError, host.accessResult().resultCode);
        reader.writeMemory(MemoryBank.EPC, 7, "0009", null);
        assertEquals(ErrorCode.MemoryLocked, host.accessResult().resultCode);
    }

    @Test
    public void killedTagLeavesTheField() throws Exception {
        select(TAG3);
        reader.killTag("0BADCAFE");
        assertEquals(ErrorCode.NoError, host.accessResult().resultCode);
        reader.setMask6cUsed(0, false);
        host.events.clear();
        reader.inventory();
        List<String> epcs = host.inventoryUntilStop();
        assertFalse(epcs.contains(TAG3));
        assertTrue(epcs.contains(TAG1));
    }
}
