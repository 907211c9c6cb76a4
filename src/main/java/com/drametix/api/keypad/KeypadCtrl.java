/*
 * Wraps a keypad-control service, reached through a bound Android service, in blocking getter and
 * setter calls that each return a Bundle. Every field is static, so all instances share the
 * application context, one ServiceHandler, the current remote interface and the result of a
 * one-time package check, and the first constructor sets these up. Each public call tries to bind,
 * takes a ticket from the handler and reads the interface that the connection callback stored. It
 * then makes the remote call, turns a missing interface, a null reply or an exception into an
 * error Bundle, and releases the ticket. The callback sets the interface on connect and clears it
 * on disconnect or binding death.
 */
package com.drametix.api.keypad;

import aidl.IKeypadCtrl;
import dmservice.aidl.KeypadCtrlStub;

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

/**
 * Instances hold no state of their own: because every field is static, several KeypadCtrl objects
 * share one handler, one remote interface and one check result.
 */
public class KeypadCtrl {
    private static final String TAG = "DrametixSDK";
    /**
     * Overwritten with the application context on every construction, but the ServiceHandler keeps
     * the context it was given by the first construction.
     */
    private static Context mContext = null;

    /**
     * Error codes for the bundles this class builds itself; every locally built bundle uses
     * RESULT_CODE_ERROR, so a success result can only come from the service's own reply.
     */
    public static final int RESULT_CODE_ERROR = 1;
    public static final int RESULT_CODE_SUCCESS = 0;
    /**
     * Key names that setBundleResult pairs with the code and message, and under which callers read
     * a locally built failure.
     */
    public static final String BUNDLE_ERROR_CODE = "errorCode";
    public static final String BUNDLE_ERROR_MSG = "errorMsg";

    /**
     * Package name that checkKeypadCtrlService looks for among installed apps, also handed to the
     * ServiceHandler for binding.
     */
    private static final String PKG_API_SERVICE = "com.drametix.dmservice";
    /**
     * -1 means the package check has not run; checkKeypadCtrlService then stores 1 when the
     * package is found and 0 when it is not, and the value is only used to skip running the check
     * again.
     */
    private static int mServiceChecked = -1;

    /**
     * Intent action given to the ServiceHandler together with the package name to select the
     * service to bind.
     */
    private static final String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.keypadctrl";
    /**
     * Created once by the first constructor and reused by every later instance and call, so its
     * callback is the one that updates KeypadCtrlAidl.
     */
    private static ServiceHandler mServiceHandler = null;
    /**
     * Written only by the connection callback; it stays null until a connection is reported and
     * goes back to null on disconnect or binding death.
     */
    private static IKeypadCtrl KeypadCtrlAidl = null;

    public KeypadCtrl(Context context) {
        mContext = context.getApplicationContext();

        // The null check keeps later constructors from creating a second handler with a second
        // callback.
        if(mServiceHandler == null)
            mServiceHandler = new ServiceHandler(mContext, PKG_API_SERVICE, ACTION_BIND_SERVICE,
                    createServiceConnectionCallback());

        // Skips the scan of installed apps once a result has been stored; checkKeypadCtrlService
        // repeats the same guard itself.
        if (mServiceChecked == -1)
            checkKeypadCtrlService();
    }

    /**
     * Scans installed applications once for PKG_API_SERVICE and records the outcome in
     * mServiceChecked; the result is only logged and does not stop later bind attempts when the
     * package is absent.
     */
    private void checkKeypadCtrlService() {
        if (mServiceChecked != -1)
            return;

        // Each element is cast to ApplicationInfo below, so the iterator must yield
        // ApplicationInfo objects or the cast throws.
        Iterator<?> localIterator = AnalyticsHelper.listInstalledApps(mContext, 0);

        while (localIterator.hasNext()) {
            if (((ApplicationInfo)localIterator.next()).packageName.equals(PKG_API_SERVICE)) {
                Log.i(TAG, "KeypadCtrl, " + "package " + PKG_API_SERVICE + " is found.");
                // Stores 1 and returns at the first match, so the rest of the list is not read.
                mServiceChecked = RESULT_CODE_ERROR;
                return;
            }
        }

        // Reached only after the whole list was read without a match, including when the list is
        // empty; stores 0.
        Log.e(TAG, "KeypadCtrl, " + "package " + PKG_API_SERVICE + " is not found");
        mServiceChecked = RESULT_CODE_SUCCESS;
    }

