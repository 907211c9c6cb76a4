/*
 * Handles settings broadcasts for the app: compliance sync, import, reset, keyboard output,
 * service status and export. Each action reads its extras, makes quick checks on the receiver
 * thread and hands longer work to tasks on MainWorker.workerExecutor. Results go back to the
 * requesting package through worker.replyResult, with 0 for success and 1 for failure, usually
 * together with a toast. The configuration is stored as JSON under TAGACCESS_V2_CONFIG in the
 * worker's preferences and is converted with GsonWrapper in both directions.
 */
package app.tasks;

import app.config.TagAccessConfig;
import types.ConnectionState;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.device.types.KeyType;
import app.device.types.WorkMode;
import app.constants.OutputMethod;
import prefs.PreferenceKeys;
import rfid.reader.log.Logger;
import app.menu.AppSettings;
import app.prefs.ContextPrefs;
import app.reader.error.ReaderException;
import app.region.RegionCode;
import app.region.TriggerKeyType;
import app.resources2.StringIds;
import app.util2.AesCrypto;
import app.util2.AppUtils;
import app.util2.DataWedgeManager;
import app.util2.JsonValidator;
import app.util2.GsonWrapper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

public final class SettingsReceiver extends BroadcastReceiver {

    /**
     * Gives access to the preferences, the activity, the context and the reply and toast helpers
     * that every action uses.
     */
    public final MainWorker worker;
    public SettingsReceiver(MainWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        final Bundle extras = intent.getExtras();
        // A switch on a String throws NullPointerException when the value is null, so an intent
        // without an action fails here.
        switch (action) {
            case "com.drametix.tagAccess.offline_compliance_settings":
            case "com.drametix.tagAccess.online_compliance_settings":
                // Both compliance actions share this path. Without extras nothing happens, not
                // even the progress dialog; the action string is passed on so the task can tell
                // the two apart.
                if (extras != null) {
                    if (worker.mainActivity != null) {
                        worker.mainActivity.showProgressDialog(
                                MainActivity.getInstance().getString(StringIds.text_sync_config)
                        );
                    }
                    // A missing int extra reads as 0 from Bundle.getInt, and that 0 is what gets
                    // mapped to the enums.
                    ReaderModel2 deviceType = ReaderModel2.valueOf(extras.getInt("deviceType"));
                    RegionCode skuMapId = RegionCode.fromValue(extras.getInt("skuMapID"));
                    ScannerModel engineModel = ScannerModel.fromValue(extras.getInt("engineModel"));
                    // The stored JSON is parsed here and handed to ComplianceSyncTask together
                    // with the device identifiers.
                    String configString = worker.settingsStore.getString(PreferenceKeys.TAGACCESS_V2_CONFIG);
                    GsonWrapper gson = new GsonWrapper();
                    TagAccessConfig config = gson.fromJson(configString, TagAccessConfig.class);
                    Logger.debug("apiComplianceSettings "+deviceType+", "+skuMapId+", "+engineModel);
                    MainWorker.workerExecutor.execute(new ComplianceSyncTask(this, deviceType, config, skuMapId, engineModel, action));
                }
                break;
            case "drametix.service.import_setting": {
                // Without extras the reply goes to an empty package name and the fixed default
                // path is used.
                String packageName = "";
                String filepath = "/storage/emulated/0/Drametix/TagAccess/TagAccess.conf";
                String resultMsg;
                if (extras != null) {
                    packageName = extras.getString("packageName", "");
                    filepath = extras.getString("filepath", "/storage/emulated/0/Drametix/TagAccess/TagAccess.conf");
                    // The requesting package is kept in the settings store under importSetting
                    // before the import starts.
                    worker.settingsStore.putString("importSetting", packageName);
                }
                // When Build.MANUFACTURER contains the checked name, the file is read directly
                // from the path. On other devices the user picks the file through the system
                // document picker.
                if (Build.MANUFACTURER.toLowerCase().contains("drametix")) {
                    String state = Environment.getExternalStorageState();
                    // Import needs storage that is at least readable, so a read-only mount is
                    // accepted.
                    if (!Environment.MEDIA_MOUNTED.equals(state) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state) ) {
                        resultMsg = worker.context.getString(StringIds.msg_unreadable);
                        worker.replyResult("com.drametix.tagAccess.import_reply", 1, packageName, resultMsg);
                        worker.showToast(resultMsg, Toast.LENGTH_LONG);
                    } else {
                        if (JsonValidator.fileExist(filepath)) {
                            // Only existence is checked here; ReaderTask in mode 0 reads the file
                            // and sends the reply.
                            MainWorker.workerExecutor.submit(new ReaderTask(worker, filepath, packageName, 0));
                        } else {
                            resultMsg = worker.context.getString(StringIds.msg_file_not_exist);
                            worker.replyResult("com.drametix.tagAccess.import_reply", 1, packageName, resultMsg);
                            worker.showToast(resultMsg, Toast.LENGTH_LONG);
                        }
                    }
                } else {
                    // The picker needs an activity to launch from, so without one the import is
                    // reported as failed at once.
                    if (worker.mainActivity != null) {
                        Intent intentFile = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intentFile.setType("*/*");
                        intentFile.addCategory(Intent.CATEGORY_OPENABLE);
                        worker.mainActivity.fileLauncher.launch(intentFile);
                    } else {
                        resultMsg = worker.getApplicationContext().getString(StringIds.msg_import_failed);
                        worker.showToast(resultMsg, Toast.LENGTH_LONG);
                        worker.replyResult("com.drametix.tagAccess.import_reply", 1, packageName, resultMsg);
                    }
                }
                break;
            }

            case "drametix.service.reset_setting": {
                SharedPreferences pref;
                Boolean flag;
                String successMsg;
                int resultCode;
                String resetPackageName = extras != null ? extras.getString("packageName", "") : "";
                pref = ContextPrefs.getSharedPreferences(worker.context, worker.context.getPackageName());
                TagAccessConfig defaultJSONData = new TagAccessConfig();
                // The whole configuration is replaced by a default-constructed TagAccessConfig
                // serialized to JSON.
                pref.edit().putString(PreferenceKeys.TAGACCESS_V2_CONFIG.key(), new GsonWrapper().toJson(defaultJSONData)).apply();

                // Reset temperature unit, keyboard output, popcorn mode to default
                flag = (Boolean) PreferenceKeys.TEMPERATURE_UNIT.value();
                // Each key is reset to the default returned by value(); the cast must match the
                // type stored for that key.
                pref.edit().putBoolean(PreferenceKeys.TEMPERATURE_UNIT.key(), flag).apply();

                String top_app = (String) PreferenceKeys.KEYBOARD_TOP_APPLICATION.value();
                pref.edit().putString(PreferenceKeys.KEYBOARD_TOP_APPLICATION.key(), top_app).apply();

                flag = (Boolean) PreferenceKeys.POPCORN_MODE.value();
                pref.edit().putBoolean(PreferenceKeys.POPCORN_MODE.key(), flag).apply();

                flag = (Boolean) PreferenceKeys.GTIN_POPCORN_MODE.value();
                pref.edit().putBoolean(PreferenceKeys.GTIN_POPCORN_MODE.key(), flag).apply();

                // Trigger key state is refreshed only with a connected reader whose home device
                // type is RP300.
                if(MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                        ReaderModel2 readerDeviceType = AppSettings.getHomeDeviceType();
                        if(readerDeviceType == ReaderModel2.RP300) {
                            WorkMode up_state = WorkMode.Disabled, lower_state = WorkMode.Disabled;
                            try {
                                // The reader's current upper key function is read. If it is
                                // Disabled or the read throws, the trigger type comes from the
                                // default config; otherwise it is parsed from the work mode.
                                up_state = MainWorker.readerManager.getReader().getKeyFunction(KeyType.UpperKey);
                                if (up_state == WorkMode.Disabled) {
                                    MainWorker.upperTriggerKeyType = defaultJSONData.getGeneralConfig(true, readerDeviceType, AppSettings.getHomeSkuMapId(), AppSettings.getHomeEngineModel(readerDeviceType)).deviceSettings.upperTriggerKey;
                                } else {
                                    MainWorker.upperTriggerKeyType = TriggerKeyType.parseToTriggerKeyType(up_state);
                                }
                            } catch (ReaderException e) {
                                Logger.error("get upper trigger key function failes: " + e.getMessage());
                                MainWorker.upperTriggerKeyType = defaultJSONData.getGeneralConfig(true, readerDeviceType, AppSettings.getHomeSkuMapId(), AppSettings.getHomeEngineModel(readerDeviceType)).deviceSettings.upperTriggerKey;
                            }
                            // The remap is always taken from the default config, whatever the
                            // reader reported.
                            MainWorker.upperKeyRemap = defaultJSONData.getGeneralConfig(true, readerDeviceType, AppSettings.getHomeSkuMapId(), AppSettings.getHomeEngineModel(readerDeviceType)).deviceSettings.upperKeyReMap;

                            try {
                                // The lower key follows the same rules as the upper key above.
                                lower_state = MainWorker.readerManager.getReader().getKeyFunction(KeyType.LowerKey);
                                if (lower_state == WorkMode.Disabled) {
                                    MainWorker.lowerTriggerKeyType = defaultJSONData.getGeneralConfig(true, readerDeviceType, AppSettings.getHomeSkuMapId(), AppSettings.getHomeEngineModel(readerDeviceType)).deviceSettings.lowerTriggerKey;
                                } else {
                                    MainWorker.lowerTriggerKeyType = TriggerKeyType.parseToTriggerKeyType(lower_state);
                                }
                            } catch (ReaderException e) {
                                Logger.error("get lower trigger key function failes: " + e.getMessage());
                                MainWorker.lowerTriggerKeyType = defaultJSONData.getGeneralConfig(true, readerDeviceType, AppSettings.getHomeSkuMapId(), AppSettings.getHomeEngineModel(readerDeviceType)).deviceSettings.lowerTriggerKey;
                            }
                            MainWorker.lowerKeyRemap = defaultJSONData.getGeneralConfig(true, readerDeviceType, AppSettings.getHomeSkuMapId(), AppSettings.getHomeEngineModel(readerDeviceType)).deviceSettings.lowerKeyReMap;

                            // If either key read back as Disabled, or its read failed and left it
                            // Disabled, the default JSON is written again.
                            if (up_state == WorkMode.Disabled || lower_state == WorkMode.Disabled) {
                                pref.edit().putString(PreferenceKeys.TAGACCESS_V2_CONFIG.key(), new GsonWrapper().toJson(defaultJSONData)).apply();
                            }
                        }
                    }
                }

                int successMsgId = StringIds.msg_reset_success;
                successMsg = worker.getApplicationContext().getString(successMsgId);
                Logger.info(successMsg);

                // With the message id fixed to the reset-success string, this evaluates to 0, so
                // the success branch below runs.
                resultCode = successMsgId == StringIds.msg_reset_success ? 0 : 1;
                if(resultCode == 0) {
                    if (worker.mainActivity != null){
                        worker.mainActivity.showProgressDialog(MainActivity.getInstance().getString( StringIds.text_resetting ));
                        // The restore runs on its own thread, not the executor, and only while an
                        // activity can show the progress dialog.
                        Thread restoreThread = new Thread(new TaskRunnable(0, this));
                        restoreThread.start();
                    }

                    DataWedgeManager dataWedgeManager = worker.dataWedgeHandler;
                    if (dataWedgeManager != null) {
                        // DataWedge is told to reload its configuration when a handler exists.
                        dataWedgeManager.updateConfig();
                    }

                    // A keyboard-update broadcast carries this app's own package and an empty
                    // message.
                    worker.replyResult("drametix.service.keyboard.update", 0, worker.getApplicationContext().getPackageName(), "");
                }
                // The reset reply is sent whether or not an activity was present.
                worker.replyResult("com.drametix.tagAccess.reset_reply", resultCode, resetPackageName, successMsg);
                worker.showToast(successMsg, Toast.LENGTH_LONG);
                break;
            }

