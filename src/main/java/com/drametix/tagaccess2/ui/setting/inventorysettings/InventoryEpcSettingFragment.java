/*
 * Edits the tag-inventory part of the stored configuration for the selected device, region and
 * engine. onCreateView parses the configuration JSON from preferences and takes a copy of the
 * matching tagInventory as the working settings. onResume fills every view from that copy and
 * attaches click and check listeners, each given this fragment and a numeric code. Dialog results
 * come back through onConfirm, which updates the views and the copy, then calls saveConfig to put
 * the copy into the configuration and persist the whole JSON. A local broadcast receiver is
 * registered on resume and removed when the view is destroyed.
 */
package com.drametix.tagaccess2.ui.setting.inventorysettings;

import app.inventory.listeners.DialogClickListener;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.ui.listener2.DialogShowListener;
import app.ui.listener2.ExpressionTextWatcher;
import app.ui.listener2.InventorySettingCheckedListener;
import app.ui.listener2.InventorySettingClickListener;
import app.ui.listener2.KeywordDeleteKeyListener;
import app.ui.listener2.KeywordInsertClickListener;
import app.ui.listener2.SettingsBroadcastReceiver;

import app.util2.AppUtils;
import app.util2.DisplayUtils;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;

import app.callback.ConfirmCallback;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ScannerOptionIds;
import app.resources2.StringIds;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.config.TagAccessConfig;

import broadcast.LocalBroadcaster;

import com.drametix.api.analytics.AnalyticsHelper;

import prefs.PreferenceKeys;

import app.menu.AppSettings;
import app.menu.Placeholder;

import app.region.MemoryBank;
import app.region.RegionCode;

import app.ui.binding.HundredNumberDialogBinding;
import app.ui.binding.InventoryEpcSettingBinding;
import app.ui.binding.OutputStringDialogBinding;

import app.compliance.ReaderConfigurator;

import reader.config.GtinInventorySettings;

import tagfind.ui.TagFindDialogClickListener;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.component.KeyEditText;

import java.util.ArrayList;

public class InventoryEpcSettingFragment extends Fragment implements ConfirmCallback {
    /**
     * Created in onCreateView; every view access in the methods below goes through it.
     */
    public InventoryEpcSettingBinding binding;
    public MainActivity activity;
    public PreferenceStore preferences;
    public GsonWrapper jsonConverter;
    public TagAccessConfig config;
    public GtinInventorySettings inventorySettings;
    public String[] mixReadOptions;
    /**
     * These defaults are replaced from AppSettings in onCreateView, before any method uses them.
     */
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode regionCode = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;
    /**
     * Copy of the selected configuration's RFID profiles; it decides whether the active profile
     * gets the Gen2X icon.
     */
    public ArrayList rfidProfiles;
    /**
     * Picks which general configuration is read and written, together with the device, region and
     * engine fields.
     */
    public boolean isOnline = false;
    public boolean isCompliant = false;
    /**
     * Listens for the three actions named in setReceiverRegistered, from each resume until the
     * view is destroyed.
     */
    public final SettingsBroadcastReceiver connectionReceiver = new SettingsBroadcastReceiver(this);

    /**
     * Registers for the connection status, import reply and reset reply actions through the local
     * broadcaster, or unregisters the same receiver when passed false.
     */
    public final void setReceiverRegistered(boolean isRegister) {
        if (isRegister) {
            IntentFilter filter = AnalyticsHelper.createActionFilter(
                    "drametix.service.set_connection_status",
                    "com.drametix.tagAccess.import_reply", "com.drametix.tagAccess.reset_reply");
            LocalBroadcaster.getInstance(activity).registerReceiver(connectionReceiver, filter);
        } else {
            LocalBroadcaster.getInstance(activity).unregisterReceiver(connectionReceiver);
        }
    }

