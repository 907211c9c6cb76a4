/*
 * Client side of a Binder interface for display settings. Each call writes the interface token and
 * its arguments into a pooled Parcel and sends it to the remote IBinder under a fixed transaction
 * code with flags 0, so the call blocks until the reply arrives. It then reads the reply as an
 * exception header, an int presence flag and an optional Bundle. When transact returns false and
 * DisplayServiceStub.getDefaultImpl() supplies an object, the same call is made on that object
 * instead. The remote field must be set before any call.
 */
package dmservice.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The only instance state is the target binder, and each call obtains its own pair of Parcels, so
 * calls do not share buffers.
 */
public final class DisplayCtrlProxy implements IDisplayService
{
   public static IDisplayService defaultImpl;
   /**
    * Target of every transact call. It has no initializer, so a method that calls transact before
    * this is assigned fails with a NullPointerException, while asBinder just returns null.
    */
   public IBinder remote;

   @Override
   public IBinder asBinder()
   {
      // Returns the remote binder rather than this proxy, so handing the proxy to Binder APIs
      // passes on the underlying connection.
      return this.remote;
   }

   public String getInterfaceDescriptor()
   {
      // Same literal the methods below write as the interface token. If this string is changed
      // without changing those literals, the two no longer agree.
      return "com.drametix.dmservice.IDisplayCtrlAidl";
   }

