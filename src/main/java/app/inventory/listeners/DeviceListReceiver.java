/*
 * Drives the device list screen from Bluetooth and service broadcasts. Discovery start and finish
 * show and hide the progress indicator. Found or renamed devices are filtered and added to the
 * fragment's adapter. A connection status broadcast refreshes the active-reader panel; once
 * connected, it drops the reader from the list and returns to the main screen.
 */
package app.inventory.listeners;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.device.api.ReaderModel2;
import app.resources2.ViewIdentifiers;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.function.DeviceListFragment;
import types.ConnectionState;
import rfid.reader.log.Logger;

public final class DeviceListReceiver extends BroadcastReceiver {

    public final DeviceListFragment fragment;

    public DeviceListReceiver(DeviceListFragment deviceListFragment) {
        this.fragment = deviceListFragment;
    }

    @SuppressLint("MissingPermission")
    @Override
    public final void onReceive(Context context, Intent intent) {
        BluetoothDevice bluetoothDevice;
        // Actions are matched as exact strings; any action not listed falls to default and is
        // ignored.
        switch (intent.getAction()) {
            case "android.bluetooth.adapter.action.DISCOVERY_FINISHED":
                this.fragment.binding.progressBluetooth.setVisibility(View.GONE);
                Logger.info("ACTION_DISCOVERY_FINISHED");
                break;
            case "android.bluetooth.adapter.action.DISCOVERY_STARTED":
                this.fragment.binding.progressBluetooth.setVisibility(View.VISIBLE);
                Logger.info("ACTION_DISCOVERY_STARTED");
                break;
            case "android.bluetooth.device.action.FOUND":
            // A name change is handled the same way as a find, so a device first seen without a
            // name can be listed once its name arrives.
            case "android.bluetooth.device.action.NAME_CHANGED":
                bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Unnamed devices are dropped because both the active-reader check and the model
                // filter compare names.
                if (bluetoothDevice == null || bluetoothDevice.getName() == null) {
                    return;
                }
                // The active reader is skipped first by name, then by MAC address. If reading its
                // address throws, the error is logged and the device is still considered.
                if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    if (MainWorker.readerManager.getReader().getDeviceName().equals(bluetoothDevice.getName())) // found active device
                        return;
                    try {
                        String activeMac = MainWorker.readerManager.getReader().getAddress();
                        if (activeMac.equals(bluetoothDevice.getAddress()))
                            return;
                    } catch (Exception e) {
                        Logger.error("get activeMac failed: " + e);
                    }
                }
                // Only names containing one of the two ReaderModel2 model strings checked here are
                // listed; every other named device is dropped.
                if (!bluetoothDevice.getName().contains(ReaderModel2.RP902.toString()) && !bluetoothDevice.getName().contains(ReaderModel2.RP300.toString())) {
                    return;
                }
                // The entry carries the name, the address, the fragment's connected property for
                // that address, and the Bluetooth device class.
                this.fragment.adapter.add(bluetoothDevice.getName(), bluetoothDevice.getAddress(), this.fragment.getConnectedProperty(bluetoothDevice.getAddress()), bluetoothDevice.getBluetoothClass().getDeviceClass());
                Logger.info("Find support device: " + bluetoothDevice.getName() + " " + bluetoothDevice.getAddress());
                break;
            // Unlike DeviceConnectionReceiver, only the Connected status is acted on here;
            // Connecting leaves the list unchanged.
            case "drametix.service.set_connection_status":
                this.fragment.updateActiveInfo();
                this.fragment.binding.activeLayout.setVisibility(View.GONE);
                if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    this.fragment.binding.activeLayout.setVisibility(View.VISIBLE);
                    // A missing extra yields -1.
                    int connection = intent.getIntExtra("status", -1);
                    ConnectionState status = ConnectionState.Connected;
                    if (connection == status.getCode()) {
                        this.fragment.adapter.delete(MainWorker.readerManager.getReader().getAddress());
                        this.fragment.mainActivity.changeFragment(ViewIdentifiers.mainFragment);
                        return;
                    }

                }
                break;
            default:
                return;
        }
    }
}
