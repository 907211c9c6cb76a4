/*
 * Wraps an Android UsbDevice as a reader Device. The model is given, the name is the device's
 * product name, and getAddress reports the USB serial number. The I/O, connect and lifecycle calls
 * return 0 or false or do nothing, and forceToUsb is a stored flag callers read through
 * isForceToUsb.
 */
package device;

import app.device.api.ReaderModel2;

import app.util.RadioUtils;

import types.ConnectType;

import android.hardware.usb.UsbDevice;

public class UsbHostDevice extends Device {

    public UsbDevice usbDevice = null;
    public boolean forceToUsb = true;

    public UsbHostDevice(ReaderModel2 model, UsbDevice usbDevice) {

        // Defaults forceToUsb to true.
        this(model, usbDevice, true);
    }

    public UsbHostDevice(ReaderModel2 model, UsbDevice usbDevice, boolean forceToUsb) {

        this.tag = UsbHostDevice.class.getSimpleName();
        this.deviceType = model;
        // usbDevice must not be null, because getProductName is called on it directly.
        this.deviceName = usbDevice.getProductName();
        this.connectType = ConnectType.USB;
        this.usbDevice = usbDevice;
        this.forceToUsb = forceToUsb;
    }

    /**
     * getAddress - USB serial number, empty on failure
     */
    public String getAddress() {

        // Returns the serial number instead of the address field, which this class never sets, so
        // Device.toString still prints an empty address. A null usbDevice, or any exception from
        // the lookup, gives an empty string.
        try {
            String serialNumber = "";
            if (this.usbDevice != null) {
                serialNumber= this.usbDevice.getSerialNumber();
            }
            return serialNumber;
        }
        catch (Exception e) {
            RadioUtils.logExceptionWithTag(e, new StringBuilder("getAddress: "), tag);
            return "";
        }
	}

    public int available() {

        return 0;
    }

    /**
     * write
     */
    public int write(byte[] data, int offset, int length) {

        return 0;
    }

    /**
     * write
     */
    public int write(byte[] data, int offset, int length, int maxTimeout) {
        int result = 0;
        return result;
    }

    /**
     * read
     */
    public int read(byte[] data, int offset, int length) {

        return 0;
    }

    /**
     * read
     */
    public int read(byte[] data, int offset, int length, int timeout) {

        return 0;
    }

    public void destroy() {

    }

    /**
     * connect
     */
    public boolean connect() {
        return false;
    }

    /**
     * disconnect
     */
    public void disconnect() {
    }

    public void listen() {
    }

    public boolean isForceToUsb() {
        return this.forceToUsb;
    }
}
