/*
 * Background reader query that fills the difference fragment's setting maps from the connected
 * RFID reader and then shows them. It first toasts a start message and launches
 * DifferentSettingDownloadTask on its own thread. Then, by the ordinal of the fragment's device
 * type, it resets loadProgress and the maps, reads a device-specific group of values through
 * MainWorker.readerManager, and posts DifferentSettingAdapterUpdater to the UI thread. Each value
 * is read in its own try block, so a failed read is logged and skipped while the rest continue;
 * ordinals other than 1 to 4 read nothing and post no update.
 */
package app.devicesetting;

import android.widget.Toast;

import com.drametix.lib.reader.params.DataRange;
import com.drametix.lib.reader.params.ScreenOffTime;
import com.drametix.rfidsdk.RfidUtils;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.setting.ShowDifferentSettingFragment;

import app.compliance.ReaderConfigurator;
import app.device.api.ConnectionType;
import app.device.api.DataEncoding;
import app.device.api.MemoryBank;
import app.device.api.ReadMode;
import app.device.api.Terminator;
import app.device.types.LevelSetting;
import app.device.types.OnOffState;
import rfid.reader.log.Logger;
import app.reader.error.ReaderException;
import app.resources2.StringIds;
import reader.settings.RegionCode;
import reader.settings.RepeatMode;
import reader.settings.SaveMode;

public final class SettingReadTask implements Runnable {
    /**
     * Shared with the UI thread: the maps and loadProgress written here are read by the posted
     * updater.
     */
    public final ShowDifferentSettingFragment fragment;

