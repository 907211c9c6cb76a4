/*
 * Drives a screen that changes the lock state of one UHF tag's five memory areas: EPC, TID, user,
 * access password and kill password. onCreateView fills the views and reads the selected EPC,
 * password and entry page, and onResume schedules reader module setup with CommandType.Lock. The
 * Execute click sets a select mask on the EPC, sends lock6c when any area asks for lock or unlock,
 * and then permaLock6c when any area asks for a permanent lock, waiting for the reader to report
 * Stop after each. Reader callbacks and setUiState switch eight controls between three enable
 * states. Those controls are addressed by index 0–7, the same ids receiveHandler maps back to
 * views. The static MainWorker.readerManager and the activity-scoped readerSettings model are
 * shared with the rest of the app.
 */
package com.drametix.tagaccess2.ui.function.tag;

import tagfind.ui.LocalReceiver;

import app.device.api.ErrorCode;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.device.api.TagOperation;

import rfid.config.LockParam;
import rfid.config.LockSetting;

import app.util2.AppUtils;
import app.util2.DialogHelper;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;
import app.util2.ReaderActionFragment;

import app.reader.service.AppInfo;

import app.resources2.ScanViewModel;
import app.resources2.ScannerOptionIds;
import app.resources2.StringIds;
import app.resources2.ViewIdentifiers;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

import java.util.Date;
import java.util.Locale;

import app.region.RegionCode;

import app.menu.AppSettings;
import app.menu.DeviceProfile;

import app.ui.binding.FragmentTagLockBinding;

import broadcast.LocalBroadcaster;

import app.compliance.ReaderManager;

import constants.CommandType;
import com.drametix.tagaccess2.ui.setting.profile.ProfileType;
import constants.MessageType;

import rfid.reader.log.Logger;
import types.ConnectionState;
import app.callback.ReaderCallback;
import app.reader.error.ReaderException;
import app.model2.InventoryProfile;
import app.config.TagAccessConfig;
import app.device.types.KeyAction;
import app.device.types.KeyType;
import barcode.BarcodeSymbology;
import reader.core.BaseReader;
import rfid.reader.log.StringUtils;
import app.compliance.ReaderConfigurator;
import prefs.PreferenceKeys;
import reader.settings.LockAction;

/**
 * Acts both as a reader-driven fragment and as the ReaderCallback that receives connection
 * changes, action changes and access results for the lock commands it issues.
 */
