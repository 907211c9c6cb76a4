/*
 * Shows and edits the RFID and scanner network-wedge settings of one data-wedge profile, limited
 * to their HTTP POST profile. The profile is picked by the "index" argument inside the JSON config
 * kept in preferences. onCreateView loads the config and takes the two wedges from it without
 * calling copy(). onResume binds switches, the authentication method, account, password, URL and
 * interval rows to listeners that call back into this fragment, and registers the broadcast
 * receiver. onConfirm applies authentication choices, and saveConfig writes copies back into the
 * profile, and also into the online config for compliant devices, before storing the whole config
 * again.
 */
package com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.datawedge.wedges;

import app.devicesetting.SettingsDialogListener;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import wedge.NetworkWedgeToggleListener;
import wedge.NetworkWedgeClickListener;
import wedge.NetworkWedgeResultReceiver;

import app.util2.GsonWrapper;
import app.util2.PreferenceStore;
import app.util2.AppUtils;
import app.util2.DisplayUtils;

import app.callback.ConfirmCallback;

import app.resources2.ScannerOptionIds;
import app.resources2.StringIds;
import app.resources2.LayoutIds;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.config.TagAccessConfig;

import rfid.reader.log.Logger;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;

import wedge.NetworkWedge;

import app.region.RegionCode;
import app.region.HttpMethod;
import app.region.AuthenticationType;

import app.ui.binding.DialogEditTextBinding;
import app.ui.binding.NetworkWedgeBinding;

import app.compliance.ReaderConfigurator;

import prefs.PreferenceKeys;

import app.menu.AppSettings;

public class NetworkWedgeFragment extends Fragment implements ConfirmCallback {

    /**
     * Filled in onCreateView from requireActivity(); used as the context for broadcasts, dialogs
     * and resources.
     */
    public MainActivity activity;
    public TagAccessConfig config;
    public NetworkWedgeBinding binding;
    /**
     * Index into the profiles list; it stays 0 when the fragment has no arguments.
     */
    public int profileIndex = 0;
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode skuMapId = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;
    public boolean isOnline = false;
    /**
     * When true, saveConfig also writes the wedges into the online (true) config for the same
     * device.
     */
    public boolean isCompliant = false;
    /**
     * Display names indexed by AuthenticationType code, looked up in onResume and onConfirm.
     */
    public String[] authMethodNames;
    public PreferenceStore preferences;
    public GsonWrapper gson;
    /**
     * Only scannerNetwork gets an initial object here. Both fields are replaced in onCreateView
     * before they are used.
     */
    public NetworkWedge rfidNetwork, scannerNetwork = new NetworkWedge();

