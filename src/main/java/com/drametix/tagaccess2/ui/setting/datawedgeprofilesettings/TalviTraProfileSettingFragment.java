/*
 * Edits one data wedge profile, chosen by the "index" argument, from the stored configuration.
 * onCreateView parses the config JSON from preferences and records the selected device, region,
 * engine model, online flag and compliance state. Each onResume copies the profile at
 * selectedIndex, shows its name, and wires every menu row to a ProfileMenuClickListener that
 * carries an action number. The same onResume (re)registers the receiver for connection-status,
 * import and reset broadcasts, and onDestroyView drops it. saveProfile changes only the config
 * object held in memory, not the stored JSON.
 */
package com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings;

import ui.profile.ProfileStatusReceiver;
import ui.profile.ProfileMenuClickListener;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.util2.GsonWrapper;
import app.util2.PreferenceStore;
import app.util2.AppUtils;
import app.util2.DisplayUtils;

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

import java.util.ArrayList;

import app.region.RegionCode;

import app.ui.binding.TalviTraProfileSettingBinding;

import app.compliance.ReaderConfigurator;

import app.menu.AppSettings;

import rfid.reader.log.Logger;

import broadcast.LocalBroadcaster;

import prefs.PreferenceKeys;

/**
 * Settings page for one data wedge profile, chosen by the "index" argument. Every entry opens a
 * sub-page through a ProfileMenuClickListener with a fixed action number.
 */
public class TalviTraProfileSettingFragment extends Fragment {

  /**
   * List position of the edited profile, read from the "index" argument; it stays 0 when no
   * arguments are given.
   */
  public int selectedIndex = 0;
  public MainActivity mainActivity;
  public TalviTraProfileSettingBinding binding;
  public PreferenceStore preferences;
  public GsonWrapper gson;
  public TagAccessConfig config;
  public ArrayList<Profile> profiles;
  public Profile profile;
  /**
   * These defaults hold only until onCreateView replaces them with the current selection from
   * AppSettings.
   */
  public ReaderModel2 deviceType = ReaderModel2.RP902;
  public RegionCode region = RegionCode.US;
  public ScannerModel engineModel = ScannerModel.Unknown;
  /**
   * isOnline selects which general config is read and written; isCompliance makes saveProfile also
   * write into the online config.
   */
  public boolean isOnline = false, isCompliance = false;
  /**
   * The receiver is built once per fragment instance, so every register and unregister call passes
   * the same object.
   */
  public final ProfileStatusReceiver receiver = new ProfileStatusReceiver(this);

  /**
   * Registers the receiver for the three broadcast actions, or unregisters it when enabled is
   * false. mainActivity must already be set by onCreateView before this is called.
   */
  public final void setReceiverRegistered(boolean enabled) {
    if (enabled) {
      IntentFilter filter = AnalyticsHelper.createActionFilter(
          "drametix.service.set_connection_status",
          "com.drametix.tagAccess.import_reply",
          "com.drametix.tagAccess.reset_reply"
      );
      LocalBroadcaster.getInstance(mainActivity).registerReceiver(this.receiver, filter);
    } else {
      LocalBroadcaster.getInstance(mainActivity).unregisterReceiver(this.receiver);
    }
  }

