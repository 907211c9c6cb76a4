/*
 * Sends status, enable and disable commands for device modules such as GPS, USB or the camera to
 * one of two remote management services, reached through reflection on their AIDL interfaces. The
 * constructor creates process-wide ServiceHandlers, choosing which service serves module commands
 * from the Machine flags and from whether the new DMI package is installed. Their connection
 * callbacks turn each connected binder into a DMIAIDL held in the static dmiAIDL or dmsAIDL field.
 * DCMO_Get and DCMO_Set map the module name for the chosen service, bind from a background thread
 * and pick the matching interface. They call it while holding a handler ticket and return a Bundle
 * with errorCode, errorMsg, Result and Status.
 */
package com.drametix.api.dmi;

import app.util.RadioUtils;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.machine.Machine;
import com.drametix.api.util.ServiceHandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

//-------------------------------------------------------------------------------
// DMS: Device Management System.
//
// API
// DmCtrl
//-------------------------------------------------------------------------------


public class DmiCtrl {
    // Service parameters
    private static final String PKG_API_SERVICE = "com.drametix.dmservice";
    /**
     * Both DMS actions bind the same package; the dmi action serves DozeMode and Scanner requests
     * and, without the new package, all module commands, while the Dcmo action is a second binding
     * that tryToBindDMService falls back to.
     */
    private static final String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.dmi";
    private static final String ACTION_BIND_SERVICE_DCMO = "com.drametix.dmservice.action.Dcmo";


    // New Pacakge name and bind name
    private static final String PKG_API_SERVICE_NEW_DMI = "com.drametix.dmiservice";
    /**
     * The class name is used only on machines that are neither WD200 nor HT730, where the
     * constructor binds through an explicit ComponentName; WD200 and HT730 bind by package and
     * action alone.
     */
    private static final String CLS_API_SERVICE_NEW_DMI = "com.drametix.dmiservice.DmiService";
    private static final String ACTION_BIND_SERVICE_NEW_DMI = "com.drametix.dmiservice.action.bind";


    /**
     * Keys that setBundleResult writes into every Bundle returned by DCMO_Get and DCMO_Set, so
     * callers can always read a code and a message.
     */
    public static final String BUNDLE_ERROR_CODE = "errorCode";
    public static final String BUNDLE_ERROR_MSG = "errorMsg";

    /**
     * Values stored under errorCode; the literal 1 passed to setBundleResult elsewhere in this
     * class equals RESULT_CODE_ERROR.
     */
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_ERROR = 1;

    /**
     * Module states read from the Status key; NOT_SUPPORT is also the default whenever the service
     * omits Status. ENABLE and DISABLE are the only values DCMO_Set accepts for its enable
     * argument.
     */
    public static final int NOT_SUPPORT = 2;
    public static final int ENABLE = 1;
    public static final int DISABLE = 0;


    /**
     * Keys the remote services use in their result Bundles; DCMO_Get and DCMO_Set also add Result
     * and Status themselves when the service leaves them out.
     */
    public static final String KEY_RESULT = "Result";
    public static final String KEY_STATUS = "Status";
    public static final String KEY_MODULE = "Module";
    public static final String KEY_MESSAGE = "Message";

    // Module names
    public static final String DMI_TOUCH = "Touch";
    public static final String DMI_BLUETOOTH = "Bluetooth";
    public static final String DMI_WWAN = "WWAN";
    public static final String DMI_WLAN = "WLAN";
    public static final String DMI_CAMERA = "Camera";
    public static final String DMI_GPS = "GPS";
    public static final String DMI_VIRTUAL_KEYBOARD = "VirtualKeyboard";
    public static final String DMI_PHYSICAL_KEYBOARD = "PhysicalKeyboard";
    public static final String DMI_USB = "USB";
    public static final String DMI_FLASHLIGHT = "Flashlight";
    public static final String DMI_DOZE_MODE = "DozeMode";
    public static final String DMI_USB_MTP_MODE = "UsbMtpMode";

