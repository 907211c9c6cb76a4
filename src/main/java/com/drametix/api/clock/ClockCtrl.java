package com.drametix.api.clock;

import app.util.RadioUtils;

import dmservice.aidl.ClockCtrlStub;
import dmservice.aidl.IClockCtrl;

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
import com.drametix.api.util.ServiceHandler.ServiceConnectionCallback;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Client for the clock settings of the service package. All state is static, so every instance
 * shares one service handler, one connection and one service proxy. Each public call returns a
 * Bundle holding BUNDLE_ERROR_CODE and BUNDLE_ERROR_MSG, plus a value key for getters.
 */
public class ClockCtrl {
	private static final String TAG = "DrametixSDK";
	private static final String PKG_API_SERVICE = "com.drametix.dmservice";
	private static final String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.clock";

	public static final String BUNDLE_ERROR_CODE = "errorCode";
	public static final String BUNDLE_ERROR_MSG = "errorMsg";

	public static final int RESULT_CODE_SUCCESS = 0;
	public static final int RESULT_CODE_ERROR = 0b1;

	/**
	 * Static and replaced by every constructor call. It always holds an application context, never
	 * an Activity, so keeping it in a static field does not hold on to an Activity.
	 */
	private static Context mContext;
	private static ServiceHandler mServiceHandler;
	/**
	 * Three states: -1 means the package has not been checked, 1 means it was found and 0 means it
	 * was not. The result is only logged; no call is refused because of it.
	 */
	private static int mServiceChecked = -1;
	/**
	 * Set from the connection callbacks and read by every public method. It is null until the
	 * service connects and again after a disconnect or binding death. Callers must treat null as
	 * "not connected".
	 */
	private static IClockCtrl ClockCtrlAidl;

	/**
	 * Only the first instance creates the ServiceHandler. Later instances reuse it, together with
	 * the callback created by that first instance.
	 */
	public ClockCtrl(Context context) {

		mContext = context.getApplicationContext();
		if (null == mServiceHandler) {
			mServiceHandler = new ServiceHandler(mContext, PKG_API_SERVICE, ACTION_BIND_SERVICE,
					createServiceConnectionCallback());
		}

		if (mServiceChecked == -1) {
			checkClockCtrlService();
		}
	}

	/**
	 * Runs at most once per process. After this, mServiceChecked is 0 or 1, and the early return
	 * skips any later scan of installed apps.
	 */
	private void checkClockCtrlService() {
		if (mServiceChecked != -1) {
			return;
		}
		Iterator<ApplicationInfo> applications = AnalyticsHelper.listInstalledApps(mContext, 0);
		boolean foundPkg = false;
		// Stops at the first package whose name matches. An empty list leaves foundPkg false,
		// which records 0.
		while (applications.hasNext()) {
			ApplicationInfo app = applications.next();
			if (app.packageName.equals(PKG_API_SERVICE)) {
				Log.i(TAG, "ClockCtrl, package " + PKG_API_SERVICE + " is found.");
				foundPkg = true;
				break;
			}
		}
		if (foundPkg) {
			mServiceChecked = 1;
		} else {
			Log.e(TAG, "ClockCtrl, package " + PKG_API_SERVICE + " is not found");
			mServiceChecked = 0;
		}
	}

	private boolean checkTimeZoneFormat(String timeZoneID) {
		String regexp = "GMT(\\+|\\-)([0-9]|0[0-9]|1[0-9]|2[0-3]):[0|3][0]$";
		Pattern p = Pattern.compile(regexp);
		Matcher m = p.matcher(timeZoneID);
		return m.matches();
	}

	private ServiceConnectionCallback createServiceConnectionCallback() {

		// These callbacks are the only writers of ClockCtrlAidl. Both loss paths null it, so the
		// next call reports "ClockCtrlAidl is null." instead of calling a dead binder.
		return new ServiceConnectionCallback() {

			@Override
			public void onServiceDisconnected(ComponentName name) {
				Log.i(TAG, "ClockCtrl, Service " + name.getShortClassName() + " is disconnected");
				ClockCtrlAidl = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				Log.i(TAG, "ClockCtrl, Service " + name.getShortClassName() + " is connected");
				ClockCtrlAidl = ClockCtrlStub.asInterface(service);
			}

			@Override
			public void onBindingDied(ComponentName name) {
				ClockCtrlAidl = null;
			}

		};
	}

