/*
 * Sends file operations over a Binder connection, turning each call into a numbered transaction on
 * the remote binder. Every operation method follows the same sequence: it obtains request and
 * reply parcels, writes the interface token and then the arguments in a fixed order, and calls
 * transact. If transact reports false and the stub has a default implementation registered, the
 * call is handed to that implementation; otherwise the method reads the remote exception status
 * and decodes the result. Both parcels are recycled in finally blocks on every path. The remote
 * binder is the only instance state and must be set before any call.
 */
package dmservice.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * Binder proxy for the file manager service.
 * Falls back to the default implementation when a transaction is not handled.
 */
public final class FileManagerProxy implements FileManager {

	public static FileManager defaultImpl;
	/**
	 * Every transaction goes through this binder, so a null value makes any operation throw
	 * NullPointerException at transact.
	 */
	public IBinder remote;

	/**
	 * Returns the same string that each method writes as its interface token; it must match the
	 * token the receiving side expects.
	 */
	public String getInterfaceDescriptor() {
		return "com.drametix.dmservice.IFileManagerAidl";
	}

	/* Interface defined by AIDL */

	@Override
	public boolean writeToFile(String destPath, ParcelFileDescriptor descriptor)
			throws RemoteException {

		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {

			// The token goes first, ahead of the arguments, because the receiver reads the parcel
			// strictly in the order it was written.
			_data.writeInterfaceToken("com.drametix.dmservice.IFileManagerAidl");
			_data.writeString(destPath);
			// A presence flag precedes the descriptor so the receiver knows whether to unpack one:
			// a null descriptor sends just the int 0 after the path, and a non-null one sends 1
			// followed by the flattened descriptor.
			if (descriptor != null) {
				_data.writeInt(1);
				descriptor.writeToParcel(_data, 0 );
			} else {
				_data.writeInt(0);
			}
			// Transaction code 1 selects this operation on the receiving side, so the code and the
			// argument order must stay in step with that side. Flags 0 make the call synchronous,
			// so the reply is filled before transact returns.
			boolean _status = remote.transact(1,
					_data, _reply, 0 );
			// transact returns false when the receiver does not handle the code; only then, and
			// only if a default implementation is registered, is the call answered locally with
			// the same arguments. With no default implementation, the reply is decoded even after
			// a false status.
			if (!_status
					&& FileManagerStub.getDefaultImpl() != null) {
				return FileManagerStub.getDefaultImpl()
						.writeToFile(destPath, descriptor);
			} else {
				// readException rethrows any exception the service wrote into the reply; it must
				// run before the result is read, because the status header comes first.
				_reply.readException();
				// The boolean travels as an int: 0 means false and any other value, for example 1,
				// means true.
				return 0 != _reply.readInt();
			}
		} finally {
			// Recycling in finally returns both parcels to the pool on success, on fallback and on
			// an exception alike.
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean readFromFile(String srcPath, ParcelFileDescriptor descriptor)
			throws RemoteException {

		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.drametix.dmservice.IFileManagerAidl");
			_data.writeString(srcPath);
			if (descriptor != null) {
				_data.writeInt(1);
				descriptor.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			// Code 2; as in writeToFile, the descriptor is sent with a presence flag and the
			// result is an int read as a boolean.
			boolean _status = remote.transact(
					2, _data, _reply, 0);
			if (!_status
					&& FileManagerStub.getDefaultImpl() != null) {
				return FileManagerStub.getDefaultImpl()
						.readFromFile(srcPath, descriptor);
			} else {
				_reply.readException();
				return 0 != _reply.readInt();
			}
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean copyFile(String oldPath, String newPath)
			throws RemoteException {

		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.drametix.dmservice.IFileManagerAidl");
			_data.writeString(oldPath);
			_data.writeString(newPath);
			// Code 3 carries two strings, and the receiver reads them in this order: old path,
			// then new path.
			boolean _status = remote.transact(
					3, _data, _reply, 0);
			if (!_status
					&& FileManagerStub.getDefaultImpl() != null) {
				return FileManagerStub.getDefaultImpl()
						.copyFile(oldPath, newPath);
			} else {
				_reply.readException();
				return 0 != _reply.readInt();
			}
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean createFile(String path) throws RemoteException {

		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.drametix.dmservice.IFileManagerAidl");
			_data.writeString(path);
			boolean _status = remote.transact(
					4, _data, _reply, 0);
			if (!_status
					&& FileManagerStub.getDefaultImpl() != null) {
				return FileManagerStub.getDefaultImpl().createFile(path);
			} else {
				_reply.readException();
				return 0 != _reply.readInt();
			}
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean deleteFile(String path) throws RemoteException {

		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {

			_data.writeInterfaceToken("com.drametix.dmservice.IFileManagerAidl");
			_data.writeString(path);
			boolean _status = remote.transact(
					5, _data, _reply, 0);
			if (!_status
					&& FileManagerStub.getDefaultImpl() != null) {
				return FileManagerStub.getDefaultImpl().deleteFile(path);
			} else {
				_reply.readException();
				return 0 != _reply.readInt();
			}
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean exists(String path) throws RemoteException {

		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {

			_data.writeInterfaceToken("com.drametix.dmservice.IFileManagerAidl");
			_data.writeString(path);
			boolean _status = remote.transact(
					6, _data, _reply, 0);
			if (!_status
					&& FileManagerStub.getDefaultImpl() != null) {
				return FileManagerStub.getDefaultImpl().exists(path);
			} else {
				_reply.readException();
				return 0 != _reply.readInt();
			}
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public ParcelFileDescriptor createParcelFileDescriptor(String path,
			boolean readOnly) throws RemoteException {

		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.drametix.dmservice.IFileManagerAidl");
			_data.writeString(path);
			// The boolean is sent as an int, 1 for read-only and 0 otherwise.
			_data.writeInt(readOnly ? 1 : 0);
			boolean _status = remote
					.transact(
							7,
							_data, _reply, 0);
			if (!_status
					&& FileManagerStub.getDefaultImpl() != null) {
				return FileManagerStub.getDefaultImpl()
						.createParcelFileDescriptor(path, readOnly);
			} else {
				_reply.readException();
				ParcelFileDescriptor pfd = null;
				// The reply carries a presence int before the descriptor: 0 yields null, and any
				// nonzero value means a descriptor follows and is rebuilt from the next bytes.
				if (0 != _reply.readInt())
					pfd = ParcelFileDescriptor.CREATOR.createFromParcel(_reply);
				return pfd;
			}
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isDirectory(String path) throws RemoteException {

		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.drametix.dmservice.IFileManagerAidl");
			_data.writeString(path);
			boolean _status = remote.transact(
					8, _data, _reply, 0);
			if (!_status
					&& FileManagerStub.getDefaultImpl() != null) {
				return FileManagerStub.getDefaultImpl().isDirectory(
						path);
			} else {
				_reply.readException();
				return 0 != _reply.readInt();
			}
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String[] list(String path) throws RemoteException {

		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.drametix.dmservice.IFileManagerAidl");
			_data.writeString(path);
			boolean _status = remote.transact(
					9, _data, _reply, 0);
			if (!_status
					&& FileManagerStub.getDefaultImpl() != null) {
				return FileManagerStub.getDefaultImpl().list(path);
			} else {
				_reply.readException();
				// createStringArray returns null when the service wrote a null array, so callers
				// must handle null as well as an empty array.
				return _reply.createStringArray();
			}
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void openFile(String absoluteFilePath) throws RemoteException {

		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.drametix.dmservice.IFileManagerAidl");
			_data.writeString(absoluteFilePath);
			boolean _status = remote.transact(
					10, _data, _reply, 0);
			if (!_status
					&& FileManagerStub.getDefaultImpl() != null) {
				FileManagerStub.getDefaultImpl().openFile(
						absoluteFilePath);
				return;
			} else {
				// Nothing is returned, but readException still runs so that a failure on the
				// service side surfaces here as an exception.
				_reply.readException();
			}
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean canWrite(String path) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.drametix.dmservice.IFileManagerAidl");
			_data.writeString(path);
			// Codes 12 and 13 belong to canWrite and canRead, while renameTo below uses 11, so the
			// codes follow the receiver's numbering rather than the order of the methods here.
			boolean _status = remote.transact(
					12, _data, _reply, 0);
			if (!_status
					&& FileManagerStub.getDefaultImpl() != null) {
				return FileManagerStub.getDefaultImpl()
						.canWrite(path);
			} else {
				_reply.readException();
				return 0 != _reply.readInt();
			}
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean canRead(String path) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.drametix.dmservice.IFileManagerAidl");
			_data.writeString(path);
			boolean _status = remote.transact(
					13, _data, _reply, 0);
			if (!_status
					&& FileManagerStub.getDefaultImpl() != null) {
				return FileManagerStub.getDefaultImpl()
						.canRead(path);
			} else {
				_reply.readException();
				return 0 != _reply.readInt();
			}
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean renameTo(String fromPath, String toPath)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.drametix.dmservice.IFileManagerAidl");
			_data.writeString(fromPath);
			_data.writeString(toPath);
			boolean _status = remote.transact(
					11, _data, _reply, 0);
			if (!_status
					&& FileManagerStub.getDefaultImpl() != null) {
				return FileManagerStub.getDefaultImpl()
						.renameTo(fromPath, toPath);
			} else {
				_reply.readException();
				return 0 != _reply.readInt();
			}
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public Bundle getExternalStorageInfo() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.drametix.dmservice.IFileManagerAidl");
			// Only the interface token is sent, because code 14 takes no arguments.
			boolean _status = remote
					.transact(
							14,
							_data, _reply, 0);
			if (!_status
					&& FileManagerStub.getDefaultImpl() != null) {
				return FileManagerStub.getDefaultImpl()
						.getExternalStorageInfo();
			} else {
				_reply.readException();
				Bundle bundle = null;
				// As with the descriptor result, a leading int of 0 means no bundle was written
				// and the method returns null.
				if (0 != _reply.readInt())
					bundle = Bundle.CREATOR.createFromParcel(_reply);
				return bundle;
			}
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String pathConverter(String srcPath) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.drametix.dmservice.IFileManagerAidl");
			_data.writeString(srcPath);
			boolean _status = remote
					.transact(
							15,
							_data, _reply, 0);
			if (!_status
					&& FileManagerStub.getDefaultImpl() != null) {
				return FileManagerStub.getDefaultImpl().pathConverter(
						srcPath);
			} else {
				_reply.readException();
				// readString yields null if the service wrote a null string, so the converted path
				// can be null.
				return _reply.readString();
			}
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public IBinder asBinder() {
		// Exposes the same binder that every transaction in this class is sent through, as
		// IInterface requires.
		return remote;
	}

}
