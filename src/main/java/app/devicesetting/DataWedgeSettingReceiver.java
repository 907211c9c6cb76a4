/*
 * Handles broadcasts for the DataWedge setting screen by dispatching on the intent action. It
 * saves the adapter's profile list, leaves the screen after a successful reset or import reply,
 * and leaves online setting mode when the service reports a status other than connected. Other
 * actions are ignored.
 */
package app.devicesetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import types.ConnectionState;
import app.menu.AppSettings;
import app.resources2.ViewIdentifiers;

import com.drametix.tagaccess2.ui.setting.DataWedgeSettingFragment;

public final class DataWedgeSettingReceiver extends BroadcastReceiver {
    public final DataWedgeSettingFragment fragment;

    public DataWedgeSettingReceiver(DataWedgeSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BaseBundle extra = intent.getExtras();
        switch (action) {
            case "UpdateDataWedgeSettingList":
                // Copies the adapter's current list into the profile object before saving, so the
                // edits made in the list are what gets stored.
                fragment.dataWedgeProfile.profiles = fragment.profileAdapter.getProfileSettingList();
                fragment.saveProfile(fragment.dataWedgeProfile);
                break;
            case "com.drametix.tagAccess.reset_reply":
            case "com.drametix.tagAccess.import_reply":
                if (extra != null) {
                    // BaseBundle.getInt returns 0 when the key is absent, so a reply that has
                    // extras but no result also counts as success.
                    if (extra.getInt("result") == 0) {
                        if (fragment.isOnlineSetting) {
                            fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
                        } else {
                            fragment.activity.changeFragment(ViewIdentifiers.configureManagerFragment);
                        }
                        fragment.ignoreChanges = true;
                    }
                }
                break;
            case "drametix.service.set_connection_status":
                if (extra != null) {
                    // A missing status reads as -1. While online setting is on, any value other
                    // than the Connected code clears the flag and returns to the setting screen.
                    int status = intent.getIntExtra("status", -1);
                    if (status != ConnectionState.Connected.getCode() &&
                            AppSettings.getIsOnlineSetting()) {
                        AppSettings.setIsOnlineSetting(false);
                        fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
                    }
                }
                break;
        }
    }
}
