package com.drametix.api.battery;

import dmservice.aidl.BatteryCtrlStub;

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
 * @brief Battery control interface for getting battery information and controlling charging settings.
 */
public class BatteryCtrl {

    /**
     * @cond BatteryCtrl
     */

    private final String BUNDLE_ERROR_CODE = "errorCode";
    /**
     * These keys are private here. They hold the same strings as AudioCtrl's public keys, so
     * callers can read results with those keys.
     */
    private final String BUNDLE_ERROR_MSG = "errorMsg";

    /**
     * @endcond
     */

    /**
     * @brief The successful result code of Bundle.
     */
    public static final int RESULT_CODE_SUCCESS = 0;

    /**
     * @brief The error result code of Bundle.
     */
    public static final int RESULT_CODE_ERROR = 1;
    /**
     * The application context, taken in the constructor.
     */
    private final Context mContext;

    /**
     * @cond BatteryCtrl
     */

    ServiceHandler mServiceHandler;
    private final String PKG_API_SERVICE = "com.drametix.dmservice";
    private final String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.battery";
    /**
     * This class logs under its own tag, unlike AudioCtrl.
     */
    private final String TAG = "BatteryCtrl";
    /**
     * Static, so the package check runs once per process, no matter how many instances are
     * created.
     */
    private static int mServiceChecked = -1;

    /**
     * @endcond
     */

    private static dmservice.aidl.BatteryCtrl iBatteryCtrlAidl;

    /**
     * @brief Constructor.
     *
     * @param[in] context Context for accessing resources.
     */
    public BatteryCtrl(Context context) {
        mContext = context.getApplicationContext();
        // The handler field is per instance, so this check always passes and each new BatteryCtrl
        // builds its own handler.
        if (mServiceHandler == null) {
            mServiceHandler = new ServiceHandler(
                    mContext,
                    PKG_API_SERVICE,
                    ACTION_BIND_SERVICE,
                    createServiceConnectionCallback()
            );
        }
        if (mServiceChecked == -1) {
            // Only the first constructed instance scans the installed packages.
            checkService();
        }
    }

    private void checkService() {
        if (mServiceChecked != -1) {
            return;
        }
        // The cast below assumes the iterator yields ApplicationInfo objects.
        Iterator<?> packages = AnalyticsHelper.listInstalledApps(mContext, 0);
        while (packages.hasNext()) {
            ApplicationInfo packageInfo = (ApplicationInfo) packages.next();
            if (packageInfo.packageName.equals(PKG_API_SERVICE)) {
                Log.i(TAG, "BatteryCtrl, package " + PKG_API_SERVICE + " is found.");
                mServiceChecked = 1;
                return;
            }
        }
        Log.e(TAG, "BatteryCtrl, package " + PKG_API_SERVICE + " is not found");
        mServiceChecked = 0;
    }

