/*
 * Drives the com.drametix.scanbridge app through explicit broadcasts to export, import and reset
 * its settings, after first checking through AppManagementCtrl that the package is installed.
 * Export gets no reply: it deletes the target file, sends the request and polls until the file
 * appears. Import and reset each register a one-off receiver for their reply action, send the
 * request and wait up to 10 seconds on a Message used as a monitor. They then copy the reply's
 * result and message extras into errorCode and errorMsg. Results are Bundles in which errorCode 0
 * means success.
 */
package com.drametix.api.uapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.app.AppManagementCtrl;
import com.drametix.api.file.FileCtrl;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class ScanBridgeCtrl {
    private final String TAG = "DrametixSDK";

    private static Context mContext; // 宣告 context
    private final String BUNDLE_ERROR_CODE = "errorCode";
    private final String BUNDLE_ERROR_MSG = "errorMsg";
    private final int RESULT_CODE_ERROR = 1;
    private final int RESULT_CODE_SUCCESS = 0;
    private static ReentrantLock mLocker;    //鎖

    private static String ScanBridgeCtrlPkgName = "com.drametix.scanbridge";


    public ScanBridgeCtrl(Context context) {
        mContext = context.getApplicationContext();

        if (mLocker == null) {
            mLocker = new ReentrantLock();
        }
    }

    /**
     * Walks the full installed-package list and compares each name with ScanBridgeCtrlPkgName. A
     * failed list query or a null list both count as not installed.
     */
    private boolean CheckInstalledOrNot(String packageName)
    {
        AppManagementCtrl appManagementCtrl = new AppManagementCtrl(mContext);
        boolean result = false;
        Bundle bundle = appManagementCtrl.getAllPkgNameList();
        if ( bundle.getInt("errorCode") == 0 ) {
            ArrayList<String> alPkgNames = bundle.getStringArrayList("PkgNameList");
            if (alPkgNames == null){
                Log.i(TAG, "ScanBridgeCtrl, CheckInstalledOrNot(), appManagementCtrl.getAllPkgNameList(), alPkgNames is null");
                return false;
            }
            for (String pkgName : alPkgNames){
                if(pkgName.equals(ScanBridgeCtrlPkgName)){
                    return true;
                }
            }
        } else {
            Log.i(TAG, "ScanBridgeCtrl, CheckInstalledOrNot(), appManagementCtrl.getAllPkgNameList(), result code is error");
        }
        return result;
    }

    /**
     * 設置回傳結果
     */
    private Bundle setBundleResult(int errCode, String errMsg) {
        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errCode,
                BUNDLE_ERROR_MSG, errMsg);
    }

    /**
     * An empty path returns 'invalid parameters'. A path pathConverter cannot resolve is used as
     * given.
     */
    public Bundle exportSettings(String filePath)  {

        if(AnalyticsHelper.logInfoAndCheckEmpty("ScanBridgeCtrl, exortSetting(), filePath:", filePath, "DrametixSDK", filePath))
            return setBundleResult(RESULT_CODE_ERROR, "invalid parameters");

        Bundle result = setBundleResult(RESULT_CODE_SUCCESS, "");
        if (!CheckInstalledOrNot(ScanBridgeCtrlPkgName)){
            result = setBundleResult(RESULT_CODE_ERROR, "ScanBridgeCtrl, exortSetting(), ScanBridge was not installed.");
            return result;
        }


        FileCtrl fileCtrl = FileCtrl.getInstance(mContext);
        Bundle bundle = fileCtrl.pathConverter(filePath);
        if (bundle.getInt("errorCode") == 0)
            filePath = bundle.getString("REAL_PATH");


        //先保證 filePath 刪除
        fileCtrl.deleteFile(filePath);

        //執行匯出設定值 broadcast
        Intent intent = new Intent();
        intent.setAction("com.drametix.scanbridge.export");
        intent.putExtra("filepath" , filePath);
        intent.putExtra("packageName", mContext.getPackageName());
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setPackage(ScanBridgeCtrlPkgName);
        // Export sends no reply, so success is judged only by the file appearing.
        mContext.sendBroadcast(intent);

        //開檔檢查是否建立成功
        for (int i = 1; i <= 20; i++) {
            // Up to 20 checks at 500 ms intervals give the service about 10 seconds to write the
            // file, and the first check comes after the first sleep. The earlier delete ensures an
            // old file cannot count as success.
            try {
                Thread.sleep(500);
            } catch (Exception e) {

            }

            bundle = fileCtrl.exists(filePath);
            if (bundle.getInt("errorCode") == 0) {
                return setBundleResult(RESULT_CODE_SUCCESS, "");
            }
        }
        return setBundleResult(RESULT_CODE_ERROR, "export fail");
    }

    /**
     * Unlike export, the file must already exist before anything is sent.
     */
    public Bundle importSettings( String filePath)  {

        if(AnalyticsHelper.logInfoAndCheckEmpty("ScanBridgeCtrl, importSettings(), filePath:", filePath, "DrametixSDK", filePath))
            return setBundleResult(RESULT_CODE_ERROR, "invalid parameters");

        Bundle result = setBundleResult(RESULT_CODE_SUCCESS, "");
        if (!CheckInstalledOrNot(ScanBridgeCtrlPkgName)){
            result = setBundleResult(RESULT_CODE_ERROR, "ScanBridgeCtrl, importSettings(), ScanBridge was not installed.");
            return result;
        }

        final FileCtrl fileCtrl = FileCtrl.getInstance(mContext);
        Bundle bundle = fileCtrl.pathConverter(filePath);
        if (bundle.getInt("errorCode") == 0)
            filePath = bundle.getString("REAL_PATH");

        //開檔檢查是否化設定存在
        bundle = fileCtrl.exists(filePath);
        if (bundle.getInt("errorCode") != 0)
            return setBundleResult(RESULT_CODE_ERROR, "ScanBridgeCtrlScanBridgeCtrl, importSettings() failed: filepath not exist.");

        //執行匯入設定值 broadcast
        Intent intent = new Intent();
        intent.setAction("com.drametix.scanbridge.import");
        // filepath goes in through a Bundle and packageName as a separate extra; both end up in
        // the same intent extras.
        Bundle bundle1 = new Bundle();
        bundle1.putString("filepath", filePath);
        intent.putExtras(bundle1);
        intent.putExtra("packageName", mContext.getPackageName());
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setPackage(ScanBridgeCtrlPkgName);

        //檢查是否匯入成功
        final Message msg_lock = new Message();
        // Runs when the reply is delivered, stores its extras in msg_lock and wakes the waiting
        // thread.
        BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle data = intent.getExtras();
                synchronized (msg_lock) {
                    msg_lock.setData(data);
                    msg_lock.notify();
                }
            }
        };

        // From API 34 a receiver registered at runtime must declare whether other apps can reach
        // it. The reply comes from ScanBridge, so it is registered as exported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            mContext.registerReceiver(myBroadcastReceiver, new IntentFilter("com.drametix.scanbridge.import_reply"));
        } else {
            mContext.registerReceiver(myBroadcastReceiver,  new
                    IntentFilter("com.drametix.scanbridge.import_reply"), Context.RECEIVER_EXPORTED);
        }
        // Sent only after registration, so even an immediate reply finds a receiver.
        mContext.sendBroadcast(intent);

        synchronized (msg_lock) {
            try {
                // Waits at most 10000 ms. If the reply lands before this wait begins, the notify
                // is missed, but the data is already stored and is read after the timeout. With no
                // reply, getData yields an empty Bundle, which takes the 'import fail' branch.
                msg_lock.wait(10000);
                // The reply's own extras become the returned Bundle, so callers also see keys such
                // as result and message next to errorCode and errorMsg.
                result = msg_lock.getData();
                if (result.containsKey("result")) {
                    result.putInt("errorCode", result.getInt("result"));
                    if (result.containsKey("message")) {
                        result.putString("errorMsg", result.getString("message"));
                    }
                } else {
                    result.putInt("errorCode", RESULT_CODE_ERROR);
                    result.putString("errorMsg", "import fail");
                }
                // Unregistered after the wait; every call registers a fresh receiver.
                mContext.unregisterReceiver(myBroadcastReceiver);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same pattern as importSettings, using the reset and reset_reply actions and sending only
     * packageName.
     */
    public Bundle resetSettings(){

        Log.i(TAG, "ScanBridgeCtrlScanBridgeCtrl, resetSettings()" );
        Bundle result = setBundleResult(RESULT_CODE_SUCCESS, "");
        if (!CheckInstalledOrNot(ScanBridgeCtrlPkgName)){
            result = setBundleResult(RESULT_CODE_ERROR, "ScanBridgeCtrlScanBridgeCtrlPkgName, resetSettings(), ScanBridge was not installed.");
            return result;
        }

        //執行重置設定值 broadcast
        Intent intent = new Intent();
        intent.setAction("com.drametix.scanbridge.reset");
        Bundle bundle1 = new Bundle();
        intent.putExtras(bundle1);
        intent.putExtra("packageName", mContext.getPackageName());
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setPackage(ScanBridgeCtrlPkgName);

        //檢查是否重置成功
        final Message msg_lock = new Message();
        BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle data = intent.getExtras();
                // Always stores a result key, -1 when the reply lacks one, so any reply counts as
                // received and a missing result becomes errorCode -1.
                data.putInt("result", intent.getIntExtra("result", -1));
                synchronized (msg_lock) {
                    msg_lock.setData(data);
                    msg_lock.notify();
                }
            }
        };

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            mContext.registerReceiver(myBroadcastReceiver, new IntentFilter("com.drametix.scanbridge.reset_reply"));
        } else {
            mContext.registerReceiver(myBroadcastReceiver,  new
                    IntentFilter("com.drametix.scanbridge.reset_reply"), Context.RECEIVER_EXPORTED );
        }
        mContext.sendBroadcast(intent);

        synchronized (msg_lock) {
            try {
                // On timeout the empty Bundle from getData has no result key, which gives
                // errorCode 1 and 'reset fail'.
                msg_lock.wait(10000);
                result = msg_lock.getData();
                if (result.containsKey("result")) {
                    result.putInt("errorCode", result.getInt("result"));
                    if (result.containsKey("message")) {
                        result.putString("errorMsg", result.getString("message") );
                    }
                } else {
                    result.putInt("errorCode", RESULT_CODE_ERROR);
                    result.putString("errorMsg", "reset fail");
                }
                mContext.unregisterReceiver(myBroadcastReceiver);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
