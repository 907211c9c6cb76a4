/*
 * Drives a separate Enterprise Browser app from the caller's process by sending it broadcasts with
 * action "setting.api.action" and a "method" extra that names the operation. Every public call
 * first confirms the browser is among the installed packages through CheckInstalledOrNot. It then
 * answers with a Bundle holding errorCode 0 or 1 and errorMsg. Export and import turn user paths
 * into real ones through FileCtrl.pathConverter; export then polls for the written file.
 * importSettings and licenseActivate register a temporary receiver for "setting.api.action.result"
 * and block the calling thread for up to ten seconds, while resetSettings and startURLSettings
 * send and return at once.
 */
package com.drametix.api.uapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.app.AppManagementCtrl;
import com.drametix.api.file.FileCtrl;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class EnterpriseBrowserCtrl {
    /**
     * Static, so every instance works through the context set by the most recent constructor;
     * keeping the application context stops the field from holding on to an Activity that was
     * passed in.
     */
    private static Context mContext;
    /**
     * Target of every broadcast through setPackage, and the name searched for in the
     * installed-package list.
     */
    private static String EnterpriseBrowserCtrlPkgName = "com.drametix.enterprisebrowser";
    private static ReentrantLock mLocker;

    private final String TAG = "DrametixSDK";
    private final String BUNDLE_ERROR_CODE = "errorCode";
    private final String BUNDLE_ERROR_MSG = "errorMsg";

    private final int RESULT_CODE_ERROR = 1;
    private final int RESULT_CODE_SUCCESS = 0;

    /**
     * Constructor of EnterpriseBrowserCtrl
     *
     * @param context The current Context. your Activity.
     */
    public EnterpriseBrowserCtrl(Context context) {
        mContext = context.getApplicationContext();

        // Created only once and shared through the static field; later constructors leave the
        // existing lock in place.
        if (mLocker == null)
            mLocker = new ReentrantLock();
    }


    /**
     * Check Enterprise Browser installed or not.
     *
     * @return Indicate installed state, False indicate not install Enterprise Browser, otherwise, indicate installed
     */
    private boolean CheckInstalledOrNot(String pkgName) {
        // Asks AppManagementCtrl for every installed package name and compares each entry with
        // EnterpriseBrowserCtrlPkgName. The answer is true only on an exact match, and false when
        // the lookup's errorCode is nonzero or the list is absent.
        Bundle bundle = new AppManagementCtrl(mContext).getAllPkgNameList();

        int resultCode = bundle.getInt("errorCode");
        if (resultCode == 0) {
            ArrayList<String> alPkgName = bundle.getStringArrayList("PkgNameList");
            if (alPkgName == null) {
                Log.i(TAG, "EnterpriseBrowserCtrl, CheckInstalledOrNot(), appManagementCtrl.getAllPkgNameList(), alPkgNames is null");
                return false;
            }

            for (String s : alPkgName) {
                if (s.equals(EnterpriseBrowserCtrlPkgName))
                    return true;
            }
        } else {
            Log.i(TAG, "EnterpriseBrowserCtrl, CheckInstalledOrNot(), appManagementCtrl.getAllPkgNameList(), result code is error");
        }

        return false;
    }

    private Bundle setBundleResult(int errCode, String errMsg) {
        // Results built here all have this shape, errorCode (0 success, 1 failure) plus errorMsg,
        // so callers can read getInt("errorCode") whichever early exit produced them.
        Bundle bundle = AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errCode, BUNDLE_ERROR_MSG, errMsg);

        return bundle;
    }

    /**
     * Export EB settings.
     *
     * @param strFilePath This field has the following types you can fill in
     *                    #1: Enterprise Browser default folder, the path should with PDA/Phone, such as: PDA/EnterpriseBrowser/setting.conf or PDA/EnterpriseBrowser/
     *                    #2: sdcard path, the path should start with sdcard, such as: sdcard/test/setting.conf or sdcard/test/
     * @return result code :
     * 0: Export settings.conf successfully, 1: Export settings.conf failed.
     */
    public Bundle exportSettings(String strFilePath) {

        // When the helper returns true the path is rejected before any package lookup or file
        // work.
        if (AnalyticsHelper.logInfoAndCheckEmpty("EnterpriseBrowserCtrl, exortSetting(), filePath:", strFilePath, TAG, strFilePath)) {
            return setBundleResult(RESULT_CODE_ERROR, "invalid parameters");
        }

        // Starts as success, and each later failure replaces it.
        Bundle mReturnBundle = setBundleResult(RESULT_CODE_SUCCESS, "");

        if (!CheckInstalledOrNot(EnterpriseBrowserCtrlPkgName)) {
            mReturnBundle = setBundleResult(RESULT_CODE_ERROR, "EnterpriseBrowserCtrl, exortSetting(), EnterpriseBrowser was not installed.");
            return mReturnBundle;
        }

        String realPath = strFilePath;

        FileCtrl fileCtrl = FileCtrl.getInstance(mContext);
        // pathConverter maps the documented prefixes to a real location. On errorCode 0 its
        // REAL_PATH is used; on any other code the argument is passed on unchanged, so
        // "sdcard/test/setting.conf" is sent as given if conversion fails.
        BaseBundle bundle = fileCtrl.pathConverter(strFilePath);
        int result = bundle.getInt("errorCode");

        if (result == 0) {
            realPath = bundle.getString("REAL_PATH");
        }

        // Removing an earlier file first means the poll below succeeds only once the browser has
        // written a new one, not on a leftover from a previous export.
        if (fileCtrl.exists(realPath).getInt("errorCode") == 0)
            fileCtrl.deleteFile(realPath);

        Intent intent = new Intent();

        intent.setAction("setting.api.action");
        intent.putExtra("method", "exportSettings");
        intent.putExtra("FilePath", realPath);
        intent.putExtra("pkgName", mContext.getPackageName());
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the browser even while it is in
        // the stopped state, and setPackage limits delivery to that one package.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        intent.setPackage(EnterpriseBrowserCtrlPkgName);
        mContext.sendBroadcast(intent);

        // Poll for the exported file, up to five times with 500 ms between checks
        for (int iCount = 1; iCount <= 5; iCount++) {
            try {
                // The first check also comes after a sleep, which gives the browser time to act;
                // the worst case is five sleeps, about 2.5 s, before the call gives up.
                Thread.sleep(500);
            } catch (Exception e) {
            }
            int errCode = fileCtrl.exists(realPath).getInt("errorCode");
            if (errCode == 0) {
                break;
            }
            // Only the fifth missed check turns the result into an error; a hit on any earlier
            // check breaks out with the success bundle unchanged.
            if (iCount == 5) {
                mReturnBundle = setBundleResult(RESULT_CODE_ERROR, "exportSettings fail, config file no generate.");
                return mReturnBundle;
            }
        }

        return mReturnBundle;
    }

    /**
     * Import EB settings.
     *
     * @param strFilePath This field has the following types you can fill in
     *                    #1: Enterprise Browser default folder, the path should with PDA/Phone, such as: PDA/EnterpriseBrowser/setting.conf or PDA/EnterpriseBrowser/
     *                    #2: sdcard path, the path should start with sdcard, such as: sdcard/test/setting.conf or sdcard/test/
     * @return result code :
     * 0: Import settings successfully, 1: Import settings fail.
     */
    public Bundle importSettings(String strFilePath) {
        if (AnalyticsHelper.logInfoAndCheckEmpty("EnterpriseBrowserCtrl, importSettings(), filePath:", strFilePath, TAG, strFilePath)) {
            return setBundleResult(RESULT_CODE_ERROR, "invalid parameters");
        }

        String realPath = strFilePath;
        Bundle mReturnBundle = setBundleResult(RESULT_CODE_SUCCESS, "");

        if (!CheckInstalledOrNot(EnterpriseBrowserCtrlPkgName)) {
            mReturnBundle = setBundleResult(RESULT_CODE_ERROR, "EnterpriseBrowserCtrl, importSettings(), EnterpriseBrowser was not installed.");
            return mReturnBundle;
        }

        FileCtrl fileCtrl = FileCtrl.getInstance(mContext);
        BaseBundle bundle = fileCtrl.pathConverter(strFilePath);
        int result = bundle.getInt("errorCode");

        if (result == 0) {
            realPath = bundle.getString("REAL_PATH");
        }

        // Unlike export, import requires the resolved file to exist before anything is sent; any
        // nonzero errorCode from exists counts as missing.
        result = fileCtrl.exists(realPath).getInt("errorCode");
        if (result != 0) {
            return setBundleResult(RESULT_CODE_ERROR, "EnterpriseBrowserCtrl, importSettings() failed: filepath not exist.");
        }

        Intent intent = new Intent();

        intent.setAction("setting.api.action");
        intent.putExtra("method", "importSettings");
        intent.putExtra("FilePath", realPath);
        intent.putExtra("pkgName", mContext.getPackageName());
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        intent.setPackage(EnterpriseBrowserCtrlPkgName);


        // A Message serves as both monitor and mailbox. The receiver stores the reply's extras
        // with setData and sets arg1 to 1, and the waiting loop reads that as "reply arrived".
        final Message lock = new Message();
        BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle receiveData = intent.getExtras();

                synchronized (lock) {
                    lock.setData(receiveData);
                    lock.arg1 = 1;
                    lock.notify();
                }
            }
        };

        // From UPSIDE_DOWN_CAKE on, registerReceiver takes an export flag; RECEIVER_EXPORTED is
        // what lets a reply sent by the other app be delivered here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            mContext.registerReceiver(mReceiver, new IntentFilter("setting.api.action.result"));
        else
            mContext.registerReceiver(mReceiver, new IntentFilter("setting.api.action.result"), Context.RECEIVER_EXPORTED);
        // The receiver is registered before the request goes out, so a fast reply cannot arrive
        // with nobody listening.
        mContext.sendBroadcast(intent);

        synchronized (lock) {
            try {
                // Waiting against a fixed deadline means a spurious wakeup only resumes for the
                // time left, and a reply that landed before wait is seen through arg1. For
                // example, woken at 4000 ms with arg1 still 0, it waits 6000 ms more.
                long deadline = System.currentTimeMillis() + 10000;
                while (lock.arg1 == 0) {
                    long remain = deadline - System.currentTimeMillis();
                    if (remain <= 0)
                        break;
                    lock.wait(remain);
                }
                // Message.getData creates an empty Bundle when nothing was stored, so on timeout
                // this holds no keys and the arg1 check below swaps in an error result.
                mReturnBundle = lock.getData();

                // The browser reports errorCode as a double; convert it to int
                if (mReturnBundle.containsKey("errorCode")) {
                    // For example, a reply value of 1.0 becomes int 1, so callers read it with
                    // getInt just as they read locally built results.
                    int errorCode = (int) mReturnBundle.getDouble("errorCode");
                    mReturnBundle.putInt("errorCode", errorCode);
                }
                if (lock.arg1 == 0)
                    mReturnBundle = setBundleResult(RESULT_CODE_ERROR, "importSettings fail, no result received.");

                // Unregistering after each wait keeps one call's temporary receiver from catching
                // replies meant for a later call.
                mContext.unregisterReceiver(mReceiver);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return mReturnBundle;
    }

    /**
     * License Activate.
     *
     * @param strID     license id
     * @param isEnabled Active or Deactive
     * @return result code :
     * 0: active settings successfully, 1: active settings fail.
     */
    public Bundle licenseActivate(String strID, boolean isEnabled) {

        Log.i(TAG, "EnterpriseBrowserCtrl, licenseActivate(), keyid:" + (TextUtils.isEmpty(strID) ? strID : "***") + ", enable:" + isEnabled);

        if (TextUtils.isEmpty(strID)) {
            return setBundleResult(RESULT_CODE_ERROR, "invalid parameters");
        }

        Bundle mReturnBundle = setBundleResult(RESULT_CODE_SUCCESS, "");

        if (!CheckInstalledOrNot(EnterpriseBrowserCtrlPkgName)) {
            mReturnBundle = setBundleResult(RESULT_CODE_ERROR, "EnterpriseBrowserCtrl, licenseActivate(), EnterpriseBrowser was not installed.");
            return mReturnBundle;
        }

        Intent intent = new Intent();

        intent.setAction("setting.api.action");
        intent.putExtra("method", "licenseActivateSettings");
        // The id and flag travel as one string; strID "A1" with isEnabled true gives
        // "id:A1,enable:true".
        String strKeySetString = "id:" + strID + "," + "enable:" + isEnabled;
        intent.putExtra("keySetString", strKeySetString);
        intent.putExtra("pkgName", mContext.getPackageName());
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        intent.setPackage(EnterpriseBrowserCtrlPkgName);
        mContext.sendBroadcast(intent);


        // Same Message mailbox as importSettings, except that this receiver only stores the data
        // and notifies; it sets no arg1 flag.
        final Message lock = new Message();
        BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle receiveData = intent.getExtras();

                synchronized (lock) {
                    lock.setData(receiveData);
                    lock.notify();
                }
            }
        };

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            mContext.registerReceiver(mReceiver, new IntentFilter("setting.api.action.result"));
        else
            mContext.registerReceiver(mReceiver, new IntentFilter("setting.api.action.result"), Context.RECEIVER_EXPORTED);

        synchronized (lock) {
            try {
                // A single timed wait of up to 10000 ms. The result is whatever the receiver
                // stored, or the empty Bundle that getData creates if nothing was stored, in which
                // case no errorCode key is present.
                lock.wait(10000);
                mReturnBundle = lock.getData();

                // The browser reports errorCode as a double; convert it to int
                if (mReturnBundle.containsKey("errorCode")) {
                    int errorCode = (int) mReturnBundle.getDouble("errorCode");
                    mReturnBundle.putInt("errorCode", errorCode);
                }

                mContext.unregisterReceiver(mReceiver);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return mReturnBundle;
    }

    /**
     * Reset Settings.
     *
     * @return result code :
     * 0: Reset settings successfully, 1: Reset settings fail.
     */
    public Bundle resetSettings() {

        Log.i(TAG, "EnterpriseBrowserCtrl, resetSettings()");

        Bundle mReturnBundle = setBundleResult(RESULT_CODE_SUCCESS, "");

        if (!CheckInstalledOrNot(EnterpriseBrowserCtrlPkgName)) {
            mReturnBundle = setBundleResult(RESULT_CODE_ERROR, "EnterpriseBrowserCtrlPkgName, resetSettings(), EnterpriseBrowser was not installed.");
            return mReturnBundle;
        }

        Intent intent = new Intent();

        intent.setAction("setting.api.action");
        intent.putExtra("method", "resetSettings");
        intent.putExtra("pkgName", mContext.getPackageName());
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        intent.setPackage(EnterpriseBrowserCtrlPkgName);
        mContext.sendBroadcast(intent);

        // Success here only means the broadcast was sent; no reply is awaited and the browser's
        // outcome is not reported.
        return mReturnBundle;
    }

    /**
     * Start URL Settings.
     *
     * @param strKeyStringSet key set string sent to Enterprise Browser; all whitespace is removed before sending.
     * @return result code :
     * 0: start url settings successfully, 1: start url settings fail.
     */
    public Bundle startURLSettings(String strKeyStringSet) {
        if (AnalyticsHelper.logInfoAndCheckEmpty("EnterpriseBrowserCtrl, startURLSettings(), keySetString:", strKeyStringSet, TAG, strKeyStringSet)) {
            return setBundleResult(RESULT_CODE_ERROR, "invalid parameters");
        }

        Bundle mReturnBundle = setBundleResult(RESULT_CODE_SUCCESS, "");

        if (!CheckInstalledOrNot(EnterpriseBrowserCtrlPkgName)) {
            mReturnBundle = setBundleResult(RESULT_CODE_ERROR, "EnterpriseBrowserCtrl, startURLSettings(), EnterpriseBrowser was not installed.");
            return mReturnBundle;
        }

        Intent intent = new Intent();

        intent.setAction("setting.api.action");
        intent.putExtra("method", "startURLSettings");
        // All whitespace is stripped, including whitespace inside values, so "a: 1, b: 2" is sent
        // as "a:1,b:2".
        intent.putExtra("keySetString", strKeyStringSet.replaceAll("\\s", ""));
        intent.putExtra("pkgName", mContext.getPackageName());
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        intent.setPackage(EnterpriseBrowserCtrlPkgName);
        mContext.sendBroadcast(intent);

        // Returned right after sending, so the result never reflects whether the browser accepted
        // the settings.
        return mReturnBundle;
    }
}
