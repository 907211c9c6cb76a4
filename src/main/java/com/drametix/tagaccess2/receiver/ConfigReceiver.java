/*
 * Handles action broadcasts that start and stop the background worker tagged TagAccess2_Worker,
 * reset settings to defaults, and export or import the stored v2 configuration through background
 * tasks. Each broadcast builds a new PreferenceStore, parses the stored config and saves its
 * context into a field that sendResultBroadcast, showNotification and the tasks rely on. Replies
 * go back as broadcasts carrying a result code, 0 for success and 1 for refusal or failure, plus a
 * message; reset, export and import also report through showNotification. mergeAndSaveConfig is
 * static and needs no receiver state.
 */
package com.drametix.tagaccess2.receiver;

import app.tasks.DispatchRunnable;
import app.tasks.ReaderTask;
import app.tasks.BackgroundTask;

import app.device.api.ReaderModel2;

import androidx.core.app.NotificationCompat;

import app.util2.GsonWrapper;
import app.util2.JsonValidator;
import app.util2.ProfileConfigLoader;
import app.util2.PreferenceStore;
import app.util2.WorkManagerUtils;
import app.util2.AesCrypto;

import app.resources2.StringIds;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.config.TagAccessConfig;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

import prefs.PreferenceKeys;

import rfid.reader.log.Logger;

public class ConfigReceiver extends BroadcastReceiver {

    /**
     * Set on every onReceive before any branch runs; sendResultBroadcast and showNotification read
     * it, so they must not be called before the first broadcast.
     */
    public Context context;
    /**
     * Main-thread handler used by showNotification below Android S.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public PreferenceStore preferences;

    /**
     * Overlays importData on a full default TagAccessConfig, so keys missing from the import keep
     * their defaults, then validates and stores the result. importData must parse as a JSON
     * object; otherwise Gson's parser throws and nothing is saved. Both sides are turned into
     * JsonObject trees for ProfileConfigLoader.mergeJson, and the merged tree goes back through
     * JSON text into a TagAccessConfig.
     */
    public static void mergeAndSaveConfig(PreferenceStore preferenceStore,String importData) {
        // default GSON of TagAccessConfig setting
        TagAccessConfig config = new TagAccessConfig();
        GsonWrapper gson = new GsonWrapper();

        // Default convert to Json object
        JsonObject loadedJsonObject = JsonParser.parseString(gson.toJson(config)).getAsJsonObject();
        // Import Json object
        JsonObject importJsonObject = JsonParser.parseString(importData).getAsJsonObject();

        // Use ProfileConfigLoader.mergeJson() to merge two JsonObject
        JsonObject mergedJsonObject = ProfileConfigLoader.mergeJson(loadedJsonObject, importJsonObject);

        // transfer merged JsonObject to TagAccessConfig
        TagAccessConfig mergedConfig = gson.fromJson(gson.toJson((mergedJsonObject)), TagAccessConfig.class);

        // Data validation setting
        ReaderModel2 model;
        // RFID profile settings are checked once per ReaderModel2 value, so every model's profile
        // is validated.
        for (ReaderModel2 type : ReaderModel2.values()) {
            model = type;
            mergedConfig.checkRfidProfileConfig(model);
        }
        // Temperature protection and trigger key settings are checked against RP300 only.
        model = ReaderModel2.RP300;
        mergedConfig.checkDeviceTemperatureProtectionConfig(model);
        mergedConfig.checkDeviceTriggerKeyConfig(model);

        mergedConfig.checkTalviTraActions();
        // The checked config, not the raw import, is what replaces the value saved under
        // TAGACCESS_V2_CONFIG.
        mergedConfig.checkVersion();

        // save config
        preferenceStore.putString(PreferenceKeys.TAGACCESS_V2_CONFIG.key(), gson.toJson(mergedConfig));
    }

    /**
     * Sends the reply for action with the extras result, message and packageName; setPackage aims
     * it at the package named in the request.
     */
    public final void sendResultBroadcast(String action, int result, String message, String packageName) {
        Intent resultIntent = new Intent(action);
        resultIntent.putExtra("result", result);
        resultIntent.putExtra("message", message);
        resultIntent.putExtra("packageName", packageName);
        resultIntent.setPackage(packageName);
        context.sendBroadcast(resultIntent);
    }

    //send notification if Build.Version.SDK_INT >= OS.VERSION_CODES.S
    public final void showNotification(String message) {
        // Below Android S the message is handed to a DispatchRunnable on the main thread instead
        // of a notification; from S on, a notification is posted on the channel that onReceive
        // creates.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            mainHandler.post(new DispatchRunnable(25,this,message));
            return;
        }

