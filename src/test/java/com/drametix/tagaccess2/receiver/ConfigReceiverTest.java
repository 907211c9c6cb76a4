package com.drametix.tagaccess2.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.config.TagAccessConfig;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;
import app.util2.WorkManagerUtils;
import com.drametix.tagaccess2.MainActivity;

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

import java.io.File;
import java.util.List;

import prefs.PreferenceKeys;
import stubs.services.DeviceServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manifest receivers, sent their broadcasts as another app (or the system at boot) sends them. */
@RunWith(RobolectricTestRunner.class)
public class ConfigReceiverTest {
    private Application app;
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // WorkManager's instance is static: each test gets its own on this test's application, as the startup provider makes it.
        Configuration config = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor())));
    }

    @After
    public void stopWorker() {
        WorkManagerUtils.stopWork(app, "TagAccess2_Worker");
    }

    private Intent lastReply(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    @Test
    public void stopServiceWithoutWorkerRepliesNotRunning() {
        app.sendBroadcast(new Intent("com.drametix.tagAccess.stop_service").setPackage(app.getPackageName()).putExtra("packageName", "com.example.caller"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent reply = lastReply("com.drametix.tagAccess.stop_service_reply");
        assertEquals(1, reply.getIntExtra("result", -1));
        assertEquals("com.example.caller", reply.getPackage());
    }

    @Test
    public void bootStartsAppOnlyWhenAutoStartIsSet() {
        TagAccessConfig config = new TagAccessConfig();
        config.appSetting.autoStartService = true;
        new PreferenceStore(app).putString(PreferenceKeys.TAGACCESS_V2_CONFIG, new GsonWrapper().toJson(config));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        config.appSetting.autoStartService = false;
        new PreferenceStore(app).putString(PreferenceKeys.TAGACCESS_V2_CONFIG, new GsonWrapper().toJson(config));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
    @Test
    public void exportAndResetWhileTheWorkerIsStopped() throws Exception {
        StartApp.playHandheld();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DeviceServices.register(app);
        TagAccessConfig changed = new TagAccessConfig();
        changed.appSetting.autoStartService = !changed.appSetting.autoStartService;
        new PreferenceStore(app).putString(PreferenceKeys.TAGACCESS_V2_CONFIG, new GsonWrapper().toJson(changed));
        File file = new File(tmp.getRoot(), "TagAccess.conf");

        app.sendBroadcast(new Intent("com.drametix.tagAccess.export").setPackage(app.getPackageName())
                .putExtra("packageName", "com.example.caller").putExtra("filepath", file.getPath()));
        long end = System.currentTimeMillis() + 10000;
        while (lastReply("com.drametix.tagAccess.export_reply") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, lastReply("com.drametix.tagAccess.export_reply").getIntExtra("result", -1));
        assertTrue(file.length() > 0);

        app.sendBroadcast(new Intent("com.drametix.tagAccess.reset").setPackage(app.getPackageName()).putExtra("packageName", "com.example.caller"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, lastReply("com.drametix.tagAccess.reset_reply").getIntExtra("result", -1));
        TagAccessConfig after = new GsonWrapper().fromJson(new PreferenceStore(app).getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        assertEquals(!changed.appSetting.autoStartService, after.appSetting.autoStartService);
    }
}
