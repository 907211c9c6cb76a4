/*
 * Updates the inventory screen in response to app broadcasts. An offline-data broadcast moves
 * buffered tags from the shared global tag map into the fragment's adapter, but only in EPC
 * listing mode. An import or reset reply reloads the config from preferences, applies its active
 * profile and switches the activity to the main fragment.
 */
package app.inventory.listeners;

import app.config.TagAccessConfig;
import app.menu.GlobalSettings;
import app.region.ScanMode;
import app.resources2.ViewIdentifiers;
import prefs.PreferenceKeys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drametix.tagaccess2.ui.function.InventoryFragment;

/**
 * Handles offline data updates and config import/reset replies.
 */
public final class InventoryBroadcastReceiver extends BroadcastReceiver
{
    public final InventoryFragment fragment;

    public InventoryBroadcastReceiver(InventoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        if (action.equals("com.drametix.tagAccess.off_line_data_update"))
        {
            // In any other scan mode the buffered tags are left in the map and not shown.
            if (GlobalSettings.currentSource == ScanMode.EpcInventoryListing)
            {
                if (!GlobalSettings.tagMap.isEmpty())
                {
                    for (String tag : GlobalSettings.tagMap.keySet())
                    {
                        // The item and total counters are refreshed after each added entry, so
                        // they track the adapter as it fills.
                        fragment.tagAdapter.addList(GlobalSettings.tagMap.get(tag));
                        InventoryFragment.updateUIText(5, String.valueOf(fragment.tagAdapter.getItemCount()));
                        InventoryFragment.updateUIText(6, String.valueOf(fragment.tagAdapter.getTotalListTags()));
                    }
                    // The map is cleared after copying so the same tags are not added again on the
                    // next broadcast.
                    GlobalSettings.tagMap.clear();
                }
            }
        }
        else if (action.equals("com.drametix.tagAccess.import_reply") || action.equals("com.drametix.tagAccess.reset_reply"))
        {
            // The config is parsed again from the JSON saved in preferences, so the fragment picks
            // up what the import or reset wrote there.
            fragment.tagAccessConfig = fragment.jsonConverter.fromJson(fragment.preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
            // The profile is loaded from the newly parsed config, so this must follow the reload
            // above.
            fragment.loadActiveProfile();
            fragment.mainActivity.changeFragment(ViewIdentifiers.mainFragment);
        }
    }
}
