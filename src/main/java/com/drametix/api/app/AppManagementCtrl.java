/*
 * Exposes app management operations backed by a bound remote service: launch, stop, enable,
 * disable, clear data, list apps, set or clear default handlers, grant permissions, run commands
 * and install APKs. Its Bundle-returning methods report each outcome with errorCode and errorMsg.
 * Most public methods validate their arguments and then call tryToBindService, which runs
 * bindService on a BindServiceMonitor thread and waits up to 5 s. They then call the AIDL proxy
 * and map its return value or exception to a result. Connection state is static, so all instances
 * share one binder, guarded by mLocker. When Machine.TB85 is true, runSysCmd goes through a second
 * service reached via ServiceHandler instead.
 */
package com.drametix.api.app;

import dmservice.aidl.IGeneralCtrlAidl;
import dmservice.aidl.GeneralCtrlStub;

import app.control.AppCtrl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import app.util.RadioUtils;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.file.FileCtrl;
import com.drametix.api.file.helper.FileCtrlHelper;
import com.drametix.api.machine.Machine;
import com.drametix.api.util.InternalExecutor;
import com.drametix.api.util.ServiceHandler;
import com.drametix.appctrlapi.aidl.AppCtrlAidlStub;
import com.drametix.appctrlapi.aidl.AppCtrlAidl;
import com.drametix.appctrlapi.aidl.AppCtrlAidlCallbackStub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Instances have no fields of their own; the object serves only as the monitor for the install and
 * version-reading paths, and every constructor call overwrites the shared static context and
 * handler. Methods that bind must run off the main thread. On the main thread tryToBindService
 * returns at once, and the call goes on with whatever proxy is already cached, which usually
 * yields "AppCtrlAidl is null".
 */
public class AppManagementCtrl {
    private static final String TAG = "DrametixSDK";

    // API Servie related member
    private static final String PKG_API_SERVICE = "com.drametix.appctrlservice";
    /**
     * Used together with setPackage(PKG_API_SERVICE) in bindService, so the bind intent is limited
     * to that one package.
     */
    private static final String ACTION_BIND_SERVICE = "com.drametix.appctrlapi.aidl";

    /**
     * Package and action handed to ServiceHandler for the second connection. The package is also
     * looked up by checkDMGeneralService, and by installApp when the APK cannot be read directly.
     */
    private static final String PKG_API_DMSERVICE = "com.drametix.dmservice";
    private static final String ACTION_BIND_DMSERVICE = "com.drametix.dmservice.action.general";

    /**
     * Monitor shared by bindService, the unbind runnable and both connection callbacks.
     * bindService waits on it for up to 3 s after requesting a bind, and the callbacks notify it
     * once the proxy is set or cleared.
     */
    private static final Object mLocker = new Object();
    /**
     * Application context, so no Activity is retained. Because the field is static, the most
     * recently constructed instance decides which context every instance uses.
     */
    private static Context mContext = null;
    /**
     * Main-thread handler, used only to schedule runnableUnbindService with a 1 s delay.
     */
    private static Handler mHandler = null;
    /**
     * Tri-state cache: -1 means not yet checked, 1 means the service package was found, 0 means it
     * was not. Only the first constructor call in a process performs the scan.
     */
    private static int mServiceChecked = -1;
    /**
     * True between onServiceConnected and onServiceDisconnected; while it is true, unbindService
     * does not schedule an unbind.
     */
    private static boolean serviceHandler = false;
    /**
     * Same -1/1/0 scheme as mServiceChecked, for the package scanned by checkDMGeneralService.
     */
    private static int mDMServiceChecked = -1;
    /**
     * Non-null from the moment bindService creates a connection until onServiceDisconnected clears
     * it. A new bind is attempted only when this is null and isServiceConnected is false.
     */
    private static ServiceConnection serviceConnection = null;
    /**
     * Proxy to the app control service, assigned in onServiceConnected and set back to null on
     * disconnect. The wrapper methods check it after binding and report "AppCtrlAidl is null" when
     * the bind did not complete in time.
     */
    private static AppCtrlAidl mAppCtrlAidl = null;
    /**
     * Proxy for the second service. Only the callbacks from createDMServiceConnectionCallback set
     * and clear it, and runSysCmd reads it.
     */
    private static IGeneralCtrlAidl GeneralCtrlAidl = null;
    /**
     * Created once, in the first constructor call where Machine.TB85 is true, and reused by
     * tryToBindDMService.
     */
    private static ServiceHandler mDMServiceHandler;
    /**
     * Set by the connection callbacks; together with serviceConnection it decides in bindService
     * whether a new bind is started.
     */
    private static boolean isServiceConnected = false;

    /**
     * Result keys added next to errorCode and errorMsg. Every method returning app names shares
     * the app name key, and every method returning package names shares the package key, so
     * callers read the same key whichever list they asked for.
     */
    public static final String BUNDLE_RESULT_APP_NAME_LIST = "AppNameList";
    public static final String BUNDLE_RESULT_PKG_NAME_LIST = "PkgNameList";
    public static final String BUNDLE_RESULT_APP_INFO = "AppInfo";
    public static final String BUNDLE_RESULT_CMD = "SysCmdResult";
    public static final String BUNDLE_RESULT_SERVICEINFO_NAME_LIST = "ServiceInfoNameList";

    /**
     * setBundleResult pairs these two keys with the code and message; installApp with permissions
     * reads the code back through getInt.
     */
    public static final String BUNDLE_ERROR_MSG = "errorMsg";
    public static final String BUNDLE_ERROR_CODE = "errorCode";

    /**
     * These are the only codes placed under BUNDLE_ERROR_CODE; remote status values and booleans
     * are mapped onto them.
     */
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_ERROR = 1;

    /**
     * Refreshes the shared context and handler. Each installed-package scan runs only while its
     * cached state is still -1, so later instances skip it, and the ServiceHandler for the second
     * service is built only once.
     */
    public AppManagementCtrl(Context context) {
        mContext = context.getApplicationContext();
        mHandler = new Handler(mContext.getMainLooper());

        if (mServiceChecked == -1) {
            checkServiceIsInstalled();
        }

        // The second connection and its package scan are set up only when Machine.TB85 is true.
        // Otherwise GeneralCtrlAidl stays null, and runSysCmd uses the app control service.
        if (Machine.TB85) {
            if (mDMServiceHandler == null) {
                mDMServiceHandler = new ServiceHandler(
                        mContext,
                        PKG_API_DMSERVICE,
                        ACTION_BIND_DMSERVICE,
                        createDMServiceConnectionCallback()
                );
            }

            if (mDMServiceChecked == -1) {
                checkDMGeneralService();
            }
        }
    }