	/**
	 * Throws only when the current thread's looper is the main looper. A worker thread with no
	 * looper, where myLooper() is null, is allowed through.
	 */
	private void ensureNotOnMainThread(Context context) {
		Looper looper = Looper.myLooper();
		if (looper != null && looper == context.getMainLooper()) {
			throw new IllegalStateException("calling this from your main thread can lead to deadlock");
		}
	}

	private Bundle setBundleResult(int errorCode, String errorMsg) {
		return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errorCode, BUNDLE_ERROR_MSG, errorMsg);
	}

	/**
	 * On the main thread this logs the stack trace and returns false without binding. The caller
	 * then goes on with whatever proxy is already held. Every caller ignores the return value, so
	 * the proxy null check afterwards is what decides the outcome.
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
	 * <code>getManualTime</code><br>
	 * <p>
	 * <i>Gets manual time.</i>
	 * </p>
	 * 
	 * @return String, manual time.(ex. "23:59")
	 * @return the bundle data of result.<br>
	 *         Use {@link#BUNDLE_ERROR_CODE BUNDLE_ERROR_CODE} to get errorCode
	 *         result.<br>
	 *         Use {@link#BUNDLE_ERROR_MSG BUNDLE_ERROR_MSG} to get error
	 *         message if errorCode is not RESULT_CODE_SUCCESS.<br>
	 */
	public Bundle getManualTime() {
		// Binding may not have finished when the null check below runs. A first call can therefore
		// return "ClockCtrlAidl is null." even when the service is installed.
		tryToBindService();
		// Every path between getTicket and releaseTicket falls through to the release, because all
		// exceptions from the service call are caught. Keep the release reachable when adding
		// early returns inside this span.
		long ticket = mServiceHandler.getTicket();
		Bundle ret = null;
		// Stays "" when the proxy is null or the call fails, so the log line below shows an empty
		// time rather than null.
		String manualTime = "";
		if (ClockCtrlAidl != null) {
			try {
				Bundle resultBundle = ClockCtrlAidl.getManualTime();
				// The service's error code and message are copied into a new bundle. If the
				// service bundle lacks BUNDLE_ERROR_CODE, Bundle.getInt yields 0, which reads as
				// RESULT_CODE_SUCCESS. A null service bundle throws here and becomes a
				// RESULT_CODE_ERROR result.
				ret = setBundleResult(resultBundle.getInt(BUNDLE_ERROR_CODE), resultBundle.getString(BUNDLE_ERROR_MSG));
				manualTime = resultBundle.getString("ManualTime");
				ret.putString("ManualTime", manualTime);
			} catch (Exception e) {
				e.printStackTrace();
				ret = setBundleResult(RESULT_CODE_ERROR,
						RadioUtils.concat2("ClockCtrlAidl.getManualTime exception: ", e.getMessage()));
			}
		} else {
			ret = setBundleResult(RESULT_CODE_ERROR, "ClockCtrlAidl is null.");
		}
		Log.i(TAG, "ClockCtrl, getManualTime(), manualtime: " + manualTime);
		mServiceHandler.releaseTicket(ticket);
		return ret;
	}

	/**
	 * <code>getNTPServer</code><br>
	 * <p>
	 * <i>Gets NTPServer url</i>
	 * </p>
	 * 
	 * @return String, NTPServer.
	 * @return the bundle data of result.<br>
	 *         Use {@link#BUNDLE_ERROR_CODE BUNDLE_ERROR_CODE} to get errorCode
	 *         result.<br>
	 *         Use {@link#BUNDLE_ERROR_MSG BUNDLE_ERROR_MSG} to get error
	 *         message if errorCode is not RESULT_CODE_SUCCESS.<br>
	 */
	public Bundle getNTPServer() {
		tryToBindService();
		long ticket = mServiceHandler.getTicket();

		Bundle ret = null;
		Log.i(TAG, "ClockCtrl, getNTPServer()..");
		if (ClockCtrlAidl != null) {

			try {
				Bundle resultBundle = ClockCtrlAidl.getNTPServer();
				ret = setBundleResult(resultBundle.getInt(BUNDLE_ERROR_CODE), resultBundle.getString(BUNDLE_ERROR_MSG));
				String NtpServer = resultBundle.getString("NtpServer");
				ret.putString("NtpServer", NtpServer);
				Log.i(TAG, "ClockCtrl, getNTPServer(), NtpServer:" + NtpServer);

			} catch (Exception e) {
				e.printStackTrace();
				ret = setBundleResult(RESULT_CODE_ERROR,
						RadioUtils.concat2("ClockCtrlAidl.getNTPServer exception: ", e.getMessage()));
			}
		} else {
			ret = setBundleResult(RESULT_CODE_ERROR, "ClockCtrlAidl is null.");
		}
		mServiceHandler.releaseTicket(ticket);
		return ret;
	}

	/**
	 * <code>getTimeFormat</code><br>
	 * <p>
	 * <i>Gets time format.</i>
	 * </p>
	 * 
	 * @return int, timeFormat(12或24)
	 * @return the bundle data of result.<br>
	 *         Use {@link#BUNDLE_ERROR_CODE BUNDLE_ERROR_CODE} to get errorCode
	 *         result.<br>
	 *         Use {@link#BUNDLE_ERROR_MSG BUNDLE_ERROR_MSG} to get error
	 *         message if errorCode is not RESULT_CODE_SUCCESS.<br>
	 */
	public Bundle getTimeFormat() {
		tryToBindService();
		long ticket = mServiceHandler.getTicket();

		Bundle ret = null;
		// The default of 12 is only logged. On failure the returned bundle has no "TimeFormat"
		// key, so callers must check the error code first.
		int timeformat = 12;
		if (ClockCtrlAidl != null) {
			try {
				Bundle resultBundle = ClockCtrlAidl.getTimeFormat();
				ret = setBundleResult(resultBundle.getInt(BUNDLE_ERROR_CODE), resultBundle.getString(BUNDLE_ERROR_MSG));
				// The value is passed through unchecked. A missing key becomes 0, not 12.
				timeformat = resultBundle.getInt("TimeFormat");
				ret.putInt("TimeFormat", timeformat);
			} catch (Exception e) {
				e.printStackTrace();
				ret = setBundleResult(RESULT_CODE_ERROR,
						RadioUtils.concat2("ClockCtrlAidl.getTimeFormat exception: ", e.getMessage()));
			}
		} else {
			ret = setBundleResult(RESULT_CODE_ERROR, "ClockCtrlAidl is null.");
		}
		Log.i(TAG, "ClockCtrl, getTimeFormat(), timeformat: " + timeformat);
		mServiceHandler.releaseTicket(ticket);
		return ret;
	}

	/**
	 * <code>getTimeMode</code><br>
	 * <p>
	 * <i>Gets time mode.</i>
	 * </p>
	 * 
	 * @return int,mode(0:manual, 1:auto)
	 * @return the bundle data of result.<br>
	 *         Use {@link#BUNDLE_ERROR_CODE BUNDLE_ERROR_CODE} to get errorCode
	 *         result.<br>
	 *         Use {@link#BUNDLE_ERROR_MSG BUNDLE_ERROR_MSG} to get error
	 *         message if errorCode is not RESULT_CODE_SUCCESS.<br>
	 */
	public Bundle getTimeMode() {
		tryToBindService();
		long ticket = mServiceHandler.getTicket();

		Bundle ret = null;
		// The 0 is a log default and also the "manual" value. The log alone cannot tell a failed
		// call from manual mode.
		int mode = 0;
		if (ClockCtrlAidl != null) {
			try {
				Bundle resultBundle = ClockCtrlAidl.getTimeMode();
				ret = setBundleResult(resultBundle.getInt(BUNDLE_ERROR_CODE), resultBundle.getString(BUNDLE_ERROR_MSG));
				mode = resultBundle.getInt("TimeMode");
				ret.putInt("TimeMode", mode);
			} catch (Exception e) {
				e.printStackTrace();
				ret = setBundleResult(RESULT_CODE_ERROR,
						RadioUtils.concat2("ClockCtrlAidl.getTimeMode exception: ", e.getMessage()));
			}
		} else {
			ret = setBundleResult(RESULT_CODE_ERROR, "ClockCtrlAidl is null.");
		}
		Log.i(TAG, "ClockCtrl, getTimeMode(), mode: " + mode + " (0:manual, 1:auto)");
		mServiceHandler.releaseTicket(ticket);
		return ret;

	}

	/**
	 * <code>getTimeZone</code><br>
	 * <p>
	 * <i>Gets time zone.</i>
	 * </p>
	 * 
	 * @return String, timeZoneID.(ex. "GMT+08:00")
	 * @return the bundle data of result.<br>
	 *         Use {@link#BUNDLE_ERROR_CODE BUNDLE_ERROR_CODE} to get errorCode
	 *         result.<br>
	 *         Use {@link#BUNDLE_ERROR_MSG BUNDLE_ERROR_MSG} to get error
	 *         message if errorCode is not RESULT_CODE_SUCCESS.<br>
	 * @see {@link ClockCtrl#setTimeZone(String)}
	 */
	public Bundle getTimeZone() {
		tryToBindService();
		long ticket = mServiceHandler.getTicket();

		Bundle ret = null;
		// Stays "" on failure. On success it holds whatever ID string the service returned; that
		// string is not checked against any format here.
		String timezone = "";
		if (ClockCtrlAidl != null) {
			try {
				Bundle resultBundle = ClockCtrlAidl.getTimeZone();
				ret = setBundleResult(resultBundle.getInt(BUNDLE_ERROR_CODE), resultBundle.getString(BUNDLE_ERROR_MSG));
				timezone = resultBundle.getString("TimeZone");
				ret.putString("TimeZone", timezone);
			} catch (Exception e) {
				e.printStackTrace();
				ret = setBundleResult(RESULT_CODE_ERROR,
						RadioUtils.concat2("ClockCtrlAidl.getTimeZone exception: ", e.getMessage()));
			}
		} else {
			ret = setBundleResult(RESULT_CODE_ERROR, "ClockCtrlAidl is null.");
		}

		Log.i(TAG, "ClockCtrl, getTimeZone(), ID:: " + timezone);
		mServiceHandler.releaseTicket(ticket);
		return ret;
	}

	/**
	 * <code>getTimeZoneMode</code><br>
	 * <p>
	 * <i>Gets time zone mode.</i>
	 * </p>
	 * 
	 * @return int,mode(0:manual, 1:auto)
	 * @return the bundle data of result.<br>
	 *         Use {@link#BUNDLE_ERROR_CODE BUNDLE_ERROR_CODE} to get errorCode
	 *         result.<br>
	 *         Use {@link#BUNDLE_ERROR_MSG BUNDLE_ERROR_MSG} to get error
	 *         message if errorCode is not RESULT_CODE_SUCCESS.<br>
	 */
	public Bundle getTimeZoneMode() {
		tryToBindService();
		long ticket = mServiceHandler.getTicket();

		Bundle ret = null;
		// Same default as in getTimeMode: the logged 0 does not mean the service reported manual
		// mode.
		int mode = 0;

		if (ClockCtrlAidl != null) {
			try {
				Bundle resultBundle = ClockCtrlAidl.getTimeZoneMode();
				ret = setBundleResult(resultBundle.getInt(BUNDLE_ERROR_CODE), resultBundle.getString(BUNDLE_ERROR_MSG));
				mode = resultBundle.getInt("TimeZoneMode");
				ret.putInt("TimeZoneMode", mode);
			} catch (Exception e) {
				e.printStackTrace();
				ret = setBundleResult(RESULT_CODE_ERROR,
						RadioUtils.concat2("ClockCtrlAidl.getTimeZoneMode exception: ", e.getMessage()));
			}
		} else {
			ret = setBundleResult(RESULT_CODE_ERROR, "ClockCtrlAidl is null.");
		}
		Log.i(TAG, "ClockCtrl, getTimeZoneMode(), mode: " + mode + " (0:manual, 1:auto)");
		mServiceHandler.releaseTicket(ticket);
		return ret;
	}

	/**
	 * <code>setManualDate</code><br>
	 * <p>
	 * <i>Sets manual date.</i>
	 * </p>
	 * 
	 * @param date
	 *            date String (ex. 31/12/2019,strictly follow this format
	 *            ddMMyyyy)
	 * @return the bundle data of result.<br>
	 *         Use {@link#BUNDLE_ERROR_CODE BUNDLE_ERROR_CODE} to get errorCode
	 *         result.<br>
	 *         Use {@link#BUNDLE_ERROR_MSG BUNDLE_ERROR_MSG} to get error
	 *         message if errorCode is not RESULT_CODE_SUCCESS.<br>
	 */
	public Bundle setManualDate(String date) {
		Log.i(TAG, "ClockCtrl, setManualDate(), date: " + date + " [ex: 31/12/2019 (day/month/year)]");
		// An empty or null date is rejected before binding and before a ticket is taken, so no
		// ticket is released on this path. Only emptiness is checked; the day/month/year format is
		// left to the service.
		if (TextUtils.isEmpty(date)) {
			return setBundleResult(RESULT_CODE_ERROR, "ClockCtrl, setManualDate failed: date cannot be empty.");
		}

		tryToBindService();
		long ticket = mServiceHandler.getTicket();

		Bundle ret = null;
		if (ClockCtrlAidl != null) {
			try {
				Bundle resultBundle = ClockCtrlAidl.setManualDate(date);
				ret = setBundleResult(resultBundle.getInt(BUNDLE_ERROR_CODE), resultBundle.getString(BUNDLE_ERROR_MSG));
			} catch (Exception e) {
				e.printStackTrace();
				ret = setBundleResult(RESULT_CODE_ERROR,
						RadioUtils.concat2("ClockCtrlAidl.setManualDate exception: ", e.getMessage()));
			}
		} else {
			ret = setBundleResult(RESULT_CODE_ERROR, "ClockCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(ticket);
		return ret;

	}

	/**
	 * <code>setManualTime</code><br>
	 * <p>
	 * <i>Sets manual time.</i>
	 * </p>
	 * 
	 * @param time
	 *            time String (ex. hh:mm，strictly follow this format（hh:mm）,
	 *            hh(from 00 to 23)，mm(from 00 to 59))
	 * @return the bundle data of result.<br>
	 *         Use {@link#BUNDLE_ERROR_CODE BUNDLE_ERROR_CODE} to get errorCode
	 *         result.<br>
	 *         Use {@link#BUNDLE_ERROR_MSG BUNDLE_ERROR_MSG} to get error
	 *         message if errorCode is not RESULT_CODE_SUCCESS.<br>
	 */
	public Bundle setManualTime(String time) {
		Log.i(TAG, "ClockCtrl, setManualTime(), time: " + time + " [ex: 23:59 (hour/minute)]");
		// Only emptiness is checked here. For example, "25:00" is still sent to the service, which
		// decides whether it is valid.
		if (TextUtils.isEmpty(time)) {
			return setBundleResult(RESULT_CODE_ERROR, "ClockCtrl, setManualTime failed: time cannot be empty.");
		}

		tryToBindService();
		long ticket = mServiceHandler.getTicket();

		Bundle ret = null;
		if (ClockCtrlAidl != null) {
			try {
				Bundle resultBundle = ClockCtrlAidl.setManualTime(time);

				ret = setBundleResult(resultBundle.getInt(BUNDLE_ERROR_CODE), resultBundle.getString(BUNDLE_ERROR_MSG));
			} catch (Exception e) {
				e.printStackTrace();
				ret = setBundleResult(RESULT_CODE_ERROR,
						RadioUtils.concat2("ClockCtrlAidl.setManualTime exception: ", e.getMessage()));
			}
		} else {
			ret = setBundleResult(RESULT_CODE_ERROR, "ClockCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(ticket);
		return ret;

	}

	/**
	 * <code>setNTPServer</code><br>
	 * <p>
	 * <i>Sets NTPServer url.</i>
	 * </p>
	 * 
	 * @param NTPServerURL
	 *            String
	 * @return the bundle data of result.<br>
	 *         Use {@link#BUNDLE_ERROR_CODE BUNDLE_ERROR_CODE} to get errorCode
	 *         result.<br>
	 *         Use {@link#BUNDLE_ERROR_MSG BUNDLE_ERROR_MSG} to get error
	 *         message if errorCode is not RESULT_CODE_SUCCESS.<br>
	 */
	public Bundle setNTPServer(String NTPServerURL) {
		// The helper both logs the URL and reports whether it is empty. A true result returns
		// before binding, so no ticket is taken.
		if (AnalyticsHelper.logInfoAndCheckEmpty("ClockCtrl, SetNTPServer(), ", NTPServerURL, TAG, NTPServerURL)) {
			return setBundleResult(RESULT_CODE_ERROR, "ClockCtrl, SetNTPServer failed: NTPServerURL cannot be empty.");
		}

		tryToBindService();
		long ticket = mServiceHandler.getTicket();

		Bundle ret = null;
		if (ClockCtrlAidl != null) {
			try {
				Bundle resultBundle = ClockCtrlAidl.setNTPServer(NTPServerURL);
				ret = setBundleResult(resultBundle.getInt(BUNDLE_ERROR_CODE), resultBundle.getString(BUNDLE_ERROR_MSG));
			} catch (Exception e) {
				e.printStackTrace();
				ret = setBundleResult(RESULT_CODE_ERROR,
						RadioUtils.concat2("ClockCtrlAidl.SetNTPServer exception: ", e.getMessage()));
			}
		} else {
			ret = setBundleResult(RESULT_CODE_ERROR, "ClockCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(ticket);
		return ret;
	}

	/**
	 * <code>setTimeFormat</code><br>
	 * <p>
	 * <i>Sets time format.</i>
	 * </p>
	 * 
	 * @param timeFormat
	 *            int, timeFormat(12或24)
	 * @return the bundle data of result.<br>
	 *         Use {@link#BUNDLE_ERROR_CODE BUNDLE_ERROR_CODE} to get errorCode
	 *         result.<br>
	 *         Use {@link#BUNDLE_ERROR_MSG BUNDLE_ERROR_MSG} to get error
	 *         message if errorCode is not RESULT_CODE_SUCCESS.<br>
	 */
	public Bundle setTimeFormat(int timeFormat) {
		Log.i(TAG, "ClockCtrl, setTimeFormat(), timeformat: " + timeFormat);
		// Only 12 and 24 pass. Any other value, such as 0 or 13, is rejected locally without
		// contacting the service.
		if (timeFormat != 12 && timeFormat != 24) {
			return setBundleResult(RESULT_CODE_ERROR,
					"ClockCtrl, setTimeFormat failed: timeFormat is out of range (12 or 24).");
		}

		tryToBindService();
		long ticket = mServiceHandler.getTicket();

		Bundle ret = null;
		if (ClockCtrlAidl != null) {
			try {
				Bundle resultBundle = ClockCtrlAidl.setTimeFormat(timeFormat);
				ret = setBundleResult(resultBundle.getInt(BUNDLE_ERROR_CODE), resultBundle.getString(BUNDLE_ERROR_MSG));
			} catch (Exception e) {
				e.printStackTrace();
				ret = setBundleResult(RESULT_CODE_ERROR,
						RadioUtils.concat2("ClockCtrlAidl.setTimeFormat exception: ", e.getMessage()));
			}
		} else {
			ret = setBundleResult(RESULT_CODE_ERROR, "ClockCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(ticket);
		return ret;
	}

	/**
	 * <code>setTimeMode</code><br>
	 * <p>
	 * <i>Sets time mode.</i>
	 * </p>
	 * 
	 * @param timeMode
	 *            int, timeMode(0:manual, 1:auto)
	 * @return the bundle data of result.<br>
	 *         Use {@link#BUNDLE_ERROR_CODE BUNDLE_ERROR_CODE} to get errorCode
	 *         result.<br>
	 *         Use {@link#BUNDLE_ERROR_MSG BUNDLE_ERROR_MSG} to get error
	 *         message if errorCode is not RESULT_CODE_SUCCESS.<br>
	 */
	public Bundle setTimeMode(int timeMode) {
		Log.i(TAG, "ClockCtrl, setTimeMode(), mode: " + timeMode + " (0:manual, 1:auto)");
		// Only 0 (manual) and 1 (auto) pass. Other values never reach the service.
		if (timeMode != 0 && timeMode != 1) {
			return setBundleResult(RESULT_CODE_ERROR, "ClockCtrl, setTimeMode failed: mode is out of range (0 or 1) .");
		}

		tryToBindService();
		long ticket = mServiceHandler.getTicket();

		Bundle ret = null;
		if (ClockCtrlAidl != null) {
			try {
				Bundle resultBundle = ClockCtrlAidl.setTimeMode(timeMode);
				ret = setBundleResult(resultBundle.getInt(BUNDLE_ERROR_CODE), resultBundle.getString(BUNDLE_ERROR_MSG));
			} catch (Exception e) {
				e.printStackTrace();
				ret = setBundleResult(RESULT_CODE_ERROR,
						RadioUtils.concat2("ClockCtrlAidl.setTimeMode exception: ", e.getMessage()));
			}
		} else {
			ret = setBundleResult(RESULT_CODE_ERROR, "ClockCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(ticket);
		return ret;
	}

	/**
	 * <code>setTimeZone</code><br>
	 * <p>
	 * <i>Sets time zone.</i>
	 * </p>
	 * 
	 * @param timeZone
	 *            String,Id
	 * @return the bundle data of result.<br>
	 *         Use {@link#BUNDLE_ERROR_CODE BUNDLE_ERROR_CODE} to get errorCode
	 *         result.<br>
	 *         Use {@link#BUNDLE_ERROR_MSG BUNDLE_ERROR_MSG} to get error
	 *         message if errorCode is not RESULT_CODE_SUCCESS.<br>
	 * @see {@link ClockCtrl#getTimeZone()}
	 */

	public Bundle setTimeZone(String timeZone) {

		// Only emptiness is checked; the zone string is forwarded as given, and the service alone
		// judges its format.
		if (AnalyticsHelper.logInfoAndCheckEmpty("ClockCtrl, setTimeZone(), timeZone: ", timeZone, TAG, timeZone)) {
			return setBundleResult(RESULT_CODE_ERROR, "ClockCtrl, setTimeZone failed: timeZone cannot be empty.");
		}

		tryToBindService();
		long ticket = mServiceHandler.getTicket();

		Bundle ret = null;
		if (ClockCtrlAidl != null) {
			try {
				Bundle resultBundle = ClockCtrlAidl.setTimeZone(timeZone);
				ret = setBundleResult(resultBundle.getInt(BUNDLE_ERROR_CODE), resultBundle.getString(BUNDLE_ERROR_MSG));
			} catch (Exception e) {
				e.printStackTrace();
				ret = setBundleResult(RESULT_CODE_ERROR,
						RadioUtils.concat2("ClockCtrlAidl.setTimeZone exception: ", e.getMessage()));
			}
		} else {
			ret = setBundleResult(RESULT_CODE_ERROR, "ClockCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(ticket);
		return ret;
	}

	/**
	 * <code>setTimeZoneMode</code><br>
	 * <p>
	 * <i>Sets time zone mode.</i>
	 * </p>
	 * 
	 * @param timeZoneMode
	 *            int, mode(0:manual, 1:auto)
	 * @return the bundle data of result.<br>
	 *         Use {@link#BUNDLE_ERROR_CODE BUNDLE_ERROR_CODE} to get errorCode
	 *         result.<br>
	 *         Use {@link#BUNDLE_ERROR_MSG BUNDLE_ERROR_MSG} to get error
	 *         message if errorCode is not RESULT_CODE_SUCCESS.<br>
	 */
	public Bundle setTimeZoneMode(int timeZoneMode) {
		Log.i(TAG, "ClockCtrl, setTimeZoneMode(), mode: " + timeZoneMode + " (0:manual, 1:auto)");
		// Same 0/1 range as setTimeMode, checked before binding so that a bad mode never takes a
		// ticket.
		if (timeZoneMode != 0 && timeZoneMode != 1) {
			return setBundleResult(RESULT_CODE_ERROR,
					"ClockCtrl, setTimeZoneMode failed: mode is out of range (0 or 1).");
		}

		tryToBindService();
		long ticket = mServiceHandler.getTicket();

		Bundle ret = null;
		if (ClockCtrlAidl != null) {
			try {
				Bundle resultBundle = ClockCtrlAidl.setTimeZoneMode(timeZoneMode);
				ret = setBundleResult(resultBundle.getInt(BUNDLE_ERROR_CODE), resultBundle.getString(BUNDLE_ERROR_MSG));
			} catch (Exception e) {
				e.printStackTrace();
				ret = setBundleResult(RESULT_CODE_ERROR,
						RadioUtils.concat2("ClockCtrlAidl.setTimeZoneMode exception: ", e.getMessage()));
			}
		} else {
			ret = setBundleResult(RESULT_CODE_ERROR, "ClockCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(ticket);
		return ret;
	}
}
