/*
 * Controls a separate Enterprise Keyboard app by starting its SettingsByIntentActivity with a
 * "Request" extra of export, import or reset. The keyboard exchanges settings through one fixed
 * file, ConfigFilePath. Export deletes that file, starts the activity, polls until the keyboard
 * writes it again and then copies it to the caller's resolved path. Import copies the caller's
 * file onto it before starting the activity. Each public method first confirms the keyboard is
 * installed and returns a Bundle with errorCode 0 or 1 and errorMsg, and the context and package
 * name sit in static fields shared by all instances.
 */
package com.drametix.api.uapps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.app.AppManagementCtrl;
import com.drametix.api.file.FileCtrl;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class EnterpriseKeyboardCtrl {
    /**
     * Static and replaced by each constructor, so all instances act through the latest application
     * context rather than a retained Activity.
     */
    private static Context mContext;
    private static Condition mCondition;
    /**
     * Searched for in the installed-package list; the launch intents name the same package
     * directly in their ComponentName.
     */
    private static String EnterprisekeyboardCtrlPkgName = "com.drametix.enterprisekeyboard";
    private static ReentrantLock mLocker;
    private static String ctxPkgName;
    private final String TAG = "DrametixSDK";
    /**
     * Fixed exchange file between this class and the keyboard; export and import both pass through
     * it, and a destination equal to it skips the copy step.
     */
    private static String ConfigFilePath = "/sdcard/drametix/EnterpriseKeyboard/settings.conf";
    private final String BUNDLE_ERROR_CODE = "errorCode";
    private final String BUNDLE_ERROR_MSG = "errorMsg";

    private final int RESULT_CODE_ERROR = 1;
    private final int RESULT_CODE_SUCCESS = 0;

    /**
     * Constructor of Enterprise Keyboard Ctrl
     *
     * @param context The current Context. your Activity.
     */

    public EnterpriseKeyboardCtrl(Context context) {

        mContext = context.getApplicationContext();

        // The caller's package name, kept in a static field that each construction overwrites.
        ctxPkgName = mContext.getPackageName();

        // The lock and its condition are made together only once and kept across later instances.
        if (mLocker == null) {
            mLocker = new ReentrantLock();
            mCondition = mLocker.newCondition();
        }
    }


    /**
     * Check Enterprise Keyboard installed or not.
     *
     * @return Indicate installed state, False indicate not install Enterprise Keyboard, otherwise, indicate installed
     */
    private boolean CheckInstalledOrNot(String pkgName) {
        // Passes only on an exact match of EnterprisekeyboardCtrlPkgName in a successful package
        // listing; a nonzero errorCode or an absent list yields false.
        Bundle bundle = new AppManagementCtrl(mContext).getAllPkgNameList();

        int resultCode = bundle.getInt(BUNDLE_ERROR_CODE);
        if (resultCode == 0) {
            ArrayList<String> alPkgName = bundle.getStringArrayList("PkgNameList");
            if (alPkgName == null) {
                Log.i(TAG, "EnterpriseKeyboardCtrl, CheckInstalledOrNot(), appManagementCtrl.getAllPkgNameList(), alPkgNames is null");
                return false;
            }

            for (String s : alPkgName) {
                if (s.equals(EnterprisekeyboardCtrlPkgName))
                    return true;
            }
        } else {
            Log.i(TAG, "EnterpriseKeyboardCtrl, CheckInstalledOrNot(), appManagementCtrl.getAllPkgNameList(), result code is error");
        }

        return false;
    }

    private Bundle setBundleResult(int errCode, String errMsg) {
        // Locally built results all carry errorCode (0 success, 1 failure) and errorMsg under
        // these keys.
        Bundle bundle = AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errCode, BUNDLE_ERROR_MSG, errMsg);

        return bundle;
    }


    /**
     * Export keyboard settings.
     *
     * @param strFilePath This field has the following types you can fill in |
     *                    #1: Enterprise Keyboard default folder, the path should as the follows, PDA/EnterpriseKeyboard/settings.conf or PDA/EnterpriseKeyboardCtrl/ |
     *                    #2: Phone default folder, the path should as the follows, Phone/EnterpriseKeyboard/settings.conf or Phone/EnterpriseKeyboardCtrl/ |
     *                    #3: sdcard path, the path should start with sdcard, such as: sdcard/test/settings.conf or sdcard/test/ |
     *                    If the path is a folder, the settings are written to settings.conf inside it. |
     * @return result code : 0: Export successfully, 1: Export failed.
     */
    public Bundle exportSettings(String strFilePath) {
        // When the helper returns true the path is rejected before any lookup or file work.
        if (AnalyticsHelper.logInfoAndCheckEmpty("EnterpriseKeyboardCtrl, exortSetting(), filePath:", strFilePath, TAG, strFilePath)) {
            return setBundleResult(RESULT_CODE_ERROR, "invalid parameters");
        }

        Bundle mReturnBundle = setBundleResult(RESULT_CODE_SUCCESS, "");

        if (!CheckInstalledOrNot(EnterprisekeyboardCtrlPkgName)) {
            mReturnBundle = setBundleResult(RESULT_CODE_ERROR, "EnterpriseKeyboardCtrl, exortSetting(), EnterpriseKeyboard was not installed.");
            return mReturnBundle;
        }

        String realPath = strFilePath;

        FileCtrl fileCtrl = FileCtrl.getInstance(mContext);
        BaseBundle bundle = fileCtrl.pathConverter(strFilePath);

        // On conversion success REAL_PATH replaces the argument. An errorMsg of "NOT_EXIST" fails
        // the call, and any other conversion error keeps the argument as given.
        int result = bundle.getInt(BUNDLE_ERROR_CODE);
        if (result == 0) {
            realPath = bundle.getString("REAL_PATH");
        } else if(bundle.getString(BUNDLE_ERROR_MSG).equals("NOT_EXIST")){
            return setBundleResult(RESULT_CODE_ERROR, "EnterpriseKeyboardCtrl, exportSettings() failed: filepath not exist.");
        }

        // The old exchange file is removed so that the poll below succeeds only on a file the
        // keyboard has just written.
        if(fileCtrl.exists(ConfigFilePath).getInt(BUNDLE_ERROR_CODE) == 0){
            fileCtrl.deleteFile(ConfigFilePath);
        }

        Intent intent = new Intent();

        intent.setAction("drametix.service.keyboard.settingbyintent");
        intent.setComponent(new ComponentName("com.drametix.enterprisekeyboard", "com.drametix.enterprisekeyboard.service.SettingsByIntentActivity"));
        // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called on the application
        // context, not on an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Request", "export");

        mContext.startActivity(intent);

        // Poll for the keyboard's config file, up to five times with 500 ms between checks
        for (int iCount = 1; iCount <= 5; iCount++) {
            try {
                // The worst case is about 2.5 s. A fifth miss returns an error before any copy is
                // attempted.
                Thread.sleep(500);
            } catch (Exception e) {
            }

            int errCode = fileCtrl.exists(ConfigFilePath).getInt(BUNDLE_ERROR_CODE);
            if (errCode == 0) {
                break;
            }
            if (iCount == 5) {
                mReturnBundle = setBundleResult(RESULT_CODE_ERROR, "exportSettings fail, config file no generate.");
                return mReturnBundle;
            }
        }

        // The destination may be a folder. An existing directory, or a path ending in "/", gets
        // "/settings.conf" appended through the helper, so "sdcard/test/" targets a settings.conf
        // inside that folder.
        File exportFile = new File(realPath);

        if ((exportFile.exists() && exportFile.isDirectory()) || realPath.endsWith("/")) {
            realPath = AnalyticsHelper.concat(realPath, "/settings.conf");
        }

        // When the destination is the exchange file itself the export is already in place.
        // Otherwise any old destination file is deleted and the exchange file is copied over it.
        if (!ConfigFilePath.equals(realPath)) {
            if(fileCtrl.exists(realPath).getInt(BUNDLE_ERROR_CODE) == 0) {
                fileCtrl.deleteFile(realPath);
            }

            result = fileCtrl.copyFile(ConfigFilePath, realPath).getInt(BUNDLE_ERROR_CODE) ;
            // Only errorCode 1 from copyFile counts as failure; any other code leaves the success
            // bundle in place.
            if (result == 1) {
                mReturnBundle = setBundleResult(RESULT_CODE_ERROR, "exportSettings fail, config file was generated, copy to assign path fail.");
            }
        }

        return mReturnBundle;
    }

    /**
     * Import keyboard settings.
     *
     * @param strFilePath This field has the following types you can fill in |
     *                    #1: Enterprise Keyboard default folder, the path should as the follows, PDA/EnterpriseKeyboard/settings.conf or PDA/EnterpriseKeyboardCtrl/ |
     *                    #2: Phone default folder, the path should as the follows, Phone/EnterpriseKeyboard/settings.conf or Phone/EnterpriseKeyboardCtrl/ |
     *                    #3: sdcard path, the path should start with sdcard, such as: sdcard/test/settings.conf or sdcard/test/ |
     *                    If the path is a folder, settings.conf inside it is imported. |
     * @return result code : 0: Import settings successfully, 1: Import settings failed.
     */
    public Bundle importSettings(String strFilePath) {
        if (AnalyticsHelper.logInfoAndCheckEmpty("EnterpriseKeyboardCtrl, importSettings(), filePath:", strFilePath, TAG, strFilePath)) {
            return setBundleResult(RESULT_CODE_ERROR, "invalid parameters");
        }

        Bundle mReturnBundle = setBundleResult(RESULT_CODE_SUCCESS, "");

        if (!CheckInstalledOrNot(EnterprisekeyboardCtrlPkgName)) {
            mReturnBundle = setBundleResult(RESULT_CODE_ERROR, "EnterpriseKeyboardCtrl, importSettings(), EnterpriseKeyboard was not installed.");
            return mReturnBundle;
        }

        String realPath = strFilePath;

        FileCtrl fileCtrl = FileCtrl.getInstance(mContext);
        BaseBundle bundle = fileCtrl.pathConverter(strFilePath);

        int result = bundle.getInt(BUNDLE_ERROR_CODE);
        if (result == 0) {
            realPath = bundle.getString("REAL_PATH");
        } else if(bundle.getString(BUNDLE_ERROR_MSG).equals("NOT_EXIST")){
            return setBundleResult(RESULT_CODE_ERROR, "EnterpriseKeyboardCtrl, importSettings() failed: filepath not exist.");
        }

        // Folder handling matches exportSettings: a directory, or a path ending in "/", means the
        // settings.conf inside it.
        File exportFile = new File(realPath);

        if ((exportFile.exists() && exportFile.isDirectory() || realPath.endsWith("/"))) {
            realPath = AnalyticsHelper.concat(realPath, "/settings.conf");
        }

        // Only errorCode 1 from exists is treated as a missing file here.
        result = fileCtrl.exists(realPath).getInt(BUNDLE_ERROR_CODE);
        if (result == 1) {
            return setBundleResult(RESULT_CODE_ERROR, "EnterpriseKeyboardCtrl, importSetting(), assign file path is not exist.");
        }

        // The caller's file replaces the exchange file before the keyboard is told to import, so
        // the keyboard reads the new content; a path equal to ConfigFilePath is used in place.
        if (!ConfigFilePath.equals(realPath)) {
            if(fileCtrl.exists(ConfigFilePath).getInt(BUNDLE_ERROR_CODE) == 0){
                fileCtrl.deleteFile(ConfigFilePath);
            }

            result = fileCtrl.copyFile(realPath, ConfigFilePath).getInt(BUNDLE_ERROR_CODE);
            if (result == 1) {
                return setBundleResult(RESULT_CODE_ERROR, "EnterpriseKeyboardCtrl, importSetting(), asign file path copy to config path was fail.");
            }
        }

        Intent intent = new Intent();

        intent.setAction("drametix.service.keyboard.settingbyintent");
        intent.setComponent(new ComponentName("com.drametix.enterprisekeyboard", "com.drametix.enterprisekeyboard.service.SettingsByIntentActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Request", "import");

        // Success means only that the activity was started; the keyboard's import result is not
        // awaited.
        mContext.startActivity(intent);

        return mReturnBundle;
    }

    /**
     * Reset keyboard settings.
     *
     * @return result code : 0: reset keyboard settings, 1: reset keyboard settings fail.
     */
    public Bundle resetSettings() {
        Log.i(TAG, "EnterpriseKeyboardCtrl, resetSettings()");

        Bundle mReturnBundle = setBundleResult(RESULT_CODE_SUCCESS, "");

        if (!CheckInstalledOrNot(EnterprisekeyboardCtrlPkgName)) {
            mReturnBundle = setBundleResult(RESULT_CODE_ERROR, "EnterpriseKeyboardCtrl, resetSettings(), EnterpriseKeyboard was not installed.");
            return mReturnBundle;
        }

        Intent intent = new Intent();

        intent.setAction("drametix.service.keyboard.settingbyintent");
        intent.setComponent(new ComponentName("com.drametix.enterprisekeyboard", "com.drametix.enterprisekeyboard.service.SettingsByIntentActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Request", "reset");

        // Same launch as export and import but with Request "reset", and it returns at once
        // without checking the outcome.
        mContext.startActivity(intent);

        return mReturnBundle;
    }
}
