/*
 * Dialog button handler that starts loading the home device's settings. It reads device type,
 * region code and scanner model from AppSettings, shows a non-cancelable progress dialog kept on
 * the fragment, and runs a BackgroundTask with those values and action 2 on a new thread.
 */
package app.devicesetting;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.menu.AppSettings;
import app.region.RegionCode;
import app.resources2.LayoutIds;
import app.tasks.BackgroundTask;
import com.drametix.tagaccess2.ui.setting.SettingFragment;

public final class SettingLoadClickListener implements
        DialogInterface.OnClickListener {
    public final SettingFragment settingFragment;

    public SettingLoadClickListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        ReaderModel2 deviceType = AppSettings.getHomeDeviceType();

        RegionCode regionCode = AppSettings.getHomeSkuMapId();

        // The engine model depends on the device type, so it is looked up after it.
        ScannerModel scannerModel = AppSettings.getHomeEngineModel(deviceType);


        // Kept on the fragment rather than in a local, so it stays reachable after this method
        // returns.
        this.settingFragment.dialog = new AlertDialog.Builder(this.settingFragment.activity)
                .setView(LayoutIds.dialog_progress)
                .setCancelable(false)
                .create();

        this.settingFragment.dialog.show();

        // The three values are read on the calling thread before the new thread starts, so the
        // task works with the values current at click time.
        Thread thread = new Thread(new BackgroundTask(this, deviceType,
                regionCode, scannerModel, 2));
        thread.start();
    }
}