    /**
     * Opens the output-string editor, seeded with textView's text. The GTIN, serial and SGTIN
     * sections are hidden in every mode, and mode "list" also hides the friendly name and result
     * sections. The OK handler receives textView and mode so the result goes back to the field
     * that opened the dialog.
     */
    public final void showOutputDialog(String title, TextView textView, String mode) {
        View dialogView = activity.getLayoutInflater().inflate(LayoutIds.dialog_output_string, null);
        OutputStringDialogBinding outputStringDialogBinding =  OutputStringDialogBinding.bind(dialogView);

        // hide layout
        outputStringDialogBinding.gtinLayout.setVisibility(View.GONE);
        outputStringDialogBinding.serialLayout.setVisibility(View.GONE);
        outputStringDialogBinding.sgtinLayout.setVisibility(View.GONE);

        if (mode.equals("list")) {
            outputStringDialogBinding.friendlyNameLayout.setVisibility(View.GONE);
            outputStringDialogBinding.resultLayout.setVisibility(View.GONE);
        }

        // expression edit text
        KeyEditText editText = outputStringDialogBinding.inputOutputString;
        editText.addTextChangedListener(new ExpressionTextWatcher(outputStringDialogBinding, title));
        editText.setOnKeyListener(new KeywordDeleteKeyListener(outputStringDialogBinding));

        // keyword
        outputStringDialogBinding.insertTimestamp.setTag(Placeholder.TIMESTAMP);
        outputStringDialogBinding.insertEpc.setTag(Placeholder.EPC);
        outputStringDialogBinding.insertFriendlyName.setTag(Placeholder.FriendlyName);
        outputStringDialogBinding.insertRssi.setTag(Placeholder.RSSI);
        outputStringDialogBinding.insertCount.setTag(Placeholder.COUNT);
        outputStringDialogBinding.insertResult.setTag(Placeholder.RESULT);
        // Each insert button carries its Placeholder as a tag, so a single shared listener can
        // serve all six buttons.
        KeywordInsertClickListener keywordInsertListener = new KeywordInsertClickListener(outputStringDialogBinding, 0);
        outputStringDialogBinding.insertTimestamp.setOnClickListener(keywordInsertListener);
        outputStringDialogBinding.insertEpc.setOnClickListener(keywordInsertListener);
        outputStringDialogBinding.insertFriendlyName.setOnClickListener(keywordInsertListener);
        outputStringDialogBinding.insertRssi.setOnClickListener(keywordInsertListener);
        outputStringDialogBinding.insertCount.setOnClickListener(keywordInsertListener);
        outputStringDialogBinding.insertResult.setOnClickListener(keywordInsertListener);

        // Set after the text watcher is attached, so the watcher also sees the initial text.
        editText.setText(textView.getText());

        // Cancel has no handler and only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(StringIds.text_output_string)
                .setView(dialogView)
                .setCancelable(true)
                .setPositiveButton(StringIds.dialog_ok, new TagFindDialogClickListener(this, outputStringDialogBinding, textView, mode, 5))
                .setNegativeButton(StringIds.text_cancel, null)
                .show();
    }

