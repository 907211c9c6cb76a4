/*
 * Receiver that ties the GTIN inventory fragment to two kinds of app broadcasts. An offline data
 * update moves tags buffered in GlobalSettings.tagMap into the list or grouping adapter, according
 * to GlobalSettings.currentSource. An import or reset reply reloads the whole config from its JSON
 * preference and returns to the main screen.
 */
package gtin.inventory.ui;

import app.config.TagAccessConfig;
import app.menu.DeviceProfile;
import app.menu.GlobalSettings;
import app.region.ScanMode;
import app.resources2.ViewIdentifiers;
import prefs.PreferenceKeys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drametix.tagaccess2.ui.function.barcode.GtinInventoryFragment;

import epc.EpcTag;

import java.util.concurrent.ConcurrentHashMap;

public final class InventoryBroadcastReceiver extends BroadcastReceiver {
    public final GtinInventoryFragment fragment;

    public InventoryBroadcastReceiver(GtinInventoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        GtinInventoryFragment inventory = fragment;

        if (action.equals("com.drametix.tagAccess.off_line_data_update")) {
            ConcurrentHashMap<String, DeviceProfile> tagMap = GlobalSettings.tagMap;
            // An empty map, or a scan source other than listing or grouping, leaves everything
            // unchanged.
            if (!tagMap.isEmpty()) {
                ScanMode scanMode = GlobalSettings.currentSource;
                if (scanMode == ScanMode.GtinInventoryListing) {
                    for (String key : tagMap.keySet()) {
                        DeviceProfile item = GlobalSettings.tagMap.get(key);
                        inventory.tagListAdapter.addList(item.getEpc(), item.getRssi(), item.getCount());
                        // The counters are refreshed after each entry, not once after the loop.
                        GtinInventoryFragment.setUIText(10, String.valueOf(inventory.tagListAdapter.getTotalListTags()));
                        GtinInventoryFragment.setUIText(11, String.valueOf(inventory.tagListAdapter.getItemCount()));
                    }
                    // The listing branch empties the buffer after copying, so each buffered tag is
                    // added once per broadcast.
                    GlobalSettings.tagMap.clear();
                } else if (scanMode == ScanMode.GtinInventoryGrouping) {
                    for (String key : tagMap.keySet()) {
                        EpcTag epcTag = new EpcTag(key);
                        // Only keys that decode to a non-empty GTIN-14 reach the grouping adapter;
                        // other keys are skipped, and unlike the listing branch this branch does
                        // not clear the map afterwards.
                        if (!epcTag.getGTIN14().isEmpty()) {
                            DeviceProfile item = GlobalSettings.tagMap.get(key);
                            boolean running = inventory.readerSettings.isRunning;
                            inventory.tagGroupAdapter.addTag(running ? 1 : 0, item.getEpc(), item.getRssi(), item.getCount());
                            GtinInventoryFragment.setUIText(4, String.valueOf(inventory.tagGroupAdapter.getTotalCompanys()));
                            GtinInventoryFragment.setUIText(5, String.valueOf(inventory.tagGroupAdapter.getTotalSerials()));
                        }
                    }
                }
            }
        } else if (action.equals("com.drametix.tagAccess.import_reply") ||
                action.equals("com.drametix.tagAccess.reset_reply")) {
            String json = inventory.preference.getString(PreferenceKeys.TAGACCESS_V2_CONFIG);
            // The config is replaced wholesale from the stored JSON, and the profile display is
            // refreshed before the switch to the main fragment.
            inventory.config = inventory.gson.fromJson(json, TagAccessConfig.class);
            inventory.updateProfileDisplay();
            inventory.activity.changeFragment(ViewIdentifiers.mainFragment);
        }
    }
}
