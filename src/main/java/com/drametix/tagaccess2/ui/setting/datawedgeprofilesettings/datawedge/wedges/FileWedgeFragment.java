/*
 * Edits the file-output switches of one saved profile, one for RFID reads and one for scanner
 * reads. onCreateView loads the whole configuration from preferences and keeps rfidWedge and
 * scannerWedge, obtained through copy() from the profile at selectIndex. onResume sets both
 * switches from these objects on each showing and gives each switch a listener that holds this
 * fragment. saveConfig writes both objects back into the configuration and persists it as JSON.
 * The result receiver is registered on resume and unregistered in onDestroyView.
 */
package com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.datawedge.wedges;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import wedge.FileWedgeToggleListener;
import wedge.FileWedgeResultReceiver;

import app.util2.GsonWrapper;
import app.util2.PreferenceStore;
import app.util2.AppUtils;
import app.util2.DisplayUtils;

import prefs.PreferenceKeys;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;

import app.region.RegionCode;

import app.ui.binding.FragmentFileWedgeBinding;

import broadcast.LocalBroadcaster;

import app.compliance.ReaderConfigurator;

import app.menu.AppSettings;

import app.config.TagAccessConfig;

import wedge.FileWedge;

import rfid.reader.log.Logger;

public class FileWedgeFragment extends Fragment {

    public MainActivity activity;
    public PreferenceStore configStore;
    public GsonWrapper gson;
    public FragmentFileWedgeBinding binding;
    public TagAccessConfig config;
    /**
     * Working objects for the screen, obtained through copy() instead of being taken from config
     * directly; saveConfig is what writes them back into config.
     */
    public FileWedge rfidWedge;
    public FileWedge scannerWedge;
    /**
     * Position of the profile within the profile list; it must stay inside the list's bounds for
     * both loading and saving.
     */
    public int selectIndex = 0;
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode skuMapId = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;
    /**
     * Chooses the general configuration that is read and written; isCompliance adds a mirrored
     * write into the configuration chosen with true.
     */
    public boolean isOnline = false;
    public boolean isCompliance = false;
    public final FileWedgeResultReceiver receiver = new FileWedgeResultReceiver(this);

    /**
     * Registers the receiver for the connection-status, import-reply and reset-reply actions when
     * enabled is true, and otherwise unregisters it.
     */
    public final void updateReceiver(boolean enabled) {
        if (enabled) {
            IntentFilter filter = AnalyticsHelper.createActionFilter(
                    "drametix.service.set_connection_status",
                    "com.drametix.tagAccess.import_reply",
                    "com.drametix.tagAccess.reset_reply");
            LocalBroadcaster.getInstance(activity).registerReceiver(receiver, filter);
        } else {
            LocalBroadcaster.getInstance(activity).unregisterReceiver(receiver);
        }
    }

    /**
     * Puts the result of copy() on each working object into the profile at selectIndex of the
     * configuration chosen by isOnline, then persists the whole configuration under one key. Both
     * wedges are written on every call, even if only one switch changed.
     */
    public final void saveConfig() {
        config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).
                commonSettings.dataWedgeProfile.profiles.get(selectIndex).
                rfidFileWedge = rfidWedge.copy();
        config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).
                commonSettings.dataWedgeProfile.profiles.get(selectIndex).
                scannerFileWedge = scannerWedge.copy();
        // For a compliance selection, both wedges are also written into the configuration obtained
        // with true; when isOnline is true this simply repeats the same writes.
        if (isCompliance) {
            config.getGeneralConfig(true, deviceType, skuMapId, engineModel).
                    commonSettings.dataWedgeProfile.profiles.get(selectIndex).
                    rfidFileWedge = rfidWedge.copy();
            config.getGeneralConfig(true, deviceType, skuMapId, engineModel).
                    commonSettings.dataWedgeProfile.profiles.get(selectIndex).
                    scannerFileWedge = scannerWedge.copy();
        }
        configStore.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, gson.toJson(config));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, or without the key, selectIndex stays 0.
            selectIndex = getArguments().getInt("index");
        }
        Logger.debug("selectIndex:" + selectIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFileWedgeBinding.inflate(inflater, container, false);
        activity = (MainActivity) requireActivity();
        configStore = new PreferenceStore(activity);
        gson = new GsonWrapper();
        this.isOnline = AppSettings.getIsOnlineSetting();
        // The configuration must be loaded before isCompliance and the working wedges are derived
        // from it, and the selection getters must run before getGeneralConfig is called.
        config = gson.fromJson(configStore.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        deviceType = AppSettings.getSelectDeviceType();
        skuMapId = AppSettings.getSelectSkuMapId();
        engineModel = AppSettings.getSelectEngineModel();
        isCompliance = ReaderConfigurator.isCompliance(config, deviceType, skuMapId, engineModel);
        rfidWedge = config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).
                commonSettings.dataWedgeProfile.profiles.get(selectIndex).
                rfidFileWedge.copy();
        scannerWedge = config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).
                commonSettings.dataWedgeProfile.profiles.get(selectIndex).
                scannerFileWedge.copy();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        updateReceiver(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.currentFragment = null;
        AppUtils.expandDeviceInfo(activity, false);
        DisplayUtils.setTitleBarOfSettingPage(deviceType, skuMapId, engineModel,
                binding.titleText, binding.backSelectDeviceText, isOnline);
        // Each switch's listener receives this fragment with id 0 for RFID and id 1 for scanner.
        binding.rfidSwitch.setChecked(rfidWedge.enable);
        binding.rfidSwitch.setOnCheckedChangeListener(new FileWedgeToggleListener(this, 0));
        // The scanner section is hidden when the engine model is Unknown, though scannerWedge is
        // still loaded and saved.
        binding.scannerLayout.setVisibility(engineModel == ScannerModel.Unknown ? View.GONE : View.VISIBLE);
        binding.scannerSwitch.setChecked(scannerWedge.enable);
        binding.scannerSwitch.setOnCheckedChangeListener(new FileWedgeToggleListener(this, 1));
        // Any earlier registration is dropped first, so a resume registers it only once.
        updateReceiver(false);
        updateReceiver(true);
    }
}
