package aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Location readings and mode of the device-management service. No descriptor for it appears in
 * the tree; the one used here, com.drametix.dmservice.ILocationCtrlAidl, follows the pattern of
 * its siblings.
 */
public interface LocationCtrl extends IInterface {
    Bundle addGpsStatusListener() throws RemoteException;

    Bundle getAccuracy() throws RemoteException;

    Bundle getAllData() throws RemoteException;

    Bundle getAltitude() throws RemoteException;

    Bundle getGpsOpenStatus() throws RemoteException;

    Bundle getLatitude() throws RemoteException;

    Bundle getLongitude() throws RemoteException;

    Bundle getProvider() throws RemoteException;

    Bundle getSpeed() throws RemoteException;

    Bundle getUTCTime() throws RemoteException;

    Bundle setLocationMode(int mode) throws RemoteException;
}