    private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
        return new ServiceHandler.ServiceConnectionCallback() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.i(TAG, "BatteryCtrl, Service " + name.getShortClassName() + " is connected");
                // The proxy is static, so a connection made through any instance is visible to all
                // of them.
                iBatteryCtrlAidl = BatteryCtrlStub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i(TAG, "BatteryCtrl, Service " + name.getShortClassName() + " is disconnected");
                iBatteryCtrlAidl = null;
            }

            @Override
            public void onBindingDied(ComponentName name) {
                // A dead binding clears the proxy without logging.
                iBatteryCtrlAidl = null;
            }
        };
    }

    private void ensureNotOnMainThread(Context context) {
        Looper loop = Looper.myLooper();
        if (loop != null && loop == context.getMainLooper()) {
            throw new IllegalStateException("calling this from your main thread can lead to deadlock");
        }
    }

    /**
     * Returns false on the main thread without binding. Callers do not check the result.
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

    private Bundle setBundleResult(int errorCode, String errorMsg) {
        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errorCode, BUNDLE_ERROR_MSG, errorMsg);
    }

    /**
     * @brief [AIDL] Get the charging status of the backup battery.
     *
     * @return bundle data (com.drametix.api.battery.BatteryCtrl#BUNDLE_ERROR_CODE can be com.drametix.api.battery.BatteryCtrl#RESULT_CODE_SUCCESS or com.drametix.api.battery.BatteryCtrl#RESULT_CODE_ERROR)
     */
    public Bundle getBackupBatteryChargingStatus() {
        // Each getter passes a name that must exactly match a case in execAidl's switch.
        return execAidl("getBackupBatteryChargingStatus");
    }

    /**
     * @brief [AIDL] Get voltage of the backup battery.
     *
     * @return bundle data (com.drametix.api.battery.BatteryCtrl#BUNDLE_ERROR_CODE can be com.drametix.api.battery.BatteryCtrl#RESULT_CODE_SUCCESS or com.drametix.api.battery.BatteryCtrl#RESULT_CODE_ERROR)
     */
    public Bundle getBackupBatteryVoltage() {
        return execAidl("getBackupBatteryVoltage");
    }

    /**
     * @brief [AIDL] Get current battery level.
     *
     * @return bundle data (com.drametix.api.battery.BatteryCtrl#BUNDLE_ERROR_CODE can be com.drametix.api.battery.BatteryCtrl#RESULT_CODE_SUCCESS or com.drametix.api.battery.BatteryCtrl#RESULT_CODE_ERROR)
     */
    public Bundle getBatteryLevel() {
        return execAidl("getBatteryLevel");
    }

    /**
     * @brief [AIDL] Get charging status.
     *
     * @return bundle data (com.drametix.api.battery.BatteryCtrl#BUNDLE_ERROR_CODE can be com.drametix.api.battery.BatteryCtrl#RESULT_CODE_SUCCESS or com.drametix.api.battery.BatteryCtrl#RESULT_CODE_ERROR)
     */
    public Bundle getChargingStatus() {
        return execAidl("getChargingStatus");
    }

    /**
     * @brief [AIDL] Get current battery charging current.
     *
     * @return bundle data (com.drametix.api.battery.BatteryCtrl#BUNDLE_ERROR_CODE can be com.drametix.api.battery.BatteryCtrl#RESULT_CODE_SUCCESS or com.drametix.api.battery.BatteryCtrl#RESULT_CODE_ERROR)
     */
    public Bundle getCurrent() {
        return execAidl("getCurrent");
    }

    /**
     * @brief [AIDL] Get the charge/discharge cycle count.
     *
     * @return bundle data (com.drametix.api.battery.BatteryCtrl#BUNDLE_ERROR_CODE can be com.drametix.api.battery.BatteryCtrl#RESULT_CODE_SUCCESS or com.drametix.api.battery.BatteryCtrl#RESULT_CODE_ERROR)
     */
    public Bundle getCycleCount() {
        return execAidl("getCycleCount");
    }

    /**
     * @brief [AIDL] Get battery date of manufacture.
     *
     * @return bundle data (com.drametix.api.battery.BatteryCtrl#BUNDLE_ERROR_CODE can be com.drametix.api.battery.BatteryCtrl#RESULT_CODE_SUCCESS or com.drametix.api.battery.BatteryCtrl#RESULT_CODE_ERROR)
     */
    public Bundle getDateOfManufacture() {
        return execAidl("getDateOfManufacture");
    }

    /**
     * @brief [AIDL] Get whether a battery is plugged into the device or not.
     *
     * @return bundle data (com.drametix.api.battery.BatteryCtrl#BUNDLE_ERROR_CODE can be com.drametix.api.battery.BatteryCtrl#RESULT_CODE_SUCCESS or com.drametix.api.battery.BatteryCtrl#RESULT_CODE_ERROR)
     */
    public Bundle getPluggedInStatus() {
        return execAidl("getPluggedInStatus");
    }

    /**
     * @brief [AIDL] Get battery serial number.
     *
     * @return bundle data (com.drametix.api.battery.BatteryCtrl#BUNDLE_ERROR_CODE can be com.drametix.api.battery.BatteryCtrl#RESULT_CODE_SUCCESS or com.drametix.api.battery.BatteryCtrl#RESULT_CODE_ERROR)
     */
    public Bundle getSerialNumber() {
        return execAidl("getSerialNumber");
    }

    /**
     * @brief [AIDL] Get battery state of health.
     *
     * @return bundle data (com.drametix.api.battery.BatteryCtrl#BUNDLE_ERROR_CODE can be com.drametix.api.battery.BatteryCtrl#RESULT_CODE_SUCCESS or com.drametix.api.battery.BatteryCtrl#RESULT_CODE_ERROR)
     */
    public Bundle getStateOfHealth() {
        return execAidl("getStateOfHealth");
    }

    /**
     * @brief [AIDL] Get battery technology.
     *
     * @return bundle data (com.drametix.api.battery.BatteryCtrl#BUNDLE_ERROR_CODE can be com.drametix.api.battery.BatteryCtrl#RESULT_CODE_SUCCESS or com.drametix.api.battery.BatteryCtrl#RESULT_CODE_ERROR)
     */
    public Bundle getTechnology() {
        return execAidl("getTechnology");
    }

    /**
     * @brief [AIDL] Get current battery temperature.
     *
     * @return bundle data (com.drametix.api.battery.BatteryCtrl#BUNDLE_ERROR_CODE can be com.drametix.api.battery.BatteryCtrl#RESULT_CODE_SUCCESS or com.drametix.api.battery.BatteryCtrl#RESULT_CODE_ERROR)
     */
    public Bundle getTemperature() {
        return execAidl("getTemperature");
    }

    /**
     * @brief [AIDL] Get current battery voltage.
     *
     * @return bundle data (com.drametix.api.battery.BatteryCtrl#BUNDLE_ERROR_CODE can be com.drametix.api.battery.BatteryCtrl#RESULT_CODE_SUCCESS or com.drametix.api.battery.BatteryCtrl#RESULT_CODE_ERROR)
     */
    public Bundle getVoltage() {
        return execAidl("getVoltage");
    }

    /**
     * Runs one named getter against the service. An empty name is rejected before binding.
     */
    private Bundle execAidl(String command) {
        Bundle result;
        if (TextUtils.isEmpty(command)) {
            String errMsg = "BatteryCtrl, execAidl failed: command cannot be empty.";
            result = setBundleResult(RESULT_CODE_ERROR, errMsg);
            return result;
        }

        // The proxy may still be null after this call; the check below handles that case.
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        // The static field is read directly at each use rather than copied to a local variable.
        if (iBatteryCtrlAidl != null) {
            try {
                Bundle tmp = null;
                // A name with no matching case leaves tmp null. The resulting exception is caught
                // below and returned as an error bundle.
                switch (command) {
                    case "getBackupBatteryChargingStatus":
                        tmp = iBatteryCtrlAidl.getBackupBatteryChargingStatus();
                        break;
                    case "getBackupBatteryVoltage":
                        tmp = iBatteryCtrlAidl.getBackupBatteryVoltage();
                        break;
                    case "getBatteryLevel":
                        tmp = iBatteryCtrlAidl.getBatteryLevel();
                        break;
                    case "getChargingStatus":
                        tmp = iBatteryCtrlAidl.getChargingStatus();
                        break;
                    case "getCurrent":
                        tmp = iBatteryCtrlAidl.getCurrent();
                        break;
                    case "getCycleCount":
                        tmp = iBatteryCtrlAidl.getCycleCount();
                        break;
                    case "getDateOfManufacture":
                        tmp = iBatteryCtrlAidl.getDateOfManufacture();
                        break;
                    case "getPluggedInStatus":
                        tmp = iBatteryCtrlAidl.getPluggedInStatus();
                        break;
                    case "getSerialNumber":
                        tmp = iBatteryCtrlAidl.getSerialNumber();
                        break;
                    case "getStateOfHealth":
                        tmp = iBatteryCtrlAidl.getStateOfHealth();
                        break;
                    case "getTechnology":
                        tmp = iBatteryCtrlAidl.getTechnology();
                        break;
                    case "getTemperature":
                        tmp = iBatteryCtrlAidl.getTemperature();
                        break;
                    case "getVoltage":
                        tmp = iBatteryCtrlAidl.getVoltage();
                        break;
                }
                // Bundle.getInt defaults to 0, which equals RESULT_CODE_SUCCESS, when the reply
                // has no code.
                int errCode = tmp.getInt(BUNDLE_ERROR_CODE);
                String errMsg = tmp.getString(BUNDLE_ERROR_MSG);

                result = setBundleResult(errCode, errMsg);
                // Copies every key from the service's reply, including its data values, on top of
                // the code and message. Keys with the same name take the service's values.
                result.putAll(tmp);

            } catch (Exception e) {
                e.printStackTrace();
                // The command name becomes part of the format string, and the exception message
                // fills the %s. For example, getVoltage with message "x" gives
                // "BatteryCtrl.getVoltage exception: x".
                String errorMsg = String.format("BatteryCtrl." + command + " exception: %s", e.getMessage());

                result = setBundleResult(RESULT_CODE_ERROR, errorMsg);
            }
        } else {
            // The message names the class, not the proxy field.
            result = setBundleResult(RESULT_CODE_ERROR, "BatteryCtrl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * @brief [AIDL] Set the charging limit.
     *
     * @return bundle data (com.drametix.api.battery.BatteryCtrl#BUNDLE_ERROR_CODE can be com.drametix.api.battery.BatteryCtrl#RESULT_CODE_SUCCESS or com.drametix.api.battery.BatteryCtrl#RESULT_CODE_ERROR)
     */
    public Bundle setChargingLimit(int percentage) {
        Bundle result;

        tryToBindService();
        // Takes an immortal ticket rather than the ordinary one used elsewhere; it is released the
        // same way below.
        long ticket = mServiceHandler.getImmortalTicket();
        try {
            // The service's reply is returned as is, without the rebuild step used in execAidl.
            result = iBatteryCtrlAidl.setChargingLimit(percentage);
        } catch (Exception e) {
            e.printStackTrace();
            // The error bundle holds only the exception message, with no method-name prefix.
            result = setBundleResult(RESULT_CODE_ERROR, e.getMessage());
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

}
