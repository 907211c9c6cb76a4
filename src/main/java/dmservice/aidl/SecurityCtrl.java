/*
 * Declares the single call for switching ADB debugging, answered with a Bundle.
 */
package dmservice.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface SecurityCtrl extends IInterface {
    Bundle setAdbDebugging(boolean enabled) throws RemoteException;
}
