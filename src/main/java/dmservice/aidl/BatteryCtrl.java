package dmservice.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Battery facts and charging limit of the device-management service. No descriptor for it appears
 * in the tree; the one used here, com.drametix.dmservice.IBatteryCtrlAidl, follows the pattern of
 * its siblings.
 */
public interface BatteryCtrl extends IInterface {
    Bundle getBackupBatteryChargingStatus() throws RemoteException;

    Bundle getBackupBatteryVoltage() throws RemoteException;

    Bundle getBatteryLevel() throws RemoteException;

    Bundle getChargingStatus() throws RemoteException;

    Bundle getCurrent() throws RemoteException;

    Bundle getCycleCount() throws RemoteException;

    Bundle getDateOfManufacture() throws RemoteException;

    Bundle getPluggedInStatus() throws RemoteException;

    Bundle getSerialNumber() throws RemoteException;

    Bundle getStateOfHealth() throws RemoteException;

    Bundle getTechnology() throws RemoteException;

    Bundle getTemperature() throws RemoteException;

    Bundle getVoltage() throws RemoteException;

    Bundle setChargingLimit(int percentage) throws RemoteException;
}
