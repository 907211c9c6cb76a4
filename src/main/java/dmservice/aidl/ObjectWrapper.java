/*
 * Parcelable box around a single value of any type. writeToParcel stores the value with
 * Parcel.writeValue, and the Parcel constructor, reached through CREATOR, restores it with
 * readValue.
 */
package dmservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class ObjectWrapper implements Parcelable {
   public static final Parcelable.Creator<ObjectWrapper> CREATOR = new ObjectHolderCreator();
   public Object value;

   public ObjectWrapper(Parcel parcel) {
      this.readFromParcel(parcel);
   }

   public ObjectWrapper() {
   }

   public ObjectWrapper(Object value) {
      this.value = value;
   }

   public int describeContents() {
      return 0;
   }

   public Object getObject() {
      return this.value;
   }

   public void readFromParcel(Parcel parcel) {
      // Uses this class's loader to resolve any Parcelable or Serializable class stored in the
      // value.
      this.value = parcel.readValue(ObjectWrapper.class.getClassLoader());
   }

   public ObjectWrapper setObject(Object value) {
      this.value = value;
      return this;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeValue(this.value);
   }
}