    /**
     * Builds the callback handed to the ServiceHandler; its three methods are the only code that
     * writes KeypadCtrlAidl.
     */
    private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
        return new ServiceHandler.ServiceConnectionCallback() {
            @Override
            public void onBindingDied(ComponentName paramAnonymousComponentName) {
                // Clearing the reference makes each later call return the "KeypadCtrlAidl is
                // null." bundle until onServiceConnected runs again.
                KeypadCtrlAidl = null;
            }

            @Override
            public void onServiceConnected(ComponentName paramAnonymousComponentName, IBinder paramAnonymousIBinder) {
                Log.i(TAG, "KeypadCtrl, " + "Service " + paramAnonymousComponentName.getShortClassName() + " is connected");
                // asInterface wraps the binder in the IKeypadCtrl proxy that every public method
                // calls through.
                KeypadCtrlAidl = KeypadCtrlStub.asInterface(paramAnonymousIBinder);
            }

            @Override
            public void onServiceDisconnected(ComponentName paramAnonymousComponentName) {
                Log.i(TAG, "KeypadCtrl, " + "Service " + paramAnonymousComponentName.getShortClassName() + " is disconnected");
                // Same effect as onBindingDied: calls fall into the null branch until a new
                // connection is reported.
                KeypadCtrlAidl = null;
            }
        };
    }

    //Check the main thread to prevent the main thread from locking up
    private void ensureNotOnMainThread(Context context) {
        // Looper.myLooper() is null on a thread that never prepared a looper; such a thread, and a
        // thread with its own non-main looper, passes the check.
        Looper looper = Looper.myLooper();
        if ((looper == null) || (looper != context.getMainLooper())) {
            return;
        }
        // Only the main thread gets here; tryToBindService catches this exception, so it never
        // reaches the public caller.
        IllegalStateException e = new IllegalStateException(
                "calling this from your main thread can lead to deadlock");
        throw e;
    }

    /**
     * Builds a failure Bundle by passing the two key names with the given code and message to
     * AnalyticsHelper.createBundle.
     */
    private Bundle setBundleResult(int errorCode, String errorMsg) {
        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errorCode, BUNDLE_ERROR_MSG, errorMsg);
    }

    /**
     * Returns false without binding on the main thread and otherwise returns what
     * ServiceHandler.bindService reports; every public method ignores this result and goes on to
     * read KeypadCtrlAidl.
     */
    private boolean tryToBindService() {
        boolean result = false;

        try {
            // Runs before the bind so a main-thread caller skips it; the public call still
            // continues and uses whatever interface an earlier connection left in KeypadCtrlAidl.
            ensureNotOnMainThread(mContext);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return result;
        }
        result = mServiceHandler.bindService();

        return result;
    }

    /**
     *  Get character key custom data.
     */
    public Bundle getAlphaKey() {
        Bundle bundle = null;
        // The bind result is not checked; if onServiceConnected has not yet run when
        // KeypadCtrlAidl is read below, the call takes the null branch.
        tryToBindService();
        // The ticket is taken before the remote call and released at the end of the method on
        // every branch handled here.
        long token = mServiceHandler.getTicket();
        Log.i(TAG, "KeypadCtrl, " + "getAlphaKey()");

        // Read once into a local so that a callback clearing the static field between the null
        // check and the call cannot cause a NullPointerException.
        IKeypadCtrl aidl = KeypadCtrlAidl;
        if(aidl != null) {
            try {
                bundle = aidl.getAlphaKey();
                // A null reply is replaced with an error bundle, so a null from the service is not
                // passed on to the caller.
                if(bundle == null) {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.getAlphaKey not executed.");
                }
            } catch(Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.getAlphaKey exception: " + e.getMessage());
            }
        } else {
            // Example: with no connection yet, the caller gets a bundle built with code 1 and the
            // message "KeypadCtrlAidl is null.".
            bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(token);
        return bundle;
    }

    /**
     * Get identification of character key whether if default custom.
     */
    public Bundle getAlphaMode() {
        // Same bind, ticket, call and release sequence as getAlphaKey; only the remote method and
        // the message texts differ.
        Bundle bundle = null;
        tryToBindService();
        long token = mServiceHandler.getTicket();
        Log.i(TAG, "KeypadCtrl, " + "getAlphaMode()");

        // Local copy taken for the same reason as in getAlphaKey, since the callback can clear the
        // static field at any time.
        IKeypadCtrl aidl = KeypadCtrlAidl;
        if(aidl != null) {
            try {
                bundle = aidl.getAlphaMode();
                if(bundle == null) {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.getAlphaMode not executed.");
                }
            } catch(Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.getAlphaMode exception: " + e.getMessage());
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl is null.");
        }

        // Released after the result is settled on every branch, matching the getTicket call above.
        mServiceHandler.releaseTicket(token);
        return bundle;
    }

    /**
     *  Get identification status of device backlight.
     */
    public Bundle getBacklight() {
        Bundle bundle = null;
        // The binding attempt is repeated on every call; whether a connection already exists is
        // decided only by reading KeypadCtrlAidl.
        tryToBindService();
        long token = mServiceHandler.getTicket();
        Log.i(TAG, "KeypadCtrl, " + "getBacklight()");

        IKeypadCtrl aidl = KeypadCtrlAidl;
        if(aidl != null) {
            try {
                // On success the service's own Bundle is returned unchanged, including whatever
                // code and message keys it carries.
                bundle = aidl.getBacklight();
                if(bundle == null) {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.getBacklight not executed.");
                }
            } catch(Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.getBacklight exception: " + e.getMessage());
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(token);
        return bundle;
    }

    /**
     * Get identification of function key custom.
     */
    public Bundle getFunctionKey() {
        Bundle bundle = null;
        // Runs on the calling thread; from the main thread no bind is attempted, so a call there
        // works only if an earlier connection is still in place.
        tryToBindService();
        long token = mServiceHandler.getTicket();
        Log.i(TAG, "KeypadCtrl, " + "getFunctionKey()");

        IKeypadCtrl aidl = KeypadCtrlAidl;
        if(aidl != null) {
            try {
                bundle = aidl.getFunctionKey();
                if(bundle == null) {
                    // The message names the remote method, which lets a caller tell this failure
                    // apart from the null-interface case.
                    bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.getFunctionKey not executed.");
                }
            } catch(Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.getFunctionKey exception: " + e.getMessage());
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(token);
        return bundle;
    }

    /**
     * Get identification of function key whether if default custom.
     */
    public Bundle getFunctionMode() {
        Bundle bundle = null;
        // Same sequence as getAlphaKey, so a missing connection again yields the "KeypadCtrlAidl
        // is null." bundle rather than an exception.
        tryToBindService();
        long token = mServiceHandler.getTicket();
        Log.i(TAG, "KeypadCtrl, " + "getFunctionMode()");

        IKeypadCtrl aidl = KeypadCtrlAidl;
        if(aidl != null) {
            try {
                bundle = aidl.getFunctionMode();
                if(bundle == null) {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.getFunctionMode not executed.");
                }
            } catch(Exception e) {
                e.printStackTrace();
                // e.getMessage() may be null, in which case string concatenation puts the text
                // "null" after the prefix.
                bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.getFunctionMode exception: " + e.getMessage());
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(token);
        return bundle;
    }

    /**
     * Get the keypad mode.
     */
    public Bundle getMode() {
        Bundle bundle = null;
        // The bind attempt comes before getTicket, the same order as in every other public method.
        tryToBindService();
        long token = mServiceHandler.getTicket();
        Log.i(TAG, "KeypadCtrl, " + "getMode()");

        IKeypadCtrl aidl = KeypadCtrlAidl;
        if(aidl != null) {
            try {
                bundle = aidl.getMode();
                if(bundle == null) {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.getMode not executed.");
                }
            } catch(Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.getMode exception: " + e.getMessage());
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl is null.");
        }

        // Release comes after every branch, so no early return can skip it for exceptions caught
        // here.
        mServiceHandler.releaseTicket(token);
        return bundle;
    }

    /**
     * Get identification of sound status of system.
     */
    public Bundle getSound() {
        Bundle bundle = null;
        // Same sequence as getAlphaKey, with getSound as the remote call.
        tryToBindService();
        long token = mServiceHandler.getTicket();
        Log.i(TAG, "KeypadCtrl, " + "getSound()");

        IKeypadCtrl aidl = KeypadCtrlAidl;
        if(aidl != null) {
            try {
                bundle = aidl.getSound();
                if(bundle == null) {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.getSound not executed.");
                }
            } catch(Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.getSound exception: " + e.getMessage());
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(token);
        return bundle;
    }

    /**
     * Get identification of vibration status.
     */
    public Bundle getVibration() {
        Bundle bundle = null;
        // Same sequence as getAlphaKey, with getVibration as the remote call.
        tryToBindService();
        long token = mServiceHandler.getTicket();
        Log.i(TAG, "KeypadCtrl, " + "getVibration()");

        IKeypadCtrl aidl = KeypadCtrlAidl;
        if(aidl != null) {
            try {
                bundle = aidl.getVibration();
                if(bundle == null) {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.getVibration not executed.");
                }
            } catch(Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.getVibration exception: " + e.getMessage());
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(token);
        return bundle;
    }

    /**
     * Enables/Disables the character key customization mode
     *
     * @param enable Paramater which determines if character key should be customize or not.
     */
    public Bundle setAlphaKey(boolean enable) {
        Bundle bundle = null;
        tryToBindService();
        long token = mServiceHandler.getTicket();
        // The enable flag goes to AnalyticsHelper.logInfoWithFlag along with the message prefix
        // and tag rather than being joined to a string for Log.i, as the getters do.
        AnalyticsHelper.logInfoWithFlag("KeypadCtrl, " + "setAlphaKey(), enable=", TAG, enable);

        IKeypadCtrl aidl = KeypadCtrlAidl;
        if(aidl != null) {
            try {
                // enable is passed through unchanged, and the service's Bundle becomes the result
                // when it is not null.
                bundle = aidl.setAlphaKey(enable);
                if(bundle == null) {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.setAlphaKey not executed.");
                }
            } catch(Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.setAlphaKey exception: " + e.getMessage());
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(token);
        return bundle;
    }

    /**
     * Enables/Disables the character key customization mode
     *
     * @param enable true to enable, false to disable.
     */
    public Bundle setAlphaMode(boolean enable) {
        Bundle bundle = null;
        tryToBindService();
        long token = mServiceHandler.getTicket();
        // Setters follow the getter sequence; only the logging call and the boolean argument
        // differ.
        AnalyticsHelper.logInfoWithFlag("KeypadCtrl, " + "setAlphaMode(), enable=", TAG, enable);

        IKeypadCtrl aidl = KeypadCtrlAidl;
        if(aidl != null) {
            try {
                bundle = aidl.setAlphaMode(enable);
                if(bundle == null) {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.setAlphaMode not executed.");
                }
            } catch(Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.setAlphaMode exception: " + e.getMessage());
            }
        } else {
            // A setter called without a connection reports failure in its bundle and does not
            // throw, so callers must check the error code to know whether the change was applied.
            bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(token);
        return bundle;
    }

    /**
     * Enables/Disables the Backlight function.
     *
     * @param enable true to enable, false to disable.
     */
    public Bundle setBacklight(boolean enable) {
        Bundle bundle = null;
        // Same bind-then-ticket order as the other setters.
        tryToBindService();
        long token = mServiceHandler.getTicket();
        AnalyticsHelper.logInfoWithFlag("KeypadCtrl, " + "setBacklight(), enable=", TAG, enable);

        IKeypadCtrl aidl = KeypadCtrlAidl;
        if(aidl != null) {
            try {
                bundle = aidl.setBacklight(enable);
                if(bundle == null) {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.setBacklight not executed.");
                }
            } catch(Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.setBacklight exception: " + e.getMessage());
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(token);
        return bundle;
    }

    /**
     * Enables/Disables function key customization mode
     *
     * @param enable true to enable, false to disable.
     */
    public Bundle setFunctionKey(boolean enable) {
        Bundle bundle = null;
        // Same sequence as setAlphaKey, with setFunctionKey as the remote call.
        tryToBindService();
        long token = mServiceHandler.getTicket();
        AnalyticsHelper.logInfoWithFlag("KeypadCtrl, " + "setFunctionKey(), enable=", TAG, enable);

        IKeypadCtrl aidl = KeypadCtrlAidl;
        if(aidl != null) {
            try {
                bundle = aidl.setFunctionKey(enable);
                if(bundle == null) {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.setFunctionKey not executed.");
                }
            } catch(Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.setFunctionKey exception: " + e.getMessage());
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(token);
        return bundle;
    }

    /**
     * Enables/Disables the function key customization mode
     *
     * @param enable Paramater which determines if function key should be customize or not.
     */
    public Bundle setFunctionMode(boolean enable) {
        Bundle bundle = null;
        // Same sequence as setAlphaKey, with setFunctionMode as the remote call.
        tryToBindService();
        long token = mServiceHandler.getTicket();
        AnalyticsHelper.logInfoWithFlag("KeypadCtrl, " + "setFunctionMode(), enable=", TAG, enable);

        IKeypadCtrl aidl = KeypadCtrlAidl;
        if(aidl != null) {
            try {
                bundle = aidl.setFunctionMode(enable);
                if(bundle == null) {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.setFunctionMode not executed.");
                }
            } catch(Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.setFunctionMode exception: " + e.getMessage());
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(token);
        return bundle;
    }

    /**
     * Sets the keypad mode.
     *
     * @param mode the mode to set.
     */
    public Bundle setMode(int mode) {
        Bundle bundle = null;
        tryToBindService();
        long token = mServiceHandler.getTicket();
        // mode is logged and forwarded as given; this method does not check its range.
        Log.i(TAG, "KeypadCtrl, " + "setMode(), mode=" + mode);

        IKeypadCtrl aidl = KeypadCtrlAidl;
        if(aidl != null) {
            try {
                // The int is passed through unchanged, so the only rules on its value are whatever
                // the service enforces.
                bundle = aidl.setMode(mode);
                if(bundle == null) {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.setMode not executed.");
                }
            } catch(Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.setMode exception: " + e.getMessage());
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(token);
        return bundle;
    }

    /**
     * Enables/Disables the system sound status.
     *
     * @param enable true to enable, false to disable.
     */
    public Bundle setSound(boolean enable) {
        Bundle bundle = null;
        // Same sequence as setAlphaKey, with setSound as the remote call.
        tryToBindService();
        long token = mServiceHandler.getTicket();
        AnalyticsHelper.logInfoWithFlag("KeypadCtrl, " + "setSound(), enable=", TAG, enable);

        IKeypadCtrl aidl = KeypadCtrlAidl;
        if(aidl != null) {
            try {
                bundle = aidl.setSound(enable);
                if(bundle == null) {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.setSound not executed.");
                }
            } catch(Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.setSound exception: " + e.getMessage());
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl is null.");
        }

        // The ticket is released before returning, as in every other method.
        mServiceHandler.releaseTicket(token);
        return bundle;
    }

    /**
     * Enables/Disables the hardware vibrator.
     *
     * @param enable true to enable, false to disable.
     */
    public Bundle setVibration(boolean enable) {
        Bundle bundle = null;
        // Same sequence as setAlphaKey, with setVibration as the remote call.
        tryToBindService();
        long token = mServiceHandler.getTicket();
        AnalyticsHelper.logInfoWithFlag("KeypadCtrl, " + "setVibration(), enable=", TAG, enable);

        IKeypadCtrl aidl = KeypadCtrlAidl;
        if(aidl != null) {
            try {
                bundle = aidl.setVibration(enable);
                if(bundle == null) {
                    bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.setVibration not executed.");
                }
            } catch(Exception e) {
                e.printStackTrace();
                bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl.setVibration exception: " + e.getMessage());
            }
        } else {
            bundle = setBundleResult(RESULT_CODE_ERROR, "KeypadCtrlAidl is null.");
        }

        // Last release in the class; every public method pairs exactly one getTicket with one
        // releaseTicket.
        mServiceHandler.releaseTicket(token);
        return bundle;
    }
}
