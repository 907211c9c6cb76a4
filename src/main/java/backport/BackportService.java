/*
 * Binder interface for asking the backport service about permission revocation; the answer arrives
 * later through the given callback.
 */
package backport;

import android.os.IInterface;
import android.os.RemoteException;

public interface BackportService extends IInterface {

    String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');

    void isPermissionRevocationEnabledForApp(BackportCallback iUnusedAppRestrictionsBackportCallback) throws RemoteException;
}