    /**
     * Stores a copy rather than the working object itself. The configuration selected by isOnline
     * always receives it; when compliant, the online configuration (true) receives it as well, so
     * an offline compliant setup updates both the offline and the online entry. The whole
     * configuration is then serialized to JSON under a single preference key.
     */
    public final void saveConfig() {
        config.getGeneralConfig(isOnline, deviceType, regionCode, engineModel).commonSettings.tagInventory = inventorySettings.copy();
        if (isCompliant)
            config.getGeneralConfig(true, deviceType, regionCode, engineModel).commonSettings.tagInventory = inventorySettings.copy();

        preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, jsonConverter.toJson(config));
    }

    /**
     * Opens a number entry dialog seeded from textView's text. The OK button is created without a
     * click handler. Everything needed to handle the input (maxNumber, the target view, the
     * dismiss string id and the bank) goes to the DialogShowListener, which runs once the dialog
     * is shown. Cancel goes to DialogClickListener with code 0.
     */
    public final void showHundredNumberDialog(String title, TextView textView, int maxNumber, MemoryBank bankType, int dismissStringId) {
        View dialogView = activity.getLayoutInflater().inflate(LayoutIds.dialog_hundred_number, null);
        HundredNumberDialogBinding numberDialogBinding = HundredNumberDialogBinding.bind(dialogView);

        numberDialogBinding.editTextNumber.setText(textView.getText().toString());

        AlertDialog dialog =  new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(null)
                .setView(dialogView)
                .setCancelable(true)
                .setPositiveButton(StringIds.dialog_ok, null)
                .setNegativeButton(StringIds.dialog_cancel, new DialogClickListener(0))
                .create();

        dialog.setOnShowListener(new DialogShowListener(this, dialog, numberDialogBinding, maxNumber, textView, dismissStringId, bankType));
        dialog.show();
    }

    @Override
    public
    void onConfirm(int reason, String message) {
        // reason says which setting the message belongs to; every reason, including one that
        // matches no case, ends in saveConfig.
        switch (reason) {
            // active profile
            case 0:
                // The Gen2X icon is drawn on the right only when the chosen profile enables it
                // among rfidProfiles; resource id 0 leaves that slot empty.
                binding.activeProfileSubtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.isEnableGen2xScan(message, rfidProfiles) ? DrawableIds.ic_impinj_gen2x : 0, 0);
                binding.activeProfileSubtitleText.setCompoundDrawablePadding(DisplayUtils.sp2Px(activity, 10.0F));
                binding.activeProfileSubtitleText.setText(message);
                inventorySettings.activeProfile = message;
                break;

            // list mode timestamp format
            case 1:
                binding.listModeTimestampTitle.Subtitle().setText(message);
                inventorySettings.listModeTimestampFormat = message;
                break;

            // matching mode timestamp format
            case 2:
                binding.tagMatchTimestampTitle.Subtitle().setText(message);
                inventorySettings.matchingModeTimestampFormat =  message;
                break;

            // mix read bank
            case 3:
                // message must be a decimal index: it picks the label from mixReadOptions and the
                // MemoryBank value. A non-numeric message throws NumberFormatException, and an
                // index past the array throws before anything is stored.
                binding.mixReadText.setText(mixReadOptions[Integer.valueOf(message)]);
                MemoryBank memoryBank = MemoryBank.fromValue(Integer.valueOf(message));

                inventorySettings.mixRead =  memoryBank;

                String offset;
                String length;
                // The offset and length shown come from the chosen bank's own fields: ordinal 3
                // uses reserved, 2 uses user and 1 uses TID; any other bank shows empty strings.
                switch (memoryBank.ordinal()) {
                    case 3: {
                        offset = inventorySettings.reservedOffset;
                        length = inventorySettings.reservedLength;
                        break;
                    }

                    case 2: {
                        offset = inventorySettings.userOffset;
                        length = inventorySettings.userLength;
                        break;
                    }

                    case 1: {
                        offset = inventorySettings.tidOffset;
                        length = inventorySettings.tidLength;
                        break;
                    }

                    default:
                        offset = "";
                        length = "";
                }

                binding.offsetText.setText(offset);
                binding.lengthText.setText(length);
                // The offset and length settings are hidden only for MemoryBank.None.
                binding.bankSettingLayout.setVisibility(memoryBank == MemoryBank.None ? View.GONE : View.VISIBLE);
                break;
        }

        saveConfig();
    }

    /**
     * Cancelling changes neither the views nor the settings, so nothing is saved.
     */
    @Override
    public
    void onCancel(int reason) {

    }

    @Override
    public
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. Device type, region and engine must be read before the configuration
        // is used, because all three select the general configuration. The configuration itself
        // must be parsed before isCompliant, rfidProfiles and inventorySettings are derived from
        // it.
        binding = InventoryEpcSettingBinding.inflate(inflater, container, false);
        activity = (MainActivity)requireActivity();
        preferences = new PreferenceStore(activity);
        jsonConverter = new GsonWrapper();
        isOnline = AppSettings.getIsOnlineSetting();
        config = jsonConverter.fromJson(preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        deviceType = AppSettings.getSelectDeviceType();
        regionCode = AppSettings.getSelectSkuMapId();
        engineModel = AppSettings.getSelectEngineModel();
        isCompliant = ReaderConfigurator.isCompliance(config, deviceType, regionCode, engineModel);
        rfidProfiles = new ArrayList(config.getGeneralConfig(isOnline, deviceType, regionCode, engineModel).commonSettings.rfidProfiles);
        mixReadOptions = activity.getResources().getStringArray(ScannerOptionIds.mix_read_list);
        // This working copy is what the views and dialogs edit; the stored configuration changes
        // only when saveConfig runs.
        inventorySettings = config.getGeneralConfig(isOnline, deviceType, regionCode, engineModel).commonSettings.tagInventory.copy();
        return binding.getRoot();
    }

    @Override
    public
    void onDestroyView() {
        super.onDestroyView();
        // Stops broadcasts once the views they would update are gone.
        setReceiverRegistered(false);
    }

    @Override
    public
    void onPause() {
        super.onPause();
    }

    @Override
    public
    void onResume() {
        super.onResume();
        MainActivity.currentFragment = null;
        AppUtils.expandDeviceInfo(activity, false);
        // Set title bar of setting page
        DisplayUtils.setTitleBarOfSettingPage(deviceType, regionCode, engineModel, binding.titleText, binding.backSelectDeviceText, isOnline);
        /** initial dispay */
        String activeProfile = inventorySettings.activeProfile;
        // Views and listeners are rebuilt from inventorySettings on every resume, so returning to
        // the page shows the working copy, including edits that have already been saved.
        binding.activeProfileSubtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.isEnableGen2xScan(activeProfile,rfidProfiles) ? DrawableIds.ic_impinj_gen2x : 0, 0);
        binding.activeProfileSubtitleText.setCompoundDrawablePadding(DisplayUtils.sp2Px(activity, 10.0F));
        binding.activeProfileSubtitleText.setText(activeProfile);
        // Click codes 0 to 9 and check codes 0 to 4 tell the shared listener classes which setting
        // a view belongs to.
        binding.activeProfileLayout.setOnClickListener(new InventorySettingClickListener(this, 0));
        binding.beeperSwitch.setChecked(inventorySettings.beepOnRead);
        binding.beeperSwitch.setOnCheckedChangeListener(new InventorySettingCheckedListener(this, 2));
        binding.autoClearSwitch.setChecked(inventorySettings.autoClear);
        binding.autoClearSwitch.setOnCheckedChangeListener(new InventorySettingCheckedListener(this, 3));
        binding.filterSwitch.setChecked(inventorySettings.epcFilter);
        binding.filterSwitch.setOnCheckedChangeListener(new InventorySettingCheckedListener(this, 4));
        binding.filterVariableTitle.Subtitle().setText(inventorySettings.rssiVariable);
        binding.filterVariableTitle.setOnClickListener(new InventorySettingClickListener(this, 9));

        binding.listModeSaveAfterScanSwitch.setChecked(inventorySettings.listModeSaveAfterScan);
        binding.listModeSaveAfterScanSwitch.setOnCheckedChangeListener(new InventorySettingCheckedListener(this, 0));

        // mix read
        if (deviceType == ReaderModel2.PA768E || deviceType == ReaderModel2.RP300 || deviceType == ReaderModel2.EA530)
            binding.mixReadLayout.setVisibility(View.VISIBLE);
        else
            binding.mixReadLayout.setVisibility(View.GONE);

        String offset;
        String length;

        // The mix read row is shown only for PA768E, RP300 and EA530, but the bank, password,
        // offset and length views are filled in for every device.
        MemoryBank memoryBank = inventorySettings.mixRead;
        binding.mixReadText.setText(memoryBank.toString());
        binding.mixReadText.setOnClickListener(new InventorySettingClickListener(this, 1));
        binding.bankSettingLayout.setVisibility(memoryBank == MemoryBank.None ? View.GONE : View.VISIBLE);
        AppUtils.setTextViewString(binding.passwordText, inventorySettings.mixReadPassword);
        binding.passwordText.setOnClickListener(new InventorySettingClickListener(this, 2));
        // Same bank-to-field mapping as onConfirm case 3: ordinals 3, 2 and 1 read the reserved,
        // user and TID fields, and any other bank shows blanks.
        switch (memoryBank.ordinal()) {
            case 3:
                offset = inventorySettings.reservedOffset;
                length = inventorySettings.reservedLength;
                break;

            case 2:
                offset = inventorySettings.userOffset;
                length = inventorySettings.userLength;
                break;

            case 1:
                offset = inventorySettings.tidOffset;
                length = inventorySettings.tidLength;
                break;

            default:
                offset = "";
                length = "";
        }

        binding.offsetText.setText(offset);
        binding.offsetText.setOnClickListener(new InventorySettingClickListener(this, 3));
        binding.lengthText.setText(length);
        binding.lengthText.setOnClickListener(new InventorySettingClickListener(this, 4));
        binding.listModeTimestampTitle.Subtitle().setText(inventorySettings.listModeTimestampFormat);
        binding.listModeTimestampTitle.setOnClickListener(new InventorySettingClickListener(this, 5));
        binding.listModeOutputStringTitle.Subtitle().setText(inventorySettings.listModeOutputFormat);
        binding.listModeOutputStringTitle.setOnClickListener(new InventorySettingClickListener(this, 6));

        binding.tagMatchSaveAfterScanSwitch.setChecked(inventorySettings.matchingModeSaveAfterScan);
        binding.tagMatchSaveAfterScanSwitch.setOnCheckedChangeListener(new InventorySettingCheckedListener(this, 1));
        binding.tagMatchTimestampTitle.Subtitle().setText(inventorySettings.matchingModeTimestampFormat);
        binding.tagMatchTimestampTitle.setOnClickListener(new InventorySettingClickListener(this, 7));
        binding.tagMatchOutputStringTitle.Subtitle().setText(inventorySettings.matchingModeOutputFormat);
        binding.tagMatchOutputStringTitle.setOnClickListener(new InventorySettingClickListener(this, 8));
        // Unregistering first keeps a repeated resume from registering the same receiver a second
        // time.
        setReceiverRegistered(false);
        setReceiverRegistered(true);
    }
}
