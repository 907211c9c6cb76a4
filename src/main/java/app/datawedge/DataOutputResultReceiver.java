package app.datawedge;

import app.menu.AppSettings;
import app.resources2.ViewIdentifiers;
import types.ConnectionState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataoutputoptions.DataOutputOptionsFragment;

/**
 * Reacts to service broadcasts while the data output options are shown, as the other settings
 * pages do: a lost connection returns to settings; after a successful import or reset, online mode
 * returns to settings and offline mode to the configure manager.
 */
public final class DataOutputResultReceiver extends BroadcastReceiver {
    public final DataOutputOptionsFragment fragment;

    public DataOutputResultReceiver(DataOutputOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        if (action == null) {
            return;
        }
        switch (action) {
            case "drametix.service.set_connection_status":
                if (extras != null && intent.getIntExtra("status", -1) != ConnectionState.Connected.getCode()
                        && AppSettings.getIsOnlineSetting()) {
                    AppSettings.setIsOnlineSetting(false);
                    fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
                }
                return;
            case "com.drametix.tagAccess.import_reply":
            case "com.drametix.tagAccess.reset_reply":
                if (extras != null && extras.getInt("result") == 0) {
                    if (fragment.isOnline) {
                        fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
                    } else {
                        fragment.activity.changeFragment(ViewIdentifiers.configureManagerFragment);
                    }
                }
                return;
            default:
        }
    }
}
