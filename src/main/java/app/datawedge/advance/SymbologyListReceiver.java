/*
 * Handles broadcasts for the symbology list fragment and switches its activity's screen in the
 * same way as the profile list does. When the online setting is on and a connection-status
 * broadcast reports any code but connected, the setting is cleared and the settings screen opens.
 * When an import or reset reply carries result 0, the fragment's isOnline flag picks between the
 * settings screen and the configure-manager screen; other broadcasts do nothing.
 */
package app.datawedge.advance;

import app.menu.AppSettings;
import app.resources2.ViewIdentifiers;
import types.ConnectionState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.advance.SymbologyListFragment;

public final class SymbologyListReceiver extends BroadcastReceiver {

    public final SymbologyListFragment fragment;

    public SymbologyListReceiver(SymbologyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BaseBundle extras = intent.getExtras();
        switch (action) {
            case "drametix.service.set_connection_status":
                // The status extra defaults to -1, so a broadcast without a status is treated as
                // disconnected; once the setting is off, later broadcasts cause no further
                // navigation.
                if (extras != null && intent.getIntExtra("status", -1) != ConnectionState.Connected.getCode()
                        && AppSettings.getIsOnlineSetting()) {
                    AppSettings.setIsOnlineSetting(false);
                    this.fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
                }
                return;
            case "com.drametix.tagAccess.import_reply":
            case "com.drametix.tagAccess.reset_reply":
                // Navigation happens only when extras exist and result is 0.
                if (!(extras == null || extras.getInt("result") != 0 )) {
                    if (this.fragment.isOnline) {
                        this.fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
                    } else {
                        this.fragment.activity.changeFragment(ViewIdentifiers.configureManagerFragment);
                    }
                }
                return;
            default:
                return;
        }
    }
}
