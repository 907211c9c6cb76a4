/*
 * Runs the RFID service as a foreground WorkManager worker and acts as the listener for reader
 * callbacks: tag reads, barcodes, key presses, batch transfers, battery, temperature and
 * connection changes. startWork builds the shared state (context, preference store, a 20-thread
 * executor, the static ReaderManager and the static instance), shows the notification, registers
 * three broadcast receivers, and starts the first connection. Callbacks then either fill the
 * GlobalSettings batch collections, send local or system broadcasts, or forward to
 * MainActivity.currentFragment. exit undoes startWork in roughly reverse order. Most callbacks use
 * the context, executor and preference store, so startWork must have run first.
 */
package com.drametix.tagaccess2.service;

import app.tasks.ConnectTask;
import app.tasks.DeferredAction;
import app.tasks.DispatchRunnable;
import app.tasks.ScreenStateMonitor;
import app.tasks.ServiceCommandReceiver;
import app.tasks.SettingsReceiver;
import app.tasks.WorkerCompleter;
import app.tasks.WorkerTask;

import app.device.api.BatchDataStatus;
import app.device.api.ReaderModel2;
import app.device.api.ErrorCode;
import app.device.api.ScannerModel;
import app.device.api.TagOperation;

import app.util2.AppUtils;
import app.util2.ProfileConfigLoader;
import app.util2.DataWedgeManager;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;
import app.util2.ReaderActionFragment;

import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;

import scanner.ScannerIndicator;

import app.resources2.DrawableIds;
import app.resources2.StringIds;

import app.rfid.callback.BarcodeListener;
import app.rfid.callback.TagAccessListener;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.widget.Toast;

import androidx.work.WorkerParameters;

import com.google.gson.JsonParser;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.lib.reader.params.DutyCycle;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.receiver.MainReceiver;

import app.engine.AntennaStatus;
import app.engine.LbtStatus;
import app.engine.ProgressReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

import app.region.RegionCode;
import app.region.TriggerKeyType;

import reader.events.ReaderListener;

import app.menu.AppSettings;
import app.menu.DeviceProfile;
import app.menu.GlobalSettings;
import app.menu.OutputFormat;

import app.compliance.ReaderManager;

import prefs.PreferenceKeys;

import rfid.reader.log.Logger;

import app.reader.error.ReaderException;

import app.device.types.DeviceEvent;
import app.device.types.KeyAction;
import app.device.types.KeyType;
import app.device.types.WorkMode;

import types.ConnectType;
import types.ConnectionState;

import rfid.reader.ReaderBase;

import reader.core.BaseReader;

import rfid.reader.protocol.BarcodeEventArgs;

import rfid.reader.log.ApiUtils;

import rfid.config.TagExtParam;

import reader.settings.TagDataField;

import app.reader.service.AppInfo;

import app.prefs.ContextPrefs;

import app.config.TagAccessConfig;

import keymap.KeyRemapConfig;

/**
 * Receives callbacks from the reader as ReaderListener, BarcodeListener and TagAccessListener.
 * Most handlers log, then forward to MainActivity.currentFragment cast to ReaderActionFragment.
 * That call sits inside catch(Exception), so a null fragment (NullPointerException) or one of
 * another type (ClassCastException) is only logged as "Not support fragment".
 */
public class MainWorker extends ListenableWorker implements ReaderListener, BarcodeListener, TagAccessListener {

    /**
     * Static handle to the running worker. startWork sets it and exit clears it, so getInstance
     * returns null before startWork and after exit.
     */
    public static MainWorker instance = null;

    public static MainWorker getInstance() {
        return (instance);
    }

    public Context context;
    public MainActivity mainActivity;
    /**
     * Static, and stays empty until startWork builds it from the package name under the app's
     * external data folder.
     */
    public static String historyDirectory = "";
    public static String fileWedgeDirectory = "";
    public BluetoothAdapter bluetoothAdapter;
    public DataWedgeManager dataWedgeHandler;

    public PreferenceStore settingsStore;
    /**
     * These receivers are final and built with this worker, so the same object is registered on
     * enable and unregistered on disable.
     */
    public final ServiceCommandReceiver publicReceiver = new ServiceCommandReceiver(this);
    public final SettingsReceiver localReceiver = new SettingsReceiver(this);
    public final ScreenStateMonitor screenStateTask = new ScreenStateMonitor(this);
    /**
     * Raw collections with no element types. On a Stop action, onReaderActionChanged clears them
     * while locking each collection itself, so other users must lock the same object. Either may
     * be null; that handler checks for this.
     */
    public HashMap pendingMap;
    public ArrayList pendingList;
    /**
     * Static futures that exit cancels with interruption when they are non-null.
     */
    public static Future secondaryTask;
    public static Future pendingTask;
    public static ReaderManager readerManager;
    public static ScannerIndicator sharedConfig;
    public Handler mainHandler;
    /**
     * Static pool of 20 threads created in startWork. exit calls shutdownNow on it and sets it to
     * null, so any submit call depends on startWork having run and exit not yet having run.
     */
    public static ExecutorService workerExecutor;
    public final int maxTagCount = 40;
    public LinkedHashMap<Integer, String> pendingRequests = new LinkedHashMap<>();

    /**
     * Static flag checked on every Connected event; when true, DataWedge is enabled after the
     * reader is configured.
     */
    public static boolean dataWedgeRequested = false;
    public ToneGenerator toneGenerator;
    // ToneGenerator tone types, indexed by beep mode
    public final int[] beepTones = {93, 90, 97, 55, 54, 53};
    /**
     * toneGenerator and vibrator are assigned only at the end of startWork, and doBeeper and
     * doVibrator call them directly.
     */
    public Vibrator vibrator;

