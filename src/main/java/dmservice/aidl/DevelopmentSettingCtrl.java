package dmservice.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Developer-option settings of the device-management service; DevelopmentSettingCtrlProxy carries
 * its call.
 */
public interface DevelopmentSettingCtrl extends IInterface {
    Bundle setGenericItem(String item, boolean enabled) throws RemoteException;
}
