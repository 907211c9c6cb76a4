package com.drametix.api.development;

import app.util.RadioUtils;

import dmservice.aidl.DevelopmentSettingCtrlStub;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.util.ServiceHandler;

import java.util.Iterator;

/**
 * Toggles developer settings through the device management service.
 *
 */
public class DevelopmentSettingCtrl {
    /**
     * All static state here is separate from that in DebuggingCtrl, although both bind to the same
     * service package with different actions.
     */
    private static final String TAG = "DrametixSDK_DevelopmentSetting";
    private static final String PKG_API_SERVICE = "com.drametix.dmservice";
    private static final String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.developmentsetting";
    private static Context mContext;
    private static int mServiceChecked = -1;
    /**
     * Service interface obtained from the bound AIDL binder.
     */
    private static dmservice.aidl.DevelopmentSettingCtrl SettingCtrlAidl;
    /**
     * Bundle Key. The value type is integer.
     *
     * @see #setDesktopMode(boolean)
     * @see #setFreeformSupport(boolean)
     * @see #setResizableActivities(boolean)
     **/
    public static final String BUNDLE_ERROR_CODE = "errorCode";
    /**
     * Bundle Key. The value type is String.
     *
     * @see #setDesktopMode(boolean)
     * @see #setFreeformSupport(boolean)
     * @see #setResizableActivities(boolean)
     **/
    public static final String BUNDLE_ERROR_MSG = "errorMsg";
    /**
     * Error Code. The value type is integer.
     *
     * @see #setDesktopMode(boolean)
     * @see #setFreeformSupport(boolean)
     * @see #setResizableActivities(boolean)
     **/
    public static final int RESULT_CODE_ERROR = 1;
    /**
     * Success Code. The value type is integer.
     *
     * @see #RESULT_CODE_ERROR
     * @see #setDesktopMode(boolean)
     * @see #setFreeformSupport(boolean)
     * @see #setResizableActivities(boolean)
     **/
    public static final int RESULT_CODE_SUCCESS = 0;

    /**
     * These setting names go unchanged to the service through setGenericItem. The three public
     * setters differ only in which key they send.
     */
    private static final String ENABLE_FREEFORM_SUPPORT_KEY = "enable_freeform_support";
    private static final String FORCE_RESIZABLE_KEY = "force_resizable_activities";
    private static final String FORCE_DESKTOP_MODE_KEY = "force_desktop_mode_on_external_displays";

    /**
     * Prepares the service connection and checks that the service package is installed.
     *
     * @param context The context to use.
     */
    public DevelopmentSettingCtrl(Context context) {
        // Each new instance replaces the shared application context used by the package check and
        // by the bind calls.
        mContext = context.getApplicationContext();
        // The handler and its callback come from the first instance only, because later instances
        // skip this block.
        if (mServiceHandler == null) {
            mServiceHandler = new ServiceHandler(mContext, PKG_API_SERVICE,
                    ACTION_BIND_SERVICE, createServiceConnectionCallback());
        }
        // The installed-package scan runs only while the state is -1, so it happens at most once
        // per process.
        if (mServiceChecked == -1) {
            checkSettingCtrlService();
        }
    }

    private static ServiceHandler mServiceHandler;

    /**
     * Sets mServiceChecked to 1 when the service package is installed and to 0 otherwise.
     */
    private void checkSettingCtrlService() {
        if (mServiceChecked != -1) {
            return;
        }
        Iterator iterator = AnalyticsHelper.listInstalledApps(mContext, 0);
        while (iterator.hasNext()) {
            ApplicationInfo info = (ApplicationInfo) iterator.next();
            if (info.packageName.equals(PKG_API_SERVICE)) {
                Log.i(TAG, "DevelopmentSettingCtrl, package " + PKG_API_SERVICE + " is found.");
                mServiceChecked = 1;
                return;
            }
        }
        Log.e(TAG, "DevelopmentSettingCtrl, package " + PKG_API_SERVICE + " is not found");
        mServiceChecked = 0;
    }