public class TagLockFragment extends ReaderActionFragment implements View.OnClickListener,
        ReaderCallback {

    /**
     * Set in onCreateView from requireActivity(); used for strings, dialogs and broadcaster
     * lookup, so it is only valid after the view is created.
     */
    public MainActivity mainActivity;

    /**
     * Preference-backed store passed to the profile lookups in isReading and in the
     * profile-failure dialog.
     */
    public PreferenceStore settings;
    public FragmentTagLockBinding binding;
    /**
     * Registered in onCreateView for the import and reset reply actions and unregistered in
     * onDestroy.
     */
    public final LocalReceiver receiver = new LocalReceiver(this);

    /**
     * Only the exact value "EPC Operation" hides the SGTIN panel; any other non-empty page name
     * passed in the arguments shows it.
     */
    public String entryPage = "EPC Operation";
    /**
     * deviceType, region and engineModel key the active TagOperation profile; until a reader is
     * seen they stay at these defaults.
     */
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode region = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        binding = FragmentTagLockBinding.inflate(inflater, container, false);

        this.mainActivity = (MainActivity) requireActivity();
        this.settings = new PreferenceStore(mainActivity);
        TagAccessConfig config = new GsonWrapper().fromJson(settings.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        binding.tagEpcLabel.setOnClickListener(this);
        binding.accessPwdLabel.setOnClickListener(this);
        binding.executeButton.setOnClickListener(this);

        // One adapter backs all five spinners, so every spinner shares the same position meanings:
        // 1 is unlock, 2 is lock and 3 is permanent lock. Position 0 matches neither
        // isLockSelected nor isPermaLockSelected, so that area is left out of both commands.
        String[] privileges = getResources().getStringArray(ScannerOptionIds.spinner_privilege);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mainActivity, android.R.layout
                .simple_expandable_list_item_1, privileges);
        binding.epcState.setAdapter(adapter);
        binding.tidState.setAdapter(adapter);
        binding.userState.setAdapter(adapter);
        binding.accessPasswordState.setAdapter(adapter);
        binding.killPasswordState.setAdapter(adapter);

        // Scoped to the activity, so the selected EPC and password written here or in
        // releaseReader are seen by other fragments of the same activity.
        readerSettings = new ViewModelProvider(requireActivity()).get(ScanViewModel.class);
        // 接收來自其他 Fragment 的參數
        if (getArguments() != null) {
            // A non-null tagEpc argument replaces the stored selection before the label is filled
            // from getSelectTag below.
            String epcString = getArguments().getString("tagEpc");
            if (epcString != null)
                readerSettings.setSelectEpc(epcString);
            // A missing or empty entryPage falls back to the default, so the SGTIN check below
            // always has a value to compare.
            entryPage = getArguments().getString("entryPage");
            if (entryPage == null || entryPage.equals("")) {
                entryPage = "EPC Operation";
            }
        }

        AppUtils.setTextViewString(binding.tagEpcLabel, readerSettings.getSelectTag());
        AppUtils.setTextViewString(binding.accessPwdLabel, readerSettings.getPassword());

        if (entryPage.equals("EPC Operation")) {
            binding.sgtinLayout.setVisibility(View.GONE);
        } else {
            // Builds a DeviceProfile from the selected EPC to read its SGTIN. An empty GTIN14
            // shows the not-found text in the AI(01) line and hides the AI(21) line.
            DeviceProfile deviceProfile = new DeviceProfile(readerSettings.getSelectTag(), 0.0F, 0);
            binding.sgtinLayout.setVisibility(View.VISIBLE);

            if (!deviceProfile.getSgtin().getGTIN14().equals("")) {
                binding.sgtinA01.setText("AI(01) " + deviceProfile.getSgtin().getGTIN14());
                binding.sgtinA21.setText("AI(21) " + deviceProfile.getSgtin().getSerial());
            } else {
                binding.sgtinA01.setText(mainActivity.getString(StringIds.text_sgtin_tag_is_not_found));
                binding.sgtinA21.setVisibility(View.GONE);
            }
        }

        // deviceType is read whenever a reader object exists, but region and engineModel only when
        // that reader is Connected. Otherwise they keep the US and Unknown defaults.
        if (MainWorker.readerManager != null) {
            if (MainWorker.readerManager.getReader() != null) {
                deviceType = AppSettings.getHomeDeviceType();
                if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                    region = AppSettings.getHomeSkuMapId();
                    engineModel = AppSettings.getHomeEngineModel(deviceType);
                }
            }
        }

        // Listens on the local broadcaster, not system-wide, for the import and reset replies.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.drametix.tagAccess.import_reply");
        intentFilter.addAction("com.drametix.tagAccess.reset_reply");
        LocalBroadcaster.getInstance(mainActivity).registerReceiver(receiver, intentFilter);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Publishes this fragment as the activity's current fragment, which lets static helpers
        // reach it.
        MainActivity.currentFragment = this;
        AppUtils.expandDeviceInfo(mainActivity, false);

        // State 1 enables every control except the Execute button (index 7) while reader module
        // setup is still pending.
        setUiState(1);

        if (MainWorker.readerManager != null) {
            // Asks the reader manager to set up the RFID module for the Lock command, with
            // callbackHandler receiving the outcome.
            MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.Lock);
        }
    }

    @Override
    public final void releaseReader() {
        // Writes the label contents back to the shared model so another screen starts from the
        // same EPC and password. "00000000" is the default passed for the password label.
        readerSettings.setSelectEpc(AppUtils.getTextViewString(binding.tagEpcLabel, ""));
        readerSettings.setPassword(AppUtils.getTextViewString(binding.accessPwdLabel, "00000000"));
    }

    @Override
    public void onDestroy() {
        try {
            // A failed unregister is only logged, so super.onDestroy still runs.
            LocalBroadcaster.getInstance(mainActivity).unregisterReceiver(receiver);
        } catch (Exception ex) {
            Logger.error("Unregister LocalReceiver failed");
            Logger.error(ex.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public final boolean isReading() {
        // Resolves the active TagOperation profile from the current deviceType, region and
        // engineModel, then applies it with setRFIDModule. It falls back to RP902 when no reader
        // object exists and returns false when there is no reader manager.
        InventoryProfile profile = AppUtils.getActiveProfile(settings, deviceType, region, engineModel, ProfileType.TagOperation);
        if (MainWorker.readerManager != null) {
            ReaderModel2 readerModel2 = ReaderModel2.RP902;
            if (MainWorker.readerManager.getReader() != null) {
                readerModel2 = MainWorker.readerManager.getReader().getDeviceType();
            }
            boolean result = MainWorker.readerManager.setRFIDModule(readerModel2, profile, true);
            return result;
        } else {
            return false;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view: the EPC label opens an EPC editor, the password label
        // opens a password editor, and Execute runs the lock sequence.
        int itemId = v.getId();

        // 編輯 tag_epc
        if (itemId == ViewIdentifiers.tag_epc_l) {
            DialogHelper.dialogEditEpc(mainActivity, binding.tagEpcLabel);
        }
        // accessPwdLabel 編輯
        else if (itemId == ViewIdentifiers.access_pwd_l) {
            DialogHelper.dialogEditPassword(mainActivity, getString(StringIds.text_dlg_access_password), binding.accessPwdLabel);
        }
        // button 'Execute'
        else if (itemId == ViewIdentifiers.btn_execute) {
            // Both guards, no manager and reader not runnable, show the same not-ready toast and
            // leave the UI unchanged.
            if (MainWorker.readerManager == null) {
                MainActivity.showToast(this.getString(StringIds.reader_uhf_not_ready), Toast.LENGTH_LONG);
                return;
            }
            if (!MainWorker.readerManager.checkReaderRunnable()) {
                MainActivity.showToast(this.getString(StringIds.reader_uhf_not_ready), Toast.LENGTH_LONG);
                return;
            }
            // An empty EPC label stops the sequence before any UI state change or reader command.
            if (StringUtils.isNullOrEmpty(AppUtils.getTextViewString(binding.tagEpcLabel, ""))) {
                MainActivity.showToast(getString(StringIds.epc_empty), Toast.LENGTH_LONG);
                return;
            }
            Logger.info("Tag lock/unlock start");

            // The password is read once and reused for both the lock and the permanent-lock
            // command.
            String accessPassword = AppUtils.getTextViewString(binding.accessPwdLabel, "00000000");
            // State 2 disables all eight controls while the commands run. Each exit path below
            // restores state 0.
            setUiState(2);

            // Lock 指令 或 PermaLock 指令, 皆需要設定 Select mask
            if (!ReaderConfigurator.setSelectMask(AppUtils.getTextViewString(binding.tagEpcLabel, ""))) {
                Logger.error("Select tag error");
                MainActivity.showToast(getString(StringIds.select_tag_error), Toast.LENGTH_LONG);
                setUiState(0);
                return;
            }

            // 若有鎖或不鎖的指令
            if (isLockSelected(binding.epcState) || isLockSelected(binding.tidState) || isLockSelected(binding.userState) ||
                    isLockSelected(binding.accessPasswordState) || isLockSelected(binding.killPasswordState)) {
                // Only positions 1 and 2 set a field, so areas at position 0 or 3 keep LockParam's
                // own default. Example: EPC at 2 and TID at 3 gives a LockParam with only epc set
                // to Lock; TID is handled later by the permanent-lock block.
                LockParam lockParam = new LockParam();
                int selectPosition = binding.epcState.getSelectedItemPosition();
                switch (selectPosition) {
                    case 1:
                        lockParam.setEpc(LockAction.Unlock);
                        break;
                    case 2:
                        lockParam.setEpc(LockAction.Lock);
                        break;
                }
                selectPosition = binding.tidState.getSelectedItemPosition();
                switch (selectPosition) {
                    case 1:
                        lockParam.setTid(LockAction.Unlock);
                        break;
                    case 2:
                        lockParam.setTid(LockAction.Lock);
                        break;
                }
                selectPosition = binding.userState.getSelectedItemPosition();
                switch (selectPosition) {
                    case 1:
                        lockParam.setUser(LockAction.Unlock);
                        break;
                    case 2:
                        lockParam.setUser(LockAction.Lock);
                        break;
                }
                selectPosition = binding.accessPasswordState.getSelectedItemPosition();
                switch (selectPosition) {
                    case 1:
                        lockParam.setAccessPassword(LockAction.Unlock);
                        break;
                    case 2:
                        lockParam.setAccessPassword(LockAction.Lock);
                        break;
                }
                selectPosition = binding.killPasswordState.getSelectedItemPosition();
                switch (selectPosition) {
                    case 1:
                        lockParam.setKillPassword(LockAction.Unlock);
                        break;
                    case 2:
                        lockParam.setKillPassword(LockAction.Lock);
                        break;
                }

                // A non-NoError result restores state 0 and returns without a toast, so the
                // permanent-lock block is skipped.
                ErrorCode errorCode = MainWorker.readerManager.getReader().getRfidUhf().lock6c(lockParam, accessPassword);
                // 指令下達失敗
                if (errorCode != ErrorCode.NoError) {
                    setUiState(0);
                    return;
                } else {
                    // 等待 STOP
                    try {
                        // Blocks this click handler until the reader action returns to Stop or 2 s
                        // pass. On timeout the permanent-lock step is skipped.
                        TagLockFragment.waitForStop();
                    } catch (ReaderException ex) {
                        Logger.error("Do lock/unlock timeout");
                        MainActivity.showToast(getString(StringIds.lock_unlock_timeout),
                                Toast.LENGTH_LONG);
                        setUiState(0);
                        return;
                    }
                }
            }

            // 若有 PermaLock 指令
            if (isPermaLockSelected(binding.epcState) || isPermaLockSelected(binding.tidState) || isPermaLockSelected(binding.userState) ||
                    isPermaLockSelected(binding.accessPasswordState) || isPermaLockSelected(binding.killPasswordState)) {
                // Only areas at position 3 are set, and always to LockAction.Lock; the other
                // fields keep LockSetting's defaults.
                LockSetting lockSetting = new LockSetting();
                if (binding.epcState.getSelectedItemPosition() == 3) {
                    lockSetting.setEpc(LockAction.Lock);
                }
                if (binding.tidState.getSelectedItemPosition() == 3) {
                    lockSetting.setTid(LockAction.Lock);
                }
                if (binding.userState.getSelectedItemPosition() == 3) {
                    lockSetting.setUser(LockAction.Lock);
                }
                if (binding.accessPasswordState.getSelectedItemPosition() == 3) {
                    lockSetting.setAccessPassword(LockAction.Lock);
                }
                if (binding.killPasswordState.getSelectedItemPosition() == 3) {
                    lockSetting.setKillPassword(LockAction.Lock);
                }

                ErrorCode errorCode = MainWorker.readerManager.getReader().getRfidUhf().permaLock6c(lockSetting, accessPassword);
                if (errorCode != ErrorCode.NoError) {
                    setUiState(0);
                    return;
                } else {
                    // 等待 STOP
                    try {
                        TagLockFragment.waitForStop();
                    } catch (ReaderException ex) {
                        Logger.error("Do perma lock/unlock timeout");
                        MainActivity.showToast(getString(StringIds.perma_lock_unlock_timeout),
                                Toast.LENGTH_LONG);
                        setUiState(0);
                        return;
                    }
                }
            }
            // Reached when both steps succeeded or were not selected. If no spinner was set, it
            // only re-enables the UI after the select mask was applied.
            setUiState(0);
        }
    }

    @Override
    public void onCancel(int which) {
    }

    @Override
    public void onConfirm(int which) {
        // Only which == 0, the Retry choice of the profile-failure dialog, does anything. It
        // re-enables the UI and reschedules module setup only when the inherited readerBusy flag
        // is set.
        AnalyticsHelper.logDebug(which, "TagLock confirm: ");
        switch (which) {
            case 0:  // Retry
                setUiState(1);
                if (readerBusy) {
                    if (MainWorker.readerManager != null) {
                        MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.Lock);
                    }
                }
                break;
        }
    }

    // state 0: connected, 1: disconnected, 2: work
    public static void setUiState(int state) {
        // Index mapping used by receiveHandler: 0 EPC label, 1 password label, 2–6 the five
        // spinners, 7 Execute. State 0 enables all, 1 enables all but Execute, 2 disables all; any
        // other value does nothing.
        switch (state) {
            case 0:
                Logger.debug("Change status to connected");
                setUiEnabled(0, true);
                setUiEnabled(1, true);
                setUiEnabled(2, true);
                setUiEnabled(3, true);
                setUiEnabled(4, true);
                setUiEnabled(5, true);
                setUiEnabled(6, true);
                setUiEnabled(7, true);
                break;
            case 1:
                Logger.debug("Change status to disconnected");
                setUiEnabled(0, true);
                setUiEnabled(1, true);
                setUiEnabled(2, true);
                setUiEnabled(3, true);
                setUiEnabled(4, true);
                setUiEnabled(5, true);
                setUiEnabled(6, true);
                setUiEnabled(7, false);
                break;
            case 2:
                Logger.debug("Change status to work");
                setUiEnabled(0, false);
                setUiEnabled(1, false);
                setUiEnabled(2, false);
                setUiEnabled(3, false);
                setUiEnabled(4, false);
                setUiEnabled(5, false);
                setUiEnabled(6, false);
                setUiEnabled(7, false);
                break;
        }
    }

    /**
     * reading == false means setup did not succeed. It keeps Execute disabled and asks for dialog
     * 0, the id receiveHandler turns into the profile-failure dialog.
     */
    @Override
    public final void setReading(boolean reading) {
        if (reading) {
            TagLockFragment.setUiState(0);
        } else {
            TagLockFragment.setUiState(1);
            AppUtils.showDialog(CommandType.Lock, 0);
        }
    }

    //region Override Reader function ... onReaderxxx()
    @Override
    public void onReaderStateChanged(BaseReader sender, ConnectionState serialState,
                                     Object tag) {
        Logger.info("onReaderStateChanged: " + serialState);
        // Only Disconnected and Connected are handled; other states only get logged.
        switch (serialState) {
            case Disconnected:
                setUiState(1);
                break;
            case Connected:
                if (MainWorker.readerManager != null) {
                    if (MainWorker.readerManager.getReader() != null) {
                        deviceType = AppSettings.getHomeDeviceType();
                        region = AppSettings.getHomeSkuMapId();
                        engineModel = AppSettings.getHomeEngineModel(deviceType);
                        // Reconnect refreshes the reader details and reschedules module setup.
                        // This passes CommandType.Lock, as onResume and onConfirm do.
                        MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.Lock);
                    }
                }
                break;
        }
    }

    @Override
    public void onReaderActionChanged(ErrorCode errorCode, TagOperation action,
                                      Object tag) {
        Logger.info("onReaderActionChanged: " + errorCode.toString() + ", " + action.toString());
        // Any error returns straight to state 0. On success only a Stop action does so, so Execute
        // stays disabled while a command is still running.
        if (errorCode != ErrorCode.NoError) {
            // 動作有錯誤, 狀態直接切回 Connected mode
            setUiState(0);
        } else {
            if (action == TagOperation.Stop) {
                // only stop mode will be Connected mode
                setUiState(0);
            }
        }
    }

    @Override
    public void onReaderAccessResult(ErrorCode errorCode, TagOperation action,
                                     String epc, String response, Object tag) {
        Logger.info(String.format(Locale.US, "onReaderAccessResult: " + errorCode + "\n" + action + " ,[%s], %s", epc, response));
        // The UI returns to state 0 on every result before any toast. Toasts appear only for Lock
        // and PermaLock actions, and failures append the error code to the message.
        setUiState(0);
        if (errorCode == ErrorCode.NoError) {
            if (action == TagOperation.Lock) {
                MainActivity.showToast(this.getString(StringIds.lock_unlock_success),
                        Toast.LENGTH_LONG);
            } else if (action == TagOperation.PermaLock) {
                MainActivity.showToast(this.getString(StringIds.perma_lock_unlock_success),
                        Toast.LENGTH_LONG);
            }
        } else {
            if (action == TagOperation.Lock) {
                MainActivity.showToast(getString(StringIds.lock_unlock_fail) + errorCode,
                        Toast.LENGTH_LONG);
            } else if (action == TagOperation.PermaLock) {
                MainActivity.showToast(getString(StringIds.perma_lock_unlock_fail) + errorCode,
                        Toast.LENGTH_LONG);
            }
        }
    }

    @Override   // no operation
    public void onReaderBatteryState(int batteryLevel, Object tag) {
    }

    @Override   // no operation
    public void onReaderKeyChanged(KeyType keyId, KeyAction keyState, Object tag) {
    }

    @Override   // no operation
    public void onReaderReadTag(String epc, Object tag) {
    }

    @Override   // no operation
    public void onReaderBarcodeEvent(BarcodeSymbology symbology, byte[] response, Date tag) {
    }
    //endregion

    //region Fragment控制
    @Override
    public final void stopActions() {

    }
    //endregion

    //region setUiEnabled(int index, boolean enabled)
    public static void setUiEnabled(int index, boolean enabled) {
        // Enables controls indirectly through AppUtils, tagged with CommandType.Lock; index uses
        // the same 0–7 mapping as setUiState.
        AppUtils.updateUIEnable(CommandType.Lock, index, enabled);
    }

    @Override
    public void receiveHandler(Bundle data) {
        // The bundle's "type" int selects the message kind. Enable messages carry "id" and
        // "enable", and ids outside 0–7 are ignored.
        MessageType message = MessageType.fromValue(data.getInt("type"));
        int resId;
        switch (message) {
            case Enable:
                boolean enable = data.getBoolean("enable");
                switch (data.getInt("id")) {
                    case 0:
                        binding.tagEpcLabel.setEnabled(enable);
                        break;
                    case 1:
                        binding.accessPwdLabel.setEnabled(enable);
                        break;
                    case 2:
                        binding.epcState.setEnabled(enable);
                        break;
                    case 3:
                        binding.tidState.setEnabled(enable);
                        break;
                    case 4:
                        binding.userState.setEnabled(enable);
                        break;
                    case 5:
                        binding.accessPasswordState.setEnabled(enable);
                        break;
                    case 6:
                        binding.killPasswordState.setEnabled(enable);
                        break;
                    case 7:
                        binding.executeButton.setEnabled(enable);
                        break;
                }
                break;
            case Dialog: {
                switch (data.getInt("id")) {
                    case 0:
                        // Builds a Retry/Cancel dialog whose message ends with the active profile
                        // name. The tag 0 passed as the last number routes Retry back to onConfirm
                        // case 0.
                        resId = StringIds.text_dlg_profile_fail;
                        // get the profile
                        String profileName =
                                AppUtils.getActiveProfileName(settings, deviceType, region, engineModel, ProfileType.TagOperation);
                        String profileMessage = mainActivity.getString(StringIds
                                .text_set_profile_fail) + profileName;
                        DialogHelper.dialogConfirm(mainActivity, mainActivity.getString(resId), profileMessage,
                                mainActivity.getString(StringIds.dialog_retry), mainActivity.getString(StringIds.dialog_cancel), 0, this);
                        break;
                }
            }
            break;
            default:
                break;
        }
    }

    //endregion

    //region 指令狀態檢查

    //確認是否勾選鎖
    public static boolean isLockSelected(Spinner spinner) {
        // True for unlock (1) or lock (2), the positions sent through lock6c.
        return spinner.getSelectedItemPosition() == 1 || spinner.getSelectedItemPosition() ==
                2;
    }

    //確認是否勾選永久鎖
    public static boolean isPermaLockSelected(Spinner spinner) {
        // True only for position 3, the permanent-lock choice sent through permaLock6c.
        return spinner.getSelectedItemPosition() == 3;
    }

    //等待指令狀態結束
    public static void waitForStop() throws ReaderException {
        // Polls the reader's current action every 10 ms until it is Stop. It throws a Timeout
        // ReaderException once at least 2000 ms have passed, which is about 200 polls. A missing
        // manager or reader throws Timeout at once, and an action that is already Stop returns
        // without sleeping.
        long startTime = System.currentTimeMillis();
        long timeout = 2000;

        if (MainWorker.readerManager == null || MainWorker.readerManager.getReader() == null) {
            throw new ReaderException(ErrorCode.Timeout);
        }

        while (MainWorker.readerManager.getReader().getAction() !=
                TagOperation.Stop) {
            AppInfo.sleep(10);
            if (System.currentTimeMillis() - startTime >= timeout) {
                throw new ReaderException(ErrorCode.Timeout);
            }
        }
    }
//endregion
}
