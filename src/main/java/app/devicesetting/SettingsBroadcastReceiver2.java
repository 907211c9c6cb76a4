/*
 * Listens for connection-status and configuration import/reset replies and moves the hosting
 * activity back to a settings screen. A disconnect during online setting clears the global
 * online-setting flag and returns to the setting screen. A successful import or reset returns to
 * the setting screen or the configure-manager screen, depending on the fragment's own
 * isOnlineSetting field.
 */
package app.devicesetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.drametix.tagaccess2.ui.setting.TagOperationsSettingFragment;

import types.ConnectionState;
import app.menu.AppSettings;
import app.resources2.ViewIdentifiers;

/**
 * Returns to the setting screens when the reader disconnects during online
 * setting or when a configuration import or reset succeeds.
 */
public final class SettingsBroadcastReceiver2 extends BroadcastReceiver {

    public final TagOperationsSettingFragment fragment;



    public SettingsBroadcastReceiver2(TagOperationsSettingFragment fragment)
    {
        super();
        this.fragment=fragment;
    }



    @Override
    public void onReceive(Context context, Intent intent) {
        String action  = intent.getAction();
        BaseBundle bundle  = intent.getExtras();
        switch (action) {
            case "drametix.service.set_connection_status": {
                // A missing status extra yields -1, which differs from the Connected code and so
                // counts as a disconnect.
                int status = intent.getIntExtra("status", -1);
                // The global flag is cleared before navigating, so a later status broadcast does
                // not trigger another screen change.
                if (status != ConnectionState.Connected.getCode() && AppSettings.getIsOnlineSetting()) {
                    AppSettings.setIsOnlineSetting( false);
                    fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
                }
                break;
            }
            case "com.drametix.tagAccess.import_reply":
            case "com.drametix.tagAccess.reset_reply": {
                // A result of 0 counts as success; a null bundle or any other result is ignored
                // and the screen stays as it is.
                if (bundle != null && bundle.getInt("result") == 0) {
                    // The destination is chosen by the fragment's own field, not by the global
                    // AppSettings flag checked above.
                    if (fragment.isOnlineSetting) {
                        fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
                    } else {
                        fragment.activity.changeFragment(ViewIdentifiers.configureManagerFragment);
                    }
                }
                break;
            }
        }
    }
}
