/*
 * Forwards SIM, subscription, data-usage and eSIM requests to a bound AIDL service and returns
 * each reply as a Bundle with errorCode and errorMsg. The constructor builds the static
 * ServiceHandler once per process and scans installed packages for the service package. The
 * connection callback sets or clears the shared static interface, and each public method follows
 * one pattern: try to bind, take a ticket, call the interface if it is non-null, build the result
 * Bundle, then release the ticket. Exceptions from the service call are caught and returned as
 * code 1 with a message.
 */
package com.drametix.api.telephony;

import app.util.RadioUtils;

import dmservice.aidl.ITelephony;
import dmservice.aidl.TelephonyStub;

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

public class TelephonyCtrl {


	/**
	 * Intent for binding Service
	 */
	private static final String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.telephony";

	/**
	 * ERROR CODE
	 */
	public final static int RESULT_CODE_SUCCESS = 0;
	/**
	 * Values of errorCode in the error Bundles built here; a reply's own code is passed through
	 * unchanged.
	 */
	public final static int RESULT_CODE_ERROR = 1;
	/**
	 * Bundle data
	 */
	public final static String BUNDLE_ERROR_CODE = "errorCode";
	public final static String BUNDLE_ERROR_MSG = "errorMsg";
	/**
	 * Context
	 */
	private Context mContext;
	/**
	 * Service handler
	 */
	private static ServiceHandler mServiceHandler;
	/**
	 * Same package as SecurityCtrl's service, reached through a different bind action.
	 */
	private static final String PKG_API_SERVICE = "com.drametix.dmservice";

	private final String TAG = "DMS_TS";
	/**
	 * Per instance, unlike SecurityCtrl's static flag, so each construction repeats the package
	 * scan.
	 */
	private int mServiceChecked = -1; // -1: not checked, 0: not found, 1: found

	/**
	 * Static, so all instances share one connection; null until onServiceConnected runs and again
	 * after disconnect or binding death.
	 */
	private static ITelephony iTelephonyAidl = null;


