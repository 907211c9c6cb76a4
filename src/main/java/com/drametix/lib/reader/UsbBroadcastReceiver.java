/*
 * Forwards USB attach and detach broadcasts to a DeviceScanner. onReceive matches the intent
 * action, takes the UsbDevice from the intent extras and calls the matching trigger method on the
 * listener passed to the constructor.
 */
package com.drametix.lib.reader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import reader.core.DeviceScanner;

public class UsbBroadcastReceiver extends BroadcastReceiver {

    public final DeviceScanner listener ;
    public UsbBroadcastReceiver(final DeviceScanner listener){
        this.listener = listener ;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UsbDevice device;
        String action = intent.getAction();
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            // An intent with no device extra never reaches the listener. Actions other than the
            // two USB ones fall through both branches and are ignored.
            if(device != null) {
                Log.d("UsbBroadcastReceiver", " USB device attached: " + device.getProductName());
                listener.triggerDeviceAttached(device);
            }
        }
        else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if(device != null) {
                Log.d("UsbBroadcastReceiver", " USB device detached: "+device.getProductName());
                listener.triggerDeviceDetached(device);
            }
        }
    }

}
