/*
 * Shows and edits where offline RFID data and offline scanner data are sent, using the reader
 * configuration kept as JSON in preferences. onCreateView loads that configuration and the
 * selected device, region and engine, and builds the working settings object. onResume shows the
 * current choices as row subtitles and gives row 0 (RFID) and row 1 (scanner) click listeners that
 * report back through onConfirm. onConfirm maps the chosen index to a ScanMode, updates the
 * subtitle, writes the settings into the configuration and saves the JSON again. A broadcast
 * receiver is registered only while the fragment is resumed.
 */
package com.drametix.tagaccess2.ui.setting;

import app.devicesetting.OfflineClickListener;
import app.devicesetting.OfflineConfigReceiver;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.util2.AppUtils;
import app.util2.DisplayUtils;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;

import app.callback.ConfirmCallback;

import app.resources2.StringIds;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.config.TagAccessConfig;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;

import app.region.ScanMode;
import app.region.RegionCode;

import app.ui.binding.OffLineDataOutputSettingBinding;

import app.compliance.ReaderConfigurator;

import prefs.PreferenceKeys;

import app.menu.AppSettings;

import output.OfflineDataOutputSettings;

public class OffLineDataOutputSettingFragment extends Fragment implements ConfirmCallback {
    public OffLineDataOutputSettingBinding binding;
    public MainActivity activity;

    public PreferenceStore preferences;
    public GsonWrapper jsonConverter;
    public TagAccessConfig config;

    /**
     * These defaults only hold until onCreateView replaces them with the values stored in
     * AppSettings.
     */
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode region = RegionCode.US; // skuMapId
    public ScannerModel engineModel = ScannerModel.Unknown;
    public boolean isOnline = false;

    /**
     * When true, onConfirm writes each change into the online configuration as well as the
     * configuration for the current mode.
     */
    public boolean isCompliant = false;

    /**
     * Working settings that the rows edit; they reach the configuration only through onConfirm.
     */
    public OfflineDataOutputSettings outputSettings;
    /**
     * Label arrays are indexed by the dialog choice, so their order must match the index mapping
     * in onConfirm.
     */
    public String[] rfidOutputLabels = new String[4];
    public String[] scannerOutputLabels = new String[2];
    public final OfflineConfigReceiver configReceiver = new OfflineConfigReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = OffLineDataOutputSettingBinding.inflate(inflater, container, false);
        activity = (MainActivity) requireActivity();

        preferences = new PreferenceStore(activity);
        jsonConverter = new GsonWrapper();

