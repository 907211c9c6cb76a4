package com.drametix.api.apn;

import dmservice.aidl.ApnCtrlStub;
import dmservice.aidl.NetworkCtrlAidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.util.ServiceHandler;

import app.util.RadioUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Facade over the APN and network control service of PKG_API_SERVICE. The binder, handler, context
 * and check flag are static, so every instance shares one connection. Each call returns a Bundle
 * carrying BUNDLE_ERROR_CODE and BUNDLE_ERROR_MSG and does not throw for service failures.
 */
public class ApnCtrl {
    private static final String TAG = "DeviceSDK";

    /**
     * Package of the service app that provides APN control.
     */
    private static final String PKG_API_SERVICE = "com.drametix.dmservice";

    /**
     * Action for initiating the service of {@link #PKG_API_SERVICE}.
     */
    private static final String ACTION_BIND_SERVICE = PKG_API_SERVICE + ".action.apn";

    /**
     * Specific for APN control service run by {@link #PKG_API_SERVICE}.
     */
    private static NetworkCtrlAidl ApnCtrlAidl;

    /**
     * Status flag for checking existence of service of {@link #PKG_API_SERVICE}.
     */
    private static int mServiceChecked = -1;

    /**
     * Handler instance for taking control on service of {@link #PKG_API_SERVICE}.
     */
    private static ServiceHandler mServiceHandler;

    /**
     * A reference of context passed from {@link #ApnCtrl(Context)} intended for finding the existence of {@link #PKG_API_SERVICE}.
     */
    private static Context mContext;


    // the result we return back for indicating the execution status
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_ERROR = 1;

    // key for storing error code in {@code Bundle} instance
    public static final String BUNDLE_ERROR_CODE = "errorCode";

    // key for storing error message in {@code Bundle} instance
    public static final String BUNDLE_ERROR_MSG = "errorMsg";

    public static final String ERROR_UNSUPPORTED = "Unsupported device";

    private final String ENABLE = "enable";
    private final String DISABLE = "disable";

    // column names of an APN profile
    final String[] COLUMNS_OF_APN = new String[] {
            "_id",			    // _id
            "name",				// name
            "numeric",		    // numeric
            "mcc",			    // mcc
            "mnc",			    // mnc
            "apn",				// apn
            "user",			    // user
            "server",			// server
            "password",			// password
            "proxy",			// proxy
            "port",				// port
            "mmsproxy",			// mmsproxy
            "mmsport",			// mmsport
            "mmsc",			    // mmsc
            "authtype",			// authtype
            "type",				// type
            "current",			// current
            "protocol",			// protocol
            "roaming_protocol",	// roaming_protocol
            "carrier_enabled",	// carrier_enabled
            "bearer",			// bearer
            "mvno_type",		// mvno_type
            "mvno_match_data"	// mvno_match_data
    };


    /**
     * The constructor swaps the shared context for this caller's application context, while the
     * handler built by the first instance keeps the context it was given then. The
     * installed-package scan runs only while mServiceChecked is still -1, so it happens at most
     * once per process unless that flag is reset.
     */
    public ApnCtrl(Context ctx) {
        // The application context is stored instead of the caller's context, so the static field
        // does not hold on to an Activity.
        mContext = ctx.getApplicationContext();

        // Only the first instance creates the handler, so all instances share one binding and one
        // ticket counter.
        if (mServiceHandler == null) {
            mServiceHandler = new ServiceHandler(mContext, PKG_API_SERVICE, ACTION_BIND_SERVICE, createServiceConnectionCallback());
        }

        // we just check it once when first create the instance of this class
        if (mServiceChecked == -1) checkApnCtrlService();
    }

    /**
     * mServiceChecked keeps three states: -1 not yet scanned, 1 package found, 0 package absent.
     * The early return keeps a second call from repeating the scan.
     */
    private void checkApnCtrlService() {
        if (mServiceChecked != -1) return;

        // The scan compares package names exactly. The first match stops the loop, so duplicate
        // entries do not matter.
        Iterator<ApplicationInfo> pkgs = AnalyticsHelper.listInstalledApps(mContext, 0);
        while (pkgs.hasNext()) {
            ApplicationInfo aInfo = pkgs.next();
            if (aInfo.packageName.equals(PKG_API_SERVICE)) {
                Log.i(TAG, "ApnCtrl, package " + PKG_API_SERVICE + " is found.");

                // stop scanning here
                mServiceChecked = 1;
                return;
            }
        }

        // The flag is set to 0 only after the whole list has been scanned without a match. An
        // empty list also ends up here.
        Log.e(TAG , "ApnCtrl, package " + PKG_API_SERVICE + " is not found");
        mServiceChecked = 0;
    }


