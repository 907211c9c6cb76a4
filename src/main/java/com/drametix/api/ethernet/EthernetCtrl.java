/*
 * Gives apps access to an Ethernet settings service in a separate package. It binds that service
 * through a shared ServiceHandler, keeps the AIDL proxy that the connection callback delivers, and
 * forwards interface listing, property reads and property writes to it. Every query follows the
 * same order: attempt a bind, take a ticket, copy the current proxy, call it, release the ticket,
 * and return a Bundle. Failures do not throw to the caller; they come back as a Bundle holding
 * errorCode 1 and an errorMsg. All state is static, so every instance shares one handler, one
 * context and one proxy.
 */
package com.drametix.api.ethernet;

import app.util.RadioUtils;

import dmservice.aidl.PropertyProvider;
import dmservice.aidl.EthernetCtrlStub;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.util.ServiceHandler;

import java.util.Iterator;

public class EthernetCtrl {
    private static final String TAG = "DrametixSDK";

    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_ERROR = 1;
    /**
     * Keys that callers read from the returned Bundles; errorCode holds RESULT_CODE_SUCCESS or
     * RESULT_CODE_ERROR.
     */
    public static final String BUNDLE_ERROR_CODE = "errorCode";
    public static final String BUNDLE_ERROR_MSG = "errorMsg";
    public static final String BUNDLE_ENABLED = "enabled";

    /**
     * Proxy set by onServiceConnected and cleared on disconnect or binding death; null means there
     * is no usable connection at the moment of a call.
     */
    private static PropertyProvider EthernetCtrlAidl;
    private static ServiceHandler mServiceHandler;
    private static Context mContext;
    private static final String PKG_API_SERVICE = "com.drametix.dmservice";
    private static final String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.ethernet";
    /**
     * Three-state package check shared by all instances: -1 not yet checked, 1 service package
     * installed, 0 not installed.
     */
    private static int mServiceChecked = -1;


    /**
     * Keeps the application context rather than the given one, because the field is static and
     * outlives any single caller. Only the first instance creates the handler and runs the package
     * check; later instances reuse them.
     */
    public EthernetCtrl(Context context) {
        mContext = context.getApplicationContext();
        if (mServiceHandler == null) {
            mServiceHandler = new ServiceHandler(mContext, PKG_API_SERVICE, ACTION_BIND_SERVICE,
                    createServiceConnectionCallback());
        }

        if (mServiceChecked == -1) {
            checkEthernetCtrlService();
        }
    }

    private void checkEthernetCtrlService() {
        if (mServiceChecked != -1) {
            return;
        }
        // Scans the installed-app list for the service package; the outcome is only logged and
        // recorded in mServiceChecked.
        Iterator<ApplicationInfo> iterator =
                AnalyticsHelper.listInstalledApps(mContext, 0);
        while (iterator.hasNext()) {
            ApplicationInfo applicationInfo = iterator.next();
            if (applicationInfo.packageName.equals(PKG_API_SERVICE)) {
                Log.i(TAG, "EThernetCtrl, package com.drametix.dmservice is found.");
                mServiceChecked = 1;
                return;
            }
        }
        Log.e(TAG, "EThernetCtrl, package com.drametix.dmservice is not found");
        mServiceChecked = 0;
    }

