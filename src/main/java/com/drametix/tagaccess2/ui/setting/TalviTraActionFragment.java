/*
 * Edits one formatting rule (its name, regex, enabled flag, filter-only switch and ordered action
 * list) and saves it into the settings JSON stored under PreferenceKeys.DATA_EDITING. onCreateView
 * reads the fragment arguments and loads the rule's existing actions when an existIndex is given.
 * It then wires a RecyclerView whose adapter holds the action list and whose rows can be dragged.
 * The four add buttons open an action dialog, and its confirmation reaches onConfirm to append an
 * item. requestActionsQuantity decides which add buttons are enabled. Saving builds a RuleItem,
 * writes it back through persistRule and leaves the screen.
 */
package com.drametix.tagaccess2.ui.setting;

import G4.AppPreferences;
import G4.NotificationHelper;

import H4.ActionRequestCallback;

import P3.TalviTraAdapter;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.setting.editing.ActionButtonEnableCallback;
import com.drametix.tagaccess2.ui.setting.editing.TalviTraAction;
import com.drametix.tagaccess2.ui.setting.editing.ItemMoveCallback;
import com.drametix.tagaccess2.ui.setting.editing.ListItemDragCallback;

import j4.ActionItem;
import j4.FormatItem;
import j4.RuleItem;
import j4.SettingData;
import j4.SettingJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import k4.TalviTraActionBinding;

import prefs.PreferenceKeys;

import org.json.JSONException;

import rfid.reader.log.Logger;

/**
 * 動作設定
 * */
public class TalviTraActionFragment extends Fragment implements ListItemDragCallback, ActionButtonEnableCallback, ActionRequestCallback {

    private TalviTraActionBinding binding;
    private MainActivity activity;
    private AppPreferences settingStore;

    private TalviTraAdapter adapter;

    private ItemTouchHelper dragHelper;

    /**
     * Raw list of ActionItem objects passed to the adapter; null until loadActions runs or
     * onCreateView substitutes an empty list.
     */
    private List actions;
    /**
     * persistRule reads and writes only the formatting entry at this index.
     */
    private final int baseIndex = 0;

    /**
     * Kept when the arguments carry no "type"; it selects both the rule list and the action list
     * in the stored settings.
     */
    private int fragmentType = 256; // 基本 256 預設值
    private boolean enable = true; // 是否啟用
    private boolean filterOnly = false; // 過濾資料
    /**
     * -1 means a new rule to append; any other value is the position of the rule replaced on save.
     */
    private int existIndex = -1; // 已存在的編輯索引

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logger.error("------------新版沒用到---------------");

        binding = TalviTraActionBinding.inflate(inflater, container, false);

        activity = (MainActivity) requireActivity();

        settingStore = new AppPreferences(activity);

        // 過濾資料開關
        binding.filterOnlySwitch.setOnCheckedChangeListener(this::onFilterOnlyChanged);
        // 正規化動作
        binding.regexActionButton.setOnClickListener(this::onRegexAddClicked);
        // 輸入動作
        binding.inputActionButton.setOnClickListener(this::onInputAddClicked);
        // 切換動作
        binding.switchActionButton.setOnClickListener(this::onSwitchAddClicked);
        // 取代動作
        binding.replaceActionButton.setOnClickListener(this::onReplaceAddClicked);

        // 確認動作
        binding.confirmButton.setOnClickListener(this::onSaveClicked);
        // 取回動作
        binding.backButton.setOnClickListener(TalviTraActionFragment::onBackClicked);

        // 取得來之上一頁的參數
        Bundle args = getArguments();
        if (null != args) {

            // Each key is probed with get first because getInt and getBoolean return 0 or false
            // for a missing key, which would overwrite the defaults above.
            Object typeObj = args.get("type");
            if (null != typeObj)
                fragmentType = args.getInt("type");

            Object nameObj = args.get("name");
            if (null != nameObj) {
                String name = args.getString("name");
                if (null != name)
                    binding.ruleNameEdit.setText(name);
            }

            Object enableObj = args.get("enable");
            if (null != enableObj)
                enable = args.getBoolean("enable");

            Object regexObj = args.get("regex");
            if (null != regexObj) {
                String regex = args.getString("regex");
                if (null != regex)
                    binding.ruleRegexEdit.setText(regex);
            }

            Object filterOnlyObj = args.get("filterOnly");
            if (null != filterOnlyObj)
                filterOnly = args.getBoolean("filterOnly");

            Object existIndexObj = args.get("existIndex");
            if (null != existIndexObj) {
                // This must come after "type" is read, since loadActions looks up actions by
                // fragmentType.
                existIndex = args.getInt("existIndex");
                loadActions(existIndex);
            }

        }

        // Covers missing arguments, a missing existIndex and a failed load, so the adapter is
        // never given null.
        if (null == actions) {
            actions = new ArrayList<>();
        }

