/*
 * Broadcast receiver for the keyboard-wedge settings fragment. A connection-status broadcast whose
 * status differs from the Connected code, received while the online setting is true, sets that
 * setting to false and switches to the settings screen. A reset or import reply with result 0
 * switches to the settings screen if the fragment is online, and to the configuration manager
 * screen if not. Any other action does nothing.
 */
package wedge;

import app.resources2.ViewIdentifiers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import app.menu.AppSettings;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.datawedge.wedges.KeyboardWedgeFragment;

import types.ConnectionState;

public final class KeyboardWedgeResultReceiver extends BroadcastReceiver
{
    public final KeyboardWedgeFragment fragment;

    public KeyboardWedgeResultReceiver(KeyboardWedgeFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        BaseBundle extras = intent.getExtras();
        switch (action)
        {
            case "drametix.service.set_connection_status":
            {
                if (extras != null)
                {
                    // Connection State
                    int state = intent.getIntExtra("status", -1);
                    // Because the setting is checked and then cleared, only the first
                    // non-connected broadcast causes a screen change. With no status extra, the -1
                    // default is compared like any other code.
                    if (state != ConnectionState.Connected.getCode() && AppSettings.getIsOnlineSetting())
                    {
                        AppSettings.setIsOnlineSetting(false);
                        fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
                    }
                }
                break;
            }
            case "com.drametix.tagAccess.reset_reply":
            case "com.drametix.tagAccess.import_reply":
            {
                if (extras != null)
                {
                    // getInt gives 0 when the result key is absent, so a reply without it is
                    // handled as a success.
                    int result = extras.getInt("result");
                    if (result == 0)
                    {
                        if (fragment.isOnline)
                        {
                            fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
                        }
                        else
                        {
                            fragment.activity.changeFragment(ViewIdentifiers.configureManagerFragment);
                        }
                    }
                }
                break;
            }
        }
    }
}
