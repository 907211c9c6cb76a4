/*
 * Shows and edits the RFID inventory profiles of the reader model, region and engine chosen in
 * AppSettings. onCreateView reads the whole TagAccessConfig from preferences as JSON and copies
 * the profile list for the current keys into profiles. It fills the profile spinner, shows or
 * hides the layout groups for each reader model, and wires the buttons. showProfile loads one
 * profile into every control. The listener classes are handed this fragment, so its public fields
 * are the state they share. saveProfiles puts the list back into the config, then writes the whole
 * config to preferences again as JSON.
 */
package com.drametix.tagaccess2.ui.setting;

import app.devicesetting.AlgorithmSelectListener;
import app.devicesetting.BlfSpinnerListener;
import app.devicesetting.CodeOrBytesComparator;
import app.devicesetting.EncodingSelectListener;
import app.devicesetting.LbtCfgSpinnerListener;
import app.devicesetting.ModuleProfileSpinnerListener;
import app.devicesetting.PowerLevelSelectListener;
import app.devicesetting.ProfileButtonClickListener;
import app.devicesetting.ProfileCheckedChangeListener;
import app.devicesetting.ProfileClickListener;
import app.devicesetting.ProfileDialogShowListener;
import app.devicesetting.ProfileSelectionListener;
import app.devicesetting.RfModeSpinnerListener;
import app.devicesetting.SessionSelectListener;
import app.devicesetting.SettingsBroadcastReceiver;
import app.devicesetting.TariSelectListener;
import app.devicesetting.TargetSelectListener;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import reader.settings.Session;
import reader.settings.InventoryTarget;
import reader.settings.TagEncoding;
import reader.settings.RfCode;
import reader.settings.QMode;
import reader.settings.SampleRate;
import reader.settings.BackscatterFrequency;

import app.util2.GsonWrapper;
import app.util2.PreferenceStore;
import app.util2.AppUtils;
import app.util2.DisplayUtils;

import app.callback.ConfirmCallback;

import app.resources2.LayoutIds;
import app.resources2.StringIds;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import app.config.TagAccessConfig;

import app.talvitra.DeviceSpinnerAdapter;

import app.model2.InventoryProfile;

import com.drametix.tagaccess2.MainActivity;

import com.drametix.api.analytics.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.region.RegionCode;

import app.menu.AppSettings;
import app.menu.SpinnerValues;

import app.ui.binding.DialogEditTextBinding;
import app.ui.binding.FragmentMainProfileBinding;

import broadcast.LocalBroadcaster;

import app.compliance.ReaderConfigurator;

import prefs.PreferenceKeys;

import reader.uhf.UhfReader;
import reader.uhf.Gen2UhfModule;

/**
 * Implements ConfirmCallback with empty bodies, so confirm and cancel events reaching this
 * fragment change nothing.
 */
public class ProfileFragment extends Fragment implements ConfirmCallback {

    /**
     * Inflated in onCreateView; every method that touches views needs that call to have run first.
     */
    public FragmentMainProfileBinding binding;

    public MainActivity activity;
    public PreferenceStore appPreferences;

    /**
     * Passed as the first argument of getGeneralConfig, so it picks which general config the
     * profiles are read from and saved to.
     */
    public boolean isOnlineSetting = false;
    /**
     * Power level of the first antenna of the profile last shown, after the clamp in showProfile;
     * the spinner index is derived from it.
     */
    public int powerLevel = 0;

    /**
     * The defaults of these three fields are replaced by the AppSettings values in onCreateView.
     */
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode regionCode = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;
    /**
     * Computed in onCreateView; when true, saveProfiles also writes the list into the general
     * config with the online flag set.
     */
    public boolean isCompliant = false;

    /**
     * Created once with the fragment, so each register and unregister call in
     * setReceiverRegistered refers to the same receiver object.
     */
    public final SettingsBroadcastReceiver connectionReceiver = new SettingsBroadcastReceiver(this);
    /**
     * Keyed by RfCode, filled in onCreateView; each value is one comma-separated string, so the
     * five fields must be split out on commas.
     */
    public HashMap<RfCode, String> rfProfileSettings;

    /**
     * A copy of the list in deviceConfig: adding or removing entries here reaches the stored
     * config only when saveProfiles copies it back.
     */
    public ArrayList<InventoryProfile> profiles;
    /**
     * Built on the profiles list object itself, not on a copy of it.
     */
    public DeviceSpinnerAdapter deviceAdapter;
    public int selectedProfileIndex = 0;
    public InventoryProfile profileTemplate;

