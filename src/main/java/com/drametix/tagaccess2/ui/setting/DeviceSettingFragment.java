/*
 * Shows and edits reader settings for the selected device in one Android fragment, keeping three
 * things in step: the TagAccessConfig parsed from a JSON preference, the connected reader, and the
 * rows on screen. onCreateView loads the config and works out the online, compliance and
 * home-device flags. onViewCreated fills the option arrays and starts a background loader; after
 * it, updateSettingsView builds the rows, and addSettingRow builds one row per stored scanner
 * parameter. Choices come back through onConfirm with a request code, and most branches write the
 * config for the current mode, push the value to the reader, repeat for the compliance copy,
 * update the subtitle and save. A status receiver is registered again on every resume and removed
 * when the view is destroyed.
 */
package com.drametix.tagaccess2.ui.setting;

import app.util.RadioUtils;

import app.ui.click.MultiClickListener;

import app.devicesetting.FallbackPermissionAction;
import app.devicesetting.DeviceSettingLoader;
import app.devicesetting.DeviceSettingCheckListener;
import app.devicesetting.StopActionDialogListener;
import app.devicesetting.SettingItemClickListener;
import app.devicesetting.KeyValueDropdownListener;
import app.devicesetting.StatusReceiver;
import app.devicesetting.DeviceSettingClickListener2;
import app.devicesetting.TriggerKeyClickListener;
import app.devicesetting.SettingDialogListener;
import app.devicesetting.SettingsDialogListener;

import app.ui.listener.ClickActionListener;

import tagfind.ui.TagFindDialogClickListener;

import app.device.api.ReadMode;
import app.device.api.ErrorCode;
import app.device.api.CommunicationMode;
import app.device.api.ScanTriggerMode;
import app.device.api.MemoryBank;
import app.device.api.DeviceParameter;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.device.api.DataEncoding;
import app.device.api.Terminator;

import reader.settings.TriggerMode;
import reader.settings.SaveMode;
import reader.settings.RegionCode;
import reader.settings.InterfaceType;

import app.util2.DialogHelper;
import app.util2.GsonWrapper;
import app.util2.ParamConverter;
import app.util2.PreferenceStore;
import app.util2.AppUtils;
import app.util2.DisplayUtils;

import app.reader.error.ReaderException;

import app.callback.ConfirmCallback;
import app.callback.ReaderCallback;

import app.resources2.ScannerOptionIds;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StringIds;

import barcode.AddOnMode;
import barcode.DelayTime;
import barcode.CaseMode;
import barcode.KeyboardCountry;
import barcode.TransmitMode;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.config.TagAccessConfig;

import app.engine.DeviceParam;
import app.engine.TriggerKeyStatus;
import app.engine.FindReplacePair;

import app.model.ActionSetting;

import app.device.types.LevelSetting;
import app.device.types.CondenseMode;
import app.device.types.WorkMode;
import app.device.types.KeyType;
import app.device.types.ReadType;

import app.ui.binding.FragmentDeviceSettingsBinding;
import app.ui.binding.KeyRemapFunctionDialogBinding;
import app.ui.binding.DialogEditTextBinding;
import app.ui.binding.ProgressDialogBinding;

import app.compliance.ReaderConfigurator;


import app.region.TriggerKeyType;

import app.menu.AppSettings;

import prefs.PreferenceKeys;

import types.ConnectionState;

import scanner.ScannerIndicator;

import broadcast.LocalBroadcaster;

import rfid.reader.log.Logger;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.component.FixedFreqDialog;
import com.drametix.tagaccess2.ui.component.TitleMultiTextView;
import com.drametix.tagaccess2.ui.component.TitleTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Working state lives in public fields because listener objects such as SettingItemClickListener,
 * KeyValueDropdownListener, StatusReceiver and DeviceSettingLoader are built with this fragment as
 * an argument. onConfirm codes 22 to 32 read scannerSettingKey and mcuSettingView, and code 43
 * reads mcuPendingItems, so those fields must be set before the matching dialog replies; code 5
 * likewise depends on pendingConnectionMode being set by code 4.
 */
public class DeviceSettingFragment extends Fragment implements ConfirmCallback, ReaderCallback {
    /**
     * Linear search using equals that returns the index of the first exact match. A miss, or an
     * empty array, returns 0, so callers quietly map unknown text to the first option. Example:
     * {"Low", "High"} with "High" gives 1, and with "Mid" gives 0. A null element in the array
     * throws NullPointerException, while a null target never matches and so also gives 0.
     */
    public static int indexOfString(String[] arrays, String target) {
        for (int i = 0; i < arrays.length; i++) {
            if (arrays[i].equals(target)) return i;
        }
        return 0;
    }

    /**
     * Fixed region option lists per model, stored as RegionCode display strings in the order they
     * are offered; the SKU-based choice in updateSettingsView copies from the EU, EA530 and JP
     * lists.
     */
    public final String[] globalBandItemsRP902 = {
            RegionCode.USA.toString(),
            RegionCode.Taiwan.toString(),
            RegionCode.China.toString(),
            RegionCode.Australia.toString(),
            RegionCode.Singapore.toString(),
            RegionCode.Brazil.toString(),
            RegionCode.Europe.toString(),
            RegionCode.Japan.toString(),
            RegionCode.Japan250mW.toString(),
    };
    public final String[] globalBandItemsRP300 = {
            RegionCode.USA.toString(),
            RegionCode.Japan.toString(),
            RegionCode.Vietnam.toString(),
            RegionCode.Europe.toString(),
            RegionCode.Russia.toString(),
    };

    /**
     * Copied into globalBandItems by updateSettingsView when skuMapId has ordinal 2.
     */
    public final String[] globalBandItemsEA530 = {
            RegionCode.USA.toString(),
            RegionCode.Taiwan.toString(),
            RegionCode.Brazil.toString(),
            RegionCode.China.toString(),
            RegionCode.HongKong.toString(),
            RegionCode.Israel.toString()
    };

    /**
     * Copied into globalBandItems by updateSettingsView when skuMapId has ordinal 1; it holds a
     * single entry.
     */
    public final String[] globalBandItemsEU = {
            RegionCode.Europe.toString()
    };

    /**
     * Copied into globalBandItems by updateSettingsView when skuMapId has ordinal 3.
     */
    public final String[] globalBandItemsJP = {
            RegionCode.Japan.toString(),
            RegionCode.Japan6Channels.toString()
    };

    /**
     * Parallel to connectionModeCodes and must keep the same order and length: onConfirm code 4
     * receives a position and reads the mode code at that same index.
     */
    public final String[] connectionModeItems = {
            CommunicationMode.btSPP.toString(),
            CommunicationMode.btHID.toString(),
            CommunicationMode.buffer.toString(),
            CommunicationMode.bleHID.toString(),
            CommunicationMode.ePaper.toString()
    };

    /**
     * Example of the parallel lookup: position 2 picks buffer's code, and
     * CommunicationMode.fromValue turns it back into the mode.
     */
    public final int[] connectionModeCodes = {
            CommunicationMode.btSPP.getCode(),
            CommunicationMode.btHID.getCode(),
            CommunicationMode.buffer.getCode(),
            CommunicationMode.bleHID.getCode(),
            CommunicationMode.ePaper.getCode()
    };

    /**
     * onConfirm code 6 turns a returned read-mode text back into a ReadMode with
     * ReadMode.valueOfName, so these strings must be exactly what that lookup accepts.
     */
    public final String[] readModeItems = {
            ReadMode.SingleRead.toString(),
            ReadMode.MultiRead.toString(),
            ReadMode.CounterRead.toString(),
            ReadMode.RapidRead.toString()
    };

    /**
     * onConfirm code 7 converts a returned format text with DataEncoding.valueOfName.
     */
    public final String[] formatItems = {
            DataEncoding.HEX.toString(),
            DataEncoding.ASCII.toString()
    };

    /**
     * onConfirm code 8 converts a returned terminator text with Terminator.valueOfName.
     */
    public final String[] terminatorItems = {
            Terminator.None.toString(),
            Terminator.CR_LF.toString(),
            Terminator.Tab.toString()
    };

    /**
     * onConfirm code 9 converts a returned text with MemoryBank.valueOfName; choosing User also
     * shows the user data row.
     */
    public final String[] tagInfoItems = {
            MemoryBank.EPC.toString(),
            MemoryBank.User.toString(),
            MemoryBank.TID.toString()
    };

    /**
     * Numbers sent for HID data display time, picked by the position onConfirm code 37 receives;
     * the on-screen text for the same position comes from the data_display_time_items resource, so
     * both must match in order and length. Example: position 1 stores "10" and sends 10 to the
     * reader.
     */
    public final String[] hidDisplayTimeValues = {"3", "10", "30", "60", "0"};

    /**
     * Matches text like "Offset : 4, Length: 8" and captures the two decimal numbers as groups 1
     * and 2. The spacing must match exactly: there is a space before the first colon but none
     * before the second.
     */
    public final Pattern offsetLengthPattern = Pattern.compile("Offset : (\\d+), Length: (\\d+)");

    // 裝置類型
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    // 區域編碼
    public app.region.RegionCode skuMapId = app.region.RegionCode.US;
    // 掃描器型號
    public ScannerModel engineModel = ScannerModel.Unknown;
    // 線上設定模式
    public boolean isOnline = false;
    // Compliance 模式
    public boolean isCompliance = false;
    // main home device 用於控制本地裝置
    public boolean isHomeDevice = false;

    // JSON 轉換
    public GsonWrapper jsonConverter;
    // RP300 讀取狀態
    public boolean readFailed = false;

    // RP300, MCU 設定共用的 view
    public TitleTextView mcuSettingView = null;
    // RP300, scannerIndicatorView
    public TitleMultiTextView scannerIndicatorView = null;
    // RP300, scannerSetting 當前動作的參數 key
    public DeviceParameter scannerSettingKey = null;

    // 畫面物件
    public FragmentDeviceSettingsBinding binding;
    // 主畫面
    public MainActivity activity;
    // SharedPreferences 操作物件
    public PreferenceStore prefStore;
    // 設定設備參數
    public TagAccessConfig configStore;
    // 儲存待切換的連線類型
    public CommunicationMode pendingConnectionMode;

    /**
     * Region choices for the current screen. updateSettingsView first copies the SKU's fixed list
     * for ordinals 1 to 3, then, when online, replaces it with the reader's supported bands;
     * offline with any other SKU ordinal it keeps whatever it held before, which starts as null.
     */
    public String[] globalBandItems;
    /**
     * Loaded from resources in loadDropdownOptions. Its positions double as LevelSetting codes:
     * addSettingRow indexes it with level.getCode(), and onConfirm codes 1 and 22 pass a position
     * to LevelSetting.valueOf.
     */
    public String[] beeperLevelItems;
    /**
     * Indexed by SaveMode.getCode() in updateSettingsView, so it needs an entry for every storage
     * mode code.
     */
    public String[] cfgStorageModeItems;
    /**
     * On-screen texts whose positions line up with screenOffTimeValueItems; onConfirm code 3 finds
     * the position of the chosen text and reads the number at that same position.
     */
    public String[] autoScreenOffTimeItems;
    /**
     * Filled with add in loadDropdownOptions and read with get at the position of the chosen text,
     * so the order of the add calls is the mapping from text to seconds-style number sent through
     * ReaderConfigurator.setAutoScreenOff.
     */
    public FallbackPermissionAction screenOffTimeValueItems;
    /**
     * On-screen texts for auto power off; onConfirm code 2 looks up the chosen text's position
     * here and uses it for both the stored number and the reader call.
     */
    public String[] autoOffTimeItems;
    /**
     * Read with get at the position found in autoOffTimeItems; the stored config value is that
     * number turned into text with String.valueOf.
     */
    public FallbackPermissionAction offTimeValueItems;
    /**
     * Read only by onConfirm code 43, which shows the entry at the returned position; while it is
     * null or empty that code changes nothing.
     */
    public String[] mcuPendingItems = null;
    /**
     * Set by showProgressDialog(true) and cleared by showProgressDialog(false), so dismissing when
     * nothing is showing does nothing.
     */
    public AlertDialog loadingDialog = null;
    /**
     * Indexed by DelayTime.getCode() in onConfirm code 38, so every delay code needs a matching
     * text.
     */
    public String[] hidInterCharacterDelayItems;

    /**
     * Returns a new list holding the elements of list minus every element equal to one in remove;
     * both inputs stay unchanged because removal runs on the copy. Example: [a, b, a, c] minus [a]
     * gives [b, c], since removeAll drops every duplicate of a matching element.
     */
    public static ArrayList removeAllFrom(ArrayList list, ArrayList remove) {
        ArrayList fromList = new ArrayList<>(list);
        fromList.removeAll(remove);
        return fromList;
    }

    /**
     * 接收連線狀態、匯入與重置回覆的廣播
     */
    public final StatusReceiver statusReceiver = new StatusReceiver(this);

