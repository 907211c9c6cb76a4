/*
 * Declares the operations a client can invoke across a Binder connection on a service that manages
 * applications. These cover installing from a path or a streamed file descriptor, removing,
 * starting, stopping, enabling and disabling packages, listing packages by state, querying and
 * setting default handlers, granting permissions, applying an update zip and running a command
 * string. AppCtrlAidlStub decodes incoming calls into these methods, and the object returned by
 * AppCtrlAidlStub.asInterface encodes them. Every method can throw RemoteException because the
 * call may cross processes.
 */
package com.drametix.appctrlapi.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

public interface AppCtrlAidl extends IInterface {

    /**
     * Returns nothing directly, so an outcome can reach the caller only through appctrlCallback.
     * AppCtrlAidlStub rebuilds that callback from a binder, and it is null if the sender passed
     * none.
     */
    void installApp(String apkPath, String user, AppCtrlAidlCallback appctrlCallback) throws RemoteException;

    String streamApk(ParcelFileDescriptor pfd, String user) throws RemoteException;

    int removeApp(String pkgName) throws RemoteException;

    int activateApp(String pkgName) throws RemoteException;

    int deactivateApp(String pkgName) throws RemoteException;

    int enableApp(String pkgName) throws RemoteException;

    int disableApp(String pkgName) throws RemoteException;

    int clearAppData(String pkgName) throws RemoteException;

    List<String> getRunningAppNameList() throws RemoteException;

    List<String> getRunningPkgNameList() throws RemoteException;

    List<String> getInstallAppNameList() throws RemoteException;

    List<String> getInstallPkgNameList() throws RemoteException;

    List<String> getBuiltinSystemAppNameList() throws RemoteException;

    List<String> getBuiltinSystemPkgNameList() throws RemoteException;

    List<String> getDisabledAppNameList() throws RemoteException;

    List<String> getDisabledPkgNameList() throws RemoteException;

    void osUpdate(String zipPath) throws RemoteException;

    String runSysCmd(String cmd) throws RemoteException;

    /**
     * The raw Map is sent with Parcel.writeMap, so its keys and values must be types Parcel can
     * write.
     */
    Map getAppInfoByAppName(String appName) throws RemoteException;

    Map getAppInfoByPkgName(String pkgName) throws RemoteException;

    boolean setDefaultApp(String role, String[] excludePackages, String packageName, String className) throws RemoteException;

    boolean clearDefaultAppsByPackages(String[] packageNames) throws RemoteException;

    boolean clearDefaultApps(String role, String[] packageNames) throws RemoteException;

    Map resolveActivity(String action, String[] categories, String packageName) throws RemoteException;

    List<String> queryIntentService(String action, String packageName) throws RemoteException;

    boolean grantAppPermission(String permission, String[] packageNames) throws RemoteException;

    List<String> getAllAppNameList() throws RemoteException;

    List<String> getAllPkgNameList() throws RemoteException;

    Bundle getPackageArchiveInfo(String apkUrl) throws RemoteException;

    int activateAppWithClassName(String packageName, String className) throws RemoteException;
}
