/*
 * Reads memory and storage sizes from an AIDL interface exposed by a separate service package. The
 * constructor builds a ServiceHandler whose connection callback sets or clears the static AIDL
 * reference. On first use it also scans the installed apps to record whether that package is
 * present. Each public getter passes a command name to execAidl, which tries to bind, takes a
 * ticket from the handler, calls the matching AIDL method, merges the reply into the result bundle
 * and releases the ticket. The AIDL reference and the check flag are static and shared by every
 * instance, while each instance has its own handler.
 */
package com.drametix.api.memory;

import dmservice.aidl.MemoryStorageCtrlStub;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.util.ServiceHandler;

import java.util.Iterator;

/**
 * Client for the memory and storage queries of the com.drametix.dmservice package over AIDL. Every
 * public call returns a Bundle holding errorCode and errorMsg, with errorCode 1 on local failure.
 */
public class MemoryStorageCtrl {

    private static final String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.memory";
    private static final String PKG_API_SERVICE = "com.drametix.dmservice";

    /**
     * Static, so it is written by whichever instance's callback fires and read by all instances;
     * it stays null until a connection arrives.
     */
    private static dmservice.aidl.MemoryStorageCtrl iMemoryStorageCtrlAidl;
    /**
     * -1 means not yet checked, 1 means the package was found and 0 means it was not. Because it
     * is shared, the scan normally runs once per process.
     */
    private static int mServiceChecked = -1;
    private final String TAG;
    private final String BUNDLE_ERROR_CODE;
    private final String BUNDLE_ERROR_MSG;
    private final Context mContext;
    /**
     * An instance field, so every new MemoryStorageCtrl builds and binds its own handler.
     */
    ServiceHandler mServiceHandler;
    public static final int RESULT_CODE_ERROR = 1;

    public MemoryStorageCtrl(Context context) {
        BUNDLE_ERROR_CODE = "errorCode";
        BUNDLE_ERROR_MSG = "errorMsg";
        TAG = "MemoryStorageCtrl";
        // Storing the application context means the field does not hold on to an Activity passed
        // in as the argument.
        mContext = context.getApplicationContext();

        if (mServiceHandler == null)
            mServiceHandler = new ServiceHandler(mContext, PKG_API_SERVICE, ACTION_BIND_SERVICE, createServiceConnectionCallback());

        if (mServiceChecked == -1)
            checkService();
    }

    private void checkService() {
        if (mServiceChecked != -1)
            return;

        // Stops at the first exact package-name match; if the iterator runs out, the flag is set
        // to 0 after the loop.
        Iterator it = AnalyticsHelper.listInstalledApps(mContext, 0);
        while (it.hasNext()) {
            if (((ApplicationInfo) it.next()).packageName.equals(PKG_API_SERVICE)) {
                Log.i(TAG, "MemoryStorageCtrl, package com.drametix.dmservice is found.");
                mServiceChecked = 1;
                return;
            }
        }
        Log.e(TAG, "MemoryStorageCtrl, package com.drametix.dmservice is not found");
        mServiceChecked = 0;
    }

