/*
 * Declares nine remote calls: power on and off, clock on and off, serial port open and close, and
 * UART path and gun status queries, all returning Bundles, plus hasModuleWithPA768e, which returns
 * nothing.
 */
package dmservice.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface PogoCtrl extends IInterface {
    Bundle clockOff() throws RemoteException;

    Bundle clockOn() throws RemoteException;

    Bundle closeSerialPort() throws RemoteException;

    Bundle getGunStatus() throws RemoteException;

    Bundle getUartPath() throws RemoteException;

    void hasModuleWithPA768e(boolean hasModule) throws RemoteException;

    Bundle openSerialPort(String str, int i, int i2, int i3, int i4, int i5, int i6) throws RemoteException;

    Bundle powerOff() throws RemoteException;

    Bundle powerOn() throws RemoteException;
}
