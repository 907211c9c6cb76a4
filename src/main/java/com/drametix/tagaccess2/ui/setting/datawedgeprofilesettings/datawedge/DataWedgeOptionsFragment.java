/*
 * Shows the menu of output targets for one saved profile, with keyboard, network, file and intent
 * rows. onCreate takes the profile index from the "index" argument, and onCreateView records the
 * current device, region and engine selection for the title bar. onResume draws the title, packs
 * the index into a fresh Bundle under the same key, and hands it, with a row id from 0 to 3, to
 * each row's click listener. It then registers the result receiver again; onDestroyView
 * unregisters it.
 */
package com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.datawedge;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.datawedge.DataWedgeResultReceiver;
import app.datawedge.DataWedgeClickListener;

import app.util2.AppUtils;
import app.util2.DisplayUtils;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;

import app.region.RegionCode;

import app.ui.binding.DataWedgeOptionsBinding;

import broadcast.LocalBroadcaster;

import app.menu.AppSettings;

import rfid.reader.log.Logger;

/**
 * Reads no stored configuration itself; the online flag for the title bar is fetched anew on each
 * resume instead of being kept in a field.
 */
public class DataWedgeOptionsFragment extends Fragment {

    public MainActivity activity;
    public DataWedgeOptionsBinding binding;
    /**
     * Position of the chosen profile, only passed on to the row listeners; this screen never looks
     * it up.
     */
    public int selectIndex = 0;
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode skuMapId = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;
    public final DataWedgeResultReceiver receiver = new DataWedgeResultReceiver(this);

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
        binding = DataWedgeOptionsBinding.inflate(inflater, container, false);
        activity = (MainActivity) requireActivity();
        deviceType = AppSettings.getSelectDeviceType();
        skuMapId = AppSettings.getSelectSkuMapId();
        engineModel = AppSettings.getSelectEngineModel();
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
                binding.title, binding.backSelectDevice, AppSettings.getIsOnlineSetting());
        // A new Bundle is built on every resume, carrying selectIndex under "index", the same key
        // that onCreate reads.
        Bundle args = new Bundle();
        args.putInt("index", selectIndex);
        // Click ids 0 to 3 stand for the keyboard, network, file and intent rows, in that order.
        binding.settingKeyboard.setOnClickListener(new DataWedgeClickListener(this, args, 0));
        binding.settingNetwork.setOnClickListener(new DataWedgeClickListener(this, args, 1));
        binding.settingFile.setOnClickListener(new DataWedgeClickListener(this, args, 2));
        binding.settingIntent.setOnClickListener(new DataWedgeClickListener(this, args, 3));
        // Any earlier registration is dropped first, so a resume registers it only once.
        updateReceiver(false);
        updateReceiver(true);
    }
}
