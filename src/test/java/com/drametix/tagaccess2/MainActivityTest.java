package com.drametix.tagaccess2;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.resources2.ViewIdentifiers;
import com.drametix.tagaccess2.ui.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.services.DeviceServices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceServices.register(app);
        WorkManager.initialize(app, new Configuration.Builder().build());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherOpensMainMenuWithBothTabsAndIntroduction() {
        MainFragment main = (MainFragment) activity.getFragment(ViewIdentifiers.mainFragment);
        assertEquals(2, main.binding.funcGroup.getChildCount());
        assertEquals("EPC Operation", activity.selectedTab);
        assertEquals(View.VISIBLE, main.binding.introductionLayout.getVisibility());
        assertEquals(View.GONE, main.binding.functionLayout.getVisibility());
    }

    @Test
    public void connectedReaderShowsTheEpcFunctionGrid() {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("drametix.service.set_connection_status").putExtra("status", 3));
        shadowOf(Looper.getMainLooper()).idle();
        MainFragment main = (MainFragment) activity.getFragment(ViewIdentifiers.mainFragment);
        assertEquals(View.VISIBLE, main.binding.functionLayout.getVisibility());
        // Inventory, read/write, find, lock, kill, output test, then devices and barcode history.
        assertEquals(8, main.menuAdapter.getItemCount());
    }
}
