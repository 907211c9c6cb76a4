package com.drametix.api.uapps;

import com.drametix.api.aidl.LoggerStub;
import com.drametix.api.aidl.ILoggerAPIAidl;

import app.util.RadioUtils;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.file.FileCtrl;
import com.drametix.api.util.ServiceHandler;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.Iterator;
import java.util.Locale;

/**
 * Singleton wrapper over the Logger AIDL service. Every public call returns a Bundle holding
 * "errorCode" (0 success, 1 error) and "errorMsg".
 */
public class LoggerCtrl {

    /**
     * Created once by getInstance. It keeps the application context of the first caller.
     */
    private static LoggerCtrl mInstance = null;
    /**
     * Static, so every LoggerCtrl shares one handler. The constructor replaces it each time it
     * runs.
     */
    private static ServiceHandler mServiceHandler = null; //for ipc communication with logger
    private ComponentName componentName;

    private static final String LOGGER_PACKAGE_NAME = "com.drametix.logger";
    private static final String LOGGER_SERVICE_CLASS_NAME = "com.drametix.logger.LoggerAPIAIDLService";

    //Status of the Logger Service for checking whether the Logger package is installed on this device.
    //The possible value is -1, 0, 1.
    //0: Package App is uninstalled. 1: Package App is installed. -1: check is not completed.
    private static int mServiceChecked = -1;

    /**
     * Macro definition
     */
    private final String TAG = "DrametixSDK";
    private final String BUNDLE_ERROR_CODE = "errorCode";
    private final String BUNDLE_ERROR_MSG = "errorMsg";
    private final int RESULT_CODE_SUCCESS = 0;
    private final int RESULT_CODE_ERROR = 1;

    private final Context mContext;


    /***
     *
     * @param txt string format
     * @param args format corrspondingly, Ex: "%d, %s" ,1, "abc"
     */
    private void LogE(String txt, Object ... args) {
        String fmtTxt = String.format(Locale.ENGLISH, txt, args);
        Log.e("DrametixSDK", fmtTxt);
    }

    private void LogI(String txt, Object ... args) {
        String fmtTxt = String.format(Locale.ENGLISH, txt, args);
        Log.i("DrametixSDK", fmtTxt);
    }

    //When do finished logging operation, call this func to reset data.
    private void ResetReceiveData() {
        mErrorCode = -1;
        mErrorMsg = null;
    }

    //This packageName is key string for checkServiceIsInstalled.
    private void checkServiceIsInstalled() {

        // The lookup runs at most once per process. After it, the static value stays 0 or 1, and
        // later calls return at once.
        if (mServiceChecked != -1) return;

        // Walks the installed applications and stops at the first one whose package name matches
        // the Logger package.
        final Iterator<ApplicationInfo> installedApps = AnalyticsHelper.listInstalledApps(mContext, 0);
        while (installedApps.hasNext()) {
            final ApplicationInfo app = installedApps.next();

            if (app.packageName.equals(LOGGER_PACKAGE_NAME)) {
                LogI("LoggerCtrl, package %s is found.", LOGGER_PACKAGE_NAME);
                mServiceChecked = 1;
                return;
            }
        }
        LogE("LoggerCtrl, package %s is not found.", LOGGER_PACKAGE_NAME);
        mServiceChecked = 0;
    }

