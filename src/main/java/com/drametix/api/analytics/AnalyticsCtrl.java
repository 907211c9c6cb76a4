/*
 * Exposes a separately installed analytics service, reached over a bound binder interface, through
 * one shared instance whose request methods each return a result Bundle. The first getInstance
 * call builds a static ServiceHandler and checks once whether the service package is installed.
 * Most request methods reject empty string arguments, ask the handler to bind (refused on the main
 * thread), take a ticket, call the matching remote method if the binder answers a ping, and stamp
 * errorCode and errorMsg onto the outcome before releasing the ticket. The connection callback
 * alone writes the binder reference. exportHistoryData also pulls seven history targets and writes
 * each to a semicolon-separated file through FileCtrl.
 */
package com.drametix.api.analytics;

import analytics.AnalyticServiceInterface;
import analytics.AnalyticServiceStub;

import app.util.RadioUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.drametix.api.file.FileCtrl;
import com.drametix.api.util.ServiceHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * The class {@code AnalyticsCtrl} allows developer to configure for monitoring
 * and querying analysis data which is performed by the analytics service
 */
class AnalyticsCtrl {

    /**
     * Result code, something goes wrong
     */
    public static final int RESULT_CODE_ERROR = 1;

    /**
     * Result code, no error
     */
    public static final int RESULT_CODE_SUCCESS = 0;

    /**
     * Log tag shared by every log line in this class, including those written through
     * AnalyticsHelper.logInfo, so all output can be filtered under one tag.
     */
    private static final String TAG = "DrametixSDK";

    // static singleton instance of this class itself
    private static AnalyticsCtrl mInstance = null;

    /**
     * Bundle key that writeHistoryDataToFile moves to the first column of both the header and each
     * record, whatever position the key set iterates it in.
     */
    private static final String EXTRA_HISTORY_DATETIME = "DateTime";
    /**
     * Key under which a history Bundle from QueryHistoryData carries its records;
     * writeHistoryDataToFile reads it as an ArrayList and casts each element to a Bundle.
     */
    private static final String KEY_HISTORY_LIST = "HistoryList";
    /**
     * Column separator for the exported files; each header and record is built by appending this
     * after every value and then trimming the last one.
     */
    private static final String SPLIT = ";";
    private static final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Every Bundle returned by the request methods carries these two keys: an int code
     * (RESULT_CODE_SUCCESS or RESULT_CODE_ERROR) and a readable message.
     */
    public static final String BUNDLE_ERROR_MSG = "errorMsg";
    public static final String BUNDLE_ERROR_CODE = "errorCode";

    /**
     * Intent action string of Service
     */
    private static final String ACTION_BIND_SERVICE = "com.drametix.analyticsservice.action.API";

    /**
     * Package name of the analytics service
     */
    private static final String PKG_API_SERVICE = "com.drametix.analyticsservice";
    /**
     * Application context taken from whatever context the caller passed, so the long-lived shared
     * instance keeps no reference to a short-lived component; used for binding, file access and
     * the caller's own package name.
     */
    private Context mContext;
    /**
     * Remote interface of the analytics service. It is written only by the connection callback:
     * set on connect, nulled on disconnect or binding death, and each remote call checks it with
     * isAnalyticServiceAidlInterfaceAvailable first.
     */
    private AnalyticServiceInterface mAnalyticsAidl;
    /**
     * Static install-check state shared by all instances: -1 before the check runs, 1 once the
     * service package is found, 0 if it was not found. Because it is static, the scan happens at
     * most once per process.
     */
    private static int mServiceChecked = -1;


