/*
 * Configures an external launcher app (PKG_ELAUNCHER) and reports every outcome as a Bundle
 * holding an errorCode int and an errorMsg string, built by setBundleResult. Most public setters
 * first read the launcher's installed version code through AppManagementCtrl. At or above a
 * threshold they send a broadcast aimed at that package with the setting as extras. Below it they
 * write plain-text files into the public Downloads directory through FileCtrl for the launcher to
 * read. setEnabled works with enableResentApps, which records or restores system launcher package
 * names in the private "system_launcher" SharedPreferences.
 */
package com.drametix.api.uapps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.drametix.api.app.AppManagementCtrl;
import com.drametix.api.file.FileCtrl;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Instances keep only the two helper objects; the context is static, so the most recently
 * constructed instance decides the context every instance uses.
 */
public class ElauncherCtrl {

    private final static String TAG = "DrametixSDK";
    private static final String SDCARD_PATH = "/storage/sdcard1";
    private static final String USB_PATH = "/storage/otgusb";
    private static final String FLASH_STORAGE = "/storage/FlashStorage";

    /**
     * Static and overwritten by each constructor call; it always holds an application context,
     * never the caller's own context.
     */
    private static Context mContext;
    /**
     * Appended to a directory path by exportSettings and importSettings; its leading slash
     * supplies the separator, e.g. "/storage/otgusb" becomes
     * "/storage/otgusb/ELauncherSettings.txt".
     */
    private static String ConfigFilePath = "/ELauncherSettings.txt";

    private AppManagementCtrl mAppManagementCtrl;
    private FileCtrl mFileCtrl;
    private final static String PKG_ELAUNCHER = "com.ute.eu.ELauncher";
    private final static String APP_ACTION = "android.intent.action.MAIN";
    private final static String ACTIVITY_ELAUNCHER = "com.ute.eu.ELauncher.Launcher";
    /**
     * Paired with APP_ACTION as the intent filter given to clearDefaultApps and setDefaultApp, so
     * the launcher activity is registered for the MAIN/HOME role.
     */
    private final static String[] APP_CATEGORY = {
            "android.intent.category.HOME",
            "android.intent.category.DEFAULT",
    };

    /**
     * Keeps only the application context of whatever Context is passed, and builds both helpers
     * from that same context.
     */
    public ElauncherCtrl(Context context)
    {
        mContext = context.getApplicationContext();

        mAppManagementCtrl = new AppManagementCtrl(mContext);
        mFileCtrl = FileCtrl.getInstance(mContext);

    }

    /**
     * The method will retrieve the PackageInfo of System applications (include no icon)
     * that are not installed under /data/app/
     * @return Result of list
     */
    private ArrayList<PackageInfo> getSystemPackageInfos()
    {
        ArrayList<PackageInfo> listSystem = new ArrayList<>();
        List<PackageInfo> packageList = mContext.getPackageManager().getInstalledPackages(0);
        List<String> allSystemPkgName = new ArrayList<>();

        for (PackageInfo packageInfo : packageList)
        {
            allSystemPkgName.add(packageInfo.packageName);
            // FLAG_SYSTEM marks a package shipped with the system image. A system package whose
            // sourceDir is under /data/app/ has been updated in place and is excluded, so only
            // packages still running from the system partition are returned.
            boolean isSystemApp = ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM);
            boolean isSystemUpdateApp = ((packageInfo.applicationInfo.sourceDir.startsWith("/data/app/") && isSystemApp));
            boolean isBuiltInApp = (isSystemApp && !isSystemUpdateApp);

            if (isBuiltInApp)
            {
                listSystem.add(packageInfo);
            }
        }

