/*
 * Tries to turn bluetooth on, then posts the outcome to the activity's UI thread as a
 * BluetoothEnableCallback whose mode picks the follow-up. On devices whose manufacturer name
 * contains a vendor string, a DMI query runs first and may end the attempt with mode 0. Otherwise,
 * or when DMI does not block it, BluetoothCtrl enables bluetooth and its errorCode picks mode 1 on
 * success or mode 2 on failure.
 */
package app.resources2;

import android.os.BaseBundle;
import android.os.Build;

import rfid.reader.log.Logger;

import com.drametix.api.bluetooth.BluetoothCtrl;
import com.drametix.api.dmi.DmiCtrl;
import com.drametix.tagaccess2.MainActivity;

public final class BluetoothEnabler implements Runnable{
    public final MainActivity owner;
    public BluetoothEnabler(final MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int status;
        if (Build.MANUFACTURER.toLowerCase().contains("examplevendor")) {
            DmiCtrl dmiCtrl = new DmiCtrl(owner.getApplicationContext());
            BaseBundle functionStates = dmiCtrl.DCMO_Get("Bluetooth");
            boolean isSupport = functionStates.getBoolean("Result");
            status = functionStates.getInt("Status");
            // Blocked only when Result is true and Status is not 1; for example Result true with
            // Status 0 posts mode 0 and skips BluetoothCtrl.
            if (isSupport && status != 1) {
                Logger.error("Bluetooth disable or not support");
                owner.runOnUiThread(new BluetoothEnableCallback(this, 0));
                return;
            }
        }

        //reached when the manufacturer check fails or DMI does not block bluetooth
        BluetoothCtrl btCtrl = new BluetoothCtrl(owner.getApplicationContext());
        BaseBundle btCtrlResult = btCtrl.enableBluetooth(true);
        status = btCtrlResult.getInt("errorCode");
        if (status == 0) {
            Logger.debug("Enable bluetooth by BluetoothCtrl success");
            owner.runOnUiThread(new BluetoothEnableCallback(this, 1));
        }
        else {
            String errorMgs = btCtrlResult.getString("errorMsg");
            Logger.error("Enable bluetooth by BluetoothCtrl failed, use origin method to enable bluetooth\n" + errorMgs);
            owner.runOnUiThread(new BluetoothEnableCallback(this, 2));
        }
    }
}
