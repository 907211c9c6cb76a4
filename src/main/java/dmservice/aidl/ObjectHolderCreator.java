/*
 * Creator that rebuilds ObjectWrapper instances from a Parcel and allocates ObjectWrapper arrays
 * of a requested size.
 */
package dmservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public final class ObjectHolderCreator implements Parcelable.Creator {
   public ObjectWrapper createFromParcel(Parcel parcel) {
      return new ObjectWrapper(parcel);
   }

   public ObjectWrapper[] newArray(int size) {
      return new ObjectWrapper[size];
   }
}
