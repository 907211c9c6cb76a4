package reader.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import app.compliance.ReaderConfigurator;
import app.compliance.ReaderManager;
import app.menu.AppSettings;
import app.model2.InventoryProfile;
import app.device.api.BatteryExtendedField;
import app.device.api.ErrorCode;
import app.device.api.ReaderModel2;
import app.device.api.TagOperation;
import app.device.rp300.Rp300Device;
import app.resources2.StringIds;
import app.rfid.callback.BarcodeListener;
import app.rfid.callback.TagAccessListener;
import app.util2.AppUtils;
import app.util2.PreferenceStore;
import app.util2.ProfileConfigLoader;
import app.util2.WorkManagerUtils;

import com.drametix.api.keymap.KeymappingCtrl;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.setting.profile.ProfileType;

import device.UartDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import reader.settings.LockAction;
import reader.settings.MemoryBank;

import rfid.config.LockParam;
import rfid.reader.ReaderBase;
import rfid.reader.protocol.BarcodeEventArgs;
import rfid.reader.protocol2.Response;
import rfid.reader.protocol2.RfidScanner;

import stubs.reader.SimulatedReader;
import stubs.services.DeviceServices;

import types.ConnectType;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The RfidUtils reader stack on the simulated reader (stubs/host/stubs/reader), reached as the app
 * reaches it: the worker's ReaderManager connects the reader (an EA530's own UART module, an RP300
 * over Bluetooth as the device list connects it), and the calls are the function screens' calls.
 * A recorder takes the screens' place as the reader's tag and barcode listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderStackTest {
    private static final String EPC1 = "300833B2DDD9014000000001", EPC2 = "300833B2DDD9014000000002",
            EPC3 = "E20034120000000000000003";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> tags = new CopyOnWriteArrayList<>();
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final List<String> barcodes = new CopyOnWriteArrayList<>();
    private ReaderManager manager;
    private ActivityController<MainActivity> screen;

    private final class Recorder implements TagAccessListener, BarcodeListener {
        @Override
        public void onReadTag(ReaderBase reader, String epc, Object extra) {
            if (!tags.contains(epc)) tags.add(epc);
        }

        @Override
        public void onAccessResult(ReaderBase reader, ErrorCode code, TagOperation op, String epc, String data, Object extra) {
            results.add(op.name() + ":" + code.name() + (data == null || data.isEmpty() ? "" : ":" + data));
        }

        @Override
        public void onBarcodeEvent(BarcodeEventArgs e) {
            barcodes.add(e.getBarcodeId().name() + ":" + new String(e.getData()));
        }
    }

    @Before
    public void setUp() {
        SimulatedReader.reset();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    /** Stops the worker and waits until it has let go of its reader, so no reconnect reaches the next test. */
    @After
    public void tearDown() {
        // Closing the app unregisters its receivers: the next test's start would otherwise hear this one's late disconnect.
        if (screen != null) screen.pause().stop().destroy();
        WorkManagerUtils.stopWork(app, "TagAccess2_Worker");
        await("the worker's exit", () -> MainWorker.instance == null && (manager == null || manager.getReader() == null));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the app from its launcher intent (on the handheld named, if any); returns the worker's ReaderManager. */
    private ReaderManager launch(String product) {
        if (product != null) ShadowBuild.setProduct(product);
        DeviceServices.register(app);
        // The SDK's service handlers live on from earlier tests of this JVM; Robolectric names a connection it did not record so.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, "UnrecordedService"), null);
        // WorkManager and the profile loader keep the first test's application in statics: start afresh.
        WorkManagerImpl.setDelegate(null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ProfileConfigLoader.profileStore = null;
        WorkManager.initialize(app, new Configuration.Builder().build());
        ReaderManager earlier = MainWorker.readerManager;
        screen = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        await("the worker's reader manager", () -> MainWorker.readerManager != earlier);
        return manager = MainWorker.readerManager;
    }

    /** The reader once the worker has told the user it is connected, with the recorder as its listener. */
    private BaseReader connected() {
        String toast = app.getString(StringIds.device_connected);
        await("the connected toast", () -> ShadowToast.showedToast(toast));
        BaseReader reader = manager.getReader();
        Recorder recorder = new Recorder();
        reader.setRfidEventListener(recorder);
        reader.setBarcodeEventListener(recorder);
        return reader;
    }

    private List<String> inventory(BaseReader reader, int count) throws Exception {
        ReaderConfigurator.clearSelectMask();
        tags.clear();
        assertEquals(ErrorCode.NoError, reader.getRfidUhf().inventory6c());
        await(count + " tags", () -> tags.size() >= count);
        reader.getRfidUhf().stop();
        await("stop", () -> reader.getAction() == TagOperation.Stop);
        return tags;
    }

    /** The result of the access started on the tag selected, once the reader is back to Stop. */
    private String access(BaseReader reader, ErrorCode started) {
        assertEquals(ErrorCode.NoError, started);
        await("an access result", () -> !results.isEmpty() && reader.getAction() == TagOperation.Stop);
        return results.remove(0);
    }

    @Test
    public void ea530ConnectsItsModuleThenInventoryReadWriteLockAndKill() throws Exception {
        launch("EA530");
        BaseReader reader = connected();
        assertEquals(ReaderModel2.EA530, reader.getDeviceType());
        assertEquals(List.of(EPC1, EPC2, EPC3), inventory(reader, 3));

        ReaderBase uhf = reader.getRfidUhf();
        assertTrue(ReaderConfigurator.setSelectMask(EPC1));
        assertEquals("WriteMemory6c:NoError", access(reader, uhf.writeMemory6c(MemoryBank.User, 1, "CAFE", "00000000")));
        assertEquals("ReadMemory6c:NoError:0000CAFE0000", access(reader, uhf.readMemory6c(MemoryBank.User, 0, 3, "00000000")));

        // EPC2's user memory is locked: it takes the access password to unlock and write it.
        assertTrue(ReaderConfigurator.setSelectMask(EPC2));
        LockParam unlockUser = new LockParam(LockAction.NoChanged, LockAction.NoChanged, LockAction.NoChanged, LockAction.NoChanged, LockAction.Unlock);
        assertEquals("Lock:NoError", access(reader, uhf.lock6c(unlockUser, "12345678")));
        assertEquals("WriteMemory6c:NoError", access(reader, uhf.writeMemory6c(MemoryBank.User, 0, "BEEF", "")));
        assertEquals("Kill:NoError", access(reader, uhf.kill6c("8765ABCD")));
        List<String> left = inventory(reader, 2);
        assertFalse(left.contains(EPC2));
    }

    @Test
    public void rp300OverBluetoothInventoriesTakesAProfileAndDecodesABarcode() throws Exception {
        // The extended battery status asks the RP300 for the fields chosen, as a mask after the service id.
        byte[][] sent = new byte[1][];
        Rp300Device rp300 = new Rp300Device(new UartDevice(ReaderModel2.RP300, "", 115200), null);
        rp300.protocol.stop();
        rp300.protocol = new RfidScanner(rp300.protocol.getTransport(), rp300) {
            @Override
            public Response send(byte[] request, int timeout) {
                sent[0] = request;
                return new Response(ErrorCode.NoError, new byte[]{(byte) 0xF0, (byte) 0x8E, 0, 0, 0, 0, 0});
            }
        };
        rp300.getBatteryStatusExtended(new BatteryExtendedField[]{BatteryExtendedField.voltage, BatteryExtendedField.percentage});
        rp300.protocol.stop();
        assertArrayEquals(new byte[]{(byte) 0xF0, (byte) 0x8E, 0x50, 0, 0, 0}, sent[0]);

        launch(null);
        manager.setHomeDevice("RP300", "00:11:22:33:44:55", ConnectType.Bluetooth);
        manager.connectToBtHomeDevice(false, ReaderModel2.RP300);
        BaseReader reader = connected();
        assertEquals(ReaderModel2.RP300, reader.getDeviceType());
        assertEquals(List.of(EPC1, EPC2, EPC3), inventory(reader, 3));

        // A screen applies the active profile before it reads; its power is read back from the module.
        ReaderModel2 model = AppSettings.getHomeDeviceType();
        InventoryProfile profile = AppUtils.getActiveProfile(new PreferenceStore(app), model,
                AppSettings.getHomeSkuMapId(), AppSettings.getHomeEngineModel(model), ProfileType.Inventory);
        profile.antennaSettings.get(0).powerLevel = "21";
        assertTrue(manager.setRFIDModule(model, profile, true));
        assertEquals(21, reader.getRfidUhf().getPower());

        // The device settings' LED and setting-by-label switches reach the module and read back.
        reader.setLedControl(true);
        assertTrue(reader.getLedControl());
        reader.setSettingByLabel(false);
        assertFalse(reader.getSettingByLabel());

        reader.startDecode();
        await("a barcode", () -> !barcodes.isEmpty());
        assertEquals("Code128:TAG-ACCESS-0001", barcodes.get(0));

        // A factory reset (device settings) ends the link; connected again, the module has its default power.
        assertEquals(ErrorCode.NoError, reader.factoryReset());
        await("the disconnected toast", () -> ShadowToast.showedToast(app.getString(StringIds.device_disconnected)));
        // Robolectric hands out one Bluetooth socket, spent once closed; a device gives a new one per connect.
        ShadowBluetoothDevice.reset();
        ShadowToast.reset();
        manager.connectToBtHomeDevice(false, ReaderModel2.RP300);
        assertEquals(27, connected().getRfidUhf().getPower());
    }

    @Test
    public void wrongPasswordIsRefusedAndATagThatIsGoneIsReportedAsNoTag() throws Exception {
        launch("EA530");
        BaseReader reader = connected();
        ReaderBase uhf = reader.getRfidUhf();
        assertTrue(ReaderConfigurator.setSelectMask(EPC2));
        assertEquals("WriteMemory6c:MemoryLocked", access(reader, uhf.writeMemory6c(MemoryBank.User, 0, "BEEF", "")));
        assertEquals("WriteMemory6c:InvalidPassword", access(reader, uhf.writeMemory6c(MemoryBank.User, 0, "BEEF", "11111111")));
        assertTrue(ReaderConfigurator.setSelectMask("300833B2DDD90140000000FF"));
        assertEquals("ReadMemory6c:NoTagReply", access(reader, uhf.readMemory6c(MemoryBank.User, 0, 1, "")));
    }

    @Test
    public void onAPa760AConnectedReaderTakesTheScanGunKey() {
        ShadowBuild.setDevice("PA760");
        launch("PA760");
        manager.setHomeDevice("RP300", "00:11:22:33:44:55", ConnectType.Bluetooth);
        manager.connectToBtHomeDevice(false, ReaderModel2.RP300);
        connected();
        // The SDK binds off the main thread, as another app's worker would.
        KeymappingCtrl keys = KeymappingCtrl.getInstance(app);
        await("the scan gun key", () -> "293".equals(CompletableFuture.supplyAsync(() -> keys.getKeyMapping("Scan Gun").getString("KeyCode")).join()));
    }

    @Test
    public void aGunDetachedBeforeItsReaderIsSetUpIsLetGo() {
        launch(null);
        manager.setHomeDevice("RG768", "", ConnectType.UART);
        app.sendBroadcast(new Intent("com.drametix.EXTENDED_PORT").putExtra("EXTRA_EXTENDED_STATE", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(manager.hasHomeDevice());
    }
}
