/*
 * Lets the user edit the GTIN inventory settings and saves them into the shared reader
 * configuration. onCreateView parses the configuration JSON from preferences and takes a working
 * copy of the GTIN inventory settings for the current online flag, device, region and engine.
 * onResume loads that copy into the views and attaches listeners, each built with this fragment
 * and an integer code. onConfirm writes a confirmed value into the copy, then saveSettings puts a
 * copy back into the configuration and serializes the whole configuration to preferences. The
 * broadcast receiver is registered on each resume and unregistered when the view is destroyed.
 */
package com.drametix.tagaccess2.ui.setting.inventorysettings;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.ui.listener2.CheckedChangeListener;
import app.ui.listener2.KeywordDeleteKeyListener;
import app.ui.listener2.KeywordInsertClickListener;
import app.ui.listener2.ExpressionTextWatcher;
import app.ui.listener2.SettingClickListener;
import app.ui.listener2.SettingsReceiver;

import app.util2.AppUtils;
import app.util2.DisplayUtils;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;

import app.callback.ConfirmCallback;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StringIds;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.config.TagAccessConfig;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;

import java.util.ArrayList;

import reader.config.GtinInventorySettings;

import app.region.RegionCode;

import app.menu.AppSettings;
import app.menu.Placeholder;

import app.ui.binding.InventoryGtinSettingBinding;
import app.ui.binding.OutputStringDialogBinding;

import app.compliance.ReaderConfigurator;

import prefs.PreferenceKeys;

import tagfind.ui.TagFindDialogClickListener;

public class InventoryGtinSettingFragment extends Fragment implements ConfirmCallback {
  public InventoryGtinSettingBinding binding;
  public MainActivity activity;
  public PreferenceStore preferences;
  public GsonWrapper jsonConverter;
  public TagAccessConfig tagAccessConfig;
  /**
   * Raw list copied from the config's RFID profiles; only used to decide whether the active
   * profile gets the Gen2X icon.
   */
  public ArrayList rfidProfiles;
  /**
   * Working copy that every edit goes to; the stored configuration changes only when saveSettings
   * runs.
   */
  public GtinInventorySettings gtinInventory;
  /**
   * These three defaults are replaced from AppSettings in onCreateView before any use in this
   * class.
   */
  public ReaderModel2 deviceType = ReaderModel2.RP902;
  public RegionCode region = RegionCode.US;
  public ScannerModel engineModel = ScannerModel.Unknown;

  /**
   * Selects which general config is read and written, together with device type, region and engine
   * model.
   */
  public boolean online = false;
  /**
   * When true, saveSettings also writes the online (true) config, whatever the online flag is.
   */
  public boolean compliant = false;
  public final SettingsReceiver receiver;

  public InventoryGtinSettingFragment() {
    super();
    receiver = new SettingsReceiver(this);
  }

