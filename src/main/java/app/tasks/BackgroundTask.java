/*
 * Runs one of several unrelated jobs, chosen by taskType, on whatever thread executes it. Its
 * inputs come in four untyped slots that each branch casts to the types it expects. Two branches
 * export a string to a file through FileCtrl: one reports to a MainWorker reply and toast, the
 * other to a ConfigReceiver broadcast and notification. Two branches append a barcode or RFID
 * record to a file-wedge queue under that queue's lock, and one cancels a work spec in each
 * WorkManager scheduler and then schedules again. Type 2 reads the connected reader's settings
 * into the settings config, waits for any engine read, persists the config as JSON and posts a
 * follow-up to the UI thread.
 */
package app.tasks;

import app.devicesetting.SettingLoadClickListener;

import app.device.api.DeviceParameter;
import app.device.api.CommunicationMode;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.device.api.Terminator;

import reader.settings.TriggerMode;
import reader.settings.StopAction;
import reader.settings.InterfaceType;

import app.util2.ParamConverter;
import app.util2.DataWedgeManager;

import app.resources2.StringIds;

import app.compliance.ReaderConfigurator;
import app.config2.Profile;
import app.engine.FindReplacePair;
import app.menu.OutputFormat;
import app.region.RegionCode;
import app.region.TriggerKeyType;
import app.device.types.WorkMode;
import app.device.types.KeyType;
import app.device.types.LevelSetting;
import app.device.types.OnOffState;
import app.scanner.engine.DefaultEngineParameters;
import app.scanner.engine.ScannerEngineSettings;
import app.reader.error.ReaderException;
import app.reader.service.AppInfo;
import app.model.ActionSetting;
import barcode.BarcodeSymbology;
import barcode.AddOnMode;
import barcode.DelayTime;
import barcode.KeyboardCountry;
import barcode.CaseMode;
import barcode.TransmitMode;
import settings.AppSettings;
import rfid.reader.log.ApiUtils;
import prefs.PreferenceKeys;

import rfid.reader.log.Logger;

import androidx.work.Configuration;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.file.FileCtrl;
import com.drametix.lib.reader.params.DataRange;
import com.drametix.lib.reader.params.ScreenOffTime;
import com.drametix.tagaccess2.receiver.ConfigReceiver;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.function.DataWedgeFragment;
import com.drametix.tagaccess2.ui.setting.SettingFragment;

import kotlin.collections.CollectionsKt;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

// Runnable shared by several callers; taskType selects the work done in run().
public final class BackgroundTask implements Runnable {

    /**
     * Selects the branch in run(): 0, and any value outside 0 to 4, export a file; 1 and 3 queue
     * records; 2 reads reader settings; 4 reschedules work. It is final, so a task's job is fixed
     * when it is built.
     */
    public final int taskType;
    /**
     * Cast in run() to the branch's host: MainWorker for 0, DataWedgeFragment for 1,
     * SettingLoadClickListener for 2, DataWedgeManager for 3, a scheduler list for 4 and
     * ConfigReceiver otherwise. A value of the wrong type fails with ClassCastException only when
     * run() executes, not at construction.
     */
    public final Object owner;
    /**
     * Holds the symbology for 1, the RegionCode for 2, the description for 3, the WorkManager
     * Configuration for 4, and for the export branches the text to write.
     */
    public final Object target;
    /**
     * Holds the raw barcode bytes for 1, the ScannerModel for 2, the active Profile for 3 and the
     * WorkDatabase for 4; for exports it holds an extra string passed unchanged into every result
     * reply.
     */
    public final Object data;
    /**
     * Holds the description for 1, the ReaderModel2 for 2, the tag ID for 3, the
     * WorkGenerationalId for 4 and the destination path for exports.
     */
    public final Object option;

    /**
     * Builds a barcode file-wedge task of type 1. The description goes into option and the bytes
     * into data, which is where case 1 reads them back.
     */
    public BackgroundTask(DataWedgeFragment owner, BarcodeSymbology symbology, byte[] data, String description) {
        this.taskType = 1;
        this.owner = owner;
        this.target = symbology;
        this.data = data;
        this.option = description;
    }

    /**
     * General constructor for every other type. Its argument order (owner, option, target, data,
     * type) differs from the field order, so callers must pass values in exactly this order for
     * the casts in run() to hold.
     */
    public BackgroundTask(Object owner, Object option, Object target, Object data, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
        this.option = option;
        this.target = target;
        this.data = data;
    }

