package reader.drametix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.device.api.ErrorCode;
import app.device.api.ReaderModel2;
import app.reader.error.ReaderException;

import com.drametix.stuhfl.STUHFL;
import com.drametix.stuhflBridge.ISerialStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import reader.settings.LockAction;
import reader.settings.MemoryBank;
import rfid.config.LockParam;
import rfid.config.TagAccessResult;
import stubs.reader.SimulatedReader;

/**
 * The RP902's UHF jobs through its chip driver (DrametixReader over the STUHFL library) on the
 * simulated reader: inventory, read/write, lock and kill. The app joins the driver through
 * app.uhf.UhfReader, which connects STUHFL to its serial stream; here the test connects it.
 */
@RunWith(RobolectricTestRunner.class)
public class DrametixReaderJobsTest {
    static final String TAG1 = "300833B2DDD9014000000001", TAG2 = "300833B2DDD9014000000002",
            TAG3 = "E20034120000000000000003";

    private final ReaderHost host = new ReaderHost(ReaderModel2.RP902);
    private DrametixReader reader;

    @Before
    public void connect() {
        SimulatedReader.reset();
        STUHFL.getInstance().connect(new ISerialStream() {
            @Override public int read(byte[] bytes, int n) { return 0; }
            @Override public int write(byte[] bytes, int n) { return n; }
        });
        DrametixReader.continuousMode = false;
        reader = new DrametixReader(host, host, host);
    }

    @After
    public void disconnect() {
        STUHFL.getInstance().disconnect();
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
        List<String> epcs = host.inventoryUntilStop();
        assertEquals(List.of(TAG1, TAG2, TAG3), epcs);
    }

    @Test
    public void writeThenReadUserMemory() throws Exception {
        select(TAG2);
        assertEquals(ErrorCode.NoError, reader.writeMemory(MemoryBank.User, 1, "CAFEBABE", "12345678"));
        host.events.clear();
        assertEquals(ErrorCode.NoError, reader.readMemory(MemoryBank.User, 0, 3, "12345678"));
        TagAccessResult r = host.accessResult();
        assertEquals(ErrorCode.NoError, r.resultCode);
        assertEquals("1122CAFEBABE", ReaderHost.hex(r.data));
    }

    @Test
    public void lockedEpcRefusesWritesWithoutThePassword() throws Exception {
        select(TAG2);
        LockParam lockEpc = new LockParam();
        lockEpc.setEpc(LockAction.Lock);
        assertEquals(ErrorCode.NoError, reader.lock(lockEpc, "12345678"));
        host.events.clear();
        reader.writeMemory(MemoryBank.EPC, 7, "0009", null);
        TagAccessResult r = host.accessResult();
        assertEquals(ErrorCode.MemoryLocked, r.resultCode);
    }

    @Test
    public void killedTagLeavesTheField() throws Exception {
        select(TAG3);
        assertEquals(ErrorCode.NoError, reader.killTag("0BADCAFE"));
        reader.setMask6cUsed(0, false);
        host.events.clear();
        reader.inventory();
        List<String> epcs = host.inventoryUntilStop();
        assertFalse(epcs.contains(TAG3));
        assertTrue(epcs.contains(TAG1));
    }
}
