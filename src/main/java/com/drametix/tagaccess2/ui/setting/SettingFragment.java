/*
 * Hosts the main settings menu: it shows either a "no linked device" panel or the list of setting
 * pages, and each row opens another fragment through MainActivity.changeFragment. On each resume
 * it asks for the app password if one is set and re-registers a local receiver for
 * connection-status broadcasts. When a reader is connected it copies the home device, region and
 * engine into the AppSettings "select" values that refreshSettingVisibility and the child pages
 * read. Engine parameters arrive through the InventoryListener callbacks: onReceive gathers them
 * into engineSettings, and onFinish for id 16 writes them into the config.
 */
package com.drametix.tagaccess2.ui.setting;

import app.devicesetting.DialogActionListener;
import app.devicesetting.GenericDialogClickListener;
import app.devicesetting.SettingConnectionReceiver;
import app.devicesetting.SettingLoadClickListener;

import app.device.api.ComponentKind;
import app.device.api.ErrorCode;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.device.api.SymbologyType;

import app.util2.AppUtils;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;

import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIdentifiers;

import app.rfid.callback.InventoryListener;

import app.config.TagAccessConfig;

import app.engine.EngineParam;
import app.engine.ParamBase;

import app.region.RegionCode;

import app.ui.binding.DialogEditTextBinding;
import app.ui.binding.SettingBinding;

import app.compliance.ReaderManager;

import app.menu.AppSettings;

import prefs.PreferenceKeys;

import types.ConnectionState;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drametix.api.analytics.AnalyticsHelper;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

import java.util.LinkedHashMap;
import java.util.Set;

public class SettingFragment extends Fragment implements View.OnClickListener, InventoryListener {

    public SettingBinding binding;
    public MainActivity activity;
    public TagAccessConfig config;
    public GsonWrapper gson;
    public PreferenceStore preferences;
    public AlertDialog dialog;
    /**
     * Declared here, but nothing in this class reads or assigns it.
     */
    public EngineParam[] engineParams;
    /**
     * Holds engine-kind parameters from onReceive, keyed by the parameter id and kept in arrival
     * order; a repeated id replaces the earlier value, so each key holds its last reported value.
     */
    public LinkedHashMap engineSettings = new LinkedHashMap<SymbologyType, String>();
    /**
     * Cleared by onFinish once the collected values have been copied into the config; nothing in
     * this class sets it to true.
     */
    public boolean engineSettingsPending = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SettingBinding.inflate(inflater, container, false);

        activity = (MainActivity) requireActivity();
        preferences = new PreferenceStore(this.activity);
        this.gson = new GsonWrapper();
        // The config is read again from the stored JSON each time the view is created, so it picks
        // up changes that other setting pages saved under the same preference key.
        this.config = this.gson.fromJson(this.preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);

        //region Ui Setup

        binding.noLinkDeviceLayout.setOnClickListener(this);
        binding.complianceTitleLayout.setOnClickListener(this);
        binding.options.setOnClickListener(this);
        binding.device.setOnClickListener(this);
        binding.engine.setOnClickListener(this);
        binding.rfidProfile.setOnClickListener(this);
        binding.dataWedgeProfile.setOnClickListener(this);
        binding.history.setOnClickListener(this);
        binding.inventory.setOnClickListener(this);
        binding.tagOperation.setOnClickListener(this);
        binding.gtinMatch.setOnClickListener(this);
        binding.offlineData.setOnClickListener(this);
        binding.showDifferences.setOnClickListener(this);
        binding.syncTitle.setOnClickListener(this);
        binding.sync.setOnClickListener(this);

