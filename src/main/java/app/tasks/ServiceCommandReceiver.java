/*
 * Receives the service's broadcast intents and dispatches on the action string. Actions cover
 * decode start and stop, screen on and off, reboot or shutdown, wedge trigger start and stop,
 * connection device queries, top-app reporting, incoming data, and the extended port state. Most
 * branches act on the static MainWorker.readerManager and first check it and its reader for null,
 * so intents that arrive before a reader exists do nothing. Incoming data is not handled on the
 * receiver thread; it is wrapped in a DataWedgeOutputTask and run on MainWorker.workerExecutor.
 */
package app.tasks;

import types.ConnectionState;
import prefs.PreferenceKeys;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.device.api.TagOperation;
import rfid.reader.log.Logger;
import app.menu.AppSettings;
import app.reader.error.ReaderException;
import app.region.RegionCode;
import app.device.types.KeyType;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drametix.tagaccess2.service.MainWorker;

public final class ServiceCommandReceiver extends BroadcastReceiver {

    public final MainWorker worker;

    public ServiceCommandReceiver(MainWorker service) {
        this.worker = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // A null action throws from this switch; unrecognised actions are silently ignored.
        switch (action) {
            case "drametix.service.start_decode": {
                if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    try {
                        MainWorker.readerManager.getReader().startDecode();
                    } catch (ReaderException e) {
                        // ignored
                    }
                }
                break;
            }
            case "drametix.service.stop_decode": {
                if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    try {
                        MainWorker.readerManager.getReader().stopDecode();
                    } catch (ReaderException e) {
                        // ignored
                    }
                }
                break;
            }
            case "android.intent.action.SCREEN_ON": {
                Logger.info("Action screen on");
                if (MainWorker.readerManager != null) {
                    // running follows the screen state, and the worker is told the same state
                    // right after.
                    MainWorker.readerManager.running = true;
                }
                worker.setScreenState(true);
                break;
            }
            case "android.intent.action.SCREEN_OFF": {
                Logger.info("Action screen off");
                if (MainWorker.readerManager != null) {
                    MainWorker.readerManager.running = false;
                }
                worker.setScreenState(false);
                break;
            }
            case "android.intent.action.REBOOT":
            case "android.intent.action.ACTION_SHUTDOWN": {
                Logger.info("Action reboot, shutdown");
                // The reader is disconnected only when it is currently Connected, and running is
                // cleared first.
                if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null
                        && MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                    MainWorker.readerManager.running = false;
                    MainWorker.readerManager.getReader().disconnect();
                }
                break;
            }
            case "drametix.service.start_data_wedge": {
                // With no handler yet, the receiver returns without touching the reader.
                if (worker.dataWedgeHandler == null) {
                    Logger.error("DataWedge is not ready");
                    return;
                }
                try {
                    Logger.debug("Trigger DataWedge true");
                    if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        // currentKey is set to Trigger before triggerAction, so the handler treats
                        // the call as a trigger press.
                        worker.dataWedgeHandler.currentKey = KeyType.Trigger;
                        worker.dataWedgeHandler.triggerAction(true);
                    }
                } catch (Exception e) {
                    String m = e.getMessage();
                    Logger.error(m);
                }
                break;
            }
            case "drametix.service.stop_data_wedge": {
                if (worker.dataWedgeHandler == null) {
                    Logger.error("DataWedge is not ready");
                    return;
                }
                if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    // A stop request is dropped when the reader's current action is already Stop.
                    if (MainWorker.readerManager.getReader().getAction() == TagOperation.Stop) return;
                    try {
                        Logger.debug("Trigger DataWedge false");
                        worker.dataWedgeHandler.currentKey = KeyType.Trigger;
                        worker.dataWedgeHandler.triggerAction(false);
                    } catch (Exception e) {
                        String m = e.getMessage();
                        Logger.error(m);
                    }
                }
                break;
            }
            case "drametix.service.get_connection_device": {
                if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    // The reply carries the saved home device, region and engine codes rather than
                    // values queried from the reader. It is addressed to the package named in the
                    // request's packageName extra.
                    final ReaderModel2 deviceType = AppSettings.getHomeDeviceType();
                    final RegionCode skuMap = AppSettings.getHomeSkuMapId();
                    final ScannerModel engine = AppSettings.getHomeEngineModel(deviceType);
                    final String packageName = intent.getStringExtra("packageName");
                    final Intent broadcast = new Intent("drametix.service.get_connection_device_reply");
                    broadcast.putExtra("deviceType", deviceType.getCode())
                            .putExtra("skuMapID", skuMap.getCode())
                            .putExtra("engineModel", engine.getCode());
                    worker.getApplicationContext().sendBroadcast(broadcast.setPackage(packageName));
                }
                break;
            }
            case "com.drametix.tagAccess.top_application": {
                final String topApplicationPackage = intent.getStringExtra("appPkg");
                // The reported package name is stored as given, including null when the extra is
                // absent.
                worker.settingsStore.putString(PreferenceKeys.KEYBOARD_TOP_APPLICATION, topApplicationPackage);
                break;
            }
            case "drametix.service.data": {
                String data = intent.getStringExtra("text");
                // Missing extras fall back to defaults: the text counts as ASCII, the device to
                // RP902, the region to US and the engine to Unknown.
                boolean nullTerminated = intent.getBooleanExtra("isASCIIString", true);
                String profileName = intent.getStringExtra("name");
                String profileType = intent.getStringExtra("profileType");
                ReaderModel2 device = ReaderModel2.valueOf(intent.getIntExtra("deviceType", ReaderModel2.RP902.getCode()));
                RegionCode code = RegionCode.fromValue(intent.getIntExtra("skuMapID", RegionCode.US.getCode()));
                ScannerModel model = ScannerModel.fromValue(intent.getIntExtra("engineModel", ScannerModel.Unknown.getCode()));
                // An intent with no text extra is ignored, so no task is queued.
                if (data != null) {
                    Logger.debug("Get apiData and start to put: " + data);
                    MainWorker.workerExecutor.execute(new DataWedgeOutputTask(this, device, code, model, profileName, profileType, data, nullTerminated));
                }
                break;
            }
            case "com.drametix.EXTENDED_PORT": {
                // A missing extra reads as -1. Only state 1 counts as attached; every other value,
                // -1 included, is handled as detached.
                final int state = intent.getIntExtra("EXTRA_EXTENDED_STATE", -1);
                com.drametix.api.analytics.AnalyticsHelper.logDebug(state, "Gun detect: ");
                if (MainWorker.readerManager != null) {
                    if (state == 1) {
                        MainWorker.readerManager.gunAttached(worker.getScreenState());
                    } else {
                        MainWorker.readerManager.gunUnattached(worker.getScreenState());
                    }
                }
                break;
            }
        }
    }
}
