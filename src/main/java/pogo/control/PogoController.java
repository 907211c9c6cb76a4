/*
 * Binds to a service in an external package and passes on its pogo controls as result bundles:
 * UART path, gun status, power, clock and a PA768e module flag. getInstance must run first. It
 * creates the shared ServiceConnector, checks that the service package is installed at a minimum
 * version for the current product, and binds. PogoServiceConnection fills the static service field
 * when the connection arrives and clears it on disconnect, so each remote call binds again and
 * null-checks it. All state is static and shared by the singleton and by the static setPower and
 * setClock.
 */
package pogo.control;

import app.util.RadioUtils;

import dmservice.aidl.PogoCtrl;

import app.reader.service.ServiceConnector;

import rfid.reader.log.Logger;

import com.drametix.api.analytics.AnalyticsHelper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

public final class PogoController {
	/**
	 * Set from the caller's application context in getInstance, then used for the binder and the
	 * package lookup.
	 */
	public static Context appContext;
	public static PogoController instance;
	/**
	 * Null until PogoServiceConnection stores the proxy, and null again after a disconnect.
	 */
	public static PogoCtrl service;
	/**
	 * -1 means not yet checked, 0 means the last check failed and 1 means it passed; any value but
	 * 1 makes the next getInstance run the check again.
	 */
	public static int versionCheckState = -1;
	public static ServiceConnector serviceBinder;

	/**
	 * Failures in this class use errorCode 1 with a message, and callers read the keys errorCode
	 * and errorMsg.
	 */
	public static Bundle buildResult(int errorCode, String errorMsg) {
		return AnalyticsHelper.createBundle("errorCode", errorCode, "errorMsg", errorMsg);
	}

	public static PogoController getInstance(Context context) throws Exception {
		PogoController pogo;

		// instance is assigned only at the end, so a call that threw leaves it null and the next
		// call repeats the setup.
		pogo = instance;
		if (pogo != null)
			return instance;

		pogo = new PogoController();
		appContext = context.getApplicationContext();
		// Created once and reused across retries, so the same PogoServiceConnection receives the
		// callbacks.
		if(serviceBinder ==null) {
			serviceBinder = new ServiceConnector(appContext, "com.drametix.dmservice", "com.drametix.dmservice.action.pogo", new PogoServiceConnection());
		}

		if(versionCheckState != 1 ) {
			if(versionCheckState != 1 ) {
				// version check
				int versionCode = 0;
				String versionName = "";
				PackageManager manager = appContext.getPackageManager();
				boolean installed = false;
				// If the package is absent, installed stays false and the version fields keep 0
				// and the empty string.
				for(ApplicationInfo info : manager.getInstalledApplications(0)) {
					if(info.packageName.equals("com.drametix.dmservice")) {
						PackageInfo packageInfo = manager.getPackageInfo(info.packageName, 0);
						versionCode = packageInfo.versionCode;
						versionName = packageInfo.versionName;
						installed = true;
						break;
					}
				}

				if(!installed) {
					versionCheckState = 0;
					throw new Exception("Please install DMService V1.2.8 or newer version");
				} else {
					Log.i("PogoCtrl", "Get Package : com.drametix.dmservice, Version Code : " + versionCode);
					String product = Build.PRODUCT;
					// Thresholds depend on Build.PRODUCT; for example, on EA530 a versionCode of
					// 1025500 is below 1025601 and throws, while a product not listed needs only
					// 10208.
					if(Build.PRODUCT.equals("PA768e") && versionCode < 1025403) {
						versionCheckState = 0;
						throw new Exception(RadioUtils.concat2("Need DMService V1.2.54.3 or newer version, not ", versionName));
					} else if(product.equals("EA530") && versionCode < 1025601) {
						versionCheckState = 0;
						throw new Exception(RadioUtils.concat2("Need DMService V1.2.56.1 or newer version, not ", versionName));
					} else if(product.equals("HT730P") && versionCode < 1025901) {
						versionCheckState = 0;
						throw new Exception(RadioUtils.concat2("Need DMService V1.2.59.1 or newer version, not ", versionName));
					} else if(!(product.equals("PA768e")) && versionCode < 10208) {
						versionCheckState = 0;
						throw new Exception(RadioUtils.concat2("Need DMService V1.2.8 or newer version, not ", versionName));
					}

					versionCheckState = 1;
				}
			}

			// When the check has already passed, this block is skipped, bind included. If the bind
			// fails here, versionCheckState is already 1, so a retry skips both the check and the
			// bind.
			if(!serviceBinder.bindService()) {
				throw new Exception("Bind service failed");
			}
		}

		instance = pogo;
		return pogo;
	}