   @Override
   public Bundle SetDisplayTimeout(String timeout) throws RemoteException
   {
      // Both Parcels come from the platform pool, which is why the finally block hands them back
      // with recycle instead of leaving them to garbage collection.
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try
      {
         // The token goes first so the receiving side can check which interface the following
         // arguments belong to before reading any of them.
         data.writeInterfaceToken("com.drametix.dmservice.IDisplayCtrlAidl");
         // Arguments follow the token in declaration order. A null timeout is written as a null
         // string and reads back as null on the other side.
         data.writeString(timeout);
         // Falls back to the default implementation when the remote side does not handle the call
         if(!this.remote.transact(1, data, reply, 0) && DisplayServiceStub.getDefaultImpl() != null)
         {
            Bundle fallback = DisplayServiceStub.getDefaultImpl().SetDisplayTimeout(timeout);
            return fallback;
         } else
         {
            // Rethrows an exception the server recorded in the reply header, so a server-side
            // failure reaches the caller as an exception rather than as a null Bundle.
            reply.readException();
            // Worked case: a reply of flag 1 followed by Bundle data returns that Bundle, while a
            // flag of 0 returns null and nothing further is read from the reply.
            if(0 != reply.readInt())
            {
               // CREATOR consumes exactly the bytes the server serialized after the flag, so
               // nothing else may be read from the reply before it.
               result = Bundle.CREATOR.createFromParcel(reply);
               return result;
            } else
            {
               result = null;
            }
         }
      } finally
      {
         // Runs on every exit, including the early returns inside try and exceptions from transact
         // or readException, so neither pooled Parcel is kept past the call.
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   @Override
   public Bundle GetDisplayTimeout() throws RemoteException
   {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try
      {
         data.writeInterfaceToken("com.drametix.dmservice.IDisplayCtrlAidl");
         // Getters such as this one send only the token under their code, so the server reads no
         // arguments for code 2.
         if(!this.remote.transact(2, data, reply, 0) && DisplayServiceStub.getDefaultImpl() != null)
         {
            Bundle fallback = DisplayServiceStub.getDefaultImpl().GetDisplayTimeout();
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
   public Bundle SetStayAwake(int stayAwake) throws RemoteException
   {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try
      {
         data.writeInterfaceToken("com.drametix.dmservice.IDisplayCtrlAidl");
         // The int is written unchanged, and no range check happens on this side, so any value the
         // caller passes reaches the receiver.
         data.writeInt(stayAwake);
         if(!this.remote.transact(3, data, reply, 0) && DisplayServiceStub.getDefaultImpl() != null)
         {
            Bundle fallback = DisplayServiceStub.getDefaultImpl().SetStayAwake(stayAwake);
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
   public Bundle GetStayAwake() throws RemoteException
   {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try
      {
         data.writeInterfaceToken("com.drametix.dmservice.IDisplayCtrlAidl");
         // Code 4 mirrors code 3: the setter sends an int, and this getter sends nothing but the
         // token.
         if(!this.remote.transact(4, data, reply, 0) && DisplayServiceStub.getDefaultImpl() != null)
         {
            Bundle fallback = DisplayServiceStub.getDefaultImpl().GetStayAwake();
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
   public Bundle SetFontSize(String fontSize) throws RemoteException
   {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try
      {
         data.writeInterfaceToken("com.drametix.dmservice.IDisplayCtrlAidl");
         // The font size travels as a string, like the timeout in code 1, not as a number.
         data.writeString(fontSize);
         if(!this.remote.transact(5, data, reply, 0) && DisplayServiceStub.getDefaultImpl() != null)
         {
            Bundle fallback = DisplayServiceStub.getDefaultImpl().SetFontSize(fontSize);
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
   public Bundle GetFontSize() throws RemoteException
   {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try
      {
         data.writeInterfaceToken("com.drametix.dmservice.IDisplayCtrlAidl");
         if(!this.remote.transact(6, data, reply, 0) && DisplayServiceStub.getDefaultImpl() != null)
         {
            Bundle fallback = DisplayServiceStub.getDefaultImpl().GetFontSize();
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
   public Bundle SetScreenBacklightLevel(int level) throws RemoteException
   {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try
      {
         data.writeInterfaceToken("com.drametix.dmservice.IDisplayCtrlAidl");
         // The level is sent as a raw int under code 7 with no clamping here.
         data.writeInt(level);
         if(!this.remote.transact(7, data, reply, 0) && DisplayServiceStub.getDefaultImpl() != null)
         {
            Bundle fallback = DisplayServiceStub.getDefaultImpl().SetScreenBacklightLevel(level);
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
   public Bundle GetScreenBacklightLevel() throws RemoteException
   {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try
      {
         data.writeInterfaceToken("com.drametix.dmservice.IDisplayCtrlAidl");
         // Code 8 pairs with code 7 and reads the backlight result in the same reply layout.
         if(!this.remote.transact(8, data, reply, 0) && DisplayServiceStub.getDefaultImpl() != null)
         {
            Bundle fallback = DisplayServiceStub.getDefaultImpl().GetScreenBacklightLevel();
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
   public Bundle SetAutoBrightness(int autoBrightness) throws RemoteException
   {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try
      {
         data.writeInterfaceToken("com.drametix.dmservice.IDisplayCtrlAidl");
         data.writeInt(autoBrightness);
         // Code 9 carries the auto-brightness value as a plain int, unlike the boolean setters
         // below, which encode true or false themselves.
         if(!this.remote.transact(9, data, reply, 0) && DisplayServiceStub.getDefaultImpl() != null)
         {
            Bundle fallback = DisplayServiceStub.getDefaultImpl().SetAutoBrightness(autoBrightness);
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
   public Bundle DisableScreenLock() throws RemoteException
   {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try
      {
         data.writeInterfaceToken("com.drametix.dmservice.IDisplayCtrlAidl");
         // Takes no argument under code 10, so only the token is sent, and the result Bundle is
         // whatever the server reports.
         if(!this.remote.transact(10, data, reply, 0) && DisplayServiceStub.getDefaultImpl() != null)
         {
            Bundle fallback = DisplayServiceStub.getDefaultImpl().DisableScreenLock();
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
   public Bundle SetAutoRotation(boolean enabled) throws RemoteException
   {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try
      {
         data.writeInterfaceToken("com.drametix.dmservice.IDisplayCtrlAidl");
         // Parcel has no boolean write used here, so the flag is encoded as an int. True becomes 1
         // and false becomes 0; for example, SetAutoRotation(true) sends the token and then the
         // int 1.
         byte flag = 0;
         if(enabled)
         {
            flag = 1;
         }

         data.writeInt(flag);
         if(!this.remote.transact(11, data, reply, 0) && DisplayServiceStub.getDefaultImpl() != null)
         {
            Bundle fallback = DisplayServiceStub.getDefaultImpl().SetAutoRotation(enabled);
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
   public Bundle setDisplayBatteryPercentage(boolean enabled) throws RemoteException
   {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try
      {
         data.writeInterfaceToken("com.drametix.dmservice.IDisplayCtrlAidl");
         byte flag = 0;
         if(enabled)
         {
            flag = 1;
         }

         data.writeInt(flag);
         // Code 12 uses the same 1/0 encoding for its boolean.
         if(!this.remote.transact(12, data, reply, 0) && DisplayServiceStub.getDefaultImpl() != null)
         {
            Bundle fallback = DisplayServiceStub.getDefaultImpl().setDisplayBatteryPercentage(enabled);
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
   public Bundle getGloveMode() throws RemoteException
   {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try
      {
         data.writeInterfaceToken("com.drametix.dmservice.IDisplayCtrlAidl");
         if(!this.remote.transact(13, data, reply, 0) && DisplayServiceStub.getDefaultImpl() != null)
         {
            Bundle fallback = DisplayServiceStub.getDefaultImpl().getGloveMode();
            return fallback;
         } else
         {
            reply.readException();
            // Same presence test as the other methods, with the operands swapped; any nonzero
            // value means a Bundle follows.
            if(reply.readInt() != 0)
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
   public Bundle setGloveMode(boolean enabled) throws RemoteException
   {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try
      {
         data.writeInterfaceToken("com.drametix.dmservice.IDisplayCtrlAidl");
         byte flag = 0;
         if(enabled)
         {
            flag = 1;
         }

         data.writeInt(flag);
         // Code 14 is the setter paired with the getter on code 13, and it sends enabled as 1 or
         // 0.
         if(!this.remote.transact(14, data, reply, 0) && DisplayServiceStub.getDefaultImpl() != null)
         {
            Bundle fallback = DisplayServiceStub.getDefaultImpl().setGloveMode(enabled);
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
   public Bundle getScreenOrientation() throws RemoteException
   {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try
      {
         data.writeInterfaceToken("com.drametix.dmservice.IDisplayCtrlAidl");
         // This getter uses code 18 even though it comes before SetScreenOrientation, which uses
         // 15. Codes must match the receiver's numbering, not the order of methods here, so moving
         // methods is harmless but changing a number is not.
         if(!this.remote.transact(18, data, reply, 0) && DisplayServiceStub.getDefaultImpl() != null)
         {
            Bundle fallback = DisplayServiceStub.getDefaultImpl().getScreenOrientation();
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
   public Bundle SetScreenOrientation(int orientation) throws RemoteException
   {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try
      {
         data.writeInterfaceToken("com.drametix.dmservice.IDisplayCtrlAidl");
         data.writeInt(orientation);
         // Code 15 sends the orientation as a raw int.
         if(!this.remote.transact(15, data, reply, 0) && DisplayServiceStub.getDefaultImpl() != null)
         {
            Bundle fallback = DisplayServiceStub.getDefaultImpl().SetScreenOrientation(orientation);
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
   public Bundle ShowLockScreenNotification(boolean show) throws RemoteException
   {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try
      {
         data.writeInterfaceToken("com.drametix.dmservice.IDisplayCtrlAidl");
         byte flag = 0;
         if(show)
         {
            flag = 1;
         }

         data.writeInt(flag);
         // Code 16 encodes show as 1 or 0, like the other boolean setters.
         if(!this.remote.transact(16, data, reply, 0) && DisplayServiceStub.getDefaultImpl() != null)
         {
            Bundle fallback = DisplayServiceStub.getDefaultImpl().ShowLockScreenNotification(show);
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
   public Bundle getScreenPixels() throws RemoteException
   {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try
      {
         data.writeInterfaceToken("com.drametix.dmservice.IDisplayCtrlAidl");
         // Code 17 falls between 16 and 18 in the numbering even though this is the last method in
         // the class.
         if(!this.remote.transact(17, data, reply, 0) && DisplayServiceStub.getDefaultImpl() != null)
         {
            Bundle fallback = DisplayServiceStub.getDefaultImpl().getScreenPixels();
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
}
