/*
 * Shows and edits the RFID and scanner keyboard-wedge settings of one data-wedge profile, picked
 * by the "index" argument, inside the JSON config kept in preferences. onCreateView loads the
 * config and the selected device, and works on copies of both wedges. onResume binds them to
 * switches and rows whose listeners call back into this fragment, and registers the broadcast
 * receiver, which onPause and onDestroyView unregister. Each confirmed choice goes through
 * onConfirm, which updates the matching wedge and then calls saveConfig to write the profile back
 * and store the whole config again.
 */
package com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.datawedge.wedges;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import wedge.KeyboardWedgeResultReceiver;
import wedge.KeyboardWedgeToggleListener;
import wedge.KeyboardWedgeClickListener;

import app.util2.GsonWrapper;
import app.util2.PreferenceStore;
import app.util2.AppUtils;
import app.util2.DisplayUtils;

import app.callback.ConfirmCallback;

import app.resources2.ScannerOptionIds;
import app.resources2.StringIds;
import app.resources2.LayoutIds;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.config.TagAccessConfig;

import rfid.reader.log.Logger;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;

import wedge.KeyboardWedge;

import app.region.RegionCode;

import app.ui.binding.DialogEditTextBinding;
import app.ui.binding.KeyboardWedgeBinding;

import app.compliance.ReaderConfigurator;

import app.constants.OutputMethod;
import prefs.PreferenceKeys;

import app.menu.AppSettings;

import tagfind.ui.TagFindDialogClickListener;

public class KeyboardWedgeFragment extends Fragment implements ConfirmCallback {

    /**
     * Filled in onCreateView from requireActivity(); used as the context for broadcasts, dialogs
     * and resources.
     */
    public MainActivity activity;
    public TagAccessConfig config;
    public KeyboardWedgeBinding binding;
    /**
     * Position of the edited profile in the profiles list, taken from the "index" argument; it
     * stays 0 when no arguments are given.
     */
    public int profileIndex = 0;
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode skuMapId = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;
    public boolean isOnline = false;
    /**
     * True when ReaderConfigurator reports the selected device as compliant; saveConfig then also
     * writes the online config.
     */
    public boolean isCompliant = false;
    /**
     * Display names indexed by OutputMethod code: onResume looks them up with getCode() and
     * onConfirm with the chosen index.
     */
    public String[] outputMethodNames;
    public PreferenceStore preferences;
    public GsonWrapper gson;
    /**
     * Working copies of the profile's wedges; the config object only changes when saveConfig
     * copies them back in.
     */
    public KeyboardWedge rfidWedge, scannerWedge;

