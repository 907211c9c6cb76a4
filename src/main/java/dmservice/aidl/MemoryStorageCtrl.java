/*
 * Declares eight remote queries for total and available RAM, internal storage, external storage
 * and flash sizes; each takes no arguments and answers with a Bundle.
 */
package dmservice.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface MemoryStorageCtrl extends IInterface {
    Bundle getAvailableExternalStorageSize() throws RemoteException;

    Bundle getAvailableFlashSize() throws RemoteException;

    Bundle getAvailableInternalStorageSize() throws RemoteException;

    Bundle getAvailableRAMSize() throws RemoteException;

    Bundle getTotalExternalStorageSize() throws RemoteException;

    Bundle getTotalFlashSize() throws RemoteException;

    Bundle getTotalInternalStorageSize() throws RemoteException;

    Bundle getTotalRAMSize() throws RemoteException;
}
