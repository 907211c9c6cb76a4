/*
 * Wraps calls to a device-management service reached over AIDL. Each public method tries to bind
 * through a shared ServiceHandler, takes a ticket, calls the bound interface if a connection
 * callback has delivered it, builds a fresh Bundle from the reply's errorCode and errorMsg,
 * releases the ticket and returns. All state is static, so every instance shares the context,
 * handler, interface reference and the one-time package check. Binding is refused on the main
 * thread, so calls made there use whatever interface an earlier binding left, or report it null.
 */
package com.drametix.api.general;

import app.util.RadioUtils;

import dmservice.aidl.IGeneralCtrlAidl;
import dmservice.aidl.GeneralCtrlStub;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.util.ServiceHandler;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The GeneralCtrl class is used for controlling hardware functionality of the device.
 */
public class GeneralCtrl {
    private final static String TAG = "DrametixSDK";

    private final static String PKG_API_SERVICE     = "com.drametix.dmservice";
    private final static String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.general";

    /**
     * Key of a Bundle, identifies the return result.
     *<p>Type: int</p>
     */
    final public static String BUNDLE_ERROR_CODE = "errorCode";
    
    /**
     * Key of a Bundle, identifies the error string.
     *<p>Type: String</p>
     */
    final public static String BUNDLE_ERROR_MSG = "errorMsg";

    /**
     * Value of BUNDLE_ERROR_CODE if the requested operation was successful.
     */
    final public static int RESULT_CODE_SUCCESS = 0;

    /**
     * Value of BUNDLE_ERROR_CODE if the requested operation was failed.
     */
    final public static int RESULT_CODE_ERROR = 1;

    /**
     * Static and shared by all instances; each constructor overwrites it with the newest
     * application context.
     */
    private static Context mContext;
    /**
     * Created by the first constructor only, so the connection callback of that first instance
     * serves every later instance.
     */
    private static ServiceHandler mServiceHandler;
    /**
     * Three states: -1 means the package scan has not run, 1 means the service package was found,
     * 0 means it was not.
     */
    private static int mServiceChecked = -1;

    /**
     * Written only by the connection callbacks: set on connect, cleared on disconnect or binding
     * death.
     */
    private static IGeneralCtrlAidl GeneralCtrlAidl;

    /**
     * Create a GeneralCtrl object with a context in which to work.
     * 
     * @param context The context to use for the specified operations.
     */
    public GeneralCtrl(Context context) {
        // The application context is kept rather than the caller's, so the static field does not
        // hold a short-lived component.
        mContext = context.getApplicationContext();
        
        if(mServiceHandler == null) {
            mServiceHandler = new ServiceHandler(mContext, PKG_API_SERVICE, ACTION_BIND_SERVICE, createServiceConnectionCallback());
        }

        if (mServiceChecked == -1) {
            // The scan runs at most once per process, because it always leaves mServiceChecked at
            // 0 or 1.
            checkGeneralCtrlService();
        }
    }

    private void checkGeneralCtrlService() {
        // Guard so a direct call cannot repeat the scan after a result is recorded.
        if (mServiceChecked != -1) return;

        Iterator iterator = AnalyticsHelper.listInstalledApps(mContext, 0); 
        while (iterator.hasNext()) {
            ApplicationInfo appInfo = (ApplicationInfo) iterator.next();
            // Exact package-name match; the first hit ends the scan.
            if (appInfo.packageName.equals(PKG_API_SERVICE)) {
                Log.i(TAG, "GeneralCtrl, package "+ PKG_API_SERVICE + " is found.");                
                mServiceChecked = 1;
                return;
            }
        }

        Log.e(TAG, "GeneralCtrl, package "+ PKG_API_SERVICE + " is not found");
        // Records the miss so later constructors skip the scan.
        mServiceChecked = 0;
    }

