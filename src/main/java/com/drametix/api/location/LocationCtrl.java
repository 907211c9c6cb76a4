/*
 * Forwards location queries and a location-mode setting to a separate service package over a bound
 * Binder interface, and returns every answer as a Bundle carrying an error code and message. The
 * constructor stores the application context, builds one shared ServiceHandler for the bind
 * action, and checks once whether the service package is installed. The connection callback
 * publishes or clears the Binder proxy in a static field, which the public methods read. Each
 * public call tries to bind, takes a ticket from the handler, calls the proxy if present, turns
 * the outcome into a result Bundle and releases the ticket.
 */
package com.drametix.api.location;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.util.ServiceHandler;

import dmservice.aidl.LocationCtrlStub;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.util.Iterator;

public class LocationCtrl  {
    // Log tag
    private final static String TAG = "DrametixSDK";
    /**
     * Package name looked for in the installed-app list, and given to ServiceHandler together with
     * the bind action below.
     */
    private final static String PKG_API_SERVICE = "com.drametix.dmservice";
    private final static String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.location";

    /**
     * All state is static, so every instance shares one handler, one stored context and one proxy.
     */
    private static ServiceHandler mServiceHandler = null;
    private static Context mContext = null;
    /**
     * Set in onServiceConnected and cleared on disconnect or binding death. While it is null,
     * every public call returns RESULT_CODE_ERROR with the message "LocationCtrlAidl is null."
     */
    private static aidl.LocationCtrl LocationCtrlAidl = null;

    /**
     * Bundle element key of the execution result.
     * It is corresponded with the API return value.
     */
    public final static String BUNDLE_ERROR_CODE = "errorCode";
    /** Bundle element key of the error message.  */
    public final static String BUNDLE_ERROR_MSG = "errorMsg";

    /** Success status for BUNDLE_ERROR_CODE of the return value.  */
    public static final int RESULT_CODE_SUCCESS = 0;
    /** Error status for BUNDLE_ERROR_CODE of the return value.  */
    public static final int RESULT_CODE_ERROR = 1;
    
    /**
     * Whether the service package is installed:
     * -1 not checked yet, 0 not found, 1 found.
     */    
    private static int mServiceChecked = -1;

    public LocationCtrl(Context context)
    {
        // Keeping the application context rather than the caller's context avoids holding an
        // Activity alive through a static field. Each new instance overwrites this value.
        mContext = context.getApplicationContext();

        // Only the first instance creates the handler, so the handler stays tied to the context
        // and callback from that first construction.
        if (mServiceHandler == null) {
            mServiceHandler =
                    new ServiceHandler(mContext, PKG_API_SERVICE, ACTION_BIND_SERVICE,
                            createServiceConnectionCallback());
        }

        // The install check runs at most once while the class stays loaded. The guard inside the
        // method repeats this test, so a later direct call does nothing.
        if (mServiceChecked == -1) {
            checkLocationCtrlService();
        }
    }

    /**
     * Looks up the service package among the installed applications.
     */
    private void checkLocationCtrlService()
    {
        if (mServiceChecked != -1)
            return;

        // The raw Iterator is cast entry by entry to ApplicationInfo. An exact package-name match
        // sets the flag to 1 and stops the scan.
        Iterator apps = AnalyticsHelper.listInstalledApps(mContext, 0);
        while (apps.hasNext()) {
            ApplicationInfo next = (ApplicationInfo) apps.next();
            if (next.packageName.equals(PKG_API_SERVICE)) {
                Log.i(TAG, "LocationCtrl, package " + PKG_API_SERVICE + " is found.");
                mServiceChecked = 1;
                return;
            }
        }
        // Reached only after the whole list is scanned without a match, which includes an empty
        // list.
        Log.e(TAG, "LocationCtrl, package " + PKG_API_SERVICE + " is not found");
        mServiceChecked = 0;
    }

