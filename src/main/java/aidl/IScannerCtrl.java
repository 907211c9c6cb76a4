package aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Export and import of the barcode scanner's settings by the device-management service. No
 * descriptor for it appears in the tree; the one used here,
 * com.drametix.dmservice.IScannerCtrlAidl, follows the pattern of its siblings.
 */
public interface IScannerCtrl extends IInterface {
    Bundle exportSettings(String folderPath) throws RemoteException;

    Bundle importSettings(String folderPath) throws RemoteException;

    Bundle exportEaSeriesSettings(String filePath) throws RemoteException;

    Bundle importEaSeriesSettings(String filePath) throws RemoteException;
}