    /**
     * Registers or unregisters the local broadcast receiver.
     */
    public final void setReceiverRegistered(boolean registered) {
        // Registered in onResume and unregistered in onPause and onDestroyView. The calls must stay
        // paired.
        if (registered) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, AnalyticsHelper.createActionFilter(
                    "drametix.service.set_connection_status", "com.drametix.tagAccess.import_reply", "com.drametix.tagAccess.reset_reply"));
        } else {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }
    }

    /**
     * Receiver for connection status, import and reset replies
     */
    public final NetworkWedgeResultReceiver receiver = new NetworkWedgeResultReceiver(this);

    /**
     * 保存資料
     */
    public final void saveConfig() {
        // Copies are stored, so the config's profile does not share objects with the fields this
        // fragment keeps editing.
        config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(profileIndex).rfidNetworkWedge = rfidNetwork.copy();
        config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(profileIndex).scannerNetworkWedge = scannerNetwork.copy();

        // A compliant device keeps the online config in step: with isOnline false, both configs
        // get the same wedges.
        if(isCompliant){
            config.getGeneralConfig(true, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(profileIndex).rfidNetworkWedge = rfidNetwork.copy();
            config.getGeneralConfig(true, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(profileIndex).scannerNetworkWedge = scannerNetwork.copy();
        }

        // The full config is turned back into JSON under the key that onCreateView reads.
        preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, gson.toJson(config));
    }

    /**
     * Shows a text input dialog for one network wedge setting.
     */
    public final void showEditDialog(String title, TextView titleTextView, String key, int inputType, int hostCode) {
        // One dialog serves every text setting: the caller passes the title, the input type, and
        // the hostCode and key that go to SettingsDialogListener along with the text view, so OK
        // is handled there; cancel only closes the dialog.
        View dialogView = getLayoutInflater().inflate(LayoutIds.dialog_edittext, null);
        DialogEditTextBinding dialogEdittextBinding = DialogEditTextBinding.bind(dialogView);
        dialogEdittextBinding.stringEdit.setText(titleTextView.getText());
        dialogEdittextBinding.stringEdit.setInputType(inputType);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(StringIds.dialog_ok,
                        new SettingsDialogListener(this,dialogEdittextBinding,hostCode,titleTextView,key,2))
                .setNegativeButton(StringIds.text_cancel, null)
                .show();
    }
    @Override
    public void onConfirm(int code, String value) {
        // value must parse as an integer, or parseInt throws before anything is saved. The number
        // serves both as an index into authMethodNames and as the AuthenticationType value, so the
        // array order must follow those values.
        switch (code) {
            // Code 0 sets the RFID wedge's HTTP POST authentication method and code 1 the
            // scanner's; any other code changes nothing but still saves.
            case 0:
                binding.titleTextRfidAuthentication.Subtitle().setText(authMethodNames[Integer.parseInt(value)]);
                rfidNetwork.getNetworkProfile(HttpMethod.httpPost).authenticationMethod = AuthenticationType.fromValue(Integer.parseInt(value));
                break;
            case 1:
                binding.titleTextScannerAuthentication.Subtitle().setText(authMethodNames[Integer.parseInt(value)]);
                scannerNetwork.getNetworkProfile(HttpMethod.httpPost).authenticationMethod = AuthenticationType.fromValue(Integer.parseInt(value));
                break;
        }


        saveConfig();
    }

    @Override
    public void onCancel(int code) {
        // Called when cancelling select dialog
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt gives 0 for a missing key, so that case also edits the first profile.
            profileIndex = getArguments().getInt("index");
        }
        Logger.debug("selectIndex:" + profileIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Later steps depend on this order: preferences before reading the config, and the device
        // selection before getGeneralConfig and the compliance check.
        binding = NetworkWedgeBinding.inflate(inflater, container, false);

        activity = (MainActivity) requireActivity();
        // Create a new preferences storage instance
        preferences = new PreferenceStore(activity);
        gson = new GsonWrapper();

        isOnline = AppSettings.getIsOnlineSetting();

        //取得大json
        config = gson.fromJson(preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        //取得機器
        deviceType = AppSettings.getSelectDeviceType();
        skuMapId = AppSettings.getSelectSkuMapId();
        engineModel = AppSettings.getSelectEngineModel();
        isCompliant = ReaderConfigurator.isCompliance(config,deviceType,skuMapId,engineModel);
        //取資料
        Logger.error(deviceType +" - " + skuMapId +" - " + engineModel);
        // Unlike the keyboard screen, no copy() is made here; the fields hold the objects returned
        // from the config.
        rfidNetwork = config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(profileIndex).rfidNetworkWedge;
        scannerNetwork = config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(profileIndex).scannerNetworkWedge;
        authMethodNames = activity.getResources().getStringArray(ScannerOptionIds.authentication_method_list);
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
        setReceiverRegistered(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        MainActivity.currentFragment= null;

        AppUtils.expandDeviceInfo(activity,false);
        DisplayUtils.setTitleBarOfSettingPage(
                deviceType
                , skuMapId
                , engineModel
                , binding.textTitle
                , binding.textBackSelectDevice
                , isOnline);

        // Each switch is set before its listener is attached, so loading the stored value doesn't
        // fire the listener.
        binding.swRfidNetworkWedge.setChecked(rfidNetwork.enable);
        binding.swRfidNetworkWedge.setOnCheckedChangeListener(new NetworkWedgeToggleListener(this,0));

        binding.swRfidHttpPost.setChecked(rfidNetwork.getNetworkProfile(HttpMethod.httpPost).enable);
        // Toggle codes: 0 is the RFID wedge, 3 its HTTP POST switch, 1 the scanner wedge and 2 its
        // HTTP POST switch.
        binding.swRfidHttpPost.setOnCheckedChangeListener(new NetworkWedgeToggleListener(this,3));

        // The stored method's code picks the row's label; a code outside authMethodNames would
        // throw here.
        int selectIndex = rfidNetwork.getNetworkProfile(HttpMethod.httpPost).authenticationMethod.getCode();
        binding.titleTextRfidAuthentication.Subtitle().setText(authMethodNames[selectIndex]);
        // RFID rows use click codes 6 to 9 and 0 (authentication, account, password, URL,
        // interval); scanner rows use 1 to 5 in the same order.
        binding.titleTextRfidAuthentication.setOnClickListener(new NetworkWedgeClickListener(this,6));

        binding.titleTextRfidAccount.Subtitle().setText(rfidNetwork.getNetworkProfile(HttpMethod.httpPost).username);
        binding.titleTextRfidAccount.setOnClickListener(new NetworkWedgeClickListener(this,7));

        // A password input type masks the stored password in the subtitle rather than showing it
        // as plain text.
        binding.titleTextRfidPassword.Subtitle().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.titleTextRfidPassword.Subtitle().setText(rfidNetwork.getNetworkProfile(HttpMethod.httpPost).password);
        binding.titleTextRfidPassword.setOnClickListener(new NetworkWedgeClickListener(this,8));

        binding.titleTextRfidUrl.Subtitle().setText(rfidNetwork.getNetworkProfile(HttpMethod.httpPost).url);
        binding.titleTextRfidUrl.setOnClickListener(new NetworkWedgeClickListener(this,9));

        binding.titleTextRfidInterval.Subtitle().setText(rfidNetwork.getNetworkProfile(HttpMethod.httpPost).interval);
        binding.titleTextRfidInterval.setOnClickListener(new NetworkWedgeClickListener(this,0));

        // The scanner section is hidden when no scanner engine model is known, but its settings
        // are still bound and saved.
        binding.layoutScanner.setVisibility(engineModel == ScannerModel.Unknown ? View.GONE : View.VISIBLE);

        binding.swScannerNetworkWedge.setChecked(scannerNetwork.enable);
        binding.swScannerNetworkWedge.setOnCheckedChangeListener(new NetworkWedgeToggleListener(this, 1));

        binding.swScannerHttpPost.setChecked(scannerNetwork.getNetworkProfile(HttpMethod.httpPost).enable);
        binding.swScannerHttpPost.setOnCheckedChangeListener(new NetworkWedgeToggleListener(this, 2));

        selectIndex = scannerNetwork.getNetworkProfile(HttpMethod.httpPost).authenticationMethod.getCode();
        binding.titleTextScannerAuthentication.Subtitle().setText(authMethodNames[selectIndex]);
        binding.titleTextScannerAuthentication.setOnClickListener(new NetworkWedgeClickListener(this, 1));

        binding.titleTextScannerAccount.Subtitle().setText(scannerNetwork.getNetworkProfile(HttpMethod.httpPost).username);
        binding.titleTextScannerAccount.setOnClickListener(new NetworkWedgeClickListener(this, 2));

        binding.titleTextScannerPassword.Subtitle().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.titleTextScannerPassword.Subtitle().setText(scannerNetwork.getNetworkProfile(HttpMethod.httpPost).password);
        binding.titleTextScannerPassword.setOnClickListener(new NetworkWedgeClickListener(this, 3));

        binding.titleTextScannerUrl.Subtitle().setText(scannerNetwork.getNetworkProfile(HttpMethod.httpPost).url);
        binding.titleTextScannerUrl.setOnClickListener(new NetworkWedgeClickListener(this, 4));

        binding.titleTextScannerInterval.Subtitle().setText(scannerNetwork.getNetworkProfile(HttpMethod.httpPost).interval);
        binding.titleTextScannerInterval.setOnClickListener(new NetworkWedgeClickListener(this, 5));

        // Registered last, after every view is bound; onPause and onDestroyView unregister it.
        setReceiverRegistered(true);

    }
}