    private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
        return new ServiceHandler.ServiceConnectionCallback() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.i(TAG, "LocationCtrl, Service " + name.getShortClassName() + " is connected");
                // asInterface turns the raw IBinder into the typed proxy that the public methods
                // call.
                LocationCtrlAidl = LocationCtrlStub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i(TAG, "LocationCtrl, Service " + name.getShortClassName() + " is disconnected");
                LocationCtrlAidl = null;
            }

            @Override
            public void onBindingDied(ComponentName name) {
                // Clears the proxy as a disconnect does, but writes no log line. Later calls
                // report the null-proxy error until the service connects again.
                LocationCtrlAidl = null;
            }
        };
    }

    /* Throw an IllegalStateException if we are on the main thread. */
    private void ensureNotOnMainThread(final Context ctx) {
        Looper looper = Looper.myLooper();
        // myLooper is null on a thread without a Looper, and that case passes. Only a Looper equal
        // to the context's main Looper throws.
        if (looper != null && looper == ctx.getMainLooper()) {
            throw new IllegalStateException(
                    "calling this from your main thread can lead to deadlock");
        }
    }


    private Bundle setBundleResult(int errorCode, String errorMsg)
    {
        // Puts the code under BUNDLE_ERROR_CODE and the message under BUNDLE_ERROR_MSG, the pair
        // that every public method returns.
        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errorCode,
                BUNDLE_ERROR_MSG, errorMsg);
    }

    /**
     * Binds the service unless called from the main thread.
     */
    private boolean tryToBindService() {
        try {
            // On the main thread the exception is printed and swallowed, binding is skipped and
            // false is returned. The public methods ignore this result and still test the proxy.
            // So a main-thread call can succeed if an earlier call on another thread already
            // connected.
            ensureNotOnMainThread(mContext);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }

        // Whatever the handler's bind reports is passed back unchanged.
        return mServiceHandler.bindService();
    }


    public Bundle addGpsStatusListener() {

        Bundle resultBundle = null;
        tryToBindService();
        // The ticket is taken after the bind attempt and released just before returning. This
        // holds on the success, exception and null-proxy paths alike.
        long ticket = mServiceHandler.getTicket();
        if (LocationCtrlAidl != null) {
            try {
                Bundle addGpsStatusListenerBundle = LocationCtrlAidl.addGpsStatusListener();
                // The code and message are copied first, then putAll adds every entry from the
                // service's Bundle. Bundle.getInt returns 0 for a missing key, so a reply without
                // errorCode reads as RESULT_CODE_SUCCESS. A missing errorMsg becomes null.
                resultBundle = setBundleResult(addGpsStatusListenerBundle.getInt(BUNDLE_ERROR_CODE),
                        addGpsStatusListenerBundle.getString(BUNDLE_ERROR_MSG));
                resultBundle.putAll(addGpsStatusListenerBundle);
            } catch (Exception e) {
                // Any exception becomes RESULT_CODE_ERROR with the method name and the exception's
                // message. That includes an error from the Binder call, or a NullPointerException
                // when the service returns a null Bundle.
                e.printStackTrace();
                resultBundle =
                        setBundleResult(RESULT_CODE_ERROR,
                                "LocationCtrlAidl.addGpsStatusListener exception: " + e.getMessage());
            }
        } else {
            resultBundle =
                    setBundleResult(RESULT_CODE_ERROR, "LocationCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return resultBundle;
    }

    /**
     * Follows the same bind, ticket and result flow as addGpsStatusListener. Only the proxy method
     * and the name in the exception message differ.
     */
    public Bundle getAccuracy() {

        Bundle resultBundle = null;
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        if (LocationCtrlAidl != null) {
            try {
                Bundle getAccuracyBundle = LocationCtrlAidl.getAccuracy();
                resultBundle = setBundleResult(getAccuracyBundle.getInt(BUNDLE_ERROR_CODE),
                        getAccuracyBundle.getString(BUNDLE_ERROR_MSG));
                // putAll writes errorCode and errorMsg again from the service Bundle. They hold
                // the values just read, so the result stays consistent.
                resultBundle.putAll(getAccuracyBundle);
            } catch (Exception e) {
                e.printStackTrace();
                resultBundle =
                        setBundleResult(RESULT_CODE_ERROR,
                                "LocationCtrlAidl.getAccuracy exception: " + e.getMessage());
            }
        } else {
            resultBundle =
                    setBundleResult(RESULT_CODE_ERROR, "LocationCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return resultBundle;
    }

    public Bundle getAllData() {

        Bundle resultBundle = null;
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        if (LocationCtrlAidl != null) {
            try {
                // The reply may carry any keys the service chose. This class reads only the error
                // code and message and passes the rest through.
                Bundle getAllDataBundle = LocationCtrlAidl.getAllData();
                resultBundle = setBundleResult(getAllDataBundle.getInt(BUNDLE_ERROR_CODE),
                        getAllDataBundle.getString(BUNDLE_ERROR_MSG));
                resultBundle.putAll(getAllDataBundle);
            } catch (Exception e) {
                e.printStackTrace();
                resultBundle =
                        setBundleResult(RESULT_CODE_ERROR,
                                "LocationCtrlAidl.getAllData exception: " + e.getMessage());
            }
        } else {
            resultBundle =
                    setBundleResult(RESULT_CODE_ERROR, "LocationCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return resultBundle;
    }

    /**
     * The altitude reply is merged into the result just as in the other getters.
     */
    public Bundle getAltitude() {

        Bundle resultBundle = null;
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        if (LocationCtrlAidl != null) {
            try {
                Bundle getAltitudeBundle = LocationCtrlAidl.getAltitude();
                resultBundle = setBundleResult(getAltitudeBundle.getInt(BUNDLE_ERROR_CODE),
                        getAltitudeBundle.getString(BUNDLE_ERROR_MSG));
                resultBundle.putAll(getAltitudeBundle);
            } catch (Exception e) {
                e.printStackTrace();
                resultBundle =
                        setBundleResult(RESULT_CODE_ERROR,
                                "LocationCtrlAidl.getAltitude exception: " + e.getMessage());
            }
        } else {
            resultBundle =
                    setBundleResult(RESULT_CODE_ERROR, "LocationCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return resultBundle;
    }

    public Bundle getGpsOpenStatus() {

        Bundle resultBundle = null;
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        // Even when the proxy is null and no Binder call happens, a ticket has already been taken
        // and is still released below.
        if (LocationCtrlAidl != null) {
            try {
                Bundle getGpsOpenStatusBundle = LocationCtrlAidl.getGpsOpenStatus();
                resultBundle = setBundleResult(getGpsOpenStatusBundle.getInt(BUNDLE_ERROR_CODE),
                        getGpsOpenStatusBundle.getString(BUNDLE_ERROR_MSG));
                resultBundle.putAll(getGpsOpenStatusBundle);
            } catch (Exception e) {
                e.printStackTrace();
                resultBundle =
                        setBundleResult(RESULT_CODE_ERROR,
                                "LocationCtrlAidl.getGpsOpenStatus exception: " + e.getMessage());
            }
        } else {
            resultBundle =
                    setBundleResult(RESULT_CODE_ERROR, "LocationCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return resultBundle;
    }

    /**
     * The service's latitude entries reach the caller only through the putAll below.
     */
    public Bundle getLatitude() {

        Bundle resultBundle = null;
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        if (LocationCtrlAidl != null) {
            try {
                Bundle getLatitudeBundle = LocationCtrlAidl.getLatitude();
                resultBundle = setBundleResult(getLatitudeBundle.getInt(BUNDLE_ERROR_CODE),
                        getLatitudeBundle.getString(BUNDLE_ERROR_MSG));
                resultBundle.putAll(getLatitudeBundle);
            } catch (Exception e) {
                e.printStackTrace();
                resultBundle =
                        setBundleResult(RESULT_CODE_ERROR,
                                "LocationCtrlAidl.getLatitude exception: " + e.getMessage());
            }
        } else {
            resultBundle =
                    setBundleResult(RESULT_CODE_ERROR, "LocationCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return resultBundle;
    }

    /**
     * Errors thrown by the service surface as RESULT_CODE_ERROR, never as exceptions to the
     * caller.
     */
    public Bundle getLongitude() {

        Bundle resultBundle = null;
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        if (LocationCtrlAidl != null) {
            try {
                Bundle getLongitudeBundle = LocationCtrlAidl.getLongitude();
                resultBundle = setBundleResult(getLongitudeBundle.getInt(BUNDLE_ERROR_CODE),
                        getLongitudeBundle.getString(BUNDLE_ERROR_MSG));
                resultBundle.putAll(getLongitudeBundle);
            } catch (Exception e) {
                e.printStackTrace();
                resultBundle =
                        setBundleResult(RESULT_CODE_ERROR,
                                "LocationCtrlAidl.getLongitude exception: " + e.getMessage());
            }
        } else {
            resultBundle =
                    setBundleResult(RESULT_CODE_ERROR, "LocationCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return resultBundle;
    }

    /**
     * The error message names getProvider, so log output shows which proxy call failed.
     */
    public Bundle getProvider() {

        Bundle resultBundle = null;
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        if (LocationCtrlAidl != null) {
            try {
                Bundle getProviderBundle = LocationCtrlAidl.getProvider();
                resultBundle = setBundleResult(getProviderBundle.getInt(BUNDLE_ERROR_CODE),
                        getProviderBundle.getString(BUNDLE_ERROR_MSG));
                resultBundle.putAll(getProviderBundle);
            } catch (Exception e) {
                e.printStackTrace();
                resultBundle =
                        setBundleResult(RESULT_CODE_ERROR,
                                "LocationCtrlAidl.getProvider exception: " + e.getMessage());
            }
        } else {
            resultBundle =
                    setBundleResult(RESULT_CODE_ERROR, "LocationCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return resultBundle;
    }

    /**
     * The speed reply is handled exactly as the other getter replies are.
     */
    public Bundle getSpeed() {

        Bundle resultBundle = null;
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        if (LocationCtrlAidl != null) {
            try {
                Bundle getSpeedBundle = LocationCtrlAidl.getSpeed();
                resultBundle = setBundleResult(getSpeedBundle.getInt(BUNDLE_ERROR_CODE),
                        getSpeedBundle.getString(BUNDLE_ERROR_MSG));
                resultBundle.putAll(getSpeedBundle);
            } catch (Exception e) {
                e.printStackTrace();
                resultBundle =
                        setBundleResult(RESULT_CODE_ERROR,
                                "LocationCtrlAidl.getSpeed exception: " + e.getMessage());
            }
        } else {
            resultBundle =
                    setBundleResult(RESULT_CODE_ERROR, "LocationCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return resultBundle;
    }

    /**
     * Shares the bind, ticket and merge steps of the other getters.
     */
    public Bundle getUTCTime() {

        Bundle resultBundle = null;
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        if (LocationCtrlAidl != null) {
            try {
                Bundle getUTCTimeBundle = LocationCtrlAidl.getUTCTime();
                resultBundle = setBundleResult(getUTCTimeBundle.getInt(BUNDLE_ERROR_CODE),
                        getUTCTimeBundle.getString(BUNDLE_ERROR_MSG));
                resultBundle.putAll(getUTCTimeBundle);
            } catch (Exception e) {
                e.printStackTrace();
                resultBundle =
                        setBundleResult(RESULT_CODE_ERROR,
                                "LocationCtrlAidl.getUTCTime exception: " + e.getMessage());
            }
        } else {
            resultBundle =
                    setBundleResult(RESULT_CODE_ERROR, "LocationCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return resultBundle;
    }

    /**
     * setLocationMode
     *
     * @param mode
     * 0 to 3; any non-zero mode is set as 3 (high accuracy)
     * @return
     * Bundle with the keys BUNDLE_ERROR_CODE and BUNDLE_ERROR_MSG.
     */
    public Bundle setLocationMode(int mode) {
        // The range check runs before binding or taking a ticket. An out-of-range mode such as 4
        // or -1 returns the error Bundle without contacting the service or touching the handler.
        if (mode < 0 || mode > 3) {
            return setBundleResult(RESULT_CODE_ERROR,
                    "LocationCtrl, setLocationMode failed: mode is out of range (0-3).");
        }

        Bundle resultBundle = null;
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Log.i(TAG, "LocationCtrl, setLocationMode(), mode: " + mode);
        // Example: mode 2 is sent to the service as 3, while mode 0 is sent unchanged.
        if (mode != 0) {
            // Any non-zero mode is forced to high accuracy.
            mode = 3;
            Log.i(TAG, "LocationCtrl, setLocationMode(), Android >= v9.0" + " , mode !=0, mode set 3 (high accuracy)");
        }

        if (LocationCtrlAidl != null) {
            try {
                Bundle setLocationModeBundle = LocationCtrlAidl.setLocationMode(mode);
                // Unlike the getters, the service Bundle is not merged here, so the result holds
                // only the error code and message.
                resultBundle = setBundleResult(setLocationModeBundle.getInt(BUNDLE_ERROR_CODE),
                        setLocationModeBundle.getString(BUNDLE_ERROR_MSG));
            } catch (Exception e) {
                e.printStackTrace();
                resultBundle =
                        setBundleResult(RESULT_CODE_ERROR,
                                "LocationCtrlAidl.setLocationMode exception: " + e.getMessage());
            }
        } else {
            resultBundle =
                    setBundleResult(RESULT_CODE_ERROR, "LocationCtrlAidl is null.");
        }

        // Released on every path that passed the range check, since only those paths took a
        // ticket.
        mServiceHandler.releaseTicket(ticket);
        return resultBundle;
    }
}
