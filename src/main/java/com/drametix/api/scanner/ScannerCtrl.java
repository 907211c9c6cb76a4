/*
 * Exposes scanner settings and USS profile operations, each returning a Bundle with an error code
 * and message. Settings calls convert the caller's path with FileCtrl, try to bind through
 * ServiceHandler, take a ticket, call the remote IScannerCtrl proxy and release the ticket before
 * returning. USS profile calls first check that a second package is installed and then send it
 * broadcasts. Export then polls a fixed system folder for a default profile file and copies that
 * folder to the caller's path. Context, handler and proxy are static, so every instance shares
 * them.
 */
package com.drametix.api.scanner;

import app.util.RadioUtils;

import aidl.IScannerCtrl;
import dmservice.aidl.ScannerCtrlStub;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.file.FileCtrl;
import com.drametix.api.machine.Machine;
import com.drametix.api.util.ServiceHandler;

import java.util.Iterator;
import java.util.List;

/**
 * The constructor writes the static context and handler, so all instances share one ServiceHandler
 * and one proxy, and the handler keeps the application context of the first instance that created
 * it.
 */
@SuppressLint({"SdCardPath"})
public class ScannerCtrl {
    // Keys read from the remote service's results and written into every bundle this class
    // returns; a code of RESULT_CODE_SUCCESS means success.
    public static final String BUNDLE_ERROR_MSG = "errorMsg";
    public static final String BUNDLE_ERROR_CODE = "errorCode";
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_ERROR = 1;
    private static final String TAG = "DrametixSDK";
    // Package bound over AIDL for settings calls; the USS profile calls target
    // SCANSERVICE_PACKAGENAME instead.
    private static final String PKG_API_SERVICE = "com.drametix.dmservice";
    private static final String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.scanner";
    // True on API level 29 and below, which selects A10_SYS_PROFILE_FOLDER_PATH in
    // exportUSSProfile; API 30 and above use A11_A12_SYS_PROFILE_FOLDER_PATH. Unlike the other
    // state, it is per instance and evaluated at construction.
    boolean android10 = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q;
    private static final String A10_SYS_PROFILE_FOLDER_PATH = "/sdcard/Android/data/com.drametix.scanservice/files/profile/";
    private static final String A11_A12_SYS_PROFILE_FOLDER_PATH = "/sdcard/USSExport/Profile/";
    private static final String SCANSERVICE_PACKAGENAME = "com.drametix.scanservice";
    private static final String ACTION_IMPORT_PROFILE = "com.drametix.scanservice.action.IMPORT_PROFILE";
    private static final String EXTRA_PTAH = SCANSERVICE_PACKAGENAME + ".extra.PATH";
    private static final String ACTION_EXPORT_ALL_PROFILE = "com.drametix.scanservice.action.EXPORT_ALL_PROFILES";
    private static final String ACTION_FACTORY_RESET_PROFILE = "com.drametix.scanservice.action.FACTORY_RESET";
    private static Context mContext = null;
    private static ServiceHandler mServiceHandler = null;
    // Assigned only by the connection callback and cleared on disconnect or binding death; each
    // settings call reads it after trying to bind and returns an error bundle when it is null.
    private static IScannerCtrl ScannerCtrlAidl = null;
    // -1 means the package scan has not run, 1 that PKG_API_SERVICE was found, 0 that it was not;
    // once set, later constructors skip the scan.
    private static int mServiceChecked = -1;

    // Keeps the application context rather than the one passed in, creates the handler only when
    // none exists yet, and scans packages only while the result is unknown. Binding is deferred to
    // the first API call.
    public ScannerCtrl(Context mContext) {
        this.mContext = mContext.getApplicationContext();
        if (this.mServiceHandler == null)
            this.mServiceHandler = new ServiceHandler(this.mContext, PKG_API_SERVICE, ACTION_BIND_SERVICE, createServiceConnectionCallback());
        if (mServiceChecked == -1) checkScannerCtrlService();
    }


