package reader.core;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.drametix.lib.reader.UsbBroadcastReceiver;

import rfid.reader.log.Logger;

import usb.UsbEventListener;

/**
 * Watches USB readers coming and going. start() reports the devices already attached and then
 * each attach/detach broadcast to the listener; stop() ends the watch.
 */
public class DeviceScanner {

    public final String tag = DeviceScanner.class.getSimpleName();
    public final Context context;
    public final UsbEventListener listener;
    private UsbBroadcastReceiver receiver;

    public DeviceScanner(Context context, UsbEventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public synchronized void start() {
        if (receiver != null) {
            return;
        }
        receiver = new UsbBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        context.registerReceiver(receiver, filter);

        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (manager != null) {
            for (UsbDevice device : manager.getDeviceList().values()) {
                triggerDeviceAttached(device);
            }
        }
    }

    public synchronized void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void triggerDeviceAttached(UsbDevice device) {
        Logger.i(tag, "INFO. USB device attached: %s", device.getDeviceName());
        listener.onUsbAttached(device);
    }

    public void triggerDeviceDetached(UsbDevice device) {
        Logger.i(tag, "INFO. USB device detached: %s", device.getDeviceName());
        listener.onUsbDetached(device);
    }
}
