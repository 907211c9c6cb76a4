/*
 * Gives callers a Bundle-returning front end to an audio-settings service in another package,
 * reached over a bound AIDL connection. The constructor builds one shared ServiceHandler and
 * checks once whether the service package is installed. Each setter does the same steps in order:
 * validate the input, try to bind, take a ticket from the handler, call the remote interface,
 * rebuild the reply as an errorCode/errorMsg Bundle, then release the ticket. The remote interface
 * lives in a static field that the connection callbacks set and clear, so every instance shares
 * one connection.
 */
package com.drametix.api.audio;

import app.util.RadioUtils;

import dmservice.aidl.AudioCtrlAidl;
import dmservice.aidl.AudioCtrlStub;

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
 * @brief Audio control interface for controlling audio settings.
 */
public class AudioCtrl {

    private static final String TAG = "DrametixSDK";
    /**
     * Static, so each new AudioCtrl overwrites it with its own application context. The
     * ServiceHandler, however, keeps the context of the first instance only.
     */
    private static Context mContext;

    /**
     * @cond AudioCtrl
     */

    private static ServiceHandler mServiceHandler;
    /**
     * Tri-state install flag shared by all instances: -1 means not yet checked, 1 means the
     * package was found, and 0 means it is missing. Because of this, the package scan runs at most
     * once per loaded class.
     */
    private static int mServiceChecked = -1;
    private static final String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.audio";
    private static final String PKG_API_SERVICE = "com.drametix.dmservice";

    /**
     * @endcond
     */

    private static AudioCtrlAidl AudioCtrlAidl;

    /**
     * @brief Constructor.
     *
     * @param[in] context Context for accessing resources.
     */
    public AudioCtrl(Context context) {
        mContext = context.getApplicationContext();
        // The handler is created only once; later constructors reuse it and the connection
        // callback it already holds.
        if (mServiceHandler == null) {
            mServiceHandler = new ServiceHandler(
                    mContext,
                    PKG_API_SERVICE,
                    ACTION_BIND_SERVICE,
                    createServiceConnectionCallback()
            );
        }
        if (mServiceChecked == -1) {
            checkAudioCtrlService();
        }
    }

    /**
     * Throws only when the calling thread's looper is the main looper. Threads with no looper
     * (myLooper() returns null) and other looper threads pass.
     */
    private void ensureNotOnMainThread(Context context) {
        Looper loop = Looper.myLooper();
        if (loop != null && loop == context.getMainLooper()) {
            throw new IllegalStateException("calling this from your main thread can lead to deadlock");
        }
    }

    /**
     * On the main thread the exception is caught and binding is skipped, returning false. Callers
     * carry on anyway, so the call then works only if an earlier bind from another thread already
     * delivered the interface.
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
     * Walks the installed-app list until a packageName equals PKG_API_SERVICE, then records 1. If
     * the list runs out first, it records 0. The early return keeps a second caller from
     * rescanning.
     */
    private void checkAudioCtrlService() {
        if (mServiceChecked != -1) {
            return;
        }
        Iterator<?> packages = AnalyticsHelper.listInstalledApps(mContext, 0);
        while (packages.hasNext()) {
            ApplicationInfo packageInfo = (ApplicationInfo) packages.next();
            if (packageInfo.packageName.equals(PKG_API_SERVICE)) {
                Log.i(TAG, "AudioCtrl, package " + PKG_API_SERVICE + " is found.");
                mServiceChecked = 1;
                return;
            }
        }
        Log.e(TAG, "AudioCtrl, package " + PKG_API_SERVICE + " is not found");
        mServiceChecked = 0;
    }

