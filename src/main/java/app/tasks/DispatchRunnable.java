/*
 * Runnable that carries out one of many unrelated small jobs, picked by caseId, with its inputs
 * passed as the untyped target and argument objects. Each case casts them to the types it needs,
 * so a caller must pair the id with matching objects or the cast throws at run time. Jobs include
 * writing barcode scans to a daily CSV history file, holding a worker's future until a stop flag
 * is set, pushing reader parameters, and scheduling a profile write. Others forward callbacks into
 * Room, WorkManager, fragment and lifecycle code, or return a scanned barcode from a capture
 * activity. Several cases block the calling thread with sleep-polling loops that have no timeout.
 */
package app.tasks;

import androidx.room.RoomDatabase;

import androidx.room.TransactionExecutor;




import app.device.api.DeviceParameter;
import app.device.api.ScanTriggerMode;

import app.engine.DeviceParam;

import app.util2.HistoryBuffer;
import app.util2.ResultCallback;
import app.util2.WorkManagerUtils;

import androidx.work.ListenableWorker;




import rfid.reader.log.Logger;

import app.reader.service.AppInfo;

import app.menu.GlobalSettings;
import app.menu.OutputFormat;

import app.config.TagAccessConfig;

import types.ConnectionState;

import app.reader.error.ReaderException;

import reader.settings.MemoryBank;





import androidx.concurrent.futures.CallbackToFutureAdapter;

import broadcast.LocalBroadcaster;

import rfid.reader.protocol.BarcodeEventArgs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.SpecialEffectsController;
import androidx.lifecycle.DispatchQueue;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.os.CancellationSignal;
import androidx.core.os.HandlerCompat;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import androidx.fragment.app.strictmode.Violation;
import androidx.profileinstaller.ProfileInstaller;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.CancelWorkRunnable;
import androidx.work.impl.utils.StopWorkRunnable;
import kotlin.coroutines.EmptyCoroutineContext;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.app.AppManagementCtrl;
import com.drametix.api.general.GeneralCtrl;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.receiver.ConfigReceiver;
import com.drametix.tagaccess2.receiver.MainReceiver;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.component.FirmwareUpdateDialog;
import com.drametix.tagaccess2.ui.function.tag.TagReadWriteFragment;



