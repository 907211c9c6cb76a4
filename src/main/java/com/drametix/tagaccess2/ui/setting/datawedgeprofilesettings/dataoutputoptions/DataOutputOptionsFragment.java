/*
 * Shows and edits the data-output options of one saved profile: the RFID encoding with its SGTIN
 * or TID format row, beep and vibrate switches for RFID and scanner reads, and the RFID
 * read-output mode. onCreate takes the profile index from the arguments. onCreateView loads the
 * whole configuration from preferences and picks that profile, and onResume fills the views from
 * it and attaches the row listeners. Dialog results come back through onConfirm, which updates
 * both the view and the profile and then calls saveConfig to write the whole configuration back as
 * JSON. A result receiver is registered on each resume and unregistered when the view is
 * destroyed.
 */
package com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataoutputoptions;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.util2.GsonWrapper;
import app.util2.PreferenceStore;
import app.util2.AppUtils;
import app.util2.DisplayUtils;

import app.callback.ConfirmCallback;

import app.resources2.ScannerOptionIds;
import app.resources2.StringIds;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.config.TagAccessConfig;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;

import app.config2.Profile;

import app.region.TagReadMode;
import app.region.DataFormat;
import app.region.RegionCode;

import app.ui.binding.DataOutputOptionsBinding;

import broadcast.LocalBroadcaster;

import app.compliance.ReaderConfigurator;

import prefs.PreferenceKeys;

import app.menu.AppSettings;

import app.ui.listener.ClickActionListener;

import app.datawedge.DataOutputResultReceiver;
import app.datawedge.DataOutputClickListener;
import app.datawedge.DataOutputCheckedListener;

import rfid.reader.log.Logger;

/**
 * Implements ConfirmCallback so that a dialog id and a result string can be delivered to
 * onConfirm; onCancel does nothing, leaving the profile and the views as they were.
 */
public class DataOutputOptionsFragment extends Fragment implements ConfirmCallback {

    public MainActivity activity;
    public PreferenceStore configStore;
    public GsonWrapper gson;
    public DataOutputOptionsBinding binding;
    public TagAccessConfig config;
    public Profile profile;
    /**
     * Labels for the read-output modes, loaded from resources in onCreateView and indexed by a
     * mode's numeric code, so a code outside the array's length throws when the row is drawn.
     */
    public String[] readOutputOptions;
    /**
     * Position of the edited profile in the profile list; it is used both to look the profile up
     * and to write it back, so it must stay within the list's bounds.
     */
    public int selectIndex = 0;
    /**
     * These defaults are replaced in onCreateView by the current device, region and engine
     * selection.
     */
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode skuMapId = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;
    /**
     * Picks which general configuration is read and written; when isCompliance is true, writes are
     * also mirrored into the configuration chosen with true.
     */
    public boolean isOnline = false;
    public boolean isCompliance = false;
    public final DataOutputResultReceiver receiver = new DataOutputResultReceiver(this);

