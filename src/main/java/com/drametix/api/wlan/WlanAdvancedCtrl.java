/*
 * Wraps a bound service's binder interface to export, import and apply advanced Wi-Fi settings,
 * and reports every outcome as a Bundle holding an error code and a message. One lazily created
 * instance works on static state: the application context, a ServiceHandler that binds to the
 * service package, the binder proxy that the connection callback sets and clears, and a cached
 * flag from scanning the installed apps. Each public call first tries to bind (this is refused on
 * the main thread) and takes a ticket from the handler. It then calls the proxy only if it is
 * connected. Export also polls for the output file until it appears or a deadline passes.
 */
package com.drametix.api.wlan;

import dmservice.aidl.IWlanAdvancedCtrl;
import dmservice.aidl.WlanAdvancedCtrlStub;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.file.FileCtrl;
import com.drametix.api.util.ServiceHandler;

import java.io.File;
import java.util.Iterator;

/**
 * This class is used to set advanced Wi-Fi settings.
 * <p>PowerSaveMode:</p>
 * <ul>
 *     <li>0: Disable Power Save Mode</li>
 *     <li>1: Enable Power Save Mode</li>
 * </ul>
 * <p>RoamingTrigger (10 ~ 120)</p>
 * <p>RoamingDelta (0 ~ 30)</p>
 * <p>RoamingScanPeriod (0 ~ 60)</p>
 */
public class WlanAdvancedCtrl {
	
	/** Error code for exception or system error */
	public static final int RESULT_CODE_ERROR = 1;
	
	/** Successful result code */
	public static final int RESULT_CODE_SUCCESS = 0;
	
	/** Error code bundle key */
	public static final String BUNDLE_ERROR_CODE = "errorCode";
	
	/** Error message bundle key */
	public static final String BUNDLE_ERROR_MSG = "errorMsg";
	
	private static final String TAG = "DrametixSDK";
	
	private static final String PKG_API_SERVICE = "com.drametix.dmservice";
	
	private static final String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.wlanadvanced";
	
	/**
	 * Binder proxy that the connection callback sets on connect and clears on disconnect or
	 * binding death; while it is null, each public call returns the "WlanAdvancedCtrlAidl is
	 * null." error.
	 */
	private static IWlanAdvancedCtrl WlanAdvancedCtrlAidl = null;
	
	private static ServiceHandler mServiceHandler = null;
	
	private static Context mContext;
	
	private static WlanAdvancedCtrl Instance;
	
	/**
	 * -1 means the installed-app scan has not run, 1 means the service package was found, and 0
	 * means it was not; being static, the scan runs at most once per process.
	 */
	private static int mServiceChecked = -1;
	
	/**
	 * The handler is given this callback, and it is the only place the shared proxy field is
	 * assigned.
	 */
	private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback(){
        return new ServiceHandler.ServiceConnectionCallback() {
    		
    		@Override
    		public void onServiceConnected(ComponentName name, IBinder service) {
    			Log.i(TAG, "WlanCtrl, Service " + name.getShortClassName() + " is connected");
    			// Converts the raw binder into the typed proxy used by the export, import and
    			// setNewSetting calls.
    			WlanAdvancedCtrlAidl = WlanAdvancedCtrlStub.asInterface(service);
    		}
    		
    		@Override
    		public void onServiceDisconnected(ComponentName name) {
    			Log.i(TAG, "WlanCtrl, Service " + name.getShortClassName() + " is disconnected");
    			WlanAdvancedCtrlAidl = null;
    		}

			@Override
			public void onBindingDied(ComponentName name) {
				WlanAdvancedCtrlAidl = null;
			}
        };
    }
	
	/**
	 * Walks the installed-app list and stops at the first package name equal to the service
	 * package; if the loop ends without a match, the flag becomes 0.
	 */
	private void checkWlanAdvancedCtrlService(){
		
		if(mServiceChecked != -1){
			return;
		}
		
		Iterator app = AnalyticsHelper.listInstalledApps(mContext, 0);

		while (app.hasNext()) {
			ApplicationInfo appinfo = (ApplicationInfo) app.next();
			if (appinfo.packageName.equals(PKG_API_SERVICE)){
				Log.i(TAG, "WlanAdvancedCtrl, package " + PKG_API_SERVICE + " is found.");
				mServiceChecked = 1;
				return;
			}
		}
		
		Log.e(TAG, "WlanAdvancedCtrl, package " + PKG_API_SERVICE + " is not found");
		mServiceChecked = 0;
	
	}
	
	public WlanAdvancedCtrl(Context context) {
		// Stores the application context rather than the caller's context, because the field is
		// static and outlives any single component.
		mContext = context.getApplicationContext();
		
		// The handler is static, so it is created once and shared by every instance.
		if(mServiceHandler == null){
		mServiceHandler = new ServiceHandler(mContext, PKG_API_SERVICE,
				ACTION_BIND_SERVICE, createServiceConnectionCallback());
		}
		
		if(mServiceChecked == -1){
			checkWlanAdvancedCtrlService();
		}
		
	}
	
