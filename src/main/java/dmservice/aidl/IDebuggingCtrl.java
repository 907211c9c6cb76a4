package dmservice.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Interface for DMService
 */
public interface IDebuggingCtrl extends IInterface {

    // Save device's logcat to a file.
    Bundle saveLogcatFile(String savePath, long fileSize) throws RemoteException;

    // Stop saving device's logcat to a file.
    Bundle stopSaveLogcat(int threadId) throws RemoteException;
}
