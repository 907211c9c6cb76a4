/*
 * Reacts to service broadcasts on behalf of the scanner editing screen by navigating away from it.
 * A successful reset or import reply goes to settings when the fragment is online, or to the
 * configure-manager screen otherwise. A connection status other than connected, while the online
 * setting is on, clears that setting and returns to settings.
 */
package app.ui.listeners;

import app.resources2.ViewIdentifiers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.ScannerTalviTraFragment;

import app.menu.AppSettings;

import types.ConnectionState;

public final class ScannerConnectionReceiver extends BroadcastReceiver {
    public final ScannerTalviTraFragment fragment;

    public ScannerConnectionReceiver(ScannerTalviTraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        char c;
        String action = intent.getAction();
        BaseBundle bundle = intent.getExtras();
        // Actions are first reduced to a code, with 65535 for anything unrecognised, which falls
        // through both cases. A null action throws NullPointerException here, since a String
        // switch cannot take null.
        switch (action) {
            case "com.drametix.tagAccess.reset_reply", "com.drametix.tagAccess.import_reply" -> c = 0;
            case "drametix.service.set_connection_status" -> c = 1;
            default -> {
                c = 65535;
            }
        }
        switch (c) {
            case 0 -> {
                // A missing result extra reads as 0 through getInt, so such a reply is handled as
                // a success.
                if (bundle != null && bundle.getInt("result") == 0) {
                    if (this.fragment.isOnline) {
                        this.fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
                    } else {
                        this.fragment.activity.changeFragment(ViewIdentifiers.configureManagerFragment);
                    }
                }
            }
            case 1 -> {
                // The online-setting check lets only the first non-connected status act; it then
                // sets the setting to false, so repeats are ignored. An absent status is read as
                // -1.
                if (bundle != null && intent.getIntExtra("status", -1) != ConnectionState.Connected.getCode() && AppSettings.getIsOnlineSetting()) {
                    AppSettings.setIsOnlineSetting(false);
                    this.fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
                }
            }
        }
    }
}
