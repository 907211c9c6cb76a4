package com.drametix.tagaccess2.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.config.SkuConfig;
import app.config.TagAccessConfig;
import app.config2.Profile;
import app.device.api.ReaderModel2;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;
import app.util2.WorkManagerUtils;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.StartApp;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import prefs.PreferenceKeys;
import stubs.services.DeviceServices;
import types.ConnectionState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The worker as the app and other apps start it, and the broadcast API its receivers serve. */
@RunWith(RobolectricTestRunner.class)
public class MainWorkerTest {
    private static final String CALLER = "com.example.caller";
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        StartApp.playHandheld();
        DeviceServices.register(app);
        // WorkManager's instance is static: each test gets its own on this test's application, as the startup provider makes it.
        Configuration config = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor())));
    }

    @After
    public void stop() {
        WorkManagerUtils.stopWork(app, "TagAccess2_Worker");
        waitFor(() -> MainWorker.getInstance() == null);
        MainWorker.dataWedgeRequested = false;
    }

    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean connected() {
        return MainWorker.getInstance() != null && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null
                && MainWorker.readerManager.getReader().getState() == ConnectionState.Connected;
    }

    private Intent reply(String action) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    private void send(String action) {
        send(new Intent(action).putExtra("name", CALLER));
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent.putExtra("packageName", CALLER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TagAccessConfig storedConfig() {
        return new GsonWrapper().fromJson(new PreferenceStore(app).getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
    }

    @Test
    public void workerConnectsTheHandheldReaderAndAnswersTheBroadcastApi() {
        WorkManagerUtils.startWork(app, "TagAccess2_Worker");
        waitFor(MainWorkerTest::connected);
        assertTrue(connected());

        // MainReceiver: connection state, device name, request list.
        send("com.drametix.tagAccess.get_connection_state");
        assertEquals(1, reply("com.drametix.tagAccess.get_connection_state_reply").getIntExtra("data", -1));
        send("com.drametix.tagAccess.get_device_name");
        assertEquals(MainWorker.readerManager.getReader().getDeviceName(), reply("com.drametix.tagAccess.get_device_name_reply").getStringExtra("name"));
        send("com.drametix.tagAccess.add_to_request_list");
        assertEquals(0, reply("com.drametix.tagAccess.add_to_request_list_reply").getIntExtra("result", -1));
        assertEquals(1, reply("com.drametix.tagAccess.reader_state_change").getIntExtra("status", -1));
        assertEquals("[" + CALLER + "]", new PreferenceStore(app).getString(PreferenceKeys.REQUEST_LIST));
        send("com.drametix.tagAccess.remove_from_request_list");
        assertEquals(0, reply("com.drametix.tagAccess.remove_from_request_list_reply").getIntExtra("result", -1));
        assertEquals("[]", new PreferenceStore(app).getString(PreferenceKeys.REQUEST_LIST));

        // ServiceCommandReceiver: the connected device, the application on top.
        send("drametix.service.get_connection_device");
        Intent device = reply("drametix.service.get_connection_device_reply");
        assertEquals(ReaderModel2.HT730.getCode(), device.getIntExtra("deviceType", -1));
        assertEquals(CALLER, device.getPackage());
        send(new Intent("com.drametix.tagAccess.top_application").putExtra("appPkg", CALLER));
        assertEquals(CALLER, new PreferenceStore(app).getString(PreferenceKeys.KEYBOARD_TOP_APPLICATION));

        // The screen going off lets the reader go; on again, the worker connects it again.
        send(Intent.ACTION_SCREEN_OFF);
        waitFor(() -> MainWorker.readerManager.getReader().getState() == ConnectionState.Disconnected);
        assertEquals(ConnectionState.Disconnected, MainWorker.readerManager.getReader().getState());
        send(Intent.ACTION_SCREEN_ON);
        waitFor(MainWorkerTest::connected);
        assertTrue(connected());
    }

    @Test
    public void startServiceRunsTheWorkerWhoseReadsReachIntentFileAndHttpOutputsUntilStopService() throws Exception {
        LinkedBlockingQueue<String> posts = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
            posts.add(body);
        });
        server.start();
        try {
            // The outputs of the Default data wedge profile, set as the settings screens save them.
            TagAccessConfig config = new TagAccessConfig();
            for (SkuConfig sku : config.getConfig2Struct(true).getDevice(ReaderModel2.HT730).skuMap.values()) {
                for (settings.AppSettings general : sku.generalConfigMap.values()) {
                    Profile profile = general.commonSettings.dataWedgeProfile.getProfileByName("Default");
                    profile.dataIntentWedge.intentAction = CALLER + ".RFID";
                    profile.dataIntentWedge.extraData = "data";
                    profile.rfidNetworkWedge.enable = true;
                    profile.rfidNetworkWedge.httpPost.enable = true;
                    profile.rfidNetworkWedge.httpPost.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/tags";
                    profile.rfidFileWedge.enable = true;
                }
            }
            new PreferenceStore(app).putString(PreferenceKeys.TAGACCESS_V2_CONFIG, new GsonWrapper().toJson(config));
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                    app.getPackageName() + "/com.drametix.tagaccess2.keyboard.SoftKeyboard");

            // Another app starts the service (ConfigReceiver, in the manifest); the worker brings up the data wedge.
            app.sendBroadcast(new Intent("com.drametix.tagAccess.start_service").setPackage(app.getPackageName()).putExtra("packageName", CALLER));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, reply("com.drametix.tagAccess.start_service_reply").getIntExtra("result", -1));
            // The data wedge applies its profile to the reader and says so; then the trigger may be pulled.
            String ready = app.getString(R.string.setup_profile_with, "Default", app.getString(R.string.finished));
            waitFor(() -> ShadowToast.showedToast(ready));
            assertTrue(ShadowToast.showedToast(ready));
            // The worker's file wedge folder (a device path by default) points at this machine.
            File dir = tmp.newFolder("FileWedge");
            MainWorker.fileWedgeDirectory = dir.getPath() + "/";

            send("drametix.service.start_data_wedge");
            waitFor(() -> !posts.isEmpty());
            send("drametix.service.stop_data_wedge");
            String post = posts.poll();

            // the first read's intent; it is in the first post and in the file
            Intent output = shadowOf(app).getBroadcastIntents().stream().filter(i -> (CALLER + ".RFID").equals(i.getAction())).findFirst().orElse(null);
            assertNotNull(output);
            String data = output.getStringExtra("data");
            // an EPC of the simulated field (src/test/resources/simulated-reader/field.txt)
            assertTrue(data, data.matches("(?s)(300833B2DDD901400000000[12]|E20034120000000000000003).*"));
            assertNotNull(post);
            assertTrue(post, post.contains(data));
            waitFor(() -> dir.list().length > 0 && readAll(dir).contains(data));
            assertTrue(readAll(dir), readAll(dir).contains(data));

            // A second start finds the service running and leaves that worker be.
            MainWorker running = MainWorker.getInstance();
            app.sendBroadcast(new Intent("com.drametix.tagAccess.start_service").setPackage(app.getPackageName()).putExtra("packageName", CALLER));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, reply("com.drametix.tagAccess.start_service_reply").getIntExtra("result", -1));
            assertSame(running, MainWorker.getInstance());

            // With no screen of the app open, another app may stop the service: the worker ends.
            MainActivity.instance = null;
            app.sendBroadcast(new Intent("com.drametix.tagAccess.stop_service").setPackage(app.getPackageName()).putExtra("packageName", CALLER));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, reply("com.drametix.tagAccess.stop_service_reply").getIntExtra("result", -1));
            waitFor(() -> MainWorker.getInstance() == null);
            assertNull(MainWorker.getInstance());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void settingsApiExportsResetsAndImportsThroughTheWorker() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WorkManagerUtils.startWork(app, "TagAccess2_Worker");
        waitFor(() -> MainWorker.getInstance() != null && MainWorker.getInstance().apiReceiver != null);
        TagAccessConfig changed = new TagAccessConfig();
        changed.appSetting.autoStartService = !changed.appSetting.autoStartService;
        new PreferenceStore(app).putString(PreferenceKeys.TAGACCESS_V2_CONFIG, new GsonWrapper().toJson(changed));
        String file = new File(tmp.getRoot(), "TagAccess.conf").getPath();

        // MainReceiver hands each request to the worker's SettingsReceiver, which does it and replies.
        send(new Intent("com.drametix.tagAccess.export").putExtra("filepath", file));
        waitFor(() -> reply("com.drametix.tagAccess.export_reply") != null);
        assertEquals(0, reply("com.drametix.tagAccess.export_reply").getIntExtra("result", -1));

        send("com.drametix.tagAccess.reset");
        waitFor(() -> reply("com.drametix.tagAccess.reset_reply") != null);
        assertEquals(0, reply("com.drametix.tagAccess.reset_reply").getIntExtra("result", -1));
        assertEquals(!changed.appSetting.autoStartService, storedConfig().appSetting.autoStartService);

        send(new Intent("com.drametix.tagAccess.import").putExtra("filepath", file));
        waitFor(() -> reply("com.drametix.tagAccess.import_reply") != null);
        assertEquals(0, reply("com.drametix.tagAccess.import_reply").getIntExtra("result", -1));
        assertEquals(changed.appSetting.autoStartService, storedConfig().appSetting.autoStartService);
    }

    @Test
    public void readerConnectedWithNoScreenOpenLaunchesTheAutoLaunchApp() throws Exception {
        // Guards the auto-launch that read the package manager of an activity that does not exist.
        ComponentName launcher = new ComponentName(CALLER, CALLER + ".Main");
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        TagAccessConfig config = new TagAccessConfig();
        config.appSetting.autoLaunchApplication = CALLER;
        new PreferenceStore(app).putString(PreferenceKeys.TAGACCESS_V2_CONFIG, new GsonWrapper().toJson(config));

        WorkManagerUtils.startWork(app, "TagAccess2_Worker");
        waitFor(() -> connected() && shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(launcher, started.getComponent());
    }

    private static String readAll(File dir) {
        StringBuilder text = new StringBuilder();
        for (File f : dir.listFiles()) {
            try {
                text.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                // not written yet
            }
        }
        return text.toString();
    }
}
