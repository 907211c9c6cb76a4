/*
 * Gives apps lock-screen and ADB-debugging control by forwarding calls over two bound AIDL
 * services and turning each reply into a Bundle that carries errorCode and errorMsg. The
 * constructor prepares one ServiceHandler per service, and connection callbacks set or clear the
 * static interface fields that the public methods read. Each public method tries to bind off the
 * main thread, takes a ticket from the matching handler, calls the service only if its interface
 * field is already non-null, and releases the ticket before returning. The handlers, interfaces
 * and context are static, so every instance shares them, and the latest construction decides
 * mContext and mDmiServiceHandler.
 */
package com.drametix.api.security;

import app.util.RadioUtils;

import dmiservice.aidl.LockscreenStub;
import dmiservice.aidl.ILockscreenAidl;

import dmservice.aidl.SecurityCtrlStub;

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

public class SecurityCtrl {
	/* Intent for binding Service */
	private static final String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.security";
	/* ERROR CODE */
	public static final int RESULT_CODE_SUCCESS = 0;
	/**
	 * Codes written under errorCode in the error Bundles built here; a code reported by a service
	 * is passed through as given.
	 */
	public static final int RESULT_CODE_ERROR = 1;

	/* Bundle data */
	public final static String BUNDLE_ERROR_CODE = "errorCode";
	public final static String BUNDLE_ERROR_MSG = "errorMsg";

	/* Service handler */
	private static ServiceHandler mServiceHandler;
	/**
	 * Replaced on every construction, unlike mServiceHandler, which is built once per process.
	 */
	private static ServiceHandler mDmiServiceHandler;
	private static final String PKG_API_SERVICE = "com.drametix.dmservice";

	private static final String DMIPKG_API_SERVICE = "com.drametix.dmiservice";
	private static final String DMI_ACTION_BIND_SERVICE = "com.drametix.dmiservice.action.bind";

	/* Context */
	private static Context mContext;

	/* Tag */
	private static final String TAG = "DrametixSDK";

	/* For aidl */
	private static dmservice.aidl.SecurityCtrl SecurityCtrlAidl = null;
	/**
	 * Set by the lock-screen connection callback and cleared on disconnect or binding death; while
	 * null, lock-screen calls return an error Bundle without calling out.
	 */
	private static ILockscreenAidl dmiAidl = null;

	/**
	 * Static, so the installed-package scan runs at most once per process; the outcome is stored
	 * here and logged.
	 */
	private static int mServiceChecked = -1; // -1: not checked, 0: not found, 1: found

