/*
 * Sends export, import, reset and set-mode requests to the com.drametix.rfid2key package as
 * explicit broadcasts, then blocks the calling thread until the matching reply broadcast arrives
 * or 5 seconds pass. Every public method follows the same order: check input, refuse to run on the
 * main thread, register the receiver, take a BroadcastHandler ticket, lock, send, wait in
 * awaitReply, build the result, clear the reply fields, unlock, release the ticket. mReceiver
 * fills the reply fields and signals the shared condition, and the waiting method reads those
 * fields under the same lock. Results are Bundles holding errorCode (0 success, 1 failure) and
 * errorMsg.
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
import com.drametix.api.file.FileCtrl;
import com.drametix.api.util.BroadcastHandler;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class RFID2KeyCtrl {
    private final String TAG = "DrametixSDK";

    /**
     * Static, so every instance shares the application context set by the most recent constructor.
     */
    private static Context mContext; // 宣告 context
    private final String BUNDLE_ERROR_CODE = "errorCode";
    private final String BUNDLE_ERROR_MSG = "errorMsg";
    private final int RESULT_CODE_ERROR = 1;
    private final int RESULT_CODE_SUCCESS = 0;
    /**
     * Static lock and condition shared by all instances; they guard the reply fields between
     * mReceiver and the thread waiting in awaitReply.
     */
    private static ReentrantLock mLocker;
    private static Condition mCondition;

    private static String ConfigFilePath = "/sdcard/RFID2Key.conf";

    /**
     * This app's package name; awaitReply only accepts a reply whose packageName extra equals it,
     * so replies addressed to other apps are waited past.
     */
    private static String ctxPkgName;

    private final String RFID2KEY_PACKAGENAME = "com.drametix.rfid2key";

    private final String RFID2KEY_EXPORT = "com.drametix.rfid2key.export";
    private final String RFID2KEY_IMPORT = "com.drametix.rfid2key.import";
    private final String RFID2KEY_SETMODE = "com.drametix.rfid2key.setmode";
    private final String RFID2KEY_RESET = "com.drametix.rfid2key.reset";

    private final String RFID2KEY_DATA = "com.drametix.rfid2key.data";

    private final String RFID2KEY_IMPORT_REPLY = "com.drametix.rfid2key.import.reply";
    private final String RFID2KEY_EXPORT_REPLY = "com.drametix.rfid2key.export.reply";
    private final String RFID2KEY_RESET_REPLY = "com.drametix.rfid2key.reset.reply";
    private final String RFID2KEY_SETMODE_REPLY = "com.drametix.rfid2key.setmode.reply";

    /**
     * Reply fields written by mReceiver and read by the requesting thread; they keep their values
     * until ResetReceiveData clears them after each request.
     */
    private String rsAction = null;
    private int riResult = 0;
    private String rsMessage = null;
    private String rsPkgName = null;

    private BroadcastHandler mBroadcastHandler;

    /**
     * Clears the previous reply so it cannot satisfy awaitReply for the next request; callers run
     * it while still holding mLocker.
     */
    private void ResetReceiveData() {
        rsAction = null;
        riResult = 0;
        rsMessage = null;
        rsPkgName = null;
    }

    /**
     * Handles every action in the constructor's filter, including RFID2KEY_DATA, which only
     * updates rsAction. The four reply actions also copy result (default 0), message and
     * packageName. It always signals after logging, so the waiter must recheck the fields rather
     * than trust the wakeup.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String result = "";
            rsAction = intent.getAction();
            if (rsAction == null)
                return;
            result += "Action = " + rsAction + "\n";
            switch(rsAction){
                case RFID2KEY_IMPORT_REPLY:
                case RFID2KEY_EXPORT_REPLY:
                case RFID2KEY_RESET_REPLY:
                case RFID2KEY_SETMODE_REPLY:
                    result += "result = " + intent.getIntExtra("result", 0) + "\n";
                    result += "packageName = " + intent.getStringExtra("packageName") + "\n";
                    result += "message = " + intent.getStringExtra("message") + "\n";

                    riResult = intent.getIntExtra("result", 0);
                    rsMessage = intent.getStringExtra("message");
                    rsPkgName = intent.getStringExtra("packageName");
                default:
                    break;
            }
            Log.i(TAG, "RFID2KeyCtrl, BroadcastReceiver,action=" + rsAction + ", " + result);

            // Locking here blocks until the requesting thread is inside awaitNanos, which releases
            // the lock, so the signal cannot fire before the caller starts waiting.
            mLocker.lock();
            mCondition.signal();
            mLocker.unlock();
        }
    };

    /**
     * Only builds the filter and hands it to BroadcastHandler; registration itself happens per
     * request in tryToRegisterBroadcastReciver.
     */
    public RFID2KeyCtrl(Context context) {
        mContext = context.getApplicationContext();

        ctxPkgName = mContext.getPackageName();

        IntentFilter filter = new IntentFilter();
        filter.addAction(RFID2KEY_DATA);
        filter.addAction(RFID2KEY_IMPORT_REPLY);
        filter.addAction(RFID2KEY_EXPORT_REPLY);
        filter.addAction(RFID2KEY_RESET_REPLY);
        filter.addAction(RFID2KEY_SETMODE_REPLY);

        mBroadcastHandler = new BroadcastHandler(context ,filter, mReceiver);

        // Only the first instance creates the lock, and later ones reuse it, because every
        // instance's mReceiver signals the same condition.
        if (mLocker == null) {
            mLocker = new ReentrantLock();
            mCondition = mLocker.newCondition();
        }
    }

    /**
     * 判斷是否在 main thread 否則會造成 deadlock
     */
    private void ensureNotOnMainThread(Context context) {
        Looper looper = Looper.myLooper();
        if (looper != null && looper == context.getMainLooper()) {
            throw new IllegalStateException(
                    "calling this from your main thread can lead to deadlock");
        }
    }

    /**
     * 設置回傳結果
     */
    private Bundle setBundleResult(int errCode, String errMsg) {
        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errCode,
                BUNDLE_ERROR_MSG, errMsg);
    }

    /**
     * On the main thread this logs the exception and returns false without registering. Callers
     * ignore the return value and rely on the isOnMainThread check they make just before.
     */
    private boolean tryToRegisterBroadcastReciver() {
        try {
            ensureNotOnMainThread(mContext);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
        return mBroadcastHandler.RegisterBroadcastReciver();
    }

    private boolean isOnMainThread() {
        return Looper.myLooper() == mContext.getMainLooper();
    }

    /**
     * Waits 5000 ms in total (5,000,000,000 ns). awaitNanos releases the lock while waiting and
     * returns the time left, so a wakeup for another action or package loops on the remaining
     * budget. The caller must hold mLocker. On timeout it returns normally and leaves the fields
     * as they are.
     */
    private void awaitReply(String action) throws InterruptedException {
        long nanos = TimeUnit.MILLISECONDS.toNanos(5000);
        while (nanos > 0 && !(action.equals(rsAction) && ctxPkgName.equals(rsPkgName)))
            nanos = mCondition.awaitNanos(nanos);
    }

    /**
     * Asks the service to write its settings to filepath and reports its reply. An empty path
     * fails at once. A path pathConverter cannot resolve is kept as given unless the error is
     * NOT_EXIST. A call on the main thread returns the default fail Bundle without sending
     * anything.
     */
    public Bundle exportSettings(String filepath)  {

        if(AnalyticsHelper.logInfoAndCheckEmpty("RFID2KeyCtrl, ExportSettings, filepath:", filepath, "DrametixSDK", filepath))
            return setBundleResult(RESULT_CODE_ERROR, "RFID2KeyCtrl, ExportSettings failed: filePath cannot be empty.");

        Bundle result = setBundleResult(RESULT_CODE_ERROR, "RFID2KeyCtrl, ExportSettings fail");
        FileCtrl fileCtrl = FileCtrl.getInstance(mContext);
        Bundle bundle = fileCtrl.pathConverter(filepath);
        if (bundle.getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_SUCCESS) {
            filepath = bundle.getString("REAL_PATH");
        }else{
            if(bundle.getString("errorMsg").equals("NOT_EXIST"))
                return setBundleResult(RESULT_CODE_ERROR, "RFID2KeyCtrl, importSettings() failed: filepath not exist.");
        }

        File file=new File(filepath);
        // A path naming an existing directory, or ending in '/', is joined with '/RFID2Key.conf',
        // so callers may pass just a folder.
        if((file.exists() && file.isDirectory()) || filepath.endsWith("/") )
            filepath = AnalyticsHelper.concat(filepath, "/RFID2Key.conf");

        if (isOnMainThread())
            return result;
        tryToRegisterBroadcastReciver();

        // The ticket is taken before locking and released only after unlocking, so it brackets the
        // whole request.
        long ticket = mBroadcastHandler.getTicket();
        // The lock is taken before sending, so the reply cannot be signalled before awaitReply is
        // waiting.
        mLocker.lock();
        try{
            Intent intent = new Intent(RFID2KEY_EXPORT);
            intent.setPackage(RFID2KEY_PACKAGENAME);
            intent.putExtra("filepath",filepath);
            intent.putExtra("packageName", mContext.getPackageName());
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);

            awaitReply(RFID2KEY_EXPORT_REPLY);
            Log.i(TAG, "RFID2KeyCtrl, ExportSettings, after await 5000ms");

            // When no reply arrived in time, rsPkgName is still null, this call throws, and the
            // catch produces the fail Bundle. A matching reply with result 0 gives success; any
            // other result appends the service's message.
            if (rsPkgName.equals(ctxPkgName)) {
                if (rsAction.equals(RFID2KEY_EXPORT_REPLY)) {
                    if (riResult == 0)
                        result = setBundleResult(RESULT_CODE_SUCCESS, "RFID2KeyCtrl, ExportSettings success");
                    else{
                        result = setBundleResult(RESULT_CODE_ERROR, "RFID2KeyCtrl, ExportSettings fail, message:" + rsMessage);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            result = setBundleResult(RESULT_CODE_ERROR, "RFID2KeyCtrl, ExportSettings fail");
        }

        // The fields are cleared before unlocking so the next request starts from null values.
        ResetReceiveData();
        mLocker.unlock();
        mBroadcastHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Same flow as exportSettings, but it also sends pass as the passcode and asks the service to
     * load settings from the resolved file.
     */
    public Bundle importSettings(String filepath, String pass)  {

        if(AnalyticsHelper.logInfoAndCheckEmpty("RFID2KeyCtrl, ImportSettings, filepath:", filepath, "DrametixSDK", filepath))
            return setBundleResult(RESULT_CODE_ERROR, "RFID2KeyCtrl, ImportSettings failed: filePath cannot be empty.");

        Bundle result = setBundleResult(RESULT_CODE_ERROR, "RFID2KeyCtrl, ImportSettings fail");
        FileCtrl fileCtrl = FileCtrl.getInstance(mContext);
        Bundle bundle = fileCtrl.pathConverter(filepath);
        if (bundle.getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_SUCCESS) {
            filepath = bundle.getString("REAL_PATH");
        }else{
            if(bundle.getString("errorMsg").equals("NOT_EXIST"))
                return setBundleResult(RESULT_CODE_ERROR, "RFID2KeyCtrl, importSettings() failed: filepath not exist.");
        }

        File file=new File(filepath);
        if((file.exists() && file.isDirectory()) || filepath.endsWith("/") )
            filepath = AnalyticsHelper.concat(filepath, "/RFID2Key.conf");

        if (isOnMainThread())
            return result;
        tryToRegisterBroadcastReciver();

        long ticket = mBroadcastHandler.getTicket();
        mLocker.lock();
        try{
            Intent intent = new Intent(RFID2KEY_IMPORT);
            intent.setPackage(RFID2KEY_PACKAGENAME);
            intent.putExtra("filepath",filepath);
            intent.putExtra("passcode",pass);
            intent.putExtra("packageName", mContext.getPackageName());
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);

            awaitReply(RFID2KEY_IMPORT_REPLY);
            Log.i(TAG, "RFID2KeyCtrl, ImportSettings, after await 5000ms");

            if (rsPkgName.equals(ctxPkgName)) {
                if (rsAction.equals(RFID2KEY_IMPORT_REPLY)) {
                    if (riResult == 0)
                        result = setBundleResult(RESULT_CODE_SUCCESS, "RFID2KeyCtrl, ImportSettings success");
                    else{
                        result = setBundleResult(RESULT_CODE_ERROR, "RFID2KeyCtrl, ImportSettings fail, message:" + rsMessage);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            result = setBundleResult(RESULT_CODE_ERROR, "RFID2KeyCtrl, ImportSettings fail");
        }

        ResetReceiveData();
        mLocker.unlock();
        mBroadcastHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Sends pass with a reset request; with no path to check, the flow begins at the main-thread
     * check.
     */
    public Bundle resetSettings(String pass) {
        Bundle result = setBundleResult(RESULT_CODE_ERROR, "RFID2KeyCtrl, ResetSettings fail");
        Log.i(TAG, "RFID2KeyCtrl, ResetSettings");

        if (isOnMainThread())
            return result;
        tryToRegisterBroadcastReciver();

        long ticket = mBroadcastHandler.getTicket();
        mLocker.lock();
        try{
            Intent intent = new Intent(RFID2KEY_RESET);
            intent.setPackage(RFID2KEY_PACKAGENAME);
            intent.putExtra("passcode",pass);
            intent.putExtra("packageName", mContext.getPackageName());
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);

            awaitReply(RFID2KEY_RESET_REPLY);
            Log.i(TAG, "RFID2KeyCtrl, ResetSettings, after await 5000ms");

            if (rsPkgName.equals(ctxPkgName)) {
                if (rsAction.equals(RFID2KEY_RESET_REPLY)) {
                    if (riResult == 0)
                        result = setBundleResult(RESULT_CODE_SUCCESS, "RFID2KeyCtrl, ResetSettings success");
                    else{
                        result = setBundleResult(RESULT_CODE_ERROR, "RFID2KeyCtrl, ResetSettings fail, message:" + rsMessage);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            result = setBundleResult(RESULT_CODE_ERROR, "RFID2KeyCtrl, ResetSettings fail");
        }

        ResetReceiveData();
        mLocker.unlock();
        mBroadcastHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Same flow as resetSettings, adding newmode under the 'mode' extra.
     */
    public Bundle setMode(Boolean newmode, String pass) {
        Bundle result = setBundleResult(RESULT_CODE_ERROR, "RFID2KeyCtrl, SetMode fail");
        Log.i(TAG, "RFID2KeyCtrl, SetMode, mode:" + newmode);

        if (isOnMainThread())
            return result;
        tryToRegisterBroadcastReciver();

        long ticket = mBroadcastHandler.getTicket();
        mLocker.lock();
        try{
            Intent intent = new Intent(RFID2KEY_SETMODE);
            intent.setPackage(RFID2KEY_PACKAGENAME);
            intent.putExtra("mode",newmode);
            intent.putExtra("passcode",pass);
            intent.putExtra("packageName", mContext.getPackageName());
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);

            awaitReply(RFID2KEY_SETMODE_REPLY);
            Log.i(TAG, "RFID2KeyCtrl, SetMode, after await 5000ms");

            if (rsPkgName.equals(ctxPkgName)) {
                if (rsAction.equals(RFID2KEY_SETMODE_REPLY)) {
                    if (riResult == 0)
                        result = setBundleResult(RESULT_CODE_SUCCESS, "RFID2KeyCtrl, SetMode success");
                    else{
                        result = setBundleResult(RESULT_CODE_ERROR, "RFID2KeyCtrl, SetMode fail, message:" + rsMessage);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            result = setBundleResult(RESULT_CODE_ERROR, "RFID2KeyCtrl, SetMode fail");
        }

        ResetReceiveData();
        mLocker.unlock();
        mBroadcastHandler.releaseTicket(ticket);
        return result;
    }
}
