/*
 * Pushes stored reader settings from a TagAccessConfig onto the connected reader, and offers
 * single-purpose setters for individual reader features. The per-model compliance methods look up
 * the model's DeviceSettings through getGeneralConfig and then write them in a fixed order:
 * storage mode first, then global band, fixed frequencies, and any model-specific parameters. Most
 * of those writes go through the small setters further down. The shared state is the static
 * MainWorker.readerManager and its reader. Most methods check that both are non-null first, then
 * log rather than throw when the reader is missing or a write fails, so a failed step does not
 * stop the steps after it.
 */
package app.compliance;

import app.device.api.CommunicationMode;
import app.device.api.DataEncoding;
import app.device.api.DeviceParameter;
import app.device.api.MemoryBank;
import app.device.api.ReadMode;
import app.device.api.ReaderModel2;
import app.device.api.ScanTriggerMode;
import app.device.api.ScannerModel;
import app.device.api.SymbologyType;
import app.device.api.Terminator;

import rfid.config.SelectMask;

import reader.settings.MatchAction;
import reader.settings.RepeatMode;
import reader.settings.SaveMode;
import reader.settings.SelectionMode;
import reader.settings.SessionState;
import reader.settings.TriggerMode;

import app.util2.ParamConverter;

import app.reader.service.AppInfo;

import app.reader.error.ReaderException;

import rfid.reader.log.ApiUtils;

import scanner.ScannerIndicator;

import barcode.AddOnMode;
import barcode.CaseMode;
import barcode.DelayTime;
import barcode.KeyboardCountry;
import barcode.TransmitMode;

import app.resources2.StringIds;

import app.config.TagAccessConfig;

import app.engine.DeviceParam;
import app.engine.EngineParam;
import app.engine.FindReplacePair;
import app.engine.TriggerKeyStatus;

import app.model2.InventoryProfile;

import app.model.ActionSetting;
import device.DeviceSettings;

import app.region.TriggerKeyType;
import app.region.RegionCode;

import app.device.types.CondenseMode;
import app.device.types.KeyType;
import app.device.types.LevelSetting;
import app.device.types.OnOffState;
import app.device.types.ReadType;

import app.util.RadioUtils;

import rfid.reader.log.Logger;

import com.drametix.api.analytics.AnalyticsHelper;

import android.widget.Toast;

import com.drametix.lib.reader.params.DataRange;
import com.drametix.lib.reader.params.ScreenOffTime;
import com.drametix.tagaccess2.service.MainWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps no state of its own; every method is static. Callers must have connected a reader through
 * MainWorker before the device methods can do more than log an error.
 */
