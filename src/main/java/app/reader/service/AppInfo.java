/*
 * Static helpers that read the app's label and version name from PackageManager, hold one
 * process-wide Context, and sleep without throwing.
 */
package app.reader.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo {
    public static Context appContext = null;

    public static String getAppName(Context context) {
        String packageName = context.getPackageName();
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // getApplicationLabel returns a CharSequence, which is cast to String here.
            return (String) pm.getApplicationLabel(info);
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string is returned when PackageManager cannot find this package.
            return "";
        }
    }

    /**
     * The getter and setter synchronize on the class, but the field itself is also public.
     */
    public static synchronized Context getContext() {
        return appContext;
    }

    public static synchronized void setContext(Context context) {
        appContext = context;
    }

    public static String getVersion(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void sleep(int millis) {
        try {
            // An interrupt ends the sleep early and is swallowed, which leaves the thread's
            // interrupted status cleared.
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }

}
