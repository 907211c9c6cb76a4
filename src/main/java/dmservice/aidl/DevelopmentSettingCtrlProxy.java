/*
 * Client-side Binder proxy for a single remote call. setGenericItem packs the interface token, the
 * item string and the boolean, sent as 1 or 0, into a Parcel and transacts with code 1. It returns
 * the Bundle from the reply, or null. If transact returns false and the stub has a default
 * implementation registered, the call is handed to that implementation instead.
 */
package dmservice.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DevelopmentSettingCtrlProxy implements DevelopmentSettingCtrl {
   public static DevelopmentSettingCtrl defaultImpl;
   /**
    * Remote endpoint used by setGenericItem. It must be assigned before the first call, because
    * the method dereferences it without a null check.
    */
   public IBinder binder;

   @Override
   public IBinder asBinder() {
      return this.binder;
   }

   public String getInterfaceDescriptor() {
      return "com.drametix.dmservice.IDevelopmentSettingCtrlAidl";
   }

   /**
    * The reply is read in a fixed order. readException first rethrows any exception the remote
    * side reported, then a nonzero int signals that a Bundle follows. Both parcels are recycled in
    * finally on every path.
    */
   @Override
   public Bundle setGenericItem(String item, boolean enabled) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      int flag = 0;

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IDevelopmentSettingCtrlAidl");
         data.writeString(item);
         if (enabled) {
            flag = 1;
         }

         data.writeInt(flag);
         if (!this.binder.transact(1, data, reply, 0) && DevelopmentSettingCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = DevelopmentSettingCtrlStub.getDefaultImpl().setGenericItem(item, enabled);
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }
}