    /**
     * A remote status of 0 maps to success and any other value to an error. A thrown exception
     * becomes an error whose message ends with the exception text.
     */
    public Bundle activateApp(String pkgName) {
        Log.i(TAG, "AppCtrl, activateApp(" + pkgName + ")");
        if (TextUtils.isEmpty(pkgName))
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, activateApp failed: pkgName cannot be empty.");

        // Blocks the caller for up to about 5 s while the bind completes. Called from the main
        // thread it returns immediately without binding, and the null check below decides the
        // result.
        tryToBindService();
        Bundle bundle;
        if (mAppCtrlAidl != null) {
            try {
                if (mAppCtrlAidl.activateApp(pkgName) == 0x00) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, activateApp success");
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, activateApp failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, activateApp failed: ", e.getMessage()));
            }

        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * Tries up to two class names. First the package name, a dot and className are joined. If the
     * service rejects that, className is used as given, or prefixed with the package when it
     * starts with a dot. Example with pkgName "a.b": "Main" tries "a.b.Main", then "Main";
     * ".ui.Main" tries "a.b..ui.Main", then "a.b.ui.Main"; a full "a.b.Main" tries "a.b.a.b.Main",
     * then "a.b.Main".
     */
    public Bundle activateAppWithClassName(String pkgName, String className) {
        Log.i(TAG, "AppCtrl, activateApp(" + pkgName + ")");
        if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(className)) {
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, activateApp failed: pkgName and className cannot be empty.");
        }
        tryToBindService();
        Bundle bundle;
        if (mAppCtrlAidl != null) {
            try {
                if (mAppCtrlAidl.activateAppWithClassName(pkgName, pkgName + "." + className) == 0x00) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, activateApp success");
                } else {
                    // Second attempt: a leading dot marks a name relative to the package, and
                    // anything else is taken as a fully qualified class name.
                    className = className.startsWith(".") ? (pkgName + className) : className;
                    if (mAppCtrlAidl.activateAppWithClassName(pkgName, className) == 0x00) {
                        bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, activateApp success");
                    } else {
                        bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, activateApp failed");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, activateApp failed: ", e.getMessage()));
            }

        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }

        return bundle;
    }

