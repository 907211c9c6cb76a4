package aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Reboot, shutdown, factory reset and wake locks of the device-management service. No descriptor
 * for it appears in the tree; the one used here, com.drametix.dmservice.IPowerCtrlAidl, follows
 * the pattern of its siblings.
 */
public interface IPowerCtrl extends IInterface {
    Bundle RunFactoryReset() throws RemoteException;

    Bundle RunFactoryResetButKeepESIMs() throws RemoteException;

    Bundle RunShutdown(boolean onTimer) throws RemoteException;

    Bundle RunReboot() throws RemoteException;

    Bundle acquireWakeLock(String packageName, long timeout) throws RemoteException;

    Bundle releaseWakeLock(String packageName) throws RemoteException;
}
