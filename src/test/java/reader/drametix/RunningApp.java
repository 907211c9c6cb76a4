package reader.drametix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.compliance.ReaderConfigurator;
import app.compliance.ReaderManager;
import app.device.api.ErrorCode;
import app.device.api.TagOperation;
import app.resources2.StringIds;
import app.rfid.callback.TagAccessListener;
import app.util2.WorkManagerUtils;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import reader.core.BaseReader;
import rfid.reader.ReaderBase;
import stubs.reader.SimulatedReader;
import stubs.services.DeviceServices;

/**
 * The app started from its launcher intent (as MainActivityTest does), with its worker's
 * ReaderManager, and a listener beside the worker's on the connected reader that records what the
 * function screens would be told: tags read and access results.
 */
public class RunningApp implements TagAccessListener {
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<String> tags = new CopyOnWriteArrayList<>();
    public final List<String> results = new CopyOnWriteArrayList<>();
    public volatile String data;
    public MainActivity activity;

    public RunningApp() {
        SimulatedReader.reset();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        DeviceServices.register(app);
        // WorkManager's instance is static: this test's own, on this test's application.
        Configuration config = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor())));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ReaderManager earlier = MainWorker.readerManager;
        // An earlier test's worker, stopping, still works on MainWorker's statics.
        await("an earlier worker to stop", () -> MainWorker.getInstance() == null && MainWorker.workerExecutor == null);
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        await("the worker's reader manager", () -> MainWorker.readerManager != earlier);
    }

    public void stop() {
        WorkManagerUtils.stopWork(app, "TagAccess2_Worker");
        await("the worker to stop", () -> MainWorker.getInstance() == null && MainWorker.workerExecutor == null);
    }

    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The reader ReaderManager connected, once the worker told the user so; this listener is added to it. */
    public BaseReader connectedReader() {
        String connected = app.getString(StringIds.device_connected);
        await("the connected toast", () -> ShadowToast.showedToast(connected));
        BaseReader reader = MainWorker.readerManager.getReader();
        reader.setRfidEventListener(this);
        return reader;
    }

    /** An inventory with no select mask, stopped once count tags came: the EPCs seen. */
    public List<String> inventory(BaseReader reader, int count) throws Exception {
        ReaderConfigurator.clearSelectMask();
        tags.clear();
        assertEquals(ErrorCode.NoError, reader.getRfidUhf().inventory6c());
        await(count + " tags", () -> tags.size() >= count);
        reader.getRfidUhf().stop();
        await("stop", () -> reader.getAction() == TagOperation.Stop);
        return tags;
    }

    /**
     * The result the access operation reported, as "Operation:ErrorCode" (its data in data). A
     * driver that runs the access at once (the RP902) also returns its error; the others NoError.
     */
    public String result(BaseReader reader, ErrorCode returned) {
        await("an access result", () -> !results.isEmpty() && reader.getAction() == TagOperation.Stop);
        String result = results.remove(0);
        assertTrue(result, returned == ErrorCode.NoError || result.contains(":" + returned.name()));
        return result;
    }

    @Override
    public void onReadTag(ReaderBase reader, String tag, Object extra) {
        if (!tags.contains(tag)) tags.add(tag);
    }

    @Override
    public void onAccessResult(ReaderBase reader, ErrorCode code, TagOperation op, String epc, String data, Object extra) {
        this.data = data;
        results.add(op.name() + ":" + code.name());
    }
}
