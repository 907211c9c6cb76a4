/*
 * Broadcast receiver for the keyboard keys screen that turns connection status changes and import
 * or reset replies into navigation on the hosting activity. A lost connection while online clears
 * the online setting and returns to the settings screen; a successful reply routes by that setting
 * and marks the fragment so it skips saving.
 */
package app.keyboard.listeners;

import app.menu.AppSettings;

import app.resources2.ViewIdentifiers;

import types.ConnectionState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.keyboardsettings.keyboardKeysFragment;

public final class KeyboardKeysReceiver extends BroadcastReceiver {

    public final keyboardKeysFragment fragment;

    public KeyboardKeysReceiver(keyboardKeysFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras();

        switch (action) {
            case "drametix.service.set_connection_status":
                if (extras != null) {
                    // A missing "status" extra reads as -1.
                    int connectStatus = intent.getIntExtra("status", -1);
                    if (connectStatus != ConnectionState.Connected.getCode()) {
                        // Only the first non-connected status while online clears the setting and
                        // navigates; later ones find it false and do nothing.
                        if (AppSettings.getIsOnlineSetting()) {
                            AppSettings.setIsOnlineSetting(false);
                            fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
                        }
                    }
                }
                break;

            case "com.drametix.tagAccess.import_reply":
            case "com.drametix.tagAccess.reset_reply":
                // Bundle.getInt returns 0 for a missing key, so a reply without "result" is
                // handled like a success.
                if (extras != null && extras.getInt("result") == 0) {
                    if (AppSettings.getIsOnlineSetting()) {
                        fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
                    } else {
                        fragment.activity.changeFragment(ViewIdentifiers.configureManagerFragment);
                    }
                    fragment.skipSave = true;
                }
                break;
        }
    }
}
