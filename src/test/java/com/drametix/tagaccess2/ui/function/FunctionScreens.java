package com.drametix.tagaccess2.ui.function;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import app.menu.AppSettings;
import app.region.RegionCode;
import app.resources2.ViewIdentifiers;
import app.util2.ProfileConfigLoader;
import app.talvitra.MainItemAdapter;
import app.util2.WorkManagerUtils;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.MainFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import start.StartApp;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.reader.SimulatedReader;
import stubs.services.DeviceServices;
import types.ConnectionState;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app from its launcher intent on an HT730 (built-in simulated reader) and opens screens from the main menu. */
public final class FunctionScreens {
    public final Application app = RuntimeEnvironment.getApplication();
    public MainActivity activity;
    public DeviceServices services;

    public FunctionScreens start() {
        SimulatedReader.reset();
        StartApp.playHandheld();
        services = DeviceServices.register(app);
        // Statics as a fresh process has them: the worker sets the SKU on connecting, MainActivity the config store.
        AppSettings.homeSkuMapId = RegionCode.Unknown;
        ProfileConfigLoader.profileStore = null;
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(app, new Configuration.Builder().build());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        waitFor(() -> MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null
                && MainWorker.readerManager.getReader().getState() == ConnectionState.Connected
                && AppSettings.homeSkuMapId != RegionCode.Unknown);
        return this;
    }

    public void stop() {
        WorkManagerUtils.stopWork(app, "TagAccess2_Worker");
    }

    /** Presses the entry of the main menu's tab (0 EPC, 1 SGTIN) and returns the screen it opens. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T openFromMenu(int tab, int labelId) {
        MainFragment main = (MainFragment) activity.getFragment(ViewIdentifiers.mainFragment);
        main.binding.funcGroup.getChildAt(tab).performClick();
        idle();
        int position = main.menuAdapter.labels.indexOf(app.getString(labelId));
        MainItemAdapter.MainItemViewHolder row = main.menuAdapter.onCreateViewHolder(main.binding.mainRecyclerView, 0);
        main.menuAdapter.onBindViewHolder(row, position);
        row.button.performClick();
        idle();
        return (T) activity.navHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The row the list shows at position, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    public static <H extends RecyclerView.ViewHolder> H row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return (H) holder;
    }

    /** Taps a view as the user does and returns the dialog it shows. */
    public AlertDialog openDialog(View view) {
        view.performClick();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Types text into the edit box (editId) of the dialog that the field opens and presses OK. */
    public void typeInDialog(View field, int editId, String text) {
        AlertDialog dialog = openDialog(field);
        ((TextView) dialog.findViewById(editId)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void waitFor(BooleanSupplier condition) {
        // What an action has posted (e.g. a screen turning its buttons off) reaches the screen before the first look.
        idle();
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            sleep(20);
        }
        assertTrue(condition.getAsBoolean());
        // What the reader threads post right after (e.g. the ready state after tagReadPending) reaches the screen too.
        sleep(200);
        idle();
    }

    public void waitForToast(int stringId) {
        String text = app.getString(stringId);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(text));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
