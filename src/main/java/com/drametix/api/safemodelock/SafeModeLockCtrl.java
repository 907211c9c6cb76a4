/*
 * Turns a safe mode lock on or off and reads back its state, returning Bundles with errorCode 0 or
 * 1 and errorMsg. Changing the lock does not use the binder: setSafeModeLock validates the
 * launcher package, packs the settings into Intent extras and starts the service's Activity. Reads
 * go through a process-wide ServiceHandler whose callback stores the binder proxy on the singleton
 * from getInstance. getLauncherPackageName and isSafeModeLockEnabled must run off the main thread;
 * they bind and hold a ticket only for the duration of the remote call.
 */
package com.drametix.api.safemodelock;

import dmservice.aidl.SafeModeLockCtrlAidl;
import dmservice.aidl.SafeModeLockCtrlStub;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.app.AppManagementCtrl;
import com.drametix.api.util.ServiceHandler;

import java.util.Iterator;
import java.util.List;

public class SafeModeLockCtrl {
    private static final String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.safemoelock";
    private static final String ACTIVITY_NAME = "com.drametix.dmservice.safemodelock.SafeModeLock";
    public static final String BUNDLE_ERROR_CODE = "errorCode";
    public static final String BUNDLE_ERROR_MSG = "errorMsg";
    private static final String PKG_API = "com.drametix.dmservice";
    public static final int RESULT_CODE_ERROR = 1;
    public static final int RESULT_CODE_SUCCESS = 0;
    private static final String TAG = "DrametixSDK.SafeModeLockCtrl";
    private static SafeModeLockCtrl mInstance;
    /**
     * Static and created only once, so its connection callback writes to the instance whose
     * constructor built it; getInstance keeps that the only instance.
     */
    private static ServiceHandler mServiceHandler;
    /**
     * Null until the connection callback delivers a binder, and cleared again on disconnect or
     * binding death.
     */
    private SafeModeLockCtrlAidl mAidl;
    /**
     * Starts at -1 until the installed-package scan runs, then becomes 1 if the service package is
     * present or 0 if it is absent.
     */
    private int mServiceChecked = -1;
    private Context mContext;

    /**
     * Null and "" fail the first check. A whitespace-only name such as "  " passes it and, because
     * trim() leaves it empty, also skips the launcher check. When enable is false, the name is
     * still validated but is not put in the extras.
     */
    public Bundle setSafeModeLock(boolean enable, String launcherPackageName) {
        if (TextUtils.isEmpty(launcherPackageName)) {
            return setBundleResult(1, "SafeModeLockCtrl, setSafeModeLock failed: launcherPackageName cannot be empty.");
        }
        if (!launcherPackageName.trim().isEmpty() && !isLauncherApp(launcherPackageName)) {
            return setBundleResult(1, "SafeModeLockCtrl, setSafeModeLock failed: launcherPackageName is not a launcher app.");
        }
        Bundle bundle = new Bundle();
        if (enable) {
            bundle.putBoolean("enable", true);
            bundle.putString("launcher", launcherPackageName);
        } else {
            bundle.putBoolean("enable", false);
        }
        Intent intent = new Intent();
        intent.setClassName("com.drametix.dmservice", ACTIVITY_NAME);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an Activity from an application context.
        // Success only means the Activity was launched, not that the lock was applied.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.mContext.startActivity(intent);
        return setBundleResult(0, "Start safe mode lock api successfully");
    }

    /**
     * Uses the same checks and launch as the two-argument form. The password extra is added only
     * when enabling with a non-null, non-empty password; otherwise the extras carry no password
     * key.
     */
    public Bundle setSafeModeLock(boolean enable, String launcherPackageName, String password) {
        if (TextUtils.isEmpty(launcherPackageName)) {
            return setBundleResult(1, "SafeModeLockCtrl, setSafeModeLock failed: launcherPackageName cannot be empty.");
        }
        if (!launcherPackageName.trim().isEmpty() && !isLauncherApp(launcherPackageName)) {
            return setBundleResult(1, "SafeModeLockCtrl, setSafeModeLock failed: launcherPackageName is not a launcher app.");
        }
        Bundle bundle = new Bundle();
        if (enable) {
            bundle.putBoolean("enable", true);
            bundle.putString("launcher", launcherPackageName);
            if (!TextUtils.isEmpty(password)) {
                bundle.putString("password", password);
            }
        } else {
            bundle.putBoolean("enable", false);
        }
        Intent intent = new Intent();
        intent.setClassName("com.drametix.dmservice", ACTIVITY_NAME);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.mContext.startActivity(intent);
        return setBundleResult(0, "Start safe mode lock api successfully");
    }

    /**
     * Private so that callers go through getInstance. The handler is built only if no earlier
     * instance built it, and it uses the context passed in, while mContext keeps the application
     * context.
     */
    private SafeModeLockCtrl(Context context) {
        this.mContext = context.getApplicationContext();
        if (mServiceHandler == null) {
            mServiceHandler = new ServiceHandler(context, "com.drametix.dmservice", ACTION_BIND_SERVICE, createServiceConnectionCallback());
        }
        if (this.mServiceChecked == -1) {
            checkServiceIsInstalled();
        }
    }

    /**
     * Stops at the first installed package equal to the service package and records 1, otherwise
     * 0. After that, the -1 guard prevents a rescan.
     */
    private void checkServiceIsInstalled() {
        if (this.mServiceChecked == -1) {
            Iterator<ApplicationInfo> it = AnalyticsHelper.listInstalledApps(this.mContext, 0);
            while (it.hasNext()) {
                if (it.next().packageName.equals("com.drametix.dmservice")) {
                    Log.d(TAG, "package com.drametix.dmservice is found.");
                    this.mServiceChecked = 1;
                    return;
                }
            }
            Log.d(TAG, "package com.drametix.dmservice is not found");
            this.mServiceChecked = 0;
        }
    }

