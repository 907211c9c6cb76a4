/*
 * Drives a separate app through request and reply broadcasts. Each public setter sends one
 * broadcast addressed to that app's package, carrying one setting, then blocks for up to 500 ms
 * for a reply broadcast that carries the same extra key. mResultReceiver takes that reply, stores
 * its string in mResult and wakes the waiting caller through a lock and condition shared by all
 * instances. A call succeeds only when the string is exactly "Success"; a timeout, a different
 * string or a caught exception gives an error. Results come back as a Bundle with an error code
 * and message, and the setters must run off the main thread.
 */
package com.drametix.api.uapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.util.BroadcastHandler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Per-instance state (mResult, mPendingKey, mBroadcastHandler) sits beside static state (mContext,
 * mLocker, mCondition), so instances share one context, one lock and one condition.
 */
public class StageGoCtrl {
    /**
     * The two values placed under BUNDLE_ERROR_CODE in every Bundle the setters return; 0 is also
     * the code a call keeps when nothing fails.
     */
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_ERROR = 1;
    public static final String BUNDLE_ERROR_CODE = "errorCode";
    public static final String BUNDLE_ERROR_MSG = "errorMsg";
    private static final String TAG = "DrametixSDK";
    private static final String STAGEGO_2_PACKAGE_NAME = "com.drametix.stagego2";
    private static final String STAGEGO_API_ACTION = "stagego.api.action";
    private static final String MOBOLINK_API_ACTION = "mobolink.api.action";
    /**
     * Static, so every instance sends with the application context from the most recently
     * constructed instance.
     */
    private static Context mContext;
    /**
     * Reply string for the waiting call. Only the receiver writes it, under mLocker, and each
     * setter clears it before unlocking, so a later call never reads an earlier call's answer.
     */
    private String mResult = null;
    /**
     * The extra key of the call now waiting; its reply carries the same key. Null between calls.
     */
    private String mPendingKey = null;
    private BroadcastHandler mBroadcastHandler;
    /**
     * The only action named in the filter built by the constructor.
     */
    private static final String STAGEGO_API_RESULT_ACTION = "ActionStageGoResult";
    private BroadcastReceiver mResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String msg = null;
            String result = null;
            Bundle bundle = intent.getExtras();
            // A reply with no action or no extras cannot be matched to a call and is ignored
            // before any lock is taken.
            if(action == null || bundle == null) {
                return;
            }
            if(action.equals(MOBOLINK_API_ACTION)) {
                result = intent.getStringExtra(Api.KEY_ENROLLMENT_TOKEN);
                msg = "[token] result=" + result;
            }
            // Each branch tests its own key on its own, so when a reply carries several keys the
            // last matching branch decides result. For example, a reply holding both SetReportPath
            // and ScanMode leaves result as the ScanMode value, and that value is stored whichever
            // of the two keys is pending.
            if(action.equals(STAGEGO_API_RESULT_ACTION)) {
                if(bundle.containsKey(Api.KEY_SET_REPORT_PATH)) {
                    result = intent.getStringExtra(Api.KEY_SET_REPORT_PATH);
                    msg = "[report path] result=" + result;
                }
                if(bundle.containsKey(Api.KEY_MAX_NUMBER_OF_REPORTS_SAVED)) {
                    result = intent.getStringExtra(Api.KEY_MAX_NUMBER_OF_REPORTS_SAVED);
                    msg = "[max number of reports saved] result=" + result;
                }
                if(bundle.containsKey(Api.KEY_ENABLE_BOOTUP_SCRIPT)){
                    result = intent.getStringExtra(Api.KEY_ENABLE_BOOTUP_SCRIPT);
                    msg = "[enable/disable bootup script] result=" + result;
                }
                if(bundle.containsKey(Api.KEY_SET_BOOTUP_SCRIPTS)){
                    result = intent.getStringExtra(Api.KEY_SET_BOOTUP_SCRIPTS);
                    msg = "[set bootup scripts] result=" + result;
                }
                if(bundle.containsKey(Api.KEY_SETTING_PASSCODE)){
                    result = intent.getStringExtra(Api.KEY_SETTING_PASSCODE);
                    msg = "[set setting passcode] result=" + result;
                }
                if(bundle.containsKey(Api.KEY_SCAN_MODE)){
                    result = intent.getStringExtra(Api.KEY_SCAN_MODE);
                    msg = "[set scan mode] result=" + result;
                }
                // Load-and-run needs both its result and its report path; the optional fail items
                // change only the log text.
                if(bundle.containsKey(Api.KEY_LOAD_AND_RUN_RESULT) && bundle.containsKey(Api.KEY_LOAD_AND_RUN_REPORT_PATH)){
                    result = intent.getStringExtra(Api.KEY_LOAD_AND_RUN_RESULT);
                    String path = intent.getStringExtra(Api.KEY_LOAD_AND_RUN_REPORT_PATH);
                    if(bundle.containsKey(Api.KEY_LOAD_AND_RUN_FAIL_ITEMS)){
                        String items = intent.getStringExtra(Api.KEY_LOAD_AND_RUN_FAIL_ITEMS);
                        msg = "[load and run] result=" + result + ", report path=" + path + ", fail items=" + items;
                    } else {
                        msg = "[load and run] result=" + result + ", report path=" + path;
                    }

                }
                // Without ReturnData, result keeps whatever an earlier branch set (null if none),
                // and only the log line changes.
                if(bundle.containsKey(Api.KEY_EXECUTE_COMMAND)){
                    if (bundle.containsKey(Api.KEY_RETURN_DATA)) {
                        result = intent.getStringExtra(Api.KEY_EXECUTE_COMMAND);
                        String rtnData = intent.getStringExtra(Api.KEY_RETURN_DATA);
                        msg = "[execute command] result=" + result + ", return data=" + rtnData;
                    } else {
                        msg = "[execute command] report path = null";
                    }
                }
            }
            if(msg != null) {
                Log.d(TAG, "StageGoCtrl, mResultReceiver, " + msg);
            }
            // Taking the lock before signalling means the signal cannot arrive between a caller's
            // sendBroadcast and its await, because the caller holds the lock until await releases
            // it. Only a reply carrying the waiting call's key is taken; a late reply to an earlier
            // call, or one matching no call, is dropped and the waiting call runs to its timeout.
            mLocker.lock();
            if(mPendingKey != null && bundle.containsKey(mPendingKey)) {
                mResult = result;
                mCondition.signal();
            }
            mLocker.unlock();
        }
    };
    /**
     * Each construction replaces the static mContext and builds a BroadcastHandler for this
     * instance's receiver; registration is left to tryToRegisterBroadcastReciver at the start of
     * each call. The lock and condition are made only by the first instance, so all instances wait
     * and signal on the same pair.
     */
    public StageGoCtrl(Context context) {
        mContext = context.getApplicationContext();
        IntentFilter intentFilter = new IntentFilter(STAGEGO_API_RESULT_ACTION);
        mBroadcastHandler = new BroadcastHandler(context, intentFilter, mResultReceiver);

        if(mLocker == null) {
            mLocker = new ReentrantLock();
            mCondition = mLocker.newCondition();
        }
    }
    /**
     * Throws only when the current thread has a Looper and it is the main one. A thread without a
     * Looper (myLooper returns null) or with its own Looper passes.
     */
    private void ensureNotOnMainThread(Context context) {
        Looper looper = Looper.myLooper();
        if(looper != null && looper == context.getMainLooper()) {
            throw new IllegalStateException("calling this from your main thread can lead to deadlock");
        }
    }
    /**
     * Wraps the code and message under BUNDLE_ERROR_CODE and BUNDLE_ERROR_MSG; for example, a
     * timed-out setScanMode yields code 1 with message "StageGoCtrl, setScanMode fail".
     */
    private Bundle setBundleResult(int resultCode, String resultMsg) {
        Bundle bundle = AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, resultCode, BUNDLE_ERROR_MSG, resultMsg);
        return bundle;
    }

    /**
     * Static and created in the first constructor, so a setter can only run once some instance
     * exists.
     */
    private static ReentrantLock mLocker;
    private static Condition mCondition;

    /**
     * Returns false on the main thread instead of throwing. The calls below then fail at once,
     * without sending: the reply could not reach a main thread that waits for it.
     */
    private boolean tryToRegisterBroadcastReciver() {
        try {
            ensureNotOnMainThread(mContext);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
        // The setters go on whatever this returns; a registration that does not take effect shows
        // up only as a reply that never comes and a timeout.
        return mBroadcastHandler.RegisterBroadcastReciver();
    }
    /**
     * enable or disable StageGo bootup script function
     * @param enable enable, disable
     */
    @SuppressWarnings("unused")
    public Bundle enabledBootupScript(boolean enable) {
        String tag = "StageGoCtrl, enabledBootupScript";
        // Starts as success, and only the checks below replace it with an error, so a call whose
        // reply is "Success" returns this Bundle unchanged.
        Bundle result = setBundleResult(RESULT_CODE_SUCCESS, tag + " success");
        AnalyticsHelper.logInfoWithFlag(tag + "(), enabled:", TAG, enable);
        tryToRegisterBroadcastReciver();
        // The ticket is taken before locking and given back after unlocking, on both the normal
        // path and the caught-exception path.
        long ticket = mBroadcastHandler.getTicket();
        // Held from here until the result fields are cleared, except while await gives it up. The
        // receiver can therefore deliver for this call only while it is waiting.
        mLocker.lock();
        try {
            // Checked again inside the try so that a main-thread call becomes an error Bundle
            // before anything is sent.
            ensureNotOnMainThread(mContext);
            Intent intent = new Intent(STAGEGO_API_ACTION);
            // setPackage limits delivery to that one package; FLAG_INCLUDE_STOPPED_PACKAGES below
            // lets the broadcast reach it even in the stopped state.
            intent.setPackage(STAGEGO_2_PACKAGE_NAME);
            intent.putExtra(Api.KEY_SOURCE_PACKAGE_NAME, mContext.getPackageName());
            intent.putExtra(Api.KEY_ENABLE_BOOTUP_SCRIPT, enable);
            // Set under the lock and before sending, so the receiver already knows which key to
            // accept when the reply arrives.
            mPendingKey = Api.KEY_ENABLE_BOOTUP_SCRIPT;
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);
            // Returns on a signal, after 500 ms or on a spurious wakeup; the return value is not
            // read, so all three cases are judged by mResult alone.
            mCondition.await(500, TimeUnit.MILLISECONDS);
            // Only the exact string "Success" counts. Null (timeout, no matching reply, or a reply
            // value that is not a string) or any other text gives RESULT_CODE_ERROR.
            if(mResult == null || !mResult.equals("Success")) {
                result = setBundleResult(RESULT_CODE_ERROR, tag + " fail");
            }
        } catch (Exception e) {
            // Catches the main-thread IllegalStateException and an InterruptedException from
            // await; both give the same fail Bundle.
            e.printStackTrace();
            result = setBundleResult(RESULT_CODE_ERROR, tag + " fail");
        }
        // Cleared before unlocking, so a reply that arrives after the timeout finds no pending key
        // and cannot leave a stale value for the next call.
        mResult = null;
        mPendingKey = null;
        mLocker.unlock();
        mBroadcastHandler.releaseTicket(ticket);
        return result;
    }
    /**
     * to set StageGo Bootup scripts
     * @param filepath script file path
     */
    @SuppressWarnings("unused")
    public Bundle setBootupScript(String filepath) {
        // Commas become line breaks, so "a.sh,b.sh" is sent as two lines. This runs before the
        // try, so a null filepath throws NullPointerException to the caller instead of returning a
        // Bundle.
        String scripts = filepath.replaceAll(",", "\n");
        String tag = "StageGoCtrl, setBootupScript";
        Bundle result = setBundleResult(RESULT_CODE_SUCCESS, tag + " success");
        Log.i(TAG, tag + "(), filepath:" + filepath);
        tryToRegisterBroadcastReciver();
        long ticket = mBroadcastHandler.getTicket();
        mLocker.lock();
        try {
            ensureNotOnMainThread(mContext);
            Intent intent = new Intent(STAGEGO_API_ACTION);
            intent.setPackage(STAGEGO_2_PACKAGE_NAME);
            intent.putExtra(Api.KEY_SOURCE_PACKAGE_NAME, mContext.getPackageName());
            intent.putExtra(Api.KEY_SET_BOOTUP_SCRIPTS, scripts);
            mPendingKey = Api.KEY_SET_BOOTUP_SCRIPTS;
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);
            mCondition.await(500, TimeUnit.MILLISECONDS);
            if(mResult == null || !mResult.equals("Success")) {
                result = setBundleResult(RESULT_CODE_ERROR, tag + " fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = setBundleResult(RESULT_CODE_ERROR, tag + " fail");
        }
        mResult = null;
        mPendingKey = null;
        mLocker.unlock();
        mBroadcastHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * to set StageGo Settings Passcode
     * @param passcode Passcode
     */
    @SuppressWarnings("unused")
    public Bundle setPasscode(String passcode) {
        String tag = "StageGoCtrl, setPasscode";
        Bundle result = setBundleResult(RESULT_CODE_SUCCESS, tag + " success");
        // Logs a fixed mask in place of the passcode.
        Log.i(TAG, tag + "(), setPasscode: ****");
        tryToRegisterBroadcastReciver();
        long ticket = mBroadcastHandler.getTicket();
        mLocker.lock();
        try {
            ensureNotOnMainThread(mContext);
            Intent intent = new Intent(STAGEGO_API_ACTION);
            intent.setPackage(STAGEGO_2_PACKAGE_NAME);
            intent.putExtra(Api.KEY_SOURCE_PACKAGE_NAME, mContext.getPackageName());
            intent.putExtra(Api.KEY_SETTING_PASSCODE, passcode);
            mPendingKey = Api.KEY_SETTING_PASSCODE;
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);
            mCondition.await(500, TimeUnit.MILLISECONDS);
            if(mResult == null || !mResult.equals("Success")) {
                result = setBundleResult(RESULT_CODE_ERROR, tag + " fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = setBundleResult(RESULT_CODE_ERROR, tag + " fail");
        }
        mResult = null;
        mPendingKey = null;
        mLocker.unlock();
        mBroadcastHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * to set StageGo reports max number saved
     * @param maxNum max number
     */
    @SuppressWarnings("unused")
    public Bundle setReportMaxNum(int maxNum) {
        String tag = "StageGoCtrl, setReportMaxNum";
        Bundle result = setBundleResult(RESULT_CODE_SUCCESS, tag + " success");
        Log.i(TAG, tag + "(), num:" + maxNum);
        tryToRegisterBroadcastReciver();
        long ticket = mBroadcastHandler.getTicket();
        mLocker.lock();
        try {
            ensureNotOnMainThread(mContext);
            Intent intent = new Intent(STAGEGO_API_ACTION);
            intent.setPackage(STAGEGO_2_PACKAGE_NAME);
            intent.putExtra(Api.KEY_SOURCE_PACKAGE_NAME, mContext.getPackageName());
            // Sent as an int extra under the same key that the reply must carry.
            intent.putExtra(Api.KEY_MAX_NUMBER_OF_REPORTS_SAVED, maxNum);
            mPendingKey = Api.KEY_MAX_NUMBER_OF_REPORTS_SAVED;
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);
            mCondition.await(500, TimeUnit.MILLISECONDS);
            if(mResult == null || !mResult.equals("Success")) {
                result = setBundleResult(RESULT_CODE_ERROR, tag + " fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = setBundleResult(RESULT_CODE_ERROR, tag + " fail");
        }
        mResult = null;
        mPendingKey = null;
        mLocker.unlock();
        mBroadcastHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * to set StageGo report path
     * @param filepath full path
     */
    @SuppressWarnings("unused")
    public Bundle setReportPath(String filepath) {
        String tag = "StageGoCtrl, setReportPath";
        Bundle result = setBundleResult(RESULT_CODE_SUCCESS, tag + " success");
        Log.i(TAG, tag + "(), filepath:" + filepath);
        tryToRegisterBroadcastReciver();
        long ticket = mBroadcastHandler.getTicket();
        mLocker.lock();
        try {
            ensureNotOnMainThread(mContext);
            Intent intent = new Intent(STAGEGO_API_ACTION);
            intent.setPackage(STAGEGO_2_PACKAGE_NAME);
            intent.putExtra(Api.KEY_SOURCE_PACKAGE_NAME, mContext.getPackageName());
            // The path is sent as given, with no check on its form.
            intent.putExtra(Api.KEY_SET_REPORT_PATH, filepath);
            mPendingKey = Api.KEY_SET_REPORT_PATH;
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);
            mCondition.await(500, TimeUnit.MILLISECONDS);
            if(mResult == null || !mResult.equals("Success")) {
                result = setBundleResult(RESULT_CODE_ERROR, tag + " fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = setBundleResult(RESULT_CODE_ERROR, tag + " fail");
        }
        mResult = null;
        mPendingKey = null;
        mLocker.unlock();
        mBroadcastHandler.releaseTicket(ticket);
        return result;
    }
    /**
     * to set StageGo scan mode
     * @param scanMode scan mode
     */
    @SuppressWarnings("unused")
    public Bundle setScanMode(String scanMode) {
        String tag = "StageGoCtrl, setScanMode";
        Bundle result = setBundleResult(RESULT_CODE_SUCCESS, tag + " success");
        Log.i(TAG, tag + "(), scanMode:" + scanMode);
        tryToRegisterBroadcastReciver();
        long ticket = mBroadcastHandler.getTicket();
        mLocker.lock();
        try {
            ensureNotOnMainThread(mContext);
            Intent intent = new Intent(STAGEGO_API_ACTION);
            intent.setPackage(STAGEGO_2_PACKAGE_NAME);
            intent.putExtra(Api.KEY_SOURCE_PACKAGE_NAME, mContext.getPackageName());
            // The mode string is sent as given, with no check on its value.
            intent.putExtra(Api.KEY_SCAN_MODE, scanMode);
            mPendingKey = Api.KEY_SCAN_MODE;
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);
            mCondition.await(500, TimeUnit.MILLISECONDS);
            if(mResult == null || !mResult.equals("Success")) {
                result = setBundleResult(RESULT_CODE_ERROR, tag + " fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = setBundleResult(RESULT_CODE_ERROR, tag + " fail");
        }
        mResult = null;
        mPendingKey = null;
        mLocker.unlock();
        mBroadcastHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Extra keys shared by requests and replies: a request puts its setting under one key, and the
     * matching reply must carry that same key. The enclosing class can still read the private
     * fields.
     */
    public static class Api {
        private static final String KEY_ENROLLMENT_TOKEN = "token";
        /**
         * Each request carries the sender's own package name under this key.
         */
        private static final String KEY_SOURCE_PACKAGE_NAME = "PackageName";
        private static final String KEY_SET_BOOTUP_SCRIPTS = "SetBootupScripts";
        private static final String KEY_SETTING_PASSCODE = "SettingPasscode";
        private static final String KEY_SCAN_MODE = "ScanMode";
        private static final String KEY_ENABLE_BOOTUP_SCRIPT = "EnableBootupScript";
        private static final String KEY_MAX_NUMBER_OF_REPORTS_SAVED = "MaxNumberOfReportsSaved";
        private static final String KEY_LOAD_AND_RUN = "LoadAndRun";
        private static final String KEY_LOAD_AND_RUN_RESULT = "Result";
        private static final String KEY_LOAD_AND_RUN_REPORT_PATH = "ReportPath";
        private static final String KEY_LOAD_AND_RUN_FAIL_ITEMS = "FailItems";
        private static final String KEY_SET_REPORT_PATH = "SetReportPath";
        private static final String KEY_EXECUTE_COMMAND = "ExecuteCommand";
        private static final String KEY_RETURN_DATA = "ReturnData";

        /**
         * Private, so no code outside StageGoCtrl can create an Api.
         */
        private Api() {}
    }
}