    /**
     * Does no setup apart from the log line; WorkManager calls startWork later, and that is where
     * every field gets its value.
     */
    public MainWorker(Context context, WorkerParameters params) {
        super(context, params);
        Logger.debug("MainWorker init");
    }

    /**
     * Stays null until setApiReceiverEnabled(true) creates a new MainReceiver; each enable
     * replaces the reference.
     */
    public MainReceiver apiReceiver = null;

    /**
     * Set to true in exit before the futures are cancelled and the executor is shut down.
     */
    public boolean exiting = false;

    public Boolean screenStateLock;
    /**
     * The chained assignment sets both screenStateLock and screenOn to false. setScreenState sets
     * screenStateLock to true on every call.
     */
    public Boolean screenOn = screenStateLock = false;
    // The flags above are reassigned, so the threads lock these fixed objects instead.
    public final Object screenStateGuard = new Object();
    public final Object screenOnGuard = new Object();
    /**
     * Tracks the last ScreenStateMonitor run so that no more than one is queued or running at a
     * time.
     */
    public Future screenStateFuture = null;

    /**
     * Makes the vibration and toast happen once per run of Disconnected events. A Connected event
     * resets it to false.
     */
    public boolean disconnectNotified = false;

    /**
     * Starts at end. While it is begin, onReadTag and onBarcodeEvent store data in GlobalSettings
     * instead of sending it to the fragment.
     */
    public BatchDataStatus batchState = BatchDataStatus.end;
    /**
     * Static trigger-key settings read by onReaderKeyChanged. They are filled only when an RP300
     * connects or when loadKeyMappings runs; before that they are null. A null type matches no
     * branch there, so the key press is only forwarded to the fragment.
     */
    public static TriggerKeyType upperTriggerKeyType;
    public static KeyRemapConfig upperKeyRemap;
    public static TriggerKeyType lowerTriggerKeyType;
    public static KeyRemapConfig lowerKeyRemap;

    /**
     * Parsed from preferences by enableDataWedge(true). The Connected branch of
     * onReaderStateChanged declares a local variable with the same name, so that branch never
     * touches this field.
     */
    public TagAccessConfig deviceConfig;

