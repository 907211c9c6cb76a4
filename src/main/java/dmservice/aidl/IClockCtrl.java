/*
 * Declares the clock-control operations that ClockCtrlStub serves and its proxy calls; every
 * operation returns a Bundle and may throw RemoteException when called across processes.
 */
package dmservice.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IClockCtrl extends IInterface
{
    Bundle getManualTime() throws RemoteException;

    Bundle getNTPServer() throws RemoteException;

    Bundle getTimeFormat() throws RemoteException;

    Bundle getTimeMode() throws RemoteException;

    Bundle getTimeZone() throws RemoteException;

    Bundle getTimeZoneMode() throws RemoteException;

    /**
     * Date and time travel as strings; their format is left to the implementation.
     */
    Bundle setManualDate(String newDate) throws RemoteException;

    Bundle setManualTime(String newTime) throws RemoteException;

    Bundle setNTPServer(String NTPServer) throws RemoteException;

    Bundle setTimeFormat(int format) throws RemoteException;

    Bundle setTimeMode(int mode) throws RemoteException;

    Bundle setTimeZone(String newTimeZoneId) throws RemoteException;

    Bundle setTimeZoneMode(int mode) throws RemoteException;
}
