/*
 * Runs the tag kill operation: the user edits the target EPC and kill password, then presses the
 * kill button twice, once to arm it and again to open a confirmation dialog. On resume the
 * fragment becomes MainActivity's current fragment and schedules the RFID module for the Kill
 * command. Reader callbacks then drive control enablement through updateStatus, while
 * receiveHandler applies per-control enable messages by id and opens a retry dialog when setting
 * the profile fails. isReading applies the active tag operation profile to the module, and device
 * type, region and scanner engine are cached from app settings and refreshed when the reader
 * reconnects.
 */
package com.drametix.tagaccess2.ui.function.tag;

import rfid.reader.log.Logger;

import tagfind.ui.TagKillClickListener;
import tagfind.ui.LocalReceiver;

import app.device.api.ErrorCode;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.device.api.TagOperation;

import app.util2.DialogHelper;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;
import app.util2.AppUtils;
import app.util2.ReaderActionFragment;

import app.reader.service.AppInfo;

import app.resources2.ViewIdentifiers;
import app.resources2.StringIds;
import app.resources2.ScanViewModel;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

import java.util.Date;
import java.util.Locale;

import app.region.RegionCode;

import app.menu.AppSettings;
import app.menu.DeviceProfile;

import app.ui.binding.TagKillBinding;

import broadcast.LocalBroadcaster;

import constants.CommandType;
import constants.MessageType;
import prefs.PreferenceKeys;
import com.drametix.tagaccess2.ui.setting.profile.ProfileType;

import app.model2.InventoryProfile;

import app.config.TagAccessConfig;

import reader.core.BaseReader;

import types.ConnectionState;

import barcode.BarcodeSymbology;

import app.device.types.KeyAction;
import app.device.types.KeyType;

import app.reader.error.ReaderException;

import rfid.reader.log.StringUtils;

import app.callback.ReaderCallback;

/**
 * Handles clicks on its own three controls and the confirm and cancel results of its dialogs.
 */