    /**
     * Registers or unregisters the local broadcast receiver.
     */
    public final void setReceiverRegistered(boolean registered) {
        // The receiver is registered in onResume and unregistered in onPause. Moving either
        // call breaks that pairing.
        if (registered) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, AnalyticsHelper.createActionFilter(
                    "drametix.service.set_connection_status", "com.drametix.tagAccess.import_reply", "com.drametix.tagAccess.reset_reply"));
        } else {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }
    }

    /**
     * Receiver for connection status, import and reset replies
     */
    public final KeyboardWedgeResultReceiver receiver = new KeyboardWedgeResultReceiver(this);

    /**
     * 保存資料
     */
    public final void saveConfig() {
        // Each side gets its own copy(), so later edits to the working wedges don't reach the
        // config until the next save.
        config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(profileIndex).rfidKeyboardWedge = rfidWedge.copy();
        config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(profileIndex).scannerKeyboardWedge = scannerWedge.copy();

        // Example: offline with a compliant device, so both the offline and the online config get
        // the same wedges. When isOnline is already true, the same profile is simply written
        // twice.
        if(isCompliant){
            config.getGeneralConfig(true, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(profileIndex).rfidKeyboardWedge = rfidWedge.copy();
            config.getGeneralConfig(true, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(profileIndex).scannerKeyboardWedge = scannerWedge.copy();
        }
        // The whole config is turned back into JSON under the same key that onCreateView reads, so
        // the fragment's next load sees this save.
        preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, gson.toJson(config));
    }


    /**
     * Shows a numeric input dialog for the inter-character delay.
     */
    public final void showDelayDialog(TextView textView, String key) {
        // The field starts out holding the row's current text, and numeric input keeps the
        // keyboard to digits; cancel only closes the dialog.
        View dialogView = getLayoutInflater().inflate(LayoutIds.dialog_edittext, null);
        DialogEditTextBinding dialogEdittextBinding = DialogEditTextBinding.bind(dialogView);
        dialogEdittextBinding.stringEdit.setText(textView.getText());
        dialogEdittextBinding.stringEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(activity)
                .setTitle(StringIds.text_inter_character_delay)
                .setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(StringIds.dialog_ok, new TagFindDialogClickListener(this,dialogEdittextBinding,textView,key,4))
                .setNegativeButton(StringIds.text_cancel, null)
                .show();
    }

    @Override
    public void onConfirm(int code, String value) {
        // value must be a decimal integer, or Integer.valueOf throws before anything changes. It
        // is used both as an index into outputMethodNames and as an OutputMethod code, so the
        // string array order must match the codes.
        int index = Integer.valueOf(value);
        switch (code) {
            // Code 0 is the RFID output method and code 1 the scanner one. Any other code skips
            // the switch but still saves.
            case 0: {
                binding.rfidMethodTitle.Subtitle().setText(outputMethodNames[index]);
                rfidWedge.outputMethod = OutputMethod.valueOf(index);
                // The duration row can only be used with KeyEmulator; with any other method it is
                // disabled and drawn at half opacity.
                binding.rfidDurationTitle.setEnabled(rfidWedge.outputMethod == OutputMethod.KeyEmulator);
                binding.rfidDurationTitle.setAlpha(rfidWedge.outputMethod == OutputMethod.KeyEmulator ? 1 : 0.5f);
            }
            break;
            case 1: {
                binding.scannerMethodTitle.Subtitle().setText(outputMethodNames[index]);
                scannerWedge.outputMethod = OutputMethod.valueOf(index);
                binding.scannerDurationTitle.setEnabled(scannerWedge.outputMethod == OutputMethod.KeyEmulator);
                binding.scannerDurationTitle.setAlpha(scannerWedge.outputMethod == OutputMethod.KeyEmulator ? 1 : 0.5f);

            }
            break;
        }
        saveConfig();
    }

    @Override
    public void onCancel(int code) {
        // Called when cancelling select dialog
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is missing, so a bundle without "index" also
            // edits the first profile.
            profileIndex = getArguments().getInt("index");
        }
        Logger.debug("selectIndex:" + profileIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Later steps depend on this order: preferences must exist before the config is read, and
        // the device selection must be read before getGeneralConfig and the compliance check use
        // it.
        binding = KeyboardWedgeBinding.inflate(inflater, container, false);

        activity = (MainActivity) requireActivity();
        // Create a new preferences storage instance
        preferences = new PreferenceStore(activity);
        gson = new GsonWrapper();

        isOnline = AppSettings.getIsOnlineSetting();

        //取得大json
        config = gson.fromJson(preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        //取得機器
        deviceType = AppSettings.getSelectDeviceType();
        skuMapId = AppSettings.getSelectSkuMapId();
        engineModel = AppSettings.getSelectEngineModel();
        isCompliant = ReaderConfigurator.isCompliance(config,deviceType,skuMapId,engineModel);
        outputMethodNames = activity.getResources().getStringArray(ScannerOptionIds.output_method);
        // Both wedges are copied, so editing them leaves config untouched until saveConfig runs.
        rfidWedge = config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(profileIndex).rfidKeyboardWedge.copy();
        scannerWedge = config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(profileIndex).scannerKeyboardWedge.copy();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setReceiverRegistered(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        setReceiverRegistered(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the activity's static currentFragment reference while this screen is shown.
        MainActivity.currentFragment= null;
        AppUtils.expandDeviceInfo(activity,false);
        DisplayUtils.setTitleBarOfSettingPage(
                deviceType
                , skuMapId
                , engineModel
                , binding.titleText
                , binding.backSelectDeviceText
                , isOnline);

        // The switch is set before its listener is attached, so loading the stored value doesn't
        // fire the listener.
        binding.rfidKeyboardSwitch.setChecked(rfidWedge.enable);
        binding.rfidKeyboardSwitch.setOnCheckedChangeListener(new KeyboardWedgeToggleListener(this,0));

        // The stored method's code picks its display name; a code beyond the array's end would
        // throw here.
        binding.rfidMethodTitle.Subtitle().setText(outputMethodNames[rfidWedge.outputMethod.getCode()]);
        // Click codes 0 and 1 go to the RFID method and duration rows, and 2 and 3 to the scanner
        // rows; toggle codes 0 and 1 tell the two enable switches apart.
        binding.rfidMethodTitle.setOnClickListener(new KeyboardWedgeClickListener(this,0));

        binding.rfidDurationTitle.setEnabled(rfidWedge.outputMethod == OutputMethod.KeyEmulator);
        binding.rfidDurationTitle.setAlpha(rfidWedge.outputMethod == OutputMethod.KeyEmulator ? 1 : 0.5f);
        binding.rfidDurationTitle.Subtitle().setText(rfidWedge.duration);
        binding.rfidDurationTitle.setOnClickListener(new KeyboardWedgeClickListener(this,1));

        // The scanner section is shown only when a scanner engine model is known; the scanner
        // wedge is still loaded and saved when it is hidden.
        binding.layoutScanner.setVisibility(engineModel != ScannerModel.Unknown ? View.VISIBLE : View.GONE);

        binding.scannerKeyboardSwitch.setChecked(scannerWedge.enable);
        binding.scannerKeyboardSwitch.setOnCheckedChangeListener(new KeyboardWedgeToggleListener(this, 1));

        binding.scannerMethodTitle.Subtitle().setText(outputMethodNames[scannerWedge.outputMethod.getCode()]);
        binding.scannerMethodTitle.setOnClickListener(new KeyboardWedgeClickListener(this, 2));

        binding.scannerDurationTitle.setEnabled(scannerWedge.outputMethod == OutputMethod.KeyEmulator);
        binding.scannerDurationTitle.setAlpha(scannerWedge.outputMethod == OutputMethod.KeyEmulator ? 1 : 0.5f);
        binding.scannerDurationTitle.Subtitle().setText(scannerWedge.duration);
        binding.scannerDurationTitle.setOnClickListener(new KeyboardWedgeClickListener(this, 3));

        // Registered last, once all views are bound; onPause and onDestroyView undo it.
        setReceiverRegistered(true);

    }

}
