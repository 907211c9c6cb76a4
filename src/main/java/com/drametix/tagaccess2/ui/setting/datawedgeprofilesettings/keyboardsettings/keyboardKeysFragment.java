/*
 * Lists the custom keyboard keys of the DataWedge profile chosen by the "index" argument and lets
 * the user reorder them by dragging. onCreateView parses the stored config JSON and copies the
 * profile's key list into keyList. Each onResume builds a new EditableKeyAdapter over keyList and
 * attaches a fresh ItemTouchHelper, through which requestDrag starts drags. Unless skipSave is
 * set, onPause reads the adapter's list back into keyList, writes copies into the profile (and
 * into the online branch when compliant) and rewrites the stored JSON.
 */
package com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.keyboardsettings;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.keyboard.listeners.KeyboardKeysClickListener;
import app.keyboard.listeners.KeyboardKeysReceiver;

import app.util2.GsonWrapper;
import app.util2.PreferenceStore;
import app.util2.AppUtils;
import app.util2.DisplayUtils;

import app.talvitra.EditableKeyAdapter;

import app.region.RegionCode;

import app.ui.binding.KeyboardKeysBinding;

import app.config.TagAccessConfig;
import app.menu.AppSettings;
import app.compliance.ReaderConfigurator;

import prefs.PreferenceKeys;

import broadcast.LocalBroadcaster;

import rfid.reader.log.Logger;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.setting.editing.ItemMoveCallback;
import com.drametix.tagaccess2.ui.setting.editing.ListItemDragCallback;

import java.util.ArrayList;

/**
 * 管理「鍵盤按鍵」頁面。
 * <p>
 * 此頁面列出目前 Profile 的自訂鍵盤按鍵，並透過 {@link EditableKeyAdapter} 與 {@link ItemTouchHelper} 提供拖曳排序功能。
 * 所有變更將儲存於 {@link TagAccessConfig} 及本地偏好設定中，合規時同時寫入線上設定。
 * </p>
 *
 * <p><b>主要功能：</b></p>
 * <ul>
 *   <li>從 {@link TagAccessConfig} 載入鍵盤設定</li>
 *   <li>支援拖曳排序鍵盤鍵位</li>
 *   <li>離開頁面時儲存設定</li>
 * </ul>
 */
public class keyboardKeysFragment extends Fragment implements ListItemDragCallback
{

    public        KeyboardKeysBinding       binding;          // 使用 ViewBinding，簡化存取 xml 元件
    public        MainActivity              activity;         // 主 Activity
    public        PreferenceStore               storage;     // 本地偏好設定存取
    public        GsonWrapper               gson;             // Gson 工具用來序列化 / 反序列化設定物件
    /**
     * Replaced on every onResume; requestDrag needs it non-null, so a drag can only start after
     * onResume.
     */
    public        ItemTouchHelper itemTouchHelper;  // 拖曳排序助手

    /**
     * Raw list of the keys shown; it survives between pause and resume, so the order saved in
     * onPause is the one the next adapter is built from.
     */
    public        ArrayList      keyList;
    public        EditableKeyAdapter     adapter;          // 鍵盤按鍵清單
    public        TagAccessConfig           config;           // 全域裝置與設定資訊
    public        int                       selectedIndex     = 0;     // 當前正在編輯的 Profile 索引

    public        ReaderModel2         deviceType        = ReaderModel2.RP902; // 預設裝置類型
    public        RegionCode                   skuMapId          = RegionCode.US; // SKU 地區編號（美國）
    public        ScannerModel                engineModel       = ScannerModel.Unknown; // 掃描引擎型號

    /**
     * Chooses which config branch getGeneralConfig reads and onPause writes.
     */
    public        boolean             isOnline          = false; // 是否為線上編輯模式
    public        boolean                   isCompliant       = false; // 合規模式（若為 true 將同時寫入線上設定）
    /**
     * Reset to false in onCreateView; when true, onPause only unregisters the receiver and leaves
     * the stored config as it was.
     */
    public        boolean                   skipSave          = false; // 是否略過 onPause() 儲存操作

