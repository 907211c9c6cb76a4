package app.control;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executors;

public final class SessionInstaller extends Thread {
	public static String installCompleteAction = "";

	public InstallStatusReceiver receiver;
	public Context context;
	public String apkPath;
	public String packageName;
	public PendingIntent resultIntent;
	public int sessionId;
	public boolean installed;

	public final IntentSender createIntentSender(Context context, int sessionId) {
		installCompleteAction = "com.drametix.appctrl.INSTALL_COMPLETE" + Integer.toString(sessionId);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(this.receiver, new IntentFilter(installCompleteAction),
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(this.receiver, new IntentFilter(installCompleteAction));
		}

		Intent intent = new Intent(installCompleteAction);
		intent.setPackage(context.getPackageName());
		intent.putExtra("IM_SESSION_ID", sessionId);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, sessionId, intent,
				PendingIntent.FLAG_MUTABLE);
		return pendingIntent.getIntentSender();
	}

	/**
	 * @return Install timestamp in Milliseconds
	 */
	public final long getLatestInstallTime(String packageName) {
		try {
			long firstInstallTime = context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
			long lastUpdateTime = context.getPackageManager().getPackageInfo(packageName, 0).lastUpdateTime;
			Log.v("ApkInstaller",
					String.format("%s firstInstallTime: %d, lastUpdateTime: %d", packageName, firstInstallTime, lastUpdateTime));
			return lastUpdateTime > firstInstallTime ? lastUpdateTime : firstInstallTime;
		} catch (PackageManager.NameNotFoundException nnfe) {
			nnfe.printStackTrace();
		}
		return 0L;
	}

	public final void installViaSession() {
		OutputStream outputStream = null;
		Object session = null;
		Object params;
		try {
			ApkInstaller.getReflection(context);
			params = ApkInstaller.PackageInstallerReflection.sessionParamsConstructor
					.newInstance(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
			ApkInstaller.getReflection(context).setAppPackageName(params, this.packageName);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			File file = new File(this.apkPath);
			FileInputStream fileInputStream = new FileInputStream(file);

			sessionId = ApkInstaller.getReflection(context).createSession(params);

			session = ApkInstaller.getReflection(context).openSession(sessionId);

			String name = String.format("appctrl%d", sessionId);
			outputStream = ApkInstaller.getReflection(context).openWrite(session, name, 0, -1);

			byte[] buffer = new byte[65536];
			int c;
			while ((c = fileInputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, c);
			}
			ApkInstaller.getReflection(context).fsync(session, outputStream);
			fileInputStream.close();
			outputStream.close();

			if (null != resultIntent)
				ApkInstaller.getReflection(context).commit(session, resultIntent.getIntentSender());
			else
				ApkInstaller.getReflection(context).commit(session, createIntentSender(context, sessionId));

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (session != null)
				ApkInstaller.getReflection(context).close(session);
		}
	}

	public final void installViaAppCtrl(String apkPath, String packageName) {
		synchronized (ApkInstaller.class) {
			synchronized (ApkInstaller.lock) {
				Log.v("ApkInstaller", "Start bindAppCtrlService");
				if ((null != ApkInstaller.serviceConnection)
						|| ApkInstaller.serviceConnected) {
					Log.v("ApkInstaller", "Not bind, serviceConn=" + (null == ApkInstaller.serviceConnection)
										+ ", isSrvConned=" + ApkInstaller.serviceConnected);
				} else {
					ApkInstaller.serviceConnection = new AppCtrlServiceConnection();
					if (null == ApkInstaller.appCtrlService) {
						Intent intent = new Intent("com.drametix.appctrlapi.aidl");
						intent.setPackage("com.drametix.appctrlservice");
						Log.d("ApkInstaller", "Binding appctrl service");
						ApkInstaller.context.bindService(intent,
								ApkInstaller.serviceConnection, Context.BIND_AUTO_CREATE);
					}

					try {
						Log.v("ApkInstaller", "appCtrlLock wait");
						ApkInstaller.lock.wait(10 * 1000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				Log.v("ApkInstaller", "Completed bindAppCtrlService");
			}
		}

		if (null == ApkInstaller.executor)
			ApkInstaller.executor = Executors.newCachedThreadPool();

		FileInputStream apkFile = null;
		try {
			apkFile = new FileInputStream(apkPath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		ParcelFileDescriptor[] pipe = new ParcelFileDescriptor[0];
		try {
			pipe = ParcelFileDescriptor.createPipe();
		} catch (IOException e) {
			e.printStackTrace();
		}

		ParcelFileDescriptor pipeReadEnd = pipe[0];
		ParcelFileDescriptor pipeWriteEnd = pipe[1];

		ApkInstaller.executor.execute(new StreamCopier(pipeWriteEnd, apkFile));
		ApkInstaller.executor.execute(new ApkStreamTask(this, pipeReadEnd, packageName));
	}

	public final void onInstallFinished(boolean complete) {
		this.installed = complete;
		synchronized (this) {
			this.notify();
		}
		ApkInstaller.installTasks.remove(this);
		try {
			this.context.unregisterReceiver(this.receiver);
		} catch (Exception e) {
			// ignored -- receiver not registered
		}
	}

	public int getSessionId() {
		return this.sessionId;
	}

	@Override
	public void run() {
		String packageName = this.packageName;
		String apkPath = this.apkPath;

		if ("com.drametix.appctrlservice".equals(packageName) && (ApkInstaller.appCtrlState != 2)) {
			long installTime = this.getLatestInstallTime(packageName);
			long[] timestamps = new long[] { installTime };

			if (ApkInstaller.appCtrlState == 1) {
				installViaAppCtrl(apkPath, packageName);
			} else {
				installViaSession();
			}

			if (null == ApkInstaller.executor)
				ApkInstaller.executor = Executors.newCachedThreadPool();
			ApkInstaller.executor.execute(new InstallTimeWatcher(this, timestamps, installTime));
		} else {
			if (ApkInstaller.appCtrlState == 1) {
				installViaAppCtrl(apkPath, packageName);
			} else {
				installViaSession();
			}
		}
	}

	public void setResultIntent(PendingIntent resultIntent) {
		this.resultIntent = resultIntent;
	}

}