    private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
        return new ServiceHandler.ServiceConnectionCallback() {
            @Override
            public void onBindingDied(ComponentName name) {
                iMemoryStorageCtrlAidl = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.i(TAG, "MemoryStorageCtrl, Service " + name.getShortClassName() + " is connected");
                iMemoryStorageCtrlAidl = MemoryStorageCtrlStub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i(TAG, "MemoryStorageCtrl, Service " + name.getShortClassName() + " is disconnected");
                iMemoryStorageCtrlAidl = null;
            }
        };
    }

    /**
     * Throws only when the current thread's looper is the main looper; threads with no looper at
     * all pass the check.
     */
    private void ensureNotOnMainThread(Context paramContext) {
        Looper localLooper = Looper.myLooper();
        if ((localLooper != null) && (localLooper == paramContext.getMainLooper()))
            throw new IllegalStateException("calling this from your main thread can lead to deadlock");
    }

    /**
     * Only the eight names in the switch reach the service, and an empty or null command returns
     * an error without binding.
     */
    private Bundle execAidl(final String cmd) {
        Bundle result = null;

        if (TextUtils.isEmpty(cmd)) {
            result = setBundleResult(RESULT_CODE_ERROR, "MemoryStorageCtrl, execAidl failed: command cannot be empty.");
        } else {
            // The boolean result is not checked; whether the call proceeds depends only on the
            // static field tested below.
            tryToBindService();

            // Paired with releaseTicket after the branch; exceptions are caught inside, so every
            // path from here reaches that release.
            long ticket = mServiceHandler.getTicket();
            // The field is read again inside each case, so a disconnect between this check and the
            // call shows up as an exception handled by the catch below.
            if (iMemoryStorageCtrlAidl != null) {
                try {
                    Bundle bundle = null;
                    switch (cmd) {
                        case "getAvailableExternalStorageSize":
                            bundle = iMemoryStorageCtrlAidl.getAvailableExternalStorageSize();
                            break;
                        case "getAvailableFlashSize":
                            bundle = iMemoryStorageCtrlAidl.getAvailableFlashSize();
                            break;
                        case "getAvailableInternalStorageSize":
                            bundle = iMemoryStorageCtrlAidl.getAvailableInternalStorageSize();
                            break;
                        case "getAvailableRAMSize":
                            bundle = iMemoryStorageCtrlAidl.getAvailableRAMSize();
                            break;
                        case "getTotalExternalStorageSize":
                            bundle = iMemoryStorageCtrlAidl.getTotalExternalStorageSize();
                            break;
                        case "getTotalFlashSize":
                            bundle = iMemoryStorageCtrlAidl.getTotalFlashSize();
                            break;
                        case "getTotalInternalStorageSize":
                            bundle = iMemoryStorageCtrlAidl.getTotalInternalStorageSize();
                            break;
                        case "getTotalRAMSize":
                            bundle = iMemoryStorageCtrlAidl.getTotalRAMSize();
                            break;
                    }
                    // The result is rebuilt from the service's errorCode and errorMsg, then putAll
                    // copies every other key the service returned, such as the size value,
                    // unchanged.
                    result = setBundleResult(bundle.getInt(BUNDLE_ERROR_CODE), bundle.getString(BUNDLE_ERROR_MSG));
                    result.putAll(bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                    // With cmd "getTotalRAMSize", the message reads
                    // "MemoryStorageCtrl.getTotalRAMSize exception: " followed by the exception's
                    // message.
                    result = setBundleResult(RESULT_CODE_ERROR, String.format("MemoryStorageCtrl." + cmd + " exception: %s", e.getMessage()));
                }
            } else {
                result = setBundleResult(RESULT_CODE_ERROR, "MemoryStorageCtrl is null.");
            }
            mServiceHandler.releaseTicket(ticket);
        }

        return result;
    }

    /**
     * Builds the errorCode and errorMsg pair that every return path of execAidl starts from.
     */
    private Bundle setBundleResult(final int code, final String msg) {
        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, code, BUNDLE_ERROR_MSG, msg);
    }

    /**
     * On the main thread it logs and returns false without binding, so the caller still goes on
     * and uses whatever connection already exists.
     */
    private boolean tryToBindService() {
        try {
            ensureNotOnMainThread(mContext);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }

        return mServiceHandler.bindService();
    }

    /**
     * Each getter blocks on the service call, so it is meant to run off the main thread, where
     * binding can happen.
     */
    public Bundle getAvailableExternalStorageSize() {
        return execAidl("getAvailableExternalStorageSize");
    }

    public Bundle getAvailableFlashSize() {
        return execAidl("getAvailableFlashSize");
    }

    public Bundle getAvailableInternalStorageSize() {
        return execAidl("getAvailableInternalStorageSize");
    }

    public Bundle getAvailableRAMSize() {
        return execAidl("getAvailableRAMSize");
    }

    public Bundle getTotalExternalStorageSize() {
        return execAidl("getTotalExternalStorageSize");
    }

    public Bundle getTotalFlashSize() {
        return execAidl("getTotalFlashSize");
    }

    public Bundle getTotalInternalStorageSize() {
        return execAidl("getTotalInternalStorageSize");
    }

    public Bundle getTotalRAMSize() {
        return execAidl("getTotalRAMSize");
    }
}
