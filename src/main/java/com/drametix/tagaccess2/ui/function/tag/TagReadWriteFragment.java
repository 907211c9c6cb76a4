/*
 * Drives a screen that reads and writes the EPC, TID, User and Reserved memory banks of one
 * selected UHF tag through the shared reader manager in MainWorker. onCreateView loads the
 * persisted JSON config and takes a copy of the tag-operation settings for the current device
 * type, region and engine model. onClick runs read-all, single-bank writes and write-all as
 * sequences of commands, waiting for the reader to report Stop between commands. Read data comes
 * back through onReaderAccessResult, which fills the data fields, and receiveHandler applies
 * enable and text messages to the bound views. setUiState switches all controls between the
 * connected (0), disconnected (1) and working (2) states, and reservedPhase and operationReady
 * carry Reserved-bank read progress between onClick and the result callback.
 */
package com.drametix.tagaccess2.ui.function.tag;

import static app.util.RadioUtils.toZeroBasedIndex;

import barcode.BarcodeSymbology;

import broadcast.LocalBroadcaster;

import app.callback.ConfirmCallback;
import app.callback.ReaderCallback;

import app.ui.listener.ClickActionListener;

import app.util2.AppUtils;
import app.util2.DialogHelper;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;
import app.util2.ReaderActionFragment;

import app.config.TagAccessConfig;

import types.ConnectionState;

import constants.CommandType;
import constants.MessageType;
import prefs.PreferenceKeys;
import com.drametix.tagaccess2.ui.setting.profile.ProfileType;

import app.ui.binding.DialogEditTagBinding;
import app.ui.binding.TagReadWriteBinding;

import app.device.api.ErrorCode;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.device.api.TagOperation;

import app.reader.error.ReaderException;

import app.device.types.KeyAction;
import app.device.types.KeyType;

import tagfind.ui.ConvertDialogShowListener;
import tagfind.ui.LocalReceiver;

import rfid.reader.log.Logger;

import reader.settings.MemoryBank;

import reader.config.ProfileStore;

import app.model2.InventoryProfile;

import reader.core.BaseReader;

import app.region.DataFormat;
import app.region.RegionCode;

import app.resources2.LayoutIds;
import app.resources2.ScanViewModel;
import app.resources2.StringIds;
import app.resources2.ViewIdentifiers;

import rfid.config.TagAccessResult;

import app.compliance.ReaderConfigurator;

import app.menu.AppSettings;
import app.menu.DeviceProfile;

import codes.CodeTable;

import app.tasks.DispatchRunnable;

import rfid.reader.log.StringUtils;

import app.util.RadioUtils;

import app.reader.service.AppInfo;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import java.util.Date;
import java.util.List;

/**
 * Implements View.OnClickListener for its own buttons, ConfirmCallback for the retry dialog (id 0)
 * and the option dialog (id 1), and ReaderCallback for reader events, so the reader manager and
 * dialogs can call straight back into this instance.
 */
public class TagReadWriteFragment extends ReaderActionFragment implements View.OnClickListener, ConfirmCallback, ReaderCallback {
    public MainActivity activity;
    public TagReadWriteBinding binding;
    public PreferenceStore preferences;
    public GsonWrapper gson;
    /**
     * Deserialized from the TAGACCESS_V2_CONFIG preference in onCreateView and serialized back to
     * that preference only in onConfirm for dialog id 1.
     */
    public TagAccessConfig config;
    /**
     * Both labels are resolved once in onCreateView and reused by setEncoding, which runs on every
     * UI state change.
     */
    public String hexLabel;
    public String asciiLabel;
    // for tag operational options view
    public List profileList;
    // for local broadcast receiver
    public final LocalReceiver resultReceiver = new LocalReceiver(this);

    // for tag operation settings
    public ProfileStore tagOperation;
    /**
     * Any value other than "EPC Operation" shows the SGTIN panel, both in releaseReader and when
     * receiveHandler sets the EPC text.
     */
    public String entryPage = "EPC Operation";
    /**
     * These three values select the per-device entry in config and the active profile in
     * isReading, so they must match the connected reader before either is used.
     */
    public ReaderModel2 deviceType;
    public RegionCode skuMapId;
    public ScannerModel engineModel;

    // for read/write tag operation results
    public boolean operationReady = true;
    /**
     * Selects which part of a Reserved-bank read result onReaderAccessResult consumes: 0 fills the
     * access and kill fields, 1 fills the extra field.
     */
    public int reservedPhase = 0;


