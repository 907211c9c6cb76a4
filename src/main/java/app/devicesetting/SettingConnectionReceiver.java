/*
 * Receiver for SettingFragment that acts only on the connection-status broadcast. It swaps the
 * linked and unlinked layouts, sets the online setting flag to match, and refreshes which settings
 * are visible. On connect it also copies the home device type, SKU map and engine model into the
 * selected values.
 */
package app.devicesetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.menu.AppSettings;
import app.region.RegionCode;
import types.ConnectionState;

import com.drametix.tagaccess2.ui.setting.SettingFragment;

/**
* SettingFragment 連接狀態廣播接收器，監控設備連線狀態變化
*/
public final class SettingConnectionReceiver extends BroadcastReceiver {
    public final SettingFragment fragment;

    public SettingConnectionReceiver(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling getClass makes an intent without an action fail with NullPointerException before
        // the comparison.
        action.getClass();
        if (action.equals("drametix.service.set_connection_status")) {
            // A missing status defaults to -1 and is compared like any other code. Every value
            // other than Connected's code takes the disconnected branch.
            int connectionState = intent.getIntExtra("status", -1);
            int connected = ConnectionState.Connected.getCode();
            if (connectionState == connected) {
                this.fragment.binding.noLinkDeviceLayout.setVisibility(View.GONE);
                this.fragment.binding.linkDeviceLayout.setVisibility(View.VISIBLE);
                AppSettings.setIsOnlineSetting(true);
                ReaderModel2 homeDeviceType = AppSettings.getHomeDeviceType();
                RegionCode homeSkuMapId = AppSettings.getHomeSkuMapId();
                // The engine model is looked up for the home device type, so it must be read after
                // that type.
                ScannerModel homeEngineModel = AppSettings.getHomeEngineModel(homeDeviceType);
                // The selection is overwritten on every connected broadcast, replacing any earlier
                // manual choice.
                AppSettings.setSelectDeviceType(homeDeviceType);
                AppSettings.setSelectSkuMapId(homeSkuMapId);
                AppSettings.setSelectEngineModel(homeEngineModel);
                // This runs after the flag and the selection change, so the refresh sees the new
                // state.
                this.fragment.refreshSettingVisibility();
                return;
            }
            this.fragment.binding.noLinkDeviceLayout.setVisibility(View.VISIBLE);
            this.fragment.binding.linkDeviceLayout.setVisibility(View.GONE);
            // Online settings is set to false in this disconnected branch, so the flag follows
            // the connection state.
            AppSettings.setIsOnlineSetting(false);
            this.fragment.refreshSettingVisibility();
            return;
        }
        return;
    }
};