    /**
     * A remote status of 0 is success. An empty package name returns before any bind is attempted.
     */
    public Bundle clearAppData(final String pkgName) {
        Log.i(TAG, "AppCtrl, clearAppData(" + pkgName + ")");
        if (TextUtils.isEmpty(pkgName))
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, clearAppData failed: pkgName cannot be empty.");

        tryToBindService();
        Bundle bundle;
        if (mAppCtrlAidl != null) {
            try {
                if (mAppCtrlAidl.clearAppData(pkgName) == 0x0) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, clearAppData success");
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, clearAppData failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, clearAppData failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * packages must not be null, since it is logged before any check. Each entry must appear in
     * getAllInstalledPkgNameList. Unknown names are joined with ", " and returned as one error
     * without calling the service. For example, {"x", "a.b", "y"} with only "a.b" installed yields
     * "invalid name: x, y".
     */
    public Bundle clearDefaultApps(final String[] packages) {
        AnalyticsHelper.logInfo("AppCtrl, clearDefaultApps(", packages.toString(), ")", TAG);

        if (packages.length < 1) {
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, clearDefaultApps failed: packages is Empty.");
        }
        tryToBindService();
        Bundle bundle = null;
        if (mAppCtrlAidl != null) {
            try {
                // On Android 11 or later, for a caller without the system uid, this list itself
                // comes from the service and binds again; otherwise it is read from the local
                // PackageManager.
                List<String> pkgList = getAllInstalledPkgNameList();
                String errName = "";
                for (String name : packages) {
                    if (!pkgList.contains(name)) {
                        if (errName.isEmpty()) {
                            errName = name;
                        } else {
                            errName = errName.concat(", " + name);
                        }
                    }
                }
                if (!errName.isEmpty()) {
                    return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, clearDefaultApps failed: invalid name: " + errName);
                }
                // Reached only when every name checked out; here the service answers with a
                // boolean rather than a status code.
                if (mAppCtrlAidl.clearDefaultAppsByPackages(packages)) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, clearDefaultApps success");
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, clearDefaultApps failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, clearDefaultApps failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * Clears defaults registered for an intent action and categories. categories must be non-null,
     * since it is logged before the checks, and must hold at least one entry.
     */
    public Bundle clearDefaultApps(final String action, final String[] categories) {
        Log.i(TAG, RadioUtils.concat5("AppCtrl, clearDefaultApps(", action, ", ", categories.toString(), ")"));
        if (TextUtils.isEmpty(action)) {
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, clearDefaultApps failed: action cannot be empty.");
        }

        if (categories.length < 1) {
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, clearDefaultApps failed: categories is Empty.");
        }

        tryToBindService();
        Bundle bundle;
        if (mAppCtrlAidl != null) {
            try {
                // true from the service maps to success; false maps to a plain failure without
                // detail.
                if (mAppCtrlAidl.clearDefaultApps(action, categories)) {

                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, clearDefaultApps success");
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, clearDefaultApps failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, clearDefaultApps failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * Mirrors activateApp: a remote status of 0 is success, and anything else is an error.
     */
    public Bundle deactivateApp(String pkgName) {
        Log.i(TAG, "AppCtrl, deactivateApp(" + pkgName + ")");
        if (TextUtils.isEmpty(pkgName)) {
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, deactivateApp failed: pkgName cannot be empty.");
        }

        tryToBindService();
        Bundle bundle;
        if (mAppCtrlAidl != null) {
            try {
                if (mAppCtrlAidl.deactivateApp(pkgName) == 0x00) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, deactivateApp success");
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, deactivateApp failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, deactivateApp failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * Same status mapping as the other package operations; the empty-name check returns before any
     * bind.
     */
    public Bundle disableApp(String pkgName) {
        Log.i(TAG, "AppCtrl, disableApp(" + pkgName + ")");
        if (TextUtils.isEmpty(pkgName)) {
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, disableApp failed: pkgName cannot be empty.");
        }

        tryToBindService();
        Bundle bundle;
        if (mAppCtrlAidl != null) {
            try {
                if (mAppCtrlAidl.disableApp(pkgName) == 0x00) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, disableApp success");
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, disableApp failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, disableApp failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * Counterpart of disableApp, with the same mapping where 0 means success.
     */
    public Bundle enableApp(String pkgName) {
        Log.i(TAG, "AppCtrl, enableApp(" + pkgName + ")");
        if (TextUtils.isEmpty(pkgName)) {
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, enableApp failed: pkgName cannot be empty.");
        }

        tryToBindService();
        Bundle bundle;
        if (mAppCtrlAidl != null) {
            try {
                if (mAppCtrlAidl.enableApp(pkgName) == 0x00) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, enableApp success");
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, enableApp failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, enableApp failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * Here the bind happens before the log line, unlike the methods that take arguments. A null
     * list from the service is reported as an error; an empty list is a success with an empty
     * array.
     */
    public Bundle getAllAppNameList() {
        tryToBindService();
        Bundle bundle;
        Log.i(TAG, "AppCtrl, getAllAppNameList()");
        if (mAppCtrlAidl != null) {
            try {
                List<String> list = mAppCtrlAidl.getAllAppNameList();
                if (list != null) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, getAllAppNameList success");
                    // The list goes under the app name key, the same key used by
                    // getBuiltinSystemAppNameList, getDisabledAppNameList, getInstallAppNameList
                    // and getRunningAppNameList.
                    bundle.putStringArrayList(BUNDLE_RESULT_APP_NAME_LIST, (ArrayList<String>) list);
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, getAllAppNameList failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, getAllAppNameList failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * Package-name counterpart of getAllAppNameList; the list goes under
     * BUNDLE_RESULT_PKG_NAME_LIST.
     */
    public Bundle getAllPkgNameList() {
        tryToBindService();
        Bundle bundle;
        Log.i(TAG, "AppCtrl, getAllPkgNameList()");
        if (mAppCtrlAidl != null) {
            try {
                List<String> list = mAppCtrlAidl.getAllPkgNameList();
                if (list != null) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, getAllPkgNameList success");
                    bundle.putStringArrayList(BUNDLE_RESULT_PKG_NAME_LIST, (ArrayList<String>) list);
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, getAllPkgNameList failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, getAllPkgNameList failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * Every entry of the returned map is copied into a nested Bundle stored under
     * BUNDLE_RESULT_APP_INFO. An empty map is read as an app that is missing or cannot be parsed.
     * A null map throws in the loop and is reported through the catch with the exception message.
     */
    public Bundle getAppInfoByAppName(String appName) {
        Log.i(TAG, "AppCtrl, getAppInfoByAppName(" + appName + ")");
        Bundle bundle;
        if (TextUtils.isEmpty(appName)) {
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, getAppInfoByAppName failed: appName cannot be empty.");
        }

        tryToBindService();
        if (mAppCtrlAidl != null) {
            try {
                Map<String, String> appInfo = mAppCtrlAidl.getAppInfoByAppName(appName);
                Bundle b = new Bundle();
                for (String key : appInfo.keySet()) {
                    b.putString(key, appInfo.get(key));
                }
                if (b.isEmpty()) {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, getAppInfoByAppName failed: App is not installed or cannot be parsed");
                } else {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, getAppInfoByAppName success");
                    bundle.putBundle(BUNDLE_RESULT_APP_INFO, b);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, getAppInfoByAppName failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * Same copying as getAppInfoByAppName, keyed by package. installStorageApp and
     * installStreamedApp read AppVersionCode from the nested Bundle to confirm an update of the
     * service itself.
     */
    public Bundle getAppInfoByPkgName(String pkgName) {
        Log.i(TAG, "AppCtrl, getAppInfoByPkgName(" + pkgName + ")");
        Bundle bundle;
        if (TextUtils.isEmpty(pkgName)) {
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, getAppInfoByPkgName failed: pkgName cannot be empty.");
        }

        tryToBindService();
        if (mAppCtrlAidl != null) {
            try {
                Map<String, String> appInfo = mAppCtrlAidl.getAppInfoByPkgName(pkgName);
                Bundle b = new Bundle();
                for (String key : appInfo.keySet()) {
                    b.putString(key, appInfo.get(key));
                }
                // An empty Bundle here means the map had no entries, so the lookup counts as
                // failed even though the remote call returned.
                if (b.isEmpty()) {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, getAppInfoByPkgName failed: App is not installed or cannot be parsed");
                } else {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, getAppInfoByPkgName success");
                    bundle.putBundle(BUNDLE_RESULT_APP_INFO, b);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, getAppInfoByPkgName failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * Lists the app names the service classes as built-in system apps. Apart from exceptions, a
     * null list is the only error case.
     */
    public Bundle getBuiltinSystemAppNameList() {
        tryToBindService();
        Bundle bundle;
        Log.i(TAG, "AppCtrl, getBuiltinSystemAppNameList()");
        if (mAppCtrlAidl != null) {
            try {
                List<String> list = mAppCtrlAidl.getBuiltinSystemAppNameList();
                if (list != null) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, getBuiltinSystemAppNameList success");
                    bundle.putStringArrayList(BUNDLE_RESULT_APP_NAME_LIST, (ArrayList<String>) list);
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, getBuiltinSystemAppNameList failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, getBuiltinSystemAppNameList failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * Package names of built-in system apps, under the shared package list key.
     */
    public Bundle getBuiltinSystemPkgNameList() {
        tryToBindService();
        Bundle bundle;
        Log.i(TAG, "AppCtrl, getBuiltinSystemPkgNameList()");
        if (mAppCtrlAidl != null) {
            try {
                List<String> list = mAppCtrlAidl.getBuiltinSystemPkgNameList();
                if (list != null) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, getBuiltinSystemPkgNameList success");
                    bundle.putStringArrayList(BUNDLE_RESULT_PKG_NAME_LIST, (ArrayList<String>) list);
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, getBuiltinSystemPkgNameList failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, getBuiltinSystemPkgNameList failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * App names the service reports as disabled; pairs with disableApp and enableApp.
     */
    public Bundle getDisabledAppNameList() {
        tryToBindService();
        Bundle bundle;
        Log.i(TAG, "AppCtrl, getDisabledAppNameList()");
        if (mAppCtrlAidl != null) {
            try {
                List<String> list = mAppCtrlAidl.getDisabledAppNameList();
                if (list != null) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, getDisabledAppNameList success");
                    bundle.putStringArrayList(BUNDLE_RESULT_APP_NAME_LIST, (ArrayList<String>) list);
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, getDisabledAppNameList failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, getDisabledAppNameList failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * Package names of disabled apps, under the shared package list key.
     */
    public Bundle getDisabledPkgNameList() {
        tryToBindService();
        Bundle bundle;
        Log.i(TAG, "AppCtrl, getDisabledPkgNameList()");
        if (mAppCtrlAidl != null) {
            try {
                List<String> list = mAppCtrlAidl.getDisabledPkgNameList();
                if (list != null) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, getDisabledPkgNameList success");
                    bundle.putStringArrayList(BUNDLE_RESULT_PKG_NAME_LIST, (ArrayList<String>) list);
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, getDisabledPkgNameList failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, getDisabledPkgNameList failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * Installed app names as the service reports them; a null list becomes an error.
     */
    public Bundle getInstallAppNameList() {
        tryToBindService();
        Bundle bundle;
        Log.i(TAG, "AppCtrl, getInstallAppNameList()");
        if (mAppCtrlAidl != null) {
            try {
                List<String> list = mAppCtrlAidl.getInstallAppNameList();
                if (list != null) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, getInstallAppNameList success");
                    bundle.putStringArrayList(BUNDLE_RESULT_APP_NAME_LIST, (ArrayList<String>) list);
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, getInstallAppNameList failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, getInstallAppNameList failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * Installed package names under the shared package key; a null list from the service is the
     * error case.
     */
    public Bundle getInstallPkgNameList() {
        tryToBindService();
        Bundle bundle;
        Log.i(TAG, "AppCtrl, getInstallPkgNameList()");
        if (mAppCtrlAidl != null) {
            try {
                List<String> list = mAppCtrlAidl.getInstallPkgNameList();
                if (list != null) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, getInstallPkgNameList success");
                    bundle.putStringArrayList(BUNDLE_RESULT_PKG_NAME_LIST, (ArrayList<String>) list);
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, getInstallPkgNameList failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, getInstallPkgNameList failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * Running app names, under the shared app name key.
     */
    public Bundle getRunningAppNameList() {
        tryToBindService();
        Bundle bundle;
        Log.i(TAG, "AppCtrl, getRunningAppNameList()");
        if (mAppCtrlAidl != null) {
            try {
                List<String> list = mAppCtrlAidl.getRunningAppNameList();
                if (list != null) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, getRunningAppNameList success");
                    bundle.putStringArrayList(BUNDLE_RESULT_APP_NAME_LIST, (ArrayList<String>) list);
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, getRunningAppNameList failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, getRunningAppNameList failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * Running package names, under the shared package key.
     */
    public Bundle getRunningPkgNameList() {
        tryToBindService();
        Bundle bundle;
        Log.i(TAG, "AppCtrl, getRunningPkgNameList()");
        if (mAppCtrlAidl != null) {
            try {
                List<String> list = mAppCtrlAidl.getRunningPkgNameList();
                if (list != null) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, getRunningPkgNameList success");
                    bundle.putStringArrayList(BUNDLE_RESULT_PKG_NAME_LIST, (ArrayList<String>) list);
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, getRunningPkgNameList failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, getRunningPkgNameList failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * Only the package name is checked; permissions goes to the service as given. A true reply is
     * worded "executed" rather than "success".
     */
    public Bundle grantAppPermission(String packageName, String[] permissions) {
        Log.i(TAG, "AppCtrl, grantAppPermission(" + packageName + ")");
        if (TextUtils.isEmpty(packageName)) {
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, grantAppPermission failed: packageName cannot be empty.");
        }

        tryToBindService();
        Bundle bundle;
        if (mAppCtrlAidl != null) {
            try {
                if (mAppCtrlAidl.grantAppPermission(packageName, permissions)) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, grantAppPermission executed");
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, grantAppPermission failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, grantAppPermission failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * The service call returns nothing, so success only means it did not throw; nothing here
     * checks whether the update was applied.
     */
    public Bundle osUpdate(String updateZipPath) {
        Log.i(TAG, "AppCtrl, osUpdate(" + updateZipPath + ")");
        if (TextUtils.isEmpty(updateZipPath))
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, osUpdate failed: updateZipPath cannot be empty.");

        tryToBindService();
        Bundle bundle;
        if (mAppCtrlAidl != null) {
            try {
                mAppCtrlAidl.osUpdate(updateZipPath);
                bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, osUpdate success");
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, osUpdate failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * Both action and package are required. The returned names go under
     * BUNDLE_RESULT_SERVICEINFO_NAME_LIST, and a null list is an error.
     */
    public Bundle queryIntentService(String action, String pkgName) {
        Log.i(TAG, RadioUtils.concat5("AppCtrl, queryIntentService(", action, ", ", pkgName, ")"));
        if (TextUtils.isEmpty(action)) {
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, queryIntentService failed: action cannot be empty.");
        }
        if (TextUtils.isEmpty(pkgName)) {
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, queryIntentService failed: packageName cannot be empty.");
        }

        tryToBindService();
        Bundle bundle;
        if (mAppCtrlAidl != null) {
            try {
                List<String> list = mAppCtrlAidl.queryIntentService(action, pkgName);
                if (list != null) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, queryIntentService success");
                    bundle.putStringArrayList(BUNDLE_RESULT_SERVICEINFO_NAME_LIST, (ArrayList<String>) list);
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, queryIntentService failed");
                }

            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, queryIntentService failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * Unlike the other wrappers, a thrown exception yields the bare failure text without the
     * exception message.
     */
    public Bundle removeApp(String pkgName) {
        Log.i(TAG, "AppCtrl, removeApp(" + pkgName + ")");
        if (TextUtils.isEmpty(pkgName))
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, removeApp failed: pkgName cannot be empty.");

        tryToBindService();
        Bundle bundle;
        if (mAppCtrlAidl != null) {
            try {
                if (mAppCtrlAidl.removeApp(pkgName) == 0x00) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, removeApp success");
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, removeApp failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, removeApp failed");
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * categories must be non-null, since it is logged before the checks. The entries of the
     * returned map are written straight into the result Bundle beside errorCode and errorMsg, not
     * into a nested Bundle. A map key equal to either of those names would therefore replace that
     * entry.
     */
    public Bundle resolveActivity(String action, String[] categories, String pkgName) {
        Log.i(TAG, RadioUtils.concat5("AppCtrl, resolveActivityName(", categories.toString(), ", ", pkgName, ")"));
        if (TextUtils.isEmpty(action)) {
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, resolveActivity failed: action cannot be empty.");
        }

        if (categories.length < 1) {
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, resolveActivity failed: categories is Empty.");
        }

        if (TextUtils.isEmpty(pkgName)) {
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, resolveActivity failed: packageName cannot be empty.");
        }

        tryToBindService();
        Bundle bundle;
        if (mAppCtrlAidl != null) {
            try {
                Map<String, String> map = mAppCtrlAidl.resolveActivity(action, categories, pkgName);
                if (map != null) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, resolveActivity success");
                    for (Map.Entry<String, String> entry : map.entrySet())
                        bundle.putString(entry.getKey(), entry.getValue());
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, resolveActivity failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, resolveActivity failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * Runs a command through one of two services and returns its output under BUNDLE_RESULT_CMD.
     * Machine.TB85 alone decides which service is used.
     */
    public Bundle runSysCmd(String command) {
        Log.i(TAG, "AppCtrl, runSysCmd(" + command + ")");
        if (TextUtils.isEmpty(command))
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, runSysCmd failed: command cannot be empty.");

        Bundle bundle = null;
        if (Machine.TB85) {
            // Whether the call proceeds is decided by GeneralCtrlAidl below, which only the
            // connection callback sets.
            tryToBindDMService();
            if (GeneralCtrlAidl != null)
                try {
                    String result = GeneralCtrlAidl.runSysCmd(command);
                    // Any returned string, null included, counts as success; only an exception is
                    // a failure.
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, runSysCmd success");
                    bundle.putString(BUNDLE_RESULT_CMD, result);
                } catch (Exception e) {
                    e.printStackTrace();
                    bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, runSysCmd failed: ", e.getMessage()));
                }
            else
                bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, runSysCmd failed: GeneralCtrlAidl NULL");

        } else {
            // Without Machine.TB85 the command goes through the app control service, with the same
            // result layout.
            tryToBindService();
            if (mAppCtrlAidl != null) {
                try {
                    String cmdResult = mAppCtrlAidl.runSysCmd(command);
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, runSysCmd success");
                    bundle.putString(BUNDLE_RESULT_CMD, cmdResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, runSysCmd failed: ", e.getMessage()));
                }
            } else {
                bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
            }
        }
        return bundle;
    }

    /**
     * All four arguments are required, and categories must be non-null. A false reply from the
     * service is reported with a hint that an existing default has to be cleared with
     * clearDefaultApps first.
     */
    public Bundle setDefaultApp(String action, String[] categories, String pkgName, String activityName) {
        Log.i(TAG, "AppCtrl, setDefaultApp(" + action + ", " + categories.toString() + ", " + pkgName + ", " + activityName + ")");
        if (TextUtils.isEmpty(action))
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, setDefaultApp failed: action cannot be empty.");
        if (categories.length < 1)
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, setDefaultApp failed: categories is Empty.");
        if (TextUtils.isEmpty(pkgName))
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, setDefaultApp failed: packageName cannot be empty.");
        if (TextUtils.isEmpty(activityName))
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, setDefaultApp failed: activityName cannot be empty.");

        tryToBindService();
        Bundle bundle;
        if (mAppCtrlAidl != null) {
            try {
                if (mAppCtrlAidl.setDefaultApp(action, categories, pkgName, activityName)) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "AppCtrl, setDefaultApp success");
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, setDefaultApp failed, for current Default is Launcher3, need to use clearDefaultApp to clear the default first");
                }
            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("AppCtrl, setDefaultApp failed: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }
        return bundle;
    }

    /**
     * Runs on the main thread through mHandler. It unbinds whatever connection serviceConnection
     * holds at that moment, inside mLocker, and logs an error when the field is null.
     */
    private static Runnable runnableUnbindService = new Runnable() {
        @Override
        public void run() {
            synchronized (mLocker) {
                if (serviceConnection != null) {
                    try {
                        mContext.unbindService(serviceConnection);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e(TAG, "AppCtrl, unbind service failed, servConn is null");
                }
            }
        }
    };

    /**
     * Starts a BindServiceMonitor thread, which calls bindService and then notifies its own
     * monitor, and waits on that thread for at most 5 s. bindService waits up to 3 s for the
     * connection, so the 5 s limit covers it. The main-thread check comes first because connection
     * callbacks arrive on the main looper, and waiting there would block the very callback being
     * waited for.
     */
    private void tryToBindService() {
        try {
            ensureNotOnMainThread(mContext);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }

        Thread thread = new BindServiceMonitor(mContext);
        thread.start();

        try {
            // wait requires the thread's monitor to be held. The thread notifies that monitor
            // after bindService returns, and a Thread also notifies its own monitor when it
            // terminates.
            synchronized (thread) {
                thread.wait(5000L);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds only when no connection is pending and none is live. The 3 s wait on mLocker releases
     * that monitor, so onServiceConnected can enter its synchronized block on the main thread and
     * wake this thread once mAppCtrlAidl is set. The class-level lock from static synchronized
     * stays held, so concurrent bind attempts queue behind each other.
     */
    private static synchronized void bindService() {
        // bind app control service
        synchronized (mLocker) {
            if (serviceConnection == null && isServiceConnected == false) {
                serviceConnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        Log.i(TAG, "AppCtrl, Service " + name.getShortClassName() + " is connected");

                        // The proxy is published before the notify below, so the waiting thread
                        // finds it set when it wakes.
                        mAppCtrlAidl = AppCtrlAidlStub.asInterface(service);
                        isServiceConnected = true;

                        // Marks the connection as held, so unbindService does not schedule an
                        // unbind while it is live.
                        holdServiceHandler();
                        synchronized (mLocker) {
                            Log.v(TAG, "AppCtrl, Locker notify at connected");
                            mLocker.notify();
                        }
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        Log.i(TAG, "AppCtrl, Service " + name.getShortClassName() + " is disconnected");
                        // Clearing the connection as well as the proxy lets the next bindService
                        // call start a fresh bind.
                        isServiceConnected = false;
                        mAppCtrlAidl = null;
                        serviceConnection = null;

                        // Clears the held flag and schedules runnableUnbindService about 1 s
                        // later.
                        releaseServiceHandler();
                        synchronized (mLocker) {
                            Log.v(TAG, "AppCtrl, Locker notify at disconnected");
                            mLocker.notify();
                        }
                    }

                };
                boolean isOK = false;
                // A bind is requested only while no proxy is cached. If a proxy is already set,
                // isOK stays false and no wait happens.
                if (mAppCtrlAidl == null) {
                    Intent intent = new Intent(ACTION_BIND_SERVICE);
                    intent.setPackage(PKG_API_SERVICE);
                    Log.i(TAG, "AppCtrl, Binding AppCtrlService");
                    isOK = mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                }
                try {
                    Log.i(TAG, "AppCtrl, Locker wait for 3 sec.");
                    // The wait is skipped when the context's bindService returned false, so a
                    // refused bind returns at once with the proxy still null.
                    if (isOK) {
                        synchronized (mLocker) {
                            mLocker.wait(3000L);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // Reached while a bind is pending or live. If no proxy has arrived, for example
                // from an earlier bind that timed out, the connection is dropped so the next call
                // builds a new one.
                Log.e(TAG, "AppCtrl, Not bind, isSrvConnNull=" + (serviceConnection == null) + ", isSrvConned=" + isServiceConnected);

                if (mAppCtrlAidl == null)
                    serviceConnection = null;
            }
        }
    }

    private static void holdServiceHandler() {
        serviceHandler = true;
    }

    private static boolean isServiceHandlerHeld() {
        return serviceHandler;
    }

    /**
     * Called from onServiceDisconnected. It clears the held flag first, so the following
     * unbindService call does schedule the unbind.
     */
    private static void releaseServiceHandler() {
        serviceHandler = false;
        unbindService();
    }

    /**
     * Removing any queued runnable before posting keeps at most one unbind pending. Nothing is
     * scheduled while the connection is held.
     */
    private static void unbindService() {
        if (!isServiceHandlerHeld()) {
            mHandler.removeCallbacks(runnableUnbindService);
            mHandler.postDelayed(runnableUnbindService, 1000L);
        }
    }

    /**
     * Passes the code and message, each paired with its key, to AnalyticsHelper.createBundle.
     * Every Bundle this class returns starts here, and methods then add their own data to it.
     */
    private Bundle setBundleResult(int code, String msg) {
        return AnalyticsHelper.createBundle(
                BUNDLE_ERROR_CODE, code,
                BUNDLE_ERROR_MSG, msg);
    }

    /**
     * Lets getAllInstalledPkgNameList choose between the service and the local PackageManager. If
     * this package cannot be looked up, it returns true, which selects the local PackageManager
     * path.
     */
    private boolean isSystemApp() {
        // 获取当前应用的包管理器
        PackageManager packageManager = mContext.getPackageManager();
        try {
            // 获取当前应用的 ApplicationInfo
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), 0);
            return (applicationInfo.uid == 1000); // 系统UID为1000
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Scans the installed apps once for the exact package name of the app control service, storing
     * 1 on a match and 0 otherwise. Any cached value other than -1 returns without scanning.
     */
    private void checkServiceIsInstalled() {
        if (mServiceChecked != -1) {
            return;
        } else {
            Iterator appIterator = AnalyticsHelper.listInstalledApps(mContext, 0);

            while (appIterator.hasNext()) {
                ApplicationInfo app = (ApplicationInfo) appIterator.next();
                if (app.packageName.equals(PKG_API_SERVICE)) {
                    Log.i(TAG, "AppCtrl, package com.drametix.appctrlservice is found.");
                    mServiceChecked = 1;
                    return;
                }
            }
        }
        Log.e(TAG, "AppCtrl, package com.drametix.appctrlservice is not found");
        mServiceChecked = 0;
    }

    /**
     * Threads without a Looper pass, as do threads with their own background looper; only the
     * context's main looper triggers the exception.
     */
    private static void ensureNotOnMainThread(Context context) {
        Looper looper = Looper.myLooper();
        if (looper != null && looper == context.getMainLooper()) {
            throw new IllegalStateException("calling this from your main thread can lead to deadlock");
        }
    }

    /**
     * Checks the path and names and confirms through FileCtrlHelper that the APK exists. It then
     * decides whether this process can read the file directly and compares the package name parsed
     * from the APK with pkgName. Finally it installs through AppCtrl, either from the original
     * path or from a copy in the external cache.
     */
    public Bundle installApp(String apkPath, String pkgName) {
        Log.i(TAG, RadioUtils.concat5("AppCtrl, installApp(", apkPath, ", ", pkgName, ")"));

        if (TextUtils.isEmpty(apkPath) || TextUtils.isEmpty(pkgName)) {
            return setBundleResult(RESULT_CODE_ERROR, "Cannot be empty");
        }
        // BEGIN -- check file exist and read-able
        FileCtrlHelper fileCtrl = new FileCtrlHelper(mContext);

        // check file exist
        if (!fileCtrl.exists(apkPath)) {
            return setBundleResult(RESULT_CODE_ERROR, "APK not found");
        }

        // check file read-able
        boolean isAppRootAccess = false;
        // Direct read access through File decides the install route below: readable files go to
        // AppCtrl by path, and the others are copied first.
        File file = new File(apkPath);
        if (file.exists() && file.canRead()) {
            isAppRootAccess = true;
        }

        // For a file this process cannot read, the check passes when READ_EXTERNAL_STORAGE is
        // granted. Otherwise the second service package must be installed, or the install stops
        // here.
        if (!isAppRootAccess) {
            // to test if having permission
            if (mContext.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // to check if exist dmservice
                boolean isDMServiceExist = checkPkgExist(PKG_API_DMSERVICE);

                if (!isDMServiceExist) {
                    return setBundleResult(RESULT_CODE_ERROR, "file can't read and do not have dmservice");
                }
            }
        }
        // END -- check file exist and read-able

        String pkgNameFromApk = getAppPackageName(apkPath);
        // getAppPackageName returns null when the APK cannot be copied or parsed, so such files
        // fail here with "apk is null" in the message.
        if (!pkgName.equals(pkgNameFromApk)) {
            return setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("Inconsistent package name: apk is ", pkgNameFromApk));
        }

        Bundle bundle;
        AppCtrl appControl = new AppCtrl(mContext);
        // Only 0 from AppCtrl.InstallApp is taken as success.
        if (isAppRootAccess) {
            if (appControl.InstallApp(apkPath, pkgName) == 0) {
                bundle = setBundleResult(RESULT_CODE_SUCCESS, "install succeeded");
            } else {
                bundle = setBundleResult(RESULT_CODE_ERROR, "install failed");
            }
        } else {
            try {
                // The copy is named after the current time in milliseconds, so calls made at
                // different moments do not reuse a file.
                File tempApkFile = new File(mContext.getExternalCacheDir(), "tempApk" + System.currentTimeMillis() + ".apk");
                InputStream in = null;
                OutputStream out = null;
                in = fileCtrl.getInputStream(apkPath);
                out = new FileOutputStream(tempApkFile);

                int len;
                byte[] buffer = new byte[1024];
                // Copies 1 KB at a time until read returns 0 or -1.
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                in.close();
                out.close();

                int result = appControl.InstallApp(tempApkFile.getPath(), pkgName);
                // The copy is deleted whatever the install result; a failed delete is only logged.
                boolean res = fileCtrl.delete(tempApkFile.getPath());
                if (!res) {
                    Log.d(TAG, "Executor installApp: fail to delete tempApkFile");
                }
                if (result == 0) {
                    bundle = setBundleResult(RESULT_CODE_SUCCESS, "install succeeded");
                } else {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "install failed");
                }
            } catch (Exception e) {
                // Any failure while copying or installing reports a generic failure without the
                // exception text.
                bundle = setBundleResult(RESULT_CODE_ERROR, "install failed");
            }
            // Closes the stream FileCtrlHelper opened for getInputStream on the route for files
            // that cannot be read directly.
            fileCtrl.closeFileStream();
        }
        return bundle;
    }

    /**
     * Copies the file into the external cache, parses the copy with getPackageArchiveInfo and
     * deletes it again; installApp compares the result with the expected package. Any exception,
     * including a file that does not parse as an APK, leaves the result null.
     */
    public String getAppPackageName(String apkPath) {

        PackageManager pm = mContext.getPackageManager();
        String pkgName = null;
        FileCtrlHelper fileCtrl = new FileCtrlHelper(mContext);
        try {
            // get apk to temp
            File tempApkFile = new File(mContext.getExternalCacheDir(), "tempApk" + System.currentTimeMillis() + ".apk");
            InputStream in = null;
            OutputStream out = null;
            in = fileCtrl.getInputStream(apkPath);
            out = new FileOutputStream(tempApkFile);

            int len;
            byte[] buffer = new byte[1024];
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            // get info of the apk
            PackageInfo packageInfo = pm.getPackageArchiveInfo(tempApkFile.getPath(), 0);
            // getPackageArchiveInfo returns null for a file it cannot parse; the dereference then
            // throws, and the empty catch leaves pkgName null.
            pkgName = packageInfo.packageName;
            // delete temp apk
            boolean res = fileCtrl.delete(tempApkFile.getPath());
            if (!res) {
                Log.d(TAG, "Executor getPackageName: fail to delete tempApkFile");
            }
        } catch (Exception e) {
        }
        fileCtrl.closeFileStream();
        return pkgName;
    }

    /**
     * Callback for the second service. The proxy is set on connect and cleared on disconnect or
     * when the binding dies, so runSysCmd sees null until the next connect.
     */
    private ServiceHandler.ServiceConnectionCallback createDMServiceConnectionCallback() {
        return new ServiceHandler.ServiceConnectionCallback() {
            @Override
            public void onBindingDied(ComponentName name) {
                GeneralCtrlAidl = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.i(TAG, "GeneralCtrl, Service " + name.getShortClassName() + " is connected");
                GeneralCtrlAidl = GeneralCtrlStub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i(TAG, "GeneralCtrl, Service " + name.getShortClassName() + " is disconnected");
                GeneralCtrlAidl = null;
            }
        };
    }

    /**
     * Same main-thread guard as tryToBindService, returning false there; otherwise it defers to
     * ServiceHandler.bindService and returns that result.
     */
    private boolean tryToBindDMService() {
        try {
            ensureNotOnMainThread(mContext);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }

        return mDMServiceHandler.bindService();
    }

    /**
     * Mirror of checkServiceIsInstalled for the second service package, caching 1 or 0 in
     * mDMServiceChecked.
     */
    private void checkDMGeneralService() {
        if (mDMServiceChecked != -1) {
            return;
        } else {
            Iterator appIterator = AnalyticsHelper.listInstalledApps(mContext, 0);

            while (appIterator.hasNext()) {
                ApplicationInfo app = (ApplicationInfo) appIterator.next();
                if (app.packageName.equals(PKG_API_DMSERVICE)) {
                    Log.i(TAG, "GeneralCtrl, package " + PKG_API_DMSERVICE + " is found.");
                    mDMServiceChecked = 1;
                    return;
                }
            }
        }
        Log.e(TAG, "GeneralCtrl, package " + PKG_API_DMSERVICE + " is not found");
        mDMServiceChecked = 0;
    }

    /**
     * Grants permissions only after a successful install. On success the permission result
     * replaces the install result, so a success here means both steps succeeded, while a failure
     * may come from either step.
     */
    public Bundle installApp(String apkPath, String pkgName, String[] permissions) {
        Bundle bundle = installApp(apkPath, pkgName);
        int errorCode = bundle.getInt(BUNDLE_ERROR_CODE);
        if (errorCode == RESULT_CODE_SUCCESS) {
            bundle = grantAppPermission(pkgName, permissions);
        }
        return bundle;
    }

    /**
     * True only when the package appears in getAllInstalledPkgNameList; a null list counts as
     * absent.
     */
    private boolean checkPkgExist(String pkgName) {
        List<String> pkgList = getAllInstalledPkgNameList();
        return pkgList != null && pkgList.contains(pkgName);
    }

    private List<String> getAllInstalledPkgNameList() {
        // On Android 11 or later, for a caller without the system uid, the list comes from the
        // service. A null proxy gives an empty list, and a RemoteException falls through to the
        // local query below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !isSystemApp()) {
            try {
                tryToBindService();
                if (mAppCtrlAidl == null) {
                    return new ArrayList<>();
                }
                return mAppCtrlAidl.getAllPkgNameList();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        PackageManager pm = mContext.getPackageManager();

        List<ApplicationInfo> installedApplications = pm.getInstalledApplications(0);
        List<ApplicationInfo> listAppInfo = new ArrayList<ApplicationInfo>();

        // All three branches add the app, so every installed application ends up in the list; the
        // flag tests only tell the cases apart.
        for (ApplicationInfo app : installedApplications) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                // System app
                listAppInfo.add(app);
            } else if ((app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) {
                // Updated system app
                listAppInfo.add(app);
            } else {
                // Regular user installed app
                listAppInfo.add(app);
            }
        }

        ArrayList<String> listPackageName = new ArrayList<String>();
        for (ApplicationInfo app : listAppInfo) {
            try {
                // Empty names are skipped. A null packageName throws on equals and is skipped
                // through the catch.
                if (!app.packageName.equals("")) {
                    String packName = app.packageName;
                    listPackageName.add(packName);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return listPackageName;
    }

    /**
     * for APK on storage, get its version by parsing APK from storage directly
     */
    private int getApkVersionInfo(String apkPath, String pkgName) {
        // read file
        FileInputStream fis = null;
        // Reads the version code of the APK at apkPath. One task copies the file into a pipe, and
        // a second drains the pipe into a temp file in the cache directory and parses it. The
        // caller waits up to 10 s on this instance for the second task. Returns 0 when the wait
        // times out, the file does not parse, or its package differs from pkgName.
        try {
            fis = new FileInputStream(apkPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            fis = null;
        }

        FileCtrl fileCtrl = null;
        // When the path cannot be opened directly, a descriptor is obtained through FileCtrl's
        // createFileStream and wrapped in a stream.
        if (fis == null) {
            fileCtrl = FileCtrl.getInstance(mContext);
            ParcelFileDescriptor pfd = (ParcelFileDescriptor) fileCtrl.createFileStream(apkPath, true)
                    .getParcelable("ParcelFileDescriptor");
            fis = new FileInputStream(pfd.getFileDescriptor());
            Log.i(TAG, "AppCtrl, create fileinputstream using dmservice FileCtrl");
        }
        // Final copy so the anonymous task below can capture the stream.
        final FileInputStream finalFis = fis;

        // One-element array that lets the reader task hand back the version code; it stays 0
        // unless a matching package is parsed.
        final int[] apkversionCode = {0};
        // get file descriptor
        ParcelFileDescriptor[] pfds;
        try {
            // pfds[0] is the read end of the pipe and pfds[1] the write end.
            pfds = ParcelFileDescriptor.createPipe();
        } catch (IOException e) {
            pfds = new ParcelFileDescriptor[0];
            e.printStackTrace();
        }
        ParcelFileDescriptor readSide = pfds[0];
        ParcelFileDescriptor writeSide = pfds[1];

        InternalExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ParcelFileDescriptor.AutoCloseOutputStream out = null;
                try {
                    out = new ParcelFileDescriptor.AutoCloseOutputStream(writeSide);
                    int length = 0;
                    byte[] buffer = new byte[4096];
                    if (finalFis != null) {
                        // Copies while available() reports bytes. If nothing was copied, for
                        // example when the stream reports 0 available from the start, the whole
                        // file is read through FileCtrlHelper and written instead.
                        while (finalFis.available() > 0) {
                            int readBytes = finalFis.read(buffer);
                            out.write(buffer, 0, readBytes);
                            length += readBytes;
                        }
                    }
                    if (length == 0) {
                        out.write(new FileCtrlHelper(mContext).readFile(apkPath));
                    }
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (finalFis != null) {
                            finalFis.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Closing the write end makes read on the other side return -1, which ends
                    // streamApk's loop.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        InternalExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Blocks until the writer closes its end, then returns the temp file path, or null
                // if the temp file could not be created.
                String path = streamApk(readSide, pkgName);
                PackageInfo pkgInfo = mContext.getPackageManager().getPackageArchiveInfo(path, 0);
                if (pkgInfo != null) {
                    // The version is taken only when the parsed package equals pkgName exactly.
                    if (pkgInfo.packageName.equals(pkgName)) {
                        apkversionCode[0] = pkgInfo.versionCode;
                    }
                }
                // Wakes the caller blocked in the 10 s wait below.
                synchronized (AppManagementCtrl.this) {
                    AppManagementCtrl.this.notify();
                }
            }
        });
        try {
            synchronized (AppManagementCtrl.this) {
                // On timeout or interruption the method still returns apkversionCode[0], which is
                // 0 unless the reader finished first.
                AppManagementCtrl.this.wait(10000);
            }
        } catch (Exception e) {
        }
        return apkversionCode[0];
    }

    /**
     * Drains the pipe into a new temp file in the app cache directory and returns its path.
     * pkgName is the file prefix, so it must be at least three characters long, as
     * File.createTempFile requires. An IOException is logged, and if the file was created its path
     * is still returned, even if it is only partly written.
     */
    private String streamApk(ParcelFileDescriptor readSide, String pkgName) {
        String tempApkPath = null;
        OutputStream out = null;
        ParcelFileDescriptor.AutoCloseInputStream inputStream = null;
        File tempApk = null;
        try {
            tempApk = File.createTempFile(pkgName, ".apk", mContext.getCacheDir());
            if (tempApk != null) {
                Log.d(TAG, "streamApk: tempApk = " + tempApk.toString());
            } else {
                Log.d(TAG, "streamApk: tempApk = null");
            }

            inputStream = new ParcelFileDescriptor.AutoCloseInputStream(readSide);
            out = new FileOutputStream(tempApk);
            byte[] buf = new byte[1024];
            int len;
            // Reads until the writer closes its end and read returns -1.
            while ((len = inputStream.read(buf, 0, 1024)) > 0) {
                out.write(buf, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        if (tempApk != null) {
            tempApkPath = tempApk.getPath();
        }
        return tempApkPath;
    }

    /**
     * for APK on storage, install it directly from its path; for the app control service itself,
     * verify the result by comparing the installed version
     */
    private Bundle installStorageApp(String apkFilePath, String pkgName) {
        // Installs by handing the path to the service, which reports back through a callback on
        // another thread while the caller waits up to 40 s on this instance. For the app control
        // service package, a version check then replaces the callback result.
        Log.i(TAG, RadioUtils.concat5("AppCtrl, installStorageApp(", apkFilePath, ", ", pkgName, ")"));

        if (TextUtils.isEmpty(apkFilePath))
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, installStorageApp failed: apkFilePath cannot be empty.");

        if (TextUtils.isEmpty(pkgName))
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, installStorageApp failed: pkgName cannot be empty.");

        tryToBindService();

        int apkversionCode = 0;
        // The package comparison ignores case, so "COM.DRAMETIX.APPCTRLSERVICE" also counts as the
        // app control service. Only for that package is the APK's version code read before the
        // install starts, so the result can be checked against the installed version afterwards.
        if (pkgName.toLowerCase().equals(PKG_API_SERVICE.toLowerCase())) {
            // Read before the install so the APK's version can be compared afterwards with what
            // the updated service reports; 0 means it could not be read.
            apkversionCode = getApkVersionInfo(apkFilePath, pkgName);
        }

        // Filled by the callback or by the catch on the executor thread, and read after the wait.
        final Bundle[] execResult = new Bundle[1];
        InternalExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // call AIDL function
                try {
                    // mAppCtrlAidl is not checked here; when it is null the call throws, and the
                    // catch turns that into an error result.
                    mAppCtrlAidl.installApp(apkFilePath, pkgName, new AppCtrlAidlCallbackStub() {
                        @Override
                        public void installAppCallback(String result, int errCode) {
                            if (errCode == 0) {
                                execResult[0] = setBundleResult(RESULT_CODE_SUCCESS, "install " + pkgName + " successful");
                            } else {
                                execResult[0] = setBundleResult(RESULT_CODE_ERROR, "install " + pkgName + " failed");
                            }
                            synchronized (AppManagementCtrl.this) {
                                AppManagementCtrl.this.notify();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    execResult[0] = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat4("install ", pkgName, " failed: ", e.getMessage()));
                    synchronized (AppManagementCtrl.this) {
                        AppManagementCtrl.this.notify();
                    }
                }
            }
        });

        Bundle errBundle = null;
        synchronized (AppManagementCtrl.this) {
            try {
                // Returns on notify, on the 40 s timeout or on interruption; after a timeout
                // execResult may still be null.
                AppManagementCtrl.this.wait(40 * 1000);
                // For the service package, tryToBindService runs again and the installed
                // AppVersionCode must equal the APK's nonzero version. Example: APK version 57
                // with installed "57" gives success; installed "56", or an APK version of 0, gives
                // failure. If the lookup or the parse throws, the earlier result stays.
                if (pkgName.toLowerCase().equals(PKG_API_SERVICE.toLowerCase())) {
                    tryToBindService();
                    try {
                        String versionCode = this.getAppInfoByPkgName(pkgName)
                                .getBundle("AppInfo").getString("AppVersionCode");
                        int curVersion = Integer.parseInt(versionCode);
                        if (apkversionCode != 0 && apkversionCode == curVersion) {
                            execResult[0] = setBundleResult(RESULT_CODE_SUCCESS, "install " + pkgName + " successful");
                        } else {
                            execResult[0] = setBundleResult(RESULT_CODE_ERROR, "install " + pkgName + " failed");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                errBundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, Locker wait failed in installApp()");
            }
        }
        // Precedence: the callback or version-check result first, then the interruption error,
        // then a timeout message naming the path.
        if (execResult[0] != null)
            return execResult[0];
        else if (errBundle != null)
            return errBundle;
        else
            return setBundleResult(RESULT_CODE_ERROR, "failed to install " + pkgName + " directly from " + apkFilePath);
    }

    /**
     * for APK on local storage, read the APK, stream it to the app control service and install it
     */
    private Bundle installStreamedApp(String apkFilePath, String pkgName) {
        // Unlike installStorageApp, the bytes are streamed. One task pumps the local file into a
        // pipe; a second passes the read end to the service's streamApk, which returns a path, and
        // then calls installApp with that path. The caller waits up to 40 s and applies the same
        // version check for the service package.
        Log.i(TAG, RadioUtils.concat5("AppCtrl, installStreamedApp(", apkFilePath, ", ", pkgName, ")"));

        if (TextUtils.isEmpty(apkFilePath))
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, installStreamedApp failed: apkFilePath cannot be empty.");

        if (TextUtils.isEmpty(pkgName))
            return setBundleResult(RESULT_CODE_ERROR, "AppCtrl, installStreamedApp failed: pkgName cannot be empty.");

        int apkversionCode = 0;
        // The version read happens before binding and streaming, with its own 10 s limit inside
        // getApkVersionInfo.
        if (pkgName.toLowerCase().equals(PKG_API_SERVICE.toLowerCase())) {
            apkversionCode = getApkVersionInfo(apkFilePath, pkgName);
        }
        final Bundle[] execResult = new Bundle[1];
        tryToBindService();

        Bundle errBundle = null;
        FileCtrl fileCtrl = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(apkFilePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            fis = null;
        }

        // Same fallback as in getApkVersionInfo: a descriptor from FileCtrl replaces a path this
        // process cannot open.
        if (fis == null) {
            fileCtrl = FileCtrl.getInstance(mContext);
            ParcelFileDescriptor pfd = (ParcelFileDescriptor) fileCtrl.createFileStream(apkFilePath, true)
                    .getParcelable("ParcelFileDescriptor");
            fis = new FileInputStream(pfd.getFileDescriptor());
            Log.i(TAG, "AppCtrl, create fileinputstream using dmservice FileCtrl");
        }
        final FileInputStream finalFis = fis;

        // get file descriptor
        ParcelFileDescriptor[] pfds;
        try {
            pfds = ParcelFileDescriptor.createPipe();
        } catch (IOException e) {
            pfds = new ParcelFileDescriptor[0];
            e.printStackTrace();
        }
        ParcelFileDescriptor readSide = pfds[0];
        ParcelFileDescriptor writeSide = pfds[1];

        // The tasks start only when a proxy exists. Without one, errBundle is set and the wait
        // below still runs.
        if (mAppCtrlAidl != null) {
            InternalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    ParcelFileDescriptor.AutoCloseOutputStream out = null;
                    try {
                        out = new ParcelFileDescriptor.AutoCloseOutputStream(writeSide);
                        int length = 0;
                        byte[] buffer = new byte[4096];
                        if (finalFis != null) {
                            // Same copy driven by available(), with a whole-file fallback through
                            // FileCtrlHelper when nothing was read.
                            while (finalFis.available() > 0) {
                                int readBytes = finalFis.read(buffer);
                                out.write(buffer, 0, readBytes);
                                length += readBytes;
                            }
                        }
                        if (length == 0) {
                            byte[] content = new FileCtrlHelper(mContext).readFile(apkFilePath);
                            out.write(content);
                        }
                        out.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (finalFis != null) {
                                finalFis.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            });

            InternalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The service receives the read end and returns a path; that path, not
                        // apkFilePath, is what installApp gets.
                        String path = mAppCtrlAidl.streamApk(readSide, pkgName);
                        Log.v(TAG, "Streamed apk to " + path);
                        // call AIDL function
                        mAppCtrlAidl.installApp(path, pkgName, new AppCtrlAidlCallbackStub() {
                            @Override
                            public void installAppCallback(String result, int errCode) {
                                if (errCode == 0) {
                                    execResult[0] = setBundleResult(RESULT_CODE_SUCCESS, "install " + pkgName + " successful");
                                } else {
                                    execResult[0] = setBundleResult(RESULT_CODE_ERROR, "install " + pkgName + " failed");
                                }
                                synchronized (AppManagementCtrl.this) {
                                    AppManagementCtrl.this.notify();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        execResult[0] = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat4("install ", pkgName, " failed: ", e.getMessage()));
                        synchronized (AppManagementCtrl.this) {
                            AppManagementCtrl.this.notify();
                        }
                    }
                }
            });
        } else {
            errBundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrlAidl is null");
        }

        synchronized (AppManagementCtrl.this) {
            try {
                // Waits for the callback or the catch to notify. For the service package, the
                // version comparison below then decides the result, as in installStorageApp.
                AppManagementCtrl.this.wait(40 * 1000);
                if (pkgName.toLowerCase().equals(PKG_API_SERVICE.toLowerCase())) {
                    tryToBindService();
                    try {
                        String versionCode = this.getAppInfoByPkgName(pkgName)
                                .getBundle("AppInfo").getString("AppVersionCode");
                        int curVersion = Integer.parseInt(versionCode);
                        if (apkversionCode != 0 && apkversionCode == curVersion) {
                            execResult[0] = setBundleResult(RESULT_CODE_SUCCESS, "install " + pkgName + " successful");
                        } else {
                            execResult[0] = setBundleResult(RESULT_CODE_ERROR, "install " + pkgName + " failed");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                errBundle = setBundleResult(RESULT_CODE_ERROR, "AppCtrl, Locker wait failed in installApp()");

            }
        }
        // Same precedence as in installStorageApp, except that the timeout message omits the path.
        if (execResult[0] != null)
            return execResult[0];
        else if (errBundle != null)
            return errBundle;
        else
            return setBundleResult(RESULT_CODE_ERROR, "failed to install " + pkgName);
    }

    /**
     * Thread used by tryToBindService. It runs the static bindService, so the bind and its 3 s
     * wait happen off the caller's thread, and then notifies its own monitor to release the
     * caller.
     */
    public class BindServiceMonitor extends Thread {
        private Context context;

        public BindServiceMonitor(Context context) {
            this.context = context;
        }

        public void execute() {
            bindService();
        }

        @Override
        public void run() {
            execute();
            // notify requires this thread's monitor to be held; tryToBindService waits on the same
            // object.
            synchronized (this) {
                notify();
            }
        }
    }
}
