package com.drametix.api.deviceinfo;

import app.util.RadioUtils;

import dmservice.aidl.IGeneralCtrlAidl;
import dmservice.aidl.GeneralCtrlStub;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.util.ServiceHandler;

import java.util.Iterator;

public class DeviceInfoCtrl {
  private static final String TAG = "DrametixSDK";
  private final static String PKG_API_SERVICE = "com.drametix.dmservice";
  private final static String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.general";

  //program error response code
  public static final int RESULT_CODE_SUCCESS = 0;
  public static final int RESULT_CODE_ERROR = 1;


  public static final String BUNDLE_ERROR_CODE = "errorCode";
  public static final String BUNDLE_ERROR_MSG = "errorMsg";

  /**
   * Set and cleared only by the connection callback; shared by every DeviceInfoCtrl instance
   * because it is static, so one instance's disconnect affects all.
   */
  private static IGeneralCtrlAidl GeneralCtrlAidl;

  private static Context mContext;
  private static ServiceHandler mServiceHandler;
  /**
   * Tri-state: -1 not yet checked, 1 service package installed, 0 not installed. Checked once per
   * process; a later install is not seen until the process restarts.
   */
  private static int mServiceChecked = -1;


  /**
   * Get IMEI number.
   *
   * @return
   * Bundle in the returned object contains the following keys:
   *   Key BUNDLE_ERROR_CODE(error code.)
   *     RESULT_CODE_SUCCESS, No error.
   *   Key BUNDLE_ERROR_MSG(error message)
   *     Return what error occurred during process.
   *   Plus all keys returned by the service.
   */
  public Bundle getIMEI() {
    Log.i(TAG, "DeviceInfoCtrl, getIMEI()");

    Bundle bundle;

    tryToBindService();

    // The ticket is taken after the bind attempt and must be released on every path; the catch
    // below turns all exceptions into an error bundle so releaseTicket is always reached.
    long ticket = mServiceHandler.getTicket();

    if (GeneralCtrlAidl != null) {
      try {
        // -1 is the slot argument used when no SIM slot is chosen; the slot overload below accepts
        // only 0 or 1.
        Bundle execResult = GeneralCtrlAidl.getIMEI(-1);
        // Copies the service's error code and message into a fresh bundle, then putAll adds every
        // service key, so a service value for the same keys overwrites these. If the service omits
        // errorCode, getInt yields 0, which reads as RESULT_CODE_SUCCESS.
        bundle = setBundleResult(execResult.getInt(BUNDLE_ERROR_CODE),
                                 execResult.getString(BUNDLE_ERROR_MSG));
        bundle.putAll(execResult);
      } catch (Exception e) {
        e.printStackTrace();
        bundle = setBundleResult(RESULT_CODE_ERROR,
                                 RadioUtils.concat2("GeneralCtrlAidl.getIMEI exception: ",
                                                    e.getMessage()
                                                   )
                                );
      }
    } else {
      bundle = setBundleResult(RESULT_CODE_ERROR, "GeneralCtrlAidl is null.");
    }


    mServiceHandler.releaseTicket(ticket);

    return bundle;
  }

  /**
   * Get IMSI number.
   *
   * @return
   * Bundle in the returned object contains the following keys:
   *   Key BUNDLE_ERROR_CODE(error code.)
   *     RESULT_CODE_SUCCESS, No error.
   *   Key BUNDLE_ERROR_MSG(error message)
   *     Return what error occurred during process.
   *   Plus all keys returned by the service.
   */
  public Bundle getIMSI() {
    Log.i(TAG, "DeviceInfoCtrl, getIMSI()");

    Bundle bundle;

    tryToBindService();

    long ticket = mServiceHandler.getTicket();

    if (GeneralCtrlAidl != null) {
      try {
        Bundle execResult = GeneralCtrlAidl.getIMSI(-1);
        bundle = setBundleResult(execResult.getInt(BUNDLE_ERROR_CODE),
                                 execResult.getString(BUNDLE_ERROR_MSG));
        bundle.putAll(execResult);
      } catch (Exception e) {
        e.printStackTrace();
        bundle = setBundleResult(RESULT_CODE_ERROR,
                                 RadioUtils.concat2("GeneralCtrlAidl.getIMSI exception: ",
                                                    e.getMessage()
                                                   )
                                );
      }
    } else {
      bundle = setBundleResult(RESULT_CODE_ERROR, "GeneralCtrlAidl is null.");
    }


    mServiceHandler.releaseTicket(ticket);

    return bundle;
  }

