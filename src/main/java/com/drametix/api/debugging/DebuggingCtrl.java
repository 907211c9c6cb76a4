package com.drametix.api.debugging;

import app.util.RadioUtils;

import dmservice.aidl.DebuggingCtrlStub;
import dmservice.aidl.IDebuggingCtrl;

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
 * Controls logcat saving through the device management service.
 *
 */
public class DebuggingCtrl {
    /**
     * Every field below is static, so all instances share one context, one service handler and one
     * interface reference.
     */
    private static final String TAG = "DrametixSDK";
    private static final String PKG_API_SERVICE = "com.drametix.dmservice";
    private static final String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.debugging";
    private static Context mContext;
    /**
     * Service package check state: -1 means not checked yet, 1 means the package was found and 0
     * means it was not. It is set once per process.
     */
    private static int mServiceChecked = -1;
    /**
     * Service interface obtained from the bound AIDL binder.
     */
    private static IDebuggingCtrl DebuggingCtrlAidl;
    /**
     * Bundle Key. The value type is integer.
     *
     * @see #saveLogcatFile(String,long)
     * @see #stopSaveLogcat(int)
     **/
    public static final String BUNDLE_ERROR_CODE = "errorCode";
    /**
     * Bundle Key. The value type is String.
     *
     * @see #saveLogcatFile(String,long)
     * @see #stopSaveLogcat(int)
     **/
    public static final String BUNDLE_ERROR_MSG = "errorMsg";
    public static final String ERROR_UNSUPPORTED = "Unsupported device";
    /**
     * Error Code. The value type is integer.
     *
     * @see #ERROR_UNSUPPORTED
     * @see #saveLogcatFile(String,long)
     * @see #stopSaveLogcat(int)
     **/
    public static final int RESULT_CODE_ERROR = 1;
    /**
     * Success Code. The value type is integer.
     *
     * @see #RESULT_CODE_ERROR
     * @see #saveLogcatFile(String,long)
     * @see #stopSaveLogcat(int)
     **/
    public static final int RESULT_CODE_SUCCESS = 0;

    private final String ENABLE = "enable";
    private final String DISABLE = "disable";

    /**
     * Prepares the service connection and checks that the service package is installed.
     *
     * @param context The context to use.
     */
    public DebuggingCtrl(Context context) {
        // The application context is kept rather than the caller's context. Each new instance
        // overwrites it for every instance.
        mContext = context.getApplicationContext();
        // Only the first instance creates the handler, so the connection callback of that first
        // instance is the one that stays registered.
        if (mServiceHandler == null) {
            mServiceHandler = new ServiceHandler(mContext, PKG_API_SERVICE,
                    ACTION_BIND_SERVICE, createServiceConnectionCallback());
        }
        if (mServiceChecked == -1) {
            checkDebuggingCtrlService();
        }
    }

    private static ServiceHandler mServiceHandler;

    /**
     * Scans the installed apps for the service package and records the outcome in mServiceChecked.
     * Later calls return at once.
     */
    private void checkDebuggingCtrlService() {
        if (mServiceChecked != -1) {
            return;
        }
        Iterator iterator = AnalyticsHelper.listInstalledApps(mContext, 0);
        while (iterator.hasNext()) {
            ApplicationInfo info = (ApplicationInfo) iterator.next();
            if (info.packageName.equals(PKG_API_SERVICE)) {
                Log.i(TAG, "DebuggingCtrl, package " + PKG_API_SERVICE + " is found.");
                mServiceChecked = 1;
                return;
            }
        }
        Log.e(TAG, "DebuggingCtrl, package " + PKG_API_SERVICE + " is not found");
        mServiceChecked = 0;
    }