    /**
     * Builds a new Bundle holding only the error code and message; used for validation failures,
     * null remote results, RemoteExceptions, an unavailable binder, and the export outcome.
     */
    private Bundle setBundleResult(int errorCode, String errorMsg) {
        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errorCode, BUNDLE_ERROR_MSG, errorMsg);
    }

    /**
     * Adds the code and message into the Bundle the service returned, so the caller gets the
     * service's data and the status in one object. Bundle.putInt and putString replace existing
     * entries, so an errorCode or errorMsg key sent by the service is overwritten here.
     */
    private Bundle setBundleResult(Bundle result, int errorCode, String errorMsg) {
        result.putInt(BUNDLE_ERROR_CODE, errorCode);
        result.putString(BUNDLE_ERROR_MSG, errorMsg);
        return result;
    }

    /**
     * The ServiceHandler to bind/unbind service and cache ticket
     */
    private static ServiceHandler mServiceHandler;

    /**
     * Normally reached through getInstance. The handler and the install check are both static and
     * guarded, so only the first construction in a process creates them.
     */
    public AnalyticsCtrl(Context context) {
        mContext = context.getApplicationContext();

        // create service handler if null
        if (mServiceHandler == null) {
            // The callback passed here is an inner class tied to this instance, so only the
            // instance that created the handler has its mAnalyticsAidl updated on connect and
            // disconnect. getInstance keeps a single instance, which keeps the handler and the
            // binder field paired.
            mServiceHandler = new ServiceHandler(
                    mContext, PKG_API_SERVICE, ACTION_BIND_SERVICE, createServiceConnectionCallback()
            );
        }
        // checking the API service existing or not
        if (mServiceChecked == -1) {
            // Runs the package scan only while the state is still -1; later constructions skip it.
            checkServiceIsInstalled();
        }
    }

    /**
     * To check the API service package is installed in the OS or not.
     */
    private void checkServiceIsInstalled() {
        // Repeats the constructor's guard so a second call cannot rescan once the state is 0 or 1.
        if (mServiceChecked != -1) {
            return;
        }

        // Iterates the installed-application list from AnalyticsHelper, passing 0 as its second
        // argument, and compares each package name to the service package exactly.
        Iterator iterator = AnalyticsHelper.listInstalledApps(mContext, 0);
        while (iterator.hasNext()) {
            ApplicationInfo info = (ApplicationInfo) iterator.next();
            if (info.packageName.equals(PKG_API_SERVICE)) {
                Log.i(TAG, "AnalyticsCtrl, package "
                        + PKG_API_SERVICE + " is found.");
                // Records a match and stops scanning at the first hit.
                mServiceChecked = 1;
                return;
            }
        }

        Log.e(TAG, "AnalyticsCtrl, package "
                + PKG_API_SERVICE + " is not found");
        // Reached only after the whole list was scanned without a match; the 0 state is then kept
        // for the rest of the process, because the guards above never rescan.
        mServiceChecked = 0;
    }

    /**
     * Creates the callback the ServiceHandler reports binding events to; its three methods are the
     * only places that assign mAnalyticsAidl.
     */
    private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
        return new ServiceHandler.ServiceConnectionCallback() {
            @Override
            public void onBindingDied(ComponentName componentName) {
                // Clearing the reference makes later requests take the "AnalyticsCtrlAidl is null"
                // branch instead of calling a dead binder.
                mAnalyticsAidl = null;
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                AnalyticsHelper.logInfo(
                        "AnalyticsCtrl, Service ",
                        componentName.getShortClassName(),
                        " is connected", TAG);
                // Wraps the raw binder in the typed interface through the stub's asInterface; from
                // here on the request methods can make remote calls.
                mAnalyticsAidl = AnalyticServiceStub.asInterface(iBinder);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                AnalyticsHelper.logInfo(
                        "AnalyticsCtrl, Service ",
                        componentName.getShortClassName(),
                        " is disconnected", TAG);
                // Same reset as on binding death, so a disconnect is reported as an unavailable
                // interface rather than surfacing as a RemoteException.
                mAnalyticsAidl = null;
            }
        };
    }

    /**
     * Ensures this operation is not run from the context's main thread.
     */
    private void ensureNotOnMainThread(Context context) {
        // Looper.myLooper is null on plain worker threads, which therefore pass; only a thread
        // whose looper is the main looper is rejected.
        Looper looper = Looper.myLooper();
        if (looper != null && looper == context.getMainLooper()) {
            throw new IllegalStateException(
                    "calling this from your main thread can lead to deadlock");
        }
    }

    /**
     * Returns the shared instance of {@code AnalyticsCtrl}. <br>
     *
     * <br><b>Important (*) :</b> refrain your method call on <b>UI
     * thread</b>. The service cannot be bound from there.
     *
     * @param context
     *         - a context that helps this class to connect the analytics
     *         service
     * @return an instance of AnalyticsCtrl
     */
    public static AnalyticsCtrl getInstance(Context context) {
        // Creates the instance lazily on first use; the context passed on later calls is ignored,
        // since only the first one is used to build the instance.
        if (mInstance == null) {
            mInstance = new AnalyticsCtrl(context);
        }
        return mInstance;
    }

    /**
     * Export history data of each type to a CSV file in the designated folder.
     *
     * @param folderPath
     *         to designated folder
     * @throws RemoteException
     *         thrown when accessing error.
     */
    private void processHistoryData(String folderPath) throws RemoteException {
        // Writes the seven fixed history targets, each to its own file under folderPath. The
        // caller's own package name is sent as the recipient of every query. A RemoteException
        // from any query stops the remaining targets and is passed up to exportHistoryData, which
        // reports it as an error.
        FileCtrl fileCtrl = FileCtrl.getInstance(mContext);

        String path;
        // Makes sure the folder path ends with a slash, for example "/sdcard/out" becomes
        // "/sdcard/out/", while "/sdcard/out/" is kept as is. charAt on an empty string would
        // throw, but exportHistoryData rejects empty paths before calling this.
        if (folderPath.charAt(folderPath.length() - 1) != '/') {
            path = folderPath.concat("/");
        } else {
            path = folderPath;
        }

        // Asks FileCtrl to create the target path before any of the per-target files are written
        // into it.
        fileCtrl.createFile(path);

        // Re-checks the binder here because the service may have died since exportHistoryData
        // checked it; if the ping fails, no file is written and the method returns quietly.
        if (isAnalyticServiceAidlInterfaceAvailable(mAnalyticsAidl)) {
            // Each target is queried and written in turn, in a fixed order. A null Bundle for one
            // target only skips that target's file; the others are still queried.
            Bundle history = mAnalyticsAidl.QueryHistoryData(mContext.getPackageName(), "Battery");
            if (history != null) {
                writeHistoryDataToFile(AnalyticsHelper.concat(path, "/battery.csv"), history);
            }
            history = mAnalyticsAidl.QueryHistoryData(mContext.getPackageName(), "Storage");
            if (history != null) {
                writeHistoryDataToFile(AnalyticsHelper.concat(path, "/storage.csv"), history);
            }
            history = mAnalyticsAidl.QueryHistoryData(mContext.getPackageName(), "Wifi");
            if (history != null) {
                writeHistoryDataToFile(AnalyticsHelper.concat(path, "/wifi.csv"), history);
            }
            history = mAnalyticsAidl.QueryHistoryData(mContext.getPackageName(), "Wwan");
            if (history != null) {
                writeHistoryDataToFile(AnalyticsHelper.concat(path, "/wwan.csv"), history);
            }
            history = mAnalyticsAidl.QueryHistoryData(mContext.getPackageName(), "Drop");
            if (history != null) {
                writeHistoryDataToFile(AnalyticsHelper.concat(path, "/drop.csv"), history);
            }
            history = mAnalyticsAidl.QueryHistoryData(mContext.getPackageName(), "UsbInsert");
            if (history != null) {
                writeHistoryDataToFile(AnalyticsHelper.concat(path, "/usb_insert.csv"), history);
            }
            history = mAnalyticsAidl.QueryHistoryData(mContext.getPackageName(), "WarmBoot");
            if (history != null) {
                writeHistoryDataToFile(AnalyticsHelper.concat(path, "/warm_boot.csv"), history);
            }
        }
    }

    /**
     * Returns whether the handler reported a successful bind, or false without trying when called
     * on the main thread. The request methods ignore this value and rely on the later availability
     * check, so a refused bind still ends as an error result rather than an exception.
     */
    private boolean tryToBindService() {

        // ensure operation is not run from main thread, blocking the UI/main
        // thread is the easiest way to cause ANR.
        try {
            // The exception from the thread check is caught here, so calling any request method
            // from the main thread never throws: binding is skipped and the stack trace is
            // printed.
            ensureNotOnMainThread(mContext);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }

        // try to bind service
        return mServiceHandler.bindService();
    }

    private void writeHistoryDataToFile(String fileName, Bundle history) {

        // Reads the records list from the history Bundle; it may be null if the key is absent,
        // which leads to no rows being written below.
        ArrayList analytics = (ArrayList) history.getSerializable(KEY_HISTORY_LIST);

        FileCtrl fileCtrl = FileCtrl.getInstance(mContext);

        // FileCtrl returns a Bundle holding a numeric stream ID and a ParcelFileDescriptor. The
        // descriptor is wrapped in an AutoCloseOutputStream, which closes the descriptor when the
        // stream is closed. The ID is kept so the stream can be handed back to FileCtrl at the
        // end.
        Bundle fileStream = fileCtrl.createFileStream(fileName, false);
        long fileID = fileStream.getLong("FileStreamID");
        ParcelFileDescriptor ds = (ParcelFileDescriptor) fileStream.getParcelable("ParcelFileDescriptor");
        ParcelFileDescriptor.AutoCloseOutputStream fos = new ParcelFileDescriptor.AutoCloseOutputStream(ds);

        // With a null or empty list, nothing is written, but the stream is still flushed, closed
        // and returned to FileCtrl below.
        if (analytics != null && analytics.size() > 0) {
            try {

                // get all keys in the bundle, DateTime goes first
                Set<String> keySet = ((Bundle) analytics.get(0)).keySet();
                StringBuilder header = new StringBuilder();

                // Puts DateTime first when present. The loop below skips it so it is not written
                // twice.
                if (keySet.contains(EXTRA_HISTORY_DATETIME)) {
                    header.append(EXTRA_HISTORY_DATETIME);
                    header.append(SPLIT);
                }

                // set header and write to file
                for (String str : keySet) {
                    // Logs each key at debug level, once per export file, before it is placed in
                    // the header.
                    Log.d(TAG, "writeHistoryDataToFile: found key " + str);
                    if (str.equals(EXTRA_HISTORY_DATETIME)) {
                        continue;
                    }
                    header.append(str);
                    header.append(SPLIT);
                }
                // Drops the trailing separator. For keys {"DateTime", "Level", "Temp"} the builder
                // holds "DateTime;Level;Temp;" and becomes "DateTime;Level;Temp". If the first
                // record has no keys, the builder is empty, deleteCharAt(-1) throws, and the catch
                // below ends the write with no header.
                header.deleteCharAt(header.length() - 1);
                // String.getBytes with no argument uses the platform default charset; a newline
                // follows each header and record line.
                fos.write(header.toString().getBytes());
                fos.write("\n".getBytes());

                StringBuilder records = new StringBuilder();

                @SuppressWarnings("rawtypes")
                Iterator iter = analytics.iterator();
                while (iter.hasNext()) {

                    Bundle element = (Bundle) iter.next();
                    // Each record starts with its DateTime value when it has one. Values are
                    // appended as objects, so a key missing from a record is written as the text
                    // "null" because Bundle.get returns null for it.
                    if (element.containsKey(EXTRA_HISTORY_DATETIME)) {
                        records.append(element.get(EXTRA_HISTORY_DATETIME));
                        records.append(SPLIT);
                    }
                    // Walks the first record's key set in the same iteration order as the header,
                    // so columns line up. With header "DateTime;Level;Temp" and a record
                    // {DateTime=t1, Level=80, Temp=30}, the line written is "t1;80;30".
                    for (String key : keySet) {
                        if (key.equals(EXTRA_HISTORY_DATETIME)) {
                            continue;
                        }
                        records.append(element.get(key));
                        records.append(SPLIT);
                    }
                    // Same trailing-separator trim as for the header; a record with no values
                    // would make this throw and stop the remaining rows through the catch below.
                    records.deleteCharAt(records.length() - 1);
                    fos.write(records.toString().getBytes());
                    fos.write("\n".getBytes());

                    // Empties the shared builder so the next record starts from nothing instead of
                    // extending the previous line.
                    records.delete(0, records.length());
                }
            } catch (Exception e) {
                // Any failure while building or writing rows, including a cast failure on a list
                // element, is only printed; the rows already written stay in the file and cleanup
                // still runs.
                e.printStackTrace();
            }
        }

        // Flushing and closing sit outside the row try block, so they run whether the list was
        // empty, fully written or aborted partway.
        try {
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returns the stream ID to FileCtrl after the local stream is closed; this runs even if
        // closing failed, since that IOException is caught just above.
        fileCtrl.closeFileStream(fileID);
    }

    /**
     * Asks the service for unread data of target on behalf of recipientPackageName. This method
     * sets the template the other request methods follow: reject empty arguments, bind, take a
     * ticket, call, stamp the status, release the ticket.
     */
    public Bundle GetUnreadData(String recipientPackageName, String target) {

        Log.i(TAG, "AnalyticsCtrl, GetUnreadData("
                + recipientPackageName + ", "
                + target + ")"
        );

        // Argument checks come before binding and before a ticket is taken, so these early returns
        // need no ticket release. TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(recipientPackageName)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, GetUnreadData failed: requestPackage cannot be empty."
            );
        }

        if (TextUtils.isEmpty(target)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, GetUnreadData failed: target cannot be empty."
            );
        }

        // Binding is attempted on every request; its boolean result is not used here, since the
        // availability check below decides whether the remote call is made.
        tryToBindService();

        // Ticket taken from the shared handler after binding and held across the remote call; it
        // is released just before returning, once the result Bundle is built on any of the three
        // branches.
        long ticket = mServiceHandler.getTicket();
        Bundle result;

        // Requires a non-null interface whose binder answers pingBinder; otherwise the request
        // fails with the same fixed message without a remote call.
        if (isAnalyticServiceAidlInterfaceAvailable(mAnalyticsAidl)) {
            try {
                Bundle b = mAnalyticsAidl.GetUnreadData(recipientPackageName, target);
                // A non-null reply is returned with the status added; a null reply is turned into
                // a fresh error Bundle, so the caller never gets null back.
                if (b != null) {
                    result = setBundleResult(
                            b,
                            RESULT_CODE_SUCCESS,
                            "AnalyticsCtrl, GetUnreadData success"
                    );
                } else {
                    result = setBundleResult(
                            RESULT_CODE_ERROR,
                            "AnalyticsCtrl, GetUnreadData has null result"
                    );
                }
            } catch (RemoteException e) {
                // A RemoteException becomes an error result whose message is built by
                // RadioUtils.concat2 from a fixed prefix and the exception's message; it is not
                // rethrown.
                e.printStackTrace();
                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("AnalyticsAidl.GetUnreadData RemoteException: ", e.getMessage())
                );
            }
        } else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrlAidl is null"
            );
        }

        // Releases the ticket taken above; every branch of the if/else reaches this line.
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Same flow as GetUnreadData. startTime and endTime are logged and forwarded unchecked; only
     * the two string arguments are validated.
     */
    public Bundle QueryPeriodData(String recipientPackageName, String target, long startTime, long endTime) {

        Log.i(TAG, "AnalyticsCtrl, QueryPeriodData("
                + recipientPackageName + ", "
                + target + ","
                + startTime + ", "
                + endTime + ")"
        );

        if (TextUtils.isEmpty(recipientPackageName)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, QueryPeriodData failed: requestPackage cannot be empty."
            );
        }

        if (TextUtils.isEmpty(target)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, QueryPeriodData failed: target cannot be empty."
            );
        }

        tryToBindService();

        long ticket = mServiceHandler.getTicket();
        Bundle result;

        if (isAnalyticServiceAidlInterfaceAvailable(mAnalyticsAidl)) {
            try {
                Bundle b = mAnalyticsAidl.QueryPeriodData(recipientPackageName, target, startTime, endTime);
                if (b != null) {
                    result = setBundleResult(
                            b,
                            RESULT_CODE_SUCCESS,
                            "AnalyticsCtrl, QueryPeriodData success"
                    );
                } else {
                    result = setBundleResult(
                            RESULT_CODE_ERROR,
                            "AnalyticsCtrl, QueryPeriodData has null result"
                    );
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("AnalyticsAidl.QueryPeriodData RemoteException: ", e.getMessage())
                );
            }
        } else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrlAidl is null"
            );
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Same flow as GetUnreadData, forwarding the package and target to the service's
     * RollbackDataQueryTime.
     */
    public Bundle RollbackDataQueryTime(String recipientPackageName, String target) {

        Log.i(TAG, "AnalyticsCtrl, RollbackDataQueryTime("
                + recipientPackageName + ", "
                + target + ")"
        );

        if (TextUtils.isEmpty(recipientPackageName)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, RollbackDataQueryTime failed: requestPackage cannot be empty."
            );
        }

        if (TextUtils.isEmpty(target)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, RollbackDataQueryTime failed: target cannot be empty."
            );
        }

        tryToBindService();

        long ticket = mServiceHandler.getTicket();
        Bundle result;

        if (isAnalyticServiceAidlInterfaceAvailable(mAnalyticsAidl)) {
            try {
                Bundle b = mAnalyticsAidl.RollbackDataQueryTime(recipientPackageName, target);
                if (b != null) {
                    result = setBundleResult(
                            b,
                            RESULT_CODE_SUCCESS,
                            "AnalyticsCtrl, RollbackDataQueryTime success"
                    );
                } else {
                    result = setBundleResult(
                            RESULT_CODE_ERROR,
                            "AnalyticsCtrl, RollbackDataQueryTime has null result"
                    );
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("AnalyticsAidl.RollbackDataQueryTime RemoteException: ", e.getMessage())
                );
            }
        } else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrlAidl is null"
            );
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Note the argument order: time comes before target here, and it is passed to the remote call
     * in that same order. The time value is forwarded without any check.
     */
    public Bundle SetDataQueryTime(String recipientPackageName, long time, String target) {

        Log.i(TAG, "AnalyticsCtrl, SetDataQueryTime("
                        + recipientPackageName + ", "
                        + time + ", "
                        + target + ")"
        );

        if (TextUtils.isEmpty(recipientPackageName)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, SetDataQueryTime failed: requestPackage cannot be empty."
            );
        }

        if (TextUtils.isEmpty(target)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, SetDataQueryTime failed: target cannot be empty."
            );
        }

        tryToBindService();

        long ticket = mServiceHandler.getTicket();
        Bundle result;

        if (isAnalyticServiceAidlInterfaceAvailable(mAnalyticsAidl)) {
            try {
                Bundle b = mAnalyticsAidl.SetDataQueryTime(recipientPackageName, time, target);
                if (b != null) {
                    result = setBundleResult(
                            b,
                            RESULT_CODE_SUCCESS,
                            "AnalyticsCtrl, SetDataQueryTime success"
                    );
                } else {
                    result = setBundleResult(
                            RESULT_CODE_ERROR,
                            "AnalyticsCtrl, SetDataQueryTime has null result"
                    );
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("AnalyticsAidl.SetDataQueryTime RemoteException: ", e.getMessage())
                );
            }
        } else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrlAidl is null"
            );
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Clean history data of the given target.
     *
     * @param recipientPackageName
     *         the requesting package name.
     * @param target
     *         the target whose history is cleaned.
     * @return result bundle with error code, 0 is ok.
     */
    public Bundle cleanHistoryData(String recipientPackageName, String target) {

        Log.i(TAG, "AnalyticsCtrl, cleanHistoryData("
                        + recipientPackageName + ", "
                        + target + ")"
        );

        if (TextUtils.isEmpty(recipientPackageName)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, cleanHistoryData failed: requestPackage cannot be empty."
            );
        }

        if (TextUtils.isEmpty(target)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, cleanHistoryData failed: target cannot be empty."
            );
        }

        tryToBindService();

        long ticket = mServiceHandler.getTicket();
        Bundle result;

        if (isAnalyticServiceAidlInterfaceAvailable(mAnalyticsAidl)) {
            try {
                // Forwards the same two validated arguments to the service's CleanHistoryData; the
                // result handling matches the other request methods.
                Bundle b = mAnalyticsAidl.CleanHistoryData(
                        recipientPackageName,
                        target
                );
                if (b != null) {
                    result = setBundleResult(
                            b, RESULT_CODE_SUCCESS,
                            "AnalyticsCtrl, cleanHistoryData success"
                    );
                } else {
                    result = setBundleResult(
                            RESULT_CODE_ERROR,
                            "AnalyticsCtrl, cleanHistoryData has null result"
                    );
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("AnalyticsAidl.CleanHistoryData RemoteException: ", e.getMessage())
                );
            }
        } else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrlAidl is null"
            );
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Same flow as GetUnreadData; the enable flag is logged and passed through as given.
     */
    public Bundle enableAnalysis(String recipientPackageName, String target, boolean enable) {

        Log.i(TAG, "AnalyticsCtrl, enableAnalysis("
                        + recipientPackageName + ", "
                        + target + ", "
                        + enable + ")"
        );

        if (TextUtils.isEmpty(recipientPackageName)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, enableAnalysis failed: packageName cannot be empty."
            );
        }

        if (TextUtils.isEmpty(target)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, enableAnalysis failed: target cannot be empty."
            );
        }

        tryToBindService();

        long ticket = mServiceHandler.getTicket();
        Bundle result;

        if (isAnalyticServiceAidlInterfaceAvailable(mAnalyticsAidl)) {
            try {
                Bundle b = mAnalyticsAidl.EnableAnalysis(recipientPackageName, target, enable);
                if (b != null) {
                    result = setBundleResult(
                            b,
                            RESULT_CODE_SUCCESS,
                            "AnalyticsCtrl, enableAnalysis success"
                    );
                } else {
                    result = setBundleResult(
                            RESULT_CODE_ERROR,
                            "AnalyticsCtrl, enableAnalysis has null result"
                    );
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("AnalyticsAidl.EnableAnalysis RemoteException: ", e.getMessage())
                );
            }
        } else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrlAidl is null"
            );
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Enable or disable the analytics service.
     *
     * @param enable
     *         true to open, false to close
     * @return result bundle with error code, 0 is ok. Otherwise error code.
     */
    public Bundle enableService(boolean enable) {

        // Takes no arguments to validate, so binding and the ticket come first and the log line
        // follows them, unlike the other request methods, which log before validating.
        tryToBindService();
        long ticket = mServiceHandler.getTicket();

        Log.i(TAG, "AnalyticsCtrl, enableService(" + enable + ")");

        Bundle result;

        if (isAnalyticServiceAidlInterfaceAvailable(mAnalyticsAidl)) {
            try {
                Bundle b = mAnalyticsAidl.EnableService(enable);
                if (b != null) {
                    result = setBundleResult(
                            b,
                            RESULT_CODE_SUCCESS,
                            "AnalyticsCtrl, enableService success"
                    );
                } else {
                    result = setBundleResult(
                            RESULT_CODE_ERROR,
                            "AnalyticsCtrl, enableService has null result"
                    );
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("AnalyticsAidl.EnableService RemoteException: ", e.getMessage())
                );
            }
        } else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrlAidl is null"
            );
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Export history data to designated folder.
     *
     * @param folderPath
     *         to designated folder
     * @return result bundle, 0 is ok, other if error occurs.
     */
    public Bundle exportHistoryData(String folderPath) {

        // Exports history into a folder on the device. Unlike the other request methods it builds
        // its success result fresh instead of merging a service reply, because the data goes to
        // files rather than back to the caller.
        Log.i(TAG, "AnalyticsCtrl, exportHistoryData(" + folderPath + ")");

        // An empty path is rejected here, which also protects processHistoryData's charAt on the
        // last character.
        if (TextUtils.isEmpty(folderPath)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, registerEvent failed: folderpath cannot be empty."
            );
        }

        tryToBindService();

        // Uses getImmortalTicket instead of getTicket; the ticket is still released at the end
        // like the others.
        long ticket = mServiceHandler.getImmortalTicket();
        Bundle result;

        if (isAnalyticServiceAidlInterfaceAvailable(mAnalyticsAidl)) {
            try {
                // Reaching the next line means processHistoryData finished without a
                // RemoteException, but not that every file was written: null queries are skipped
                // and row errors are only printed inside writeHistoryDataToFile.
                processHistoryData(folderPath);
                result = setBundleResult(
                        RESULT_CODE_SUCCESS,
                        "AnalyticsCtrl, exportHistoryData completed"
                );
            } catch (RemoteException e) {
                e.printStackTrace();
                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("AnalyticsAidl.RegisterEvent RemoteException: ", e.getMessage())
                );
            }
        } else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrlAidl is null"
            );
        }

        // release ticket back to system
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Returns true only when the interface exists, has a binder, and that binder answers
     * pingBinder; a binder whose process has died fails the ping, so the three tests are evaluated
     * in order and stop at the first false.
     */
    public boolean isAnalyticServiceAidlInterfaceAvailable(AnalyticServiceInterface aidl) {
        return (aidl != null)
                && (aidl.asBinder() != null)
                && (aidl.asBinder().pingBinder());
    }

    /**
     * Same flow as GetUnreadData, forwarding the package and target to the service's QueryCount.
     */
    public Bundle queryCount(String recipientPackageName, String target) {

        Log.i(TAG, "AnalyticsCtrl, queryCount("
                + recipientPackageName + ", "
                + target + ")"
        );

        if (TextUtils.isEmpty(recipientPackageName)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, queryCount failed: requestPackage cannot be empty."
            );
        }

        if (TextUtils.isEmpty(target)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, queryCount failed: target cannot be empty."
            );
        }

        tryToBindService();

        long ticket = mServiceHandler.getTicket();
        Bundle result;

        if (isAnalyticServiceAidlInterfaceAvailable(mAnalyticsAidl)) {
            try {
                Bundle b = mAnalyticsAidl.QueryCount(recipientPackageName, target);
                if (b != null) {
                    result = setBundleResult(
                            b, RESULT_CODE_SUCCESS,
                            "AnalyticsCtrl, queryCount success"
                    );
                } else {
                    result = setBundleResult(
                            RESULT_CODE_ERROR,
                            "AnalyticsCtrl, queryCount has null result"
                    );
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("AnalyticsAidl.QueryCount RemoteException: ", e.getMessage())
                );
            }
        } else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrlAidl is null"
            );
        }

        // release ticket back to system
        mServiceHandler.releaseTicket(ticket);

        return result;
    }

    /**
     * Same flow as GetUnreadData. The caller receives the raw history Bundle with the status
     * added, not a file; exportHistoryData is the path that writes files.
     */
    public Bundle queryHistoryData(String recipientPackageName, String target) {

        Log.i(TAG, "AnalyticsCtrl, queryHistoryData("
                + recipientPackageName + ", "
                + target + ")"
        );

        if (TextUtils.isEmpty(recipientPackageName)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, queryHistoryData failed: requestPackage cannot be empty."
            );
        }

        if (TextUtils.isEmpty(target)) {
            return setBundleResult(RESULT_CODE_ERROR,
                    "AnalyticsCtrl, queryHistoryData failed: target cannot be empty."
            );
        }

        tryToBindService();

        long ticket = mServiceHandler.getTicket();
        Bundle result;

        if (isAnalyticServiceAidlInterfaceAvailable(mAnalyticsAidl)) {
            try {
                Bundle b = mAnalyticsAidl.QueryHistoryData(recipientPackageName, target);
                if (b != null) {
                    result = setBundleResult(
                            b, RESULT_CODE_SUCCESS,
                            "AnalyticsCtrl, queryHistoryData success"
                    );
                } else {
                    result = setBundleResult(
                            RESULT_CODE_ERROR,
                            "AnalyticsCtrl, queryHistoryData has null result"
                    );
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("AnalyticsAidl.QueryHistoryData RemoteException: ", e.getMessage())
                );
            }
        } else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrlAidl is null"
            );
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Same flow as GetUnreadData, forwarding the package and target to the service's
     * QueryLatestData.
     */
    public Bundle queryLatestData(String recipientPackageName, String target) {

        Log.i(TAG, "AnalyticsCtrl, queryLatestData("
                + recipientPackageName + ", "
                + target + ")"
        );

        if (TextUtils.isEmpty(recipientPackageName)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, queryLatestData failed: requestPackage cannot be empty."
            );
        }

        if (TextUtils.isEmpty(target)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, queryLatestData failed: target cannot be empty."
            );
        }

        tryToBindService();

        long ticket = mServiceHandler.getTicket();
        Bundle result;

        if (isAnalyticServiceAidlInterfaceAvailable(mAnalyticsAidl)) {
            try {
                Bundle b = mAnalyticsAidl.QueryLatestData(recipientPackageName, target);
                if (b != null) {
                    result = setBundleResult(
                            b, RESULT_CODE_SUCCESS,
                            "AnalyticsCtrl, queryLatestData success"
                    );
                } else {
                    result = setBundleResult(
                            RESULT_CODE_ERROR,
                            "AnalyticsCtrl, queryLatestData has null result"
                    );
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("AnalyticsAidl.QueryLatestData RemoteException: ", e.getMessage())
                );
            }
        } else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrlAidl is null"
            );
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Same flow as GetUnreadData; the add flag is passed through as given.
     */
    public Bundle registerEvent(String recipientPackageName, String target, boolean add) {

        Log.i(TAG, "AnalyticsCtrl, registerEvent("
                + recipientPackageName + ", "
                + target + ", "
                + add + ")"
        );

        if (TextUtils.isEmpty(recipientPackageName)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, registerEvent failed: recipientPackageName cannot be empty."
            );
        }

        if (TextUtils.isEmpty(target)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, registerEvent failed: target cannot be empty."
            );
        }

        tryToBindService();

        long ticket = mServiceHandler.getTicket();
        Bundle result;

        if (isAnalyticServiceAidlInterfaceAvailable(mAnalyticsAidl)) {
            try {
                Bundle b = mAnalyticsAidl.RegisterEvent(recipientPackageName, target, add);
                if (b != null) {
                    result = setBundleResult(
                            b, RESULT_CODE_SUCCESS,
                            "AnalyticsCtrl, registerEvent success"
                    );
                } else {
                    result = setBundleResult(
                            RESULT_CODE_ERROR,
                            "AnalyticsCtrl, registerEvent has null result"
                    );
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("AnalyticsAidl.RegisterEvent RemoteException: ", e.getMessage())
                );
            }
        } else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrlAidl is null"
            );
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Same flow as GetUnreadData; newCount is forwarded without a range check, so negative or zero
     * values reach the service unchanged.
     */
    public Bundle resetCountTo(String recipientPackageName, String target, int newCount) {

        // Uses String.format with %d for the int argument; a null package or target is formatted
        // as "null" before validation rejects it below.
        Log.i(TAG, String.format(
                "AnalyticsCtrl, resetCountTo(%s, %s, %d)",
                recipientPackageName,
                target,
                newCount
        ));

        if (TextUtils.isEmpty(recipientPackageName)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, resetCountTo failed: requestPackage cannot be empty."
            );
        }

        if (TextUtils.isEmpty(target)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, resetCountTo failed: target cannot be empty."
            );
        }

        tryToBindService();

        long ticket = mServiceHandler.getTicket();
        Bundle result;

        if (isAnalyticServiceAidlInterfaceAvailable(mAnalyticsAidl)) {
            try {
                Bundle b = mAnalyticsAidl.ResetCountTo(recipientPackageName, target, newCount);
                if (b != null) {
                    result = setBundleResult(
                            b, RESULT_CODE_SUCCESS,
                            "AnalyticsCtrl, resetCountTo success"
                    );
                } else {
                    result = setBundleResult(
                            RESULT_CODE_ERROR,
                            "AnalyticsCtrl, resetCountTo has null result"
                    );
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("AnalyticsAidl.ResetCountTo RemoteException: ", e.getMessage())
                );
            }
        } else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrlAidl is null"
            );
        }

        mServiceHandler.releaseTicket(ticket);

        return result;
    }

    /**
     * Same flow as GetUnreadData with a third required string: criteria must be non-empty as well.
     */
    public Bundle setCriteria(String recipientPackageName, String target, String criteria) {

        Log.i(TAG, "AnalyticsCtrl, setCriteria("
                + recipientPackageName + ", "
                + target + ", "
                + criteria + ")"
        );

        if (TextUtils.isEmpty(recipientPackageName)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, setCriteria failed: requestPackageName cannot be empty."
            );
        }

        if (TextUtils.isEmpty(target)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, setCriteria failed: target cannot be empty."
            );
        }

        // The criteria check comes after the package and target checks, so when several are empty,
        // the message names the first one that failed.
        if (TextUtils.isEmpty(criteria)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, setCriteria failed: criteria cannot be empty."
            );
        }

        tryToBindService();

        long ticket = mServiceHandler.getTicket();
        Bundle result;

        if (isAnalyticServiceAidlInterfaceAvailable(mAnalyticsAidl)) {
            try {
                Bundle b = mAnalyticsAidl.SetCriteria(recipientPackageName, target, criteria);
                if (b != null) {
                    result = setBundleResult(
                            b, RESULT_CODE_SUCCESS,
                            "AnalyticsCtrl, setCriteria success"
                    );
                } else {
                    result = setBundleResult(
                            RESULT_CODE_ERROR,
                            "AnalyticsCtrl, setCriteria has null result"
                    );
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("AnalyticsAidl.SetCriteria RemoteException: ", e.getMessage())
                );
            }
        } else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrlAidl is null"
            );
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Needs three non-empty strings; cap is validated like criteria in setCriteria and forwarded
     * as a string.
     */
    public Bundle setHistoryCap(String recipientPackageName, String target, String cap) {

        Log.i(TAG, "AnalyticsCtrl, setHistoryCap("
                + recipientPackageName + ", "
                + target + ", "
                + cap + ")"
        );

        if (TextUtils.isEmpty(recipientPackageName)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, setHistoryCap failed: requestPackage cannot be empty."
            );
        }

        if (TextUtils.isEmpty(target)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, setHistoryCap failed: target cannot be empty."
            );
        }

        // Rejected before binding, so an empty cap never reaches the service or takes a ticket.
        if (TextUtils.isEmpty(cap)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, setHistoryCap failed: historyCap cannot be empty."
            );
        }

        tryToBindService();

        long ticket = mServiceHandler.getTicket();
        Bundle result;

        if (isAnalyticServiceAidlInterfaceAvailable(mAnalyticsAidl)) {
            try {
                Bundle b = mAnalyticsAidl.SetMonitoringInterval(recipientPackageName, target, cap);
                if (b != null) {
                    result = setBundleResult(
                            b, RESULT_CODE_SUCCESS,
                            "AnalyticsCtrl, setHistoryCap success"
                    );
                } else {
                    result = setBundleResult(
                            RESULT_CODE_ERROR,
                            "AnalyticsCtrl, setHistoryCap has null result"
                    );
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("AnalyticsAidl.SetMonitoringInterval RemoteException: ", e.getMessage())
                );
            }
        } else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrlAidl is null"
            );
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Same flow as setCriteria; interval is required and forwarded as a string, with no parsing or
     * range check here.
     */
    public Bundle setMonitoringInterval(String recipientPackageName, String target, String interval) {

        Log.i(TAG, "AnalyticsCtrl, setMonitoringInterval("
                + recipientPackageName + ", "
                + target + ", "
                + interval + ")"
        );

        if (TextUtils.isEmpty(recipientPackageName)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, setMonitoringInterval failed: requestPackage cannot be empty."
            );
        }

        if (TextUtils.isEmpty(target)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, setMonitoringInterval failed: target cannot be empty."
            );
        }

        // Empty interval fails before binding, like the package and target checks above it.
        if (TextUtils.isEmpty(interval)) {
            return setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrl, setMonitoringInterval failed: interval cannot be empty."
            );
        }

        tryToBindService();

        long ticket = mServiceHandler.getTicket();
        Bundle result;

        if (isAnalyticServiceAidlInterfaceAvailable(mAnalyticsAidl)) {
            try {
                Bundle b = mAnalyticsAidl.SetMonitoringInterval(recipientPackageName, target, interval);
                if (b != null) {
                    result = setBundleResult(
                            b, RESULT_CODE_SUCCESS,
                            "AnalyticsCtrl, setMonitoringInterval success"
                    );
                } else {
                    result = setBundleResult(
                            RESULT_CODE_ERROR,
                            "AnalyticsCtrl, setMonitoringInterval has null result"
                    );
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                result = setBundleResult(
                        RESULT_CODE_ERROR,
                        RadioUtils.concat2("AnalyticsAidl.SetMonitoringInterval RemoteException: ", e.getMessage())
                );
            }
        } else {
            result = setBundleResult(
                    RESULT_CODE_ERROR,
                    "AnalyticsCtrlAidl is null"
            );
        }

        // Releases the ticket taken for this request, on all three result branches.
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

}