    /**
     * The remote interface field is static, so a connection set up for one instance serves all of
     * them. A disconnect or dead binding nulls it for everyone until the next successful bind.
     */
    private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
        return new ServiceHandler.ServiceConnectionCallback() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.i(TAG, "AudioCtrl, Service " + name.getShortClassName() + " is connected");
                // Wraps the raw binder as the typed interface. From here on, setters see a
                // non-null value.
                AudioCtrlAidl = AudioCtrlStub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i(TAG, "AudioCtrl, Service " + name.getShortClassName() + " is disconnected");
                AudioCtrlAidl = null;
            }

            @Override
            public void onBindingDied(ComponentName name) {
                // Clears the interface so setters answer "AudioCtrlAidl is null." instead of
                // calling into a dead binder.
                AudioCtrlAidl = null;
            }
        };
    }

    /**
     * Builds a new Bundle holding only errorCode and errorMsg. Any other keys in the service's
     * reply are not copied into what callers receive.
     */
    private Bundle setBundleResult(int errorCode, String errorMsg) {
        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errorCode, BUNDLE_ERROR_MSG, errorMsg);
    }

    /**
     * @brief The successful result code of Bundle.
     */
    public static final int RESULT_CODE_SUCCESS = 0;

    /**
     * @brief The error result code of Bundle.
     */
    public static final int RESULT_CODE_ERROR = 1;

    /**
     * @brief Key for error code.
     */
    public static final String BUNDLE_ERROR_CODE = "errorCode";

    /**
     * @brief Key for error message.
     */
    public static final String BUNDLE_ERROR_MSG = "errorMsg";

    /**
     * @brief [AIDL] Set default notification sound.
     *
     * @param[in] data sound file path.
     *
     * @return bundle data (com.drametix.api.audio.AudioCtrl#BUNDLE_ERROR_CODE can be com.drametix.api.audio.AudioCtrl#RESULT_CODE_SUCCESS or com.drametix.api.audio.AudioCtrl#RESULT_CODE_ERROR)
     */
    public Bundle setDefaultNotificationSound(String data) {
        Bundle result;
        // A true result from the helper makes the method return an error Bundle (errorCode 1)
        // before any binding or ticket is taken. No ticket needs releasing on this path.
        if (AnalyticsHelper.logInfoAndCheckEmpty("AudioCtrl, setDefaultNotificationSound(), data: ", data, TAG, data)) {
            String erroMsg = "AudioCtrl, setDefaultNotificationSound failed: data cannot be empty.";
            result = setBundleResult(RESULT_CODE_ERROR, erroMsg);

            return result;
        }
        // The boolean result is not checked. Whether the call proceeds depends only on the shared
        // interface field read below.
        tryToBindService();
        // The ticket is taken after validation and released just before returning. The exception
        // is caught inside, so the release still runs when the remote call fails.
        long ticket = mServiceHandler.getTicket();
        // Reads the static field into a local once. A disconnect callback that nulls the field
        // between the null check and the call therefore cannot cause a NullPointerException here.
        AudioCtrlAidl aidl = AudioCtrlAidl;
        if (aidl != null) {
            try {
                Bundle tmp = aidl.setDefaultNotificationSound(data);
                // Bundle.getInt returns 0 when the key is absent, so a reply without errorCode is
                // read as RESULT_CODE_SUCCESS. A null reply throws here and is turned into an
                // error Bundle by the catch below.
                int errCode = tmp.getInt(BUNDLE_ERROR_CODE);
                String errMsg = tmp.getString(BUNDLE_ERROR_MSG);

                result = setBundleResult(errCode, errMsg);

            } catch (Exception e) {
                e.printStackTrace();
                String errorMsg = RadioUtils.concat2("AudioCtrlAidl.setDefaultNotificationSound exception: ", e.getMessage());

                result = setBundleResult(RESULT_CODE_ERROR, errorMsg);
            }
        } else {
            // Reached when no connection has been delivered yet, including the case where binding
            // was skipped on the main thread.
            result = setBundleResult(RESULT_CODE_ERROR, "AudioCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * @brief [AIDL] Enable dial pad touch tones.
     *
     * @param[in] enable When true, touch tones are enabled. When false, touch tones are disabled.
     *
     * @return bundle data (com.drametix.api.audio.AudioCtrl#BUNDLE_ERROR_CODE can be com.drametix.api.audio.AudioCtrl#RESULT_CODE_SUCCESS or com.drametix.api.audio.AudioCtrl#RESULT_CODE_ERROR)
     */
    public Bundle setDialPadTouchTones(boolean enable) {
        Bundle result;

        // Unlike the String setters, the boolean setters have no input to validate, so binding and
        // the ticket come first and logging follows.
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        AnalyticsHelper.logInfoWithFlag("AudioCtrl, setDialPadTouchTones(), enabled: ", TAG, enable);
        AudioCtrlAidl aidl = AudioCtrlAidl;
        if (aidl != null) {
            try {
                // The reply goes through the same errorCode/errorMsg rebuild as the other setters.
                Bundle tmp = aidl.setDialPadTouchTones(enable);
                int errCode = tmp.getInt(BUNDLE_ERROR_CODE);
                String errMsg = tmp.getString(BUNDLE_ERROR_MSG);

                result = setBundleResult(errCode, errMsg);

            } catch (Exception e) {
                e.printStackTrace();
                String errorMsg = RadioUtils.concat2("AudioCtrlAidl.setDialPadTouchTones exception: ", e.getMessage());

                result = setBundleResult(RESULT_CODE_ERROR, errorMsg);
            }
        } else {
            result = setBundleResult(RESULT_CODE_ERROR, "AudioCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * @brief [AIDL] Set Ringtone sound.
     *
     * @param[in] data sound file path.
     *
     * @return bundle data (com.drametix.api.audio.AudioCtrl#BUNDLE_ERROR_CODE can be com.drametix.api.audio.AudioCtrl#RESULT_CODE_SUCCESS or com.drametix.api.audio.AudioCtrl#RESULT_CODE_ERROR)
     */
    public Bundle setRingtoneSound(String data) {
        Bundle result;
        // Same empty-input guard as setDefaultNotificationSound. An empty path returns errorCode 1
        // without contacting the service.
        if (AnalyticsHelper.logInfoAndCheckEmpty("AudioCtrl, setRingtoneSound(), data: ", data, TAG, data)) {
            String erroMsg = "AudioCtrl, setRingtoneSound failed: data cannot be empty.";
            result = setBundleResult(RESULT_CODE_ERROR, erroMsg);

            return result;
        }
        // Binding and the ticket start only after the path passes the check.
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        AudioCtrlAidl aidl = AudioCtrlAidl;
        if (aidl != null) {
            try {
                Bundle tmp = aidl.setRingtoneSound(data);
                int errCode = tmp.getInt(BUNDLE_ERROR_CODE);
                String errMsg = tmp.getString(BUNDLE_ERROR_MSG);

                result = setBundleResult(errCode, errMsg);

            } catch (Exception e) {
                e.printStackTrace();
                String errorMsg = RadioUtils.concat2("AudioCtrlAidl.setRingtoneSound exception: ", e.getMessage());

                result = setBundleResult(RESULT_CODE_ERROR, errorMsg);
            }
        } else {
            result = setBundleResult(RESULT_CODE_ERROR, "AudioCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * @brief [AIDL] Enable touch sound.
     *
     * @param[in] enable When true, touch sound is enabled. When false, touch sound is disabled.
     *
     * @return bundle data (com.drametix.api.audio.AudioCtrl#BUNDLE_ERROR_CODE can be com.drametix.api.audio.AudioCtrl#RESULT_CODE_SUCCESS or com.drametix.api.audio.AudioCtrl#RESULT_CODE_ERROR)
     */
    public Bundle setTouchSound(boolean enable) {
        Bundle result;

        // Same bind, ticket and snapshot sequence as setDialPadTouchTones, with the touch-sound
        // call in place of the dial-pad call.
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        AnalyticsHelper.logInfoWithFlag("AudioCtrl, setTouchSound(), enabled: ", TAG, enable);
        AudioCtrlAidl aidl = AudioCtrlAidl;
        if (aidl != null) {
            try {
                Bundle tmp = aidl.setTouchSound(enable);
                int errCode = tmp.getInt(BUNDLE_ERROR_CODE);
                String errMsg = tmp.getString(BUNDLE_ERROR_MSG);

                result = setBundleResult(errCode, errMsg);

            } catch (Exception e) {
                e.printStackTrace();
                String errorMsg = RadioUtils.concat2("AudioCtrlAidl.setTouchSound exception: ", e.getMessage());

                result = setBundleResult(RESULT_CODE_ERROR, errorMsg);
            }
        } else {
            result = setBundleResult(RESULT_CODE_ERROR, "AudioCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * @brief [AIDL] Enable vibrate on touch.
     *
     * @param[in] enable When true, vibrate on touch is enabled. When false, vibrate on touch is disabled.
     *
     * @return bundle data (com.drametix.api.audio.AudioCtrl#BUNDLE_ERROR_CODE can be com.drametix.api.audio.AudioCtrl#RESULT_CODE_SUCCESS or com.drametix.api.audio.AudioCtrl#RESULT_CODE_ERROR)
     */
    public Bundle setVibrateOnTouch(boolean enable) {
        Bundle result;

        // Same bind, ticket and snapshot sequence as the other boolean setters.
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        AnalyticsHelper.logInfoWithFlag("AudioCtrl, setVibrateOnTouch(), enabled: ", TAG, enable);
        AudioCtrlAidl aidl = AudioCtrlAidl;
        if (aidl != null) {
            try {
                Bundle tmp = aidl.setVibrateOnTouch(enable);
                int errCode = tmp.getInt(BUNDLE_ERROR_CODE);
                String errMsg = tmp.getString(BUNDLE_ERROR_MSG);

                result = setBundleResult(errCode, errMsg);

            } catch (Exception e) {
                e.printStackTrace();
                String errorMsg = RadioUtils.concat2("AudioCtrlAidl.setVibrateOnTouch exception: ", e.getMessage());

                result = setBundleResult(RESULT_CODE_ERROR, errorMsg);
            }
        } else {
            result = setBundleResult(RESULT_CODE_ERROR, "AudioCtrlAidl is null.");
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * @brief [AIDL] Set volume of specific type.
     *
     * @param[in] type The volume type:
     *              @li 2, 3 or 4
     * @param[in] volumeValue The volume value:
     *              @li 0 ~ 100
     *
     * @return bundle data (com.drametix.api.audio.AudioCtrl#BUNDLE_ERROR_CODE can be com.drametix.api.audio.AudioCtrl#RESULT_CODE_SUCCESS or com.drametix.api.audio.AudioCtrl#RESULT_CODE_ERROR)
     */
    public Bundle setVolume(int type, int volumeValue) {
        Bundle result;
        Log.i(TAG, "AudioCtrl, setVolume(), type: " + type + ", volumeValue=" + volumeValue);
        // Accepts only types 2, 3 and 4, inclusive. For example, setVolume(5, 50) fails here with
        // errorCode 1 and never binds.
        if ((type < 2) || (type > 4)) {
            String erroMsg = "AudioCtrl, setVolume failed: type is out of range (2, 3, 4).";
            result = setBundleResult(RESULT_CODE_ERROR, erroMsg);
            return result;
        }
        // The inclusive range is 0 to 100. For example, setVolume(3, 100) passes, but setVolume(3,
        // 101) or setVolume(3, -1) returns errorCode 1 before binding.
        if ((volumeValue < 0) || (volumeValue > 100)) {
            String erroMsg = "AudioCtrl, setVolume failed: volumeValue is out of range (0-100).";
            result = setBundleResult(RESULT_CODE_ERROR, erroMsg);
            return result;
        }
        // Only inputs that pass both range checks reach the bind attempt and the ticket.
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        AudioCtrlAidl aidl = AudioCtrlAidl;
        if (aidl != null) {
            try {
                Bundle tmp = aidl.setVolume(type, volumeValue);
                int errCode = tmp.getInt(BUNDLE_ERROR_CODE);
                String errMsg = tmp.getString(BUNDLE_ERROR_MSG);

                result = setBundleResult(errCode, errMsg);

            } catch (Exception e) {
                e.printStackTrace();
                String errorMsg = RadioUtils.concat2("AudioCtrlAidl.setVolume exception: ", e.getMessage());

                result = setBundleResult(RESULT_CODE_ERROR, errorMsg);
            }
        } else {
            result = setBundleResult(RESULT_CODE_ERROR, "AudioCtrlAidl is null.");
        }

        // Runs on the success, exception and null-interface paths alike, so each ticket taken
        // above is released exactly once.
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

}