    private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
        return new ServiceHandler.ServiceConnectionCallback() {
            @Override
            public void onBindingDied(ComponentName name) {
                EthernetCtrlAidl = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.i(TAG, "EthernetCtrl, Service " + name.getShortClassName() + " is connected");
                EthernetCtrlAidl = EthernetCtrlStub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i(TAG, "EthernetCtrl, Service " + name.getShortClassName() + " is disconnected");
                EthernetCtrlAidl = null;

            }
        };
    }

    /**
     * Looper.myLooper() is null on plain worker threads, so only a thread whose looper is the
     * context's main looper is rejected.
     */
    private void ensureNotOnMainThread(Context context) {
        Looper looper = Looper.myLooper();
        if (looper != null && looper == context.getMainLooper()) {
            throw new IllegalStateException("calling this from your main thread can lead to deadlock");
        }
    }

    private Bundle setBundleResult(int errorCode, String errorMessage) {

        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errorCode, BUNDLE_ERROR_MSG, errorMessage);
    }

    /**
     * Returns false without binding when called on the main thread; the callers ignore the result
     * and still use whatever proxy is already connected.
     */
    private boolean tryToBindService() {
        try {
            this.ensureNotOnMainThread(mContext);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }

        return mServiceHandler.bindService();
    }

    public Bundle getAvailableInterfaces() {
        tryToBindService();
        // The ticket is taken before the proxy is read and released after the call on every path,
        // including the error ones.
        long ticket = mServiceHandler.getTicket();

        // Copying the static proxy into a local stops a disconnect callback that nulls the field
        // mid-call from causing a NullPointerException here.
        PropertyProvider aidl = EthernetCtrlAidl;
        Bundle result;
        if (aidl != null) {
            try {
                result = aidl.getAvailableInterfaces();
            } catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("EthernetCtrlAidl.getAvailableInterfaces exception: ", e.getMessage()));
            }
        } else {
            result = setBundleResult(RESULT_CODE_ERROR, "EthernetCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);


        return result;
    }

    public Bundle getProperty(String interfaceName){
        // When the helper returns true for the name, an error Bundle is returned before any bind
        // is attempted or ticket taken.
        if (AnalyticsHelper.logInfoAndCheckEmpty("EthernetCtrlAidl, getProperty(), interface:", interfaceName, TAG, interfaceName)) {
            return setBundleResult(RESULT_CODE_ERROR, "EthernetCtrlAidl, getProperty failed: name cannot be empty.");
        }

        Bundle result = new Bundle();
        long ticket;
        tryToBindService();
        ticket = mServiceHandler.getTicket();
        PropertyProvider aidl = EthernetCtrlAidl;
        if (aidl != null) {
            try {
                result = aidl.getProperty(interfaceName);
            } catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("EthernetCtrlAidl.getProperty exception: ", e.getMessage()));
            }
        } else {
            result = setBundleResult(RESULT_CODE_ERROR, "EthernetCtrlAidl is null.");
        }


        mServiceHandler.releaseTicket(ticket);
        return result;
    }


    public Bundle setProperty(String interfaceName, int dhcpEnabled, String ipAddress, int prefixLength, String gateway, String dns1, String dns2) {
        Log.i(TAG, "EthernetCtrlAidl, setProperty(), name:" + interfaceName + ", ipAssignment: " + dhcpEnabled
                + ", ipAddress:" + ipAddress + ", prefixLength: " + prefixLength + ", gateway: " + gateway
                + ", dns1: " + dns1 + ", dns2: " + dns2);

        if (TextUtils.isEmpty(interfaceName)) {
            return setBundleResult(RESULT_CODE_ERROR, "EthernetCtrlAidl, setProperty failed: name cannot be empty.");
        }

        Bundle result;
        long ticket;
        tryToBindService();
        ticket = mServiceHandler.getTicket();
        PropertyProvider aidl = EthernetCtrlAidl;
        if (aidl != null) {
            try {
                BaseBundle bundle = aidl.setProperty(interfaceName, dhcpEnabled, ipAddress, prefixLength, gateway, dns1, dns2);
                // Only errorCode and errorMsg are copied from the service reply. Because
                // Bundle.getInt defaults to 0, a reply without errorCode reads as success, and a
                // null reply lands in the catch block as an error.
                result = setBundleResult(bundle.getInt(BUNDLE_ERROR_CODE), bundle.getString(BUNDLE_ERROR_MSG));

            } catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("EthernetCtrlAidl.setProperty exception: ", e.getMessage()));
            }
        } else {
            result = setBundleResult(RESULT_CODE_ERROR, "EthernetCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }
}