	private Bundle setBundleResult(int code, String msg) {
		return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, code, BUNDLE_ERROR_MSG, msg);
	}

	/**
	 * Writes the code and message into the given Bundle and returns that same instance rather than
	 * a new one.
	 */
	private Bundle setBundleResult(Bundle bundle, int code, String msg) {
		bundle.putInt(BUNDLE_ERROR_CODE, code);
		bundle.putString(BUNDLE_ERROR_MSG, msg);

		return bundle;
	}

	public SecurityCtrl(Context context) {

		// Stored as the application context; each new instance overwrites this shared static
		// field.
		mContext = context.getApplicationContext();
		if(mServiceHandler == null) {
			mServiceHandler = new ServiceHandler(mContext, PKG_API_SERVICE, ACTION_BIND_SERVICE,
					createServiceConnectionCallback());
		}

		if(mServiceChecked == -1) {
			checkSecurityCtrlService();
		}

		mDmiServiceHandler = new ServiceHandler(mContext, DMIPKG_API_SERVICE, DMI_ACTION_BIND_SERVICE,
				createDmiServiceConnectionCallback());
	}

	/**
	 * Walks the installed applications comparing package names exactly; the first match sets 1,
	 * and reaching the end without one sets 0.
	 */
	private void checkSecurityCtrlService() {
		if(mServiceChecked != -1) return;

		Iterator installedApps = AnalyticsHelper.listInstalledApps(mContext, 0);

		while(installedApps.hasNext()) {
			ApplicationInfo app = (ApplicationInfo) installedApps.next();
			if(app.packageName.equals(PKG_API_SERVICE)) {
				Log.i(TAG, "SecurityCtrl, package " + PKG_API_SERVICE + " is found.");
				mServiceChecked = 1;
				return;
			}
		}

		Log.e(TAG, "SecurityCtrl, package " + PKG_API_SERVICE + " is not found");
		mServiceChecked = 0;
	}

	private ServiceHandler.ServiceConnectionCallback createDmiServiceConnectionCallback() {
		return new ServiceHandler.ServiceConnectionCallback() {
			@Override
			public void onServiceConnected(ComponentName className, IBinder service) {
				Log.i(TAG, "SecurityCtrl, Service " + className.getShortClassName() + " is connected");

				// This assignment is what lets lock-screen calls go through; until it runs they
				// take the null branch.
				dmiAidl = LockscreenStub.asInterface( service);
			}

			@Override
			public void onServiceDisconnected(ComponentName className) {
				Log.i(TAG, "SecurityCtrl, Service " + className.getShortClassName() + " is disconnected");

				dmiAidl = null;
			}

			@Override
			public void onBindingDied(ComponentName className) {
				dmiAidl = null;
			}
		};
	}

	private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
		return new ServiceHandler.ServiceConnectionCallback() {

			@Override
			public void onServiceConnected(ComponentName className, IBinder service) {
				Log.i(TAG, "SecurityCtrl, Service " + className.getShortClassName() + " is connected");

				SecurityCtrlAidl = SecurityCtrlStub.asInterface(service);
			}

			@Override
			public void onServiceDisconnected(ComponentName className) {
				Log.i(TAG, "SecurityCtrl, Service " + className.getShortClassName() + " is disconnected");

				SecurityCtrlAidl = null;
			}

			@Override
			public void onBindingDied(ComponentName className) {
				SecurityCtrlAidl = null;
			}
		};
	}

	/**
	 * Throws only when the current thread's looper is the main looper; a thread with no looper, or
	 * with its own looper, passes.
	 */
	private void ensureNotOnMainThread(Context context) {
		Looper looper = Looper.myLooper();
		if(looper != null && looper == context.getMainLooper()) {
			throw new IllegalStateException("calling this from your main thread can lead to deadlock");
		}
	}

	/**
	 * Returns false instead of throwing on the main thread, so a main-thread caller still goes on
	 * and uses whatever interface is already connected.
	 */
	private boolean tryToBindDmiService() {
		try {
			ensureNotOnMainThread(mContext);
		} catch(IllegalStateException e) {
			e.printStackTrace();
			return false;
		}

		return mDmiServiceHandler.bindService();
	}

	private boolean tryToBindService() {
		try {
			ensureNotOnMainThread(mContext);
		} catch(IllegalStateException e) {
			e.printStackTrace();
			return false;
		}

		return mServiceHandler.bindService();
	}

	public Bundle LockscreenGetType() {

		Bundle bundle;
		// The bind result is not checked; whether the service is called depends only on dmiAidl
		// having been set by an earlier connection callback.
		tryToBindDmiService();
		long ticket = mDmiServiceHandler.getTicket();

		try {
			if(dmiAidl != null) {
				bundle = dmiAidl.LockscreenGetType();
				// The service reports under Result and Message; these are copied into errorCode
				// and errorMsg in the same Bundle, defaulting to 1 and an empty message. A reply
				// with Result 0 and Message ok reaches the caller with both pairs, errorCode 0 and
				// errorMsg ok.
				int code = bundle.getInt("Result", RESULT_CODE_ERROR);
				String msg = bundle.getString("Message", "");
				bundle.putInt(BUNDLE_ERROR_CODE, code);
				bundle.putString(BUNDLE_ERROR_MSG, msg);
			} else {
				bundle = setBundleResult(RESULT_CODE_ERROR, "SecurityCtrl DmiAidl is null.");
			}
		} catch(Exception e) {
			// Any exception, including a null reply that fails at getInt, ends here with code 1
			// and the exception message appended.
			bundle = setBundleResult(RESULT_CODE_ERROR, "SecurityCtrl DmiAidl LockscreenGetType function is not defined." + e.getMessage());
		}

		// Reached whether the call succeeded, failed or was skipped, since the try block catches
		// every exception.
		mDmiServiceHandler.releaseTicket(ticket);

		return bundle;
	}

	public Bundle LockscreenSetType(String newType, String newCredential, String curType, String curCredential) {

		Bundle bundle;
		// Types are matched case-sensitively against four literals and must be non-null; a
		// rejected type returns before any bind attempt or ticket.
		if(!(newType.equals("PIN") || newType.equals("Password") || newType.equals("None") || newType.equals("Swipe"))) {
			return setBundleResult(RESULT_CODE_ERROR, "SecurityCtrl LockscreenSetType newType is not supported.");
		}

		if(!(curType.equals("PIN") || curType.equals("Password") || curType.equals("None") || curType.equals("Swipe"))) {
			return setBundleResult(RESULT_CODE_ERROR, "SecurityCtrl LockscreenSetType curType is not supported.");
		}

		tryToBindDmiService();
		long ticket = mDmiServiceHandler.getTicket();

		try {
			if(dmiAidl != null) {
				bundle = dmiAidl.LockscreenSetType(newType, newCredential, curType, curCredential);
				int code = bundle.getInt("Result", RESULT_CODE_ERROR);
				String msg = bundle.getString("Message", "");
				bundle.putInt(BUNDLE_ERROR_CODE, code);
				bundle.putString(BUNDLE_ERROR_MSG, msg);
			} else {
				bundle = setBundleResult(RESULT_CODE_ERROR, "SecurityCtrl DmiAidl is null.");
			}
		} catch(Exception e) {
			e.printStackTrace();
			bundle = setBundleResult(RESULT_CODE_ERROR, "SecurityCtrl DmiAidl LockscreenSetType function is not defined or IllegalArgumentException. " + e.getMessage());
		}

		mDmiServiceHandler.releaseTicket(ticket);

		return bundle;
	}

	public Bundle setAdbDebugging(boolean bEnable) {

		tryToBindService();
		long ticket = mServiceHandler.getTicket();

		Bundle bundle;

		AnalyticsHelper.logInfoWithFlag("SecurityCtrl, setAdbDebugging(), enabled: ", TAG, bEnable);

		if(SecurityCtrlAidl != null) {
			try {
				Bundle result = SecurityCtrlAidl.setAdbDebugging(bEnable);
				// A reply without errorCode reads as 0, the success code, because Bundle.getInt
				// defaults to 0; unlike the lock-screen calls, only code and message reach the
				// caller, in a new Bundle.
				int code = result.getInt(SecurityCtrl.BUNDLE_ERROR_CODE);
				String msg = result.getString(SecurityCtrl.BUNDLE_ERROR_MSG);
				bundle = setBundleResult(code, msg);
			} catch(Exception e) {
				e.printStackTrace();
				bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("SecurityCtrlAidl.setAdbDebugging exception: ", e.getMessage()));
			}
		} else {
			bundle = setBundleResult(RESULT_CODE_ERROR, "SecurityCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(ticket);

		return bundle;
	}
}
