/*
 * Lets the user pick, for one profile, from launcher apps that are not yet tied to any profile.
 * onCreateView loads the config, copies the profile at the "index" argument and queries the
 * launcher activities once. Each onResume builds the candidate list by dropping every activity
 * already associated with any profile, plus this app's own activities. It then shows the
 * candidates in an AppFilterAdapter whose search box is driven by AppSearchWatcher. onPause stores
 * the adapter's selection as the profile's associated apps and persists the whole config, except
 * while importingOrResetting is true.
 */
package com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.associateapps;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.util2.GsonWrapper;
import app.util2.PreferenceStore;
import app.util2.AppUtils;
import app.util2.DisplayUtils;

import app.talvitra.AppFilterAdapter;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.config.TagAccessConfig;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;

import app.config2.Profile;
import app.config2.AssociatedApp;

import java.util.ArrayList;
import java.util.List;

import app.region.RegionCode;

import app.ui.binding.AssociateAppsBinding;

import broadcast.LocalBroadcaster;

import app.compliance.ReaderConfigurator;

import app.menu.AppSettings;

import app.receivers.AssociateAppsFragmentReceiver;
import app.receivers.AppSearchWatcher;

import rfid.reader.log.Logger;

import prefs.PreferenceKeys;

public class AssociateAppsFragment extends Fragment {
  public MainActivity mainActivity;
  public PreferenceStore preferences;
  public GsonWrapper gson;
  public TagAccessConfig config;
  public AssociateAppsBinding binding;
  /**
   * A raw copy of every profile in the current general config; it is used only to collect
   * already-associated apps.
   */
  public ArrayList profiles;
  public Profile profile;
  /**
   * Launcher activities as ResolveInfo objects, queried once per created view.
   */
  public List launchableApps;
  public int selectedIndex = 0;
  public ReaderModel2 deviceType = ReaderModel2.RP902;
  public RegionCode skuMapId = RegionCode.US;
  public ScannerModel engineModel = ScannerModel.Unknown;
  public AppFilterAdapter appAdapter;
  /**
   * importingOrResetting is cleared in onCreateView; while it is true, onPause writes nothing.
   */
  public boolean isOnline = false, isCompliance = false, importingOrResetting = false;
  public final AssociateAppsFragmentReceiver receiver;

  public AssociateAppsFragment() {
    this.receiver = new AssociateAppsFragmentReceiver(this);
  }

  /**
   * Same registration as the profile settings page: three actions on mainActivity's
   * LocalBroadcaster, with mainActivity required to be set first.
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

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (this.getArguments() != null) {
      this.selectedIndex = this.getArguments().getInt("index");
    }

    Logger.debug("selectIndex:" + this.selectedIndex);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = AssociateAppsBinding.inflate(inflater, container, false);
    mainActivity = (MainActivity) requireActivity();
    preferences = new PreferenceStore(mainActivity);
    gson = new GsonWrapper();

    isOnline = AppSettings.getIsOnlineSetting();
    config = gson.fromJson(preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
    deviceType = AppSettings.getSelectDeviceType();
    skuMapId = AppSettings.getSelectSkuMapId();
    engineModel = AppSettings.getSelectEngineModel();
    isCompliance = ReaderConfigurator.isCompliance(config, deviceType, skuMapId, engineModel);
    importingOrResetting = false;
    this.profiles = new ArrayList<>(config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles);
    // The cast is needed because profiles is a raw list. The copy keeps edits off the list until
    // onPause.
    this.profile = ((Profile) this.profiles.get(this.selectedIndex)).copy();
    // A MAIN action with the LAUNCHER category matches the activities shown in the home launcher.
    // Flags of 0 return them without extra filtering.
    Intent intent = new Intent("android.intent.action.MAIN", null);
    intent.addCategory("android.intent.category.LAUNCHER");
    launchableApps = mainActivity.getPackageManager().queryIntentActivities(intent, 0);

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    setReceiverRegistered(false);
  }

  @Override
  public void onPause() {
    super.onPause();
    // When set, the stored config string is left as it is.
    if (importingOrResetting) {
      Logger.debug("config import or reset");
    } else {
      // appAdapter is created in onResume, so it exists by the time onPause runs.
      profile.associatedApps = appAdapter.getSelectedList();
      // This follows the same rules as saveProfile: index-checked replacement, mirrored into the
      // online config when compliant.
      config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.set(selectedIndex, profile);
      if (isCompliance) {
        config.getGeneralConfig(true, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.set(selectedIndex, profile);
      }
      // The entire config is serialized and replaces the stored string, not just this profile.
      preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, gson.toJson(config));
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    MainActivity.currentFragment = null;
    AppUtils.expandDeviceInfo(mainActivity, false);
    DisplayUtils.setTitleBarOfSettingPage(deviceType, skuMapId, engineModel, this.binding.textTitle, this.binding.textBackSelectDevice, this.isOnline);
    ArrayList resolveInfoList = new ArrayList();
    ArrayList associatedAppFileList = new ArrayList();

    // Collect apps already associated with any profile so they are not offered again
    for (Object p : profiles) {
      // The contains check keeps each activity name once even when several profiles list it.
      for (AssociatedApp app : ((Profile) p).associatedApps) {
        if (!associatedAppFileList.contains(app.file)) {
          associatedAppFileList.add(app.file);
        }
      }
    }

    ArrayList excludeApps = new ArrayList(associatedAppFileList);
    for (Object object : launchableApps) {
      ResolveInfo info = (ResolveInfo) object;
      // Matching is by activity class name. Example: an app associated with profile 2 is hidden
      // while profile 1 is edited. Apps of the profile being edited are excluded too, and reach
      // the adapter only through its third argument.
      if (!excludeApps.contains(info.activityInfo.name) && !info.activityInfo.packageName.equals(mainActivity.getPackageName()))
        resolveInfoList.add(info);
    }

    // The adapter receives the filtered candidates and the profile's current associations, which
    // serve as its initial selection.
    this.appAdapter = new AppFilterAdapter(this.mainActivity, resolveInfoList, this.profile.associatedApps);
    this.binding.recyclerViewApps.setAdapter(this.appAdapter);
    this.binding.editSearch.addTextChangedListener(new AppSearchWatcher(this));
    this.setReceiverRegistered(false);
    this.setReceiverRegistered(true);
  }
}
