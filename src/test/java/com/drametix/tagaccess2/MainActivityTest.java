package com.drametix.tagaccess2;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import app.resources2.ViewIdentifiers;
import app.talvitra.DeviceListAdapter;
import app.util2.ProfileConfigLoader;
import app.util2.WorkManagerUtils;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.ConnectionStatusFragment;
import com.drametix.tagaccess2.ui.MainFragment;
import com.drametix.tagaccess2.ui.function.DeviceListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.StartApp;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.reader.SimulatedReader;
import stubs.services.DeviceServices;
import types.ConnectionState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> screen;
    private MainActivity activity;

    private void launch() {
        // Statics live as long as the process: each test starts as a new one.
        ProfileConfigLoader.profileStore = null;
        DeviceServices.register(app);
        // WorkManager's instance is static: each run starts its own, as the startup provider would.
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(app, new Configuration.Builder().build());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        screen = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = screen.get();
        settle();
    }

    /** Runs what the main thread has due, frames included. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Lets the worker's threads and the main thread run until the condition holds (30 s at most, as FunctionScreens). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            settle();
            Thread.sleep(20);
        }
        settle();
        assertTrue(condition.getAsBoolean());
    }

    private static boolean readerConnected() {
        return MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null
                && MainWorker.readerManager.getReader().getState() == ConnectionState.Connected;
    }

    private ConnectionStatusFragment statusBar() {
        return (ConnectionStatusFragment) activity.getSupportFragmentManager().findFragmentById(ViewIdentifiers.connectionStatusFragment);
    }

    private void assertMainScreen(int introduction, int grid) {
        MainFragment main = (MainFragment) activity.getFragment(ViewIdentifiers.mainFragment);
        assertEquals(introduction, main.binding.introductionLayout.getVisibility());
        assertEquals(grid, main.binding.functionLayout.getVisibility());
        if (grid == View.VISIBLE) {
            // Inventory, read/write, find, lock, kill, output test, then devices and barcode history.
            assertEquals(8, main.menuAdapter.getItemCount());
        }
    }

    @After
    public void stopWorker() throws InterruptedException {
        // Closing the app unregisters its receivers, and the worker's exit ends its broadcasts: the
        // next test's start would otherwise hear this one's disconnect.
        screen.pause().stop().destroy();
        WorkManagerUtils.stopWork(app, "TagAccess2_Worker");
        waitFor(() -> MainWorker.getInstance() == null);
    }

    @Test
    public void launcherOpensMainMenuWithBothTabsAndIntroduction() {
        launch();
        MainFragment main = (MainFragment) activity.getFragment(ViewIdentifiers.mainFragment);
        assertEquals(2, main.binding.funcGroup.getChildCount());
        assertEquals("EPC Operation", activity.selectedTab);
        assertMainScreen(View.VISIBLE, View.GONE);
    }

    @Test
    public void deviceListDisconnectsAndConnectsTheHandheldReader() throws Exception {
        // On an HT730 the worker connects the built-in reader (the stand-in) as home device by itself.
        SimulatedReader.reset();
        StartApp.playHandheld();
        launch();
        waitFor(MainActivityTest::readerConnected);
        assertMainScreen(View.GONE, View.VISIBLE);
        ConnectionStatusFragment bar = statusBar();
        assertEquals("HT730UHF", bar.binding.linkedDeviceName.getText().toString());

        // The status bar's device key opens the device list, whose home reader panel deactivates
        // the reader: the status bar and the main screen go back to "no reader".
        bar.binding.hotkeyDevice.performClick();
        settle();
        DeviceListFragment list = (DeviceListFragment) activity.getFragment(ViewIdentifiers.deviceListFragment);
        assertEquals("HT730UHF", list.binding.activeName.getText().toString());
        list.binding.btnActiveAction.performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertNull(MainWorker.readerManager.getReader());
        assertEquals(false, list.binding.activeName.isShown());
        assertEquals(View.GONE, bar.binding.layoutLinked.getVisibility());
        assertEquals(View.GONE, bar.binding.layoutLinkedExpand.getVisibility());
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertMainScreen(View.VISIBLE, View.GONE);

        // Opened again, the list offers the handheld's UART reader; its button connects it and the
        // app returns to the main screen with the grid.
        bar.binding.hotkeyDevice.performClick();
        settle();
        list = (DeviceListFragment) activity.getFragment(ViewIdentifiers.deviceListFragment);
        RecyclerView rows = list.binding.deviceListView;
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        DeviceListAdapter.DeviceViewHolder row = (DeviceListAdapter.DeviceViewHolder) rows.findViewHolderForAdapterPosition(0);
        assertEquals("HT730", row.nameText.getText().toString());
        row.connectButton.performClick();
        waitFor(() -> readerConnected() && activity.getFragment(ViewIdentifiers.mainFragment) != null);
        assertMainScreen(View.GONE, View.VISIBLE);
        assertEquals("HT730UHF", bar.binding.linkedDeviceName.getText().toString());
        bar.binding.hotkeyDevice.performClick();
        settle();
        list = (DeviceListFragment) activity.getFragment(ViewIdentifiers.deviceListFragment);
        assertTrue(list.binding.activeName.isShown());
        assertEquals("HT730UHF", list.binding.activeName.getText().toString());
    }
}
