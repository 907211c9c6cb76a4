package com.drametix.api.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The logger app's service (com.drametix.logger/.LoggerAPIAIDLService), which LoggerCtrl binds;
 * LoggerStub is its Stub. No descriptor for it appears in the tree; the one used here,
 * com.drametix.logger.ILoggerAPIAidl, is assumed.
 */
public interface ILoggerAPIAidl extends IInterface {
    Bundle exportSettings(String filePath) throws RemoteException;

    Bundle importSettings(String filePath) throws RemoteException;

    Bundle resetSettings() throws RemoteException;

    Bundle startLogging() throws RemoteException;

    Bundle stopLogging() throws RemoteException;
}