    /**
     * 解析 RP300 拿到的設定資料並在頁面上顯示，連線時順便存到 SharedPreference
     *
     * @param key   設定參數
     * @param value 設定值
     */
    public final void addSettingRow(DeviceParameter key, String value) {
        // Used only to tell apart keys that share a case: index 0 separates the two temperature
        // keys and index 1 separates the two enable or disable keys.
        var anotherSetting = new DeviceParameter[]{
                DeviceParameter.ambientTemperatureProtection,
                DeviceParameter.settingByLabel
        };
        // A fresh row for each call; it is attached to layoutScannerSetting at the end only while
        // allow stays true, so a failed reader query leaves the row off the screen.
        var setting = new TitleTextView(activity);
        var keyName = key.toString();
        setting.Title().setText(keyName);
        var allow = true;
        // 依參數的 ordinal 決定解析方式
        switch (key.ordinal()) {
            // Both keys in this branch store a two-character text where "01" means enabled and any
            // other text disabled. Online, the reader's live value replaces the stored one and is
            // written back as text through ParamConverter into the getGeneralConfig(true, ...)
            // copy.
            case 32:
            case 39:
                //*********************************************************
                // setting_by_label
                // led_control
                //*********************************************************
                var enable = value.equals("01");
                if (isOnline) {
                    try {
                        // Comparing the key with settingByLabel, not the case label, chooses which
                        // reader getter runs and which error message is logged.
                        if (key == anotherSetting[1]) {
                            enable = MainWorker.readerManager.getReader().getSettingByLabel();
                        } else {
                            enable = MainWorker.readerManager.getReader().getLedControl();
                        }
                        // Keyed by the parameter code, so the stored scanner settings follow the
                        // reader; saveConfig at the end of this method persists the change.
                        configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(key.getCode(), ParamConverter.valueToString(key, enable));
                    } catch (ReaderException e) {
                        if (key == anotherSetting[1]) {
                            AnalyticsHelper.logError("get RP300 setting by label failed: ", e);
                        } else {
                            AnalyticsHelper.logError("get RP300 led control failed: ", e);
                        }
                        // On a failed read, readFailed is set to false and allow to false; the
                        // subtitle below is still filled from the stored value, but the row is
                        // never attached.
                        readFailed = false;
                        allow = false;
                    }
                }
                setting.Subtitle().setText(getString(enable ? StringIds.text_enable : StringIds.text_disable));
                setting.setOnClickListener(new SettingItemClickListener(this, setting, key, 7));
                break;

            // Offline, the stored text goes through ParamConverter.valueToObject and is cast to
            // LevelSetting; online, the reader's beeper level replaces it. The level code then
            // indexes beeperLevelItems.
            case 8:
                //*********************************************************
                // RP300 beeper
                //*********************************************************
                var level = (LevelSetting) ParamConverter.valueToObject(key, value);
                if (isOnline) {
                    try {
                        level = MainWorker.readerManager.getReader().getBeeper();
                        configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(key.getCode(), ParamConverter.valueToString(key, level));
                    } catch (ReaderException e) {
                        AnalyticsHelper.logError("get RP300 beeper state failed: ", e);
                        readFailed = false;
                        allow = false;
                    }
                }
                // A null level leaves the subtitle empty instead of indexing the array.
                if (level != null) {
                    setting.Subtitle().setText(beeperLevelItems[level.getCode()]);
                }
                setting.setOnClickListener(new SettingItemClickListener(this, setting, key, 0));
                break;

            // System time is only decoded and shown here; unlike the other branches it never
            // queries the reader, and its click opens SettingDialogListener with 25.
            case 9:
                //*********************************************************
                // RP300 system time
                //*********************************************************
                Date date = (Date) ParamConverter.valueToObject(key, value);
                // Fixed pattern with a 24-hour clock and seconds, so two in the afternoon shows as
                // 14:00:00; the default locale is passed for the formatter's symbols.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                if (date != null) {
                    setting.Subtitle().setText(format.format(date));
                }
                setting.setOnClickListener(new SettingDialogListener(this, 25));
                break;

            // The stored value is hexadecimal, so "1E" parses to 30; online, getAutoOffTime
            // replaces it. Zero is shown as the disable text and any other number as is, and a
            // non-hex stored text throws NumberFormatException.
            case 10:
                //*********************************************************
                // RP300 auto off time
                //*********************************************************
                var offTime = Integer.parseInt(value, 16);
                if (isOnline) {
                    try {
                        offTime = MainWorker.readerManager.getReader().getAutoOffTime();
                        configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(key.getCode(), ParamConverter.valueToString(key, offTime));
                    } catch (ReaderException e) {
                        AnalyticsHelper.logError("get RP300 auto off time failed: ", e);
                        readFailed = false;
                        allow = false;
                    }
                }
                // The title becomes the key name followed by the minute unit in parentheses,
                // assembled with RadioUtils.newBuilder and two appends.
                setting.Title().setText(RadioUtils.newBuilder(keyName, " (").append(getString(StringIds.text_minute)).append(")").toString());
                if (offTime == 0) {
                    setting.Subtitle().setText(getString(StringIds.text_disable));
                } else {
                    setting.Subtitle().setText(String.valueOf(offTime));
                }
                setting.setOnClickListener(new SettingItemClickListener(this, setting, key, 3));
                break;

            // The stored value packs two bytes as four hex digits: the first pair is find and the
            // second replace, so "1F20" gives find 31 and replace 32. A text shorter than four
            // characters throws StringIndexOutOfBoundsException.
            case 30:
                //*********************************************************
                // RP300 find_replace
                //*********************************************************
                var findIndex = Integer.parseInt(value.substring(0, 2), 16);
                var replaceIndex = Integer.parseInt(value.substring(2, 4), 16);
                if (isOnline) {
                    try {
                        FindReplacePair findReplacePair = MainWorker.readerManager.getReader().getFindReplace();
                        // Masking with 0xff keeps the low eight bits, so a byte of -1 from the
                        // reader shows as 255 rather than -1.
                        findIndex = findReplacePair.getFind() & 0xff;
                        replaceIndex = findReplacePair.getReplace() & 0xff;
                        configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(key.getCode(), ParamConverter.valueToString(key, findReplacePair));
                    } catch (ReaderException e) {
                        AnalyticsHelper.logError("get RP300 find replace failed: ", e);
                        readFailed = false;
                        allow = false;
                    }
                }
                setting.Subtitle().setText("find: " + findIndex + ", replace: " + replaceIndex);
                setting.setOnClickListener(new SettingItemClickListener(this, setting, key, 6));
                break;

            // The stored hex code is mapped with Terminator.valueOf(int); online, the reader's
            // terminator replaces it, and its toString fills the subtitle.
            case 16:
                //*********************************************************
                // RP300 data_terminator
                //*********************************************************

                var terminator = Terminator.valueOf(Integer.parseInt(value, 16));
                if (isOnline) {
                    try {
                        terminator = MainWorker.readerManager.getReader().getDataTerminator();
                        configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(key.getCode(), ParamConverter.valueToString(key, terminator));
                    } catch (ReaderException e) {
                        AnalyticsHelper.logError("get RP300 data terminator failed: ", e);
                        readFailed = false;
                        allow = false;
                    }
                }
                setting.Subtitle().setText(terminator.toString());
                setting.setOnClickListener(new SettingItemClickListener(this, setting, key, 5));
                break;

            // The stored hex code becomes an AddOnMode through fromValue; online, the reader's
            // gs1Ai value is used instead.
            case 34:
                //*********************************************************
                // RP300 gs1AI
                //*********************************************************
                var addOnMode = AddOnMode.fromValue(Integer.parseInt(value, 16));
                if (isOnline) {
                    try {
                        addOnMode = MainWorker.readerManager.getReader().getGs1Ai();
                        configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(key.getCode(), ParamConverter.valueToString(key, addOnMode));
                    } catch (ReaderException e) {
                        AnalyticsHelper.logError("get RP300 gs1AI failed: ", e);
                        readFailed = false;
                        allow = false;
                    }
                }
                setting.Subtitle().setText(addOnMode.toString());
                setting.setOnClickListener(new SettingItemClickListener(this, setting, key, 8));
                break;

            // Both temperature keys share this branch. Offline, the stored text is decoded with
            // valueToObject and turned back into a string for display. Online, the config write
            // sits after the try, so a failed read stores 0 while the row stays hidden.
            case 51:
            case 52:
                //*********************************************************
                // RP300 temperature protection degree (ambient / PA)
                //*********************************************************
                if (isOnline) {
                    // Starts at 0 so the write after the try always has a number, even when the
                    // read throws.
                    var temperature = 0;
                    try {
                        if (key == anotherSetting[0]) {
                            temperature = MainWorker.readerManager.getReader().getAmbientTemperatureProtection();
                        } else {
                            temperature = MainWorker.readerManager.getReader().getPATemperatureProtection();
                        }
                        value = String.valueOf(temperature);
                    } catch (ReaderException e) {
                        if (key == anotherSetting[0]) {
                            AnalyticsHelper.logError("get RP300 ambient temperature protection failed: ", e);
                        } else {
                            AnalyticsHelper.logError("get RP300 pa temperature protection failed: ", e);
                        }
                        readFailed = false;
                        allow = false;
                    }
                    configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(key.getCode(), ParamConverter.valueToString(key, temperature));
                } else {
                    value = String.valueOf(ParamConverter.valueToObject(key, value));
                }
                setting.Subtitle().setText(value);
                setting.setOnClickListener(new SettingItemClickListener(this, setting, key, 4));
                break;

            // Dropdown options are TriggerMode names in declaration order; onConfirm code 32 maps
            // a chosen name back by its position through TriggerMode.fromValue, which lines up
            // only while fromValue codes follow that order.
            case 53:
                //*********************************************************
                // RP300 temperature protection mode
                //*********************************************************
                var temperatureProMode = TriggerMode.fromValue(Integer.parseInt(value, 16));
                var temperatureProtectionModeItems = new String[TriggerMode.values().length];
                for (int i = 0; i < TriggerMode.values().length; i++) {
                    temperatureProtectionModeItems[i] = TriggerMode.values()[i].toString();
                }
                if (isOnline) {
                    try {
                        temperatureProMode = MainWorker.readerManager.getReader().getTemperatureProtectionMode();
                        configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(key.getCode(), ParamConverter.valueToString(key, temperatureProMode));
                    } catch (ReaderException e) {
                        AnalyticsHelper.logError("get RP300 temperature protection mode failed: ", e);
                        readFailed = false;
                        allow = false;
                    }
                }
                setting.Subtitle().setText(temperatureProMode.toString());
                setting.setOnClickListener(new KeyValueDropdownListener(this, setting, key, temperatureProtectionModeItems, 1));
                break;

            // The stored hex code becomes a CommunicationMode, and the BLE modes are shown as
            // btSPP. The dropdown offers btHID, btSPP and usbSPP in that order; online, the
            // reader's own mode is shown unchanged.
            case 48:
                //*********************************************************
                // RP300 connection mode
                //*********************************************************
                var connectionModeValue = Integer.parseInt(value, 16);
                var mid1Set = new String[]{CommunicationMode.btHID.toString(), CommunicationMode.btSPP.toString(), CommunicationMode.usbSPP.toString(),};
                var connectionMode = CommunicationMode.fromValue(connectionModeValue);
                if (connectionMode == CommunicationMode.bleHID || connectionMode == CommunicationMode.bleSPP) {
                    connectionMode = CommunicationMode.btSPP;
                }
                if (isOnline) {
                    try {
                        connectionMode = MainWorker.readerManager.getReader().getConnectionMode();
                        configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(key.getCode(), ParamConverter.valueToString(key, connectionMode));
                    } catch (ReaderException e) {
                        AnalyticsHelper.logError("get RP300 connection mode failed: ", e);
                        readFailed = false;
                        allow = false;
                    }
                }
                setting.Subtitle().setText(connectionMode.toString());
                setting.setOnClickListener(new KeyValueDropdownListener(this, setting, key, mid1Set, 0));
                break;

            // The stored hex code becomes a TransmitMode; online, the reader's control character
            // filter replaces it.
            case 38:
                //*********************************************************
                // RP300 control character filter
                //*********************************************************
                var transmitMode = TransmitMode.fromValue(Integer.parseInt(value, 16));
                if (isOnline) {
                    try {
                        transmitMode = MainWorker.readerManager.getReader().getControlCharacterFilter();
                        configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(key.getCode(), ParamConverter.valueToString(key, transmitMode));
                    } catch (ReaderException e) {
                        AnalyticsHelper.logError("get RP300 control character filter failed: ", e);
                        readFailed = false;
                        allow = false;
                    }
                }
                setting.Subtitle().setText(transmitMode.toString());
                setting.setOnClickListener(new SettingItemClickListener(this, setting, key, 2));
                break;

            // The stored hex code becomes a KeyboardCountry; online, the reader's HID keyboard
            // language replaces it.
            case 36:
                //*********************************************************
                // RP300 hid_language
                //*********************************************************
                var languageValue = KeyboardCountry.fromValue(Integer.parseInt(value, 16));
                if (isOnline) {
                    try {
                        languageValue = MainWorker.readerManager.getReader().getHidKeyboardLanguage();
                        configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(key.getCode(), ParamConverter.valueToString(key, languageValue));
                    } catch (ReaderException e) {
                        AnalyticsHelper.logError("get RP300 HID keyboard language failed: ", e);
                        readFailed = false;
                        allow = false;
                    }
                }
                setting.Subtitle().setText(languageValue.toString());
                setting.setOnClickListener(new SettingItemClickListener(this, setting, key, 10));
                break;

            // The stored hex code becomes a DelayTime; online, the reader's HID inter-character
            // delay replaces it.
            case 35:
                //*********************************************************
                // RP300 hid_delay
                //*********************************************************
                var valueDelay = DelayTime.fromValue(Integer.parseInt(value, 16));
                if (isOnline) {
                    try {
                        valueDelay = MainWorker.readerManager.getReader().getHidInterCharacterDelay();
                        configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(key.getCode(), ParamConverter.valueToString(key, valueDelay));
                    } catch (ReaderException e) {
                        AnalyticsHelper.logError("get RP300 HID inter character delay failed: ", e);
                        readFailed = false;
                        allow = false;
                    }
                }
                setting.Subtitle().setText(valueDelay.toString());
                setting.setOnClickListener(new SettingItemClickListener(this, setting, key, 9));
                break;

            // The stored hex code becomes a CaseMode; online, the reader's HID keyboard case
            // replaces it.
            case 37:
                //*********************************************************
                // RP300 hid_keyboardCase
                //*********************************************************
                var caseValue = CaseMode.fromValue(Integer.parseInt(value, 16));
                if (isOnline) {
                    try {
                        caseValue = MainWorker.readerManager.getReader().getHidKeyboardCase();
                        configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(key.getCode(), ParamConverter.valueToString(key, caseValue));
                    } catch (ReaderException e) {
                        AnalyticsHelper.logError("get RP300 HID keyboard case failed: ", e);
                        readFailed = false;
                        allow = false;
                    }
                }
                setting.Subtitle().setText(caseValue.toString());
                setting.setOnClickListener(new SettingItemClickListener(this, setting, key, 1));
                break;

            // Unhandled keys are only logged; allow stays true, so a row with just the key name,
            // no subtitle and no click listener is still added.
            default:
                Logger.error("------ " + key);
                break;
        }

        if (allow) {
            binding.layoutScannerSetting.addView(setting);
        }