    private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
        return new ServiceHandler.ServiceConnectionCallback() {

            @Override
            public void onBindingDied(ComponentName name) {
                GeneralCtrlAidl = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.i(TAG, "GeneralCtrl, Service " + name.getShortClassName() + " is connected");
                // asInterface turns the raw binder into the typed proxy that the public methods
                // call.
                GeneralCtrlAidl = GeneralCtrlStub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i(TAG, "GeneralCtrl, Service " + name.getShortClassName() + " is disconnected");
                GeneralCtrlAidl = null;
            }
        };
    }

    private void ensureNotOnMainThread(Context context) {
        Looper looper = Looper.myLooper();
        // Threads without a Looper get null and pass; only a thread whose Looper is the main
        // Looper is rejected.
        if (looper != null && looper == context.getMainLooper()) {
            throw new IllegalStateException("calling this from your main thread can lead to deadlock");
        }
    }

    /**
     * Finds the input method services declared by the package, sorts them by display name and
     * returns the first one as package, slash, then its class name with the package text removed.
     * For package com.example.ime with service com.example.ime.MyIme the class part becomes
     * .MyIme. Returns null for a null or empty name, or when no service matches.
     */
    private String getFullInputMethodString(String pkgName) {
        if (pkgName == null ) return null;
        if (pkgName.length() < 1) return null;

        PackageManager pm = mContext.getPackageManager();
        Intent filterIntent = new Intent("android.view.InputMethod", null);
        filterIntent.setPackage(pkgName);

        List<ResolveInfo> inputMethods = pm.queryIntentServices(filterIntent, 0);        
        // Sorting makes the choice stable when a package declares several input methods: the first
        // by display name wins.
        Collections.sort(inputMethods, new ResolveInfo.DisplayNameComparator(pm));

        for (ResolveInfo info : inputMethods) {
            // Entries without serviceInfo are skipped; the first usable entry returns at once.
            if (info.serviceInfo == null) continue;
            String className = info.serviceInfo.name;
            className = className.replaceAll(pkgName, "");
            String cmp = RadioUtils.newBuilder(pkgName, "/").append(className).toString();
            Log.v(TAG, "getFullInputMethodString: cmp = " + cmp);
            return cmp;
        }
        return null;

    }

    private Bundle setBundleResult(int errorCode, String errorMsg) {
        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errorCode, BUNDLE_ERROR_MSG, errorMsg);
    }
    
    /**
     * Returns false without binding when called on the main thread; otherwise returns whatever
     * bindService reports. Callers ignore the result and test the interface field instead.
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
     * Get the device serial number.
     *
     * @return the device serial number.
               If the getDeviceSerialNumber succeeds, BUNDLE_ERROR_CODE is RESULT_CODE_SUCCESS, otherwise BUNDLE_ERROR_CODE is RESULT_CODE_ERROR.
     */  
    public Bundle getDeviceSerialNumber() {
		Bundle bundle; 
        Log.i(TAG, "GeneralCtrl, getDeviceSerialNumber()");
		tryToBindService();

        // Each ticket taken here is released before the method returns, on both the success and
        // failure branches.
        final long ticket = mServiceHandler.getTicket();
        // A local copy is checked and used, so a disconnect callback clearing the field between
        // the null test and the call cannot cause a null dereference.
        final IGeneralCtrlAidl GeneralCtrlAidl_Local = GeneralCtrlAidl;
        if (GeneralCtrlAidl_Local != null) {
            try {

                // A remote failure such as a RemoteException lands in the catch below and becomes
                // RESULT_CODE_ERROR.
                Bundle aidlBundle = GeneralCtrlAidl_Local.getDeviceSerialNumber();
                int errorCode = aidlBundle.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = aidlBundle.getString(BUNDLE_ERROR_MSG);
                bundle = setBundleResult(errorCode, errorMsg);
                // Copies every key of the reply, so the serial number reaches the caller under
                // whatever key the service used, alongside the error fields.
                bundle.putAll(aidlBundle);

            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("GeneralCtrlAidl.getDeviceSerialNumber exception: ", e.getMessage()));
            }
        } else {
            // Reached when no connection callback has supplied the interface yet, or it was
            // cleared by a disconnect.
            bundle = setBundleResult(RESULT_CODE_ERROR, "GeneralCtrlAidl is null.");
        }

		mServiceHandler.releaseTicket(ticket);
        return bundle;
    } 
  
    /**
     * Get the device build number.
     *
     * @return the device build number
     */  
    public Bundle getDeviceBuildNumber() {
		Bundle bundle; 
        Log.i(TAG, "GeneralCtrl, getDeviceBuildNumber()");
		tryToBindService();
		
        final long ticket = mServiceHandler.getTicket();
        final IGeneralCtrlAidl GeneralCtrlAidl_Local = GeneralCtrlAidl;
        if (GeneralCtrlAidl_Local != null) {
            try {

                Bundle aidlBundle = GeneralCtrlAidl_Local.getDeviceBuildNumber();
                int errorCode = aidlBundle.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = aidlBundle.getString(BUNDLE_ERROR_MSG);
                bundle = setBundleResult(errorCode, errorMsg);
                // As with the serial number, all reply keys are passed through to the caller.
                bundle.putAll(aidlBundle);

            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("GeneralCtrlAidl.getDeviceSerialNumber exception: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "GeneralCtrlAidl is null.");
        }

		mServiceHandler.releaseTicket(ticket);
        return bundle;
    }  
  
    /**
     * Set the language with the device.
     *
     * @param language The parameter means the language locale.
               Such as zh_TW, zh_CN or en ... etc.
     * @return If the setLanguage succeeds, BUNDLE_ERROR_CODE is RESULT_CODE_SUCCESS, otherwise BUNDLE_ERROR_CODE is RESULT_CODE_ERROR.
     */
    public Bundle setLanguage(String language) {
		Bundle bundle; 
        
        // An empty language is rejected before any bind attempt, so no ticket is taken on this
        // path.
        if(AnalyticsHelper.logInfoAndCheckEmpty("GeneralCtrl, setLanguage(), language: ", language, TAG, language)) {
            bundle = setBundleResult(RESULT_CODE_ERROR, "GeneralCtrl, setLanguage failed: language cannot be empty.");
            return bundle;                        
        }
        
		tryToBindService();
		
        final long ticket = mServiceHandler.getTicket();
        final IGeneralCtrlAidl GeneralCtrlAidl_Local = GeneralCtrlAidl;
        if (GeneralCtrlAidl_Local != null) {
            try {

                Bundle aidlBundle = GeneralCtrlAidl_Local.setLanguage(language);
                int errorCode = aidlBundle.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = aidlBundle.getString(BUNDLE_ERROR_MSG);
                // Only the error code and message are returned; other reply keys are not copied,
                // unlike the getters.
                bundle = setBundleResult(errorCode, errorMsg);

            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("GeneralCtrlAidl.setLanguage exception: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "GeneralCtrlAidl is null.");
        }

		mServiceHandler.releaseTicket(ticket);
        return bundle; 
    }

    /**
     * Set the IME current keyboard with the device.
     *
     * @param imeKeyboard The value is the component name of imeKeyboard. Such as com.google.android.inputmethod.latin/com.android.inputmethod.latin.LatinIME or com.google.android.inputmethod.latin. 
     * @return If the imeSetKeyboard succeeds, BUNDLE_ERROR_CODE is RESULT_CODE_SUCCESS, otherwise BUNDLE_ERROR_CODE is RESULT_CODE_ERROR.
     */
    public Bundle setImeCurrentKeyboard(String imeKeyboard) {
		Bundle bundle; 
        
        // Empty input returns early, before binding and before a ticket is taken.
        if(AnalyticsHelper.logInfoAndCheckEmpty("GeneralCtrl, setImeCurrentKeyboard(), data: ", imeKeyboard, TAG, imeKeyboard)) {
            bundle = setBundleResult(RESULT_CODE_ERROR, "GeneralCtrl, setImeCurrentKeyboard failed: data cannot be empty."); 
            return bundle;                        
        }

        tryToBindService();
		
        final long ticket = mServiceHandler.getTicket();
        if (GeneralCtrlAidl != null) {
            /* Transfer IME component name to full IME component name */
            String fullImeKeyboard = imeKeyboard;
            // A value with a slash is treated as a full component and passed as is; a bare package
            // such as com.google.android.inputmethod.latin is expanded by querying its input
            // method services, and a failed lookup passes null on to the service.
            if (!imeKeyboard.contains("/")) {
                fullImeKeyboard = getFullInputMethodString(imeKeyboard);                        
            }
            try {

                Bundle aidlBundle = GeneralCtrlAidl.setImeCurrentKeyboard(fullImeKeyboard);
                int errorCode = aidlBundle.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = aidlBundle.getString(BUNDLE_ERROR_MSG);
                bundle = setBundleResult(errorCode, errorMsg);

            } catch (Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("GeneralCtrlAidl.setImeCurrentKeyboard exception: ", e.getMessage()));
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "GeneralCtrlAidl is null.");
        }

		// Released on both the success and the error branch, matching the getTicket call above.
		mServiceHandler.releaseTicket(ticket);
        return bundle; 
    }    
}
