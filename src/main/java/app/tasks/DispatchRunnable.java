package app.tasks;

import app.room.RoomDatabase;

import app.room.SerialExecutor;

import app.view.FileUtils;

import app.event.UiEvent;

import app.ui.EventForwarder;

import app.device.api.DeviceParameter;
import app.device.api.ScanTriggerMode;

import app.engine.DeviceParam;

import app.util2.HistoryBuffer;
import app.util2.ResultCallback;
import app.util2.WorkManagerUtils;

import app.work.WorkResult;

import app.work.impl.WorkExecutionListener;
import app.work.impl.WorkManagerHandle;
import app.work.impl.WorkProcessor;
import app.work.impl.WorkToken;

import app.work.launch.StopWorkRunner;

import app.work.constraints.StateListener;
import app.work.controllers.StateController;
import app.work.trackers.StateTracker;

import app.logging.Logger;

import app.reader.service.AppInfo;

import app.menu.GlobalSettings;
import app.menu.OutputFormat;

import app.config.TagAccessConfig;

import app.connection.ConnectionState;

import app.reader.error.ReaderException;

import reader.settings.MemoryBank;

import app.support.AsyncHandlerFactory;
import app.support.BackgroundInstallTask;
import app.support.ErrorLogger;

import app.scan.CaptureCallback;
import app.scan.CaptureController;
import app.scan.ScanResult;

import app.font.TypefaceListener;

import app.strictmode.PolicyViolation;

import app.futures.Completer;

import app.broadcast.LocalBroadcastHub;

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

import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.SpecialEffectsController;
import androidx.lifecycle.DispatchQueue;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.work.impl.WorkDatabase;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.app.AppManagementCtrl;
import com.drametix.api.general.GeneralCtrl;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.receiver.ConfigReceiver;
import com.drametix.tagaccess2.receiver.MainReceiver;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.component.FirmwareUpdateDialog;
import com.drametix.tagaccess2.ui.function.tag.TagReadWriteFragment;

import app.work.model.WorkIdentity;