  /**
   * Get IMEI number of a SIM slot.
   *
   * @param SimSlot
   *   0:first card slot, 1:second card slot.
   *
   * @return
   * Bundle in the returned object contains the following keys:
   *   Key BUNDLE_ERROR_CODE(error code.)
   *     RESULT_CODE_SUCCESS, No error.
   *   Key BUNDLE_ERROR_MSG(error message)
   *     Return what error occurred during process.
   *   Plus all keys returned by the service.
   */
  public Bundle getIMEI(int SimSlot) {
    Log.i(TAG, "DeviceInfoCtrl, getIMEI(), SimSlot=" + SimSlot);

    Bundle bundle;

    // Out-of-range slots are rejected before binding, so no ticket is taken and none needs
    // releasing on this path.
    if (SimSlot == 0 || SimSlot == 1) {

      tryToBindService();

      long ticket = mServiceHandler.getTicket();

      if (GeneralCtrlAidl != null) {
        try {
          Bundle execResult = GeneralCtrlAidl.getIMEI(SimSlot);
          bundle = setBundleResult(execResult.getInt(BUNDLE_ERROR_CODE),
                                   execResult.getString(BUNDLE_ERROR_MSG));
          bundle.putAll(execResult);
        } catch (Exception e) {
          e.printStackTrace();
          bundle = setBundleResult(RESULT_CODE_ERROR,
                                   RadioUtils.concat2("GeneralCtrlAidl.getIMEI exception: ",
                                                      e.getMessage()
                                                     )
                                  );
        }
      } else {
        bundle = setBundleResult(RESULT_CODE_ERROR, "GeneralCtrlAidl is null.");
      }

      // Released inside the valid-slot branch only, matching where the ticket was obtained.
      mServiceHandler.releaseTicket(ticket);
    } else {
      bundle = setBundleResult(RESULT_CODE_ERROR, "DeviceInfoCtrl, getIMEI(), parameter error, sim slot(0:sim0, 1:sime2) ");
    }

    return bundle;
  }


  /**
   * Get IMSI number of a SIM slot.
   *
   * @param SimSlot
   *   0:first card slot, 1:second card slot.
   *
   * @return
   * Bundle in the returned object contains the following keys:
   *   Key BUNDLE_ERROR_CODE(error code.)
   *     RESULT_CODE_SUCCESS, No error.
   *   Key BUNDLE_ERROR_MSG(error message)
   *     Return what error occurred during process.
   *   Plus all keys returned by the service.
   */
  public Bundle getIMSI(int SimSlot) {
    Log.i(TAG, "DeviceInfoCtrl, getIMSI(), SimSlot=" + SimSlot);

    Bundle bundle;

    if (SimSlot == 0 || SimSlot == 1) {

      tryToBindService();

      long ticket = mServiceHandler.getTicket();

      if (GeneralCtrlAidl != null) {
        try {
          Bundle execResult = GeneralCtrlAidl.getIMSI(SimSlot);
          bundle = setBundleResult(execResult.getInt(BUNDLE_ERROR_CODE),
                                   execResult.getString(BUNDLE_ERROR_MSG));
          bundle.putAll(execResult);
        } catch (Exception e) {
          e.printStackTrace();
          bundle = setBundleResult(RESULT_CODE_ERROR,
                                   RadioUtils.concat2("GeneralCtrlAidl.getIMSI exception: ",
                                                      e.getMessage()
                                                     )
                                  );
        }
      } else {
        bundle = setBundleResult(RESULT_CODE_ERROR, "GeneralCtrlAidl is null.");
      }


      mServiceHandler.releaseTicket(ticket);
    } else {
      bundle = setBundleResult(RESULT_CODE_ERROR, "DeviceInfoCtrl, getIMSI(), parameter error, sim slot(0:sim0, 1:sime2) ");
    }

    return bundle;
  }