    /**
     * Fixes non-null defaults so getGeneralConfig and getActiveProfile have keys even before a
     * reader has connected.
     */
    public TagReadWriteFragment() {
        this.deviceType = ReaderModel2.RP902;
        this.skuMapId = RegionCode.US;
        this.engineModel = ScannerModel.Unknown;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToParent is false because the fragment hands back the root view itself and the
        // framework attaches it.
        binding = TagReadWriteBinding.inflate(inflater, parent, false);
        activity = (MainActivity) requireActivity();
        preferences = new PreferenceStore(activity);
        gson = new GsonWrapper();
        // The whole TagAccessConfig is rebuilt from its JSON string; changes made later in
        // onConfirm are written back under the same key.
        config = gson.fromJson(preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);

        // The device type is taken from settings whenever a reader object exists, but region and
        // engine model only when that reader is Connected; otherwise the constructor defaults stay
        // in place.
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            deviceType = AppSettings.getHomeDeviceType();
            if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                skuMapId = AppSettings.getHomeSkuMapId();
                engineModel = AppSettings.getHomeEngineModel(deviceType);
            }
        }
        profileList = AppUtils.getActiveProfileListV2(preferences);
        // The screen works on copy() of the stored tag-operation settings; the entry inside config
        // is replaced only in onConfirm for dialog id 1 and reread in onReaderStateChanged.
        tagOperation = config.getGeneralConfig(true,
                deviceType,
                skuMapId,
                engineModel).commonSettings.tagOperation.copy();

        hexLabel = this.getString(StringIds.text_hex);
        asciiLabel = this.getString(StringIds.text_ascii);
        // Clears the data fields before any listener is attached, so the screen never opens with
        // data from an earlier tag.
        initEditDataView();

        binding.readAll.setOnClickListener(this);
        binding.tagEpcE.setOnClickListener(this);
        binding.accessPassword.setOnClickListener(this);
        binding.editEpc.setOnClickListener(this);
        binding.editUser.setOnClickListener(this);
        binding.editAccess.setOnClickListener(this);
        binding.editKill.setOnClickListener(this);
        binding.editExtra.setOnClickListener(this);
        binding.writeEpc.setOnClickListener(this);
        binding.writeUser.setOnClickListener(this);
        binding.writeAccess.setOnClickListener(this);
        binding.writeKill.setOnClickListener(this);
        binding.writeExtra.setOnClickListener(this);
        binding.writeAll.setOnClickListener(this);
        binding.actionOption.setOnClickListener(this);

        // Scoped to the activity, so the selected EPC and password set here and in releaseReader
        // are shared with other fragments of the same activity.
        readerSettings = new ViewModelProvider(requireActivity()).get(ScanViewModel.class);

        // A "tagEpc" argument replaces the stored selection, and a missing or empty "entryPage"
        // falls back to "EPC Operation".
        if (getArguments() != null) {
            String selectedEpc = getArguments().getString("tagEpc");
            if (selectedEpc != null) {
                readerSettings.setSelectEpc(selectedEpc);
            }
            entryPage = getArguments().getString("entryPage");
            if (entryPage == null || entryPage.equals("")) {
                entryPage = "EPC Operation";
            }
        }

        // Whatever the view model holds after the argument handling, including a value saved by
        // releaseReader, is pushed into the EPC and password views.
        String selectedEpc = readerSettings.getSelectTag();
        AppUtils.updateUIText(CommandType.ReadWrite, toZeroBasedIndex(1), selectedEpc);
        String accessPassword = readerSettings.getPassword();
        AppUtils.updateUIText(CommandType.ReadWrite, toZeroBasedIndex(2), accessPassword);

        // Register receiver if appears a local broadcast.
        IntentFilter receiverFilter = new IntentFilter();
        receiverFilter.addAction("com.drametix.tagAccess.import_reply");
        receiverFilter.addAction("com.drametix.tagAccess.reset_reply");

        // Registered on every onCreateView and unregistered in onDestroy; these two calls must
        // stay paired to keep the receiver from outliving the fragment.
        LocalBroadcaster.getInstance(activity).registerReceiver(resultReceiver, receiverFilter);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Unregistering can throw, for example if registration never happened; the error is only
        // logged so super.onDestroy still runs.
        try {
            LocalBroadcaster.getInstance(activity).unregisterReceiver(resultReceiver);
        } catch (Exception e) {
            Logger.error("Unregister LocalReceiver failed");
            Logger.error(e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public final void stopActions() {
    }

    /**
     * true moves the controls to the connected state; false moves them to the disconnected state
     * and also shows dialog id 0 for CommandType.ReadWrite.
     */
    @Override
    public final void setReading(boolean isReading) {
        if (isReading) {
            setUiState(0);
        } else {
            setUiState(1);
            AppUtils.showDialog(CommandType.ReadWrite, 0);
        }
    }

    /**
     * Saves the EPC text and the password, with "00000000" when the password view is empty, to the
     * view model, then resets the SGTIN panel to its not-found text when this is not the EPC
     * Operation page.
     */
    @Override
    public final void releaseReader() {
        readerSettings.setSelectEpc(AppUtils.getTextViewString(binding.tagEpcE, ""));
        if (entryPage.equals("EPC Operation")) {
            binding.layoutSgtin.setVisibility(View.GONE);
        } else {
            binding.layoutSgtin.setVisibility(View.VISIBLE);
            binding.sgtinA01.setText(activity.getString(StringIds.text_sgtin_tag_is_not_found));
            binding.sgtinA21.setVisibility(View.GONE);
        }
        readerSettings.setPassword(AppUtils.getTextViewString(binding.accessPassword, "00000000"));
    }

    /**
     * Applies the active TagOperation profile for the current device keys to the RFID module and
     * returns the result of setRFIDModule; without a reader manager it returns false, and without
     * a reader object it applies the profile for RP902.
     */
    @Override
    public final boolean isReading() {
        boolean result = false;
        InventoryProfile profile = AppUtils.getActiveProfile(preferences,
                deviceType,
                skuMapId,
                engineModel,
                ProfileType.TagOperation);
        if (MainWorker.readerManager != null) {
            ReaderModel2 type = ReaderModel2.RP902;
            if (MainWorker.readerManager.getReader() != null) {
                type = MainWorker.readerManager.getReader().getDeviceType();
            }
            result = MainWorker.readerManager.setRFIDModule(type, profile, true);
        }
        return result;
    }

    @Override
    public void onConfirm(int dialogId) {
        // Dialog id 0 is the profile-failure dialog raised by receiveHandler for message type 8;
        // its retry button clears the data, disables the data controls and schedules the module
        // setup again when readerBusy is set.
        if (dialogId == 0) {
            initEditDataView();
            setUiState(1);
            if (readerBusy) {
                if (MainWorker.readerManager != null) {
                    MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.ReadWrite);
                }
            }
        }
    }

    @Override
    public void onConfirm(int dialogId, String selectedProfile) {
        // Dialog id 1 returns the chosen settings as JSON; they replace tagOperation, a copy goes
        // into config, and the whole config is saved before the module setup is scheduled again.
        if (dialogId == 1) {
            tagOperation = gson.fromJson(selectedProfile, ProfileStore.class);
            config.getGeneralConfig(true,
                    deviceType,
                    skuMapId,
                    engineModel).commonSettings.tagOperation = tagOperation.copy();

            preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, gson.toJson(config));

            initEditDataView();
            setUiState(1);
            if (readerBusy) {
                if (MainWorker.readerManager != null) {
                    MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.ReadWrite);
                }
            }
        }
    }

    @Override
    public void onCancel(int dialogId) {
    }

    /**
     * @throws ReaderException timeout: the reader is not ready for sending commands within 2 seconds
     */
    public static void waitForReaderStop() throws ReaderException {
        // Busy-waits on the caller's thread, polling the reader's action every 10 ms; elapsed time
        // is checked after each sleep, so the loop gives up after about 2000 ms, roughly 200
        // polls.
        long start = System.currentTimeMillis();
        long timeout = 2000;
        // With no manager or no reader there is nothing to wait for, so Timeout is thrown at once
        // instead of after 2 seconds.
        if (MainWorker.readerManager == null
                || MainWorker.readerManager.getReader() == null) {
            throw new ReaderException(ErrorCode.Timeout);
        }
        while (MainWorker.readerManager.getReader().getAction() != TagOperation.Stop) {
            AppInfo.sleep(10);
            if (System.currentTimeMillis() - start >= timeout) {
                throw new ReaderException(ErrorCode.Timeout);
            }
        }
    }

    /**
     * Read tag for 6c
     *
     * @param bank     {@link MemoryBank}
     * @param offset   value
     * @param length   value
     * @param password access password
     */
    public static void readMemory(MemoryBank bank, int offset, int length, String password) {
        // The password is not put in the log line; only bank, offset and length are logged.
        Logger.debug("Read tag [********], " + bank + ", [" + offset + ", " + length + "]");
        // Does nothing when there is no reader; a failed ErrorCode is only logged, and nothing is
        // returned to the caller.
        if (MainWorker.readerManager != null
                && MainWorker.readerManager.getReader() != null) {
            // The read data is not returned here; this class receives ReadMemory6c results in
            // onReaderAccessResult.
            ErrorCode result = MainWorker.readerManager.getReader().getRfidUhf().readMemory6c(bank, offset, length, password);
            if (result != ErrorCode.NoError) {
                Logger.error("Failed to read memory - " + result);
            }
        }
    }

    /**
     * Write tag for 6c
     *
     * @param bank     {@link MemoryBank}
     * @param offset   value
     * @param password access password
     * @param data     to be written
     */
    public static void writeMemory(MemoryBank bank, int offset, String password, String data) {
        // The data is logged but the password is not, and writeMemory6c takes data before
        // password, the reverse of this method's parameter order.
        Logger.debug("Write tag [********], " + data + ", " + bank + ", [" + offset + "]");
        if (MainWorker.readerManager != null
                && MainWorker.readerManager.getReader() != null) {
            ErrorCode result = MainWorker.readerManager.getReader().getRfidUhf().writeMemory6c(bank, offset, data, password);
            if (result != ErrorCode.NoError) {
                Logger.error("Failed to write memory - " + result);
            }
        }
    }

    /**
     * Empties the six data fields addressed by indices 3 to 8; read-all calls this first so values
     * from an earlier tag do not stay visible.
     */
    public void initEditDataView() {
        AppUtils.updateUIText(CommandType.ReadWrite, toZeroBasedIndex(3), "");
        AppUtils.updateUIText(CommandType.ReadWrite, toZeroBasedIndex(4), "");
        AppUtils.updateUIText(CommandType.ReadWrite, toZeroBasedIndex(5), "");
        AppUtils.updateUIText(CommandType.ReadWrite, toZeroBasedIndex(6), "");
        AppUtils.updateUIText(CommandType.ReadWrite, toZeroBasedIndex(7), "");
        AppUtils.updateUIText(CommandType.ReadWrite, toZeroBasedIndex(8), "");
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Dispatches on the view id; ids that match no branch are ignored.
        int id = view.getId();

        if (id == ViewIdentifiers.tag_epc_e) {
            // The last argument tells the EPC dialog whether this is the EPC Operation page, which
            // decides whether the SGTIN views are updated.
            DialogHelper.dialogEditEpc(activity,
                    binding.tagEpcE,
                    binding.sgtinA01,
                    binding.sgtinA21,
                    entryPage.equals("EPC Operation"));
        } else if (id == ViewIdentifiers.btn_read_all) {
            initEditDataView();
            // Three guards run in order: no reader manager, reader not runnable, empty EPC field;
            // each shows a toast and leaves the UI state untouched.
            if (MainWorker.readerManager == null) {
                MainActivity.showToast(getString(StringIds.reader_uhf_not_ready), Toast.LENGTH_LONG);
            } else if (!MainWorker.readerManager.checkReaderRunnable()) {
                Logger.debug("Reader or UHF is not ready");
                MainActivity.showToast(getString(StringIds.reader_uhf_not_ready), Toast.LENGTH_LONG);
            } else if (StringUtils.isNullOrEmpty(AppUtils.getTextViewString(binding.tagEpcE, ""))) {
                Logger.debug("EPC is empty");
                MainActivity.showToast(getString(StringIds.epc_empty), Toast.LENGTH_LONG);
            } else {
                Logger.info("Read enabled bank start");
                // Every bank read is gated by its own *EnableRead flag in the current settings.
                boolean tid = tagOperation.tidEnableRead;
                boolean epc = tagOperation.epcEnableRead;
                boolean user = tagOperation.userEnableRead;
                boolean access = tagOperation.accessEnableRead;
                boolean kill = tagOperation.killEnableRead;
                boolean reserve = tagOperation.reserveEnableRead;

                // When no bank is enabled the click does nothing at all, not even a change of UI
                // state.
                if (tid || epc || user || access || kill || reserve) {
                    // Working state disables every control for the duration of the read sequence.
                    setUiState(2);
                    int offset;
                    int length;
                    // The select mask is built from the EPC field so that the following commands
                    // address that tag; if it cannot be set, the controls return to the connected
                    // state and no read is sent.
                    if (!ReaderConfigurator.setSelectMask(AppUtils.getTextViewString(binding.tagEpcE, ""))) {
                        Logger.error("Select tag error");
                        MainActivity.showToast(getString(StringIds.select_tag_error), Toast.LENGTH_LONG);
                        setUiState(0);
                    } else {
                        // An empty password field is sent as "00000000".
                        String accessPassword = AppUtils.getTextViewString(binding.accessPassword, "00000000");
                        // Banks are read one at a time in the order EPC, TID, User, Reserved,
                        // waiting for Stop after each; a timeout returns the controls to the
                        // connected state and skips every remaining bank.
                        if (epc) {
                            // Offsets and lengths are stored as strings, so a non-numeric value
                            // makes Integer.parseInt throw NumberFormatException here.
                            offset = Integer.parseInt(tagOperation.epcOffset);
                            length = Integer.parseInt(tagOperation.epcLength);
                            readMemory(MemoryBank.EPC, offset, length, accessPassword);
                            try {
                                waitForReaderStop();
                            } catch (ReaderException e) {
                                Logger.error("Read memory[EPC] timeout");
                                setUiState(0);
                                return;
                            }
                        }

                        if (tid) {
                            offset = Integer.parseInt(tagOperation.tidOffset);
                            length = Integer.parseInt(tagOperation.tidLength);
                            readMemory(MemoryBank.TID, offset, length, accessPassword);
                            try {
                                waitForReaderStop();
                            } catch (ReaderException e) {
                                Logger.error("Read memory[TID] timeout");
                                setUiState(0);
                                return;
                            }
                        }

                        if (user) {
                            Logger.error("read User: " + Integer.valueOf(tagOperation.userOffset) + ", "
                                    + Integer.valueOf(tagOperation.userLength));
                            offset = Integer.parseInt(tagOperation.userOffset);
                            length = Integer.parseInt(tagOperation.userLength);
                            readMemory(MemoryBank.User, offset, length, accessPassword);
                            try {
                                waitForReaderStop();
                            } catch (ReaderException e) {
                                Logger.error("Read memory[User] timeout");
                                setUiState(0);
                                return;
                            }
                        }

                        // Kill and access share the Reserved bank, kill in words 0-1 and access in
                        // words 2-3, so both together are one read of 4 words from offset 0;
                        // access alone is offset 2, length 2 and kill alone is offset 0, length 2.
                        if (access || kill) {
                            // operationReady stays false until a ReadMemory6c result sets it back,
                            // and reservedPhase 0 routes this result into the access and kill
                            // fields.
                            operationReady = false;
                            reservedPhase = 0;
                            if (access && kill) {
                                // read Access & Kill
                                readMemory(MemoryBank.Reserved, 0, 4, accessPassword);
                            } else if (access) {
                                // read Access
                                readMemory(MemoryBank.Reserved, 2, 2, accessPassword);
                            } else {
                                // read Kill
                                readMemory(MemoryBank.Reserved, 0, 2, accessPassword);
                            }

                            try {
                                waitForReaderStop();
                            } catch (ReaderException e) {
                                Logger.error("Read memory[Reserved(Access or Kill)] timeout");
                                setUiState(0);
                                return;
                            }
                        }

                        // The extra-area read is handed to the worker executor with the password
                        // instead of being run inline on this thread.
                        if (reserve) {
                            // read extra
                            MainWorker.workerExecutor.execute(new DispatchRunnable(10, this, accessPassword));
                        }
                    }
                    // When the extra read was queued the screen stays in the working state;
                    // otherwise, including after a select-mask failure, it returns to connected.
                    if (!reserve) {
                        setUiState(0);
                    }
                }
            }
        } else if (id == ViewIdentifiers.access_pwd_e) {
            // The dialog edits the password view in place; the new value is read again on the next
            // read or write.
            DialogHelper.dialogEditPassword(activity, getString(StringIds.text_dlg_access_password), binding.accessPassword);
        } else if (id == ViewIdentifiers.edit_epc) {
            String title = getString(StringIds.text_dlg_data_edit_epc);
            // The hint shows offset and length from the settings, for example "2" and "6" give the
            // offset word followed by " 2 - 6", where 6 is a length and not an end offset.
            String offsetRange = formatOffsetRange(tagOperation.epcOffset, tagOperation.epcLength);
            String codingType = binding.codingEpc.getText().toString();
            TextView tagEditData = binding.editEpc;
            showEditDialog(title, offsetRange, codingType, tagEditData);
        } else if (id == ViewIdentifiers.edit_user) {
            String title = getString(StringIds.text_dlg_data_edit_user);
            String offsetRange = formatOffsetRange(tagOperation.userOffset, tagOperation.userLength);
            String codingTypeUser = binding.codingUser.getText().toString();
            TextView tagEditDataUser = binding.editUser;
            showEditDialog(title, offsetRange, codingTypeUser, tagEditDataUser);
        } else if (id == ViewIdentifiers.edit_access) {
            String title = getString(StringIds.text_dlg_data_edit_access_password);
            // Access is fixed at offset 2, length 2 in the Reserved bank, the same words read-all
            // reads.
            String offsetRange = getString(StringIds.text_offset_word) + " 2 - 2";
            String codingTypeAccess = binding.codingAccess.getText().toString();
            TextView tagEditDataAccess = binding.editAccess;
            showEditDialog(title, offsetRange, codingTypeAccess, tagEditDataAccess);
        } else if (id == ViewIdentifiers.edit_kill) {
            String title = getString(StringIds.text_dlg_data_edit_kill_password);
            // Kill is fixed at offset 0, length 2 in the Reserved bank.
            String offsetRange = getString(StringIds.text_offset_word) + " 0 - 2";
            String codingTypeKill = binding.codingKill.getText().toString();
            TextView tagEditDataKill = binding.editKill;
            showEditDialog(title, offsetRange, codingTypeKill, tagEditDataKill);
        } else if (id == ViewIdentifiers.edit_extra) {
            String title = getString(StringIds.text_dlg_data_edit_extra);
            // The extra area uses the configured reserve offset and length, unlike access and
            // kill.
            String offsetRange = formatOffsetRange(tagOperation.reserveOffset, tagOperation.reserveLength);
            String codingTypeExtra = binding.codingExtra.getText().toString();
            TextView tagEditDataExtra = binding.editExtra;
            showEditDialog(title, offsetRange, codingTypeExtra, tagEditDataExtra);
        } else if (id == ViewIdentifiers.btn_write_epc
                || id == ViewIdentifiers.btn_write_user
                || id == ViewIdentifiers.btn_write_access
                || id == ViewIdentifiers.btn_write_kill
                || id == ViewIdentifiers.btn_write_extra
                || id == ViewIdentifiers.btn_write_all) {
            // Same three guards as read-all, each leaving the UI state unchanged.
            if (MainWorker.readerManager == null) {
                MainActivity.showToast(getString(StringIds.reader_uhf_not_ready), Toast.LENGTH_LONG);
            } else if (!MainWorker.readerManager.checkReaderRunnable()) {
                Logger.debug("Reader or UHF is not ready");
                MainActivity.showToast(getString(StringIds.reader_uhf_not_ready), Toast.LENGTH_LONG);
            } else if (StringUtils.isNullOrEmpty(AppUtils.getTextViewString(binding.tagEpcE, ""))) {
                Logger.debug("EPC is empty");
                MainActivity.showToast(getString(StringIds.epc_empty), Toast.LENGTH_LONG);
            } else {
                Logger.info("Write tag start");
                // Working state is set before the select mask; a mask failure falls through to the
                // setUiState(0) at the end of this branch.
                setUiState(2);

                if (!ReaderConfigurator.setSelectMask(AppUtils.getTextViewString(binding.tagEpcE, ""))) {
                    Logger.error("Select tag error");
                    MainActivity.showToast(getString(StringIds.select_tag_error), Toast.LENGTH_LONG);
                } else {
                    // An empty password field is sent as "00000000", the same default as read-all.
                    String accessPassword = AppUtils.getTextViewString(binding.accessPassword, "00000000");
                    int offset = 0;
                    MemoryBank bank = MemoryBank.EPC;
                    boolean ascii = false;
                    String tagEditData = "";

                    // A single-bank write takes encoding, text, offset and bank from the button;
                    // access is written at Reserved offset 2, kill at Reserved offset 0, and extra
                    // at the configured reserve offset.
                    if (id != ViewIdentifiers.btn_write_all) {
                        if (id == ViewIdentifiers.btn_write_epc) {
                            ascii = (tagOperation.epcEncoding == DataFormat.ASCII);
                            tagEditData = binding.editEpc.getText().toString();
                            offset = Integer.parseInt(tagOperation.epcOffset);
                            bank = MemoryBank.EPC;
                        } else if (id == ViewIdentifiers.btn_write_user) {
                            ascii = (tagOperation.userEncoding == DataFormat.ASCII);
                            tagEditData = binding.editUser.getText().toString();
                            offset = Integer.parseInt(tagOperation.userOffset);
                            bank = MemoryBank.User;
                        } else if (id == ViewIdentifiers.btn_write_access) {
                            ascii = (tagOperation.accessEncoding == DataFormat.ASCII);
                            tagEditData = binding.editAccess.getText().toString();
                            offset = 2;
                            bank = MemoryBank.Reserved;
                        } else if (id == ViewIdentifiers.btn_write_kill) {
                            ascii = (tagOperation.killEncoding == DataFormat.ASCII);
                            tagEditData = binding.editKill.getText().toString();
                            offset = 0;
                            bank = MemoryBank.Reserved;
                        } else if (id == ViewIdentifiers.btn_write_extra) {
                            ascii = (tagOperation.reserveEncoding == DataFormat.ASCII);
                            tagEditData = binding.editExtra.getText().toString();
                            offset = Integer.parseInt(tagOperation.reserveOffset);
                            bank = MemoryBank.Reserved;
                        }

                        // An empty data field is not sent; the controls return to connected and a
                        // toast is shown.
                        if (StringUtils.isNullOrEmpty(tagEditData)) {
                            setUiState(0);
                            MainActivity.showToast(getString(StringIds.write_data_empty), Toast.LENGTH_LONG);
                            return;
                        }

                        // ASCII-encoded fields are turned into hex before writing, while hex
                        // fields are sent exactly as typed.
                        writeMemory(bank, offset, accessPassword,
                                ascii ? AppUtils.ascii2Hex(tagEditData) : tagEditData);
                    } else {
                        // Write-all is gated by the same *EnableRead flags that control read-all;
                        // TID has no flag here because it is never written.
                        boolean epc = tagOperation.epcEnableRead;
                        boolean user = tagOperation.userEnableRead;
                        boolean access = tagOperation.accessEnableRead;
                        boolean kill = tagOperation.killEnableRead;
                        boolean reserve = tagOperation.reserveEnableRead;

                        // With none of the five flags set, no write is issued.
                        if (!epc && !user && !access && !kill && !reserve) {
                            return;
                        }

                        // Writes run in the order User, Kill, Access, Extra, EPC, waiting for Stop
                        // after each; a timeout returns the controls to connected and skips the
                        // rest.
                        if (user) {
                            offset = Integer.parseInt(tagOperation.userOffset);
                            ascii = (tagOperation.userEncoding == DataFormat.ASCII);
                            tagEditData = binding.editUser.getText().toString();
                            writeMemory(MemoryBank.User, offset, accessPassword,
                                    ascii ? AppUtils.ascii2Hex(tagEditData) : tagEditData);
                            try {
                                waitForReaderStop();
                            } catch (ReaderException e) {
                                Logger.error("Write memory[User] timeout");
                                setUiState(0);
                                return;
                            }
                        }

                        // Kill is written at Reserved offset 0 with the password from the password
                        // field.
                        if (kill) {
                            ascii = (tagOperation.killEncoding == DataFormat.ASCII);
                            tagEditData = binding.editKill.getText().toString();
                            writeMemory(MemoryBank.Reserved, 0, accessPassword,
                                    ascii ? AppUtils.ascii2Hex(tagEditData) : tagEditData);
                            try {
                                waitForReaderStop();
                            } catch (ReaderException e) {
                                Logger.error("Read memory[Kill] timeout");
                                setUiState(0);
                                return;
                            }
                        }

                        // Access is written at Reserved offset 2, after which the tag answers to
                        // the new access password for the writes that follow.
                        if (access) {
                            ascii = (tagOperation.accessEncoding == DataFormat.ASCII);
                            tagEditData = binding.editAccess.getText().toString();
                            writeMemory(MemoryBank.Reserved, 2, accessPassword,
                                    ascii ? AppUtils.ascii2Hex(tagEditData) : tagEditData);
                            try {
                                waitForReaderStop();
                            } catch (ReaderException e) {
                                Logger.error("Read memory[Access] timeout");
                                setUiState(0);
                                return;
                            }
                        }

                        if (reserve) {
                            offset = Integer.parseInt(tagOperation.reserveOffset);
                            ascii = (tagOperation.reserveEncoding == DataFormat.ASCII);
                            tagEditData = binding.editExtra.getText().toString();
                            tagEditData = ascii ? AppUtils.ascii2Hex(tagEditData) : tagEditData;
                            // When the access password was written in this pass, the new value
                            // from the access field is used; for example field password 00000000
                            // and access field 12345678 make the extra and EPC writes send
                            // 12345678.
                            String tempAccessPassword = access ? binding.editAccess.getText().toString() : accessPassword;
                            Logger.debug("write all - extra password: ********");
                            writeMemory(MemoryBank.Reserved, offset, tempAccessPassword, tagEditData);
                            try {
                                waitForReaderStop();
                            } catch (ReaderException e) {
                                Logger.error("Write memory[Reserved] timeout");
                                setUiState(0);
                                return;
                            }
                        }

                        // EPC comes last; the select mask set above was built from the EPC the tag
                        // had before this write.
                        if (epc) {
                            offset = Integer.parseInt(tagOperation.epcOffset);
                            ascii = (tagOperation.epcEncoding == DataFormat.ASCII);
                            tagEditData = binding.editEpc.getText().toString();
                            tagEditData = ascii ? AppUtils.ascii2Hex(tagEditData) : tagEditData;
                            String tempAccessPassword = access ? binding.editAccess.getText().toString() : accessPassword;
                            Logger.debug("write all - epc password: ********");
                            writeMemory(MemoryBank.EPC, offset, tempAccessPassword, tagEditData);
                            try {
                                waitForReaderStop();
                            } catch (ReaderException e) {
                                Logger.error("Write memory[EPC] timeout");
                                setUiState(0);
                                return;
                            }
                        }
                    }
                }
                // Reached after a mask failure, a single write or a completed write-all; write
                // results themselves arrive later in onReaderAccessResult.
                setUiState(0);
            }
        } else if (id == ViewIdentifiers.btn_action_option) {
            // The option dialog gets the current settings and profile list; a chosen profile comes
            // back through onConfirm with dialog id 1.
            DialogHelper.dialogReadWriteOption(activity, tagOperation, profileList, this, false);
        }
    }

    @Override
    public void onReaderAccessResult(ErrorCode error, TagOperation action, String epcTag,
                                     String memoryData, Object tag) {
        Logger.info("onReaderAccessResult: " + error + "\n" + action + " ,[" + epcTag + "], " + memoryData);

        // Every access result, success or failure, first returns the controls to the connected
        // state.
        setUiState(0);

        if (action == TagOperation.ReadMemory6c) {
            if (tag != null) {
                // When the reader attaches a TagAccessResult, it identifies which bank this result
                // belongs to.
                TagAccessResult result = (TagAccessResult) tag;
                if (error != ErrorCode.NoError) {
                    // The error is appended to the format string before String.format fills in the
                    // bank name.
                    MainActivity.showToast(
                            String.format(getString(StringIds.read_memory_with_fail) +
                                    error, result.bankType()), Toast.LENGTH_LONG);
                    return;
                } else {
                    MemoryBank bank = result.bankType();
                    // side 1 means show as ASCII; TID has no encoding setting and always shows as
                    // upper-case hex, and index 4 is the fallback for unlisted banks.
                    int side = 0;
                    if (bank != MemoryBank.Reserved) {
                        int index = 4;
                        switch (result.bankType()) {
                            case EPC:
                                side = (tagOperation.epcEncoding == DataFormat.ASCII ? 1 : 0);
                                index = 4;
                                break;
                            case TID:
                                index = 3;
                                break;
                            case User:
                                side = (tagOperation.userEncoding == DataFormat.ASCII ? 1 : 0);
                                index = 5;
                                break;
                            default:
                                break;
                        }
                        // ASCII fields convert the hex back to text; hex fields are upper-cased
                        // for display.
                        String displayData = side != 0 ? AppUtils.hex2Ascii(memoryData) : memoryData.toUpperCase();
                        AppUtils.updateUIText(CommandType.ReadWrite, toZeroBasedIndex(index), displayData);
                    } else {
                        boolean readAccess = tagOperation.accessEnableRead;
                        boolean readKill = tagOperation.killEnableRead;
                        boolean readExtra = tagOperation.reserveEnableRead;
                        String bufferAccess = "";
                        String bufferKill = "";
                        String bufferExtra = "";
                        // For a combined read the first 8 hex digits, the 2 kill words, are kill
                        // and the rest is access; for example "AABBCCDD11223344" gives kill
                        // AABBCCDD and access 11223344.
                        if (readAccess && readKill) {
                            if (reservedPhase == 0) {
                                bufferKill = memoryData.substring(0, 8).toUpperCase();
                                bufferAccess = memoryData.substring(8).toUpperCase();
                            }
                        } else if (readAccess) {
                            if (reservedPhase == 0) {
                                bufferAccess = memoryData.toUpperCase();
                            }
                        } else {
                            if (reservedPhase == 0) {
                                bufferKill = memoryData.toUpperCase();
                            }
                        }

                        // The extra buffer is filled only from a phase-1 result, so an access/kill
                        // read never lands in the extra field.
                        if (readExtra) {
                            if (reservedPhase == 1) {
                                bufferExtra = memoryData.toUpperCase();
                            }
                        }

                        // The access and kill fields are updated only in phase 0 and the extra
                        // field only in phase 1, so a result for one part never blanks the fields
                        // of the other.
                        if (readAccess) {
                            // ASCII conversion happens after the split, so each 8-digit hex
                            // password becomes 4 characters.
                            if (tagOperation.accessEncoding == DataFormat.ASCII) {
                                bufferAccess = AppUtils.hex2Ascii(bufferAccess);
                            }
                            if (reservedPhase == 0) {
                                AppUtils.updateUIText(CommandType.ReadWrite, toZeroBasedIndex(6), bufferAccess);
                            }
                        } else {
                            if (reservedPhase == 0) {
                                AppUtils.updateUIText(CommandType.ReadWrite, toZeroBasedIndex(6), "");
                            }
                        }

                        if (readKill) {
                            if (tagOperation.killEncoding == DataFormat.ASCII) {
                                bufferKill = AppUtils.hex2Ascii(bufferKill);
                            }
                            if (reservedPhase == 0) {
                                AppUtils.updateUIText(CommandType.ReadWrite, toZeroBasedIndex(7), bufferKill);
                            }
                        } else {
                            if (reservedPhase == 0) {
                                AppUtils.updateUIText(CommandType.ReadWrite, toZeroBasedIndex(7), "");
                            }
                        }

                        if (readExtra) {
                            if (tagOperation.reserveEncoding == DataFormat.ASCII) {
                                bufferExtra = AppUtils.hex2Ascii(bufferExtra);
                            }
                            if (reservedPhase == 1) {
                                AppUtils.updateUIText(CommandType.ReadWrite, toZeroBasedIndex(8), bufferExtra);
                            }
                        } else {
                            if (reservedPhase == 1) {
                                AppUtils.updateUIText(CommandType.ReadWrite, toZeroBasedIndex(8), "");
                            }
                        }
                    }
                }
            } else {
                // Without a TagAccessResult the bank is unknown, so only a generic success or
                // failure toast is shown.
                if (error != ErrorCode.NoError) {
                    MainActivity.showToast(
                            getString(StringIds.read_memory_fail) + error, Toast.LENGTH_LONG);
                } else {
                    MainActivity.showToast(getString(StringIds.read_memory_success), Toast.LENGTH_LONG);
                }
            }
            // Set after every read result except a failed one carrying a TagAccessResult, which
            // returns earlier.
            operationReady = true;
        } else if (action == TagOperation.WriteMemory6c) {
            // Write results only produce toasts; no data field is changed.
            if (tag != null) {
                TagAccessResult result = (TagAccessResult) tag;
                if (error != ErrorCode.NoError) {
                    MainActivity.showToast(
                            String.format(getString(StringIds.write_memory_with_fail) +
                                    error, result.bankType()), Toast.LENGTH_LONG);
                } else {
                    MainActivity.showToast(
                            String.format(getString(StringIds.write_memory_with_success), result.bankType()), Toast.LENGTH_LONG);
                }
            } else {
                if (error != ErrorCode.NoError) {
                    MainActivity.showToast(
                            getString(StringIds.write_memory_fail) + error, Toast.LENGTH_LONG);
                } else {
                    MainActivity.showToast(getString(StringIds.write_memory_success), Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void onReaderActionChanged(ErrorCode error, TagOperation action, Object extra) {
        // Any error returns the controls to connected; otherwise Stop means connected and every
        // other action means working.
        Logger.info("onReaderActionChanged: " + error.toString() + ", " + action.toString());
        if (error != ErrorCode.NoError) {
            setUiState(0);
            return;
        }

        if (action == TagOperation.Stop) {
            setUiState(0);
        } else {
            setUiState(2);
        }
    }

    /**
     * Barcode, battery, key and inventory-tag events are not used on this screen.
     */
    @Override
    public void onReaderBarcodeEvent(BarcodeSymbology type, byte[] barcode, Date timestamp) {
    }

    @Override
    public void onReaderBatteryState(int state, Object extra) {
    }

    @Override
    public void onReaderKeyChanged(KeyType key, KeyAction action, Object extra) {
    }

    @Override
    public void onReaderReadTag(String tag, Object extra) {
    }

    @Override
    public void onReaderStateChanged(BaseReader reader, ConnectionState state, Object extra) {
        Logger.info("onReaderStateChanged: " + state);
        switch (state) {
            // On connect, device type, region and engine model are read again and tagOperation is
            // reloaded from config for that device before the module setup is scheduled.
            case Connected:
                if (MainWorker.readerManager != null
                        && MainWorker.readerManager.getReader() != null) {
                    deviceType = AppSettings.getHomeDeviceType();
                    skuMapId = AppSettings.getHomeSkuMapId();
                    engineModel = AppSettings.getHomeEngineModel(deviceType);
                    tagOperation = config.getGeneralConfig(true,
                            deviceType,
                            skuMapId,
                            engineModel).commonSettings.tagOperation.copy();
                    MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.ReadWrite);
                }
                break;
            // On disconnect the data controls are disabled; other connection states change nothing
            // here.
            case Disconnected:
                setUiState(1);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering as the current fragment lets the activity route to this instance while it is
        // on screen.
        MainActivity.currentFragment = this;
        AppUtils.expandDeviceInfo(activity, false);

        // The screen starts in the disconnected state and schedules module setup with this
        // fragment's callbackHandler.
        setUiState(1);
        if (MainWorker.readerManager != null) {
            MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.ReadWrite);
        }
    }

    /**
     * The OK button has no listener here. ConvertDialogShowListener attaches it when the dialog is shown,
     * so it can check the input before the dialog closes.
     */
    public final void showEditDialog(String title, String range, String type, TextView editText) {
        // The dialog view is inflated without a parent because AlertDialog supplies its own
        // container.
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(LayoutIds.dialog_edit_tag, null);
        DialogEditTagBinding dialogBinding = DialogEditTagBinding.bind(dialogView);

        dialogBinding.codingText.setText(type);
        // Tapping the coding label is handled by ClickActionListener with this fragment and the
        // dialog binding.
        dialogBinding.codingText.setOnClickListener(new ClickActionListener(4, this, dialogBinding));
        dialogBinding.editInfoText.setText(range);
        // The edit box starts with the field's current text, so the dialog edits rather than
        // replaces it.
        dialogBinding.editTagDataEdit.setText(editText.getText().toString());

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(dialogView)
                .setCancelable(true)
                .setPositiveButton(StringIds.dialog_ok, null)
                .setNegativeButton(StringIds.dialog_cancel, null)
                .create();

        // The show listener receives the dialog, its binding, the coding type and the target
        // field, along with this fragment.
        dialog.setOnShowListener(new ConvertDialogShowListener(this, dialog, dialogBinding, type, editText));
        dialog.show();
    }

    public final String formatOffsetRange(String offset, String length) {
        // Builds the offset word, the offset and the length separated by " - "; for example "0"
        // and "4" give the offset word followed by " 0 - 4".
        StringBuilder builder = new StringBuilder(this.getString(StringIds.text_offset_word));
        builder.append(" ").append(offset);
        builder.append(" - ").append(length);
        return builder.toString();
    }

    @Override
    public void receiveHandler(Bundle data) {
        // message type ordinals: 1 = enable state of a view, 7 = text of a view, 8 = failed profile setting
        int type = MessageType.fromValue(data.getInt("type")).ordinal();
        if (type == 1) {
            boolean enable = data.getBoolean("enable");
            // The raw id is mapped through RadioUtils.fromProtocolValue and CodeTable.ordinal to
            // choose a view; values with no case are ignored.
            int element = CodeTable.ordinal(RadioUtils.fromProtocolValue(data.getInt("id")));
            switch (element) {
                case 0:
                    binding.tagEpcE.setEnabled(enable);
                    break;
                case 1:
                    binding.accessPassword.setEnabled(enable);
                    break;
                case 3:
                    binding.editEpc.setEnabled(enable);
                    break;
                case 4:
                    binding.editUser.setEnabled(enable);
                    break;
                case 5:
                    binding.editAccess.setEnabled(enable);
                    break;
                case 6:
                    binding.editKill.setEnabled(enable);
                    break;
                case 7:
                    binding.editExtra.setEnabled(enable);
                    break;
                case 14:
                    binding.readAll.setEnabled(enable);
                    break;
                case 15:
                    binding.writeAll.setEnabled(enable);
                    break;
                case 16:
                    binding.writeEpc.setEnabled(enable);
                    break;
                case 17:
                    binding.writeUser.setEnabled(enable);
                    break;
                case 18:
                    binding.writeAccess.setEnabled(enable);
                    break;
                case 19:
                    binding.writeKill.setEnabled(enable);
                    break;
                case 20:
                    binding.writeExtra.setEnabled(enable);
                    break;
                case 21:
                    binding.actionOption.setEnabled(enable);
                    break;
                default:
                    break;
            }
        } else if (type == 7) {
            // Text messages use the same id mapping as enable messages to choose the target view.
            String tagInfo = data.getString("text");
            switch (CodeTable.ordinal(RadioUtils.fromProtocolValue(data.getInt("id")))) {
                case 0:
                    AppUtils.setTextViewString(binding.tagEpcE, tagInfo);
                    // Setting the EPC text also refreshes the SGTIN panel on pages other than EPC
                    // Operation.
                    if (entryPage.equals("EPC Operation")) {
                        binding.layoutSgtin.setVisibility(View.GONE);
                    } else {
                        // DeviceProfile parses the EPC text; an empty GTIN-14 means the tag is not
                        // SGTIN and the not-found text is shown instead of AI(01) and AI(21).
                        DeviceProfile profile = new DeviceProfile(tagInfo, 0.0f, 0);
                        binding.layoutSgtin.setVisibility(View.VISIBLE);
                        if (!profile.getSgtin().getGTIN14().equals("")) {
                            binding.sgtinA01.setText("AI(01) " + profile.getSgtin().getGTIN14());
                            binding.sgtinA21.setText("AI(21) " + profile.getSgtin().getSerial());
                            binding.sgtinA21.setVisibility(View.VISIBLE);
                        } else {
                            binding.sgtinA01.setText(activity.getString(StringIds.text_sgtin_tag_is_not_found));
                            binding.sgtinA21.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 1:
                    AppUtils.setTextViewString(binding.accessPassword, tagInfo);
                    break;
                case 2:
                    binding.editTid.setText(tagInfo);
                    break;
                case 3:
                    binding.editEpc.setText(tagInfo);
                    break;
                case 4:
                    binding.editUser.setText(tagInfo);
                    break;
                case 5:
                    binding.editAccess.setText(tagInfo);
                    break;
                case 6:
                    binding.editKill.setText(tagInfo);
                    break;
                case 7:
                    binding.editExtra.setText(tagInfo);
                    break;
                case 8:
                    binding.codingTid.setText(tagInfo);
                    break;
                case 9:
                    binding.codingEpc.setText(tagInfo);
                    break;
                case 10:
                    binding.codingUser.setText(tagInfo);
                    break;
                case 11:
                    binding.codingAccess.setText(tagInfo);
                    break;
                case 12:
                    binding.codingKill.setText(tagInfo);
                    break;
                case 13:
                    binding.codingExtra.setText(tagInfo);
                    break;
                default:
                    break;
            }
        } else if (type == 8 && data.getInt("id") == 0) {
            String title = this.activity.getString(StringIds.text_dlg_profile_fail);
            String message = this.activity.getString(StringIds.text_set_profile_fail) +
                    tagOperation.activeProfile;
            String okContent = this.activity.getString(StringIds.dialog_retry);
            String cancelContent = this.activity.getString(StringIds.dialog_cancel);
            DialogHelper.dialogConfirm(this.activity, title, message, okContent, cancelContent, 0, this);
        }
    }

    public void setEncoding() {
        String encodingLabel;
        // Each label is the ASCII label when the bank's encoding is ASCII and the hex label
        // otherwise.
        encodingLabel = (tagOperation.epcEncoding == DataFormat.ASCII ? asciiLabel
                : hexLabel);
        AppUtils.updateUIText(CommandType.ReadWrite, toZeroBasedIndex(10), encodingLabel);
        // Index 9 is always given the hex label, whatever the settings hold.
        encodingLabel = hexLabel;
        AppUtils.updateUIText(CommandType.ReadWrite, toZeroBasedIndex(9), encodingLabel);
        encodingLabel = (tagOperation.userEncoding == DataFormat.ASCII ? asciiLabel
                : hexLabel);
        AppUtils.updateUIText(CommandType.ReadWrite, toZeroBasedIndex(11), encodingLabel);
        encodingLabel = (tagOperation.accessEncoding == DataFormat.ASCII ? asciiLabel
                : hexLabel);
        AppUtils.updateUIText(CommandType.ReadWrite, toZeroBasedIndex(12), encodingLabel);
        encodingLabel = (tagOperation.killEncoding == DataFormat.ASCII ? asciiLabel
                : hexLabel);
        AppUtils.updateUIText(CommandType.ReadWrite, toZeroBasedIndex(13), encodingLabel);
        encodingLabel = (tagOperation.reserveEncoding == DataFormat.ASCII ? asciiLabel
                : hexLabel);
        AppUtils.updateUIText(CommandType.ReadWrite, toZeroBasedIndex(14), encodingLabel);
    }

    public final void setControlsEnabled(boolean enabled) {
        // setEncoding runs on every state change so the encoding labels always match the current
        // tagOperation.
        setEncoding();
        boolean tidRead;
        boolean epcRead;
        boolean userRead;
        boolean accessRead;
        boolean killRead;
        boolean reservedRead;
        // When enabled, each data field and its write button follow that bank's read flag; TID has
        // a field but no write button.
        if (enabled) {
            tidRead = tagOperation.tidEnableRead;
            epcRead = tagOperation.epcEnableRead;
            userRead = tagOperation.userEnableRead;
            accessRead = tagOperation.accessEnableRead;
            killRead = tagOperation.killEnableRead;
            reservedRead = tagOperation.reserveEnableRead;

            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(3), tidRead);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(4), epcRead);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(5), userRead);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(6), accessRead);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(7), killRead);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(8), reservedRead);

            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(17), epcRead);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(18), userRead);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(19), accessRead);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(20), killRead);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(21), reservedRead);

            // Index 16 is enabled when at least one of the five writable banks is enabled; for
            // example only TID enabled leaves it off.
            if (!epcRead && !userRead && !accessRead && !killRead && !reservedRead) {
                AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(16), false);
            } else {
                AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(16), true);
            }
        } else {
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(3), false);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(4), false);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(5), false);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(6), false);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(7), false);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(8), false);

            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(17), false);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(18), false);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(19), false);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(20), false);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(21), false);

            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(16), false);
        }
    }

    // status: 0 = connected, 1 = disconnected, 2 = working
    public final void setUiState(int status) {
        // Indices 1, 2, 15 and 22 are all on in state 0, all off in state 2, and in state 1 only
        // 15 is off; any other status value changes nothing.
        if (status == 0) {
            Logger.debug("Change status to connected");
            setControlsEnabled(true);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(1), true);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(2), true);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(15), true);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(22), true);
        } else if (status == 1) {
            Logger.debug("Change status to disconnected");
            setControlsEnabled(false);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(1), true);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(2), true);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(15), false);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(22), true);
        } else if (status == 2) {
            Logger.debug("Change status to work");
            setControlsEnabled(false);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(1), false);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(2), false);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(15), false);
            AppUtils.updateUIEnable(CommandType.ReadWrite, toZeroBasedIndex(22), false);
        }
    }
}