    /**
     * Registers the receiver for the connection-status, import-reply and reset-reply actions when
     * enabled is true, and otherwise unregisters it; onResume and onDestroyView pair these calls.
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
     * Stores profile at selectIndex in the configuration chosen by isOnline, then persists the
     * entire configuration under one preference key, so every call rewrites all settings and not
     * just this profile.
     */
    public final void saveConfig() {
        config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).
                commonSettings.dataWedgeProfile.profiles.set(selectIndex, profile);
        // For a compliance selection the same profile also goes into the configuration obtained
        // with true; when isOnline is already true, this writes the same slot a second time.
        if (isCompliance) {
            config.getGeneralConfig(true, deviceType, skuMapId, engineModel).
                    commonSettings.dataWedgeProfile.profiles.set(selectIndex, profile);
        }
        configStore.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, gson.toJson(config));
    }

    @Override
    public void onConfirm(int dlgId, String result) {
        // dlgId decides what result means: 0 carries a format name and 1 carries the decimal index
        // of a read-output mode. Any other id changes nothing here but still leads to a save.
        switch (dlgId) {
            case 0:
                binding.titleRfidEncoding.Subtitle().setText(result);
                profile.rfidDataWedgeOption.encoding = DataFormat.fromName(result);
                // For example, a result whose fromName is SGTIN shows the format row with the
                // SGTIN title and sgtinFormat, while one that maps to HEX hides the row.
                if (profile.rfidDataWedgeOption.encoding == DataFormat.SGTIN || profile.rfidDataWedgeOption.encoding == DataFormat.TID) {
                    binding.titleRfidFormat.setVisibility(View.VISIBLE);
                    binding.titleRfidFormat.Title().setText(
                            profile.rfidDataWedgeOption.encoding == DataFormat.SGTIN ?
                                    StringIds.text_sgtin_format : StringIds.text_tid_format);
                    binding.titleRfidFormat.Subtitle().setText(
                            profile.rfidDataWedgeOption.encoding == DataFormat.SGTIN ?
                                    profile.rfidDataWedgeOption.sgtinFormat : profile.rfidDataWedgeOption.tidFormat);
                } else {
                    binding.titleRfidFormat.setVisibility(View.GONE);
                }
                break;
            case 1:
                // result must parse as an int that lies within readOutputOptions, or parseInt or
                // the array access throws before the profile changes; for example "2" shows the
                // third label and stores TagReadMode.fromValue(2).
                binding.titleRfidOutput.Subtitle().setText(readOutputOptions[Integer.parseInt(result)]);
                profile.rfidDataWedgeOption.readOutput = TagReadMode.fromValue(Integer.parseInt(result));
                break;
        }
        // Saves after every confirmed result, including ids that the switch does not handle.
        saveConfig();
    }

    @Override
    public void onCancel(int i) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments selectIndex keeps 0, and Bundle.getInt also yields 0 when the "index"
        // key is absent.
        if (getArguments() != null) {
            selectIndex = getArguments().getInt("index");
        }
        Logger.debug("selectIndex:" + selectIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataOutputOptionsBinding.inflate(inflater, container, false);
        activity = (MainActivity) requireActivity();
        configStore = new PreferenceStore(activity);
        gson = new GsonWrapper();
        this.isOnline = AppSettings.getIsOnlineSetting();
        // The configuration has to be loaded before isCompliance and profile are derived from it,
        // and the three selection getters must run before any getGeneralConfig call.
        config = gson.fromJson(configStore.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        deviceType = AppSettings.getSelectDeviceType();
        skuMapId = AppSettings.getSelectSkuMapId();
        engineModel = AppSettings.getSelectEngineModel();
        isCompliance = ReaderConfigurator.isCompliance(config, deviceType, skuMapId, engineModel);
        readOutputOptions = activity.getResources().getStringArray(ScannerOptionIds.read_output_list);
        // selectIndex must be a valid position in the profile list, or this lookup fails while the
        // view is being created.
        profile = config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).
                commonSettings.dataWedgeProfile.profiles.get(selectIndex);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters when the view goes away; onResume registers again when the screen returns.
        updateReceiver(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.currentFragment = null;
        AppUtils.expandDeviceInfo(activity, false);
        DisplayUtils.setTitleBarOfSettingPage(deviceType, skuMapId, engineModel,
                binding.title, binding.backSelectDevice, isOnline);
        // The scanner section is hidden when no scanner engine model is known.
        binding.scannerLayout.setVisibility(
                engineModel == ScannerModel.Unknown ?
                        View.GONE : View.VISIBLE);

        // Choices offered for the encoding row, in the order HEX, ASCII, SGTIN, TID, using each
        // value's toString.
        String[] hexOrAscii = new String[]{DataFormat.HEX.toString(), DataFormat.ASCII.toString(), DataFormat.SGTIN.toString(), DataFormat.TID.toString()};
        DataFormat defFormat = profile.rfidDataWedgeOption.encoding;
        binding.titleRfidEncoding.Subtitle().setText(defFormat.toString());
        // The encoding row's listener receives this fragment as its callback, along with id 8 and
        // those choices.
        binding.titleRfidEncoding.setOnClickListener(new ClickActionListener(8, this, hexOrAscii));
        // Applies the same show-or-hide rule as onConfirm case 0 to the stored encoding, so the
        // screen matches the profile on each resume.
        if (profile.rfidDataWedgeOption.encoding == DataFormat.SGTIN || profile.rfidDataWedgeOption.encoding == DataFormat.TID) {
            binding.titleRfidFormat.setVisibility(View.VISIBLE);
            binding.titleRfidFormat.Title().setText(
                    profile.rfidDataWedgeOption.encoding == DataFormat.SGTIN ?
                            StringIds.text_sgtin_format : StringIds.text_tid_format);
            binding.titleRfidFormat.Subtitle().setText(
                    profile.rfidDataWedgeOption.encoding == DataFormat.SGTIN ?
                            profile.rfidDataWedgeOption.sgtinFormat : profile.rfidDataWedgeOption.tidFormat);
        } else {
            binding.titleRfidFormat.setVisibility(View.GONE);
        }
        binding.titleRfidFormat.setOnClickListener(new DataOutputClickListener(this, 0));
        binding.rfidBeepOnRead.setChecked(profile.rfidDataWedgeOption.beepOnRead);
        // Each listener gets this fragment and a fixed id: the click ids are 0 for the format row
        // and 1 for read output, and the checked ids 0 to 3 cover RFID beep, RFID vibrate, scanner
        // beep and scanner vibrate.
        binding.rfidBeepOnRead.setOnCheckedChangeListener(new DataOutputCheckedListener(this, 0));
        binding.rfidVibrateOnRead.setChecked(profile.rfidDataWedgeOption.vibrateOnRead);
        binding.rfidVibrateOnRead.setOnCheckedChangeListener(new DataOutputCheckedListener(this, 1));
        // The stored mode's getCode value is used directly as the index into the labels.
        binding.titleRfidOutput.Subtitle().setText(readOutputOptions[profile.rfidDataWedgeOption.readOutput.getCode()]);
        binding.titleRfidOutput.setOnClickListener(new DataOutputClickListener(this, 1));
        binding.scannerBeepOnRead.setChecked(profile.scannerDataWedgeOption.beepOnRead);
        binding.scannerBeepOnRead.setOnCheckedChangeListener(new DataOutputCheckedListener(this, 2));
        binding.scannerVibrateOnRead.setChecked(profile.scannerDataWedgeOption.vibrateOnRead);
        binding.scannerVibrateOnRead.setOnCheckedChangeListener(new DataOutputCheckedListener(this, 3));
        // Any earlier registration is dropped first, so a resume registers it only once.
        updateReceiver(false);
        updateReceiver(true);
    }
}
