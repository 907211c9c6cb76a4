package dmservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * Server-side base for the file manager; the transaction codes and parcel layouts are those that
 * FileManagerProxy sends.
 */
public abstract class FileManagerStub extends Binder implements FileManager {
    static final String DESCRIPTOR = "com.drametix.dmservice.IFileManagerAidl";

    public FileManagerStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static FileManager asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        if (queryLocalInterface instanceof FileManager) {
            return (FileManager) queryLocalInterface;
        }
        FileManagerProxy proxy = new FileManagerProxy();
        proxy.remote = iBinder;
        return proxy;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code < 1 || code > 15) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 1:
            case 2: {
                String path = data.readString();
                ParcelFileDescriptor pfd = data.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(data) : null;
                boolean ok = code == 1 ? writeToFile(path, pfd) : readFromFile(path, pfd);
                reply.writeNoException();
                reply.writeInt(ok ? 1 : 0);
                return true;
            }
            case 3:
            case 11: {
                String from = data.readString();
                String to = data.readString();
                boolean ok = code == 3 ? copyFile(from, to) : renameTo(from, to);
                reply.writeNoException();
                reply.writeInt(ok ? 1 : 0);
                return true;
            }
            case 7: {
                String path = data.readString();
                ParcelFileDescriptor pfd = createParcelFileDescriptor(path, data.readInt() != 0);
                reply.writeNoException();
                BundleParcels.writeTypedObject(reply, pfd);
                return true;
            }
            case 9: {
                String[] names = list(data.readString());
                reply.writeNoException();
                reply.writeStringArray(names);
                return true;
            }
            case 10:
                openFile(data.readString());
                reply.writeNoException();
                return true;
            case 14: {
                Bundle info = getExternalStorageInfo();
                reply.writeNoException();
                BundleParcels.writeTypedObject(reply, info);
                return true;
            }
            case 15: {
                String path = pathConverter(data.readString());
                reply.writeNoException();
                reply.writeString(path);
                return true;
            }
            default: {
                String path = data.readString();
                boolean ok;
                if (code == 4) {
                    ok = createFile(path);
                } else if (code == 5) {
                    ok = deleteFile(path);
                } else if (code == 6) {
                    ok = exists(path);
                } else if (code == 8) {
                    ok = isDirectory(path);
                } else if (code == 12) {
                    ok = canWrite(path);
                } else {
                    ok = canRead(path);
                }
                reply.writeNoException();
                reply.writeInt(ok ? 1 : 0);
                return true;
            }
        }
    }

    public static boolean setDefaultImpl(FileManager impl) {
        if (FileManagerProxy.defaultImpl != null) {
            throw new IllegalStateException("setDefaultImpl() called twice");
        }
        if (impl == null) {
            return false;
        }
        FileManagerProxy.defaultImpl = impl;
        return true;
    }

    public static FileManager getDefaultImpl() {
        return FileManagerProxy.defaultImpl;
    }
}
