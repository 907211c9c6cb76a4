package dmservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The AIDL "_Parcel" helpers that PogoCtrlProxy and PogoCtrlStub use: a typed object travels as an
 * int flag (1 = an object follows, 0 = null) followed by the object itself.
 */
final class BundleParcels {

    private BundleParcels() {
    }

    static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
        if (parcel.readInt() != 0) {
            return creator.createFromParcel(parcel);
        }
        return null;
    }

    static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value) {
        if (value != null) {
            parcel.writeInt(1);
            value.writeToParcel(parcel, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        } else {
            parcel.writeInt(0);
        }
    }
}
