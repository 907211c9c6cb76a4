/*
 * Forwards display-setting requests (screen lock, timeout, font size, backlight, stay awake,
 * rotation, orientation, glove mode, battery percentage, pixels) to a bound remote service and
 * returns each outcome as a Bundle carrying an error code and message. The constructor keeps the
 * application context, builds one shared ServiceHandler per process and scans once for the service
 * package. Every public method follows one sequence: optional argument checks that return an error
 * Bundle early, a bind attempt, taking a ticket from the handler, the remote call if a connection
 * exists, turning the reply or any exception into a result Bundle, and releasing the ticket. The
 * connection reference is static and is written only by the connection callbacks, so all instances
 * share one connection state.
 */
package com.drametix.api.display;

import dmservice.aidl.DisplayServiceStub;
import dmservice.aidl.IDisplayService;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.util.ServiceHandler;

import java.security.InvalidParameterException;
import java.util.Iterator;

public class DisplayCtrl {
	private static final String TAG = "DrametixSDK";
	private static final String PKG_API_SERVICE = "com.drametix.dmservice";

	private static final String ACTION_BIND_SERVICE = PKG_API_SERVICE + ".action.display";

	/**
	 * Tri-state set by checkDisplayCtrlService: -1 means not yet scanned, 1 means the service
	 * package was found among installed apps, 0 means it was not; being static, the scan result is
	 * shared by all instances.
	 */
	private static int mServiceChecked = -1;
	/**
	 * Overwritten by every constructor with the application context, never with the caller's own
	 * context.
	 */
	private static Context mContext;
	/**
	 * Set when the service connects and cleared on disconnect or binding death; while it is null
	 * every public call returns RESULT_CODE_ERROR with "DisplayCtrlAidl is null." instead of
	 * reaching the service.
	 */
	private static IDisplayService DisplayCtrlAidl;
	/**
	 * Created by the first constructor call only; later instances reuse it together with the
	 * callback it was built with.
	 */
	private static ServiceHandler mServiceHandler;

	/**
	 * Keys written by setBundleResult into every result Bundle, and also read back from the
	 * service's reply Bundles.
	 */
	public static final String BUNDLE_ERROR_CODE = "errorCode";
	public static final String BUNDLE_ERROR_MSG = "errorMsg";
	public static final String BUNDLE_GLOVE_MODE = "GloveMode";

	// The status code for exec successful action.
	public static final int RESULT_CODE_SUCCESS = 0;

	// The status code for exec failure action.
	public static final int RESULT_CODE_ERROR = 1;


	//================================================================
	// Screen rotation type.
	//================================================================
	public static final int SCREEN_ROTATION_DISABLE 			= 0;
	/**
	 * Values 0 through 5 are exactly the range SetScreenOrientation accepts before passing the
	 * number on unchanged.
	 */
	public static final int SCREEN_ROTATION_LANDSCAPE 			= 2;
	public static final int SCREEN_ROTATION_PORTRAIT 			= 1;
	public static final int SCREEN_ROTATION_REVERSE_PORTRAIT	= 3;
	public static final int SCREEN_ROTATION_REVERSE_LANDSCAPE	= 4;
	public static final int SCREEN_ROTATION_AUTO 				= 5;

	public static final String ERROR_UNSUPPORTED = "Unsupported device";

	/**
	 * Matched by getBoolean after the input is lowercased, so "Enable" and "ENABLE" both count.
	 */
	private final String ENABLE = "enable";
	private final String DISABLE = "disable";

	//================================================================
	// Constructor.
	//================================================================
	public DisplayCtrl(Context context) {
		// Keeping the application context rather than the caller's stops the static field from
		// holding a short-lived component such as an Activity.
		mContext = context.getApplicationContext();

		// Only the first construction builds the handler; skipping it later keeps one binding
		// shared by all instances instead of one per object.
		if (mServiceHandler == null) {
			mServiceHandler = new ServiceHandler(mContext,
					PKG_API_SERVICE,
					ACTION_BIND_SERVICE,
					createServiceConnectionCallback());
		}

		// Avoids rescanning the installed-app list on every construction once the result is known.
		if (mServiceChecked == -1) {
			checkDisplayCtrlService();
		}
	}