	public Bundle getUartPath() {
		Bundle result;

		// Each call asks to bind first; service may still be null until the connection callback
		// stores it, and the next check reports that case.
		if(!serviceBinder.bindService())
			return buildResult(1, "Bind service failed");

		if(service != null) {
			try {
				// The remote bundle is returned as it is, with whatever keys the service puts in
				// it.
				result = service.getUartPath();
			} catch(Exception e) {
				e.printStackTrace();
				result = buildResult(1, "PogoCtrlAidl.getUartPath exception: " + e.getMessage());
			}
		} else {
			result = buildResult(1, "PogoCtrlAidl is null.");
		}

		return result;
	}

	public Bundle getGunStatus() {
		Bundle result;

		if(!serviceBinder.bindService())
			return buildResult(1, "Bind service failed");

		if(service != null) {
			try {
				result = service.getGunStatus();
			} catch(Exception e) {
				e.printStackTrace();
				result = buildResult(1, "PogoCtrlAidl.getUartPath exception: " + e.getMessage());
			}
		} else {
			result = buildResult(1, "PogoCtrlAidl is null.");
		}

		return result;
	}

	public static Bundle setPower(boolean on) {
		Bundle result;

		if(!serviceBinder.bindService())
			return buildResult(1, "Bind service failed");

		Log.i("PogoCtrl", on ? "powerOn()" : "powerOff()");
		if(service != null) {
			try {
				Bundle setResult = on ? service.powerOn() : service.powerOff();
				// Only errorCode and errorMsg from the remote bundle are kept; a null bundle makes
				// getInt throw into the catch below.
				result = buildResult(setResult.getInt("errorCode"), setResult.getString("errorMsg"));
			} catch(Exception e) {
				e.printStackTrace();
				result = buildResult(1, "PogoCtrlAidl.power" + (on ? "On" : "Off") + " exception: " + e.getMessage());
			}
		} else {
			result = buildResult(1, "PogoCtrlAidl is null.");
		}

		return result;
	}

	public static Bundle setClock(boolean on) {
		Bundle result;

		if(!serviceBinder.bindService())
			return buildResult(1, "Bind service failed");

		Log.i("PogoCtrl", "UART high speed Clock : " + (on ? "clockOn" : "clockOff"));
		if(service != null) {
			try {
				Bundle setResult = on ? service.clockOn() : service.clockOff();
				result = buildResult(setResult.getInt("errorCode"), setResult.getString("errorMsg"));
			} catch(Exception e) {
				e.printStackTrace();
				result = buildResult(1, "PogoCtrlAidl.clock" + (on ? "on" : "off") + " exception: " + e.getMessage());
			}
		} else {
			result = buildResult(1, "PogoCtrlAidl is null.");
		}

		return result;
	}

	/**
	 * Instance wrappers over the static setters, so holders of the singleton share the same binder
	 * and service.
	 */
	public Bundle powerOn() {
		return setPower(true);
	}

	public Bundle powerOff() {
		return setPower(false);
	}

	public Bundle clockOn() {
		return setClock(true);
	}

	public Bundle clockOff() {
		return setClock(false);
	}

	/**
	 * Does nothing unless binding succeeds, service is connected and the product is PA768e;
	 * failures are only logged, and the caller gets no result.
	 */
	public void hasModuleWithPA768e(boolean hasModuleWithPA768e) {
		if(!serviceBinder.bindService()) {
			Logger.e("PogoCtrl", "Bind service failed");
			return;
		}

		if(service != null && Build.PRODUCT.equals("PA768e")) {
			try {
				service.hasModuleWithPA768e(hasModuleWithPA768e);
				Logger.i("PogoCtrl", "set RG768 " + hasModuleWithPA768e);
			} catch (RemoteException re) {
				Logger.e("PogoCtrl", "PogoCtrlAidl.enableRG768 (%b) exception: %s", hasModuleWithPA768e, re.getMessage());
			}
		}
	}
}
