/*
 * Handles broadcasts for one AssociateAppsSettingFragment and moves its main activity to another
 * screen. A connection-status broadcast other than Connected clears the stored online setting and
 * opens the setting screen. A reset or import reply with result 0 opens the setting or
 * configure-manager screen, depending on the fragment's isOnline flag, then marks it as importing
 * or resetting. Any other action leaves everything as it was.
 */
package app.receivers;

import app.menu.AppSettings;
import app.resources2.ViewIdentifiers;
import types.ConnectionState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.associateapps.AssociateAppsSettingFragment;

public final class AssociateAppsSettingFragmentReceiver extends BroadcastReceiver {
    /**
     * Despite its name, this field holds the fragment passed to the constructor; its mainActivity,
     * isOnline and importingOrResetting members are used below.
     */
    public final AssociateAppsSettingFragment receiver;

    public AssociateAppsSettingFragmentReceiver(final AssociateAppsSettingFragment fragment) {
        this.receiver = fragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        switch (intent.getAction()) {
            case "drametix.service.set_connection_status": {
                final Bundle bundle = intent.getExtras();
                if(bundle == null) {
                    return;
                }
                // With no status extra the value is -1, handled like any status that is not the
                // Connected code.
                final int connectedStatus = intent.getIntExtra("status", -1);

                if(connectedStatus != ConnectionState.Connected.getCode()) {
                    // Because the setting is cleared here, a second non-connected broadcast finds
                    // it false and does not navigate again.
                    if (AppSettings.getIsOnlineSetting()) {
                        AppSettings.setIsOnlineSetting(false);
                        receiver.mainActivity.changeFragment(ViewIdentifiers.settingFragment);
                    }
                }
                break;
            }
            case "com.drametix.tagAccess.reset_reply":
            case "com.drametix.tagAccess.import_reply": {
                final Bundle bundle = intent.getExtras();

                if(bundle == null) {
                    return;
                }

                // A reply lacking the result key yields 0 from getInt and so counts as result 0.
                final int result = bundle.getInt("result");

                if (result == 0) {
                    if (receiver.isOnline) {
                        receiver.mainActivity.changeFragment(ViewIdentifiers.settingFragment);
                    } else {
                        receiver.mainActivity.changeFragment(ViewIdentifiers.configureManagerFragment);
                    }

                    receiver.importingOrResetting = true;
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