    public SettingReadTask(ShowDifferentSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {


        // --- Toast start download ---
        MainActivity.showToast(
                this.fragment.activity.getString(StringIds.start_download),
                Toast.LENGTH_LONG
        );

        // --- Start another thread ---
        Thread thread = new Thread(new DifferentSettingDownloadTask(this.fragment));
        // The download task runs alongside the reads below; nothing in this method waits for it.
        thread.start();

        // --- Switch on deviceType ordinal ---
        switch (this.fragment.deviceType.ordinal()) {

            // Ordinal 4 reads the UHF module's storage mode, region, power, dwell time, frequency
            // switching mode, fixed frequencies and LBT flag, then posts updater action 2.
            case 4:

                // loadProgress restarts at 0 here; the updater sets it to 17 once the list has its
                // adapter.
                this.fragment.loadProgress = 0;

                // resetMaps is called before the first put in every branch, so all the puts that
                // follow come after it.
                this.fragment.resetMaps();

                try {

                    SaveMode saveMode =
                            MainWorker.readerManager
                                    .getReader()
                                    .getRfidUhf()
                                    .getCfgStorageMode();

                    // Only the storage mode goes into homeSettings in this branch, under its
                    // class's simple name "SaveMode"; the other ordinal 4 values go into
                    // selectedSettings.
                    this.fragment.homeSettings
                            .put(SaveMode.class.getSimpleName(), saveMode);

                } catch (ReaderException e) {

                    // Only ReaderException is caught here; the entry stays absent from the map and
                    // the next read still runs.
                    Logger.error(
                            this.fragment.deviceType + " get CfgStorageMode failed:" + e
                    );
                }

                try {

                    // This RegionCode is the reader.settings type, and its simple name
                    // "RegionCode" is the key used for the region in every branch.
                    RegionCode region =
                            MainWorker.readerManager
                                    .getReader()
                                    .getRfidUhf()
                                    .getGlobalBand();

                    this.fragment.selectedSettings
                            .put(RegionCode.class.getSimpleName(), region);

                } catch (ReaderException e) {

                    Logger.error(
                            this.fragment.deviceType + " get globalBandType failed:" + e
                    );
                }

                try {

                    // Stored under the fixed key "Power" as a boxed Integer.
                    int power =
                            MainWorker.readerManager
                                    .getReader()
                                    .getRfidUhf()
                                    .getPower();

                    this.fragment.selectedSettings
                            .put("Power", power);

                } catch (ReaderException e) {

                    Logger.error(
                            this.fragment.deviceType + " get Power failed:" + e
                    );
                }

                try {

                    int dwellTime =
                            MainWorker.readerManager
                                    .getReader()
                                    .getRfidUhf()
                                    .getDwellTime();

                    this.fragment.selectedSettings
                            .put("DwellTime", dwellTime);

                } catch (ReaderException e) {

                    Logger.error(
                            this.fragment.deviceType + " get DwellTime failed:" + e
                    );
                }

                try {

                    // Frequency switching mode is stored under "RepeatMode", the simple name of
                    // its value's type.
                    RepeatMode repeatMode =
                            MainWorker.readerManager
                                    .getReader()
                                    .getRfidUhf()
                                    .getFreqSwitchingMode();

                    this.fragment.selectedSettings
                            .put(RepeatMode.class.getSimpleName(), repeatMode);

                } catch (ReaderException e) {

                    Logger.error(
                            this.fragment.deviceType + " get SwitchMode failed:" + e
                    );
                }

                try {

                    // A new params object is filled from the reader's raw array instead of being
                    // returned by the reader itself.
                    RfidUtils.FIXEDFREQ_PARMS fixedFreqParms =
                            new RfidUtils.FIXEDFREQ_PARMS();

                    long[] fixedFreq =
                            MainWorker.readerManager
                                    .getReader()
                                    .getRfidUhf()
                                    .getFixedFreqParams();

                    // The count is narrowed to short: three frequencies give number 3, while a
                    // length above 32767 would wrap to a negative value.
                    fixedFreqParms.number = (short) fixedFreq.length;

                    long[] frequencies =
                            new long[fixedFreq.length];

                    // The frequencies are copied into a fresh array, so the stored params do not
                    // share the array returned by the reader.
                    System.arraycopy(
                            fixedFreq,
                            0,
                            frequencies,
                            0,
                            fixedFreq.length
                    );

                    fixedFreqParms.frequencies = frequencies;

                    // The key is the nested class's simple name, "FIXEDFREQ_PARMS".
                    this.fragment.selectedSettings.put(
                            RfidUtils.FIXEDFREQ_PARMS.class.getSimpleName(),
                            fixedFreqParms
                    );

                } catch (ReaderException e) {

                    Logger.error(
                            this.fragment.deviceType + " get FIXEDFREQ_PARMS failed:" + e
                    );
                }

                try {

                    // Stored under "LbtEnable" as a boxed Boolean.
                    boolean lbtEnable =
                            MainWorker.readerManager
                                    .getReader()
                                    .getRfidUhf()
                                    .getLbt();

                    this.fragment.selectedSettings.put("LbtEnable", lbtEnable);

                } catch (ReaderException e) {

                    Logger.error(
                            this.fragment.deviceType + " get Lbt failed:" + e
                    );
                }

                // Posted after every read in this branch has finished or failed, so the adapter
                // sees each value that was read.
                this.fragment.activity.runOnUiThread(
                        new DifferentSettingAdapterUpdater(this.fragment, 2)
                );

                break;

            // Ordinals 2 and 3 read only the region into selectedSettings and post updater action
            // 0.
            case 2:
            case 3:

                this.fragment.loadProgress = 0;

                this.fragment.resetMaps();

                try {

                    RegionCode region =
                            MainWorker.readerManager
                                    .getReader()
                                    .getRfidUhf()
                                    .getGlobalBand();

                    this.fragment.selectedSettings
                            .put(RegionCode.class.getSimpleName(), region);

                } catch (ReaderException e) {

                    Logger.error(
                            this.fragment.deviceType + " get GlobalBandType failed:" + e
                    );
                }

                this.fragment.activity.runOnUiThread(
                        new DifferentSettingAdapterUpdater(this.fragment, 0)
                );

                break;

            // Ordinal 1 reads beeper, vibrator, screen-off time, auto-off time and operating mode
            // into homeSettings and the region into selectedSettings, then five output settings
            // when HID support is reported, and posts updater action 1.
            case 1:

                this.fragment.loadProgress = 0;

                this.fragment.resetMaps();

                try {

                    LevelSetting beeper =
                            MainWorker.readerManager
                                    .getReader()
                                    .getBeeper();

                    // Keyed by the value's class name, "LevelSetting".
                    this.fragment.homeSettings
                            .put(LevelSetting.class.getSimpleName(), beeper);

                } catch (ReaderException e) {

                    Logger.error(
                            this.fragment.deviceType + " get beeperState failed:" + e
                    );
                }

                try {

                    OnOffState vibrator =
                            MainWorker.readerManager
                                    .getReader()
                                    .getVibrator();

                    // Keyed "OnOffState", so any other OnOffState value stored by class name would
                    // overwrite this one.
                    this.fragment.homeSettings
                            .put(OnOffState.class.getSimpleName(), vibrator);

                } catch (ReaderException e) {

                    Logger.error(
                            this.fragment.deviceType + " get VibratorState failed:" + e
                    );
                }

                try {

                    ScreenOffTime screenOffTime =
                            MainWorker.readerManager
                                    .getReader()
                                    .getScreenOffTime();

                    // Stored under a fixed string rather than its class name.
                    this.fragment.homeSettings
                            .put("ScreenOffTime", screenOffTime);

                } catch (ReaderException e) {

                    Logger.error(
                            this.fragment.deviceType + " get ScreenOffTime failed:" + e
                    );
                }

                try {

                    // Stored as a boxed Integer under "AutoOffTime".
                    int autoOffTime =
                            MainWorker.readerManager
                                    .getReader()
                                    .getAutoOffTime();

                    this.fragment.homeSettings
                            .put("AutoOffTime", autoOffTime);

                } catch (ReaderException e) {

                    Logger.error(
                            this.fragment.deviceType + " get AutoOffTime failed:" + e
                    );
                }

                try {

                    // The operating mode comes back as a ConnectionType and is keyed
                    // "ConnectionType".
                    ConnectionType connectionType =
                            MainWorker.readerManager
                                    .getReader()
                                    .getOperatingMode();

                    this.fragment.homeSettings
                            .put(ConnectionType.class.getSimpleName(), connectionType);

                } catch (ReaderException e) {

                    Logger.error(
                            this.fragment.deviceType + " get OperatingMode failed:" + e
                    );
                }

                try {

                    // Same global band read as in the other branches, stored the same way under
                    // "RegionCode".
                    RegionCode region =
                            MainWorker.readerManager
                                    .getReader()
                                    .getRfidUhf()
                                    .getGlobalBand();

                        this.fragment.selectedSettings
                            .put(RegionCode.class.getSimpleName(), region);

                } catch (ReaderException e) {

                    Logger.error(
                            this.fragment.deviceType + " get GlobalBandType failed:" + e
                    );
                }

                // Read mode, data format, terminator, data info and data range are read only when
                // ReaderConfigurator reports HID mode support; otherwise those keys stay absent.
                if (ReaderConfigurator.isRP902SupportHidMode()) {

                    try {

                        ReadMode readMode =
                                MainWorker.readerManager
                                        .getReader()
                                        .getReadMode();

                            this.fragment.selectedSettings
                                    .put(ReadMode.class.getSimpleName(), readMode);

                    } catch (ReaderException e) {

                        Logger.error(
                                this.fragment.deviceType + " get ReadMode failed:" + e
                        );
                    }

                    try {

                        DataEncoding format =
                                MainWorker.readerManager
                                        .getReader()
                                        .getDataFormat();

                            this.fragment.selectedSettings
                                    .put(DataEncoding.class.getSimpleName(), format);

                    } catch (ReaderException e) {

                        Logger.error(
                                this.fragment.deviceType + " get DataFormat failed:" + e
                        );
                    }

                    try {

                        Terminator terminator =
                                MainWorker.readerManager
                                        .getReader()
                                        .getDataTerminator();

                            this.fragment.selectedSettings
                                    .put(Terminator.class.getSimpleName(), terminator);

                    } catch (ReaderException e) {

                        Logger.error(
                                this.fragment.deviceType + " get DataTerminator failed:" + e
                        );
                    }

                    try {

                        // getDataInfo returns a MemoryBank, stored under "MemoryBank".
                        MemoryBank memoryBank =
                                MainWorker.readerManager
                                        .getReader()
                                        .getDataInfo();

                            this.fragment.selectedSettings
                                    .put(MemoryBank.class.getSimpleName(), memoryBank);

                    } catch (ReaderException e) {

                        Logger.error(
                                this.fragment.deviceType + " get DataInfo failed:" + e
                        );
                    }

                    try {

                        // Stored under a fixed string that matches its class's simple name.
                        DataRange dataRange =
                                MainWorker.readerManager
                                        .getReader()
                                        .getDataRange();

                            this.fragment.selectedSettings
                                    .put("DataRange", dataRange);

                    } catch (ReaderException e) {

                        Logger.error(
                                this.fragment.deviceType + " get DataRange failed:" + e
                        );
                    }
                }

                // Action 1 is posted whether or not the HID block ran.
                this.fragment.activity.runOnUiThread(
                        new DifferentSettingAdapterUpdater(this.fragment, 1)
                );

                break;
        }
    }
}
