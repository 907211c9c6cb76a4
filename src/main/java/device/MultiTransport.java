/*
 * Routes the SDK's transport calls to one of three serial links, chosen by the address string
 * given to open. A "/dev/" path opens a UART, a colon-separated MAC address opens a Bluetooth
 * RFCOMM socket, and any other string is taken as a USB serial number. open derives an integer
 * handle from the address or descriptor, records its TransportType in connectionTypes and stores
 * the port and its streams in per-transport maps under that handle. read, write, setBaudRate and
 * close look up the type by handle and use the matching maps, so a handle must come from open
 * first, and close removes its entries.
 */
package device;

import app.reader.service.AppInfo;

import rfid.reader.log.ApiUtils;
import rfid.reader.log.Logger;

import app.util.RadioUtils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.drametix.lib.transport.SerialPort;
import com.drametix.rfidsdk.ICustomTransport;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Custom transport that talks to a reader over UART, Bluetooth (RFCOMM) or USB serial,
 * with each open connection identified by an integer handle.
 */
public class MultiTransport implements ICustomTransport {

    /**
     * Singleton created lazily by getInstance; the constructor stays public, so instances can also
     * be created directly.
     */
    public static MultiTransport instance;
    /**
     * Guards only the null check and creation in getInstance.
     */
    public static final Object lock = new Object();
    public final Context context;
    /**
     * Maps each open handle to its transport. read, write, setBaudRate and close choose their
     * branch from this entry, and a handle missing here is treated as TransportType.OTHER.
     */
    public final HashMap<Integer, TransportType> connectionTypes = new HashMap<>();
    /**
     * The three Bluetooth maps hold the socket and its two streams under the same handle; close
     * shuts the streams before the socket.
     */
    public final HashMap<Integer, BluetoothSocket> bluetoothSockets = new HashMap<>();
    public final HashMap<Integer, InputStream> bluetoothInputStreams = new HashMap<>();
    public final HashMap<Integer, OutputStream> bluetoothOutputStreams = new HashMap<>();
    /**
     * USB entries come in pairs: connectToUsbDevice stores the port and the device connection, and
     * open then opens the port with that connection.
     */
    public final HashMap<Integer, UsbSerialPort> usbSerialPorts = new HashMap<>();
    public final HashMap<Integer, UsbDeviceConnection> usbConnections = new HashMap<>();
    /**
     * UART entries are keyed by the file descriptor number that getUartFd reads from the opened
     * SerialPort.
     */
    public final HashMap<Integer, SerialPort> uartPorts = new HashMap<>();
    public final HashMap<Integer, InputStream> uartInputStreams = new HashMap<>();
    public final HashMap<Integer, OutputStream> uartOutputStreams = new HashMap<>();
    public final BluetoothAdapter bluetoothAdapter;
    /**
     * Service UUID passed to createRfcommSocketToServiceRecord when open connects a Bluetooth
     * device.
     */
    public static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Last value given to setBaudRate for any handle; getBaudRate returns it whatever handle is
     * asked, and it is 0 until first set.
     */
    public long baudRate;


