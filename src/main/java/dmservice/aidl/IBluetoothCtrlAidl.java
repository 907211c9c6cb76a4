/*
 * Declares the Bluetooth control calls implemented by BluetoothCtrlStub subclasses and
 * BluetoothCtrlProxy; each returns a Bundle that may be null.
 */
package dmservice.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBluetoothCtrlAidl extends IInterface {
    Bundle enableBluetooth(boolean enabled) throws RemoteException;

    Bundle getActiveBluetoothProfile() throws RemoteException;

    Bundle getBluetoothConnectStatus() throws RemoteException;

    Bundle getBluetoothMacAddress() throws RemoteException;

    Bundle getBluetoothVersion() throws RemoteException;

    Bundle setBluetoothName(String name) throws RemoteException;

    Bundle setScanMode(int mode) throws RemoteException;
}
