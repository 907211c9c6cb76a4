/*
 * Binder interface through which the backport service reports two boolean results about permission
 * revocation for the app.
 */
package backport;

import android.os.IInterface;
import android.os.RemoteException;

public interface BackportCallback extends IInterface {

    String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportCallback".replace('$', '.');

    void onIsPermissionRevocationEnabledForAppResult(boolean z, boolean z2) throws RemoteException;
}
