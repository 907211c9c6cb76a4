package app.control;

import android.content.pm.IPackageDeleteObserver;
import android.util.Log;

public class DeleteObserver extends IPackageDeleteObserver.Stub {
	public int returnCode = 0;
	public final Object lock;

	public DeleteObserver(Object lock) {
		this.lock = lock;
	}

	public int getReturnCode() {
		return returnCode;
	}

	@Override
	public void packageDeleted(String packageName, int returnCode) {
		Log.d(DeleteObserver.class.getName(), String.format("Uninstall %s : %d", packageName, returnCode));
		this.returnCode = returnCode;
		if (null != lock) {
			synchronized (lock) {
				lock.notify();
			}
		}
	}

}
