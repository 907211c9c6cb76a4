/*
 * Hub page for inventory settings that shows the selected device, region and engine in the title
 * bar and offers an EPC entry and a GTIN entry. onCreateView copies the selection from
 * AppSettings. onResume draws the title, attaches InventorySettingClickListener with codes 0 and 1
 * and registers the receiver for connection status, import reply and reset reply. The receiver is
 * removed in onDestroyView; onPause leaves it registered.
 */
package com.drametix.tagaccess2.ui.setting;

import app.devicesetting.InventorySettingClickListener;
import app.devicesetting.InventorySettingReceiver;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.menu.AppSettings;

import app.region.RegionCode;

import app.util2.AppUtils;
import app.util2.DisplayUtils;

import app.ui.binding.InventorySettingBinding;

import com.drametix.api.analytics.AnalyticsHelper;

import broadcast.LocalBroadcaster;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drametix.tagaccess2.MainActivity;

public class InventorySettingFragment extends Fragment {
    public InventorySettingBinding binding;
    public MainActivity activity ;

    /**
     * Copied from AppSettings in onCreateView and used here only for the title bar.
     */
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode skuMapId = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;

    public final InventorySettingReceiver receiver = new InventorySettingReceiver(this);

    public final void setReceiverRegistered(boolean registered) {
        if (registered) {
            IntentFilter f = AnalyticsHelper.createActionFilter("drametix.service.set_connection_status", "com.drametix.tagAccess.import_reply", "com.drametix.tagAccess.reset_reply");
            LocalBroadcaster.getInstance(activity).registerReceiver(receiver, f);
        }
        else {
            LocalBroadcaster.getInstance(activity).unregisterReceiver(receiver);
        }
    }

    //--------------------------------------------------------------------------------
    // Lifecycles
    //--------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        binding = InventorySettingBinding.inflate(inflater, container, false);

        activity = (MainActivity) requireActivity();
        deviceType = AppSettings.getSelectDeviceType();
        skuMapId = AppSettings.getSelectSkuMapId();
        engineModel = AppSettings.getSelectEngineModel();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        AppUtils.expandDeviceInfo(activity, false);

        // Change the Title bar content depending on the Model selected
        DisplayUtils.setTitleBarOfSettingPage(deviceType, skuMapId, engineModel, binding.titleText, binding.backSelectDeviceText, AppSettings.getIsOnlineSetting());

        // Listeners are reattached on each resume; code 0 belongs to the EPC row and code 1 to the
        // GTIN row.
        binding.inventoryEpcSettingText.setOnClickListener(new InventorySettingClickListener(this, 0));

        binding.inventoryGtinSettingText.setOnClickListener(new InventorySettingClickListener(this, 1));

        // Register receiver
        setReceiverRegistered(false);
        // Unregistering first matters because onPause keeps the receiver, so a resume after a
        // pause still ends with one registration.
        setReceiverRegistered(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Removes the registration made in onResume when the view goes away.
        super.onDestroyView();

        // Unregister receiver
        setReceiverRegistered(false);
    }
}
