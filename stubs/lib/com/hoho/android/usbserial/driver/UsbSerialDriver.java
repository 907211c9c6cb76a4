package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

/**
 * Replacement for usb-serial-for-android's driver type (the library is not on Maven Central):
 * a USB device that speaks serial, with its ports. Only the members the app calls.
 */
public interface UsbSerialDriver {
    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
