/*
 * Wraps a bound power-control service behind synchronous calls that factory-reset, shut down,
 * reboot, and take or drop a wake lock. Each call answers with a Bundle holding errorCode 0 or 1
 * and errorMsg. The constructor builds one process-wide ServiceHandler whose connection callback
 * sets or clears the shared static binder. Every public method first asks the handler to bind,
 * then reads that binder, and fails with "PowerCtrlAidl is null." when it is unset. Reset,
 * shutdown and reboot hold a ticket only for the length of the call, while acquireWakeLock keeps
 * its tickets in the instance list until releaseWakeLock returns them.
 */
package com.drametix.api.power;

import app.util.RadioUtils;

import aidl.IPowerCtrl;
import dmservice.aidl.PowerCtrlStub;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.util.ServiceHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PowerCtrl {
    private static final String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.Power";
    public static final String BUNDLE_ERROR_CODE = "errorCode";
    public static final String BUNDLE_ERROR_MSG = "errorMsg";
    private static final String PKG_API_SERVICE = "com.drametix.dmservice";
    /**
     * Shared by all instances and written only by the connection callback, so null means the
     * service was never connected, was disconnected, or its binding died.
     */
    private static IPowerCtrl PowerCtrlAidl;
    public static final int RESULT_CODE_ERROR = 1;
    public static final int RESULT_CODE_SUCCESS = 0;
    private static final String TAG = "DrametixSDK";
    private static Context mContext;
    /**
     * Starts at -1 until the installed-package scan runs, then becomes 1 if the service package
     * was found or 0 if not; because it is static, the scan happens once per process.
     */
    private static int mServiceChecked = -1;
    private static ServiceHandler mServiceHandler;
    /**
     * Holds the tickets taken by acquireWakeLock through this instance; releaseWakeLock releases
     * them, so a wake lock should be released through the same object that took it.
     */
    private List<Long> ticketList;

    /**
     * The application context goes into a static field, so the newest instance's context is the
     * one every instance uses. The handler and the package scan are set up only by the first
     * constructor call in the process.
     */
    public PowerCtrl(Context context) {
        mContext = context.getApplicationContext();
        if (mServiceHandler == null) {
            mServiceHandler = new ServiceHandler(mContext, PKG_API_SERVICE, ACTION_BIND_SERVICE, createServiceConnectionCallback());
        }
        if (mServiceChecked == -1) {
            checkPowerCtrlService();
        }
        if (this.ticketList == null) {
            this.ticketList = new ArrayList<>();
        }
    }

    /**
     * Walks the installed-app list and stops at the first package name equal to the service
     * package. The result is recorded only when no earlier scan has set it.
     */
    private void checkPowerCtrlService() {
        if (mServiceChecked == -1) {
            Iterator<ApplicationInfo> it = AnalyticsHelper.listInstalledApps(mContext, 0);
            while (it.hasNext()) {
                if (it.next().packageName.equals(PKG_API_SERVICE)) {
                    Log.i(TAG, "PowerCtrl, package com.drametix.dmservice is found.");
                    mServiceChecked = 1;
                    return;
                }
            }
            Log.e(TAG, "PowerCtrl, package com.drametix.dmservice is not found");
            mServiceChecked = 0;
        }
    }

    /**
     * When the connection comes up, the IBinder is turned into the IPowerCtrl proxy. Disconnect
     * and binding death both clear it, so later calls report a null binder instead of calling a
     * dead proxy.
     */
    private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
        return new ServiceHandler.ServiceConnectionCallback() {
            @Override
            public void onBindingDied(ComponentName name) {
                PowerCtrlAidl = null;
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                Log.i(PowerCtrl.TAG, "PowerCtrl, Service " + componentName.getShortClassName() + " is connected");
                PowerCtrlAidl = PowerCtrlStub.asInterface(iBinder);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Log.i(PowerCtrl.TAG, "PowerCtrl, Service " + componentName.getShortClassName() + " is disconnected");
                PowerCtrlAidl = null;
            }
        };
    }

    /**
     * Throws only when the calling thread has a Looper and that Looper is the app's main one;
     * worker threads without a Looper pass. tryToBindService turns the throw into false.
     */
    private void ensureNotOnMainThread(Context context) {
        Looper myLooper = Looper.myLooper();
        if (myLooper == null || myLooper != context.getMainLooper()) {
            return;
        }
        throw new IllegalStateException("calling this from your main thread can lead to deadlock");
    }

    private Bundle setBundleResult(int errorCode, String errorMsg) {
        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errorCode, BUNDLE_ERROR_MSG, errorMsg);
    }

    /**
     * Returns false on the main thread without binding; otherwise it returns whatever
     * ServiceHandler.bindService reports. The callers in this class do not use the value and check
     * the binder field instead.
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
     * Despite its name, this calls the service's factory reset. When the binder is null, error
     * code 1 is returned.
     */
    public Bundle ColdBoot() {
        // This default success bundle is always replaced below, either by the service reply or by
        // an error bundle.
        Bundle result = setBundleResult(0, "");
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Log.i(TAG, "PowerCtrl, ColdBoot()...");
        // Copied into a local so that a disconnect callback clearing the static field between the
        // null check and the call cannot cause a NullPointerException.
        IPowerCtrl powerCtrlAidl = PowerCtrlAidl;
        if (powerCtrlAidl != null) {
            try {
                result = powerCtrlAidl.RunFactoryReset();
            } catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(1, RadioUtils.concat2("PowerCtrlAidl.RunFactoryReset exception: ", e.getMessage()));
            }
        } else {
            result = setBundleResult(1, "PowerCtrlAidl is null.");
        }
        // Reached after success, after a caught exception and with a null binder alike, so the
        // ticket taken before the call is released on each of these paths.
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    public Bundle ColdBootButKeepESIMs() {
        Bundle result = setBundleResult(0, "");
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Log.i(TAG, "PowerCtrl, ColdBootButKeepESIMs()...");
        IPowerCtrl powerCtrlAidl = PowerCtrlAidl;
        if (powerCtrlAidl != null) {
            try {
                result = powerCtrlAidl.RunFactoryResetButKeepESIMs();
                // Unlike ColdBoot, a null reply here is treated as the service lacking this call
                // and is turned into error code 1.
                if (result == null) {
                    result = setBundleResult(1, "RunFactoryResetButKeepESIMs function not found");
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(1, RadioUtils.concat2("PowerCtrlAidl.RunFactoryResetButKeepESIMs exception: ", e.getMessage()));
            }
        } else {
            result = setBundleResult(1, "PowerCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * As with the reset calls, a missing binder is reported as error code 1 here.
     */
    public Bundle ShutDown(boolean onTimer) {
        Bundle result = setBundleResult(0, "");
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Log.i(TAG, "PowerCtrl, Shutdown(" + onTimer + ")...");
        IPowerCtrl powerCtrlAidl = PowerCtrlAidl;
        if (powerCtrlAidl != null) {
            try {
                // onTimer is passed through unchanged; what it means is left to the service.
                result = powerCtrlAidl.RunShutdown(onTimer);
            } catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(1, RadioUtils.concat2("PowerCtrlAidl.RunShutdown exception: ", e.getMessage()));
            }
        } else {
            result = setBundleResult(1, "PowerCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    public Bundle WarmBoot() {
        Bundle result = setBundleResult(0, "");
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Log.i(TAG, "PowerCtrl, WarmBoot()...");
        IPowerCtrl powerCtrlAidl = PowerCtrlAidl;
        if (powerCtrlAidl != null) {
            try {
                // Only the reply's Result flag is kept, copied into the local success bundle, so
                // errorCode stays 0 and any other keys from the service are dropped. A reply
                // without the key gives false, and a null reply throws here and ends in the catch.
                boolean rebootResult = powerCtrlAidl.RunReboot().getBoolean("Result");
                result.putBoolean("Result", rebootResult);
            } catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(1, RadioUtils.concat2("PowerCtrlAidl.RunReboot exception: ", e.getMessage()));
            }
        } else {
            result = setBundleResult(1, "PowerCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    public Bundle acquireWakeLock(long timeout) {
        tryToBindService();
        Log.i(TAG, "PowerCtrl, acquireWakeLock(" + timeout + ")...");
        if (PowerCtrlAidl != null) {
            // The ticket keeps the binding alive until releaseWakeLock()
            long immortalTicket = mServiceHandler.getImmortalTicket();
            // The ticket is added before the service call, so it stays in the list even when
            // acquireWakeLock throws.
            this.ticketList.add(Long.valueOf(immortalTicket));
            try {
                // The caller's own package name is sent along with the timeout; releaseWakeLock
                // sends the same name.
                return PowerCtrlAidl.acquireWakeLock(mContext.getPackageName(), timeout);
            } catch (Exception e) {
                e.printStackTrace();
                return setBundleResult(1, RadioUtils.concat2("PowerCtrlAidl.acquireWakeLock exception: ", e.getMessage()));
            }
        }
        return setBundleResult(1, "PowerCtrlAidl is null.");
    }

    public Bundle releaseWakeLock() {
        Bundle result;
        tryToBindService();
        Log.i(TAG, "PowerCtrl, releaseWakeLock()...");
        IPowerCtrl powerCtrlAidl = PowerCtrlAidl;
        if (powerCtrlAidl != null) {
            try {
                result = powerCtrlAidl.releaseWakeLock(mContext.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(1, RadioUtils.concat2("PowerCtrlAidl.releaseWakeLock exception: ", e.getMessage()));
            }
            // Runs after the reply, whether the call succeeded or threw, and releases every ticket
            // this instance stored. When the binder is null, none are released.
            for (Long l : this.ticketList) {
                mServiceHandler.releaseTicket(l.longValue());
            }
        } else {
            result = setBundleResult(1, "PowerCtrlAidl is null.");
        }
        return result;
    }
}