import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public final class DispatchRunnable implements Runnable {
    /**
     * Case-specific input whose runtime type depends on caseId, for example a Bundle, a future
     * completer, a config, a Context or an array.
     */
    public final Object argument;
    public final int caseId;
    /**
     * Case-specific receiver object, cast separately in each case; some cases never read it.
     */
    public final Object target;

    public DispatchRunnable(int caseId, Object target, Object argument) {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            // Appends a single barcode event to today's history file, named from the current date
            // in yyyyMMdd form with a .csv suffix.
            case 0: {
                MainWorker mainWorker = (MainWorker) this.target;
                Calendar calendar = Calendar.getInstance();
                String fileName = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                        .format(calendar.getTime()) + ".csv";
                // The history directory is filled lazily under the app's external data folder.
                // Once set, later calls, including WorkerTask case 1, reuse the same static value.
                if (MainWorker.historyDirectory.isEmpty()) {
                    MainWorker.historyDirectory = "/storage/emulated/0/Android/data/" + mainWorker.context.getPackageName() + "/History/Barcode/";
                }
                String appendBoth = AnalyticsHelper.appendBoth(new StringBuilder(), MainWorker.historyDirectory, fileName);
                HistoryBuffer historyBuffer = new HistoryBuffer();
                historyBuffer.clear();
                // The poll below waits on isLoadHistory in 10 ms steps before the buffer is
                // touched again, and the thread stays blocked until the load reports done.
                historyBuffer.loadFile(appendBoth, 0);
                while (!historyBuffer.isLoadHistory()) {
                    AppInfo.sleep(10);
                }
                OutputFormat outputFormat = new OutputFormat();
                BarcodeEventArgs barcodeEventArgs = (BarcodeEventArgs) this.argument;
                outputFormat.symbology = barcodeEventArgs.getBarcodeId();
                outputFormat.data = barcodeEventArgs.getData();
                // The scan's own timestamp, not the write time, is stored as the prefix column in
                // local-time yyyy/MM/dd HH:mm:ss form.
                outputFormat.prefix = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                        .format(barcodeEventArgs.getTimestamp());
                historyBuffer.clear();
                historyBuffer.add(outputFormat);
                // The buffer was cleared after the load, so it holds only this one entry, and it
                // is written to the same path that was loaded.
                historyBuffer.writeHistory(appendBoth, true, 0);
                return;
            }
            // Submitted by WorkerCompleter case 0. It keeps the worker's future pending by polling
            // the shared stop flag every 10 ms, then resolves the completer with success. If the
            // sleep throws, the future gets failure instead. In both outcomes the finally block
            // calls exit on the worker.
            case 1: {
                CallbackToFutureAdapter.Completer<Object> completer = (CallbackToFutureAdapter.Completer<Object>) this.argument;
                MainWorker mainWorker = (MainWorker) this.target;
                Logger.debug("worker loop +++");
                try {
                    while (!WorkManagerUtils.stopRequested) {
                        AppInfo.sleep(10);
                    }
                    Logger.debug("worker loop ---");
                    completer.set(ListenableWorker.Result.success());
                } catch (Exception e) {
                    Logger.debug("Worker Interrupted: " + e.getMessage());
                    completer.set(ListenableWorker.Result.failure());
                } finally {
                    mainWorker.exit();
                }
                return;
            }
            // Loads key mappings from the config and switches the reader to semi-automatic trigger
            // mode. After 100 ms it requests batched data and stores the scanner indicator in
            // MainWorker.sharedConfig. If that read fails, the error is logged and sharedConfig
            // keeps its previous value.
            case 2: {
                TagAccessConfig tagAccessConfig = (TagAccessConfig) this.argument;
                MainWorker.loadKeyMappings(tagAccessConfig);
                MainWorker.readerManager.getReader().setParameter(new DeviceParam(DeviceParameter.dataCollectionMode, ScanTriggerMode.semiAuto), null);
                AppInfo.sleep(100);
                MainWorker.readerManager.getReader().setParameter(new DeviceParam(DeviceParameter.retrieveBatchedData),
                        null);
                try {
                    MainWorker.sharedConfig = MainWorker.readerManager.getReader().getScannerIndicator();
                    Logger.debug("_orgScannerIndicator: " + MainWorker.sharedConfig);
                } catch (Exception e) {
                    // BaseReader.getScannerIndicator declares no exception but rethrows the
                    // ReaderException unchecked.
                    Logger.error("getScannerIndicator failed: " + e.getMessage());
                }
                return;
            }
            // Rebuilds the foreground notification from the connection-state code stored under
            // "number" in the bundle. A missing key falls back to the Disconnected code.
            case 3: {
                SettingsReceiver settingsReceiver = (SettingsReceiver) this.target;
                int code = ConnectionState.Disconnected.getCode();
                int number = ((Bundle) this.argument).getInt("number", code);
                MainWorker mainWorker2 = settingsReceiver.worker;
                mainWorker2.setForegroundAsync(mainWorker2.buildForegroundNotification(number));
                return;
            }
            // Does the same as case 2, but without the trigger-mode change and without reading the
            // scanner indicator.
            case 4: {
                MainWorker.loadKeyMappings((TagAccessConfig) this.argument);
                MainWorker.readerManager.getReader().setParameter(new DeviceParam(DeviceParameter.retrieveBatchedData), null);
                return;
            }
            case 5: {
                Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());
                // Start the background task 5 to 6 seconds from now
                int delay = new Random().nextInt(Math.max(1000, 1));
                Context context = (Context) this.argument;
                // The profile write runs on a new thread, not on the main-looper handler that
                // times it. nextInt(1000) yields 0 to 999, so a draw of 437 posts it 5437 ms
                // later.
                handler.postDelayed(() -> new Thread(() -> ProfileInstaller.writeProfile(context)).start(), delay + 5000);
                return;
            }
            // Waits 3 s and disconnects the reader on this thread, then hands the dialog to
            // TaskRunnable case 2 on the activity's UI thread, because Android dialog work must
            // run there.
            case 6: {
                FirmwareUpdateDialog firmwareUpdateDialog = (FirmwareUpdateDialog) this.target;
                AppInfo.sleep(3000);
                MainWorker.readerManager.getReader().disconnect();
                TaskRunnable dialogTask = new TaskRunnable(2, (AlertDialog) this.argument);
                firmwareUpdateDialog.mainActivity.runOnUiThread(dialogTask);
                return;
            }
            // Tells Room's invalidation tracker that the named tables changed, passing a fresh
            // copy of the array to the varargs call.
            case 7: {
                RoomDatabase roomDatabase = (RoomDatabase) this.target;
                String[] tables = (String[]) this.argument;
                roomDatabase.getInvalidationTracker().notifyObserversByTableNames(Arrays.copyOf(tables, tables.length));
                return;
            }
            // Runs one queued command for Room's TransactionExecutor. scheduleNext sits in finally
            // so the next queued task still starts when this one throws, which keeps the serial
            // queue moving.
            case 8: {
                Runnable command = (Runnable) this.target;
                TransactionExecutor serialExecutor = (TransactionExecutor) this.argument;
                try {
                    command.run();
                } finally {
                    serialExecutor.scheduleNext();
                }
                return;
            }
            case 9: {
                // The two tag keys (set, clear) of a ConstraintLayout ViewTransition, whose fields are
                // private there.
                int[] tagKeys = (int[]) this.target;
                View[] views = (View[]) this.argument;
                // A key of -1 means that key is unused. The first key is stamped with the current
                // nanoTime on every view, and the second key is cleared to null on every view.
                if (tagKeys[0] != -1) {
                    for (View view : views) {
                        view.setTag(tagKeys[0], Long.valueOf(System.nanoTime()));
                    }
                }
                if (tagKeys[1] != -1) {
                    for (View view : views) {
                        view.setTag(tagKeys[1], null);
                    }
                }
                return;
            }
            // Waits in 100 ms steps until the fragment reports the operation ready and sets the
            // reserved phase to 1. It then reads the Reserved bank with the configured offset and
            // length and the argument string, and blocks until the reader stops. The UI state is
            // reset to 0 whether the wait ends normally or with a ReaderException, which is logged
            // as a timeout.
            case 10: {
                TagReadWriteFragment fragment = (TagReadWriteFragment) this.target;
                while (!fragment.operationReady) {
                    AppInfo.sleep(100);
                }
                fragment.reservedPhase = 1;
                TagReadWriteFragment.readMemory(MemoryBank.Reserved, Integer.valueOf(fragment.tagOperation.reserveOffset),
                        Integer.valueOf(fragment.tagOperation.reserveLength), (String) this.argument);
                try {
                    TagReadWriteFragment.waitForReaderStop();
                } catch (ReaderException e) {
                    Logger.error("Read memory[Reserved] timeout");
                    fragment.setUiState(0);
                    return;
                }
                fragment.setUiState(0);
                return;
            }
            case 11: {
                // The capture activity of a zxing CaptureManager; the image flag is the intent extra
                // that CaptureManager reads it from.
                Activity activity = (Activity) this.target;
                boolean returnImagePath = activity.getIntent().getBooleanExtra(Intents.Scan.BARCODE_IMAGE_ENABLED, false);
                BarcodeResult scanResult = (BarcodeResult) this.argument;
                String imagePath = null;
                // The bitmap is saved as a JPEG at quality 100 to a temp file in the cache dir. If
                // that fails, imagePath stays null and the barcode result is still returned
                // without an image.
                if (returnImagePath) {
                    Bitmap bitmap = scanResult.getBitmap();
                    try {
                        File createTempFile = File.createTempFile("barcodeimage", ".jpg", activity.getCacheDir());
                        FileOutputStream stream = new FileOutputStream(createTempFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.close();
                        imagePath = createTempFile.getAbsolutePath();
                    } catch (IOException e) {
                        Log.w("n", "Unable to create temporary file and store bitmap! " + e);
                    }
                }
                // RESULT_OK is sent whether or not the image was saved, and the activity closes
                // right after.
                activity.setResult(Activity.RESULT_OK, CaptureManager.resultIntent(scanResult, imagePath));
                activity.finish();
                return;
            }
            // Cases 12 and 13 only forward the argument to the callback target, on whatever thread
            // runs this.
            case 12:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            case 13:
                ((ResultCallback) this.target).onResult((String) this.argument);
                return;
            case 14: {
                Processor processor = (Processor) this.target;
                WorkGenerationalId workIdentity = (WorkGenerationalId) this.argument;
                // Processor.onExecuted tells its listeners under the processor lock.
                processor.onExecuted(workIdentity, false);
                return;
            }
            case 15:
                // Stops the work tied to the start/stop token inline on this thread, with false as
                // the runnable's last flag.
                new StopWorkRunnable((WorkManagerImpl) this.target, (StartStopToken) this.argument, false).run();
                return;
            // Builds the IME id by appending the soft keyboard class to the package in the
            // argument, so a package p becomes p/.keyboard.SoftKeyboard, and selects it as the
            // current keyboard.
            case 16: {
                MainActivity mainActivity = (MainActivity) this.target;
                new GeneralCtrl(mainActivity).setImeCurrentKeyboard((String) this.argument + "/.keyboard.SoftKeyboard");
                return;
            }
            // Flushes every buffered barcode event in GlobalSettings.eventLog into today's CSV
            // history. It then hides the progress dialog, empties the log and sends a local
            // broadcast that offline data changed. The directory is built here and does not come
            // from MainWorker.historyDirectory.
            case 17: {
                Context context = (MainActivity) this.target;
                String directory = "/storage/emulated/0/Android/data/" + context.getPackageName() + "/History/Barcode/";
                String fileName = OutputFormat.toTimeString(new SimpleDateFormat("yyyyMMdd", Locale.getDefault())) + ".csv";
                String filePath;
                // The directory literal ends in '/', so lastIndexOf('/') equals length - 1 and the
                // plain concat branch runs. The other branch would insert a separator.
                if (directory.lastIndexOf('/') == directory.length() - 1) {
                    filePath = AnalyticsHelper.concat(directory, fileName);
                } else {
                    filePath = AnalyticsHelper.concat3(directory, "/", fileName);
                }
                HistoryBuffer historyBuffer = (HistoryBuffer) this.argument;
                historyBuffer.loadFile(filePath, 0);
                while (!historyBuffer.isLoadHistory()) {
                    AppInfo.sleep(10);
                }
                // Clearing after the load leaves the buffer holding only the event-log entries
                // added below.
                historyBuffer.clear();
                for (BarcodeEventArgs barcodeEventArgs : GlobalSettings.eventLog) {
                    OutputFormat outputFormat = new OutputFormat();
                    outputFormat.symbology = barcodeEventArgs.getBarcodeId();
                    outputFormat.data = barcodeEventArgs.getData();
                    outputFormat.prefix = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                            .format(barcodeEventArgs.getTimestamp());
                    historyBuffer.add(outputFormat);
                }
                historyBuffer.writeHistory(filePath, true, 0);
                // The same flag is polled again after writing, so hiding the dialog, clearing the
                // log and broadcasting all wait for it.
                while (!historyBuffer.isLoadHistory()) {
                    AppInfo.sleep(10);
                }
                MainActivity.getInstance().hideProgressDialog();
                GlobalSettings.eventLog.clear();
                Intent intent = new Intent("com.drametix.tagAccess.off_line_data_update");
                LocalBroadcaster.getInstance(context).sendBroadcast(intent);
                return;
            }
            case 19: {
                // The transition's cancellation signal; completing the effect completes it on the
                // operation.
                CancellationSignal signal = (CancellationSignal) this.target;
                SpecialEffectsController.Operation operation = (SpecialEffectsController.Operation) this.argument;
                operation.completeSpecialEffect(signal);
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "Transition for operation " + operation + " has completed");
                }
                return;
            }
            case 20: {
                DispatchQueue dispatchQueue = (DispatchQueue) this.target;
                Runnable runnable = (Runnable) this.argument;
                // The queue is private to DispatchQueue; dispatchAndEnqueue enqueues and drains it.
                dispatchQueue.dispatchAndEnqueue(EmptyCoroutineContext.INSTANCE, runnable);
                return;
            }
            case 21:
                // The tracker state is read again for each controller, so every listener receives
                // the value current at its turn.
                for (ConstraintController stateListener : (List<ConstraintController>) this.target) {
                    Object currentState = ((ConstraintTracker) this.argument).getState();
                    stateListener.onConstraintChanged(currentState);
                }
                return;
            case 22: {
                // CancelWorkRunnable.forAll cancels every unfinished work item and records the time.
                CancelWorkRunnable.forAll((WorkManagerImpl) this.argument).run();
                return;
            }
            // Cancels the work with the given UUID. Here the manager is the target, whereas case
            // 22 takes it as the argument.
            case 23: {
                CancelWorkRunnable.forId((UUID) this.argument, (WorkManagerImpl) this.target).run();
                return;
            }
            case 24: {
                Violation violation = (Violation) this.argument;
                // The target string is included in the log message, and the violation is then
                // rethrown, so this case never returns normally.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + (String) this.target, violation);
                throw violation;
            }
            case 25:
                // Shows the argument text as a long toast using the receiver's context.
                Toast.makeText(((ConfigReceiver) this.target).context, (String) this.argument, Toast.LENGTH_LONG).show();
                return;
            // Any id without its own case arrives here. Only when Build.PRODUCT matches one model
            // does it wait 500 ms and reactivate this app through the app-management API. On other
            // devices it does nothing.
            default: {
                MainReceiver mainReceiver = (MainReceiver) this.target;
                if (Build.PRODUCT.equals("HT730")) {
                    AppInfo.sleep(500);
                    new AppManagementCtrl((Context) this.argument)
                            .activateApp(mainReceiver.context.getApplicationContext().getPackageName());
                }
                return;
            }
        }
    }
}