  /**
   * Uses activity, so it may only be called after onCreateView has set it. Registration listens
   * for three actions: connection status, import reply and reset reply.
   */
  public final void setReceiverRegistered(boolean registered) {
    if (registered) {
      IntentFilter intentFilter = AnalyticsHelper.createActionFilter("drametix.service.set_connection_status", "com.drametix.tagAccess.import_reply", "com.drametix.tagAccess.reset_reply");
      LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, intentFilter);
    } else {
      LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }
  }

  /**
   * The type decides which dialog sections stay visible. With "list", the friendly-name and result
   * layouts are hidden but the count stays. With "match", everything stays. Any other value also
   * hides count. The switch throws on a null type.
   */
  public final void showOutputDialog(final String msg, final TextView outputTitle, final String type) {
    LayoutInflater inflater = activity.getLayoutInflater();
    View dialogLayout = inflater.inflate(LayoutIds.dialog_output_string, null);
    OutputStringDialogBinding dialogBinding = OutputStringDialogBinding.bind(dialogLayout);
    switch (type) {
      case "list":
        dialogBinding.friendlyNameLayout.setVisibility(View.GONE);
        dialogBinding.resultLayout.setVisibility(View.GONE);
        break;
      case "match":
        break;
      default:
        dialogBinding.friendlyNameLayout.setVisibility(View.GONE);
        dialogBinding.countLayout.setVisibility(View.GONE);
        dialogBinding.resultLayout.setVisibility(View.GONE);
        break;
    }

    // The watcher gets the original message msg, not the text currently in the field.
    dialogBinding.inputOutputString.addTextChangedListener(new ExpressionTextWatcher(dialogBinding, msg));
    dialogBinding.inputOutputString.setOnKeyListener(new KeywordDeleteKeyListener(dialogBinding));

    // Each insert button carries the placeholder it adds to the output string
    dialogBinding.insertTimestamp.setTag(Placeholder.TIMESTAMP);
    dialogBinding.insertEpc.setTag(Placeholder.EPC);
    dialogBinding.insertFriendlyName.setTag(Placeholder.FriendlyName);
    dialogBinding.insertSgtin.setTag(Placeholder.SGTIN);
    dialogBinding.insertGtin.setTag(Placeholder.GTIN);
    dialogBinding.insertSerial.setTag(Placeholder.SERIAL);
    dialogBinding.insertRssi.setTag(Placeholder.RSSI);
    dialogBinding.insertCount.setTag(Placeholder.COUNT);
    dialogBinding.insertResult.setTag(Placeholder.RESULT);

    // A single listener instance serves all nine buttons, so the tags set above are what differ
    // between them.
    KeywordInsertClickListener listener = new KeywordInsertClickListener(dialogBinding, 1);
    dialogBinding.insertTimestamp.setOnClickListener(listener);
    dialogBinding.insertEpc.setOnClickListener(listener);
    dialogBinding.insertFriendlyName.setOnClickListener(listener);
    dialogBinding.insertSgtin.setOnClickListener(listener);
    dialogBinding.insertGtin.setOnClickListener(listener);
    dialogBinding.insertSerial.setOnClickListener(listener);
    dialogBinding.insertRssi.setOnClickListener(listener);
    dialogBinding.insertCount.setOnClickListener(listener);
    dialogBinding.insertResult.setOnClickListener(listener);

    // The field starts with the subtitle's current text, not with msg.
    dialogBinding.inputOutputString.setText(outputTitle.getText());
    // Only OK hands the result, the type and code 6 to TagFindDialogClickListener. A null negative
    // listener just dismisses the dialog.
    new AlertDialog.Builder(activity)
      .setTitle(StringIds.text_output_string)
      .setView(dialogLayout)
      .setCancelable(true)
      .setPositiveButton(
        StringIds.dialog_ok,
        new TagFindDialogClickListener(
          this,
          dialogBinding,
          outputTitle,
          type,
          6)
      )
      .setNegativeButton(StringIds.text_cancel, null)
      .show();
  }

  /**
   * Assigns a copy() of the working settings rather than the working object, and does the same for
   * the compliant target below.
   */
  public final void saveSettings() {
    tagAccessConfig
      .getGeneralConfig(online, deviceType, region, engineModel)
      .commonSettings
      .gtinInventory = gtinInventory.copy();

    // Compliant setups keep the online configuration in step as well
    if (compliant) {
      // When online is already true, this writes the same config a second time.
      tagAccessConfig
        .getGeneralConfig(true, deviceType, region, engineModel)
        .commonSettings
        .gtinInventory = gtinInventory.copy();
    }

    // Stores the whole configuration, not just the GTIN part, under the key that onCreateView
    // reads back.
    preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, jsonConverter.toJson(tagAccessConfig));
  }

  @Override
  public void onCancel(int i) {

  }

  @Override
  public void onConfirm(int i, String s) {
    // These codes are numbered apart from the click codes in onResume: the tag-match timestamp is
    // click code 3 but confirm code 2. For example, i=2 with "HH:mm" updates the tag-match
    // subtitle and matchingModeTimestampFormat.
    switch (i) {
      case 0:
        // Drawable id 0 clears the end icon when the chosen profile does not enable Gen2X scan.
        binding.activeProfileSubtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.isEnableGen2xScan(s, rfidProfiles) ? DrawableIds.ic_impinj_gen2x : 0, 0);
        binding.activeProfileSubtitleText.setCompoundDrawablePadding(DisplayUtils.sp2Px(activity, 10.0F));
        binding.activeProfileSubtitleText.setText(s);
        gtinInventory.activeProfile = s;
        break;
      case 1:
        binding.listModeTimestampTitle.Subtitle().setText(s);
        gtinInventory.listModeTimestampFormat = s;
        break;
      case 2:
        binding.tagMatchTimestampTitle.Subtitle().setText(s);
        gtinInventory.matchingModeTimestampFormat = s;
        break;
      case 3:
        binding.groupingTimestampTitle.Subtitle().setText(s);
        gtinInventory.groupingModeTimestampFormat = s;
        break;
    }
    // Runs for every code, including codes outside 0–3 that changed nothing.
    saveSettings();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = InventoryGtinSettingBinding.inflate(inflater, container, false);
    activity = (MainActivity) requireActivity();
    preferences = new PreferenceStore(activity);
    jsonConverter = new GsonWrapper();

    online = AppSettings.getIsOnlineSetting();
    // The parsed config must exist before the compliance check and the two lookups below use it.
    tagAccessConfig = jsonConverter.fromJson(preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
    deviceType = AppSettings.getSelectDeviceType();
    region = AppSettings.getSelectSkuMapId();
    engineModel = AppSettings.getSelectEngineModel();
    // Decided once per view creation; saveSettings relies on this value.
    compliant = ReaderConfigurator.isCompliance(tagAccessConfig, deviceType, region, engineModel);
    rfidProfiles = new ArrayList<>(tagAccessConfig.getGeneralConfig(online, deviceType, region, engineModel).commonSettings.rfidProfiles);
    // Later edits go to this copy, so leaving without a confirm persists nothing.
    gtinInventory = tagAccessConfig.getGeneralConfig(online, deviceType, region, engineModel).commonSettings.gtinInventory.copy();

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
    // Clears the static current-fragment field on MainActivity.
    MainActivity.currentFragment = null;

    AppUtils.expandDeviceInfo(activity, false);
    DisplayUtils.setTitleBarOfSettingPage(deviceType, region, engineModel, binding.titleText, binding.backSelectDeviceText, online);

    String currentProfile = gtinInventory.activeProfile;
    // Same icon, padding and text logic as confirm code 0, applied from the working copy.
    binding.activeProfileSubtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.isEnableGen2xScan(currentProfile, rfidProfiles) ? DrawableIds.ic_impinj_gen2x : 0, 0);
    binding.activeProfileSubtitleText.setCompoundDrawablePadding(DisplayUtils.sp2Px(activity, 10.0F));
    binding.activeProfileSubtitleText.setText(currentProfile);
    // Click codes 0–7 map to: profile, list timestamp, list output, match timestamp, match output,
    // grouping timestamp, grouping output and RSSI variable.
    binding.activeProfileLayout.setOnClickListener(new SettingClickListener(this, 0));

    binding.beeperSwitch.setChecked(gtinInventory.beepOnRead);
    // Switch codes: 0 tag-match save, 1 grouping save, 2 beeper, 3 auto-clear, 4 EPC filter, 5
    // list save.
    binding.beeperSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 2));

    binding.autoClearSwitch.setChecked(gtinInventory.autoClear);
    binding.autoClearSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 3));

    binding.filterSwitch.setChecked(gtinInventory.epcFilter);
    binding.filterSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 4));

    binding.filterVariableTitle.Subtitle().setText(gtinInventory.rssiVariable);
    binding.filterVariableTitle.setOnClickListener(new SettingClickListener(this, 7));

    binding.listModeSaveAfterScanSwitch.setChecked(gtinInventory.listModeSaveAfterScan);
    binding.listModeSaveAfterScanSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 5));
    binding.listModeTimestampTitle.Subtitle().setText(gtinInventory.listModeTimestampFormat);
    binding.listModeTimestampTitle.setOnClickListener(new SettingClickListener(this, 1));
    binding.listModeOutputStringTitle.Subtitle().setText(gtinInventory.listModeOutputFormat);
    binding.listModeOutputStringTitle.setOnClickListener(new SettingClickListener(this, 2));

    binding.tagMatchSaveAfterScanSwitch.setChecked(gtinInventory.matchingModeSaveAfterScan);
    binding.tagMatchSaveAfterScanSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
    binding.tagMatchTimestampTitle.Subtitle().setText(gtinInventory.matchingModeTimestampFormat);
    binding.tagMatchTimestampTitle.setOnClickListener(new SettingClickListener(this, 3));
    binding.tagMatchOutputStringTitle.Subtitle().setText(gtinInventory.matchingModeOutputFormat);
    binding.tagMatchOutputStringTitle.setOnClickListener(new SettingClickListener(this, 4));

    binding.groupingSaveAfterScanSwitch.setChecked(gtinInventory.groupingModeSaveAfterScan);
    binding.groupingSaveAfterScanSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
    binding.groupingTimestampTitle.Subtitle().setText(gtinInventory.groupingModeTimestampFormat);
    binding.groupingTimestampTitle.setOnClickListener(new SettingClickListener(this, 5));
    binding.groupingOutputStringTitle.Subtitle().setText(gtinInventory.groupingModeOutputFormat);
    binding.groupingOutputStringTitle.setOnClickListener(new SettingClickListener(this, 6));

    // Any earlier registration is dropped first so a view that resumes twice stays registered
    // once; onDestroyView unregisters it for good.
    setReceiverRegistered(false);
    setReceiverRegistered(true);
  }
}
