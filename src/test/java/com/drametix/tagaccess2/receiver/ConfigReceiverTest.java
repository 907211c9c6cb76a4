package com.drametix.tagaccess2.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import app.config.TagAccessConfig;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;
import app.util2.WorkManagerUtils;
import com.drametix.tagaccess2.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import prefs.PreferenceKeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The broadcast API of the manifest receivers, sent as another app sends it. */
@RunWith(RobolectricTestRunner.class)
public class ConfigReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // WorkManager's instance is static: each run starts its own, as the startup provider would.
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(app, new Configuration.Builder().build());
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
        new ConfigReceiver().onReceive(app, new Intent("com.drametix.tagAccess.stop_service").putExtra("packageName", "com.example.caller"));
        Intent reply = lastReply("com.drametix.tagAccess.stop_service_reply");
        assertEquals(1, reply.getIntExtra("result", -1));
        assertEquals("com.example.caller", reply.getPackage());
    }

    @Test
    public void startServiceStartsWorkerAndReplies() {
        new ConfigReceiver().onReceive(app, new Intent("com.drametix.tagAccess.start_service").putExtra("packageName", "com.example.caller"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, lastReply("com.drametix.tagAccess.start_service_reply").getIntExtra("result", -1));
    }

    @Test
    public void bootStartsAppOnlyWhenAutoStartIsSet() {
        TagAccessConfig config = new TagAccessConfig();
        config.appSetting.autoStartService = true;
        new PreferenceStore(app).putString(PreferenceKeys.TAGACCESS_V2_CONFIG, new GsonWrapper().toJson(config));
        new AutoStartReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        config.appSetting.autoStartService = false;
        new PreferenceStore(app).putString(PreferenceKeys.TAGACCESS_V2_CONFIG, new GsonWrapper().toJson(config));
        new AutoStartReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
