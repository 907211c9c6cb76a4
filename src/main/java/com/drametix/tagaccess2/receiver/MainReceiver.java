/*
 * Receives broadcast requests from other apps and turns each action string into a reader key
 * event, a reply broadcast, or a local broadcast to the service, using the shared reader in
 * MainWorker.readerManager. Trigger press and release become key events only while the reader
 * reports the connected state. Query actions read the reader and reply with an intent restricted
 * to the package named in the packageName extra. Reset, import and export are not carried out here
 * but forwarded locally with their extras, and import and export are refused when the manufacturer
 * check fails. A list of names is kept in preferences as an Arrays.toString string and edited by
 * the add and remove actions.
 */
package com.drametix.tagaccess2.receiver;

import app.tasks.DispatchRunnable;
import app.util.V1Task;

import rfid.reader.log.Logger;

import types.ConnectionState;

import app.device.api.ReaderModel2;

import app.util2.GsonWrapper;
import app.util2.PreferenceStore;

import app.resources2.StringIds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.widget.Toast;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

import java.util.ArrayList;
import java.util.Arrays;

import app.device.types.KeyAction;
import app.device.types.KeyType;

import broadcast.LocalBroadcaster;

import prefs.PreferenceKeys;

import app.config.TagAccessConfig;

public class MainReceiver extends BroadcastReceiver {
    /**
     * Read and cleared only in the export_reply branch; while it is false, export replies are
     * ignored apart from the manufacturer check, and clearing it before the work means one reply
     * is handled at most once per setting.
     */
    public static boolean import_cmd;
    /**
     * Replies to other apps go through this stored context's application context, while local
     * broadcasts and background tasks use the context passed to onReceive.
     */
    public final Context context;
    /**
     * Used only by the export_reply branch to read the stored configuration; the request-list
     * branches open their own PreferenceStore instead.
     */
    public final PreferenceStore preferences;