        // The channel id is the service_channelName string, the same id used when onReceive
        // creates the channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(StringIds.service_channelName))
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("TagAccess 2.0")
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Nothing is posted if the service is unavailable.
        if (notificationManager != null) {
            // The current time cast to int gives each notification its own id, so a new one does
            // not replace the last.
            notificationManager.notify((int) System.currentTimeMillis(), builder.build());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // extras may be null; the export and import branches check it before reading the file
        // path.
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        String filePath;
        String packageName = intent.getStringExtra("packageName");
        preferences = new PreferenceStore(context);

        GsonWrapper gson = new GsonWrapper();
        // Snapshot of the stored configuration taken when the broadcast arrives; only the export
        // branch uses it.
        TagAccessConfig preferenceConfig = gson.fromJson(preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        // Stored before any branch so the helper methods and background tasks find this
        // broadcast's context.
        this.context = context;

        // On Android S and later the high-importance channel is created on every broadcast;
        // creating a channel whose id already exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Logger.debug("create notification");
            NotificationChannel channel = new NotificationChannel(
                    context.getString(StringIds.service_channelName),
                    context.getString(StringIds.app_name),
                    NotificationManager.IMPORTANCE_HIGH
            );
            channel.setDescription("TagAccess 2.0 Notification Event");

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        // A null action, or one not listed below, is ignored without a reply.
        if (action != null) {
            switch (action) {
                case "com.drametix.tagAccess.start_service":
                    // start_service
                    if(WorkManagerUtils.isWorkRunningByTag(context, "TagAccess2_Worker")){
                        // Worker is running
                        Logger.debug("Worker is running");
                        // Already running: reply 1 and leave the worker alone.
                        sendResultBroadcast("com.drametix.tagAccess.start_service_reply", 1, "Service is running", packageName);
                    }else{
                        Logger.debug("start worker");
                        // Set before startWork so the flag is already true when the worker begins.
                        MainWorker.dataWedgeRequested = true;
                        WorkManagerUtils.startWork(context, "TagAccess2_Worker");
                        sendResultBroadcast("com.drametix.tagAccess.start_service_reply", 0, "", packageName);
                    }
                    break;

                // Stopping is refused with 1 while MainActivity has an instance; otherwise the
                // flag is cleared, the worker stopped, a 0 reply sent and a connection state of 0
                // broadcast to this app's own package.
                case "com.drametix.tagAccess.stop_service":
                    if(WorkManagerUtils.isWorkRunningByTag(context, "TagAccess2_Worker")){
                        // Worker is running
                        if(MainActivity.getInstance() != null){
                            Logger.debug("TagAccess2 app is executing");
                            sendResultBroadcast("com.drametix.tagAccess.stop_service_reply", 1, "TagAccess2 app is executing", packageName);
                        }else {
                            Logger.debug("stop worker");
                            MainWorker.dataWedgeRequested = false;
                            WorkManagerUtils.stopWork(context, "TagAccess2_Worker");
                            sendResultBroadcast("com.drametix.tagAccess.stop_service_reply", 0, "", packageName);
                            context.sendBroadcast(new Intent("com.drametix.tagAccess.get_connection_state_reply").putExtra("data", 0).setPackage(context.getPackageName()));
                        }
                    }else{
                        Logger.debug("Worker isn't exist");
                        sendResultBroadcast("com.drametix.tagAccess.stop_service_reply", 1,"Service isn't exist",packageName);
                    }
                    break;
                case "com.drametix.tagAccess.reset":
                    // While the worker runs, reset, export and import all stop here without any
                    // reply or notification.
                    if(WorkManagerUtils.isWorkRunningByTag(context, "TagAccess2_Worker")){
                        // Worker is running
                        break;
                    }else{
                        // Worker isn't running
                        // reset config setting
                        TagAccessConfig config = new TagAccessConfig();

                        // change config
                        preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG,gson.toJson(config));
                        // The temperature unit and keyboard top application settings are also put
                        // back to the default values their keys declare.
                        preferences.putBoolean(PreferenceKeys.TEMPERATURE_UNIT,(Boolean) PreferenceKeys.TEMPERATURE_UNIT.value());
                        preferences.putString(PreferenceKeys.KEYBOARD_TOP_APPLICATION,(String) PreferenceKeys.KEYBOARD_TOP_APPLICATION.value());

                        sendResultBroadcast("com.drametix.tagAccess.reset_reply", 0, "", packageName);
                        showNotification(context.getString(StringIds.msg_reset_success));
                    }
                    break;
                case "com.drametix.tagAccess.export":
                    if(WorkManagerUtils.isWorkRunningByTag(context, "TagAccess2_Worker")) {
                        // Worker is running
                        break;
                    }

                    // Export and import run only when the manufacturer string contains drametix,
                    // case ignored; elsewhere they reply 1 with Function not supported.
                    if ( !Build.MANUFACTURER.toLowerCase().contains("drametix") ) {
                        //not support, send result broadcast
                        showNotification(this.context.getString(StringIds.function_not_support));

                        sendResultBroadcast("com.drametix.tagAccess.export_reply", 1,"Function not supported",packageName);
                        break;
                    }

                    // Check if extras are present
                    if (extras != null) {
                        // Get the file path from extras
                        filePath = extras.getString("filepath", "/storage/emulated/0/Drametix/TagAccess/TagAccess.conf");
                    } else {
                        // Default file path if no filepath is provided in extras
                        filePath = "/storage/emulated/0/Drametix/TagAccess/TagAccess.conf";
                    }

                    // filePath comes from the filepath extra, or the default path when the extra
                    // or the whole bundle is missing.
                    Logger.debug("path: " + filePath);

                    // Encode the configuration
                    gson = new GsonWrapper();
                    // The config snapshot from the start of onReceive is encrypted with AesCrypto;
                    // a null result is treated as failure, replying 1 and notifying.
                    String encodeConfig = AesCrypto.encrypt(gson.toJson(preferenceConfig));
                    if (encodeConfig == null) {
                        // Encoding error
                        sendResultBroadcast("com.drametix.tagAccess.export_reply", 1,this.context.getString(StringIds.msg_encryption_failed),packageName);
                        showNotification(this.context.getString(StringIds.msg_encryption_failed));
                        break;
                    }

                    // Check external storage state
                    String state = Environment.getExternalStorageState();
                    // Writing needs storage in the MEDIA_MOUNTED state; read-only storage fails
                    // here with the unwritable message.
                    if (!Environment.MEDIA_MOUNTED.equals(state)) {
                        sendResultBroadcast("com.drametix.tagAccess.export_reply", 1,this.context.getString(StringIds.msg_unwritable),packageName);
                        showNotification(this.context.getString(StringIds.msg_unwritable));
                        break;
                    }

                    // Run the export task on a separate thread
                    new Thread(new BackgroundTask(this, filePath, encodeConfig, packageName, 6)).start();
                    // On success this branch sends no reply itself; the write runs in a
                    // BackgroundTask on a new thread, keeping file work off the thread running
                    // onReceive.
                    break;

                case "com.drametix.tagAccess.import":
                    if(WorkManagerUtils.isWorkRunningByTag(context, "TagAccess2_Worker")) {
                        // Worker is running
                        break;
                    }

                    if ( !Build.MANUFACTURER.toLowerCase().contains("drametix") ) {
                        //not support, send result broadcast
                        showNotification(this.context.getString(StringIds.function_not_support));
                        sendResultBroadcast("com.drametix.tagAccess.import_reply", 1,"Function not supported",packageName);
                        break;
                    }

                    // Check if extras are present
                    if (extras != null) {
                        // Get the file path from extras
                        filePath = extras.getString("filepath", "/storage/emulated/0/Drametix/TagAccess/TagAccess.conf");

                        //not utilized
                        String passcode = extras.getString("passcode", "");
                    } else {
                        // Default file path if no filepath is provided in extras
                        filePath = "/storage/emulated/0/Drametix/TagAccess/TagAccess.conf";
                    }

                    // check if sdcard can read
                    String storageState = Environment.getExternalStorageState();
                    // Reading accepts storage that is mounted or mounted read-only.
                    if (!Environment.MEDIA_MOUNTED.equals(storageState) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageState)) {
                        sendResultBroadcast("com.drametix.tagAccess.import_reply", 1, this.context.getString(StringIds.msg_unreadable), packageName);
                        showNotification(this.context.getString(StringIds.msg_unreadable));
                        break;
                    }

                    // check if file exist
                    if (!JsonValidator.fileExist(filePath)) {
                        // A missing file ends the import with reply 1 and a file-not-exist
                        // notification before any thread starts.
                        sendResultBroadcast("com.drametix.tagAccess.import_reply", 1,this.context.getString(StringIds.msg_file_not_exist),packageName);
                        showNotification(this.context.getString(StringIds.msg_file_not_exist));
                        break;
                    }

                    // The existing file path goes to a ReaderTask on a new thread along with the
                    // caller's package name; this branch sends no reply of its own.
                    new Thread(new ReaderTask(this, filePath, packageName, 17)).start();
                    break;
            }
        }
    }


}
