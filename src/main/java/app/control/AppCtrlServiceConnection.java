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
		ExecutorService executor = ApkInstaller.executor;
		Log.d("ApkInstaller", "Service " + name.getShortClassName() + " is connected");

		ApkInstaller.appCtrlService = AppCtrlAidlStub.asInterface(service);
		ApkInstaller.serviceConnected = true;
		synchronized (ApkInstaller.lock) {
			Log.v("ApkInstaller", "appCtrlLock notify at connected");
			ApkInstaller.lock.notify();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		ExecutorService executor = ApkInstaller.executor;
		Log.d("ApkInstaller", "Service " + name.getShortClassName() + " is disconnected");

		ApkInstaller.serviceConnected = false;
		ApkInstaller.appCtrlService = null;
		ApkInstaller.serviceConnection = null;
		synchronized (ApkInstaller.lock) {
			Log.v("ApkInstaller", "appCtrlLock notify at disconnected");
			ApkInstaller.lock.notify();
		}
	}

}
