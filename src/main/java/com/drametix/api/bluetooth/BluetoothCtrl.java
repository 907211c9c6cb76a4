package com.drametix.api.bluetooth;

import app.util.RadioUtils;

import dmservice.aidl.IBluetoothCtrlAidl;
import dmservice.aidl.BluetoothCtrlStub;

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
 * @brief Bluetooth operations.
 * <p>Bluetooth operations, including turn on or turn off bluetooth interface, set device name,
 *    get the bluetooth connection Status, get stb device Mac, set enable or disable Bluetooth discoverable.</p>
 */
public class BluetoothCtrl
{
    private static final String TAG = "DrametixSDK";
    private static final String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.bluetooth";
    private static final String PKG_API_SERVICE = "com.drametix.dmservice";

    public static final String 
        RESULT_KEY_BT_MAC                   = "getBluetoothMacAddress";

    public static final String
        BUNDLE_ERROR_CODE                   = "errorCode",
        BUNDLE_ERROR_MSG                    = "errorMsg";

    public static final int 
        // The value which indicates if the operation is success.
        RESULT_CODE_SUCCESS                 = 0x00,
        // The value which indicates something is wrong.
        RESULT_CODE_ERROR                   = 0x01;

    private Context mContext;
    // The singleton instance of BluetoothCtrl.
    private static BluetoothCtrl mInstance;
    // The interface of BluetoothCtrl AIDL.
    private static IBluetoothCtrlAidl mBluetoothCtrlAidl;
    // The handler to deal with ServiceConnection.
    private static ServiceHandler mServiceHandler;
    // Check if the package DMService is installed.  -1=not checked yet 0=not installed 1=installed.
    private static int mServiceChecked = -1;