    /**
     * Converts deviceConfig to and from the JSON text kept under TAGACCESS_V2_CONFIG.
     */
    public GsonWrapper jsonMapper;
    /**
     * The whole parsed config; saveProfiles changes one or two of its profile lists and writes all
     * of it back.
     */
    public TagAccessConfig deviceConfig;

    /** The document picker of Import; its result goes to ProfileButtonClickListener action 4. */
    public final ActivityResultLauncher filePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ProfileButtonClickListener(this, 4));

    /**
     * Builds the view and loads all state in order: preferences, config, selected device keys, RF
     * table, visibility, profile spinner, then the button listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMainProfileBinding.inflate(inflater, container, false);

        // requireActivity throws if the fragment is not attached; the cast requires the host to be
        // a MainActivity.
        activity = (MainActivity) requireActivity();
        appPreferences = new PreferenceStore(activity);
        isOnlineSetting = AppSettings.getIsOnlineSetting();

        jsonMapper = new GsonWrapper();
        // The config is parsed again on each view creation, so changes saved earlier from this
        // screen are read back here.
        deviceConfig = jsonMapper.fromJson(appPreferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);

        // Device type, region and engine together with isOnlineSetting form the key for
        // getGeneralConfig in this class.
        deviceType = AppSettings.getSelectDeviceType();
        regionCode = AppSettings.getSelectSkuMapId();
        engineModel = AppSettings.getSelectEngineModel();
        // Link parameters of each RF mode: modulation, Tari, ratio, BLF, encoding
        rfProfileSettings = new HashMap<>();
        rfProfileSettings.put(RfCode.RF_103, "DSB-ASK,6.25,1.5,640,FM0");
        rfProfileSettings.put(RfCode.RF_102, "PR-ASK,7.5,2.0,640,FM0");
        rfProfileSettings.put(RfCode.RF_302, "PR-ASK,7.5,2.0,640,FM0");
        rfProfileSettings.put(RfCode.RF_120, "DSB-ASK,6.25,1.5,640,Miller M=2");
        rfProfileSettings.put(RfCode.RF_104, "DSB-ASK,6.25,1.5,320,FM0");
        rfProfileSettings.put(RfCode.RF_124, "PR-ASK,7.5,2.0,640,Miller M=2");
        rfProfileSettings.put(RfCode.RF_323, "PR-ASK,7.5,2.0,640,Miller M=2");
        rfProfileSettings.put(RfCode.RF_203, "PR-ASK,12.5,1.5,426,FM0");
        rfProfileSettings.put(RfCode.RF_202, "PR-ASK,15,2.0,426,FM0");
        rfProfileSettings.put(RfCode.RF_226, "PR-ASK,12.5,1.5,426,Miller M=2");
        rfProfileSettings.put(RfCode.RF_147, "PR-ASK,7.5,2.0,640,Miller M=4");
        rfProfileSettings.put(RfCode.RF_344, "PR-ASK,7.5,2.0,640,Miller M=4");
        rfProfileSettings.put(RfCode.RF_148, "PR-ASK,7.5,1.5,640,Miller M=4");
        rfProfileSettings.put(RfCode.RF_345, "PR-ASK,7.5,1.5,640,Miller M=4");
        rfProfileSettings.put(RfCode.RF_225, "PR-ASK,15,2.0,426,Miller M=2");
        rfProfileSettings.put(RfCode.RF_224, "PR-ASK,12.5,1.5,320,Miller M=2");
        rfProfileSettings.put(RfCode.RF_125, "PR-ASK,15,2.0,320,Miller M=2");
        rfProfileSettings.put(RfCode.RF_223, "PR-ASK,15,2.0,320,Miller M=2");
        rfProfileSettings.put(RfCode.RF_325, "PR-ASK,15,2.0,320,Miller M=2");
        rfProfileSettings.put(RfCode.RF_123, "PR-ASK,20,2.0,320,Miller M=2");
        rfProfileSettings.put(RfCode.RF_222, "PR-ASK,20,2.0,320,Miller M=2");
        rfProfileSettings.put(RfCode.RF_324, "PR-ASK,20,2.0,320,Miller M=2");
        rfProfileSettings.put(RfCode.RF_141, "PR-ASK,20,2.0,320,Miller M=4");
        rfProfileSettings.put(RfCode.RF_241, "PR-ASK,20,2.0,320,Miller M=4");
        rfProfileSettings.put(RfCode.RF_342, "PR-ASK,20,2.0,320,Miller M=4");
        rfProfileSettings.put(RfCode.RF_146, "PR-ASK,20,2.0,250,Miller M=4");
        rfProfileSettings.put(RfCode.RF_244, "PR-ASK,20,2.0,250,Miller M=4");
        rfProfileSettings.put(RfCode.RF_343, "PR-ASK,20,2.0,250,Miller M=4");
        rfProfileSettings.put(RfCode.RF_205, "PR-ASK,20,2.0,50,FM0");
        rfProfileSettings.put(RfCode.RF_185, "PR-ASK,20,2.0,160,Miller M=8");
        rfProfileSettings.put(RfCode.RF_285, "PR-ASK,20,2.0,160,Miller M=8");
        rfProfileSettings.put(RfCode.RF_382, "PR-ASK,20,2.0,160,Miller M=8");
        rfProfileSettings.put(RfCode.RF_4124, "PR-ASK,7.5,2.0,640,BPSK M=2");
        rfProfileSettings.put(RfCode.RF_4323, "PR-ASK,7.5,2.0,640,BPSK M=2");
        rfProfileSettings.put(RfCode.RF_4148, "PR-ASK,7.5,1.5,640,BPSK M=4");
        rfProfileSettings.put(RfCode.RF_4345, "PR-ASK,7.5,1.5,640,BPSK M=4");
        rfProfileSettings.put(RfCode.RF_4123, "PR-ASK,20,2.0,320,BPSK M=2");
        rfProfileSettings.put(RfCode.RF_4222, "PR-ASK,20,2.0,320,BPSK M=2");
        rfProfileSettings.put(RfCode.RF_4324, "PR-ASK,20,2.0,320,BPSK M=2");
        rfProfileSettings.put(RfCode.RF_4141, "PR-ASK,20,2.0,320,BPSK M=4");
        rfProfileSettings.put(RfCode.RF_4241, "PR-ASK,20,2.0,320,BPSK M=4");
        rfProfileSettings.put(RfCode.RF_4342, "PR-ASK,20,2.0,320,BPSK M=4");
        rfProfileSettings.put(RfCode.RF_4146, "PR-ASK,20,2.0,250,BPSK M=4");
        rfProfileSettings.put(RfCode.RF_4244, "PR-ASK,20,2.0,250,BPSK M=4");
        rfProfileSettings.put(RfCode.RF_4343, "PR-ASK,20,2.0,250,BPSK M=4");
        rfProfileSettings.put(RfCode.RF_4185, "PR-ASK,20,2.0,160,BPSK M=8");
        rfProfileSettings.put(RfCode.RF_4285, "PR-ASK,20,2.0,160,BPSK M=8");
        rfProfileSettings.put(RfCode.RF_4382, "PR-ASK,20,2.0,160,BPSK M=8");

        DisplayUtils.setTitleBarOfSettingPage(deviceType, regionCode, engineModel,
                binding.textTitle, binding.textBackSelectDevice, isOnlineSetting);
        // The compliance result is evaluated once per view and used by every later saveProfiles
        // call.
        isCompliant = ReaderConfigurator.isCompliance(deviceConfig, deviceType, regionCode, engineModel);

        // The RG768 group is shown only for RG768 and HT730.
        if (deviceType == ReaderModel2.RG768 || deviceType == ReaderModel2.HT730) {
            binding.rg768Layout.setVisibility(View.VISIBLE);
        } else {
            binding.rg768Layout.setVisibility(View.GONE);
        }

        // The four RP902 views and nonRp902Layout take opposite states, so exactly one of the two
        // sets is visible.
        binding.rp902Layout.setVisibility(deviceType == ReaderModel2.RP902? View.VISIBLE:View.GONE);
        binding.rp902Panel.setVisibility(deviceType == ReaderModel2.RP902?View.VISIBLE:View.GONE);
        binding.rp902Row.setVisibility(deviceType == ReaderModel2.RP902? View.VISIBLE:View.GONE);
        binding.rp902Group.setVisibility(deviceType == ReaderModel2.RP902? View.VISIBLE:View.GONE);
        binding.nonRp902Layout.setVisibility(deviceType != ReaderModel2.RP902? View.VISIBLE:View.GONE);
        // The seven extended views are shown together for PA768E, RP300, EA530, RG768P and HT730P,
        // and hidden together for any other model.
        if (deviceType == ReaderModel2.PA768E || deviceType == ReaderModel2.RP300
                 || deviceType == ReaderModel2.EA530
                ||  deviceType == ReaderModel2.RG768P
                ||  deviceType == ReaderModel2.HT730P) {
            binding.extendedLayout.setVisibility(View.VISIBLE);
            binding.extendedPanel.setVisibility(View.VISIBLE);
            binding.extendedRow.setVisibility(View.VISIBLE);
            binding.extendedGroup.setVisibility(View.VISIBLE);
            binding.extendedSection.setVisibility(View.VISIBLE);
            binding.extendedBlock.setVisibility(View.VISIBLE);
            binding.extendedArea.setVisibility(View.VISIBLE);
        } else {
            binding.extendedLayout.setVisibility(View.GONE);
            binding.extendedPanel.setVisibility(View.GONE);
            binding.extendedRow.setVisibility(View.GONE);
            binding.extendedGroup.setVisibility(View.GONE);
            binding.extendedSection.setVisibility(View.GONE);
            binding.extendedBlock.setVisibility(View.GONE);
            binding.extendedArea.setVisibility(View.GONE);
        }
        // hiddenLayout is set to GONE for every model.
        binding.hiddenLayout.setVisibility(View.GONE);

        // Reset to zero so the spinner opens on the first profile each time the view is created.
        selectedProfileIndex = 0;
        ArrayList<String> profileList = new ArrayList<>();
        // Copying into a new ArrayList keeps edits to this list, such as adds and removes, out of
        // the config until saveProfiles.
        profiles = new ArrayList<>(deviceConfig.getGeneralConfig(isOnlineSetting, deviceType, regionCode, engineModel)
                    .commonSettings.rfidProfiles);

        for (InventoryProfile profile : profiles) {
            profileList.add(profile.name);
        }

        // The adapter takes MainActivity.getInstance() as its context rather than the activity
        // field, and gets the profile objects rather than the name list.
        deviceAdapter = new DeviceSpinnerAdapter(MainActivity.getInstance(),
                LayoutIds.view_spinner_image_title, profiles);
        binding.spinnerProfile.setAdapter(deviceAdapter);
        binding.spinnerProfile.setSelection(selectedProfileIndex);
        // The selection listener is attached after setSelection.
        binding.spinnerProfile.setOnItemSelectedListener(new ProfileSelectionListener(this));

        // The new-profile name field and the confirm row start hidden, and Save starts disabled.
        binding.textNewProfile.setVisibility(View.GONE);
        binding.layoutConfirm.setVisibility(View.GONE);

        binding.saveProfileButton.setEnabled(false);

        // Setting up ui click listeners
        binding.btnAdd.setOnClickListener(new ProfileButtonClickListener(this,0));

        // ProfileButtonClickListener picks its action from the number: 0 for btnAdd, 1 for
        // btnRemove, 2 for reset, 3 for save.
        binding.btnRemove.setOnClickListener(new ProfileButtonClickListener(this,1));

        binding.resetProfileButton.setOnClickListener(new ProfileButtonClickListener(this,2));

        binding.saveProfileButton.setOnClickListener(new ProfileButtonClickListener(this,3));

        // Import uses action 4, the same number given to filePickerLauncher for the picker's
        // result.
        binding.importProfileButton.setOnClickListener(new ProfileButtonClickListener(this,4));

        // Export uses action 5; the RF mode info button in showProfile uses 6.
        binding.exportProfileButton.setOnClickListener(new ProfileButtonClickListener(this,5));

        return binding.getRoot();
    }

    /**
     * Unregisters the receiver when the view goes away, pairing with the registration in onResume.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setReceiverRegistered(false);
    }

    /**
     * Unregisters before registering so that an earlier registration is cleared when onResume runs
     * again, leaving the receiver registered once.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppUtils.expandDeviceInfo(activity, false);
        setReceiverRegistered(false);
        setReceiverRegistered(true);
    }

    /**
     * Registers for connection status, import reply and reset reply actions, or unregisters, using
     * the local broadcaster of the activity.
     */
    public final void setReceiverRegistered(boolean registered) {
        if (registered) {
            IntentFilter filter = AnalyticsHelper.createActionFilter("drametix.service.set_connection_status",
                    "com.drametix.tagAccess.import_reply", "com.drametix.tagAccess.reset_reply");
            LocalBroadcaster.getInstance(activity).registerReceiver(connectionReceiver, filter);
        } else {
            LocalBroadcaster.getInstance(activity).unregisterReceiver(connectionReceiver);
        }
    }

    /**
     * Disabled controls are dimmed to alpha 0.7 and enabled ones set to 1; swToggleTarget,
     * swFastMode, swFastId and swTagFocus change only their enabled state, not their alpha.
     */
    public final void setControlsEnabled(boolean enabled) {
        // enable or dim all profile controls
        binding.profileName.setAlpha(enabled? 1:0.7f);
        binding.profileName.setEnabled(enabled);
        binding.moduleProfile.setAlpha(enabled? 1:0.7f);
        binding.moduleProfile.setEnabled(enabled);
        binding.power.setAlpha(enabled? 1:0.7f);
        binding.power.setEnabled(enabled);
        binding.swFreqSwitchMode.setAlpha(enabled? 1:0.7f);
        binding.swFreqSwitchMode.setEnabled(enabled);
        binding.inventoryTime.setAlpha(enabled? 1:0.7f);
        binding.inventoryTime.setEnabled(enabled);
        binding.idleTime.setAlpha(enabled? 1:0.7f);
        binding.idleTime.setEnabled(enabled);
        binding.target.setAlpha(enabled? 1:0.7f);
        binding.target.setEnabled(enabled);
        binding.session.setAlpha(enabled? 1:0.7f);
        binding.session.setEnabled(enabled);
        binding.encoding.setAlpha(enabled? 1:0.7f);
        binding.encoding.setEnabled(enabled);
        binding.algorithm.setAlpha(enabled? 1:0.7f);
        binding.algorithm.setEnabled(enabled);
        binding.startQ.setAlpha(enabled? 1:0.7f);
        binding.startQ.setEnabled(enabled);
        binding.maxQ.setAlpha(enabled? 1:0.7f);
        binding.maxQ.setEnabled(enabled);
        binding.minQ.setAlpha(enabled? 1:0.7f);
        binding.minQ.setEnabled(enabled);
        binding.tari.setAlpha(enabled? 1:0.7f);
        binding.tari.setEnabled(enabled);
        binding.blf.setAlpha(enabled? 1:0.7f);
        binding.blf.setEnabled(enabled);
        binding.swToggleTarget.setEnabled(enabled);
        binding.swFastMode.setEnabled(enabled);
        binding.swFastId.setEnabled(enabled);
        binding.rfMode.setAlpha(enabled? 1:0.7f);
        binding.rfMode.setEnabled(enabled);
        binding.swTagFocus.setEnabled(enabled);
        binding.swLbtEnable.setAlpha(enabled? 1:0.7f);
        binding.swLbtEnable.setEnabled(enabled);
        binding.lbtRssi.setAlpha(enabled? 1:0.7f);
        binding.lbtRssi.setEnabled(enabled);
        binding.swEnableGen2xScan.setAlpha(enabled? 1:0.7f);
        binding.swEnableGen2xScan.setEnabled(enabled);
        binding.gen2xScanRp300.setAlpha(enabled? 1:0.7f);
        binding.gen2xScanRp300.setEnabled(enabled);
        binding.gen2xScanIdRp300.setAlpha(enabled? 1:0.7f);
        binding.gen2xScanIdRp300.setEnabled(enabled);
    }

    /**
     * For each control the listener is removed, the value set, then a new listener attached, so
     * setting values from the profile does not fire the listeners that write changes back.
     */
    public final void showProfile(InventoryProfile profile) {
        // Profile Name
        setControlsEnabled(profile.canEdit());

        binding.profileName.setOnClickListener(null);
        binding.profileName.setText(profile.name);
        binding.profileName.setOnClickListener(new ProfileClickListener(this, profile, 7));

        // Module Profile
        String[] profileModes = SpinnerValues.ModuleProfile();
        ArrayAdapter<String> profileAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, profileModes);
        profileAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.moduleProfile.setAdapter(profileAdapter);
        binding.moduleProfile.setOnItemSelectedListener(null);

        // moduleProfile is stored as text and used as the spinner index; text that is not an
        // integer throws NumberFormatException.
        int profileMode = Integer.parseInt(profile.moduleProfile);
        binding.moduleProfile.setSelection(profileMode, false);
        binding.moduleProfile.setOnItemSelectedListener(new ModuleProfileSpinnerListener(this, profile));

        // Power
        String[] powerLevels = SpinnerValues.Power(deviceType);
        ArrayAdapter<String> powerLevelAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, powerLevels);
        powerLevelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.power.setAdapter(powerLevelAdapter);
        // Only the first antenna's setting is shown; an empty antennaSettings list makes get(0)
        // throw.
        powerLevel = Integer.parseInt(profile.antennaSettings.get(0).powerLevel);

        // For PA768E and EA530 a stored level above the last list entry is lowered to that entry
        // and saved at once; if the list ends at 30 and the profile holds 33, both powerLevel and
        // the profile become 30.
        if (deviceType == ReaderModel2.PA768E || deviceType == ReaderModel2.EA530) {
            if (powerLevel > Integer.parseInt(powerLevels[powerLevels.length - 1])) {
                powerLevel = Integer.parseInt(powerLevels[powerLevels.length - 1]);
                profile.antennaSettings.get(0).powerLevel = powerLevels[powerLevels.length - 1];
                saveProfiles(profile);
            }
        }

        binding.power.setOnItemSelectedListener(null);
        // The index is the level minus the first entry; with a list starting at 5, level 20
        // selects index 15, which lands on "20" when the entries rise in steps of one.
        binding.power.setSelection(powerLevel - Integer.parseInt(powerLevels[0]), false);
        binding.power.setOnItemSelectedListener(new PowerLevelSelectListener(this, profile, powerLevels));

        // Frequency Switching
        binding.swFreqSwitchMode.setOnCheckedChangeListener(null);
        binding.swFreqSwitchMode.setChecked(profile.frequencySwitchMode);
        binding.swFreqSwitchMode.setOnCheckedChangeListener(new ProfileCheckedChangeListener(this, profile, 1));

        // Inventory Time
        int invInterval = Integer.parseInt(profile.inventoryTime);
        binding.inventoryTime.setOnClickListener(null);
        binding.inventoryTime.setText(profile.inventoryTime);
        binding.inventoryTime.setOnClickListener(new ProfileClickListener(this,profile, 2));

        // Idle Time
        int idleInterval = Integer.parseInt(profile.idleTime);
        binding.idleTime.setOnClickListener(null);
        binding.idleTime.setText(profile.idleTime);
        binding.idleTime.setOnClickListener(new ProfileClickListener(this, profile, 3));

        // Target
        String[] abFlags = InventoryTarget.names();
        ArrayAdapter<String> flagAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, abFlags);
        flagAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.target.setAdapter(flagAdapter);
        binding.target.setOnItemSelectedListener(null);
        // The enum code is used as the spinner position, so the order of InventoryTarget.names()
        // must match the codes; the same holds for session, encoding, algorithm and Tari below.
        binding.target.setSelection(profile.target.getCode(), false);
        binding.target.setOnItemSelectedListener(new TargetSelectListener(this, profile));

        // Session
        String[] sessions = Session.names();
        ArrayAdapter<String> sessionAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, sessions);
        sessionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.session.setAdapter(sessionAdapter);
        binding.session.setOnItemSelectedListener(null);
        binding.session.setSelection(profile.session.getCode(), false);
        binding.session.setOnItemSelectedListener(new SessionSelectListener(this, profile));

        // Encoding
        String[] encodings = TagEncoding.names();
        ArrayAdapter<String> encodingAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, encodings);
        encodingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.encoding.setAdapter(encodingAdapter);
        binding.encoding.setOnItemSelectedListener(null);
        binding.encoding.setSelection(profile.encoding.getCode(), false);
        binding.encoding.setOnItemSelectedListener(new EncodingSelectListener(this, profile));

        // Algorithm
        String[] algorithms = QMode.names();
        ArrayAdapter<String> algorithmAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, algorithms);
        algorithmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.algorithm.setAdapter(algorithmAdapter);
        binding.algorithm.setOnItemSelectedListener(null);
        binding.algorithm.setSelection(profile.algorithm.getCode(), false);
        binding.algorithm.setOnItemSelectedListener(new AlgorithmSelectListener(this, profile));

        // Start Q
        binding.startQ.setOnClickListener(null);
        binding.startQ.setText(profile.startQ);
        binding.startQ.setOnClickListener(new ProfileClickListener(this, profile, 4));

        // Max Q
        binding.maxQ.setOnClickListener(null);
        binding.maxQ.setText(profile.maxQ);
        binding.maxQ.setOnClickListener(new ProfileClickListener(this, profile, 5));

        // Min Q
        binding.minQ.setOnClickListener(null);
        binding.minQ.setText(profile.minQ);
        binding.minQ.setOnClickListener(new ProfileClickListener(this, profile, 6));

        // Tari
        String[] tarIs = SampleRate.names();
        ArrayAdapter<String> tarIAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, tarIs);
        tarIAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.tari.setAdapter(tarIAdapter);
        binding.tari.setOnItemSelectedListener(null);
        binding.tari.setSelection(profile.tari.getCode(), false);
        binding.tari.setOnItemSelectedListener(new TariSelectListener(this, profile));
        // BLF
        String[] blfs = BackscatterFrequency.names();
        ArrayAdapter<String> blfAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, blfs);
        blfAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.blf.setAdapter(blfAdapter);
        binding.blf.setOnItemSelectedListener(null);
        // BLF is matched by its text rather than by code; when no name equals blf.toString(), the
        // spinner keeps its current position.
        BackscatterFrequency blf = profile.blf;
        for (int i = 0; i < blfs.length; i++) {
            if (blfs[i].equals(blf.toString())) {
                binding.blf.setSelection(i, false);
                break;
            }
        }
        binding.blf.setOnItemSelectedListener(new BlfSpinnerListener(this, profile));

        // Toggle Target
        binding.swToggleTarget.setOnCheckedChangeListener(null);
        binding.swToggleTarget.setChecked(profile.toggleTarget);
        binding.swToggleTarget.setOnCheckedChangeListener(new ProfileCheckedChangeListener(this, profile, 2));

        // Fast Mode
        binding.swFastMode.setOnCheckedChangeListener(null);
        binding.swFastMode.setChecked(profile.fastMode);
        binding.swFastMode.setOnCheckedChangeListener(new ProfileCheckedChangeListener(this, profile, 3));

        // Fast ID
        binding.swFastId.setOnCheckedChangeListener(null);
        binding.swFastId.setChecked(profile.fastId);
        binding.swFastId.setOnCheckedChangeListener(new ProfileCheckedChangeListener(this, profile, 4));

        // RF Mode
        RfCode[] rfCodes = supportedRfModes(profile);
        String[] rfModes = new String[rfCodes.length];

        for (int i = 0; i < rfCodes.length; i++) {
            rfModes[i] = String.valueOf(rfCodes[i].getCode());
        }

        ArrayAdapter<String> modAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, rfModes);
        modAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.rfMode.setAdapter(modAdapter);
        binding.rfMode.setOnItemSelectedListener(null);
        // The profile's mode is found by comparing the code as text with the spinner entries.
        binding.rfMode.setSelection(Arrays.asList(rfModes).indexOf(String.valueOf(profile.rfMode.getCode())));
        binding.rfMode.setOnItemSelectedListener(new RfModeSpinnerListener(this, profile, rfModes));

        binding.rfModeInfo.setOnClickListener(null);
        // The info button next to the RF mode runs ProfileButtonClickListener action 6.
        binding.rfModeInfo.setOnClickListener(new ProfileButtonClickListener(this,6));

        // Tag Focus
        binding.swTagFocus.setOnCheckedChangeListener(null);
        binding.swTagFocus.setChecked(profile.tagFocus);
        binding.swTagFocus.setOnCheckedChangeListener(new ProfileCheckedChangeListener(this, profile, 5));

        // LBT
        binding.swLbtEnable.setOnCheckedChangeListener(null);
        binding.swLbtEnable.setChecked(profile.lbtEnable);
        binding.swLbtEnable.setOnCheckedChangeListener(new ProfileCheckedChangeListener(this, profile, 6));

        // 81 entries from "0" down to "-80"; index 5 holds "-5".
        String[] lbtSetting = new String[81];
        for (int i = 0; i < 81; i++) {
            lbtSetting[i] = String.valueOf(-i);
        }

        ArrayAdapter<String> lbtToAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, lbtSetting);
        lbtToAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.lbtRssi.setAdapter(lbtToAdapter);
        // For editable profiles the level spinner follows the LBT switch here, refining what
        // setControlsEnabled set just before.
        binding.lbtRssi.setEnabled(profile.canEdit() && binding.swLbtEnable.isChecked());
        binding.lbtRssi.setOnItemSelectedListener(null);
        // lbtCfgSetting is matched as text against the list, so it must be written as one of these
        // strings, such as "-5".
        binding.lbtRssi.setSelection(Arrays.asList(lbtSetting).indexOf(profile.lbtCfgSetting));
        binding.lbtRssi.setOnItemSelectedListener(new LbtCfgSpinnerListener(this, profile, lbtSetting));

        // Gen2X Scan
        binding.swEnableGen2xScan.setOnCheckedChangeListener(null);
        binding.swEnableGen2xScan.setChecked(profile.enableGen2xScan);
        // The Gen2X switch uses ProfileCheckedChangeListener action 0; the other switches use 1 to
        // 6.
        binding.swEnableGen2xScan.setOnCheckedChangeListener(new ProfileCheckedChangeListener(this, profile, 0));

        // For editable profiles the two Gen2X fields follow the Gen2X switch; for other profiles
        // they stay as setControlsEnabled left them.
        if (profile.canEdit()) {
            binding.gen2xScanRp300.setAlpha(profile.enableGen2xScan ? 1 : 0.7f);
            binding.gen2xScanRp300.setEnabled(profile.enableGen2xScan? true : false);
        }

        binding.gen2xScanRp300.setOnClickListener(null);
        binding.gen2xScanRp300.setOnClickListener(new ProfileClickListener(this,profile, 0));

        if (profile.canEdit()) {
            binding.gen2xScanIdRp300.setAlpha(profile.enableGen2xScan ? 1 : 0.7f);
            binding.gen2xScanIdRp300.setEnabled(profile.enableGen2xScan ? true : false);
        }

        binding.gen2xScanIdRp300.setOnClickListener(null);
        binding.gen2xScanIdRp300.setOnClickListener(new ProfileClickListener(this,profile, 1));
    }

    @Override
    public void onConfirm(int type, String password) {

    }

    @Override
    public void onCancel(int type) {

    }

    /**
     * Writes a new list holding the current profiles into the config for the current keys, into
     * the online config as well when compliant, then saves the whole config as JSON; a null
     * profile skips only the name loop.
     */
    public final void saveProfiles(InventoryProfile profile) {
        if (profile != null) {
            for(int i = 0; i < profiles.size(); i++) {
                InventoryProfile v2Profile = profiles.get(i);
                if (v2Profile.name.equals(profile.name)) {
                    profile.copy();
                }
            }
        }

        // Fields of the profile objects are edited in place, so copying the profiles list is
        // enough for those changes to reach the config.
        deviceConfig.getGeneralConfig(isOnlineSetting, deviceType, regionCode, engineModel)
                .commonSettings.rfidProfiles =  new ArrayList<>(profiles);

        // With isCompliant set, the online config gets the same profiles whatever isOnlineSetting
        // is.
        if (isCompliant) {
            deviceConfig.getGeneralConfig(true, deviceType, regionCode, engineModel)
                    .commonSettings.rfidProfiles =  new ArrayList<>(profiles);
        }

        // The config is written in full each time, replacing the previous JSON under this key.
        appPreferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, jsonMapper.toJson(deviceConfig));
    }

    /**
     * Shows a text entry dialog with the given input type and start value; select, min, max, the
     * profile and the target TextView go to ProfileDialogShowListener, which is attached before
     * show.
     */
    public final void showEditDialog(InventoryProfile profile, String title, String msg, String value, TextView edit,
                        int inputType, int min, int max, int select) {

        LayoutInflater inflater = getLayoutInflater();
        View root = inflater.inflate(LayoutIds.dialog_edittext, null);
        DialogEditTextBinding gBinding = DialogEditTextBinding.bind(root);
        EditText valueEdit = gBinding.stringEdit;
        valueEdit.setInputType(inputType);
        valueEdit.setText(value);

        // The buttons get no handler here, and setCancelable(false) stops back and outside taps
        // from closing the dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setView(root)
                .setCancelable(false)
                .setPositiveButton(StringIds.dialog_ok, null)
                .setNegativeButton(StringIds.text_cancel, null)
                .create();

        dialog.setOnShowListener(new ProfileDialogShowListener(this, dialog, select, gBinding, profile, value, edit, min, max));

        dialog.show();
    }

    /**
     * RP300, RG768P and HT730P take their modes from Gen2UhfModule, all other models from
     * UhfReader; each returns the Gen2X list when the profile's Gen2X flag is set.
     */
    public final RfCode[] supportedRfModes(InventoryProfile profile) {
        RfCode[] rfCodes;
        // Load the Radio Mode (RF Mode/BLF) configuration
        if (deviceType == ReaderModel2.RP300
                || deviceType == ReaderModel2.RG768P
                || deviceType == ReaderModel2.HT730P) {
            if (profile.enableGen2xScan)
                rfCodes = Gen2UhfModule.getUhfSupportedGen2xRFModes();
            else
                rfCodes = Gen2UhfModule.getUhfSupportedRFModes();
        } else {
            if (profile.enableGen2xScan)
                rfCodes = UhfReader.getUhfSupportedGen2xRFModes();
            else
                rfCodes = UhfReader.getUhfSupportedRFModes();
        }

        // The array is sorted in place by CodeOrBytesComparator with argument 0 before it is
        // returned.
        Arrays.sort(rfCodes, new CodeOrBytesComparator(0));
        return rfCodes;
    }

    /**
     * Linear search of the fragment's profiles by exact name; the first match wins when names
     * repeat, and null is returned when none match.
     */
    public static InventoryProfile findProfileByName(ProfileFragment profileFragment, String profileName) {
        for (InventoryProfile profile : profileFragment.profiles) {
            if (profile.name.equals(profileName)) {
                return profile;
            }
        }

        return null;
    }
}