    /**
     * Lowercase names of the DMS service; correctItemName maps between these and the mixed-case
     * names above depending on which service is active.
     */
    private static final String DMI_GPS_OLD = "gps";
    private static final String DMI_USB_OLD = "usb";
    private static final String DMI_FLASHLIGHT_OLD = "flash";
    private static final String DMI_VIRTUAL_KEYBOARD_OLD = "ime";
    private static final String DMI_PHYSICAL_KEYBOARD_OLD = "keyboard";
    private static final String DMI_USB_MTP_MODE_OLD = "usb_mtp_mode";


    private static final Object DmiCtrlLock = new Object();

    private Context mContext;
    private static final String TAG = "DrametixSDK";

    /**
     * All handlers are static, so only the first DmiCtrl built in a process creates them and later
     * instances reuse the same bindings. In the fallback branch of the constructor mServiceHandler
     * and mDmServiceHandler are one object, which DCMO_Get and DCMO_Set detect by reference
     * comparison.
     */
    private static ServiceHandler mServiceHandler = null;
    private static ServiceHandler mDmServiceHandler = null; //For Dmservice
    private static ServiceHandler mServiceHandlerOld = null; // For the Dcmo action of Dmservice
    /**
     * Set by the constructor only on machines that are neither WD200 nor HT730; correctItemName
     * reads it to choose the direction of the name mapping.
     */
    private static boolean NewPackageFlag = false; // If Exist Com.drametix.dmiservice

