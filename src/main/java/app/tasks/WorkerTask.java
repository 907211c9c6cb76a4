/*
 * Runnable for MainWorker background jobs selected by caseId. It exports key mappings, flushes
 * buffered barcode events into the daily CSV history, and decides after batched data ends how
 * buffered RFID and scanner data are handled. It also relays queued keyboard-input bundles to an
 * external service until the stop flag is set. The jobs share state through MainWorker fields and
 * GlobalSettings, and case 2 can start case 1 on a new thread. The polling loops sleep in short
 * steps and have no timeout.
 */
package app.tasks;

import app.device.api.BatchDataStatus;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.util2.GsonWrapper;
import app.util2.HistoryBuffer;
import app.util2.WorkManagerUtils;

import app.menu.AppSettings;
import app.menu.GlobalSettings;
import app.menu.OutputFormat;

import app.region.RegionCode;
import app.region.ScanMode;

import app.config.TagAccessConfig;

import app.reader.service.AppInfo;

import rfid.reader.protocol.BarcodeEventArgs;

import rfid.reader.log.Logger;

import keymap.KeyMappingReader;

import output.OfflineDataOutputSettings;

import prefs.PreferenceKeys;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.SystemClock;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.keymap.KeymappingCtrl;
import com.drametix.tagaccess2.service.MainWorker;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class WorkerTask implements Runnable {
    public final int caseId;
    public final MainWorker worker;

    public WorkerTask(MainWorker worker, int caseId) {
        this.caseId = caseId;
        this.worker = worker;
    }

    @Override
    public final void run() {
        final MainWorker mainWorker;
        switch (this.caseId) {
            // Exports the current key mappings to the path from KeyMappingReader and logs the
            // error code and message from the returned bundle. It then stores the default remap
            // codes in pendingRequests.
            case 0: {
                mainWorker = this.worker;
                Logger.debug("Export keyMappings");
                KeymappingCtrl keymappingCtrl = KeymappingCtrl.getInstance(mainWorker.context);
                String keymappingPath = KeyMappingReader.getKeymappingPath();
                Logger.debug("Export keyMappings path: " + keymappingPath);
                BaseBundle exportKeyMappings = keymappingCtrl.exportKeyMappings(keymappingPath);
                Logger.debug("Export keyMappings, code: " + exportKeyMappings.getInt("errorCode") + ", result: " + exportKeyMappings.getString("errorMsg"));
                mainWorker.pendingRequests = KeyMappingReader.getDefaultKeyReMapCodes(mainWorker.context);
                return;
            }
            // Runs the same flush as DispatchRunnable case 17, without the broadcast. The path
            // comes from MainWorker.historyDirectory, which DispatchRunnable case 0 fills when it
            // is empty.
            case 1: {
                mainWorker = this.worker;
                String fileName = OutputFormat.toTimeString(new SimpleDateFormat("yyyyMMdd", Locale.getDefault())) + ".csv";
                String appendBoth = AnalyticsHelper.appendBoth(new StringBuilder(), MainWorker.historyDirectory, fileName);
                HistoryBuffer historyBuffer = new HistoryBuffer();
                historyBuffer.loadFile(appendBoth, 0);
                while (!historyBuffer.isLoadHistory()) {
                    AppInfo.sleep(10);
                }
                historyBuffer.clear();
                for (BarcodeEventArgs barcodeEventArgs : GlobalSettings.eventLog) {
                    OutputFormat outputFormat2 = new OutputFormat();
                    outputFormat2.symbology = barcodeEventArgs.getBarcodeId();
                    outputFormat2.data = barcodeEventArgs.getData();
                    outputFormat2.prefix = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                            .format(barcodeEventArgs.getTimestamp());
                    historyBuffer.add(outputFormat2);
                }
                historyBuffer.writeHistory(appendBoth, true, 0);
                while (!historyBuffer.isLoadHistory()) {
                    AppInfo.sleep(10);
                }
                if (mainWorker.mainActivity != null) {
                    mainWorker.mainActivity.hideProgressDialog();
                }
                GlobalSettings.eventLog.clear();
                // The dialog is hidden again after 2 s. mainActivity is null-checked each time, so
                // the flush still finishes when no activity is attached.
                AppInfo.sleep(2000);
                if (mainWorker.mainActivity != null) {
                    mainWorker.mainActivity.hideProgressDialog();
                }
                return;
            }
            // Starts once batchState reaches end, polled every 10 ms with a log line per wait. It
            // reads the saved config for the home device, region and engine. listening becomes
            // true when tagMap has entries and paused when eventLog has entries, and the RFID and
            // scanner output modes land in currentSource and defaultSource.
            case 2: {
                mainWorker = this.worker;
                while (mainWorker.batchState != BatchDataStatus.end) {
                    Logger.error("wait batchDataStatus");
                    AppInfo.sleep(10);
                }
                ReaderModel2 homeDeviceType = AppSettings.getHomeDeviceType();
                RegionCode homeSkuMapId = AppSettings.getHomeSkuMapId();
                ScannerModel homeEngineModel = AppSettings.getHomeEngineModel(homeDeviceType);
                OfflineDataOutputSettings offlineOutputSetting = new GsonWrapper().fromJson(mainWorker.settingsStore.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class).getGeneralConfig(true, homeDeviceType, homeSkuMapId, homeEngineModel).commonSettings.offlineDataOutputSetting;
                GlobalSettings.listening = !GlobalSettings.tagMap.isEmpty();
                GlobalSettings.paused = !GlobalSettings.eventLog.isEmpty();
                GlobalSettings.currentSource = offlineOutputSetting.rfidDataOutputPath;
                GlobalSettings.defaultSource = offlineOutputSetting.scannerDataOutputPath;
                // Trace: with tags, RFID mode UserSelect and no events, the menu is refreshed, the
                // dialog is hidden and the method returns. With events and a scanner mode other
                // than UserSelect, only the menu is refreshed, and control falls through to the
                // paused branch, which starts case 1.
                if (GlobalSettings.listening) {
                    if (GlobalSettings.currentSource == ScanMode.UserSelect) {
                        if (!GlobalSettings.paused) {
                            if (mainWorker.mainActivity != null) {
                                mainWorker.mainActivity.invalidateOptionsMenu();
                                mainWorker.mainActivity.hideProgressDialog();
                                return;
                            }
                        } else if (GlobalSettings.defaultSource != ScanMode.UserSelect) {
                            if (mainWorker.mainActivity != null) {
                                mainWorker.mainActivity.invalidateOptionsMenu();
                            }
                        }
                    } else if (!GlobalSettings.paused) {
                        if (mainWorker.mainActivity != null) {
                            mainWorker.mainActivity.hideProgressDialog();
                            return;
                        }
                    }
                }
                // Buffered barcode events are either left for the user, with the menu refreshed
                // and the dialog hidden in UserSelect mode, or written automatically by case 1 on
                // a new thread, which hides the dialog when it finishes.
                if (GlobalSettings.paused) {
                    if (GlobalSettings.defaultSource == ScanMode.UserSelect) {
                        if (mainWorker.mainActivity != null) {
                            mainWorker.mainActivity.invalidateOptionsMenu();
                            mainWorker.mainActivity.hideProgressDialog();
                        }
                    } else {
                        new Thread(new WorkerTask(mainWorker, 1)).start();
                    }
                }
                // With nothing buffered at all, the only step is hiding the dialog.
                if (!GlobalSettings.listening && !GlobalSettings.paused) {
                    if (mainWorker.mainActivity != null) {
                        mainWorker.mainActivity.hideProgressDialog();
                    }
                }
                return;
            }
            // Relay loop that runs until the stop flag is set. It takes the oldest pending bundle
            // and broadcasts it as keyboard input to the service package, unless the same data was
            // sent within maxTagCount + 10 ms, in which case the bundle is dropped. For example,
            // with maxTagCount 50 a repeat after 40 ms is skipped and one after 70 ms is sent.
            // After a send the loop sleeps 50 ms and records the send time. An empty list throws
            // inside the try, the exception is ignored, and the loop retries after 1 ms.
            default:
                mainWorker = this.worker;
                Logger.debug("otherKeyboardBundle loop+++");
                while (!WorkManagerUtils.stopRequested) {
                    try {
                        Bundle bundle = (Bundle) mainWorker.pendingList.get(0);
                        long longValue = ((Long) mainWorker.pendingMap.get(bundle.getString("data"))).longValue();
                        if (System.currentTimeMillis() - longValue > mainWorker.maxTagCount + 10) {
                            mainWorker.context.sendBroadcast(new Intent("drametix.service.keyboard.input").putExtras(bundle).setPackage("com.drametix.dmservice"));
                            SystemClock.sleep(mainWorker.maxTagCount);
                            mainWorker.pendingMap.put(bundle.getString("data"), Long.valueOf(System.currentTimeMillis()));
                        }
                        synchronized (mainWorker.pendingList) {
                            mainWorker.pendingList.remove(0);
                        }
                    } catch (Exception e) {
                    }
                    AppInfo.sleep(1);
                }
                Logger.debug("otherKeyboardBundle loop---");
                return;
        }
    }
}
