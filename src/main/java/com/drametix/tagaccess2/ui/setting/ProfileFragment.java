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

import app.dialog.ConfirmCallback;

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

import app.broadcast.LocalBroadcaster;

import app.compliance.ReaderConfigurator;

import app.state.PreferenceKeys;

import reader.uhf.UhfReader;
import reader.uhf.Gen2UhfModule;

public class ProfileFragment extends Fragment implements ConfirmCallback {

    public FragmentMainProfileBinding binding;

    public MainActivity activity;
    public PreferenceStore appPreferences;

    public boolean isOnlineSetting = false;
    public int powerLevel = 0;

    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode regionCode = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;
    public boolean isCompliant = false;

    public final SettingsBroadcastReceiver connectionReceiver = new SettingsBroadcastReceiver(this);
    public HashMap<RfCode, String> rfProfileSettings;

    public ArrayList<InventoryProfile> profiles;
    public DeviceSpinnerAdapter deviceAdapter;
    public int selectedProfileIndex = 0;
    public InventoryProfile profileTemplate;

    public GsonWrapper jsonMapper;
    public TagAccessConfig deviceConfig;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMainProfileBinding.inflate(inflater, container, false);

        activity = (MainActivity) requireActivity();
        appPreferences = new PreferenceStore(activity);
        isOnlineSetting = AppSettings.getIsOnlineSetting();

