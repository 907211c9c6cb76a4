/*
 * Edits which profile is active for tag operations and which for the tag finder, for the device,
 * region and engine chosen in AppSettings. onCreateView reads the config and takes working copies
 * of the two settings objects and of the RFID profile list. Confirm callbacks update the working
 * copy, the subtitle and its icon, then save at once: saveConfig writes the copies back into the
 * general config and stores the whole config as JSON. In compliance mode the same values are
 * written to the online config as well, so both sets agree.
 */
package com.drametix.tagaccess2.ui.setting;

import app.devicesetting.SettingsBroadcastReceiver2;
import app.devicesetting.TagOperationsClickListener;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.util2.AppUtils;
import app.util2.DisplayUtils;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;

import app.resources2.DrawableIds;

import app.compliance.ReaderConfigurator;

import app.region.RegionCode;

import app.config.TagAccessConfig;

import app.ui.binding.FragmentTagOperationsSettingBinding;

import app.callback.ConfirmCallback;

import reader.config.ProfileStore;
import app.model2.InventoryProfile;
import settings.TagFinderSettings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import prefs.PreferenceKeys;

import com.drametix.api.analytics.AnalyticsHelper;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drametix.tagaccess2.MainActivity;

import java.util.ArrayList;

import app.menu.AppSettings;

public class TagOperationsSettingFragment extends Fragment implements ConfirmCallback {
    public FragmentTagOperationsSettingBinding binding;
    public MainActivity activity;
    public TagAccessConfig config;
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode skuMapId = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;
    public PreferenceStore preferences;
    public GsonWrapper gson;
    /**
     * Working copy from copy(); edits go here first and reach the config only through saveConfig.
     */
    public ProfileStore tagOperation;
    public TagFinderSettings tagFinder;
    /**
     * Snapshot of the profile list, used only to decide whether a profile gets the icon shown next
     * to its name.
     */
    public ArrayList<InventoryProfile> rfidProfiles;
    /**
     * Chooses which general config, online or offline, is read and written; it is fixed when the
     * view is created.
     */
    public boolean isOnlineSetting = false;
    public boolean isCompliance = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentTagOperationsSettingBinding.inflate(inflater, container, false);
        this.activity = (MainActivity) requireActivity();

        this.preferences = new PreferenceStore(this.activity);
        this.gson = new GsonWrapper();
        // Read before getGeneralConfig is called, because every lookup below passes this flag to
        // choose the config set.
        this.isOnlineSetting = AppSettings.getIsOnlineSetting();
        this.config = this.gson.fromJson(this.preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        this.deviceType = AppSettings.getSelectDeviceType();
        this.skuMapId = AppSettings.getSelectSkuMapId();
        this.engineModel = AppSettings.getSelectEngineModel();
        // Computed once; saveConfig uses it to decide whether the online config also receives the
        // values.
        this.isCompliance = ReaderConfigurator.isCompliance(this.config, this.deviceType, this.skuMapId, this.engineModel);
        this.rfidProfiles = new ArrayList(this.config.getGeneralConfig(this.isOnlineSetting, this.deviceType, this.skuMapId, this.engineModel).commonSettings.rfidProfiles);
        this.tagOperation = this.config.getGeneralConfig(this.isOnlineSetting, this.deviceType, this.skuMapId, this.engineModel).commonSettings.tagOperation.copy();
        this.tagFinder = this.config.getGeneralConfig(this.isOnlineSetting, this.deviceType, this.skuMapId, this.engineModel).commonSettings.tagFinder.copy();

        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.registerConnectionReceiver(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // expand main activity connect status to gone
        AppUtils.expandDeviceInfo(this.activity, false);

        DisplayUtils.setTitleBarOfSettingPage(  this.deviceType,
                this.skuMapId,
                this.engineModel,
                this.binding.titleText,
                this.binding.backSelectDeviceText,
                this.isOnlineSetting);

        // The drawable goes to the end of the subtitle, and 0 in the other slots, or for the end
        // slot when the check fails, means no drawable. The 10sp padding is converted to pixels
        // for the current screen.
        this.binding.operationProfileSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.isEnableGen2xScan(this.tagOperation.activeProfile, this.rfidProfiles) ? DrawableIds.ic_impinj_gen2x : 0, 0);
        this.binding.operationProfileSubtitle.setCompoundDrawablePadding(DisplayUtils.sp2Px(this.activity, 10.0F));

        this.binding.operationProfileSubtitle.setText(this.tagOperation.activeProfile);
        // The listeners for operation profile, read/write options and finder profile get ids 0, 1
        // and 2.
        this.binding.operationProfileLayout.setOnClickListener(new TagOperationsClickListener(this, 0));
        this.binding.readWriteOptionText.setOnClickListener(new TagOperationsClickListener(this, 1));
        this.binding.finderProfileSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.isEnableGen2xScan(this.tagFinder.activeProfile, this.rfidProfiles) ? DrawableIds.ic_impinj_gen2x : 0, 0);
        this.binding.finderProfileSubtitle.setCompoundDrawablePadding(DisplayUtils.sp2Px(this.activity, 10.0F));
        this.binding.finderProfileSubtitle.setText(this.tagFinder.activeProfile);
        this.binding.finderProfileLayout.setOnClickListener(new TagOperationsClickListener(this, 2));

