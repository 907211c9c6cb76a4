/*
 * Client side of the Ethernet-settings Binder interface. It writes arguments after the interface
 * token, sends them with a blocking transact, and reads back the exception header, presence flag
 * and optional Bundle. EthernetCtrlStub.asInterface creates instances and sets remote. The static
 * defaultImpl is the slot that EthernetCtrlStub.getDefaultImpl and setDefaultImpl read and write,
 * and it is used when transact returns false.
 */
package dmservice.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class EthernetCtrlProxy implements PropertyProvider
{
   /**
    * One slot shared by every proxy in the process. EthernetCtrlStub.setDefaultImpl fills it at
    * most once and throws on a second attempt.
    */
   public static PropertyProvider defaultImpl;
   public IBinder remote;

   @Override
   public IBinder asBinder()
   {
      return this.remote;
   }

   public String getInterfaceDescriptor()
   {
      return "com.drametix.dmservice.IEthernetCtrlAidl";
   }

   @Override
   public Bundle setProperty(String iface, int mode, String address, int prefixLength, String gateway, String primaryDns, String secondaryDns) throws RemoteException
   {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try
      {
         data.writeInterfaceToken("com.drametix.dmservice.IEthernetCtrlAidl");
         // Seven values are written in the exact order EthernetCtrlStub.onTransact reads them for
         // code 1: string, int, string, int, string, string, string. Swapping any two would shift
         // every later read on the receiving side.
         data.writeString(iface);
         data.writeInt(mode);
         data.writeString(address);
         data.writeInt(prefixLength);
         data.writeString(gateway);
         data.writeString(primaryDns);
         data.writeString(secondaryDns);
         // Falls back to the default implementation when the remote side does not handle the call
         if(!this.remote.transact(1, data, reply, 0) && EthernetCtrlStub.getDefaultImpl() != null)
         {
            result = EthernetCtrlStub.getDefaultImpl().setProperty(iface, mode, address, prefixLength, gateway, primaryDns, secondaryDns);
            return result;
         } else
         {
            reply.readException();
            if(0 != reply.readInt())
            {
               result = Bundle.CREATOR.createFromParcel(reply);
               return result;
            } else
            {
               result = null;
            }
         }
      } finally
      {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   @Override
   public Bundle getProperty(String iface) throws RemoteException
   {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try
      {
         data.writeInterfaceToken("com.drametix.dmservice.IEthernetCtrlAidl");
         // The interface name is the only argument for code 2, and a null name is sent as a null
         // string.
         data.writeString(iface);
         if(!this.remote.transact(2, data, reply, 0) && EthernetCtrlStub.getDefaultImpl() != null)
         {
            Bundle fallback = EthernetCtrlStub.getDefaultImpl().getProperty(iface);
            return fallback;
         } else
         {
            reply.readException();
            if(0 != reply.readInt())
            {
               result = Bundle.CREATOR.createFromParcel(reply);
               return result;
            } else
            {
               result = null;
            }
         }
      } finally
      {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   @Override
   public Bundle getAvailableInterfaces() throws RemoteException
   {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try
      {
         data.writeInterfaceToken("com.drametix.dmservice.IEthernetCtrlAidl");
         if(!this.remote.transact(3, data, reply, 0) && EthernetCtrlStub.getDefaultImpl() != null)
         {
            Bundle fallback = EthernetCtrlStub.getDefaultImpl().getAvailableInterfaces();
            return fallback;
         } else
         {
            reply.readException();
            if(0 != reply.readInt())
            {
               // This branch does not return early. The result falls through to the return after
               // the finally block, which yields the same value.
               result = Bundle.CREATOR.createFromParcel(reply);
            } else
            {
               result = null;
            }
         }
      } finally
      {
         reply.recycle();
         data.recycle();
      }

      return result;
   }
}
