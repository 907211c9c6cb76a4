/*
 * Handles broadcasts for one AssociateAppsFragment and moves its main activity to another screen.
 * A connection-status broadcast other than Connected turns the stored online setting off and opens
 * the setting screen. A reset or import reply with result 0 opens the setting or configure-manager
 * screen, chosen by the fragment's isOnline flag, then sets its importingOrResetting flag. All
 * other actions fall through unchanged.
 */
package app.receivers;

import app.menu.AppSettings;
import app.resources2.ViewIdentifiers;
import types.ConnectionState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.associateapps.AssociateAppsFragment;

public final class AssociateAppsFragmentReceiver extends BroadcastReceiver {
    public final AssociateAppsFragment fragment;

    public AssociateAppsFragmentReceiver(final AssociateAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        switch (intent.getAction()) {
            case "drametix.service.set_connection_status": {
                final Bundle bundle = intent.getExtras();
                if(bundle == null) {
                    return;
                }
                // A missing status extra reads as -1 and is handled like any status other than the
                // Connected code.
                final int connectedStatus = intent.getIntExtra("status", -1);

                if(connectedStatus != ConnectionState.Connected.getCode()) {
                    // The setting is checked first so the screen change happens once: after it
                    // becomes false, further non-connected broadcasts change nothing until it is
                    // set true again.
                    if (AppSettings.getIsOnlineSetting()) {
                        AppSettings.setIsOnlineSetting(false);
                        fragment.mainActivity.changeFragment(ViewIdentifiers.settingFragment);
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

                // Bundle.getInt returns 0 when the key is absent, so a reply without a result
                // extra takes the same path as a result of 0.
                final int result = bundle.getInt("result");

                if (result == 0) {
                    if (fragment.isOnline) {
                        fragment.mainActivity.changeFragment(ViewIdentifiers.settingFragment);
                    } else {
                        fragment.mainActivity.changeFragment(ViewIdentifiers.configureManagerFragment);
                    }

                    // The flag is set only after changeFragment has been called, and only when the
                    // result is 0.
                    fragment.importingOrResetting = true;
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
