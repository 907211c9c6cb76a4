/*
 * Describes a reader by connection type, model, name, addresses and last connection time, and
 * carries it through a Parcel. Each constructor derives the model from a name via typeFromName,
 * and writeToParcel must write fields in the order the Parcel constructor reads them.
 */
package app.menu;

import types.ConnectType;
import app.device.api.ReaderModel2;
import app.util2.AppUtils;
import rfid.reader.log.StringUtils;

import android.hardware.usb.UsbDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class ScannerDevice implements Parcelable {


    /**
     * Android reads this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<ScannerDevice> CREATOR = new DeviceCreator();
    public volatile ConnectType connType;
    public volatile String lastConnectedTime;
    public volatile ReaderModel2 type;
    public volatile String name;
    public volatile String mac;
    public volatile String address;
    public volatile UsbDevice usbDevice;
    public volatile int deviceClass;

    /**
     * Used when only a name is known: mac and address are set to empty strings rather than null,
     * and deviceClass stays 0.
     */
    public ScannerDevice(ConnectType type, String name, String time) {
        this.connType = type;
        this.type = ScannerDevice.typeFromName(name);
        this.name = name;
        this.mac = "";
        this.address = "";
        this.lastConnectedTime = time;
    }

    /**
     * The mac argument is stored in address while the mac field stays empty, so equals compares
     * these devices by address.
     */
    public ScannerDevice(ConnectType type, String name, String mac, String time, int deviceClass) {
        this.connType = type;
        this.type = ScannerDevice.typeFromName(name);
        this.name = name;
        this.mac = "";
        this.address = mac;
        this.lastConnectedTime = time;
        this.deviceClass = deviceClass;
    }

    /**
     * The model comes from the USB product name but the display name from AppUtils; mac and
     * address stay null, which the empty-mac path of equals compares null-safely.
     */
    public ScannerDevice(UsbDevice usbDevice, String time) {
        this.connType = ConnectType.USB;
        this.type = ScannerDevice.typeFromName(usbDevice.getProductName());
        this.name = AppUtils.getUsbDeviceName(usbDevice);
        this.lastConnectedTime = time;
        this.usbDevice = usbDevice;
    }

    /**
     * usbDevice is not part of the parcel, so an unparcelled copy always has it null.
     */
    public ScannerDevice(Parcel in) {
        this.connType = ConnectType.valueOf(in.readInt());
        this.type = ReaderModel2.valueOf(in.readInt());
        this.name = in.readString();
        this.mac = in.readString();
        this.address = in.readString();
        this.lastConnectedTime = in.readString();
        this.deviceClass = in.readInt();
    }

    /**
     * Matches case-insensitively by substring, trying models in the order below and returning the
     * first hit; null or empty gives Unknown. Only an exact HT730P yields HT730P: "ht730p" gives
     * HT730P, but "HT730P-01" contains HT730 and gives HT730.
     */
    public static ReaderModel2 typeFromName(String name) {
        if (StringUtils.isNullOrEmpty(name)) {
            return ReaderModel2.Unknown;
        }

        String upperName = name.toUpperCase(Locale.US);
        if (upperName.contains("RP902")) {
            return ReaderModel2.RP902;
        }
        if (upperName.contains("HT730")) {
            return upperName.equals("HT730P") ? ReaderModel2.HT730P : ReaderModel2.HT730;
        }
        if (upperName.contains("RG768")) {
            return ReaderModel2.RG768;
        }
        if (upperName.contains("PA768E")){ return ReaderModel2.PA768E;
        }
        if (upperName.contains("EA530")){
            return ReaderModel2.EA530;
        }
        if (upperName.contains("RP300")){ return ReaderModel2.RP300; }
        return ReaderModel2.Unknown;
    }


    public static boolean contains(String name) {
        return ScannerDevice.typeFromName(name) != ReaderModel2.Unknown;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        ScannerDevice device = (ScannerDevice) obj;
        // With an empty or null mac, devices match on model, name and a null-safe address
        // comparison; otherwise the other device must have this mac both as its mac and as its
        // address.
        if (StringUtils.isNullOrEmpty(this.mac)) {
            return (this.type == device.getType() && this.name.equals(device.getName()) && (this.address == null ? device.getAddress() == null : this.address.equals(device.getAddress())));
        }
        return (this.type == device.getType() && this.name.equals(device.getName()) && this.mac.equals(device.getMac()) && this.mac.equals(device.getAddress()));
    }


    public String getAddress() {
        return this.address;
    }


    public ConnectType getConnType() {
        return this.connType;
    }

    public int getDeviceClass() {
        return this.deviceClass;
    }


    public String getLastConnectedTime() {
        return this.lastConnectedTime;
    }


    public String getMac() {
        return this.mac;
    }

    public String getName() {
        return this.name;
    }


    public ReaderModel2 getType() {
        return this.type;
    }


    public UsbDevice getUsbDevice() {
        return this.usbDevice;
    }


    public String getUsbDeviceName() {
        return AppUtils.getUsbDeviceName(this.usbDevice);
    }


    @Override
    public String toString() {
        return String.format(Locale.US, "%s, %s, [%s], [%s], [%s]", this.connType, this.type, this.name, this.mac, this.address);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Models and connection types are written as integer codes and restored with valueOf in
        // the Parcel constructor, so both methods must keep the same field order.
        dest.writeInt(this.connType.getCode());
        dest.writeInt(this.type.getCode());
        dest.writeString(this.name);
        dest.writeString(this.mac);
        dest.writeString(this.address);
        dest.writeString(this.lastConnectedTime);
        dest.writeInt(this.deviceClass);
    }
}