        // Online, every call writes the whole config to preferences, so building ten rows saves
        // ten times.
        if (isOnline) {
            saveConfig();
        }
    }

    /**
     * 監看設備連接狀態
     *
     * @param connected true 時註冊，false 時取消註冊
     */
    public final void registerStatusReceiver(boolean connected) {

        // Uses the one statusReceiver field, so the unregister call removes the same object that
        // was registered.
        var receiver = statusReceiver;
        if (connected) {
            // The filter lists three action strings built by AnalyticsHelper.createActionFilter;
            // StatusReceiver was created with this fragment and handles whatever arrives.
            IntentFilter intentFilter = AnalyticsHelper.createActionFilter("drametix.service.set_connection_status",
                    "com.drametix.tagAccess.import_reply",
                    "com.drametix.tagAccess.reset_reply");
            LocalBroadcaster.getInstance(activity).registerReceiver(receiver, intentFilter);
        } else {
            LocalBroadcaster.getInstance(activity).unregisterReceiver(receiver);
        }
    }

    /**
     * 同步 RP300 裝置設定
     *
     * @param connected 是否已連線，未連線時不做任何事
     */

    public final void syncReaderSettings(boolean connected) {
        // Returns at once when not connected. Otherwise it sets readFailed to true before any
        // query, and each block below catches its own ReaderException, so one failed read does not
        // stop the later ones.
        if (!connected) return;
        readFailed = true;

        // upper trigger key
        if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            // Upper key: a reader value other than Disabled is stored after parseToTriggerKeyType.
            // A Disabled value only turns a stored Scanner or RFID into Disable and leaves other
            // stored types, such as KeyReMap, untouched.
            try {
                var upper = MainWorker.readerManager.getReader().getKeyFunction(KeyType.UpperKey);
                if (upper != WorkMode.Disabled) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.upperTriggerKey = TriggerKeyType.parseToTriggerKeyType(upper);
                } else {
                    var type = configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.upperTriggerKey;
                    if (type == TriggerKeyType.Scanner || type == TriggerKeyType.RFID) {
                        configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.upperTriggerKey = TriggerKeyType.Disable;
                    }
                }
            } catch (ReaderException e) {
                AnalyticsHelper.logError("get RP300 Upper TriggerKey failed: ", e);
            }
        }

        // lower trigger key
        if (isOnline) {
            try {
                // Same rule as the upper key, applied to KeyType.LowerKey and the lowerTriggerKey
                // field.
                var lower = MainWorker.readerManager.getReader().getKeyFunction(KeyType.LowerKey);
                if (lower != WorkMode.Disabled) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.lowerTriggerKey = TriggerKeyType.parseToTriggerKeyType(lower);
                } else {
                    var type = configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.lowerTriggerKey;
                    if (type == TriggerKeyType.Scanner || type == TriggerKeyType.RFID) {
                        configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.lowerTriggerKey = TriggerKeyType.Disable;
                    }
                }
            } catch (ReaderException e) {
                AnalyticsHelper.logError("get RP300 Lower TriggerKey failed: ", e);
            }
        }

        // batch profile
        var batchProfile = configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.batchModeRfidProfile;
        // A copy of the profile list is scanned, so the check cannot change the stored list.
        var rfidProfiles = new ArrayList<>(configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).commonSettings.rfidProfiles);
        var contain = false;
        for (var profile : rfidProfiles) {
            if (profile.name.equals(batchProfile)) {
                contain = true;
                break;
            }
        }
        if (!contain) {
            batchProfile = "Default";
            configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.batchModeRfidProfile = batchProfile;
            if (isCompliance) {
                configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.batchModeRfidProfile = batchProfile;
            }
            saveConfig();
        }


        // batch mode
        if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                // The reader's data collection mode is stored as its numeric code in the true
                // copy; updateSettingsView later turns it back with ScanTriggerMode.fromValue.
                var mode = MainWorker.readerManager.getReader().getDataCollectionMode();
                configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.batchMode = mode.getCode();
            } catch (ReaderException e) {
                AnalyticsHelper.logError("get RP300 batch mode failed: ", e);
            }
        }

        // global band
        RegionCode globalBand;
        if (isOnline) {
            try {
                // Online, a failed read falls back to RegionCode.USA locally without writing it
                // into the config. Offline, the stored band from the false copy is used.
                globalBand = MainWorker.readerManager.getReader().getRfidUhf().getGlobalBand();
                configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.globalBand = globalBand;
            } catch (ReaderException e) {
                AnalyticsHelper.logError("get RP300 global band failed: ", e);
                globalBand = RegionCode.USA;
            }
        } else {
            globalBand = configStore.getGeneralConfig(false, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.globalBand;
        }

        // 未知區域時依 SKU 區域給預設值
        if (globalBand == RegionCode.Unknown) {
            // Only US, EU and JP SKUs get a default. Any other SKU keeps Unknown, and that value
            // is still written back into the config below.
            if (skuMapId == app.region.RegionCode.US) {
                globalBand = RegionCode.USA;
            } else if (skuMapId == app.region.RegionCode.EU) {
                globalBand = RegionCode.Europe;
            } else if (skuMapId == app.region.RegionCode.JP) {
                globalBand = RegionCode.Japan;
            }
            configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.globalBand = globalBand;
        }

        // cfg storage mode
        if (isOnline) {
            try {
                // A successful read of the storage mode overwrites the true copy; a failed one
                // leaves the stored mode as it was.
                var cfgSetting = MainWorker.readerManager.getReader().getRfidUhf().getCfgStorageMode();
                configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.cfgStorageMode = cfgSetting;
            } catch (ReaderException e) {
                AnalyticsHelper.logError("get RP300 cfg Storage Mode failed: ", e);
            }
        }

        // link loss action
        if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                // One action is queried per InterfaceType value, in enum order. Any exception
                // discards the partial list, so the stored list changes only when every query
                // succeeds.
                var linkLossList = new ArrayList<ActionSetting>();
                for (var interfaceType : InterfaceType.values()) {
                    var action = MainWorker.readerManager.getReader().getRfidUhf().getLinkLossAction(interfaceType);
                    linkLossList.add(new ActionSetting(interfaceType, action));
                }
                // The list can only be empty here if InterfaceType has no values, in which case
                // the stored list is kept.
                if (!linkLossList.isEmpty()) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.linkLossActionSettings = new ArrayList<>(linkLossList);
                }
            } catch (ReaderException e) {
                AnalyticsHelper.logError("get RP300 link loss action failed: ", e);
            }
        }
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * onCreate(Bundle) and onActivityCreated(Bundle).
     * <p>
     * <p>If you return a View from here, you will later be called in
     * onDestroyView() when the view is being released.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to container, because the fragment returns the root and the
        // framework adds it.
        binding = FragmentDeviceSettingsBinding.inflate(inflater, container, false);
        // requireActivity throws when the fragment is not attached, and the cast means this screen
        // works only inside MainActivity.
        activity = (MainActivity) requireActivity();

        prefStore = new PreferenceStore(activity);
        jsonConverter = new GsonWrapper();
        // Read once here; the rest of the fragment treats isOnline as fixed for the life of this
        // view.
        isOnline = AppSettings.getIsOnlineSetting();
        var jsonString = prefStore.getString(PreferenceKeys.TAGACCESS_V2_CONFIG);
        // The whole TagAccessConfig comes from one JSON preference, and saveConfig writes the same
        // key back, so this object is the single in-memory copy that every setting on this screen
        // changes.
        configStore = jsonConverter.fromJson(jsonString, TagAccessConfig.class);

        //------------------------------------------
        // 取得 SKU 資訊
        //------------------------------------------
        // 裝置類型
        deviceType = AppSettings.getSelectDeviceType();
        // 區域編碼
        skuMapId = AppSettings.getSelectSkuMapId();
        // 掃描器型號
        engineModel = AppSettings.getSelectEngineModel();
        // 是否為 Compliance 模式
        isCompliance = ReaderConfigurator.isCompliance(configStore, deviceType, skuMapId, engineModel);
        // 是否為主要裝置
        isHomeDevice = false;
        // isHomeDevice becomes true only when a reader exists, reports Connected, and the selected
        // device type, SKU and engine model all equal the home ones; compliance branches use it to
        // decide whether to push a value to the reader.
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                if (deviceType == AppSettings.getHomeDeviceType()
                        && skuMapId == AppSettings.getHomeSkuMapId()
                        && engineModel == AppSettings.getHomeEngineModel(AppSettings.getHomeDeviceType())) {
                    isHomeDevice = true;
                }
            }
        }

        return binding.getRoot();
    }

    /**
     * Called when the view previously created by onCreateView(LayoutInflater, ViewGroup, Bundle) has been detached from the fragment.
     * The next time the fragment needs to be displayed, a new view will be created.
     * This is called after onStop() and before onDestroy().
     * It is called regardless of whether onCreateView(LayoutInflater, ViewGroup, Bundle) returned a non-null view.
     * Internally it is called after the view's state has been saved but before it has been removed from its parent.
     */
    @Override
    public void onDestroyView() {
        // Removing the receiver here pairs with the registration done in onResume, so broadcasts
        // stop reaching this fragment once its views are gone.
        super.onDestroyView();
        // 取消狀態監聽
        registerStatusReceiver(false);
    }

    /**
     * Called when the fragment is visible to the user and actively running.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The static current-fragment reference in MainActivity is set to null while this screen
        // is in front.
        MainActivity.currentFragment = null;

        AppUtils.expandDeviceInfo(activity, false);

        // 狀態監聽
        registerStatusReceiver(false);
        // Unregistering just before registering means a resume never stacks a new registration on
        // top of one still active from an earlier resume.
        registerStatusReceiver(true);
    }

    /**
     * Called immediately after onCreateView() has returned, and before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once they know their view hierarchy has been completely created.
     * The fragment's view hierarchy is not however attached to its parent at this point.
     *
     * @param view               The View returned by onCreateView().
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs once binding exists, which loadDropdownOptions needs for the title bar; it also
        // starts the background load that fills the screen.
        loadDropdownOptions();
    }

    /**
     * Second step of a connection-mode change. Code 5 is the request code that code 4 of
     * onConfirm(int, String) passes to DialogHelper.dialogConfirm, and pendingConnectionMode holds
     * the choice made there; any other code is ignored.
     */
    @Override
    public void onConfirm(int requestCode) {
        switch (requestCode) {
            case 5:
                // 設定連線模組
                configStore.getGeneralConfig(isOnline, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.connectionMode = pendingConnectionMode.getCode();

                // Online mode
                if (isOnline) {
                    // Online, the mode is pushed through ReaderConfigurator regardless of
                    // isHomeDevice, while the compliance branch below pushes only for the home
                    // device.
                    ReaderConfigurator.setConnectionMode(pendingConnectionMode);
                }

                // Compliance mode
                if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.connectionMode = pendingConnectionMode.getCode();
                    if (isHomeDevice) {
                        ReaderConfigurator.setConnectionMode(pendingConnectionMode);
                    }
                }

                binding.switchOperatingModeRp902.Subtitle().setText(pendingConnectionMode.toString());
                // Cleared once applied; the next code 4 choice sets it again.
                pendingConnectionMode = null;
                saveConfig();
                break;
        }
    }

    /**
     * Receives the chosen value for each request code. Most branches follow one order: write the
     * getGeneralConfig(isOnline, ...) copy, push to the reader when online, write the
     * getGeneralConfig(true, ...) copy and push only for the home device when in compliance mode,
     * then update the row and call saveConfig. For codes 4, 20, 35 to 38 and 43 the value is a
     * number as text, parsed with Integer.parseInt, which throws NumberFormatException on anything
     * else.
     */
    @Override
    public void onConfirm(int requestCode, String value) {
        switch (requestCode) {
            case 0:
                //----------------------------------------------------
                // RP902 global band
                //----------------------------------------------------

                try {
                    // Pre-settings
                    var regionCode = RegionCode.valueOfName(value);
                    // The config takes the new band even when the reader below turns out not to
                    // support it.
                    configStore.getGeneralConfig(isOnline, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.globalBand = regionCode;

                    // Online mode
                    if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        // The reader is asked to change only when its supportedGlobalBand list
                        // contains the chosen code; otherwise a long toast is shown, but the
                        // config, subtitle and saved preferences still take the new band.
                        var supportRegionCodes = MainWorker.readerManager.getReader().getRfidUhf().supportedGlobalBand();
                        // The array is wrapped only to call contains, which compares RegionCode
                        // values with equals.
                        if (new ArrayList<>(Arrays.asList(supportRegionCodes)).contains(regionCode)) {
                            MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(regionCode);
                        } else {
                            MainActivity.showToast(activity.getString(StringIds.global_band_not_support), Toast.LENGTH_LONG);
                        }
                    }

                    // Compliance mode
                    if (isCompliance) {
                        configStore.getGeneralConfig(true, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.globalBand = regionCode;
                        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                            var supportRegionCodes = MainWorker.readerManager.getReader().getRfidUhf().supportedGlobalBand();
                            if (new ArrayList<>(Arrays.asList(supportRegionCodes)).contains(regionCode)) {
                                if (isHomeDevice) {
                                    MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(regionCode);
                                }
                            } else {
                                MainActivity.showToast(activity.getString(StringIds.global_band_not_support), Toast.LENGTH_LONG);
                            }
                        }
                    }

                    // UI and preferences
                    binding.globalBandRp902.Subtitle().setText(value);
                    saveConfig();

                    Logger.debug("set RP902 global band success");
                } catch (final Exception e) {
                    Logger.error("set RP902 global band failed: " + e);
                }
                break;
            // A text missing from beeperLevelItems maps to position 0 through indexOfString, which
            // selects the first level without any error.
            case 1:
                //----------------------------------------------------
                // RP902 beeper
                //----------------------------------------------------

                var beeperLevel = LevelSetting.valueOf(indexOfString(beeperLevelItems, value));
                // Pre-settings
                configStore.getGeneralConfig(isOnline, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.beeper = beeperLevel;

                // Online mode
                if (isOnline) {
                    ReaderConfigurator.setBeeper(beeperLevel);
                }

                // Compliance mode
                if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.beeper = beeperLevel;
                    if (isHomeDevice) {
                        ReaderConfigurator.setBeeper(beeperLevel);
                    }
                }

                // UI and preferences
                binding.beeperRp902.Subtitle().setText(value);
                saveConfig();
                break;

            // The position of the chosen text picks the number stored in the config, while
            // ReaderConfigurator.setAutoPowerOff receives the position itself, not the number.
            case 2:
                //----------------------------------------------------
                // RP902 auto power off
                //----------------------------------------------------

                var index = indexOfString(autoOffTimeItems, value);
                // Pre-settings
                configStore.getGeneralConfig(isOnline, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.autoPowerOffTime = String.valueOf(offTimeValueItems.get(index));

                // Online mode
                if (isOnline) {
                    ReaderConfigurator.setAutoPowerOff(index);
                }

                // Compliance mode
                if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.autoPowerOffTime = String.valueOf(offTimeValueItems.get(index));
                    if (isHomeDevice) {
                        ReaderConfigurator.setAutoPowerOff(index);
                    }
                }

                // UI and preferences
                binding.autoPowerOffRp902.Subtitle().setText(autoOffTimeItems[index]);
                saveConfig();
                break;

            // Unlike code 2, the reader receives the number from screenOffTimeValueItems rather
            // than the position.
            case 3:
                //----------------------------------------------------
                // RP902 auto screen off time
                //----------------------------------------------------

                index = indexOfString(autoScreenOffTimeItems, value);
                // Pre-settings
                configStore.getGeneralConfig(isOnline, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.autoScreenOffTime = String.valueOf(screenOffTimeValueItems.get(index));

                // Online mode
                if (isOnline) {
                    ReaderConfigurator.setAutoScreenOff(screenOffTimeValueItems.get(index));
                }

                // Compliance mode
                if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.autoScreenOffTime = String.valueOf(screenOffTimeValueItems.get(index));
                    if (isHomeDevice) {
                        ReaderConfigurator.setAutoScreenOff(screenOffTimeValueItems.get(index));
                    }
                }

                // UI and preferences
                binding.autoScreenOffRp902.Subtitle().setText(autoScreenOffTimeItems[index]);
                saveConfig();
                break;

            // The value is a position in connectionModeItems, and connectionModeCodes at the same
            // index gives the mode, so "3" gives bleHID. Online or in compliance mode the change
            // waits for a confirm dialog with request code 5; otherwise it is stored at once.
            case 4:
                //----------------------------------------------------
                // RP902 connection mode
                //----------------------------------------------------

                index = Integer.parseInt(value);
                // Pre-settings
                pendingConnectionMode = CommunicationMode.fromValue(connectionModeCodes[index]);

                if (isOnline) {
                    DialogHelper.dialogConfirm(activity,
                            getString(StringIds.dialog_switch_other_mode),
                            getString(StringIds.dialog_msg_switch_other_mode),
                            getString(StringIds.dialog_ok),
                            getString(StringIds.dialog_cancel),
                            5,
                            this);
                    // Returning skips the save; onConfirm(int) stores, pushes and saves after the
                    // user agrees, and a cancel leaves the config unchanged.
                    return;
                }

                if (isCompliance) {
                    DialogHelper.dialogConfirm(activity,
                            getString(StringIds.dialog_switch_other_mode),
                            getString(StringIds.dialog_msg_switch_other_mode),
                            getString(StringIds.dialog_ok),
                            getString(StringIds.dialog_cancel),
                            5,
                            this);
                    return;
                }

                // Offline and outside compliance mode, only the false copy is updated and nothing
                // is sent to a reader.
                configStore.getGeneralConfig(false, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.connectionMode = pendingConnectionMode.getCode();

                // UI and preferences
                binding.switchOperatingModeRp902.Subtitle().setText(pendingConnectionMode.toString());
                pendingConnectionMode = null;
                saveConfig();
                break;

            // The config always takes the new read mode, but the reader is told only when
            // ReaderConfigurator.isRP902SupportHidMode() is true; codes 7 to 9 use the same gate.
            case 6:
                //----------------------------------------------------
                // RP902 read mode
                //----------------------------------------------------

                var readModeValue = ReadMode.valueOfName(value);
                // Pre-settings
                configStore.getGeneralConfig(isOnline, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.readMode = readModeValue;

                // Online mode
                if (isOnline) {
                    if (ReaderConfigurator.isRP902SupportHidMode()) {
                        ReaderConfigurator.setReadMode(readModeValue);
                    }
                }

                // Compliance mode
                if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.readMode = readModeValue;
                    if (ReaderConfigurator.isRP902SupportHidMode()) {
                        if (isHomeDevice) {
                            ReaderConfigurator.setReadMode(readModeValue);
                        }
                    }
                }

                // UI and preferences
                binding.readModeRp902.Subtitle().setText(readModeValue.toString());
                saveConfig();
                break;

            // Same pattern as code 6: stored unconditionally, sent only when HID mode is
            // supported.
            case 7:
                //----------------------------------------------------
                // RP902 format
                //----------------------------------------------------

                var formatValue = DataEncoding.valueOfName(value);
                // Pre-settings
                configStore.getGeneralConfig(isOnline, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.format = formatValue;

                // Online mode
                if (isOnline) {
                    if (ReaderConfigurator.isRP902SupportHidMode()) {
                        ReaderConfigurator.setFormat(formatValue);
                    }
                }

                // Compliance mode
                if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.format = formatValue;
                    if (ReaderConfigurator.isRP902SupportHidMode()) {
                        if (isHomeDevice) {
                            ReaderConfigurator.setFormat(formatValue);
                        }
                    }
                }

                // UI and preferences
                binding.formatRp902.Subtitle().setText(formatValue.toString());
                saveConfig();
                break;

            // Same pattern as code 6, for the data terminator.
            case 8:
                //----------------------------------------------------
                // RP902 terminator
                //----------------------------------------------------

                var terminatorValue = Terminator.valueOfName(value);
                // Pre-settings
                configStore.getGeneralConfig(isOnline, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.terminator = terminatorValue;

                // Online mode
                if (isOnline) {
                    if (ReaderConfigurator.isRP902SupportHidMode()) {
                        ReaderConfigurator.setTerminator(terminatorValue);
                    }
                }

                // Compliance mode
                if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.terminator = terminatorValue;
                    if (ReaderConfigurator.isRP902SupportHidMode()) {
                        if (isHomeDevice) {
                            ReaderConfigurator.setTerminator(terminatorValue);
                        }
                    }
                }

                // UI and preferences
                binding.terminatorRp902.Subtitle().setText(terminatorValue.toString());
                saveConfig();
                break;

            // Same pattern as code 6, for the memory bank read with each tag.
            case 9:
                //----------------------------------------------------
                // RP902 tag info
                //----------------------------------------------------

                var tagInfoValue = MemoryBank.valueOfName(value);
                // Pre-settings
                configStore.getGeneralConfig(isOnline, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.tagInfo = tagInfoValue;

                // Online mode
                if (isOnline) {
                    if (ReaderConfigurator.isRP902SupportHidMode()) {
                        ReaderConfigurator.setTagInfo(tagInfoValue);
                    }
                }

                // Compliance mode
                if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.tagInfo = tagInfoValue;
                    if (ReaderConfigurator.isRP902SupportHidMode()) {
                        if (isHomeDevice) {
                            ReaderConfigurator.setTagInfo(tagInfoValue);
                        }
                    }
                }

                // UI and preferences
                binding.tagInfoRp902.Subtitle().setText(tagInfoValue.toString());
                // After saving, the user data row below is made visible only for the User memory
                // bank and hidden, taking no space, for EPC or TID.
                saveConfig();

                // 要讀取 User 的選項要顯示
                binding.userDataRp902.setVisibility(tagInfoValue.equals(MemoryBank.User) ? View.VISIBLE : View.GONE);
                break;

            // Codes 10 and 11 skip the supported-band check of code 0 and push straight to the
            // reader when online; any exception is caught and logged.
            case 10:

                //----------------------------------------------------
                // HT730 regionalize
                //----------------------------------------------------

                try {
                    // Pre-settings
                    var regionCode = RegionCode.valueOfName(value);
                    configStore.getGeneralConfig(isOnline, ReaderModel2.HT730, skuMapId, ScannerModel.Unknown).deviceSettings.globalBand = regionCode;
                    // Online mode
                    if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(regionCode);
                    }

                    // Compliance mode
                    if (isCompliance) {
                        configStore.getGeneralConfig(true, ReaderModel2.HT730, skuMapId, ScannerModel.Unknown).deviceSettings.globalBand = regionCode;
                        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null && isHomeDevice) {
                            MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(regionCode);
                        }
                    }

                    // UI and preferences
                    binding.globalBandHt730.Subtitle().setText(value);
                    saveConfig();

                    Logger.debug("set HT730 global band success");
                } catch (final Exception e) {
                    Logger.error("set HT730 global band failed: " + e);
                }
                break;

            // Same as code 10, for the RG768 config and row.
            case 11:
                //----------------------------------------------------
                // RG768 regionalize
                //----------------------------------------------------

                try {
                    // Pre-settings
                    var regionCode = RegionCode.valueOfName(value);
                    configStore.getGeneralConfig(isOnline, ReaderModel2.RG768, skuMapId, ScannerModel.Unknown).deviceSettings.globalBand = regionCode;
                    // Online mode
                    if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(regionCode);
                    }

                    // Compliance mode
                    if (isCompliance) {
                        configStore.getGeneralConfig(true, ReaderModel2.RG768, skuMapId, ScannerModel.Unknown).deviceSettings.globalBand = regionCode;
                        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null && isHomeDevice) {
                            MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(regionCode);
                        }
                    }

                    // UI and preferences
                    binding.globalBandRg768.Subtitle().setText(value);
                    saveConfig();

                    Logger.debug("set RG768 global band success");
                } catch (final Exception e) {
                    Logger.error("set RG768 global band failed: " + e);
                }
                break;

            // Differs from codes 10 and 11: the online push also requires isHomeDevice, and the
            // config is keyed with the real engineModel rather than ScannerModel.Unknown.
            case 12:
                //----------------------------------------------------
                // PA768e regionalize
                //----------------------------------------------------

                try {
                    // Pre-settings
                    var regionCode = RegionCode.valueOfName(value);
                    configStore.getGeneralConfig(isOnline, ReaderModel2.PA768E, skuMapId, engineModel).deviceSettings.globalBand = regionCode;
                    // Online mode
                    if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null && isHomeDevice) {
                        MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(regionCode);
                    }

                    // Compliance mode
                    if (isCompliance) {
                        configStore.getGeneralConfig(true, ReaderModel2.PA768E, skuMapId, engineModel).deviceSettings.globalBand = regionCode;
                        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null && isHomeDevice) {
                            MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(regionCode);
                        }
                    }

                    // UI and preferences
                    binding.regionPa768e.Subtitle().setText(value);
                    saveConfig();

                    Logger.debug("set PA768e region success");
                } catch (final Exception e) {
                    Logger.error("set PA768e region failed: " + e);
                }
                break;

            // The value's position in the cfg_storage_mode resource array is handed to
            // SaveMode.valueOf, so the resource order must follow SaveMode codes; a text not in
            // the array gives position -1. Any exception is caught and logged.
            case 13:
                //----------------------------------------------------
                // PA768e cfg storage mode
                //----------------------------------------------------
                try {
                    // Pre-settings
                    var cfgStorageMode = SaveMode.valueOf(Arrays.asList(getResources().getStringArray(ScannerOptionIds.cfg_storage_mode)).indexOf(value));
                    configStore.getGeneralConfig(isOnline, ReaderModel2.PA768E, skuMapId, engineModel).deviceSettings.cfgStorageMode = cfgStorageMode;

                    // Online mode
                    if (isOnline) {
                        ReaderConfigurator.setCfgStorageMode(cfgStorageMode);
                    }

                    // Compliance mode
                    if (isCompliance) {
                        configStore.getGeneralConfig(true, ReaderModel2.PA768E, skuMapId, engineModel).deviceSettings.cfgStorageMode = cfgStorageMode;
                        if (isHomeDevice) {
                            ReaderConfigurator.setCfgStorageMode(cfgStorageMode);
                        }
                    }

                    // UI and preferences
                    binding.cfgStorageModePa768e.Subtitle().setText(value);
                    saveConfig();

                } catch (Exception e) {
                    Logger.error("set PA768e cfg storage mode failed: " + e);
                }
                break;

            // RP300 band change with no supported-band check; the online push needs only a reader
            // to exist.
            case 14:
                //----------------------------------------------------
                // RP300 regionalize
                //----------------------------------------------------
                try {
                    // Pre-settings
                    var regionCode = RegionCode.valueOfName(value);
                    configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.globalBand = regionCode;
                    // Online mode
                    if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(regionCode);
                    }

                    // Compliance mode
                    if (isCompliance) {
                        configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.globalBand = regionCode;
                        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null && isHomeDevice) {
                            MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(regionCode);
                        }
                    }

                    // UI and preferences
                    binding.regionRp300.Subtitle().setText(value);
                    saveConfig();

                    Logger.debug("set RP300 region success");
                } catch (final Exception e) {
                    Logger.error("set RP300 region failed: " + e);
                }
                break;

            // The value is the translated on-screen text, so AppUtils.restoreString turns it back
            // before TriggerKeyType.fromName. MainWorker.upperTriggerKeyType changes only when
            // setKeyFunction did not throw. Only ReaderException is caught; other exceptions leave
            // this method.
            case 15:
                //----------------------------------------------------
                // RP300 upper trigger key
                //----------------------------------------------------
                try {
                    // Pre-settings
                    var triggerKey = TriggerKeyType.fromName(AppUtils.restoreString(activity, value));
                    configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.upperTriggerKey = triggerKey;

                    // Online mode
                    if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        var keyStatus = new TriggerKeyStatus(KeyType.UpperKey, TriggerKeyType.parseToKeyFunction(triggerKey));
                        MainWorker.readerManager.getReader().setKeyFunction(keyStatus);
                        MainWorker.upperTriggerKeyType = triggerKey;
                    }

                    // Compliance mode
                    if (isCompliance) {
                        configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.upperTriggerKey = triggerKey;
                        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                            var keyStatus = new TriggerKeyStatus(KeyType.UpperKey, TriggerKeyType.parseToKeyFunction(triggerKey));
                            if (isHomeDevice) {
                                MainWorker.readerManager.getReader().setKeyFunction(keyStatus);
                                MainWorker.upperTriggerKeyType = triggerKey;
                            }
                        }
                    }

                    // UI and preferences
                    binding.upperTriggerKeyRp300.Subtitle().setText(value);
                    // The remap row is usable only for KeyReMap; for every other type it is
                    // disabled and drawn at half opacity.
                    binding.upperTriggerKeyRemapRp300.setEnabled(triggerKey == TriggerKeyType.KeyReMap);
                    binding.upperTriggerKeyRemapRp300.setAlpha(triggerKey == TriggerKeyType.KeyReMap ? 1.0f : 0.5f);
                    saveConfig();

                    Logger.debug("set RP300 upper trigger key success");
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("set RP300 upper trigger key failed: ", e);
                }
                break;

            // Mirror of code 15 for KeyType.LowerKey, the lowerTriggerKey field and
            // MainWorker.lowerTriggerKeyType.
            case 17:
                //----------------------------------------------------
                // RP300 lower trigger key
                //----------------------------------------------------
                try {
                    // Pre-settings
                    var triggerKey = TriggerKeyType.fromName(AppUtils.restoreString(activity, value));
                    configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.lowerTriggerKey = triggerKey;

                    // Online mode
                    if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        var keyStatus = new TriggerKeyStatus(KeyType.LowerKey, TriggerKeyType.parseToKeyFunction(triggerKey));
                        MainWorker.readerManager.getReader().setKeyFunction(keyStatus);
                        MainWorker.lowerTriggerKeyType = triggerKey;
                    }

                    // Compliance mode
                    if (isCompliance) {
                        configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.lowerTriggerKey = triggerKey;
                        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                            var keyStatus = new TriggerKeyStatus(KeyType.LowerKey, TriggerKeyType.parseToKeyFunction(triggerKey));
                            if (isHomeDevice) {
                                MainWorker.readerManager.getReader().setKeyFunction(keyStatus);
                                MainWorker.lowerTriggerKeyType = triggerKey;
                            }
                        }
                    }

                    // UI and preferences
                    binding.lowerTriggerKeyRp300.Subtitle().setText(value);
                    binding.lowerTriggerKeyRemapRp300.setEnabled(triggerKey == TriggerKeyType.KeyReMap);
                    binding.lowerTriggerKeyRemapRp300.setAlpha(triggerKey == TriggerKeyType.KeyReMap ? 1.0f : 0.5f);
                    saveConfig();

                    Logger.debug("set RP300 lower trigger key success");
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("set RP300 lower trigger key failed: ", e);
                }
                break;

            // Stores the profile name, then sends the matching RFID profile only when the stored
            // batch mode equals the batch code. The compliance branch is an else-if, so it runs
            // only offline. A name with no matching profile changes the config but sends nothing.
            case 19:
                //----------------------------------------------------
                // RP300 batch profile
                //----------------------------------------------------

                var rfidProfiles = new ArrayList<>(configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).commonSettings.rfidProfiles);

                configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.batchModeRfidProfile = value;
                if (isOnline) {
                    if (configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.batchMode == ScanTriggerMode.batch.getCode()) {
                        for (var profile : rfidProfiles) {
                            if (profile.name.equals(value)) {
                                MainWorker.readerManager.setRFIDModule(ReaderModel2.RP300, profile, true);
                                break;
                            }
                        }
                    }
                } else if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.batchModeRfidProfile = value;
                    if (isHomeDevice) {
                        if (configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.batchMode == ScanTriggerMode.batch.getCode()) {
                            for (var profile : rfidProfiles) {
                                if (profile.name.equals(value)) {
                                    MainWorker.readerManager.setRFIDModule(ReaderModel2.RP300, profile, true);
                                    break;
                                }
                            }
                        }
                    }
                }

                // A trailing icon is shown only when AppUtils.isEnableGen2xScan is true for the
                // chosen name; a drawable id of 0 means no icon.
                binding.batchModeRfidProfileRp300.Subtitle().setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.isEnableGen2xScan(value, rfidProfiles) ? DrawableIds.ic_impinj_gen2x : 0, 0);
                binding.batchModeRfidProfileRp300.Subtitle().setText(value);
                saveConfig();
                Logger.debug("set RP300 batch mode rfid profile success");
                break;


            // The value is a zero-based position and ScanTriggerMode codes start one higher, so
            // "0" becomes code 1.
            case 20:
                //----------------------------------------------------
                // RP300 batch mode
                //----------------------------------------------------
                try {
                    // Pre-settings
                    var id = Integer.parseInt(value) + 1;
                    var scanTriggerMode = ScanTriggerMode.fromValue(id);
                    configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.batchMode = scanTriggerMode.getCode();

                    // Online mode
                    if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        MainWorker.readerManager.getReader().setDataCollectionMode(scanTriggerMode);
                        // Switching into batch mode also sends the stored batch profile, found by
                        // matching its name in the rfidProfiles copy.
                        if (scanTriggerMode == ScanTriggerMode.batch) {
                            var rfidProfile = new ArrayList<>(configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).commonSettings.rfidProfiles);
                            var batchProfileId = configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.batchModeRfidProfile;
                            for (var profile : rfidProfile) {
                                if (profile.name.equals(batchProfileId)) {
                                    MainWorker.readerManager.setRFIDModule(ReaderModel2.RP300, profile, true);
                                    break;
                                }
                            }
                        }
                    }

                    // Compliance mode
                    if (isCompliance) {
                        // The compliance copy takes the new mode; the reader and the batch profile
                        // push happen only for the home device.
                        configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.batchMode = scanTriggerMode.getCode();
                        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                            if (isHomeDevice) {
                                MainWorker.readerManager.getReader().setDataCollectionMode(scanTriggerMode);
                                if (scanTriggerMode == ScanTriggerMode.batch) {
                                    var profiles = new ArrayList<>(configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).commonSettings.rfidProfiles);
                                    var batchProfileName = configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.batchModeRfidProfile;
                                    for (var profile : profiles) {
                                        if (profile.name.equals(batchProfileName)) {
                                            MainWorker.readerManager.setRFIDModule(ReaderModel2.RP300, profile, true);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // UI and preferences
                    binding.batchOperationModeRp300.Subtitle().setText(scanTriggerMode.toString());
                    saveConfig();

                    Logger.debug("set RP300 batch mode success");

                } catch (ReaderException e) {
                    AnalyticsHelper.logError("set RP300 batch mode failed: ", e);
                }
                break;

            // Same as code 13, applied to the RP300 config and row.
            case 21:
                //----------------------------------------------------
                // RP300 cfg storage mode
                //----------------------------------------------------
                try {
                    // Pre-settings
                    var cfgStorageMode = SaveMode.valueOf(Arrays.asList(getResources().getStringArray(ScannerOptionIds.cfg_storage_mode)).indexOf(value));
                    Logger.error("cfgStorageMode: " + cfgStorageMode);
                    configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.cfgStorageMode = cfgStorageMode;

                    // Online mode
                    if (isOnline) {
                        ReaderConfigurator.setCfgStorageMode(cfgStorageMode);
                    }

                    // Compliance mode
                    if (isCompliance) {
                        configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.cfgStorageMode = cfgStorageMode;
                        if (isHomeDevice) {
                            ReaderConfigurator.setCfgStorageMode(cfgStorageMode);
                        }
                    }

                    // UI and preferences
                    binding.cfgStorageModeRp300.Subtitle().setText(value);
                    saveConfig();
                } catch (Exception e) {
                    Logger.error("set RP300 cfg storage mode failed: " + e);
                }
                break;

            // Codes 22 to 32 store under scannerSettingKey, so that field must name the parameter
            // being edited; they write the text made by ParamConverter.valueToString, the same
            // form addSettingRow decodes. The beeper goes through ReaderConfigurator.setBeeper,
            // the others through setParameter with a DeviceParam.
            case 22:
                //----------------------------------------------------
                // RP300 MCU beeper
                //----------------------------------------------------

                var levelSetting = LevelSetting.valueOf(indexOfString(beeperLevelItems, value));
                // Pre-settings
                Logger.warn("ID_MCU_BEEPER data: " + value + ", " + levelSetting);
                configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(scannerSettingKey.getCode(), ParamConverter.valueToString(scannerSettingKey, levelSetting));
                // Online mode
                if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    ReaderConfigurator.setBeeper(levelSetting);
                }
                // Compliance mode
                if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(scannerSettingKey.getCode(), ParamConverter.valueToString(scannerSettingKey, levelSetting));
                    if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        if (isHomeDevice) {
                            ReaderConfigurator.setBeeper(levelSetting);
                        }
                    }
                }
                // UI and preferences
                if (mcuSettingView != null) {
                    // mcuSettingView may be null; then only the config changes and the screen is
                    // left as it was.
                    mcuSettingView.Subtitle().setText(value);
                }
                saveConfig();

                Logger.debug("set RP300 mcu beeper success");


                break;

            // The DeviceParam is built once and reused for both the online push and the
            // home-device push; null is passed as setParameter's second argument.
            case 23:
                //----------------------------------------------------
                // RP300 MCU data terminator
                //----------------------------------------------------
                var terminatorType = Terminator.valueOfName(value);

                // Pre-settings
                Logger.warn("ID_MCU_DATA_TERMINATOR data: " + value + ", " + terminatorType);
                configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(scannerSettingKey.getCode(), ParamConverter.valueToString(scannerSettingKey, terminatorType));

                DeviceParam terminatorParam = new DeviceParam(scannerSettingKey, terminatorType);
                if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    MainWorker.readerManager.getReader().setParameter(terminatorParam, null);
                }

                if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(scannerSettingKey.getCode(), ParamConverter.valueToString(scannerSettingKey, terminatorType));
                    if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        if (isHomeDevice) {
                            MainWorker.readerManager.getReader().setParameter(terminatorParam, null);
                        }
                    }
                }

                // UI and preferences
                if (mcuSettingView != null) {
                    mcuSettingView.Subtitle().setText(value);
                }
                saveConfig();

                Logger.debug("set RP300 mcu terminator success");


                break;

            // Enabled is decided by comparing with the translated enable text, so any other text,
            // including disable, stores false.
            case 24:
            case 30:
                //----------------------------------------------------
                // RP300 MCU settingByLabel and led control
                //----------------------------------------------------
                var isEnable = value.equals(getString(StringIds.text_enable));

                configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(scannerSettingKey.getCode(), ParamConverter.valueToString(scannerSettingKey, isEnable));
                // Online mode
                DeviceParam enableParam;
                enableParam = new DeviceParam(scannerSettingKey, isEnable);
                if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    MainWorker.readerManager.getReader().setParameter(enableParam, null);
                }
                // Compliance mode
                if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(scannerSettingKey.getCode(), ParamConverter.valueToString(scannerSettingKey, isEnable));
                    if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        if (isHomeDevice) {
                            MainWorker.readerManager.getReader().setParameter(enableParam, null);
                        }
                    }
                }
                // UI and preferences
                if (mcuSettingView != null) {
                    mcuSettingView.Subtitle().setText(value);
                }
                saveConfig();
                Logger.debug("set RP300 mcu setting_by_label success");

                break;

            // The text's position in AddOnMode.names() is used as the AddOnMode value; an unknown
            // text falls to position 0.
            case 25:
                //----------------------------------------------------
                // RP300 MCU gs1AI
                //----------------------------------------------------
                var addOnModeItem = AddOnMode.fromValue(indexOfString(AddOnMode.names(), value));

                // Pre-settings
                configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(scannerSettingKey.getCode(), ParamConverter.valueToString(scannerSettingKey, addOnModeItem));
                DeviceParam addOnModeParam;
                addOnModeParam = new DeviceParam(scannerSettingKey, addOnModeItem);
                // Online mode
                if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    MainWorker.readerManager.getReader().setParameter(addOnModeParam, null);
                }
                // Compliance mode
                if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(scannerSettingKey.getCode(), ParamConverter.valueToString(scannerSettingKey, addOnModeItem));
                    if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        if (isHomeDevice) {
                            MainWorker.readerManager.getReader().setParameter(addOnModeParam, null);
                        }
                    }
                }
                // UI and preferences
                if (mcuSettingView != null) {
                    mcuSettingView.Subtitle().setText(value);
                }
                saveConfig();
                Logger.debug("set RP300 mcu gs1AI success");

                break;

            // Position in DelayTime.names() becomes the DelayTime value, with unknown text falling
            // to position 0.
            case 26:
                //----------------------------------------------------
                // RP300 MCU hid_delay
                //----------------------------------------------------

                var delayTimes = DelayTime.fromValue(indexOfString(DelayTime.names(), value));

                // Pre-settings
                configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(scannerSettingKey.getCode(), ParamConverter.valueToString(scannerSettingKey, delayTimes));
                DeviceParam delayParam;
                delayParam = new DeviceParam(scannerSettingKey, delayTimes);
                // Online mode
                if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    MainWorker.readerManager.getReader().setParameter(delayParam, null);
                }

                // Compliance mode
                if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(scannerSettingKey.getCode(), ParamConverter.valueToString(scannerSettingKey, delayTimes));
                    if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        if (isHomeDevice) {
                            MainWorker.readerManager.getReader().setParameter(delayParam, null);
                        }
                    }
                }

                // UI and preferences
                if (mcuSettingView != null) {
                    mcuSettingView.Subtitle().setText(value);
                }
                saveConfig();
                Logger.debug("set RP300 mcu hid_delay success");


                break;

            // Position in KeyboardCountry.names() becomes the KeyboardCountry value; unknown text
            // gives position 0.
            case 27:
                //----------------------------------------------------
                // RP300 MCU hid_language
                //----------------------------------------------------

                var keyboardCountry = KeyboardCountry.fromValue(indexOfString(KeyboardCountry.names(), value));

                // Pre-settings
                configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(scannerSettingKey.getCode(), ParamConverter.valueToString(scannerSettingKey, keyboardCountry));
                DeviceParam keyboardCountryParam;

                keyboardCountryParam = new DeviceParam(scannerSettingKey, keyboardCountry);
                // Online mode
                if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    MainWorker.readerManager.getReader().setParameter(keyboardCountryParam, null);
                }
                // Compliance mode
                if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(scannerSettingKey.getCode(), ParamConverter.valueToString(scannerSettingKey, keyboardCountry));
                    if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        if (isHomeDevice) {
                            MainWorker.readerManager.getReader().setParameter(keyboardCountryParam, null);
                        }
                    }
                }
                // UI and preferences
                if (mcuSettingView != null) {
                    mcuSettingView.Subtitle().setText(value);
                }
                saveConfig();
                Logger.debug("set RP300 mcu hid_language success");


                break;

            // Position in CaseMode.names() becomes the CaseMode value; unknown text gives position
            // 0.
            case 28:
                //----------------------------------------------------
                // RP300 MCU hid_keyboardCase
                //----------------------------------------------------
                var keyboardCase = CaseMode.fromValue(indexOfString(CaseMode.names(), value));

                // Pre-settings
                configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(scannerSettingKey.getCode(), ParamConverter.valueToString(scannerSettingKey, keyboardCase));
                DeviceParam keyboardCaseParam;
                keyboardCaseParam = new DeviceParam(scannerSettingKey, keyboardCase);
                // Online mode
                if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    MainWorker.readerManager.getReader().setParameter(keyboardCaseParam, null);
                }
                // Compliance mode
                if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(scannerSettingKey.getCode(), ParamConverter.valueToString(scannerSettingKey, keyboardCase));
                    if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        if (isHomeDevice) {
                            MainWorker.readerManager.getReader().setParameter(keyboardCaseParam, null);
                        }
                    }
                }
                // UI and preferences
                if (mcuSettingView != null) {
                    mcuSettingView.Subtitle().setText(value);
                }
                saveConfig();
                Logger.debug("set RP300 mcu hid_keyboardCase success");


                break;

            // Position in TransmitMode.names() becomes the TransmitMode value; unknown text gives
            // position 0.
            case 29:
                //----------------------------------------------------
                // RP300 MCU control_filter
                //----------------------------------------------------
                var transmitFilterMode = TransmitMode.fromValue(indexOfString(TransmitMode.names(), value));


                // Pre-settings
                configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(scannerSettingKey.getCode(), ParamConverter.valueToString(scannerSettingKey, transmitFilterMode));
                DeviceParam transmitFilterParam;
                transmitFilterParam = new DeviceParam(scannerSettingKey, transmitFilterMode);
                // Online mode
                if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    MainWorker.readerManager.getReader().setParameter(transmitFilterParam, null);
                }
                // Compliance mode
                if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(scannerSettingKey.getCode(), ParamConverter.valueToString(scannerSettingKey, transmitFilterMode));
                    if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        if (isHomeDevice) {
                            MainWorker.readerManager.getReader().setParameter(transmitFilterParam, null);
                        }
                    }
                }
                // UI and preferences
                if (mcuSettingView != null) {
                    mcuSettingView.Subtitle().setText(value);
                }
                saveConfig();
                Logger.debug("set RP300 mcu control_filter success");


                break;

            // Texts and modes are parallel five-entry arrays, so the usbSPP text gives index 2 and
            // connectionTypes[2]; an unknown text falls to btHID at index 0.
            case 31:
                //----------------------------------------------------
                // RP300 MCU connection_mode
                //----------------------------------------------------
                var connectionTypes = new CommunicationMode[]{CommunicationMode.btHID, CommunicationMode.btSPP, CommunicationMode.usbSPP, CommunicationMode.bleHID, CommunicationMode.bleSPP};
                var connectionTypeKey = new String[]{CommunicationMode.btHID.toString(), CommunicationMode.btSPP.toString(), CommunicationMode.usbSPP.toString(), CommunicationMode.bleHID.toString(), CommunicationMode.bleSPP.toString()};
                var connectionTypeId = indexOfString(connectionTypeKey, value);
                var connType = connectionTypes[connectionTypeId];


                // Pre-settings
                configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(scannerSettingKey.getCode(), ParamConverter.valueToString(scannerSettingKey, connType));
                DeviceParam connTypeParam;
                connTypeParam = new DeviceParam(scannerSettingKey, connType);
                // Online mode
                if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    MainWorker.readerManager.getReader().setParameter(connTypeParam, null);
                }

                // Compliance mode
                if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(scannerSettingKey.getCode(), ParamConverter.valueToString(scannerSettingKey, connType));
                    if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        if (isHomeDevice) {
                            MainWorker.readerManager.getReader().setParameter(connTypeParam, null);
                        }
                    }
                }
                // UI and preferences
                if (mcuSettingView != null) {
                    mcuSettingView.Subtitle().setText(value);
                }
                saveConfig();
                Logger.debug("set RP300 mcu connection_mode success");


                break;

            // Builds the same TriggerMode name list as addSettingRow and turns the position into a
            // mode with TriggerMode.fromValue, which assumes codes follow declaration order.
            case 32:
                //----------------------------------------------------
                // RP300 MCU temperature_protection_mode
                //----------------------------------------------------


                var temperatureMode = new String[TriggerMode.values().length];
                for (int i = 0; i < TriggerMode.values().length; i++) {
                    temperatureMode[i] = TriggerMode.values()[i].toString();
                }
                var temperatureModeId = indexOfString(temperatureMode, value);
                var temperature = TriggerMode.fromValue(temperatureModeId);


                // Pre-settings
                configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(scannerSettingKey.getCode(), ParamConverter.valueToString(scannerSettingKey, temperature));
                DeviceParam temperatureParam;
                temperatureParam = new DeviceParam(scannerSettingKey, temperature);
                // Online mode
                if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    MainWorker.readerManager.getReader().setParameter(temperatureParam, null);
                }
                // Compliance mode
                if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(scannerSettingKey.getCode(), ParamConverter.valueToString(scannerSettingKey, temperature));
                    if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        if (isHomeDevice) {
                            MainWorker.readerManager.getReader().setParameter(temperatureParam, null);
                        }
                    }
                }
                // UI and preferences
                if (mcuSettingView != null) {
                    mcuSettingView.Subtitle().setText(value);
                }
                saveConfig();

                Logger.debug("set RP300 mcu temperature_protection_mode success");

                break;


            // EA530 band change: no supported-band check, and the compliance push needs a reader
            // and the home device together.
            case 33:
                //----------------------------------------------------
                // EA530 regionalize
                //----------------------------------------------------

                try {
                    // Pre-settings
                    var regionCode = RegionCode.valueOfName(value);
                    configStore.getGeneralConfig(isOnline, ReaderModel2.EA530, skuMapId, engineModel).deviceSettings.globalBand = regionCode;
                    // Online mode
                    if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(regionCode);
                    }

                    // Compliance mode
                    if (isCompliance) {
                        configStore.getGeneralConfig(true, ReaderModel2.EA530, skuMapId, engineModel).deviceSettings.globalBand = regionCode;
                        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null && isHomeDevice) {
                            MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(regionCode);
                        }
                    }

                    // UI and preferences
                    binding.regionEa530.Subtitle().setText(value);
                    saveConfig();

                    Logger.debug("set EA530 region success");
                } catch (final Exception e) {
                    Logger.error("set EA530 region failed: " + e);
                }
                break;


            // Same as code 13, applied to the EA530 config and row.
            case 34:
                //----------------------------------------------------
                // EA530 cfg storage mode
                //----------------------------------------------------
                try {
                    // Pre-settings
                    var cfgStorageMode = SaveMode.valueOf(Arrays.asList(getResources().getStringArray(ScannerOptionIds.cfg_storage_mode)).indexOf(value));
                    configStore.getGeneralConfig(isOnline, ReaderModel2.EA530, skuMapId, engineModel).deviceSettings.cfgStorageMode = cfgStorageMode;

                    // Online mode
                    if (isOnline) {
                        ReaderConfigurator.setCfgStorageMode(cfgStorageMode);
                    }

                    // Compliance mode
                    if (isCompliance) {
                        configStore.getGeneralConfig(true, ReaderModel2.EA530, skuMapId, engineModel).deviceSettings.cfgStorageMode = cfgStorageMode;
                        if (isHomeDevice) {
                            ReaderConfigurator.setCfgStorageMode(cfgStorageMode);
                        }
                    }

                    // UI and preferences
                    binding.cfgStorageModeEa530.Subtitle().setText(value);
                    saveConfig();
                } catch (Exception e) {
                    Logger.error("set EA530 cfg storage mode failed: " + e);
                }
                break;


            // The value is a ReadType code as text; the reader call is gated by
            // isRP902SupportApi(ReadType.class), while the config is stored regardless.
            case 35:
                //----------------------------------------------------
                // RP902 tag unique
                //----------------------------------------------------
                var tagUniqueValue = ReadType.fromValue(Integer.parseInt(value));
                // Pre-settings
                configStore.getGeneralConfig(isOnline, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.tagUnique = tagUniqueValue;

                // Online mode
                if (isOnline) {
                    if (ReaderConfigurator.isRP902SupportApi(ReadType.class)) ReaderConfigurator.setTagUnique(tagUniqueValue);
                }

                // Compliance mode
                if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.tagUnique = tagUniqueValue;
                    if (ReaderConfigurator.isRP902SupportApi(ReadType.class)) {
                        if (isHomeDevice) ReaderConfigurator.setTagUnique(tagUniqueValue);
                    }
                }

                // UI and preferences
                binding.tagUniqueRp902.Subtitle().setText(tagUniqueValue.toString());
                saveConfig();
                break;

            // The value is a CondenseMode code as text; reader calls are gated on
            // isRP902SupportApi(CondenseMode.class), and code 37 uses the same gate for display
            // time.
            case 36:
                //----------------------------------------------------
                // RP902 data display mode
                //----------------------------------------------------
                var dataDisplayModeValue = CondenseMode.fromValue(Integer.parseInt(value));
                // Pre-settings
                configStore.getGeneralConfig(isOnline, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.hidDataDisplayMode = dataDisplayModeValue;

                // Online mode
                if (isOnline) {
                    if (ReaderConfigurator.isRP902SupportApi(CondenseMode.class)) {
                        ReaderConfigurator.setDataDisplayMode(dataDisplayModeValue);
                    }
                }

                // Compliance mode
                if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.hidDataDisplayMode = dataDisplayModeValue;
                    if (ReaderConfigurator.isRP902SupportApi(CondenseMode.class)) {
                        if (isHomeDevice) {
                            ReaderConfigurator.setDataDisplayMode(dataDisplayModeValue);
                        }
                    }
                }

                // UI and preferences
                binding.dataDisplayModeRp902.Subtitle().setText(dataDisplayModeValue.toString());
                saveConfig();
                break;

            // The position picks both the number sent and the stored text; "1" sends 10, stores
            // "10" and shows the second entry of data_display_time_items.
            case 37:
                //----------------------------------------------------
                // RP902 data display time
                //----------------------------------------------------

                index = Integer.parseInt(value);
                var hidDataDisplayTime = Integer.parseInt(hidDisplayTimeValues[index]);
                var hidDataDisplayTimeString = hidDisplayTimeValues[index];
                // Pre-settings
                configStore.getGeneralConfig(isOnline, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.hidDataDisplayTime = hidDataDisplayTimeString;

                // Online mode
                if (isOnline) {
                    if (ReaderConfigurator.isRP902SupportApi(CondenseMode.class)) {
                        ReaderConfigurator.setDataDisplayTime(hidDataDisplayTime);
                    }
                }

                // Compliance mode
                if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.hidDataDisplayTime = hidDisplayTimeValues[Integer.parseInt(value)];
                    if (ReaderConfigurator.isRP902SupportApi(CondenseMode.class)) {
                        if (isHomeDevice) {
                            ReaderConfigurator.setDataDisplayTime(hidDataDisplayTime);
                        }
                    }

                }

                // UI and preferences
                binding.dataDisplayTimeRp902.Subtitle().setText(getResources().getStringArray(ScannerOptionIds.data_display_time_items)[Integer.parseInt(value)]);
                saveConfig();
                break;

            // The value is a DelayTime code as text; the config stores delayTime.getCode(), and
            // the subtitle is the hidInterCharacterDelayItems entry at that code.
            case 38:
                //----------------------------------------------------
                // RP902 hid interCharacter delay
                //----------------------------------------------------
                var delayTime = DelayTime.fromValue(Integer.parseInt(value));
                // Pre-settings
                configStore.getGeneralConfig(isOnline, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.hidInterCharacterDelay = delayTime.getCode();

                // Online mode
                if (isOnline) {
                    if (ReaderConfigurator.isRP902SupportApi(DelayTime.class)) {
                        ReaderConfigurator.setHidInterCharacterDelay(delayTime);
                    }
                }

                // Compliance mode
                if (isCompliance) {
                    configStore.getGeneralConfig(true, ReaderModel2.RP902, skuMapId, ScannerModel.Unknown).deviceSettings.hidInterCharacterDelay = delayTime.getCode();
                    if (ReaderConfigurator.isRP902SupportApi(DelayTime.class)) {
                        if (isHomeDevice) {
                            ReaderConfigurator.setHidInterCharacterDelay(delayTime);
                        }
                    }
                }

                // UI and preferences
                binding.hidInterCharacterDelayRp902.Subtitle().setText(hidInterCharacterDelayItems[delayTime.getCode()]);
                saveConfig();
                break;


            // RG768P band change with the same pattern as code 33.
            case 39:

                //----------------------------------------------------
                // RG768P regionalize
                //----------------------------------------------------

                try {
                    // Pre-settings
                    var regionCode = RegionCode.valueOfName(value);
                    configStore.getGeneralConfig(isOnline, ReaderModel2.RG768P, skuMapId, engineModel).deviceSettings.globalBand = regionCode;
                    // Online mode
                    if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(regionCode);
                    }

                    // Compliance mode
                    if (isCompliance) {
                        configStore.getGeneralConfig(true, ReaderModel2.RG768P, skuMapId, engineModel).deviceSettings.globalBand = regionCode;
                        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                            if (isHomeDevice) {
                                MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(regionCode);
                            }
                        }
                    }

                    // UI and preferences
                    binding.regionRg768p.Subtitle().setText(value);
                    saveConfig();

                    Logger.debug("set RG768P region success");
                } catch (final Exception e) {
                    Logger.error("set RG768P region failed: " + e);
                }
                break;


            // Same as code 13, applied to the RG768P config and row.
            case 40:
                //----------------------------------------------------
                // RG768P cfg storage mode
                //----------------------------------------------------
                try {
                    // Pre-settings
                    var cfgStorageMode = SaveMode.valueOf(Arrays.asList(getResources().getStringArray(ScannerOptionIds.cfg_storage_mode)).indexOf(value));
                    Logger.error("cfgStorageMode: " + cfgStorageMode);
                    configStore.getGeneralConfig(isOnline, ReaderModel2.RG768P, skuMapId, engineModel).deviceSettings.cfgStorageMode = cfgStorageMode;

                    // Online mode
                    if (isOnline) {
                        ReaderConfigurator.setCfgStorageMode(cfgStorageMode);
                    }

                    // Compliance mode
                    if (isCompliance) {
                        configStore.getGeneralConfig(true, ReaderModel2.RG768P, skuMapId, engineModel).deviceSettings.cfgStorageMode = cfgStorageMode;
                        if (isHomeDevice) {
                            ReaderConfigurator.setCfgStorageMode(cfgStorageMode);
                        }
                    }

                    // UI and preferences
                    binding.cfgStorageModeRg768p.Subtitle().setText(value);
                    saveConfig();
                } catch (Exception e) {
                    Logger.error("set RG768P cfg storage mode failed: " + e);
                }
                break;

            // HT730P band change with the same pattern as code 33.
            case 41:
                //----------------------------------------------------
                // HT730P regionalize
                //----------------------------------------------------
                try {
                    // Pre-settings
                    var regionCode = RegionCode.valueOfName(value);
                    configStore.getGeneralConfig(isOnline, ReaderModel2.HT730P, skuMapId, engineModel).deviceSettings.globalBand = regionCode;
                    // Online mode
                    if (isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(regionCode);
                    }

                    // Compliance mode
                    if (isCompliance) {
                        configStore.getGeneralConfig(true, ReaderModel2.HT730P, skuMapId, engineModel).deviceSettings.globalBand = regionCode;
                        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                            if (isHomeDevice) {
                                MainWorker.readerManager.getReader().getRfidUhf().setGlobalBand(regionCode);
                            }
                        }
                    }

                    // UI and preferences
                    binding.regionHt730p.Subtitle().setText(value);
                    saveConfig();

                    Logger.debug("set HT730P region success");
                } catch (final Exception e) {
                    Logger.error("set HT730P region failed: " + e);
                }
                break;

            // Same as code 13, applied to the HT730P config and row.
            case 42:
                //----------------------------------------------------
                // HT730P cfg storage mode
                //----------------------------------------------------
                try {
                    // Pre-settings
                    var cfgStorageMode = SaveMode.valueOf(Arrays.asList(getResources().getStringArray(ScannerOptionIds.cfg_storage_mode)).indexOf(value));
                    Logger.error("cfgStorageMode: " + cfgStorageMode);
                    configStore.getGeneralConfig(isOnline, ReaderModel2.HT730P, skuMapId, engineModel).deviceSettings.cfgStorageMode = cfgStorageMode;

                    // Online mode
                    if (isOnline) {
                        ReaderConfigurator.setCfgStorageMode(cfgStorageMode);
                    }

                    // Compliance mode
                    if (isCompliance) {
                        configStore.getGeneralConfig(true, ReaderModel2.HT730P, skuMapId, engineModel).deviceSettings.cfgStorageMode = cfgStorageMode;
                        if (isHomeDevice) {
                            ReaderConfigurator.setCfgStorageMode(cfgStorageMode);
                        }
                    }

                    // UI and preferences
                    binding.cfgStorageModeHt730p.Subtitle().setText(value);
                    saveConfig();
                } catch (Exception e) {
                    Logger.error("set HT730P cfg storage mode failed: " + e);
                }
                break;


            // Only changes the MCU row subtitle; nothing is stored, sent or saved. When
            // mcuPendingItems has entries, mcuSettingView must be non-null, as it is used without
            // a check here.
            case 43:
                //----------------------------------------------------
                // RP300 MCU selector
                //----------------------------------------------------
                index = Integer.parseInt(value);
                if (mcuPendingItems != null && mcuPendingItems.length > 0) {
                    mcuSettingView.Subtitle().setText(mcuPendingItems[index]);
                }

                break;
        }
    }

    /**
     * Cancelling any dialog changes nothing; pendingConnectionMode keeps the value set by code 4
     * until a later choice overwrites it.
     */
    @Override
    public void onCancel(int requestCode) {
    }

    /**
     * Must run after onCreateView, since it reads resources and binding, and before onConfirm
     * codes 1 to 3 that index the arrays it fills.
     */
    public final void loadDropdownOptions() {
        // 從資源讀取選項內容
        beeperLevelItems = getResources().getStringArray(ScannerOptionIds.beeper_level);
        cfgStorageModeItems = getResources().getStringArray(ScannerOptionIds.cfg_storage_mode);
        autoScreenOffTimeItems = getResources().getStringArray(ScannerOptionIds.auto_screenofftime);
        // 與 autoScreenOffTimeItems 一一對應
        screenOffTimeValueItems = new FallbackPermissionAction(0);
        screenOffTimeValueItems.add(0);
        screenOffTimeValueItems.add(30);
        screenOffTimeValueItems.add(60);
        screenOffTimeValueItems.add(120);
        screenOffTimeValueItems.add(180);
        screenOffTimeValueItems.add(300);
        screenOffTimeValueItems.add(600);

        // The power-off numbers differ from the screen-off ones: six values, with no 30 entry.
        autoOffTimeItems = getResources().getStringArray(ScannerOptionIds.auto_offtime);
        // 與 autoOffTimeItems 一一對應
        offTimeValueItems = new FallbackPermissionAction(0);
        offTimeValueItems.add(0);
        offTimeValueItems.add(60);
        offTimeValueItems.add(120);
        offTimeValueItems.add(180);
        offTimeValueItems.add(300);
        offTimeValueItems.add(600);


        // 設定 title bar 內容
        DisplayUtils.setTitleBarOfSettingPage(
                deviceType,
                skuMapId,
                engineModel,
                binding.textTitle,
                binding.textBackSelectDevice,
                isOnline
        );

        // 顯示載入中訊息
        showProgressDialog(true);
        // The loader runs off the UI thread with this fragment and 0; the non-cancelable progress
        // dialog shown just before stays up until showProgressDialog(false) is called.
        new Thread(new DeviceSettingLoader(this, 0)).start();
    }

    /**
     * Blocking call on the caller's thread, and only ErrorCode.NoError counts as success. A
     * ReaderException is logged without a toast, and nothing happens when no reader is present.
     */
    public final void resetToFactory() {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                var errorCode = MainWorker.readerManager.getReader().factoryReset();
                if (errorCode == ErrorCode.NoError) {
                    MainActivity.showToast(getString(StringIds.reset_factory_success), Toast.LENGTH_LONG);
                } else {
                    MainActivity.showToast(getString(StringIds.reset_factory_failed), Toast.LENGTH_LONG);
                }
            } catch (ReaderException e) {
                Logger.error(e.getMessage());
            }
        }
    }

    /**
     * Serializes the whole configStore under the key onCreateView reads, so every single change
     * rewrites the full JSON.
     */
    public final void saveConfig() {
        prefStore.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, jsonConverter.toJson(configStore));
    }

    /**
     * Called with the load result: false hides the whole RP300 block and stops; true shows it and
     * fills the rows from getGeneralConfig(isOnline, ...) and, when online, from live reader
     * queries. Click listeners receive this fragment plus a number that tells them which action to
     * run.
     */
    public final void updateSettingsView(boolean isGetInitParam) {
        binding.layoutRp300.setVisibility(isGetInitParam ? View.VISIBLE : View.GONE);

        // 讀取失敗
        if (!isGetInitParam) return;

        // 是否為 drametix 設備
        var isDrametix = Build.MANUFACTURER.toLowerCase().contains("drametix");

        // triggerKey
        var upperTrigger = configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.upperTriggerKey;
        // The subtitle first shows the stored type, then is overwritten below when the
        // manufacturer check fails; the config keeps the stored type either way.
        binding.upperTriggerKeyRp300.Subtitle().setText(AppUtils.translateString(activity, upperTrigger.toString()));
        // On devices not made by drametix, any key type other than RFID or Scanner is shown as
        // Disable.
        if ((!isDrametix && (upperTrigger != TriggerKeyType.RFID && upperTrigger != TriggerKeyType.Scanner))) {
            binding.upperTriggerKeyRp300.Subtitle().setText(AppUtils.translateString(activity, TriggerKeyType.Disable.toString()));
        }
        binding.upperTriggerKeyRp300.setOnClickListener(new TriggerKeyClickListener(this, isDrametix, 0));
        // Remap rows appear only when the manufacturer check passes, and they stay disabled and
        // half transparent unless the key type is KeyReMap.
        binding.upperTriggerKeyRemapRp300.setVisibility(isDrametix ? View.VISIBLE : View.GONE);
        binding.upperTriggerKeyRemapRp300.setEnabled(upperTrigger == TriggerKeyType.KeyReMap);
        binding.upperTriggerKeyRemapRp300.setAlpha(upperTrigger == TriggerKeyType.KeyReMap ? 1.0f : 0.5f);
        binding.upperTriggerKeyRemapRp300.Subtitle().setText(configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.upperKeyReMap.keyName);
        binding.upperTriggerKeyRemapRp300.setOnClickListener(new DeviceSettingClickListener2(this, 27));

        // Same display rule as the upper key, with listener numbers 1 and 28.
        var lowerTrigger = configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.lowerTriggerKey;
        binding.lowerTriggerKeyRp300.Subtitle().setText(AppUtils.translateString(activity, lowerTrigger.toString()));
        if ((!isDrametix && (lowerTrigger != TriggerKeyType.RFID && lowerTrigger != TriggerKeyType.Scanner))) {
            binding.lowerTriggerKeyRp300.Subtitle().setText(AppUtils.translateString(activity, TriggerKeyType.Disable.toString()));
        }
        binding.lowerTriggerKeyRp300.setOnClickListener(new TriggerKeyClickListener(this, isDrametix, 1));
        binding.lowerTriggerKeyRemapRp300.setVisibility(isDrametix ? View.VISIBLE : View.GONE);
        binding.lowerTriggerKeyRemapRp300.setEnabled(lowerTrigger == TriggerKeyType.KeyReMap);
        binding.lowerTriggerKeyRemapRp300.setAlpha(lowerTrigger == TriggerKeyType.KeyReMap ? 1.0f : 0.5f);
        binding.lowerTriggerKeyRemapRp300.Subtitle().setText(configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.lowerKeyReMap.keyName);
        binding.lowerTriggerKeyRemapRp300.setOnClickListener(new DeviceSettingClickListener2(this, 28));

        // Batch Profile
        var rfidProfiles = new ArrayList<>(configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).commonSettings.rfidProfiles);
        var batchProfile = configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.batchModeRfidProfile;
        binding.batchModeRfidProfileRp300.TitleImage().setOnClickListener(new DeviceSettingClickListener2(this, 29));
        binding.batchModeRfidProfileRp300.Subtitle().setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.isEnableGen2xScan(batchProfile, rfidProfiles) ? DrawableIds.ic_impinj_gen2x : 0, 0);
        binding.batchModeRfidProfileRp300.Subtitle().setText(batchProfile);
        binding.batchModeRfidProfileRp300.setOnClickListener(new ClickActionListener(5, this, rfidProfiles));

        // Batch Mode
        var batchMode = ScanTriggerMode.fromValue(configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.batchMode);
        binding.batchOperationModeRp300.Subtitle().setText(batchMode.toString());
        binding.batchOperationModeRp300.setOnClickListener(new SettingDialogListener(this, 0));

        //--------------------------------------------------------
        // 動態更新 LinkLoss Action 設定
        //--------------------------------------------------------
        var linkLossList = new ArrayList<ActionSetting>(configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.linkLossActionSettings);
        // One row per stored link loss setting; each StopActionDialogListener gets its row, its
        // setting and its position, so the second entry receives index 1.
        for (int i = 0; i < linkLossList.size(); i++) {
            int index = i;
            var actionSetting = linkLossList.get(i);

            TitleTextView v = new TitleTextView(activity);
            // The link type text fills the text_link_loss_action format with String.format under
            // the default locale.
            v.Title().setText(String.format(getString(StringIds.text_link_loss_action), actionSetting.linkType.toString()));
            v.Subtitle().setText(actionSetting.lossAction.toString());
            v.setOnClickListener(new StopActionDialogListener(this, v, actionSetting, index));
            binding.layoutLinkLossActionRp300.addView(v);
        }

        //----------------------------
        // Global band 選項 (依 SKU 區域)
        //----------------------------
        switch (skuMapId.ordinal()) {
            // Offline choices come from the SKU ordinal: 1 copies the EU list, 2 the EA530 list
            // and 3 the JP list, while other ordinals leave globalBandItems unchanged. arraycopy
            // gives a separate array, so later edits cannot change the field lists.
            case 1:
                globalBandItems = new String[globalBandItemsEU.length];
                System.arraycopy(globalBandItemsEU, 0, globalBandItems, 0, globalBandItemsEU.length);
                break;
            case 2:
                globalBandItems = new String[globalBandItemsEA530.length];
                System.arraycopy(globalBandItemsEA530, 0, globalBandItems, 0, globalBandItemsEA530.length);
                break;
            case 3:
                globalBandItems = new String[globalBandItemsJP.length];
                System.arraycopy(globalBandItemsJP, 0, globalBandItems, 0, globalBandItemsJP.length);
                break;
        }

        // Online, the reader's supportedGlobalBand list replaces the SKU list and keeps the
        // reader's order.
        if (isOnline) {
            RegionCode[] supportRegionCodes = MainWorker.readerManager.getReader().getRfidUhf().supportedGlobalBand();
            globalBandItems = new String[supportRegionCodes.length];
            for (int i = 0; i < supportRegionCodes.length; i++) {
                globalBandItems[i] = supportRegionCodes[i].toString();
            }
        }

        // The subtitle shows the stored band, which need not be one of the offered choices.
        binding.regionRp300.Subtitle().setText(configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.globalBand.toString());
        binding.regionRp300.setOnClickListener(new SettingDialogListener(this, 1));

        // cfgStorageMode
        var cfgStorageMode = configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.cfgStorageMode;
        // cfgStorageModeItems must have an entry at every SaveMode code, or this throws
        // ArrayIndexOutOfBoundsException.
        binding.cfgStorageModeRp300.Subtitle().setText(cfgStorageModeItems[cfgStorageMode.getCode()]);
        binding.cfgStorageModeRp300.setOnClickListener(new SettingDialogListener(this, 2));

        //----------------------------
        // Sync device time
        //----------------------------

        binding.swSyncTimeRp300.setVisibility(isOnline ? View.GONE : View.VISIBLE);
        // The sync-time switch appears only offline and reflects syncDeviceTime, while the device
        // time row appears only online.
        binding.swSyncTimeRp300.setChecked(configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.syncDeviceTime);
        binding.swSyncTimeRp300.setOnCheckedChangeListener(new DeviceSettingCheckListener(this, 0));

        // Device Time (僅在連線狀態下才顯示且可以操作)
        binding.syncTimeRp300.setVisibility(isOnline ? View.VISIBLE : View.GONE);
        if (isOnline) {
            if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                try {
                    // Read once here; on failure the phone's current time is shown instead, and
                    // with no reader the subtitle is left unset.
                    Date deviceTime = MainWorker.readerManager.getReader().getTime();
                    binding.syncTimeRp300.Subtitle().setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(deviceTime));
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get RP300 time failed: ", e);
                    binding.syncTimeRp300.Subtitle().setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().getTime()));
                }
            }

            binding.syncTimeRp300.setOnClickListener(new DeviceSettingClickListener2(this, 22));
        }

        // The fixed frequency row is wired in both modes, unlike the time rows above.
        binding.fixedFreqRp300.setOnClickListener(new DeviceSettingClickListener2(this, 23));

        //---------------------------------------
        // MCU Settings (ID_MCU_BEEPER ... )
        //---------------------------------------
        binding.layoutScannerSetting.removeAllViews();
        // Rows are rebuilt from scratch: views are cleared first so repeated calls do not stack
        // copies, and the loop walks a LinkedHashMap copy, which keeps the stored order and is not
        // affected by writes addSettingRow makes to the live map.
        var scannerSettings = new LinkedHashMap<>(configStore.getGeneralConfig(isOnline, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings);

        for (var key : scannerSettings.keySet()) {
            var param = DeviceParameter.fromValue(key);
            // These four parameters are never shown as rows.
            if (param == DeviceParameter.triggerKeyStatus ||
                    param == DeviceParameter.dataCollectionMode ||
                    param == DeviceParameter.inventoryDataWithCustomizedFormat ||
                    param == DeviceParameter.scannerDataWithCustomizedFormat) {
                continue;
            }
            // findReplace and systemTime are always skipped; with an Unknown engine model,
            // settingByLabel, gs1AI and controlCharacterFilter are skipped as well.
            if (param == DeviceParameter.findReplace ||
                    param == DeviceParameter.systemTime ||
                    (engineModel == ScannerModel.Unknown &&
                            (param == DeviceParameter.findReplace ||
                                    param == DeviceParameter.settingByLabel ||
                                    param == DeviceParameter.gs1AI ||
                                    param == DeviceParameter.controlCharacterFilter
                            )
                    )
            ) continue;
            // scannerIndicator needs a view with six lines, so it is built here; every other
            // parameter goes through addSettingRow.
            if (param == DeviceParameter.scannerIndicator) {
                var value = scannerSettings.get(param.getCode());

                TitleMultiTextView v = new TitleMultiTextView(activity);
                var keyName = param.toString();
                v.Title().setText(keyName);
                var allow = true;
                switch (param) {
                    case scannerIndicator:
                        // Same offline and online rule as addSettingRow: the stored text is
                        // decoded first, then replaced by the reader's value when online, and a
                        // failed read hides the row.
                        ScannerIndicator scannerIndicator = (ScannerIndicator) ParamConverter.valueToObject(param, value);
                        if (isOnline) {
                            try {
                                scannerIndicator = MainWorker.readerManager.getReader().getScannerIndicator();
                                configStore.getGeneralConfig(true, ReaderModel2.RP300, skuMapId, engineModel).deviceSettings.scannerSettings.put(param.getCode(), ParamConverter.valueToString(param, scannerIndicator));
                            } catch (ReaderException e) {
                                AnalyticsHelper.logError("get RP300 beeper state failed: ", e);
                                readFailed = false;
                                allow = false;
                            }
                        }

                        if (scannerIndicator != null) {
                            StringBuilder subTtl = new StringBuilder();
                            byte index;
                            String action;


                            // Each code is masked to its low eight bits and cast to byte, and
                            // indicatorText masks again, so codes from 0 to 255 survive the signed
                            // cast: 0xC0 is -64 as a byte and 192 again inside indicatorText.
                            index = (byte) (scannerIndicator.getGoodRead().getCode() & 0xff);
                            action = indicatorText(index);
                            subTtl.append(activity.getString(StringIds.GoodRead) + " : " + action);
                            v.Subtitle(0).setText(subTtl);

                            index = (byte) (scannerIndicator.getConnection().getCode() & 0xff);
                            action = indicatorText(index);
                            // The builder is emptied with setLength(0) before each line so one
                            // line's text does not carry into the next.
                            subTtl.setLength(0);
                            subTtl.append(activity.getString(StringIds.Connection) + " : " + action);
                            v.Subtitle(1).setText(subTtl);

                            index = (byte) (scannerIndicator.getSetting().getCode() & 0xff);
                            action = indicatorText(index);
                            subTtl.setLength(0);
                            subTtl.append(activity.getString(StringIds.Setting) + " : " + action);
                            v.Subtitle(2).setText(subTtl);

                            index = (byte) (scannerIndicator.getError().getCode() & 0xff);
                            action = indicatorText(index);
                            subTtl.setLength(0);
                            subTtl.append(activity.getString(StringIds.Error) + " : " + action);
                            v.Subtitle(3).setText(subTtl);

                            index = (byte) (scannerIndicator.getPowerOn().getCode() & 0xff);
                            action = indicatorText(index);
                            subTtl.setLength(0);
                            subTtl.append(activity.getString(StringIds.PowerOn) + " : " + action);
                            v.Subtitle(4).setText(subTtl);

                            index = (byte) (scannerIndicator.getPowerOff().getCode() & 0xff);
                            action = indicatorText(index);
                            subTtl.setLength(0);
                            subTtl.append(activity.getString(StringIds.PowerOff) + " : " + action);
                            v.Subtitle(5).setText(subTtl);

                            // Only the first line, good read, stays visible; the other five are
                            // filled but hidden.
                            v.Subtitle(1).setVisibility(View.GONE);
                            v.Subtitle(2).setVisibility(View.GONE);
                            v.Subtitle(3).setVisibility(View.GONE);
                            v.Subtitle(4).setVisibility(View.GONE);
                            v.Subtitle(5).setVisibility(View.GONE);
                        }
                        break;
                }

                // Added even when the indicator is null, so the row can still be clicked with
                // empty lines.
                v.setOnClickListener(new MultiClickListener(this, v, param, 3));

                if (allow) {
                    binding.layoutScannerSetting.addView(v);
                }

                // Online, the write into the true copy above is persisted right away.
                if (isOnline) {
                    saveConfig();
                }
            } else {
                addSettingRow(param, scannerSettings.get(param.getCode()));
            }
        }

        //----------------------------
        // Action Row A / B / C
        //----------------------------
        binding.resetToFactoryRp300.setVisibility(isOnline ? View.VISIBLE : View.GONE);
        // Factory reset and firmware update appear only online, and reset to default only offline;
        // each listener takes this fragment and its own number.
        binding.resetToFactoryRp300.setOnClickListener(new DeviceSettingClickListener2(this, 24));

        binding.fwUpdateRp300.setVisibility(isOnline ? View.VISIBLE : View.GONE);
        binding.fwUpdateRp300.setOnClickListener(new DeviceSettingClickListener2(this, 25));

        binding.resetToDefaultRp300.setVisibility(isOnline ? View.GONE : View.VISIBLE);
        binding.resetToDefaultRp300.setOnClickListener(new DeviceSettingClickListener2(this, 26));
    }

    /**
     * Gives the dialog prefStore and the current device type, SKU and engine model, with editMode
     * passed through; the tag fixedFreqDialog names it in the fragment manager.
     */
    public final void showFixedFreqDialog(boolean editMode) {
        var dialog = new FixedFreqDialog(
                activity,
                prefStore,
                deviceType,
                skuMapId,
                engineModel,
                editMode);
        dialog.show(activity.getSupportFragmentManager(), "fixedFreqDialog");
    }

    /**
     * Lists key names from the values of MainWorker.getInstance().pendingRequests, preselects the
     * one equal to textView's current text, or the first entry when none match, and fills the two
     * intent fields from the upper or lower remap config of the current deviceType. OK hands the
     * binding, key type and textView to TagFindDialogClickListener with 2; cancel just closes.
     */
    public final void showKeyRemapDialog(String dialogTitle, TextView textView, KeyType keyType) {
        View dialogView = activity.getLayoutInflater().inflate(LayoutIds.dialog_keyremap_function, null);
        KeyRemapFunctionDialogBinding dialogBinding = KeyRemapFunctionDialogBinding.bind(dialogView);
        // toArray with an empty String array gives a typed array in the map's value iteration
        // order.
        var keyNames = MainWorker.getInstance().pendingRequests.values().toArray(new String[0]);
        var arrayAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, keyNames);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dialogBinding.keyName.setAdapter(arrayAdapter);
        var selectedIndex = 0;
        for (int i = 0; i < keyNames.length; i++) {
            if (keyNames[i].equals(textView.getText().toString())) {
                selectedIndex = i;
                break;
            }
        }
        // Passing false for animate sets the spinner position without an animation.
        dialogBinding.keyName.setSelection(selectedIndex, false);
        var keyDn = dialogBinding.keyReleaseIntent;
        var keyUp = dialogBinding.keyPressIntent;
        if (keyType == KeyType.UpperKey) {
            keyUp.setText(configStore.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).deviceSettings.upperKeyReMap.keyUpIntent);
            keyDn.setText(configStore.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).deviceSettings.upperKeyReMap.keyDownIntent);
        } else {
            keyUp.setText(configStore.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).deviceSettings.lowerKeyReMap.keyUpIntent);
            keyDn.setText(configStore.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).deviceSettings.lowerKeyReMap.keyDownIntent);
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(dialogTitle)
                .setView(dialogView)
                .setCancelable(true)
                .setPositiveButton(StringIds.dialog_ok, new TagFindDialogClickListener(this, dialogBinding, keyType, textView, 2))
                .setNegativeButton(StringIds.dialog_cancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Prefills num, limits the keyboard to digits with TYPE_CLASS_NUMBER, so no minus sign or
     * decimal point, and states the 0 to maxNum range in the message. The OK listener receives
     * maxNum, the key and the row to update.
     */
    public final void showNumberInputDialog(DeviceParameter key, int num, TitleTextView settings, int maxNum) {
        var dialogView = activity.getLayoutInflater().inflate(LayoutIds.dialog_edittext, null);
        var dialogContentView = DialogEditTextBinding.bind(dialogView);
        dialogContentView.stringEdit.setText(String.valueOf(num));
        dialogContentView.stringEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(activity)
                .setTitle(key.toString())
                .setMessage(String.format(activity.getString(StringIds.text_input_x_to_x), 0, maxNum))
                .setView(dialogView)
                .setCancelable(true)
                .setPositiveButton(StringIds.dialog_ok, new SettingsDialogListener(this, dialogContentView, maxNum, key, settings, 0))
                .setNegativeButton(StringIds.text_cancel, null)
                .create()
                .show();
    }

    /**
     * true builds a non-cancelable dialog with the loading text and keeps it in loadingDialog;
     * false dismisses it and clears the field.
     */
    public final void showProgressDialog(boolean b) {
        if (b) {
            var view = activity.getLayoutInflater().inflate(LayoutIds.dialog_progress, null);
            var dialogBinding = ProgressDialogBinding.bind(view);
            dialogBinding.message.setText(getString(StringIds.text_keyboard_loading));
            loadingDialog = new AlertDialog.Builder(activity)
                    .setTitle(null)
                    .setView(view)
                    .setCancelable(false)
                    .create();
            loadingDialog.show();
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    /**
     * Reads scanner_indicator_parameter on every call and picks one of its first four entries by
     * bit pattern. 0 gives entry 0; a single lower bit of one of the four bit pairs (0x01, 0x04,
     * 0x10, 0x40) gives entry 1; a single upper bit (0x02, 0x08, 0x20, 0x80) gives entry 2; both
     * bits of one pair (0x03, 0x0c, 0x30, 0xc0) give entry 3. Any mix across pairs, such as 0x05,
     * falls back to entry 0.
     */
    public final String indicatorText(byte data) {

        String[] sParamItems;
        String sAction = "";

        sParamItems = getResources().getStringArray(ScannerOptionIds.scanner_indicator_parameter);

        // Masking undoes the byte's sign: (byte) 0x80 is -128, and -128 & 0xff is 128, which
        // matches case 0x80.
        int value = data & 0xff;
        switch (value) {
            case 0x00:
                sAction = sParamItems[0];
                break;

            case 0x01:
            case 0x04:
            case 0x10:
            case 0x40:
                sAction = sParamItems[1];
                break;

            case 0x02:
            case 0x08:
            case 0x20:
            case 0x80:
                sAction = sParamItems[2];
                break;

            case 0x03:
            case 0x0c:
            case 0x30:
            case 0xc0:
                sAction = sParamItems[3];
                break;

            default:
                sAction = sParamItems[0];
                break;
        }

        return (sAction);
    }

}
