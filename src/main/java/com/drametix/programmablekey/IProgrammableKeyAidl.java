/*
 * Defines a Binder interface for remote key-mapping and settings calls, each of which returns a
 * Bundle. Stub is the service side: onTransact checks the interface token, reads the arguments in
 * a fixed order, calls the abstract method and writes back a presence flag and the Bundle. Proxy
 * is the client side: it writes the same arguments in the same order, calls transact with the
 * matching code and reads the flag and Bundle back. asInterface returns a same-process object
 * directly and otherwise wraps the binder in a Proxy. Default returns null from every call.
 */
package com.drametix.programmablekey;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProgrammableKeyAidl extends IInterface{
    Bundle importSettings(String path) throws RemoteException;

    Bundle exportSettings(String path) throws RemoteException;

    Bundle resetSettings() throws RemoteException;

    Bundle setKeymapping(String keyCode, String keyAction, boolean keyEnable, String targetAppName, Bundle targetAppPackage,
                         String targetAppClass, Bundle targetAppServicePackage, Bundle targetAppServiceClass) throws RemoteException;

    Bundle getKeymapping(String keyCode) throws RemoteException;

    Bundle resetKeymapping(String keyCode) throws RemoteException;

    Bundle getKeymappingEnabled() throws RemoteException;

    Bundle enableKeymapping(boolean enable) throws RemoteException;


    abstract class Stub extends Binder implements IProgrammableKeyAidl {
        /**
         * Every Proxy method writes this token first, and each method case in onTransact checks it
         * with enforceInterface, so both sides must use the same string or the call is rejected.
         */
        private static final String DESCRIPTOR = "com.drametix.programmablekey.IProgrammableKeyAidl";
        /**
         * These codes must match the literals each Proxy method passes to transact.
         * enableKeymapping is 7 and getKeymappingEnabled is 8, which differs from the order the
         * interface declares them. Changing one side alone would send calls to the wrong method.
         */
        static final int TRANSACTION_importSettings = 1;
        static final int TRANSACTION_exportSettings = 2;
        static final int TRANSACTION_resetSettings = 3;
        static final int TRANSACTION_setKeymapping = 4;
        static final int TRANSACTION_getKeymapping = 5;
        static final int TRANSACTION_resetKeymapping = 6;
        static final int TRANSACTION_enableKeymapping = 7;
        static final int TRANSACTION_getKeymappingEnabled = 8;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it for
            // callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A local object that implements the interface is returned as
         * is, so its calls are plain Java calls with no parceling. Any other binder is wrapped in
         * a new Proxy on each call, and its remote field is set before the Proxy is returned.
         */
        public static IProgrammableKeyAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IProgrammableKeyAidl) {
                return (IProgrammableKeyAidl) iin;
            }
            Proxy proxy = new Proxy();
            proxy.remote = obj;
            return proxy;
        }

        /**
         * Returns the fallback implementation shared by every Proxy in the process, or null if
         * none has been set.
         */
        public static IProgrammableKeyAidl getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        /**
         * A fallback can be set only once. After a successful set, any further call throws
         * IllegalStateException, even with null. Passing null while none is set returns false and
         * changes nothing.
         */
        public static boolean setDefaultImpl(final IProgrammableKeyAidl impl) {
            if (Proxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Proxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches on the transaction code. Codes not handled here go to Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // This code answers with the descriptor alone and does not check the interface
                // token.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_importSettings:
                    // The token must be read before the arguments, because the Proxy wrote it
                    // first and the argument reads start right after it.
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _result = importSettings(data.readString());
                    // Every method case replies in the same layout: the no-exception header, then
                    // int 1 followed by the Bundle, or int 0 alone for a null result. Each Proxy
                    // method reads the reply in that same order.
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_exportSettings:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _result_2 = exportSettings(data.readString());
                    reply.writeNoException();
                    if (_result_2 != null) {
                        reply.writeInt(1);
                        _result_2.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_resetSettings:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _result_3 = resetSettings();
                    reply.writeNoException();
                    if (_result_3 != null) {
                        reply.writeInt(1);
                        _result_3.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_setKeymapping:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so this single expression reads
                    // fields in the order Proxy.setKeymapping writes them. That order is keyCode,
                    // keyAction, keyEnable as an int, targetAppName, a flag and optional Bundle
                    // for targetAppPackage, targetAppClass, then a flag and optional Bundle for
                    // each service Bundle. Reordering the parameters would shift every later read.
                    Bundle _result_4 = setKeymapping(data.readString(), data.readString(), data.readInt() != 0, data.readString(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null, data.readString(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null, data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    if (_result_4 != null) {
                        reply.writeInt(1);
                        _result_4.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getKeymapping:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _result_5 = getKeymapping(data.readString());
                    reply.writeNoException();
                    if (_result_5 != null) {
                        reply.writeInt(1);
                        _result_5.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_resetKeymapping:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _result_6 = resetKeymapping(data.readString());
                    reply.writeNoException();
                    if (_result_6 != null) {
                        reply.writeInt(1);
                        _result_6.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_enableKeymapping:
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean arrives as an int, and any nonzero value reads as true.
                    Bundle _result_7 = enableKeymapping(data.readInt() != 0);
                    reply.writeNoException();
                    if (_result_7 != null) {
                        reply.writeInt(1);
                        _result_7.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getKeymappingEnabled:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _result_8 = getKeymappingEnabled();
                    reply.writeNoException();
                    if (_result_8 != null) {
                        reply.writeInt(1);
                        _result_8.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * These redeclarations drop the RemoteException clause. As a result, Stub subclasses
         * cannot throw that checked exception, and callers holding a Stub reference need not catch
         * it.
         */
        @Override
        public abstract Bundle enableKeymapping(boolean enable);

        @Override
        public abstract Bundle exportSettings(String path);

        @Override
        public abstract Bundle getKeymapping(String keyCode);

        @Override
        public abstract Bundle getKeymappingEnabled();

        @Override
        public abstract Bundle importSettings(String path);

        @Override
        public abstract Bundle resetKeymapping(String keyCode);

        @Override
        public abstract Bundle resetSettings();

        @Override
        public abstract Bundle setKeymapping(String keyCode, String keyAction, boolean keyEnable, String targetAppName, Bundle targetAppPackage, String targetAppClass, Bundle targetAppServicePackage, Bundle targetAppServiceClass);

        /**
         * Acts as the client side of the interface. The constructor leaves remote null, so
         * asInterface sets it before returning the Proxy, and every call depends on it being set.
         */
        public static class Proxy implements IProgrammableKeyAidl {
            /**
             * This static field is shared by all Proxy instances and is written only through
             * Stub.setDefaultImpl.
             */
            public static IProgrammableKeyAidl defaultImpl;
            public IBinder remote;

            public Proxy() {
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public Bundle importSettings(String path) throws RemoteException {
                // Both Parcels come from the platform pool and are recycled in the finally block.
                // That also happens when the call throws or returns through the fallback.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token goes first so that the Stub's enforceInterface check matches.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    // If transact returns false and a fallback is set, the same call is rerun on
                    // the fallback with the original arguments. If no fallback is set, execution
                    // goes on to read the reply.
                    if (!this.remote.transact(1, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().importSettings(path);
                    }
                    // readException rethrows any exception the service wrote. Otherwise the int
                    // flag decides between reading a Bundle and returning null.
                    _reply.readException();
                    Bundle _result = _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Bundle exportSettings(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    // Code 2 matches TRANSACTION_exportSettings on the Stub side.
                    if (!this.remote.transact(2, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().exportSettings(path);
                    }
                    _reply.readException();
                    Bundle _result = _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Bundle resetSettings() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent, because resetSettings takes no arguments.
                    if (!this.remote.transact(3, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().resetSettings();
                    }
                    _reply.readException();
                    Bundle _result = _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Bundle setKeymapping(String keyCode, String keyAction, boolean keyEnable, String targetAppName, Bundle targetAppPackage, String targetAppClass, Bundle targetAppServicePackage, Bundle targetAppServiceClass) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(keyCode);
                    _data.writeString(keyAction);
                    _data.writeInt(keyEnable ? 1 : 0);
                    _data.writeString(targetAppName);
                    // Each nullable Bundle is sent as flag 1 followed by its contents, or as flag
                    // 0 alone. This is the layout the Stub's createFromParcel reads expect.
                    if (targetAppPackage != null) {
                        _data.writeInt(1);
                        targetAppPackage.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(targetAppClass);
                    if (targetAppServicePackage != null) {
                        _data.writeInt(1);
                        targetAppServicePackage.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (targetAppServiceClass != null) {
                        _data.writeInt(1);
                        targetAppServiceClass.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Code 4 matches TRANSACTION_setKeymapping. If the fallback runs, it receives
                    // the original Bundles, not copies read back from the parcel.
                    if (!this.remote.transact(4, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setKeymapping(keyCode, keyAction, keyEnable, targetAppName, targetAppPackage, targetAppClass, targetAppServicePackage, targetAppServiceClass);
                    }
                    _reply.readException();
                    Bundle _result = _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Bundle getKeymapping(String keyCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(keyCode);
                    // Code 5 matches TRANSACTION_getKeymapping.
                    if (!this.remote.transact(5, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getKeymapping(keyCode);
                    }
                    _reply.readException();
                    Bundle _result = _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Bundle resetKeymapping(String keyCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(keyCode);
                    // Code 6 matches TRANSACTION_resetKeymapping.
                    if (!this.remote.transact(6, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().resetKeymapping(keyCode);
                    }
                    _reply.readException();
                    Bundle _result = _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Bundle getKeymappingEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Code 8 matches TRANSACTION_getKeymappingEnabled.
                    if (!this.remote.transact(8, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getKeymappingEnabled();
                    }
                    _reply.readException();
                    Bundle _result = _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Bundle enableKeymapping(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean is sent as 1 or 0, which the Stub turns back into a boolean by
                    // testing for nonzero.
                    _data.writeInt(enable ? 1 : 0);
                    // Code 7 matches TRANSACTION_enableKeymapping.
                    if (!this.remote.transact(7, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().enableKeymapping(enable);
                    }
                    _reply.readException();
                    Bundle _result = _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Every method returns null and asBinder returns null as well, so this class can serve as a
     * do-nothing implementation, for example the one passed to setDefaultImpl.
     */
    class Default implements IProgrammableKeyAidl {
        public IBinder asBinder() {
            return null;
        }

        public Bundle importSettings(String path) {
            return null;
        }

        public Bundle exportSettings(String path) {
            return null;
        }

        public Bundle resetSettings() {
            return null;
        }

        public Bundle setKeymapping(String keyCode, String keyAction, boolean keyEnable, String targetAppName, Bundle targetAppPackage, String targetAppClass, Bundle targetAppServicePackage, Bundle targetAppServiceClass) {
            return null;
        }

        public Bundle getKeymapping(String keyCode) {
            return null;
        }

        public Bundle resetKeymapping(String keyCode) {
            return null;
        }

        public Bundle getKeymappingEnabled() {
            return null;
        }

        public Bundle enableKeymapping(boolean enable) {
            return null;
        }
    }
}
