/*
 * Shows a settings comparison for the device, region and engine chosen in AppSettings, with a
 * switch handled by DiffSettingCheckListener. Each resume, unless a load is already running, shows
 * a blocking progress dialog and runs a SettingReadTask on a background thread. The task receives
 * the fragment itself, so it works through the public maps, the progress counter and the dialog.
 * resetMaps gives it four fresh empty maps to fill.
 */
package com.drametix.tagaccess2.ui.setting;

import rfid.reader.log.Logger;

import app.devicesetting.DiffSettingCheckListener;
import app.devicesetting.SettingReadTask;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.util2.AppUtils;
import app.util2.DisplayUtils;

import app.talvitra.SettingsAdapter;

import app.region.RegionCode;

import app.resources2.LayoutIds;

import app.ui.binding.FragmentShowDifferentSettingBinding;

import app.menu.AppSettings;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drametix.tagaccess2.MainActivity;

import java.util.LinkedHashMap;

public class ShowDifferentSettingFragment extends Fragment {
    public FragmentShowDifferentSettingBinding binding;
    public MainActivity activity;
    /**
     * These defaults are replaced in onCreateView with the current select values.
     */
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode skuMapId = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;
    public LinkedHashMap homeSettings, selectedSettings;
    public SettingsAdapter settingsAdapter;
    public Thread loadThread = null;
    /**
     * Set back to 0 before each new load starts.
     */
    public int loadProgress = 0;
    public AlertDialog progressDialog;
    public LinkedHashMap homeDifferences = new LinkedHashMap();
    public LinkedHashMap selectedDifferences = new LinkedHashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentShowDifferentSettingBinding.inflate(inflater, container, false);
        activity = (MainActivity) requireActivity();

        deviceType = AppSettings.getSelectDeviceType();
        skuMapId = AppSettings.getSelectSkuMapId();
        engineModel = AppSettings.getSelectEngineModel();
        Logger.error("暫時不用，以後要用時，還需要修改，scanner跟engine都還沒做");
        // The final argument, false, is passed as the online flag, whereas
        // TagOperationsSettingFragment passes its stored AppSettings flag.
        DisplayUtils.setTitleBarOfSettingPage(deviceType, skuMapId, engineModel, binding.textTitle, binding.textBackSelectDevice, false);
        binding.swDifferent.setOnCheckedChangeListener(new DiffSettingCheckListener(this));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this page as MainActivity's current fragment while it is resumed; onPause
        // clears the field.
        MainActivity.currentFragment = this;
        // collapse main activity connect status to gone
        AppUtils.expandDeviceInfo(MainActivity.getInstance(), false);

        // A resume while a load runs keeps its dialog, which the load dismisses. Otherwise a new
        // non-cancelable dialog is shown and a new load started; the load's end sets loadThread
        // back to null.
        if(loadThread == null){
            loadProgress = 0;
            // Because the dialog cannot be cancelled, the user cannot dismiss it while the load
            // runs.
            progressDialog = new AlertDialog.Builder(this.activity).setView(LayoutIds.dialog_progress).setCancelable(false).create();
            progressDialog.show();
            loadThread = new Thread(new SettingReadTask(this));
            loadThread.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MainActivity.currentFragment = null;
    }

    public final void resetMaps() {
        // Each map is replaced rather than cleared, so any code that still holds a reference to an
        // old map keeps its contents.
        homeSettings = new LinkedHashMap();
        selectedSettings = new LinkedHashMap();
        homeDifferences = new LinkedHashMap();
        selectedDifferences = new LinkedHashMap();
    }
}