    /**
     * Final, so the instance unregistered in onPause and onDestroyView is the same one registered
     * in onResume.
     */
    public final  KeyboardKeysReceiver      receiver          = new KeyboardKeysReceiver(this);
    /**
     * 空白建構子，交由 Android 系統呼叫。
     */
    public keyboardKeysFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            // Bundle.getInt returns 0 when the key is missing, so the first profile is edited
            // then.
            selectedIndex = getArguments().getInt("index");
        }
        Logger.debug("selectIndex:" + selectedIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = KeyboardKeysBinding.inflate(inflater, container, false);
        activity = (MainActivity) requireActivity();
        storage = new PreferenceStore(activity);
        gson = new GsonWrapper();
        isOnline = AppSettings.getIsOnlineSetting();
        // Parsing afresh on each view creation gives this fragment its own config object, which
        // onPause serializes back over the stored JSON.
        config = gson.fromJson(storage.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        deviceType = AppSettings.getSelectDeviceType();
        skuMapId = AppSettings.getSelectSkuMapId();
        engineModel = AppSettings.getSelectEngineModel();
        isCompliant = ReaderConfigurator.isCompliance(config, deviceType, skuMapId, engineModel);
        skipSave = false;
        // Copying the list keeps the adapter's reorderings out of config until onPause writes them
        // back.
        keyList = new ArrayList<>(config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(selectedIndex).customKeyboardSetting.keySettings);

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
    public void onPause()
    {
        super.onPause();
        // -- 暫停時取消註冊廣播接收器（onResume 時重新註冊）--
        setReceiverRegistered(false);

        // Past this check the adapter is read; it was built in onResume, which always runs before
        // onPause.
        if (skipSave)
        {
            return;
        }

        // 取得當前編輯中的鍵盤列表（adapter 可能已因拖拉變更內容）
        keyList = new ArrayList<>(adapter.getKeyList());

        // -- 將 keyList 寫入目前 Profile 的自訂鍵盤設定 --
        config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(selectedIndex).customKeyboardSetting.keySettings = new ArrayList<>(keyList);
        // -- 合規時同時寫入線上設定 --
        if (isCompliant)
        {
            // The online branch gets its own copy, so the two branches never share one list
            // object.
            config.getGeneralConfig(true, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(selectedIndex).customKeyboardSetting.keySettings = new ArrayList<>(keyList);
        }

        // 儲存透過gson轉換為json格式的config, 到preference中
        storage.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, gson.toJson(config));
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
        // 「幫助文字」的點擊事件
        binding.titleHelpText.setOnClickListener(new KeyboardKeysClickListener(this, 0));

        // 初始化鍵盤清單（以本地資料 keyList 為基礎）
        adapter = new EditableKeyAdapter(activity, keyList, this);
        // 為 RecyclerView 加入分隔線
        binding.keysRecyclerView.addItemDecoration(new DividerItemDecoration(MainActivity.getInstance(), LinearLayoutManager.VERTICAL));
        // 綁定 adapter 到 RecyclerView
        binding.keysRecyclerView.setAdapter(adapter);
        // 使用 ItemTouchHelper 實作拖拉排序功能
        if (itemTouchHelper != null)
        {
            // Detaching the helper left from a previous resume keeps two helpers from handling
            // touches on the same RecyclerView.
            itemTouchHelper.attachToRecyclerView(null);
        }
        // The helper is bound to this resume's adapter, the same one onPause reads the key list
        // from.
        itemTouchHelper = new ItemTouchHelper(new ItemMoveCallback(adapter));
        itemTouchHelper.attachToRecyclerView(binding.keysRecyclerView);

        // 「新增」按鈕的點擊事件
        binding.addButton.setOnClickListener(new KeyboardKeysClickListener(this, 1));

        // -- 註冊 BroadcastReceiver --
        setReceiverRegistered(true);
    }


    /**
     * 當使用者開始拖曳某個鍵盤項目時，透過此方法觸發 {@link ItemTouchHelper} 啟動拖曳行為。
     *
     * @param viewHolder 拖曳目標項目之 ViewHolder
     */
    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder)
    {
        // Works only after onResume has created itemTouchHelper; called earlier, it throws
        // NullPointerException.
        itemTouchHelper.startDrag(viewHolder);
    }


    /**
     * 設定（或取消）廣播接收器的訂閱狀態
     * 此函式可用於動態控制是否啟用廣播監聽。
     *
     * @param shouldRegister true 表示註冊廣播接收器；false 表示取消註冊。
     */
    public final void setReceiverRegistered(boolean shouldRegister)
    {
        // The receiver is registered on every onResume and unregistered in onPause and onDestroyView.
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
}
