package app.inventory.listeners;

import app.menu.DeviceProfile;
import com.drametix.tagaccess2.ui.function.InventoryFragment;

/**
 * Adds one read tag to the adapter on the fragment's behalf and refreshes the counters.
 */
public final class InventoryTagAddTask implements Runnable {

    public final InventoryFragment fragment;
    public final String tagId;
    public final String tagName;
    public final float rssi;
    public final String filter;

    public InventoryTagAddTask(InventoryFragment inventoryFragment, String rfidFilter, String epc, String filterType, float rssi) {
        this.fragment = inventoryFragment;
        this.filter = rfidFilter;
        this.tagId = epc;
        this.tagName = filterType;
        this.rssi = rssi;
    }

    @Override
    public final void run() {
        InventoryFragment inventoryFragment = this.fragment;
        String str = this.filter;
        String str2 = this.tagId;
        String str3 = this.tagName;
        float f = this.rssi;
        // Adapter updates and count reads happen under one lock so the displayed totals match the
        // list.
        synchronized (inventoryFragment.tagAdapter) {
            // Mode 0 is list mode; any other value goes to matching mode.
            if (inventoryFragment.readerSettings.inventoryCount == 0) {
                // An empty filter stores the plain tag; otherwise a profile also holds the
                // mix-read bank and data.
                if (str.isEmpty()) {
                    inventoryFragment.tagAdapter.addList(str2, str3, f, 1);
                } else {
                    DeviceProfile tagProfile = new DeviceProfile(str2, f, 1);
                    tagProfile.memoryBank = inventoryFragment.mixReadBank;
                    tagProfile.mixData = str;
                    inventoryFragment.tagAdapter.addList(tagProfile);
                }
                // Records the last-seen time per tag id; a repeat read overwrites it.
                inventoryFragment.readerSettings.tagsSeen.put(str2, System.currentTimeMillis());
                InventoryFragment.updateUIText(5, String.valueOf(inventoryFragment.tagAdapter.getItemCount()));
                InventoryFragment.updateUIText(6, String.valueOf(inventoryFragment.tagAdapter.getTotalListTags()));
            } else {
                inventoryFragment.tagAdapter.addMatch(str2, f, 1);
                inventoryFragment.readerSettings.tagTotals.put(str2, System.currentTimeMillis());
                // Field 6 shows result categories 0 and 1 combined; 8, 9 and 10 show categories 0,
                // 1 and 2 separately.
                InventoryFragment.updateUIText(6, String.valueOf(inventoryFragment.tagAdapter.getMatchResultCount(0) +  inventoryFragment.tagAdapter.getMatchResultCount(1)));
                InventoryFragment.updateUIText(8, String.valueOf(inventoryFragment.tagAdapter.getMatchResultCount(0)));
                InventoryFragment.updateUIText(9, String.valueOf(inventoryFragment.tagAdapter.getMatchResultCount(1)));
                InventoryFragment.updateUIText(10, String.valueOf(inventoryFragment.tagAdapter.getMatchResultCount(2)));
            }
        }
    }
}
