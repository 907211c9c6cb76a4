/*
 * Reacts to any broadcast it is given by reading the stored v2 configuration and, from its
 * autoStartService flag, either launching MainActivity or stopping the worker tagged
 * TagAccess2_Worker. An empty stored string means default settings; otherwise the JSON is parsed
 * with GsonWrapper.
 */
package com.drametix.tagaccess2.receiver;

import app.util2.GsonWrapper;
import app.util2.WorkManagerUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config.TagAccessConfig;

import com.drametix.tagaccess2.MainActivity;

import app.prefs.ContextPrefs;

import prefs.PreferenceKeys;

import rfid.reader.log.Logger;

public class AutoStartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Load configuration from SharedPreferences using ContextPrefs
        android.content.SharedPreferences prefs = ContextPrefs.getSharedPreferences(context, context.getPackageName());
        String configJson = prefs.getString(PreferenceKeys.TAGACCESS_V2_CONFIG.key(), "");

        TagAccessConfig preferenceConfig;
        if (configJson.isEmpty()) {
            preferenceConfig = new TagAccessConfig();
        } else {
            GsonWrapper gson = new GsonWrapper();
            preferenceConfig = gson.fromJson(configJson, TagAccessConfig.class);
        }

        Logger.debug("Get intent = " + intent);

        if (preferenceConfig.appSetting.autoStartService) {
            // When the worker is already running nothing is started.
            if(!WorkManagerUtils.isWorkRunningByTag(context, "TagAccess2_Worker")) {
                Logger.debug("boot auto start app");
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's
                // non-activity context.
                Intent i = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        } else {
            // With auto start off, the worker is stopped whether or not it is running.
            Logger.debug("boot stop worker");
            WorkManagerUtils.stopWork(context,"TagAccess2_Worker");
        }
    }
}