    private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
        return new ServiceHandler.ServiceConnectionCallback() {
            @Override
            public void onBindingDied(ComponentName name) {
                // Clearing the reference makes later calls report the null-interface error instead
                // of using a dead binder.
                DebuggingCtrlAidl = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.i(TAG, "DebuggingCtrl, Service " + name.getShortClassName() + " is connected");

                DebuggingCtrlAidl = DebuggingCtrlStub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i(TAG, "DebuggingCtrl, Service " + name.getShortClassName() + " is disconnected");
                DebuggingCtrlAidl = null;
            }
        };
    }

    /**
     * Blocking on the bind from the main looper could deadlock, because the connection callbacks
     * are delivered on that thread.
     */
    private void ensureNotOnMainThread(Context context) {
        Looper looper = Looper.myLooper();
        if (looper != null && looper == context.getMainLooper()) {
            throw new IllegalStateException(
                    "calling this from your main thread can lead to deadlock");
        }
    }

    private Bundle setBundleResult(int errorCode, String errorMsg) {
        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errorCode, BUNDLE_ERROR_MSG, errorMsg);
    }

    private boolean tryToBindService() {
        try {
            // On the main thread no bind is attempted. The call then goes ahead with whatever
            // connection already exists.
            ensureNotOnMainThread(mContext);
        } catch (final IllegalStateException ex) {
            ex.printStackTrace();
            return false;
        }
        return mServiceHandler.bindService();
    }

    /**
     * @param filePath Where to save the logcat output; must not be empty. <br>
     * @param fileLimitSize Limit value passed on to the service. <br>
     * @return Bundle, which includes the following keys:<br>
     * <code> BUNDLE_ERROR_CODE <br>
     * BUNDLE_ERROR_MSG <br>
     * Pid </code> <br>
     * @see android.os.Bundle
     * @see #BUNDLE_ERROR_CODE
     * @see #BUNDLE_ERROR_MSG
     */
    public Bundle saveLogcatFile(String filePath, long fileLimitSize) {
        Log.i(TAG, "DebuggingCtrl, saveLogcatFile(), filePath=" + filePath + ", seconds=" + fileLimitSize);
        if (TextUtils.isEmpty(filePath)) {
            return setBundleResult(RESULT_CODE_ERROR, "DebuggingCtrl, saveLogcatFile failed: filePath cannot be empty.");
        }

        // The boolean result is not checked. Whether the call can proceed is decided only by the
        // interface reference below.
        tryToBindService();

        Bundle result;
        // The ticket is taken after the bind attempt. It is released on every path, because every
        // exception from the remote call is caught.
        long immortalTicket = mServiceHandler.getImmortalTicket();

        if (DebuggingCtrlAidl != null) {
            try {
                Bundle returnInfo = DebuggingCtrlAidl.saveLogcatFile(filePath, fileLimitSize);
                // Only the known keys are copied into a new bundle. If the service leaves out
                // errorCode, getInt yields 0, which equals RESULT_CODE_SUCCESS.
                result = setBundleResult(returnInfo.getInt(BUNDLE_ERROR_CODE), returnInfo.getString(BUNDLE_ERROR_MSG));
                // The process id the service reports is passed back so the caller can later hand
                // it to stopSaveLogcat.
                result.putInt("Pid", returnInfo.getInt("Pid"));
            } catch (Exception ex) {
                ex.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("DebuggingCtrlAidl.saveLogcatFile exception: ", ex.getMessage()));
            }
        } else {
            result = setBundleResult(RESULT_CODE_ERROR, "DebuggingCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(immortalTicket);
        return result;
    }

    /**
     * @param pid Process id passed on to the service.
     * @return Bundle, which includes the following keys:<br>
     * <code> BUNDLE_ERROR_CODE <br>
     * BUNDLE_ERROR_MSG </code> <br>
     * @see android.os.Bundle
     * @see #BUNDLE_ERROR_CODE
     * @see #BUNDLE_ERROR_MSG
     */
    public Bundle stopSaveLogcat(int pid) {
        // Binding follows the same rules as in saveLogcatFile. It is skipped on the main thread
        // and its return value is not checked.
        tryToBindService();

        // This method uses getTicket, unlike the immortal ticket taken in saveLogcatFile. The
        // ticket is released before the method returns.
        long ticket = mServiceHandler.getTicket();
        Log.i(TAG, "DebuggingCtrl, stopSaveLogcat(), pid="+pid);
        Bundle result;
        if (DebuggingCtrlAidl != null) {
            try {
                Bundle returnInfo = DebuggingCtrlAidl.stopSaveLogcat(pid);
                result = setBundleResult(returnInfo.getInt(BUNDLE_ERROR_CODE), returnInfo.getString(BUNDLE_ERROR_MSG));
            } catch (Exception ex) {
                ex.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("DebuggingCtrlAidl.stopSaveLogcat exception: ", ex.getMessage()));
            }
        } else {
            result = setBundleResult(RESULT_CODE_ERROR, "DebuggingCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }
}