  /**
   * DeviceInfoCtrl constructor.
   */
  public DeviceInfoCtrl(Context context) {
    // host application context
    mContext = context.getApplicationContext();

    // The handler is created once and kept for the process, so the callback and package name from
    // the first constructor call stay in effect for all later instances.
    if (mServiceHandler == null) {
      mServiceHandler = new ServiceHandler(mContext, PKG_API_SERVICE, ACTION_BIND_SERVICE,
                                           createServiceConnectionCallback());
    }

    // check service
    if (mServiceChecked == -1) {
      checkGeneralCtrlService();
    }
  }

  /**
   * check service
   */
  private void checkGeneralCtrlService() {
    if (mServiceChecked != -1) {
      return;
    }

    boolean isServiceInstalled = false;
    // Flag 0 passes no extra filter options when listing installed applications.
    Iterator iter = AnalyticsHelper.listInstalledApps(mContext, 0);
    while (iter.hasNext()) {
      ApplicationInfo app = (ApplicationInfo) iter.next();
      if (app.packageName.equals(PKG_API_SERVICE)) {
        Log.i(TAG, "DeviceInfoCtrl, package " + PKG_API_SERVICE + " is found.");
        isServiceInstalled = true;
        break;
      }
    }

    if (isServiceInstalled) {
      mServiceChecked = 1;
    } else {
      Log.e(TAG, "DeviceInfoCtrl, package " + PKG_API_SERVICE + " is not found");
      mServiceChecked = 0;
    }
  }

