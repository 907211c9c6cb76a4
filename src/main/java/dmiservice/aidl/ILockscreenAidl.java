package dmiservice.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Lock-screen type of the DMI service (com.drametix.dmiservice), which SecurityCtrl binds;
 * LockscreenStub is its Stub. No descriptor for it appears in the tree; the one used here,
 * com.drametix.dmiservice.ILockscreenAidl, is assumed.
 */
public interface ILockscreenAidl extends IInterface {
    Bundle LockscreenGetType() throws RemoteException;

    Bundle LockscreenSetType(String newType, String newCredential, String curType, String curCredential) throws RemoteException;
}