public class ReaderConfigurator {
    /**
     * Builds a select mask that matches the given EPC from bit 0 of the EPC bank. The mask length
     * is epc.length() * 4 because each hex digit is 4 bits, so "3000E280" gives 32 bits. Returns
     * true only after the slot clears, the mask write and the mode switch have all succeeded.
     */
    public static boolean setSelectMask(String epc) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            SelectMask mask = new SelectMask(true, SessionState.SL, MatchAction.AB, reader.settings.MemoryBank.EPC, 0, epc, epc.length() * 4);
            try {
                // Disables both mask slots, 0 and 1, before writing slot 0, so a mask left in slot
                // 1 by an earlier call is no longer active alongside the new one.
                for (int i = 0; i < 2; i++) {
                    MainWorker.readerManager.getReader().getRfidUhf().setSelectMask6cEnabled(i, false);
                }
                MainWorker.readerManager.getReader().getRfidUhf().setSelectMask6c(0, mask);
                // Selected mode makes the inventory use the mask just written; clearSelectMask
                // switches back to All.
                MainWorker.readerManager.getReader().getRfidUhf().setSelectMode(SelectionMode.Selected);
                Logger.debug("setSelectMask success: " + mask.toString());
                return true;
            } catch (ReaderException e) {
                RadioUtils.logError(e, new StringBuilder("setSelectMask failed: \n"));
                return false;
            }
        }
        Logger.error("Set SelectMask fail, because readerManager is null");
        return false;
    }

    /**
     * Same as the EPC-only overload, but the match starts at ptr hex digits into the EPC bank,
     * converted to bits with ptr * 4; for example, ptr 4 starts the match at bit 16.
     */
    public static boolean setSelectMask (String epc, int ptr) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            SelectMask mask = new SelectMask(true, SessionState.SL, MatchAction.AB, reader.settings.MemoryBank.EPC, (ptr * 4), epc, epc.length() * 4);
            try {
                for (int i = 0; i < 2; i++) {
                    MainWorker.readerManager.getReader().getRfidUhf().setSelectMask6cEnabled(i, false);
                }
                MainWorker.readerManager.getReader().getRfidUhf().setSelectMask6c(0, mask);
                MainWorker.readerManager.getReader().getRfidUhf().setSelectMode(SelectionMode.Selected);
                Logger.debug("setSelectMask success: " + mask.toString());
                return true;
            } catch (ReaderException e) {
                RadioUtils.logError(e, new StringBuilder("setSelectMask failed: \n"));
                return false;
            }
        }
        Logger.error("Set SelectMask fail, because readerManager is null");
        return false;
    }

    /**
     * Same as the EPC-only overload, but the caller chooses which memory bank the pattern is
     * matched against, always starting at offset 0.
     */
    public static boolean setSelectMask (String epc, reader.settings.MemoryBank memoryBank) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            SelectMask mask = new SelectMask(true, SessionState.SL, MatchAction.AB, memoryBank, 0, epc, epc.length() * 4);
            try {
                for (int i = 0; i < 2; i++) {
                    MainWorker.readerManager.getReader().getRfidUhf().setSelectMask6cEnabled(i, false);
                }
                MainWorker.readerManager.getReader().getRfidUhf().setSelectMask6c(0, mask);
                MainWorker.readerManager.getReader().getRfidUhf().setSelectMode(SelectionMode.Selected);
                Logger.debug("setSelectMask success: " + mask.toString());
                return true;
            } catch (ReaderException e) {
                RadioUtils.logError(e, new StringBuilder("setSelectMask failed: \n"));
                return false;
            }
        }
        Logger.error("Set SelectMask fail, because readerManager is null");
        return false;
    }

    /**
     * Reverses setSelectMask by disabling both mask slots and returning to SelectionMode.All.
     * Unlike the setters, it lets ReaderException reach the caller. If disabling a slot fails, the
     * selection mode is left as it was.
     */
    public static void clearSelectMask() throws ReaderException {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            for (int i = 0; i < 2; i++) {
                MainWorker.readerManager.getReader().getRfidUhf().setSelectMask6cEnabled(i, false);
                Logger.debug("clearSelectMask successful");
            }
            MainWorker.readerManager.getReader().getRfidUhf().setSelectMode(SelectionMode.All);
            Logger.debug("setSelectMode successful");
        } else {
            Logger.error("clear SelectMask fail, because readerManager is null");
        }

    }

    /**
     * The HT730 gets only its global band. isSaved is passed straight to getGeneralConfig to
     * choose which stored configuration is read.
     */
    public static void complianceHT730Settings(TagAccessConfig tagAccessConfig, RegionCode regionCode, ScannerModel scannerModel, boolean isSaved) {
        DeviceSettings appSettings = tagAccessConfig.getGeneralConfig(isSaved, ReaderModel2.HT730, regionCode, scannerModel).deviceSettings;
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(appSettings.globalBand);
            } catch (ReaderException e) {
                RadioUtils.logError(e, new StringBuilder("set HT730 global band failed: "));
            }
        }
    }

    /**
     * For HT730P the storage mode is written before the band and frequencies, so those later
     * writes are made under the chosen mode. A failure in one step is logged and the next step
     * still runs.
     */
    public static void complianceHT730pSettings(TagAccessConfig tagAccessConfig, RegionCode regionCode, ScannerModel scannerModel, boolean isSaved) {
        DeviceSettings appSettings = tagAccessConfig.getGeneralConfig(isSaved, ReaderModel2.HT730P, regionCode, scannerModel).deviceSettings;
        setCfgStorageMode(appSettings.cfgStorageMode);
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(appSettings.globalBand);
            } catch (ReaderException e) {
                RadioUtils.logError(e, new StringBuilder("set HT730P region failed: "));
            }
        }

        // Copies the configured frequency list into the primitive long[] that setFixedFreqParams
        // takes. An empty list gives a zero-length array, which is still sent.
        int size = appSettings.fixedFrequency.frequencies.size();
        long[] freqs = new long[size];
        for (int i = 0 ; i < appSettings.fixedFrequency.frequencies.size(); i++){
            freqs[i] = appSettings.fixedFrequency.frequencies.get(i);
        }
        setFixedFreqParams(freqs);
    }

    /**
     * RG768P follows the same three steps as HT730P: storage mode, global band, then fixed
     * frequencies.
     */
    public static void complianceRG768pSettings(TagAccessConfig tagAccessConfig, RegionCode regionCode, ScannerModel scannerModel, boolean isSaved) {
        DeviceSettings appSettings = tagAccessConfig.getGeneralConfig(isSaved, ReaderModel2.RG768P, regionCode, scannerModel).deviceSettings;

        setCfgStorageMode(appSettings.cfgStorageMode);
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(appSettings.globalBand);
            } catch (ReaderException e) {
                RadioUtils.logError(e, new StringBuilder("set PA768e region failed: "));
            }
        }

        int size = appSettings.fixedFrequency.frequencies.size();
        long[] freqs = new long[size];
        for (int i = 0 ; i < appSettings.fixedFrequency.frequencies.size(); i++){
            freqs[i] = appSettings.fixedFrequency.frequencies.get(i);
        }
        setFixedFreqParams(freqs);
    }

    /**
     * The RG768 gets only its global band, like the HT730.
     */
    public static void complianceRG768Settings(TagAccessConfig tagAccessConfig, RegionCode regionCode, ScannerModel scannerModel, boolean isSaved) {
        DeviceSettings appSettings = tagAccessConfig.getGeneralConfig(isSaved, ReaderModel2.RG768, regionCode, scannerModel).deviceSettings;
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(appSettings.globalBand);

            } catch (ReaderException e) {
                RadioUtils.logError(e, new StringBuilder("set HT730 global band failed: "));
            }
        }
    }

    /**
     * PA768E uses the same storage mode, band and frequency sequence as HT730P.
     */
    public static void compliancePA768eSettings(TagAccessConfig tagAccessConfig, RegionCode regionCode, ScannerModel scannerModel, boolean isSaved) {
        DeviceSettings appSettings = tagAccessConfig.getGeneralConfig(isSaved, ReaderModel2.PA768E, regionCode, scannerModel).deviceSettings;

        setCfgStorageMode(appSettings.cfgStorageMode);
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(appSettings.globalBand);

            } catch (ReaderException e) {
                RadioUtils.logError(e, new StringBuilder("set PA768e region failed: "));
            }
        }

        int size = appSettings.fixedFrequency.frequencies.size();
        long[] freqs = new long[size];
        for (int i = 0 ; i < appSettings.fixedFrequency.frequencies.size(); i++){
            freqs[i] = appSettings.fixedFrequency.frequencies.get(i);
        }
        setFixedFreqParams(freqs);
    }


    /**
     * The RP300 gets the longest sequence. It writes storage mode, band and frequencies, then both
     * trigger keys, the data collection mode, the link-loss actions, the scanner parameter map and
     * the barcode engine parameters, and sends the connection mode last. AppInfo.sleep(70)
     * separates the writes so they reach the reader about 70 ms apart.
     */
    public static void complianceRP300Settings(TagAccessConfig tagAccessConfig, RegionCode regionCode, ScannerModel scannerModel, boolean isSaved) {
        DeviceSettings appSettings = tagAccessConfig.getGeneralConfig(isSaved, ReaderModel2.RP300, regionCode, scannerModel).deviceSettings;

        setCfgStorageMode(appSettings.cfgStorageMode);

        AppInfo.sleep(70);

        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(appSettings.globalBand);
            } catch (ReaderException e) {
                RadioUtils.logError(e, new StringBuilder("set RP300 region failed: "));
            }
        }
        AppInfo.sleep(70);
        int size = appSettings.fixedFrequency.frequencies.size();
        long[] freqs = new long[size];
        for (int i = 0 ; i < appSettings.fixedFrequency.frequencies.size(); i++){
            freqs[i] = appSettings.fixedFrequency.frequencies.get(i);
        }
        setFixedFreqParams(freqs);
        AppInfo.sleep(70);
        // Maps the configured upper key setting to a key function with
        // TriggerKeyType.parseToKeyFunction. A failure is reported through AnalyticsHelper rather
        // than the Logger used elsewhere.
        TriggerKeyStatus upKeyStatus = new TriggerKeyStatus(KeyType.UpperKey, TriggerKeyType.parseToKeyFunction(appSettings.upperTriggerKey));
        try {
            MainWorker.readerManager.getReader().setKeyFunction(upKeyStatus);
        } catch (ReaderException e) {
            AnalyticsHelper.logError("set RP300 upperKey failed: ", e);
        }
        AppInfo.sleep(70);
        TriggerKeyStatus lowKeyStatus = new TriggerKeyStatus(KeyType.LowerKey, TriggerKeyType.parseToKeyFunction(appSettings.lowerTriggerKey));
        try {
            MainWorker.readerManager.getReader().setKeyFunction(lowKeyStatus);
        } catch (ReaderException e) {
            AnalyticsHelper.logError("set RP300 lowerKey failed: ", e);
        }

        AppInfo.sleep(70);
        // The profile is looked up by name in the configuration read with isSaved false, whatever
        // the isSaved argument was.
        ScanTriggerMode mode = ScanTriggerMode.fromValue(appSettings.batchMode);
        InventoryProfile profile = tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP300, regionCode, scannerModel).commonSettings.getRfidProfileByName(appSettings.batchModeRfidProfile);
        // The RFID module is reconfigured with the named profile only in batch mode and only when
        // the profile exists. The data collection mode itself is sent in every case.
        if (profile != null && mode == ScanTriggerMode.batch) {
            MainWorker.readerManager.setRFIDModule(ReaderModel2.RP300, profile, true);
        }
        try {
            MainWorker.readerManager.getReader().setDataCollectionMode(mode);
        } catch (ReaderException e) {
            AnalyticsHelper.logError("set RP300 batchMode failed: ", e);
        }
        // Each link-loss action is written on its own, so one failed write is logged and the
        // remaining actions are still attempted.
        for (ActionSetting actionSetting : appSettings.linkLossActionSettings
        ) {
            try {
                MainWorker.readerManager.getReader().getRfidUhf().setLinkLossAction(actionSetting.linkType, actionSetting.lossAction);
            } catch (ReaderException e) {
                AnalyticsHelper.logError("set RP300 linkLossAction failed: ", e);
            }
        }
        // Copies the scanner settings into a LinkedHashMap so the keys are walked in the map's
        // insertion order. The keys are DeviceParameter codes and the values are hex strings. This
        // map also comes from the isSaved false configuration.
        Map<Integer, String> params = new LinkedHashMap<>(tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP300, regionCode, scannerModel).deviceSettings.scannerSettings);
        // Stays btSPP unless a connectionMode entry is present and names a non-BLE mode. Only a
        // mode other than btSPP is sent at the end.
        CommunicationMode communicationMode = CommunicationMode.btSPP;
        for (Integer key : params.keySet()) {
            DeviceParameter param = DeviceParameter.fromValue(key);
            // The trigger keys and data collection mode were already written above through their
            // own calls, so they are skipped here along with the customized-format and
            // find/replace entries.
            if (param != DeviceParameter.triggerKeyStatus && param != DeviceParameter.dataCollectionMode
                    && param != DeviceParameter.inventoryDataWithCustomizedFormat &&
                    param != DeviceParameter.scannerDataWithCustomizedFormat &&
                    param != DeviceParameter.findReplace) {
                // The stored time value is not parsed. The phone's current time is sent instead,
                // and only when syncDeviceTime is set.
                if (param == DeviceParameter.systemTime) {
                    if(appSettings.syncDeviceTime) {
                        setDeviceTime(Calendar.getInstance().getTime());
                    }
                } else if (param == DeviceParameter.connectionMode) {
                    // The value is parsed as hex, so "0A" gives 10. BLE modes become btSPP, which
                    // means no connection change is sent for them. The chosen mode is held back
                    // until every other write is done.
                    communicationMode = CommunicationMode.fromValue(Integer.parseInt(params.get(param.getCode()), 16));
                    if(communicationMode == CommunicationMode.bleHID || communicationMode == CommunicationMode.bleSPP) {
                        communicationMode = CommunicationMode.btSPP;
                    }
                } else {
                    String value = params.get(param.getCode());
                    DeviceParam deviceParam = null;

                    // The beeper volume goes through setBeeper with a LevelSetting built by
                    // ParamConverter, not through the generic setParameter path.
                    if (param == DeviceParameter.beeperVolume) {
                        setBeeper((LevelSetting) ParamConverter.valueToObject(param, value));
                    } else {
                        switch (param) {
                            case dataTerminator:
                                // Hex text becomes an int code before the enum lookup; for
                                // example, "0D" gives 13 for Terminator.valueOf.
                                int terminatorCode = Integer.parseInt(value, 16);
                                Terminator terminator = Terminator.valueOf(terminatorCode);
                                deviceParam = new DeviceParam(param, terminator);
                                break;
                            case findReplace:
                                byte find = (byte) (Integer.parseInt(value.substring(0, 2), 16));
                                byte replace = (byte) (Integer.parseInt(value.substring(2, 4), 16));
                                FindReplacePair findReplacePair = new FindReplacePair(find, replace);
                                deviceParam = new DeviceParam(param, findReplacePair);
                                break;
                            case ambientTemperatureProtection:
                            case paTemperatureProtection:
                                // Both temperature protection thresholds are sent as the raw int
                                // parsed from hex, with no enum mapping.
                                int code = Integer.parseInt(value, 16);
                                deviceParam = new DeviceParam(param, code);
                                break;
                            case temperatureProtectionMode:
                                int triggerPara = Integer.parseInt(value, 16);
                                TriggerMode triggerMode = TriggerMode.fromValue(triggerPara);
                                deviceParam = new DeviceParam(param, triggerMode);
                                break;
                            case settingByLabel:
                            case ledControl:
                                // Only the exact string "01" enables the feature. "00" and any
                                // other text, including "1", disable it.
                                boolean isEnable = value.equals("01");
                                deviceParam = new DeviceParam(param, isEnable);
                                break;
                            case scannerIndicator:
                                // The converter builds the indicator from the stored string. A
                                // non-null result is also copied into a new ScannerIndicator held
                                // in MainWorker.sharedConfig, so other code can read the indicator
                                // state without asking the reader.
                                ScannerIndicator indicator = (ScannerIndicator) ParamConverter.valueToObject(param, value);
                                deviceParam = new DeviceParam(param, indicator);
                                if(indicator != null) {
                                    MainWorker.sharedConfig = new ScannerIndicator(indicator.getGoodRead(), indicator.getConnection(), indicator.getSetting(), indicator.getError(), indicator.getPowerOn(), indicator.getPowerOff());
                                }
                                break;
                            case autoOffTime:
                                int codeValue = Integer.parseInt(value, 16);
                                deviceParam = new DeviceParam(param, codeValue);
                                break;
                            case gs1AI:
                                // Each of the cases from here on parses the hex value to an int
                                // and maps it through the matching enum's fromValue before
                                // wrapping it in a DeviceParam.
                                int addOnMode = Integer.parseInt(value, 16);
                                deviceParam = new DeviceParam(param, AddOnMode.fromValue(addOnMode));
                                break;
                            case hidInterCharacterDelay:
                                int delayTime = Integer.parseInt(value, 16);
                                deviceParam = new DeviceParam(param, DelayTime.fromValue(delayTime));
                                break;

                            case hidKeyboardLanguage:
                                int keyboardCountry = Integer.parseInt(value, 16);
                                deviceParam = new DeviceParam(param, KeyboardCountry.fromValue(keyboardCountry));
                                break;

                            case hidKeyboardCase:
                                int caseMode = Integer.parseInt(value, 16);
                                deviceParam = new DeviceParam(param, CaseMode.fromValue(caseMode));
                                break;
                            case controlCharacterFilter:
                                int transmitMode = Integer.parseInt(value, 16);
                                deviceParam = new DeviceParam(param, TransmitMode.fromValue(transmitMode));
                                break;
                        }
                        // Parameters that no case handles leave deviceParam null, so nothing is sent
                        // for them.
                        if (deviceParam != null) {
                            // The second argument to setParameter is null for every parameter sent
                            // from this loop.
                            MainWorker.readerManager.getReader().setParameter(deviceParam, null);
                        }
                    }
                }
            }
            // The pause runs after every key, including skipped ones, so a map of 20 entries adds
            // about 1.4 seconds.
            AppInfo.sleep(70);
        }

        // Engine (symbology) parameters are only sent when a scanner model is known.
        if (scannerModel != ScannerModel.Unknown) {
            Map<Integer, String> engineParams = new LinkedHashMap<>(tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP300, regionCode, scannerModel).engineSettings);
            List<EngineParam> engineParamList = new ArrayList<>();
            for (Integer key : engineParams.keySet()) {
                SymbologyType symbologyType = SymbologyType.fromValue(key);
                // Each key is turned into a SymbologyType, and its code is used to read the value
                // back from the same map.
                EngineParam param = new EngineParam(symbologyType, engineParams.get(symbologyType.getCode()));
                engineParamList.add(param);
            }
            // All symbologies go to the engine in one setParameters call, and the call is skipped
            // when the map was empty.
            if (!engineParamList.isEmpty()) {
                MainWorker.readerManager.getReader().getBaseEngine().setParameters(engineParamList.toArray(new EngineParam[0]), null);
            }
        }
        AppInfo.sleep(70 * 2);

        // Sending the connection mode after everything else means every earlier write has already
        // gone out before the mode changes.
        if (communicationMode != CommunicationMode.btSPP) {
            DeviceParam connectionParam = new DeviceParam(DeviceParameter.connectionMode, communicationMode);
            MainWorker.readerManager.getReader().setParameter(connectionParam, null);
        }
    }

    /**
     * The RP902 is configured through the dedicated setters rather than a parameter map. It gets
     * beeper, vibrator, screen-off and power-off times, device time and band, then the HID output
     * settings, each gated by the firmware version. The connection mode is set last.
     */
    public static void complianceRP902Settings(TagAccessConfig tagAccessConfig, RegionCode regionCode, ScannerModel scannerModel, boolean isSaved) {
        DeviceSettings settings = tagAccessConfig.getGeneralConfig(isSaved, ReaderModel2.RP902, regionCode, scannerModel).deviceSettings;

        setBeeper(settings.beeper);
        setVibrator(settings.vibrator ? OnOffState.On : OnOffState.Off);
        // The screen-off time is stored as decimal seconds; setAutoScreenOff splits it into
        // minutes and seconds.
        setAutoScreenOff(Integer.parseInt(settings.autoScreenOffTime));

        // The stored power-off time is in seconds, but the reader's list is in minutes. For
        // example, "600" matches a list entry of 10, and that entry's index is passed on. If no
        // entry matches, the power-off time is not changed.
        int timeBySecond = Integer.parseInt(settings.autoPowerOffTime);
        int[] timeList = MainWorker.readerManager.getReader().getAutoOffTimeList();
        for (int i = 0; i < timeList.length; i++) {
            if (timeBySecond == timeList[i] * 60) {
                setAutoPowerOff(i);
                break;
            }
        }

        if(settings.syncDeviceTime) {
            setDeviceTime(Calendar.getInstance().getTime());
        }
        if(MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(settings.globalBand);
            } catch (ReaderException e) {
                RadioUtils.logError(e, new StringBuilder("set RP902 global band failed: "));
            }
        }

        // isRP902SupportHidMode always returns true, so this block always runs.
        if(isRP902SupportHidMode()) {
            setReadMode(settings.readMode);
            setFormat(settings.format);
            setTerminator(settings.terminator);
            setTagInfo(settings.tagInfo);
            // The user data offset and length are stored as decimal text.
            setDataRange(new DataRange(Integer.parseInt(settings.userOffset), Integer.parseInt(settings.userLength)));
            // Each class token passed here stands for one feature, and is checked against the
            // firmware version by isRP902SupportApi before the matching setter runs.
            if(isRP902SupportApi(ReadType.class)) {
                setTagUnique(settings.tagUnique);
            }
            if(isRP902SupportApi(CondenseMode.class)) {
                setDataDisplayMode(settings.hidDataDisplayMode);
            }
            if(isRP902SupportApi(Integer.class)) {
                setDataDisplayTime(Integer.parseInt(settings.hidDataDisplayTime));
            }
            if(isRP902SupportApi(DelayTime.class)) {
                setHidInterCharacterDelay(DelayTime.fromValue(settings.hidInterCharacterDelay));
            }
            if(isRP902SupportApi(Arrays.class)) {
                setUserData(settings.hidUserData);
            }
        }
        // btSPP is treated as the default and is never sent.
        CommunicationMode communicationMode = CommunicationMode.fromValue(settings.connectionMode);
        if(communicationMode != CommunicationMode.btSPP) {
            // ePaper is only sent when the firmware supports it; any other non-btSPP mode is sent
            // unconditionally.
            if((communicationMode == CommunicationMode.ePaper && isRP902SupportApi(CommunicationMode.class)) || communicationMode != CommunicationMode.ePaper) {
                setConnectionMode(communicationMode);
            }
        }
    }

    /**
     * Answers whether the connected RP902's firmware supports the feature named by a class token.
     * Two firmware lines are handled. Codes at or above 10100 need their own higher threshold;
     * lower codes need the threshold of the older line. For example, for ReadType the code 10012
     * gives true, 10105 gives false, and 10107 gives true. Codes below the older threshold,
     * unlisted classes and a code of 0 (no reader) all give false.
     */
    public static boolean isRP902SupportApi(Object className) {
        try {
            int version = getRp902VersionCode();
            Class<?> clazz = (Class<?>) className;
            if(clazz == ReadType.class || clazz == DelayTime.class) {
                // Codes 10100 and up pass only from 10107; below that, codes from 10011 pass.
                if(version >= 10100) {
                    return (version >= 10107);
                } else if(version >= 10011) {
                    return true;
                }
            } else if(clazz == CommunicationMode.class) {
                if(version >= 10100) {
                    return (version >= 10110);
                } else if(version >= 10014) {
                    return true;
                }
            } else if (clazz == CondenseMode.class) {
                if(version >= 10100) {
                    return (version >= 10114);
                } else if(version >= 10018) {
                    return true;
                }
            } else if (clazz == Integer.class) {
                if(version >= 10100) {
                    return (version >= 10115);
                } else if(version >= 10019) {
                    return true;
                }
            } else if (clazz == Arrays.class) {
                if(version >= 10100) {
                    return (version >= 10111);
                } else if(version >= 10015) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
            return false;
        }
        return false;
    }

    /**
     * Fixed at true, so HID settings are always applied in complianceRP902Settings.
     */
    public static boolean isRP902SupportHidMode() {
        boolean isSupport = true;
        return isSupport;
    }

    /**
     * Turns the reader's version string into one comparable number: major * 10000 + minor * 100 +
     * patch. For example, "RP902 v1.01.07" becomes "1.01.07" once the model name and other
     * non-digit, non-dot characters are removed, which gives 10000 + 100 + 7 = 10107.
     */
    public static int getRp902VersionCode() {
        if(MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            String version = MainWorker.readerManager.getReader().getVersion().replace("RP902", "");
            Pattern pattern = Pattern.compile("[^\\d.]");
            Matcher matcher = pattern.matcher(version);
            version = matcher.replaceAll("");
            String[] parts = version.split("\\.");
            // Three dot-separated numbers are required. A shorter version throws here, and
            // isRP902SupportApi turns that into false.
            int tmpNum = Integer.parseInt(parts[0]) * 10000;
            tmpNum += Integer.parseInt(parts[1]) * 100;
            tmpNum += Integer.parseInt(parts[2]);
            return tmpNum;
        }
        // Returns 0 when no reader is connected, which makes every isRP902SupportApi check false.
        return 0;
    }

    /**
     * Converts a number of seconds into the minutes-and-seconds pair ScreenOffTime takes. For
     * example, 125 gives 2 minutes 5 seconds, and 20000 gives 333 minutes, which is clamped to
     * 255, with 20 seconds. Zero or negative input sends (0, 0).
     */
    public static void setAutoScreenOff(int second) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                ScreenOffTime screenOffTime;
                if (second <= 0) {
                    screenOffTime = new ScreenOffTime(0, 0);
                } else {
                    int newSecond = second % 60 ;
                    int mint  = second / 60 ;
                    if(mint > 255) {
                        mint = 255;
                    }
                    screenOffTime = new ScreenOffTime(mint, newSecond);
                }
                MainWorker.readerManager.getReader().setScreenOffTime(screenOffTime);
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        } else {
            Logger.error("Set AutoScreenOff fail, because readerManager is null");
        }
    }

    /**
     * Sends the given date as the reader clock. The compliance methods pass the phone's current
     * time.
     */
    public static void setDeviceTime(Date date) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().setTime(date);
                Logger.debug("Set device time success");
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        } else {
            Logger.error("Set DeviceTime fail, because readerManager is null");
        }
    }

    /**
     * The power level is passed to the UHF module as given, with no range check here.
     */
    public static void setPowerLevel(int powerLevel) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().getRfidUhf().setPower(powerLevel);
                Logger.debug("Set powerLevel success");
            } catch (ReaderException e) {
                Logger.error(e.getMessage());
            }
        } else {
            Logger.error("Set powerLevel fail, because readerManager is null");
        }
    }

    /**
     * This and the setters that follow share one pattern: guard on the reader, make a single
     * reader call, log success at debug level, and log the exception message on failure without
     * rethrowing.
     */
    public static void setReadMode(ReadMode readMode) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().setReadMode(readMode);
                Logger.debug("Set read mode success");
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        } else {
            Logger.error("Set ReadMode fail, because readerManager is null");
        }
    }

    public static void setFormat(DataEncoding dataEncoding) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().setDataFormat(dataEncoding);
                Logger.debug("Set format success");
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        } else {
            Logger.error("Set Format fail, because readerManager is null");
        }
    }

    public static void setTerminator(Terminator terminator) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().setDataTerminator(terminator);
                Logger.debug("Set terminator success");
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        } else {
            Logger.error("Set Terminator fail, because readerManager is null");
        }
    }

    public static void setTagInfo(MemoryBank tagInfo) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().setDataInfo(tagInfo);
                Logger.debug("Set tag info success");
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        } else {
            Logger.error("Set TagInfo fail, because readerManager is null");
        }
    }

    public static void setDataRange(DataRange dataRange) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().setDataRange(dataRange);
                Logger.debug("Set data range success");
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        } else {
            Logger.error("Set DataRange fail, because readerManager is null");
        }
    }

    public static void setTagUnique(ReadType readType) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().setTagUnique(readType);
                Logger.debug("Set tag unique success");
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        } else {
            Logger.error("Set TagUnique fail, because readerManager is null");
        }
    }

    public static void setHidInterCharacterDelay(DelayTime delayTime) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().setHidInterCharacterDelay(delayTime);
                Logger.debug("Set hid inter character delay success");
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        } else {
            Logger.error("Set HidInterCharacterDelay fail, because readerManager is null");
        }
    }

    /**
     * Parses userData with ApiUtils.toBytes using radix 16 before sending it. A parse failure is
     * caught and logged like a reader error.
     */
    public static void setUserData(String userData) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                byte[] data = ApiUtils.toBytes(userData, 16);
                MainWorker.readerManager.getReader().setUserData(data);
                Logger.debug("Set hid inter character delay success");
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        } else {
            Logger.error("Set UserData fail, because readerManager is null");
        }
    }

    public static void setDataDisplayMode(CondenseMode condenseMode) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().setDataDisplayMode(condenseMode);
                Logger.debug("Set data display mode success");
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        } else {
            Logger.error("Set DataDisplayMode fail, because readerManager is null");
        }
    }

    public static void setDataDisplayTime(int time) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().setDataDisplayTime(time);
                Logger.debug("Set data display time success");
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        } else {
            Logger.error("Set DataDisplayTime fail, because readerManager is null");
        }
    }

    public static void setFreqSwitchMode(RepeatMode repeatMode) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().getRfidUhf().setFreqSwitchingMode(repeatMode);
                Logger.debug("Set switchMode success");
            } catch (ReaderException e) {
                Logger.error(e.getMessage());
            }
        } else {
            Logger.error("Set switchMode fail, because readerManager is null");
        }
    }

    public static void setBeeper(LevelSetting level) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().setBeeper(level);
                Logger.debug("Set beeper success");
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        } else {
            Logger.error("Set beeper fail, because readerManager is null");
        }
    }

    public static void setVibrator(OnOffState onOffState) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().setVibrator(onOffState);
                Logger.debug("Set vibrator success");
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        } else {
            Logger.error("Set vibrator fail, because readerManager is null");
        }
    }

    /**
     * Takes an index, not a time. The list is read again from the reader and the entry at that
     * index is sent. An out-of-range index throws inside the try and is only logged.
     */
    public static void setAutoPowerOff(int index) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                int[] timeList = MainWorker.readerManager.getReader().getAutoOffTimeList();
                MainWorker.readerManager.getReader().setAutoOffTime(timeList[index]);
                Logger.debug("Set auto off time success");
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        } else {
            Logger.error("Set AutoPowerOff fail, because readerManager is null");
        }
    }

    public static void setDwellTime(int time) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().getRfidUhf().setDwellTime(time);
                Logger.debug("Set dwellTime success");
            } catch (ReaderException e) {
                Logger.error(e.getMessage());
            }
        } else {
            Logger.error("Set dwellTime fail, because readerManager is null");
        }
    }

    public static void setLbtEnable(boolean isEnable) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().getRfidUhf().setLbt(isEnable);
                Logger.debug("Set lbtEnable success");
            } catch (ReaderException e) {
                Logger.error(e.getMessage());
            }
        } else {
            Logger.error("Set lbtEnable fail, because readerManager is null");
        }
    }

    /**
     * On a reader error the message is logged and also shown to the user as a long Toast. The
     * message comes from the fixed_freq_setting_error string resource with the error text
     * formatted into it.
     */
    public static void setFixedFreqParams(long[] freqs) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try  {
                MainWorker.readerManager.getReader().getRfidUhf().setFixedFreqParams(freqs);
                Logger.debug("Set fixedFreqParams success");
            } catch (ReaderException e) {
                Logger.error(e.getMessage());
                String message = String.format(MainWorker.getInstance().getApplicationContext().getString(StringIds.fixed_freq_setting_error), e.getMessage());
                Toast.makeText(MainWorker.getInstance().getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }

        } else {
            Logger.error("Set fixedFreqParams fail, because readerManager is null");
        }
    }

    /**
     * The storage mode is written first in every compliance method that uses it, before the band
     * and frequencies.
     */
    public static void setCfgStorageMode(SaveMode saveMode) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().getRfidUhf().setCfgStorageMode(saveMode);
                Logger.debug("Set cfgStorageMode success");
            } catch (ReaderException e) {
                Logger.error(e.getMessage());
            }
        } else {
            Logger.error("Set cfgStorageMode fail, because readerManager is null");
        }
    }

    /**
     * deactivateHomeDevice runs only after the reader accepts the new mode; if setConnectionMode
     * throws, the home device stays active.
     */
    public static void setConnectionMode(CommunicationMode communicationMode) {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().setConnectionMode(communicationMode);
                Logger.debug("Set connection mode success");
                MainWorker.readerManager.deactivateHomeDevice();
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        } else {
            Logger.error("Set OperatingMode fail, because readerManager is null");
        }
    }

    /**
     * EA530 gets the same storage mode, band and fixed frequency sequence as HT730P.
     */
    public static void complianceEA530Settings(TagAccessConfig tagAccessConfig, RegionCode regionCode, ScannerModel scannerModel, boolean isSaved) {
        DeviceSettings appSettings = tagAccessConfig.getGeneralConfig(isSaved, ReaderModel2.EA530, regionCode, scannerModel).deviceSettings;
        setCfgStorageMode(appSettings.cfgStorageMode);
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(appSettings.globalBand);
            } catch (ReaderException e) {
                RadioUtils.logError(e, new StringBuilder("set PA768e region failed: "));
            }
        }

        int size = appSettings.fixedFrequency.frequencies.size();
        long[] freqs = new long[size];
        for (int i = 0 ; i < appSettings.fixedFrequency.frequencies.size(); i++){
            freqs[i] = appSettings.fixedFrequency.frequencies.get(i);
        }
        setFixedFreqParams(freqs);
    }

    /**
     * Reads the complianceSetting flag from the configuration fetched with isSaved false. Any
     * exception during the lookup is treated as false.
     */
    public static boolean isCompliance(TagAccessConfig tagAccessConfig, ReaderModel2 readerModel, RegionCode regionCode, ScannerModel scannerModel) {
        try {
            return tagAccessConfig.getGeneralConfig(false, readerModel, regionCode, scannerModel).complianceSetting;
        } catch (Exception e) {
            return false;
        }
    }
}
