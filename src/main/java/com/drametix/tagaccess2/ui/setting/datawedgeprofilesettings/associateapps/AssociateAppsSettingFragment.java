/*
 * Shows the apps associated with one profile and opens the add-app action. onCreateView loads the
 * stored config, clones the profile at the "index" argument and queries the launcher activities.
 * onResume keeps only the associations whose activity is still a launcher activity, and hands the
 * full launcher list and that filtered list to an AppAssociateAdapter. onPause writes the
 * adapter's selected list back into the profile and persists the whole config unless
 * importingOrResetting is true. The broadcast receiver is registered on every resume and removed
 * in onDestroyView.
 */
package com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.associateapps;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.receivers.AssociateAppsSettingFragmentReceiver;

import app.util2.GsonWrapper;
import app.util2.PreferenceStore;
import app.util2.AppUtils;
import app.util2.DisplayUtils;

import app.talvitra.AppAssociateAdapter;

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

import app.ui.binding.AssociateAppsSettingBinding;

import broadcast.LocalBroadcaster;

import app.compliance.ReaderConfigurator;

import app.menu.AppSettings;

import app.ui.click.ActionClickListener;

import rfid.reader.log.Logger;

import prefs.PreferenceKeys;

public class AssociateAppsSettingFragment extends Fragment {
  public MainActivity mainActivity;
  public PreferenceStore preferences;
  public GsonWrapper gson;
  public TagAccessConfig config;
  public AssociateAppsSettingBinding binding;
  public Profile profile;
  public List launchableApps;
  public int selectedIndex = 0;
  public ReaderModel2 deviceType = ReaderModel2.RP902;
  public RegionCode skuMapId = RegionCode.US;
  public ScannerModel engineModel = ScannerModel.Unknown;
  public AppAssociateAdapter appAdapter;
  /**
   * importingOrResetting is reset in onCreateView and makes onPause skip all writes while it is
   * true.
   */
  public boolean isOnline = false, isCompliance = false, importingOrResetting = false;
  public final AssociateAppsSettingFragmentReceiver receiver;

  public AssociateAppsSettingFragment() {
    this.receiver = new AssociateAppsSettingFragmentReceiver(this);
  }

  /**
   * Registers the receiver for the connection-status, import and reset actions; mainActivity must
   * be set before this is called.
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
    binding = AssociateAppsSettingBinding.inflate(inflater, container, false);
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
    // Only the clone of the selected profile is kept. get throws if the index is past the end of
    // the list.
    this.profile = new ArrayList<>(config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles)
        .get(this.selectedIndex).copy();
    Intent intent = new Intent("android.intent.action.MAIN", null);
    intent.addCategory("android.intent.category.LAUNCHER");
    // These are activities matching MAIN plus LAUNCHER, which is the same set that onResume checks
    // associations against.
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
    if (importingOrResetting) {
      Logger.debug("config import or reset");
    } else {
      // The profile's associations become whatever the adapter reports as selected when the page
      // pauses.
      profile.associatedApps = appAdapter.getSelectedList();
      // The profile replaces the entry at selectedIndex in the current config, and also in the
      // online config when compliant.
      config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.set(selectedIndex, profile);
      if (isCompliance) {
        config.getGeneralConfig(true, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.set(selectedIndex, profile);
      }
      // The full config JSON overwrites the stored value.
      preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, gson.toJson(config));
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    MainActivity.currentFragment = null;
    AppUtils.expandDeviceInfo(mainActivity, false);
    DisplayUtils.setTitleBarOfSettingPage(deviceType, skuMapId, engineModel, binding.textTitle, binding.textBackSelectDevice, isOnline);
    ArrayList associated = new ArrayList();

    // Keep only associated apps that are still installed as launcher activities
    for (AssociatedApp app : profile.associatedApps) {
      // Each association is compared with every launcher activity by class name. If two activities
      // share a class name, the association is added once per match.
      for (Object object : launchableApps) {
        ResolveInfo info = (ResolveInfo) object;
        if (app.file.equals(info.activityInfo.name)) {
          associated.add(app);
        }
      }
    }

    // Unlike the picker page, the adapter gets the unfiltered launcher list, including this app's
    // own activities, together with the still-installed associations.
    this.appAdapter = new AppAssociateAdapter(this.mainActivity, this.launchableApps, associated);
    this.binding.recyclerViewApps.setAdapter(this.appAdapter);
    // Action 4 is bound with this fragment as the target of the add button.
    this.binding.btnAddApp.setOnClickListener(new ActionClickListener(4, this));
    this.setReceiverRegistered(false);
    // Re-registering after an unregister leaves exactly one registration of the receiver per
    // resume.
    this.setReceiverRegistered(true);
  }
}
