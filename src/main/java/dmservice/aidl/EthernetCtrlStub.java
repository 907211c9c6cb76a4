/*
 * Server side of the Ethernet-settings interface. A subclass supplies setProperty, getProperty and
 * getAvailableInterfaces; onTransact decodes each incoming Parcel, calls the matching method and
 * writes the reply in the layout EthernetCtrlProxy reads. asInterface gives callers either the
 * local object or a proxy around a remote binder. The static default-implementation slot is stored
 * on EthernetCtrlProxy.
 */
package dmservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class EthernetCtrlStub extends Binder implements PropertyProvider
{
   public EthernetCtrlStub()
   {
      // Registers this object under the descriptor so that queryLocalInterface in asInterface
      // finds it for callers in the same process.
      this.attachInterface(this, "com.drametix.dmservice.IEthernetCtrlAidl");
   }

   public static PropertyProvider getDefaultImpl()
   {
      return EthernetCtrlProxy.defaultImpl;
   }

   /**
    * Throws if a default is already present. A null impl leaves the slot empty and returns false,
    * so a later non-null call can still succeed.
    */
   public static boolean setDefaultImpl(PropertyProvider impl)
   {
      if(EthernetCtrlProxy.defaultImpl != null)
      {
         throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if(impl != null)
      {
         EthernetCtrlProxy.defaultImpl = impl;
         return true;
      }
      return false;
   }

   public static PropertyProvider asInterface(IBinder binder)
   {
      if(binder == null)
      {
         return null;
      }
      IInterface local = binder.queryLocalInterface("com.drametix.dmservice.IEthernetCtrlAidl");
      // A local match is returned as is, so calls become plain method calls with no marshalling.
      // Any other binder is wrapped in a new proxy on each call.
      if(local != null && local instanceof PropertyProvider)
      {
         return (PropertyProvider)local;
      }
      EthernetCtrlProxy proxy = new EthernetCtrlProxy();
      proxy.remote = binder;
      return proxy;
   }

   @Override
   public IBinder asBinder()
   {
      return this;
   }

   @Override
   public abstract Bundle getAvailableInterfaces();

   @Override
   public abstract Bundle getProperty(String iface);

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
   {
      // Codes 1, 2 and 3 map to setProperty, getProperty and getAvailableInterfaces, the same
      // numbers EthernetCtrlProxy sends.
      if(code != 1)
      {
         if(code != 2)
         {
            if(code != 3)
            {
               // INTERFACE_TRANSACTION is answered with the descriptor. Other unknown codes go to
               // Binder.onTransact, which handles the remaining system codes and returns false for
               // the rest.
               if(code != INTERFACE_TRANSACTION)
               {
                  return super.onTransact(code, data, reply, flags);
               } else
               {
                  reply.writeString("com.drametix.dmservice.IEthernetCtrlAidl");
                  return true;
               }
            } else
            {
               // Rejects a parcel whose interface token differs from the descriptor before any
               // argument is read.
               data.enforceInterface("com.drametix.dmservice.IEthernetCtrlAidl");
               Bundle availableInterfaces = this.getAvailableInterfaces();
               // The empty exception header must come before the presence flag, because the proxy
               // calls readException before readInt.
               reply.writeNoException();
               if(availableInterfaces != null)
               {
                  reply.writeInt(1);
                  availableInterfaces.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
               } else
               {
                  reply.writeInt(0);
               }

               return true;
            }
         } else
         {
            data.enforceInterface("com.drametix.dmservice.IEthernetCtrlAidl");
            Bundle property = this.getProperty(data.readString());
            reply.writeNoException();
            if(property != null)
            {
               reply.writeInt(1);
               property.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else
            {
               reply.writeInt(0);
            }

            return true;
         }
      } else
      {
         data.enforceInterface("com.drametix.dmservice.IEthernetCtrlAidl");
         // Java evaluates arguments left to right, so the reads happen in the same string, int,
         // string, int, string, string, string order in which the proxy wrote them.
         Bundle bundle = this.setProperty(data.readString(), data.readInt(), data.readString(), data.readInt(), data.readString(), data.readString(), data.readString());
         reply.writeNoException();
         if(bundle != null)
         {
            reply.writeInt(1);
            bundle.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
         } else
         {
            reply.writeInt(0);
         }

         return true;
      }
   }

   @Override
   public abstract Bundle setProperty(String iface, int mode, String address, int prefixLength, String gateway, String primaryDns, String secondaryDns);
}