    /**
     * Builds a fresh Bundle carrying only errorCode and errorMsg, used for early failures before
     * any service result exists.
     */
    private Bundle setBundleResult(int code, String msg) {
        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, code, BUNDLE_ERROR_MSG, msg);
    }

    /**
     * Adds errorCode and errorMsg to a service Bundle in place, keeping whatever Result, Status or
     * Message keys the service already put there.
     */
    private Bundle setBundleResult(Bundle b, int code, String msg) {
        b.putInt(BUNDLE_ERROR_CODE, code);
        b.putString(BUNDLE_ERROR_MSG, msg);
        return b;
    }

    //For New DMi service.
    public static class DMIAIDL implements IInterface {

        /**
         * Proxy returned by the Stub's asInterface; the three Method fields are looked up on its
         * class by convertToAIDLFunc and stay null when the service has no method of that name.
         */
        IInterface dmiInterface;
        Method GetModuleStatus;
        Method EnableModule;
        Method DisableModule;

        public DMIAIDL() {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }

        /**
         * Each wrapper returns null when its Method is missing or the invocation throws, so
         * callers treat a null Bundle as failure; in DCMO_Get and DCMO_Set the resulting
         * NullPointerException lands in their catch block.
         */
        public Bundle GetModuleStatus(Object... params) {
            try {
                if (GetModuleStatus != null)
                    return (Bundle) GetModuleStatus.invoke(dmiInterface, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public Bundle EnableModule(Object... params) {
            try {
                if (EnableModule != null)
                    return (Bundle) EnableModule.invoke(dmiInterface, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        public Bundle DisableModule(Object... params) {
            try {
                if (DisableModule != null)
                    return (Bundle) DisableModule.invoke(dmiInterface, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * dmiAIDL is shared by all DmiCtrl objects and set by the mServiceHandler callbacks of the new
     * DMI service; dmsAIDL is set by the DMS callbacks.
     */
    static DMIAIDL dmiAIDL = null;
    static DMIAIDL dmsAIDL = null;


    /**
     * Storing the application context keeps the handlers from holding an Activity. WD200 and HT730
     * always bind the new DMI service by package and action. Other machines bind it by explicit
     * component when its package is installed, and otherwise route module commands through the DMS
     * handler itself.
     */
    public DmiCtrl(Context context) {
        mContext = context.getApplicationContext();
        if (Machine.WD200) {
            if (mServiceHandler == null) {
                mServiceHandler = new ServiceHandler(mContext, PKG_API_SERVICE_NEW_DMI, ACTION_BIND_SERVICE_NEW_DMI, createWD200DMIServiceConnectionCallback());
            }
        } else if (Machine.HT730) {
            if (mServiceHandler == null) {
                mServiceHandler = new ServiceHandler(mContext, PKG_API_SERVICE_NEW_DMI, ACTION_BIND_SERVICE_NEW_DMI, createDMIServiceConnectionCallback());
            }
        } else {//for other machines
            // Recomputed on every construction, but the handler below is built only once, so a
            // package installed later changes the name mapping without changing the binding.
            NewPackageFlag = checkPkgExist(PKG_API_SERVICE_NEW_DMI);

            if (mServiceHandler == null) {
                if (NewPackageFlag) {//If new pkg is exist
                    Log.i(TAG, "DmiCtrl, " + PKG_API_SERVICE_NEW_DMI + " is Exist...");
                    ComponentName mComponentName = new ComponentName(PKG_API_SERVICE_NEW_DMI, CLS_API_SERVICE_NEW_DMI);
                    mServiceHandler = new ServiceHandler(mContext, mComponentName, ACTION_BIND_SERVICE_NEW_DMI, createDMIServiceConnectionCallback());
                } else {
                    mDmServiceHandler = mServiceHandler = new ServiceHandler(mContext, PKG_API_SERVICE, ACTION_BIND_SERVICE, createServiceConnectionCallback());
                }
            }
        }

        // Skipped in the fallback branch because mDmServiceHandler was already assigned there;
        // otherwise a separate DMS handler is created for DozeMode and Scanner requests.
        if (mDmServiceHandler == null) {//For previous DMS service...
            mDmServiceHandler = new ServiceHandler(mContext, PKG_API_SERVICE, ACTION_BIND_SERVICE, createServiceConnectionCallback());
        }

        if (mServiceHandlerOld == null) {//For previous DmContorl service(old command)
            mServiceHandlerOld = new ServiceHandler(mContext, PKG_API_SERVICE, ACTION_BIND_SERVICE_DCMO, createServiceConnectionCallbackOld());
        }
    }

    /**
     * Linear search over every installed package name, so each call asks the PackageManager for
     * the full application list.
     */
    private boolean checkPkgExist(String pkgName) {
        return getAllInstalledPkgNameList().contains(pkgName);
    }


    //For new DMI service & Matach old Command
    private String correctItemName(String cmdData) {
        // Two mappings exist: for the new DMI service, names are lowercased and old short names
        // become new ones, e.g. "GPS" becomes "gps" and maps back to "GPS", and "Flash" becomes
        // "Flashlight". For the DMS service, new names map to old ones case-sensitively, e.g.
        // "Flashlight" becomes "flash". Any name outside both tables, such as "Touch", "Camera" or
        // "Scanner", is returned unchanged in its original case.
        if (Machine.WD200 || Machine.HT730) {
            String CmdCompare = cmdData.toLowerCase(); // convert ot lowercase
            switch (CmdCompare) {
                case DMI_GPS_OLD: // gps
                    return DMI_GPS;

                case DMI_USB_OLD: //usb
                    return DMI_USB;

                case DMI_FLASHLIGHT_OLD: //flash
                    return DMI_FLASHLIGHT;

                case DMI_VIRTUAL_KEYBOARD_OLD: //ime
                    return DMI_VIRTUAL_KEYBOARD;

                case DMI_PHYSICAL_KEYBOARD_OLD: //keyboard
                    return DMI_PHYSICAL_KEYBOARD;

                case DMI_USB_MTP_MODE_OLD: //usb_mtp_mode
                    return DMI_USB_MTP_MODE;
            }
        } else {
            if (NewPackageFlag) {
                String CmdCompare = cmdData.toLowerCase(); // convert ot lowercase
                switch (CmdCompare) {
                    case DMI_GPS_OLD: // gps
                        return DMI_GPS;

                    case DMI_USB_OLD: //usb
                        return DMI_USB;

                    case DMI_FLASHLIGHT_OLD: //flash
                        return DMI_FLASHLIGHT;

                    case DMI_VIRTUAL_KEYBOARD_OLD: //ime
                        return DMI_VIRTUAL_KEYBOARD;

                    case DMI_PHYSICAL_KEYBOARD_OLD: //keyboard
                        return DMI_PHYSICAL_KEYBOARD;

                    case DMI_USB_MTP_MODE_OLD: //usb_mtp_mode
                        return DMI_USB_MTP_MODE;
                }
            } else {
                // The comparison here is case-sensitive, so "usb" or "FLASHLIGHT" pass through
                // unchanged to the DMS service.
                switch (cmdData) {
                    case DMI_USB:
                        return DMI_USB_OLD;
                    case DMI_FLASHLIGHT:
                        return DMI_FLASHLIGHT_OLD;
                    case DMI_VIRTUAL_KEYBOARD:
                        return DMI_VIRTUAL_KEYBOARD_OLD;
                    case DMI_PHYSICAL_KEYBOARD:
                        return DMI_PHYSICAL_KEYBOARD_OLD;

                    case DMI_GPS:
                        return DMI_GPS_OLD;
                    case DMI_USB_MTP_MODE:
                        return DMI_USB_MTP_MODE_OLD;
                }
            }
        }

        return cmdData;
    }


    /**
     * Used on HT730 and on other machines that have the new package; the binder is converted each
     * time the service connects, and the shared dmiAIDL is cleared on disconnect or a dead binding
     * so callers report "DmiCtrlAidl = null" instead of calling a stale proxy.
     */
    private ServiceHandler.ServiceConnectionCallback createDMIServiceConnectionCallback() {
        return new ServiceHandler.ServiceConnectionCallback() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                AnalyticsHelper.logInfo("DmiCtrl, DMIService ", className.getShortClassName(), " is connected", TAG);
                dmiAIDL = convertToAIDLFunc(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                AnalyticsHelper.logInfo("DmiCtrl, DMIService ", className.getShortClassName(), " is disconnected", TAG);
                dmiAIDL = null;
            }

            @Override
            public void onBindingDied(ComponentName className) {
                dmiAIDL = null;
            }
        };
    }


    /**
     * Used by mDmServiceHandler; it writes dmsAIDL, the same field the Dcmo callback writes, so
     * whichever DMS binding connected most recently supplies the interface.
     */
    private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
        return new ServiceHandler.ServiceConnectionCallback() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                AnalyticsHelper.logInfo("DmiCtrl, Service ", className.getShortClassName(), " is connected", TAG);
                dmsAIDL = convertToAIDLFunc(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                AnalyticsHelper.logInfo("DmiCtrl, Service ", className.getShortClassName(), " is disconnected", TAG);
                dmsAIDL = null;
            }

            @Override
            public void onBindingDied(ComponentName className) {
                dmsAIDL = null;
            }
        };
    }


    /**
     * Serves the Dcmo-action binding; because it also sets dmsAIDL, a disconnect here clears the
     * interface even if the main DMS binding is still connected.
     */
    private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallbackOld() {
        return new ServiceHandler.ServiceConnectionCallback() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                AnalyticsHelper.logInfo("DmiCtrl, Service ", className.getShortClassName(), " is connected", TAG);
                dmsAIDL = convertToAIDLFunc(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                AnalyticsHelper.logInfo("DmiCtrl, Service ", className.getShortClassName(), " is disconnected", TAG);
                dmsAIDL = null;
            }

            @Override
            public void onBindingDied(ComponentName className) {
                dmsAIDL = null;
            }
        };
    }


    //Used for WD200
    private ServiceHandler.ServiceConnectionCallback createWD200DMIServiceConnectionCallback() {
        // Stores the WD200 connection in dmiAIDL just as the shared DMI callback does, so DCMO_Get
        // and DCMO_Set read WD200 and HT730 results from the same field.
        return new ServiceHandler.ServiceConnectionCallback() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                AnalyticsHelper.logInfo("DmiCtrl, DMIService ", className.getShortClassName(), " is connected", TAG);
                dmiAIDL = convertToAIDLFunc(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                AnalyticsHelper.logInfo("DmiCtrl, DMIService ", className.getShortClassName(), " is disconnected", TAG);
                dmiAIDL = null;
            }

            @Override
            public void onBindingDied(ComponentName className) {
                dmiAIDL = null;
            }
        };
    }


    /**
     * Compares the calling thread's Looper with the main Looper; a thread with no Looper returns
     * null here and passes the check.
     */
    private void ensureNotOnMainThread(Context context) {
        Looper looper = Looper.myLooper();
        if (looper != null && looper == context.getMainLooper()) {
            throw new IllegalStateException("calling this from your main thread can lead to deadlock");
        }
    }


    /**
     * The result holds the package name of each installed application whose name is non-empty;
     * checkPkgExist uses it to detect the new DMI package.
     */
    private List<String> getAllInstalledPkgNameList() {
        List<ApplicationInfo> packages = mContext.getPackageManager().getInstalledApplications(0);
        List<ApplicationInfo> mylist = new ArrayList<ApplicationInfo>();

        for (ApplicationInfo ai : packages) {
            if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                mylist.add(ai);
            } else if ((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) {
                mylist.add(ai);
            } else {
                mylist.add(ai);
            }
        }

        List<String> pkgNameList = new ArrayList<String>();
        for (ApplicationInfo ai : mylist) {
            try {
                if (!ai.packageName.equals("")) {
                    pkgNameList.add(ai.packageName);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        return pkgNameList;
    }


    //For DMService
    private boolean tryToBindDMService() {
        // The Dcmo binding is attempted only when the first bind has not yet produced dmsAIDL, and
        // its result replaces the first one. The main-thread check comes after the first bind, so
        // on the main thread the first bind still runs before false is returned.
        boolean isBind = mDmServiceHandler.bindService();
        // The second bind is skipped once a DMS connection has set dmsAIDL.
        if (dmsAIDL == null) {
            try {
                ensureNotOnMainThread(mContext);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return false;
            }
            isBind = mServiceHandlerOld.bindService();
        }
        return isBind;
    }


    /**
     * Both bind helpers return false on the main thread instead of throwing; DCMO_Get and DCMO_Set
     * ignore the return value and rely on the null check of the interface afterwards.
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


    @SuppressLint("NewApi")
    public Bundle DCMO_Get(String cmdData) {
        // Module status queries go to DMS for DozeMode, and for Scanner on HT730. Other modules
        // use dmsAIDL when mServiceHandler is the DMS handler and dmiAIDL otherwise.
        AnalyticsHelper.logInfo("DmiCtrl, DCMO_Get(", cmdData, ")....", TAG);

        Bundle b = null;
        Boolean ServiceResult = false;
        int ServiceStatus = DmiCtrl.NOT_SUPPORT;

        // map the item name for the active service
        String CovertCmd = correctItemName(cmdData);

        DMIAIDL aidl;
        if (CovertCmd.equals(DMI_DOZE_MODE)
                || (Machine.HT730 && CovertCmd.equals("Scanner"))) {
            tryToBindDMService();
            aidl = dmsAIDL;
        } else {
            tryToBindService();
            aidl = (mServiceHandler == mDmServiceHandler) ? dmsAIDL : dmiAIDL;
        }

        if (aidl == null) {
            return b = setBundleResult(1, "DmiCtrl, DmiCtrlAidl = null");
        }

        // An empty name is rejected only after binding; the name returned from correctItemName is
        // empty only when cmdData was empty.
        if (CovertCmd.isEmpty()) {
            return b = setBundleResult(1, "DmiCtrl, DCMO_Get failed: cmdData cannot be empty.");
        }

        // The ticket comes from mServiceHandler even when the call goes to dmsAIDL through the
        // separate DMS handler; it is released after the try block, so it is returned after a
        // success and after a caught exception alike.
        long ticket = mServiceHandler.getTicket();
        try {
            // [Result, Status]
            ServiceResult = false;
            b = aidl.GetModuleStatus(CovertCmd);

            // A Bundle without Status counts as failure, e.g. an empty Bundle ends as Status 2,
            // Result false, errorCode 1. A Bundle with Status 1 ends with Result true and
            // errorCode 0, unless the service set Result itself, which is kept as sent.
            if (b.containsKey(KEY_STATUS)) {
                ServiceResult = true;
            } else {
                b.putInt(KEY_STATUS, NOT_SUPPORT);
            }

            if (!b.containsKey(KEY_RESULT)) {
                b.putBoolean(KEY_RESULT, ServiceResult);
            }

            ServiceStatus = b.getInt(KEY_STATUS, NOT_SUPPORT);
            Log.i(TAG, "DmiCtrl, DCMO_Get, ServiceResult= " + ServiceResult + ", ServiceStatus=" + ServiceStatus);
            if (ServiceResult) {
                b = setBundleResult(b, RESULT_CODE_SUCCESS, "DmiCtrl, DCMO_Get success");
            } else {
                b = setBundleResult(b, RESULT_CODE_ERROR, "DmiCtrl, DCMO_Get fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
            b = setBundleResult(1, RadioUtils.concat2("DmiCtrlAidl.GetModuleStatus exception: ", e.getMessage()));
        }
        mServiceHandler.releaseTicket(ticket);

        //return [Result, Status]
        return b;
    }


    @SuppressLint("NewApi")
    public Bundle DCMO_Set(String cmdData, int enable) {
        Log.i(TAG, "DmiCtrl, DCMO_Set, CmdData = " + cmdData + ", enable=" + enable);
        if (TextUtils.isEmpty(cmdData)) {
            return setBundleResult(1, "DmiCtrl, DCMO_Set failed: cmdData cannot be empty.");
        }
        if (enable != 0 && enable != 1) {
            return setBundleResult(1, "DmiCtrl, DCMO_Set failed, parameter enable is out of range (0 or 1).");
        }

        // map the item name for the active service or convert old command
        String CovertCmd = correctItemName(cmdData);
        Log.d(TAG, "DCMO_Set: cmdData after correction: " + CovertCmd);

        DMIAIDL aidl;
        if (CovertCmd.equals(DMI_DOZE_MODE)
                || (Machine.HT730 && CovertCmd.equals("Scanner"))) {
            tryToBindDMService();
            aidl = dmsAIDL;
        } else {
            tryToBindService();
            aidl = (mServiceHandler == mDmServiceHandler) ? dmsAIDL : dmiAIDL;
        }

        if (aidl == null) {
            return setBundleResult(1, "DmiCtrl, DmiCtrlAidl = null");
        }

        if (CovertCmd.isEmpty()) {
            return setBundleResult(1, "DmiCtrl, DCMO_Get failed: cmdData cannot be empty.");
        }


        long ticket = mServiceHandler.getTicket();
        Bundle b = null;
        try {
            //[Result,Msg,Status]
            boolean ServiceResult = false;
            int ServiceStatus = NOT_SUPPORT;
            String Msg = "";

            if (enable == ENABLE) {
                b = aidl.EnableModule(CovertCmd);
            } else {
                b = aidl.DisableModule(CovertCmd);
            }

            // Result may arrive as a Boolean, or as an Integer where 0 means success; any other
            // type counts as failure. Example: {Result: 0, Message: "ok"} gives ServiceResult true
            // and errorMsg "ok", and Status then comes from a second GetModuleStatus call.
            if (b.containsKey(KEY_RESULT)) {
                Class cls = b.get(KEY_RESULT).getClass();
                ServiceResult = (cls == Boolean.class) ? b.getBoolean(KEY_RESULT) : ((cls == Integer.class) ? b.getInt(KEY_RESULT) == 0 : false);
                Msg = b.getString(KEY_MESSAGE);
                ServiceStatus = aidl.GetModuleStatus(CovertCmd).getInt(KEY_STATUS, NOT_SUPPORT);
            } else {
                //For DMService..
                ServiceResult = b.getBoolean(KEY_RESULT, false);
                Msg = "";
                ServiceStatus = b.getInt(KEY_STATUS, NOT_SUPPORT);
            }

            Log.i(TAG, "DmiCtrl, DCMO_Set, ServiceResult= " + ServiceResult + ", ServiceStatus=" + ServiceStatus);

            // The service's Message replaces the default text only when it is non-empty, in either
            // outcome.
            if (ServiceResult) {
                if (TextUtils.isEmpty(Msg)) {
                    b = setBundleResult(b, RESULT_CODE_SUCCESS, "DmiCtrl, DCMO_Set success");
                } else {
                    b = setBundleResult(b, RESULT_CODE_SUCCESS, Msg);
                }
            } else {
                if (TextUtils.isEmpty(Msg)) {
                    b = setBundleResult(b, RESULT_CODE_ERROR, "DmiCtrl, DCMO_Set fail");
                } else {
                    b = setBundleResult(b, RESULT_CODE_ERROR, Msg);
                }
            }
            // Written last so Result is always a boolean and Status always present, replacing an
            // Integer Result with its decoded value.
            b.putBoolean(KEY_RESULT, ServiceResult);
            b.putInt(KEY_STATUS, ServiceStatus);

        } catch (Exception e) {
            e.printStackTrace();
            b = setBundleResult(1, RadioUtils.concat2("DmiCtrlAidl.GetModuleStatus exception: ", e.getMessage()));
        }
        mServiceHandler.releaseTicket(ticket);
        return b;
    }


    /**
     * Searches only methods declared on objClass itself, not inherited ones, and returns the first
     * name match or null. With overloads the match depends on the order getDeclaredMethods
     * returns, which Java does not specify.
     */
    public Method findMethod(Class<?> objClass, String name) {
        Method[] methodList = objClass.getDeclaredMethods();
        Method method = null;

        for (Method i : methodList) {
            if (i.getName().equals(name)) {
                method = i;
                break;
            }
        }
        return method;
    }


    /**
     * The Stub class is found through the binder's interface descriptor, so that interface class
     * must be on this app's classpath. Any failure returns null, which clears the interface in the
     * callbacks.
     */
    public DMIAIDL convertToAIDLFunc(IBinder serviceTmp) {
        // The descriptor names the AIDL interface class; its nested Stub class supplies the static
        // asInterface method that wraps the raw binder in a proxy.
        Class stub = null;

        try {
            String desc = serviceTmp.getInterfaceDescriptor();
            Class<?> serviceClass = Class.forName(desc);
            Class[] classes = serviceClass.getDeclaredClasses();

            for (Class obj : classes) {
                if (obj.getSimpleName().equals("Stub")) {
                    stub = obj;
                    break;
                }
            }

            Method mAsInterface = findMethod(stub, "asInterface");

            // A new instance is made for each connection, so each service keeps its own interface.
            DMIAIDL dmiAIDL = new DMIAIDL();

            // asInterface is static, so the stub argument passed as the receiver is ignored by
            // invoke. The three command methods are then looked up on the proxy's runtime class,
            // where the interface methods are declared.
            dmiAIDL.dmiInterface = (IInterface) mAsInterface.invoke(stub, serviceTmp);
            dmiAIDL.EnableModule = findMethod(dmiAIDL.dmiInterface.getClass(), "EnableModule");
            dmiAIDL.DisableModule = findMethod(dmiAIDL.dmiInterface.getClass(), "DisableModule");
            dmiAIDL.GetModuleStatus = findMethod(dmiAIDL.dmiInterface.getClass(), "GetModuleStatus");

            return dmiAIDL;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
