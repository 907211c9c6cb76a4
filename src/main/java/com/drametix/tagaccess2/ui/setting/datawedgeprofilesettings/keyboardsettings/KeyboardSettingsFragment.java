/*
 * Shows and edits the two keyboard read-button settings (RFID and scanner: on/off switch, side and
 * width) of the DataWedge profile chosen by the "index" argument. onCreateView parses the whole
 * config from the stored JSON and takes working copies of both settings. onResume fills the rows
 * and attaches listeners that call back into this fragment. onConfirm applies a side choice,
 * keeping the two buttons on opposite sides, and saveSettings copies both settings back into the
 * profile and rewrites the stored JSON. Only the device type whose ordinal is 6 reads from and
 * writes to the profile; other types edit fresh settings that never enter the config.
 */
package com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.keyboardsettings;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.keyboard.listeners.KeyboardSettingsClickListener;
import app.keyboard.listeners.KeyboardSettingsReceiver;
import app.keyboard.listeners.ReadButtonToggleListener;

import app.util2.GsonWrapper;
import app.util2.PreferenceStore;
import app.util2.AppUtils;
import app.util2.DisplayUtils;

import app.callback.ConfirmCallback;

import app.resources2.LayoutIds;
import app.resources2.ScannerOptionIds;
import app.resources2.StringIds;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.config.TagAccessConfig;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.component.TitleTextView;

import app.region.RegionCode;
import app.region.Side;

import app.ui.binding.DialogEditTextBinding;
import app.ui.binding.KeyboardSettingsBinding;

import app.compliance.ReaderConfigurator;
import app.menu.AppSettings;
import app.devicesetting.DialogActionListener;
import app.config2.KeyboardSetting;

import prefs.PreferenceKeys;

import broadcast.LocalBroadcaster;

import rfid.reader.log.Logger;

/**
 * {@code KeyboardSettingsFragment} 提供鍵盤設定頁面，
 * 處理 RFID / 掃描器鍵盤按鈕的啟用、位置與寬度設定。
 *
 * <h2>設計重點</h2>
 * <ul>
 *   <li>透過 {@link TagAccessConfig} 儲存鍵盤設定至目前的 DataWedge Profile</li>
 *   <li>RFID 與掃描器按鈕的位置互斥（一左一右）</li>
 * </ul>
 *
 * <p>此 Fragment 搭配 <b>view binding</b> 使用，並透過廣播接收器（{@link KeyboardSettingsReceiver}）
 * 來回應設備或設定檔的變更。</p>
 */
public class KeyboardSettingsFragment extends Fragment implements ConfirmCallback
{
    /**
     * Inflated anew in onCreateView; onResume and onConfirm reach every row through it.
     */
    public        KeyboardSettingsBinding       binding;
    public        MainActivity activity;      // 主 Activity 參考
    public        PreferenceStore storage;    // 用於儲存/讀取本地偏好設定
    public        GsonWrapper               gson; // JSON 序列化工具
    public        TagAccessConfig           config; // 全域設定
    /**
     * Position in the profile list, used by every profiles.get call here; an index past the end of
     * the list makes those calls throw.
     */
    public        int                       selectedIndex = 0; // 當前選擇的 Profile 索引

    /**
     * Working copy; edits stay out of config until saveSettings writes a fresh copy back.
     */
    public        KeyboardSetting           rfidSetting; // RFID 的鍵盤設定物件
    public        KeyboardSetting           scannerSetting; // 掃描器的鍵盤設定物件