	/**
	 * Walks the installed-app list from AnalyticsHelper and compares each package name exactly;
	 * the first match stores 1 and returns, otherwise 0 is stored after the loop, so the flag
	 * always leaves -1 after one call.
	 */
	private void checkDisplayCtrlService() {
		// Makes repeat calls no-ops once a result is stored.
		if (mServiceChecked != -1) {
			return;
		}

		Iterator it = AnalyticsHelper.listInstalledApps(mContext, 0);
		while(it.hasNext()){
			ApplicationInfo apinfo = (ApplicationInfo) it.next();
			if (apinfo.packageName.equals(PKG_API_SERVICE)) {
				Log.i(TAG, "DisplayCtrl, package " + PKG_API_SERVICE + " is found.");
				mServiceChecked = 1;
				return;
			}
		}

		Log.e(TAG, "DisplayCtrl, package " + PKG_API_SERVICE + " is not found" );
		mServiceChecked = 0;
	}

	/**
	 * Builds the listener handed to ServiceHandler; connecting wraps the binder in the remote
	 * interface, while disconnection or binding death set it back to null so later calls take the
	 * null branch.
	 */
	private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
		return new ServiceHandler.ServiceConnectionCallback() {
			@Override
			public void onBindingDied(ComponentName componentName) {
				DisplayCtrlAidl = null;
			}

			@Override
			public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
				Log.i(TAG, "DisplayCtrl, Service " + componentName.getShortClassName() + " is connected");
				DisplayCtrlAidl = DisplayServiceStub.asInterface(iBinder);
			}

