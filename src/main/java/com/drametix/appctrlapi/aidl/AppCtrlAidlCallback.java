/*
 * Declares the single call a service makes back to a client to report an installation result.
 */
package com.drametix.appctrlapi.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface AppCtrlAidlCallback extends IInterface {

    void installAppCallback(String pkgPath, int result) throws RemoteException;
}
