package reader.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import app.device.api.ErrorCode;
import app.device.api.ReaderModel2;
import app.device.api.TagOperation;
import app.rfid.RfidReader;
import app.rfid.callback.BarcodeListener;
import app.rfid.callback.TagAccessListener;
import app.uhf.RfidModule;

import device.BluetoothDevice2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import reader.events.ReaderListener;
import reader.settings.LockAction;
import reader.settings.MatchAction;
import reader.settings.MemoryBank;
import reader.settings.SelectionMode;
import reader.settings.SessionState;

import rfid.config.LockParam;
import rfid.config.SelectMask;
import rfid.config.TagExtParam;
import rfid.reader.ReaderBase;
import rfid.reader.protocol.BarcodeEventArgs;

import stubs.reader.SimulatedReader;
import stubs.services.DeviceServices;

import types.ConnectionState;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/**
 * The RfidUtils-based reader stack on the simulated reader (stubs/host/stubs/reader), joined as the
 * app joins it: an RP300 over Bluetooth (RfidModule) and an EA530 over its UART (RfidReader).
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderStackTest {

    private static final String EPC1 = "300833B2DDD9014000000001";
    private static final String EPC2 = "300833B2DDD9014000000002";

    private Application app;
    private final Events events = new Events();

    /** What the app's listeners (MainWorker) would receive. */
    static final class Events implements TagAccessListener, BarcodeListener {
        final List<String> tags = new CopyOnWriteArrayList<>();
        final List<String> results = new CopyOnWriteArrayList<>();
        final List<String> barcodes = new CopyOnWriteArrayList<>();

        @Override
        public void onReadTag(ReaderBase reader, String epc, Object extra) {
            tags.add(extra instanceof TagExtParam ? ((TagExtParam) extra).getEpc() : epc);
        }

        @Override
        public void onAccessResult(ReaderBase reader, ErrorCode code, TagOperation op, String epc, String data, Object extra) {
            results.add(op.name() + ":" + code.name() + ":" + data);
        }

        @Override
        public void onBarcodeEvent(BarcodeEventArgs e) {
            barcodes.add(new String(e.getData()) + "/" + e.getBarcodeId().name());
        }
    }

    @Before
    public void setUp() {
        SimulatedReader.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    private static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** What a connect task of ReaderManager does on its worker thread: build the reader and connect it. */
    interface Factory {
        BaseReader create() throws Exception;
    }

    /** Connects off the main thread as the app's tasks do, and waits until the reader has initialised. */
    private BaseReader connected(Factory factory, boolean withEngine) throws Exception {
        List<ConnectionState> states = new CopyOnWriteArrayList<>();
        ReaderListener stateListener = (ReaderListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ReaderListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onReaderStateChanged")) states.add((ConnectionState) args[1]);
                    return null;
                });
        FutureTask<BaseReader> task = new FutureTask<>(() -> {
            BaseReader reader = factory.create();
            reader.addListener(stateListener);
            reader.setRfidEventListener(events);
            reader.setBarcodeEventListener(events);
            assertTrue(reader.connect());
            return reader;
        });
        new Thread(task).start();
        await("connect", task::isDone);
        BaseReader reader = task.get();
        await("initialised reader", () -> states.contains(ConnectionState.Connected));
        assertTrue(!withEngine || reader.engine != null);
        return reader;
    }

    private void inventory(BaseReader reader, String... epcs) {
        events.tags.clear();
        assertEquals(ErrorCode.NoError, reader.getRfidUhf().inventory6c());
        await("tags", () -> events.tags.containsAll(List.of(epcs)));
        reader.getRfidUhf().stop();
        await("stop", () -> reader.action == TagOperation.Stop);
    }

    /** As ReaderConfigurator.setSelectMask(epc) does before a tag access. */
    private static void select(ReaderBase uhf, String epc) throws Exception {
        uhf.setSelectMask6cEnabled(0, false);
        uhf.setSelectMask6cEnabled(1, false);
        uhf.setSelectMask6c(0, new SelectMask(true, SessionState.SL, MatchAction.AB, MemoryBank.EPC, 0, epc, epc.length() * 4));
        uhf.setSelectMode(SelectionMode.Selected);
    }

    /** The result of the access operation op, once the reader is back to Stop. */
    private String access(BaseReader reader, String op) {
        await(op, () -> events.results.stream().anyMatch(r -> r.startsWith(op)) && reader.action == TagOperation.Stop);
        String r = events.results.stream().filter(x -> x.startsWith(op)).findFirst().get();
        events.results.clear();
        return r;
    }

    @Test
    public void rp300OverBluetooth_inventoryReadWriteSettingAndBarcode() throws Exception {
        BaseReader reader = connected(() -> new RfidModule(new BluetoothDevice2(ReaderModel2.RP300, "RP300", "00:11:22:33:44:55"), app), true);

        inventory(reader, EPC1, EPC2, "E20034120000000000000003");

        ReaderBase uhf = reader.getRfidUhf();
        select(uhf, EPC1);
        uhf.writeMemory6c(MemoryBank.User, 0, "CAFE", "00000000");
        assertTrue(access(reader, "WriteMemory6c").contains("NoError"));
        uhf.readMemory6c(MemoryBank.User, 0, 2, "00000000");
        assertTrue(access(reader, "ReadMemory6c").contains("CAFE0000"));

        uhf.setPower(25);
        assertEquals(25, uhf.getPower());

        reader.startDecode();
        await("barcode", () -> !events.barcodes.isEmpty());
        assertEquals("TAG-ACCESS-0001/Code128", events.barcodes.get(0));
    }

    @Test
    public void ea530OverUart_lockedBankNeedsPasswordUntilUnlockedThenKill() throws Exception {
        DeviceServices.register(app);
        BaseReader reader = connected(() -> new RfidReader(app), false);
        inventory(reader, EPC1, EPC2);

        ReaderBase uhf = reader.getRfidUhf();
        select(uhf, EPC2);
        uhf.writeMemory6c(MemoryBank.User, 0, "BEEF", "");
        assertTrue(access(reader, "WriteMemory6c").contains("MemoryLocked"));

        uhf.lock6c(new LockParam(LockAction.NoChanged, LockAction.NoChanged, LockAction.NoChanged, LockAction.NoChanged, LockAction.Unlock), "12345678");
        assertTrue(access(reader, "Lock").contains("NoError"));
        uhf.writeMemory6c(MemoryBank.User, 0, "BEEF", "");
        assertTrue(access(reader, "WriteMemory6c").contains("NoError"));

        uhf.kill6c("8765ABCD");
        assertTrue(access(reader, "Kill").contains("NoError"));
        uhf.setSelectMask6cEnabled(0, false);
        inventory(reader, EPC1);
        assertTrue(!events.tags.contains(EPC2));
    }
}