        jsonMapper = new GsonWrapper();
        // The stored config must be present and parse, since later lines dereference it without a
        // check.
        deviceConfig = jsonMapper.fromJson(appPreferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);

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
                binding.titleText, binding.subtitleText, isOnlineSetting);
        isCompliant = ReaderConfigurator.isCompliance(deviceConfig, deviceType, regionCode, engineModel);

        // RG768 and HT730 share one extra layout; RP902 has its own set, and the extended set is
        // shown for the listed models only.
        if (deviceType == ReaderModel2.RG768 || deviceType == ReaderModel2.HT730) {
            binding.rg768Layout.setVisibility(View.VISIBLE);
        } else {
            binding.rg768Layout.setVisibility(View.GONE);
        }

        binding.rp902Layout.setVisibility(deviceType == ReaderModel2.RP902? View.VISIBLE:View.GONE);
        binding.rp902Panel.setVisibility(deviceType == ReaderModel2.RP902?View.VISIBLE:View.GONE);
        binding.rp902Row.setVisibility(deviceType == ReaderModel2.RP902? View.VISIBLE:View.GONE);
        binding.rp902Group.setVisibility(deviceType == ReaderModel2.RP902? View.VISIBLE:View.GONE);
        binding.nonRp902Layout.setVisibility(deviceType != ReaderModel2.RP902? View.VISIBLE:View.GONE);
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
        // This layout is hidden on every model.
        binding.hiddenLayout.setVisibility(View.GONE);

        selectedProfileIndex = 0;
        ArrayList<String> profileList = new ArrayList<>();
        // The profile list is a copy, so edits reach the stored config only through saveProfiles.
        profiles = new ArrayList<>(deviceConfig.getGeneralConfig(isOnlineSetting, deviceType, regionCode, engineModel)
                    .commonSettings.rfidProfiles);

        for (InventoryProfile profile : profiles) {
            profileList.add(profile.name);
        }

        deviceAdapter = new DeviceSpinnerAdapter(MainActivity.getInstance(),
                LayoutIds.view_spinner_image_title, profiles);
        binding.profileSpinner.setAdapter(deviceAdapter);
        binding.profileSpinner.setSelection(selectedProfileIndex);
        binding.profileSpinner.setOnItemSelectedListener(new ProfileSelectionListener(this));

        binding.profileEditHeader.setVisibility(View.GONE);
        binding.profileEditLayout.setVisibility(View.GONE);

        // Save starts disabled until something is changed.
        binding.saveProfileButton.setEnabled(false);

        // Setting up ui click listeners
        binding.addProfileButton.setOnClickListener(new ProfileButtonClickListener(this,0));

        binding.deleteProfileButton.setOnClickListener(new ProfileButtonClickListener(this,1));

        binding.resetProfileButton.setOnClickListener(new ProfileButtonClickListener(this,2));

        binding.saveProfileButton.setOnClickListener(new ProfileButtonClickListener(this,3));

        binding.importProfileButton.setOnClickListener(new ProfileButtonClickListener(this,4));

        binding.exportProfileButton.setOnClickListener(new ProfileButtonClickListener(this,5));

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
        AppUtils.expandDeviceInfo(activity, false);
        setReceiverRegistered(true);
    }

    /**
     * Registration is paired with the lifecycle: registered in onResume and unregistered in
     * onDestroyView, listening for connection status and the import and reset replies.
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

    public final void setControlsEnabled(boolean enabled) {
        // enable or dim all profile controls
        binding.profileNameText.setAlpha(enabled? 1:0.7f);
        binding.profileNameText.setEnabled(enabled);
        binding.moduleProfileSpinner.setAlpha(enabled? 1:0.7f);
        binding.moduleProfileSpinner.setEnabled(enabled);
        binding.powerSpinner.setAlpha(enabled? 1:0.7f);
        binding.powerSpinner.setEnabled(enabled);
        binding.frequencySwitch.setAlpha(enabled? 1:0.7f);
        binding.frequencySwitch.setEnabled(enabled);
        binding.inventoryTimeText.setAlpha(enabled? 1:0.7f);
        binding.inventoryTimeText.setEnabled(enabled);
        binding.idleTimeText.setAlpha(enabled? 1:0.7f);
        binding.idleTimeText.setEnabled(enabled);
        binding.targetSpinner.setAlpha(enabled? 1:0.7f);
        binding.targetSpinner.setEnabled(enabled);
        binding.sessionSpinner.setAlpha(enabled? 1:0.7f);
        binding.sessionSpinner.setEnabled(enabled);
        binding.encodingSpinner.setAlpha(enabled? 1:0.7f);
        binding.encodingSpinner.setEnabled(enabled);
        binding.algorithmSpinner.setAlpha(enabled? 1:0.7f);
        binding.algorithmSpinner.setEnabled(enabled);
        binding.startQText.setAlpha(enabled? 1:0.7f);
        binding.startQText.setEnabled(enabled);
        binding.maxQText.setAlpha(enabled? 1:0.7f);
        binding.maxQText.setEnabled(enabled);
        binding.minQText.setAlpha(enabled? 1:0.7f);
        binding.minQText.setEnabled(enabled);
        binding.tariSpinner.setAlpha(enabled? 1:0.7f);
        binding.tariSpinner.setEnabled(enabled);
        binding.blfSpinner.setAlpha(enabled? 1:0.7f);
        binding.blfSpinner.setEnabled(enabled);
        binding.toggleTargetSwitch.setEnabled(enabled);
        binding.fastModeSwitch.setEnabled(enabled);
        binding.fastIdSwitch.setEnabled(enabled);
        binding.rfModeSpinner.setAlpha(enabled? 1:0.7f);
        binding.rfModeSpinner.setEnabled(enabled);
        binding.tagFocusSwitch.setEnabled(enabled);
        binding.lbtSwitch.setAlpha(enabled? 1:0.7f);
        binding.lbtSwitch.setEnabled(enabled);
        binding.lbtLevelSpinner.setAlpha(enabled? 1:0.7f);
        binding.lbtLevelSpinner.setEnabled(enabled);
        binding.gen2xScanSwitch.setAlpha(enabled? 1:0.7f);
        binding.gen2xScanSwitch.setEnabled(enabled);
        binding.gen2xSettingText.setAlpha(enabled? 1:0.7f);
        binding.gen2xSettingText.setEnabled(enabled);
        binding.gen2xOptionText.setAlpha(enabled? 1:0.7f);
        binding.gen2xOptionText.setEnabled(enabled);
    }

    public final void showProfile(InventoryProfile profile) {
        // Profile Name
        setControlsEnabled(profile.canEdit());

        binding.profileNameText.setOnClickListener(null);
        binding.profileNameText.setText(profile.name);
        binding.profileNameText.setOnClickListener(new ProfileClickListener(this, profile, 7));

        // Module Profile
        String[] profileModes = SpinnerValues.ModuleProfile();
        ArrayAdapter<String> profileAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, profileModes);
        profileAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.moduleProfileSpinner.setAdapter(profileAdapter);
        // Clearing the listener first and passing false to setSelection keeps this programmatic
        // selection from reaching ModuleProfileSpinnerListener; the stored moduleProfile string
        // must parse as an int that is a valid index into SpinnerValues.ModuleProfile(), or
        // parseInt or setSelection fails.
        binding.moduleProfileSpinner.setOnItemSelectedListener(null);

        int profileMode = Integer.parseInt(profile.moduleProfile);
        binding.moduleProfileSpinner.setSelection(profileMode, false);
        binding.moduleProfileSpinner.setOnItemSelectedListener(new ModuleProfileSpinnerListener(this, profile));

        // Power
        String[] powerLevels = SpinnerValues.Power(deviceType);
        ArrayAdapter<String> powerLevelAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, powerLevels);
        powerLevelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.powerSpinner.setAdapter(powerLevelAdapter);
        // Only the first antenna's power is shown and edited; antennaSettings must hold at least
        // one entry.
        powerLevel = Integer.parseInt(profile.antennaSettings.get(0).powerLevel);

        // On these two models a stored power above the highest listed level is lowered to that
        // level and persisted at once, so the spinner index below stays in range; other models
        // keep the stored value as is.
        if (deviceType == ReaderModel2.PA768E || deviceType == ReaderModel2.EA530) {
            if (powerLevel > Integer.parseInt(powerLevels[powerLevels.length - 1])) {
                powerLevel = Integer.parseInt(powerLevels[powerLevels.length - 1]);
                profile.antennaSettings.get(0).powerLevel = powerLevels[powerLevels.length - 1];
                saveProfiles(profile);
            }
        }

        binding.powerSpinner.setOnItemSelectedListener(null);
        // The spinner index is the power minus the first listed level, which assumes the list is
        // ascending in steps of one; for example, with levels starting at 5, a power of 12 selects
        // index 7.
        binding.powerSpinner.setSelection(powerLevel - Integer.parseInt(powerLevels[0]), false);
        binding.powerSpinner.setOnItemSelectedListener(new PowerLevelSelectListener(this, profile, powerLevels));

        // Frequency Switching
        binding.frequencySwitch.setOnCheckedChangeListener(null);
        binding.frequencySwitch.setChecked(profile.frequencySwitchMode);
        binding.frequencySwitch.setOnCheckedChangeListener(new ProfileCheckedChangeListener(this, profile, 1));

        // Inventory Time
        int invInterval = Integer.parseInt(profile.inventoryTime);
        binding.inventoryTimeText.setOnClickListener(null);
        binding.inventoryTimeText.setText(profile.inventoryTime);
        binding.inventoryTimeText.setOnClickListener(new ProfileClickListener(this,profile, 2));

        // Idle Time
        int idleInterval = Integer.parseInt(profile.idleTime);
        binding.idleTimeText.setOnClickListener(null);
        binding.idleTimeText.setText(profile.idleTime);
        binding.idleTimeText.setOnClickListener(new ProfileClickListener(this, profile, 3));

        // Target
        String[] abFlags = InventoryTarget.names();
        ArrayAdapter<String> flagAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, abFlags);
        flagAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.targetSpinner.setAdapter(flagAdapter);
        binding.targetSpinner.setOnItemSelectedListener(null);
        // Target, session, encoding, algorithm and Tari spinners select by the enum's code, so
        // each code must equal that value's position in its names() array.
        binding.targetSpinner.setSelection(profile.target.getCode(), false);
        binding.targetSpinner.setOnItemSelectedListener(new TargetSelectListener(this, profile));

        // Session
        String[] sessions = Session.names();
        ArrayAdapter<String> sessionAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, sessions);
        sessionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.sessionSpinner.setAdapter(sessionAdapter);
        binding.sessionSpinner.setOnItemSelectedListener(null);
        binding.sessionSpinner.setSelection(profile.session.getCode(), false);
        binding.sessionSpinner.setOnItemSelectedListener(new SessionSelectListener(this, profile));

        // Encoding
        String[] encodings = TagEncoding.names();
        ArrayAdapter<String> encodingAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, encodings);
        encodingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.encodingSpinner.setAdapter(encodingAdapter);
        binding.encodingSpinner.setOnItemSelectedListener(null);
        binding.encodingSpinner.setSelection(profile.encoding.getCode(), false);
        binding.encodingSpinner.setOnItemSelectedListener(new EncodingSelectListener(this, profile));

        // Algorithm
        String[] algorithms = QMode.names();
        ArrayAdapter<String> algorithmAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, algorithms);
        algorithmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.algorithmSpinner.setAdapter(algorithmAdapter);
        binding.algorithmSpinner.setOnItemSelectedListener(null);
        binding.algorithmSpinner.setSelection(profile.algorithm.getCode(), false);
        binding.algorithmSpinner.setOnItemSelectedListener(new AlgorithmSelectListener(this, profile));

        // Start Q
        binding.startQText.setOnClickListener(null);
        binding.startQText.setText(profile.startQ);
        binding.startQText.setOnClickListener(new ProfileClickListener(this, profile, 4));

        // Max Q
        binding.maxQText.setOnClickListener(null);
        binding.maxQText.setText(profile.maxQ);
        binding.maxQText.setOnClickListener(new ProfileClickListener(this, profile, 5));

        // Min Q
        binding.minQText.setOnClickListener(null);
        binding.minQText.setText(profile.minQ);
        binding.minQText.setOnClickListener(new ProfileClickListener(this, profile, 6));

        // Tari
        String[] tarIs = SampleRate.names();
        ArrayAdapter<String> tarIAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, tarIs);
        tarIAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.tariSpinner.setAdapter(tarIAdapter);
        binding.tariSpinner.setOnItemSelectedListener(null);
        binding.tariSpinner.setSelection(profile.tari.getCode(), false);
        binding.tariSpinner.setOnItemSelectedListener(new TariSelectListener(this, profile));
        // BLF
        String[] blfs = BackscatterFrequency.names();
        ArrayAdapter<String> blfAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, blfs);
        blfAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.blfSpinner.setAdapter(blfAdapter);
        binding.blfSpinner.setOnItemSelectedListener(null);
        // BLF is matched by display text rather than code; if no name matches, the spinner keeps
        // its default first item.
        BackscatterFrequency blf = profile.blf;
        for (int i = 0; i < blfs.length; i++) {
            if (blfs[i].equals(blf.toString())) {
                binding.blfSpinner.setSelection(i, false);
                break;
            }
        }
        binding.blfSpinner.setOnItemSelectedListener(new BlfSpinnerListener(this, profile));

        // Toggle Target
        binding.toggleTargetSwitch.setOnCheckedChangeListener(null);
        binding.toggleTargetSwitch.setChecked(profile.toggleTarget);
        binding.toggleTargetSwitch.setOnCheckedChangeListener(new ProfileCheckedChangeListener(this, profile, 2));

        // Fast Mode
        binding.fastModeSwitch.setOnCheckedChangeListener(null);
        binding.fastModeSwitch.setChecked(profile.fastMode);
        binding.fastModeSwitch.setOnCheckedChangeListener(new ProfileCheckedChangeListener(this, profile, 3));

        // Fast ID
        binding.fastIdSwitch.setOnCheckedChangeListener(null);
        binding.fastIdSwitch.setChecked(profile.fastId);
        binding.fastIdSwitch.setOnCheckedChangeListener(new ProfileCheckedChangeListener(this, profile, 4));

        // RF Mode
        RfCode[] rfCodes = supportedRfModes(profile);
        String[] rfModes = new String[rfCodes.length];

        for (int i = 0; i < rfCodes.length; i++) {
            rfModes[i] = String.valueOf(rfCodes[i].getCode());
        }

        ArrayAdapter<String> modAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, rfModes);
        modAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.rfModeSpinner.setAdapter(modAdapter);
        binding.rfModeSpinner.setOnItemSelectedListener(null);
        // If the profile's RF mode is not among the supported ones, indexOf gives -1 and the
        // selection is left unchanged.
        binding.rfModeSpinner.setSelection(Arrays.asList(rfModes).indexOf(String.valueOf(profile.rfMode.getCode())));
        binding.rfModeSpinner.setOnItemSelectedListener(new RfModeSpinnerListener(this, profile, rfModes));

        binding.rfModeInfoButton.setOnClickListener(null);
        binding.rfModeInfoButton.setOnClickListener(new ProfileButtonClickListener(this,6));

        // Tag Focus
        binding.tagFocusSwitch.setOnCheckedChangeListener(null);
        binding.tagFocusSwitch.setChecked(profile.tagFocus);
        binding.tagFocusSwitch.setOnCheckedChangeListener(new ProfileCheckedChangeListener(this, profile, 5));

        // LBT
        binding.lbtSwitch.setOnCheckedChangeListener(null);
        binding.lbtSwitch.setChecked(profile.lbtEnable);
        binding.lbtSwitch.setOnCheckedChangeListener(new ProfileCheckedChangeListener(this, profile, 6));

        // LBT levels run from 0 down to -80, 81 entries; the stored lbtCfgSetting must match one
        // of these strings exactly, e.g. "-40" is index 40.
        String[] lbtSetting = new String[81];
        for (int i = 0; i < 81; i++) {
            lbtSetting[i] = String.valueOf(-i);
        }

        ArrayAdapter<String> lbtToAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, lbtSetting);
        lbtToAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.lbtLevelSpinner.setAdapter(lbtToAdapter);
        // The level spinner follows the LBT switch here, overriding what setControlsEnabled set
        // just before.
        binding.lbtLevelSpinner.setEnabled(binding.lbtSwitch.isChecked());
        binding.lbtLevelSpinner.setOnItemSelectedListener(null);
        binding.lbtLevelSpinner.setSelection(Arrays.asList(lbtSetting).indexOf(profile.lbtCfgSetting));
        binding.lbtLevelSpinner.setOnItemSelectedListener(new LbtCfgSpinnerListener(this, profile, lbtSetting));

        // Gen2X Scan
        binding.gen2xScanSwitch.setOnCheckedChangeListener(null);
        binding.gen2xScanSwitch.setChecked(profile.enableGen2xScan);
        binding.gen2xScanSwitch.setOnCheckedChangeListener(new ProfileCheckedChangeListener(this, profile, 0));

        // Gen2X setting fields are dimmed while Gen2X scan is off, but only for editable profiles,
        // since read-only ones were already disabled above.
        if (profile.canEdit()) {
            binding.gen2xSettingText.setAlpha(profile.enableGen2xScan ? 1 : 0.7f);
            binding.gen2xSettingText.setEnabled(profile.enableGen2xScan? true : false);
        }

        binding.gen2xSettingText.setOnClickListener(null);
        binding.gen2xSettingText.setOnClickListener(new ProfileClickListener(this,profile, 0));

        if (profile.canEdit()) {
            binding.gen2xOptionText.setAlpha(profile.enableGen2xScan ? 1 : 0.7f);
            binding.gen2xOptionText.setEnabled(profile.enableGen2xScan ? true : false);
        }

        binding.gen2xOptionText.setOnClickListener(null);
        binding.gen2xOptionText.setOnClickListener(new ProfileClickListener(this,profile, 1));
    }

    @Override
    public void onConfirm(int type, String password) {

    }

    @Override
    public void onCancel(int type) {

    }

    /**
     * Writes the whole profile list back into the config for the current online/offline mode and
     * stores the config as JSON; when the setup is compliant the online config gets the same list
     * too, so both stay in step. A null profile still saves.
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

        deviceConfig.getGeneralConfig(isOnlineSetting, deviceType, regionCode, engineModel)
                .commonSettings.rfidProfiles =  new ArrayList<>(profiles);

        if (isCompliant) {
            deviceConfig.getGeneralConfig(true, deviceType, regionCode, engineModel)
                    .commonSettings.rfidProfiles =  new ArrayList<>(profiles);
        }

        appPreferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, jsonMapper.toJson(deviceConfig));
    }

    /**
     * Builds a text-entry dialog whose buttons are wired in the show listener, so validation
     * against min and max can keep the dialog open; it cannot be cancelled by tapping outside.
     */
    public final void showEditDialog(InventoryProfile profile, String title, String msg, String value, TextView edit,
                        int inputType, int min, int max, int select) {

        LayoutInflater inflater = getLayoutInflater();
        View root = inflater.inflate(LayoutIds.dialog_edittext, null);
        DialogEditTextBinding gBinding = DialogEditTextBinding.bind(root);
        EditText valueEdit = gBinding.stringEdit;
        valueEdit.setInputType(inputType);
        valueEdit.setText(value);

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
     * Returns the RF modes the selected reader supports, sorted; the RP300, RG768P and HT730P use
     * the Gen2 module's tables and all other models use the reader's, each with separate Gen2X
     * tables.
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

        Arrays.sort(rfCodes, new CodeOrBytesComparator(0));
        return rfCodes;
    }

    /**
     * Returns the first profile with an exactly equal name, or null when none matches; names are
     * expected to be unique.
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
