package app.control;

import android.os.ParcelFileDescriptor;
import android.util.Log;

public final class ApkStreamTask implements Runnable {
	public final SessionInstaller installer;
	public final ParcelFileDescriptor pipeReadEnd;
	public final String apkPath;

	public ApkStreamTask(SessionInstaller installer, ParcelFileDescriptor pipeReadEnd, String apkPath) {
		this.installer = installer;
		this.pipeReadEnd = pipeReadEnd;
		this.apkPath = apkPath;
	}

	@Override
	public void run() {
		try {
			String _apkPath = ApkInstaller.appCtrlService.streamApk(this.pipeReadEnd, this.apkPath);
			Log.v("ApkInstaller", "Streamed apk to " + _apkPath);
			ApkInstaller.appCtrlService.installApp(_apkPath,
					this.apkPath, new InstallCallback(this));
		} catch (Exception e) {
			// the service failed or threw: the waiting installer hears the failure, as from InstallCallback
			e.printStackTrace();
			this.installer.onInstallFinished(false);
		}
	}

}