    // Depth-first delete: entries FileCtrl does not report as directories are deleted as files,
    // directories recurse, and the folder itself is deleted last, after its contents. A path that
    // does not exist returns at once.
    private String DeleteFolder(String filePath     ) {
        FileCtrl fileCtrl = FileCtrl.getInstance(mContext);
        if (fileCtrl.exists(filePath).getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_ERROR) return "PASS";

        String[] fileList = fileCtrl.list(filePath).getStringArray("List");
        if (fileList != null) {
            for (String fileName : fileList) {
                if (fileCtrl.isDirectory(filePath + "/" + fileName).getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_ERROR ) {
                    fileCtrl.deleteFile(filePath + "/" + fileName);
                }else {
                    DeleteFolder(AnalyticsHelper.concat3(filePath,"/",fileName));
                }
            }
        }
        fileCtrl.deleteFile(filePath);
        return "Pass";
    }

    // Maps FileCtrl.exists onto the PASS/FAIL strings that the polling loop in exportUSSProfile
    // compares against.
    private String checkFileExist(String filePath) {
        FileCtrl fileCtrl = FileCtrl.getInstance(mContext);
        if (fileCtrl.exists(filePath).getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_ERROR) {
            return "FAIL";
        }
        return "PASS";
    }

    private void checkScannerCtrlService() {
        if (mServiceChecked != -1) return;

        // Stops at the first installed application whose package name matches and records 1;
        // reaching the end without a match records 0.
        Iterator iterator = AnalyticsHelper.listInstalledApps(mContext, 0);
        while (iterator.hasNext()) {
            ApplicationInfo app = (ApplicationInfo) iterator.next();
            if (app.packageName.equals(PKG_API_SERVICE)) {
                Log.i(TAG, "ScannerCtrl, package " + PKG_API_SERVICE + " is found.");
                mServiceChecked = 1;
                return;
            }
        }
        Log.e(TAG, "ScannerCtrl, package " + PKG_API_SERVICE + " is not found");
        mServiceChecked = 0;
    }

    // Copies only the direct entries of sourceDir, each to the same name under targetDir, with
    // copyFile. The first failed copy returns FAIL at once and leaves earlier copies in place; a
    // null or empty listing counts as PASS.
    private static String copyFolder(String sourceDir, String targetDir) {
        FileCtrl fileCtrl = FileCtrl.getInstance(mContext);
        String[] fileList = fileCtrl.list(sourceDir).getStringArray("List");
        if(fileList != null && fileList.length > 0) {
            for (String fileName : fileList) {
                Bundle result = fileCtrl.copyFile(AnalyticsHelper.concat3(sourceDir, "/", fileName), targetDir + "/" + fileName);
                if (result.getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_ERROR) {
                    return "FAIL";
                }
            }
        }
        return "PASS";
    }

