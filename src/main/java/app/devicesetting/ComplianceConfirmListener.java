/*
 * Handles the confirm button of the compliance dialog. It writes the chosen compliance flag into
 * the offline general config for the device type, SKU map and engine captured when the dialog was
 * built, then saves the whole config to preferences as JSON. The config, preferences and Gson
 * instance all belong to the fragment. If a reader is connected and the fragment is editing the
 * home device, and that device's stored flag is on, it sends a local broadcast carrying the home
 * device, SKU and engine codes.
 */
package app.devicesetting;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.menu.AppSettings;
import app.region.RegionCode;
import types.ConnectionState;
import prefs.PreferenceKeys;

import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.setting.ConfigureManagerFragment;

/**
* 相容性設定呼叫對話框確認點選監聽器，更新合規設定並透過廣播通知離線模式切換
*/
public final class ComplianceConfirmListener implements DialogInterface.OnClickListener {
    public final ConfigureManagerFragment fragment;
    public final boolean complianceEnabled;
    public final ReaderModel2 deviceType;
    public final RegionCode skuMapId;
    public final ScannerModel engineModel;

    public ComplianceConfirmListener(ConfigureManagerFragment configureFragment, ReaderModel2 readerModel, RegionCode regionCode, ScannerModel scannerModel, boolean complianceFlag) {
        this.fragment = configureFragment;
        this.deviceType = readerModel;
        this.skuMapId = regionCode;
        this.engineModel = scannerModel;
        this.complianceEnabled = complianceFlag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        // The false argument selects the offline config entry. The key is the combination captured
        // at construction, which is not necessarily the one the fragment shows when the button is
        // pressed.
        this.fragment.config.getGeneralConfig(false, this.deviceType, this.skuMapId, this.engineModel).complianceSetting = this.complianceEnabled;

        // The whole config is serialized again after the change. Without this the new flag would
        // live only in memory.
        this.fragment.prefs.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, this.fragment.gson.toJson(this.fragment.config));

        // Each link of the chain is checked for null before getState, so nothing is broadcast when
        // there is no reader manager or reader, or when the reader is not Connected.
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null && MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
            ReaderModel2 homeDeviceType = AppSettings.getHomeDeviceType();
            RegionCode homeSkuMapId = AppSettings.getHomeSkuMapId();
            ScannerModel homeEngineModel = AppSettings.getHomeEngineModel(homeDeviceType);
            // The broadcast applies only when the device type, SKU map and engine model on the
            // page all equal the home values.
            if (homeDeviceType == this.fragment.deviceType && homeSkuMapId == this.fragment.skuMapId && homeEngineModel == this.fragment.engineModel) {
                // The flag is read back from the config instead of using complianceEnabled, so
                // confirming with compliance off sends no broadcast.
                if (this.fragment.config.getGeneralConfig(false, homeDeviceType, homeSkuMapId, homeEngineModel).complianceSetting) {
                    Intent intent = new Intent();
                    intent.setAction("com.drametix.tagAccess.offline_compliance_settings");
                    intent.putExtra("deviceType", homeDeviceType.getCode());
                    intent.putExtra("skuMapID", homeSkuMapId.getCode());
                    intent.putExtra("engineModel", homeEngineModel.getCode());
                    LocalBroadcastManager.getInstance(this.fragment.activity).sendBroadcast(intent);
                }
            }
        }
    }
};
