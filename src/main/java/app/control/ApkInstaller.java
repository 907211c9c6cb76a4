package app.control;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.drametix.appctrlapi.aidl.AppCtrlAidl;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public class ApkInstaller {

	@SuppressLint({"MissingPermission", "NewApi"})
	public static void Uninstall(Context context, String packageName) {
		Intent intentSender = new Intent();
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentSender, PendingIntent.FLAG_MUTABLE);
		getReflection(context).uninstall(packageName, pendingIntent.getIntentSender());
	}

	public static Context context = null;
	public static ExecutorService executor = null;
	public static UnbindTask unbindTask = null;
	public static AppCtrlServiceConnection serviceConnection = null;
	public static AppCtrlAidl appCtrlService = null;
	public static boolean serviceConnected = false;
	public static final ArrayList<SessionInstaller> installTasks = new ArrayList<SessionInstaller>();
	public static int appCtrlState = -1;
	public static final Object lock = new Object();

	public static boolean installByPackageInstaller(Context context, String apkPath, String packageName) {
		return installByPackageInstaller(context, apkPath, packageName, null);
	}

	public static boolean installByPackageInstaller(Context context, String apkPath, String packageName, PendingIntent resultIntent) {
		ApkInstaller.context = context;
		Handler handler = new Handler(context.getMainLooper());
		if (context.getApplicationInfo().packageName.equalsIgnoreCase("com.drametix.appctrlservice")) {
			// itself is appctrlservice
			appCtrlState = 2;
		} else if (appCtrlState == -1) {
			synchronized (lock) {
				if (appCtrlState == -1) {
					final String appctrlPackageName = "com.drametix.appctrlservice";
					boolean find = false;
					for (ApplicationInfo applicationInfo : context.getPackageManager().getInstalledApplications(0)) {
						if (applicationInfo.packageName
								.equals(appctrlPackageName)) {
							find = true;
							break;
						}
					}
					Log.d("ApkInstaller", "appctrlservice is " + (find ? "" : "not ") + "found");
					appCtrlState = find ? 1 : 0;
				}
			}
		}

		if (!new File(apkPath).exists())
			return false;

		final SessionInstaller task = new SessionInstaller();
		task.sessionId = 0;
		task.receiver = new InstallStatusReceiver(task);
		task.context = context;
		task.apkPath = apkPath;
		task.packageName = packageName;
		task.installed = false;
		installTasks.add(task);

		if (null != resultIntent)
			task.setResultIntent(resultIntent);

		task.start();

		Log.d("ApkInstaller", "install '" + apkPath + "' By PackageInstaller, wait 2 min");

		try {
			synchronized (task) {
				task.wait(120000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			return false;
		}

		if (null != ApkInstaller.serviceConnection && ApkInstaller.serviceConnected) {
			synchronized (AppCtrl.class) {
				if (null == ApkInstaller.unbindTask) {
					ApkInstaller.unbindTask = new UnbindTask();
					if (null != ApkInstaller.executor) {
						ApkInstaller.executor.execute(ApkInstaller.unbindTask);
					}
				}
			}
		}
		return task.installed;
	}

	public static PackageInstallerReflection reflection = null;

	public static PackageInstallerReflection getReflection(Context context) {
		if (ApkInstaller.reflection == null) {
			ApkInstaller.reflection = new PackageInstallerReflection(context);
		}
		return ApkInstaller.reflection;
	}

	public static int getInstallTaskListSize() {
		return installTasks.size();
	}

	public static class PackageInstallerReflection {
		public static Constructor sessionParamsConstructor = null;
		public final Context context;
		public Object installer;
		public Method createSessionMethod;
		public Method commitMethod;
		public Method closeMethod;
		public Method uninstallMethod;
		public Method registerSessionCallbackMethod;
		public Method unregisterSessionCallbackMethod;
		public Method setAppPackageNameMethod;
		public Method openSessionMethod;
		public Method openWriteMethod;
		public Method fsyncMethod;

		public PackageInstallerReflection(Context context) {
			this.context = context;
			this.doPackageInstallerReflection();
		}

		public static Method findMethod(Class<?> clz, String name) {
			Method ret = null;
			for (Method method : clz.getDeclaredMethods()) {
				if (method.getName().equals(name)) {
					ret = method;
					break;
				}
			}
			return ret;
		}

		// Looks up the PackageInstaller, its SessionParams and Session methods by reflection
		public void doPackageInstallerReflection() {
			try {
				PackageManager pm = this.context.getPackageManager();

				Class<?> pmClass = Class.forName(PackageManager.class.getName());
				Method getPackageInstaller = findMethod(pmClass, "getPackageInstaller");
				getPackageInstaller.setAccessible(true);
				this.installer = getPackageInstaller.invoke(pm);
				Class<?> packageInstallerClass = Class.forName(this.installer.getClass().getName());

				this.createSessionMethod = findMethod(this.installer.getClass(), "createSession");
				this.createSessionMethod.setAccessible(true);

				this.uninstallMethod = findMethod(this.installer.getClass(), "uninstall");
				this.uninstallMethod.setAccessible(true);

				this.unregisterSessionCallbackMethod = findMethod(this.installer.getClass(), "unregisterSessionCallback");
				this.unregisterSessionCallbackMethod.setAccessible(true);

				this.registerSessionCallbackMethod = findMethod(this.installer.getClass(), "registerSessionCallback");
				this.registerSessionCallbackMethod.setAccessible(true);

				Class<?> sessionParamsClass = null;
				for (Class<?> cls : packageInstallerClass.getClasses()) {
					if (cls.getSimpleName().equals("SessionParams")) {
						sessionParamsClass = cls;
						break;
					}
				}
				sessionParamsConstructor = Class.forName(sessionParamsClass.getName()).getConstructor(int.class);
				this.setAppPackageNameMethod = findMethod(sessionParamsClass, "setAppPackageName");

				this.openSessionMethod = findMethod(this.installer.getClass(), "openSession");
				this.openSessionMethod.setAccessible(true);
				Class<?> packageInstallerSessionClass = null;
				for (Class<?> cls : packageInstallerClass.getClasses()) {
					if (cls.getSimpleName().equals("Session")) {
						packageInstallerSessionClass = cls;
						break;
					}
				}

				this.openWriteMethod = findMethod(packageInstallerSessionClass, "openWrite");
				this.openWriteMethod.setAccessible(true);

				this.fsyncMethod = findMethod(packageInstallerSessionClass, "fsync");
				this.fsyncMethod.setAccessible(true);

				this.commitMethod = findMethod(packageInstallerSessionClass, "commit");
				this.commitMethod.setAccessible(true);

				this.closeMethod = findMethod(packageInstallerSessionClass, "close");
				this.closeMethod.setAccessible(true);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public int createSession(Object sessionParams) {
			try {
				return (int) this.createSessionMethod.invoke(this.installer, sessionParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
		}

		public void uninstall(String packageName, IntentSender intentSender) {
			try {
				this.uninstallMethod.invoke(this.installer, packageName, intentSender);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void unregisterSessionCallback(Object callback) {
			try {
				this.unregisterSessionCallbackMethod.invoke(this.installer, callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void registerSessionCallback(Object callback, Handler handler) {
			try {
				this.registerSessionCallbackMethod.invoke(this.installer, callback, handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void setAppPackageName(Object sessionParams, String packageName) {
			try {
				this.setAppPackageNameMethod.invoke(sessionParams, packageName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public Object openSession(Object sessionId) {
			try {
				return this.openSessionMethod.invoke(this.installer, sessionId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		public OutputStream openWrite(Object session, String name, int offsetBytes, int lengthBytes) {
			try {
				return (OutputStream) this.openWriteMethod.invoke(session, name, offsetBytes, lengthBytes);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		public void fsync(Object session, OutputStream outputStream) {
			try {
				this.fsyncMethod.invoke(session, outputStream);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void commit(Object session, IntentSender statusReceiver) {
			try {
				this.commitMethod.invoke(session, statusReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void close(Object session) {
			try {
				this.closeMethod.invoke(session);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
