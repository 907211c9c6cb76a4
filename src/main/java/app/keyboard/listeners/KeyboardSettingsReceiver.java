/*
 * Broadcast receiver for the keyboard settings screen: a non-connected status while online clears
 * the online setting and returns to the settings screen, and a successful import or reset reply
 * navigates away. Unlike the keys screen, the reply branch routes by the fragment's own isOnline
 * field and sets no skip flag.
 */
package app.keyboard.listeners;

import app.menu.AppSettings;

import app.resources2.ViewIdentifiers;

import types.ConnectionState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.keyboardsettings.KeyboardSettingsFragment;

public final class KeyboardSettingsReceiver extends BroadcastReceiver {

    public final KeyboardSettingsFragment fragment;

    public KeyboardSettingsReceiver(KeyboardSettingsFragment fragment) {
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
                        if (AppSettings.getIsOnlineSetting()) {
                            AppSettings.setIsOnlineSetting(false);
                            fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
                        }
                    }
                }
                break;

            case "com.drametix.tagAccess.import_reply":
            case "com.drametix.tagAccess.reset_reply":
                // Bundle.getInt returns 0 for a missing "result" key, so such a reply counts as a
                // success.
                if (extras != null && extras.getInt("result") == 0) {
                    // Reads the fragment's field, not AppSettings, so the status branch clearing
                    // the global setting does not change this choice.
                    if (fragment.isOnline) {
                        fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
                    } else {
                        fragment.activity.changeFragment(ViewIdentifiers.configureManagerFragment);
                    }
                }
                break;
        }
    }
}