    /**
     * Labels looked up by a side's code in onResume and by index 0 or 1 in onConfirm, so the array
     * needs at least those entries.
     */
    public        String[]                  keyboardPositions; // 可用的鍵盤位置陣列
    public        ReaderModel2          deviceType      = ReaderModel2.RP902; // 設備型號
    public        RegionCode          skuMapId        = RegionCode.US; // 地區代碼
    public        ScannerModel                    engineModel     = ScannerModel.Unknown; // 掃描模組型號
    public        boolean                   isOnline        = false; // 是否線上模式
    /**
     * Computed once in onCreateView; when true, saveSettings also writes both settings into the
     * online branch.
     */
    public        boolean                   isCompliant     = false; // 是否為合規設定
    /**
     * Created together with the fragment so the same instance that was registered is the one
     * unregistered later.
     */
    public final  KeyboardSettingsReceiver      receiver        = new KeyboardSettingsReceiver(this); // 廣播接收器實例


    public KeyboardSettingsFragment()
    {
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
        {
            // Bundle.getInt returns 0 when the key is absent, so the first profile is used then as
            // well.
            selectedIndex = getArguments().getInt("index");
        }
        Logger.debug("selectIndex:" + selectedIndex);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = KeyboardSettingsBinding.inflate(inflater, container, false);
        activity = (MainActivity) requireActivity();
        storage = new PreferenceStore(activity);
        gson = new GsonWrapper();
        isOnline = AppSettings.getIsOnlineSetting();
        // The config is parsed afresh each time the view is created, so this fragment edits its
        // own object and saveSettings overwrites the stored JSON with it.
        config = gson.fromJson(storage.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        deviceType = AppSettings.getSelectDeviceType();
        skuMapId = AppSettings.getSelectSkuMapId();
        engineModel = AppSettings.getSelectEngineModel();
        // Reads config and the three device values, so it must run after they are loaded.
        isCompliant = ReaderConfigurator.isCompliance(config, deviceType, skuMapId, engineModel);
        keyboardPositions = getResources().getStringArray(ScannerOptionIds.keyboard_position);

        // 僅特定裝置類型（ordinal 6）使用 Profile 中儲存的鍵盤設定
        if (deviceType.ordinal() != 6)
        {
            rfidSetting = new KeyboardSetting("rfid");
            scannerSetting = new KeyboardSetting("scanner");
        } else
        {
            // copy() keeps the working settings apart from the profile until saveSettings stores
            // them.
            rfidSetting = config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(selectedIndex).rfidKeyboardSetting.copy();
            scannerSetting = config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(selectedIndex).scannerKeyboardSetting.copy();
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // -- 關閉廣播接收器 --
        setReceiverRegistered(false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MainActivity.currentFragment = null;

        // 設定裝置資訊區域的展開狀態
        AppUtils.expandDeviceInfo(activity, false);

        // 設置標題中的裝置資訊
        DisplayUtils.setTitleBarOfSettingPage(deviceType, skuMapId, engineModel, binding.titleText, binding.backSelectDeviceText, isOnline);

        // 掃描模組未知時隱藏此區塊
        binding.layoutRp300.setVisibility(engineModel == ScannerModel.Unknown ? View.GONE : View.VISIBLE);

        // 初始化 UI 狀態
        binding.rfidSwitch.setChecked(rfidSetting.readButton);
        // The second argument tells the shared listener class which switch fired: 0 for RFID, 1
        // for scanner.
        binding.rfidSwitch.setOnCheckedChangeListener(new ReadButtonToggleListener(this, 0));

        // The side's code indexes the label array, e.g. a setting with code 1 shows
        // keyboardPositions[1].
        binding.rfidPositionTitle.Subtitle().setText(keyboardPositions[rfidSetting.buttonPosition.getCode()]);
        // Codes 0 to 4 tell KeyboardSettingsClickListener which row was tapped: RFID side, RFID
        // width, scanner side, scanner width, add keys.
        binding.rfidPositionTitle.setOnClickListener(new KeyboardSettingsClickListener(this, 0));
        binding.rfidWeightTitle.Subtitle().setText(rfidSetting.buttonWidth + "%");
        binding.rfidWeightTitle.setOnClickListener(new KeyboardSettingsClickListener(this, 1));
        binding.scannerSwitch.setChecked(scannerSetting.readButton);
        binding.scannerSwitch.setOnCheckedChangeListener(new ReadButtonToggleListener(this, 1));
        binding.scannerPositionTitle.Subtitle().setText(keyboardPositions[scannerSetting.buttonPosition.getCode()]);
        binding.scannerPositionTitle.setOnClickListener(new KeyboardSettingsClickListener(this, 2));
        binding.scannerWeightTitle.Subtitle().setText(scannerSetting.buttonWidth + "%");
        binding.scannerWeightTitle.setOnClickListener(new KeyboardSettingsClickListener(this, 3));

        binding.addKeysText.setOnClickListener(new KeyboardSettingsClickListener(this, 4));

        // -- 註冊 BroadcastReceiver --
        setReceiverRegistered(false);
        // Unregistering first keeps a repeated onResume from registering the same receiver twice,
        // since only onDestroyView unregisters it in between.
        setReceiverRegistered(true);


    }


    /**
     * 儲存目前的按鈕設定至 Config，並寫入偏好設定（合規時同時寫入線上設定）
     */
    public final void saveSettings()
    {
        // For other device types the working settings are not placed into the profile, so only the
        // JSON rewrite below takes effect.
        if (deviceType.ordinal() == 6)
        {
            // 針對當前裝置與 SKU 儲存 RFID 與掃描器鍵盤設定
            config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(selectedIndex).rfidKeyboardSetting = rfidSetting.copy();
            // Storing copies rather than the working objects means later edits on this page cannot
            // change config without another save.
            config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(selectedIndex).scannerKeyboardSetting = scannerSetting.copy();

            // 若 compliance 狀態符合，則同時儲存到線上設定
            if (isCompliant)
            {
                // Passing true selects the online branch, so in a compliant setup both branches
                // end up with equal keyboard settings.
                config.getGeneralConfig(true, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(selectedIndex).rfidKeyboardSetting = rfidSetting.copy();
                config.getGeneralConfig(true, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(selectedIndex).scannerKeyboardSetting = scannerSetting.copy();
            }
        }

        // 無論裝置類型，皆將最終設定寫入偏好設定中
        storage.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, gson.toJson(config));
    }


    /**
     * onConfirm()
     * <p>
     * 根據不同的設定索引，儲存使用者選擇的位置至鍵盤設定，
     * 並同時更新 UI 顯示與另一側設定。
     *
     * @param settingIndex      設定項目索引（0：RFID 位置，1：掃描器位置）
     * @param settingStringData 使用者輸入的原始字串值（數字字串）
     */
    @Override
    public void onConfirm(int settingIndex, String settingStringData)
    {
        // A non-numeric string throws NumberFormatException here, before any label or setting
        // changes.
        int settingIntegerData = Integer.parseInt(settingStringData);

        switch (settingIndex)
        {
            // Example: choosing 0 labels RFID with keyboardPositions[0] and the scanner with
            // keyboardPositions[1]; any other value swaps the two labels.
            case 0:
                // 顯示 RFID 與 Scanner 的位置文字（左/右）
                binding.rfidPositionTitle.Subtitle().setText(settingIntegerData == 0 ? keyboardPositions[0]: keyboardPositions[1]);
                binding.scannerPositionTitle.Subtitle().setText(settingIntegerData == 1 ? keyboardPositions[0] : keyboardPositions[1]);
                // The scanner is then forced to the opposite side, so any value other than Left's
                // code puts the scanner on the left.
                rfidSetting.buttonPosition = Side.fromValue(settingIntegerData);

                // 確保兩者不會位於相同側邊（互斥邏輯）
                if(settingIntegerData == Side.Left.getCode())
                {
                    scannerSetting.buttonPosition = Side.Right;
                }
                else
                {
                    scannerSetting.buttonPosition = Side.Left;
                }
                break;

            // Mirror of case 0, with the scanner as the chosen button and RFID forced to the other
            // side.
            case 1:
                // 顯示 Scanner 與 RFID 的位置文字（左/右）
                binding.scannerPositionTitle.Subtitle().setText(settingIntegerData == 0 ? keyboardPositions[0] : keyboardPositions[1]);
                binding.rfidPositionTitle.Subtitle().setText(settingIntegerData == 1 ? keyboardPositions[0] : keyboardPositions[1]);
                scannerSetting.buttonPosition = Side.fromValue(settingIntegerData);

                // 確保兩者不會位於相同側邊（互斥邏輯）
                if(settingIntegerData == Side.Left.getCode())
                {
                    rfidSetting.buttonPosition = Side.Right;
                }
                else
                {
                    rfidSetting.buttonPosition = Side.Left;
                }

                break;

            // Any other index changes nothing, yet saveSettings still runs and rewrites the stored
            // JSON.
            default:
                break;
        }

        // 儲存目前設定
        saveSettings();
    }

    /**
     * Dismissing leaves both working settings and the stored config unchanged.
     */
    @Override
    public void onCancel(int settingIndex)
    {
        // 使用者取消對話框時不執行任何動作
    }


    /**
     * 設定（或取消）廣播接收器的訂閱狀態
     * 此函式可用於動態控制是否啟用廣播監聽。
     *
     * @param shouldRegister true 表示註冊廣播接收器；false 表示取消註冊。
     */
    public final void setReceiverRegistered(boolean shouldRegister)
    {
        // The filter covers three actions: connection status, import reply and reset reply.
        if (shouldRegister)
        {
            // 建立欲接收的廣播 IntentFilter
            IntentFilter filterAll = AnalyticsHelper.createActionFilter(
                    "drametix.service.set_connection_status",
                    "com.drametix.tagAccess.import_reply",
                    "com.drametix.tagAccess.reset_reply"
            );
            // 向本地廣播管理器註冊接收器
            LocalBroadcaster.getInstance(activity).registerReceiver(receiver, filterAll);
        }
        else
        {
            // 取消註冊先前註冊過的接收器，避免佔用資源
            LocalBroadcaster.getInstance(activity).unregisterReceiver(receiver);
        }
    }




    /**
     * 顯示帶有數字輸入欄位的編輯對話框。
     *
     * @param title        對話框標題
     * @param number       顯示在輸入欄預設值
     * @param settingTitle TitleTextView 元件，用來更新顯示
     */
    public final void showEditDialog(String title, int number, TitleTextView settingTitle)
    {
        // 載入自定義輸入對話框樣式
        LayoutInflater inflater = activity.getLayoutInflater();

        // Inflated with a null parent because the AlertDialog attaches it through setView.
        View dialog = inflater.inflate(LayoutIds.dialog_edittext, null);
        // The field accepts digits only and the message fills its range placeholders with 0 and
        // 100; OK hands this binding, settingTitle and code 4 to DialogActionListener, while the
        // cancel button has no listener and only closes the dialog.
        DialogEditTextBinding dialogBinding = DialogEditTextBinding.bind(dialog);

        // 顯示目前數值於輸入欄
        dialogBinding.stringEdit.setText(String.valueOf(number));
        // 設定輸入欄可輸入的類型：數字
        dialogBinding.stringEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // 提示文字：輸入範圍 0 到 100
        String dialogMsg = String.format(activity.getString(StringIds.text_input_x_to_x), 0, 100);

        // 建立並顯示 AlertDialog（包含確認與取消按鈕）
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(dialogMsg)
                .setView(dialog)
                .setCancelable(true)
                // 點擊確定後執行對應操作
                .setPositiveButton(StringIds.dialog_ok, new DialogActionListener(
                        this,
                        dialogBinding,
                        settingTitle,
                        4
                ))
                .setNegativeButton(StringIds.text_cancel, null)
                .show();
    }



}
