package app.util.predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.compliance.ReaderConfigurator;
import app.device.api.ReaderModel2;
import app.device.api.RegionCode;

import com.drametix.rfid.RfidApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

import reader.core.BaseReader;
import reader.drametix.ReaderHost;
import reader.drametix.RunningApp;
import reader.settings.LockAction;
import reader.settings.MemoryBank;
import rfid.config.LockParam;
import rfid.reader.ReaderBase;
import stubs.reader.SimulatedReader;

/**
 * The RG768 gun on a PA768 (DrametixUhfReader over RfidApi, on the simulated reader): the worker's
 * ReaderManager connects it as the home device by itself, then inventory, read/write, lock and kill
 * run on it as the function screens run them.
 */
@RunWith(RobolectricTestRunner.class)
public class DrametixUhfReaderJobsTest {
    static final String TAG1 = "300833B2DDD9014000000001", TAG2 = "300833B2DDD9014000000002",
            TAG3 = "E20034120000000000000003";

    private RunningApp app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    @Test
    public void rg768ConnectsAsHomeDeviceAndRunsTheTagJobs() throws Exception {
        ShadowBuild.setProduct("PA768");
        app = new RunningApp();
        BaseReader reader = app.connectedReader();
        assertEquals(ReaderModel2.RG768, reader.getDeviceType());
        // The device module has the radio's handle: it reads the SKU (as the worker does on connect).
        assertEquals(RegionCode.USJP, reader.getSKU());
        assertEquals(31, reader.getTemperature(), 0);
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

    /** A radio that reports neither a region nor an SKU is set to the default region, USA. */
    @Test
    public void unknownRegionAndSkuGetTheDefaultRegion() throws Exception {
        SimulatedReader.reset();
        SimulatedReader.get().set("rfidapi.region", 3);
        RfidApi.RFIDShutdown();
        RfidApi.RFIDStartup(null, 0);
        ReaderHost host = new ReaderHost(ReaderModel2.RG768);
        DrametixUhfReader uhf = new DrametixUhfReader(host, host, host, RfidApi.RFIDRadioOpen(0x768, 0));
        assertTrue(uhf.initModule());
        assertEquals(reader.settings.RegionCode.USA, uhf.getRegion());
        RfidApi.RFIDShutdown();
    }
}
