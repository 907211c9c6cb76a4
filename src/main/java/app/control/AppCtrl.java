/*
 * Lists, installs, removes, enables, disables, launches, stops and grants permissions to Android
 * packages, and every int-returning operation reports 0 for success and 1 for failure. Lookups go
 * through the PackageManager helpers getAllInstalledApps, getUserApps and getSystemApps, or
 * through getRunningProcesses for live processes. Most state changes build a shell command with
 * shellQuote and pass it to runSysCmd, which feeds it to a fresh sh process via a CommandRunner
 * thread under a two-minute timeout; success is then judged by searching the command's text
 * output. Some operations instead call hidden framework methods by reflection. The static context
 * is overwritten by every constructor and read by the static uninstallAppByReflection, so an
 * instance must exist before that method is used.
 */
package app.control;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppCtrl {

	/**
	 * Static although it is assigned through this in the constructors, so the most recently
	 * constructed instance's context is the one every instance and the static helpers use.
	 */
	public static Context context;
	/**
	 * Monitor for getRunningProcesses, covering both the lazy creation of activityManager and the
	 * process query.
	 */
	public final Object lock;
	/**
	 * Stays null until the first getRunningProcesses call fills it in under lock.
	 */
	public ActivityManager activityManager;
	
	
	public AppCtrl(Context context) {
		Log.v("appctrl" , "Create AppCtrl instance");
		this.context = context;
		this.lock = new Object();
	}

	/**
	 * Overload resolution picks this constructor for Service arguments; it does the same work as
	 * the Context one but writes no log line.
	 */
	public AppCtrl(Service context) {
		this.context = context;
		this.lock = new Object();
	}

	/**
	 * Each dollar sign is turned into a backslash-dollar before the path is checked and handed to
	 * ApkInstaller, so the existence check and the installer both see the escaped path. Example:
	 * "/sdcard/a$b.apk" becomes "/sdcard/a\$b.apk".
	 */
	public int InstallApp(String apkPath, String activityPackName) {
		apkPath = apkPath.replace("$", "\\$");

		// The result only affects logging; installation is attempted either way.
		if(new File(apkPath).exists())
			Log.d("appctrl", "file exists with File.exist()");
		else
			Log.d("appctrl", "file doesn't exist with File.exist()");

		Log.d("appctrl", "apk path = " + apkPath);

		// The installer's boolean result is the only thing that decides the return value: true
		// gives 0, false gives 1.
		boolean isInstalled = ApkInstaller.installByPackageInstaller(context, apkPath, activityPackName);
		int retValue = 0;
		if (isInstalled) {
			Log.d("appctrl", "InstallApp(),  Install Name Check ok ");
			retValue = 0;
		}
		else
			retValue = 1;

		return retValue;
	}

	/**
	 * Same flow as the two-argument overload, but the PendingIntent is forwarded to ApkInstaller
	 * and a successful install is followed by a two-second pause before returning.
	 */
	public int InstallApp(String apkPath, String activityPackName, PendingIntent intent) {
		apkPath = apkPath.replace("$", "\\$");

		if(new File(apkPath).exists())
			Log.d("appctrl", "file exists with File.exist()");
		else
			Log.d("appctrl", "file doesn't exist with File.exist()");

		Log.d("appctrl", "apk path = " + apkPath);

		boolean isInstalled =  ApkInstaller.installByPackageInstaller(context, apkPath, activityPackName, intent);
		int retValue = 0;
		if (isInstalled) {
			Log.d("appctrl", "InstallApp(),  Install Name Check ok ");
			try {
				// An interrupted sleep is only printed; the method still reports success.
				Thread.sleep(2000);
			} catch (Exception e) {
				e.printStackTrace();
			}

			retValue = 0;

		}
		else
			retValue = 1;

		return retValue;
	}

	/**
	 * Returns the package name of every installed app, since getAllInstalledApps keeps every
	 * entry; empty names are skipped and a null name only drops that one entry through the caught
	 * NullPointerException.
	 */
	public List<String> GetAllPkgNameList() {
		List<String> pkgNamelist = new ArrayList<String>();
		PackageManager pckManager = context.getPackageManager();
		ArrayList<ApplicationInfo> all_applications = getAllInstalledApps(context);

		for (ApplicationInfo app : all_applications) {
			try {
				String pkgName = app.packageName;		
				if (pkgName.equals("") == false) {
					pkgNamelist.add(pkgName);
				}					
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

		}
		return pkgNamelist;
	}

	/**
	 * Labels are not unique, so two apps with the same display label both contribute that label
	 * and the list can hold duplicates.
	 */
	public List<String> GetAllAppNameList() {
		List<String> appLabalNamelist = new ArrayList<String>();
		PackageManager pckManager = context.getPackageManager();
		ArrayList<ApplicationInfo> all_applications = getAllInstalledApps(context);
		
		for (ApplicationInfo app : all_applications) {
			try {			
				String pkgName = app.packageName;		
				if (pkgName.equals("") == false) {
					// A null label reaching toString throws NullPointerException, which the catch
					// below turns into skipping this app.
					String labelName = pckManager.getApplicationLabel(app).toString();
					if(labelName.equals("") == false){
						Log.d("appctrl", "GetAllAppNameList(), Add labelname: " + labelName);
						appLabalNamelist.add(labelName);			
					}
				}
			} catch (NullPointerException e) {				
				e.printStackTrace();
			}
		}

		return appLabalNamelist;
	}

	
	/**
	 * Keeps only packages whose ApplicationInfo.enabled flag is false, in the order
	 * getInstalledApplications returned them.
	 */
	public List<String> GetDisabledPkgNameList() {
		List<String> pkgNamelist = new ArrayList<String>();
		PackageManager pckManager = context.getPackageManager();
		ArrayList<ApplicationInfo> all_applications = getAllInstalledApps(context);

		for (ApplicationInfo app : all_applications) {
			try {
				String pkgName = app.packageName;
				if (pkgName.equals("") == false) {
					if(app.enabled == false){
						Log.d("appctrl", "GetDisabledPkgNameList(), Add pkgName: " + pkgName);
						pkgNamelist.add(pkgName);
					} 
				}	
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return pkgNamelist;
	}

	/**
	 * Same filter as GetDisabledPkgNameList, but adds display labels; a disabled app with an empty
	 * label is left out.
	 */
	public List<String> GetDisabledAppNameList() {
		List<String> appLabalNamelist = new ArrayList<String>();
		PackageManager pckManager = context.getPackageManager();	
		ArrayList<ApplicationInfo> all_applications = getAllInstalledApps(context);

		for (ApplicationInfo app : all_applications) {
			try {
				String pkgName = app.packageName;		
				if (pkgName.equals("") == false) {								
					boolean pkgEnabled =  app.enabled;	
					if(pkgEnabled == false){
						String labelName = pckManager.getApplicationLabel(app).toString();
						if(labelName.equals("") == false){
							Log.d("appctrl", "GetDisabledAppNameList(), Add labelname: " + labelName);
							appLabalNamelist.add(labelName);			
						}
					}	
				}
									
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return appLabalNamelist;
	}

	/**
	 * Draws from getUserApps, so the result holds apps without FLAG_SYSTEM plus system apps that
	 * have been updated.
	 */
	public List<String> GetInstallPkgNameList() {
		List<String> pkgNamelist =  new ArrayList<String>();		 
		PackageManager pckManager = context.getPackageManager();
		ArrayList<ApplicationInfo> user_applications = getUserApps(context);

		for (ApplicationInfo app : user_applications) {
			try {
				String pkgName = app.packageName;
				if (pkgName.equals("") == false) {
					Log.d("appctrl", "GetInstallPkgNameList(), Add pkgName: " + pkgName);
					pkgNamelist.add(pkgName);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return pkgNamelist;		
	}

	/**
	 * Unlike the other name lists there is no empty package-name check here; only an empty label
	 * excludes an app.
	 */
	public List<String> GetInstallAppNameList() {
		List<String> appLabalNamelist = new ArrayList<String>();
		PackageManager pckManager = context.getPackageManager();	
		ArrayList<ApplicationInfo> user_applications = getUserApps(context);

		for (ApplicationInfo app : user_applications) {			
			try {									
				String labelName = pckManager.getApplicationLabel(app).toString();
				if(labelName.equals("") == false){
					Log.d("appctrl", "GetInstallAppNameList(), Add labelname: " + labelName);
					appLabalNamelist.add(labelName);			
				}
														
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return appLabalNamelist;	
	}

	/**
	 * Entries are the processName values as the ActivityManager reports them, one per running
	 * process, with no deduplication or mapping back to packages.
	 */
	public List<String> GetRunningPkgNameList() {			
		List<String> pkgNamelist = new ArrayList<String>();
		ArrayList process_list = getRunningProcesses();		

		for (int i=0; i< process_list.size();i++){
			String pkgName = ((ActivityManager.RunningAppProcessInfo)(process_list.get(i))).processName;
			pkgNamelist.add(pkgName);
		}
		return pkgNamelist;
	}

	/**
	 * For each running process, scans the user-app list for a package name equal to the process
	 * name and takes its label. Processes that match no user app, such as non-updated system apps,
	 * add nothing, so this list can be shorter than GetRunningPkgNameList.
	 */
	public List<String> GetRunningAppNameList() {
		List<String> appLabalNamelist = new ArrayList<String>();
		PackageManager pckManager = context.getPackageManager();
		ArrayList process_list = getRunningProcesses();
		ArrayList<ApplicationInfo> user_applications = getUserApps(context);

		for (int i = 0; i < process_list.size(); i++) {
			String tempPkgName;
			String labelName = "";
			
			tempPkgName = ((ActivityManager.RunningAppProcessInfo)(process_list.get(i))).processName;											
			for (ApplicationInfo app : user_applications) {
				if (tempPkgName.equals(app.packageName)){
					if(pckManager.getApplicationLabel(app) != null){
						labelName = pckManager.getApplicationLabel(app).toString();
					}else{
						labelName = ""; 
					}
					// Stops at the first matching package, since package names are unique among
					// installed apps.
					break;
				}
			}		
								
			if(labelName.equals("") == false){
				appLabalNamelist.add(labelName);
			}
		}
		return appLabalNamelist;
	}

	/**
	 * Draws from getSystemApps, so only non-updated apps whose uid check passes there are listed.
	 */
	public List<String> GetBuiltinSystemPkgNameList() {
		List<String> pkgNamelist =  new ArrayList<String>();
		PackageManager pckManager = context.getPackageManager();
		ArrayList<ApplicationInfo> system_applications = getSystemApps(context);		
		
		for (ApplicationInfo app : system_applications) {	
			try {
				String pkgName = app.packageName;
				if (pkgName.equals("") == false) {
					Log.d("appctrl", "GetBuiltinSystemPkgNameList(), Add pkgName: " + pkgName);
					pkgNamelist.add(pkgName);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}			
		}	
		return pkgNamelist;
	}

	public List<String> GetBuiltinSystemAppNameList() {
		List<String> appLabalNamelist = new ArrayList<String>();
		PackageManager pckManager = context.getPackageManager();	
		ArrayList<ApplicationInfo> system_applications = getSystemApps(context);
		
		for (ApplicationInfo app : system_applications) {	
			try {
				String labelName = pckManager.getApplicationLabel(app).toString();
				if(labelName.equals("") == false){ 
					Log.d("appctrl", "GetBuiltinSystemAppNameList(), Add labelname: " + labelName);
					appLabalNamelist.add(labelName);			
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return appLabalNamelist;		
	}

	/**
	 * Success requires the pm output to contain the exact confirmation text built from the
	 * unquoted name. Example: enabling com.x.y expects "Package com.x.y new state: enabled"; any
	 * other output, or a null output on timeout that makes contains throw, yields 1.
	 */
	public int EnableApp(String pkgName) {

		boolean isCmdSuccessful = false;
		try {
			String output = runSysCmd("pm enable " + shellQuote(pkgName));
			String pkgState = "Package " + pkgName + " new state: enabled";
			isCmdSuccessful = output.contains(pkgState);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int retValue = (isCmdSuccessful) ? 0 : 1;

		return retValue;
	}

	/**
	 * Mirror of EnableApp; the expected confirmation text ends in "new state: disabled".
	 */
	public int DisableApp(String pkgName) {

		boolean isCmdSuccessful = false;
		try {
			String output = runSysCmd("pm disable " + shellQuote(pkgName));
			String pkgState = "Package " + pkgName + " new state: disabled";
			isCmdSuccessful = output.contains(pkgState);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int retValue = (isCmdSuccessful) ? 0 : 1;

		return retValue;
	}

	/**
	 * An empty package name skips every uninstall path and returns the initial 1.
	 */
	@SuppressLint({"MissingPermission", "NewApi"})
	public int RemoveApp(String pkgName) {
        Log.d("appctrl", "RemoveApp(), pkgName=" + pkgName);
        int errCode = 1;

		if(pkgName.equals("") == false){
			// Certain device models go straight to the reflection path regardless of SDK level.
			if(Build.MODEL.contains("HT510")) {
                Log.d("appctrl", "MODEL=HT510, use UninstallApp2");
				errCode = uninstallAppByReflection(pkgName);
			} else if ( !(Float.parseFloat(Build.VERSION.SDK) < 21) ) {
				int st = AppCtrl.uninstallAppByReflection(pkgName);
				errCode = st;
			}else{
				String output = runSysCmd("/system/bin/pm uninstall " + shellQuote(pkgName));
                // Matching is case-insensitive, so both "Success" and "success" in the pm output
                // count.
                errCode = output.toLowerCase().contains("success") ? 0 : 1;
			}
		}

		return  errCode;
	}

	/**
	 * Returns false only when the package itself is not installed. A null or empty permissions
	 * array means every permission the package requests, and a package requesting none returns
	 * true at once. After that every permission is attempted in turn and the method returns true
	 * whatever each attempt did; individual failures are printed and skipped.
	 */
	public boolean grantAppPermission(String pkgName, String[] permissions) {

		PackageInfo pi;
		try {
			pi = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
			if (permissions == null || permissions.length == 0) {
				permissions = pi.requestedPermissions;
				if (permissions == null)
					return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		for(String permission: permissions){
			// This permission is set through AppOpsManager.setMode called by reflection with the
			// app's uid rather than through pm grant.
			if (permission.equals("android.permission.SYSTEM_ALERT_WINDOW")) {
				PackageManager pm = context.getPackageManager();
				int appUid = -1;
				try {
					// The uid is needed by setMode; if the package cannot be found here the loop
					// moves to the next permission.
					appUid = pm.getApplicationInfo(pkgName, 0).uid;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					continue;
				}
			
				try {
					Method method = Class.forName("android.app.AppOpsManager").getDeclaredMethod("setMode", int.class, int.class, String.class, int.class);
					method.invoke(context.getSystemService("appops"), 24, appUid, pkgName, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (permission.equals("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) { 
				PackageManager packageManager = context.getPackageManager();
				NotificationManager notifiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				Intent intent = new Intent("android.service.notification.NotificationListenerService");
				List<ResolveInfo> resolveInfos = packageManager.queryIntentServices(intent, PackageManager.GET_META_DATA | PackageManager.GET_UNINSTALLED_PACKAGES);
				ComponentName cn = null;
				for (ResolveInfo resolveInfo : resolveInfos) {
					// A service qualifies only if it belongs to pkgName and declares exactly this
					// permission; the first match is used.
					if (permission.equals(resolveInfo.serviceInfo.permission) && resolveInfo.serviceInfo.packageName.equals(pkgName)) {
						cn = new ComponentName(pkgName, resolveInfo.serviceInfo.name);
				        break;
					}
				}
				// No qualifying listener service in the package means there is nothing to grant,
				// so this permission is skipped.
				if(cn == null)
					continue;
				
				try {
					Class<?> cls = Class.forName(NotificationManager.class.getName());
					Method[] methods = cls.getDeclaredMethods();
					Method method = null;
					for(Method m : methods)
					{
						// Methods are matched by name only, taking the first declared method with
						// this name whatever its parameters; if none exists, method stays null and
						// the resulting exception lands in the catch below.
						if(m.getName().equals("setNotificationListenerAccessGranted"))
						{
							method = m;
							break;
						}
					}
					method.setAccessible(true);
					method.invoke(notifiManager, cn, true);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (permission.equals("android.permission.MANAGE_EXTERNAL_STORAGE")) {
				// Handled through the appops shell tool instead of pm grant.
				runSysCmd("/system/bin/appops set --uid " + shellQuote(pkgName) + " MANAGE_EXTERNAL_STORAGE allow");
			} else {
				// Every other permission goes through pm grant, with both arguments quoted; the
				// command's output is not checked.
				runSysCmd("/system/bin/pm grant " + shellQuote(pkgName) + " " + shellQuote(permission));
			}
		}

		return true;
	}

	/**
	 * Success means the pm output contains "Success" with that exact capitalisation; any
	 * exception, including a null output, leaves the result at 1.
	 */
	public int ClearAppData(String pkgName) {
        int errCode = 1;
		boolean isCmdSuccessful = false;
		try {
			String output = runSysCmd("pm clear " + shellQuote(pkgName));
			isCmdSuccessful = output.contains("Success");
		} catch (Exception e) {
			e.printStackTrace();
		}

        errCode = (isCmdSuccessful) ? 0 : 1;

		return  errCode;
	}

	/**
	 * Returns null when the file cannot be parsed as a package archive; otherwise a Bundle with
	 * the keys AppName, PackageName, VersionCode and VersionName.
	 */
	public Bundle getPackageArchiveInfo(String apkFilePath) {
		Bundle data = new Bundle();

		PackageManager pm = context.getPackageManager();
		PackageInfo pi = pm.getPackageArchiveInfo(apkFilePath, 0);
		if(pi == null) {
			Log.d("appctrl", "getAppDataFromApk(), Use ApkFilePath to get PackageInfo, PackageInfo is null.");
			return null;
		}

		final ApplicationInfo applicationInfo = pi.applicationInfo;
		// Pointing both source paths at the archive lets loadLabel read the label from the APK's
		// resources rather than from an installed copy.
		applicationInfo.sourceDir = apkFilePath;
		applicationInfo.publicSourceDir = apkFilePath;
		String appName = (String) applicationInfo.loadLabel(pm);
		data.putString("AppName", appName);
		data.putString("PackageName", pi.packageName);
		data.putInt("VersionCode", pi.versionCode);
		data.putString("VersionName", pi.versionName);

		return data;
	}

	/**
	 * Returns an empty map when the package is not installed; otherwise the map has AppVersionName
	 * and AppVersionCode, the code stored as a decimal string.
	 */
	public Map<String,String> getAppInfoByPkgName(String pkgName) {
		Map<String,String> filter = new HashMap<String, String>();
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> lAppInfos = pm.getInstalledApplications(0);

		for(ApplicationInfo appInfo: lAppInfos) {
			// The scan stops at the first matching package; if getPackageInfo then fails, the map
			// stays empty.
			if(!appInfo.packageName.equals(pkgName))
				continue;

			try {
				PackageInfo info = pm.getPackageInfo(appInfo.packageName, 0);
				filter.put("AppVersionName", info.versionName);
				filter.put("AppVersionCode", String.valueOf(info.versionCode));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			break;
		}

        Log.d("appctrl", filter.toString());
		return filter;
	}

	/**
	 * Same as getAppInfoByPkgName, but matches on the display label, so when several apps share a
	 * label only the first one in the installed list is reported.
	 */
	public Map<String,String> getAppInfoByAppName(String cmpApp) {
		Map<String,String> filter = new HashMap<String, String>();
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> lAppInfos = pm.getInstalledApplications(0);

		for(ApplicationInfo appInfo: lAppInfos) {
			if(!pm.getApplicationLabel(appInfo).equals(cmpApp))
				continue;

			try {
				PackageInfo info = pm.getPackageInfo(appInfo.packageName, 0);
				filter.put("AppVersionName", info.versionName);
				filter.put("AppVersionCode", String.valueOf(info.versionCode));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			break;
		}

		Log.d("appctrl", filter.toString());
		return filter;
	}

	/**
	 * Returns an empty string for an empty package name or when no activity can be found.
	 */
	public String getClassNameFormPkgName(String pkgName) {
		PackageManager pm = context.getPackageManager();
		String className = "";

		if(pkgName.equals("") == false) {
			// Apps with a launcher entry resolve here; apps without one, such as home-screen apps,
			// fall through to the resolveActivity lookup below.
			Intent initIntent = pm.getLaunchIntentForPackage(pkgName);
			if(initIntent != null){
				className = initIntent.getComponent().getClassName();
				Log.d("appctrl", "getClassNameFormPkgName(),  className:" + className);
			}	
			else{
				String ACTION = "android.intent.action.MAIN";
				// Looks for a MAIN activity in the HOME and DEFAULT categories inside the given
				// package, because resolveActivity restricts the intent to that package.
				String[] CATEGORY  = { "android.intent.category.HOME",
				        			   "android.intent.category.DEFAULT" };
				Map<String, String> sendResult = resolveActivity(ACTION, CATEGORY, pkgName);
				if (sendResult != null) {
					String resolveInfo_ActivityInfoName = sendResult.get("ResolveInfo_ActivityInfoName");
					className = resolveInfo_ActivityInfoName;
				}
			}
		}

		return className;
	}

	/**
	 * The class name is looked up before the empty-name check, so for an empty pkgName the lookup
	 * simply returns "" and no command is run.
	 */
	public int ActivateApp(String pkgName) {
		String className = getClassNameFormPkgName(pkgName);
		Log.d("appctrl", "ActivateApp(),  pkgName : " + pkgName);
		Log.d("appctrl", "ActivateApp(),  className : " + className);

		boolean isCmdSuccessful = false;
		if(pkgName.equals("") == false) {
			String output = runSysCmd("am start -n " + shellQuote(pkgName) + "/" + shellQuote(className));
	        // Compared in lower case: output such as "Starting: Intent { cmp=... }" gives 0, while
	        // any output containing "error", even after "Starting", gives 1.
	        isCmdSuccessful = output.toLowerCase().contains("starting") && !output.toLowerCase().contains("error");
		}

        return (isCmdSuccessful) ? 0 : 1;
	}

	/**
	 * Same as ActivateApp, but uses the caller's class name instead of looking one up.
	 */
	public int ActivateAppWithClassName(String pkgName, String className) {		
		Log.d("appctrl", "ActivateApp(),  pkgName : " + pkgName);
		Log.d("appctrl", "ActivateApp(),  className : " + className);

		boolean isCmdSuccessful = false;
		if(pkgName.equals("") == false) {
			String output = runSysCmd("am start -n " + shellQuote(pkgName) + "/" + shellQuote(className));
	        isCmdSuccessful = output.toLowerCase().contains("starting") && !output.toLowerCase().contains("error");
		}

        return (isCmdSuccessful) ? 0 : 1;
	}

	/**
	 * Stops the package only if one of its process names equals pkgName, then polls whether it is
	 * still running. If it was not running to begin with, the first check passes after one second.
	 */
	public int DeactivateApp(String pkgName) {
        boolean isCmdSuccessful = false;
        int errCode  = 1;
        boolean isPkgLocked = true;
		Log.d("appctrl", "DeactivateApp(),  pkgName : " + pkgName);

		ArrayList process_list = getRunningProcesses();

		for (int i = 0; i < process_list.size(); i++) {
			String tempPkgName = ((ActivityManager.RunningAppProcessInfo) process_list
					.get(i)).processName;


			if (pkgName.equals(tempPkgName)) {
				Log.d("appctrl", "DeactivateApp(), Apps pkgName: " + tempPkgName);

				try {

						// Both the reflective forceStopPackage call and the shell force-stop below
						// are run; a failure in the first does not prevent the second.
						ActivityManager mActivityManager = (ActivityManager)context.getSystemService("activity");
						Method[] methods = mActivityManager.getClass().getDeclaredMethods();

						Method targetMethod = null;
						for (Method method : methods) {
							// Matched by name only; the invoke call passes a single String
							// argument.
							if (method.getName().equals("forceStopPackage")) {
								targetMethod = method;
								break;
							}
						}

						if(targetMethod != null) {
							targetMethod.setAccessible(true);
							targetMethod.invoke(mActivityManager, pkgName);
						}

				} catch (Exception e) {
                    e.printStackTrace();
				}

				String cmd = "/system/bin/am force-stop " + shellQuote(pkgName);
				runSysCmd(cmd);
			}
		}

		// Polls up to ten times at one-second intervals, so the call can take about ten seconds
		// before it reports failure.
		for (int i = 0; i < 10; i++) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Reset on every pass so that each poll judges only the current process list.
			isPkgLocked = true;
			List<String> tmpList = GetRunningPkgNameList();

			// An empty running list leaves isPkgLocked true, so that case is also counted as the
			// package being stopped.
			if (!tmpList.isEmpty()) {
                for (String tmpPkgName : tmpList) {
					if (tmpPkgName.equals(pkgName)) {
						isPkgLocked = false; // app has not been lock
						break;
					}
				}
			} else {
				Log.e("appctrl", "Cannot get running app list");
			}

			if (isPkgLocked) { // check  if app being lock
				Log.d("appctrl", "Deactive check!!");
				isCmdSuccessful = true;
				break;
			}
		}

        errCode = (isCmdSuccessful) ? 0 : 1;

        if(errCode != 0){
            Log.d("appctrl", "Deactivate " + pkgName + " failed");
        }

		return errCode;
	}

	/**
	 * Chooses an updater activity by model substring, checked in order, and launches it with the
	 * archive path; nothing is returned and no result is checked.
	 */
	public void OSUpdate(String apkFilePath) {

		String pkgName;
		String className;

		String model = Build.MODEL;

		Log.d("appctrl", "OSUpdate(), MODEL:" + model);
		if(model.contains("HG700")){
			pkgName = "com.drametix.mobolink.ficosupdate";
			className = "com.drametix.mobolink.ficosupdate.UpdateActivity";
		}
		else if(model.contains("PA700") || model.contains("TB120") ||  model.contains("PA720") || model.contains("PA692") || model.contains("TB128") || model.contains("HT1")){
			pkgName = "com.innocomm.genericupdate";
			className = "com.innocomm.genericupdate.UpdateActivity";
		}
		else{
			pkgName = "com.drametix.genericupdate";
			className = "com.drametix.genericupdate.UpdateActivity";
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Required because the stored context need not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName(pkgName,className);
		// The updater receives auto=true and the path under the key specificPath.
		intent.putExtra("auto",true);
		intent.putExtra("specificPath", apkFilePath);
		context.startActivity(intent);

		return;
	}

	/**
	 * Despite its name, appExcluded is used as the target package, so only activities inside that
	 * package are resolved. Returns null when nothing matches; otherwise a map holding only
	 * ResolveInfo_ActivityInfoName.
	 */
	public Map<String,String> resolveActivity(String actionName, String[] categories, String appExcluded) {

		HashMap<String,String> sendResult = new HashMap<String,String>();
		Intent setIntent = new Intent(actionName);
		for(String category: categories) {
			setIntent.addCategory(category);
		}
		setIntent.setPackage(appExcluded);
		ResolveInfo resultInfo = context.getPackageManager().resolveActivity(setIntent, 0);
		if(resultInfo != null) {
			String resolveInfo_ActivityInfoName = resultInfo.activityInfo.name;
			sendResult.put("ResolveInfo_ActivityInfoName", resolveInfo_ActivityInfoName);
		} else
			return null;
	
		return sendResult;
	}

	/**
	 * Makes pkgName/className the preferred handler for the action and categories, then confirms
	 * it by resolving the same intent again. Returns true only when the resolved activity has
	 * exactly that package and class.
	 */
	public boolean setDefaultApp(String actionName, String[] categories, String pkgName, String className) {
		boolean checkFlag = false;
		PackageManager pm = context.getPackageManager();;

		IntentFilter filter = new IntentFilter();
		Intent setIntent = new Intent(actionName, null);

		filter.addAction(actionName);
		for(String category: categories) {
			filter.addCategory(category);
			setIntent.addCategory(category);
		}

		// Every activity currently able to handle the intent goes into the set handed to
		// addPreferredActivity as the alternatives the preference is chosen from.
		List<ResolveInfo> rList = pm.queryIntentActivities(setIntent, 0);
		ComponentName[] array = new ComponentName[rList.size()];
		int i=0;
		for(ResolveInfo ri: rList) {
			array[i++] = new ComponentName(ri.activityInfo.applicationInfo.packageName, ri.activityInfo.name);
		}

		final int priority = IntentFilter.MATCH_CATEGORY_EMPTY;

		pm.addPreferredActivity(filter, priority, array, new ComponentName(pkgName, className)); // set default app

		// MATCH_DEFAULT_ONLY limits resolution to activities with the DEFAULT category, so the
		// check reflects what an implicit launch would choose.
		ResolveInfo resultInfo = pm.resolveActivity(setIntent, PackageManager.MATCH_DEFAULT_ONLY); // check default
		checkFlag = (resultInfo!=null && resultInfo.activityInfo.packageName.equals(pkgName) && resultInfo.activityInfo.name.equals(className)) ? true : false;
		if(!checkFlag) {
			if(resultInfo != null)
				Log.w("appctrl", "SetDefaultApp check failed, resultInfo = "+resultInfo.activityInfo.packageName+"/"+resultInfo.activityInfo.name);
			else
				Log.w("appctrl", "SetDefaultApp check failed, resultInfo = null");
		}

		return checkFlag;
	}

	/**
	 * Clears every preferred activity of each package that can handle the intent, not only
	 * preferences tied to this action. Returns false when no activity matches, and true otherwise.
	 */
	public boolean clearDefaultApp(String actionName, String[] categories) {
		boolean checkFlag = false;
		PackageManager pm = context.getPackageManager();

		Intent setIntent = new Intent(actionName, null);

		for(String category: categories) {
			setIntent.addCategory(category);
		}

		List<ResolveInfo> rList = pm.queryIntentActivities(setIntent, 0);
		ComponentName[] array = new ComponentName[rList.size()];
		int i=0;
		for(ResolveInfo resolveInfo: rList) {
			String packageName = resolveInfo.activityInfo.applicationInfo.packageName;
			String className = resolveInfo.activityInfo.name;

			array[i++] = new ComponentName(packageName, className);
		}

		if(array.length>0) {
			for (ComponentName componentName : array) {
				// A package with several matching activities is cleared once per activity;
				// repeating the call has no further effect.
				pm.clearPackagePreferredActivities(componentName.getPackageName());
			}
			checkFlag = true;
		}

		return checkFlag;
	}

	/**
	 * Always returns true; the PackageManager calls report no result.
	 */
	public boolean clearDefaultApp(String[] pkgNames) {
		PackageManager pm = context.getPackageManager();

		for(String pkgName: pkgNames) {
			pm.clearPackagePreferredActivities(pkgName);
		}

		return true;
	}

	/**
	 * Returns the class names of services in pkgName that handle serviceAction, or null only if
	 * the query itself returns null.
	 */
	public List<String> queryIntentService(String serviceAction, String pkgName) {
		List<String> sendResult = new ArrayList<String>();

		Intent intent = new Intent(serviceAction);
		intent.setPackage(pkgName);
		List<ResolveInfo> rList = context.getPackageManager().queryIntentServices(intent, 0);
		if (rList != null) {
			for (ResolveInfo ri : rList) {
				String className = ri.serviceInfo.name;
				sendResult.add(className);
			}
		} else
			return null;

		return sendResult;
	}

	/**
	 * Returns a raw ArrayList holding ActivityManager.RunningAppProcessInfo objects; callers cast
	 * each element back to that type.
	 */
	public final ArrayList getRunningProcesses() {
		ArrayList sendArrayList = null;
		
		synchronized(lock){
			if(activityManager==null)
				activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	
			// The result is a fresh list filled from the current snapshot, so callers can keep it
			// after the lock is released.
			sendArrayList = new ArrayList();
			List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcesses) {
				sendArrayList.add(runningAppProcess);
			}
		}

		return sendArrayList;
	}

	/**
	 * All three branches add the app, so the returned list holds every installed application
	 * whatever its flags.
	 */
	public static ArrayList getAllInstalledApps(Context context) {
		List<ApplicationInfo> all_applications = context.getPackageManager().getInstalledApplications(0);
		ArrayList<ApplicationInfo> list = new ArrayList<ApplicationInfo>();

		for (ApplicationInfo app : all_applications) {
			if ((app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) {
				//Updated System App
				list.add(app);
			} else if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
				// Non-Updated System App
				list.add(app);
			} else{
				list.add(app);
			}
		}

		return list;
	}

	public static ArrayList getSystemApps(Context context) {
		List<ApplicationInfo> all_applications = context.getPackageManager().getInstalledApplications(0);
		ArrayList<ApplicationInfo> list = new ArrayList<ApplicationInfo>();

		for (ApplicationInfo app : all_applications) {
			// non-updated apps running with the system uid
			if ((app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != ApplicationInfo.FLAG_UPDATED_SYSTEM_APP && app.uid == 1000) {
				list.add(app);
			}
		}

		return list;
	}

	/**
	 * Keeps apps that lack FLAG_SYSTEM and updated system apps; only system apps that have not
	 * been updated are skipped.
	 */
	public static ArrayList getUserApps(Context context) {
		List<ApplicationInfo> all_applications = context.getPackageManager().getInstalledApplications(0);
		ArrayList<ApplicationInfo> list = new ArrayList<ApplicationInfo>();

		for (ApplicationInfo app : all_applications) {
			if ((app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) {
				//Updated System App
				list.add(app);
			} else if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
				// Because FLAG_SYSTEM is bit 1, the comparison with 1 is true exactly when that
				// flag is set.
				continue; // ignore Non-Updated System App
			} else{
				list.add(app);
			}
		}

		return list;
	}

	/**
	 * Returns the combined stdout and stderr text only if the shell exited within two minutes; on
	 * a timeout, interruption or failure to start, it returns null, and callers that call String
	 * methods on the result then fail inside their own handlers.
	 */
	public String runSysCmd(String command) {
		Process process = null;
        CommandRunner cmdMonitor = null;
		String fd = null;
		final long CMD_TIMEOUT_MS = 120000; // 2 min
		try {
			Log.d("appctrl", "command = "+command);
			// The command is not passed as an argument; CommandRunner writes it to this shell's
			// standard input.
			ProcessBuilder proc = new ProcessBuilder("sh");
			process = proc.start(); // execute
			cmdMonitor = new CommandRunner(process, command);
			cmdMonitor.start();
			Log.d("appctrl", "monitor start!!");
			// Waits at most CMD_TIMEOUT_MS; the join returns early as soon as the runner finishes.
			cmdMonitor.join(CMD_TIMEOUT_MS);
			// A null exit value means waitFor did not complete in time or failed, so any partial
			// output is discarded.
			if(cmdMonitor.getExitValue()!=null)
			{
				fd = cmdMonitor.getFeedBack();
				Log.d("appctrl", "ExitValue = "+cmdMonitor.getExitValue());
			} else {
				Log.d("appctrl", "ExitValue = null");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			// Interrupting the runner stops its blocking waitFor early.
			cmdMonitor.interrupt();
			e.printStackTrace();
		} finally {
        	// If the shell could not be started, process stays null and the check stops before
        	// cmdMonitor is touched; otherwise a shell still without an exit value is killed.
        	if (process != null && cmdMonitor.getExitValue()==null) // finally close
                process.destroy();
        }

		Log.d("appctrl", "fd = "+fd);
		return fd;
	}

	/**
	 * Wraps the value in single quotes and replaces each embedded quote with the four characters
	 * quote, backslash, quote, quote. Example: it's becomes 'it'\''s'. A null argument becomes the
	 * literal text 'null'.
	 */
	private static String shellQuote(String arg) {
		return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
	}

	/**
	 * Calls the hidden PackageManager.deletePackage(String, IPackageDeleteObserver, int) by
	 * reflection and waits up to ten seconds on obj. Returns 0 only when the observer's return
	 * code is 1; any other code gives 1.
	 */
	public static int uninstallAppByReflection(String pkgName) {
		DeleteObserver mDelObserver = null;
		Object obj = new Object();
		Class<?>[] types = new Class[] {
				String.class,
				IPackageDeleteObserver.class,
				Integer.TYPE
		};
		Method uninstallMtd = null;
		int status = 2;

		mDelObserver = new DeleteObserver(obj);
		// Reads the static context, so at least one AppCtrl must have been constructed
		// before this static method is called.
		PackageManager packageManager = AppCtrl.context.getPackageManager();
		try {
			// If the method cannot be found, the invoke and the wait are skipped and the
			// observer's code is read straight away.
			uninstallMtd = packageManager.getClass().getMethod("deletePackage", types);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		if (uninstallMtd != null) {
			try {
				uninstallMtd.invoke(packageManager,
						pkgName, mDelObserver, 0);


				synchronized (obj) {
					// wait must be called while holding obj's monitor; the ten-second limit keeps
					// the call bounded even if the observer never notifies.
					obj.wait(10000);
				}

			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Read whether or not the wait timed out, so a slow deletion is reported from whatever
		// code the observer holds at that moment.
		status = mDelObserver.getReturnCode();

		if(status != 1)
			return 1;
		else
			return 0;
	}

	/**
	 * Feeds a command to a shell process and collects its output and error streams.
	 */
	public class CommandRunner extends Thread {
		public BufferedReader outputReader;
		public BufferedReader errorReader;
		public String command = null;
		/**
		 * Set at the end of run from feedBackBuffer; runSysCmd reads it only after exitValue is
		 * non-null.
		 */
		public String feedBack = null;
		/**
		 * Stays null until waitFor returns; runSysCmd treats null as a timeout or failure.
		 */
		public Integer exitValue = null;
		public OutputStream inputWriter = null;
		/**
		 * Collects all standard output lines first, followed by all standard error lines, each
		 * ending in a newline.
		 */
		public final StringBuilder feedBackBuffer = new StringBuilder();
		public final Process process;
		
		public CommandRunner(Process process, String command) {
			this.process = process;
			this.command = command;
			// This second assignment replaces the one above; its result, built from the command
			// and a newline, is what run writes to the shell.
			this.command = AnalyticsHelper.concat(command, "\n");
		}
		
		/**
		 * Each stream is closed only if run got far enough to open it.
		 */
		public final void closeStreams() {
			try {
				if (this.outputReader != null) this.outputReader.close();
				if (this.errorReader != null) this.errorReader.close();
				if (this.inputWriter != null) this.inputWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		public Integer getExitValue() {
			return exitValue;
		}
		
		public String getFeedBack() {
			return feedBack;
		}
		
		@Override
		public void run() {	
			String tmpCommand = this.command;
			String line;
			Process tmpProcess = this.process;
			StringBuilder tmpFeedBack = this.feedBackBuffer;
			
			Log.d("appctrl", "shell execute");
			
			try {
				this.outputReader = new BufferedReader(new InputStreamReader(tmpProcess.getInputStream()));
				this.errorReader = new BufferedReader(new InputStreamReader(tmpProcess.getErrorStream()));
				this.inputWriter = tmpProcess.getOutputStream();
				
				// An empty command writes nothing, so the shell only receives exit.
				if(!tmpCommand.isEmpty()) {
					this.inputWriter.write(tmpCommand.getBytes());
					this.inputWriter.flush();
				    Log.d("appctrl", "Send Command");
				}
				// Sending exit makes the shell end after the command, which closes its output
				// streams and lets the readLine loops below reach end of stream.
				this.inputWriter.write("exit\n".getBytes());
				this.inputWriter.flush();
			    Log.d("appctrl", "after exit");
				
				// Reads standard output until end of stream before touching standard error, so the
				// two outputs are not interleaved in the result.
				while((line = outputReader.readLine()) != null) {
					tmpFeedBack.append(line);
					tmpFeedBack.append("\n");
				}
				Log.d("appctrl", "feedback of reader = "+tmpFeedBack.toString());
				while((line = errorReader.readLine()) != null) {
					tmpFeedBack.append(line);
					tmpFeedBack.append("\n");
				}
				Log.d("appctrl", "feedback of errorReader = "+tmpFeedBack.toString());
				
				// Reached only after both streams are drained; its value is what runSysCmd checks.
				this.exitValue = tmpProcess.waitFor();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}finally{
				closeStreams();
			}
			// Runs after the finally block, so feedBack holds whatever was collected even when an
			// IOException cut reading short.
			this.feedBack = tmpFeedBack.toString();
		}
	}

}
