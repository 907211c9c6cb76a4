/*
 * Runs as a sticky foreground Android service that owns the shared reader manager, the worker pool
 * and the service instance, and receives the reader, key, barcode and batch callbacks. Most
 * callbacks are passed on to whichever fragment is current in the main activity. A local receiver
 * handles settings import, export, reset, compliance sync, keyboard output and notification
 * updates. A public receiver handles screen, power, data-wedge, decode and data-put requests, and
 * a separate API receiver handles further external actions. Screen changes set a pending flag that
 * a polling task turns into a reader disconnect or reconnect. During batch retrieval, tags and
 * barcodes are buffered in OfflineData until the end status arrives, and then they are exported or
 * left for the user to handle.
 */
package com.drametix.tagaccess2.service;

import util.AppPreferences;
import util.ConfigJsonParser;
import util.CryptoUtil;
import util.DataWedgeManager;
import util.FileUtils;
import util.HistoryFileWriter;
import util.LegacyConfigMigrator;
import util.NotificationHelper;
import util.ReaderEventListener;

import fields.TagDataField;

import common.ThreadUtils;

import resources.DrawableRes;
import resources.StringRes;

import callback.ReaderEventCallback;
import callback.ReaderStatusCallback;

import parameter.AntennaInfo;
import parameter.FirmwareProgress;
import parameter.LbtInfo;
import parameter.ReaderParameter;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drametix.api.file.FileCtrl;
import com.drametix.api.keymap.KeymappingCtrl;
import com.drametix.lib.reader.params.DutyCycle;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.receiver.MainReceiver;
import com.drametix.tagaccess2.ui.setting.profile.ProfileAction;

import types.DataOutputPath;
import types.ReadOutput;
import types.SkuMapId;
import types.TriggerKeyType;

import listener.ReaderCallback;

import data.HistoryRecord;
import data.HomeDeviceState;
import data.OfflineData;
import data.ScanRecord;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import settings.ExportType;
import settings.ModuleType;
import settings.OutputMethod;
import settings.PreferenceKey;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import log.Logger;

import reader.AccessCommand;
import reader.BatchStatus;
import reader.CollectionMode;
import reader.DeviceType;
import reader.EngineModel;
import reader.ParameterType;
import reader.ReaderAction;

import config.AppConfig;

import connection.ConnectType;
import connection.ConnectionState;

import keys.KeyAction;
import keys.KeyFunction;
import keys.KeyType;
import keys.NotificationType;

import manager.ComplianceSettings;
import manager.ReaderManager;

import exception.ReaderException;

import keyremap.KeyRemapConfig;

import output.OfflineDataOutputSetting;

import barcode.BarcodeData;

import tags.TagData;

import convert.ByteUtil;

import device.ReaderDevice;

import handle.ReaderHandle;

import keymapping.KeymappingUtil;

import prefs.PreferencesUtil;

import profile.DataWedgeProfile;

public class MainService extends Service implements ReaderCallback, ReaderStatusCallback, ReaderEventCallback {
    /**
     * Behaviour of the reader's lower key, which onReaderKeyChanged reads. loadKeyConfig and
     * loadTriggerKeys fill it from the function the reader reports for the key. When that function
     * is Disabled or cannot be read, they take the value from the device settings in the config
     * instead.
     */
    public static TriggerKeyType lowerTriggerKey;
    /**
     * Holds the intent action strings broadcast on lower-key down and up, used only while
     * lowerTriggerKey is KeyReMap. It is always copied from the config, never from the reader.
     */
    public static KeyRemapConfig lowerKeyRemap;
    /**
     * Directory for the daily barcode history CSV files, ending in a slash so a file name can be
     * appended directly. It stays empty until onCreate sets it, so a history path built before
     * then is only the bare file name.
     */
    public static String barcodeHistoryPath = "";
    public static String fileWedgePath = "";
    /**
     * When true, every transition to Connected in onReaderStateChanged calls
     * enableDataWedge(true), which builds a new DataWedgeManager and reloads the config snapshot.
     */
    public static boolean enableDataWedgeOnConnect;
    /**
     * Created in onCreate and shared statically. syncRunnable also synchronizes on this object
     * around its connect and disconnect work, so that block needs a non-null value.
     */
    public static ReaderManager readerManager;
    /**
     * Set in onCreate and never cleared in this class. Static helpers and lambdas reach the
     * service through getInstance().
     */
    private static MainService instance;
    /**
     * Fixed pool of 15 threads, created in onCreate and shut down in onDestroy. File I/O,
     * compliance writes, batch waiting, data output and the long-running syncRunnable all take
     * threads from it, so that loop permanently holds one of the 15.
     */
    public static ExecutorService executor;
    public static TriggerKeyType upperTriggerKey;
    public static KeyRemapConfig upperKeyRemap;
    /**
     * Captured once in onCreate from MainActivity.getInstance(). It can be null, so most uses
     * check it before showing or hiding dialogs.
     */
    private MainActivity activity;
    /**
     * Handler on the main looper, created in onCreate. showToast posts through it so that toasts
     * are built on the UI thread whatever thread calls.
     */
    private Handler handler;
    /**
     * Non-null only after enableDataWedge(true) and until enableDataWedge(false). Both data-wedge
     * actions in publicReceiver check for null first and return early if it is unset.
     */
    public DataWedgeManager dataWedgeHandler;
    private AppPreferences preferences;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Config snapshot that enableDataWedge(true) parses from preferences. putDataToTarget looks up
     * profiles in it, so data wedge must have been enabled before data is put.
     */
    private AppConfig config;
    private ToneGenerator toneGenerator;
    private Vibrator vibrator;
    private MainReceiver apiReceiver = null;
    /**
     * Makes the vibration, toast and homeDevice reset on Disconnected happen once per connection.
     * A Connected transition clears it again, so repeated Disconnected events do not buzz
     * repeatedly.
     */
    private boolean disconnectNotified = false;
    /**
     * Last batch status reported by onBatchDataEvent. While it is begin, onReadTag and
     * onBarcodeEvent store their data in OfflineData instead of forwarding it. waitBatchDataFinish
     * polls it until it returns to end.
     */
    private BatchStatus batchDataStatus = BatchStatus.end;
    // Tone types played by doBeeper, selected by index
    private final int[] beepTones = {93, 90, 97, 55, 54, 53};
    /**
     * Starts empty and is replaced by the default remap codes once exportKeyMappings finishes on
     * the executor after onCreate.
     */
    public LinkedHashMap keyReMapCodes = new LinkedHashMap<>();

