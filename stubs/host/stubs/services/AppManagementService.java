package stubs.services;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.drametix.appctrlapi.aidl.AppCtrlAidlCallback;
import com.drametix.appctrlapi.aidl.AppCtrlAidlStub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the handheld's app-management service ("com.drametix.appctrlservice"), which
 * AppManagementCtrl binds to start, enable, disable and list apps and to grant permissions. It
 * acts on the packages and permissions of the Robolectric sandbox. Installing, removing, clearing
 * data, OS updates and shell commands are not part of the stand-in: those calls throw
 * UnsupportedOperationException, which AppManagementCtrl reports as a failed call.
 */
public class AppManagementService extends AppCtrlAidlStub {

    private final Application app;

    public AppManagementService(Application app) {
        this.app = app;
    }

    private PackageManager pm() {
        return app.getPackageManager();
    }

    private boolean installed(String pkgName) {
        try {
            pm().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private int setEnabled(String pkgName, int state) {
        if (!installed(pkgName)) {
            return 1;
        }
        pm().setApplicationEnabledSetting(pkgName, state, 0);
        return 0;
    }

    @Override
    public int activateApp(String pkgName) {
        Intent launch = pm().getLaunchIntentForPackage(pkgName);
        if (launch == null) {
            return 1;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(launch);
        return 0;
    }

    @Override
    public int activateAppWithClassName(String packageName, String className) {
        if (!installed(packageName)) {
            return 1;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(packageName, className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
        return 0;
    }

    @Override
    public int deactivateApp(String pkgName) {
        if (!installed(pkgName)) {
            return 1;
        }
        app.getSystemService(ActivityManager.class).killBackgroundProcesses(pkgName);
        return 0;
    }

    @Override
    public int enableApp(String pkgName) {
        return setEnabled(pkgName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    @Override
    public int disableApp(String pkgName) {
        return setEnabled(pkgName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    /** Grants the given permissions, or every permission the package requests when none are given. */
    @Override
    public boolean grantAppPermission(String pkgName, String[] permissions) {
        if (!pkgName.equals(app.getPackageName())) {
            return false;
        }
        String[] toGrant = permissions;
        if (toGrant == null) {
            try {
                toGrant = pm().getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS).requestedPermissions;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        if (toGrant != null) {
            shadowOf(app).grantPermissions(toGrant);
        }
        return true;
    }

    private List<String> packages(boolean systemOnly, boolean disabledOnly, boolean labels) {
        List<String> out = new ArrayList<>();
        for (PackageInfo info : pm().getInstalledPackages(0)) {
            ApplicationInfo ai = info.applicationInfo;
            if (ai == null) {
                continue;
            }
            if (systemOnly && (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            if (disabledOnly && pm().getApplicationEnabledSetting(info.packageName)
                    != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                continue;
            }
            out.add(labels ? String.valueOf(pm().getApplicationLabel(ai)) : info.packageName);
        }
        return out;
    }

    @Override
    public List<String> getAllAppNameList() {
        return packages(false, false, true);
    }

    @Override
    public List<String> getAllPkgNameList() {
        return packages(false, false, false);
    }

    @Override
    public List<String> getInstallAppNameList() {
        return packages(false, false, true);
    }

    @Override
    public List<String> getInstallPkgNameList() {
        return packages(false, false, false);
    }

    @Override
    public List<String> getBuiltinSystemAppNameList() {
        return packages(true, false, true);
    }

    @Override
    public List<String> getBuiltinSystemPkgNameList() {
        return packages(true, false, false);
    }

    @Override
    public List<String> getDisabledAppNameList() {
        return packages(false, true, true);
    }

    @Override
    public List<String> getDisabledPkgNameList() {
        return packages(false, true, false);
    }

    private List<String> running() {
        List<String> out = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> processes = app.getSystemService(ActivityManager.class).getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                out.add(p.processName);
            }
        }
        return out;
    }

    @Override
    public List<String> getRunningAppNameList() {
        return running();
    }

    @Override
    public List<String> getRunningPkgNameList() {
        return running();
    }

    private Map<String, String> info(ApplicationInfo ai) {
        Map<String, String> map = new HashMap<>();
        map.put("PackageName", ai.packageName);
        map.put("AppName", String.valueOf(pm().getApplicationLabel(ai)));
        return map;
    }

    @Override
    public Map getAppInfoByPkgName(String pkgName) {
        try {
            return info(pm().getApplicationInfo(pkgName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public Map getAppInfoByAppName(String appName) {
        for (PackageInfo info : pm().getInstalledPackages(0)) {
            if (info.applicationInfo != null && appName.equals(String.valueOf(pm().getApplicationLabel(info.applicationInfo)))) {
                return info(info.applicationInfo);
            }
        }
        return null;
    }

    @Override
    public Map resolveActivity(String action, String[] categories, String packageName) {
        Intent intent = new Intent(action).setPackage(packageName);
        if (categories != null) {
            for (String c : categories) {
                intent.addCategory(c);
            }
        }
        ResolveInfo ri = pm().resolveActivity(intent, 0);
        if (ri == null || ri.activityInfo == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("ResolveInfo_ActivityInfoName", ri.activityInfo.name);
        map.put("ResolveInfo_PackageName", ri.activityInfo.packageName);
        return map;
    }

    @Override
    public List<String> queryIntentService(String action, String packageName) {
        List<String> out = new ArrayList<>();
        for (ResolveInfo ri : pm().queryIntentServices(new Intent(action).setPackage(packageName), 0)) {
            out.add(ri.serviceInfo.name);
        }
        return out;
    }

    @Override
    public void installApp(String apkPath, String user, AppCtrlAidlCallback appctrlCallback) {
        throw new UnsupportedOperationException("installApp");
    }

    @Override
    public String streamApk(ParcelFileDescriptor pfd, String user) {
        throw new UnsupportedOperationException("streamApk");
    }

    @Override
    public int removeApp(String pkgName) {
        throw new UnsupportedOperationException("removeApp");
    }

    @Override
    public int clearAppData(String pkgName) {
        throw new UnsupportedOperationException("clearAppData");
    }

    @Override
    public void osUpdate(String zipPath) {
        throw new UnsupportedOperationException("osUpdate");
    }

    @Override
    public String runSysCmd(String cmd) {
        throw new UnsupportedOperationException("runSysCmd");
    }

    @Override
    public boolean setDefaultApp(String role, String[] excludePackages, String packageName, String className) {
        throw new UnsupportedOperationException("setDefaultApp");
    }

    @Override
    public boolean clearDefaultAppsByPackages(String[] packageNames) {
        throw new UnsupportedOperationException("clearDefaultAppsByPackages");
    }

    @Override
    public boolean clearDefaultApps(String role, String[] packageNames) {
        throw new UnsupportedOperationException("clearDefaultApps");
    }

    @Override
    public Bundle getPackageArchiveInfo(String apkUrl) {
        throw new UnsupportedOperationException("getPackageArchiveInfo");
    }
}