  /**
   * The argument is written into the current config. In compliance mode the argument is also
   * written into the online config at
   * the same index.
   */
  public final void saveProfile(int selectedIndex, Profile profile) {
    // The general config is looked up by the online flag plus device, region and engine model.
    // List.set replaces the entry in place, so selectedIndex must be below the list size or it
    // throws IndexOutOfBoundsException.
    config.getGeneralConfig(isOnline, deviceType, region, engineModel).commonSettings.dataWedgeProfile.profiles.set(selectedIndex, profile);
    // Compliant settings are mirrored into the online config as well
    if (isCompliance) {
      // Example: with isOnline false and isCompliance true, both the offline and the online lists
      // get the profile at the same index. When isOnline is already true, the same list is written
      // twice with the same value.
      config.getGeneralConfig(true, deviceType, region, engineModel).commonSettings.dataWedgeProfile.profiles.set(selectedIndex, profile);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // getInt returns 0 when the "index" key is absent.
      selectedIndex = getArguments().getInt("index");
    }

    Logger.debug("selectIndex:" + selectedIndex);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = TalviTraProfileSettingBinding.inflate(inflater, container, false);
    // requireActivity throws if the fragment is not attached, and the cast requires the host to be
    // MainActivity.
    mainActivity = (MainActivity) requireActivity();
    preferences = new PreferenceStore(mainActivity);
    gson = new GsonWrapper();
    isOnline = AppSettings.getIsOnlineSetting();
    // The config is parsed again from the stored string each time the view is created, so it
    // reflects whatever was last persisted.
    config = gson.fromJson(preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);

    deviceType = AppSettings.getSelectDeviceType();
    region = AppSettings.getSelectSkuMapId();
    engineModel = AppSettings.getSelectEngineModel();
    // Compliance is worked out from the freshly loaded config and the current device, region and
    // engine selection.
    isCompliance = ReaderConfigurator.isCompliance(config, deviceType, region, engineModel);

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.setReceiverRegistered(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    MainActivity.currentFragment = null;

    AppUtils.expandDeviceInfo(mainActivity, false);
    // The list is copied and the profile is cloned with copy(), so edits to profile leave config
    // unchanged until saveProfile writes them back.
    this.profiles = new ArrayList<>(config.getGeneralConfig(isOnline, deviceType, region, engineModel).commonSettings.dataWedgeProfile.profiles);
    this.profile = this.profiles.get(this.selectedIndex).copy();

    DisplayUtils.setTitleBarOfSettingPage(
        this.deviceType,
        this.region,
        this.engineModel,
        this.binding.title,
        this.binding.backSelectDevice,
        isOnline
    );

    // The profile named exactly "Default" cannot be renamed: the row is disabled and dimmed to
    // half opacity. The reset row below gets the same treatment.
    if (this.profile.name.equals("Default")) {
      this.binding.renameProfile.setEnabled(false);
      this.binding.renameProfile.setAlpha(0.5F);
    }

    this.binding.renameProfile.Subtitle().setText(this.profile.name);
    // Action numbers do not follow row order: 0 rename, 1 duplicate, 8 reset, 3 data output, 4
    // RFID, 5 scanner, 6 data wedge, 7 keyboard, 2 associate apps.
    this.binding.renameProfile.setOnClickListener(new ProfileMenuClickListener(this, 0));
    this.binding.duplicateProfile.setOnClickListener(new ProfileMenuClickListener(this, 1));
    if (this.profile.name.equals("Default")) {
      this.binding.resetProfile.setAlpha(0.5F);
      this.binding.resetProfile.setEnabled(false);
    }

    this.binding.resetProfile.setOnClickListener(new ProfileMenuClickListener(this, 8));
    this.binding.dataOutputOptions.setOnClickListener(new ProfileMenuClickListener(this, 3));
    this.binding.rfidTalviTra.setOnClickListener(new ProfileMenuClickListener(this, 4));
    // The scanner row is hidden when no engine model is known.
    this.binding.scannerTalviTra.setVisibility(this.engineModel == ScannerModel.Unknown ? View.GONE : View.VISIBLE);
    this.binding.scannerTalviTra.setOnClickListener(new ProfileMenuClickListener(this, 5));
    this.binding.dataWedge.setOnClickListener(new ProfileMenuClickListener(this, 6));
    this.binding.tagaccessKeyboardSettings.setOnClickListener(new ProfileMenuClickListener(this, 7));
    this.binding.associateApps.setOnClickListener(new ProfileMenuClickListener(this, 2));
    // Any earlier registration is dropped first, so a resume registers it only once.
    this.setReceiverRegistered(false);
    this.setReceiverRegistered(true);
  }
}
