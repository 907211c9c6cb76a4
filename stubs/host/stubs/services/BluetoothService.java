package stubs.services;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Bundle;

import dmservice.aidl.BluetoothCtrlStub;

/**
 * Stand-in for the device-management service's Bluetooth control ("com.drametix.dmservice.action.bluetooth"),
 * which BluetoothCtrl binds. It switches the sandbox's Bluetooth adapter (Robolectric's shadow) on
 * and off; the other calls, which the app does not make, throw UnsupportedOperationException, which
 * BluetoothCtrl reports as a failed call.
 */
public class BluetoothService extends BluetoothCtrlStub {

    private final Context context;

    public BluetoothService(Context context) {
        this.context = context;
    }

    private BluetoothAdapter adapter() {
        return context.getSystemService(BluetoothManager.class).getAdapter();
    }

    private static Bundle result(int code, String msg) {
        Bundle b = new Bundle();
        b.putInt("errorCode", code);
        b.putString("errorMsg", msg);
        return b;
    }

    @Override
    public Bundle enableBluetooth(boolean enabled) {
        boolean ok = enabled ? adapter().enable() : adapter().disable();
        return ok ? result(0, "Success") : result(1, (enabled ? "enable" : "disable") + " bluetooth failed");
    }

    @Override
    public Bundle getActiveBluetoothProfile() {
        throw new UnsupportedOperationException("getActiveBluetoothProfile");
    }

    @Override
    public Bundle getBluetoothConnectStatus() {
        throw new UnsupportedOperationException("getBluetoothConnectStatus");
    }

    @Override
    public Bundle getBluetoothMacAddress() {
        throw new UnsupportedOperationException("getBluetoothMacAddress");
    }

    @Override
    public Bundle getBluetoothVersion() {
        throw new UnsupportedOperationException("getBluetoothVersion");
    }

    @Override
    public Bundle setBluetoothName(String name) {
        throw new UnsupportedOperationException("setBluetoothName");
    }

    @Override
    public Bundle setScanMode(int mode) {
        throw new UnsupportedOperationException("setScanMode");
    }
}
