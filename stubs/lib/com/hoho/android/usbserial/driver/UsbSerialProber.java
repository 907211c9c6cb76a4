package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Replacement for usb-serial-for-android's prober (see UsbSerialDriver). It knows one kind of
 * device, the USB CDC-ACM serial class that the readers use: a device with a communication
 * interface and a data interface with bulk IN/OUT endpoints. The port drives it with the CDC
 * class requests (SET_LINE_CODING, SET_CONTROL_LINE_STATE) and bulk transfers.
 */
public class UsbSerialProber {

    private static final UsbSerialProber DEFAULT = new UsbSerialProber();

    public static UsbSerialProber getDefaultProber() {
        return DEFAULT;
    }

    public List<UsbSerialDriver> findAllDrivers(UsbManager manager) {
        List<UsbSerialDriver> drivers = new ArrayList<>();
        for (UsbDevice device : manager.getDeviceList().values()) {
            if (dataInterface(device) != null) {
                drivers.add(new CdcAcmDriver(device));
            }
        }
        return drivers;
    }

    static UsbInterface dataInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA) {
                return intf;
            }
        }
        return null;
    }

    static final class CdcAcmDriver implements UsbSerialDriver {
        private final UsbDevice device;
        private final List<UsbSerialPort> ports;

        CdcAcmDriver(UsbDevice device) {
            this.device = device;
            this.ports = Collections.singletonList(new CdcAcmPort(device));
        }

        @Override
        public UsbDevice getDevice() {
            return device;
        }

        @Override
        public List<UsbSerialPort> getPorts() {
            return ports;
        }
    }

    static final class CdcAcmPort implements UsbSerialPort {
        private static final int REQUEST_TYPE = 0x21;
        private static final int SET_LINE_CODING = 0x20;
        private static final int SET_CONTROL_LINE_STATE = 0x22;

        private final UsbDevice device;
        private UsbDeviceConnection connection;
        private UsbInterface data;
        private UsbEndpoint in;
        private UsbEndpoint out;

        CdcAcmPort(UsbDevice device) {
            this.device = device;
        }

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (connection == null) throw new IOException("No connection to " + device.getDeviceName());
            data = dataInterface(device);
            if (!connection.claimInterface(data, true)) throw new IOException("Cannot claim the data interface");
            for (int i = 0; i < data.getEndpointCount(); i++) {
                UsbEndpoint ep = data.getEndpoint(i);
                if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) in = ep;
                else out = ep;
            }
            if (in == null || out == null) throw new IOException("No bulk endpoints");
            this.connection = connection;
        }

        @Override
        public void close() throws IOException {
            if (connection == null) throw new IOException("Port not open");
            connection.releaseInterface(data);
            connection.close();
            connection = null;
        }

        private UsbDeviceConnection conn() throws IOException {
            if (connection == null) throw new IOException("Port not open");
            return connection;
        }

        @Override
        public int read(byte[] dest, int timeout) throws IOException {
            int n = conn().bulkTransfer(in, dest, dest.length, timeout);
            return Math.max(n, 0);
        }

        @Override
        public void write(byte[] src, int timeout) throws IOException {
            if (conn().bulkTransfer(out, src, src.length, timeout) < src.length) throw new IOException("Write failed");
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            byte stop = (byte) (stopBits == 1 ? 0 : stopBits == 2 ? 2 : 1);
            byte[] coding = {(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
                    stop, (byte) parity, (byte) dataBits};
            if (conn().controlTransfer(REQUEST_TYPE, SET_LINE_CODING, 0, 0, coding, coding.length, 5000) < 0)
                throw new IOException("SET_LINE_CODING failed");
        }

        @Override
        public void setDTR(boolean value) throws IOException {
            if (conn().controlTransfer(REQUEST_TYPE, SET_CONTROL_LINE_STATE, value ? 1 : 0, 0, null, 0, 5000) < 0)
                throw new IOException("SET_CONTROL_LINE_STATE failed");
        }
    }
}
