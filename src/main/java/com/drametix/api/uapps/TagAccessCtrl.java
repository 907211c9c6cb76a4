/*
 * Runs export, import and reset of the TagAccess configuration as request/reply exchanges with the
 * separate app in package TagAccessCtrlPkgName. Each public call first handles any file work
 * through FileCtrl. It then broadcasts a request carrying this app's package name and blocks its
 * worker thread on a shared lock and condition for up to 5000 ms. The broadcast receiver stores
 * the reply's action, result code, message and package name in instance fields and signals the
 * condition. The caller reads those fields under the lock, builds a result Bundle with "errorCode"
 * and "errorMsg", then clears them for the next exchange.
 */
package com.drametix.api.uapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.file.FileCtrl;
import com.drametix.api.util.BroadcastHandler;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class TagAccessCtrl {

    /**
     * Static, so every new instance overwrites it with its own application context, and all
     * instances share the latest one.
     */
    private static Context mContext = null;

    private static String ctxPkgName = null;

    /**
     * Every request broadcast is limited to this package with setPackage, so only that app
     * receives it.
     */
    private static  String TagAccessCtrlPkgName = "com.drametix.tagaccess";

    /**
     * Export copies from this path to the caller's path, and import copies the caller's file to
     * this path.
     */
    private static String ConfigFilePath = "/sdcard/Drametix/TagAccess/TagAccess.conf";

    private final String TAG = "DrametixSDK";
    private final String BUNDLE_ERROR_CODE = "errorCode";  // int
    private final String BUNDLE_ERROR_MSG = "errorMsg";    // String
    private final int RESULT_CODE_ERROR = 1;
    private final int RESULT_CODE_SUCCESS = 0;

    /**
     * Static and created by the first constructor only, so calls made through any instance wait on
     * the same lock and condition.
     */
    private static ReentrantLock mLocker = null;
    private static Condition mCondition = null;

    public static final String apiImport = "com.drametix.tagAccess.import";
    public static final String apiExport = "com.drametix.tagAccess.export";
    public static final String apiReset = "com.drametix.tagAccess.reset";

    public static final String apiImportReply = "com.drametix.tagAccess.import_reply";
    public static final String apiExportReply = "com.drametix.tagAccess.export_reply";
    public static final String apiResetReply = "com.drametix.tagAccess.reset_reply";

    private BroadcastHandler mBroadcastHandler = null;
    /**
     * Written by mReceiver on the delivering thread and read by the waiting caller while it holds
     * mLocker; ResetReceiveData restores these defaults after every exchange.
     */
    private String rsAction = null;
    private int riResult = RESULT_CODE_SUCCESS;
    private String rsMessage = null;
    private String rsPkgName = null;

    /**
     * Constructor
     *
     * @param context Context from which the application context is taken
     */
    public TagAccessCtrl(Context context) {

        // Uses the application context rather than the caller's, so the stored static reference is
        // not tied to an activity.
        mContext = context.getApplicationContext();
        ctxPkgName = mContext.getPackageName();

        IntentFilter intentFilter = AnalyticsHelper.createActionFilter(apiImportReply, apiExportReply, apiResetReply);

        // mReceiver is a field initializer, and field initializers run before the constructor
        // body, so it is already non-null when handed over here.
        mBroadcastHandler = new BroadcastHandler(context, intentFilter, mReceiver);

        if (mLocker == null) {
            mLocker = new ReentrantLock();
            mCondition = mLocker.newCondition();
        }

    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stored before any check, so even a reply whose action fails the switch below still
            // wakes the waiting caller with that action recorded.
            rsAction = intent.getAction();

            if (rsAction == null) {
                return;
            }

            String strDebug = "Action = " + rsAction + "\n";
            switch (rsAction) {
                case apiImportReply:
                case apiExportReply:
                case apiResetReply:
                    strDebug += "result = " + intent.getIntExtra("result", RESULT_CODE_SUCCESS) + "\n";
                    strDebug += "packageName = " + intent.getStringExtra("packageName") + "\n";
                    strDebug += "message = " + intent.getStringExtra("message") + "\n";
                    // If the reply has no "result" extra, this falls back to RESULT_CODE_SUCCESS,
                    // so success then depends only on the action and package name.
                    riResult = intent.getIntExtra("result", RESULT_CODE_SUCCESS);
                    rsMessage = intent.getStringExtra("message");
                    rsPkgName = intent.getStringExtra("packageName");
                    break;
            }
            Log.i(TAG, "TagAccessCtrl, BroadcastReceiver,action=" + rsAction + ", " + strDebug);

            // signal() requires holding the lock. lock() blocks until the caller's await()
            // releases it, so the caller is already waiting when the signal is sent.
            mLocker.lock();
            mCondition.signal();
            mLocker.unlock();
        }

    };

    /**
     * Must run before mLocker is released, or the next exchange could read a previous reply's
     * package name and result.
     */
    private void ResetReceiveData() {

        rsAction = null;
        riResult = RESULT_CODE_SUCCESS;
        rsMessage = null;
        rsPkgName = null;

    }

    /**
     * Looper.myLooper() returns null on a plain worker thread, so such threads pass this check.
     */
    private void ensureNotOnMainThread(Context context) {
        Looper looper = Looper.myLooper();
        if (looper != null && looper == context.getMainLooper()) {
            throw new IllegalStateException("calling this from your main thread can lead to deadlock");
        }
    }

    /**
     * Every result handed back to callers has this two-key shape, with 0 for success and 1 for
     * failure.
     */
    private Bundle setBundleResult(int resultCode, String msg) {
        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, resultCode, BUNDLE_ERROR_MSG, msg);
    }

    private boolean tryToRegisterBroadcastReciver() {

        // waiting for the reply blocks, so the main thread is refused
        try {
            ensureNotOnMainThread(mContext);

        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }

        return mBroadcastHandler.RegisterBroadcastReciver();

    }

    public Bundle exportSettings(String filepath) {
        // An empty path fails at once, before any file or broadcast work.
        if (AnalyticsHelper.logInfoAndCheckEmpty("TagAccessCtrl, ExportSettings, filepath:", filepath, TAG, filepath)) {
            return setBundleResult(RESULT_CODE_ERROR, "TagAccessCtrl, ExportSettings failed: filePath cannot be empty.");
        }

        FileCtrl mFile = FileCtrl.getInstance(mContext);

        // pathConverter reports failure through its own errorCode. Only "NOT_EXIST" stops the
        // export; any other failure keeps the caller's path unchanged and carries on.
        BaseBundle bundle = mFile.pathConverter(filepath);
        int errorCode = bundle.getInt(BUNDLE_ERROR_CODE);
        if (errorCode == RESULT_CODE_SUCCESS) {
            filepath = bundle.getString("REAL_PATH");
        } else {
            String errorMsg = bundle.getString(BUNDLE_ERROR_MSG);

            if (errorMsg.equals("NOT_EXIST"))
                return setBundleResult(RESULT_CODE_ERROR, "TagAccessCtrl, exportSettings() failed: filepath not exist.");
        }

        // Stays the result unless a reply arrives that names this package and the export reply
        // action.
        Bundle reBundle = setBundleResult(RESULT_CODE_ERROR, "TagAccessCtrl, ExportSettings fail");


        //============================================================
        // register broadcast receiver
        //============================================================
        if (Looper.myLooper() == mContext.getMainLooper()) {
            return setBundleResult(RESULT_CODE_ERROR, "TagAccessCtrl, ExportSettings fail: called from main thread");
        }
        tryToRegisterBroadcastReciver();

        // The ticket is taken before the exchange and released only after the lock is dropped,
        // matching the same pattern in the other two calls.
        long currentTicket = mBroadcastHandler.getTicket();

        // The lock is taken before sending, so a fast reply cannot signal before await() starts;
        // the receiver blocks in lock() until then.
        mLocker.lock();
        try {
            Intent it = new Intent(apiExport);
            it.putExtra("packageName", mContext.getPackageName());
            it.setPackage(TagAccessCtrlPkgName);
            it.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(it);

            // Returns on a signal or after 5000 ms. Its return value is ignored, so the outcome
            // depends only on what the receiver stored.
            mCondition.await(5000, TimeUnit.MILLISECONDS);

            Log.i(TAG, "TagAccessCtrl, ExportSettings, after await 5000ms");

            // All three checks must pass for success. A reply for another package, a different
            // action, or no reply within the wait leaves the failure result, and any exception
            // here is caught below as failure.
            if (rsPkgName.equals(ctxPkgName)) {
                if (rsAction.equals(apiExportReply)) {
                    if (riResult == RESULT_CODE_SUCCESS) {
                        reBundle = setBundleResult(RESULT_CODE_SUCCESS, "TagAccessCtrl, ExportSettings success");
                    } else {
                        reBundle = setBundleResult(RESULT_CODE_ERROR, "TagAccessCtrl, ExportSettings fail, message:" + rsMessage);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            reBundle = setBundleResult(RESULT_CODE_ERROR, "TagAccessCtrl, ExportSettings fail");
        }

        ResetReceiveData();
        mLocker.unlock();

        mBroadcastHandler.releaseTicket(currentTicket);

        // The configuration file is copied out only after the app has answered the export request
        // with success.
        if (reBundle.getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_SUCCESS) {
            File mFileRef = new File(filepath);

            // when the filepath is a directory, need to append file name after the filepath.
            if((mFileRef.exists() && mFileRef.isDirectory()) ||
                    filepath.endsWith("/") ){
                filepath = AnalyticsHelper.concat(filepath, "/TagAccess.conf");
            }

            // A failed copy turns an earlier success reply into a failure carrying the copy's own
            // error message.
            BaseBundle copyBundle = mFile.copyFile(ConfigFilePath, filepath);
            if (copyBundle.getInt(BUNDLE_ERROR_CODE) != RESULT_CODE_SUCCESS)
                reBundle = setBundleResult(RESULT_CODE_ERROR, "TagAccessCtrl, ExportSettings fail, message:" + copyBundle.getString(BUNDLE_ERROR_MSG));
        }

        return reBundle;
    }

    /**
     * Unlike export, the file is copied into ConfigFilePath before the request is sent, so it is
     * already in place when the app handles the import.
     */
    public Bundle importSettings(String filepath, String passcode) {
        if (AnalyticsHelper.logInfoAndCheckEmpty("TagAccessCtrl, ImportSettings, filepath:", filepath, TAG, filepath)) {
            return setBundleResult(RESULT_CODE_ERROR, "TagAccessCtrl, ImportSettings failed: filePath cannot be empty.");
        }
        Bundle reBundle1 = setBundleResult(RESULT_CODE_ERROR, "TagAccessCtrl, ImportSettings fail");

        FileCtrl mFile = FileCtrl.getInstance(mContext);

        BaseBundle bundle = mFile.pathConverter(filepath);
        int errorCode = bundle.getInt(BUNDLE_ERROR_CODE);
        if (errorCode == RESULT_CODE_SUCCESS) {
            filepath = bundle.getString("REAL_PATH");
        } else {
            String errorMsg = bundle.getString(BUNDLE_ERROR_MSG);

            if (errorMsg.equals("NOT_EXIST"))
                return setBundleResult(RESULT_CODE_ERROR, "TagAccessCtrl, importSettings() failed: filepath not exist.");
        }

        File mFileRef = new File(filepath);

        // when the filepath is a directory, need to append file name after the filepath. like /sdcard/yyy/.
        if((mFileRef.exists() && mFileRef.isDirectory()) ||
                filepath.endsWith("/") ){
            filepath = AnalyticsHelper.concat(filepath, "/TagAccess.conf");
        }
        // The resolved path, with the file name appended where needed, must exist, or the call
        // ends before anything is copied or sent.
        bundle = mFile.exists(filepath);
        errorCode = bundle.getInt(BUNDLE_ERROR_CODE);
        if (errorCode != RESULT_CODE_SUCCESS) {
            String errorMsg = bundle.getString(BUNDLE_ERROR_MSG);
            return setBundleResult(RESULT_CODE_ERROR, "TagAccessCtrl, ImportSettings fail, message:" + errorMsg);
        }

        // If this copy fails, no broadcast is sent and the app is never told to import.
        bundle = mFile.copyFile(filepath, ConfigFilePath);
        errorCode = bundle.getInt(BUNDLE_ERROR_CODE);
        if (errorCode != RESULT_CODE_SUCCESS) {
            String errorMsg = bundle.getString(BUNDLE_ERROR_MSG);
            return setBundleResult(RESULT_CODE_ERROR, "TagAccessCtrl, ImportSettings fail, message:" + errorMsg);
        }


        //============================================================
        // register broadcast receiver
        //============================================================
        if (Looper.myLooper() == mContext.getMainLooper()) {
            return setBundleResult(RESULT_CODE_ERROR, "TagAccessCtrl, ImportSettings fail: called from main thread");
        }
        tryToRegisterBroadcastReciver();

        long currentTicket = mBroadcastHandler.getTicket();

        mLocker.lock();
        try {

            Intent it = new Intent(apiImport);
            // The passcode is forwarded unchanged; it is not checked here.
            it.putExtra("passcode", passcode);
            it.putExtra("packageName", mContext.getPackageName());
            it.setPackage(TagAccessCtrlPkgName);
            it.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(it);

            mCondition.await(5000, TimeUnit.MILLISECONDS);

            Log.i(TAG, "TagAccessCtrl, ImportSettings, after await 5000ms");

            // Uses the same three-part match as export, but with the import reply action.
            if (rsPkgName.equals(ctxPkgName)) {
                if (rsAction.equals(apiImportReply)) {
                    if (riResult == RESULT_CODE_SUCCESS) {
                        reBundle1 = setBundleResult(RESULT_CODE_SUCCESS, "TagAccessCtrl, ImportSettings success");
                    } else {
                        reBundle1 = setBundleResult(RESULT_CODE_ERROR, "TagAccessCtrl, ImportSettings fail, message:" + rsMessage);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            reBundle1 = setBundleResult(RESULT_CODE_ERROR, "TagAccessCtrl, ImportSettings fail");
        }

        ResetReceiveData();
        mLocker.unlock();

        mBroadcastHandler.releaseTicket(currentTicket);

        return reBundle1;
    }

    /**
     * Involves no file work, only the broadcast exchange, with the passcode sent as given.
     */
    public Bundle resetSettings(String passcode) {

        Bundle reBundle2 = setBundleResult(RESULT_CODE_ERROR, "TagAccessCtrl, ResetSettings fail");

        Log.i(TAG, "TagAccessCtrl, ResetSettings");

        //============================================================
        // register broadcast receiver
        //============================================================
        if (Looper.myLooper() == mContext.getMainLooper()) {
            return setBundleResult(RESULT_CODE_ERROR, "TagAccessCtrl, ResetSettings fail: called from main thread");
        }
        tryToRegisterBroadcastReciver();

        long currentTicket = mBroadcastHandler.getTicket();

        mLocker.lock();

        try {

            Intent it = new Intent(apiReset);
            it.setPackage(TagAccessCtrlPkgName);
            it.putExtra("passcode", passcode);
            it.putExtra("packageName", mContext.getPackageName());
            it.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(it);

            mCondition.await(5000, TimeUnit.MILLISECONDS);

            Log.i(TAG, "TagAccessCtrl, ResetSettings, after await 5000ms");

            if (rsPkgName.equals(ctxPkgName)) {
                if (rsAction.equals(apiResetReply)) {
                    if (riResult == RESULT_CODE_SUCCESS) {
                        reBundle2 = setBundleResult(RESULT_CODE_SUCCESS, "TagAccessCtrl, ResetSettings success");
                    } else {
                        reBundle2 = setBundleResult(RESULT_CODE_ERROR, "TagAccessCtrl, ResetSettings fail, message:" + rsMessage);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            reBundle2 = setBundleResult(RESULT_CODE_ERROR, "TagAccessCtrl, ResetSettings fail");
        }

        // The received fields are cleared before the lock is released so the next caller starts
        // from defaults.
        ResetReceiveData();

        mLocker.unlock();
        mBroadcastHandler.releaseTicket(currentTicket);

        return reBundle2;
    }
}
