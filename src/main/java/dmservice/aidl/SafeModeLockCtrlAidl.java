package dmservice.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Safe-mode lock state of the device-management service. No descriptor for it appears in the
 * tree; the one used here, com.drametix.dmservice.ISafeModeLockCtrlAidl, follows the pattern of
 * its siblings.
 */
public interface SafeModeLockCtrlAidl extends IInterface {
    Bundle getLauncherPackageName() throws RemoteException;

    Bundle isSafeModeLockEnabled() throws RemoteException;
}