    private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
        return new ServiceHandler.ServiceConnectionCallback() {
            @Override
            public void onBindingDied(ComponentName name) {
                // The reference is cleared when the binding dies, so the setters return the
                // null-interface error rather than calling a dead binder.
                SettingCtrlAidl = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.i(TAG, "DevelopmentSettingCtrl, Service " + name.getShortClassName() + " is connected");

                // Every setter reads this shared reference. It stays null until the connection
                // callback runs.
                SettingCtrlAidl = DevelopmentSettingCtrlStub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i(TAG, "DevelopmentSettingCtrl, Service " + name.getShortClassName() + " is disconnected");
                SettingCtrlAidl = null;
            }
        };
    }

    /**
     * Throws only when the current thread's looper is the main looper. Threads without a looper
     * pass.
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

    /**
     * Returns false on the main thread without trying to bind. Otherwise it returns the handler's
     * bind result.
     */
    private boolean tryToBindService() {
        try {
            ensureNotOnMainThread(mContext);
        } catch (final IllegalStateException ex) {
            ex.printStackTrace();
            return false;
        }
        return mServiceHandler.bindService();
    }

    /**
     * Force to desktop mode on external displays.
     *
     * @param enable true to enable desktop mode.
     * @return Bundle, which includes the following keys:<br>
     * <code> BUNDLE_ERROR_CODE <br>
     * BUNDLE_ERROR_MSG </code> <br>
     * @see android.os.Bundle
     * @see #BUNDLE_ERROR_CODE
     * @see #BUNDLE_ERROR_MSG
     */
    public Bundle setDesktopMode(boolean enable) {
        // The bind result is ignored. A missing connection shows up only as the "SettingCtrlAidl
        // is null." error below.
        tryToBindService();

        // The ticket is held for the whole remote call and released on every path, since the catch
        // covers all exceptions.
        long ticket = mServiceHandler.getTicket();
        AnalyticsHelper.logInfoWithFlag("DevelopmentSettingCtrl, setDesktopMode(), enabled: ", TAG, enable);
        Bundle result;
        if (SettingCtrlAidl != null) {
            try {
                Bundle returnInfo = SettingCtrlAidl.setGenericItem(FORCE_DESKTOP_MODE_KEY, enable);
                // A reply without errorCode reads as 0, which means success. A missing message
                // reads as null.
                result = setBundleResult(returnInfo.getInt(BUNDLE_ERROR_CODE), returnInfo.getString(BUNDLE_ERROR_MSG));
            } catch (Exception ex) {
                // RemoteException, a null reply and any other failure are all turned into
                // RESULT_CODE_ERROR with the exception message.
                ex.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("SettingCtrlAidl.setDesktopMode exception: ", ex.getMessage()));
            }
        } else {
            result = setBundleResult(RESULT_CODE_ERROR, "SettingCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Enable freeform support.
     *
     * @param enable true to enable freeform support.
     * @return Bundle, which includes the following keys:<br>
     * <code> BUNDLE_ERROR_CODE <br>
     * BUNDLE_ERROR_MSG </code> <br>
     * @see android.os.Bundle
     * @see #BUNDLE_ERROR_CODE
     * @see #BUNDLE_ERROR_MSG
     */
    public Bundle setFreeformSupport(boolean enable) {
        tryToBindService();

        long ticket = mServiceHandler.getTicket();
        AnalyticsHelper.logInfoWithFlag("DevelopmentSettingCtrl, setFreeformSupport(), enabled: ", TAG, enable);
        Bundle result;
        if (SettingCtrlAidl != null) {
            try {
                // The same generic call as in setDesktopMode, with the freeform support key.
                Bundle returnInfo = SettingCtrlAidl.setGenericItem(ENABLE_FREEFORM_SUPPORT_KEY, enable);
                result = setBundleResult(returnInfo.getInt(BUNDLE_ERROR_CODE), returnInfo.getString(BUNDLE_ERROR_MSG));
            } catch (Exception ex) {
                ex.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("SettingCtrlAidl.setFreeformSupport exception: ", ex.getMessage()));
            }
        } else {
            result = setBundleResult(RESULT_CODE_ERROR, "SettingCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Forces resizability of all activities
     *
     * @param enable true to force resizability of all activities.
     * @return Bundle, which includes the following keys:<br>
     * <code> BUNDLE_ERROR_CODE <br>
     * BUNDLE_ERROR_MSG </code> <br>
     * @see android.os.Bundle
     * @see #BUNDLE_ERROR_CODE
     * @see #BUNDLE_ERROR_MSG
     */
    public Bundle setResizableActivities(boolean enable) {
        tryToBindService();

        long ticket = mServiceHandler.getTicket();
        AnalyticsHelper.logInfoWithFlag("DevelopmentSettingCtrl, setResizableActivities(), enabled: ", TAG, enable);
        Bundle result;
        if (SettingCtrlAidl != null) {
            try {
                // The same generic call as in setDesktopMode, with the force-resizable key.
                Bundle returnInfo = SettingCtrlAidl.setGenericItem(FORCE_RESIZABLE_KEY, enable);
                result = setBundleResult(returnInfo.getInt(BUNDLE_ERROR_CODE), returnInfo.getString(BUNDLE_ERROR_MSG));
            } catch (Exception ex) {
                ex.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("SettingCtrlAidl.setResizableActivities exception: ", ex.getMessage()));
            }
        } else {
            result = setBundleResult(RESULT_CODE_ERROR, "SettingCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }
}
