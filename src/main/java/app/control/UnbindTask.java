package app.control;

import android.util.Log;

public final class UnbindTask implements Runnable {

	@Override
	public void run() {
		// Wait until all pending install tasks are done before unbinding
		while (0 < ResultDispatcher.getInstallTaskListSize()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		AppCtrlServiceConnection connection = ResultDispatcher.serviceConnection;
		if (null != connection) {
			synchronized (connection) {
				if (null != ResultDispatcher.context) {
					Log.d("ApkInstaller", "Start unbindService");
					try {
						ResultDispatcher.context.unbindService(ResultDispatcher.serviceConnection);
					} catch (Exception e) {
						e.printStackTrace();
					}
					ResultDispatcher.serviceConnected = false;
					ResultDispatcher.appCtrlService = null;
					ResultDispatcher.serviceConnection = null;
				}
			}
		} else {
			Log.d("ApkInstaller", "Service has disconnected");
		}
		ResultDispatcher.unbindTask = null;
	}

}
