package app.control;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.drametix.appctrlapi.aidl.AppCtrlAidlStub;

import java.util.concurrent.ExecutorService;

public final class AppCtrlServiceConnection implements ServiceConnection {

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		ExecutorService executor = ResultDispatcher.executor;
		Log.d("ApkInstaller", "Service " + name.getShortClassName() + " is connected");

		ResultDispatcher.appCtrlService = AppCtrlAidlStub.asInterface(service);
		ResultDispatcher.serviceConnected = true;
		synchronized (ResultDispatcher.lock) {
			Log.v("ApkInstaller", "appCtrlLock notify at connected");
			ResultDispatcher.lock.notify();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		ExecutorService executor = ResultDispatcher.executor;
		Log.d("ApkInstaller", "Service " + name.getShortClassName() + " is disconnected");

		ResultDispatcher.serviceConnected = false;
		ResultDispatcher.appCtrlService = null;
		ResultDispatcher.serviceConnection = null;
		synchronized (ResultDispatcher.lock) {
			Log.v("ApkInstaller", "appCtrlLock notify at disconnected");
			ResultDispatcher.lock.notify();
		}
	}

}
