/*
 * Edits the DataWedge profile part of the common settings in the general config chosen by device,
 * region, engine and the online flag. onCreateView parses the saved TagAccessConfig JSON, takes a
 * working copy of that dataWedgeProfile and binds the active profile, the active editing profile
 * and a profile list adapter to it. Choices from selection dialogs come back through onConfirm,
 * and the adapter's list is folded in during onPause; both paths end in saveProfile, which writes
 * copies into the config and persists the whole JSON. The local receiver is re-registered on every
 * resume and removed in onDestroyView.
 */
package com.drametix.tagaccess2.ui.setting;

import app.devicesetting.DataWedgeSettingReceiver;
import app.devicesetting.DataWedgeProfileObserver;
import app.devicesetting.DataWedgeClickListener;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.menu.AppSettings;

import app.region.RegionCode;

import app.util2.AppUtils;
import app.util2.DisplayUtils;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;

import app.talvitra.ProfileListAdapter;

import app.config.TagAccessConfig;

import app.config2.Profile;
import app.config2.ProfileConfig;

import app.ui.binding.DataWedgeSettingBinding;

import app.compliance.ReaderConfigurator;

import app.resources2.DrawableIds;

import app.callback.ConfirmCallback;

import prefs.PreferenceKeys;

import broadcast.LocalBroadcaster;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drametix.tagaccess2.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class DataWedgeSettingFragment extends Fragment implements ConfirmCallback {
    public DataWedgeSettingBinding binding;
    public MainActivity activity ;
    public PreferenceStore prefs;

    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode skuMapId = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;
    /**
     * Copied from AppSettings in onCreateView; selects the config read here and the first target
     * of saveProfile.
     */
    public boolean isOnlineSetting = false;
    /**
     * When true, saveProfile also writes the profile into the online config for the same device,
     * region and engine.
     */
    public boolean complianceSetting = false;
    public ProfileListAdapter profileAdapter;
    /**
     * Snapshot list refreshed by updateProfileList; the adapter works on
     * dataWedgeProfile.profiles, not on this list.
     */
    public ArrayList<Profile> profiles;

    /**
     * Working copy edited by this page; changes reach the config only through saveProfile.
     */
    public ProfileConfig dataWedgeProfile;
    /**
     * When set, onPause neither reads the adapter nor saves.
     */
    public boolean ignoreChanges = false;

    public GsonWrapper gson;
    /**
     * RFID profiles of the same general config, used here only to decide whether the Gen2X icon
     * sits next to the active profile.
     */
    public ArrayList rfidProfiles;
    public TagAccessConfig config;

    public final DataWedgeSettingReceiver receiver = new DataWedgeSettingReceiver(this);

    public final void setReceiverRegistered(boolean registered) {
        if (registered) {
            // Listens for connection status, import reply, reset reply and the profile list update
            // action.
            IntentFilter f = new IntentFilter();
            f.addAction("drametix.service.set_connection_status");
            f.addAction("com.drametix.tagAccess.import_reply");
            f.addAction("com.drametix.tagAccess.reset_reply");
            f.addAction("UpdateDataWedgeSettingList");
            LocalBroadcaster.getInstance(activity).registerReceiver(receiver, f);
        }
        else {
            LocalBroadcaster.getInstance(activity).unregisterReceiver(receiver);
        }
    }

    /**
     * Each write stores a fresh copy, so later edits to the working object stay out of the config
     * until the next save; if isOnlineSetting is true, both writes land in the same online config.
     */
    public final void saveProfile(ProfileConfig profileConfig) {
        // save this interface setting state to active profile
        config.getGeneralConfig(
                isOnlineSetting,
                deviceType,
                skuMapId,
                engineModel).commonSettings.dataWedgeProfile = profileConfig.copy();

        // Save to Online Profile Settings
        if (complianceSetting) {
            config.getGeneralConfig(
                    true,
                    deviceType,
                    skuMapId,
                    engineModel).commonSettings.dataWedgeProfile = profileConfig.copy();
        }

        // Save updated config to file
        prefs.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, gson.toJson(config));
    }

    //================================================================================
    // Listeners
    //================================================================================

    public static void updateProfileList(DataWedgeSettingFragment frag, List<Profile> profileSettingList) {
        // save profiles temporary
        frag.profiles = new ArrayList<>(profileSettingList);

        // check if editing profile in list
        boolean hasEditingProfile = false;
        // Compares each name with the displayed editing profile; an empty list, or one without
        // that name, leaves hasEditingProfile false.
        for (Profile profile : frag.profiles) {
            if (profile.name.equals(frag.binding.txtActiveEditingSubtitle.getText().toString())) {
                hasEditingProfile = true;
                break;
            }
        }

        // editing profile was deleted from list, set to default
        if (!hasEditingProfile) {
            // Changes only the screen and the working copy; the "Default" value is persisted by
            // the next saveProfile, such as the one in onPause.
            frag.binding.txtActiveEditingSubtitle.setText("Default");
            frag.dataWedgeProfile.activeNonTgsKbProfile = "Default";
        }
    }

    //--------------------------------------------------------------------------------
    // Interface Implementations
    //--------------------------------------------------------------------------------

    // ConfirmCallback
    @Override
    public void onConfirm(int label, String title) {
        // Label 0 comes from the active profile selector and 1 from the active editing selector;
        // any other label changes nothing but still triggers a save.
        switch (label) {
            case 0:
                // 0 - Active Profile
                binding.txtActiveProfileSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.isEnableGen2xScan(title, rfidProfiles) ? DrawableIds.ic_impinj_gen2x : 0, 0);
                // The Gen2X drawable goes on the right only when isEnableGen2xScan accepts the
                // title against rfidProfiles, 0 meaning no drawable; the padding is 10 sp
                // converted to pixels.
                binding.txtActiveProfileSubtitle.setCompoundDrawablePadding(DisplayUtils.sp2Px(activity, 10));
                binding.txtActiveProfileSubtitle.setText(title);
                dataWedgeProfile.activeProfile = title;
                break;

            case 1:
                // 1- Active Editing Profile
                binding.txtActiveEditingSubtitle.setText(title);
                dataWedgeProfile.activeNonTgsKbProfile = title;
                break;
        }
        // Saving on every confirmation keeps the choice even if onPause later skips its save.
        saveProfile(dataWedgeProfile);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        binding = DataWedgeSettingBinding.inflate(inflater, container, false);

        activity = (MainActivity) requireActivity();
        prefs = new PreferenceStore(activity);
        gson = new GsonWrapper();
        // Decides whether every getGeneralConfig lookup below reads the online or the offline
        // config.
        isOnlineSetting = AppSettings.getIsOnlineSetting();
        config = gson.fromJson(prefs.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);

        deviceType = AppSettings.getSelectDeviceType();
        skuMapId = AppSettings.getSelectSkuMapId();
        engineModel = AppSettings.getSelectEngineModel();
        ignoreChanges = false;

        // These are shallow list copies, and dataWedgeProfile is a copy, so edits here stay local
        // until saveProfile.
        profiles = new ArrayList<>(config.getGeneralConfig(isOnlineSetting, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles);
        rfidProfiles = new ArrayList<>(config.getGeneralConfig(isOnlineSetting, deviceType, skuMapId, engineModel).commonSettings.rfidProfiles);
        // Compliance comes from the config and selection alone, whatever isOnlineSetting is.
        complianceSetting = ReaderConfigurator.isCompliance(config, deviceType, skuMapId, engineModel);
        dataWedgeProfile = config.getGeneralConfig(isOnlineSetting, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.copy();

        // Change the Title bar content depending on the Model selected
        DisplayUtils.setTitleBarOfSettingPage(deviceType, skuMapId, engineModel, binding.title, binding.backSelectDevice, isOnlineSetting);

        // Active editing setting is shown only on drametix devices
        binding.layoutActiveEditing.setVisibility(Build.MANUFACTURER.toLowerCase().contains("drametix") ? View.VISIBLE : View.GONE);
        // Each DataWedgeClickListener gets this fragment and a code: 0 and 1 for the editing row's
        // icon and text, 2 for the active profile row, 3 for the add button.
        binding.imgActiveEditingTitle.setOnClickListener(new DataWedgeClickListener(this, 0));

        binding.txtActiveEditingSubtitle.setText(dataWedgeProfile.activeNonTgsKbProfile);
        binding.txtActiveEditingSubtitle.setOnClickListener(new DataWedgeClickListener(this, 1));

        // Gen 2x icon set
        binding.txtActiveProfileSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.isEnableGen2xScan(dataWedgeProfile.activeProfile, rfidProfiles) ? DrawableIds.ic_impinj_gen2x : 0, 0);
        binding.txtActiveProfileSubtitle.setCompoundDrawablePadding(DisplayUtils.sp2Px(activity, 10));

        // Active profile setting
        binding.txtActiveProfileSubtitle.setText(dataWedgeProfile.activeProfile);
        binding.layoutActiveProfile.setOnClickListener(new DataWedgeClickListener(this, 2));

        // Profile list setting
        profileAdapter = new ProfileListAdapter(activity, dataWedgeProfile.profiles);
        // The adapter gets the working copy's list; the observer passes adapter data changes to
        // DataWedgeProfileObserver with this fragment.
        binding.recyclerViewProfile.setAdapter(profileAdapter);
        binding.recyclerViewProfile.getAdapter().registerAdapterDataObserver(new DataWedgeProfileObserver(this));

        binding.btnAddProfile.setOnClickListener(new DataWedgeClickListener(this, 3));

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        AppUtils.expandDeviceInfo(activity, false);

        // Register receiver
        setReceiverRegistered(false);
        // Unregistering first matters because onPause keeps the receiver, so a resume after a
        // pause still ends with one registration.
        setReceiverRegistered(true);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Skipped while ignoreChanges is set, leaving the stored config as it was.
        if (ignoreChanges) { return; }

        // Takes the adapter's current list so list edits made through the adapter are persisted
        // when the page is left.
        dataWedgeProfile.profiles = profileAdapter.getProfileSettingList();
        saveProfile(dataWedgeProfile);
    }

    @Override
    public void onDestroyView() {
        // The matching removal for the registration made in onResume.
        super.onDestroyView();

        // Unregister receiver
        setReceiverRegistered(false);
    }
}
