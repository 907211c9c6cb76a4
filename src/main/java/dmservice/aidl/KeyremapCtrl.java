package dmservice.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Key remapping of the device-management service: exports, imports or resets the key-remap
 * settings file. No descriptor for it appears in the tree; the one used here,
 * com.drametix.dmservice.IKeyremapCtrlAidl, follows the pattern of its siblings.
 */
public interface KeyremapCtrl extends IInterface {
    void exportSettings(String filePath) throws RemoteException;

    void importSettings(String filePath) throws RemoteException;

    void resetSettings() throws RemoteException;
}
