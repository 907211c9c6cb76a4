package com.drametix.tagaccess2.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import app.config.TagAccessConfig;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.region.RegionCode;
import app.region.TriggerKeyType;
import app.resources2.StringIds;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;

import device.DeviceSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.StartApp;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import prefs.PreferenceKeys;
import stubs.services.DeviceServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A settings file imported through the manifest receiver while the worker is stopped: a TagAccess
 * v2 file is merged over the defaults, and a file that is no JSON, names another app or has no
 * version is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigImportTest {
    private Application app;
    private File file;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DeviceServices.register(app);
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(app, new Configuration.Builder().build());
        StartApp.playHandheld();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        file = new File(Environment.getExternalStorageDirectory(), "Drametix/TagAccess/TagAccess.conf");
        file.getParentFile().mkdirs();
    }

    /** Imports the text as the settings file and returns the import reply. */
    private Intent importFile(String text) throws Exception {
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        shadowOf(app).clearBroadcastIntents();
        new ConfigReceiver().onReceive(app, new Intent("com.drametix.tagAccess.import")
                .putExtra("packageName", "com.example.caller").putExtra("filepath", file.getAbsolutePath()));
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            for (Intent intent : sent) {
                if ("com.drametix.tagAccess.import_reply".equals(intent.getAction())) {
                    return intent;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no import reply");
    }

    @Test
    public void versionTwoFileIsMergedOverTheDefaults() throws Exception {
        Intent reply = importFile("{\"appName\":\"TagAccess\",\"configVersion\":\"2\",\"appSettings\":{\"autoStartService\":true},"
                + "\"onlineSettings\":{\"rp300\":{\"skuMap\":{\"US\":{\"generalConfigMap\":{\"Unknown\":{\"deviceSettings\":{\"batchModeRfidProfile\":\"Rapid Read\"}}}}}}}}");
        assertEquals(0, reply.getIntExtra("result", -1));

        TagAccessConfig stored = new GsonWrapper().fromJson(new PreferenceStore(app).getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        assertTrue(stored.appSetting.autoStartService);
        DeviceSettings us = stored.getGeneralConfig(true, ReaderModel2.RP300, RegionCode.US, ScannerModel.Unknown).deviceSettings;
        assertEquals("Rapid Read", us.batchModeRfidProfile);
        // keys the file leaves out keep their defaults, beside the changed one and in the regions it does not name
        assertEquals(TriggerKeyType.OnBoardScan, us.upperTriggerKey);
        assertEquals("Default", stored.getGeneralConfig(true, ReaderModel2.RP300, RegionCode.EU, ScannerModel.Unknown).deviceSettings.batchModeRfidProfile);
        assertEquals("2.1", stored.configVersion);
    }

    @Test
    public void fileOfAnotherAppOrWithoutVersionOrNotJsonIsRefused() throws Exception {
        String notMatch = app.getString(StringIds.msg_file_not_match);
        for (String text : new String[]{"configVersion=2.1", "{\"appName\":\"Other\",\"configVersion\":\"2.1\"}", "{\"appName\":\"TagAccess\"}"}) {
            Intent reply = importFile(text);
            assertEquals(text, 1, reply.getIntExtra("result", -1));
            assertEquals(text, notMatch, reply.getStringExtra("message"));
        }
        assertFalse(new PreferenceStore(app).contains(PreferenceKeys.TAGACCESS_V2_CONFIG));
    }

    @Test
    public void fileWithAThreePartVersionIsAnswered() throws Exception {
        // Guards the import that ended without a reply on a version that is no decimal number.
        Intent reply = importFile("{\"appName\":\"TagAccess\",\"configVersion\":\"2.1.0\"}");
        assertEquals(1, reply.getIntExtra("result", -1));
    }
}