	public TelephonyCtrl(Context context) {
		mContext = context.getApplicationContext();
		// Handler and callback are created on first construction only, with the first caller's
		// application context.
		if (mServiceHandler == null) {
			mServiceHandler = new ServiceHandler(mContext, PKG_API_SERVICE,
					ACTION_BIND_SERVICE, createServiceConnectionCallback());
		}

		if (mServiceChecked == -1) {
			checkLocationCtrlService();
		}
	}
	/**
	 * Scans installed applications for an exact package-name match, setting 1 on the first hit and
	 * 0 if none; the early return skips a repeat scan on the same instance.
	 */
	private void checkLocationCtrlService() {
		if (mServiceChecked != -1) return;

		Iterator installedApps = AnalyticsHelper.listInstalledApps(mContext, 0);

		while (installedApps.hasNext()) {
			ApplicationInfo app = (ApplicationInfo) installedApps.next();
			if (app.packageName.equals(PKG_API_SERVICE)) {
				Log.i(TAG, "TelephonyCtrl, package " + PKG_API_SERVICE + " is found.");
				mServiceChecked = 1;
				return;
			}
		}

		Log.e(TAG, "TelephonyCtrl, package " + PKG_API_SERVICE + " is not found");
		mServiceChecked = 0;
	}
	private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
		return new ServiceHandler.ServiceConnectionCallback() {

			@Override
			public void onServiceConnected(ComponentName className,
										   IBinder service) {
				Log.i(TAG, "TelephonyCtrl, Service " + className.getShortClassName() + " is connected");
				iTelephonyAidl = TelephonyStub.asInterface(service);
				Log.d(TAG, "onServiceConnected:iTelephonyAidl="+iTelephonyAidl);
			}

			@Override
			public void onServiceDisconnected(ComponentName className) {
				Log.i(TAG, "TelephonyCtrl, Service " + className.getShortClassName() + " is disconnected");
				iTelephonyAidl = null;
				Log.d(TAG, "onServiceDisconnected:iTelephonyAidl="+iTelephonyAidl);
			}

			@Override
			public void onBindingDied(ComponentName className) {
				Log.i(TAG, "TelephonyCtrl, Service " + className.getShortClassName() + " is binding died");
				iTelephonyAidl = null;
				Log.d(TAG, "onBindingDied:iTelephonyAidl="+iTelephonyAidl);
			}
		};
	}

	/**
	 * Throws only when the current thread's looper is the main looper; threads without a looper
	 * pass.
	 */
	private void ensureNotOnMainThread(Context context) {
		Looper looper = Looper.myLooper();
		if (looper != null && looper == context.getMainLooper()) {
			throw new IllegalStateException("calling this from your main thread can lead to deadlock");
		}
	}

	private Bundle setBundleResult(int code, String msg) {
		return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, code, BUNDLE_ERROR_MSG, msg);
	}
	/**
	 * Main-thread callers get false rather than an exception, and the public methods ignore the
	 * result, so they go on to use whatever interface is already connected.
	 */
	private boolean tryToBindService() {

		try {
			ensureNotOnMainThread(mContext);
		} catch (IllegalStateException e)
		{
			e.printStackTrace();
			return false;
		}

		return mServiceHandler.bindService();
	}

	public Bundle isSimCardExist()
	{
		Bundle bundle;

		tryToBindService();
		long ticket = mServiceHandler.getTicket();
		Log.d(TAG, "iTelephonyAidl="+iTelephonyAidl);
		// The call is attempted only if a connection has already delivered the interface;
		// otherwise the caller gets code 1 and the message TelephonyCtrl is null.
		if(iTelephonyAidl != null) {
			try {
				Bundle result = iTelephonyAidl.isSimCardExist();
				int code = result.getInt(BUNDLE_ERROR_CODE);
				String msg = result.getString(BUNDLE_ERROR_MSG);
				// Code and message go into a new Bundle, then every reply key is merged over it,
				// so the reply's own errorCode wins when present. If the reply lacks errorCode,
				// getInt gives 0 and the result reads as success.
				bundle = setBundleResult(code, msg);
				bundle.putAll(result);
			} catch (Exception e) {
				// Any exception, including a null reply that fails at getInt, becomes code 1 with
				// the exception message appended.
				e.printStackTrace();
				bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("iTelephonyAidl.isSimCardExist exception: ", e.getMessage()));
			}
		} else {
			bundle = setBundleResult(RESULT_CODE_ERROR, "TelephonyCtrl is null.");
		}

		// Reached whether the call succeeded, failed or was skipped, so the ticket taken before
		// the call is given back on each of these paths.
		mServiceHandler.releaseTicket(ticket);

		return bundle;
	}

	public Bundle getSubscriptionInfo()
	{
		Bundle bundle;

		tryToBindService();
		long ticket = mServiceHandler.getTicket();

		if(iTelephonyAidl != null) {
			try {
				// Same pattern as isSimCardExist: every key of the reply reaches the caller
				// alongside errorCode and errorMsg.
				Bundle result = iTelephonyAidl.getSubscriptionInfo();
				int code = result.getInt(BUNDLE_ERROR_CODE);
				String msg = result.getString(BUNDLE_ERROR_MSG);
				bundle = setBundleResult(code, msg);
				bundle.putAll(result);
			} catch (Exception e) {
				e.printStackTrace();
				bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("iTelephonyAidl.getSubscriptionInfo exception: ", e.getMessage()));
			}
		} else {
			bundle = setBundleResult(RESULT_CODE_ERROR, "TelephonyCtrl is null.");
		}

		mServiceHandler.releaseTicket(ticket);

		return bundle;
	}

	public Bundle getNetworkDataUsage()
	{
		Bundle bundle;

		tryToBindService();
		long ticket = mServiceHandler.getTicket();

		if(iTelephonyAidl != null) {
			try {
				// Only the call differs from isSimCardExist; whatever usage data the reply carries
				// reaches the caller through putAll.
				Bundle result = iTelephonyAidl.getNetworkDataUsage();
				int code = result.getInt(BUNDLE_ERROR_CODE);
				String msg = result.getString(BUNDLE_ERROR_MSG);
				bundle = setBundleResult(code, msg);
				bundle.putAll(result);
			} catch (Exception e) {
				e.printStackTrace();
				bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("iTelephonyAidl.getNetworkDataUsage exception: ", e.getMessage()));
			}
		} else {
			bundle = setBundleResult(RESULT_CODE_ERROR, "TelephonyCtrl is null.");
		}

		mServiceHandler.releaseTicket(ticket);

		return bundle;
	}


	public Bundle getEID()
	{
		Bundle bundle;

		tryToBindService();
		long ticket = mServiceHandler.getTicket();

		if(iTelephonyAidl != null) {
			try {
				Bundle result = iTelephonyAidl.getEID();
				int code = result.getInt(BUNDLE_ERROR_CODE);
				String msg = result.getString(BUNDLE_ERROR_MSG);
				bundle = setBundleResult(code, msg);
				bundle.putAll(result);
			} catch (Exception e) {
				e.printStackTrace();
				bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("iTelephonyAidl.getEID exception: ", e.getMessage()));
			}
		} else {
			bundle = setBundleResult(RESULT_CODE_ERROR, "TelephonyCtrl is null.");
		}

		mServiceHandler.releaseTicket(ticket);

		return bundle;
	}

	public Bundle downloadESimSubscription(String activationCode, boolean bSwitch)
	{
		Bundle bundle;

		tryToBindService();
		long ticket = mServiceHandler.getTicket();

		if(iTelephonyAidl != null) {
			try {
				// activationCode and bSwitch are forwarded without any checks here.
				Bundle result = iTelephonyAidl.downloadESimSubscription(activationCode, bSwitch);
				int code = result.getInt(BUNDLE_ERROR_CODE);
				String msg = result.getString(BUNDLE_ERROR_MSG);
				bundle = setBundleResult(code, msg);
				bundle.putAll(result);
			} catch (Exception e) {
				e.printStackTrace();
				bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("iTelephonyAidl.downloadESimsubscription exception: ", e.getMessage()));
			}
		} else {
			bundle = setBundleResult(RESULT_CODE_ERROR, "TelephonyCtrl is null.");
		}

		mServiceHandler.releaseTicket(ticket);

		return bundle;
	}

	public Bundle switchESimByName(String displayName)
	{
		Bundle bundle;

		tryToBindService();
		long ticket = mServiceHandler.getTicket();

		if(iTelephonyAidl != null) {
			try {
				// The display name is passed through without checks.
				Bundle result = iTelephonyAidl.switchESimByName(displayName);
				int code = result.getInt(BUNDLE_ERROR_CODE);
				String msg = result.getString(BUNDLE_ERROR_MSG);
				bundle = setBundleResult(code, msg);
				bundle.putAll(result);
			} catch (Exception e) {
				e.printStackTrace();
				bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("iTelephonyAidl.switchESimWithDisplayName exception: ", e.getMessage()));
			}
		} else {
			bundle = setBundleResult(RESULT_CODE_ERROR, "TelephonyCtrl is null.");
		}

		mServiceHandler.releaseTicket(ticket);

		return bundle;
	}

	public Bundle deleteESimSubscriptionByName(String displayName)
	{
		Bundle bundle;

		tryToBindService();
		long ticket = mServiceHandler.getTicket();

		if(iTelephonyAidl != null) {
			try {
				// As with the other eSIM calls, the outcome is the code the service reports, with
				// 1 set here only for a missing connection or an exception.
				Bundle result = iTelephonyAidl.deleteESimSubscriptionByName(displayName);
				int code = result.getInt(BUNDLE_ERROR_CODE);
				String msg = result.getString(BUNDLE_ERROR_MSG);
				bundle = setBundleResult(code, msg);
				bundle.putAll(result);
			} catch (Exception e) {
				e.printStackTrace();
				bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("iTelephonyAidl.deleteESimSubscription exception: ", e.getMessage()));
			}
		} else {
			bundle = setBundleResult(RESULT_CODE_ERROR, "TelephonyCtrl is null.");
		}

		mServiceHandler.releaseTicket(ticket);

		return bundle;
	}

}
