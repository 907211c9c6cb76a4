/*
 * Switches the NFC adapter on or off through an AIDL interface exposed by a separate service
 * package. The constructor stores the context, builds the handler once and, on first use, scans
 * the installed apps to record whether that package exists. setNfcAdapter tries to bind, takes a
 * ticket, logs the request and reads the connection into a local. It then calls the service, keeps
 * only its errorCode and errorMsg, and releases the ticket.
 */
package com.drametix.api.nfc;

import app.util.RadioUtils;

import dmservice.aidl.NfcCtrlStub;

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

/**
 * Client for the NFC adapter switch in com.drametix.dmservice. Unlike MemoryStorageCtrl, the
 * context and handler here are static, so the first instance's ServiceHandler is reused and its
 * callback serves every later instance.
 */
public class NfcCtrl {
    public static final String BUNDLE_ERROR_CODE = "errorCode";
    private static final String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.nfc";
    public static final String BUNDLE_ERROR_MSG = "errorMsg";
    private static final String TAG = "DrametixSDK";
    private static final String PKG_API_SERVICE = "com.drametix.dmservice";
    private static dmservice.aidl.NfcCtrl NfcCtrlAidl;
    /**
     * Shared across instances: -1 means unchecked, 1 means the package was found and 0 means it
     * was not, so the scan normally runs once per process.
     */
    private static int mServiceChecked = -1;
    /**
     * Overwritten by every constructor call; it is always an application context, so the
     * main-thread check sees the same main looper whichever instance set it.
     */
    private static Context mContext;
    private static ServiceHandler mServiceHandler;
    public static final int RESULT_CODE_ERROR = 1;
    public static final int RESULT_CODE_SUCCESS = 0;

    public NfcCtrl(final Context context) {
        mContext = context.getApplicationContext();

        if (mServiceHandler == null)
            mServiceHandler = new ServiceHandler(mContext, PKG_API_SERVICE, ACTION_BIND_SERVICE, createServiceConnectionCallback());

        if (mServiceChecked == -1)
            checkNfcCtrlService();
    }

    private void checkNfcCtrlService() {
        if (mServiceChecked != -1)
            return;

        Iterator it = AnalyticsHelper.listInstalledApps(mContext, 0);
        // The first package whose name equals the service package sets the flag to 1 and returns;
        // if no package matches, the flag is set to 0.
        while (it.hasNext())
            if (((ApplicationInfo) it.next()).packageName.equals(PKG_API_SERVICE)) {
                Log.i(TAG, "NfcCtrl, package com.drametix.dmservice is found.");
                mServiceChecked = 1;
                return;
            }
        Log.e(TAG, "NfcCtrl, package com.drametix.dmservice is not found");
        mServiceChecked = 0;
    }

    private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
        return new ServiceHandler.ServiceConnectionCallback() {
            @Override
            public void onBindingDied(ComponentName name) {
                NfcCtrlAidl = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.i(TAG, "NfcCtrl, Service " + name.getShortClassName() + " is connected");
                NfcCtrlAidl = NfcCtrlStub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i(TAG, "NfcCtrl, Service " + name.getShortClassName() + " is disconnected");
                NfcCtrlAidl = null;
            }
        };
    }

    private void ensureNotOnMainThread(Context paramContext) {
        Looper localLooper = Looper.myLooper();
        if ((localLooper != null) && (localLooper == paramContext.getMainLooper()))
            throw new IllegalStateException("calling this from your main thread can lead to deadlock");
    }

    private Bundle setBundleResult(final int code, final String msg) {
        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, code, BUNDLE_ERROR_MSG, msg);
    }

    /**
     * From the main thread it returns false without binding, and setNfcAdapter still carries on
     * with the existing connection, if any.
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
     * bool is the requested enabled state. Unlike MemoryStorageCtrl, only the errorCode and
     * errorMsg from the service reply are returned; other keys are dropped.
     */
    public Bundle setNfcAdapter(final boolean bool) {
        Bundle result = null;

        // The bind result is ignored; whether the call happens depends only on the connection read
        // below.
        tryToBindService();

        // Released after both branches, because the call's exceptions are caught before the
        // release is reached.
        long ticket = mServiceHandler.getTicket();
        AnalyticsHelper.logInfoWithFlag("NfcCtrl, setNfcAdapter(), enabled: ", TAG, bool);

        // Read the connection once; a disconnect callback may clear the field meanwhile
        dmservice.aidl.NfcCtrl aidl = NfcCtrlAidl;
        if (aidl != null) {
            try {
                Bundle execResult = aidl.setNfcAdapter(bool);
                result = setBundleResult(execResult.getInt(BUNDLE_ERROR_CODE), execResult.getString(BUNDLE_ERROR_MSG));
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from the remote call, including a null reply from the service,
                // becomes an errorCode of 1 with the exception's message appended.
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("NfcCtrlAidl.setNfcAdapter exception: ", e.getMessage()));
            }
        } else {
            result = setBundleResult(RESULT_CODE_ERROR, "NfcCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);

        return result;
    }
}
