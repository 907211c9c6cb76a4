/*
 * Runnable that records one scanned tag in the fragment's current view, chosen by
 * readerSettings.readCount: 0 adds to the list, 1 adds a match, and any other value adds to the
 * grouping adapter. Each branch stores the adapter's boolean result in fragment.canBeep. The list
 * and match branches also log a timestamp and refresh their counters, but only when that result is
 * true.
 */
package gtin.inventory.ui;

import app.resources2.ScanViewModel;

import com.drametix.tagaccess2.ui.function.barcode.GtinInventoryFragment;

public final class AddScannedItemTask implements Runnable {
    public final GtinInventoryFragment fragment;
    public final String key;
    public final String gtin;
    public final float rssi;

    /**
     * Argument order is fragment, key, rssi, gtin, which differs from the field order; key is what
     * goes to the adapters, and gtin is the key of the timestamp map.
     */
    public AddScannedItemTask(GtinInventoryFragment fragment, String key, float rssi, String gtin) {
        this.fragment = fragment;
        this.key = key;
        this.gtin = gtin;
        this.rssi = rssi;
    }

    @Override
    public final void run() {
        ScanViewModel viewModel = fragment.readerSettings;
        int mode = viewModel.readCount;

        if (mode == 0) {
            boolean canAddTag = fragment.tagListAdapter.addList(key, rssi, 1);
            fragment.canBeep = canAddTag;
            if (canAddTag) {
                viewModel = fragment.readerSettings;
                viewModel.tagsIndex.put(gtin, System.currentTimeMillis());
                GtinInventoryFragment.setUIText(10, String.valueOf(fragment.tagListAdapter.getTotalListTags()));
                GtinInventoryFragment.setUIText(11, String.valueOf(fragment.tagListAdapter.getItemCount()));
            }
        } else if (mode == 1) {
            boolean canAddMatch = fragment.tagListAdapter.addMatch(key, rssi, 1);
            fragment.canBeep = canAddMatch;
            if (canAddMatch) {
                viewModel = fragment.readerSettings;
                viewModel.summaryLog.put(gtin, System.currentTimeMillis());
                GtinInventoryFragment.setUIText(4, String.valueOf(fragment.tagListAdapter.getAllMatchDataTags().size()));
                GtinInventoryFragment.setUIText(7, String.valueOf(fragment.tagListAdapter.getMatchResultCount(0)));
                GtinInventoryFragment.setUIText(8, String.valueOf(fragment.tagListAdapter.getMatchResultCount(1)));
                GtinInventoryFragment.setUIText(9, String.valueOf(fragment.tagListAdapter.getMatchResultCount(2)));
            }
        } else { // Grouping mode
            // The grouping branch records the timestamp before addTag and whatever addTag returns,
            // keyed by key rather than gtin.
            viewModel.lastTagSnapshot.put(key, System.currentTimeMillis());
            int running = fragment.readerSettings.isRunning ? 1 : 0;
            boolean addTag = fragment.tagGroupAdapter.addTag(running, key, rssi, 1);
            fragment.canBeep = addTag;
        }
    }
}