  /**
   * Keeps GeneralCtrlAidl in step with the binding: set on connect, nulled on disconnect or when
   * the binding dies, so later calls report "GeneralCtrlAidl is null." rather than calling a dead
   * binder.
   */
  private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
    return new ServiceHandler.ServiceConnectionCallback() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder service) {
        Log.i(TAG, "DeviceInfoCtrl, " + "Service " + name.getShortClassName() + " is connected");
        GeneralCtrlAidl = GeneralCtrlStub.asInterface(service);
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
        Log.i(TAG, "DeviceInfoCtrl, " + "Service " + name.getShortClassName() + " is disconnected");
        GeneralCtrlAidl = null;
      }

      @Override
      public void onBindingDied(ComponentName name) {
        GeneralCtrlAidl = null;
      }
    };
  }

  /**
   * Throws if the calling thread's looper is the app's main looper. Threads with no looper (plain
   * worker threads) pass, since myLooper() returns null for them.
   */
  private void ensureNotOnMainThread(Context context) {
    Looper looper = Looper.myLooper();
    // Compares with the main looper of the given context; waiting on a service bind from that
    // thread could block the callback that completes the bind.
    if (looper != null && looper == context.getMainLooper()) {
      throw new IllegalStateException(
        "calling this from your main thread can lead to deadlock");
    }
  }

  /**
   * Builds the uniform result bundle with BUNDLE_ERROR_CODE and BUNDLE_ERROR_MSG that every public
   * getter returns on failure.
   */
  private Bundle setBundleResult(int errorCode, String errorMsg) {
    return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errorCode, BUNDLE_ERROR_MSG, errorMsg);
  }

  /**
   * Returns false without binding when called on the main thread; callers ignore the result, so a
   * main-thread call proceeds with whatever GeneralCtrlAidl already holds, usually null, and
   * reports "GeneralCtrlAidl is null."
   */
  private boolean tryToBindService() {
    try {
      ensureNotOnMainThread(mContext);
    } catch (IllegalStateException e) {
      e.printStackTrace();
      return false;
    }

    return mServiceHandler.bindService();
  }

  /**
   *
   * Return the build number from the operating system.
   * @return
   * Bundle in the returned object contains the following keys:
   *   Key BUNDLE_ERROR_CODE(error code.)
   *     RESULT_CODE_SUCCESS, No error.
   *   Key BUNDLE_ERROR_MSG(error message)
   *     Return what error occurred during process.
   *   Plus all keys returned by the service.
   */
  public Bundle getDeviceBuildNumber() {
    Log.i(TAG, "DeviceInfoCtrl, getDeviceBuildNumber()");

    Bundle bundle;


    tryToBindService();

    long ticket = mServiceHandler.getTicket();

    if (GeneralCtrlAidl != null) {
      try {
        Bundle execResult = GeneralCtrlAidl.getDeviceBuildNumber();
        bundle = setBundleResult(execResult.getInt(BUNDLE_ERROR_CODE),
                                 execResult.getString(BUNDLE_ERROR_MSG));
        bundle.putAll(execResult);
      } catch (Exception e) {
        e.printStackTrace();
        bundle = setBundleResult(RESULT_CODE_ERROR,
                                 RadioUtils.concat2("GeneralCtrlAidl.getDeviceSerialNumber exception: ",
                                                    e.getMessage()
                                                   )
                                );
      }
    } else {
      bundle = setBundleResult(RESULT_CODE_ERROR, "GeneralCtrlAidl is null.");
    }


    mServiceHandler.releaseTicket(ticket);

    return bundle;
  }

  /**
   * Retrieve the device serial number.
   * @return
   * Bundle in the returned object contains the following keys:
   *   Key BUNDLE_ERROR_CODE(error code.)
   *     RESULT_CODE_SUCCESS, No error.
   *   Key BUNDLE_ERROR_MSG(error message)
   *     Return what error occurred during process.
   *   Plus all keys returned by the service.
   */
  public Bundle getDeviceSerialNumber() {
    Log.i(TAG, "DeviceInfoCtrl, getDeviceSerialNumber()");

    Bundle bundle;

    tryToBindService();

    long ticket = mServiceHandler.getTicket();

    if (GeneralCtrlAidl != null) {
      try {
        Bundle execResult = GeneralCtrlAidl.getDeviceSerialNumber();
        bundle = setBundleResult(execResult.getInt(BUNDLE_ERROR_CODE),
                                 execResult.getString(BUNDLE_ERROR_MSG));
        bundle.putAll(execResult);
      } catch (Exception e) {
        e.printStackTrace();
        bundle = setBundleResult(RESULT_CODE_ERROR,
                                 RadioUtils.concat2("GeneralCtrlAidl.getDeviceSerialNumber exception: ",
                                                    e.getMessage()
                                                   )
                                );
      }
    } else {
      bundle = setBundleResult(RESULT_CODE_ERROR, "GeneralCtrlAidl is null.");
    }


    mServiceHandler.releaseTicket(ticket);

    return bundle;

  }

  /**
   * Retrieve information about a network interface.
   * @param interfaceName
   *   interfaceName, the network's interface
   * @return
   * The bundle returned by the service, or on failure a bundle with the keys:
   *   Key BUNDLE_ERROR_CODE(error code.)
   *   Key BUNDLE_ERROR_MSG(error message)
   *     Return what error occurred during process.
   */
  public Bundle getNetworkInformation(String interfaceName) {
    Log.i(TAG, "DeviceInfoCtrl, getNetworkInformation(), interfaceName=" + interfaceName);

    Bundle bundle;

    tryToBindService();

    long ticket = mServiceHandler.getTicket();

    if (GeneralCtrlAidl != null) {
      try {
        Bundle execResult = GeneralCtrlAidl.getNetworkInformation(interfaceName);
        // Unlike the other getters, the service bundle is returned as is, with no error code
        // added; callers cannot rely on BUNDLE_ERROR_CODE being present on success.
        bundle = execResult;
      } catch (Exception e) {
        e.printStackTrace();
        bundle = setBundleResult(RESULT_CODE_ERROR,
                                 RadioUtils.concat2("GeneralCtrlAidl.getNetworkInformation exception: ",
                                                    e.getMessage()
                                                   )
                                );
      }
    } else {
      bundle = setBundleResult(RESULT_CODE_ERROR, "GeneralCtrlAidl is null.");
    }


    mServiceHandler.releaseTicket(ticket);

    return bundle;
  }

}