	/**
	 * Get Instance of WlanAdvancedCtrl
	 * @param context android context
	 * @return WlanAdvancedCtrl Instance
	 */
	public static WlanAdvancedCtrl getInstance(Context context) {
		
		// Only the first caller's context is used; later calls return the same instance and ignore
		// their argument.
		if (Instance == null)
			Instance = new WlanAdvancedCtrl(context);
			
		return Instance;

	}
	
	private Bundle setBundleResult(int code, String msg) {
		// Both keys go into every result, so callers can always read the code and the message.
		return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, code, BUNDLE_ERROR_MSG, msg);
	}
	
	private void ensureNotOnMainThread(Context context)
	{
		Looper looper = Looper.myLooper();
		
		// A thread with no looper, or a looper other than the main one, passes the check; only the
		// main thread throws.
		if ((looper != null) && (looper == context.getMainLooper())) 
		{
				throw new IllegalStateException("calling this from your main thread can lead to deadlock");
		}	
	}
	
	private boolean tryToBindService()
	{
		try
		{
			ensureNotOnMainThread(mContext);
		}
		catch (IllegalStateException e) 
		{
			e.printStackTrace();
			// Returns false instead of throwing; the public callers ignore this value and go on to
			// test the proxy field directly.
			return false;
		}
		
		return mServiceHandler.bindService();
	}
	
	/**
	 * Export the settings to the specific folder
	 * @param folderPath folder name of export path, the export is expected to create a file named "WlanAdvanced.txt" there.
	 * @return Bundle use getInt(BUNDLE_ERROR_CODE) to obtain result(s), which could be RESULT_CODE_ERROR or RESULT_CODE_SUCCESS
	 */
	public Bundle exportSettings(String folderPath){
		
		// A folder path that fails the helper's empty check is logged and rejected before any
		// binding or ticket is taken.
		if (AnalyticsHelper.logInfoAndCheckEmpty("WlanAdvancedCtrl, exportSettings(), folderPath:", folderPath, TAG, folderPath))
			return setBundleResult(RESULT_CODE_ERROR, "WlanAdvancedCtrl, exportSettings failed: folderPath cannot be empty.");
		
		Bundle result = setBundleResult(RESULT_CODE_SUCCESS, "Success");
		tryToBindService();
		
		// The ticket is taken before the proxy is used and is released at the end of the method on
		// every path.
		long ticket = mServiceHandler.getTicket();
		
		if ((WlanAdvancedCtrlAidl != null)) {
			
			try {
				
				if (folderPath != null) {

					WlanAdvancedCtrlAidl.exportSettings(folderPath);
					FileCtrl FileCtrlInstance = FileCtrl.getInstance(mContext);
					File file = new File(folderPath, "WlanAdvanced.txt");	

					// The deadline is 5000 ms from now; each round sleeps 100 ms first, so roughly
					// 50 existence checks happen before a timeout.
					long t1 = System.currentTimeMillis() + 5000; // timeout: 5 second
				
					Bundle tempResult;
				
					do {

						Thread.sleep(100);
						tempResult = FileCtrlInstance.exists(file.getPath());
						
						// A success code from FileCtrl.exists means the exported file is present,
						// so the loop ends with the result still at "Success".
						if (tempResult.getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_SUCCESS) // exist
							break;
						else if (System.currentTimeMillis() > t1) { // timeout
							result = setBundleResult(RESULT_CODE_ERROR, "file not found");
							break;
						}	
	
					} while (tempResult.getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_ERROR); // while file doesn't exist. 
		
					// After a timeout break, tempResult still holds the error code, so the result
					// is set again to the same "file not found" message.
					if (tempResult.getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_ERROR) 
					{
						result = setBundleResult(RESULT_CODE_ERROR, "file not found");
					}
				} 
				else 
				{
					result = setBundleResult(RESULT_CODE_ERROR, "folderPath is null.");
				}

			} 
			catch (Exception e) 
			{
				// Any exception, including an interrupt during the sleep, is turned into an error
				// Bundle instead of being passed to the caller.
				e.printStackTrace();
				result = setBundleResult(RESULT_CODE_ERROR, "WlanAdvancedCtrlAidl.exportSettings exception.");
			}
		} 
		else 
		{
			result = setBundleResult(RESULT_CODE_ERROR, "WlanAdvancedCtrlAidl is null.");
		}
		
		mServiceHandler.releaseTicket(ticket);
		
		return result;
	}
	
	/**
	 * Import the settings from the specific folder
	 * @param folderPath folder name of import path, this path must have a file named "WlanAdvanced.txt".
	 * @return Bundle use getInt(BUNDLE_ERROR_CODE) to obtain result(s), which could be RESULT_CODE_ERROR or RESULT_CODE_SUCCESS
	 */
	public Bundle importSettings(String folderPath){
		
		if (AnalyticsHelper.logInfoAndCheckEmpty("WlanAdvancedCtrl, importSettings(), folderPath:", folderPath, TAG, folderPath))
			return setBundleResult(RESULT_CODE_ERROR, "WlanAdvancedCtrl, importSettings failed: folderPath cannot be empty.");
		
		Bundle result = setBundleResult(RESULT_CODE_SUCCESS, "Success");
		tryToBindService();
		
		long ticket = mServiceHandler.getTicket();
		
		if ((WlanAdvancedCtrlAidl != null)) {
			
			try {
				// Import is attempted only if WlanAdvanced.txt already exists directly inside
				// folderPath; otherwise no service call is made.
				if(FileCtrl.getInstance(mContext).exists(new File(folderPath, "WlanAdvanced.txt").getPath())
						.getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_ERROR) {

					result = setBundleResult(RESULT_CODE_ERROR, "file not found");
				}
				else {
					if (folderPath != null) {
						// When the call does not throw, the result keeps the initial "Success"
						// Bundle.
						WlanAdvancedCtrlAidl.importSettings(folderPath);
					} 
					else 
					{
						result = setBundleResult(RESULT_CODE_ERROR, "folderPath is null.");
					}
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				result = setBundleResult(RESULT_CODE_ERROR, "WlanAdvancedCtrlAidl.importSettings exception.");
			}
		} 
		else 
		{
			result = setBundleResult(RESULT_CODE_ERROR, "WlanAdvancedCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(ticket);
		
		return result;
	}
	
	/**
	 * Set new settings to wlan
	 * @param powerSaveMode 0:no power save mode, 1:power save mode
	 * @param roamingTrigger 10 ~ 120
	 * @param roamingDelta 0 ~ 30
	 * @param roamingScanPeriod 0 ~ 60
	 * @return Bundle use getInt(BUNDLE_ERROR_CODE) to obtain result(s), which could be RESULT_CODE_ERROR or RESULT_CODE_SUCCESS
	 */
	public Bundle setNewSetting(int powerSaveMode, int roamingTrigger, int roamingDelta, int roamingScanPeriod) {
		
		Bundle result = setBundleResult(RESULT_CODE_SUCCESS, "Success");
		tryToBindService();
		long ticket = mServiceHandler.getTicket();

		
		// Every argument is logged before validation, so rejected values also show up in the log.
		Log.i(TAG, "WlanAdvancedCtrl, setNewSetting(), powerSaveMode:" + powerSaveMode + ", roamingTrigger:" + roamingTrigger + ", roamingDelta:" + roamingDelta + ", roamingScanPeriod:" + roamingScanPeriod);
		
		Boolean hasError = false;
		String errorMsg = "";
		
		// All four range checks run before the method returns, so one error message lists every
		// bad argument; for example, powerSaveMode 2 and roamingTrigger 5 give "PowerSaveMode out
		// of range(0 or 1). roamingTrigger out of range(10 ~ 120). ".
		if (powerSaveMode != 0 && powerSaveMode != 1) 
		{
			hasError = true;
			errorMsg = "PowerSaveMode out of range(0 or 1). ";
		}
		
		if (roamingTrigger < 10 || roamingTrigger > 120) 
		{
			hasError = true;
			errorMsg = errorMsg.concat("roamingTrigger out of range(10 ~ 120). ");
		}

		if (roamingDelta < 0 || roamingDelta > 30) 
		{
			hasError = true;
			errorMsg = AnalyticsHelper.concat(errorMsg, "roamingDelta out of range(0 ~ 30). ");
		}

		if (roamingScanPeriod < 0 || roamingScanPeriod > 60) 
		{
			hasError = true;
			errorMsg = AnalyticsHelper.concat(errorMsg, "roamingScanPeriod out of range(0 ~ 60).");
		}
		
		// Invalid arguments return here, so the service is never called with an out-of-range
		// value.
		if (hasError) {
			result = setBundleResult(RESULT_CODE_ERROR, errorMsg);
			return result;
		}
		
		if ((WlanAdvancedCtrlAidl != null)) {
			try {
				// Bounds are inclusive, so 10, 120, 0, 30 and 60 at the edges are all forwarded
				// unchanged.
				WlanAdvancedCtrlAidl.setNewSetting(powerSaveMode, roamingTrigger, roamingDelta, roamingScanPeriod);
			} catch (Exception e) {
				e.printStackTrace();
				result = setBundleResult(RESULT_CODE_ERROR, "WlanAdvancedCtrlAidl.setNewSetting exception.");
			}
		} else {
			result = setBundleResult(RESULT_CODE_ERROR, "WlanAdvancedCtrlAidl is null.");
		}

		mServiceHandler.releaseTicket(ticket);
		return result;
	}
}