			@Override
			public void onServiceDisconnected(ComponentName componentName) {
				Log.i(TAG, "DisplayCtrl, Service " + componentName.getShortClassName() + " is disconnected");
				DisplayCtrlAidl = null;
			}
		};
	}

	/**
	 * Throws only when the current thread has a looper and that looper is the main one; threads
	 * without any looper pass the check.
	 */
	private void ensureNotOnMainThread(Context paramContext) {
		Looper localLooper = Looper.myLooper();
		if ((localLooper != null) && (localLooper == paramContext.getMainLooper())) {
			throw new IllegalStateException("calling this from your main thread can lead to deadlock");
		}
	}

	/**
	 * Lowercases the input and accepts four words: "enable"/"true" give true, "disable"/"false"
	 * give false; "Disable" gives false, while "yes" throws InvalidParameterException with the
	 * input as message, and a null input fails in toLowerCase.
	 */
	private boolean getBoolean(String enable) {
		if (ENABLE.equals(enable.toLowerCase())) {
			return true;
		} else if (DISABLE.equals(enable.toLowerCase())) {
			return false;
		} else if ("true".equals(enable.toLowerCase())) {
			return true;
		} else if ("false".equals(enable.toLowerCase())) {
			return false;
		} else {
			throw new InvalidParameterException(enable);
		}
	}

	/**
	 * Builds the two-key result returned by most public methods; the glove-mode methods instead
	 * pass the service reply through unchanged on success.
	 */
	private Bundle setBundleResult(int errorCode, String errorMsg) {
		Bundle bundle = AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errorCode,
				BUNDLE_ERROR_MSG, errorMsg
		);
		return bundle;
	}

	/**
	 * On the main thread the exception is caught, its trace printed and false returned without
	 * binding; otherwise the handler's bindService result is returned.
	 */
	private boolean tryToBindService() {
		try {
			ensureNotOnMainThread(mContext);
		} catch (IllegalStateException Exception) {
			Exception.printStackTrace();
			return false;

		}
		return mServiceHandler.bindService();
	}

	//================================================================
	// Functions.
	//================================================================
	public Bundle DisableScreenLock() {

		Bundle bundleRet = null;
		// The result is ignored: whether or not binding happened, the null check below alone
		// decides if the service is called.
		tryToBindService();
		// Because the catch below absorbs every Exception, control always reaches releaseTicket,
		// keeping each getTicket paired with one release.
		long id = mServiceHandler.getTicket();

		Log.i(TAG, "DisplayCtrl, DisableScreenLock()");
		if (DisplayCtrlAidl != null) {
			try {
				Bundle b = DisplayCtrlAidl.DisableScreenLock();
				// Only the code and message are copied from the reply; a null reply raises
				// NullPointerException here, which the catch turns into an error Bundle.
				bundleRet = setBundleResult(b.getInt(BUNDLE_ERROR_CODE),
						b.getString(BUNDLE_ERROR_MSG)
				);
			} catch (Exception e) {
				e.printStackTrace();
				bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl.DisableScreenLock exception: " + e.getMessage());
			}
		} else {
			bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(id);
		return bundleRet;
	}

	public Bundle GetDisplayTimeout() {

		Bundle bundleRet = null;
		tryToBindService();
		long id = mServiceHandler.getTicket();

		Log.i(TAG, "DisplayCtrl, GetDisplayTimeout()");
		if (DisplayCtrlAidl != null) {
			try {
				Bundle b = DisplayCtrlAidl.GetDisplayTimeout();
				bundleRet = setBundleResult(b.getInt(BUNDLE_ERROR_CODE),
						b.getString(BUNDLE_ERROR_MSG)
				);
				// Adds the one extra value this call returns; if the reply lacks the key,
				// getString yields null and null is stored.
				bundleRet.putString("DisplayTimeout", b.getString("DisplayTimeout"));

				Log.i(TAG, "DisplayCtrl, GetDisplayTimeout(), DisplayTimeout=" + b.getString("DisplayTimeout"));
			} catch (Exception e) {
				e.printStackTrace();
				bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl.GetDisplayTimeout exception: " + e.getMessage());
			}
		} else {
			bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(id);
		return bundleRet;
	}

	public Bundle GetFontSize() {

		Bundle bundleRet = null;
		tryToBindService();
		long id = mServiceHandler.getTicket();

		Log.i(TAG, "DisplayCtrl, GetFontSize()");
		if (DisplayCtrlAidl != null) {
			try {
				Bundle b = DisplayCtrlAidl.GetFontSize();
				bundleRet = setBundleResult(b.getInt(BUNDLE_ERROR_CODE),
						b.getString(BUNDLE_ERROR_MSG)
				);
				// Same pass-through as the timeout, a string value stored as null if the reply
				// omits it.
				bundleRet.putString("FontSize", b.getString("FontSize"));

				Log.i(TAG, "DisplayCtrl, GetFontSize(), FontSize=" + b.getString("FontSize"));
			} catch (Exception e) {
				e.printStackTrace();
				bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl.GetFontSize exception: " + e.getMessage());
			}
		} else {
			bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(id);
		return bundleRet;
	}

	public Bundle GetScreenBacklightLevel() {

		Bundle bundleRet = null;
		tryToBindService();
		long id = mServiceHandler.getTicket();

		Log.i(TAG, "DisplayCtrl, GetScreenBacklightLevel()");
		if (DisplayCtrlAidl != null) {
			try {
				Bundle b = DisplayCtrlAidl.GetScreenBacklightLevel();
				bundleRet = setBundleResult(b.getInt(BUNDLE_ERROR_CODE),
						b.getString(BUNDLE_ERROR_MSG)
				);
				// getInt returns 0 when the key is absent, so a reply without a level reports 0
				// rather than an error.
				bundleRet.putInt("ScreenBacklightLevel", b.getInt("ScreenBacklightLevel"));

				Log.i(TAG, "DisplayCtrl, GetScreenBacklightLevel(), ScreenBacklightLevel=" + b.getInt("ScreenBacklightLevel"));
			} catch (Exception e) {
				e.printStackTrace();
				bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl.GetScreenBacklightLevel exception: " + e.getMessage());
			}
		} else {
			bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(id);
		return bundleRet;
	}

	public Bundle GetStayAwake() {

		Bundle bundleRet = null;
		tryToBindService();
		long id = mServiceHandler.getTicket();

		Log.i(TAG, "DisplayCtrl, GetStayAwake()");
		if (DisplayCtrlAidl != null) {
			try {
				Bundle b = DisplayCtrlAidl.GetStayAwake();
				bundleRet = setBundleResult(b.getInt(BUNDLE_ERROR_CODE),
						b.getString(BUNDLE_ERROR_MSG)
				);
				// As with the backlight level, a missing key shows up as 0.
				bundleRet.putInt("StayAwake", b.getInt("StayAwake"));

				Log.i(TAG, "DisplayCtrl, GetStayAwake(), StayAwake=" + b.getInt("StayAwake"));
			} catch (Exception e) {
				e.printStackTrace();
				bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl.GetStayAwake exception: " + e.getMessage());
			}
		} else {
			bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(id);
		return bundleRet;
	}

	public Bundle SetAutoBrightness(int mode) {

		Bundle bundleRet = null;

		Log.i(TAG, "DisplayCtrl, SetAutoBrightness(), mode: " + mode);
		// Checked before binding or taking a ticket, so mode 2 returns an error without contacting
		// the service or touching the handler.
		if (mode != 0 && mode != 1) {
			return setBundleResult(RESULT_CODE_ERROR, "DisplayCtrl, SetAutoBrightness failed: mode is out of range (0 or 1).");
		}

		tryToBindService();
		long id = mServiceHandler.getTicket();


		if (DisplayCtrlAidl != null) {
			try {
				Bundle b = DisplayCtrlAidl.SetAutoBrightness(mode);
				bundleRet = setBundleResult(b.getInt(BUNDLE_ERROR_CODE),
						b.getString(BUNDLE_ERROR_MSG)
				);
			} catch (Exception e) {
				e.printStackTrace();
				bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl.SetAutoBrightness exception: " + e.getMessage());
			}
		} else {
			bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(id);
		return bundleRet;
	}

	public Bundle SetAutoRotation(boolean enable) {

		Bundle bundleRet = null;
		tryToBindService();
		long id = mServiceHandler.getTicket();

		AnalyticsHelper.logInfoWithFlag( "DisplayCtrl, SetRotationLock(), enabled: " , TAG , enable);
		if (DisplayCtrlAidl != null) {
			try {
				// No argument check is needed since either boolean is passed straight to the
				// service.
				Bundle b = DisplayCtrlAidl.SetAutoRotation(enable);
				bundleRet = setBundleResult(b.getInt(BUNDLE_ERROR_CODE),
						b.getString(BUNDLE_ERROR_MSG)
				);
			} catch (Exception e) {
				e.printStackTrace();
				bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl.SetAutoRotation exception: " + e.getMessage());
			}
		} else {
			bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(id);
		return bundleRet;
	}

	public Bundle SetDisplayTimeout(String timeout) {

		Bundle bundleRet = null;
		tryToBindService();
		long id = mServiceHandler.getTicket();

		Log.i(TAG, "DisplayCtrl, SetDisplayTimeout(), timeout=" + timeout);
		if (DisplayCtrlAidl != null) {
			try {
				// The timeout string is forwarded unchecked, including null or empty values,
				// leaving validation to the service.
				Bundle b = DisplayCtrlAidl.SetDisplayTimeout(timeout);
				bundleRet = setBundleResult(b.getInt(BUNDLE_ERROR_CODE),
						b.getString(BUNDLE_ERROR_MSG)
				);
			} catch (Exception e) {
				e.printStackTrace();
				bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl.SetDisplayTimeout exception: " + e.getMessage());
			}
		} else {
			bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(id);
		return bundleRet;
	}

	public Bundle SetFontSize(String data) {

		Bundle bundleRet = null;

		// When the helper returns true, which the message ties to empty data, the call ends here
		// with an error before any binding or ticket.
		if (AnalyticsHelper.logInfoAndCheckEmpty("DisplayCtrl, SetFontSize(), data=", data, TAG, data)) {
			return setBundleResult(RESULT_CODE_ERROR, "DisplayCtrl, SetFontSize failed: data cannot be empty.");
		}

		tryToBindService();
		long id = mServiceHandler.getTicket();

		if (DisplayCtrlAidl != null) {
			try {
				Bundle b = DisplayCtrlAidl.SetFontSize(data);
				bundleRet = setBundleResult(b.getInt(BUNDLE_ERROR_CODE),
						b.getString(BUNDLE_ERROR_MSG)
				);
			} catch (Exception e) {
				e.printStackTrace();
				bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl.SetFontSize exception: " + e.getMessage());
			}
		} else {
			bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(id);
		return bundleRet;
	}

	public Bundle SetScreenBacklightLevel(int value) {

		Bundle bundleRet = null;
		Log.i(TAG, "DisplayCtrl, SetScreenBacklightLevel(), value=" + value);
		// The lower bound is 1 for the one model string checked here and 0 otherwise; value 0 is
		// therefore rejected on that model but accepted elsewhere, and 256 is rejected everywhere.
		int min_backlight = (Build.MODEL.toLowerCase().equals("pa768")==true)?1:0;
		if (value < min_backlight || value > 255)
		{
			return setBundleResult(RESULT_CODE_ERROR, "DisplayCtrl, SetScreenBacklightLevel() failed: value is out of range (0-255), PA768 min val is 1.");
		}

		tryToBindService();
		long id = mServiceHandler.getTicket();

		if (DisplayCtrlAidl != null) {
			try {
				Bundle b = DisplayCtrlAidl.SetScreenBacklightLevel(value);
				bundleRet = setBundleResult(b.getInt(BUNDLE_ERROR_CODE),
						b.getString(BUNDLE_ERROR_MSG)
				);
			} catch (Exception e) {
				e.printStackTrace();
				bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl.SetScreenBacklightLevel exception: " + e.getMessage());
			}
		} else {
			bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(id);
		return bundleRet;
	}

	public Bundle SetScreenOrientation(int orientation) {

		Bundle bundleRet = null;
		Log.i(TAG, "DisplayCtrl, SetScreenOrientation, orientation=" + orientation);
		// Bounds are inclusive, so 0 and 5 pass while -1 and 6 return the range error without
		// binding.
		if (orientation <0 || orientation >5 )
		{
			return setBundleResult(RESULT_CODE_ERROR, "DisplayCtrl, SetScreenOrientation failed: orientation is out of range (0-5).");
		}

		tryToBindService();
		long id = mServiceHandler.getTicket();

		if (DisplayCtrlAidl != null) {
			try {
				Bundle b = DisplayCtrlAidl.SetScreenOrientation(orientation);
				bundleRet = setBundleResult(b.getInt(BUNDLE_ERROR_CODE),
						b.getString(BUNDLE_ERROR_MSG)
				);
			} catch (Exception e) {
				e.printStackTrace();
				bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl.SetScreenOrientation exception: " + e.getMessage());
			}
		} else {
			bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(id);
		return bundleRet;
	}

	public Bundle SetStayAwake(int input) {

		Bundle bundleRet = null;
		Log.i(TAG, "DisplayCtrl, SetStayAwake(), input=" + input );

		// Only 0 and 1 pass; 2 returns the range error before binding.
		if (input != 0 && input != 1) {
			return setBundleResult(RESULT_CODE_ERROR, "DisplayCtrl, SetStayAwake failed: input is out of range (0 or 1).");
		}

		tryToBindService();
		long id = mServiceHandler.getTicket();

		if (DisplayCtrlAidl != null) {
			try {
				Bundle b = DisplayCtrlAidl.SetStayAwake(input);
				bundleRet = setBundleResult(b.getInt(BUNDLE_ERROR_CODE),
						b.getString(BUNDLE_ERROR_MSG)
				);
			} catch (Exception e) {
				e.printStackTrace();
				bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl.SetStayAwake exception: " + e.getMessage());
			}
		} else {
			bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(id);
		return bundleRet;
	}

	public Bundle ShowLockScreenNotification(boolean show) {

		Bundle bundleRet = null;
		tryToBindService();
		long id = mServiceHandler.getTicket();

		AnalyticsHelper.logInfoWithFlag("DisplayCtrl, ShowLockScreenNotification(), show=", TAG, show);
		if (DisplayCtrlAidl != null) {
			try {
				// The flag is forwarded unchecked and only code and message are kept from the
				// reply.
				Bundle b = DisplayCtrlAidl.ShowLockScreenNotification(show);
				bundleRet = setBundleResult(b.getInt(BUNDLE_ERROR_CODE),
						b.getString(BUNDLE_ERROR_MSG)
				);
			} catch (Exception e) {
				e.printStackTrace();
				bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl.SetLockScreenNotification exception: " + e.getMessage());
			}
		} else {
			bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(id);
		return bundleRet;
	}

	public Bundle getGloveMode() {

		Bundle bundleRet = null;
		tryToBindService();
		long id = mServiceHandler.getTicket();

		Log.i(TAG, "DisplayCtrl, getGloveMode()");
		if (DisplayCtrlAidl != null) {
			try {
				// The reply is returned as is, so any extra keys reach the caller; a null reply is
				// returned as null, since nothing here reads it and no exception arises.
				bundleRet = DisplayCtrlAidl.getGloveMode();

			} catch (Exception e) {
				e.printStackTrace();
				bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl.getGloveMode exception: " + e.getMessage());
			}
		} else {
			bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(id);
		return bundleRet;
	}

	public Bundle getScreenOrientation() {

		Bundle bundleRet = null;
		tryToBindService();
		long id = mServiceHandler.getTicket();

		if (DisplayCtrlAidl != null) {
			try {
				Bundle b = DisplayCtrlAidl.getScreenOrientation();
				bundleRet = setBundleResult(b.getInt(BUNDLE_ERROR_CODE),
						b.getString(BUNDLE_ERROR_MSG)
				);
				// putAll copies every reply key, rewriting code and message with the same values;
				// if the reply lacked errorCode, the 0 from getInt stays, so the result reports
				// success.
				bundleRet.putAll(b);
			} catch (Exception e) {
				e.printStackTrace();
				bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl.getScreenOrientation exception: " + e.getMessage());
			}
		} else {
			bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(id);
		return bundleRet;
	}

	public Bundle getScreenPixels() {

		Bundle bundleRet = null;
		tryToBindService();
		long id = mServiceHandler.getTicket();

		if (DisplayCtrlAidl != null) {
			try {
				Bundle b = DisplayCtrlAidl.getScreenPixels();
				bundleRet = setBundleResult(b.getInt(BUNDLE_ERROR_CODE),
						b.getString(BUNDLE_ERROR_MSG)
				);
				// Same merge as getScreenOrientation, so all pixel data in the reply reaches the
				// caller alongside code and message.
				bundleRet.putAll(b);
			} catch (Exception e) {
				e.printStackTrace();
				bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl.getScreenPixels exception: " + e.getMessage());
			}
		} else {
			bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(id);
		return bundleRet;
	}

	public Bundle setDisplayBatteryPercentage(boolean enable) {

		Bundle bundleRet = null;
		tryToBindService();
		long id = mServiceHandler.getTicket();

		AnalyticsHelper.logInfoWithFlag("DisplayCtrl, setDisplayBatteryPercentage(), enabled: ", TAG, enable);
		if (DisplayCtrlAidl != null) {
			try {
				// The flag goes to the service unchanged; only the reply's code and message are
				// kept.
				Bundle b = DisplayCtrlAidl.setDisplayBatteryPercentage(enable);
				bundleRet = setBundleResult(b.getInt(BUNDLE_ERROR_CODE),
						b.getString(BUNDLE_ERROR_MSG)
				);
			} catch (Exception e) {
				e.printStackTrace();
				bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl.setDisplayBatteryPercentage exception: " + e.getMessage());
			}
		} else {
			bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(id);
		return bundleRet;
	}

	public Bundle setGloveMode(boolean enable) {

		Bundle bundleRet = null;
		tryToBindService();
		long id = mServiceHandler.getTicket();

		AnalyticsHelper.logInfoWithFlag( "DisplayCtrl, setGloveMode(), enabled: " , TAG , enable);
		if (DisplayCtrlAidl != null) {
			try {
				// Like getGloveMode, the reply itself becomes the result, so its keys are returned
				// without being rebuilt.
				bundleRet = DisplayCtrlAidl.setGloveMode(enable);
			} catch (Exception e) {
				e.printStackTrace();
				bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl.setGloveMode exception: " + e.getMessage());
			}
		} else {
			bundleRet = setBundleResult(RESULT_CODE_ERROR, "DisplayCtrlAidl is null.");
		}

		// Released on every path that took a ticket, including the exception and null-connection
		// branches.
		mServiceHandler.releaseTicket(id);
		return bundleRet;
	}
}
