/*
 * Contract for display settings that DisplayCtrlProxy implements. Every operation returns a Bundle
 * and declares RemoteException because the call may cross processes. In the proxy, each method
 * maps to a fixed transaction code, and a null return means the server sent no Bundle.
 */
package dmservice.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDisplayService extends IInterface
{
   Bundle DisableScreenLock() throws RemoteException;

   Bundle GetDisplayTimeout() throws RemoteException;

   Bundle GetFontSize() throws RemoteException;

   Bundle GetScreenBacklightLevel() throws RemoteException;

   Bundle GetStayAwake() throws RemoteException;

   Bundle SetAutoBrightness(int autoBrightness) throws RemoteException;

   /**
    * In DisplayCtrlProxy, boolean parameters such as this one travel as the int 1 or 0.
    */
   Bundle SetAutoRotation(boolean enabled) throws RemoteException;

   Bundle SetDisplayTimeout(String timeout) throws RemoteException;

   Bundle SetFontSize(String fontSize) throws RemoteException;

   Bundle SetScreenBacklightLevel(int level) throws RemoteException;

   Bundle SetScreenOrientation(int orientation) throws RemoteException;

   Bundle SetStayAwake(int stayAwake) throws RemoteException;

   Bundle ShowLockScreenNotification(boolean show) throws RemoteException;

   Bundle getGloveMode() throws RemoteException;

   Bundle getScreenOrientation() throws RemoteException;

   Bundle getScreenPixels() throws RemoteException;

   Bundle setDisplayBatteryPercentage(boolean enabled) throws RemoteException;

   Bundle setGloveMode(boolean enabled) throws RemoteException;
}