    /**
     * Builds the foreground notification with id 1, the same id that exit cancels. It first
     * cancels any notification already shown under id 1. The channel id is the app name string, so
     * creating the channel again on later calls reuses that channel. Only the Connected state code
     * gives the enabled text and icon; any other code, for example Disconnected, gives
     * service_disable and the disabled icon.
     */
    public final ForegroundInfo buildForegroundNotification(int state) {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
        String title = getApplicationContext().getString(StringIds.service_channelName);
        String center = getApplicationContext().getString(StringIds.app_name);
        String text = state == ConnectionState.Connected.getCode() ? getApplicationContext().getString(StringIds.service_enable) : getApplicationContext().getString(StringIds.service_disable);
        int icon = state == ConnectionState.Connected.getCode() ? DrawableIds.ic_service_icon_enable : DrawableIds.ic_service_icon_disable;
        long when = System.currentTimeMillis();
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // The channel has no lights, no vibration and no sound, so updates to the status
        // notification stay silent.
        NotificationChannel notificationChannel = new NotificationChannel(getApplicationContext().getString(StringIds.app_name), title, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(false);
        notificationChannel.setSound(null, null);
        ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), getApplicationContext().getString(StringIds.app_name))
                .setContentTitle(center)
                .setContentText(text)
                .setAutoCancel(true)
                .setSmallIcon(icon)
                .setContentIntent(contentIntent)
                .setWhen(when);
        builder.setShowWhen(false);
        // The ForegroundInfo constructor that takes a foreground service type, here connected
        // device, is used only from API 29; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 29) {
            return (new ForegroundInfo(1, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE));
        } else {
            return (new ForegroundInfo(1, builder.build()));
        }
    }

    /**
     * Each flag is written under its own fixed guard object. A new ScreenStateMonitor is submitted
     * only if none has run yet or the last one has finished; calls made while one is still running
     * just update the flags. The method needs workerExecutor, which startWork creates before its
     * first call here.
     */
    public final void setScreenState(boolean state) {
        synchronized (screenStateGuard) {
            screenStateLock = true;
        }
        synchronized (screenOnGuard) {
            screenOn = state;
        }

        if (screenStateFuture == null || screenStateFuture.isDone()) {
            screenStateFuture = workerExecutor.submit(screenStateTask);
        }
    }

    /**
     * Reads screenOn under the same guard that setScreenState uses to write it.
     */
    public boolean getScreenState() {
        synchronized (screenOnGuard) {
            return (screenOn);
        }
    }

    /**
     * Registers the same receiver object twice. The first filter, with the system screen, reboot
     * and shutdown actions and the service start/stop actions, is exported so other apps and the
     * system can deliver to it. The second filter, with the data, top-application and decode
     * actions, is not exported, so only this app can send those. One unregisterReceiver call
     * removes both registrations. If the receiver was never registered, the platform throws; that
     * is caught and logged.
     */
    public final void setPublicReceiverEnabled(boolean enabled) {
        if (enabled) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("drametix.service.start_data_wedge");
            intentFilter.addAction("drametix.service.stop_data_wedge");
            intentFilter.addAction("com.drametix.EXTENDED_PORT");
            intentFilter.addAction("drametix.service.get_connection_device");
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_REBOOT);
            intentFilter.addAction(Intent.ACTION_SHUTDOWN);
            context.registerReceiver(publicReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            IntentFilter privateFilter = new IntentFilter();
            privateFilter.addAction("drametix.service.data");
            privateFilter.addAction("com.drametix.tagAccess.top_application");
            privateFilter.addAction("drametix.service.start_decode");
            privateFilter.addAction("drametix.service.stop_decode");
            context.registerReceiver(publicReceiver, privateFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            try {
                context.unregisterReceiver(publicReceiver);
            } catch (Exception exception) {
                Logger.error("Unregister PublicReceiver" + " failed");
                Logger.error(exception.getMessage());
            }
        }
    }

    /**
     * Uses LocalBroadcastManager, so these settings and keyboard actions come only from inside
     * this process and need no export flag. A failed unregister is logged, not rethrown.
     */
    public final void setLocalReceiverEnabled(boolean enabled) {
        if (enabled) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("drametix.service.keyboard.input");
            intentFilter.addAction("drametix.service.status");
            intentFilter.addAction("drametix.service.import_setting");
            intentFilter.addAction("drametix.service.export_setting");
            intentFilter.addAction("drametix.service.reset_setting");
            intentFilter.addAction("com.drametix.tagAccess.offline_compliance_settings");
            intentFilter.addAction("com.drametix.tagAccess.online_compliance_settings");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).registerReceiver(localReceiver, intentFilter);
        } else {
            try {
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).unregisterReceiver(localReceiver);
            } catch (Exception exception) {
                Logger.error("Unregister LocalReceiver" + " failed");
                Logger.error(exception.getMessage());
            }
        }
    }

    /**
     * Builds a new MainReceiver from settingsStore each time it is enabled, so settingsStore must
     * already be set; startWork assigns it before calling this. The filter is exported because the
     * actions are the API offered to other apps. Disabling while apiReceiver is null throws inside
     * the try, and the error is only logged.
     */
    public final void setApiReceiverEnabled(boolean enabled) {
        if (enabled) {
            apiReceiver = new MainReceiver(context, settingsStore);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.drametix.tagAccess.get_device_name");
            intentFilter.addAction("com.drametix.tagAccess.get_connection_state");
            intentFilter.addAction("com.drametix.tagAccess.import");
            intentFilter.addAction("com.drametix.tagAccess.export");
            intentFilter.addAction("com.drametix.tagAccess.export_reply");
            intentFilter.addAction("com.drametix.tagAccess.reset");
            intentFilter.addAction("com.drametix.tagAccess.triggerKey_down");
            intentFilter.addAction("com.drametix.tagAccess.triggerKey_up");
            intentFilter.addAction("com.drametix.RFID_GUN.PRESSED");
            intentFilter.addAction("com.drametix.RFID_GUN.RELEASED");
            intentFilter.addAction("com.drametix.tagAccess.add_to_request_list");
            intentFilter.addAction("com.drametix.tagAccess.remove_from_request_list");
            context.registerReceiver(apiReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            try {
                context.unregisterReceiver(apiReceiver);
            } catch (Exception exception) {
                Logger.error("Unregister ApiReceiver failed");
                Logger.error(exception.getMessage());
            }
        }
    }

    /**
     * mode indexes beepTones, so valid modes are 0 to 5; any other value throws
     * ArrayIndexOutOfBoundsException. The tone plays for 25 ms.
     */
    public void doBeeper(int mode) {
        AnalyticsHelper.logDebug(mode, "doBeeper: ");
        int sound = beepTones[mode];
        toneGenerator.startTone(sound, 25);
    }

    /**
     * One 100 ms pulse at amplitude 150 on the 1 to 255 scale of VibrationEffect.
     */
    public void doVibrator() {
        Logger.debug("doVibrator");
        vibrator.vibrate(VibrationEffect.createOneShot(100, 150));
    }

    /**
     * Enabling always creates a new DataWedgeManager and parses the config again from preferences.
     * Disabling destroys the handler only if one exists, so calling disable twice does nothing the
     * second time.
     */
    public void enableDataWedge(boolean enable) {
        Logger.debug("enableDataWedge: " + enable);
        if (enable) {
            dataWedgeHandler = new DataWedgeManager(getInstance());
            deviceConfig = new GsonWrapper().fromJson(settingsStore.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        } else if (dataWedgeHandler != null) {
            dataWedgeHandler.onDestroy();
            dataWedgeHandler = null;
        }
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture startWork() {
        context = getApplicationContext();
        workerExecutor = Executors.newFixedThreadPool(20);
        mainActivity = MainActivity.getInstance();
        settingsStore = new PreferenceStore(context);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mainHandler = new Handler(Looper.getMainLooper());
        instance = this;

        readerManager = new ReaderManager(context);

        historyDirectory = "/storage/emulated/0/Android/data/" + context.getPackageName() + "/History/Barcode/";
        fileWedgeDirectory = "/storage/emulated/0/Android/data/" + context.getPackageName() + "/FileWedge/";
        // Starts as Disconnected. The manager was created just above, so this reports Connected
        // only if its reader already says it is connected.
        int state = ConnectionState.Disconnected.getCode();
        if (readerManager != null && readerManager.getReader() != null) {
            if (readerManager.getReader().getState() == ConnectionState.Connected) {
                state = ConnectionState.Connected.getCode();
            }
        }
        // Service Configuration
        PowerManager pw = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // Takes the current interactive state as the starting screen state; later changes come
        // through the screen on/off intents in the public filter.
        setScreenState(pw.isInteractive());
        setForegroundAsync(buildForegroundNotification(state));
        setPublicReceiverEnabled(true);
        setLocalReceiverEnabled(true);
        setApiReceiverEnabled(true);

        readerManager.firstConnection();

        // WorkerTask in mode 0 runs on the pool; the tone generator and vibrator are only assigned
        // after it is submitted.
        workerExecutor.submit(new WorkerTask(this, 0));
        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The worker's future completes through WorkerCompleter in mode 0, so the worker stays
        // active until that completer resolves it.
        return androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(new WorkerCompleter(this, 0));
    }

    /**
     * Unregisters the receivers first so no new intents arrive, then sets exiting, cancels the
     * futures and interrupts pool threads with shutdownNow. The executor is then set to null, and
     * the isShutdown check stops a second exit from shutting it down again. After that the reader
     * is cleared and the gun key code restored.
     */
    public void exit() {
        setPublicReceiverEnabled(false);
        setLocalReceiverEnabled(false);
        setApiReceiverEnabled(false);
        enableDataWedge(false);

        exiting = true;

        if (secondaryTask != null) {
            secondaryTask.cancel(true);
        }
        if (pendingTask != null) {
            pendingTask.cancel(true);
        }
        if (workerExecutor != null && !workerExecutor.isShutdown()) {
            workerExecutor.shutdownNow();
            workerExecutor = null;
        }

        if (readerManager != null && readerManager.getReader() != null) {
            readerManager.clearReader();
        }
        // After clearReader, which takes this worker off the reader's listeners through getInstance().
        instance = null;
        if (readerManager != null) {
            readerManager.restoreGunKeyCode();
            readerManager.exit();
        }

        // Removes notification id 1, the one shown by buildForegroundNotification.
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
    }

    @Override
    public void onAccessResult(ReaderBase reader, ErrorCode errorCode, TagOperation operation, String epc, String msg, Object extParam) {
        Logger.info("onAccessResult, " + errorCode + ", " + epc + ", " + operation);
        try {
            ((ReaderActionFragment) MainActivity.currentFragment).onReaderAccessResult(errorCode, operation, epc, msg, extParam);
        } catch (Exception exception) {
            Logger.error("Not support fragment");
        }
    }

    @Override
    public void onAntennaStatus(BaseReader reader, AntennaStatus antennaStatus, Object extParam) {
        Logger.info("onAntennaStatus id: " + antennaStatus.id + ", status: " + antennaStatus.status);
    }

    @Override
    public void onBarcodeEvent(BarcodeEventArgs event) {
        Logger.info("barcodeEvent barcodeID: " + event.getBarcodeId() + ", data: " + ApiUtils.toRawString(event.getData()) + ", time: " + event.getTimestamp());
        if (batchState == BatchDataStatus.begin) {
            GlobalSettings.eventLog.add(event);
        } else {
            try {
                ((ReaderActionFragment) MainActivity.currentFragment).onReaderBarcodeEvent(event.getBarcodeId(), event.getData(), event.getTimestamp());
            } catch (Exception exception) {
                Logger.error("Not support fragment");
            }
            new Thread(new DispatchRunnable(0, MainWorker.this, event)).start();
        }
    }

    @Override
    public void onBatchDataEvent(BaseReader reader, BatchDataStatus status, Object extParam) {
        Logger.info("onBatchDataEvent status: " + status.toString());
        batchState = status;
        if (status == BatchDataStatus.begin) {
            if (mainActivity != null) {
                mainActivity.showProgressDialog(context.getString(StringIds.dialog_msg_loading_batch_data));
            }
            workerExecutor.submit(new WorkerTask(this, 2));

        }

    }

    @Override
    public void onFirmwareUpdateProgress(BaseReader reader, ProgressReport progress, Object extParam) {
        Logger.info("onFirmwareUpdateProgress: " + progress.getState() + ", percentage: " + progress.getPercentage());
        Intent intent = new Intent();
        intent.setAction("com.drametix.tagAccess.firmware_update");
        intent.putExtra("status", progress.getState().getCode());
        intent.putExtra("data", progress.getPercentage());
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onLBTStatus(BaseReader reader, LbtStatus status, Object extParam) {
        Logger.info("onLBTStatus interferer: " + status.interferer + ", rssi: " + status.rssi + ", frequency: " + status.frequency);
    }

    @Override
    public void onNotificationState(DeviceEvent event, Object extParam) {

        if (event.equals(DeviceEvent.ChangeDutyCycle)) {
            Logger.info(String.format(Locale.US, "onNotificationState: %s, %s", event.toString(), ((DutyCycle) extParam).toString()));
        } else {
            Logger.info(String.format(Locale.US, "onNotificationState: %s, %s", event.toString(), (String) extParam));
        }
    }

    @Override
    public void onReadTag(ReaderBase reader, String epc, Object extParam) {
        Logger.info("onReadTag: " + epc);
        try {
            if (batchState == BatchDataStatus.begin) {
                float rssi = 0;
                String tid = "";
                String userData = "";
                long timestamp = System.currentTimeMillis();
                // Without extParam the read keeps rssi 0, empty tid and userData, and the current
                // time.
                if (extParam != null) {
                    TagExtParam tagExtParam = (TagExtParam) extParam;
                    rssi = tagExtParam.getRssi();
                    tid = tagExtParam.getTID();
                    // The reader's timestamp replaces the local time only when that field was part
                    // of the read.
                    if (tagExtParam.isContains(TagDataField.Timestamp)) {
                        timestamp = tagExtParam.timestamp().getTime();
                    }
                    if (tagExtParam.isContains(TagDataField.UserData)) {
                        userData = tagExtParam.getUserData();
                    }
                }
                if (!GlobalSettings.tagMap.containsKey(epc)) {
                    DeviceProfile profile = new DeviceProfile(epc, rssi, 1);
                    profile.setTid(tid);
                    profile.userData = userData;
                    profile.timestamp = timestamp;
                    GlobalSettings.tagMap.put(epc, profile);
                } else {
                    GlobalSettings.tagMap.get(epc).setRssi(rssi);
                    GlobalSettings.tagMap.get(epc).setTid(tid);
                    GlobalSettings.tagMap.get(epc).addCount(1);
                    GlobalSettings.tagMap.get(epc).userData = userData;
                    GlobalSettings.tagMap.get(epc).timestamp = timestamp;
                }
            } else {
                ((ReaderActionFragment) MainActivity.currentFragment).onReaderReadTag(epc, extParam);
            }
        } catch (Exception exception) {
            Logger.error("Not support fragment");
        }
    }

    @Override
    public void onReaderActionChanged(BaseReader reader, ErrorCode errorCode, TagOperation action, Object extParam) {
        Logger.info("onReaderActionChanged: " + action.toString());
        // A Stop action empties both pending collections before the fragment is told about the
        // change.
        if (action == TagOperation.Stop) {
            if (pendingMap != null) {
                synchronized (pendingMap) {
                    pendingMap.clear();
                }
            }

            if (pendingList != null) {
                synchronized (pendingList) {
                    pendingList.clear();
                }
            }
        }

        try {
            ((ReaderActionFragment) MainActivity.currentFragment).onReaderActionChanged(errorCode, action, extParam);
        } catch (Exception exception) {
            Logger.error("Not support fragment");
        }
    }

    @Override
    public void onReaderBatteryState(BaseReader reader, int level, Object extParam) {
        Logger.info("onReaderBatteryState: " + level + (extParam != null ? ", " + ((boolean) extParam) : ""));
        Intent intent = new Intent();
        intent.setAction("drametix.service.battery_state");
        intent.putExtra("battery", level);
        if (extParam != null) {
            intent.putExtra("charging", (boolean) extParam);
        }
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReaderKeyChanged(BaseReader reader, KeyType key, KeyAction action, Object extParam) {
        Logger.info("onReaderKeyChanged: " + key.toString() + ", " + action.toString());
        if (key == KeyType.UpperKey) {
            if (action == KeyAction.KeyDown) {
                if (upperTriggerKeyType == TriggerKeyType.KeyReMap) {
                    if (!upperKeyRemap.keyDownIntent.isEmpty()) {
                        Intent keyDown = new Intent(upperKeyRemap.keyDownIntent);
                        context.sendBroadcast(keyDown);
                    }
                } else if (upperTriggerKeyType == TriggerKeyType.OnBoardScan) {
                    AppUtils.sendUssScan(true);
                }
            } else {
                if (upperTriggerKeyType == TriggerKeyType.KeyReMap) {
                    if (!upperKeyRemap.keyUpIntent.isEmpty()) {
                        Intent keyDown = new Intent(upperKeyRemap.keyUpIntent);
                        context.sendBroadcast(keyDown);
                    }
                } else if (upperTriggerKeyType == TriggerKeyType.OnBoardScan) {
                    AppUtils.sendUssScan(false);
                }

            }
        } else if (key == KeyType.LowerKey) {
            if (action == KeyAction.KeyDown) {
                if (lowerTriggerKeyType == TriggerKeyType.KeyReMap) {
                    if (!lowerKeyRemap.keyDownIntent.isEmpty()) {
                        Intent keyDown = new Intent(lowerKeyRemap.keyDownIntent);
                        context.sendBroadcast(keyDown);
                    }
                } else if (lowerTriggerKeyType == TriggerKeyType.OnBoardScan) {
                    AppUtils.sendUssScan(true);
                }
            } else {
                if (lowerTriggerKeyType == TriggerKeyType.KeyReMap) {
                    if (!lowerKeyRemap.keyUpIntent.isEmpty()) {
                        Intent keyDown = new Intent(lowerKeyRemap.keyUpIntent);
                        context.sendBroadcast(keyDown);
                    }
                } else if (lowerTriggerKeyType == TriggerKeyType.OnBoardScan) {
                    AppUtils.sendUssScan(false);
                }

            }
        }
        try {
            ReaderActionFragment fragment = (ReaderActionFragment) MainActivity.currentFragment;
            if ((key == KeyType.UpperKey && upperTriggerKeyType != TriggerKeyType.OnBoardScan) ||
                    (key == KeyType.LowerKey && lowerTriggerKeyType != TriggerKeyType.OnBoardScan) ||
                    key == KeyType.Trigger) {
                fragment.onReaderKeyChanged(key, action, extParam);
            }
        } catch (Exception exception) {
            Logger.error("Not support fragment");
        }
    }

    @Override
    public void onReaderStateChanged(BaseReader reader, ConnectionState state, Object extParam) {
        Logger.info("onReaderStateChanged: " + state);
        AppUtils.sendConnectStatusInfo(context, state.getCode());
        AppUtils.updateNotification(state);
        switch (state) {

            case Connecting: {
                Logger.debug("Reader connecting");
            }
            break;
            // On connect: vibrate, show a toast, and allow the next disconnect to notify again.
            // The device is saved in the connected list under its address for RP902 and RP300 and
            // under a fixed name for the other models. The model, SKU region and engine are
            // stored, then autoConfigure applies the saved config.
            case Connected: {
                doVibrator();
                showToast(context.getString(StringIds.device_connected), Toast.LENGTH_LONG);
                disconnectNotified = false;

                ReaderModel2 model = readerManager.getReader().getDeviceType();
                readerManager.setUseGunKeyCode();
                switch (model) {
                    case RP902: {
                        recordConnectedDevice(readerManager.getReader().getAddress());
                    }
                    break;
                    case RG768: {
                        recordConnectedDevice("RG768");
                    }
                    break;
                    case RG768P: {
                        recordConnectedDevice("RG768P");
                    }
                    break;
                    case PA768E: {
                        recordConnectedDevice("PA768e");
                    }
                    break;
                    case HT730: {
                        recordConnectedDevice("HT730UHF");
                    }
                    break;
                    case HT730P: {
                        recordConnectedDevice("HT730P");
                    }
                    break;
                    case EA530: {
                        recordConnectedDevice("EA530");
                    }
                    break;
                    case RP300: {
                        recordConnectedDevice(readerManager.getReader().getAddress());
                    }
                    break;
                }

                AppSettings.setHomeDeviceType(model);
                try {
                    // If reading the SKU throws, the error is only logged, and this call sets no
                    // SKU map id.
                    AppSettings.setHomeSkuMapId(RegionCode.fromSkuType(readerManager.getReader().getSKU()));
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get sku failed: ", e);
                }
                AppSettings.setHomeEngineModel(readerManager.getReader().getDeviceType());
                // The config is parsed again from preferences into a local variable, so changes
                // made after startWork are picked up here.
                TagAccessConfig deviceConfig = new GsonWrapper().fromJson(settingsStore.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
                boolean unSupport = readerManager.autoConfigure(AppSettings.getHomeDeviceType(), AppSettings.getHomeSkuMapId(), AppSettings.getHomeEngineModel(model), deviceConfig);
                // The barcode listener is attached only when the reader reports a base engine.
                if (readerManager.getReader().getBaseEngine() != null) {
                    readerManager.getReader().setBarcodeEventListener(this);
                }
                String packageName = deviceConfig.appSetting.autoLaunchApplication;
                // If an auto-launch package is configured and has a launch intent, that app is
                // started; otherwise nothing is launched.
                if (packageName != null && !packageName.isEmpty()) {
                    Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    if (LaunchIntent != null) {
                        Logger.debug("launchSelectedAPP: " + packageName);
                        context.startActivity(LaunchIntent);
                    }
                }
                // For RP300, each key's trigger type comes from the reader's current key function.
                // Disabled, or a failed read, means the type from the saved config is used
                // instead. The remap actions always come from the config.
                WorkMode defaultMode = WorkMode.Disabled;
                ReaderModel2 type = AppSettings.getHomeDeviceType();
                if (type == ReaderModel2.RP300) {
                    try {
                        WorkMode currentMode = readerManager.getReader().getKeyFunction(KeyType.UpperKey);
                        if (currentMode == defaultMode) {
                            upperTriggerKeyType = deviceConfig.getGeneralConfig(true, type, AppSettings.getHomeSkuMapId(), AppSettings.getHomeEngineModel(type)).deviceSettings.upperTriggerKey;
                        } else {
                            upperTriggerKeyType = TriggerKeyType.parseToTriggerKeyType(currentMode);
                        }

                    } catch (ReaderException readerException) {
                        Logger.error("get upper trigger key function failes: " + readerException.getMessage());
                        upperTriggerKeyType = deviceConfig.getGeneralConfig(true, type, AppSettings.getHomeSkuMapId(), AppSettings.getHomeEngineModel(type)).deviceSettings.upperTriggerKey;
                    }
                    upperKeyRemap = deviceConfig.getGeneralConfig(true, type, AppSettings.getHomeSkuMapId(), AppSettings.getHomeEngineModel(type)).deviceSettings.upperKeyReMap;
                    try {
                        WorkMode currentMode = readerManager.getReader().getKeyFunction(KeyType.LowerKey);
                        if (currentMode == defaultMode) {
                            lowerTriggerKeyType = deviceConfig.getGeneralConfig(true, type, AppSettings.getHomeSkuMapId(), AppSettings.getHomeEngineModel(type)).deviceSettings.lowerTriggerKey;
                        } else {
                            lowerTriggerKeyType = TriggerKeyType.parseToTriggerKeyType(currentMode);
                        }
                    } catch (ReaderException readerException) {
                        Logger.error("get lower trigger key function failes: " + readerException.getMessage());
                        lowerTriggerKeyType = deviceConfig.getGeneralConfig(true, type, AppSettings.getHomeSkuMapId(), AppSettings.getHomeEngineModel(type)).deviceSettings.lowerTriggerKey;
                    }
                    lowerKeyRemap = deviceConfig.getGeneralConfig(true, type, AppSettings.getHomeSkuMapId(), AppSettings.getHomeEngineModel(type)).deviceSettings.lowerKeyReMap;
                }

                // autoConfigure's result must be false and the model RP300. Then DispatchRunnable
                // in mode 2 runs on the pool with the config, and this callback's thread sleeps
                // 500 ms before DataWedge is considered.
                if (!unSupport && (model == ReaderModel2.RP300)) {
                    workerExecutor.execute(new DispatchRunnable(2, MainWorker.this, deviceConfig));
                    AppInfo.sleep(500);
                }
                if (dataWedgeRequested) {
                    enableDataWedge(true);
                }

                Logger.debug("Reader connected");

            }
            break;
            // The toast and vibration happen only on the first Disconnected event after a connect.
            // The filter is cleared, the connection refreshed and the gun key code restored. Then,
            // only while readerManager.running is true, a reconnect is started in the way the last
            // device type needs.
            case Disconnected: {
                Logger.debug("Reader disconnected");
                if (!disconnectNotified) {
                    doVibrator();
                    showToast(context.getString(StringIds.device_disconnected), Toast.LENGTH_LONG);
                    disconnectNotified = true;
                }
                AppSettings.clearHomeFilter();
                readerManager.refreshConnection();
                readerManager.restoreGunKeyCode();
                ReaderModel2 deviceType = readerManager.getReader().getDeviceType();
                switch (deviceType) {
                    case RP902: {
                        if (readerManager.running) {
                            readerManager.connectToBtHomeDevice(true, ReaderModel2.RP902);
                        }
                    }
                    break;
                    // A USB RP300 is detected again and ConnectTask in mode 1 is posted after 500
                    // ms; other connection types reconnect over Bluetooth. The progress dialog is
                    // hidden even when no reconnect happens.
                    case RP300: {
                        if (readerManager.running) {
                            if (readerManager.getReader().getConnectType() != ConnectType.USB) {
                                readerManager.connectToBtHomeDevice(true, ReaderModel2.RP300);
                            } else {
                                readerManager.initUSBDetectReader(true);
                                // The no-argument Handler binds to the calling thread's Looper, so
                                // this callback must run on a thread that has one, or the
                                // constructor throws.
                                new Handler().postDelayed(new ConnectTask(1), 500);
                            }
                        }
                        if (mainActivity != null) {
                            mainActivity.hideProgressDialog();
                        }
                    }
                    break;
                    case RG768:
                    case RG768P: {
                        if (readerManager.running) {
                            // On a PA768e product with the module flag set, the home device is
                            // deactivated and ConnectTask in mode 0 is posted after 500 ms.
                            // Otherwise both RG768 and RG768P reconnect over UART as RG768.
                            if (Build.PRODUCT.equals("PA768e") && settingsStore.getBoolean(PreferenceKeys.HAS_MODULE_PA768E)) {
                                readerManager.deactivateHomeDevice();
                                new Handler().postDelayed(
                                        new ConnectTask(0),
                                        500);
                            } else {
                                readerManager.connectToUARTHomeDevice(ReaderModel2.RG768);
                            }
                        }
                    }
                    break;
                    case HT730:
                        if (readerManager.running) {
                            readerManager.connectToUARTHomeDevice(ReaderModel2.HT730);
                        }
                        break;
                    case HT730P:
                        if (readerManager.running) {
                            readerManager.connectToUARTHomeDevice(ReaderModel2.HT730P);
                        }
                        break;
                    case PA768E:
                        if (readerManager.running) {
                            readerManager.connectToUARTHomeDevice(ReaderModel2.PA768E);
                        }
                        break;
                    case EA530: {
                        if (readerManager.running) {
                            readerManager.connectToUARTHomeDevice(ReaderModel2.EA530);
                        }
                    }
                    break;
                }
            }
            break;
        }
        String apiPackageName;
        // Only Connected and Disconnected are announced. A stored value equal to the key's default
        // means an empty list. Anything else is stripped of spaces and brackets and split on
        // commas, so "[com.a, com.b]" becomes com.a and com.b.
        if (state == ConnectionState.Connected || state == ConnectionState.Disconnected) {
            String appList = settingsStore.getString(PreferenceKeys.REQUEST_LIST);
            ArrayList<String> list;
            if (appList.equals((String) PreferenceKeys.REQUEST_LIST.value())) {
                list = new ArrayList<>();
            } else {
                list = new ArrayList<>(Arrays.asList(appList.replaceAll(" ", "").replace("[", "").replace("]", "").split(",")));
            }
            for (String packageName : list) {
                Logger.debug("Send apiReaderStateChange to " + packageName);
                String deviceName = "";
                String address = "";
                String serialNo = "";
                int status = 0;

                // Each broadcast reads the reader again instead of using the state argument, so
                // status is 1 only if the reader reports Connected at that moment.
                if (readerManager.getReader() != null) {
                    deviceName = readerManager.getReader().getDeviceName();
                    address = readerManager.getReader().getAddress();
                    serialNo = readerManager.getReader().getSerialNo();
                    status = readerManager.getReader().getState() == ConnectionState.Connected ? 1 : 0;
                }
                Intent intent = new Intent("com.drametix.tagAccess.reader_state_change")
                        .putExtra("name", deviceName)
                        .putExtra("address", address)
                        .putExtra("serialNo", serialNo)
                        .putExtra("status", status)
                        .setPackage(packageName);
                context.sendBroadcast(intent);
            }
            // A separate reply with 1 for Connected and 0 otherwise goes only to this app's own
            // package.
            apiPackageName = context.getPackageName();
            Intent intent = new Intent("com.drametix.tagAccess.get_connection_state_reply")
                    .putExtra("data", state == ConnectionState.Connected ? 1 : 0)
                    .setPackage(apiPackageName);
            context.sendBroadcast(intent);
        }

        try {
            ((ReaderActionFragment) MainActivity.currentFragment).onReaderStateChanged(reader, state, extParam);
        } catch (Exception exception) {
            Logger.error("Not support fragment");
        }
    }

    @Override
    public void onReaderTemperatureState(BaseReader reader, double value, Object extParam) {
        Logger.info("onReaderTemperatureState: " + value);
        Intent intent = new Intent();
        intent.setAction("drametix.service.temperature");
        intent.putExtra("temperature", value);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onStopped() {
        super.onStopped();
        Logger.info("MainWorker onStopped()");
    }

    /**
     * Sends two broadcasts. The first goes to packageName with result, packageName and message.
     * The second stays inside the process and carries only result. A null packageName clears the
     * package restriction on the first intent, so any receiver for that action gets it.
     */
    public void replyResult(String action, int result, String packageName, String message) {

        Intent intent = new Intent(action)
                .putExtra("result", result)
                .putExtra("packageName", packageName)
                .putExtra("message", message)
                .setPackage(packageName);
        context.sendBroadcast(intent);

        intent = new Intent(action)
                .putExtra("result", result);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Posts to the main-thread handler created in startWork, so reader callbacks on any thread can
     * request a toast; DeferredAction in mode 0 does the showing.
     */
    public void showToast(String text, int duration) {
        DeferredAction action = new DeferredAction(this, text, duration, 0);
        mainHandler.post(action);
    }

    public void setMainActivity(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        Logger.debug("MainWorker finalize() called (GC)");
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture getForegroundInfoAsync() {
        return androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(new WorkerCompleter(this, 1));
    }

    /**
     * Input keys that are missing keep their default values, because the defaults are serialized
     * first and the incoming JSON is merged over them. Text that is not valid JSON, or a top level
     * that is not an object, makes the Gson parser throw; nothing here catches that. The checks
     * then fix each model's RFID profile and the RP300 key and temperature settings. The result is
     * written with apply, which saves in the background, and the method returns the success string
     * id.
     */
    public int importSettingV2(String incomingJson) {
        SharedPreferences prefs = ContextPrefs.getSharedPreferences(context, context.getPackageName());
        //get default config
        TagAccessConfig defaultConfig = new TagAccessConfig();
        String defaultJson = new GsonWrapper().toJson(defaultConfig);
        GsonWrapper gsonWrapper = new GsonWrapper();
        // merge the incoming settings over the defaults
        String mergedJson = gsonWrapper.toJson(ProfileConfigLoader.mergeJson(JsonParser.parseString(defaultJson).getAsJsonObject(),
                JsonParser.parseString(incomingJson).getAsJsonObject()));
        TagAccessConfig settings = new GsonWrapper().fromJson(mergedJson, TagAccessConfig.class);
        //check RFID profile
        for (ReaderModel2 model : ReaderModel2.values()) {
            settings.checkRfidProfileConfig(model);
        }
        //checkDeviceTriggerKeyConfig
        settings.checkDeviceTriggerKeyConfig(ReaderModel2.RP300);
        //checkDeviceTemperatureProtectionConfig
        settings.checkDeviceTemperatureProtectionConfig(ReaderModel2.RP300);
        settings.checkTalviTraActions();
        settings.checkVersion();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PreferenceKeys.TAGACCESS_V2_CONFIG.key(), gsonWrapper.toJson(settings)).apply();

        return StringIds.msg_import_success;
    }

    /**
     * LIST_CONNECTED stores a JSON object that maps each device key to the time it last connected.
     * Putting the same key again replaces its time, so each device has one entry. A stored value
     * that cannot be parsed is replaced by a new empty object.
     */
    public final void recordConnectedDevice(String device) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());

        // The time text is built by OutputFormat from the pattern above, in the device's default
        // locale.
        String time = OutputFormat.toTimeString(df);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(settingsStore.getString(PreferenceKeys.LIST_CONNECTED));
        } catch (JSONException e) {
            Logger.error("Have come problem, create new JSONObject");
            Logger.error(e.getMessage());
            jsonObject = new JSONObject();
        }
        try {
            jsonObject.put(device, time);
            settingsStore.putString(PreferenceKeys.LIST_CONNECTED, jsonObject.toString());
            Logger.debug(jsonObject.toString());
        } catch (JSONException e) {
            Logger.error(e.getMessage());
        }

    }

    /**
     * Static version of the RP300 key setup in the Connected branch, always for RP300 with the
     * stored SKU region and engine. For each key, the reader's current function is used unless it
     * is Disabled or cannot be read; in that case the config's type is used. Remaps always come
     * from the config. readerManager and its reader must exist, or the first call throws.
     */
    public static void loadKeyMappings(TagAccessConfig deviceConfig) {
        WorkMode upperModeDefault = WorkMode.Disabled;
        RegionCode regionCodeDefault = AppSettings.getHomeSkuMapId();
        ReaderModel2 viaIDDefault = ReaderModel2.RP300;
        ScannerModel engineModelDefault = AppSettings.getHomeEngineModel(viaIDDefault);
        try {
            WorkMode currentMode = readerManager.getReader().getKeyFunction(KeyType.UpperKey);
            if (currentMode != upperModeDefault) {
                upperTriggerKeyType = TriggerKeyType.parseToTriggerKeyType(currentMode);
            } else {
                upperTriggerKeyType = deviceConfig.getGeneralConfig(true, viaIDDefault, regionCodeDefault, engineModelDefault).deviceSettings.upperTriggerKey;
            }

        } catch (ReaderException e) {
            upperTriggerKeyType = deviceConfig.getGeneralConfig(true, viaIDDefault, regionCodeDefault, engineModelDefault).deviceSettings.upperTriggerKey;
        }
        upperKeyRemap = deviceConfig.getGeneralConfig(true, viaIDDefault, regionCodeDefault, engineModelDefault).deviceSettings.upperKeyReMap;
        WorkMode lowerModeDefault = WorkMode.Disabled;
        try {
            WorkMode currentMode = readerManager.getReader().getKeyFunction(KeyType.LowerKey);
            if (currentMode != lowerModeDefault) {
                lowerTriggerKeyType = TriggerKeyType.parseToTriggerKeyType(currentMode);
            } else {
                lowerTriggerKeyType = deviceConfig.getGeneralConfig(true, viaIDDefault, regionCodeDefault, engineModelDefault).deviceSettings.lowerTriggerKey;
            }
        } catch (ReaderException e) {
            lowerTriggerKeyType = deviceConfig.getGeneralConfig(true, viaIDDefault, regionCodeDefault, engineModelDefault).deviceSettings.lowerTriggerKey;
        }
        lowerKeyRemap = deviceConfig.getGeneralConfig(true, viaIDDefault, regionCodeDefault, engineModelDefault).deviceSettings.lowerKeyReMap;
    }


}
