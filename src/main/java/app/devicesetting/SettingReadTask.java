package app.devicesetting;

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

/**
 * Runnable that reads the connected reader's current settings into the fragment's maps, then posts
 * DifferentSettingAdapterUpdater to the UI thread.
 */
public final class SettingReadTask implements Runnable {
    public final ShowDifferentSettingFragment fragment;

    public SettingReadTask(ShowDifferentSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        ShowDifferentSettingFragment fragment = this.fragment;

        // --- Toast start download ---
        MainActivity.showToast(
                fragment.activity.getString(StringIds.start_download),
                1
        );

        // --- Start another thread ---
        Thread thread = new Thread(new DifferentSettingDownloadTask(fragment));
        thread.start();

        // --- Switch on deviceType ordinal ---
        switch (fragment.deviceType.ordinal()) {

            // Ordinal 4 reads UHF radio settings. Each read has its own try, so one failure is
            // only logged and the rest still run; a missing key simply stays out of the map.
            case 4:

                // Progress is reset and the maps cleared so no values from an earlier read remain.
                fragment.loadProgress = 0;

                fragment.resetMaps();

                try {

                    SaveMode saveMode =
                            MainWorker.readerManager
                                    .getReader()
                                    .getRfidUhf()
                                    .getCfgStorageMode();

                    // The storage mode goes into homeSettings while the radio values go into
                    // selectedSettings; the adapter compares the two groups.
                    fragment.homeSettings
                            .put(SaveMode.class.getSimpleName(), saveMode);

                } catch (ReaderException e) {

                    Logger.error(
                            fragment.deviceType + " get CfgStorageMode failed:" + e
                    );
                }

                try {

                    RegionCode region =
                            MainWorker.readerManager
                                    .getReader()
                                    .getRfidUhf()
                                    .getGlobalBand();

                    fragment.selectedSettings
                            .put(RegionCode.class.getSimpleName(), region);

                } catch (ReaderException e) {

                    Logger.error(
                            fragment.deviceType + " get globalBandType failed:" + e
                    );
                }

                try {

                    int power =
                            MainWorker.readerManager
                                    .getReader()
                                    .getRfidUhf()
                                    .getPower();

                    fragment.selectedSettings
                            .put("Power", power);

                } catch (ReaderException e) {

                    Logger.error(
                            fragment.deviceType + " get Power failed:" + e
                    );
                }

                try {

                    int dwellTime =
                            MainWorker.readerManager
                                    .getReader()
                                    .getRfidUhf()
                                    .getDwellTime();

                    fragment.selectedSettings
                            .put("DwellTime", dwellTime);

                } catch (ReaderException e) {

                    Logger.error(
                            fragment.deviceType + " get DwellTime failed:" + e
                    );
                }

                try {

                    RepeatMode repeatMode =
                            MainWorker.readerManager
                                    .getReader()
                                    .getRfidUhf()
                                    .getFreqSwitchingMode();

                    fragment.selectedSettings
                            .put(RepeatMode.class.getSimpleName(), repeatMode);

                } catch (ReaderException e) {

                    Logger.error(
                            fragment.deviceType + " get SwitchMode failed:" + e
                    );
                }

                try {

                    RfidUtils.FIXEDFREQ_PARMS fixedFreqParms =
                            new RfidUtils.FIXEDFREQ_PARMS();

                    long[] fixedFreq =
                            MainWorker.readerManager
                                    .getReader()
                                    .getRfidUhf()
                                    .getFixedFreqParams();

                    // The count is narrowed to short; arrays longer than 32767 would wrap.
                    fixedFreqParms.number = (short) fixedFreq.length;

                    // The frequencies are copied into a new array of the same length, so the
                    // stored params do not share the reader's array.
                    long[] frequencies =
                            new long[fixedFreq.length];

                    System.arraycopy(
                            fixedFreq,
                            0,
                            frequencies,
                            0,
                            fixedFreq.length
                    );

                    fixedFreqParms.frequencies = frequencies;

                    fragment.selectedSettings.put(
                            RfidUtils.FIXEDFREQ_PARMS.class.getSimpleName(),
                            fixedFreqParms
                    );

                } catch (ReaderException e) {

                    Logger.error(
                            fragment.deviceType + " get FIXEDFREQ_PARMS failed:" + e
                    );
                }

                try {

                    boolean lbtEnable =
                            MainWorker.readerManager
                                    .getReader()
                                    .getRfidUhf()
                                    .getLbt();

                    fragment.selectedSettings.put("LbtEnable", lbtEnable);

                } catch (ReaderException e) {

                    Logger.error(
                            fragment.deviceType + " get Lbt failed:" + e
                    );
                }

                fragment.activity.runOnUiThread(
                        new DifferentSettingAdapterUpdater(fragment, 2)
                );

                break;

            // Ordinals 2 and 3 read only the region band.
            case 2:
            case 3:

                fragment.loadProgress = 0;

                fragment.resetMaps();

                try {

                    RegionCode region =
                            MainWorker.readerManager
                                    .getReader()
                                    .getRfidUhf()
                                    .getGlobalBand();

                    fragment.selectedSettings
                            .put(RegionCode.class.getSimpleName(), region);

                } catch (ReaderException e) {

                    Logger.error(
                            fragment.deviceType + " get GlobalBandType failed:" + e
                    );
                }

                fragment.activity.runOnUiThread(
                        new DifferentSettingAdapterUpdater(fragment, 0)
                );

                break;

            // Ordinal 1 reads beeper, vibrator, timers and operating mode into homeSettings, and
            // the region band into selectedSettings.
            case 1:

                fragment.loadProgress = 0;

                fragment.resetMaps();

                try {

                    LevelSetting beeper =
                            MainWorker.readerManager
                                    .getReader()
                                    .getBeeper();

                    fragment.homeSettings
                            .put(LevelSetting.class.getSimpleName(), beeper);

                } catch (ReaderException e) {

                    Logger.error(
                            fragment.deviceType + " get beeperState failed:" + e
                    );
                }

                try {

                    OnOffState vibrator =
                            MainWorker.readerManager
                                    .getReader()
                                    .getVibrator();

                    fragment.homeSettings
                            .put(OnOffState.class.getSimpleName(), vibrator);

                } catch (ReaderException e) {

                    Logger.error(
                            fragment.deviceType + " get VibratorState failed:" + e
                    );
                }

                try {

                    ScreenOffTime screenOffTime =
                            MainWorker.readerManager
                                    .getReader()
                                    .getScreenOffTime();

                    fragment.homeSettings
                            .put("ScreenOffTime", screenOffTime);

                } catch (ReaderException e) {

                    Logger.error(
                            fragment.deviceType + " get ScreenOffTime failed:" + e
                    );
                }

                try {

                    int autoOffTime =
                            MainWorker.readerManager
                                    .getReader()
                                    .getAutoOffTime();

                    fragment.homeSettings
                            .put("AutoOffTime", autoOffTime);

                } catch (ReaderException e) {

                    Logger.error(
                            fragment.deviceType + " get AutoOffTime failed:" + e
                    );
                }

                try {

                    ConnectionType connectionType =
                            MainWorker.readerManager
                                    .getReader()
                                    .getOperatingMode();

                    fragment.homeSettings
                            .put(ConnectionType.class.getSimpleName(), connectionType);

                } catch (ReaderException e) {

                    Logger.error(
                            fragment.deviceType + " get OperatingMode failed:" + e
                    );
                }

                try {

                    RegionCode region =
                            MainWorker.readerManager
                                    .getReader()
                                    .getRfidUhf()
                                    .getGlobalBand();

                        fragment.selectedSettings
                            .put(RegionCode.class.getSimpleName(), region);

                } catch (ReaderException e) {

                    Logger.error(
                            fragment.deviceType + " get GlobalBandType failed:" + e
                    );
                }

                // The HID output settings are read only when ReaderConfigurator reports HID-mode
                // support; otherwise their keys stay absent.
                if (ReaderConfigurator.isRP902SupportHidMode()) {

                    try {

                        ReadMode readMode =
                                MainWorker.readerManager
                                        .getReader()
                                        .getReadMode();

                            fragment.selectedSettings
                                    .put(ReadMode.class.getSimpleName(), readMode);

                    } catch (ReaderException e) {

                        Logger.error(
                                fragment.deviceType + " get ReadMode failed:" + e
                        );
                    }

                    try {

                        DataEncoding format =
                                MainWorker.readerManager
                                        .getReader()
                                        .getDataFormat();

                            fragment.selectedSettings
                                    .put(DataEncoding.class.getSimpleName(), format);

                    } catch (ReaderException e) {

                        Logger.error(
                                fragment.deviceType + " get DataFormat failed:" + e
                        );
                    }

                    try {

                        Terminator terminator =
                                MainWorker.readerManager
                                        .getReader()
                                        .getDataTerminator();

                            fragment.selectedSettings
                                    .put(Terminator.class.getSimpleName(), terminator);

                    } catch (ReaderException e) {

                        Logger.error(
                                fragment.deviceType + " get DataTerminator failed:" + e
                        );
                    }

                    try {

                        MemoryBank memoryBank =
                                MainWorker.readerManager
                                        .getReader()
                                        .getDataInfo();

                            fragment.selectedSettings
                                    .put(MemoryBank.class.getSimpleName(), memoryBank);

                    } catch (ReaderException e) {

                        Logger.error(
                                fragment.deviceType + " get DataInfo failed:" + e
                        );
                    }

                    try {

                        DataRange dataRange =
                                MainWorker.readerManager
                                        .getReader()
                                        .getDataRange();

                            fragment.selectedSettings
                                    .put("DataRange", dataRange);

                    } catch (ReaderException e) {

                        Logger.error(
                                fragment.deviceType + " get DataRange failed:" + e
                        );
                    }
                }

                // Posts the update to the UI thread because the adapter and RecyclerView may only
                // be touched there.
                fragment.activity.runOnUiThread(
                        new DifferentSettingAdapterUpdater(fragment, 1)
                );

                break;
        }
    }
}