            case "drametix.service.keyboard.input": {
                // Keyboard input without extras is dropped without a reply.
                if(extras == null)
                    return;
                String data = extras.getString("data", "");
                int method = OutputMethod.valueOfName(extras.getString("outputMethod")).getCode();
                int internal = extras.getInt("number");
                Logger.debug("KEYBOARD_INPUT data = " + data);
                // The output method code, the text and the number extra are passed to
                // ClipboardOutputTask, which runs on the executor.
                MainWorker.workerExecutor.execute(new ClipboardOutputTask(this, method, data, internal));
                break;
            }

            case "drametix.service.status":
                Logger.info("Service status change");
                // The extras, possibly null, are forwarded to DispatchRunnable in mode 3.
                MainWorker.workerExecutor.execute(new DispatchRunnable(3, this, extras));
                break;

            case "drametix.service.export_setting": {
                String exportPackageName = "";
                String filePath = "/storage/emulated/0/Drametix/TagAccess/TagAccess.conf";
                String resultMsg;
                int resultCode;

                if (extras != null) {
                    exportPackageName = extras.getString("packageName", "");
                    filePath = extras.getString("filepath", "/storage/emulated/0/Drametix/TagAccess/TagAccess.conf");
                }
                // The same manufacturer check as import decides between a direct write to the path
                // and the save-file flow.
                if (Build.MANUFACTURER.toLowerCase().contains("drametix")) {
                    Context workerContext = worker.context;
                    SharedPreferences preferences = ContextPrefs.getSharedPreferences(workerContext, workerContext.getPackageName());

                    // The stored config is encrypted, or an empty string if none is stored. A null
                    // result counts as an encryption failure, and the break below leaves the whole
                    // switch.
                    String configString = AesCrypto.encrypt(preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG.key(), ""));
                    if (configString == null) {
                        resultMsg = workerContext.getString(StringIds.msg_encryption_failed);
                        worker.replyResult("com.drametix.tagAccess.export_reply", 1, exportPackageName, resultMsg);
                        worker.showToast(resultMsg, Toast.LENGTH_LONG);
                        break;
                    }

                    String state = Environment.getExternalStorageState();
                    // Export needs a writable mount, unlike import, which also accepts read-only
                    // storage.
                    if (!Environment.MEDIA_MOUNTED.equals(state)) {
                        resultMsg = worker.context.getString( StringIds.msg_unwritable);
                        worker.replyResult("com.drametix.tagAccess.export_reply", 1, exportPackageName, resultMsg);
                        worker.showToast(resultMsg, Toast.LENGTH_LONG);
                    } else {
                        // BackgroundTask in mode 0 writes the encrypted text to filePath and sends
                        // the reply.
                        MainWorker.workerExecutor.submit(new BackgroundTask(worker, filePath, configString, exportPackageName, 0));
                    }
                } else {
                    if (worker.mainActivity != null) {
                        // The requesting package is stored under exportSetting before the save
                        // flow starts, and AppUtils.saveFile is called with the status code
                        // AnalyticsHelper.toStatusCode(2).
                        worker.settingsStore.putString("exportSetting", exportPackageName);
                        AppUtils.saveFile(worker.mainActivity, "TagAccess.conf", AnalyticsHelper.toStatusCode(2));
                    } else {
                        // Without an activity the save flow cannot start, so failure code 1 is
                        // replied.
                        resultMsg = worker.getApplicationContext().getString(StringIds.msg_export_failed);
                        worker.showToast(resultMsg, Toast.LENGTH_LONG);
                        resultCode = 1;
                        worker.replyResult("com.drametix.tagAccess.export_reply", resultCode, exportPackageName, resultMsg);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