    /**
     * Every case ends in a return, so no branch falls through into another, and each call does
     * exactly one job.
     */
    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                // File export reported to the worker. Every outcome replies on the "export_reply"
                // action with code 0 for success or 1 for failure, and shows a long toast with the
                // matching message.
                MainWorker worker = (MainWorker) owner;
                FileCtrl fileCtrl = FileCtrl.getInstance(worker.context);
                String path = (String) option;
                fileCtrl.deleteFile(path);
                // The parent directory is the path cut just after its last '/', so
                // "/sdcard/out/tags.csv" gives "/sdcard/out/". Because && short-circuits,
                // createFile runs only when that check returns a nonzero errorCode, and the export
                // fails here only when both calls return nonzero.
                if (fileCtrl.isDirectory(path.substring(0, path.lastIndexOf('/') + 1)).getInt("errorCode") != 0
                        && fileCtrl.createFile(path).getInt("errorCode") != 0) {
                    worker.showToast(worker.context.getString(StringIds.msg_export_failed), Toast.LENGTH_LONG);
                } else {
                    // The returned Bundle carries the descriptor under "ParcelFileDescriptor" and
                    // a stream id under "FileStreamID". A null descriptor skips all writing and
                    // goes to the failure reply below.
                    Bundle bundle = fileCtrl.createFileStream(path, false);
                    ParcelFileDescriptor descriptor = (ParcelFileDescriptor) bundle.getParcelable("ParcelFileDescriptor");
                    String extra = (String) data;
                    if (descriptor != null) {
                        long streamId = bundle.getLong("FileStreamID");
                        // AutoCloseOutputStream also closes the wrapped descriptor when the stream
                        // is closed.
                        ParcelFileDescriptor.AutoCloseOutputStream stream = new ParcelFileDescriptor.AutoCloseOutputStream(descriptor);
                        // getBytes() encodes with the platform default charset, so the byte count,
                        // not the character count, sets how many chunks are written.
                        byte[] bytes = ((String) target).getBytes();
                        int offset = 0;
                        // write in chunks of 1024 bytes
                        while (offset < bytes.length) {
                            // The last chunk may be shorter. For 2500 bytes the sizes are 1024,
                            // 1024 and 452, and offset steps 0, 1024, 2048, 3072, so adding a full
                            // 1024 after the short chunk still ends the loop. Empty text skips the
                            // loop and goes straight to close and success.
                            int size = Math.min(bytes.length - offset, 1024);
                            byte[] chunk = new byte[size];
                            System.arraycopy(bytes, offset, chunk, 0, size);
                            try {
                                stream.write(chunk);
                                stream.flush();
                                offset += 1024;
                            } catch (IOException e) {
                                // A write or flush failure replies code 1 with the failure message
                                // and returns at once, so later chunks are never written and no
                                // success is reported.
                                Logger.error("fos write/flush failed: " + e.getMessage());
                                worker.replyResult("com.drametix.tagAccess.export_reply", 1, extra,
                                        worker.context.getString(StringIds.msg_export_failed));
                                worker.showToast(worker.context.getString(StringIds.msg_export_failed), Toast.LENGTH_LONG);
                                return;
                            }
                        }
                        try {
                            // close runs only after every chunk was written. A close failure is
                            // still reported as a failed export, with code 1.
                            stream.close();
                        } catch (IOException e) {
                            Logger.error("fos close failed: " + e.getMessage());
                            worker.replyResult("com.drametix.tagAccess.export_reply", 1, extra,
                                    worker.context.getString(StringIds.msg_export_failed));
                            // The FileCtrl stream id is released on this failure path as well as
                            // on success.
                            fileCtrl.closeFileStream(streamId);
                            worker.showToast(worker.context.getString(StringIds.msg_export_failed), Toast.LENGTH_LONG);
                            return;
                        }
                        // Success replies code 0 first, then closeFileStream releases the stream
                        // id, then the toast is shown.
                        worker.replyResult("com.drametix.tagAccess.export_reply", 0, extra,
                                worker.context.getString(StringIds.msg_export_success));
                        fileCtrl.closeFileStream(streamId);
                        worker.showToast(worker.context.getString(StringIds.msg_export_success), Toast.LENGTH_LONG);
                        return;
                    }
                    // Reached only when createFileStream gave no descriptor, so nothing was
                    // written to the file.
                    worker.replyResult("com.drametix.tagAccess.export_reply", 1, extra,
                            worker.context.getString(StringIds.msg_export_failed));
                    worker.showToast(worker.context.getString(StringIds.msg_export_failed), Toast.LENGTH_LONG);
                }
                return;
            }
            case 1: {
                // Barcode file-wedge record. The description arrives in option and the bytes in
                // data, matching the dedicated constructor.
                DataWedgeFragment fragment = (DataWedgeFragment) owner;
                BarcodeSymbology symbology = (BarcodeSymbology) target;
                byte[] barcodeData = (byte[]) data;
                String description = (String) option;
                // Locking on the queue object serialises this append with any other code that
                // locks the same queue. The enable flag is read inside the lock, and a disabled
                // profile drops the scan without any error.
                synchronized (fragment.fileWedgeQueue) {
                    if (fragment.activeProfile.scannerFileWedge.enable) {
                        OutputFormat record = new OutputFormat();
                        record.symbology = symbology;
                        record.data = barcodeData;
                        record.description = description;
                        record.fileName = "Barcode";
                        // These fields carry more than their names suggest. prefix holds the scan
                        // time formatted as "yyyy/MM/dd HH:mm:ss" in the default locale, suffix
                        // holds the active profile's name and terminator holds the app's package
                        // name.
                        record.prefix = OutputFormat.toTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()));
                        record.suffix = fragment.activeProfile.name;
                        record.terminator = fragment.activity.getPackageName();
                        fragment.fileWedgeQueue.add(record);
                    }
                }
                return;
            }
            case 2:
                // Delegates to readReaderConfig, which for an RP300 can block this thread until
                // the engine settings read finishes.
                readReaderConfig();
                return;
            case 3: {
                // RFID counterpart of case 1. Here the enable check is the manager's
                // rfidFileWedgeEnabled flag rather than a profile field, and the Profile in data
                // is used only for its name.
                DataWedgeManager manager = (DataWedgeManager) owner;
                String tagID = (String) option;
                String description = (String) target;
                Profile activeProfile = (Profile) data;
                synchronized (manager.fileWedgeQueue) {
                    if (manager.rfidFileWedgeEnabled) {
                        OutputFormat record = new OutputFormat();
                        // A tag read has no barcode symbology, so Unknown is recorded.
                        record.symbology = BarcodeSymbology.Unknown;
                        // The tag ID string is converted to bytes through ApiUtils.toBytes, with
                        // 16 as its second argument.
                        record.data = ApiUtils.toBytes(tagID, 16);
                        record.description = description;
                        record.fileName = "RFID";
                        record.prefix = OutputFormat.toTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()));
                        record.suffix = activeProfile.name;
                        // terminator here holds the stored KEYBOARD_TOP_APPLICATION preference,
                        // where the barcode branch stores the package name.
                        record.terminator = manager.settingsStore.getString(PreferenceKeys.KEYBOARD_TOP_APPLICATION);
                        manager.fileWedgeQueue.add(record);
                    }
                }
                return;
            }
            case 4: {
                // The unchecked cast relies on the creator passing a List<Scheduler> as owner.
                List<Scheduler> schedulers = (List<Scheduler>) owner;
                // Each scheduler cancels the spec id taken from the WorkGenerationalId before
                // Schedulers.schedule is handed the same scheduler list, configuration and
                // database, so the cancel always precedes the new scheduling pass.
                for (Scheduler scheduler : schedulers) {
                    scheduler.cancel(((WorkGenerationalId) option).getWorkSpecId());
                }
                Schedulers.schedule((Configuration) target, (WorkDatabase) data, schedulers);
                return;
            }
            default: {
                // Any taskType other than 0 to 4 lands here. It is the same export as case 0, but
                // it reports through the ConfigReceiver: a result broadcast and a notification
                // instead of a worker reply and toast.
                ConfigReceiver receiver = (ConfigReceiver) owner;
                FileCtrl fileCtrl = FileCtrl.getInstance(receiver.context);
                String path = (String) option;
                fileCtrl.deleteFile(path);
                if (fileCtrl.isDirectory(path.substring(0, path.lastIndexOf('/') + 1)).getInt("errorCode") != 0
                        && fileCtrl.createFile(path).getInt("errorCode") != 0) {
                    receiver.showNotification(receiver.context.getString(StringIds.msg_export_failed));
                } else {
                    Bundle bundle = fileCtrl.createFileStream(path, false);
                    ParcelFileDescriptor descriptor = (ParcelFileDescriptor) bundle.getParcelable("ParcelFileDescriptor");
                    String extra = (String) data;
                    if (descriptor != null) {
                        long streamId = bundle.getLong("FileStreamID");
                        ParcelFileDescriptor.AutoCloseOutputStream stream = new ParcelFileDescriptor.AutoCloseOutputStream(descriptor);
                        byte[] bytes = ((String) target).getBytes();
                        int offset = 0;
                        // write in chunks of 1024 bytes
                        while (offset < bytes.length) {
                            int size = Math.min(bytes.length - offset, 1024);
                            byte[] chunk = new byte[size];
                            System.arraycopy(bytes, offset, chunk, 0, size);
                            try {
                                stream.write(chunk);
                                stream.flush();
                                offset += 1024;
                            } catch (IOException e) {
                                Logger.error(e.getMessage());
                                // sendResultBroadcast takes the message before extra, the reverse
                                // of the argument order of MainWorker.replyResult in case 0.
                                receiver.sendResultBroadcast("com.drametix.tagAccess.export_reply", 1,
                                        receiver.context.getString(StringIds.msg_export_failed), extra);
                                receiver.showNotification(receiver.context.getString(StringIds.msg_export_failed));
                                return;
                            }
                        }
                        try {
                            stream.close();
                        } catch (IOException e) {
                            Logger.error(e.getMessage());
                            // Unlike the worker branch, this branch releases the stream id before
                            // sending the failure broadcast.
                            fileCtrl.closeFileStream(streamId);
                            receiver.sendResultBroadcast("com.drametix.tagAccess.export_reply", 1,
                                    receiver.context.getString(StringIds.msg_export_failed), extra);
                            receiver.showNotification(receiver.context.getString(StringIds.msg_export_failed));
                            return;
                        }
                        // On success the stream id is likewise released before code 0 is broadcast
                        // and the notification shown.
                        fileCtrl.closeFileStream(streamId);
                        receiver.sendResultBroadcast("com.drametix.tagAccess.export_reply", 0,
                                receiver.context.getString(StringIds.msg_export_success), extra);
                        receiver.showNotification(receiver.context.getString(StringIds.msg_export_success));
                        return;
                    }
                    // No descriptor was returned, so nothing was written and code 1 is sent.
                    receiver.sendResultBroadcast("com.drametix.tagAccess.export_reply", 1,
                            receiver.context.getString(StringIds.msg_export_failed), extra);
                    receiver.showNotification(receiver.context.getString(StringIds.msg_export_failed));
                }
                return;
            }
        }
    }

    /**
     * Fills the settings config from the connected reader, using the model in option, the region
     * in target and the scanner model in data, then merges, persists and notifies. Each value is
     * read in its own try block, so a ReaderException skips only that value, keeps its previous
     * stored value and lets later reads continue. Reads land in the config returned by
     * getGeneralConfig(true, ...), and the final steps move them into the one returned with false.
     */
    private void readReaderConfig() {
        ReaderModel2 readerModel = (ReaderModel2) option;
        RegionCode region = (RegionCode) target;
        ScannerModel scannerModel = (ScannerModel) data;
        // All config, preference, gson and activity access below goes through this fragment taken
        // from the listener.
        SettingFragment context = ((SettingLoadClickListener) owner).settingFragment;
        // Read config from reader manager

        // ==> global band
        try {
            // The global band is read for every reader model, before any model-specific branch.
            context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.globalBand = MainWorker.readerManager
                    .getReader().getRfidUhf().getGlobalBand();
        } catch (ReaderException e) {
            Logger.error("get " + readerModel + " global band failed: " + e);
        }

        // Beeper, vibrator, power timers and the optional HID group are read only for the RP902.
        if (readerModel == ReaderModel2.RP902) {

            // ==> beeper
            try {
                context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.beeper = MainWorker.readerManager
                        .getReader().getBeeper();
            } catch (ReaderException e) {
                Logger.error("get " + readerModel + " beeper failed: " + e);
            }

            // ==> vibrator
            try {
                // Stored as a boolean that is true only when the reader reports OnOffState.On.
                context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.vibrator = MainWorker.readerManager
                        .getReader().getVibrator() == OnOffState.On;
            } catch (ReaderException e) {
                Logger.error("get " + readerModel + " vibrator failed: " + e);
            }

            // ==> auto screen off
            try {
                ScreenOffTime sot = MainWorker.readerManager.getReader().getScreenOffTime();
                // Stored in seconds as a string: 2 minutes 30 seconds gives 2*60+30 = 150, stored
                // as "150".
                int value = (sot.getMinute() * 60) + sot.getSecond();
                context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.autoScreenOffTime = String.valueOf(value);
            } catch (ReaderException e) {
                Logger.error("get " + readerModel + " autoScreenOff failed: " + e);
            }

            // ==> auto power off
            try {
                int polling = MainWorker.readerManager.getReader().getAutoOffTime();

                // The reader's auto-off value is multiplied by 60 before it is stored, so 5
                // becomes "300". The RP300 scanner-settings branch below passes the same getter's
                // value to the converter without this scaling.
                context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.autoPowerOffTime = String.valueOf(polling * 60);
            } catch (ReaderException e) {
                Logger.error("get " + readerModel + " autoPowerOffTime failed: " + e);
            }

            // These reads run only when ReaderConfigurator reports HID-mode support for the RP902;
            // otherwise the stored values stay as they were.
            if (ReaderConfigurator.isRP902SupportHidMode()) {
                // ==> read mode
                try {
                    context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.readMode = MainWorker.readerManager
                            .getReader().getReadMode();
                } catch (ReaderException e) {
                    Logger.error("get " + readerModel + " ReadMode failed: " + e);
                }

                // ==> format
                try {
                    context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.format = MainWorker.readerManager
                            .getReader().getDataFormat();
                } catch (ReaderException e) {
                    Logger.error("get " + readerModel + " DataFormat failed: " + e);
                }

                // ==> general settings - terminator
                try {
                    context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.terminator = MainWorker.readerManager
                            .getReader().getDataTerminator();
                } catch (ReaderException e) {
                    Logger.error("get " + readerModel + " DataTerminator failed: " + e);
                }

                // ==> user data
                try {
                    context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.tagInfo = MainWorker.readerManager.getReader().getDataInfo();
                } catch (ReaderException e) {
                    Logger.error("get " + readerModel + " DataInfo failed: " + e);
                }

                // ==> data range - offset/length
                try {
                    // One DataRange read feeds both fields, so offset and length are updated
                    // together or, on failure, neither changes.
                    DataRange dataRange = MainWorker.readerManager.getReader().getDataRange();
                    context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.userOffset = String.valueOf(dataRange.offset);

                    context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.userLength = String.valueOf(dataRange.length);
                } catch (ReaderException e) {
                    Logger.error("get " + readerModel + " DataRange failed: " + e);
                }
            }
        }
        // Storage mode and fixed frequencies are read for these three models; the RP300 then goes
        // on to the key, batch, link-loss and scanner reads below.
        if (readerModel == ReaderModel2.PA768E || readerModel == ReaderModel2.RP300
                || readerModel == ReaderModel2.EA530) {
            try {
                context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.cfgStorageMode = MainWorker.readerManager
                        .getReader().getRfidUhf().getCfgStorageMode();
            } catch (ReaderException e) {

                Logger.error("get " + readerModel + " CfgStorageMode failed:" + e);
            }

            try {
                // The long[] is boxed into a list, and number stores its size as a string, so
                // three frequencies give "3". Both fields are written only after the read
                // succeeds.
                long[] freqs = MainWorker.readerManager.getReader().getRfidUhf().getFixedFreqParams();
                ArrayList<Long> frequencies = new ArrayList<>();
                for (long f : freqs) {
                    frequencies.add(f);
                }
                context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.fixedFrequency.number = String.valueOf(frequencies.size());
                context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.fixedFrequency.frequencies = frequencies;
            } catch (ReaderException e) {
                Logger.error("get " + readerModel + " Fixed Freq Params failed:" + e);
            }

            if (readerModel == ReaderModel2.RP300) {

                // ==>  Upper Trigger Key
                try {
                    // A key that is not Disabled is stored as its TriggerKeyType mapping. A
                    // Disabled key turns a stored Scanner or RFID choice into Disable and leaves
                    // any other stored value unchanged.
                    WorkMode workMode = MainWorker.readerManager.getReader().getKeyFunction(KeyType.UpperKey);
                    if (workMode != WorkMode.Disabled)
                        context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.upperTriggerKey = TriggerKeyType
                                .parseToTriggerKeyType(workMode);
                    else {
                        TriggerKeyType upperTriggerKey = context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.upperTriggerKey;
                        if (upperTriggerKey == TriggerKeyType.Scanner || upperTriggerKey == TriggerKeyType.RFID)
                            context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.upperTriggerKey = TriggerKeyType.Disable;
                    }
                } catch (ReaderException e) {
                    // RP300-specific read failures go to AnalyticsHelper.logError rather than
                    // Logger.
                    AnalyticsHelper.logError("get RP300 Upper TriggerKey failed: ", e);
                }

                // ==>  Lower Trigger Key
                try {
                    // Same rule as the upper key: only a stored Scanner or RFID value is reset to
                    // Disable when the reader reports Disabled.
                    WorkMode workMode = MainWorker.readerManager.getReader().getKeyFunction(KeyType.LowerKey);
                    if (workMode != WorkMode.Disabled)
                        context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.lowerTriggerKey = TriggerKeyType
                                .parseToTriggerKeyType(workMode);
                    else {
                        TriggerKeyType lowerTriggerKey = context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.lowerTriggerKey;
                        if (lowerTriggerKey == TriggerKeyType.Scanner || lowerTriggerKey == TriggerKeyType.RFID)
                            context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.lowerTriggerKey = TriggerKeyType.Disable;
                    }
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get RP300 Lower TriggerKey failed: ", e);
                }

                // ==> batch mode
                try {
                    // The data collection mode is stored as its numeric code.
                    context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.batchMode = MainWorker.readerManager.getReader().getDataCollectionMode().getCode();
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get RP300 batch mode failed: ", e);
                }

                // ==> link loss action
                try {
                    // One ActionSetting is built per InterfaceType value, in enum order. A failure
                    // on any interface abandons the whole list and keeps the stored one.
                    List<ActionSetting> settings = new ArrayList<>();
                    for (InterfaceType interfaceType : InterfaceType.values()) {
                        StopAction action = MainWorker.readerManager.getReader().getRfidUhf().getLinkLossAction(interfaceType);
                        settings.add(new ActionSetting(interfaceType, action));
                    }
                    // The stored list is replaced only by a non-empty result, and with a new
                    // ArrayList copy of it.
                    if (!settings.isEmpty()) {
                        context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.linkLossActionSettings = new ArrayList<>(settings);
                    }
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get RP300 link loss action failed: ", e);
                }

                // ==> Scanner settings
                Map<Integer, String> scannerSettings = new LinkedHashMap<>(context.config
                        .getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.scannerSettings);
                // Loops over a LinkedHashMap copy of the stored scanner settings, in the stored
                // map's order, so the puts into the stored map inside the loop never change the
                // map being iterated. Each value read is written back under parameter.getCode().
                for (Integer id : scannerSettings.keySet()) {

                    DeviceParameter parameter = DeviceParameter.fromValue(id);
                    // These seven parameters are skipped, so their stored values are kept without
                    // a read.
                    if (parameter == DeviceParameter.scannerIndicator
                            || parameter == DeviceParameter.triggerKeyStatus
                            || parameter == DeviceParameter.dataCollectionMode
                            || parameter == DeviceParameter.inventoryDataWithCustomizedFormat
                            || parameter == DeviceParameter.scannerDataWithCustomizedFormat
                            || parameter == DeviceParameter.findReplace
                            || parameter == DeviceParameter.systemTime)
                        continue;

                    String settingValue = scannerSettings.get(parameter.getCode());

                    // cases are the parameter's ordinal
                    switch (parameter.ordinal()) {
                        // Because the cases match ordinals, reordering or inserting
                        // DeviceParameter constants changes which reader getter feeds which
                        // setting. Each case reads one value and stores
                        // ParamConverter.valueToString(parameter, value) as its string.
                        case 16: // data terminator
                            try {
                                Terminator terminator = MainWorker.readerManager.getReader().getDataTerminator();
                                context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.scannerSettings.put(parameter.getCode(),ParamConverter.valueToString(parameter, terminator));
                            } catch (ReaderException e) {
                                AnalyticsHelper.logError("get RP300 data terminator failed: ", e);
                            }
                            break;
                        case 30: // find replace
                            try {
                                FindReplacePair pair = MainWorker.readerManager.getReader().getFindReplace();
                                context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.scannerSettings.put(parameter.getCode(),ParamConverter.valueToString(parameter, pair));
                            } catch (ReaderException e) {
                                AnalyticsHelper.logError("get RP300 find replace failed: ", e);
                            }
                            break;
                        // One block serves both ordinals. The settingByLabel parameter reads
                        // getSettingByLabel and the other reads getLedControl, and the log message
                        // is chosen the same way.
                        case 32: // led control / setting by label
                        case 39:
                            try {
                                boolean enable = parameter == DeviceParameter.settingByLabel ? MainWorker.readerManager
                                        .getReader().getSettingByLabel()
                                        : MainWorker.readerManager.getReader().getLedControl();
                                context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.scannerSettings.put(parameter.getCode(),ParamConverter.valueToString(parameter, enable));
                            } catch (ReaderException e) {
                                AnalyticsHelper.logError(
                                        parameter == DeviceParameter.settingByLabel ? "get RP300 setting by label failed: "
                                                : "get RP300 led control failed: ",
                                        e);
                            }
                            break;
                        case 8: // beeper state
                            try {
                                LevelSetting level = MainWorker.readerManager.getReader().getBeeper();
                                context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.scannerSettings.put(parameter.getCode(),ParamConverter.valueToString(parameter, level));
                            } catch (ReaderException e) {
                                AnalyticsHelper.logError("get RP300 beeper state failed: ", e);
                            }
                            break;
                        case 9: // not read from the reader
                            break;
                        case 10: // auto off time
                            try {
                                // The getter's value goes to the converter as it is, with no
                                // minutes-to-seconds step.
                                int timeSec = MainWorker.readerManager.getReader().getAutoOffTime();
                                context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.scannerSettings.put(parameter.getCode(),ParamConverter.valueToString(parameter, timeSec));
                            } catch (ReaderException e) {
                                AnalyticsHelper.logError("get RP300 auto off time failed: ", e);
                            }
                            break;
                        case 48: // connection mode
                            try {
                                CommunicationMode mode = MainWorker.readerManager.getReader().getConnectionMode();
                                context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.scannerSettings.put(parameter.getCode(),ParamConverter.valueToString(parameter, mode));
                            } catch (ReaderException e) {
                                AnalyticsHelper.logError("get RP300 connection mode failed: ", e);
                            }
                            break;
                        case 34: // gs1AI
                            try {
                                AddOnMode addOn = MainWorker.readerManager.getReader().getGs1Ai();
                                context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.scannerSettings.put(parameter.getCode(),ParamConverter.valueToString(parameter, addOn));
                            } catch (ReaderException e) {
                                AnalyticsHelper.logError("get RP300 gs1AI failed: ", e);
                            }
                            break;
                        // Both ordinals share one block: ambientTemperatureProtection reads the
                        // ambient getter and the other parameter reads the PA getter.
                        case 51: // ambient / pa temperature protection
                        case 52:
                            try {
                                int temperature = parameter == DeviceParameter.ambientTemperatureProtection ? MainWorker.readerManager
                                        .getReader().getAmbientTemperatureProtection()
                                        : MainWorker.readerManager.getReader().getPATemperatureProtection();
                                context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.scannerSettings.put(parameter.getCode(),ParamConverter.valueToString(parameter, temperature));
                            } catch (ReaderException e) {
                                AnalyticsHelper.logError(parameter == DeviceParameter.ambientTemperatureProtection
                                                ? "get RP300 ambient temperature protection failed: "
                                                : "get RP300 pa temperature protection failed: ", e);
                            }
                            break;
                        case 38: // control character filter
                            try {
                                TransmitMode mode = MainWorker.readerManager.getReader()
                                        .getControlCharacterFilter();
                                context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.scannerSettings.put(parameter.getCode(),ParamConverter.valueToString(parameter, mode));
                            } catch (ReaderException e) {
                                AnalyticsHelper.logError("get RP300 control character filter failed: ", e);
                            }
                            break;
                        case 35: // HID inter character delay
                            try {
                                DelayTime delay = MainWorker.readerManager.getReader()
                                        .getHidInterCharacterDelay();
                                context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.scannerSettings.put(parameter.getCode(),ParamConverter.valueToString(parameter, delay));
                            } catch (ReaderException e) {
                                AnalyticsHelper.logError("get RP300 HID inter character delay failed: ",
                                        e);
                            }
                            break;
                        case 36: // HID keyboard language
                            try {
                                KeyboardCountry country = MainWorker.readerManager.getReader()
                                        .getHidKeyboardLanguage();
                                context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.scannerSettings.put(parameter.getCode(),ParamConverter.valueToString(parameter, country));
                            } catch (ReaderException e) {
                                AnalyticsHelper.logError("get RP300 HID keyboard language failed: ", e);
                            }
                            break;
                        case 37: // HID keyboard case
                            try {
                                CaseMode mode = MainWorker.readerManager.getReader().getHidKeyboardCase();
                                context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.scannerSettings.put(parameter.getCode(),ParamConverter.valueToString(parameter, mode));
                            } catch (ReaderException e) {
                                AnalyticsHelper.logError("get RP300 HID keyboard case failed: ", e);
                            }
                            break;
                        case 53: // temperature protection mode
                            try {
                                TriggerMode mode = MainWorker.readerManager.getReader()
                                        .getTemperatureProtectionMode();
                                context.config.getGeneralConfig(true, readerModel, region,scannerModel).deviceSettings.scannerSettings.put(parameter.getCode(),ParamConverter.valueToString(parameter, mode));
                            } catch (ReaderException e) {
                                AnalyticsHelper.logError("get RP300 temperature protection mode failed: ",
                                        e);
                            }
                            break;
                        default:
                            // Any other parameter is only logged, so its stored string is left
                            // unchanged.
                            Logger.error("not support id: " + parameter);
                            break;
                    }
                }
            }
        }
        // ==> Wait engine setting finish
        if (readerModel == ReaderModel2.RP300) {
            // Only an RP300 with a known scanner starts the engine read. The pending flag is set
            // before the thread starts, so the wait loop cannot see false before that thread has
            // run. The SE4107 gets the DefaultEngineParameters list and every other scanner model
            // the ScannerEngineSettings list, both stored on the fragment first.
            if(scannerModel != ScannerModel.Unknown){
                context.engineSettingsPending = true;
                if (scannerModel == ScannerModel.SE4107) {
                    context.engineParams = DefaultEngineParameters.getEngineSupportedParameters();
                } else {
                    context.engineParams = ScannerEngineSettings.getEngineSupportedParameters();
                }
                new Thread(new TaskRunnable(7, context)).start();
            }
            // Polls every 100 ms and blocks the calling thread. Nothing in this method clears the
            // flag, so the loop ends only when another thread sets engineSettingsPending to false;
            // with an Unknown scanner the loop ends at once unless the flag was already true.
            while(context.engineSettingsPending){
                AppInfo.sleep(100);
            }

        }

        // Keep the batch mode RFID profile of the temp setting.
        String batchModeRfidProfile = context.config.getGeneralConfig(false, readerModel, region,scannerModel).deviceSettings.batchModeRfidProfile;

        // Before the merge, batchModeRfidProfile is taken from the config returned with false and
        // written into the fresh readings, so that one field survives. Then the device, engine and
        // common settings objects themselves, not copies, are assigned into the false config.
        AppSettings settings = context.config.getGeneralConfig(true, readerModel, region,scannerModel);
        settings.deviceSettings.batchModeRfidProfile = batchModeRfidProfile;
        context.config.getGeneralConfig(false, readerModel, region,scannerModel).deviceSettings = settings.deviceSettings;
        context.config.getGeneralConfig(false, readerModel, region,scannerModel).engineSettings = settings.engineSettings;
        context.config.getGeneralConfig(false, readerModel, region,scannerModel).commonSettings = settings.commonSettings;

        // persist immediately
        context.preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, context.gson.toJson(context.config));
        // The follow-up is posted only after the whole config has been serialised with gson into
        // preferences under TAGACCESS_V2_CONFIG. It runs later on the UI thread, and this method
        // returns without waiting for it.
        context.activity.runOnUiThread(new TaskRunnable(8, (SettingLoadClickListener) owner));

    }
}