        return listSystem;
    }

    private boolean isAppInstalled(String packageName)
    {
        PackageManager pm = mContext.getPackageManager();
        // A linear scan over every installed package with an exact, case-sensitive match, so the
        // cost grows with the number of installed packages on each call.
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_META_DATA);

        for (PackageInfo packageInfo : packages)
        {
            if (packageInfo.packageName.equals(packageName))
                return true;
        }
        return false;
    }

    /**
     * Strict comparison; returns false both when the version is equal or higher and when it cannot
     * be read, so callers treat an unreadable version as not older and continue down their file
     * path.
     */
    private boolean isElauncherVersionCodeLessThan(int versionCode)
    {
        try
        {
            // The version arrives as a string under AppInfo/AppVersionCode and is parsed. An
            // absent launcher, a missing key or non-numeric text all end in the catch below.
            Bundle resultBundle = mAppManagementCtrl.getAppInfoByPkgName(PKG_ELAUNCHER);
            String appVersionStr = resultBundle.getBundle("AppInfo").getString("AppVersionCode");
            int appVersionCode = Integer.parseInt(appVersionStr);

            return (appVersionCode < versionCode);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Inclusive comparison: an installed version code equal to the threshold passes. An unreadable
     * version returns false, which sends every caller to its file-based or unsupported branch.
     */
    private boolean isElauncherVersionCodeMoreThan(int versionCode)
    {
        try
        {
            Bundle resultBundle = mAppManagementCtrl.getAppInfoByPkgName(PKG_ELAUNCHER);
            String appVersionStr = resultBundle.getBundle("AppInfo").getString("AppVersionCode");
            int appVersionCode = Integer.parseInt(appVersionStr);

            return (appVersionCode >= versionCode);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Thresholds that pick between the broadcast path and the file path. E.g. an installed version
     * code of 20010 is at least ELAUNCHER2_VERSION_CODE but below ELAUNCHER2_VERSION_CODE_19, so
     * setPINCode broadcasts while setDockApps reports the version as unsupported.
     */
    private final static int ELAUNCHER_VERSION_CODE_WITH_NEW_CONFIGS = 10400;
    private final static int ELAUNCHER2_VERSION_CODE = 20003;
    private final static int ELAUNCHER2_VERSION_CODE_19 = 20019;
    /**
     * The setting action carries new values as extras. The delete action names one key to remove
     * in its "delete" extra.
     */
    private final static String ELAUNCHER_SETTING_ACTION = "com.ute.eu.ELauncher.action.setting";
    private final static String ELAUNCHER_DEL_SETTING_ACTION = "com.ute.eu.ELauncher.action.delete";

    /**
     * Called only after a successful wallpaper copy; starts the launcher's reload activity by
     * explicit class name so that it re-reads its configuration.
     */
    private void reloadElauncherConfig()
    {
        // Returning early avoids starting an explicit component that does not exist, which would
        // make startActivity throw.
        if (!isAppInstalled(PKG_ELAUNCHER))
            return;

        Intent intent = new Intent();
        intent.setClassName(PKG_ELAUNCHER, "com.ute.eu.ELauncher.ReloadConfigActivity");
        // NEW_TASK is required because the start comes from the application context rather than an
        // activity. The other flags keep the activity out of history and recents, and CLEAR_TASK
        // replaces any existing task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }

    public static final String BUNDLE_ERROR_CODE = "errorCode";
    public static final String BUNDLE_ERROR_MSG = "errorMsg";
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_ERROR = 1;

    /**
     * Builds a new result Bundle on every call, so callers can return it directly without sharing
     * state.
     */
    private Bundle setBundleResult(int errorCode, String msg)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_ERROR_CODE, errorCode);
        bundle.putString(BUNDLE_ERROR_MSG, msg);
        return bundle;
    }

    /**
     * Set wallpaper on ELauncher
     * @param path path of the image file
     * @return result
     */
    public Bundle setWallpaper(String path)
    {
        Log.i(TAG, "ElauncherCtrl, setWallpaper(), path: " +path);

        // A null or empty path is rejected before any file work.
        if (TextUtils.isEmpty(path))
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setWallpaper() failed: path cannot be empty.");

        // The check is case-insensitive against the fixed destination, so a source that is itself
        // the wallpaper target is refused; e.g. "/sdcard/Download/Wallpaper.png" matches after
        // lowercasing.
        if (path.toLowerCase().contains("/download/wallpaper.png"))
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setWallpaper() failed: this file path is already in ELauncher wallpaper path.");

        // The destination is always Wallpaper.png in the public Downloads directory, whatever the
        // source file's name or format.
        File destDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String destFileStr = destDir +  "/" + "Wallpaper.png";
        File destFile = new File(destFileStr);
        File srcFile = new File(path);

        BaseBundle params = mFileCtrl.copyFile(srcFile.getPath(), destFile.getPath());

        // FileCtrl reports success as errorCode 0. Only then is the launcher told to reload; on a
        // failed copy no activity is started.
        if (params.getInt(BUNDLE_ERROR_CODE) == 0) {
            reloadElauncherConfig();
            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setWallpaper success");
        }
        else
        {
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setWallpaper failed");
        }
    }

    /**
     * Reset the settings value to the default value on ELauncher.
     * @return The Bundle result
     */
    public Bundle resetSettings()
    {
        Log.i(TAG, "ElauncherCtrl, resetSettings()");

        Bundle resultBundle = setBundleResult(RESULT_CODE_SUCCESS, "");

        // Reset exists only on the broadcast path: an older or unreadable version returns an error
        // and no files are touched.
        if (!isElauncherVersionCodeMoreThan(ELAUNCHER2_VERSION_CODE))
        {
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, resetSettings(), not support.");
        }

        // --- Resetting settings ---
        Intent intent = new Intent("com.ute.eu.ELauncher.action.reset");
        intent.setPackage(PKG_ELAUNCHER);
        // setPackage limits delivery to the launcher alone. FLAG_INCLUDE_STOPPED_PACKAGES lets the
        // broadcast reach it even when it has never run or was force-stopped. Every broadcast in
        // this class uses the same pair.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Fire-and-forget: success is returned as soon as the broadcast is sent, with no
        // confirmation from the launcher.
        mContext.sendBroadcast(intent);

        return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, resetSettings success");
    }

    /**
     * Export the current settings values to a assign file path
     * @return result
     */
    public Bundle exportSettings(String filePath)
    {
        Log.i(TAG, "ElauncherCtrl, exortSetting(), filePath:" + filePath);

        // A null or empty path is refused before the version is read.
        if (TextUtils.isEmpty(filePath))
            return setBundleResult(RESULT_CODE_ERROR, "invalid parameters");

        Bundle resultBundle = setBundleResult(RESULT_CODE_SUCCESS, "");

        if (!isElauncherVersionCodeMoreThan(ELAUNCHER2_VERSION_CODE))
        {
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, resetSettings(), not support.");
        }

        FileCtrl mFileCtrl = FileCtrl.getInstance(mContext);
        // pathConverter supplies the resolved path under REAL_PATH. On an error other than
        // NOT_EXIST, the caller's path is used unchanged.
        BaseBundle bundle = mFileCtrl.pathConverter(filePath);

        if (bundle.getInt(BUNDLE_ERROR_CODE) == 0)
        {
            filePath = bundle.getString("REAL_PATH");
        }
        else if (bundle.getString(BUNDLE_ERROR_MSG).equals("NOT_EXIST"))
        {
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, exportSettings() failed: filepath not exist.");
        }

        File file = new File(filePath);
        // && binds tighter than ||, so this reads as (an existing directory) or (a path ending in
        // '/'). In either case the default file name is appended and the launcher writes there.
        if (file.exists() && file.isDirectory() || filePath.endsWith("/"))
        {
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(filePath);
            strBuilder.append(ConfigFilePath);
            filePath = strBuilder.toString();
        }

        //----- export settings -------
        Intent intent = new Intent("com.ute.eu.ELauncher.action.export");
        intent.setPackage(PKG_ELAUNCHER);
        // Only the target path is sent; the launcher writes the file itself, which is why
        // existence is polled below.
        intent.putExtra("path", filePath);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        mContext.sendBroadcast(intent);

        // Polls up to five times at 500 ms intervals, about 2.5 s in all. Existence alone counts
        // as success, so a file already at that path passes on the first check.
        for (int i = 1 ; i <= 5; i++)
        {
            try
            {
                // An interrupted sleep is swallowed and the loop goes on to the next check.
                Thread.sleep(500);
            }
            catch (Exception e)
            {}

            BaseBundle params = mFileCtrl.exists(filePath);
            if (params.getInt(BUNDLE_ERROR_CODE) == 0)
                break;

            // The error is returned only after the fifth check has failed.
            if (i == 5)
                return setBundleResult(RESULT_CODE_ERROR, "exportSettings fail, config file no generate.");
        }

        // Carries success with an empty message, unlike the other success results in this class.
        return resultBundle;

    }


    /**
     * Import value to settings from a assign file path
     * @return result
     */
    public Bundle importSettings(String filePath)
    {
        Log.i(TAG, "ElauncherCtrl, importSettings(), filePath:" + filePath);

        if (TextUtils.isEmpty(filePath))
            return setBundleResult(RESULT_CODE_ERROR, "invalid parameters");

        Bundle resultBundle = setBundleResult(RESULT_CODE_SUCCESS, "");

        if (!isElauncherVersionCodeMoreThan(ELAUNCHER2_VERSION_CODE))
        {
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, resetSettings(), not support.");
        }

        FileCtrl mFileCtrl = FileCtrl.getInstance(mContext);
        // Same path resolution as exportSettings: REAL_PATH on success, an error on NOT_EXIST, and
        // the caller's path otherwise.
        BaseBundle bundle = mFileCtrl.pathConverter(filePath);

        if (bundle.getInt(BUNDLE_ERROR_CODE) == 0)
        {
            filePath = bundle.getString("REAL_PATH");
        }
        else if (bundle.getString(BUNDLE_ERROR_MSG).equals("NOT_EXIST"))
        {
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, importSettings() failed: filepath not exist.");
        }

        File file = new File(filePath);
        // A directory or a trailing-slash path is read as the folder holding the default
        // ELauncherSettings.txt.
        if (file.exists() && file.isDirectory() || filePath.endsWith("/"))
        {
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(filePath);
            strBuilder.append(ConfigFilePath);
            filePath = strBuilder.toString();
        }

        BaseBundle params = mFileCtrl.exists(filePath);

        // Aborts only on errorCode 1 from exists. The file must already be present before the
        // launcher is told to load it.
        if (params.getInt(BUNDLE_ERROR_CODE) == 1)
        {
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, importSetting(), assign file path is not exist.");
        }

        Intent intent = new Intent("com.ute.eu.ELauncher.action.import");
        intent.setPackage(PKG_ELAUNCHER);
        intent.putExtra("path", filePath);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        mContext.sendBroadcast(intent);

        try
        {
            // A fixed 2 s wait gives the launcher time to read the file before success is
            // reported. Nothing checks that the import took effect.
            Thread.sleep(2000);
        }
        catch (Exception e)
        {
        }

        return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, importSetting success");

    }


    /**
     * Set PIN code for specific functions (Open settings, Exit System, etc.) on ELauncher
     */
    public Bundle setPINCode(String pinCode)
    {
        if (isElauncherVersionCodeMoreThan(ELAUNCHER2_VERSION_CODE))
        {
            Intent intent = new Intent(ELAUNCHER_SETTING_ACTION);
            // On the broadcast path an empty PIN sends the delete action for the PinCode key.
            // Otherwise the PIN travels as a one-element string list.
            if (pinCode.length() == 0)
            {
                intent = new Intent(ELAUNCHER_DEL_SETTING_ACTION);
                intent.putExtra("delete", "PinCode");
            }
            else
            {
                ArrayList<String> pincode = new ArrayList<>();
                pincode.add(pinCode);
                intent.putStringArrayListExtra("PinCode", pincode);
            }

            intent.setPackage(PKG_ELAUNCHER);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);

            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setPINCode success");
        }

        // The PIN is masked in the log line.
        Log.i(TAG, "ElauncherCtrl, setPINCode(), PIN: ****");

        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String DIR_ELAUNCHER = directory.getPath();
        File file = new File(DIR_ELAUNCHER + File.separator + "PinCode.txt");

        // Versions below ELAUNCHER_VERSION_CODE_WITH_NEW_CONFIGS are refused. An unreadable
        // version passes this check, so the file is still written.
        if (isElauncherVersionCodeLessThan(ELAUNCHER_VERSION_CODE_WITH_NEW_CONFIGS))
        {
            Log.w(TAG, "setPINCode, ELauncher is not supported");
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setPINCode failed, ELauncher is not supported.");
        }

        // The file is created only when absent. An empty PIN on this path writes empty content
        // rather than deleting the file.
        if (!file.exists())
        {
            try
            {
                mFileCtrl.createFile(file.getPath());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setPINCode failed, create new file fail.");
            }
        }

        BaseBundle params = mFileCtrl.writeUTF8ToFile(file.getPath(), pinCode);

        if (params.getInt(BUNDLE_ERROR_CODE) == 0) {
            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setPINCode success");
        }
        else
        {
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setPINCode failed");
        }
    }

    /**
     * Set the package list by using ',' for the applications that allowed to run in KioskMode
     */
    public Bundle setLauncherAppList(String apps)
    {
        Log.i(TAG, "ElauncherCtrl, setLauncherAppList(), apps: " + apps);

        // At or above ELAUNCHER2_VERSION_CODE the list is broadcast. Below it, a file in Downloads
        // is written instead.
        if (isElauncherVersionCodeMoreThan(ELAUNCHER2_VERSION_CODE))
        {
            Intent intent = new Intent(ELAUNCHER_SETTING_ACTION);
            // Clearing sends the delete action for the key "LauncherAppV2", while setting uses the
            // extra "LauncherApp".
            if (apps.length() == 0)
            {
                intent = new Intent(ELAUNCHER_DEL_SETTING_ACTION);
                intent.putExtra("delete", "LauncherAppV2");
            }
            else
            {
                ArrayList<String> kioskApps = new ArrayList<>();
                // Items are not trimmed: "a,b" gives [a, b], "a, b" gives [a, " b"], and a string
                // made only of commas gives no entries.
                String[] AppList = apps.split(",");
                if (AppList != null && AppList.length > 0)
                {
                    kioskApps.addAll(Arrays.asList(AppList));
                }
                // The append extra is sent as false alongside the list.
                intent.putExtra("append", false);
                intent.putStringArrayListExtra("LauncherApp", kioskApps);
            }

            intent.setPackage(PKG_ELAUNCHER);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);

            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setLauncherAppList success");
        }

        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String DIR_ELAUNCHER = directory.getPath();
        File file = new File(DIR_ELAUNCHER + File.separator + "LauncherApp.txt");

        // Older versions read 12Monitor.txt instead of LauncherApp.txt. An unreadable version
        // keeps LauncherApp.txt.
        if (isElauncherVersionCodeLessThan(ELAUNCHER_VERSION_CODE_WITH_NEW_CONFIGS))
        {
            file = new File(DIR_ELAUNCHER + File.separator + "12Monitor.txt");
        }

        if (!file.exists())
        {
            try
            {
                mFileCtrl.createFile(file.getPath());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setLauncherAppList failed, create new file fail.");
            }
        }

        String content = "";
        if (apps.length() > 0)
        {
            // Commas become CRLF so that each package sits on its own line; e.g. "a,b" is written
            // as "a\r\nb". An empty list writes an empty file.
            content = apps.replaceAll(",", "\r\n");
        }

        BaseBundle params = mFileCtrl.writeUTF8ToFile(file.getPath(), content);
        if (params.getInt(BUNDLE_ERROR_CODE) == 0) {
            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setLauncherAppList success");
        }
        else
        {
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setLauncherAppList failed");
        }
    }

    /**
     * Lock or unlock the recent apps key on ELauncher
     */
    public Bundle setRecentKeyLock(boolean enable)
    {
        Log.i(TAG, "ElauncherCtrl, setRecentKeyLock(), enable:" + enable);

        if (isElauncherVersionCodeMoreThan(ELAUNCHER2_VERSION_CODE))
        {
            Intent intent = new Intent(ELAUNCHER_SETTING_ACTION);
            // The value is inverted: locking the key (enable true) sends EnableRecentApps "false",
            // and unlocking sends "true".
            intent.putExtra("EnableRecentApps", enable ? "false" : "true");

            intent.setPackage(PKG_ELAUNCHER);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);

            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setRecentKeyLock success");
        }

        // The file path has its own minimum version. An unreadable version passes it.
        if (isElauncherVersionCodeLessThan(10531))
        {
            Log.w(TAG, "setRecentKeyLock, ELauncher is not supported");
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setRecentKeyLock failed, ELauncher is not supported.");
        }

        try
        {
            File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(externalStoragePublicDirectory, "EnableRecentApps.txt");

            // On the file path the setting is the existence of EnableRecentApps.txt: locking
            // deletes it, unlocking creates an empty one. If the file is already in the wanted
            // state, success is returned without calling FileCtrl.
            if (enable)
            {
                if (file.exists())
                {
                    BaseBundle returnPara = mFileCtrl.deleteFile(file.toString());

                    if (returnPara.getInt(BUNDLE_ERROR_CODE) != RESULT_CODE_SUCCESS)
                    {
                        return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setRecentKeyLock failed to write to kioskmode setting file.");
                    }
                }

                return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setRecentKeyLock success");
            }

            if (!file.exists())
            {
                BaseBundle returnCreateFile = mFileCtrl.createFile(file.toString());

                // Creation is judged by FileCtrl's errorCode rather than by an exception.
                if (returnCreateFile.getInt(BUNDLE_ERROR_CODE) != RESULT_CODE_SUCCESS)
                {
                    return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setRecentKeyLock failed to write to kioskmode setting file.");
                }
            }

            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setRecentKeyLock success");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setRecentKeyLock Exception " + e.getMessage());
        }
    }

    /**
     * Enable or Disable setup this device as a default launcher
     */
    public Bundle setEnabled(boolean enabled)
    {
        Log.i(TAG, "ElauncherCtrl, setEnabled(), enabled: " + enabled);

        // Called first with the inverse flag. Enabling the launcher records the system launcher
        // packages through enableResentApps(false). Disabling it deactivates the launcher and
        // re-enables system launchers through enableResentApps(true).
        enableResentApps(!enabled);

        BaseBundle resultBundle;

        if (enabled)
        {
            // Existing HOME defaults are cleared before the launcher is set. Only setDefaultApp's
            // result decides the outcome; the result of the clear is ignored.
            mAppManagementCtrl.clearDefaultApps(APP_ACTION, APP_CATEGORY);
            resultBundle = mAppManagementCtrl.setDefaultApp(APP_ACTION, APP_CATEGORY, PKG_ELAUNCHER, ACTIVITY_ELAUNCHER);
        }
        else
        {
            // Disabling clears defaults only for the launcher package.
            resultBundle = mAppManagementCtrl.clearDefaultApps(new String[]{PKG_ELAUNCHER});
        }

        // Sending HOME after the change brings up whichever home app now handles it. This runs
        // even when the default change failed.
        startLauncher();

        if (resultBundle.getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_SUCCESS)
            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setEnabled success");
        else
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setEnabled failed");
    }

    /**
     * Open Home Page after make sure default launcher setup is done
     */
    private void startLauncher()
    {
        // NEW_TASK is required because the start comes from the application context.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(home);
    }

    /**
     * Set the mode (0: Launcher mode, 1: KioskMode) on ELauncher
     */
    public Bundle setMode(int mode)
    {
        Log.i(TAG, "ElauncherCtrl, setMode(), mode:" + mode);
        Bundle resultBundle;

        // Only 0 (launcher mode) and 1 (kiosk mode) pass, so every later branch can assume one of
        // these two values.
        if (mode != 0 && mode != 1)
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setMode failed: mode is out of range (0 or 1).");

        if (isElauncherVersionCodeMoreThan(ELAUNCHER2_VERSION_CODE))
        {
            Intent intent = new Intent(ELAUNCHER_SETTING_ACTION);
            // Mode 0 sends KioskMode "false" and mode 1 sends "true".
            intent.putExtra("KioskMode", mode == 0 ? "false" : "true");

            intent.setPackage(PKG_ELAUNCHER);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);

            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setMode success");
        }

        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(externalStoragePublicDirectory, "KioskApp.txt");

        // Older versions keep the settings in ELauncher.ini instead of KioskApp.txt. An unreadable
        // version keeps KioskApp.txt.
        if (isElauncherVersionCodeLessThan(ELAUNCHER_VERSION_CODE_WITH_NEW_CONFIGS))
        {
            file = new File(externalStoragePublicDirectory, "ELauncher.ini");
        }

        // With no settings file, launcher mode counts as already in effect, while kiosk mode
        // cannot be turned on and returns an error.
        if (!file.exists())
        {
            return mode == 0 ? setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setMode Launcher mode success") :
                    mode == 1 ? setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setMode failed, kioskmode setting file was not existed.") : null;
        }

        try {
            // readFromFile returns the file bytes under "Data"; a missing key is treated as a read
            // failure.
            Bundle returnPara = mFileCtrl.readFromFile(file.getPath());

            if (returnPara.containsKey("Data"))
            {
                BufferedReader br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(returnPara.getByteArray("Data"))));
                String line;
                String returnText = "";
                boolean firstRec = true;

                // Comment out every line for launcher mode, uncomment them for kiosk mode
                while ((line = br.readLine()) != null)
                {
                    // Lines are rejoined with '\n' only between them, so the line count is kept
                    // but a trailing newline is dropped and CRLF endings become LF.
                    if (firstRec)
                        firstRec = false;
                    else
                        returnText += "\n";

                    // Launcher mode adds "//" only to lines that lack it, and kiosk mode strips
                    // one leading "//". E.g. "packageName=x" becomes "//packageName=x" and back,
                    // so repeating either mode leaves the file unchanged.
                    if (mode == 0)
                    {
                        if (line.startsWith("//"))
                            returnText += line;
                        else
                            returnText += "//" + line;
                    }
                    else if (mode == 1)
                    {
                        if (line.startsWith("//"))
                            returnText += line.substring(2);
                        else
                            returnText += line;
                    }
                }
                br.close();

                // The whole rewritten text replaces the file contents in one write.
                returnPara = mFileCtrl.writeUTF8ToFile(file.getPath(), returnText);

                if (returnPara.getInt(BUNDLE_ERROR_CODE) != RESULT_CODE_SUCCESS)
                    return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setMode failed to write to kioskmode setting file.");
                else
                    return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setMode success");
            } else {
                Log.e(TAG, "ElauncherCtrl, setMode: Failed to read kiosk mode settings file");
                return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setMode, Failed to read kiosk mode settings file");
            }
        } catch (IOException e) {
            e.printStackTrace();
            resultBundle = setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setMode failed to write to kioskmode setting file. IOException.");
        }
        return resultBundle;
    }

    /**
     * Set a package(Launcher application) name for only launches white list activities (Enable KioskMode)
     */
    public Bundle setKioskApp(String pkg)
    {
        Log.i(TAG, "ElauncherCtrl, setKioskApp(), pkg: " + pkg);

        // A null or empty package is rejected on both paths.
        if (TextUtils.isEmpty(pkg))
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setKioskApp() failed: pkg cannot be empty.");

        if (isElauncherVersionCodeMoreThan(ELAUNCHER2_VERSION_CODE))
        {
            Intent intent = new Intent(ELAUNCHER_SETTING_ACTION);

            ArrayList<String> kioskApps = new ArrayList<>();
            String pkgName = "";
            String className = "";
            // Spaces are removed only on the broadcast path. The file path below works on the
            // input as the caller gave it.
            pkg = pkg.replace(" ", "");
            // Three input forms are accepted: newline-separated key=value text containing
            // packageName, a component string "pkg/cls", or a bare package name.
            if (pkg.contains("packageName"))
            {
                String[] tmp = pkg.split("\n");
                for(String item: tmp)
                {
                    String[] kv = item.split("=");
                    // Keys match case-insensitively, and a later line overrides an earlier one
                    // with the same key.
                    if (kv[0].equalsIgnoreCase("packageName"))
                    {
                        pkgName = kv[1];
                    }
                    if (kv[0].equalsIgnoreCase("className"))
                    {
                        className = kv[1];
                    }
                }
            }
            else if (pkg.contains("/"))
            {
                // E.g. "com.a/.Main" gives pkgName com.a and className com.a.Main, and
                // "com.a/com.b.Main" keeps the class as given. Input with more than one '/' leaves
                // className empty.
                String[] tmp = pkg.split("/");

                pkgName = tmp[0];
                if (tmp.length == 2)
                {
                    // A class name starting with '.' is relative to the package
                    className = tmp[1].startsWith(".") ? (tmp[0] + tmp[1]) : tmp[1];
                }

            }
            else
            {
                pkgName = pkg;
            }
            // Entries are sent as formatted "key = value" strings with spaces around '='. The
            // className entry is omitted when it is empty.
            kioskApps.add("packageName = "+ pkgName);
            if (className.length() > 0)
                kioskApps.add("className = "+ className);

            intent.putStringArrayListExtra("KioskApp", kioskApps);
            intent.setPackage(PKG_ELAUNCHER);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);

            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setKioskApp success");
        }

        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String DIR_ELAUNCHER = directory.getPath();
        File file = new File(DIR_ELAUNCHER + File.separator + "KioskApp.txt");

        // Older versions read ELauncher.ini instead of KioskApp.txt.
        if (isElauncherVersionCodeLessThan(ELAUNCHER_VERSION_CODE_WITH_NEW_CONFIGS))
        {
            file = new File(DIR_ELAUNCHER + File.separator + "ELauncher.ini");
        }

        // A creation failure is only logged; the write below still runs and its result decides the
        // outcome.
        if (!file.exists())
        {
            try
            {
                mFileCtrl.createFile(file.getPath());
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        BaseBundle params = null;
        // Key=value input is written verbatim. A component string is written as packageName and
        // className lines, with a relative class such as ".Main" kept without the package prefix.
        if (pkg.contains("packageName"))
        {
            params = mFileCtrl.writeUTF8ToFile(file.getPath(), pkg);
        }
        else if (pkg.contains("/"))
        {
            String[] tmp = pkg.split("/");
            if (tmp.length == 1)
            {
                params = mFileCtrl.writeUTF8ToFile(file.getPath(), "packageName=" + tmp[0]);
            }
            else if (tmp.length == 2)
            {
                params = mFileCtrl.writeUTF8ToFile(file.getPath(), "packageName=" + tmp[0] + "\nclassName=" + tmp[1]);
            }

        }
        else
        {
            params = mFileCtrl.writeUTF8ToFile(file.getPath(), "packageName=" + pkg);
        }

        if (params.getInt(BUNDLE_ERROR_CODE) == 0)
        {
            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setKioskApp success");
        }
        else
        {
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setKioskApp failed");
        }
    }

    /**
     * When enabled, deactivates ELauncher and re-enables the system launchers;
     * otherwise stores the list of system launcher packages.
     */
    @SuppressLint("ApplySharedPref")
    public void enableResentApps(boolean enabled)
    {
        String separator = "\n";
        // The recorded list is stored under launcher_list as newline-joined package names. commit
        // writes synchronously, so the value is persisted before the method returns.
        SharedPreferences preferences = mContext.getSharedPreferences("system_launcher", Context.MODE_PRIVATE);
        if (enabled)
        {
            // Re-enabling starts by deactivating the launcher package itself.
            mAppManagementCtrl.deactivateApp(PKG_ELAUNCHER);

            String previousList = "";
            previousList = preferences.getString("launcher_list", previousList);
            // A limit of -1 keeps empty strings: "a\nb" gives [a, b], and an empty stored value
            // gives [""].
            String[] previousArray = previousList.split(separator, -1);

            Bundle bundle = mAppManagementCtrl.getDisabledPkgNameList();
            ArrayList<String> pkgNameArray = bundle.getStringArrayList("PkgNameList");

            // Every disabled package whose name contains the system launcher prefix is re-enabled,
            // whether or not it was recorded earlier.
            if (pkgNameArray != null && pkgNameArray.size() != 0)
            {
                for (String s : pkgNameArray)
                {
                    if (s.contains("com.android.launcher"))
                    {
                        mAppManagementCtrl.enableApp(s);
                        mAppManagementCtrl.enableApp(s);
                    }
                }
            }

            // The stored list is cleared before its entries are re-enabled, so a second call finds
            // nothing recorded.
            preferences.edit().putString("launcher_list", "").commit();

            if (previousArray.length == 0)
                return;

            for (String aPreviousArray : previousArray)
            {
                mAppManagementCtrl.enableApp(aPreviousArray);
            }

        }
        else
        {
            // get system default launcher pkg
            ArrayList<String> launcherList = new ArrayList<>();
            // Only built-in system packages whose names contain the launcher prefix are recorded.
            // E.g. packages x and y are stored as "x\ny", replacing any earlier value.
            ArrayList<PackageInfo> packageInfos = getSystemPackageInfos();

            for (PackageInfo packageInfo : packageInfos)
            {
                String pkg = packageInfo.packageName;
                if (pkg.contains("com.android.launcher"))
                {
                    launcherList.add(pkg);
                }
            }

            // write to xml
            String resultList = "";
            for (String pkg : launcherList)
            {
                if (!resultList.isEmpty())
                    resultList = resultList + separator + pkg;
                else
                {
                    resultList = pkg;
                }
            }

            preferences.edit().putString("launcher_list", resultList).commit();
        }

    }

    /**
     * Set list of name white list Activity for application blocker
     */
    public Bundle setWhiteAppActivityList(String packages)
    {
        Log.i(TAG, "ElauncherCtrl, setWhiteAppActivityList(), packages: " + packages);

        // Unlike setBlackPackageList, a null or empty list here returns an error instead of
        // clearing the setting.
        if (TextUtils.isEmpty(packages))
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setWhiteAppActivityList() failed: activities cannot be empty.");

        if (isElauncherVersionCodeMoreThan(ELAUNCHER2_VERSION_CODE))
        {
            Intent intent = new Intent(ELAUNCHER_SETTING_ACTION);
            if (packages.length() == 0)
            {
                intent = new Intent(ELAUNCHER_DEL_SETTING_ACTION);
                intent.putExtra("delete", "AppBlocker_Whitelist");
            }
            else
            {
                ArrayList<String> kioskApps = new ArrayList<>();
                // Items are split on commas without trimming, and the append extra is sent as
                // false.
                String[] AppList = packages.split(",");

                intent.putExtra("append", false);
                if (AppList != null && AppList.length > 0)
                {
                    kioskApps.addAll(Arrays.asList(AppList));
                }

                intent.putStringArrayListExtra("AppBlocker_Whitelist", kioskApps);
            }

            intent.setPackage(PKG_ELAUNCHER);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);

            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setWhiteAppActivityList success");
        }

        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String DIR_ELAUNCHER = directory.getPath();
        File file = new File(DIR_ELAUNCHER + File.separator + "AppBlocker_Whitelist.txt");

        // The file path needs a higher minimum than ELAUNCHER_VERSION_CODE_WITH_NEW_CONFIGS. An
        // unreadable version passes.
        if (isElauncherVersionCodeLessThan(ELAUNCHER_VERSION_CODE_WITH_NEW_CONFIGS + 135))
        {
            Log.w(TAG, "setWhiteAppActivityList, ELauncher is not supported");
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setWhiteAppActivityList failed, ELauncher is not supported.");
        }

        if (packages.length() == 0)
        {
            try
            {
                mFileCtrl.deleteFile(file.getPath());
            }
            catch (Exception e)
            {
            }

            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, clear WhiteAppActivityList success");
        }

        if (!file.exists())
        {
            try
            {
                mFileCtrl.createFile(file.getPath());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setWhiteAppActivityList failed, create new file fail.");
            }
        }

        // Commas become CRLF, so each activity name is written on its own line.
        BaseBundle params = mFileCtrl.writeUTF8ToFile(file.getPath(), packages.replaceAll(",", "\r\n"));

        if (params.getInt(BUNDLE_ERROR_CODE) == 0)
        {
            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setWhiteAppActivityList success");
        }
        else
        {
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setWhiteAppActivityList failed");
        }
    }

    /**
     * Set list of package black list for application blocker
     * Note: Input Empty list to clear settings
     */
    public Bundle setBlackPackageList(String packages)
    {
        Log.i(TAG, "ElauncherCtrl, setBlackPackageList(), packages: " + packages);

        if (isElauncherVersionCodeMoreThan(ELAUNCHER2_VERSION_CODE))
        {
            Intent intent = new Intent(ELAUNCHER_SETTING_ACTION);
            // An empty list clears the setting by sending the delete action for the key
            // "AppBlocker_Blacklist".
            if (packages.length() == 0)
            {
                intent = new Intent(ELAUNCHER_DEL_SETTING_ACTION);
                intent.putExtra("delete", "AppBlocker_Blacklist");
            }
            else
            {
                ArrayList<String> kioskApps = new ArrayList<>();
                // Items are split on commas without trimming, as in the other list setters.
                String[] AppList = packages.split(",");

                intent.putExtra("append", false);
                if (AppList != null && AppList.length > 0)
                {
                    kioskApps.addAll(Arrays.asList(AppList));
                }

                intent.putStringArrayListExtra("AppBlocker_Blacklist", kioskApps);
            }

            intent.setPackage(PKG_ELAUNCHER);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);

            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setBlackPackageList success");
        }

        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String DIR_ELAUNCHER = directory.getPath();
        File file = new File(DIR_ELAUNCHER + File.separator + "AppBlocker_Blacklist.txt");

        // Same minimum as the whitelist file path. An unreadable version passes.
        if (isElauncherVersionCodeLessThan(ELAUNCHER_VERSION_CODE_WITH_NEW_CONFIGS + 135))
        {
            Log.w(TAG, "setBlackPackageList, ELauncher is not supported");
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setBlackPackageList failed, ELauncher is not supported.");
        }

        // On the file path an empty list deletes the file, ignores any failure and reports
        // success.
        if (packages.length() == 0)
        {
            try
            {
                mFileCtrl.deleteFile(file.getPath());
            }
            catch (Exception e)
            {
            }

            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, clear BlackPackageList success");
        }

        if (!file.exists())
        {
            try
            {
                mFileCtrl.createFile(file.getPath());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setBlackPackageList failed, create new file fail.");
            }
        }

        // Commas become CRLF, one package per line.
        BaseBundle params = mFileCtrl.writeUTF8ToFile(file.getPath(), packages.replaceAll(",", "\r\n"));

        if (params.getInt(BUNDLE_ERROR_CODE) == 0)
        {
            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setBlackPackageList success");
        }
        else
        {
            return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setBlackPackageList failed");
        }
    }

    /**
     * Set the time for displaying notification bubble
     * @param duration Value range is 1~10
     */
    public Bundle setNotificationBubbleDuration(int duration)
    {
        Log.i(TAG, "ElauncherCtrl, setNotificationBubbleDuration(), value: " + duration);

        // Only versions at or above ELAUNCHER2_VERSION_CODE_19 support this setter. There is no
        // file fallback, so older or unreadable versions get an error.
        if (isElauncherVersionCodeMoreThan(ELAUNCHER2_VERSION_CODE_19))
        {
            Intent intent = new Intent(ELAUNCHER_SETTING_ACTION);
            // The range is checked only after the version passes. A duration of 0 or 11 fails,
            // while 1 to 10 is sent as an int extra rather than as the string booleans used
            // elsewhere.
            if (duration <= 0 || duration > 10)
                return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setNotificationBubbleDuration duration value out of the range 1~10");

            intent.putExtra("noti_bubble_duration", duration);

            intent.setPackage(PKG_ELAUNCHER);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);

            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setNotificationBubbleDuration success");
        }

        return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setNotificationBubbleDuration fail,version not support");
    }

    /**
     * Show or hide the setting tab on ELauncher.
     */
    public Bundle setDisplaySettingTab(boolean enable)
    {
        Log.i(TAG, "ElauncherCtrl, setDisplaySettingTab(), status: " + enable);

        if (isElauncherVersionCodeMoreThan(ELAUNCHER2_VERSION_CODE_19))
        {
            Intent intent = new Intent(ELAUNCHER_SETTING_ACTION);
            // Booleans are sent as the strings "true" and "false", not as boolean extras.
            if (enable)
                intent.putExtra("display_setting_tab", "true");
            else
                intent.putExtra("display_setting_tab", "false");

            intent.setPackage(PKG_ELAUNCHER);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);

            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setDisplaySettingTab success");
        }

        return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setDisplaySettingTab fail,version not support");
    }

    /**
     * Show or hide the notification tab on ELauncher.
     */
    public Bundle setDisplayNotificationTab(boolean enable)
    {
        Log.i(TAG, "ElauncherCtrl, setDisplayNotificationTab(), status: " + enable);

        // Same version gate as the settings tab: there is no file fallback below
        // ELAUNCHER2_VERSION_CODE_19.
        if (isElauncherVersionCodeMoreThan(ELAUNCHER2_VERSION_CODE_19))
        {
            Intent intent = new Intent(ELAUNCHER_SETTING_ACTION);
            if (enable)
                intent.putExtra("display_noti_tab", "true");
            else
                intent.putExtra("display_noti_tab", "false");

            intent.setPackage(PKG_ELAUNCHER);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);

            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setDisplayNotificationTab success");
        }

        return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setDisplayNotificationTab fail,version not support");
    }

    /**
     * Show or hide the action tab on ELauncher.
     */
    public Bundle setDisplayActionTab(boolean enable)
    {
        Log.i(TAG, "ElauncherCtrl, setDisplayActionTab(), status: " + enable);

        // The action tab has the same gate and the same string-boolean encoding.
        if (isElauncherVersionCodeMoreThan(ELAUNCHER2_VERSION_CODE_19))
        {
            Intent intent = new Intent(ELAUNCHER_SETTING_ACTION);
            if (enable)
                intent.putExtra("display_action_tab", "true");
            else
                intent.putExtra("display_action_tab", "false");

            intent.setPackage(PKG_ELAUNCHER);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);

            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setDisplayActionTab success");
        }

        return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setDisplayActionTab fail,version not support");
    }

    /**
     * Set the display activities dock
     * @param apps List of the desired Dock Activities
     *             Note: Input Empty list to clear
     */
    public Bundle setDockApps(String apps)
    {
        Log.i(TAG, "ElauncherCtrl, setDockApps(), apps: " + apps);

        if (isElauncherVersionCodeMoreThan(ELAUNCHER2_VERSION_CODE_19))
        {
            Intent intent = new Intent(ELAUNCHER_SETTING_ACTION);
            ArrayList <String> currentAppVector = new ArrayList<>();
            // A blank or whitespace-only value sends an empty list under dock_setting, which
            // clears the dock. The initial capacity of 4 does not affect the content.
            if (apps.length() == 0 || apps.trim().length() == 0)
            {
                currentAppVector = new ArrayList<>(4);
                intent.putStringArrayListExtra("dock_setting", currentAppVector);
            }
            else
            {
                ArrayList<String> dockApps = new ArrayList<>();
                // Entries are not trimmed; e.g. "a, b" sends "a" and " b".
                String[] AppList = apps.split(",");
                if (AppList != null && AppList.length > 0)
                {
                    dockApps.addAll(Arrays.asList(AppList));
                }

                intent.putStringArrayListExtra("dock_setting", dockApps);
            }

            intent.setPackage(PKG_ELAUNCHER);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);

            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, setDockApps success");
        }

        return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, setDockApps fail,version not support");
    }

    /**
     * Enable or disable floating notifications on ELauncher
     */
    public Bundle enableFloatingNotification(boolean enable)
    {
        Log.i(TAG, "ElauncherCtrl, enableFloatingNotification(), status: " + enable);

        // Gated on ELAUNCHER2_VERSION_CODE_19 with no file fallback, like the other newer
        // settings.
        if (isElauncherVersionCodeMoreThan(ELAUNCHER2_VERSION_CODE_19))
        {
            Intent intent = new Intent(ELAUNCHER_SETTING_ACTION);
            if (enable)
                intent.putExtra("floating_notification", "true");
            else
                intent.putExtra("floating_notification", "false");

            intent.setPackage(PKG_ELAUNCHER);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);

            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, enableFloatingNotification success");
        }

        return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, enableFloatingNotification fail,version not support");
    }

    /**
     * Whether the user can perform interactive activities on the notification bubble
     */
    public Bundle enableAllowInteractiveNotification(boolean enable)
    {
        Log.i(TAG, "ElauncherCtrl, enableAllowInteractiveNotification(), status: " + enable);

        // Same gate and encoding as enableFloatingNotification.
        if (isElauncherVersionCodeMoreThan(ELAUNCHER2_VERSION_CODE_19))
        {
            Intent intent = new Intent(ELAUNCHER_SETTING_ACTION);
            if (enable)
                intent.putExtra("allow_interactive_notification", "true");
            else
                intent.putExtra("allow_interactive_notification", "false");

            intent.setPackage(PKG_ELAUNCHER);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);

            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, enableAllowInteractiveNotification success");
        }

        return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, enableAllowInteractiveNotification fail,version not support");
    }

    /**
     * Whether the user can enter the dashboard
     */
    public Bundle enableDashboard(boolean enable)
    {
        Log.i(TAG, "ElauncherCtrl, enableDashboard(), status: " + enable);

        // Same gate; the dashboard flag is sent as a "true"/"false" string.
        if (isElauncherVersionCodeMoreThan(ELAUNCHER2_VERSION_CODE_19))
        {
            Intent intent = new Intent(ELAUNCHER_SETTING_ACTION);
            if (enable)
                intent.putExtra("enable_dashboard", "true");
            else
                intent.putExtra("enable_dashboard", "false");

            intent.setPackage(PKG_ELAUNCHER);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);

            return setBundleResult(RESULT_CODE_SUCCESS, "ElauncherCtrl, enableDashboard success");
        }

        return setBundleResult(RESULT_CODE_ERROR, "ElauncherCtrl, enableDashboard fail,version not support");
    }

}