        binding.actionRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.getInstance()));
        adapter = new TalviTraAdapter(getContext(), actions, this, this);
        binding.actionRecyclerView.setAdapter(adapter);
        binding.actionRecyclerView.addItemDecoration(new DividerItemDecoration(MainActivity.getInstance(), DividerItemDecoration.VERTICAL));

        ItemTouchHelper.Callback callback = new ItemMoveCallback(adapter);
        dragHelper = new ItemTouchHelper(callback);
        dragHelper.attachToRecyclerView(binding.actionRecyclerView);

        Logger.debug("thisFragmentRuleFilterOnly = " + filterOnly);

        // Deferred by 100 ms so the states are applied after this method returns; changing the
        // switch here may also fire onFilterOnlyChanged.
        new Handler().postDelayed(this::updateActionState, 100);

        return binding.getRoot();
    }

    /**
     * 依目前設定更新過濾開關與動作按鈕狀態
     */
    private void updateActionState() {

        // 設定 filterOnly
        binding.filterOnlySwitch.setChecked(filterOnly);
        // With filterOnly off every add button stays disabled, because requestActionsQuantity
        // returns early while the switch is unchecked.
        setChildrenEnabled(filterOnly, binding.actionButtonLayout);
        // 依動作數量及是否含有正規化動作設定按鈕
        if (!actions.isEmpty()) {
            boolean hasRegex = false;
            for (ActionItem item : (List<ActionItem>) actions) {
                // The match ignores case, so "REGEX" and "regex" both count; the loop continues
                // after a match, but the result is the same.
                if (item.getActionDo().toLowerCase().equals("regex")) {
                    hasRegex = true;
                }
            }
            requestActionsQuantity(actions.size(), hasRegex);
        } else {
            requestActionsQuantity(0, false);
        }

    }

    /**
     * 點擊確認
     * */
    private void onSaveClicked(View view) {

        String name = binding.ruleNameEdit.getText().toString();
        // An empty name cancels the save silently and keeps the screen open.
        if(name.equals("")) {
            return;
        }

        RuleItem rule = new RuleItem();
        rule.setName(name);
        rule.setFilterOnly(binding.filterOnlySwitch.isChecked());
        rule.setRegex(binding.ruleRegexEdit.getText().toString());
        rule.setEnable(enable);
        // The actions are taken from the adapter rather than from the actions field.
        rule.setAction(adapter.getActionList());
        persistRule(rule);

        // Runs even when persistRule failed, because persistRule catches its errors and only logs
        // them.
        MainActivity.getInstance().onBackPressed();

    }

    /**
     * 點擊取消
     * */
    private static void onBackClicked(View view) {

        MainActivity.getInstance().onBackPressed();

    }

    /**
     * 寫入資料變化
     * */
    private void persistRule(RuleItem rule) {

        String getSettingJson = settingStore.getString(PreferenceKeys.DATA_EDITING);

        try {

            SettingData settingData = SettingJson.fromJsonString(getSettingJson);

            // 目前有哪些Rule List
            ArrayList<FormatItem> formats = settingData.getFormatting();

            FormatItem formatItem = null;
            if (formats != null && formats.size() > 0) {
                // The first formatting entry is used whatever its type; a new entry with
                // fragmentType is created only when the list is null or empty.
                formatItem = formats.get(baseIndex);
            } else {
                formats = new ArrayList<>();
            }

            if (formatItem == null) {
                formatItem = new FormatItem();
                formatItem.setEnable(true);
                formatItem.setType(fragmentType); // 目前設定中的F type
            }

            // 目前指定type的Rule List
            ArrayList<RuleItem> ruleItems = settingData.getRuleList(fragmentType);
            // replace marks an in-place edit. Example: with three stored rules and existIndex 1,
            // slot 1 is overwritten and the list keeps three entries; with existIndex -1 the rule
            // is appended as the fourth.
            boolean replace = false;
            if (ruleItems != null && ruleItems.size() > 0) {
                // 有指定索引(等於重新編輯)，就置換進該Index
                if (existIndex != -1) {
                    ruleItems.set(existIndex, rule);
                    replace = true;
                }
            } else {
                // With no stored rules an edit index is ignored, and the rule is appended as the
                // first entry.
                ruleItems = new ArrayList<>();
            }

            // 如果沒有被置換過
            if (!replace) {
                ruleItems.add(rule);
            }

            formatItem.setRule(ruleItems);
            // formats is non-empty here exactly when an entry was read at baseIndex, so the
            // updated item goes back into that slot; otherwise the new item is added.
            if (formats.size() > 0) {
                formats.set(baseIndex, formatItem);
            } else {
                formats.add(formatItem);
            }

            settingData.setFormatting(formats);

            // Update settings data
            settingStore.putString(PreferenceKeys.DATA_EDITING, SettingJson.toJsonString(settingData));

        } catch (IOException | JSONException e) {
            // On a parse or serialization error putString is never reached, so the stored settings
            // stay unchanged.
            Logger.error(e.getMessage());
            return;
        }

    }

    /**
     * 遞迴設定子元件是否啟用
     */
    private void setChildrenEnabled(boolean enable, ViewGroup layout) {
        // Only descendants change, not layout itself; nested groups are walked depth-first.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup) {
                setChildrenEnabled(enable, (ViewGroup) child);
            }
        }
    }

    /**
     * 取得已編輯過的動作（ 已儲存的清單 ）
     * existRuleIndex = 已存在規則的索引
     * */
    private void loadActions(int existRuleIndex) {

        String readySettingsData = settingStore.getString(PreferenceKeys.DATA_EDITING);
        try {

            SettingData settingData = SettingJson.fromJsonString(readySettingsData);
            // The result is the action list of the rule at existRuleIndex among the rules for
            // fragmentType.
            actions = settingData.getActionList(fragmentType, existRuleIndex);
            if (null == actions) {
                actions = new ArrayList<>();
            }
            Logger.debug("getType = " + actions + " , thisFragmentType = " + fragmentType + " , thisFragmentRuleExistIndex = " + existRuleIndex);

        } catch (IOException | JSONException e) {
            // On failure actions keeps its previous value (null on first load), and onCreateView
            // then replaces it with an empty list.
            Logger.error(e.getMessage());
        }

    }

    /**
     * 掃瞄結果資料編輯功能啟用、停用
     * */
    private void onFilterOnlyChanged(CompoundButton buttonView, boolean isChecked) {
        // All add buttons follow the switch first; when it is on, requestActionsQuantity then
        // narrows them by the current actions.
        setChildrenEnabled(isChecked, binding.actionButtonLayout);

        if (actions != null && actions.size() > 0) {
            boolean hasRegex = false;
            for (ActionItem item : (List<ActionItem>) actions) {
                if (item.getActionDo().toLowerCase().equals("regex")) {
                    hasRegex = true;
                }
            }

            requestActionsQuantity(actions.size(), hasRegex);
        } else {
            requestActionsQuantity(0, false);
        }

    }

    /**
     * 正規化動作
     */
    private void onRegexAddClicked(View view) {
        // The final 0 is the request code that onConfirm treats as an add; the other three add
        // buttons make the same call with a different action name.
        TalviTraAction.actionDialog(getContext(), true, "REGEX", -1, -1, -1, null, null, -1, this, 0);
    }

    /**
     * 輸入動作
     */
    private void onInputAddClicked(View view) {
        TalviTraAction.actionDialog(getContext(), true, "INPUT", -1, -1, -1, null, null, -1, this, 0);
    }

    /**
     * 切換動作
     */
    private void onSwitchAddClicked(View view) {
        TalviTraAction.actionDialog(getContext(), true, "SWITCH", -1, -1, -1, null, null, -1, this, 0);
    }

    /**
     * 取代動作
     */
    private void onReplaceAddClicked(View view) {
        TalviTraAction.actionDialog(getContext(), true, "REPLACE", -1, -1, -1, null, null, -1, this, 0);
    }

    /**
     * 開始拖曳項目
     */
    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        // Hands the row to the ItemTouchHelper attached in onCreateView; the adapter is given this
        // fragment as its drag callback.
        dragHelper.startDrag(viewHolder);
    }

    /**
     * 收合裝置資訊
     */
    @Override
    public void onResume() {
        super.onResume();
        NotificationHelper.expandDeviceInfo(activity, false);
    }

    /**
     * 動作對話框確認
     */
    @Override
    public void onConfirm(int requestCode, Object... data) {
        // 新增
        if (requestCode == 0) {
            // Other request codes are ignored; data[0] is cast to ActionItem, so the dialog must
            // pass one first.
            ActionItem itemAdd = (ActionItem) data[0];
            adapter.addItem(itemAdd);// 資料設定
        }

    }

    /**
     * 動作對話框取消
     */
    @Override
    public void onCancel(int requestCode) {
        // do nothing
    }

    /**
     * 螢幕設定變更
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 通知adapter更新layout
        adapter.notifyDataSetChanged();
    }

    /**
     * 設定按鈕是否啟用
     * */
    @Override
    public void requestActionsQuantity(int size, boolean isContainsRegex) {

        // With filter-only off the buttons are left as onFilterOnlyChanged set them, all disabled.
        if (!binding.filterOnlySwitch.isChecked()) {
            return;
        }

        if (size == 0) {
            // 沒有動作時，啟用所有按鈕
            setChildrenEnabled(true, binding.actionButtonLayout);
        } else {

            // Once any action exists the leading group is disabled, and the following group stays
            // enabled only while no regex action is present. Example: two actions including one
            // REGEX disable both groups; two INPUT actions leave the following group enabled.
            setChildrenEnabled(false, binding.leadingActionLayout);
            setChildrenEnabled(!isContainsRegex, binding.followingActionLayout);

        }

    }


}
