/*
 * Turns incoming Binder transactions into calls on the abstract AppCtrlAidl methods that a service
 * subclass implements. onTransact switches on the transaction code and checks the interface token.
 * It then reads arguments from data in the exact order the sender wrote them, calls the method,
 * and writes a no-exception marker followed by the result to reply. asInterface is the client
 * entry point: it returns the service object itself when caller and service share a process, and
 * otherwise wraps the remote binder in an AppCtrlAidlProxy. The codes and the argument order form
 * a wire contract with callers, so renumbering or reordering breaks them.
 */
package com.drametix.appctrlapi.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

// Binder stub that services implementing AppCtrlAidl extend
public abstract class AppCtrlAidlStub extends Binder implements AppCtrlAidl {
    
    /**
     * Must match the token callers write with writeInterfaceToken. onTransact repeats the same
     * literal in a local variable, so both must change together.
     */
    private static final String DESCRIPTOR = "com.drametix.appctrlapi.aidl.IAppCtrlAidl";

    /**
     * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION, and each code is tied to one
     * method on both sides of the connection. For example, a transaction with code 3 always
     * reaches removeApp.
     */
    static final int TRANSACTION_installApp = 1;
    static final int TRANSACTION_streamApk = 2;
    static final int TRANSACTION_removeApp = 3;
    static final int TRANSACTION_activateApp = 4;
    static final int TRANSACTION_deactivateApp = 5;
    static final int TRANSACTION_enableApp = 6;
    static final int TRANSACTION_disableApp = 7;
    static final int TRANSACTION_clearAppData = 8;
    static final int TRANSACTION_getRunningAppNameList = 9;
    static final int TRANSACTION_getRunningPkgNameList = 10;
    static final int TRANSACTION_getInstallAppNameList = 11;
    static final int TRANSACTION_getInstallPkgNameList = 12;
    static final int TRANSACTION_getBuiltinSystemAppNameList = 13;
    static final int TRANSACTION_getBuiltinSystemPkgNameList = 14;
    static final int TRANSACTION_getDisabledAppNameList = 15;
    static final int TRANSACTION_getDisabledPkgNameList = 16;
    static final int TRANSACTION_osUpdate = 17;
    static final int TRANSACTION_runSysCmd = 18;
    static final int TRANSACTION_getAppInfoByAppName = 19;
    static final int TRANSACTION_getAppInfoByPkgName = 20;
    static final int TRANSACTION_setDefaultApp = 21;
    static final int TRANSACTION_clearDefaultAppsByPackages = 22;
    static final int TRANSACTION_clearDefaultApps = 23;
    static final int TRANSACTION_resolveActivity = 24;
    static final int TRANSACTION_queryIntentService = 25;
    static final int TRANSACTION_grantAppPermission = 26;
    static final int TRANSACTION_getAllAppNameList = 27;
    static final int TRANSACTION_getAllPkgNameList = 28;
    static final int TRANSACTION_getPackageArchiveInfo = 29;
    static final int TRANSACTION_activateAppWithClassName = 30;