public class TagKillFragment extends ReaderActionFragment
    implements View.OnClickListener, ReaderCallback {

    public TagKillBinding binding;
    public MainActivity activity;
    public PreferenceStore configStore;
    /**
     * Decides whether the SGTIN section is shown; any entry page other than "EPC Operation" shows
     * it.
     */
    public String entryPage = "EPC Operation";

    /**
     * Defaults used until a reader supplies real values; together with the two fields below they
     * select the active profile.
     */
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode skuMapId = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;
    public final LocalReceiver localReceiver = new LocalReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = TagKillBinding.inflate(inflater, container, false);
        activity = (MainActivity) requireActivity();

        configStore = new PreferenceStore(activity);
        TagAccessConfig config = new GsonWrapper().fromJson(configStore.getString(
            PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);

        binding.tagEpc.setOnClickListener(this);
        binding.accessPassword.setOnClickListener(this);
        binding.killButton.setOnClickListener(this);

        // The button's tag holds a two-step state: "confirm" before arming, "now" once armed and
        // shown in red.
        binding.killButton.setTag("confirm");

        // The view model is scoped to the activity, so the selected EPC is shared with other
        // fragments of the same activity.
        readerSettings = (new ViewModelProvider(requireActivity())).get(ScanViewModel.class);
        if (getArguments() != null) {
            String viewModelEpc = getArguments().getString("tagEpc");
            if (viewModelEpc != null) {
                readerSettings.setSelectEpc(viewModelEpc);
            }
            entryPage = getArguments().getString("entryPage");
            // A missing or empty entry page falls back to the plain EPC screen.
            if (entryPage == null || entryPage.equals("")) {
                entryPage = "EPC Operation";
            }
        }
        AppUtils.setTextViewString(binding.tagEpc, readerSettings.getSelectTag());

        if (entryPage.equals("EPC Operation")) {
            binding.layoutSgtin.setVisibility(View.GONE);
        } else {
            // Parses the selected tag through DeviceProfile; an empty GTIN-14 result is treated as
            // not an SGTIN tag, so a not-found message replaces the AI(01) line and the serial
            // line is hidden.
            DeviceProfile profile = new DeviceProfile(readerSettings.getSelectTag(), 0.0f, 0);
            binding.layoutSgtin.setVisibility(View.VISIBLE);
            if (!profile.getSgtin().getGTIN14().equals("")) {
                binding.sgtinA01.setText("AI(01) " + profile.getSgtin().getGTIN14());
                binding.sgtinA21.setText("AI(21) " + profile.getSgtin().getSerial());
            } else {
                binding.sgtinA01.setText(activity.getString(StringIds.text_sgtin_tag_is_not_found));
                binding.sgtinA21.setVisibility(View.GONE);
            }
        }

        // Get type of device
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            // The device type is read whenever a reader object exists, but region and engine only
            // when it is connected; otherwise they keep their defaults.
            deviceType = AppSettings.getHomeDeviceType();
            if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                skuMapId = AppSettings.getHomeSkuMapId();
                engineModel = AppSettings.getHomeEngineModel(deviceType);
            }
        }

        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("com.drametix.tagAccess.import_reply");
        localFilter.addAction("com.drametix.tagAccess.reset_reply");
        // Registers for the import and reset reply actions; onDestroy unregisters the same
        // receiver.
        LocalBroadcaster.getInstance(activity).registerReceiver(localReceiver, localFilter);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Unregistering is wrapped so that a failure is only logged and super.onDestroy still
        // runs.
        try {
            LocalBroadcaster.getInstance(activity).unregisterReceiver(localReceiver);
        } catch (Exception e) {
            Logger.error("Unregister LocalReceiver failed");
            Logger.error(e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.currentFragment = this;
        AppUtils.expandDeviceInfo(activity, false);

        updateStatus(1);   //初始為連接裝置尚未成功
        if (MainWorker.readerManager != null) {
            // Schedules the RFID module for the Kill command with this fragment's callback
            // handler.
            MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.Kill);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == ViewIdentifiers.tag_epc_k) {
            DialogHelper.dialogEditEpc(activity, binding.tagEpc, binding.sgtinA01, binding.sgtinA21, entryPage.equals("EPC Operation"));
        } else if (vid == ViewIdentifiers.access_pwd_k) {
            DialogHelper.dialogEditPassword(activity, getString(StringIds.text_dlg_kill_password), binding.accessPassword);
        } else if (vid == ViewIdentifiers.btn_kill) {
            String tagColor = binding.killButton.getTag().toString();
            // First press arms the button and turns it red; only a press while armed runs the
            // checks and opens the dialog.
            if (tagColor.equals("confirm")) {
                binding.killButton.setTag("now");
                binding.killButton.setBackgroundColor(Color.RED);
                binding.killButton.setText(StringIds.btn_kill_now);
            } else if (tagColor.equals("now")) {
                Logger.error("kill now");
                // Checks run in order: reader manager present, reader and UHF runnable, EPC field
                // non-empty; the first failure logs and, for the last two, shows a toast.
                if (MainWorker.readerManager == null) {
                    Logger.error("Reader is not ready");
                } else if (!MainWorker.readerManager.checkReaderRunnable()) {
                    Logger.error("Reader or UHF is not ready");
                    MainActivity.showToast(getString(StringIds.reader_uhf_not_ready), Toast.LENGTH_LONG);
                }  else if (StringUtils.isNullOrEmpty(AppUtils.getTextViewString(binding.tagEpc, ""))) {  //Check EPC is empty or not 檢查EPC是否為空
                    Logger.debug("EPC is empty");
                    MainActivity.showToast(getString(StringIds.epc_empty), Toast.LENGTH_LONG);
                } else {
                    Logger.info("Tag Kill pre-check");
                    String dlgMsg = getString(StringIds.dialog_msg_kill_tag) + AppUtils.getTextViewString(binding.tagEpc, "");
                    // Yes and No both go to TagKillClickListener, told apart by 0 and 1.
                    new AlertDialog.Builder(activity).setTitle(getString(StringIds.text_dlg_kill_tag)).setMessage(dlgMsg).setCancelable(true)
                        .setPositiveButton(getString(StringIds.text_yes), new TagKillClickListener(this, 0))
                        .setNegativeButton(getString(StringIds.text_no), new TagKillClickListener(this, 1)).show();
                }
            }
        }
    }

    @Override
    public void onReaderActionChanged(ErrorCode errorCode, TagOperation opType, Object opContext) {
        Logger.info("onReaderActionChanged: " + errorCode.toString() + ", " + opType.toString());

        // Any error re-enables all controls; without an error only a Stop action does.
        if (errorCode != ErrorCode.NoError) {
            updateStatus(0);
            return;
        }

        if (opType == TagOperation.Stop) {
            updateStatus(0);
        }
    }

    @Override
    public void onReaderAccessResult(ErrorCode errorCode, TagOperation opType,
                                     String epc, String strData, Object opContext) {
        Logger.info(
            String.format(Locale.US,
                "onReaderAccessResult: %s\n%s ,[%s], %s", errorCode,
                opType, epc, strData));
        // Controls are re-enabled before the toast for both success and failure; the failure toast
        // appends the error code.
        updateStatus(0);
        if(errorCode == ErrorCode.NoError) {
            MainActivity.showToast(getString(StringIds.kill_tag_success), Toast.LENGTH_LONG);
        } else {
            MainActivity.showToast(getString(StringIds.kill_tag_fail) + errorCode, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onReaderStateChanged(BaseReader reader, ConnectionState state, Object opContext) {
        Logger.info("onReaderStateChanged: " + state);

        // Branches on the enum ordinal: ordinal 3 reloads the cached device settings and
        // reschedules the Kill module, ordinal 0 switches to the disconnected status, others do
        // nothing.
        switch (state.ordinal()) {
            case 3:
                if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    deviceType = AppSettings.getHomeDeviceType();
                    skuMapId = AppSettings.getHomeSkuMapId();
                    engineModel = AppSettings.getHomeEngineModel(deviceType);

                    // ------ Re-initialize RfidModule right here! ------
                    MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.Kill);
                }

                break;

            case 0:
                updateStatus(1);
                break;

            default:
                break;
        }
    }

    @Override
    public void onReaderReadTag(String tagEpc, Object opContext) {}

    @Override
    public void onReaderKeyChanged(KeyType key, KeyAction keyAction, Object opContext) {}

    @Override
    public void onReaderBatteryState(int percent, Object opContext) {}

    @Override
    public void onReaderBarcodeEvent(BarcodeSymbology symbology,
                                     byte[] barcode, Date timestamp) {}

    @Override
    public final void setReading(boolean val) {
        // True maps to status 0 with all controls enabled; false maps to status 1 and then shows
        // the dialog for the Kill command.
        if (val) {
            updateStatus(0);
        } else {
            updateStatus(1);
            AppUtils.showDialog(CommandType.Kill, 0);
        }
    }

    @Override
    public final void stopActions() {}

    @Override
    public final boolean isReading() {
        // Looks up the active tag operation profile for the cached device, region and engine, then
        // applies it to the module for the reader's own device type, using RP902 when no reader
        // exists; the result is whether that setup succeeded.
        InventoryProfile profile = AppUtils.getActiveProfile(configStore, deviceType, skuMapId, engineModel, ProfileType.TagOperation);
        final ReaderModel2 deviceModel = MainWorker.readerManager != null
            ? (MainWorker.readerManager.getReader() != null ? MainWorker.readerManager.getReader().getDeviceType() : ReaderModel2.RP902)
            : ReaderModel2.RP902;

        return MainWorker.readerManager != null && MainWorker.readerManager.setRFIDModule(deviceModel, profile, true);
    }

    @Override
    public final void releaseReader() {
        // Saves the EPC field back to the shared view model and resets the SGTIN section to its
        // not-found text.
        readerSettings.setSelectEpc(AppUtils.getTextViewString(binding.tagEpc, ""));

        if (entryPage.equals("EPC Operation")) {
            binding.layoutSgtin.setVisibility(View.GONE);
        } else {
            binding.layoutSgtin.setVisibility(View.VISIBLE);
            binding.sgtinA01.setText(activity.getString(StringIds.text_sgtin_tag_is_not_found));
            binding.sgtinA21.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfirm(int id) {
        // Id 0 is the id passed with the profile-failure dialog in receiveHandler; on retry the
        // profile is reapplied and the Kill command is rescheduled only if that succeeds.
        if (id == 0) {
            updateStatus(1);
            if (isReading()) {
                MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.Kill);
            }
        }
    }

    @Override
    public void onCancel(int id) {}

    /**
     * Update the contents of the status information.
     * @param status 0:Connected, 1:Disconnect, 2:Now working
     */
    public static void updateStatus(int status){
        // The mode numbers match the ids receiveHandler maps to the EPC field, password field and
        // kill button; disconnected keeps both fields editable but disables the button.
        if (status == 0) {
            Logger.debug("Change status to connected");
            setButtonsEnabled(0, true);
            setButtonsEnabled(1, true);
            setButtonsEnabled(2, true);
        } else if (status == 1) {
            Logger.debug("Change status to disconnected");
            setButtonsEnabled(0, true);
            setButtonsEnabled(1, true);
            setButtonsEnabled(2, false);
        } else if (status == 2) {
            Logger.debug("Change status to work");
            setButtonsEnabled(0, false);
            setButtonsEnabled(1, false);
            setButtonsEnabled(2, false);
        }
    }

    /**
     * Goes through AppUtils with the Kill command type instead of touching views, so it works from
     * this static context.
     */
    public static void setButtonsEnabled(int mode, boolean enabled) {
        AppUtils.updateUIEnable(CommandType.Kill, mode, enabled);
    }

    /**
     * Wait until the reader action is Stop before operating the reader.
     * @throws ReaderException if the reader is not ready or stays busy for 2 seconds
     */
    public static void checkReaderIdle() throws ReaderException {
        // Polls the reader's action every 10 ms from this start time; if it is still not Stop once
        // 2000 ms have passed, for instance after about 200 polls, a Timeout exception is thrown.
        // A missing reader throws Timeout at once.
        long timestamp = System.currentTimeMillis();
        ErrorCode reason;
        if (MainWorker.readerManager == null || MainWorker.readerManager.getReader() == null) {
            Logger.error("Reader is not ready");
            reason = ErrorCode.Timeout;
            throw new ReaderException(reason);
        }

        while (MainWorker.readerManager.getReader().getAction() != TagOperation.Stop) {
            AppInfo.sleep(10);
            if (System.currentTimeMillis() - timestamp >= 2000) {
                reason = ErrorCode.Timeout;
                throw new ReaderException(reason);
            }
        }
    }

    @Override
    public void receiveHandler(Bundle data) {
        MessageType type = MessageType.fromValue(data.getInt("type"));
        // Branches on the ordinal: 1 carries an enable flag and a control id, while 8 with id 0
        // reports a failed profile set and opens a confirm dialog naming the active profile.
        switch (type.ordinal()) {
            case 1:
                boolean enable = data.getBoolean("enable");
                int id = data.getInt("id");
                switch (id) {
                    case 0:
                        binding.tagEpc.setEnabled(enable);
                        break;
                    case 1:
                        binding.accessPassword.setEnabled(enable);
                        break;
                    case 2:
                        binding.killButton.setEnabled(enable);
                        break;
                    default:
                        break;
                }
                break;

            case 8:
                if (data.getInt("id") == 0) {
                    String title = activity.getString(StringIds.text_dlg_profile_fail);
                    String activeProfile = AppUtils.getActiveProfileName(configStore, deviceType, skuMapId, engineModel, ProfileType.TagOperation);
                    String content = activity.getString(StringIds.text_set_profile_fail) + activeProfile;
                    String positive = activity.getString(StringIds.dialog_retry);
                    String negative = activity.getString(StringIds.dialog_cancel);
                    DialogHelper.dialogConfirm(activity, title, content, positive, negative, 0, this);
                }
                break;

            default:
                break;
        }
    }

}
