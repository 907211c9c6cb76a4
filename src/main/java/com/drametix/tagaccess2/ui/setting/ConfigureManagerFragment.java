/*
 * Lets the user choose the reader model, region and scanner engine for offline settings, and opens
 * the per-area setting pages for that choice. onCreateView parses the saved TagAccessConfig JSON
 * and the last selection from AppSettings, then gives each row a click listener with its own code.
 * Selection dialogs answer through onConfirm, which updates the fields and texts and then rereads
 * the compliance flag for the displayed choice. The fields deviceType, skuMapId and engineModel
 * hold the working selection and are written back to AppSettings in onPause. A local receiver for
 * import and reset replies is registered in onResume and removed in onPause.
 */
package com.drametix.tagaccess2.ui.setting;

import app.devicesetting.ConfigReloadReceiver;
import app.devicesetting.ConfigDialogClickListener;
import app.devicesetting.ConfigureMenuClickListener;
import app.devicesetting.DialogActionListener;

import app.ui.click.CheckedChangeListener;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.menu.AppSettings;

import app.region.RegionCode;

import app.util2.AppUtils;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;

import app.config.TagAccessConfig;

import app.resources2.LayoutIds;
import app.resources2.StringIds;

import app.ui.binding.DialogEditTextBinding;
import app.ui.binding.FragmentConfigureManagerBinding;

import app.callback.ConfirmCallback;

import prefs.PreferenceKeys;

import broadcast.LocalBroadcaster;