        this.registerConnectionReceiver(false);
        // Unregistering first keeps one registration of the same receiver across repeated resumes.
        this.registerConnectionReceiver(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public final SettingsBroadcastReceiver2 connectionReceiver = new SettingsBroadcastReceiver2(this);

    public final void registerConnectionReceiver(boolean b) {
        if (b) {
            // One receiver gets the connection-status, import-reply and reset-reply actions, so it
            // has to tell them apart by the intent action.
            var filter = AnalyticsHelper.createActionFilter(
                    "drametix.service.set_connection_status",
                    "com.drametix.tagAccess.import_reply",
                    "com.drametix.tagAccess.reset_reply");
            LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.connectionReceiver, filter);
        } else {
            LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.connectionReceiver);
        }
    }

    // region Profile
    public final void saveConfig() {
        // Stores a new result of copy() rather than the working objects, so later edits on this
        // page do not change the config until the next save.
        this.config.getGeneralConfig(this.isOnlineSetting, this.deviceType, this.skuMapId, this.engineModel).commonSettings.tagOperation = this.tagOperation.copy();
        this.config.getGeneralConfig(this.isOnlineSetting, this.deviceType, this.skuMapId, this.engineModel).commonSettings.tagFinder = this.tagFinder.copy();

        // With compliance active, the online general config gets the same values, whatever the
        // current online flag is.
        if (this.isCompliance) {
            this.config.getGeneralConfig(true, this.deviceType, this.skuMapId, this.engineModel).commonSettings.tagOperation = this.tagOperation.copy();
            this.config.getGeneralConfig(true, this.deviceType, this.skuMapId, this.engineModel).commonSettings.tagFinder = this.tagFinder.copy();
        }

        // The whole config is serialized, so changes made to other parts of it since it was loaded
        // are saved too.
        this.preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, this.gson.toJson(this.config));
    }
    
    @Override
    public void onConfirm(int id, String activeProfile) {
        // Id 0 updates the tag-operation profile and id 1 the tag-finder profile; any other id
        // changes nothing but still triggers a save.
        if (id == 0) {
            this.binding.operationProfileSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.isEnableGen2xScan(activeProfile, this.rfidProfiles) ? DrawableIds.ic_impinj_gen2x : 0, 0);
            this.binding.operationProfileSubtitle.setCompoundDrawablePadding(DisplayUtils.sp2Px(this.activity, 10.0F));
            this.binding.operationProfileSubtitle.setText(activeProfile);
            this.tagOperation.activeProfile = activeProfile;
        } else if (id == 1) {
            this.binding.finderProfileSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.isEnableGen2xScan(activeProfile, this.rfidProfiles) ? DrawableIds.ic_impinj_gen2x : 0, 0);
            this.binding.finderProfileSubtitle.setCompoundDrawablePadding(DisplayUtils.sp2Px(this.activity, 10.0F));
            this.binding.finderProfileSubtitle.setText(activeProfile);
            this.tagFinder.activeProfile = activeProfile;
        }

        // Each confirm is saved right away, so there is no separate save step on leaving the page.
        this.saveConfig();
    }


    @Override
    public void onCancel(int id) {

    }
    // endregion
}
