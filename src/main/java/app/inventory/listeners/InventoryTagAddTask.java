/*
 * Adds one reported tag to the inventory screen and refreshes its counters while holding the tag
 * adapter's lock. readerSettings.inventoryCount picks the mode: 0 is list mode, any other value is
 * matching mode.
 */
package app.inventory.listeners;

import app.menu.DeviceProfile;
import com.drametix.tagaccess2.ui.function.InventoryFragment;

public final class InventoryTagAddTask implements Runnable {

    public final InventoryFragment fragment;
    public final String tagId;
    public final String tagName;
    public final float rssi;
    public final String filter;

    /**
     * filter stores rfidFilter and tagName stores filterType, so the argument order differs from
     * the field names.
     */
    public InventoryTagAddTask(InventoryFragment inventoryFragment, String rfidFilter, String epc, String filterType, float rssi) {
        this.fragment = inventoryFragment;
        this.filter = rfidFilter;
        this.tagId = epc;
        this.tagName = filterType;
        this.rssi = rssi;
    }

    @Override
    public final void run() {
        synchronized (fragment.tagAdapter) {
            if (fragment.readerSettings.inventoryCount == 0) {
                // An empty filter adds a plain entry. Otherwise a DeviceProfile carries the filter
                // as mixData along with the fragment's mixReadBank.
                if (filter.isEmpty()) {
                    fragment.tagAdapter.addList(tagId, tagName, rssi, 1);
                } else {
                    DeviceProfile tagProfile = new DeviceProfile(tagId, rssi, 1);
                    tagProfile.memoryBank = fragment.mixReadBank;
                    tagProfile.mixData = filter;
                    fragment.tagAdapter.addList(tagProfile);
                }
                // The time the tag was last reported is stored under its EPC, replacing any
                // earlier time.
                fragment.readerSettings.tagsSeen.put(tagId, System.currentTimeMillis());
                InventoryFragment.updateUIText(5, String.valueOf(fragment.tagAdapter.getItemCount()));
                InventoryFragment.updateUIText(6, String.valueOf(fragment.tagAdapter.getTotalListTags()));
            } else {
                fragment.tagAdapter.addMatch(tagId, rssi, 1);
                fragment.readerSettings.tagTotals.put(tagId, System.currentTimeMillis());
                // Slot 6 shows the sum of match result counts 0 and 1; slots 8 to 10 show counts
                // 0, 1 and 2.
                InventoryFragment.updateUIText(6, String.valueOf(fragment.tagAdapter.getMatchResultCount(0) +  fragment.tagAdapter.getMatchResultCount(1)));
                InventoryFragment.updateUIText(8, String.valueOf(fragment.tagAdapter.getMatchResultCount(0)));
                InventoryFragment.updateUIText(9, String.valueOf(fragment.tagAdapter.getMatchResultCount(1)));
                InventoryFragment.updateUIText(10, String.valueOf(fragment.tagAdapter.getMatchResultCount(2)));
            }
        }
    }
}