import app.work.utils.WorkCanceler;
import app.work.utils.WorkPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * Runs one of several unrelated small jobs chosen by caseId, so one Runnable class serves many
 * call sites. Each case casts target and argument to its own types, so a caller must pair caseId
 * with objects of exactly those types or run() throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final Object argument;
    public final int caseId;
    public final Object target;

    /**
     * Arguments are stored as given; nothing is checked until run() casts them for the chosen
     * case.
     */
    public DispatchRunnable(int i, Object obj, Object obj2) {
        this.caseId = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            // Appends one barcode event to today's history CSV, for example 20240131.csv under the
            // history directory.
            case 0: {
                MainWorker mainWorker = (MainWorker) this.target;
                Calendar calendar = Calendar.getInstance();
                String fileName = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                        .format(calendar.getTime()) + ".csv";
                // The directory is filled in on first use only, so a value set earlier elsewhere
                // is kept.
                if (MainWorker.historyDirectory.isEmpty()) {
                    MainWorker.historyDirectory = "/storage/emulated/0/Android/data/" + mainWorker.context.getPackageName() + "/History/Barcode/";
                }
                String appendBoth = AnalyticsHelper.appendBoth(new StringBuilder(), MainWorker.historyDirectory, fileName);
                HistoryBuffer historyBuffer = new HistoryBuffer();
                // Cleared before loading so entries from an earlier use cannot mix into this file.
                historyBuffer.clear();
                historyBuffer.loadFile(appendBoth, 0);
                // loadFile completes asynchronously; this polls every 10 ms until it reports
                // loaded and has no timeout.
                while (!historyBuffer.isLoadHistory()) {
                    AppInfo.sleep(10);
                }
                OutputFormat outputFormat = new OutputFormat();
                BarcodeEventArgs barcodeEventArgs = (BarcodeEventArgs) this.argument;
                outputFormat.symbology = barcodeEventArgs.getBarcodeId();
                outputFormat.data = barcodeEventArgs.getData();
                outputFormat.prefix = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                        .format(barcodeEventArgs.getTimestamp());
                // The loaded entries are dropped and only the new row is written, with append set
                // to true, so existing file content stays on disk and is not written twice.
                historyBuffer.clear();
                historyBuffer.add(outputFormat);
                historyBuffer.writeHistory(appendBoth, true, 0);
                return;
            }
            // Keeps the worker alive until a stop is requested, then completes the future.
            case 1: {
                Completer completer = (Completer) this.argument;
                MainWorker mainWorker = (MainWorker) this.target;
                Logger.debug("worker loop +++");
                try {
                    // Polls every 10 ms; the loop ends only when stopRequested becomes true or
                    // sleep throws.
                    while (!WorkManagerUtils.stopRequested) {
                        AppInfo.sleep(10);
                    }
                    Logger.debug("worker loop ---");
                    completer.set(WorkResult.success());
                } catch (Exception e) {
                    Logger.debug("Worker Interrupted: " + e.getMessage());
                    completer.set(WorkResult.failure());
                } finally {
                    mainWorker.exit();
                }
                return;
            }
            // Applies the key mappings, then switches the reader to semi-auto trigger mode before
            // asking for batched data.
            case 2: {
                TagAccessConfig tagAccessConfig = (TagAccessConfig) this.argument;
                MainWorker.loadKeyMappings(tagAccessConfig);
                MainWorker.readerManager.getReader().setParameter(new DeviceParam(DeviceParameter.dataCollectionMode, ScanTriggerMode.semiAuto), null);
                // Gives the reader 100 ms between the two parameter writes; the order of the
                // writes is kept as shown.
                AppInfo.sleep(100);
                MainWorker.readerManager.getReader().setParameter(new DeviceParam(DeviceParameter.retrieveBatchedData),
                        null);
                try {
                    // The current scanner indicator is stored so it can be read back later; if the
                    // read fails, the previous stored value stays.
                    MainWorker.sharedConfig = MainWorker.readerManager.getReader().getScannerIndicator();
                    Logger.debug("_orgScannerIndicator: " + MainWorker.sharedConfig);
                } catch (ReaderException e2) {
                    ErrorLogger.logFailure(e2, new StringBuilder("getScannerIndicator failed: "));
                }
                return;
            }
            // Rebuilds the foreground notification from the connection-state code in the bundle.
            case 3: {
                SettingsReceiver settingsReceiver = (SettingsReceiver) this.target;
                int code = ConnectionState.Disconnected.getCode();
                // A bundle without "number" is treated as Disconnected.
                int number = ((Bundle) this.argument).getInt("number", code);
                MainWorker mainWorker2 = settingsReceiver.worker;
                mainWorker2.setForegroundAsync(mainWorker2.buildForegroundNotification(number));
                return;
            }
            // Same as case 2 without the trigger-mode change and the indicator read.
            case 4: {
                MainWorker.loadKeyMappings((TagAccessConfig) this.argument);
                MainWorker.readerManager.getReader().setParameter(new DeviceParam(DeviceParameter.retrieveBatchedData), null);
                return;
            }
            case 5: {
                Handler handler = AsyncHandlerFactory.createAsync(Looper.getMainLooper());
                // Start the background task 5 to 6 seconds from now
                int delay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new BackgroundInstallTask((Context) this.argument, 0), delay + 5000);
                return;
            }
            // Runs off the UI thread: it blocks for 3 s before disconnecting, then hands the
            // dialog back to the UI thread.
            case 6: {
                FirmwareUpdateDialog firmwareUpdateDialog = (FirmwareUpdateDialog) this.target;
                AppInfo.sleep(3000);
                MainWorker.readerManager.getReader().disconnect();
                DialogTask dialogTask = new DialogTask(2, (AlertDialog) this.argument);
                firmwareUpdateDialog.activity.runOnUiThread(dialogTask);
                return;
            }
            case 7: {
                RoomDatabase roomDatabase = (RoomDatabase) this.target;
                String[] tables = (String[]) this.argument;
                // Passes a copy so observers cannot change the caller's array.
                roomDatabase.getInvalidationTracker().notifyObserversByTableNames(Arrays.copyOf(tables, tables.length));
                return;
            }
            // Runs one queued command, then always starts the next, even when the command throws;
            // otherwise the serial queue would stall.
            case 8: {
                Runnable command = (Runnable) this.target;
                SerialExecutor serialExecutor = (SerialExecutor) this.argument;
                try {
                    command.run();
                } finally {
                    serialExecutor.scheduleNext();
                }
                return;
            }
            // Stamps each view with the current nanoTime under one tag key and clears another tag
            // key; a key of -1 turns that step off.
            case 9: {
                FileUtils fileUtils = (FileUtils) this.target;
                View[] views = (View[]) this.argument;
                if (fileUtils.timestampTagKey != -1) {
                    for (View view : views) {
                        view.setTag(fileUtils.timestampTagKey, Long.valueOf(System.nanoTime()));
                    }
                }
                if (fileUtils.clearTagKey != -1) {
                    for (View view : views) {
                        view.setTag(fileUtils.clearTagKey, null);
                    }
                }
                return;
            }
            // Waits in 100 ms steps with no timeout until the fragment is idle, then reads the
            // Reserved bank for the given tag.
            case 10: {
                TagReadWriteFragment fragment = (TagReadWriteFragment) this.target;
                while (!fragment.isIdle) {
                    AppInfo.sleep(100);
                }
                // Set before the request so the read is marked as in progress while it runs.
                fragment.operationState = 1;
                TagReadWriteFragment.requestRead(MemoryBank.Reserved, Integer.valueOf(fragment.memorySettings.reserveOffset),
                        Integer.valueOf(fragment.memorySettings.reserveLength), (String) this.argument);
                try {
                    // Blocks until the read result arrives; on timeout the progress state is still
                    // reset before returning.
                    TagReadWriteFragment.awaitReadResult();
                } catch (ReaderException e) {
                    Logger.error("Read memory[Reserved] timeout");
                    fragment.setProgressState(0);
                    return;
                }
                fragment.setProgressState(0);
                return;
            }
            // Returns the scan result to the calling activity, with an optional JPEG path, and
            // closes the capture screen.
            case 11: {
                CaptureController controller = ((CaptureCallback) this.target).controller;
                boolean returnImagePath = controller.returnImagePath;
                Activity activity = controller.activity;
                ScanResult scanResult = (ScanResult) this.argument;
                // Stays null when no path is wanted or the file cannot be written; the result is
                // sent either way.
                String imagePath = null;
                if (returnImagePath) {
                    Bitmap bitmap = scanResult.getBitmap();
                    try {
                        File createTempFile = File.createTempFile("barcodeimage", ".jpg", activity.getCacheDir());
                        FileOutputStream stream = new FileOutputStream(createTempFile);
                        // Quality 100 is the highest JPEG quality.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.close();
                        imagePath = createTempFile.getAbsolutePath();
                    } catch (IOException e) {
                        Log.w("n", "Unable to create temporary file and store bitmap! " + e);
                    }
                }
                // -1 is Activity.RESULT_OK.
                activity.setResult(-1, CaptureController.resultIntent(scanResult, imagePath));
                controller.finishCapture();
                return;
            }
            case 12:
                ((TypefaceListener) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            case 13:
                ((ResultCallback) this.target).onResult((String) this.argument);
                return;
            case 14: {
                WorkProcessor processor = (WorkProcessor) this.target;
                WorkIdentity workIdentity = (WorkIdentity) this.argument;
                // Listeners are read under the processor lock so the list cannot change during the
                // loop.
                synchronized (processor.lock) {
                    for (WorkExecutionListener listener : (ArrayList<WorkExecutionListener>) processor.listeners) {
                        listener.onExecuted(workIdentity, false);
                    }
                }
                return;
            }
            case 15:
                ((StopWorkRunner) this.target).workLauncher.stopWork((WorkToken) this.argument, 3);
                return;
            case 16: {
                MainActivity mainActivity = (MainActivity) this.target;
                // The argument is a package name; the input method id is formed as package +
                // "/.keyboard.SoftKeyboard".
                new GeneralCtrl(mainActivity).setImeCurrentKeyboard((String) this.argument + "/.keyboard.SoftKeyboard");
                return;
            }
            // Flushes all buffered barcode events to today's CSV, hides progress, clears the
            // buffer and tells listeners offline data changed.
            case 17: {
                Context context = (MainActivity) this.target;
                String directory = "/storage/emulated/0/Android/data/" + context.getPackageName() + "/History/Barcode/";
                String fileName = OutputFormat.toTimeString(new SimpleDateFormat("yyyyMMdd", Locale.getDefault())) + ".csv";
                String filePath;
                // Adds a separator only when the directory does not already end in '/'. This
                // directory always ends in '/', so the first branch is taken.
                if (directory.lastIndexOf('/') == directory.length() - 1) {
                    filePath = AnalyticsHelper.concat(directory, fileName);
                } else {
                    filePath = AnalyticsHelper.concatAll(directory, "/", fileName);
                }
                HistoryBuffer historyBuffer = (HistoryBuffer) this.argument;
                historyBuffer.loadFile(filePath, 0);
                while (!historyBuffer.isLoadHistory()) {
                    AppInfo.sleep(10);
                }
                // The loaded entries are discarded; only eventLog rows are written, with append
                // set to true.
                historyBuffer.clear();
                for (BarcodeEventArgs barcodeEventArgs : (ArrayList<BarcodeEventArgs>) GlobalSettings.eventLog) {
                    OutputFormat outputFormat = new OutputFormat();
                    outputFormat.symbology = barcodeEventArgs.getBarcodeId();
                    outputFormat.data = barcodeEventArgs.getData();
                    outputFormat.prefix = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                            .format(barcodeEventArgs.getTimestamp());
                    historyBuffer.add(outputFormat);
                }
                historyBuffer.writeHistory(filePath, true, 0);
                // Waits again after writing, so eventLog is cleared only after the write reports
                // done.
                while (!historyBuffer.isLoadHistory()) {
                    AppInfo.sleep(10);
                }
                MainActivity.getInstance().hideProgressDialog();
                // Cleared after the write, so events cannot be lost before they reach the file.
                GlobalSettings.eventLog.clear();
                Intent intent = new Intent("com.drametix.tagAccess.off_line_data_update");
                LocalBroadcastHub.getInstance(context).sendBroadcast(intent);
                return;
            }
            case 18: {
                EventForwarder eventForwarder = (EventForwarder) this.target;
                UiEvent uiEvent = (UiEvent) this.argument;
                eventForwarder.listener.onEvent(uiEvent);
                return;
            }
            case 19: {
                DefaultSpecialEffectsController.TransitionInfo transitionInfo = (DefaultSpecialEffectsController.TransitionInfo) this.target;
                SpecialEffectsController.Operation operation = (SpecialEffectsController.Operation) this.argument;
                transitionInfo.completeSpecialEffect();
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "Transition for operation " + operation + " has completed");
                }
                return;
            }
            // Throws instead of dropping the runnable when the queue refuses it, then drains on
            // this thread.
            case 20: {
                DispatchQueue dispatchQueue = (DispatchQueue) this.target;
                Runnable runnable = (Runnable) this.argument;
                if (!dispatchQueue.queue.offer(runnable)) {
                    throw new IllegalStateException("cannot enqueue any more runnables");
                }
                dispatchQueue.drainQueue();
                return;
            }
            case 21:
                for (StateListener stateListener : (List<StateListener>) this.target) {
                    // The tracker state is read again for each listener, so a change during the
                    // loop reaches later listeners.
                    Object currentState = ((StateTracker) this.argument).currentState;
                    ((StateController) stateListener).onConstraintChanged(currentState);
                }
                return;
            // Cancels every unfinished work item, then records the time of this cancel-all using
            // the configured clock.
            case 22: {
                WorkDatabase workDatabase = (WorkDatabase) this.target;
                WorkManagerHandle workManager = (WorkManagerHandle) this.argument;
                Iterator<String> iterator = workDatabase.workSpecDao().getAllUnfinishedWork().iterator();
                while (iterator.hasNext()) {
                    WorkCanceler.cancel(workManager, iterator.next());
                }
                new WorkPreferences(workDatabase).setLastCancelAllTimeMillis(workManager.getConfiguration().getClock().currentTimeMillis());
                return;
            }
            case 23: {
                String id = ((UUID) this.argument).toString();
                WorkCanceler.cancel((WorkManagerHandle) this.target, id);
                return;
            }
            case 24: {
                PolicyViolation violation = (PolicyViolation) this.argument;
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + (String) this.target, violation);
                // Rethrows after logging so the violation stops the thread, as PENALTY_DEATH
                // requires.
                throw violation;
            }
            case 25:
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(((ConfigReceiver) this.target).context, (String) this.argument, 1).show();
                return;
            // Any caseId not listed above lands here and expects a MainReceiver target and a
            // Context argument.
            default: {
                MainReceiver mainReceiver = (MainReceiver) this.target;
                // Only on the "HT730" product string does this wait 500 ms and then activate this
                // app's package.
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
