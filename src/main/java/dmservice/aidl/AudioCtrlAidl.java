package dmservice.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Sounds and volumes of the device-management service. No descriptor for it appears in the tree;
 * the one used here, com.drametix.dmservice.IAudioCtrlAidl, follows the pattern of its siblings.
 */
public interface AudioCtrlAidl extends IInterface {
    Bundle setDefaultNotificationSound(String data) throws RemoteException;

    Bundle setDialPadTouchTones(boolean enable) throws RemoteException;

    Bundle setRingtoneSound(String data) throws RemoteException;

    Bundle setTouchSound(boolean enable) throws RemoteException;

    Bundle setVibrateOnTouch(boolean enable) throws RemoteException;

    Bundle setVolume(int type, int volumeValue) throws RemoteException;
}
