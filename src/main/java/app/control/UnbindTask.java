package app.control;

import android.util.Log;

public final class UnbindTask implements Runnable {

	@Override
	public void run() {
		// Wait until all pending install tasks are done before unbinding
		while (0 < ApkInstaller.getInstallTaskListSize()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		AppCtrlServiceConnection connection = ApkInstaller.serviceConnection;
		if (null != connection) {
			synchronized (connection) {
				if (null != ApkInstaller.context) {
					Log.d("ApkInstaller", "Start unbindService");
					try {
						ApkInstaller.context.unbindService(ApkInstaller.serviceConnection);
					} catch (Exception e) {
						e.printStackTrace();
					}
					ApkInstaller.serviceConnected = false;
					ApkInstaller.appCtrlService = null;
					ApkInstaller.serviceConnection = null;
				}
			}
		} else {
			Log.d("ApkInstaller", "Service has disconnected");
		}
		ApkInstaller.unbindTask = null;
	}

}
