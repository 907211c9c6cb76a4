/*
 * Chooses the symbology whose advanced rules are edited for one DataWedge profile, or skips
 * straight to the rule list. onCreateView loads the stored config. Only for the RP300 with a
 * non-RFID trigger type does it copy the scanner symbology list. Every other case replaces this
 * screen with advanceProfileListFragment for symbology 0 and type RFID. onResume fills a
 * SymbologyAdapter, sets the add button and registers the broadcast receiver, which onDestroyView
 * unregisters.
 */
package com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.advance;

import app.ui.click.ActionClickListener;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.datawedge.advance.SymbologyListReceiver;

import app.util2.AppUtils;
import app.util2.DisplayUtils;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;

import app.resources2.ViewIdentifiers;

import app.talvitra.SymbologyAdapter;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.config.TagAccessConfig;

import rfid.reader.log.Logger;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;

import java.util.ArrayList;

import app.region.RegionCode;
import app.region.TriggerKeyType;

import app.ui.binding.FragmentSymbologyListBinding;

import broadcast.LocalBroadcaster;

import prefs.PreferenceKeys;

import app.menu.AppSettings;

import app.compliance.ReaderConfigurator;

public class SymbologyListFragment extends Fragment {
    public final SymbologyListReceiver receiver = new SymbologyListReceiver(this);

    /**
     * Stays null unless the RP300 scanner branch in onCreateView runs.
     */
    public ArrayList symbologies;
    public String title;

    public SymbologyAdapter adapter;

    public MainActivity activity;
    public PreferenceStore prefs;
    public FragmentSymbologyListBinding binding;
    public GsonWrapper gson;
    public TagAccessConfig config;

    public ReaderModel2 deviceType;
    public RegionCode skuMapId;
    public ScannerModel engineModel;

    public boolean isOnline;
    public boolean compliance;

    /**
     * RFID unless the "type" argument says otherwise.
     */
    public TriggerKeyType triggerType;
    public int index = 0;

    public SymbologyListFragment() {
        index = 0;

        triggerType = TriggerKeyType.RFID;
        deviceType = ReaderModel2.RP902;
        skuMapId = RegionCode.US;
        engineModel = ScannerModel.Unknown;

        isOnline = false;
        compliance = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
            triggerType = TriggerKeyType.fromValue(getArguments().getInt("type"));
        }

        Logger.debug("selectIndex:" + index);
        Logger.debug("selectTriggerType:" + triggerType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSymbologyListBinding.inflate(inflater, container, false);

        activity = (MainActivity) requireActivity();

        prefs = new PreferenceStore(activity);
        gson = new GsonWrapper();

        isOnline = AppSettings.getIsOnlineSetting();
        config = gson.fromJson(prefs.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);

        deviceType = AppSettings.getSelectDeviceType();
        skuMapId = AppSettings.getSelectSkuMapId();
        engineModel = AppSettings.getSelectEngineModel();
        // compliance is only passed on to the SymbologyAdapter in onResume.
        compliance = ReaderConfigurator.isCompliance(config, deviceType, skuMapId, engineModel);

        Logger.debug("selectTriggerType:" + triggerType);
        // The bundle keys match those AdvanceProfileListFragment reads. Its type is always RFID's
        // code, so a non-RP300 device with a scanner trigger shows the RFID rule list of symbology
        // 0.
        if (triggerType == TriggerKeyType.RFID) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            bundle.putInt("symbologyIndex", 0);
            bundle.putInt("type", TriggerKeyType.RFID.getCode());
            activity.changeFragment(ViewIdentifiers.advanceProfileListFragment, bundle);
        } else if (deviceType == ReaderModel2.RP300) {
            symbologies = new ArrayList(config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(index).scannerTalviTra.advancedSymbologyList);
        } else {
            // Builds the same bundle as the RFID branch.
            Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            bundle.putInt("symbologyIndex", 0);
            bundle.putInt("type", TriggerKeyType.RFID.getCode());
            activity.changeFragment(ViewIdentifiers.advanceProfileListFragment, bundle);
        }

        // The root is returned even after changeFragment has been called.
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setReceiverRegistered(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        MainActivity.currentFragment = null;
        AppUtils.expandDeviceInfo(activity, false);
        DisplayUtils.setTitleBarOfSettingPage(deviceType, skuMapId, engineModel, binding.textTitle, binding.textBackSelectDevice, isOnline);

        // The adapter gets a copy of symbologies, or an empty list when symbologies is null
        // because the RP300 scanner branch did not run.
        adapter = new SymbologyAdapter(activity, deviceType, skuMapId, engineModel, isOnline, compliance, symbologies == null ? new ArrayList() : new ArrayList(symbologies), index);
        binding.recyclerViewSymbology.setAdapter(adapter);

        // The add button gets an ActionClickListener with id 6 and this fragment.
        binding.btnAdd.setOnClickListener(new ActionClickListener(6, this));

        // Unregistering before registering keeps one registration across repeated resumes.
        setReceiverRegistered(false);
        setReceiverRegistered(true);
    }

    /**
     * Registers the receiver on LocalBroadcaster for connection-status, import-reply and
     * reset-reply actions, or unregisters it.
     */
    public final void setReceiverRegistered(boolean register) {
        if (register) {
            IntentFilter filter = AnalyticsHelper.createActionFilter(
                    "drametix.service.set_connection_status",
                    "com.drametix.tagAccess.import_reply",
                    "com.drametix.tagAccess.reset_reply"
            );
            LocalBroadcaster.getInstance(activity).registerReceiver(receiver, filter);
        } else {
            LocalBroadcaster.getInstance(activity).unregisterReceiver(receiver);
        }
    }

}