    /**
     * Each callback writes the enclosing instance's mAidl rather than a static field, so only the
     * instance that created the handler sees connection changes.
     */
    private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
        return new ServiceHandler.ServiceConnectionCallback() {
            @Override
            public void onBindingDied(ComponentName name) {
                SafeModeLockCtrl.this.mAidl = null;
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                Log.d(SafeModeLockCtrl.TAG, "Service " + componentName.getShortClassName() + " is connected");
                SafeModeLockCtrl.this.mAidl = SafeModeLockCtrlStub.asInterface(iBinder);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Log.d(SafeModeLockCtrl.TAG, "Service " + componentName.getShortClassName() + " is disconnected");
                SafeModeLockCtrl.this.mAidl = null;
            }
        };
    }

    /**
     * Throws only on the main Looper's thread; tryToBindService catches the throw and reports
     * false.
     */
    private void ensureNotOnMainThread(Context context) {
        Looper myLooper = Looper.myLooper();
        if (myLooper == null || myLooper != context.getMainLooper()) {
            return;
        }
        throw new IllegalStateException("calling this from your main thread can lead to deadlock");
    }

    /**
     * Creates the single instance lazily on the first call; later calls return it and ignore their
     * context argument.
     */
    public static SafeModeLockCtrl getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SafeModeLockCtrl(context);
        }
        return mInstance;
    }

    /**
     * Answers whether packageName provides a HOME activity. At API level R (30) and above, the
     * check goes through AppManagementCtrl.resolveActivity with MAIN and HOME: errorCode 0 counts
     * as a match, and a null bundle counts as no match.
     */
    private boolean isLauncherApp(String packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            BaseBundle resolveResult = new AppManagementCtrl(this.mContext).resolveActivity("android.intent.action.MAIN", new String[]{"android.intent.category.HOME"}, packageName);
            if (resolveResult != null) {
                return resolveResult.getInt("errorCode") == 0;
            }
            return false;
        }
        // Below API level R, the MAIN+HOME+DEFAULT activities are listed from PackageManager.
        // Package names are compared ignoring case, so a name that differs only in letter case
        // still matches.
        PackageManager packageManager = this.mContext.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        intent.addCategory("android.intent.category.DEFAULT");
        List<ResolveInfo> homeActivities = packageManager.queryIntentActivities(intent, 0);
        // An empty list gives no answer either way, so the same resolveActivity check used on
        // newer releases decides.
        if (homeActivities.isEmpty()) {
            BaseBundle fallbackResult = new AppManagementCtrl(this.mContext).resolveActivity("android.intent.action.MAIN", new String[]{"android.intent.category.HOME"}, packageName);
            if (fallbackResult != null) {
                return fallbackResult.getInt("errorCode") == 0;
            }
            return false;
        }
        boolean found = false;
        for (ResolveInfo resolveInfo : homeActivities) {
            if (resolveInfo.activityInfo.packageName.equalsIgnoreCase(packageName)) {
                found = true;
            }
        }
        return found;
    }

    /**
     * Builds the uniform result bundle from the two public keys; callers pass 0 for success and 1
     * for failure.
     */
    private Bundle setBundleResult(int errorCode, String errorMsg) {
        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errorCode, BUNDLE_ERROR_MSG, errorMsg);
    }

    /**
     * Returns false on the main thread, otherwise the ServiceHandler bind result. Both read
     * methods stop with error code 1 when this returns false.
     */
    private boolean tryToBindService() {
        try {
            ensureNotOnMainThread(this.mContext);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
        return mServiceHandler.bindService();
    }

    public Bundle getLauncherPackageName() {
        Bundle result = new Bundle();
        if (!tryToBindService()) {
            return setBundleResult(1, "SafeModeLockCtrl, getLauncherPackageName failed: can't be in main thread .");
        }
        // mAidl is set only by the connection callback; if it has not been set yet, the call is
        // reported as a bind failure.
        if (this.mAidl != null) {
            // The ticket is held across the remote call and released on both the success path and
            // the exception path.
            long immortalTicket = mServiceHandler.getImmortalTicket();
            try {
                // The service's Bundle is returned as received; an exception becomes error code 1
                // with the exception message appended.
                result = this.mAidl.getLauncherPackageName();
            } catch (Exception e) {
                result = setBundleResult(1, "SafeModeLockCtrl, getLauncherPackageName failed: " + e.getMessage());
            }
            mServiceHandler.releaseTicket(immortalTicket);
            return result;
        }
        return setBundleResult(1, "SafeModeLockCtrl, getLauncherPackageName failed: bind service fail.");
    }

    public Bundle isSafeModeLockEnabled() {
        Bundle result = new Bundle();
        if (!tryToBindService()) {
            return setBundleResult(1, "SafeModeLockCtrl, isSafeModeLockEnabled failed: can't be in main thread. DMService version must be 1.2.28 or higher.");
        }
        if (this.mAidl != null) {
            // Ticket handling matches getLauncherPackageName: the ticket is taken before the call
            // and released whatever the outcome.
            long immortalTicket = mServiceHandler.getImmortalTicket();
            try {
                result = this.mAidl.isSafeModeLockEnabled();
            } catch (Exception e) {
                result = setBundleResult(1, "SafeModeLockCtrl, isSafeModeLockEnabled failed: " + e.getMessage());
            }
            mServiceHandler.releaseTicket(immortalTicket);
            return result;
        }
        return setBundleResult(1, "SafeModeLockCtrl, isSafeModeLockEnabled failed: bind service fail.");
    }
}
