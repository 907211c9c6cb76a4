package dmservice.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * APN profiles and mobile-network state of the device-management service. No descriptor for it
 * appears in the tree; the one used here, com.drametix.dmservice.IApnCtrlAidl, follows the
 * pattern of its siblings.
 */
public interface NetworkCtrlAidl extends IInterface {
    Bundle ApnAddProfile(String apnData) throws RemoteException;

    Bundle ApnDeleteAll() throws RemoteException;

    Bundle ApnDeleteProfile(String apnName) throws RemoteException;

    Bundle ApnProfileIsExist(String apnName) throws RemoteException;

    Bundle ApnSetActiveProfile(String apnName) throws RemoteException;

    Bundle ApnGetProfile(String apnName) throws RemoteException;

    Bundle ApnGetActivieProfileApnName() throws RemoteException;

    Bundle ApnGetNameList() throws RemoteException;

    Bundle ApnUpdateProfile(String apnData) throws RemoteException;

    Bundle getSupportNetworkBearers() throws RemoteException;

    Bundle getSignalStrength() throws RemoteException;

    Bundle getDefaultDataSubscriptionId() throws RemoteException;

    Bundle getWWANIpAddress() throws RemoteException;

    Bundle getActiveNetworkBearers() throws RemoteException;

    Bundle setAirplaneMode(boolean enabled) throws RemoteException;
}
