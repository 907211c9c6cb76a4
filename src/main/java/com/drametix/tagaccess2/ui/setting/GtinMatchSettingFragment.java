/*
 * Shows the active GTIN match profile for the selected device, region and engine, and lets the
 * user change it. onCreateView parses the saved config and takes a copy of that gtinMatch settings
 * object; onResume draws the title bar, the Gen2X icon and the active profile text from that copy
 * each time the page returns. A selection comes back through onConfirm, which updates the copy,
 * writes copies into the current target and, in compliance mode, the online target, then persists
 * the config JSON. A flag makes receiver registration and removal take effect only on a state
 * change.
 */
package com.drametix.tagaccess2.ui.setting;

import app.ui.click.ActionClickListener;

import app.devicesetting.GtinMatchReceiver;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.menu.AppSettings;

import app.region.RegionCode;

import app.util2.AppUtils;
import app.util2.DisplayUtils;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;

import app.config.TagAccessConfig;

import app.resources2.DrawableIds;

import app.ui.binding.FragmentGtinMatchSettingBinding;

import app.compliance.ReaderConfigurator;

import settings.GtinMatchSettings;

import app.callback.ConfirmCallback;

import prefs.PreferenceKeys;

import broadcast.LocalBroadcaster;

import com.drametix.api.analytics.AnalyticsHelper;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drametix.tagaccess2.MainActivity;

import java.util.ArrayList;

public class GtinMatchSettingFragment extends Fragment implements ConfirmCallback {
    public FragmentGtinMatchSettingBinding binding;
    public MainActivity activity ;
    public PreferenceStore prefs;

    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode skuMapId = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;
    public boolean isOnlineSetting = false;
    /**
     * Set once in onCreateView; when true, onConfirm mirrors the new profile into the online
     * config.
     */
    public boolean complianceSetting = false;

    public GsonWrapper gson;
    public ArrayList rfidProfiles;
    /**
     * Working copy kept in step with the screen by onConfirm, so the next onResume redraws the
     * latest choice.
     */
    public GtinMatchSettings gtinMatchProfile;
    public TagAccessConfig config;

    public final GtinMatchReceiver receiver = new GtinMatchReceiver(this);
    /**
     * Lets repeated calls with the same value do nothing; e.g. two resumes register once, and
     * onDestroyView without an earlier resume skips unregistering.
     */
    private boolean receiverRegistered = false;

    public final void setReceiverRegistered(boolean registered) {
        if (registered == receiverRegistered) {
            return;
        }
        receiverRegistered = registered;
        if (registered) {
            // Listens for connection status, import reply and reset reply actions.
            IntentFilter f = AnalyticsHelper.createActionFilter("drametix.service.set_connection_status", "com.drametix.tagAccess.import_reply", "com.drametix.tagAccess.reset_reply");
            LocalBroadcaster.getInstance(activity).registerReceiver(receiver, f);
        }
        else {
            LocalBroadcaster.getInstance(activity).unregisterReceiver(receiver);
        }
    }

    //--------------------------------------------------------------------------------
    // Interface Implementations
    //--------------------------------------------------------------------------------

    // ConfirmCallback
    @Override
    public void onConfirm(int label, String title) {
        // Only label 0, the active profile selector, is handled; any other label is ignored and
        // nothing is saved.
        switch (label) {
            // 0 - Active Profile
            case 0: {
                // The Gen2X drawable appears only when isEnableGen2xScan accepts the chosen name
                // against rfidProfiles; 0 removes it, and the padding is 10 sp in pixels.
                binding.txtActiveProfileSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.isEnableGen2xScan(title, rfidProfiles) ? DrawableIds.ic_impinj_gen2x : 0, 0);
                binding.txtActiveProfileSubtitle.setCompoundDrawablePadding(DisplayUtils.sp2Px(activity, 10));
                binding.txtActiveProfileSubtitle.setText(title);
                gtinMatchProfile.activeProfile = title;

                // Update to current target configuration
                config.getGeneralConfig(isOnlineSetting, deviceType, skuMapId, engineModel).commonSettings.gtinMatch = gtinMatchProfile.copy();

                // Update to online targets if in compliance mode
                if (complianceSetting) {
                    // A fresh copy per target keeps the two configs from sharing one object; with
                    // isOnlineSetting true, this write and the one above hit the same config.
                    config.getGeneralConfig(true, deviceType, skuMapId, engineModel).commonSettings.gtinMatch = gtinMatchProfile.copy();
                }

                // Save updated config to file
                prefs.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, gson.toJson(config));

                // The config JSON is rewritten on every confirmed change, so the choice survives
                // without a later save.
                break;
            }
        }
    }

    // ConfirmCallback
    @Override
    public void onCancel(int label) {
        // Do nothing
    }


    //--------------------------------------------------------------------------------
    // Lifecycles
    //--------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        binding = FragmentGtinMatchSettingBinding.inflate(inflater, container, false);

        activity = (MainActivity) requireActivity();
        prefs = new PreferenceStore(activity);
        gson = new GsonWrapper();
        isOnlineSetting = AppSettings.getIsOnlineSetting();
        // Parsed anew on each view creation, so changes saved by other pages are picked up here.
        config = gson.fromJson(prefs.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        deviceType = AppSettings.getSelectDeviceType();
        skuMapId = AppSettings.getSelectSkuMapId();
        engineModel = AppSettings.getSelectEngineModel();
        // Computed once per view; a compliance change made elsewhere shows up only after the view
        // is recreated.
        complianceSetting = ReaderConfigurator.isCompliance(config, deviceType, skuMapId, engineModel);
        rfidProfiles = new ArrayList<>(config.getGeneralConfig(isOnlineSetting, deviceType, skuMapId, engineModel).commonSettings.rfidProfiles);
        // A copy, so edits reach the config only through the writes in onConfirm.
        gtinMatchProfile = config.getGeneralConfig(isOnlineSetting, deviceType, skuMapId, engineModel).commonSettings.gtinMatch.copy();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reset current fragment ID
        MainActivity.currentFragment = null;

        AppUtils.expandDeviceInfo(activity, false);

        // Change the Title bar content depending on the Model selected
        DisplayUtils.setTitleBarOfSettingPage(deviceType, skuMapId, engineModel, binding.textTitle, binding.textBackSelectDevice, isOnlineSetting);

        // Gen 2x icon set
        binding.txtActiveProfileSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                AppUtils.isEnableGen2xScan(gtinMatchProfile.activeProfile, rfidProfiles) ? DrawableIds.ic_impinj_gen2x : 0, 0);
        binding.txtActiveProfileSubtitle.setCompoundDrawablePadding(DisplayUtils.sp2Px(activity, 10));

        // Active profile setting
        binding.txtActiveProfileSubtitle.setText(gtinMatchProfile.activeProfile);
        // Set again on each resume, replacing the previous ActionClickListener, which gets code 3
        // and this fragment.
        binding.layoutActiveProfile.setOnClickListener(new ActionClickListener(3, this));

        // Register receiver
        setReceiverRegistered(true);
    }

    @Override
    public void onDestroyView() {
        // The guard flag makes this a no-op when the receiver is not registered.
        super.onDestroyView();

        // Unregister receiver
        setReceiverRegistered(false);
    }
}