    // Only this callback assigns ScannerCtrlAidl. It turns the binder into the IScannerCtrl proxy
    // on connect and drops it on disconnect or binding death, so later calls take the null branch
    // instead of using a dead proxy.
    private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
        return new ServiceHandler.ServiceConnectionCallback() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder iBinder) {
                Log.i(TAG, "ScannerCtrl, Service " + name.getShortClassName() + " is connected");
                ScannerCtrlAidl = ScannerCtrlStub.asInterface(iBinder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i(TAG, "ScannerCtrl, Service " + name.getShortClassName() + " is disconnected");
                ScannerCtrlAidl = null;
            }

            @Override
            public void onBindingDied(ComponentName name) {
                ScannerCtrlAidl = null;
            }
        };
    }

    // Throws only when the current thread's Looper is the context's main looper; threads without a
    // Looper pass.
    private void ensureNotOnMainThread(Context context) {
        Looper looper = Looper.myLooper();
        if (looper != null && looper == context.getMainLooper()) {
            throw new IllegalStateException(
                    "calling this from your main thread can lead to deadlock");
        }
    }

    // Linear scan of installed packages for the scan service; an empty list yields FAIL. Each USS
    // method returns Not Support on FAIL.
    private String isScanserviceInstalled() {
        boolean isInstalled = false;
        List<PackageInfo> packList = mContext.getPackageManager().getInstalledPackages(0);
        if (!packList.isEmpty()) {
            for (PackageInfo pack : packList) {
                if (pack.packageName.equals(SCANSERVICE_PACKAGENAME)) {
                    isInstalled = true;
                    break;
                }
            }
        }
        if (isInstalled) return "PASS";
        else return "FAIL";
    }

    // Every bundle this class returns is built here, so the two keys always match
    // BUNDLE_ERROR_CODE and BUNDLE_ERROR_MSG.
    private Bundle setBundleResult(int resultCode, String msg) {
        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, resultCode, BUNDLE_ERROR_MSG, msg);
    }

    // On the main thread the exception is caught and false is returned without binding. Callers
    // ignore the return value and rely on the ScannerCtrlAidl null check instead.
    private boolean tryToBindService() {
        try {
            ensureNotOnMainThread(mContext);
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
            return false;
        }
        return mServiceHandler.bindService();
    }


    /**
     * Export EA series scanner settings to a file.
     *
     * @param filePath, target file for saving the settings.
     * @return bundle whose errorCode is 0 on success, other values on failure.
     */
    public Bundle exportEaSeriesSettings(String filePath) {
        // An empty path returns the error before any path conversion, binding or ticket.
        if (AnalyticsHelper.logInfoAndCheckEmpty("ScannerCtrl, exportEaSeriesSettings(), filePath: ", filePath, TAG, filePath)) return setBundleResult(RESULT_CODE_ERROR, "ScannerCtrl, exportEaSeriesSettings failed: filePath cannot be empty.");
        // Check whether the path is real path or not.
        Bundle pathConverter = FileCtrl.getInstance(mContext).pathConverter(filePath);
        // Three outcomes: a converted path replaces filePath, NOT_EXIST ends the call, and any
        // other error keeps the path as given.
        if (pathConverter.getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_SUCCESS) {
            filePath = pathConverter.getString("REAL_PATH");
        } else if (pathConverter.getString(BUNDLE_ERROR_MSG).equals("NOT_EXIST")){
            Bundle resultBundle = setBundleResult(RESULT_CODE_ERROR,
                    "ScannerCtrl, exportEaSeriesSettings() failed: filepath not exist.");
            return resultBundle;
        }
        Bundle resultBundle = null;
        // The ticket is taken after the bind attempt and released on every path below, including
        // the null-proxy and exception branches.
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        if (ScannerCtrlAidl != null) {
            try {
                Bundle result = ScannerCtrlAidl.exportEaSeriesSettings(filePath);
                // Only the remote code and message are copied into a new bundle, so any other keys
                // the service returns are not passed on.
                resultBundle = setBundleResult(result.getInt(BUNDLE_ERROR_CODE), result.getString(BUNDLE_ERROR_MSG));
            } catch (Exception e) {
                e.printStackTrace();
                // Remote failures, including a proxy that died between the null check and the
                // call, become error bundles rather than exceptions thrown to the caller.
                resultBundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("ScannerCtrlAidl.exportEaSeriesSettings exception: ", e.getMessage()));
            }
        } else {
            resultBundle = setBundleResult(RESULT_CODE_ERROR, "ScannerCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return resultBundle;
    }

    /**
     * This API use to export scanner default functional settings to file in folder system.
     *
     * @param folderPath       Set the path of profile folder need to export to another side.
     * @return bundle whose errorCode is 0 on success; 1 on failure.
     */
    public Bundle exportSettings(String folderPath) {
        if (AnalyticsHelper.logInfoAndCheckEmpty("ScannerCtrl, exportSettings(), filePath: ", folderPath, TAG, folderPath)) return setBundleResult(RESULT_CODE_ERROR, "ScannerCtrl, exportSettings failed: folderPath cannot be empty.");
        // Check whether the path is real path or not.
        FileCtrl fileCtrl = FileCtrl.getInstance(mContext);
        // Same three-way path handling as exportEaSeriesSettings; the FileCtrl instance is kept
        // because the EA branch below also uses it.
        Bundle pathConverter = fileCtrl.pathConverter(folderPath);
        if (pathConverter.getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_SUCCESS) {
            folderPath = pathConverter.getString("REAL_PATH");
        } else if (pathConverter.getString(BUNDLE_ERROR_MSG).equals("NOT_EXIST")){
            Bundle resultBundle = setBundleResult(RESULT_CODE_ERROR, "ScannerCtrl, exportSettings() failed: filepath not exist.");
            return resultBundle;
        }
        Bundle resultBundle = null;
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        if (ScannerCtrlAidl != null) {
            try {
                Bundle result;
                // On these models the export target is a single file: folderPath is first created
                // with createFile, then the EA series export writes to it. Other models pass the
                // folder to exportSettings.
                if (Machine.EA300 || Machine.EA320 || Machine.EA500 || Machine.EA500Plus || Machine.EA510 || Machine.EA602 || Machine.HT510 || Machine.HT380) {
                    fileCtrl.createFile(folderPath);
                    result = ScannerCtrlAidl.exportEaSeriesSettings(folderPath);
                } else {
                    result = ScannerCtrlAidl.exportSettings(folderPath);
                }
                resultBundle = setBundleResult(result.getInt(BUNDLE_ERROR_CODE), result.getString(BUNDLE_ERROR_MSG));
            } catch (Exception e) {
                e.printStackTrace();
                resultBundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("ScannerCtrlAidl.exportSettings exception: ", e.getMessage()));
            }
        } else {
            resultBundle = setBundleResult(RESULT_CODE_ERROR, "ScannerCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return resultBundle;
    }

    /**
     * export USS profiles
     *
     * @param folderPath       Set the path of USS profile folder to export.
     * @return bundle whose errorCode is 0 on success; 1 on failure.
     */
    public Bundle exportUSSProfile(String folderPath) {
        Log.i(TAG, "ScannerCtrl, exportUSSProfile(), filePath: " + folderPath);
        // Checked before the empty-path test, so a device without the scan service reports Not
        // Support even for an empty path.
        if (isScanserviceInstalled().equals("FAIL")) return setBundleResult(RESULT_CODE_ERROR, "Not Support.");
        if (TextUtils.isEmpty(folderPath)) return setBundleResult(RESULT_CODE_ERROR, "ScannerCtrl, exportUSSProfile failed: folderPath cannot be empty.");
        // Check whether the path is real path or not.
        Bundle pathConverter = FileCtrl.getInstance(mContext).pathConverter(folderPath);
        if (pathConverter.getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_SUCCESS) {
            folderPath = pathConverter.getString("REAL_PATH");
        } else if (pathConverter.getString(BUNDLE_ERROR_MSG).equals("NOT_EXIST")){
            Bundle resultBundle = setBundleResult(RESULT_CODE_ERROR,
                    "ScannerCtrl, exportUSSProfile() failed: filepath not exist.");
            return resultBundle;
        }
        Bundle resultBundle;
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        // Preset success result; only a failed copy below replaces it, since the earlier failures
        // return their own bundles.
        resultBundle = setBundleResult(RESULT_CODE_SUCCESS, "");
        // A10需使用新的路徑e.g. /sdcard/Android/data/com.drametix.scanservice/files/profile/*.profile
        String SysProfileFolder;
        // The folder is chosen by the android10 flag, so the same default profile name is polled
        // under a different root per API level.
        if (android10) SysProfileFolder = A10_SYS_PROFILE_FOLDER_PATH;
        else SysProfileFolder = A11_A12_SYS_PROFILE_FOLDER_PATH;
        // Call export all profile action.
        Intent intent = new Intent();
        // Setting the package limits delivery to receivers in the scan service package.
        intent.setPackage(SCANSERVICE_PACKAGENAME);
        intent.setAction(ACTION_EXPORT_ALL_PROFILE);
        // The broadcast still reaches the scan service when it has not been started since install
        // or was force-stopped.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        try {
            // A send failure releases the ticket before returning, as every other exit after
            // getTicket does.
            mContext.sendBroadcast(intent);
        } catch (Exception ex) {
            mServiceHandler.releaseTicket(ticket);
            return setBundleResult(RESULT_CODE_ERROR, "Fail to sendbroadcast to " + SCANSERVICE_PACKAGENAME);
        }

        // Wait for the exported default profile to appear.
        int counter = 0;
        // Each round sleeps a second before counting, and the count test comes before the file
        // check. Rounds 1 to 6 check the file after about 1 to 6 seconds, and round 7 fails
        // without checking, so the wait ends after about 7 seconds.
        do {
            try {
                // An interrupt is swallowed and that round is still counted.
                Thread.sleep(1000);
            } catch (Exception ex) {
            }
            counter++;
            if (counter > 6) {
                mServiceHandler.releaseTicket(ticket);
                return setBundleResult(RESULT_CODE_ERROR, "USS profile Export function fail, USS profile default folder no data.");
            }
        } while (checkFileExist((SysProfileFolder + "default_uss_profile.profile")).equals("FAIL"));
        // Copies everything directly in the system folder, not only the default profile file the
        // loop waited for.
        if (copyFolder(SysProfileFolder, folderPath).equals("FAIL")) {
            resultBundle = setBundleResult(RESULT_CODE_ERROR, "copy data to new folder fail.");
        }
        mServiceHandler.releaseTicket(ticket);
        return resultBundle;
    }


    /**
     * import desired EA series scanner settings to scanner
     *
     * @param filePath, source file for import.
     * @return bundle whose errorCode is 0 on success, other values on failure.
     */
    public Bundle importEaSeriesSettings(String filePath) {
        // An empty path returns the error before any conversion or binding.
        if (AnalyticsHelper.logInfoAndCheckEmpty("ScannerCtrl, importEaSeriesSettings(), filePath: ", filePath, TAG, filePath)) return setBundleResult(RESULT_CODE_ERROR, "ScannerCtrl, importEaSeriesSettings failed: filePath cannot be empty.");
        // Check whether the path is real path or not.
        Bundle pathConverter = FileCtrl.getInstance(mContext).pathConverter(filePath);
        if (pathConverter.getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_SUCCESS) {
            filePath = pathConverter.getString("REAL_PATH");
        } else if (pathConverter.getString(BUNDLE_ERROR_MSG).equals("NOT_EXIST")){
            Bundle resultBundle = setBundleResult(RESULT_CODE_ERROR, "ScannerCtrl, importEaSeriesSettings() failed: filepath not exist.");
            return resultBundle;
        }
        Bundle resultBundle = null;
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        if (ScannerCtrlAidl != null) {
            try {
                Bundle result = ScannerCtrlAidl.importEaSeriesSettings(filePath);
                resultBundle = setBundleResult(result.getInt(BUNDLE_ERROR_CODE), result.getString(BUNDLE_ERROR_MSG));
            } catch (Exception e) {
                e.printStackTrace();
                resultBundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("ScannerCtrlAidl.importEaSeriesSettings exception: ", e.getMessage()));
            }
        } else {
            resultBundle = setBundleResult(RESULT_CODE_ERROR, "ScannerCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return resultBundle;
    }

    /**
     * import desired scanner default functional settings to scanner
     *
     * @param folderPath       Set the path of profile folder to import.
     * @return bundle whose errorCode is 0 on success; 1 on failure.
     */
    public Bundle importSettings(String folderPath) {
        if (AnalyticsHelper.logInfoAndCheckEmpty("ScannerCtrl, importSettings(), folderPath: ", folderPath, TAG, folderPath)) return setBundleResult(RESULT_CODE_ERROR, "ScannerCtrl, importSettings failed: folderPath cannot be empty.");
        // Check whether the path is real path or not.
        Bundle pathConverter = FileCtrl.getInstance(mContext).pathConverter(folderPath);
        if (pathConverter.getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_SUCCESS) {
            folderPath = pathConverter.getString("REAL_PATH");
        } else if (pathConverter.getString(BUNDLE_ERROR_MSG).equals("NOT_EXIST")) {
            Bundle resultBundle = setBundleResult(RESULT_CODE_ERROR, "ScannerCtrl, importSettings() failed: filepath not exist.");
            return resultBundle;
        }
        Bundle resultBundle = null;
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        if (ScannerCtrlAidl != null) {
            try {
                Bundle result;
                // Same model list as exportSettings: these models import through the EA series
                // method, and the rest use importSettings with the folder path.
                if (Machine.EA300 || Machine.EA320 || Machine.EA500 || Machine.EA500Plus || Machine.EA510 || Machine.EA602 || Machine.HT510 || Machine.HT380) {
                    result = ScannerCtrlAidl.importEaSeriesSettings(folderPath);
                } else result = ScannerCtrlAidl.importSettings(folderPath);
                resultBundle = setBundleResult(result.getInt(BUNDLE_ERROR_CODE), result.getString(BUNDLE_ERROR_MSG));
            } catch (Exception e) {
                e.printStackTrace();
                resultBundle = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("ScannerCtrlAidl.importSettings exception: ", e.getMessage()));
            }
        } else {
            resultBundle = setBundleResult(RESULT_CODE_ERROR, "ScannerCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return resultBundle;
    }

    /**
     * import desired scanner USS profile to scanner
     *
     * @param filePath, source file for import USS profile.
     * @return bundle whose errorCode is 0 on success; 1 on failure.
     */
    public Bundle importUSSProfile(String filePath) {
        Log.i(TAG, "ScannerCtrl, importUSSProfile(), filePath: " + filePath);
        if (isScanserviceInstalled().equals("FAIL")) return setBundleResult(RESULT_CODE_ERROR, "Not Support.");
        // As in exportUSSProfile, the installed-package check comes before the empty-path check.
        if (TextUtils.isEmpty(filePath)) return setBundleResult(RESULT_CODE_ERROR, "ScannerCtrl, importUSSProfile failed: filePath cannot be empty.");

        // Check whether the path is real path or not.
        FileCtrl fileCtrl = FileCtrl.getInstance(mContext);
        Bundle pathConverter = FileCtrl.getInstance(mContext).pathConverter(filePath);
        if (pathConverter.getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_SUCCESS) {
            filePath = pathConverter.getString("REAL_PATH");
        } else if (pathConverter.getString(BUNDLE_ERROR_MSG).equals("NOT_EXIST")){
            Bundle resultBundle = setBundleResult(RESULT_CODE_ERROR,
                    "ScannerCtrl, importUSSProfile() failed: filepath not exist.");
            return resultBundle;
        }
        Bundle resultBundle;
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        // Success means only that the broadcast was sent; the import runs in the scan service, and
        // its outcome is not reported back.
        resultBundle = setBundleResult(RESULT_CODE_SUCCESS, "");
        // Checked after the ticket is taken, so this return releases the ticket first.
        if (fileCtrl.exists(filePath).getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_ERROR) {
            mServiceHandler.releaseTicket(ticket);
            return setBundleResult(RESULT_CODE_ERROR, "target file is not exist.");
        }
        // Call import profile action.
        Intent intent = new Intent();
        intent.setPackage(SCANSERVICE_PACKAGENAME);
        intent.setAction(ACTION_IMPORT_PROFILE);
        // The converted real path, not the caller's original string, is what the scan service
        // receives.
        intent.putExtra(EXTRA_PTAH, filePath);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        try {
            mContext.sendBroadcast(intent);
        } catch (Exception ex) {
            mServiceHandler.releaseTicket(ticket);
            return setBundleResult(RESULT_CODE_ERROR, "Fail to sendbroadcast to " + SCANSERVICE_PACKAGENAME);
        }
        mServiceHandler.releaseTicket(ticket);
        return resultBundle;
    }

    /**
     * USS profile reset to default settings
     * @return bundle whose errorCode is 0 on success; 1 on failure.
     */
    public Bundle resetUSSProfile() {
        Log.i(TAG, "ScannerCtrl, resetUSSProfile()");
        // Unlike the settings calls, there is no path to validate, so the package check is the
        // only precondition.
        if (isScanserviceInstalled().equals("FAIL")) return setBundleResult(RESULT_CODE_ERROR, "Not Support.");
        Bundle resultBundle;
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        // As with import, success reflects only the broadcast being sent, not a finished reset.
        resultBundle = setBundleResult(RESULT_CODE_SUCCESS, "");
        // Call factory reset action.
        Intent intent = new Intent();
        intent.setPackage(SCANSERVICE_PACKAGENAME);
        intent.setAction(ACTION_FACTORY_RESET_PROFILE);
        // The flag lets the reset reach the scan service even when it is stopped, as in the other
        // two broadcasts.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        try {
            mContext.sendBroadcast(intent);
        } catch (Exception ex) {
            mServiceHandler.releaseTicket(ticket);
            return setBundleResult(RESULT_CODE_ERROR, "Fail to sendbroadcast to " + SCANSERVICE_PACKAGENAME);
        }
        mServiceHandler.releaseTicket(ticket);
        return resultBundle;
    }
}
