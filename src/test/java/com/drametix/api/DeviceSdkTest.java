package com.drametix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.drametix.api.apn.ApnCtrl;
import com.drametix.api.file.FileCtrl;
import com.drametix.api.general.GeneralCtrl;
import com.drametix.api.keymap.KeymappingCtrl;
import com.drametix.api.uapps.StageGoCtrl;
import com.drametix.api.usu.USUCtrl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import pogo.control.PogoController;
import stubs.services.DeviceServices;

/**
 * The SDK's own calls for the app's jobs, against the device-service stand-ins. The SDK refuses to
 * bind on the main thread, so each call runs on a worker, as in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSdkTest {

    private Application app;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DeviceServices.register(app);
    }

    @After
    public void tearDown() {
        worker.shutdownNow();
    }

    private <T> T onWorker(Callable<T> call) throws Exception {
        return worker.submit(call).get();
    }

    @Test
    public void fileCtrlWritesReadsAndDeletesAFile() throws Exception {
        String path = new File(Environment.getExternalStorageDirectory(), "TagAccess/history/20240101.csv").getAbsolutePath();
        FileCtrl files = FileCtrl.getInstance(app);

        assertEquals(0, onWorker(() -> files.writeUTF8ToFile(path, "E280,1\n")).getInt("errorCode"));
        Bundle read = onWorker(() -> files.readFromFile(path));
        assertEquals("E280,1\n", new String(read.getByteArray(FileCtrl.BUNDLE_DATA), StandardCharsets.UTF_8));
        assertEquals(0, onWorker(() -> files.deleteFile(path)).getInt("errorCode"));
        assertEquals(1, onWorker(() -> files.exists(path)).getInt("errorCode"));
    }

    @Test
    public void fileCtrlWritesLocallyAndFailsCleanlyWithoutItsService() throws Exception {
        // no file-manager service here, as on a handheld without it: a fresh FileCtrl binds in vain
        shadowOf(app).declareActionUnbindable("com.drametix.dmservice.action.filemanager");
        ReflectionHelpers.setStaticField(FileCtrl.class, "mServiceHandler", null);
        ReflectionHelpers.setStaticField(FileCtrl.class, "mInstance", null);
        FileCtrl files = FileCtrl.getInstance(app);
        String path = new File(Environment.getExternalStorageDirectory(), "TagAccess/history/20240102.csv").getAbsolutePath();
        String missing = "/nowhere/20240102.csv";

        assertEquals(0, onWorker(() -> files.writeToFile(path, "E280,2\n".getBytes(StandardCharsets.UTF_8))).getInt("errorCode"));
        assertEquals("E280,2\n", new String(onWorker(() -> files.readFromFile(path)).getByteArray(FileCtrl.BUNDLE_DATA), StandardCharsets.UTF_8));
        assertEquals(1, onWorker(() -> files.canRead(missing)).getInt("errorCode"));
        assertEquals(1, onWorker(() -> files.canWrite(missing)).getInt("errorCode"));
        assertEquals(1, onWorker(() -> files.renameTo(missing, "20240103.csv")).getInt("errorCode"));
        assertEquals(1, onWorker(files::getExternalStorageInfo).getInt("errorCode"));
        ReflectionHelpers.setStaticField(FileCtrl.class, "mServiceHandler", null);
        ReflectionHelpers.setStaticField(FileCtrl.class, "mInstance", null);
    }

    @Test
    public void fileCtrlMapsBothFlashAliasesToTheFlashStorage() throws Exception {
        FileCtrl files = FileCtrl.getInstance(app);
        String flash = new File(Environment.getExternalStorageDirectory(), "TagAccess/keys").getAbsolutePath();
        assertEquals(flash, onWorker(() -> files.pathConverter("flash/TagAccess/keys")).getString("REAL_PATH"));
        assertEquals(flash, onWorker(() -> files.pathConverter("flashstorage/TagAccess/keys")).getString("REAL_PATH"));
    }

    @Test
    public void keymappingCtrlRestoresAnExportedKeyMapping() throws Exception {
        String folder = new File(Environment.getExternalStorageDirectory(), "TagAccess/keys/").getAbsolutePath() + "/";
        new File(folder).mkdirs();
        KeymappingCtrl keys = KeymappingCtrl.getInstance(app);

        assertEquals(0, onWorker(() -> keys.addKeyMappings("TRIGGER_GUN", "298", true,
                "com.drametix.RFID_GUN.PRESSED", null, "com.drametix.RFID_GUN.RELEASED", null, null)).getInt("errorCode"));
        assertEquals(0, onWorker(() -> keys.exportKeyMappings(folder)).getInt("errorCode"));
        onWorker(() -> keys.addKeyMappings("TRIGGER_GUN", "293", false, null, null, null, null, null));
        assertEquals("293", onWorker(() -> keys.getKeyMapping("TRIGGER_GUN")).getString("KeyCode"));

        assertEquals(0, onWorker(() -> keys.importKeyMappings(folder)).getInt("errorCode"));
        Bundle restored = onWorker(() -> keys.getKeyMapping("TRIGGER_GUN"));
        assertEquals("298", restored.getString("KeyCode"));
        assertTrue(restored.getBoolean("wakeUp"));
    }

    @Test
    public void generalCtrlSetsTheDefaultKeyboard() throws Exception {
        String ime = app.getPackageName() + "/.keyboard.SoftKeyboard";
        assertEquals(0, onWorker(() -> new GeneralCtrl(app).setImeCurrentKeyboard(ime)).getInt("errorCode"));
        assertEquals(ime, Settings.Secure.getString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
    }

    @Test
    public void pogoControllerPowersTheModuleAndNamesItsUart() throws Exception {
        PogoController pogo = onWorker(() -> PogoController.getInstance(app));
        assertEquals(0, onWorker(pogo::powerOn).getInt("errorCode"));
        assertEquals(System.getProperty("dmservice.pogo.uart", "/dev/ttyHS1"), onWorker(pogo::getUartPath).getString("UART"));
    }

    @Test
    public void keymappingCtrlMapsAKeyToAnAppByItsPackageName() throws Exception {
        // The programmable-key service launches "package/activity"; a bare package name resolves to the launcher.
        String pkg = app.getPackageName();
        KeymappingCtrl keys = KeymappingCtrl.getInstance(app);
        assertEquals(0, onWorker(() -> keys.addKeyMappings("TRIGGER_GUN", pkg, false, null, null, null, null, null)).getInt("errorCode"));
        assertEquals(pkg + "/com.drametix.tagaccess2.MainActivity", onWorker(() -> keys.getKeyMapping("TRIGGER_GUN")).getString("KeyCode"));
    }

    @Test
    public void apnCtrlKeepsTheProfileCredentialsOutOfTheLog() throws Exception {
        // no APN service here: its binding fails as on a handheld without it
        shadowOf(app).declareActionUnbindable("com.drametix.dmservice.action.apn");
        ApnCtrl apn = new ApnCtrl(app);
        String profile = "name=Office,apn=internet,user=alice,password=s3cret";
        onWorker(() -> apn.ApnAddProfile(profile));
        onWorker(() -> apn.ApnUpdateProfile(profile));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DeviceSDK")) {
            assertFalse(item.msg, item.msg.contains("s3cret") || item.msg.contains("alice"));
        }
    }

    /** Sends a broadcast to the app and delivers it on the main looper, as a reply of another app would arrive. */
    private void deliver(Intent reply) {
        app.sendBroadcast(reply);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the worker has sent the broadcast of the call it runs. */
    private void awaitSentAfter(int sent) throws InterruptedException {
        for (int i = 0; i < 500 && shadowOf(app).getBroadcastIntents().size() == sent; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
    }

    @Test
    public void stageGoCtrlTakesNoLateReplyOfAnEarlierCallAsItsOwn() throws Exception {
        StageGoCtrl stageGo = new StageGoCtrl(app);
        // StageGo is not installed here: setPasscode gets no reply in its 500 ms and fails.
        assertEquals(1, onWorker(() -> stageGo.setPasscode("1234")).getInt("errorCode"));

        int sent = shadowOf(app).getBroadcastIntents().size();
        Future<Bundle> scanMode = worker.submit(() -> stageGo.setScanMode("camera"));
        awaitSentAfter(sent);
        // the passcode's reply comes late, while setScanMode waits for its own
        deliver(new Intent("ActionStageGoResult").putExtra("SettingPasscode", "Success"));
        assertEquals(1, scanMode.get(5, TimeUnit.SECONDS).getInt("errorCode"));
    }

    @Test
    public void usuCtrlEndsACommandOnlyOnItsOwnReply() throws Exception {
        USUCtrl usu = USUCtrl.getInstance(app.getPackageName(), "", app);
        int sent = shadowOf(app).getBroadcastIntents().size();
        Future<?> battery = worker.submit(usu::GetScannerBatteryLevel);
        awaitSentAfter(sent);
        // the reply to an earlier GetScannerTriggerKey that timed out arrives while this one waits
        deliver(new Intent(usu.API_GET_TRIG_REPLY).putExtra("trig", 1));
        Thread.sleep(300);
        assertFalse(battery.isDone());

        deliver(new Intent(usu.API_GET_BATTERY_REPLY).putExtra("battery", 80));
        battery.get(5, TimeUnit.SECONDS);
        assertEquals(0, usu.getLastResultCode());
        assertEquals(usu.API_GET_BATTERY_REPLY, usu.getResponseBundle().getString("replyType"));
    }
}
