package com.drametix.tagaccess2.service;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import app.util2.WorkManagerUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

import stubs.services.DeviceServices;
import types.ConnectionState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainWorkerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        WorkManagerUtils.stopWork(app, "TagAccess2_Worker");
    }

    private static boolean connected() {
        return MainWorker.getInstance() != null && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null
                && MainWorker.readerManager.getReader().getState() == ConnectionState.Connected;
    }

    @Test
    public void workerConnectsTheHandheldReaderAndAnswersItsState() throws Exception {
        ShadowBuild.setProduct("HT730");
        DeviceServices.register(app);
        // WorkManager's instance is static: each run starts its own, as the startup provider would.
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(app, new Configuration.Builder().build());
        WorkManagerUtils.startWork(app, "TagAccess2_Worker");
        long end = System.currentTimeMillis() + 10000;
        while (!connected() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(connected());

        app.sendBroadcast(new Intent("com.drametix.tagAccess.get_connection_state").putExtra("packageName", "com.example.caller"));
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent reply = null;
        for (Intent intent : sent) {
            if ("com.drametix.tagAccess.get_connection_state_reply".equals(intent.getAction())) {
                reply = intent;
            }
        }
        assertEquals(1, reply.getIntExtra("data", -1));
    }
}
