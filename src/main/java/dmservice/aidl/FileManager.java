package dmservice.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * Remote file manager of the device-management service (descriptor
 * "com.drametix.dmservice.IFileManagerAidl"); FileManagerProxy and FileManagerStub carry its calls.
 */
public interface FileManager extends IInterface {
    boolean writeToFile(String destPath, ParcelFileDescriptor descriptor) throws RemoteException;

    boolean readFromFile(String srcPath, ParcelFileDescriptor descriptor) throws RemoteException;

    boolean copyFile(String oldPath, String newPath) throws RemoteException;

    boolean createFile(String path) throws RemoteException;

    boolean deleteFile(String path) throws RemoteException;

    boolean exists(String path) throws RemoteException;

    ParcelFileDescriptor createParcelFileDescriptor(String path, boolean readOnly) throws RemoteException;

    boolean isDirectory(String path) throws RemoteException;

    String[] list(String path) throws RemoteException;

    void openFile(String absoluteFilePath) throws RemoteException;

    boolean renameTo(String fromPath, String toPath) throws RemoteException;

    boolean canWrite(String path) throws RemoteException;

    boolean canRead(String path) throws RemoteException;

    Bundle getExternalStorageInfo() throws RemoteException;

    String pathConverter(String srcPath) throws RemoteException;
}
