/*
 * Reacts to Bluetooth discovery broadcasts for the ReaderManager it is built with, and connects to
 * the stored home scanner when discovery reports it. Discovery start and finish are only logged. A
 * found or renamed device goes further only if its name is in ScannerDevice and its address equals
 * the saved home address. Its device class then decides the outcome: a keyboard class prompts the
 * user to switch to SPP mode, and an uncategorized class stops discovery, submits the controller's
 * Bluetooth connect runnable to its thread pool and disables this receiver.
 */
package app.compliance;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.drametix.tagaccess2.service.MainWorker;

import java.util.Locale;

import types.ConnectType;
import rfid.reader.log.Logger;
import app.menu.ScannerDevice;
import prefs.PreferenceKeys;

public final class BluetoothScanReceiver extends BroadcastReceiver {
    public final ReaderManager controller;

    public BluetoothScanReceiver(ReaderManager c) {
        this.controller = c;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "android.bluetooth.adapter.action.DISCOVERY_STARTED": {
                Logger.debug("ACTION_DISCOVERY_STARTED");
                break;
            }
            case "android.bluetooth.adapter.action.DISCOVERY_FINISHED": {
                Logger.debug("ACTION_DISCOVERY_FINISHED");
                break;
            }
            case "android.bluetooth.device.action.FOUND":
            case "android.bluetooth.device.action.NAME_CHANGED":
                // Both actions carry the device in EXTRA_DEVICE, so a renamed device gets the same
                // handling as a newly found one.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                if (null != device && null != device.getName() && ScannerDevice.contains(device.getName())) {
                    String name = device.getName();
                    String macAddress = device.getAddress();

                    // A null saved address never matches, so when no home address is stored
                    // nothing further happens.
                    if (macAddress.equals(controller.settings.getString(PreferenceKeys.HOME_DEVICE_ADDRESS))) {
                        // The new name is stored and passed to the reader only when the advertised
                        // name differs, for example when the home device is rediscovered under a
                        // changed name.
                        if (!name.equals(controller.getHomeDeviceName())) {
                            MainWorker.readerManager.setHomeDevice(name, macAddress, ConnectType.Bluetooth);
                            controller.reader.setDeviceName(name);
                        }

                        int deviceClass = device.getBluetoothClass().getDeviceClass();
                        if (deviceClass == BluetoothClass.Device.PERIPHERAL_KEYBOARD) {
                            Logger.debug(String.format(Locale.US, "%s[%s] - HID - PERIPHERAL_KEYBOARD device class: %d"
                                    , name, macAddress, device.getBluetoothClass().getDeviceClass()));
                            MainWorker.getInstance().showToast("You are HID Mode now,\nPlease switch to SPP mode", Toast.LENGTH_LONG);
                        } else if (deviceClass == BluetoothClass.Device.COMPUTER_UNCATEGORIZED ||
                                deviceClass == BluetoothClass.Device.Major.UNCATEGORIZED) {

                            Logger.debug(String.format(Locale.US, "%s[%s] - SPP - COMPUTER_UNCATEGORIZED device class: %d"
                                    , name, macAddress, device.getBluetoothClass().getDeviceClass()));

                            // The flag is set before discovery is cancelled, so DiscoveryTask
                            // leaves its loop after its 5 s sleep instead of starting discovery
                            // again.
                            controller.discoveryStopped = true;
                            if(MainWorker.getInstance().bluetoothAdapter != null && MainWorker.getInstance().bluetoothAdapter.isDiscovering()) {
                                MainWorker.getInstance().bluetoothAdapter.cancelDiscovery();
                            }

                            try {
                                controller.connectTask = controller.threadPool.submit(controller.btConnectRunnable);
                            } catch (Exception ex) {
                                Logger.error("Connection failed: " + ex.toString());
                            }
                            controller.enableBluetoothReceiver(false);
                        } else {
                            Logger.debug(String.format(Locale.US, "%s[%s] - Unknown device class: %d"
                                    , name, macAddress, device.getBluetoothClass().getDeviceClass()));
                        }
                    }
                    break;
                }
        }
    }
}
