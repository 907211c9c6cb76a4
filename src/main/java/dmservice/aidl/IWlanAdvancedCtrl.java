/*
 * Declares wireless settings operations served by WlanAdvancedCtrlStub and called through
 * WlanAdvancedCtrlProxy; import and export return nothing, while setNewSetting returns a Bundle.
 */
package dmservice.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IWlanAdvancedCtrl extends IInterface {
    void exportSettings(String exportPath) throws RemoteException;

    void importSettings(String importPath) throws RemoteException;

    Bundle setNewSetting(int first, int second, int third, int fourth) throws RemoteException;
}