    /**
     * Builds a fresh result Bundle holding only the error code and message; every public call
     * starts its result from this so those two keys are always present.
     */
    private Bundle
    setBundleResult(int iErrorCode, String sErrorMsg)
    {
        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, iErrorCode, BUNDLE_ERROR_MSG, sErrorMsg);
    }

    /**
     * Overwrites the two result keys in a Bundle the caller already holds, and returns that same
     * Bundle.
     */
    private Bundle
    setBundleResult(Bundle b, int iErrorCode, String sErrorMsg)
    {
        b.putInt(BUNDLE_ERROR_CODE, iErrorCode);
        b.putString(BUNDLE_ERROR_MSG, sErrorMsg);
        return b;
    }

    /**
     * Create a new instance of BluetoothCtrl.
     * @param context The context to create this BluetoothCtrl instance.
     */
    public
    BluetoothCtrl(Context context)
    {
        // Keeps the application context rather than the given one, so a short-lived Activity or
        // Service context is not held by the static handler below.
        mContext = context.getApplicationContext();
        // The handler and the binder are static, so all instances share one service connection.
        // Only the first constructed instance's context and callback are wired in.
        if (mServiceHandler == null)
        {
            mServiceHandler = new ServiceHandler(mContext, PKG_API_SERVICE, ACTION_BIND_SERVICE, createServiceConnectionCallback());
        }
        // The install check runs once per process; later instances reuse the stored result.
        if (mServiceChecked == -1)
        {
            checkServiceIsInstalled();
        }
    }

    /**
     * Sets mServiceChecked to 1 if the service package is listed as installed, otherwise 0. The
     * result is only logged and stored; no call in this class is refused because of it.
     */
    private void
    checkServiceIsInstalled()
    {
        // Guards against repeating the package scan once a result is stored.
        if (mServiceChecked != -1)
        {
            return;
        }

        Iterator<ApplicationInfo> itApp = AnalyticsHelper.listInstalledApps(mContext, 0);
        while (itApp.hasNext())
        {
            ApplicationInfo app = itApp.next();
            if (app.packageName.equals(PKG_API_SERVICE))
            {
                Log.i(TAG, "BluetoothCtrl, package " + PKG_API_SERVICE + " is found.");
                mServiceChecked = 1;
                return;
            }
        }

        Log.e(TAG, "BluetoothCtrl, package " + PKG_API_SERVICE + " is not found");
        mServiceChecked = 0;
    }

    private ServiceHandler.ServiceConnectionCallback
    createServiceConnectionCallback()
    {
        return new ServiceHandler.ServiceConnectionCallback()
        {
            // Clearing the binder here and on disconnect makes the next call report
            // "BluetoothCtrlAidl is null." instead of calling into a dead binder.
            public void
            onBindingDied(ComponentName arg0)
            {
                mBluetoothCtrlAidl = null;
            }

            public void
            onServiceConnected(ComponentName cn, IBinder service)
            {
                Log.i(TAG, "BluetoothCtrl, Service " + cn.getShortClassName() + " is connected");
                mBluetoothCtrlAidl = BluetoothCtrlStub.asInterface(service);
            }

            public void
            onServiceDisconnected(ComponentName cn)
            {
                Log.i(TAG, "BluetoothCtrl, Service " + cn.getShortClassName() + " is disconnected");
                mBluetoothCtrlAidl = null;
            }
        };
    }

    /**
     * Throws if the calling thread's looper is the main looper. A thread with no looper passes.
     */
    private void
    ensureNotOnMainThread(Context ctx)
    {
        Looper myLooper = Looper.myLooper();
        if (myLooper != null && myLooper == ctx.getMainLooper())
        {
            throw new IllegalStateException("calling this from your main thread can lead to deadlock");
        }
    }

    /**
     * Get the singleton instance of BluetoothCtrl.
     * @param context The context to get this BluetoothCtrl instance.
     * @return BluetoothCtrl The BluetoothCtrl instance.
     */
    public static BluetoothCtrl
    getInstance(Context context)
    {
        if (mInstance == null)
        {
            mInstance = new BluetoothCtrl(context);
        }
        return mInstance;
    }

    /**
     * Returns false without binding when called on the main thread; the failure is only printed.
     * Callers ignore the return value and go on with whatever binder is already connected. If none
     * is connected, they return the null-binder error.
     */
    private boolean
    tryToBindService()
    {
        try
        {
            ensureNotOnMainThread(mContext);
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
            return false;
        }
        return mServiceHandler.bindService();
    }

    /**
     * Enable or disable Bluetooth device.
     * @param enable true to enable BT, false to disable BT
     * @return {@link Bundle} The @link Bundle with the result.
     * <table border="1" summary="The values returned via the Bundle.">
     *  <tr><td><b>Bundle key</b></td><td><b>Bundle value</b></td></tr>
     *  <tr>
     *      <td>errorCode</td><td>0: Enable successfully
     *                                1: Error</td>
     *  </tr>
     *  <tr>
     *      <td>errorMsg</td><td>The string with error message.</td>
     *  </tr>
     * </table>
     */
    public Bundle
    enableBluetooth(boolean enable)
    {
        Bundle bReslut;

        // Binding comes before the ticket is taken, and the ticket is released on every path
        // below. The try block catches every Exception from the service call, so no exception can
        // skip releaseTicket.
        tryToBindService();
        long ticket = mServiceHandler.getTicket();

        if (mBluetoothCtrlAidl != null)
        {
            try
            {
                // A null Bundle from the service throws on getInt and ends in the catch branch as
                // an error result.
                Bundle b = mBluetoothCtrlAidl.enableBluetooth(enable);
                // A missing errorCode key reads as 0, which equals RESULT_CODE_SUCCESS.
                bReslut = setBundleResult(b.getInt(BUNDLE_ERROR_CODE), b.getString(BUNDLE_ERROR_MSG));
                // putAll copies every key from the service, so its errorCode and errorMsg replace
                // the ones just set, and any extra result keys pass through to the caller.
                bReslut.putAll(b);
            } catch (Exception e)
            {
                e.printStackTrace();
                bReslut = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("BluetoothCtrlAidl.enableBluetooth exception: ", e.getMessage()));
            }
        }
        else
        {
            bReslut = setBundleResult(RESULT_CODE_ERROR, "BluetoothCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return bReslut;
    }

    /**
     * Get the active bluetooth profile.
     * @return {@link Bundle} The @link Bundle with the result.
     * <table border="1" summary="The values returned via the Bundle.">
     *  <tr><td><b>Bundle key</b></td><td><b>Bundle value</b></td></tr>
     *  <tr>
     *      <td>errorCode</td><td>The result code reported by the service,
     *                            1: Error.</td>
     *  </tr>
     *  <tr>
     *      <td>errorMsg</td><td>The string with error message.</td>
     *  </tr>
     * </table>
     */
    public Bundle
    getActiveBluetoothProfile()
    {
        Bundle bReslut;

        tryToBindService();
        long ticket = mServiceHandler.getTicket();

        if (mBluetoothCtrlAidl != null)
        {
            try
            {
                // Same pattern as enableBluetooth: the service's own result keys are copied over
                // the local ones.
                Bundle b = mBluetoothCtrlAidl.getActiveBluetoothProfile();
                bReslut = setBundleResult(b.getInt(BUNDLE_ERROR_CODE), b.getString(BUNDLE_ERROR_MSG));
                bReslut.putAll(b);
            } catch (Exception e)
            {
                e.printStackTrace();
                bReslut = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("BluetoothCtrlAidl.getActiveBluetoothProfile exception: ", e.getMessage()));
            }
        }
        else
        {
            bReslut = setBundleResult(RESULT_CODE_ERROR, "BluetoothCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return bReslut;
    }

    /**
     * Get the bluetooth connect status.
     * @return {@link Bundle} The @link Bundle with the result.
     * <table border="1" summary="The values returned via the Bundle.">
     *  <tr><td><b>Bundle key</b></td><td><b>Bundle value</b></td></tr>
     *  <tr>
     *      <td>errorCode</td><td>The result code reported by the service,
     *                            1: Error.</td>
     *  </tr>
     *  <tr>
     *      <td>errorMsg</td><td>The string with error message.</td>
     *  </tr>
     * </table>
     */
    public Bundle
    getBluetoothConnectStatus()
    {
        Bundle bReslut;

        tryToBindService();
        long ticket = mServiceHandler.getTicket();

        if (mBluetoothCtrlAidl != null)
        {
            try
            {
                // Same pattern as enableBluetooth: a null reply becomes an error result through
                // the catch branch.
                Bundle b = mBluetoothCtrlAidl.getBluetoothConnectStatus();
                bReslut = setBundleResult(b.getInt(BUNDLE_ERROR_CODE), b.getString(BUNDLE_ERROR_MSG));
                bReslut.putAll(b);
            } catch (Exception e)
            {
                e.printStackTrace();
                bReslut = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("BluetoothCtrlAidl.getBluetoothConnectStatus exception: ", e.getMessage()));
            }
        }
        else
        {
            bReslut = setBundleResult(RESULT_CODE_ERROR, "BluetoothCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return bReslut;
    }

    /**
     * Get the bluetooth version string.
     * @return {@link Bundle} The @link Bundle with the result.
     * <table border="1" summary="The values returned via the Bundle.">
     *  <tr><td><b>Bundle key</b></td><td><b>Bundle value</b></td></tr>
     *  <tr>
     *      <td>errorCode</td><td>The result code reported by the service,
     *                            1: Error.</td>
     *  </tr>
     *  <tr>
     *      <td>errorMsg</td><td>The string with error message.</td>
     *  </tr>
     * </table>
     */
    public Bundle
    getBluetoothVersion()
    {
        Bundle bResult;

        tryToBindService();
        long ticket = mServiceHandler.getTicket();

        if (mBluetoothCtrlAidl != null)
        {
            try
            {
                // Same pattern as enableBluetooth; the version data arrives under whatever keys
                // the service uses.
                Bundle b = mBluetoothCtrlAidl.getBluetoothVersion();
                bResult = setBundleResult(b.getInt(BUNDLE_ERROR_CODE), b.getString(BUNDLE_ERROR_MSG));
                bResult.putAll(b);
            } catch (Exception e)
            {
                e.printStackTrace();
                bResult = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("BluetoothCtrlAidl.getBluetoothVersion exception: ", e.getMessage()));
            }
        }
        else
        {
            bResult = setBundleResult(RESULT_CODE_ERROR, "BluetoothCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return bResult;
    }

    /**
     * Get the mac address of the device.
     * @return {@link Bundle} The @link Bundle with the result.
     * <table border="1" summary="The values returned via the Bundle.">
     *  <tr><td><b>Bundle key</b></td><td><b>Bundle value</b></td></tr>
     *  <tr>
     *      <td>errorCode</td><td>0: Get the result successfully.
     *                            1: Error.</td>
     *  </tr>
     *  <tr>
     *      <td>errorMsg</td><td>The string with error message.</td>
     *  </tr>
     *  <tr>
     *      <td>getBluetoothMacAddress</td><td>The string with the mac address.</td>
     *  </tr>
     *  <tr>
     *      <td>BluetoothMacAddress</td><td>The string with the mac address.</td>
     *  </tr>
     * </table>
     */
    public Bundle
    getMacAddress()
    {
        Bundle bResult;
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        // Logged after the ticket is taken, so the log line appears only when the call actually
        // proceeds.
        Log.i(TAG, "BluetoothCtrl, getMacAddress()");

        if (mBluetoothCtrlAidl != null)
        {
            try
            {
                // Unlike the other calls, this one does not read the service's error code first.
                Bundle b = mBluetoothCtrlAidl.getBluetoothMacAddress();
                // Success is set before the copy. If the service Bundle carries errorCode or
                // errorMsg, putAll replaces these values. If it does not, the result reports 0
                // even when no MAC is present.
                bResult = setBundleResult(RESULT_CODE_SUCCESS, "Get MAC success");
                bResult.putAll(b);

                // Copies the MAC under a second key, defaulting to an empty string when the
                // service gave none. For example, a service Bundle holding only
                // getBluetoothMacAddress yields both keys with the same value, plus errorCode 0.
                bResult.putString("BluetoothMacAddress", b.getString(RESULT_KEY_BT_MAC, ""));
            } catch (Exception e)
            {
                e.printStackTrace();
                bResult = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("BluetoothCtrlAidl.getMacAddress exception: ", e.getMessage()));
            }
        }
        else
        {
            // This message has no trailing period, unlike the other null-binder messages. Callers
            // matching on the text see a different string here.
            bResult = setBundleResult(RESULT_CODE_ERROR, "BluetoothCtrlAidl is null");
        }

        mServiceHandler.releaseTicket(ticket);
        return bResult;
    }

    /**
     * Set the bluetooth device name.
     * @param name The string of the bluetooth device name.
     * @return {@link Bundle} The @link Bundle with the result.
     * <table border="1" summary="The values returned via the Bundle.">
     *  <tr><td><b>Bundle key</b></td><td><b>Bundle value</b></td></tr>
     *  <tr>
     *      <td>errorCode</td><td>0: Set successfully.
     *                            1: Error.</td>
     *  </tr>
     *  <tr>
     *      <td>errorMsg</td><td>The string with error message.</td>
     *  </tr>
     * </table>
     */
    public Bundle
    setBluetoothName(String name)
    {
        Bundle bReslut;
        tryToBindService();
        long ticket = mServiceHandler.getTicket();

        if (mBluetoothCtrlAidl != null)
        {
            try
            {
                // The name is passed to the service unchecked; null or empty handling is left to
                // the service.
                Bundle b = mBluetoothCtrlAidl.setBluetoothName(name);
                bReslut = setBundleResult(b.getInt(BUNDLE_ERROR_CODE), b.getString(BUNDLE_ERROR_MSG));
                bReslut.putAll(b);
            } catch (Exception e)
            {
                e.printStackTrace();
                bReslut = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("BluetoothCtrlAidl.setBluetoothName exception: ", e.getMessage()));
            }
        }
        else
        {
            bReslut = setBundleResult(RESULT_CODE_ERROR, "BluetoothCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return bReslut;
    }

    /**
     * Set to enable or disable the Bluetooth discoverable.
     * @param mode The scan mode; only 20, 21 and 23 are accepted.
     * @return {@link Bundle} The @link Bundle with the result.
     * <table border="1" summary="The values returned via the Bundle.">
     *  <tr><td><b>Bundle key</b></td><td><b>Bundle value</b></td></tr>
     *  <tr>
     *      <td>errorCode</td><td>0: Set successfully.
     *                            1: Error.</td>
     *  </tr>
     *  <tr>
     *      <td>errorMsg</td><td>The string with error message.</td>
     *  </tr>
     * </table>
     */
    public Bundle
    setScanMode(int mode)
    {
        Bundle bReslut;

        // Only modes 20, 21 and 23 reach the service. Any other value, including 0 or a negative
        // number, returns an error before binding or taking a ticket. For this reason, the early
        // return here needs no releaseTicket.
        if (mode != 20 && mode != 21 && mode != 23)
        {
            return setBundleResult(RESULT_CODE_ERROR, "Invalid mode");
        }

        tryToBindService();
        long ticket = mServiceHandler.getTicket();

        if (mBluetoothCtrlAidl != null)
        {
            try
            {
                // Same pattern as enableBluetooth: the service's result keys replace the local
                // ones.
                Bundle b = mBluetoothCtrlAidl.setScanMode(mode);
                bReslut = setBundleResult(b.getInt(BUNDLE_ERROR_CODE), b.getString(BUNDLE_ERROR_MSG));
                bReslut.putAll(b);
            } catch (Exception e)
            {
                e.printStackTrace();
                bReslut = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("BluetoothCtrlAidl.setScanMode exception: ", e.getMessage()));
            }
        }
        else
        {
            bReslut = setBundleResult(RESULT_CODE_ERROR, "BluetoothCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return bReslut;
    }
}