        // onResume overwrites this flag after it checks whether a reader is connected.
        AppSettings.setIsOnlineSetting(true);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The receiver is removed when the view goes away, so status broadcasts stop reaching a
        // fragment that has no layout.
        this.registerConnectionReceiver(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MainActivity.currentFragment is cleared while this menu is shown;
        // ShowDifferentSettingFragment sets itself there while it is resumed.
        MainActivity.currentFragment = null;

        // expand main activity connect status to gone
        AppUtils.expandDeviceInfo(this.activity, false);

        // show main activity connect status
        AppUtils.setConnectStatusViewHidden(this.activity, false);

        // The password must not be null, because isEmpty is called on it directly; an empty string
        // means no prompt is shown.
        String pwd = this.config.appSetting.password;
        if(!pwd.isEmpty()) {
            View dialogContentView = getLayoutInflater().inflate(LayoutIds.dialog_edittext_pwd, null);
            DialogEditTextBinding dialogEditTextBinding = DialogEditTextBinding.bind(dialogContentView);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The dialog cannot be dismissed with Back, so one of the two buttons has to handle
            // it; the entered text reaches DialogActionListener through the bound dialog view,
            // together with the expected password.
            builder.setTitle(StringIds.dialog_enter_password)
                    .setView(dialogContentView)
                    .setCancelable(false)
                    .setPositiveButton(StringIds.dialog_ok, new DialogActionListener(this, dialogEditTextBinding, pwd, 3))
                    .setNegativeButton(StringIds.dialog_cancel, new GenericDialogClickListener(1, this))
                    .show();
        }

        // Unregistering first means repeated resumes leave exactly one registration of the same
        // receiver instead of adding another one each time.
        this.registerConnectionReceiver(false);
        this.registerConnectionReceiver(true);

        // The no-link panel is the default state, and it is replaced only when a reader reports
        // Connected.
        this.binding.noLinkDeviceLayout.setVisibility(View.VISIBLE);
        this.binding.linkDeviceLayout.setVisibility(View.GONE);
        ReaderManager readerManager = MainWorker.readerManager;
        // The disconnected-reader case and the no-reader case end in the same state, with the link
        // list and the compliance title hidden and offline mode selected.
        if (readerManager != null && readerManager.getReader() != null) {
            if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                this.binding.noLinkDeviceLayout.setVisibility(View.GONE);
                this.binding.linkDeviceLayout.setVisibility(View.VISIBLE);

                AppSettings.setIsOnlineSetting(true);

                // The home values describe the connected reader; copying them into the select
                // values makes the pages opened from here, and refreshSettingVisibility, work on
                // that reader.
                ReaderModel2 deviceModel = AppSettings.getHomeDeviceType();
                RegionCode skuMapId = AppSettings.getHomeSkuMapId();
                ScannerModel engineModel = AppSettings.getHomeEngineModel(deviceModel);
                AppSettings.setSelectDeviceType(deviceModel);
                AppSettings.setSelectSkuMapId(skuMapId);
                AppSettings.setSelectEngineModel(engineModel);
                this.refreshSettingVisibility();
            } else {
                this.binding.noLinkDeviceLayout.setVisibility(View.VISIBLE);
                this.binding.linkDeviceLayout.setVisibility(View.GONE);
                this.binding.complianceTitleLayout.setVisibility(View.GONE);

                AppSettings.setIsOnlineSetting(false);
            }
        } else {
            this.binding.noLinkDeviceLayout.setVisibility(View.VISIBLE);
            this.binding.linkDeviceLayout.setVisibility(View.GONE);
            this.binding.complianceTitleLayout.setVisibility(View.GONE);

            AppSettings.setIsOnlineSetting(false);
        }
    }

    @Override
    public void onClick(View view) {
        var viewId = view.getId();
        // The no-link panel and the compliance title both open the configure manager page.
        if (viewId == ViewIdentifiers.layout_no_link_device || viewId == ViewIdentifiers.layout_compliance_title) {
            activity.changeFragment(ViewIdentifiers.configureManagerFragment);
        } else if (viewId == ViewIdentifiers.setting_options) {
            activity.changeFragment(ViewIdentifiers.tagAccessOptionsFragment);
        } else if (viewId == ViewIdentifiers.setting_device) {
            activity.changeFragment(ViewIdentifiers.deviceSettingFragment);
        } else if (viewId == ViewIdentifiers.setting_engine) {
            // Value 100 is stored under the engine page-type key before the scanner engine page is
            // opened.
            this.preferences.putInt(PreferenceKeys.ENGINE_SETTING_PAGE_TYPE, 100);
            activity.changeFragment(ViewIdentifiers.scannerEngineSettingFragment);
        } else if (viewId == ViewIdentifiers.setting_rfid_profile) {
            activity.changeFragment(ViewIdentifiers.mainProfile);
        } else if (viewId == ViewIdentifiers.setting_data_wedge_profile) {
            activity.changeFragment(ViewIdentifiers.dataWedgeSettingFragment);
        } else if (viewId == ViewIdentifiers.setting_history) {
            // nothing to open
        } else if (viewId == ViewIdentifiers.setting_inventory) {
            activity.changeFragment(ViewIdentifiers.inventorySettingFragment);
        } else if (viewId == ViewIdentifiers.setting_tag_operation) {
            activity.changeFragment(ViewIdentifiers.tagOperationsSettingFragment);
        } else if (viewId == ViewIdentifiers.setting_gtin_match) {
            activity.changeFragment(ViewIdentifiers.gtinMatchSettingFragment);
        } else if (viewId == ViewIdentifiers.setting_offline_data) {
            activity.changeFragment(ViewIdentifiers.offLineDataOutputSettingFragment);
        } else if (viewId == ViewIdentifiers.text_show_differences) {
            activity.changeFragment(ViewIdentifiers.showDifferentSettingFragment);
        } else if (viewId == ViewIdentifiers.text_sync_title) {
            // Builds an info message from the home device, its region and, if present, its engine,
            // joined with dashes inside parentheses after the localized intro text.
            var deviceModel = AppSettings.getHomeDeviceType();
            StringBuilder text = new StringBuilder();
            text.append(this.getString(StringIds.text_sync_device_settings_info));
            text.append(" (");
            text.append(deviceModel);
            text.append("-").append(AppSettings.getHomeSkuMapId());
            var engineModel = AppSettings.getHomeEngineModel(deviceModel);
            // An Unknown engine adds no suffix, so a device without a scanner engine shows only
            // the device and the region.
            if (engineModel != ScannerModel.Unknown) {
                text.append("-").append(engineModel.toString());
            }
            text.append(")");

            new AlertDialog.Builder(activity)
                    .setMessage(text)
                    .setPositiveButton(StringIds.dialog_ok, null)
                    .show();
        } else if (viewId == ViewIdentifiers.text_sync) {
            // Confirming the sync hint hands control to SettingLoadClickListener; Cancel only
            // closes the dialog.
            var viewHint = this.getLayoutInflater().inflate(LayoutIds.dialog_sync_hint, null);
            new AlertDialog.Builder(activity)
                    .setView(viewHint)
                    .setPositiveButton(activity.getString(StringIds.dialog_ok), new SettingLoadClickListener(this))
                    .setNegativeButton(activity.getString(StringIds.dialog_cancel), null)
                    .show();
        }
    }

    @Override
    public void onFinish(int id) {
        AnalyticsHelper.logDebug(id, "onFinish id:");
        // Only finish id 16 is handled; every other id is just logged.
        if (16 == id) {
            // An empty map returns early, so engineSettingsPending keeps its value.
            if (this.engineSettings.isEmpty()) return;

            var deviceModel = AppSettings.getHomeDeviceType();
            var skuMap = AppSettings.getHomeSkuMapId();
            var engineModel = AppSettings.getHomeEngineModel(deviceModel);
            // The raw map is cast to its intended key type; each value is stored in the offline
            // general config for the home device under the symbology's code.
            for (SymbologyType kvp : (Set<SymbologyType>) this.engineSettings.keySet()) {
                this.config.getGeneralConfig(false, deviceModel, skuMap, engineModel).engineSettings
                        .put(kvp.getCode(), (String) this.engineSettings.get(kvp));
            }
            this.engineSettingsPending = false;
        }
    }

    @Override
    public void onFail(int id, ErrorCode errorCode) {

    }

    @Override
    public void onReceive(int id, ParamBase paramBase) {
        // Parameters of any kind other than engine are ignored.
        if (paramBase.kind == ComponentKind.engine) {
            try {
                var engineParam = paramBase.toEngineParam();
                this.engineSettings.put(engineParam.getId(), engineParam.getValue());
            } catch (Exception e) {
                // A conversion failure is rethrown unchecked, so it propagates out of this
                // callback.
                throw new RuntimeException(e);
            }
        }
    }

    // region Private

    public final void refreshSettingVisibility() {
        // Reads the select values, which onResume copies from the home values when a reader is
        // connected.
        var deviceType = AppSettings.getSelectDeviceType();
        var skuMapId = AppSettings.getSelectSkuMapId();
        var engineModel = AppSettings.getSelectEngineModel();

        // The engine row appears only when an engine model is known, and the offline-data row only
        // for the RP300 device type.
        binding.engine.setVisibility(engineModel != ScannerModel.Unknown ? View.VISIBLE : View.GONE);
        binding.offlineData.setVisibility(deviceType == ReaderModel2.RP300 ? View.VISIBLE : View.GONE);

        // In online mode the general config's compliance flag decides the layout: compliance shows
        // its title, disables the editable rows and hides sync, and otherwise the online title and
        // sync are shown. History is hidden either way.
        if (AppSettings.getIsOnlineSetting()) {
            boolean complianceSetting = this.config.getGeneralConfig(false, deviceType, skuMapId, engineModel).complianceSetting;
            binding.onlineTitle.setVisibility(complianceSetting ? View.GONE : View.VISIBLE);
            binding.complianceTitleLayout.setVisibility(complianceSetting ? View.VISIBLE : View.GONE);
            binding.device.setEnabled(!complianceSetting);
            binding.engine.setEnabled(!complianceSetting);
            binding.rfidProfile.setEnabled(!complianceSetting);
            binding.dataWedgeProfile.setEnabled(!complianceSetting);
            binding.inventory.setEnabled(!complianceSetting);
            binding.tagOperation.setEnabled(!complianceSetting);
            binding.gtinMatch.setEnabled(!complianceSetting);
            binding.offlineData.setEnabled(!complianceSetting);

            binding.syncLayout.setVisibility(complianceSetting ? View.GONE : View.VISIBLE);
            binding.history.setVisibility(View.GONE);
        } else {
            // In offline mode only the titles change; rows keep whatever enabled state they
            // already have.
            binding.onlineTitle.setVisibility(View.VISIBLE);
            binding.complianceTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Created together with the fragment and kept for its whole life, so register and unregister
     * always deal with the same receiver instance.
     */
    public final SettingConnectionReceiver connectStatusReceiver = new SettingConnectionReceiver(this);

    public final void registerConnectionReceiver(boolean register) {
        if (register) {
            var filter = new IntentFilter();
            // Only this action is delivered to connectStatusReceiver, through the app-local
            // broadcast manager.
            filter.addAction("drametix.service.set_connection_status");
            LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.connectStatusReceiver, filter);
        } else {
            LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.connectStatusReceiver);
        }
    }
    // endregion
}
