/*
 * Broadcast receiver that reloads the configuration manager's settings when an import or reset
 * reply arrives. For either reply, when extras are present and report result 0, it parses the JSON
 * config string stored in preferences with the fragment's Gson instance. It then replaces the
 * fragment's config with the result and calls updateViews so the screen shows it.
 */
package app.devicesetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import app.config.TagAccessConfig;
import prefs.PreferenceKeys;
import com.drametix.tagaccess2.ui.setting.ConfigureManagerFragment;

public final class ConfigReloadReceiver extends BroadcastReceiver {
    public final ConfigureManagerFragment configFragment;

    public ConfigReloadReceiver(ConfigureManagerFragment fragment) {
        this.configFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        BaseBundle extras = intent.getExtras();

        // Actions other than the two replies match no case and change nothing.
        switch (action) {
            case "com.drametix.tagAccess.import_reply":
                if (extras == null) {
                    break;
                }

                // Only result 0 reloads; because getInt returns 0 for a missing key, a reply whose
                // extras lack "result" also reloads.
                if (extras.getInt("result") != 0) {
                    break;
                }


                // The config is read back from preferences, not from the broadcast, so only what
                // is already stored under the config key is picked up.
                this.configFragment.config = this.configFragment.gson.fromJson(
                        this.configFragment.prefs.getString(PreferenceKeys.TAGACCESS_V2_CONFIG),
                        TagAccessConfig.class
                );

                this.configFragment.updateViews();
                break;

            // The reset reply is handled exactly like the import reply: same extras and result
            // checks, same reload from preferences and view refresh.
            case "com.drametix.tagAccess.reset_reply":
                if (extras == null) {
                    break;
                }

                if (extras.getInt("result") != 0) {
                    break;
                }


                this.configFragment.config =
                        this.configFragment.gson.fromJson(
                                this.configFragment.prefs.getString(PreferenceKeys.TAGACCESS_V2_CONFIG),
                                TagAccessConfig.class
                        );

                this.configFragment.updateViews();
                break;
        }
    }
}
