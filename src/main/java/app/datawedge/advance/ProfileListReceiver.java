/*
 * Watches broadcasts while the profile list fragment is shown and moves its activity to another
 * screen. A connection-status broadcast whose status is not the connected code, arriving while the
 * online setting is on, turns the setting off and returns to the settings screen. An import or
 * reset reply with result 0 goes to the settings screen when the fragment is online, and to the
 * configure-manager screen otherwise. Other actions are ignored.
 */
package app.datawedge.advance;

import app.menu.AppSettings;
import app.resources2.ViewIdentifiers;
import types.ConnectionState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.advance.AdvanceProfileListFragment;

public final class ProfileListReceiver extends BroadcastReceiver {

    public final AdvanceProfileListFragment fragment;

    public ProfileListReceiver(AdvanceProfileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BaseBundle extras = intent.getExtras();
        switch (action) {
            case "drametix.service.set_connection_status":
                // A missing status reads as -1 and counts as not connected; checking the setting
                // first means navigation happens only once, because the setting is then already
                // off.
                if (extras != null && intent.getIntExtra("status", -1) != ConnectionState.Connected.getCode()
                        && AppSettings.getIsOnlineSetting()) {
                    AppSettings.setIsOnlineSetting(false);
                    this.fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
                }
                return;
            case "com.drametix.tagAccess.import_reply":
            case "com.drametix.tagAccess.reset_reply":
                // Missing extras or any nonzero result leaves the current screen in place.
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
