package com.drametix.api.fota;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;

/**
 * The FotaCtrl class is used for controlling an OTA update.
 */
public class FotaCtrl {
    private final static String TAG = "DrametixSDK";

    /**
     * Key of a Bundle, identifies the return result.
     *<p>Type: int</p>
     */
    final public static String BUNDLE_ERROR_CODE = "errorCode";
    
    /**
     * Key of a Bundle, identifies the error string.
     *<p>Type: String</p>
     */
    final public static String BUNDLE_ERROR_MSG = "errorMsg";

    /**
     * Value of BUNDLE_ERROR_CODE if the requested operation was successful.
     */
    final public static int RESULT_CODE_SUCCESS = 0;

    /**
     * Value of BUNDLE_ERROR_CODE if the requested operation was failed.
     */
    final public static int RESULT_CODE_ERROR = 1;

    private Context mContext;

    /**
     * Create a FotaCtrl object with a context in which to work.
     * 
     * @param context The context to use for the specified operations.
     */
    public FotaCtrl(Context context) {
        // Only the application context is kept, so holding this object never holds an Activity
        // alive.
        mContext = context.getApplicationContext();
    }

    private Bundle setBundleResult(int errorCode, String errorMsg) {        
        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errorCode, BUNDLE_ERROR_MSG, errorMsg);
    }

    /**
     * Silent update zip file from specific path without UI.
     *
     * @param updateZipPath
     *              The zip path that wants to be updated.
     * @return If the operation succeeds, BUNDLE_ERROR_CODE is RESULT_CODE_SUCCESS, otherwise BUNDLE_ERROR_CODE is RESULT_CODE_ERROR.
     */
    public Bundle silentOSUpdate(String updateZipPath) {
        Bundle bundle;
        String PKG_UPDATE;
        String NAME_ACTION;
        String MODEL = Build.MODEL;

        Log.i(TAG, "FotaCtrl, silentOSUpdate(), MODEL:"+MODEL+", updateZipPath:"+updateZipPath);
        
        // Both null and "" are rejected before any intent is built.
        if (TextUtils.isEmpty(updateZipPath)) {
            bundle = setBundleResult(RESULT_CODE_ERROR, "FotaCtrl, silentOSUpdate failed: updateZipPath cannot be empty."); 
            return bundle;
        }

        // Success is preset; only a missing update activity turns it into an error below.
        bundle = setBundleResult(RESULT_CODE_SUCCESS, "");

        // Models are matched by substring of Build.MODEL, so the first matching branch decides the
        // updater package; every other model uses the generic one.
        if (MODEL.contains("HG700")) {
            PKG_UPDATE = "com.drametix.mobolink.ficosupdate";
            NAME_ACTION = "com.drametix.mobolink.ficosupdate.UpdateActivity";
        } else if (MODEL.contains("PA700") || MODEL.contains("TB120") || MODEL.contains("PA720") ||
                   MODEL.contains("PA692") || MODEL.contains("TB128")  || MODEL.contains("HT1")) {
            PKG_UPDATE = "com.innocomm.genericupdate";
            NAME_ACTION = "com.innocomm.genericupdate.UpdateActivity";
        } else {
            PKG_UPDATE = "com.drametix.genericupdate";
            NAME_ACTION = "com.drametix.genericupdate.UpdateActivity";
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the application context has no task of its own to start an activity in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName(PKG_UPDATE, NAME_ACTION);

        // "auto" and "specificPath" are the extras the updater reads to install the given zip
        // without UI.
        intent.putExtra("auto", true);
        intent.putExtra("specificPath", updateZipPath);

        try{
            // Success here only means the activity was started, not that the update finished or
            // even began.
            mContext.startActivity(intent);
        } catch(ActivityNotFoundException e) {
            bundle = setBundleResult(RESULT_CODE_ERROR, e.toString());
        }
        return bundle;
    }
}