    /**
     * Registering the object under DESCRIPTOR is what lets queryLocalInterface in asInterface find
     * it for same-process callers.
     */
    public AppCtrlAidlStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder yields null instead of a proxy.
     */
    public static AppCtrlAidl asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin != null && iin instanceof AppCtrlAidl) {
            return (AppCtrlAidl) iin;
        }
        // This point is reached when the binder has no local AppCtrlAidl under DESCRIPTOR, which
        // is the case for a binder from another process. The proxy then forwards each call through
        // obj.
        AppCtrlAidlProxy proxy = new AppCtrlAidlProxy();
        proxy.remote = obj; //important: set the BINDER
        return proxy;
    }

    public IBinder asBinder() {
        return this;
    }

    /**
     * These methods are redeclared abstract without throws RemoteException, so implementations
     * cannot throw that checked exception.
     */
    @Override
    public abstract void installApp(String apkPath, String user, AppCtrlAidlCallback appctrlCallback);

    @Override
    public abstract String streamApk(ParcelFileDescriptor pfd, String user);

    @Override
    public abstract int removeApp(String pkgName);

    @Override
    public abstract int activateApp(String pkgName);

    @Override
    public abstract int deactivateApp(String pkgName);

    @Override
    public abstract int enableApp(String pkgName);

    @Override
    public abstract int disableApp(String pkgName);

    @Override
    public abstract int clearAppData(String pkgName);

    /**
     * The raw List is assigned to List<String> in onTransact and sent with writeStringList, so
     * implementations must fill it with strings only.
     */
    @Override
    public abstract List getRunningAppNameList();

    @Override
    public abstract List getRunningPkgNameList();

    @Override
    public abstract List getInstallAppNameList();

    @Override
    public abstract List getInstallPkgNameList();

    @Override
    public abstract List getBuiltinSystemAppNameList();

    @Override
    public abstract List getBuiltinSystemPkgNameList();

    @Override
    public abstract List getDisabledAppNameList();

    @Override
    public abstract List getDisabledPkgNameList();

    @Override
    public abstract void osUpdate(String zipPath);

    @Override
    public abstract String runSysCmd(String cmd);

    @Override
    public abstract Map getAppInfoByAppName(String appName);

    @Override
    public abstract Map getAppInfoByPkgName(String pkgName);

    @Override
    public abstract boolean setDefaultApp(String role, String[] excludePackages, String packageName, String className);

    @Override
    public abstract boolean clearDefaultAppsByPackages(String[] packageNames);

    @Override
    public abstract boolean clearDefaultApps(String role, String[] packageNames);

    @Override
    public abstract Map resolveActivity(String action, String[] categories, String packageName);

    @Override
    public abstract List queryIntentService(String action, String packageName);

    @Override
    public abstract boolean grantAppPermission(String permission, String[] packageNames);

    @Override
    public abstract List getAllAppNameList();

    @Override
    public abstract List getAllPkgNameList();

    @Override
    public abstract Bundle getPackageArchiveInfo(String apkUrl);

    @Override
    public abstract int activateAppWithClassName(String packageName, String className);

    /**
     * Returns true for every code the switch handles. ret stays false only for other codes, which
     * are passed on to Binder's own handling.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        
        boolean ret = false;
        String descriptor = "com.drametix.appctrlapi.aidl.IAppCtrlAidl";
        
        switch (code) {
            // A request for the interface name carries no interface token, so this case skips
            // enforceInterface.
            case INTERFACE_TRANSACTION:
                reply.writeString(descriptor);
                ret = true;
                break;
                
             case TRANSACTION_installApp:
             {
                 // enforceInterface throws SecurityException when the sender's token differs from
                 // descriptor, before any argument is read.
                 data.enforceInterface(descriptor);
                 String apkPath = data.readString();
                 String user = data.readString();
                 // The callback arrives as a strong binder. If the sender wrote none, asInterface
                 // returns null and installApp receives null.
                 AppCtrlAidlCallback appctrlCallback = AppCtrlAidlCallbackStub.asInterface(data.readStrongBinder());
                 // Nothing is written to reply here, not even the no-exception marker, so any
                 // result reaches the caller only through appctrlCallback.
                 installApp(apkPath, user, appctrlCallback);
                 ret = true;
             }
             break;
             
             case TRANSACTION_streamApk:
             {
                 data.enforceInterface(descriptor);
                 ParcelFileDescriptor pfd = null;
                 // A leading int says whether a descriptor follows: 0 means the sender passed
                 // null, and any other value means a ParcelFileDescriptor is parceled next. For
                 // example, a flag of 1 makes CREATOR read the descriptor, and only after that is
                 // user read.
                 if (0 != data.readInt()) {
                     pfd = ParcelFileDescriptor.CREATOR.createFromParcel(data);
                 }
                 
                 String user = data.readString();
                 String _result = this.streamApk(pfd, user);
                 // The no-exception marker must come before the result, because the reading side
                 // checks for an exception header first and only then reads the value.
                 reply.writeNoException();
                 reply.writeString(_result);
                 ret = true;
             }
             break;
             
             case TRANSACTION_removeApp:
             {
                 data.enforceInterface(descriptor);
                 String pkgName = data.readString();
                 // The int from removeApp and the other package operations is passed back
                 // unchanged; nothing here gives meaning to particular values.
                 int _result = this.removeApp(pkgName);
                 reply.writeNoException();
                 reply.writeInt(_result);
                 ret = true;
             }
             break;
             
             case TRANSACTION_activateApp:
             {
                 data.enforceInterface(descriptor);
                 // activateApp, deactivateApp, enableApp, disableApp and clearAppData all share
                 // this shape: one package name in, one int out.
                 String pkgName = data.readString();
                 int _result = this.activateApp(pkgName);
                 reply.writeNoException();
                 reply.writeInt(_result);
                 ret = true;
             }
             break;
             
             case TRANSACTION_deactivateApp:
             {
                 data.enforceInterface(descriptor);
                 String pkgName = data.readString();
                 int _result = this.deactivateApp(pkgName);
                 reply.writeNoException();
                 reply.writeInt(_result);
                 ret = true;
             }
             break;
             
             case TRANSACTION_enableApp:
             {
                 data.enforceInterface(descriptor);
                 String pkgName = data.readString();
                 int _result = this.enableApp(pkgName);
                 reply.writeNoException();
                 reply.writeInt(_result);
                 ret = true;
             }
             break;
             
             case TRANSACTION_disableApp:
             {
                 data.enforceInterface(descriptor);
                 String pkgName = data.readString();
                 int _result = this.disableApp(pkgName);
                 reply.writeNoException();
                 reply.writeInt(_result);
                 ret = true;
             }
             break;
             
             case TRANSACTION_clearAppData:
             {
                 data.enforceInterface(descriptor);
                 String pkgName = data.readString();
                 int _result = this.clearAppData(pkgName);
                 reply.writeNoException();
                 reply.writeInt(_result);
                 ret = true;
             }
             break;
            
             case TRANSACTION_getRunningAppNameList:
             {
                 // List queries take no arguments, so data carries only the interface token.
                 data.enforceInterface(descriptor);
                 List<String> _result = this.getRunningAppNameList();
                 reply.writeNoException();
                 // writeStringList writes the count and then each string. A null list is written
                 // as a count of -1, so the reader sees null.
                 reply.writeStringList(_result);
                 ret = true;
             }
             break;
            
             case TRANSACTION_getRunningPkgNameList:
             {
                 data.enforceInterface(descriptor);
                 List<String> _result = this.getRunningPkgNameList();
                 reply.writeNoException();
                 reply.writeStringList(_result);
                 ret = true;
             }
             break;
            
             case TRANSACTION_getInstallAppNameList:
             {
                 data.enforceInterface(descriptor);
                 List<String> _result = this.getInstallAppNameList();
                 reply.writeNoException();
                 reply.writeStringList(_result);
                 ret = true;
             }
             break;
            
             case TRANSACTION_getInstallPkgNameList:
             {
                 data.enforceInterface(descriptor);
                 List<String> _result = this.getInstallPkgNameList();
                 reply.writeNoException();
                 reply.writeStringList(_result);
                 ret = true;
             }
             break;
            
             case TRANSACTION_getBuiltinSystemAppNameList:
             {
                 data.enforceInterface(descriptor);
                 List<String> _result = this.getBuiltinSystemAppNameList();
                 reply.writeNoException();
                 reply.writeStringList(_result);
                 ret = true;
             }
             break;
            
             case TRANSACTION_getBuiltinSystemPkgNameList:
             {
                 data.enforceInterface(descriptor);
                 List<String> _result = this.getBuiltinSystemPkgNameList();
                 reply.writeNoException();
                 reply.writeStringList(_result);
                 ret = true;
             }
             break;
            
             case TRANSACTION_getDisabledAppNameList:
             {
                 data.enforceInterface(descriptor);
                 List<String> _result = this.getDisabledAppNameList();
                 reply.writeNoException();
                 reply.writeStringList(_result);
                 ret = true;
             }
             break;
            
             case TRANSACTION_getDisabledPkgNameList:
             {
                 data.enforceInterface(descriptor);
                 List<String> _result = this.getDisabledPkgNameList();
                 reply.writeNoException();
                 reply.writeStringList(_result);
                 ret = true;
             }
             break;
            
             case TRANSACTION_osUpdate:
             {
                 data.enforceInterface(descriptor);
                 String zipPath = data.readString();
                 // As with installApp, nothing is written to reply for this transaction.
                 this.osUpdate(zipPath);
                 ret = true;
             }
             break;
            
             case TRANSACTION_runSysCmd:
             {
                 data.enforceInterface(descriptor);
                 String cmd = data.readString();
                 // The command string goes to runSysCmd exactly as received. A null result is
                 // encoded by writeString as a null marker, not as an empty string.
                 String _result = this.runSysCmd(cmd);
                 reply.writeNoException();
                 reply.writeString(_result);
                 ret = true;
             }
             break;
            
             case TRANSACTION_getAppInfoByAppName:
             {
                 data.enforceInterface(descriptor);
                 String appName = data.readString();
                 Map _result = this.getAppInfoByAppName(appName);
                 reply.writeNoException();
                 // writeMap serialises each key and value with writeValue, and a null map is sent
                 // as a length of -1.
                 reply.writeMap(_result);
                 ret = true;
             }
             break;
            
             case TRANSACTION_getAppInfoByPkgName:
             {
                 data.enforceInterface(descriptor);
                 // The single string read here is passed to getAppInfoByPkgName as its package
                 // name.
                 String appName = data.readString();
                 Map _result = this.getAppInfoByPkgName(appName);
                 reply.writeNoException();
                 reply.writeMap(_result);
                 ret = true;
             }
             break;
                
             case TRANSACTION_setDefaultApp:
             {
                 data.enforceInterface(descriptor);
                 // The sender must write role, the exclude array, the package and the class in
                 // exactly this order.
                 String role = data.readString();
                 // createStringArray returns null when the sender wrote a null array, so
                 // excludePkgs may be null.
                 String[] excludePkgs = data.createStringArray();
                 String defaultPkg = data.readString();
                 String defaultActivity = data.readString();
                 boolean result = this.setDefaultApp(role, excludePkgs, defaultPkg, defaultActivity);
                 reply.writeNoException();
                 // Booleans travel as ints: true becomes 1 and false becomes 0, and the reader
                 // maps any non-zero value back to true.
                 reply.writeInt(result ? 1 : 0);
                 ret = true;
             }
             break;
                
             case TRANSACTION_clearDefaultAppsByPackages:
             {
                 data.enforceInterface(descriptor);
                 String[] pkgNames = data.createStringArray();
                 // A null or empty pkgNames array is passed straight through to the
                 // implementation.
                 boolean result = this.clearDefaultAppsByPackages(pkgNames);
                 reply.writeNoException();
                 reply.writeInt(result ? 1 : 0);
                 ret = true;
             }
             break;
                
             case TRANSACTION_clearDefaultApps:
             {
                 data.enforceInterface(descriptor);
                 // Unlike clearDefaultAppsByPackages, this case reads role first and the package
                 // array second.
                 String role = data.readString();
                 String[] pkgNames = data.createStringArray();
                 boolean result = this.clearDefaultApps(role, pkgNames);
                 reply.writeNoException();
                 reply.writeInt(result ? 1 : 0);
                 ret = true;
             }
             break;
            
             case TRANSACTION_resolveActivity:
             {
                 data.enforceInterface(descriptor);
                 String action = data.readString();
                 // Categories are read between action and packageName, matching the parameter
                 // order of resolveActivity.
                 String[] categories = data.createStringArray();
                 String packageName = data.readString();
                 Map result = this.resolveActivity(action, categories, packageName);
                 reply.writeNoException();
                 reply.writeMap(result);
                 ret = true;
             }
             break;
            
             case TRANSACTION_queryIntentService:
             {
                 data.enforceInterface(descriptor);
                 // Reads action before packageName; either may be null if the sender wrote a null
                 // string.
                 String action = data.readString();
                 String packageName = data.readString();
                 List<String> result = this.queryIntentService(action, packageName);
                 reply.writeNoException();
                 reply.writeStringList(result);
                 ret = true;
             }
             break;
                
             case TRANSACTION_grantAppPermission:
             {
                 data.enforceInterface(descriptor);
                 // The permission string comes before the array of packages it is granted to.
                 String permission = data.readString();
                 String[] packageNames = data.createStringArray();
                 boolean result = this.grantAppPermission(permission, packageNames);
                 reply.writeNoException();
                 reply.writeInt(result? 1 : 0);
                 ret = true;
             }
             break;
            
             case TRANSACTION_getAllAppNameList:
             {
                 data.enforceInterface(descriptor);
                 // Both all-apps queries reply like the other list queries, with the count first
                 // and then the strings.
                 List<String> _result = this.getAllAppNameList();
                 reply.writeNoException();
                 reply.writeStringList(_result);
                 ret = true;
             }
             break;
            
             case TRANSACTION_getAllPkgNameList:
             {
                 data.enforceInterface(descriptor);
                 List<String> _result = this.getAllPkgNameList();
                 reply.writeNoException();
                 reply.writeStringList(_result);
                 ret = true;
             }
             break;
            
            case TRANSACTION_getPackageArchiveInfo:
             {
                 data.enforceInterface(descriptor);
                 String apkUrl = data.readString();
                 Bundle _result = this.getPackageArchiveInfo(apkUrl);
                 reply.writeNoException();
                 // A present Bundle is preceded by 1 and written with flags 1, the
                 // PARCELABLE_WRITE_RETURN_VALUE flag for return values. A null Bundle is sent as
                 // 0 alone, the same marker scheme streamApk reads on input.
                 if ((_result!=null)) {
                     reply.writeInt(1);
                     _result.writeToParcel(reply, 1);
                 } else {
                     reply.writeInt(0);
                 }
                 ret = true;
             }
             break;
            
             case TRANSACTION_activateAppWithClassName:
             {
                 data.enforceInterface(descriptor);
                 // The two strings are passed to activateAppWithClassName as packageName and
                 // className, in the order they are read.
                 String bundleName = data.readString();
                 String abilityName = data.readString();
                 int _result = this.activateAppWithClassName(bundleName, abilityName);
                 reply.writeNoException();
                 reply.writeInt(_result);
                 ret = true;
             }
             break;
        }
        
        // Falling through to super lets Binder answer its built-in codes and report any other code
        // as unhandled.
        if(ret) {
            return true;
        }
        else {
            return super.onTransact(code, data, reply, flags);
        }
    }

}
