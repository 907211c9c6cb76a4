/*
 * Reacts to the import and reset reply broadcasts by reloading the stored configuration into the
 * DataWedge fragment. It then rebuilds the fragment's profiles and returns to the main screen.
 */
package app.inventory.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config.TagAccessConfig;
import app.resources2.ViewIdentifiers;
import com.drametix.tagaccess2.ui.function.DataWedgeFragment;
import prefs.PreferenceKeys;

public final class DataWedgeConfigReceiver extends BroadcastReceiver {


    public final DataWedgeFragment fragment;

    public DataWedgeConfigReceiver(DataWedgeFragment dataWedgeFragment) {
        this.fragment = dataWedgeFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action delivered to this receiver is ignored.
        if (action.equals("com.drametix.tagAccess.import_reply")
                || action.equals("com.drametix.tagAccess.reset_reply")) {
            String json = fragment.preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG);
            // The stored JSON is parsed with Gson into a fresh config before loadProfiles and the
            // screen change run.
            fragment.config = fragment.gson.fromJson(json, TagAccessConfig.class);
            fragment.loadProfiles();
            fragment.activity.changeFragment(ViewIdentifiers.mainFragment);
        }
	}
}