    public MainReceiver(Context context, PreferenceStore lastPreference) {
        this.context = context;
        this.preferences = lastPreference;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Intents without an action carry no request, so they are dropped before any extras are
        // read.
        if (action == null) {
            return;
        }
        BaseBundle bundle = intent.getExtras();
        // Fixed comparison value: every "is the reader connected" test below compares getState()
        // against this.
        ConnectionState state = ConnectionState.Connected;
        switch (action) {
            case "com.drametix.tagAccess.triggerKey_down":
            case "com.drametix.RFID_GUN.PRESSED":
                Logger.debug("Get api call key down");
                try {
                    // The reader must exist and be connected; otherwise the break leaves the
                    // switch and the key press is dropped silently, and the same check guards the
                    // release below.
                    if (MainWorker.readerManager == null || MainWorker.readerManager.getReader() == null || MainWorker.readerManager.getReader().getState() != state)
                        break;
                    Logger.info("Action trigger keyDown");
                    // Both action names arrive here as a trigger KeyDown, with null for the reader
                    // and extra arguments.
                    MainWorker.getInstance().onReaderKeyChanged(null, KeyType.Trigger, KeyAction.KeyDown, null);
                } catch (Exception ex) {
                    // Any exception from the reader or worker is logged and swallowed, so a sender
                    // never learns that the key event failed.
                    Logger.error(ex.getMessage());
                }
                break;
            case "com.drametix.tagAccess.triggerKey_up":
            case "com.drametix.RFID_GUN.RELEASED":
                Logger.debug("Get api call key up");
                try {
                    if (MainWorker.readerManager == null || MainWorker.readerManager.getReader() == null || MainWorker.readerManager.getReader().getState() != state)
                        break;
                    Logger.info("Action trigger keyUp");
                    MainWorker.getInstance().onReaderKeyChanged(null, KeyType.Trigger, KeyAction.KeyUp, null);
                } catch (Exception ex) {
                    Logger.error(ex.getMessage());
                }
                break;

            case "com.drametix.tagAccess.get_connection_state": {
                String packageName = "";
                boolean connectState = false;
                // hasExtra is checked as well as the bundle, so packageName stays empty when the
                // sender omits it.
                if (bundle != null && intent.hasExtra("packageName")) {
                    packageName = bundle.getString("packageName", "");
                }
                Logger.debug("apiGetConnectionState packageName = " + packageName);
                if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    try {
                        // getState() may throw, and that failure is reported as not connected, so
                        // the reply is always sent with data 1 only for a connected reader and 0
                        // otherwise.
                        if (MainWorker.readerManager.getReader().getState() == state) {
                            connectState = true;
                        }
                    } catch (Exception ex) {
                        connectState = false;
                    }
                }
                // setPackage limits delivery of the reply to the requesting package instead of
                // every listener.
                this.context.getApplicationContext()
                        .sendBroadcast(new Intent("com.drametix.tagAccess.get_connection_state_reply")
                                .putExtra("data", connectState ? 1 : 0).setPackage(packageName));
                break;
            }
            case "com.drametix.tagAccess.get_device_name": {
                String packageName = "";
                String devicename = "";
                if (bundle != null && intent.hasExtra("packageName")) {
                    packageName = bundle.getString("packageName", "");
                }
                Logger.debug("apiGetDeviceName packageName = " + packageName);
                if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    // With no reader the reply carries an empty name rather than being skipped.
                    devicename = MainWorker.readerManager.getReader().getDeviceName();
                }
                this.context.getApplicationContext()
                        .sendBroadcast(new Intent("com.drametix.tagAccess.get_device_name_reply")
                                .putExtra("name", devicename).setPackage(packageName));
                break;
            }
            case "com.drametix.tagAccess.reset": {
                String passcode = "";
                String packageName = "";
                if (bundle != null) {
                    if (intent.hasExtra("passcode")) {
                        passcode = bundle.getString("passcode", null);
                    }
                    if (intent.hasExtra("packageName")) {
                        packageName = bundle.getString("packageName", null);
                    }
                }
                Logger.debug("apiReset packageName = " + packageName);
                // The passcode is passed on unchecked; nothing here decides whether the reset goes
                // ahead.
                LocalBroadcaster.getInstance(context)
                        .sendBroadcast(new Intent("drametix.service.reset_setting")
                                .putExtra("passcode", passcode)
                                .putExtra("packageName", packageName));
                break;
            }
            case "com.drametix.tagAccess.import": {
                String packageName = "";
                String passcode = "";
                String filepath = "/storage/emulated/0/Drametix/TagAccess/TagAccess.conf";
                // Build.MANUFACTURER is lowercased before the substring test, so any casing of the
                // maker name passes; on a failed test, result 1 with the unsupported-model text is
                // returned through MainWorker and nothing is forwarded.
                if (!Build.MANUFACTURER.toLowerCase().contains("drametix")) {
                    MainWorker.getInstance().replyResult("com.drametix.tagAccess.import_reply", 1, "", this.context.getString(StringIds.text_model_not_support));
                    break;
                }
                if (bundle != null) {
                    if (intent.hasExtra("passcode")) {
                        passcode = bundle.getString("passcode", "");
                    }
                    if (intent.hasExtra("packageName")) {
                        packageName = bundle.getString("packageName", "");
                    }
                    if (intent.hasExtra("filepath")) {
                        // The fallback equals the initial default, so a filepath extra whose value
                        // is null or not a string still yields the default path.
                        filepath = bundle.getString("filepath", "/storage/emulated/0/Drametix/TagAccess/TagAccess.conf");
                    }
                }
                Logger.debug("apiImport filepath = " + filepath + " ,packageName = " + packageName);
                LocalBroadcaster.getInstance(context)
                        .sendBroadcast(new Intent("drametix.service.import_setting")
                                .putExtra("passcode", passcode)
                                .putExtra("packageName", packageName)
                                .putExtra("filepath", filepath));
                break;
            }
            case "com.drametix.tagAccess.export": {
                String packageName = "";
                String filepath = "/storage/emulated/0/Drametix/TagAccess/TagAccess.conf";
                if (!Build.MANUFACTURER.toLowerCase().contains("drametix")) {
                    MainWorker.getInstance().replyResult("com.drametix.tagAccess.export_reply", 1, "", this.context.getString(StringIds.text_model_not_support));
                    break;
                }
                if (bundle != null) {
                    if (intent.hasExtra("packageName")) {
                        packageName = bundle.getString("packageName", null);
                    }
                    if (intent.hasExtra("filepath")) {
                        filepath = bundle.getString("filepath", "/storage/emulated/0/Drametix/TagAccess/TagAccess.conf");
                    }
                }
                Logger.debug("apiExport filepath = " + filepath + " ,packageName = " + packageName);
                LocalBroadcaster.getInstance(context)
                        .sendBroadcast(new Intent("drametix.service.export_setting")
                                .putExtra("packageName", packageName)
                                .putExtra("filepath", filepath));
                break;
            }