import rfid.reader.log.Logger;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drametix.tagaccess2.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class ConfigureManagerFragment extends Fragment implements ConfirmCallback {
    public FragmentConfigureManagerBinding binding;
    public MainActivity activity ;
    public PreferenceStore prefs;
    /**
     * Parsed once in onCreateView; updateComplianceCheckbox and the password check read it, and
     * this class never writes it back.
     */
    public TagAccessConfig config;
    public GsonWrapper gson;

    /**
     * Eight model names taken from toString; onConfirm turns a chosen name back into a model with
     * valueOfName.
     */
    public final String[] deviceTypeNames = new String[]{
            ReaderModel2.RP902.toString(),
            ReaderModel2.HT730.toString(),
            ReaderModel2.RG768.toString(),
            ReaderModel2.PA768E.toString(),
            ReaderModel2.EA530.toString(),
            ReaderModel2.RP300.toString(),
            ReaderModel2.RG768P.toString(),
            ReaderModel2.HT730P.toString()
    };

    /**
     * Region list for ordinals 1, 8, 9 and 6 in onConfirm; its first entry, EU, becomes the region
     * when the current one is not in the list.
     */
    public final String[] allRegionNames = new String[]{
            RegionCode.EU.getName(),
            RegionCode.US.getName(),
            RegionCode.JP.getName()
    };

    /**
     * Region list for ordinals 2 and 3; a current region missing from it falls back to EU, the
     * first entry.
     */
    public final String[] usJpRegionNames = new String[]{
            RegionCode.EU.getName(),
            RegionCode.USJP.getName()
    };

    /**
     * Region list for ordinals 4 and 7, mixing single and combined codes; its fallback is US
     * because that entry comes first.
     */
    public final String[] combinedRegionNames = new String[]{
            RegionCode.US.getName(),
            RegionCode.EU.getName(),
            RegionCode.JP.getName(),
            RegionCode.USEU.getName(),
            RegionCode.JPEU.getName()
    };

    /**
     * "None" is also the text updateViews and onConfirm show for ScannerModel.Unknown.
     */
    public final String [] engineModelNames = new String[]{
            "None",
            ScannerModel.SE4107.toString()
    };

    /**
     * Replaced from AppSettings in onCreateView and stored back in onPause, so these initial
     * values only hold before the view is created.
     */
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode skuMapId = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;
    /**
     * Raised by onCreateView and onConfirm before the switch is updated; updateComplianceCheckbox
     * lowers it only after its setChecked call, so that change happens with the flag set.
     */
    public boolean ignoreChanges = true;

    public final ConfigReloadReceiver receiver = new ConfigReloadReceiver(this);

    /**
     * The true branch listens for the import and reset reply actions; in the false branch a failed
     * unregister is logged and swallowed, so onPause carries on.
     */
    public final void setReceiverRegistered(boolean registered) {
        if (registered) {
            IntentFilter f = new IntentFilter();
            f.addAction("com.drametix.tagAccess.import_reply");
            f.addAction("com.drametix.tagAccess.reset_reply");

            LocalBroadcaster.getInstance(activity).registerReceiver(receiver, f);
        }
        else {
            try {
                LocalBroadcaster.getInstance(activity).unregisterReceiver(receiver);
            }
            catch (Exception e) {
                Logger.error("Unregister LocalReceiver failed");
                Logger.error(e.getMessage());
            }
        }
    }

    //================================================================================
    // Local Methods
    //================================================================================

    public final void updateViews() {
        binding.textSelectDevice.setText(deviceType.toString());
        binding.textSelectSku.setText(skuMapId.getName());
        // The engine selector is visible only for RP300, and the engine settings row only when an
        // engine other than Unknown is chosen.
        binding.layoutSelectEngine.setVisibility(deviceType == ReaderModel2.RP300 ? View.VISIBLE : View.INVISIBLE);
        binding.textSelectEngine.setText(engineModel == ScannerModel.Unknown ? "None" : engineModel.toString());
        binding.settingEngine.setVisibility(engineModel == ScannerModel.Unknown ? View.GONE : View.VISIBLE);

        updateComplianceCheckbox();
    }

    /**
     * Reads the selection back from the displayed texts rather than the fields, looks up the
     * offline (false) general config for it and mirrors its complianceSetting in the switch.
     */
    public final void updateComplianceCheckbox() {
        // get general config based on current options
        ReaderModel2 deviceType = ReaderModel2.valueOfName(binding.textSelectDevice.getText().toString());
        RegionCode skuMapId = RegionCode.fromName(binding.textSelectSku.getText().toString());
        ScannerModel engineModel;
        // The engine text can be "None"; whenever fromName throws for the shown text, Unknown is
        // used for the lookup.
        try {
            engineModel = ScannerModel.fromName(binding.textSelectEngine.getText().toString());
        }
        catch (Exception ignored) {
            engineModel = ScannerModel.Unknown;
        }
        boolean complianceSetting = this.config.getGeneralConfig(false, deviceType, skuMapId, engineModel).complianceSetting;

        binding.swComplianceSettings.setChecked(complianceSetting);
        // Cleared after setChecked, so the switch update above runs while the flag is still set by
        // the caller.
        ignoreChanges = false;
    }


    //--------------------------------------------------------------------------------
    // Interface Implementations
    //--------------------------------------------------------------------------------

    // ConfirmCallback
    @Override
    public void onConfirm(int label, String title) {
        // label names the dialog that answered: 0 device type, 1 region, 2 engine; title is the
        // text of the chosen entry.
        switch (label) {
            case 0:
                // DeviceType
                deviceType = ReaderModel2.valueOfName(title);
                binding.textSelectDevice.setText(title);
                String sku = binding.textSelectSku.getText().toString();

                ArrayList<String> regionNames = new ArrayList<>();
                // Region lists are grouped by the device type's position in its enum
                switch (deviceType.ordinal()) {
                    // Each group except ordinal 6 resets the engine to Unknown and hides its
                    // selector; ordinal 6 keeps the current engine and shows the selector.
                    case 1:
                    case 8:
                    case 9:
                        regionNames = new ArrayList<>(Arrays.asList(allRegionNames));
                        engineModel = ScannerModel.Unknown;
                        binding.textSelectEngine.setText(engineModel.toString());
                        binding.layoutSelectEngine.setVisibility(View.INVISIBLE);
                        break;

                    case 2:
                    case 3:
                        regionNames = new ArrayList<>(Arrays.asList(usJpRegionNames));
                        engineModel = ScannerModel.Unknown;
                        binding.textSelectEngine.setText(engineModel.toString());
                        binding.layoutSelectEngine.setVisibility(View.INVISIBLE);
                        break;

                    case 4:
                    case 7:
                        regionNames = new ArrayList<>(Arrays.asList(combinedRegionNames));
                        engineModel = ScannerModel.Unknown;
                        binding.textSelectEngine.setText(engineModel.toString());
                        binding.layoutSelectEngine.setVisibility(View.INVISIBLE);
                        break;

                    case 6:
                        regionNames = new ArrayList<>(Arrays.asList(allRegionNames));
                        binding.layoutSelectEngine.setVisibility(View.VISIBLE);
                        binding.textSelectEngine.setText(engineModel == ScannerModel.Unknown ? "None" : engineModel.toString());
                        break;
                }

                // Keeps the current region if the new list has it, else takes the first entry;
                // e.g. moving to an ordinal 4 or 7 device keeps EU, but USJP becomes US.
                if (!regionNames.contains(sku)) {
                    skuMapId = RegionCode.fromName(regionNames.get(0));
                    binding.textSelectSku.setText(regionNames.get(0));
                }
                // Raised so the setChecked inside the closing updateComplianceCheckbox call
                // happens with the flag set.
                ignoreChanges = true;

                // Same RP300-only rule for the offline data row as in onCreateView, reapplied
                // because the device may have changed.
                binding.settingOfflineData.setVisibility(deviceType == ReaderModel2.RP300 ? View.VISIBLE : View.GONE);
                binding.settingEngine.setVisibility(engineModel == ScannerModel.Unknown ? View.GONE : View.VISIBLE);
                break;

            case 1:
                // SkuMapId
                skuMapId = RegionCode.fromName(title);
                binding.textSelectSku.setText(title);
                ignoreChanges = true;
                break;

            case 2:
                // EngineModel
                try {
                    // Any exception from fromName maps to Unknown, which also hides the engine
                    // settings row below.
                    engineModel = ScannerModel.fromName(title);
                }
                catch (Exception ignored) {
                    engineModel = ScannerModel.Unknown;
                }
                binding.textSelectEngine.setText(title);
                binding.settingEngine.setVisibility(engineModel != ScannerModel.Unknown ? View.VISIBLE : View.GONE);
                ignoreChanges = true;
                break;
        }

        // Runs after every label, including unhandled ones, so the switch follows the displayed
        // device, region and engine.
        updateComplianceCheckbox();
    }

    // ConfirmCallback
    @Override
    public void onCancel(int label) {
        // do nothing
    }

    //--------------------------------------------------------------------------------
    // Lifecycles
    //--------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        binding = FragmentConfigureManagerBinding.inflate(inflater, container, false);

        activity = (MainActivity) requireActivity();
        prefs = new PreferenceStore(activity);
        gson = new GsonWrapper();
        // Parses the saved config JSON; the compliance lookup and the password check in onResume
        // depend on it.
        config = gson.fromJson(prefs.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);

        // Marks the session as offline; the setting pages read getIsOnlineSetting in their own
        // onCreateView to choose which general config they edit.
        AppSettings.setIsOnlineSetting(false);
        // Raised before updateViews so its setChecked runs with the flag set; the switch listener
        // is attached only afterwards.
        ignoreChanges = true;
        deviceType = AppSettings.getSelectDeviceType();
        skuMapId = AppSettings.getSelectSkuMapId();
        engineModel = AppSettings.getSelectEngineModel();
        updateViews();

        // Each row's ConfigureMenuClickListener gets this fragment and a distinct code from 0 to
        // 11.
        binding.textComplianceSettings.setOnClickListener(new ConfigureMenuClickListener(this, 5));

        binding.layoutSelectDevice.setOnClickListener(new ConfigureMenuClickListener(this, 9));

        binding.layoutSelectSku.setOnClickListener(new ConfigureMenuClickListener(this, 10));

        binding.layoutSelectEngine.setOnClickListener(new ConfigureMenuClickListener(this, 11));

        // Attached after the initial setChecked, so that first update never reaches this listener.
        binding.swComplianceSettings.setOnCheckedChangeListener(new CheckedChangeListener(2, this));

        ignoreChanges = false;

        binding.settingLink.setOnClickListener(new ConfigureMenuClickListener(this, 0));

        binding.settingEngine.setOnClickListener(new ConfigureMenuClickListener(this, 1));

        binding.settingRfidProfile.setOnClickListener(new ConfigureMenuClickListener(this, 2));

        binding.settingDataWedgeProfile.setOnClickListener(new ConfigureMenuClickListener(this, 3));

        binding.settingInventory.setOnClickListener(new ConfigureMenuClickListener(this, 4));

        binding.settingTagOperation.setOnClickListener(new ConfigureMenuClickListener(this, 6));

        binding.settingGtinMatch.setOnClickListener(new ConfigureMenuClickListener(this, 7));

        // The offline data row is shown only for RP300.
        binding.settingOfflineData.setVisibility(deviceType == ReaderModel2.RP300 ? View.VISIBLE : View.GONE);
        binding.settingOfflineData.setOnClickListener(new ConfigureMenuClickListener(this, 8));

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reset current fragment ID
        MainActivity.currentFragment = null;

        // Collapses the device info panel and hides the connection status view while this page is
        // shown.
        AppUtils.expandDeviceInfo(activity, false);
        AppUtils.setConnectStatusViewHidden(activity, true);

        // Password from the app setting
        String pwd = config.appSetting.password;

        // Show password dialog if password is not empty
        if (!pwd.isEmpty()) {
            // A non-empty appSetting password gates the page; the dialog's input view is inflated
            // here so DialogActionListener can read the entered text and compare it with pwd.
            View v = getLayoutInflater().inflate(LayoutIds.dialog_edittext, null);
            DialogEditTextBinding dBinding = DialogEditTextBinding.bind(v);

            // setCancelable(false) stops back presses and outside taps from dismissing it; only
            // the OK and cancel buttons close it.
            new AlertDialog.Builder(activity)
                    .setTitle(StringIds.dialog_enter_password)
                    .setView(v)
                    .setCancelable(false)
                    .setPositiveButton(StringIds.dialog_ok, new DialogActionListener(this, dBinding, pwd, 0))
                    .setNegativeButton(StringIds.dialog_cancel, new ConfigDialogClickListener(this, 1))
                    .show();
        }

        // Registered on each resume and unregistered on each pause, giving one registration while
        // the page is visible.
        setReceiverRegistered(true);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Update global settings based on UI
        AppSettings.setSelectDeviceType(deviceType);
        // Stored so the setting pages, which read AppSettings in onCreateView, and the next
        // onCreateView here see this selection.
        AppSettings.setSelectSkuMapId(skuMapId);
        AppSettings.setSelectEngineModel(engineModel);
        setReceiverRegistered(false);
    }
}
