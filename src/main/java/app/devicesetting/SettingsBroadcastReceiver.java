/*
 * Reacts to broadcasts while the profile screen is attached. A connection status broadcast
 * reporting anything other than Connected while online setting is on turns online setting off and
 * returns to the settings screen. An import or reset reply with result 0 goes to the settings
 * screen when editing online and to the configuration manager screen otherwise; any other action
 * is ignored.
 */
package app.devicesetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import types.ConnectionState;
import app.menu.AppSettings;
import app.resources2.ViewIdentifiers;
import com.drametix.tagaccess2.ui.setting.ProfileFragment;

public final class SettingsBroadcastReceiver extends BroadcastReceiver {
    public final ProfileFragment parent;

    public SettingsBroadcastReceiver(ProfileFragment parent) {
        this.parent = parent;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BaseBundle data = intent.getExtras();
        // Stays -1 unless every condition below holds, so 0 serves as a flag meaning leave online
        // mode.
        int disconnectStatus = -1;
        switch (action) {
            case "drametix.service.set_connection_status":
                // This checks the global AppSettings flag rather than the fragment's own
                // isOnlineSetting.
                if (data != null && intent.getIntExtra("status", -1) != ConnectionState.Connected.getCode() && AppSettings.getIsOnlineSetting()) {
                    disconnectStatus = 0;
                }
                if (disconnectStatus == 0) {
                    AppSettings.setIsOnlineSetting(false);
                    this.parent.activity.changeFragment(ViewIdentifiers.settingFragment);
                    return;
                }
                return;
            case "com.drametix.tagAccess.import_reply":
            case "com.drametix.tagAccess.reset_reply":
                // Bundle.getInt returns 0 when the key is missing, so a reply without a result
                // extra is treated like a success.
                if (data != null && data.getInt("result") == 0) {
                    // This branch uses the fragment's own isOnlineSetting, not the global
                    // AppSettings flag.
                    if (this.parent.isOnlineSetting)
                        this.parent.activity.changeFragment(ViewIdentifiers.settingFragment);
                    else
                        this.parent.activity.changeFragment(ViewIdentifiers.configureManagerFragment);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