    //callback when the AIDL service has been bound
    private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
        // The binder is stored only in onServiceConnected. Until that has fired,
        // invokeLoggerServiceAPI sees a null interface and answers "ILoggerAPI is null".
        return new ServiceHandler.ServiceConnectionCallback() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogI("LoggerCtrl, Service %s is connected", name.getShortClassName());
                mLoggerAPIAidl = LoggerStub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only logs. The stored interface is left as it was.
                LogI("LoggerCtrl, Service %s is disconnected", name.getShortClassName());
            }

            @Override
            public void onBindingDied(ComponentName name) {
            }
        };
    }

    //for AIDL Service Response data.
    private int mErrorCode = -1;
    private String mErrorMsg = null;

    //setBundleResult for multiple usage.
    private Bundle setBundleResult(int error, String errorMsg){
        return AnalyticsHelper.createBundle(
                BUNDLE_ERROR_CODE, error,
                BUNDLE_ERROR_MSG, errorMsg);
    }

    private Bundle setBundleResult(Bundle ret_data, int error, String errorMsg){
        ret_data.putInt(BUNDLE_ERROR_CODE, error);
        ret_data.putString(BUNDLE_ERROR_MSG, errorMsg);
        return ret_data;
    }

    //Default file name of the Logger settings file.
    private static final String CONFIG_FILE = "/LoggerSetting.txt";

    private void deleteFile(String filePath) {
        FileCtrl fileCtrl = FileCtrl.getInstance(mContext);
        Bundle ret = fileCtrl.exists(filePath);
        if (ret.getInt("errorCode") == RESULT_CODE_SUCCESS) {
            fileCtrl.deleteFile(filePath);
        }
    }

    //Throws an IllegalStateException if this method is invoked on the application's main thread.
    private void ensureNotOnMainThread(Context context) {
        // Looper.myLooper() is null on a plain worker thread, so such threads pass. Only a thread
        // whose looper is the main looper is rejected.
        Looper looper = Looper.myLooper();
        if (looper != null && looper == context.getMainLooper()) {
            throw new IllegalStateException( "calling this from your main thread can lead to deadlock");
        }
    }

    private ILoggerAPIAidl mLoggerAPIAidl; //for Logger API Interface
    //Getting instance of LoggerCtrlSDK.
    private LoggerCtrl(Context context) {
        // Logger AIDL Service PackageName and ClassName are pre-defined, The users are unnecessary to know what the name are.
        //AIDL initialization
        mContext = context.getApplicationContext();

        if (mServiceHandler == null) {
            componentName = new ComponentName(LOGGER_PACKAGE_NAME, LOGGER_SERVICE_CLASS_NAME);
        }
        mServiceHandler = new ServiceHandler(mContext, componentName, this.createServiceConnectionCallback());

        if (mServiceChecked == -1) {
            checkServiceIsInstalled();
        }
    }

    /***
     * Get Instance
     * @param context the context who is activated
     * @return LoggerCtrl instance
     */
    public static LoggerCtrl getInstance(Context context) {
        if (mInstance == null)
            mInstance = new LoggerCtrl(context);

        return mInstance;
    }

    /**
     * Shared path for all five public calls. It checks the file path, binds, calls the service,
     * then restores backup files. The service works only on "<folder>/LoggerSetting.txt", so
     * import and export of any other file name go through that fixed file.
     */
    private Bundle invokeLoggerServiceAPI(String method, String filePath){

        String configFilePath = "";
        String folder = "";

        StringBuilder head_ = new StringBuilder(RadioUtils.concat3("LoggerCtrl, ", method, " "));
        StringBuilder report = head_;

        //check function parameters
        if (method.equals("ImportSettings") || method.equals("ExportSettings")) {//file path ctrl
            // Only ImportSettings and ExportSettings take a path. The other methods pass null and
            // skip this block.
            if (TextUtils.isEmpty(filePath))
                return setBundleResult(RESULT_CODE_ERROR,
                        report.append("failed: filePath cannot be empty.").toString());

            //add default file name for folders
            File path = new File(filePath);
            // A directory, whether it exists or only ends in '/', gets the default file name.
            // Example: an existing directory "/sdcard/cfg" becomes
            // "/sdcard/cfg/LoggerSetting.txt".
            if (path.exists() && path.isDirectory() ||
                    filePath.endsWith("/")) {
                filePath = AnalyticsHelper.concat(filePath,"/LoggerSetting.txt");
            }

            try {
                // With no '/' in the path, index is -1 and substring(0, -1) throws. The catch
                // below turns that into an "invalid file path" error.
                int index = filePath.lastIndexOf('/');
                folder = filePath.substring(0, index);
                String fileName = filePath.substring(index+1); //skip '/'
                // Example: "/sdcard/abc.txt" gives folder "/sdcard", fileName "abc.txt" and
                // configFilePath "/sdcard/LoggerSetting.txt".
                configFilePath = AnalyticsHelper.concat(folder,"/LoggerSetting.txt"); /*configFilePath is folder + "/LoggerSetting.txt"*/

                LogI("%sfolder=[%s]; fileName=[%s]; configFilePath=[%s]",
                        head_, folder, fileName, configFilePath);
            }catch (StringIndexOutOfBoundsException ex) {
                return setBundleResult(RESULT_CODE_ERROR,
                        report.append("failed: invalid file path.").toString());
            }
        }

        //checking finished
        //pre-process + invoke API
        boolean isNeedPostProcess = (filePath != null && !filePath.toLowerCase().contains(CONFIG_FILE.toLowerCase()));
        // The default result is an error carrying only the header. Every branch below replaces it.
        // isNeedPostProcess is true only when a path was given and it does not contain
        // "/LoggerSetting.txt", ignoring case. The copy and backup steps run only in that case.
        Bundle result = setBundleResult(RESULT_CODE_ERROR, report.toString());

        // Binding fails on the main thread, because tryToBindService refuses to block there.
        if (!this.tryToBindService()) {
            return setBundleResult(result, RESULT_CODE_ERROR,
                    report.append("failed: cannot bind LoggerAPIAIDLService").toString());
        }

        // The ticket is taken before any service call. It is released on every exit after this
        // point: the early import return and the common end.
        long testTicket = mServiceHandler.getTicket();
        if (mLoggerAPIAidl != null) {
            boolean isDefCopied = false;
            try {
                //Back up the existing config file before it is overwritten.
                if (isNeedPostProcess) {
                    if (FileCtrl.getInstance(mContext).exists(configFilePath).getInt("errorCode") == RESULT_CODE_SUCCESS) {
                        preExportCopy(configFilePath);
                        isDefCopied = true;
                    }
                }

                Bundle bResponse = null;

                switch (method) {
                    case "ResetSettings":
                        bResponse = mLoggerAPIAidl.resetSettings();
                        break;
                    case "ExportSettings":
                        // Removing old copies makes postExporting's existence check wait for the
                        // file the service writes now, not a stale one.
                        if (isNeedPostProcess) deleteFile(configFilePath);
                        deleteFile(filePath);
                        bResponse = mLoggerAPIAidl.exportSettings(folder);
                        break;
                    case "ImportSettings": {
                        if (isNeedPostProcess) {
                            // Import takes only a folder, so the user's file is first copied onto
                            // LoggerSetting.txt in that folder.
                            Bundle bCopy = preImporting(filePath, configFilePath);
                            if (bCopy != null && bCopy.getInt("errorCode") != RESULT_CODE_SUCCESS) {
                                mServiceHandler.releaseTicket(testTicket);
                                deleteFile(configFilePath);
                                ResetReceiveData();

                                // The backup must be restored before this early return, because
                                // the common restore at the end is skipped.
                                if (isDefCopied) {
                                    postExportCopy(configFilePath);
                                }

                                return bCopy;
                            }
                        }

                        bResponse = mLoggerAPIAidl.importSettings(folder);
                        if (isNeedPostProcess) {
                            //delete a temp file.
                            deleteFile(configFilePath);
                        }
                        break;
                    }
                    case "StartLogging":
                        bResponse = mLoggerAPIAidl.startLogging();
                        break;
                    case "StopLogging":
                        bResponse = mLoggerAPIAidl.stopLogging();
                        break;
                }

                if (bResponse != null) {
                    mErrorCode = bResponse.getInt("errorCode");
                    mErrorMsg = bResponse.getString("errorMsg");

                    if (mErrorCode == 0) {
                        report.append("success");
                        result = setBundleResult(RESULT_CODE_SUCCESS, report.toString());
                        // Export with a custom name needs one more step: moving the generated
                        // LoggerSetting.txt to the requested path. A failed move replaces the
                        // success result.
                        if (method.equals("ExportSettings") && isNeedPostProcess) {
                            //copy the generated config file to the requested file path
                            Bundle bCopy = postExporting(configFilePath, filePath);
                            if (bCopy != null && bCopy.getInt("errorCode") != RESULT_CODE_SUCCESS) {
                                result = bCopy;
                            }
                        }
                    } else {
                        report.append("fail, message:");
                        report.append(mErrorMsg);
                        result = setBundleResult(RESULT_CODE_ERROR, report.toString());
                    }
                } else {
                    report.append("has null result");
                    result = setBundleResult(RESULT_CODE_ERROR, report.toString());
                }

            } catch (RemoteException e) {
                e.printStackTrace();
                report.append("RemoteException: ").append(e.getMessage());
                result = setBundleResult(RESULT_CODE_ERROR, report.toString());
            }

            //post-process
            if (isDefCopied) {
                postExportCopy(configFilePath);
            }
        } else {
            result = setBundleResult(RESULT_CODE_ERROR,
                    "ILoggerAPI is null");
        }

        // ResetReceiveData clears the last service answer, so nothing carries over to the next
        // call.
        mServiceHandler.releaseTicket(testTicket);
        ResetReceiveData();
        return result;
    }

    /**
     * Restores "<name>.tx0" over the config file, then deletes the backup. String.replace changes
     * every ".txt" in the path, e.g. "/sdcard/LoggerSetting.txt" becomes
     * "/sdcard/LoggerSetting.tx0". Returns null on success.
     */
    private Bundle postExportCopy(String configFile) {
        FileCtrl ctrl = FileCtrl.getInstance(mContext);
        //restore the backup copy (".tx0") of the config file.
        String previous_name = configFile.replace(".txt", ".tx0");
        BaseBundle bFile = ctrl.copyFile(previous_name, configFile);

        ctrl.deleteFile(previous_name);

        int error = bFile.getInt(BUNDLE_ERROR_CODE);
        if (error == RESULT_CODE_ERROR) {
            return setBundleResult(RESULT_CODE_ERROR,"importSettings fail, assigned file path copy to config path fail.");
        }
        return null;
    }

    private Bundle postExporting(String configFilePath, String filePath) {
        FileCtrl fCtrl = FileCtrl.getInstance(mContext);

        int exclude = 0;
        // Polls up to 5 times, 500 ms apart, so it waits about 2.5 s in total for the service to
        // write the file. It stops at the first check that finds the file.
        for (int idx = 1; idx <= 5; idx++) {
            try {
                Thread.sleep(500);//wait for the service to write the config file
            } catch (Exception e) {
            }

            Bundle bExist = fCtrl.exists(configFilePath);
            if (bExist.getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_SUCCESS) {
                exclude = 0;
                break;
            }

            // The error is set only once the fifth check has also failed.
            if (idx == 5) {//final query failed.
                exclude = 1;
            }
        }

        if (exclude == 1) {
            return setBundleResult(RESULT_CODE_ERROR, "exportSettings fail, config file not generated.");
        }

        // Copies the generated file to the user's path. The temp file is deleted whether or not
        // the copy worked.
        Bundle bFile = fCtrl.copyFile(configFilePath, filePath);
        int error = bFile.getInt("errorCode");
        Bundle result = null;
        if (error == 1) {
            result = setBundleResult(RESULT_CODE_ERROR,"exportSettings fail, config file was generated, rename fail.");
        }

        deleteFile(configFilePath);

        return result;
    }

    /**
     * Saves the current config file as ".tx0", after removing any older ".tx0" so the copy starts
     * clean. postExportCopy undoes this. Returns null on success.
     */
    private Bundle preExportCopy(String configFilePath) {
        FileCtrl fileCtrl = FileCtrl.getInstance(mContext);
        //file.txt copy to file.tx0
        String target_file = configFilePath.replace(".txt", ".tx0");
        //clean temp file, remove existed tx0 file and copy LoggerSetting.txt to tx0
        fileCtrl.deleteFile(target_file);
        Bundle bFile = fileCtrl.copyFile(configFilePath, target_file);
        int error = bFile.getInt("errorCode");
        if (error == RESULT_CODE_ERROR) {
            return setBundleResult(RESULT_CODE_ERROR,"importSettings fail, assigned file path copy to config path fail.");
        }
        return null;
    }

    //Put the assigned filePath data into Logger.
    private Bundle preImporting(String src, String dest) {
        FileCtrl fileCtrl = FileCtrl.getInstance(mContext);

        Bundle bFile = fileCtrl.copyFile(src, dest);
        if (bFile.getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_ERROR) {
            return setBundleResult(RESULT_CODE_ERROR,"importSettings fail, assigned file path copy to config path fail.");
        }

        return null;
    }

    //bind AIDL Service
    private boolean tryToBindService() {
        // A refused main-thread call is logged and reported as a bind failure; it is not thrown to
        // the caller.
        try {
            ensureNotOnMainThread(mContext);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }

        return mServiceHandler.bindService();
    }

    /**
     * Export the Logger settings to a file.
     * @param filePath: target file path, ex: "/sdcard/abc.txt"
     * @return result bundle with errorCode and errorMsg
     */
    public Bundle exportSettings(String filePath) {
        // pathConverter's "REAL_PATH" is used only on success. Errors other than "NOT_EXIST" go on
        // with the path as given.
        BaseBundle bFP = FileCtrl.getInstance(mContext).pathConverter(filePath);
        if (bFP.getInt("errorCode") == RESULT_CODE_SUCCESS) {
            filePath = bFP.getString("REAL_PATH");
        } else {
            if(bFP.getString("errorMsg").equals("NOT_EXIST")) {
                return setBundleResult(RESULT_CODE_ERROR,"LoggerCtrl, exportSettings() failed: filepath not exist.");
            }
        }

        return invokeLoggerServiceAPI("ExportSettings", filePath);
    }

    /**
     * Import a settings file to Logger settings.
     * @param filePath: the file path of the logger settings. ex: "/sdcard/abc.txt"
     * @return result bundle with errorCode and errorMsg
     */
    public Bundle importSettings(String filePath) {
        // Same path handling as exportSettings.
        BaseBundle bFP = FileCtrl.getInstance(mContext).pathConverter(filePath);
        if (bFP.getInt("errorCode") == RESULT_CODE_SUCCESS) {
            filePath = bFP.getString("REAL_PATH");
        } else {
            if(bFP.getString("errorMsg").equals("NOT_EXIST")) {
                return setBundleResult(RESULT_CODE_ERROR,"LoggerCtrl, importSettings() failed: filepath not exist.");
            }
        }

        return invokeLoggerServiceAPI("ImportSettings", filePath);
    }

    /**
     * Reset Logger settings to default.
     * @return result bundle with errorCode and errorMsg
     */
    public Bundle resetSettings() {
        return invokeLoggerServiceAPI("ResetSettings", null);
    }

    /**
     * Start to record system log in background.
     * @return result bundle with errorCode and errorMsg
     */
    public Bundle startLogging() {
        return invokeLoggerServiceAPI("StartLogging", null);
    }

    /**
     * Stop to record system log.
     * @return result bundle with errorCode and errorMsg
     */
    public Bundle stopLogging() {
        return invokeLoggerServiceAPI("StopLogging", null);
    }


}