    /**
     * Receives only in-process LocalBroadcastManager intents, for the actions listed in
     * registerLocalReceiver. Work that sleeps, touches files or talks to the reader is handed to
     * the executor or to a new thread, which keeps onReceive short.
     */
    private final BroadcastReceiver localReceiver = new BroadcastReceiver() {
        // With output method 0 the text is typed through Instrumentation. A duration other than
        // empty or "0" types one character at a time and sleeps that many milliseconds after each
        // one. For example, "AB" with duration "50" types A, waits 50 ms, types B and waits 50 ms.
        // Any other method copies the text to the clipboard and sends a paste key.
        private void applyKeyOutput(String data) {
            if (preferences.getInt(PreferenceKey.OUTPUT_METHOD) == 0) {
                Logger.debug("Output method - Key Emulation");
                String duration = preferences.getString(PreferenceKey.DURATION);
                if (!duration.isEmpty() && !duration.equals("0")) {
                    int durationInt = Integer.parseInt(duration);
                    for (int i = 0; i < data.length(); i++) {
                        typeText(String.valueOf(data.charAt(i)));
                        try {
                            Thread.sleep((long) durationInt);
                        } catch (InterruptedException e) {
                            Logger.error(e.getMessage());
                        }
                    }
                } else {
                    typeText(data);
                }
            } else {
                Logger.debug("Output method - Copy/Paste");
                pasteText(data);
            }
        }

        // Reuses notification id 1, the same id as in onCreate, so the existing foreground
        // notification is replaced rather than a second one added. A missing "number" extra falls
        // back to the Disconnected code, which selects the disabled text and icon.
        private void startStatusForeground(Bundle bundle) {
            startForeground(1, buildServiceNotification(bundle.getInt("number", ConnectionState.Disconnected.getCode())));
        }

        // Runs on a new thread after a successful reset. It reapplies compliance rules for the
        // connected home device and then hides the progress dialog the reset case opened. The
        // caller checks that activity is non-null before starting it.
        private void resetAndHideProgress() {
            applyComplianceSettings("drametix.service.reset_setting");
            activity.hideProgressDialog();
        }

        // Same sequence as syncConfigToReader. It loads the trigger keys, switches the reader to
        // semi-auto collection, waits 100 ms, and then requests the batched data. The reader
        // reports progress back through onBatchDataEvent.
        private void retrieveBatchedData(AppConfig appConfig) {
            loadTriggerKeys(appConfig);
            readerManager.getReader().setParameter(new ReaderParameter(ParameterType.dataCollectionMode, CollectionMode.semiAuto), null);
            ThreadUtils.sleep(100);
            readerManager.getReader().setParameter(new ReaderParameter(ParameterType.retrieveBatchedData), null);
        }

        // Runs on the executor. It applies the compliance rules for the given device type with the
        // flag false, syncs that compliance into the config, and saves the config as JSON. After a
        // fixed wait it hides the progress dialog. The parameter s is the broadcast action, which
        // decides whether batch retrieval follows.
        private void applyComplianceAndReply(DeviceType deviceType, AppConfig appConfig, SkuMapId skuMapId, EngineModel engineModel, String s) {
            switch (deviceType) {
                case RP902:
                    ComplianceSettings.complianceRP902Settings(appConfig, skuMapId, engineModel, false);
                    appConfig.syncComplianceSetting(DeviceType.RP902, skuMapId, engineModel);
                    break;
                case HT730:
                    ComplianceSettings.complianceHT730Settings(appConfig, skuMapId, engineModel, false);
                    appConfig.syncComplianceSetting(DeviceType.HT730, skuMapId, engineModel);
                    break;
                case RG768:
                    ComplianceSettings.complianceRG768Settings(appConfig, skuMapId, engineModel, false);
                    appConfig.syncComplianceSetting(DeviceType.RG768, skuMapId, engineModel);
                    break;
                case PA768E:
                    ComplianceSettings.compliancePA768eSettings(appConfig, skuMapId, engineModel, false);
                    appConfig.syncComplianceSetting(DeviceType.PA768E, skuMapId, engineModel);
                    break;
                case EA530:
                    ComplianceSettings.complianceEA530Settings(appConfig, skuMapId, engineModel, false);
                    appConfig.syncComplianceSetting(DeviceType.EA530, skuMapId, engineModel);
                    break;
                case RP300:
                    ComplianceSettings.complianceRP300Settings(appConfig, skuMapId, engineModel, false);
                    appConfig.syncComplianceSetting(DeviceType.RP300, skuMapId, engineModel);
                    break;
                default:
                    break;
            }
            // The save runs for every device type, including those that reach the default branch
            // and get no compliance changes.
            String json = new ConfigJsonParser().toJson(appConfig);
            preferences.putString(PreferenceKey.TAGACCESS_V2_CONFIG, json);
            // The progress dialog opened by the receiver stays up for this fixed 1500 ms after the
            // save before it is hidden.
            ThreadUtils.sleep(1500);
            if (activity != null) {
                activity.hideProgressDialog();
            }
            // Only an RP300 reached through the online action goes on to retrieve batched data.
            // The offline action, and every other device type, stop after saving.
            if (deviceType == DeviceType.RP300 && s.equals("com.drametix.tagAccess.online_compliance_settings")) {
                executor.execute(() -> retrieveBatchedData(appConfig));
                ThreadUtils.sleep(500);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null action would make the string switch throw. Every action registered for this
            // receiver is non-null.
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            String packageName = "";
            // Default settings file path. It is used when extras are missing or carry no
            // "filepath".
            String filepath = "/storage/emulated/0/Drametix/TagAccess/TagAccess.conf";
            switch (action) {
                // The requester package is kept in preferences under importSetting. When the
                // manufacturer string matches, the file at filepath is read directly. Otherwise
                // the activity opens a document picker. With no activity at all, the import fails
                // at once with result 1.
                case "drametix.service.import_setting": {
                    if (extras != null) {
                        packageName = extras.getString("packageName", "");
                        filepath = extras.getString("filepath", "/storage/emulated/0/Drametix/TagAccess/TagAccess.conf");
                        preferences.putString("importSetting", packageName);
                    }
                    if (Build.MANUFACTURER.toLowerCase().contains("drametix")) {
                        importSettingFile(filepath, packageName);
                        break;
                    }
                    if (activity != null) {
                        Intent intent2 = new Intent("android.intent.action.OPEN_DOCUMENT");
                        intent2.setType("*/*");
                        intent2.addCategory("android.intent.category.OPENABLE");
                        activity.openDocumentLauncher.launch(intent2);
                        break;
                    }
                    showToast(getString(StringRes.msg_import_failed), Toast.LENGTH_LONG);
                    replyResult("com.drametix.tagAccess.import_reply", 1, packageName, getString(StringRes.msg_import_failed));
                    break;
                }
                // resetSettings returns a string resource id, and any id other than
                // msg_reset_success counts as failure. On success with an activity, a progress
                // dialog is shown while compliance is reapplied on a new thread. The reply carries
                // result 0 for success and 1 for failure.
                case "drametix.service.reset_setting": {
                    if (extras != null) {
                        packageName = extras.getString("packageName", "");
                    }
                    int resetSettings = resetSettings();
                    String string = getString(resetSettings);
                    Logger.info(string);
                    boolean failed = resetSettings != StringRes.msg_reset_success;
                    if (!failed && activity != null) {
                        activity.showProgressDialog(getString(StringRes.text_resetting));
                        new Thread(() -> resetAndHideProgress()).start();
                    }
                    replyResult("com.drametix.tagAccess.reset_reply", failed ? 1 : 0, packageName, string);
                    showToast(string, Toast.LENGTH_LONG);
                    break;
                }
                // Both actions share this path. The action string travels on to
                // applyComplianceAndReply so it can tell online from offline. Without extras
                // nothing happens and no dialog is shown.
                case "com.drametix.tagAccess.offline_compliance_settings":
                case "com.drametix.tagAccess.online_compliance_settings":
                    if (extras != null) {
                        if (activity != null) {
                            activity.showProgressDialog(getString(StringRes.text_sync_config));
                        }
                        // Device type, SKU map and engine model are decoded from int extras. A
                        // missing extra reads as 0 before decoding.
                        DeviceType valueOf = DeviceType.valueOf(extras.getInt("deviceType"));
                        SkuMapId fromValue = SkuMapId.fromValue(extras.getInt("skuMapID"));
                        EngineModel fromValue2 = EngineModel.fromValue(extras.getInt("engineModel"));
                        Object[] objArr = {valueOf, fromValue, fromValue2};
                        // The stored config is parsed here on the receiver thread, and the
                        // executor then modifies and saves that same object.
                        AppConfig config2 = new ConfigJsonParser().fromJson(preferences.getString(PreferenceKey.TAGACCESS_V2_CONFIG), AppConfig.class);
                        Logger.debug(String.format("apiComplianceSettings %s, %s, %s", objArr));
                        executor.execute(() -> applyComplianceAndReply(valueOf, config2, fromValue, fromValue2, action));
                    }
                    break;
                case "drametix.service.status": {
                    Logger.info("Service status change");
                    // The extras bundle is passed through as is. The task reads "number" from it
                    // to pick the notification state.
                    executor.execute(() -> startStatusForeground(extras));
                    break;
                }
                // Typed or pasted output is requested here by putDataToTarget through a local
                // broadcast. Missing extras end the handler, and a missing "data" extra types
                // nothing.
                case "drametix.service.keyboard.input": {
                    if (extras == null) {
                        return;
                    }
                    String string2 = extras.getString("data", "");
                    Logger.debug("KEYBOARD_INPUT data = " + string2);
                    executor.execute(() -> applyKeyOutput(string2));
                    break;
                }
                // Mirrors the import case, except that the requester package is stored under
                // exportSetting only when the save dialog path is taken. A matching manufacturer
                // writes the file directly, and with no activity the export fails at once.
                case "drametix.service.export_setting": {
                    if (extras != null) {
                        packageName = extras.getString("packageName", "");
                        filepath = extras.getString("filepath", "/storage/emulated/0/Drametix/TagAccess/TagAccess.conf");
                    }
                    if (Build.MANUFACTURER.toLowerCase().contains("drametix")) {
                        exportSettingFile(filepath, packageName);
                        break;
                    }
                    if (activity != null) {
                        preferences.putString("exportSetting", packageName);
                        // Asks for a user-chosen destination named TagAccess.conf, tagged with the
                        // export-setting code.
                        NotificationHelper.saveFile(activity, "TagAccess.conf", ExportType.EXPORT_SETTING.getCode());
                        break;
                    }
                    showToast(getString(StringRes.msg_export_failed), Toast.LENGTH_LONG);
                    replyResult("com.drametix.tagAccess.export_reply", 1, packageName, getString(StringRes.msg_export_failed));
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Registered twice in registerPublicReceiver. System and external actions arrive through an
     * exported filter, while data, decode and top-application actions arrive through a
     * non-exported one. A single onReceive serves both.
     */
    private final BroadcastReceiver publicReceiver = new BroadcastReceiver() {
        // Thin wrapper so the executor lambda below can call putDataToTarget.
        private void putDataFromIntent(DeviceType deviceType, SkuMapId skuMapId, EngineModel engineModel, String profileName, String profileType, String data) {
            putDataToTarget(deviceType, skuMapId, engineModel, profileName, profileType, data);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "android.intent.action.SCREEN_OFF":
                    Logger.info("Action screen off");
                    // Only records the screen state and wakes the polling task. The reader
                    // disconnect happens later in syncRunnable.
                    setScreenState(false);
                    break;
                case "drametix.service.stop_decode":
                    if (readerManager != null && readerManager.getReader() != null) {
                        try {
                            // Reader exceptions from a stop request are swallowed, so the
                            // broadcast has no visible result on failure.
                            readerManager.getReader().stopDecode();
                        } catch (ReaderException ignored) {
                            // a failed stop request is ignored
                        }
                    }
                    break;
                // The manager's active key is set to Trigger before triggerAction(true), so the
                // wedge treats the request as a trigger press. Nothing happens when no reader is
                // present.
                case "drametix.service.start_data_wedge":
                    if (dataWedgeHandler == null) {
                        Logger.error("DataWedge is not ready");
                        return;
                    }
                    try {
                        Logger.debug("Trigger DataWedge true");
                        if (readerManager != null && readerManager.getReader() != null) {
                            DataWedgeManager wedge = dataWedgeHandler;
                            wedge.activeKey = KeyType.Trigger;
                            wedge.triggerAction(true);
                        }
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                    }
                    break;
                case "android.intent.action.SCREEN_ON":
                    Logger.info("Action screen on");
                    // Marks the screen as on. syncRunnable reconnects only if it disconnected
                    // during the previous screen-off.
                    setScreenState(true);
                    break;
                // Missing extras fall back to RP902, the US SKU map and an Unknown engine model. A
                // null text is ignored. The put runs on the executor because it may sleep while
                // typing characters.
                case "drametix.service.data": {
                    String text = intent.getStringExtra("text");
                    String profileName = intent.getStringExtra("name");
                    String profileType = intent.getStringExtra("profileType");
                    DeviceType deviceType = DeviceType.valueOf(intent.getIntExtra("deviceType", DeviceType.RP902.getCode()));
                    SkuMapId skuMapId = SkuMapId.fromValue(intent.getIntExtra("skuMapID", SkuMapId.US.getCode()));
                    EngineModel engineModel = EngineModel.fromValue(intent.getIntExtra("engineModel", EngineModel.Unknown.getCode()));
                    if (text != null) {
                        Logger.debug("Get apiData and start to put: " + text);
                        executor.execute(() -> putDataFromIntent(deviceType, skuMapId, engineModel, profileName, profileType, text));
                    }
                    break;
                }
                // Returns early when data wedge is not set up, when no reader exists, or when the
                // reader's action is already Stop. In each case no release is sent.
                case "drametix.service.stop_data_wedge": {
                    if (dataWedgeHandler == null) {
                        Logger.error("DataWedge is not ready");
                        return;
                    }
                    if (readerManager == null || readerManager.getReader() == null) {
                        return;
                    }
                    if (readerManager.getReader().getAction().equals(ReaderAction.Stop)) {
                        return;
                    }
                    try {
                        Logger.debug("Trigger DataWedge false");
                        DataWedgeManager wedge = dataWedgeHandler;
                        wedge.activeKey = KeyType.Trigger;
                        wedge.triggerAction(false);
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                    }
                    break;
                }
                case "com.drametix.tagAccess.top_application":
                    // Stores the package the keyboard output is meant for. A missing extra stores
                    // null.
                    preferences.putString(PreferenceKey.KEYBOARD_TOP_APPLICATION, intent.getStringExtra("appPkg"));
                    break;
                // Replies only while a reader exists. The home device type, SKU map and engine
                // model codes are sent to the package named in the request's packageName extra.
                case "drametix.service.get_connection_device":
                    if (readerManager != null && readerManager.getReader() != null) {
                        DeviceType homeDeviceType = HomeDeviceState.getHomeDeviceType();
                        SkuMapId homeSkuMapId = HomeDeviceState.getHomeSkuMapId();
                        EngineModel homeEngineModel = HomeDeviceState.getHomeEngineModel(homeDeviceType);
                        String stringExtra = intent.getStringExtra("packageName");
                        Intent reply = new Intent("drametix.service.get_connection_device_reply");
                        reply.putExtra("deviceType", homeDeviceType.getCode())
                                .putExtra("skuMapID", homeSkuMapId.getCode())
                                .putExtra("engineModel", homeEngineModel.getCode());
                        sendBroadcast(reply.setPackage(stringExtra));
                    }
                    break;
                case "com.drametix.EXTENDED_PORT": {
                    // A value of 1 means attached. Any other value, including the default -1 for a
                    // missing extra, is treated as detached.
                    int intExtra = intent.getIntExtra("EXTRA_EXTENDED_STATE", -1);
                    Logger.debug("Gun detect: " + intExtra);
                    if (readerManager != null) {
                        if (intExtra == 1) {
                            readerManager.gunAttached();
                            break;
                        }
                        readerManager.gunUnattached();
                    }
                    break;
                }
                case "drametix.service.start_decode":
                    if (readerManager != null && readerManager.getReader() != null) {
                        try {
                            readerManager.getReader().startDecode();
                        } catch (ReaderException ignored) {
                            // a failed start request is ignored
                        }
                    }
                    break;
                // autoConnect is cleared before disconnecting so that the Disconnected branch of
                // onReaderStateChanged does not start a reconnect during shutdown or reboot.
                case "android.intent.action.ACTION_SHUTDOWN":
                case "android.intent.action.REBOOT":
                    Logger.info("Action reboot, shutdown");
                    if (readerManager != null && readerManager.getReader() != null
                            && readerManager.getReader().getState().equals(ConnectionState.Connected)) {
                        readerManager.autoConnect = false;
                        readerManager.getReader().disconnect();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    Boolean pendingSync;
    /**
     * Both flags start as FALSE through the chained assignment. setScreenState writes them and
     * syncRunnable reads them.
     */
    Boolean screenOn = pendingSync = Boolean.FALSE;
    /**
     * Set only by onDestroy. It is the sole exit condition of the syncRunnable loop.
     */
    boolean stopped = false;
    /**
     * Handle to the running syncRunnable task. setScreenState submits a new one only when this is
     * null or done.
     */
    Future syncTask = null;

    // Connects or disconnects the reader after a screen on/off change, polling until the service stops
    private Runnable syncRunnable = new Runnable() {
        // Wrapped so the executor lambda for UART-connected types can call connect off the polling
        // thread.
        private void connectReader() {
            MainService.readerManager.getReader().connect();
        }

        // A pending screen-off disconnects once and sets triggered, keeping the flag pending. A
        // later screen-on with triggered set reattaches the listener, reconnects a disconnected
        // reader, may re-enable data wedge, and then clears the flag. A screen-on without a prior
        // disconnect only clears the flag. For example, off then on gives one disconnect followed
        // by one reconnect. The loop polls every 100 ms until stopped.
        @Override
        public void run() {
            boolean triggered = false;
            while (true) {
                if (stopped) {
                    return;
                }
                synchronized (pendingSync) {
                    if (pendingSync) {
                        if (isScreenOn()) {
                            // triggered remembers that this task disconnected the reader. Only
                            // then does a screen-on reconnect, so a brief on without an earlier
                            // off leaves the connection alone.
                            if (triggered) {
                                synchronized (MainService.readerManager) {
                                    if (readerManager != null && readerManager.getReader() != null) {
                                        // Restores the listener removed at screen-off so that
                                        // reader callbacks reach the service again.
                                        readerManager.getReader().addListener(MainService.getInstance());
                                        if (readerManager.getReader().getState().equals(ConnectionState.Disconnected)) {
                                            try {
                                                // RP902 and RP300 refresh the connection and connect
                                                // on this thread. HT730, RG768, PA768E and EA530
                                                // connect on a separate executor task. Other types
                                                // are left disconnected.
                                                switch (readerManager.getReader().getDeviceType()) {
                                                    case RP902:
                                                    case RP300:
                                                        readerManager.refreshConnection();
                                                        readerManager.getReader().connect();
                                                        break;
                                                    case HT730:
                                                    case RG768:
                                                    case PA768E:
                                                    case EA530:
                                                        executor.submit(() -> {
                                                            connectReader();
                                                        });
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                Logger.error("Action screen on: connect");
                                            } catch (Exception e) {
                                                Logger.error(e.getMessage());
                                            }
                                        }
                                        // Data wedge is re-enabled only when a current fragment
                                        // exists and is not visible. With no current fragment, it
                                        // stays off.
                                        Fragment fragment = MainActivity.currentFragment;
                                        if (fragment != null && !fragment.isVisible()) {
                                            enableDataWedge(true);
                                        }
                                    }
                                    triggered = false;
                                }
                            }
                            // Cleared only once the screen is on. While the screen stays off the
                            // flag remains TRUE and the loop keeps polling, but does nothing more
                            // after triggered is set.
                            pendingSync = Boolean.FALSE;
                        } else if (!triggered) {
                            synchronized (MainService.readerManager) {
                                if (readerManager != null) {
                                    // Discovery is stopped and the listener removed before
                                    // disconnecting, so callbacks stop while the screen is off
                                    // even if the reader was not connected.
                                    readerManager.stopDiscovery();
                                    if (readerManager.getReader() != null) {
                                        readerManager.getReader().removeListener(getInstance());
                                        if (readerManager.getReader().getState() == ConnectionState.Connected) {
                                            // Data wedge is torn down before the disconnect. The
                                            // gun key code is restored afterwards, and the
                                            // activity is told about the disconnect.
                                            enableDataWedge(false);
                                            readerManager.getReader().disconnect();
                                            readerManager.restoreGunKeyCode();
                                            if (activity != null) {
                                                NotificationHelper.sendConnectStatusInfo(activity, ConnectionState.Disconnected.getCode());
                                            }
                                            Logger.error("Action screen off: disconnect");
                                        }
                                    }
                                }
                                triggered = true;
                            }
                        }
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Encrypts the stored config JSON, or an empty string when the key is absent, and hands the
     * write to the executor. A null from encryption, or external storage that is not mounted,
     * replies 1 and shows a toast at once. On the write path, the final reply comes from
     * writeExportFile.
     */
    private int exportSettingFile(String path, String packageName) {
        String encrypt = CryptoUtil.encrypt(PreferencesUtil.getSharedPreferences(this, getPackageName()).getString(PreferenceKey.TAGACCESS_V2_CONFIG.key(), ""));
        if (encrypt == null) {
            String message = getString(StringRes.msg_encryption_failed);
            replyResult("com.drametix.tagAccess.export_reply", 1, packageName, message);
            showToast(message, Toast.LENGTH_LONG);
        } else if (!"mounted".equals(Environment.getExternalStorageState())) {
            String message = getString(StringRes.msg_unwritable);
            replyResult("com.drametix.tagAccess.export_reply", 1, packageName, message);
            showToast(message, Toast.LENGTH_LONG);
        } else {
            executor.submit(() -> {
                writeExportFile(path, encrypt, packageName);
            });
        }
        return StringRes.msg_export_failed;
    }

    /**
     * Acts only when the home device is RP300. For each key, the function the reader reports wins
     * unless it is Disabled or the read throws, in which case the config's trigger key is used.
     * Remap intents always come from the config, selected by the home device type, SKU map and
     * engine model.
     */
    private void loadKeyConfig(AppConfig appConfig) {
        DeviceType homeDeviceType = HomeDeviceState.getHomeDeviceType();
        if (homeDeviceType == DeviceType.RP300) {
            try {
                KeyFunction keyFunction = readerManager.getReader().getKeyFunction(KeyType.UpperKey);
                if (keyFunction == KeyFunction.Disabled) {
                    upperTriggerKey = appConfig.getGeneralConfig(true, homeDeviceType, HomeDeviceState.getHomeSkuMapId(), HomeDeviceState.getHomeEngineModel(homeDeviceType)).deviceSettings.upperTriggerKey;
                } else {
                    upperTriggerKey = TriggerKeyType.parseToTriggerKeyType(keyFunction);
                }
            } catch (ReaderException e) {
                Logger.error("get upper trigger key function failes: " + e.getMessage());
                upperTriggerKey = appConfig.getGeneralConfig(true, homeDeviceType, HomeDeviceState.getHomeSkuMapId(), HomeDeviceState.getHomeEngineModel(homeDeviceType)).deviceSettings.upperTriggerKey;
            }
            upperKeyRemap = appConfig.getGeneralConfig(true, homeDeviceType, HomeDeviceState.getHomeSkuMapId(), HomeDeviceState.getHomeEngineModel(homeDeviceType)).deviceSettings.upperKeyReMap;
            try {
                KeyFunction keyFunction2 = readerManager.getReader().getKeyFunction(KeyType.LowerKey);
                if (keyFunction2 == KeyFunction.Disabled) {
                    lowerTriggerKey = appConfig.getGeneralConfig(true, homeDeviceType, HomeDeviceState.getHomeSkuMapId(), HomeDeviceState.getHomeEngineModel(homeDeviceType)).deviceSettings.lowerTriggerKey;
                } else {
                    lowerTriggerKey = TriggerKeyType.parseToTriggerKeyType(keyFunction2);
                }
            } catch (ReaderException e2) {
                Logger.error("get lower trigger key function failes: " + e2.getMessage());
                lowerTriggerKey = appConfig.getGeneralConfig(true, homeDeviceType, HomeDeviceState.getHomeSkuMapId(), HomeDeviceState.getHomeEngineModel(homeDeviceType)).deviceSettings.lowerTriggerKey;
            }
            lowerKeyRemap = appConfig.getGeneralConfig(true, homeDeviceType, HomeDeviceState.getHomeSkuMapId(), HomeDeviceState.getHomeEngineModel(homeDeviceType)).deviceSettings.lowerKeyReMap;
        }
    }

    /**
     * Same key resolution as loadKeyConfig, but usually given a freshly built default config from
     * resetSettings. The config is written back when either key fell back to it. A failed upper
     * read counts as Disabled through the catch. A failed lower read leaves lowerKeyFunction at
     * its initial Disabled, so either failure also triggers the save.
     */
    private void loadKeyConfigWithReset(SharedPreferences sharedPreferences, AppConfig appConfig) {
        DeviceType homeDeviceType = HomeDeviceState.getHomeDeviceType();
        if (homeDeviceType != DeviceType.RP300) {
            return;
        }
        KeyFunction upperKeyFunction;
        try {
            upperKeyFunction = readerManager.getReader().getKeyFunction(KeyType.UpperKey);
            if (upperKeyFunction == KeyFunction.Disabled) {
                upperTriggerKey = appConfig.getGeneralConfig(true, homeDeviceType, HomeDeviceState.getHomeSkuMapId(), HomeDeviceState.getHomeEngineModel(homeDeviceType)).deviceSettings.upperTriggerKey;
            } else {
                upperTriggerKey = TriggerKeyType.parseToTriggerKeyType(upperKeyFunction);
            }
        } catch (ReaderException e) {
            upperKeyFunction = KeyFunction.Disabled;
            Logger.error("get upper trigger key function failes: " + e.getMessage());
            upperTriggerKey = appConfig.getGeneralConfig(true, homeDeviceType, HomeDeviceState.getHomeSkuMapId(), HomeDeviceState.getHomeEngineModel(homeDeviceType)).deviceSettings.upperTriggerKey;
        }
        upperKeyRemap = appConfig.getGeneralConfig(true, homeDeviceType, HomeDeviceState.getHomeSkuMapId(), HomeDeviceState.getHomeEngineModel(homeDeviceType)).deviceSettings.upperKeyReMap;
        KeyFunction lowerKeyFunction = KeyFunction.Disabled;
        try {
            lowerKeyFunction = readerManager.getReader().getKeyFunction(KeyType.LowerKey);
            if (lowerKeyFunction == KeyFunction.Disabled) {
                lowerTriggerKey = appConfig.getGeneralConfig(true, homeDeviceType, HomeDeviceState.getHomeSkuMapId(), HomeDeviceState.getHomeEngineModel(homeDeviceType)).deviceSettings.lowerTriggerKey;
            } else {
                lowerTriggerKey = TriggerKeyType.parseToTriggerKeyType(lowerKeyFunction);
            }
        } catch (ReaderException e2) {
            Logger.error("get lower trigger key function failes: " + e2.getMessage());
            lowerTriggerKey = appConfig.getGeneralConfig(true, homeDeviceType, HomeDeviceState.getHomeSkuMapId(), HomeDeviceState.getHomeEngineModel(homeDeviceType)).deviceSettings.lowerTriggerKey;
        }
        lowerKeyRemap = appConfig.getGeneralConfig(true, homeDeviceType, HomeDeviceState.getHomeSkuMapId(), HomeDeviceState.getHomeEngineModel(homeDeviceType)).deviceSettings.lowerKeyReMap;
        // Save the config when a key's function had to be taken from the config instead of the reader
        if (upperKeyFunction == KeyFunction.Disabled || lowerKeyFunction == KeyFunction.Disabled) {
            sharedPreferences.edit().putString(PreferenceKey.TAGACCESS_V2_CONFIG.key(), new ConfigJsonParser().toJson(appConfig)).apply();
        }
    }

    /**
     * Reads screenOn inside a block on the current Boolean object. syncRunnable calls this while
     * it already holds pendingSync.
     */
    private boolean isScreenOn() {
        synchronized (screenOn) {
            return screenOn;
        }
    }

    /**
     * Called once batch retrieval ends. Output is enabled for each kind only when records were
     * buffered. RFID with UserSelect and no scanner data refreshes the menu, hides the dialog and
     * returns. RFID with UserSelect and a scanner path that is not UserSelect refreshes the menu
     * and goes on. Scanner data with UserSelect refreshes the menu and hides the dialog. Any other
     * scanner path writes the history file on a new thread.
     */
    private void updateOfflineOutput() {
        DeviceType homeDeviceType = HomeDeviceState.getHomeDeviceType();
        SkuMapId homeSkuMapId = HomeDeviceState.getHomeSkuMapId();
        EngineModel homeEngineModel = HomeDeviceState.getHomeEngineModel(homeDeviceType);
        // Output paths are read from the stored config for the current home device, not from the
        // config snapshot field.
        OfflineDataOutputSetting offlineDataOutputSetting = new ConfigJsonParser().fromJson(preferences.getString(PreferenceKey.TAGACCESS_V2_CONFIG), AppConfig.class).getGeneralConfig(true, homeDeviceType, homeSkuMapId, homeEngineModel).commonSettings.offlineDataOutputSetting;
        OfflineData.rfidOutputEnabled = !OfflineData.scanRecords.isEmpty();
        OfflineData.scannerOutputEnabled = !OfflineData.batchRecords.isEmpty();
        OfflineData.rfidOutputPath = offlineDataOutputSetting.rfidDataOutputPath;
        OfflineData.scannerOutputPath = offlineDataOutputSetting.scannerDataOutputPath;
        if (OfflineData.rfidOutputEnabled) {
            if (OfflineData.rfidOutputPath == DataOutputPath.UserSelect) {
                if (!OfflineData.scannerOutputEnabled) {
                    if (activity != null) {
                        activity.invalidateOptionsMenu();
                        activity.hideProgressDialog();
                        return;
                    }
                } else if (OfflineData.scannerOutputPath != DataOutputPath.UserSelect) {
                    if (activity != null) {
                        activity.invalidateOptionsMenu();
                    }
                }
            } else if (!OfflineData.scannerOutputEnabled) {
                // RFID output to a fixed path with no scanner data only hides the dialog. With a
                // null activity, execution falls through, and the scanner branch below does
                // nothing because there is no scanner data.
                if (activity != null) {
                    activity.hideProgressDialog();
                    return;
                }
            }
        }
        if (OfflineData.scannerOutputEnabled) {
            if (OfflineData.scannerOutputPath == DataOutputPath.UserSelect) {
                if (activity != null) {
                    activity.invalidateOptionsMenu();
                    activity.hideProgressDialog();
                }
            } else {
                new Thread(() -> exportHistoryFile()).start();
            }
        }
    }

    /**
     * Accepts storage that is mounted read-write or read-only. Unreadable storage or a missing
     * file replies 1 and shows a toast at once. Otherwise readImportFile runs on the executor and
     * sends the final reply.
     */
    private int importSettingFile(String path, String packageName) {
        String externalStorageState = Environment.getExternalStorageState();
        if (!"mounted".equals(externalStorageState) && !"mounted_ro".equals(externalStorageState)) {
            String message = getString(StringRes.msg_unreadable);
            replyResult("com.drametix.tagAccess.import_reply", 1, packageName, message);
            showToast(message, Toast.LENGTH_LONG);
        } else if (!FileUtils.fileExist(path)) {
            String message = getString(StringRes.msg_file_not_exist);
            replyResult("com.drametix.tagAccess.import_reply", 1, packageName, message);
            showToast(message, Toast.LENGTH_LONG);
        } else {
            executor.submit(() -> {
                readImportFile(path, packageName);
            });
        }
        return StringRes.msg_import_failed;
    }

    /**
     * Deletes any existing file, then opens a stream through FileCtrl, whose bundle holds the
     * descriptor and a stream id used to close it. Bytes are written in chunks, each flushed, and
     * the stream is then closed. Result 0 is sent only after a successful close. A null descriptor
     * replies failure without writing anything.
     */
    private void writeExportFile(String path, String content, String packageName) {
        FileCtrl instance2 = FileCtrl.getInstance(this);
        instance2.deleteFile(path);
        Bundle createFileStream = instance2.createFileStream(path, true);
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) createFileStream.getParcelable("ParcelFileDescriptor");
        if (parcelFileDescriptor != null) {
            long j = createFileStream.getLong("FileStreamID");
            ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream(parcelFileDescriptor);
            // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
            byte[] bytes = content.getBytes();
            // Written in chunks of 1024 bytes
            for (int i = 0; i < bytes.length; i += 1024) {
                // The last chunk takes only the remaining bytes. For example, 2500 bytes are
                // written as 1024, 1024 and then 452.
                int chunkLength = bytes.length - i <= 1024 ? bytes.length - i : 1024;
                byte[] chunk = new byte[chunkLength];
                System.arraycopy(bytes, i, chunk, 0, chunkLength);
                try {
                    autoCloseOutputStream.write(chunk);
                    autoCloseOutputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    String message = getString(StringRes.msg_export_failed);
                    replyResult("com.drametix.tagAccess.export_reply", 1, packageName, message);
                    showToast(message, Toast.LENGTH_LONG);
                    return;
                }
            }
            try {
                autoCloseOutputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
                String message = getString(StringRes.msg_export_failed);
                replyResult("com.drametix.tagAccess.export_reply", 1, packageName, message);
                instance2.closeFileStream(j);
                showToast(message, Toast.LENGTH_LONG);
                return;
            }
            String message = getString(StringRes.msg_export_success);
            replyResult("com.drametix.tagAccess.export_reply", 0, packageName, message);
            instance2.closeFileStream(j);
            showToast(message, Toast.LENGTH_LONG);
            return;
        }
        String message = getString(StringRes.msg_export_failed);
        replyResult("com.drametix.tagAccess.export_reply", 1, packageName, message);
        showToast(message, Toast.LENGTH_LONG);
    }

    /**
     * Builds today's yyyyMMdd.csv name under barcodeHistoryPath and loads the existing file,
     * polling every 10 ms until loading reports done. It then clears the writer, adds every
     * buffered batch barcode with its own timestamp, and writes with the append flag. After
     * polling again, it hides the dialog and empties the batch buffer.
     */
    private void exportHistoryFile() {
        String fileName = HistoryRecord.toTimeString(new SimpleDateFormat("yyyyMMdd", Locale.getDefault())) + ".csv";
        String filePath = barcodeHistoryPath + fileName;
        HistoryFileWriter writer = new HistoryFileWriter();
        writer.loadFile(filePath, HistoryRecord.header);
        while (!writer.isLoadHistory()) {
            ThreadUtils.sleep(10);
        }
        writer.clear();
        // Each batch barcode is written with its own timestamp, while the file name uses today's
        // date.
        for (BarcodeData next : (ArrayList<BarcodeData>) OfflineData.batchRecords) {
            HistoryRecord record = new HistoryRecord();
            record.barcodeId = next.getBarcodeId();
            record.data = next.getData();
            record.time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(next.getTimestamp());
            writer.add(record);
        }
        writer.writeHistory(filePath, true, HistoryRecord.header);
        while (!writer.isLoadHistory()) {
            ThreadUtils.sleep(10);
        }
        MainActivity mainActivity = activity;
        if (mainActivity != null) {
            mainActivity.hideProgressDialog();
        }
        OfflineData.batchRecords.clear();
    }

    /**
     * errorCode 0 means the file was read. Empty content fails as "file empty". Decryption is
     * tried first, and plain JSON is also accepted. configVersion must be present. Only its digits
     * and dots are parsed, so "v2.0" becomes 2.0 and takes the V2 path, which also requires
     * appName TagAccess. A value such as "1.5" goes key by key through LegacyConfigMigrator.
     * "2.0.1" fails to parse and is reported as "not match".
     */
    private void readImportFile(String filepath, String name) {
        Bundle readFromFile = FileCtrl.getInstance(this).readFromFile(filepath);
        int result = readFromFile.getInt("errorCode");
        readFromFile.getString("errorMsg");
        if (result == 0) {
            byte[] bArr = readFromFile.getByteArray("Data");
            String config = new String(bArr);
            if (config.isEmpty()) {
                replyResult("com.drametix.tagAccess.import_reply", 1, name, getString(StringRes.msg_file_empty));
                showToast(getString(StringRes.msg_file_empty), Toast.LENGTH_LONG);
            } else {
                String decrypt = CryptoUtil.decrypt(config);
                // Falls back to the raw text only when decryption fails or does not yield JSON,
                // and the raw text itself must then be valid JSON.
                if (decrypt != null && FileUtils.isJSONValid(decrypt)) {
                    config = decrypt;
                } else if (!FileUtils.isJSONValid(config)) {
                    replyResult("com.drametix.tagAccess.import_reply", 1, name, getString(StringRes.msg_file_not_match));
                    showToast(getString(StringRes.msg_file_not_match), Toast.LENGTH_LONG);
                    return;
                }
                try {
                    JSONObject jSONObject = new JSONObject(config);
                    String configVersion = jSONObject.optString("configVersion", "");
                    String senderName = jSONObject.optString("appName", "");
                    if (configVersion.isEmpty()) {
                        replyResult("com.drametix.tagAccess.import_reply", 1, name, getString(StringRes.msg_file_not_match));
                        showToast(getString(StringRes.msg_file_not_match), Toast.LENGTH_LONG);
                        return;
                    }
                    if (Double.parseDouble(configVersion.replaceAll("[^0-9.]", "")) == 2.0) {
                        if (!senderName.equals("TagAccess")) {
                            replyResult("com.drametix.tagAccess.import_reply", 1, name, getString(StringRes.msg_file_not_match));
                            showToast(getString(StringRes.msg_file_not_match), Toast.LENGTH_LONG);
                            return;
                        }
                        importSettingV2(config);
                    } else {
                        AppConfig appConfig = new AppConfig();
                        // Each legacy key is migrated into a fresh default AppConfig.
                        // handleAutoConfig then runs once on the result before it is saved.
                        Iterator<String> it = jSONObject.keys();
                        while (it.hasNext()) {
                            String next = it.next();
                            LegacyConfigMigrator.saveToV2config(preferences, next, jSONObject.get(next), appConfig);
                        }
                        LegacyConfigMigrator.handleAutoConfig(appConfig);
                        preferences.putString(PreferenceKey.TAGACCESS_V2_CONFIG, new ConfigJsonParser().toJson(appConfig));
                    }
                    replyResult("com.drametix.tagAccess.import_reply", 0, name, getString(StringRes.msg_import_success));
                    showToast(getString(StringRes.msg_import_success), Toast.LENGTH_LONG);
                } catch (JSONException | NumberFormatException e) {
                    Logger.error(e.getMessage());
                    replyResult("com.drametix.tagAccess.import_reply", 1, name, getString(StringRes.msg_file_not_match));
                    showToast(getString(StringRes.msg_file_not_match), Toast.LENGTH_LONG);
                }
            }
        } else {
            replyResult("com.drametix.tagAccess.import_reply", 1, name, getString(StringRes.msg_unreadable));
            showToast(getString(StringRes.msg_unreadable), Toast.LENGTH_LONG);
        }
    }

    /**
     * Static because it runs on a new thread per barcode and needs only the path and the data. The
     * file name uses the current date, while the row uses the barcode's own timestamp. Each call
     * loads the day's file, waits for loading to finish, and writes one record with the append
     * flag.
     */
    private static void appendBarcodeHistory(BarcodeData barcodeData) {
        Date time = Calendar.getInstance().getTime();
        String fileName = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(time) + ".csv";
        String filePath = barcodeHistoryPath + fileName;
        HistoryFileWriter writer = new HistoryFileWriter();
        writer.clear();
        writer.loadFile(filePath, HistoryRecord.header);
        while (!writer.isLoadHistory()) {
            ThreadUtils.sleep(10);
        }
        HistoryRecord record = new HistoryRecord();
        record.barcodeId = barcodeData.getBarcodeId();
        record.data = barcodeData.getData();
        record.time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(barcodeData.getTimestamp());
        writer.clear();
        writer.add(record);
        writer.writeHistory(filePath, true, HistoryRecord.header);
    }

    /**
     * Runs on the executor from onBatchDataEvent. It polls every 10 ms, logging at error level on
     * each pass, until the status returns to end, and then routes the buffered data through
     * updateOfflineOutput.
     */
    private void waitBatchDataFinish() {
        while (batchDataStatus != BatchStatus.end) {
            Logger.error("wait batchDataStatus");
            ThreadUtils.sleep(10);
        }
        updateOfflineOutput();
    }

    /**
     * Runs once on the executor after onCreate. It exports the current key mappings to the path
     * KeymappingUtil gives, logs the result code and message only, and then replaces keyReMapCodes
     * with the default codes.
     */
    private void exportKeyMappings() {
        Logger.debug("Export keyMappings");
        KeymappingCtrl instance2 = KeymappingCtrl.getInstance(this);
        String keymappingPath = KeymappingUtil.getKeymappingPath();
        Logger.debug("Export keyMappings path: " + keymappingPath);
        BaseBundle bundle = instance2.exportKeyMappings(keymappingPath);
        Logger.debug("Export keyMappings, code: " + bundle.getInt("errorCode") + ", result: " + bundle.getString("errorMsg"));
        keyReMapCodes = KeymappingUtil.getDefaultKeyReMapCodes(getInstance());
    }

    /**
     * Called on the executor when an RP300 connects and auto-configure returned false. It loads
     * the trigger keys, sets semi-auto collection, waits 100 ms, and requests the batched data.
     */
    private void syncConfigToReader(AppConfig appConfig) {
        loadTriggerKeys(appConfig);
        readerManager.getReader().setParameter(new ReaderParameter(ParameterType.dataCollectionMode, CollectionMode.semiAuto), null);
        ThreadUtils.sleep(100);
        readerManager.getReader().setParameter(new ReaderParameter(ParameterType.retrieveBatchedData), null);
    }

    /**
     * Static so it can run from the delayed Handler post in onReaderStateChanged. It names the
     * home device PA768e with an empty address over UART before connecting.
     */
    private static void connectPa768eHome() {
        readerManager.setHomeDevice("PA768e", "", ConnectType.UART);
        readerManager.connectToUARTHomeDevice(DeviceType.PA768E);
    }

    /**
     * Does nothing when no package is configured, or when the package manager gives no launch
     * intent for it.
     */
    private void launchAutoApplication(AppConfig appConfig) {
        String packageName = appConfig.appSetting.autoLaunchApplication;
        if (packageName != null && !packageName.isEmpty()) {
            Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntentForPackage != null) {
                Logger.debug("launchSelectedAPP: " + packageName);
                startActivity(launchIntentForPackage);
            }
        }
    }

    /**
     * Finds the named data-wedge profile for the given device, SKU and engine model, and beeps or
     * vibrates according to the RFID or scanner options. It stops after that feedback when the
     * matching keyboard wedge is disabled. Otherwise the data goes out as a keyboard-input
     * broadcast. Any exception inside the try, such as a non-numeric duration, is only logged.
     */
    private void putDataToTarget(DeviceType deviceType, SkuMapId skuMapId, EngineModel engineModel, String profileName, String profileType, String data) {
        Logger.debug("putData:" + data);
        // Uses the snapshot loaded by enableDataWedge(true), so a profile saved after data wedge
        // was enabled is not seen here.
        AppConfig appConfig = config;
        boolean booleanValue = true;
        DataWedgeProfile dataWedgeProfile = appConfig.getGeneralConfig(true, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.getProfileByName(profileName);
        if (profileType.equals("rfid")) {
            if (dataWedgeProfile.rfidDataWedgeOption.beepOnRead) {
                doBeeper(0);
            }
            if (dataWedgeProfile.rfidDataWedgeOption.vibrateOnRead) {
                doVibrator();
            }
        } else {
            if (dataWedgeProfile.scannerDataWedgeOption.beepOnRead) {
                doBeeper(0);
            }
            if (dataWedgeProfile.scannerDataWedgeOption.vibrateOnRead) {
                doVibrator();
            }
        }
        try {
            String packageName = getPackageName();
            // Defaults to CopyPaste, and scanner profiles replace it with their own method.
            int outputMethod = OutputMethod.CopyPaste.getCode();
            boolean isRfid = profileType.equals("rfid");
            String str2 = "0";
            String duration;
            if (isRfid) {
                if (dataWedgeProfile.rfidKeyboardWedge.enable) {
                    Logger.trace("ime={}", Settings.Secure.getString(getContentResolver(), "default_input_method"));
                    int wedgeMethod = dataWedgeProfile.rfidKeyboardWedge.outputMethod.getCode();
                    // For RFID, any read output other than readOnce forces method code 1
                    // regardless of the wedge's own method. Only readOnce uses the configured
                    // method.
                    outputMethod = dataWedgeProfile.rfidDataWedgeOption.readOutput != ReadOutput.readOnce ? 1 : wedgeMethod;
                    duration = dataWedgeProfile.rfidKeyboardWedge.duration;
                } else {
                    booleanValue = false;
                    duration = "0";
                }
            } else if (dataWedgeProfile.scannerKeyboardWedge.enable) {
                Logger.trace("ime={}", Settings.Secure.getString(getContentResolver(), "default_input_method"));
                outputMethod = dataWedgeProfile.scannerKeyboardWedge.outputMethod.getCode();
                duration = dataWedgeProfile.scannerKeyboardWedge.duration;
            } else {
                booleanValue = false;
                duration = "0";
            }
            // An empty or null duration keeps "0", so the value parsed into the "number" extra is
            // always either "0" or the configured string.
            if (duration != null && !duration.isEmpty()) {
                str2 = duration;
            }
            if (!booleanValue) {
                return;
            }
            Bundle bundle = new Bundle();
            String defaultInputMethod = Settings.Secure.getString(getContentResolver(), "default_input_method");
            // When the package has a shared user id and the default input method is not this
            // app's, the data goes to localReceiver. That receiver uses the OUTPUT_METHOD
            // preference, not the profile. Otherwise an explicit broadcast to this package carries
            // the profile's method name and duration.
            if (getPackageManager().getPackageInfo(packageName, 0).sharedUserId != null
                    && !defaultInputMethod.contains("com.drametix.tagaccess2")) {
                bundle.putString("data", data);
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("drametix.service.keyboard.input").putExtras(bundle));
            } else {
                bundle.putString("data", data);
                bundle.putString("outputMethod", OutputMethod.valueOf(outputMethod).toString());
                bundle.putInt("number", Integer.parseInt(str2));
                sendBroadcast(new Intent("drametix.service.keyboard.input").putExtras(bundle).setPackage(packageName));
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Writes a default config, then the default temperature unit and top-application values, each
     * with its own asynchronous apply. With a connected reader, the RP300 key settings are
     * resolved against the fresh default config, which may save it again.
     */
    private int resetSettings() {
        SharedPreferences sharedPreferences = PreferencesUtil.getSharedPreferences(this, getPackageName());
        AppConfig appConfig = new AppConfig();
        sharedPreferences.edit().putString(PreferenceKey.TAGACCESS_V2_CONFIG.key(), new ConfigJsonParser().toJson(appConfig)).apply();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        PreferenceKey temperatureUnit = PreferenceKey.TEMPERATURE_UNIT;
        editor.putBoolean(temperatureUnit.key(), (Boolean) temperatureUnit.value()).apply();
        SharedPreferences.Editor editor2 = sharedPreferences.edit();
        PreferenceKey topApplication = PreferenceKey.KEYBOARD_TOP_APPLICATION;
        editor2.putString(topApplication.key(), (String) topApplication.value()).apply();
        if (readerManager != null && readerManager.getReader() != null && readerManager.getReader().getState() == ConnectionState.Connected) {
            loadKeyConfigWithReset(sharedPreferences, appConfig);
        }
        return StringRes.msg_reset_success;
    }

    /**
     * Puts the text on the primary clip and then sends a single key event so the focused field
     * pastes it.
     */
    private void pasteText(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService("clipboard");
        Instrumentation instrumentation = new Instrumentation();
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
        // 279 is the paste key code
        instrumentation.sendKeyDownUpSync(279);
    }

    /**
     * Instrumentation injects one key event per character of the string.
     */
    private void typeText(String text) {
        new Instrumentation().sendStringSync(text);
    }

    /**
     * LIST_CONNECTED holds a JSON object mapping each device name or address to its last
     * connection time. A missing or unparsable value starts a new object. Reconnecting the same
     * device overwrites its entry, so each device keeps only its latest time.
     */
    private void recordConnectedDevice(String device) {
        String time = HistoryRecord.toTimeString(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault()));
        JSONObject connectedList;
        try {
            connectedList = new JSONObject(preferences.getString(PreferenceKey.LIST_CONNECTED));
        } catch (JSONException e) {
            Logger.error("Have come problem, create new JSONObject");
            Logger.error(e.getMessage());
            connectedList = new JSONObject();
        }
        try {
            connectedList.put(device, time);
            preferences.putString(PreferenceKey.LIST_CONNECTED, connectedList.toString());
            Logger.debug(connectedList.toString());
        } catch (JSONException e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Like loadKeyConfig, but it always reads the RP300 section and never checks the home device
     * type. Its callers, syncConfigToReader and retrieveBatchedData, run only for RP300.
     * Reader-reported functions win unless they are Disabled or the read throws.
     */
    private void loadTriggerKeys(AppConfig appConfig) {
        SkuMapId homeSkuMapId = HomeDeviceState.getHomeSkuMapId();
        DeviceType rp300 = DeviceType.RP300;
        EngineModel homeEngineModel = HomeDeviceState.getHomeEngineModel(rp300);
        try {
            KeyFunction keyFunction = readerManager.getReader().getKeyFunction(KeyType.UpperKey);
            if (keyFunction != KeyFunction.Disabled) {
                upperTriggerKey = TriggerKeyType.parseToTriggerKeyType(keyFunction);
            } else {
                upperTriggerKey = appConfig.getGeneralConfig(true, rp300, homeSkuMapId, homeEngineModel).deviceSettings.upperTriggerKey;
            }
        } catch (ReaderException e) {
            upperTriggerKey = appConfig.getGeneralConfig(true, DeviceType.RP300, homeSkuMapId, homeEngineModel).deviceSettings.upperTriggerKey;
        }
        upperKeyRemap = appConfig.getGeneralConfig(true, DeviceType.RP300, homeSkuMapId, homeEngineModel).deviceSettings.upperKeyReMap;
        try {
            KeyFunction keyFunction = readerManager.getReader().getKeyFunction(KeyType.LowerKey);
            if (keyFunction != KeyFunction.Disabled) {
                lowerTriggerKey = TriggerKeyType.parseToTriggerKeyType(keyFunction);
            } else {
                lowerTriggerKey = appConfig.getGeneralConfig(true, DeviceType.RP300, homeSkuMapId, homeEngineModel).deviceSettings.lowerTriggerKey;
            }
        } catch (ReaderException e) {
            lowerTriggerKey = appConfig.getGeneralConfig(true, DeviceType.RP300, homeSkuMapId, homeEngineModel).deviceSettings.lowerTriggerKey;
        }
        lowerKeyRemap = appConfig.getGeneralConfig(true, DeviceType.RP300, homeSkuMapId, homeEngineModel).deviceSettings.lowerKeyReMap;
    }

    /**
     * A state equal to the Connected code selects the enabled text and icon, and every other code
     * selects the disabled ones. The channel id is the app name string, with low importance and no
     * lights, vibration or sound. Re-creating a channel with an existing id is a no-op on Android,
     * so calling this on every status change is harmless.
     */
    private Notification buildServiceNotification(int state) {
        String channelName = getString(StringRes.service_channelName);
        String title = getString(StringRes.app_name);
        ConnectionState connected = ConnectionState.Connected;
        String text = getString(state == connected.getCode() ? StringRes.service_enable : StringRes.service_disable);
        int icon = state == connected.getCode() ? DrawableRes.ic_service_icon_enable : DrawableRes.ic_service_icon_disable;
        long currentTimeMillis = System.currentTimeMillis();
        Intent intent = new Intent(this, MainService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationChannel channel = new NotificationChannel(getString(StringRes.app_name), channelName, NotificationManager.IMPORTANCE_LOW);
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setSound(null, null);
        ((NotificationManager) getApplication().getSystemService("notification")).createNotificationChannel(channel);
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), getString(StringRes.app_name))
                .setContentTitle(title).setContentText(text).setAutoCancel(true).setSmallIcon(icon)
                .setContentIntent(contentIntent).setWhen(currentTimeMillis);
        // The timestamp is set but hidden, so the notification shows no time.
        builder.setShowWhen(false);
        return builder.build();
    }

    public static MainService getInstance() {
        return instance;
    }

    /**
     * Acts only for the import and reset actions and a connected reader, and only when
     * complianceSetting is on for the home device. The device rules then run with the flag true,
     * unlike the false used by applyComplianceAndReply. The engine model is looked up for RP300
     * whatever the home device type is.
     */
    private void applyComplianceSettings(String action) {
        if (action.equals("drametix.service.import_setting") || action.equals("drametix.service.reset_setting")) {
            if (readerManager != null && readerManager.getReader() != null && readerManager.getReader().getState() == ConnectionState.Connected) {
                DeviceType homeDeviceType = HomeDeviceState.getHomeDeviceType();
                SkuMapId homeSkuMapId = HomeDeviceState.getHomeSkuMapId();
                EngineModel homeEngineModel = HomeDeviceState.getHomeEngineModel(DeviceType.RP300);
                AppConfig appConfig = (new ConfigJsonParser()).fromJson(preferences.getString(PreferenceKey.TAGACCESS_V2_CONFIG), AppConfig.class);
                if (appConfig.getGeneralConfig(false, homeDeviceType, homeSkuMapId, homeEngineModel).complianceSetting) {
                    switch (homeDeviceType) {
                        case RP902:
                            ComplianceSettings.complianceRP902Settings(appConfig, homeSkuMapId, homeEngineModel, true);
                            break;
                        case HT730:
                            ComplianceSettings.complianceHT730Settings(appConfig, homeSkuMapId, homeEngineModel, true);
                            break;
                        case RG768:
                            ComplianceSettings.complianceRG768Settings(appConfig, homeSkuMapId, homeEngineModel, true);
                            break;
                        case PA768E:
                            ComplianceSettings.compliancePA768eSettings(appConfig, homeSkuMapId, homeEngineModel, true);
                            break;
                        case EA530:
                            ComplianceSettings.complianceEA530Settings(appConfig, homeSkuMapId, homeEngineModel, true);
                            break;
                        case RP300:
                            ComplianceSettings.complianceRP300Settings(appConfig, homeSkuMapId, homeEngineModel, true);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Marks a change as pending, stores the new screen state, and starts syncRunnable if no task
     * is running. The runnable loops until onDestroy, so in practice it is submitted once and
     * later calls only update the flags.
     */
    private void setScreenState(boolean value) {
        synchronized (pendingSync) {
            pendingSync = Boolean.TRUE;
        }
        synchronized (screenOn) {
            screenOn = value;
        }
        Future task = syncTask;
        if (task == null || task.isDone()) {
            syncTask = executor.submit(syncRunnable);
        }
    }

    /**
     * The API receiver is exported, so other apps can send these actions to it. Unregistering
     * happens in onDestroy, and a failure there is only logged.
     */
    private void registerApiReceiver(boolean register) {
        if (register) {
            apiReceiver = new MainReceiver(this, preferences);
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
            registerReceiver(apiReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            try {
                unregisterReceiver(apiReceiver);
            } catch (Exception e) {
                Logger.error("Unregister ApiReceiver failed");
                Logger.error(e.getMessage());
            }
        }
    }

    /**
     * Registered with LocalBroadcastManager, so only intents sent within this process reach
     * localReceiver.
     */
    private void registerLocalReceiver(boolean register) {
        if (register) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("drametix.service.keyboard.input");
            intentFilter.addAction("drametix.service.status");
            intentFilter.addAction("drametix.service.import_setting");
            intentFilter.addAction("drametix.service.export_setting");
            intentFilter.addAction("drametix.service.reset_setting");
            intentFilter.addAction("com.drametix.tagAccess.offline_compliance_settings");
            intentFilter.addAction("com.drametix.tagAccess.online_compliance_settings");
            LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, intentFilter);
        } else {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
            } catch (Exception e) {
                Logger.error("Unregister LocalReceiver failed");
                Logger.error(e.getMessage());
            }
        }
    }

    /**
     * System broadcasts and external data-wedge requests use an exported filter. Data, decode and
     * top-application requests use a non-exported one, so only this app's uid can send them. A
     * single unregisterReceiver call removes both registrations.
     */
    private void registerPublicReceiver(boolean register) {
        if (register) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("drametix.service.start_data_wedge");
            intentFilter.addAction("drametix.service.stop_data_wedge");
            intentFilter.addAction("com.drametix.EXTENDED_PORT");
            intentFilter.addAction("drametix.service.get_connection_device");
            intentFilter.addAction("android.intent.action.SCREEN_ON");
            intentFilter.addAction("android.intent.action.SCREEN_OFF");
            intentFilter.addAction("android.intent.action.REBOOT");
            intentFilter.addAction("android.intent.action.ACTION_SHUTDOWN");
            registerReceiver(publicReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            IntentFilter privateFilter = new IntentFilter();
            privateFilter.addAction("drametix.service.data");
            privateFilter.addAction("com.drametix.tagAccess.top_application");
            privateFilter.addAction("drametix.service.start_decode");
            privateFilter.addAction("drametix.service.stop_decode");
            registerReceiver(publicReceiver, privateFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            try {
                unregisterReceiver(publicReceiver);
            } catch (Exception e) {
                Logger.error("Unregister PublicReceiver failed");
                Logger.error(e.getMessage());
            }
        }
    }

    /**
     * Plays the beepTones entry at the given index for 25 ms. The index must be within 0 to 5, and
     * the shown callers pass 0.
     */
    public void doBeeper(int beep) {
        Logger.debug("doBeeper: " + beep);
        int tone = beepTones[beep];
        toneGenerator.startTone(tone, 25);
    }

    /**
     * One 100 ms pulse at amplitude 150, on the 1 to 255 scale that VibrationEffect uses.
     */
    public void doVibrator() {
        Logger.debug("doVibrator");
        vibrator.vibrate(VibrationEffect.createOneShot(100L, 150));
    }

    /**
     * Enabling builds a new manager and reloads the config snapshot that putDataToTarget reads.
     * Disabling destroys the current manager and nulls it, so later start and stop requests return
     * early.
     */
    public void enableDataWedge(boolean enable) {
        Logger.debug("enableDataWedge: " + enable);
        if (enable) {
            dataWedgeHandler = new DataWedgeManager(getInstance());
            config = new ConfigJsonParser().fromJson(preferences.getString(PreferenceKey.TAGACCESS_V2_CONFIG), AppConfig.class);
        } else {
            DataWedgeManager wedge = dataWedgeHandler;
            if (wedge != null) {
                wedge.onDestroy();
                dataWedgeHandler = null;
            }
        }
    }

    /**
     * The import is merged over a default config serialized to JSON, so keys missing from the file
     * keep their defaults. The merged result is saved directly, without going through AppConfig.
     */
    public int importSettingV2(String newDataJson) {
        SharedPreferences sharedPreferences = PreferencesUtil.getSharedPreferences(this, getPackageName());
        AppConfig appConfig = new AppConfig();
        ConfigJsonParser jsonParser = new ConfigJsonParser();
        // Imported values are merged over the default config
        JsonObject mergedObject = ProfileAction.mergeJson(JsonParser.parseString(jsonParser.toJson(appConfig)).getAsJsonObject(),
                JsonParser.parseString(newDataJson).getAsJsonObject());
        sharedPreferences.edit().putString(PreferenceKey.TAGACCESS_V2_CONFIG.key(), jsonParser.toJson(mergedObject)).apply();
        return StringRes.msg_import_success;
    }

    /**
     * If the current fragment is null or does not implement ReaderEventListener, the cast or the
     * call throws. The exception is caught and only logged. The same pattern is used by every
     * forwarding callback below.
     */
    @Override
    public void onAccessResult(ReaderDevice device, AccessCommand accessType, ReaderAction action, String epc, String tid, Object errorMsg) {
        Logger.info("onAccessResult, " + accessType + ", " + epc + ", " + action);
        try {
            ((ReaderEventListener) MainActivity.currentFragment).onReaderAccessResult(accessType, action, epc, tid, errorMsg);
        } catch (Exception unused) {
            Logger.error("Not support fragment");
        }
    }

    /**
     * Only logged, and not forwarded to the fragment.
     */
    @Override
    public void onAntennaStatus(ReaderHandle readerNo, AntennaInfo antenna, Object statusName) {
        Logger.info("onAntennaStatus id: " + antenna.id + ", status: " + antenna.status);
    }

    /**
     * During a batch, barcodes are only buffered for exportHistoryFile. Otherwise each one is
     * forwarded to the fragment and appended to the day's history on its own new thread.
     */
    @Override
    public void onBarcodeEvent(BarcodeData barcodeData) {
        Logger.info("barcodeEvent barcodeID: " + barcodeData.getBarcodeId() + ", data: " + ByteUtil.toRawString(barcodeData.getData()) + ", time: " + barcodeData.getTimestamp());
        if (batchDataStatus == BatchStatus.begin) {
            OfflineData.batchRecords.add(barcodeData);
            return;
        }
        try {
            ((ReaderEventListener) MainActivity.currentFragment).onReaderBarcodeEvent(barcodeData.getBarcodeId(), barcodeData.getData(), barcodeData.getTimestamp());
        } catch (Exception unused) {
            Logger.error("Not support fragment");
        }
        new Thread(() -> appendBarcodeHistory(barcodeData)).start();
    }

    /**
     * The status is stored before anything else, so onReadTag and onBarcodeEvent start buffering
     * immediately. Each begin shows a loading dialog and starts one waiter task that runs
     * updateOfflineOutput once the status returns to end.
     */
    @Override
    public void onBatchDataEvent(ReaderHandle readerHandle, BatchStatus status, Object obj) {
        Logger.info("onBatchDataEvent status: " + status.toString());
        batchDataStatus = status;
        if (status == BatchStatus.begin) {
            MainActivity mainActivity = activity;
            if (mainActivity != null) {
                mainActivity.showProgressDialog(getString(StringRes.dialog_msg_loading_batch_data));
            }
            executor.submit(() -> {
                waitBatchDataFinish();
            });
        }
    }

    /**
     * Returning null means clients cannot bind. The service is driven only by broadcasts and
     * reader callbacks.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The executor, instance and preferences are set before the receivers are registered, because
     * their handlers use them. The foreground notification is posted early with the reader's
     * current state. Any exception during setup stops the service.
     */
    @Override
    public void onCreate() {
        try {
            activity = MainActivity.getInstance();
            executor = Executors.newFixedThreadPool(15);
            instance = this;
            preferences = new AppPreferences(this);
            readerManager = new ReaderManager();
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            barcodeHistoryPath = "/storage/emulated/0/Android/data/" + getPackageName() + "/History/Barcode/";
            fileWedgePath = "/storage/emulated/0/Android/data/" + getPackageName() + "/FileWedge/";
            int disconnected = ConnectionState.Disconnected.getCode();
            if (readerManager.getReader() != null && readerManager.getReader().getState().equals(ConnectionState.Connected)) {
                disconnected = ConnectionState.Connected.getCode();
            }
            // Id 1 is later reused by startStatusForeground to swap in the notification for the
            // current state.
            startForeground(1, buildServiceNotification(disconnected));
            registerPublicReceiver(true);
            registerLocalReceiver(true);
            registerApiReceiver(true);
            handler = new Handler(Looper.getMainLooper());
            // Starts the initial reader connection. The resulting state changes arrive in
            // onReaderStateChanged.
            readerManager.firstConnection();
            executor.submit(() -> {
                exportKeyMappings();
            });
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        } catch (Exception e) {
            Logger.error("MainService onCreate failed, stop service - " + e.getMessage());
            stopSelf();
        }
    }

    /**
     * Receivers are removed first so no new work arrives. stopped ends the syncRunnable loop at
     * its next check. shutdown lets queued tasks finish without interrupting them, and the reader
     * manager exits last.
     */
    @Override
    public void onDestroy() {
        Logger.info("MainService onDestroy begin");
        registerPublicReceiver(false);
        registerLocalReceiver(false);
        registerApiReceiver(false);
        stopped = true;
        executor.shutdown();
        ReaderManager readerManager2 = readerManager;
        if (readerManager2 != null) {
            readerManager2.exit();
        }
        Logger.info("MainService onDestroy finished");
    }

    /**
     * Forwards the state code as "status" and the percentage as "data" to in-app listeners only.
     */
    @Override
    public void onFirmwareUpdateProgress(ReaderHandle readerHandle, FirmwareProgress firmwareProgress, Object errorMsg) {
        Logger.info("onFirmwareUpdateProgress: " + firmwareProgress.getState() + ", percentage: " + firmwareProgress.getPercentage());
        Intent intent = new Intent();
        intent.setAction("com.drametix.tagAccess.firmware_update");
        intent.putExtra("status", firmwareProgress.getState().getCode());
        intent.putExtra("data", firmwareProgress.getPercentage());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onLBTStatus(ReaderHandle reader, LbtInfo lbtInfo, Object errorMsg) {
        Logger.info("onLBTStatus interferer: " + lbtInfo.interferer + ", rssi: " + lbtInfo.rssi + ", frequency: " + lbtInfo.frequency);
    }

    /**
     * The payload is a DutyCycle for ChangeDutyCycle and a String otherwise. A non-String payload
     * for any other type would throw ClassCastException here.
     */
    @Override
    public void onNotificationState(NotificationType notificationType, Object info) {
        if (notificationType.equals(NotificationType.ChangeDutyCycle)) {
            Logger.info(String.format(Locale.US, "onNotificationState: %s, %s", notificationType.toString(), ((DutyCycle) info).toString()));
        } else {
            Logger.info(String.format(Locale.US, "onNotificationState: %s, %s", notificationType.toString(), (String) info));
        }
    }

    /**
     * During a batch, errorMsg carries the TagData. A new EPC gets a record with count 1 and its
     * TID, user data and timestamp. A repeated EPC updates the RSSI and TID and adds 1 to the
     * count, keeping the first user data and timestamp. For example, three reads of one EPC leave
     * count 3 with the last RSSI.
     */
    @Override
    public void onReadTag(ReaderDevice reader, String tag, Object errorMsg) {
        Logger.info("onReadTag: " + tag);
        try {
            if (batchDataStatus == BatchStatus.begin) {
                float rssi = 0.0f;
                String tid = "";
                String userData = "";
                // The receive time is used unless the tag data includes its own timestamp.
                long timestamp = System.currentTimeMillis();
                if (errorMsg != null) {
                    TagData tagData = (TagData) errorMsg;
                    rssi = tagData.getRssi();
                    tid = tagData.getTID();
                    if (tagData.isContains(TagDataField.Timestamp)) {
                        timestamp = tagData.timestamp().getTime();
                    }
                    if (tagData.isContains(TagDataField.UserData)) {
                        userData = tagData.getUserData();
                    }
                }
                if (!OfflineData.scanRecords.containsKey(tag)) {
                    ScanRecord scanRecord = new ScanRecord(tag, rssi, 1);
                    scanRecord.setTid(tid);
                    scanRecord.userData = userData;
                    scanRecord.timestamp = timestamp;
                    OfflineData.scanRecords.put(tag, scanRecord);
                } else {
                    ((ScanRecord) OfflineData.scanRecords.get(tag)).setRssi(rssi);
                    ((ScanRecord) OfflineData.scanRecords.get(tag)).setTid(tid);
                    ((ScanRecord) OfflineData.scanRecords.get(tag)).addCount(1);
                }
                return;
            }
            ((ReaderEventListener) MainActivity.currentFragment).onReaderReadTag(tag, errorMsg);
        } catch (Exception unused) {
            Logger.error("Not support fragment");
        }
    }

    @Override
    public void onReaderActionChanged(ReaderHandle reader, AccessCommand accessCommand, ReaderAction action, Object errorMsg) {
        Logger.info("onReaderActionChanged: " + action.toString());
        try {
            ((ReaderEventListener) MainActivity.currentFragment).onReaderActionChanged(accessCommand, action, errorMsg);
        } catch (Exception unused) {
            Logger.error("Not support fragment");
        }
    }

    /**
     * The battery level, plus the charging flag when one is given, goes both to in-app listeners
     * and out as a global broadcast with no package set.
     */
    @Override
    public void onReaderBatteryState(ReaderHandle reader, int battery, Object charge) {
        Logger.info("onReaderBatteryState: " + battery);
        Intent intent = new Intent();
        intent.setAction("drametix.service.battery_state");
        intent.putExtra("battery", battery);
        if (charge != null) {
            intent.putExtra("charging", ((Boolean) charge).booleanValue());
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        getInstance().sendBroadcast(intent);
    }

    /**
     * The upper and lower keys are handled the same way. KeyReMap broadcasts the configured down
     * or up intent when it is non-empty, and OnBoardScan starts or stops the scan. Any action
     * other than KeyDown is treated as a release. The fragment then gets the event, except for a
     * key set to OnBoardScan. Trigger events are always forwarded.
     */
    @Override
    public void onReaderKeyChanged(ReaderHandle reader, KeyType type, KeyAction action, Object errorMsg) {
        Logger.info("onReaderKeyChanged: " + type.toString() + ", " + action.toString());
        if (type == KeyType.UpperKey) {
            if (action == KeyAction.KeyDown) {
                if (upperTriggerKey == TriggerKeyType.KeyReMap) {
                    if (!upperKeyRemap.keyDownIntent.isEmpty()) {
                        sendBroadcast(new Intent(upperKeyRemap.keyDownIntent));
                    }
                } else if (upperTriggerKey == TriggerKeyType.OnBoardScan) {
                    NotificationHelper.sendUssScan(true);
                }
            } else if (upperTriggerKey == TriggerKeyType.KeyReMap) {
                if (!upperKeyRemap.keyUpIntent.isEmpty()) {
                    sendBroadcast(new Intent(upperKeyRemap.keyUpIntent));
                }
            } else if (upperTriggerKey == TriggerKeyType.OnBoardScan) {
                NotificationHelper.sendUssScan(false);
            }
        } else if (type == KeyType.LowerKey) {
            if (action == KeyAction.KeyDown) {
                if (lowerTriggerKey == TriggerKeyType.KeyReMap) {
                    if (!lowerKeyRemap.keyDownIntent.isEmpty()) {
                        sendBroadcast(new Intent(lowerKeyRemap.keyDownIntent));
                    }
                } else if (lowerTriggerKey == TriggerKeyType.OnBoardScan) {
                    NotificationHelper.sendUssScan(true);
                }
            } else if (lowerTriggerKey == TriggerKeyType.KeyReMap) {
                if (!lowerKeyRemap.keyUpIntent.isEmpty()) {
                    sendBroadcast(new Intent(lowerKeyRemap.keyUpIntent));
                }
            } else if (lowerTriggerKey == TriggerKeyType.OnBoardScan) {
                NotificationHelper.sendUssScan(false);
            }
        }
        try {
            ReaderEventListener rl = (ReaderEventListener) MainActivity.currentFragment;
            // Keys set to OnBoardScan are kept from the fragment so the scan and the fragment do
            // not both react to one press.
            if ((type == KeyType.UpperKey && upperTriggerKey != TriggerKeyType.OnBoardScan) || (type == KeyType.LowerKey && lowerTriggerKey != TriggerKeyType.OnBoardScan) || type == KeyType.Trigger) {
                rl.onReaderKeyChanged(type, action, errorMsg);
            }
        } catch (Exception unused) {
            Logger.error("Not support fragment");
        }
    }

    /**
     * The connection status and notification update are sent first for every state. On Connected,
     * the service records the device, stores the home device state, auto-configures, launches the
     * configured app, and loads the key settings. On Disconnected, it notifies once, clears the
     * home filter, restores the key code, and reconnects by device type when autoConnect is set.
     * Both states then notify the registered packages before the fragment is told.
     */
    @Override
    public void onReaderStateChanged(ReaderHandle readerHandle, ConnectionState newState, Object obj) {
        Logger.info("onReaderStateChanged: " + newState);
        NotificationHelper.sendConnectStatusInfo(activity, newState.getCode());
        NotificationHelper.updateNotification(newState);
        switch (newState) {
            case Connected: {
                doVibrator();
                showToast(getString(StringRes.device_connected), Toast.LENGTH_LONG);
                disconnectNotified = false;
                DeviceType deviceType = readerManager.getReader().getDeviceType();
                readerManager.setUseGunKeyCode();
                switch (deviceType) {
                    case RP902:
                        // Bluetooth readers are recorded by address, while the built-in types are
                        // recorded under a fixed name.
                        recordConnectedDevice(readerManager.getReader().getAddress());
                        preferences.putString(PreferenceKey.MODULE, ModuleType.RP902.toString());
                        break;
                    case HT730:
                        recordConnectedDevice("HT730UHF");
                        preferences.putString(PreferenceKey.MODULE, ModuleType.HT730.toString());
                        break;
                    case RG768:
                        recordConnectedDevice("RG768");
                        preferences.putString(PreferenceKey.MODULE, ModuleType.RG768.toString());
                        break;
                    case PA768E:
                        recordConnectedDevice("PA768e");
                        preferences.putString(PreferenceKey.MODULE, ModuleType.PA768E.toString());
                        break;
                    case EA530:
                        recordConnectedDevice("EA530");
                        preferences.putString(PreferenceKey.MODULE, ModuleType.EA530.toString());
                        break;
                    case RP300:
                        recordConnectedDevice(readerManager.getReader().getAddress());
                        preferences.putString(PreferenceKey.MODULE, ModuleType.RP300.toString());
                        break;
                    default:
                        break;
                }
                HomeDeviceState.setHomeDeviceType(deviceType);
                try {
                    // A failed SKU read is only logged, so the earlier home SKU map is kept.
                    HomeDeviceState.setHomeSkuMapId(SkuMapId.fromSkuType(readerManager.getReader().getRfidUhf().getSKU()));
                } catch (ReaderException e2) {
                    Logger.error("get sku failed: " + e2);
                }
                HomeDeviceState.setHomeEngineModel(readerManager.getReader().getDeviceType());
                AppConfig appConfig = (new ConfigJsonParser()).fromJson(preferences.getString(PreferenceKey.TAGACCESS_V2_CONFIG), AppConfig.class);
                // A false result for RP300 leads to syncConfigToReader below, which pushes the key
                // settings and requests batched data.
                boolean autoConfigure = readerManager.autoConfigure(HomeDeviceState.getHomeDeviceType(), HomeDeviceState.getHomeSkuMapId(), HomeDeviceState.getHomeEngineModel(deviceType), appConfig);
                // The barcode listener is attached only when the reader reports a base engine.
                if (readerManager.getReader().getBaseEngine() != null) {
                    readerManager.getReader().setBarcodeEventListener(this);
                }
                launchAutoApplication(appConfig);
                loadKeyConfig(appConfig);
                if (!autoConfigure && deviceType == DeviceType.RP300) {
                    executor.execute(() -> syncConfigToReader(appConfig));
                    // The callback thread pauses for a fixed 500 ms after queuing the sync.
                    ThreadUtils.sleep(500);
                }
                if (enableDataWedgeOnConnect) {
                    enableDataWedge(true);
                }
                Logger.debug("Reader connected");
                break;
            }
            case Connecting:
                Logger.debug("Reader connecting");
                break;
            case Disconnected:
                Logger.debug("Reader disconnected");
                if (!disconnectNotified) {
                    doVibrator();
                    showToast(getString(StringRes.device_disconnected), Toast.LENGTH_LONG);
                    disconnectNotified = true;
                    // homeDevice is nulled only together with the first disconnect notice.
                    // Repeated disconnects leave it alone.
                    readerManager.homeDevice = null;
                }
                HomeDeviceState.clearHomeFilter();
                readerManager.refreshConnection();
                readerManager.restoreGunKeyCode();
                switch (readerManager.getReader().getDeviceType()) {
                    case RP902:
                        if (readerManager.autoConnect) {
                            readerManager.connectToBtHomeDevice(true, ModuleType.RP902);
                        }
                        break;
                    case HT730:
                        if (readerManager.autoConnect) {
                            readerManager.connectToUARTHomeDevice(DeviceType.HT730);
                        }
                        break;
                    case RG768:
                        if (readerManager.autoConnect) {
                            // An RG768 disconnect on a PA768e product that has the PA768E module
                            // flag reconnects as PA768E 500 ms after deactivating the home device.
                            // new Handler() binds to the calling thread's Looper, so this thread
                            // must have one.
                            if (Build.PRODUCT.equals("PA768e") && preferences.getBoolean(PreferenceKey.HAS_MODULE_PA768E)) {
                                readerManager.deactivateHomeDevice();
                                new Handler().postDelayed(() -> connectPa768eHome(), 500L);
                            } else {
                                readerManager.connectToUARTHomeDevice(DeviceType.RG768);
                            }
                        }
                        break;
                    case PA768E:
                        if (readerManager.autoConnect) {
                            readerManager.connectToUARTHomeDevice(DeviceType.PA768E);
                        }
                        break;
                    case EA530:
                        if (readerManager.autoConnect) {
                            readerManager.connectToUARTHomeDevice(DeviceType.EA530);
                        }
                        break;
                    case RP300:
                        if (readerManager.autoConnect) {
                            // On an EA660 product, Bluetooth reconnect is skipped when the last
                            // connection was USB. Every other product always reconnects over
                            // Bluetooth.
                            if (Build.PRODUCT.equals("EA660")) {
                                if (readerManager.getReader().getConnectType() != ConnectType.USB) {
                                    readerManager.connectToBtHomeDevice(true, ModuleType.RP300);
                                }
                            } else {
                                readerManager.connectToBtHomeDevice(true, ModuleType.RP300);
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        if (newState.equals(ConnectionState.Connected) || newState.equals(ConnectionState.Disconnected)) {
            PreferenceKey requestListKey = PreferenceKey.REQUEST_LIST;
            // REQUEST_LIST is stored as a bracketed list, and the stored default means empty.
            // Spaces and brackets are stripped before splitting on commas. For example, "[com.a,
            // com.b]" becomes com.a and com.b, and each package gets its own reader_state_change
            // broadcast.
            String str = preferences.getString(requestListKey);
            ArrayList<String> arrayList = str.equals((String) requestListKey.value()) ? new ArrayList<>()
                    : new ArrayList<>(Arrays.asList(str.replaceAll(" ", "").replace("[", "").replace("]", "").split(",")));
            for (String str2 : arrayList) {
                Logger.debug("Send apiReaderStateChange to " + str2);
                String deviceName;
                String address;
                String serialNo;
                int status;
                if (readerManager.getReader() != null) {
                    deviceName = readerManager.getReader().getDeviceName();
                    address = readerManager.getReader().getAddress();
                    serialNo = readerManager.getReader().getSerialNo();
                    // Status is taken from the reader's state at send time, 1 only for Connected,
                    // rather than from newState.
                    status = readerManager.getReader().getState().equals(ConnectionState.Connected) ? 1 : 0;
                } else {
                    status = 0;
                    deviceName = "";
                    address = "";
                    serialNo = "";
                }
                sendBroadcast(new Intent("com.drametix.tagAccess.reader_state_change").putExtra("name", deviceName)
                        .putExtra("address", address).putExtra("serialNo", serialNo).putExtra("status", status)
                        .setPackage(str2));
            }
            // A separate reply restricted to this package reports the new state as 1 for Connected
            // and 0 for Disconnected.
            sendBroadcast(new Intent("com.drametix.tagAccess.get_connection_state_reply")
                    .putExtra("data", newState == ConnectionState.Connected ? 1 : 0).setPackage(getPackageName()));
        }
        try {
            ((ReaderEventListener) MainActivity.currentFragment).onReaderStateChanged(readerHandle, newState, obj);
        } catch (Exception unused) {
            Logger.error("Not support fragment");
        }
    }

    /**
     * The temperature is sent only to in-app listeners, unlike the battery state.
     */
    @Override
    public void onReaderTemperatureState(ReaderHandle reader, double temperature, Object errorMsg) {
        Logger.info("onReaderTemperatureState: " + temperature);
        Intent intent = new Intent();
        intent.setAction("drametix.service.temperature");
        intent.putExtra("temperature", temperature);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info("MainService onStartCommand");
        // 1 is Service.START_STICKY, so the system recreates the service after killing it.
        return 1;
    }

    /**
     * The full result, with the code (0 success, 1 failure), the package and the message, goes as
     * an explicit broadcast to the requester. A local broadcast carrying only the result code
     * informs in-app listeners.
     */
    public void replyResult(String action, int result, String packageName, String message) {
        sendBroadcast(new Intent(action).putExtra("result", result).putExtra("packageName", packageName).putExtra("message", message)
                .setPackage(packageName));
        LocalBroadcastManager.getInstance(getInstance()).sendBroadcast(new Intent(action).putExtra("result", result));
    }

    /**
     * Can be called from any thread because the toast is built on the main looper through handler.
     * It needs onCreate to have set handler first.
     */
    public void showToast(final String text, final int toastLength) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainService.getInstance(), text, toastLength).show();
            }
        });
    }
}
