/*
 * Rebuilds ScannerDevice objects and arrays from a Parcel, handing each read to ScannerDevice's
 * Parcel constructor.
 */
package app.menu;

import android.os.Parcel;
import android.os.Parcelable;

public final class DeviceCreator implements Parcelable.Creator<ScannerDevice> {

    @Override
    public ScannerDevice createFromParcel(Parcel source) {
        return new ScannerDevice(source);
    }

    @Override
    public ScannerDevice[] newArray(int size) {
        return new ScannerDevice[size];
    }
}