            case "com.drametix.tagAccess.export_reply":
                // This action is handled by this receiver itself, so a reply to the export
                // forwarded above returns here.
                if (!Build.MANUFACTURER.toLowerCase().contains("drametix")) {
                    MainWorker.getInstance().replyResult("com.drametix.tagAccess.export_reply", 1, "", this.context.getString(StringIds.text_model_not_support));
                    break;
                }
                if (import_cmd) {
                    GsonWrapper gson;
                    TagAccessConfig config;
                    import_cmd = false;
                    // A missing result extra counts as 1, so only an explicit 0 is taken as
                    // success.
                    if (intent.getIntExtra("result", 1) == 0) {
                        if (Build.MANUFACTURER.toLowerCase().contains("drametix")) {
                            new Thread(new V1Task(context, 4)).start();
                        }
                        gson = new GsonWrapper();
                        PreferenceKeys preferenceKey = PreferenceKeys.TAGACCESS_V2_CONFIG;
                        // The stored TAGACCESS_V2_CONFIG JSON is parsed so its appSetting.password
                        // can serve as the passcode for re-importing the default file under this
                        // app's own package name.
                        config = gson.fromJson(preferences.getString(preferenceKey), TagAccessConfig.class);
                        LocalBroadcaster.getInstance(context)
                                .sendBroadcast(new Intent("drametix.service.import_setting")
                                        .putExtra("passcode", config.appSetting.password)
                                        .putExtra("packageName", context.getPackageName())
                                        .putExtra("filepath", "/storage/emulated/0/Drametix/TagAccess/TagAccess.conf"));
                    } else {
                        // The toast, like the dialog below, only appears when a MainActivity
                        // instance exists, so the branch works without a visible UI.
                        if (MainActivity.getInstance() != null) {
                            MainActivity.showToast(context.getString(StringIds.msg_file_empty), Toast.LENGTH_LONG);
                        }
                    }
                    // The progress dialog is hidden on both success and failure of the export.
                    if (MainActivity.getInstance() != null) {
                        MainActivity.getInstance().hideProgressDialog();
                    }
                    // A connected reader is disconnected unless its device type is RP902 or RP300;
                    // those two models keep their connection.
                    if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null && MainWorker.readerManager.getReader().getState() == state && MainWorker.readerManager.getReader().getDeviceType() != ReaderModel2.RP902 && MainWorker.readerManager.getReader().getDeviceType() != ReaderModel2.RP300) {
                        MainWorker.readerManager.getReader().disconnect();
                    }
                    // The DispatchRunnable is started on a new thread whatever the export result,
                    // and it receives this receiver and the onReceive context.
                    new Thread(new DispatchRunnable(26, this, context)).start();
                }
                break;

            case "com.drametix.tagAccess.add_to_request_list": {
                ArrayList<String> stringList;
                String packageName = "";
                try {
                    if (bundle != null && intent.hasExtra("packageName")) {
                        packageName = bundle.getString("packageName", "");
                    }
                    PreferenceStore preference = new PreferenceStore(this.context);
                    PreferenceKeys preferenceKey = PreferenceKeys.REQUEST_LIST;
                    String storedValue = preference.getString(preferenceKey);
                    // The list is stored in the form produced by Arrays.toString, e.g. "[a, b]"
                    if (storedValue.equals(preferenceKey.value())) {
                        stringList = new ArrayList<>();
                    } else {
                        // Parsing example: "[a, b]" loses its spaces to become "[a,b]", loses its
                        // brackets to become "a,b", and splits into the entries a and b.
                        stringList = new ArrayList<>(Arrays.asList(storedValue.replaceAll(" ", "")
                                .replace("[", "").replace("]", "").split(",")));
                    }
                    String name = bundle.getString("name");
                    // Only an absent name is added and saved, so the list never gains duplicates
                    // and a repeated add still gets the success reply.
                    if (!stringList.contains(name)) {
                        stringList.add(name);
                        // Written back as Arrays.toString, for example adding c to a and b stores
                        // "[a, b, c]", the same form the parser above reads.
                        preference.putString(preferenceKey, Arrays.toString(stringList.toArray()));
                    }
                    // The success reply goes first, and then the requester receives a snapshot of
                    // the reader state.
                    this.context.getApplicationContext()
                            .sendBroadcast(new Intent("com.drametix.tagAccess.add_to_request_list_reply")
                                    .putExtra("result", 0).putExtra("packageName", packageName).setPackage(packageName));
                    String deviceName = "";
                    String address = "";
                    String serialNo = "";
                    // Defaults describe no reader: empty strings and status "0".
                    String connectState = "0";
                    if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        deviceName = MainWorker.readerManager.getReader().getDeviceName();
                        address = MainWorker.readerManager.getReader().getAddress();
                        serialNo = MainWorker.readerManager.getReader().getSerialNo();
                        // The string "1" or "0" is converted by Integer.parseInt below, so status
                        // is sent as the int 1 or 0.
                        connectState = MainWorker.readerManager.getReader().getState() == state ? "1" : "0";
                    }
                    this.context.getApplicationContext()
                            .sendBroadcast(new Intent("com.drametix.tagAccess.reader_state_change")
                                    .putExtra("name", deviceName)
                                    .putExtra("address", address)
                                    .putExtra("serialNo", serialNo)
                                    .putExtra("status", Integer.parseInt(connectState))
                                    .setPackage(packageName));
                } catch (Exception ex) {
                    Logger.error(ex.getMessage());
                    this.context.getApplicationContext()
                            .sendBroadcast(new Intent("com.drametix.tagAccess.add_to_request_list_reply")
                                    .putExtra("result", 1)
                                    .putExtra("message", "")
                                    .putExtra("packageName", packageName).setPackage(packageName));
                }
                break;
            }
            case "com.drametix.tagAccess.remove_from_request_list": {
                ArrayList<String> stringList;
                String packageName = "";
                try {
                    if (bundle != null && intent.hasExtra("packageName")) {
                        packageName = bundle.getString("packageName", "");
                    }
                    PreferenceStore preference = new PreferenceStore(this.context);
                    PreferenceKeys preferenceKey = PreferenceKeys.REQUEST_LIST;
                    String storedValue = preference.getString(preferenceKey);
                    if (storedValue.equals(preferenceKey.value())) {
                        stringList = new ArrayList<>();
                    } else {
                        stringList = new ArrayList<>(Arrays.asList(storedValue.replaceAll(" ", "")
                                .replace("[", "").replace("]", "").split(",")));
                    }
                    String name = bundle.getString("name");
                    // ArrayList.remove(Object) removes only the first matching entry; a name that
                    // is not in the list leaves preferences untouched and still gets result 0.
                    if (stringList.contains(name)) {
                        stringList.remove(name);
                        preference.putString(preferenceKey, Arrays.toString(stringList.toArray()));
                    }
                    // Unlike the add branch, removal sends no reader state snapshot afterwards.
                    this.context.getApplicationContext()
                            .sendBroadcast(new Intent("com.drametix.tagAccess.remove_from_request_list_reply")
                                    .putExtra("result", 0).putExtra("packageName", packageName).setPackage(packageName));
                } catch (Exception ex) {
                    Logger.error(ex.getMessage());
                    this.context.getApplicationContext()
                            .sendBroadcast(new Intent("com.drametix.tagAccess.remove_from_request_list_reply")
                                    .putExtra("result", 1)
                                    .putExtra("message", "")
                                    .putExtra("packageName", packageName).setPackage(packageName));
                }
                break;
            }
        }
    }
}
