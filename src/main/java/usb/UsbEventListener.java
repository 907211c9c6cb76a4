package usb;

import android.hardware.usb.UsbDevice;

/** Told by reader.core.DeviceScanner when a USB device comes or goes. */
public interface UsbEventListener {
    void onUsbAttached(UsbDevice device);

    void onUsbDetached(UsbDevice device);
}