        isOnline = AppSettings.getIsOnlineSetting();
        // Every edit goes into this parsed object, and the object is written back under the same
        // key in onConfirm.
        config = jsonConverter.fromJson(preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        deviceType = AppSettings.getSelectDeviceType();
        region = AppSettings.getSelectSkuMapId();
        engineModel = AppSettings.getSelectEngineModel();
        isCompliant = ReaderConfigurator.isCompliance(config, deviceType, region, engineModel);

        rfidOutputLabels = new String[]{
                activity.getString(StringIds.text_offline_data_to_epc_list),
                activity.getString(StringIds.text_offline_data_to_gtin_list),
                activity.getString(StringIds.text_offline_data_to_gtin_group),
                activity.getString(StringIds.text_offline_data_to_user)
        };

        scannerOutputLabels = new String[]{
                activity.getString(StringIds.text_offline_data_to_barcode_history),
                activity.getString(StringIds.text_offline_data_to_user)
        };

        //
        // Configurations
        //
        switch (deviceType.ordinal()) {
            // Only for device ordinal 6 do the settings start from the stored general
            // configuration for the current online mode, region and engine.
            case 6:
                outputSettings = config.getGeneralConfig(isOnline, deviceType, region, engineModel).commonSettings.offlineDataOutputSetting.copy();
                break;
            default:
                // Other device types start from a new default settings object.
                outputSettings = new OfflineDataOutputSettings();
                break;
        }

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the static current-fragment reference while this page is showing.
        MainActivity.currentFragment = null;
        AppUtils.expandDeviceInfo(activity, false);

        DisplayUtils.setTitleBarOfSettingPage(deviceType, region, engineModel, binding.textTitle, binding.textBackSelectDevice, isOnline);

        //
        // RFID
        //
        switch (outputSettings.rfidDataOutputPath.ordinal()) {
            case 0:
                binding.titleTextRfid.Subtitle().setText(getString(StringIds.text_offline_data_to_user));
                break;
            case 1:
                binding.titleTextRfid.Subtitle().setText(getString(StringIds.text_offline_data_to_epc_list));
                break;
            case 2:
                binding.titleTextRfid.Subtitle().setText(getString(StringIds.text_offline_data_to_gtin_list));
                break;
            case 3:
                binding.titleTextRfid.Subtitle().setText(getString(StringIds.text_offline_data_to_gtin_group));
                break;
        }

        // Row index 0 comes back as row_index 0 in onConfirm and selects the RFID branch there.
        binding.titleTextRfid.setOnClickListener(new OfflineClickListener(this, 0));


        //
        // Scanner
        //
        if (engineModel == ScannerModel.Unknown) {
            // With no scanner engine the section is hidden and gets no listener, so row 1 is never
            // confirmed.
            binding.layoutScanner.setVisibility(View.GONE);
        } else {
            // Only ordinals 0 and 4 set a subtitle here.
            switch (outputSettings.scannerDataOutputPath.ordinal()) {
                case 0:
                    binding.titleTextScanner.Subtitle().setText(getString(StringIds.text_offline_data_to_user));
                    break;
                case 4:
                    binding.titleTextScanner.Subtitle().setText(getString(StringIds.text_offline_data_to_barcode_history));
                    break;
            }
            binding.titleTextScanner.setOnClickListener(new OfflineClickListener(this, 1));
        }

        // Registered on every resume and unregistered on pause.
        setConfigReceiverRegistered(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setConfigReceiverRegistered(false);
    }


    @Override
    public void onConfirm(int row_index, String selected) {
        // The selection arrives as the decimal index of the chosen label; a non-numeric string
        // throws NumberFormatException.
        int index = Integer.valueOf(selected);
        // Any index without a mapping keeps UserSelect. For example, RFID index 3 stores
        // UserSelect and shows rfidOutputLabels[3], the "to user" label.
        ScanMode scanMode = ScanMode.UserSelect;
        switch (row_index) {
            case 0:
                if (index == 0) {
                    scanMode = ScanMode.EpcInventoryListing;
                } else if (index == 1) {
                    scanMode = ScanMode.GtinInventoryListing;
                } else if (index == 2) {
                    scanMode = ScanMode.GtinInventoryGrouping;
                }
                outputSettings.rfidDataOutputPath = scanMode;
                binding.titleTextRfid.Subtitle().setText(rfidOutputLabels[index]);
                break;
            case 1:
                if (index == 0) {
                    scanMode = ScanMode.BarcodeHistory;
                }
                outputSettings.scannerDataOutputPath = scanMode;
                binding.titleTextScanner.Subtitle().setText(scannerOutputLabels[index]);
                break;
        }

        // The configuration object is only updated for RP300. For other devices only
        // outputSettings and the subtitle change, but the configuration is still serialized below.
        if (deviceType == ReaderModel2.RP300) {
            config.getGeneralConfig(isOnline, deviceType, region, engineModel).commonSettings.offlineDataOutputSetting = outputSettings.copy();
            if (isCompliant) {
                // For compliant setups the online configuration gets its own copy, so both modes
                // hold the same output paths.
                config.getGeneralConfig(true, deviceType, region, engineModel).commonSettings.offlineDataOutputSetting = outputSettings.copy();
            }
        }
        preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, jsonConverter.toJson(config));

    }

    @Override
    public void onCancel(int row_index) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setConfigReceiverRegistered(false);
    }

    /**
     * LocalBroadcastManager ignores unregistering a receiver that is not registered, so calling
     * this from both onPause and onDestroyView does no harm.
     */
    public final void setConfigReceiverRegistered(boolean registered) {
        if (registered) {
            IntentFilter filter = AnalyticsHelper.createActionFilter("drametix.service.set_connection_status",
                    "com.drametix.tagAccess.import_reply", "com.drametix.tagAccess.reset_reply");
            LocalBroadcastManager.getInstance(activity).registerReceiver(configReceiver, filter);
        } else LocalBroadcastManager.getInstance(activity).unregisterReceiver(configReceiver);
    }
}
