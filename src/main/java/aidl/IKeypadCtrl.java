package aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Keypad modes, backlight, sound and vibration of the device-management service. No descriptor
 * for it appears in the tree; the one used here, com.drametix.dmservice.IKeypadCtrlAidl, follows
 * the pattern of its siblings.
 */
public interface IKeypadCtrl extends IInterface {
    Bundle getAlphaKey() throws RemoteException;

    Bundle getAlphaMode() throws RemoteException;

    Bundle getBacklight() throws RemoteException;

    Bundle getFunctionKey() throws RemoteException;

    Bundle getFunctionMode() throws RemoteException;

    Bundle getMode() throws RemoteException;

    Bundle getSound() throws RemoteException;

    Bundle getVibration() throws RemoteException;

    Bundle setAlphaKey(boolean enable) throws RemoteException;

    Bundle setAlphaMode(boolean enable) throws RemoteException;

    Bundle setBacklight(boolean enable) throws RemoteException;

    Bundle setFunctionKey(boolean enable) throws RemoteException;

    Bundle setFunctionMode(boolean enable) throws RemoteException;

    Bundle setMode(int mode) throws RemoteException;

    Bundle setSound(boolean enable) throws RemoteException;

    Bundle setVibration(boolean enable) throws RemoteException;
}
