/*
 * Declares telephony and eSIM operations served through TelephonyStub; each returns a Bundle and
 * may throw RemoteException across processes.
 */
package dmservice.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITelephony extends IInterface
{
    Bundle deleteESimSubscriptionByName(String subscriptionName) throws RemoteException;

    /**
     * Through TelephonyStub, enableSub travels as an int, with nonzero meaning true.
     */
    Bundle downloadESimSubscription(String lpaPw, boolean enableSub) throws RemoteException;

    Bundle getEID() throws RemoteException;

    Bundle getNetworkDataUsage() throws RemoteException;

    Bundle getSubscriptionInfo() throws RemoteException;

    Bundle isSimCardExist() throws RemoteException;

    Bundle switchESimByName(String subscriptionName) throws RemoteException;
}
