package com.drametix.tagaccess2;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import app.resources2.ViewIdentifiers;
import app.util2.WorkManagerUtils;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.MainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import stubs.services.DeviceServices;
import types.ConnectionState;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    private void launch() {
        DeviceServices.register(app);
        // WorkManager's instance is static: each run starts its own, as the startup provider would.
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(app, new Configuration.Builder().build());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopWorker() {
        WorkManagerUtils.stopWork(app, "TagAccess2_Worker");
    }

    @Test
    public void launcherOpensMainMenuWithBothTabsAndIntroduction() {
        launch();
        MainFragment main = (MainFragment) activity.getFragment(ViewIdentifiers.mainFragment);
        assertEquals(2, main.binding.funcGroup.getChildCount());
        assertEquals("EPC Operation", activity.selectedTab);
        assertEquals(View.VISIBLE, main.binding.introductionLayout.getVisibility());
        assertEquals(View.GONE, main.binding.functionLayout.getVisibility());
    }

    @Test
    public void handheldReaderConnectsAndTheEpcFunctionGridShows() throws Exception {
        // On an HT730 the worker connects the built-in reader (the stand-in) by itself.
        ShadowBuild.setProduct("HT730");
        launch();
        long end = System.currentTimeMillis() + 10000;
        while (!(MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null
                && MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        MainFragment main = (MainFragment) activity.getFragment(ViewIdentifiers.mainFragment);
        assertEquals(View.VISIBLE, main.binding.functionLayout.getVisibility());
        // Inventory, read/write, find, lock, kill, output test, then devices and barcode history.
        assertEquals(8, main.menuAdapter.getItemCount());
    }
}
