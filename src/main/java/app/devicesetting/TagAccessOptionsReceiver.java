/*
 * Listens for reset and import replies on the tag-access options screen and returns to the setting
 * screen when one reports result 0. Other actions, and replies without extras, are ignored.
 */
package app.devicesetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import app.resources2.ViewIdentifiers;

import com.drametix.tagaccess2.ui.setting.TagAccessOptionsFragment;

public final class TagAccessOptionsReceiver extends BroadcastReceiver {
    public final TagAccessOptionsFragment fragment;

    public TagAccessOptionsReceiver(TagAccessOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BaseBundle extra = intent.getExtras();
        switch (action) {
            case "com.drametix.tagAccess.reset_reply":
            case "com.drametix.tagAccess.import_reply":
                if (extra != null) {
                    // getInt gives 0 for a missing key, so a reply that lacks result is also taken
                    // as success.
                    if (extra.getInt("result") == 0) {
                        fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
                    }
                }
                break;
        }
    }
}