    /**
     * Every callback writes the shared static binder. A connect publishes it, and a disconnect or
     * a dead binding clears it to null. Calls made in between then get "ApnCtrlAidl is null."
     * instead of an exception.
     */
    private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
        return new ServiceHandler.ServiceConnectionCallback() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                Log.i(TAG, "ApnCtrl, Service " + className.getShortClassName() + " is connected");
                ApnCtrlAidl = ApnCtrlStub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                Log.i(TAG, "ApnCtrl, Service " + className.getShortClassName() + " is disconnected");
                ApnCtrlAidl = null;
            }

            @Override
            public void onBindingDied(ComponentName className) {
                ApnCtrlAidl = null;
            }
        };
    }



    /**
     * Looper.myLooper() is null on a plain worker thread, so those threads pass the check. The
     * check throws only when the current looper is the main looper of ctx.
     */
    private void ensureNotOnMainThread(Context ctx) {
        Looper looper = Looper.myLooper();
        if (looper != null && looper == ctx.getMainLooper()) {
            throw new IllegalStateException("calling this from your main thread can lead to deadlock");
        }
    }

    private Bundle setBundleResult(int errorCode, String errorMsg) {
        return AnalyticsHelper.createBundle(
                BUNDLE_ERROR_CODE, errorCode,
                BUNDLE_ERROR_MSG, errorMsg
        );
    }


    /**
     * Returns false without binding when called on the main thread. The public methods ignore this
     * result, so the failure shows up later as a null binder and the "ApnCtrlAidl is null."
     * result.
     */
    private boolean tryToBindService() {
        // Ensure we're not calling from the main thread before making IPC Call
        try {
            ensureNotOnMainThread(mContext);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            return false;
        }

        // Binding may complete later through the connection callback. On the first call after
        // construction, the binder can therefore still be null when it is read.
        return mServiceHandler.bindService();
    }

    /**
     * Add an APN profile.
     * @param apnData Profile data
     * @return An instance of {@link Bundle} with error code {@link #BUNDLE_ERROR_CODE} indicates execution result (0 is successful) and a message associated with this execution result {@link #BUNDLE_ERROR_MSG}
     */
    public Bundle ApnAddProfile(String apnData) {
        // logs the argument masked (the profile holds the user and password) and reports whether it is empty
        if (AnalyticsHelper.logInfoAndCheckEmpty("ApnCtrl, ApnAddProfile(), profileData: ", "***", TAG, apnData)) {
            // This early return happens before a ticket is taken, so there is nothing to release
            // on this path.
            return setBundleResult(RESULT_CODE_ERROR, "ApnCtrl, ApnAddProfile failed: profileData cannot be empty.");
        }

        tryToBindService();
        // The ticket is taken after the bind attempt and released on every path below, including
        // the catch branches. Any new early return placed after this line must also call
        // releaseTicket.
        long callingId = mServiceHandler.getTicket();

        // The shared binder is read once into a local. A disconnect callback nulling the field
        // between the null check and the call therefore cannot cause a NullPointerException here.
        NetworkCtrlAidl aidl = ApnCtrlAidl;
        Bundle result;
        if (aidl != null) {
            // The catch takes any Exception. A RemoteException from the service, or a null Bundle
            // from the service (which makes getInt throw), becomes RESULT_CODE_ERROR with the
            // exception text.
            try {
                Bundle bundle = aidl.ApnAddProfile(apnData);
                // The result is rebuilt from just the two status keys, so any other keys the
                // service returned are dropped for this call.
                result = setBundleResult(
                        bundle.getInt(BUNDLE_ERROR_CODE),
                        bundle.getString(BUNDLE_ERROR_MSG));
            } catch (Exception e) {
                e.printStackTrace();

                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("ApnCtrlAidl.ApnAddProfile exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "ApnCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(callingId);
        return result;
    }

    /**
     * Delete all APN profiles.
     * @return An instance of {@link Bundle} with error code {@link #BUNDLE_ERROR_CODE} indicates execution result (0 is successful) and a message associated with this execution result {@link #BUNDLE_ERROR_MSG}
     */
    public Bundle ApnDeleteAll() {
        // This call takes no argument, so there is no empty check, and the ticket is always taken
        // and released.
        tryToBindService();
        long callingId = mServiceHandler.getTicket();

        Log.i(TAG, "ApnCtrl, ApnDeleteAll() ...");

        NetworkCtrlAidl aidl = ApnCtrlAidl;
        Bundle result;
        if (aidl != null) {
            try {
                Bundle bundle = aidl.ApnDeleteAll();
                result = setBundleResult(
                        bundle.getInt(BUNDLE_ERROR_CODE),
                        bundle.getString(BUNDLE_ERROR_MSG));
            } catch (Exception e) {
                e.printStackTrace();

                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("ApnCtrlAidl.ApnDeleteAll exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "ApnCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(callingId);
        return result;
    }

    /**
     * Delete a user-named APN profile.
     * @param apnName APN's name
     * @return An instance of {@link Bundle} with error code {@link #BUNDLE_ERROR_CODE} indicates execution result (0 is successful) and a message associated with this execution result {@link #BUNDLE_ERROR_MSG}
     */
    public Bundle ApnDeleteProfile(String apnName) {
        // Returns an error without calling the service when the name is empty. What "empty" covers
        // (null, blank) is decided by AnalyticsHelper.
        if (AnalyticsHelper.logInfoAndCheckEmpty("ApnCtrl, ApnDeleteProfile(), apnName: ", apnName, TAG, apnName)) {
            return setBundleResult(RESULT_CODE_ERROR, "ApnCtrl, ApnDeleteProfile failed: apnName cannot be empty.");
        }

        tryToBindService();
        long callingId = mServiceHandler.getTicket();

        NetworkCtrlAidl aidl = ApnCtrlAidl;
        Bundle result;
        if (aidl != null) {
            try {
                Bundle bundle = aidl.ApnDeleteProfile(apnName);
                result = setBundleResult(
                        bundle.getInt(BUNDLE_ERROR_CODE),
                        bundle.getString(BUNDLE_ERROR_MSG));
            } catch (Exception e) {
                e.printStackTrace();

                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("ApnCtrlAidl.ApnDeleteProfile exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "ApnCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(callingId);
        return result;
    }

    /**
     * Check if a profile exists with specified APN's name.
     * @param apnName APN's name
     * @return An instance of {@link Bundle} with error code {@link #BUNDLE_ERROR_CODE} and a message associated with this execution result {@link #BUNDLE_ERROR_MSG}
     */
    public Bundle ApnProfileIsExist(String apnName) {
        if (AnalyticsHelper.logInfoAndCheckEmpty("ApnCtrl, ApnProfileIsExist(), apnName: ", apnName, TAG, apnName)) {
            return setBundleResult(RESULT_CODE_ERROR, "ApnCtrl, ApnProfileIsExist failed: apnName cannot be empty.");
        }

        tryToBindService();
        long callingId = mServiceHandler.getTicket();

        NetworkCtrlAidl aidl = ApnCtrlAidl;
        Bundle result;
        if (aidl != null) {
            try {
                Bundle bundle = aidl.ApnProfileIsExist(apnName);
                result = setBundleResult(
                        bundle.getInt(BUNDLE_ERROR_CODE),
                        bundle.getString(BUNDLE_ERROR_MSG));
            } catch (Exception e) {
                e.printStackTrace();

                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("ApnCtrlAidl.ApnProfileIsExist exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "ApnCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(callingId);
        return result;
    }

    /**
     * Activate the APN profile associated with specified APN's name
     * @param apnName APN's name
     * @return An instance of {@link Bundle} with error code {@link #BUNDLE_ERROR_CODE} = 0 indicates successful; otherwise, a message associated with this execution result {@link #BUNDLE_ERROR_MSG}
     */
    public Bundle ApnSetActiveProfile(String apnName) {
        if (AnalyticsHelper.logInfoAndCheckEmpty("ApnCtrl, ApnSetActiveProfile(), apnName: ", apnName, TAG, apnName)) {
            return setBundleResult(RESULT_CODE_ERROR, "ApnCtrl, ApnSetActiveProfile failed: apnName cannot be empty.");
        }

        tryToBindService();
        long callingId = mServiceHandler.getTicket();

        NetworkCtrlAidl aidl = ApnCtrlAidl;
        Bundle result;
        if (aidl != null) {
            try {
                Bundle bundle = aidl.ApnSetActiveProfile(apnName);
                result = setBundleResult(bundle.getInt(BUNDLE_ERROR_CODE),
                        bundle.getString(BUNDLE_ERROR_MSG));
            } catch (Exception e) {
                e.printStackTrace();

                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("ApnCtrlAidl.ApnSetActiveProfile exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "ApnCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(callingId);
        return result;
    }

    /**
     * Retrieve a profile with specified APN's name
     * @param apnName APN name
     * @return An instance of {@link Bundle} with error code {@link #BUNDLE_ERROR_CODE}, a message {@link #BUNDLE_ERROR_MSG} and the profile's values keyed by {@link #COLUMNS_OF_APN}
     */
    public Bundle ApnGetProfile(String apnName) {
        // The profile name is logged in full here. Only the password column is masked in the loop
        // below.
        if (AnalyticsHelper.logInfoAndCheckEmpty("ApnCtrl, ApnGetProfile(), ApnName=", apnName, TAG, apnName)) {
            return setBundleResult(RESULT_CODE_ERROR, "ApnCtrl, ApnGetProfile failed: apnName cannot be empty.");
        }

        tryToBindService();
        long callingId = mServiceHandler.getTicket();

        NetworkCtrlAidl aidl = ApnCtrlAidl;
        Bundle result;
        if (aidl != null) {
            try {
                Bundle bundle = aidl.ApnGetProfile(apnName);
                // The status keys are copied before the profile columns. If the loop throws, the
                // catch replaces the whole result, and the caller gets no partial column data.
                result = setBundleResult(
                        bundle.getInt(BUNDLE_ERROR_CODE),
                        bundle.getString(BUNDLE_ERROR_MSG));

                // Every one of the 23 names in COLUMNS_OF_APN is copied, including "_id". A column
                // the service did not return is stored as a null string rather than left out.
                for (int i=0; i<COLUMNS_OF_APN.length; i++) {
                    result.putString(COLUMNS_OF_APN[i], bundle.getString(COLUMNS_OF_APN[i]));
                    // the password value is kept out of the log
                    Log.i(TAG, "ApnCtrl, ApnGetProfile(), COLUMNS_OF_APN[" + i + "] = "
                            + ("password".equals(COLUMNS_OF_APN[i]) ? "***" : bundle.getString(COLUMNS_OF_APN[i])));
                }
            } catch (Exception e) {
                e.printStackTrace();

                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("ApnCtrlAidl.ApnGetProfile exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "ApnCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(callingId);
        return result;
    }

    /**
     * Get APN's name of the current activated profile.
     * @return An instance of {@link Bundle} with error code {@link #BUNDLE_ERROR_CODE}, a message {@link #BUNDLE_ERROR_MSG} and the name under "ApnName"
     */
    public Bundle ApnGetActivieProfileApnName() {
        tryToBindService();
        long callingId = mServiceHandler.getTicket();

        Log.i(TAG, "ApnCtrl, ApnGetActivieProfileApnName()");

        NetworkCtrlAidl aidl = ApnCtrlAidl;
        Bundle result;
        if (aidl != null) {
            try {
                Bundle bundle = aidl.ApnGetActivieProfileApnName();
                result = setBundleResult(
                        bundle.getInt(BUNDLE_ERROR_CODE),
                        bundle.getString(BUNDLE_ERROR_MSG));
                // Only the "ApnName" key is forwarded. A missing key yields a null value, and
                // RESULT_CODE_SUCCESS is still passed through if the service reported it.
                result.putString("ApnName", bundle.getString("ApnName"));
            } catch (Exception e) {
                e.printStackTrace();

                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("ApnCtrlAidl.ApnGetActivieProfileApnName exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "ApnCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(callingId);
        return result;
    }

    /**
     * Get a list of available APN profiles's names
     * @return An instance of {@link Bundle} with error code {@link #BUNDLE_ERROR_CODE}, a message {@link #BUNDLE_ERROR_MSG} and the names under "ApnNameList"
     */
    public Bundle ApnGetNameList() {
        tryToBindService();
        long callingId = mServiceHandler.getTicket();

        Log.i(TAG, "ApnCtrl, ApnGetNameList()");

        NetworkCtrlAidl aidl = ApnCtrlAidl;
        Bundle result;
        if (aidl != null) {
            try {
                Bundle bundle = aidl.ApnGetNameList();
                result = setBundleResult(
                        bundle.getInt(BUNDLE_ERROR_CODE),
                        bundle.getString(BUNDLE_ERROR_MSG));

                // A missing "ApnNameList" is stored as a null list. Callers must check for null as
                // well as for an empty list.
                ArrayList<String> rv = bundle.getStringArrayList("ApnNameList");
                result.putStringArrayList("ApnNameList", rv);
            } catch (Exception e) {
                e.printStackTrace();

                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("ApnCtrlAidl.ApnGetNameList exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "ApnCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(callingId);
        return result;
    }


    /**
     * Update APN profile
     * @param apnData Profile data
     * @return An instance of {@link Bundle} with error code {@link #BUNDLE_ERROR_CODE} indicates execution result (0 is successful) and a message associated with this execution result {@link #BUNDLE_ERROR_MSG}
     */
    public Bundle ApnUpdateProfile(String apnData) {
        if (AnalyticsHelper.logInfoAndCheckEmpty("ApnCtrl, ApnUpdateProfile(), profileData: ", "***", TAG, apnData)) {
            return setBundleResult(RESULT_CODE_ERROR, "ApnCtrl, ApnUpdateProfile failed: profileData cannot be empty.");
        }

        tryToBindService();
        long callingId = mServiceHandler.getTicket();

        NetworkCtrlAidl aidl = ApnCtrlAidl;
        Bundle result;
        if (aidl != null) {
            try {
                Bundle bundle = aidl.ApnUpdateProfile(apnData);
                result = setBundleResult(
                        bundle.getInt(BUNDLE_ERROR_CODE),
                        bundle.getString(BUNDLE_ERROR_MSG));
            } catch (Exception e) {
                e.printStackTrace();

                result = setBundleResult(RESULT_CODE_ERROR,
                        RadioUtils.concat2("ApnCtrlAidl.ApnUpdateProfile exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "ApnCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(callingId);
        return result;
    }

    //***** APIs for network control *****//
    /**
     * Obtain supported network bearers of the device
     * @return {@code Bundle} instance holding the error code, the error message and all values returned by the service.
     */
    public Bundle getSupportNetworkBearers() {
        tryToBindService();
        long callingId = mServiceHandler.getTicket();

        Log.i(TAG, "ApnCtrl, getSupportNetworkBearers() ...");

        NetworkCtrlAidl aidl = ApnCtrlAidl;
        Bundle result;
        if (aidl != null) {
            try {
                Bundle bundle = aidl.getSupportNetworkBearers();
                result = setBundleResult(
                        bundle.getInt(BUNDLE_ERROR_CODE),
                        bundle.getString(BUNDLE_ERROR_MSG));
                // putAll copies every key of the service bundle, including errorCode and errorMsg
                // again. If the service stores those keys with other types, its values replace the
                // ones just set by setBundleResult.
                result.putAll(bundle);
            } catch (Exception e) {
                e.printStackTrace();

                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("ApnCtrlAidl.getSupportNetworkBearers exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "ApnCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(callingId);
        return result;
    }

    /**
     * Obtain signal strength of the bearer of the default data connection
     * @return {@code Bundle} instance holding the error code, the error message and all values returned by the service.
     */
    public Bundle getSignalStrength() {
        tryToBindService();
        long callingId = mServiceHandler.getTicket();

        Log.i(TAG, "ApnCtrl, getSignalStrength() ...");

        NetworkCtrlAidl aidl = ApnCtrlAidl;
        Bundle result;
        if (aidl != null) {
            try {
                Bundle bundle = aidl.getSignalStrength();
                result = setBundleResult(
                        bundle.getInt(BUNDLE_ERROR_CODE),
                        bundle.getString(BUNDLE_ERROR_MSG));
                // Same pass-through as getSupportNetworkBearers: all keys of the service bundle
                // are forwarded unchanged.
                result.putAll(bundle);
            } catch (Exception e) {
                e.printStackTrace();

                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("ApnCtrlAidl.getSignalStrength exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "ApnCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(callingId);
        return result;
    }

    /**
     * Obtain subscription id of default data-based subscription
     * @return {@code Bundle} instance holding the error code, the error message and all values returned by the service.
     */
    public Bundle getDefaultDataSubscriptionId() {
        tryToBindService();
        long callingId = mServiceHandler.getTicket();

        Log.i(TAG, "ApnCtrl, getDefaultDataSubscriptionId() ...");

        NetworkCtrlAidl aidl = ApnCtrlAidl;
        Bundle result;
        if (aidl != null) {
            try {
                Bundle bundle = aidl.getDefaultDataSubscriptionId();
                result = setBundleResult(
                        bundle.getInt(BUNDLE_ERROR_CODE),
                        bundle.getString(BUNDLE_ERROR_MSG));
                // Same pass-through: all keys of the service bundle are forwarded unchanged.
                result.putAll(bundle);
            } catch (Exception e) {
                e.printStackTrace();

                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("ApnCtrlAidl.getDefaultDataSubscriptionId exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "ApnCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(callingId);
        return result;
    }

    /**
     * Obtain the WWAN IP address
     * @return {@code Bundle} instance holding the error code, the error message and all values returned by the service.
     */
    public Bundle getWWANIpAddress() {
        tryToBindService();
        long callingId = mServiceHandler.getTicket();

        Log.i(TAG, "ApnCtrl, getWWANIpAddress() ...");

        NetworkCtrlAidl aidl = ApnCtrlAidl;
        Bundle result;
        if (aidl != null) {
            try {
                Bundle bundle = aidl.getWWANIpAddress();
                result = setBundleResult(
                        bundle.getInt(BUNDLE_ERROR_CODE),
                        bundle.getString(BUNDLE_ERROR_MSG));
                // Same pass-through: all keys of the service bundle are forwarded unchanged.
                result.putAll(bundle);
            } catch (Exception e) {
                e.printStackTrace();

                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("ApnCtrlAidl.getWWANIpAddress exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "ApnCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(callingId);
        return result;
    }

    /**
     * Get active network bearers
     * @return {@code Bundle} instance holding the error code, the error message and all values returned by the service.
     */
    public Bundle getActiveNetworkBearers() {
        tryToBindService();
        long callingId = mServiceHandler.getTicket();

        Log.i(TAG, "ApnCtrl, getActiveNetworkBearers() ...");

        NetworkCtrlAidl aidl = ApnCtrlAidl;
        Bundle result;
        if (aidl != null) {
            try {
                Bundle bundle = aidl.getActiveNetworkBearers();
                result = setBundleResult(
                        bundle.getInt(BUNDLE_ERROR_CODE),
                        bundle.getString(BUNDLE_ERROR_MSG));
                // Same pass-through: all keys of the service bundle are forwarded unchanged.
                result.putAll(bundle);
            } catch (Exception e) {
                e.printStackTrace();

                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("ApnCtrlAidl.getActiveNetworkBearers exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "ApnCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(callingId);
        return result;
    }

    /**
     * Set device in airplane mode
     * @param enabled If true, airplane mode is enabled; disabled otherwise.
     * @return An instance of {@link Bundle} with error code {@link #BUNDLE_ERROR_CODE} and a message associated with this execution result {@link #BUNDLE_ERROR_MSG}
     */
    public Bundle setAirplaneMode(boolean enabled) {
        // Unlike the profile methods, the bind and ticket come before the log line. There is no
        // argument to reject here, since both true and false go to the service.
        tryToBindService();
        long callingId = mServiceHandler.getTicket();

        AnalyticsHelper.logInfoWithFlag("ApnCtrl, setAirplaneMode(), enabled=", TAG, enabled);

        NetworkCtrlAidl aidl = ApnCtrlAidl;
        Bundle result;
        if (aidl != null) {
            try {
                // The flag is passed as given. Whether the device actually changes mode is
                // reported only through the returned error code.
                Bundle bundle = aidl.setAirplaneMode(enabled);
                result = setBundleResult(
                        bundle.getInt(BUNDLE_ERROR_CODE),
                        bundle.getString(BUNDLE_ERROR_MSG));
            } catch (Exception e) {
                e.printStackTrace();

                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("ApnCtrlAidl.setAirplaneMode exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "ApnCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(callingId);
        return result;
    }
}
