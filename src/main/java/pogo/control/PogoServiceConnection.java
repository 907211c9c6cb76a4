/*
 * Receives bind callbacks for PogoController: it wraps the connected binder as a PogoCtrl proxy in
 * PogoController.service and sets it to null on disconnect, so later calls report the service as
 * missing.
 */
package pogo.control;

import dmservice.aidl.PogoCtrlStub;

import app.reader.service.ServiceListener;

import com.drametix.api.analytics.AnalyticsHelper;

import android.content.ComponentName;
import android.os.IBinder;
import android.util.Log;

public final class PogoServiceConnection implements ServiceListener {
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Log.i("PogoCtrl", "Service " + name.getShortClassName() + " is connected");
		PogoController.service = PogoCtrlStub.asInterface(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		AnalyticsHelper.logInfo("Service ", name.getShortClassName(), " is disconnected", "PogoCtrl");
		PogoController.service = null;
	}
}