    /**
     * Keeps the context for the UsbManager lookup in connectToUsbDevice.
     */
    public MultiTransport(Context context) {
        this.context = context;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            // Without a Bluetooth adapter only UART and USB can be used. The null check in open()
            // rejects Bluetooth addresses.
            Logger.e("g", "Bluetooth is not supported on this device.");
        }
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static MultiTransport getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new MultiTransport(context);
            }
        }
        return instance;
    }

    /**
     * Stores the first port and an opened device connection of the first detected device whose
     * serial number equals deviceID, under getUsbHandle(deviceID). The port itself is not opened
     * here. If no device matches, nothing is stored, and open then fails on the missing port and
     * returns -1.
     */
    public final void connectToUsbDevice(String deviceID) {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        List<UsbSerialDriver> availableDrivers = UsbSerialProber.getDefaultProber().findAllDrivers(manager);
        Logger.d("g", "DEBUG. connectToUsbDevice() - availableDrivers size: " + availableDrivers.size());
        // Iterate through all detected USB serial devices
        for (UsbSerialDriver driver : availableDrivers) {
            Logger.d("g", "DEBUG. connectToUsbDevice() - Driver: " + driver.getDevice().getDeviceName());
            UsbDevice device = driver.getDevice();
            UsbSerialPort port = driver.getPorts().get(0); // Assuming only one port per device
            // Match by serial number
            if (device.getSerialNumber().equals(deviceID)) {
                Logger.d("g", "DEBUG. connectToUsbDevice() - Found matching USB device: " + device.getSerialNumber());
                // Open the device connection
                int handle = getUsbHandle(deviceID);
                UsbDeviceConnection connection = manager.openDevice(device);
                usbConnections.put(handle, connection);
                usbSerialPorts.put(handle, port);
                return; // Connected successfully
            }
        }
    }

    /**
     * Only a whole string of six two-digit hex groups joined by colons matches, for example
     * "00:11:22:AA:BB:CC"; a dash-separated address fails and open treats it as a USB serial
     * number.
     */
    public boolean checkBtDevice(String deviceAddress) {
        String MAC_ADDRESS_PATTERN = "([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}";

        return deviceAddress.matches(MAC_ADDRESS_PATTERN);
    }

    /**
     * Shuts the resources of the handle's transport, removing each map entry after closing it, and
     * drops the connectionTypes entry only when no IOException occurs. On an IOException it
     * returns -1 and leaves the type entry and any entries not yet reached, so a later close
     * retries the rest. A handle with no type entry returns 0 without touching any map.
     */
    @Override
    public int close(int i) {
        Logger.d("g", "DEBUG. close() - handle: " + i);
        TransportType transportType = connectionTypes.getOrDefault(i, TransportType.OTHER);
        if (transportType == TransportType.UART) {
            try {
                if (uartInputStreams.containsKey(i)) {
                    if (uartInputStreams.get(i) != null)
                        uartInputStreams.get(i).close();
                    uartInputStreams.remove(i);
                }
                if (uartOutputStreams.containsKey(i)) {
                    if (uartOutputStreams.get(i) != null)
                        uartOutputStreams.get(i).close();
                    uartOutputStreams.remove(i);
                }
                if (uartPorts.containsKey(i)) {
                    if (uartPorts.get(i) != null)
                        uartPorts.get(i).close(i);
                    uartPorts.remove(i);
                    Logger.d("g", "Uart connection closed.");
                }
            } catch (IOException e) {
                Logger.e("g", "Error while closing Uart connection. Exception: " + e.getMessage());
                return -1;
            }
        } else if (transportType == TransportType.BT) {
            try {
                if (bluetoothInputStreams.containsKey(i)) {
                    if (bluetoothInputStreams.get(i) != null)
                        bluetoothInputStreams.get(i).close();
                    bluetoothInputStreams.remove(i);
                }
                if (bluetoothOutputStreams.containsKey(i)) {
                    if (bluetoothOutputStreams.get(i) != null)
                        bluetoothOutputStreams.get(i).close();
                    bluetoothOutputStreams.remove(i);
                }
                if (bluetoothSockets.containsKey(i)) {
                    if (bluetoothSockets.get(i) != null)
                        bluetoothSockets.get(i).close();
                    bluetoothSockets.remove(i);
                }
                Logger.d("g", "Bluetooth connection closed.");
            } catch (IOException e) {
                Logger.e("g", "Error while closing Bluetooth connection. Exception: " + e.getMessage());
                return -1;
            }
        }
        else if (transportType == TransportType.USB) {
            try {
                // USB teardown, with its retries, is delegated to disconnectFromUsbDevice.
                disconnectFromUsbDevice(i);
            } catch (IOException e) {
                Logger.e("g", "Error while closing USB connection. Exception: " + e.getMessage());
                return -1;
            }
        }
        connectionTypes.remove(i);
        return 0;
    }

    /**
     * Lowers DTR and closes the USB serial port for the handle, retrying on IOException and
     * rethrowing after the third failure.
     */
    public void disconnectFromUsbDevice(int handle) throws IOException {
        int attempt = 0;
        UsbSerialPort usbSerialPort = usbSerialPorts.get(handle);
        // DTR and close failures share one attempt counter, so three failures in total, from
        // either step, rethrow the last exception.
        while (true) {
            if (usbConnections.containsKey(handle)) {
                UsbDeviceConnection connection = usbConnections.get(handle);
                // The connection entry is dropped on the first pass, so later passes find no key
                // here.
                usbConnections.remove(handle);
            }
            try {
                // usbSerialPort was read before the loop, so every pass works on the same port
                // object; its map entry stays until close succeeds.
                if (usbSerialPorts.containsKey(handle)) {
                    Logger.d("g", "DEBUG. disconnectFromUsbDevice() - Setting DTR to false.");
                    if (usbSerialPort != null)
                        usbSerialPort.setDTR(false);
                }
            } catch (IOException e) {
                attempt++;
                Logger.d("g", "Error while set DTR to false. Exception: " + e.getMessage());
                if (attempt >= 3) {
                    Logger.d("g", "Failed to set DTR to false after 3 attempts. Exiting disconnectFromUsbDevice.");
                    throw e;
                }
            }
            try {
                if (usbSerialPorts.containsKey(handle)) {
                    Logger.d("g", "DEBUG. disconnectFromUsbDevice() - Closing USB device connection.");
                    if (usbSerialPort != null)
                        usbSerialPort.close();
                }
                usbSerialPorts.remove(handle);
                Logger.d("g", "USB device connection closed.");
                break;
            }
            catch (IOException e) {
                // Only close failures wait 100 ms before the next pass; a DTR failure goes
                // straight on to the close attempt. Example: close failing on the first two passes
                // sleeps twice, and a third failure throws.
                attempt++;
                Logger.d("g", "Error while closing USB connection. Exception: " + e.getMessage());
                if (attempt < 3)
                {
                    AppInfo.sleep(100);
                }
                else {
                    Logger.d("g", "Failed to close USB connection after 3 attempts. Exiting disconnectFromUsbDevice.");
                    throw e;
                }
            }
        }
    }

    /**
     * The handle argument is not used; the value is shared by all connections.
     */
    @Override
    public long getBaudRate(int i) {
        return baudRate;
    }

    /**
     * Builds the Bluetooth handle from the last three bytes of the address, most significant
     * first. Example: "00:11:22:AA:BB:CC" gives 0xAABBCC = 11189196. Addresses with the same last
     * three bytes get the same handle. The caller must pass a string that checkBtDevice accepts,
     * or the split and parse throw.
     */
    public int getBtHandle(String macAddress) {
        String[] macOctets = macAddress.split(":");
        byte[] macBytes = new byte[6];
        for (int i = 0; i < 6; i++) {
            macBytes[i] = (byte) Integer.parseInt(macOctets[i], 16);
        }
        byte[] lastThreeBytes = Arrays.copyOfRange(macBytes, 3, 6);
        int handle = ((lastThreeBytes[0] & 0xFF) << 16) | ((lastThreeBytes[1] & 0xFF) << 8) | (lastThreeBytes[2] & 0xFF);

        return handle;
    }

    /**
     * Reads the private integer field "descriptor" of FileDescriptor by reflection, so a UART
     * handle is the operating system's file descriptor number. A missing field or denied access
     * throws, and open then returns -1.
     */
    public int getUartFd(FileDescriptor fileDescriptor) throws IllegalAccessException, NoSuchFieldException {
        Field descriptorField = FileDescriptor.class.getDeclaredField("descriptor");
        descriptorField.setAccessible(true);
        return descriptorField.getInt(fileDescriptor);
    }

    /**
     * Parses the last six characters of the serial number as hex. Example: "ABC12345F0" gives
     * 0x2345F0 = 2311664. A serial shorter than six characters, or one whose last six are not all
     * hex, gets 0x123456, so every such serial maps to that same handle.
     */
    public int getUsbHandle(String serialNumber) {
        int handle = 0x123456;

        if (serialNumber.length() >= 6) {
            String lastSixChars = serialNumber.substring(serialNumber.length() - 6);
            // Six hex digits are at most 0xFFFFFF, so the parse always fits in an int.
            if (lastSixChars.matches("^[0-9A-Fa-f]+$")) {
                handle = Integer.parseInt(lastSixChars, 16);
            }
        }

        return handle;
    }

    /**
     * Returns a handle on success or -1 on failure. The checks run in order: a "/dev/" prefix
     * wins, then the MAC pattern, and everything else is treated as a USB serial number.
     */
    @Override
    public int open(String s) {
        Logger.d("g", "DEBUG. open() - " + s);
        // Uart
        if (s.startsWith("/dev/")) {
            Logger.d("g", "Opening UART device: " + s);
            try {
                SerialPort serialPort = new SerialPort(s, 0);
                int i = getUartFd(serialPort.getFd());
                Logger.d("g", "UART device opened with handle: " + i);
                uartPorts.put(i, serialPort);
                connectionTypes.put(i, TransportType.UART);
                uartInputStreams.put(i, serialPort.getInputStream());
                uartOutputStreams.put(i, serialPort.getOutputStream());
                return i;
            } catch (IOException | NoSuchFieldException | IllegalAccessException e) {
                Logger.d("g", "Failed to open UART device: " + s + ", Exception: " + e.getMessage());
                return -1;
            }

        }
        // Bluetooth
        else if (checkBtDevice(s)) {
            int i = getBtHandle(s);
            Logger.d("g", "Opening Bluetooth device: " + s + " with handle: " + i);
            // The type is recorded before connecting so that close(i) on the failure path takes
            // the BT branch and removes whatever was stored.
            connectionTypes.put(i, TransportType.BT);
            BluetoothDevice btDevice = null;
            if (bluetoothAdapter == null) {
                Logger.e("g", "Bluetooth is not supported on this device.");
                return -1;
            }
            btDevice = bluetoothAdapter.getRemoteDevice(s);
            try {
                BluetoothSocket bluetoothSocket = btDevice.createRfcommSocketToServiceRecord(sppUuid);
                bluetoothSocket.connect();
                bluetoothSockets.put(i, bluetoothSocket);
                bluetoothInputStreams.put(i, bluetoothSocket.getInputStream());
                bluetoothOutputStreams.put(i, bluetoothSocket.getOutputStream());
                Logger.d("g", "Connected to Bluetooth device: " + btDevice.getName());
            } catch (IOException | NullPointerException e) {
                Logger.e("g", "Failed to connect to Bluetooth device: " + btDevice.getName() + ", Exception: " + e.getMessage());
                close(i);
                return -1;
            }
            return i;
        }
        // USB
        else {
            int i = getUsbHandle(s);
            Logger.d("g", "Opening USB device: " + s + " with handle: " + i);
            // The type goes in before connecting so that close(i) on either failure path takes the
            // USB branch and releases whatever connectToUsbDevice stored.
            connectionTypes.put(i, TransportType.USB);
            try {
                connectToUsbDevice(s);
            } catch (NullPointerException e) {
                Logger.d("g", "Failed to open USB device. " + s + ", Exception: " + e.getMessage());
                close(i);
                return -1;
            }
            try {
                // The port can only be opened with the connection stored under the same handle,
                // which connectToUsbDevice computed with getUsbHandle on the same string.
                usbSerialPorts.get(i).open(usbConnections.get(i));
                // DTR is raised once the port is open; disconnectFromUsbDevice lowers it again
                // before closing.
                usbSerialPorts.get(i).setDTR(true);
                Logger.d("g", "USB device opened." + s);
            } catch (IOException | NullPointerException  e) {
                Logger.d("g", "Failed to open USB device. " + s + ", Exception: " + e.getMessage());
                close(i);
                return -1;
            }
            return i;
        }

    }

    /**
     * Discards nothing and reports success for any handle.
     */
    @Override
    public int purge(int i) {
        return 0;
    }

    /**
     * Returns the number of bytes placed in buffer, 0 when the UART check finds no data, or 65535
     * on an error or an unknown handle.
     */
    @Override
    public int read(int i, byte[] buffer) {
        Logger.d("g", "DEBUG. read() - handle: " + i);
        TransportType transportType = connectionTypes.getOrDefault(i, TransportType.OTHER);
        if (transportType == TransportType.UART) {
            try {
                // The stream is read only when isDataAvailable returns a positive value; 0 yields
                // a read of 0 bytes and a negative value yields 65535.
                int available = uartPorts.get(i).isDataAvailable(i, 1, 300);
                if (available > 0) {
                    int read = uartInputStreams.get(i).read(buffer);
                    Logger.d("g", "DEBUG. UART read() - numBytesRead: " + read + ", data: " + ApiUtils.toRawString(Arrays.copyOf(buffer, read)) + ", handle:" + i);
                    return read;
                }
                if (available < 0) {
                    return 65535;
                }
                return 0;
            } catch (IOException | NullPointerException e) {
                RadioUtils.logExceptionWithTag(e, new StringBuilder("Failed to read data: "), "Uart");
                return 65535;
            }
        }
        // Bluetooth
        else if (transportType == TransportType.BT) {
            try {
                // At end of stream read returns -1, and Arrays.copyOf in the log line then throws
                // NegativeArraySizeException, which is caught so the caller gets 65535.
                int numBytesRead = bluetoothInputStreams.get(i).read(buffer);
                Logger.d("g", "DEBUG. BT read() - numBytesRead: " + numBytesRead + ", data: " + ApiUtils.toRawString(Arrays.copyOf(buffer, numBytesRead)) + ", handle:" + i);
                return numBytesRead;
            } catch (IOException | NullPointerException | NegativeArraySizeException e) {
                RadioUtils.logExceptionWithTag(e, new StringBuilder("Failed to read data: "), "Bluetooth");
                return 65535;
            }
        }
        // USB
        else if (transportType == TransportType.USB) {
            try {
                // The count from the port's read is returned unchanged, and an exception gives
                // 65535.
                int numBytesRead = usbSerialPorts.get(i).read(buffer, 0);
                Logger.d("g", "DEBUG. USB read() - numBytesRead: " + numBytesRead + ", data: " + ApiUtils.toRawString(Arrays.copyOf(buffer, numBytesRead)) + ", handle:" + i);
                return numBytesRead;
            } catch (IOException | NullPointerException e) {
                RadioUtils.logExceptionWithTag(e, new StringBuilder("Failed to read data: "), "USB");
                return 65535;
            }
        }
        // Handles of type OTHER, including closed or never-opened ones, end here.
        return 65535;
    }

    /**
     * Stores the rate in the shared field before applying it. UART returns the result of
     * SerialPort.setBaudRate, USB returns 0 or -1, and Bluetooth and unknown handles only store
     * the value and return 0.
     */
    @Override
    public int setBaudRate(int i, long baudRate) {
        TransportType transportType = connectionTypes.getOrDefault(i, TransportType.OTHER);
        if (transportType == TransportType.UART) {
            this.baudRate = baudRate;
            return uartPorts.get(i).setBaudRate(i, baudRate);
        }
        else if (transportType == TransportType.USB) {
            try {
                this.baudRate = baudRate;
                // The rate is cast to int and the port is set to 8 data bits, one stop bit and no
                // parity.
                usbSerialPorts.get(i).setParameters((int) baudRate, 8, 1, 0);
                return 0;
            } catch (IOException | NullPointerException e) {
                Logger.d("g", "Failed to set baudRate. " + e.getMessage());
                return -1;
            }
        }
        this.baudRate = baudRate;
        return 0;
    }

    /**
     * Returns 0 on success, not a byte count, and 65535 on failure or for an unknown handle.
     */
    @Override
    public int write(int i, byte[] buffer) {
        Logger.d("g", "DEBUG. write() - handle: " + i + ", data length: " + buffer.length + ", data: " + ApiUtils.toRawString(buffer));

        TransportType transportType = connectionTypes.getOrDefault(i, TransportType.OTHER);
        if (transportType == TransportType.UART) {
            try {
                // The buffer is written only when isDataAvailable returns a positive value. When
                // it returns 0 nothing is sent but 0 is still returned, and a negative value gives
                // 65535.
                int available = uartPorts.get(i).isDataAvailable(i, 4, 300);
                if (available > 0) {
                    uartOutputStreams.get(i).write(buffer);
                    return 0;
                }
                if (available < 0) {
                    return 65535;
                }
                return 0;
            } catch (IOException | NullPointerException e) {
                RadioUtils.logExceptionWithTag(e, new StringBuilder("Failed to write data: "), "Uart");
                return 65535;
            }
        }
        // Bluetooth
        else if (transportType == TransportType.BT) {
            try {
                bluetoothOutputStreams.get(i).write(buffer);
                return 0;
            } catch (IOException | NullPointerException e) {
                RadioUtils.logExceptionWithTag(e, new StringBuilder("Failed to write data: "), "Bluetooth");
                return 65535;
            }
        }
        // USB
        else if (transportType == TransportType.USB) {
            try {
                usbSerialPorts.get(i).write(buffer, 0);
                return 0;
            } catch (IOException | NullPointerException e) {
                RadioUtils.logExceptionWithTag(e, new StringBuilder("Failed to write data: "), "USB");
                return 65535;
            }
        }
        // Handles of type OTHER get 65535 without anything being written.
        return 65535;
    }

}
