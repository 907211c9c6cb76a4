package dmservice.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * General device settings of the device-management service (serial and build number, language,
 * default keyboard, IMEI/IMSI, network information, system commands). No descriptor for it
 * appears in the tree; the one used here, com.drametix.dmservice.IGeneralCtrlAidl, follows the
 * pattern of its siblings.
 */
public interface IGeneralCtrlAidl extends IInterface {
    Bundle getDeviceSerialNumber() throws RemoteException;

    Bundle getDeviceBuildNumber() throws RemoteException;

    Bundle setLanguage(String language) throws RemoteException;

    Bundle setImeCurrentKeyboard(String imeKeyboard) throws RemoteException;

    Bundle getIMEI(int simSlot) throws RemoteException;

    Bundle getIMSI(int simSlot) throws RemoteException;

    Bundle getNetworkInformation(String interfaceName) throws RemoteException;

    String runSysCmd(String command) throws RemoteException;
}
