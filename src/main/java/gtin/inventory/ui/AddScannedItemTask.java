package gtin.inventory.ui;

import app.resources2.ScanViewModel;

import com.drametix.tagaccess2.ui.function.barcode.GtinInventoryFragment;

/**
 * Adds one scanned tag to the view for the current mode; readCount holds the mode, not a count.
 */
public final class AddScannedItemTask implements Runnable {
    public final GtinInventoryFragment fragment;
    public final String key;
    public final String gtin;
    public final float rssi;

    public AddScannedItemTask(GtinInventoryFragment fragment, String key, float rssi, String gtin) {
        this.fragment = fragment;
        this.key = key;
        this.gtin = gtin;
        this.rssi = rssi;
    }

    @Override
    public final void run() {
        GtinInventoryFragment f = fragment;
        ScanViewModel viewModel = f.readerSettings;
        int i = viewModel.readCount;
        String s = key;
        float rssi = this.rssi;
        String gtin = this.gtin;

        // List mode: the time is recorded and counters updated only when the adapter accepts the
        // tag, which also decides whether a beep is allowed.
        if (i == 0) {
            boolean canAddTag = f.tagListAdapter.addList(s, rssi, 1);
            f.canBeep = canAddTag;
            if (canAddTag) {
                viewModel = f.readerSettings;
                viewModel.tagsIndex.put(gtin, System.currentTimeMillis());
                GtinInventoryFragment.setUIText(10, String.valueOf(f.tagListAdapter.getTotalListTags()));
                GtinInventoryFragment.setUIText(11, String.valueOf(f.tagListAdapter.getItemCount()));
            }
        } else if (i == 1) {
            // Matching mode: counters 7, 8 and 9 show the three match result groups 0, 1 and 2.
            boolean canAddMatch = f.tagListAdapter.addMatch(s, rssi, 1);
            f.canBeep = canAddMatch;
            if (canAddMatch) {
                viewModel = f.readerSettings;
                viewModel.summaryLog.put(gtin, System.currentTimeMillis());
                GtinInventoryFragment.setUIText(4, String.valueOf(f.tagListAdapter.getAllMatchDataTags().size()));
                GtinInventoryFragment.setUIText(7, String.valueOf(f.tagListAdapter.getMatchResultCount(0)));
                GtinInventoryFragment.setUIText(8, String.valueOf(f.tagListAdapter.getMatchResultCount(1)));
                GtinInventoryFragment.setUIText(9, String.valueOf(f.tagListAdapter.getMatchResultCount(2)));
            }
        } else { // Grouping mode
            // Unlike the other modes, the snapshot time is stored before the adapter decides, and
            // keyed by the tag, not by the GTIN.
            viewModel.lastTagSnapshot.put(s, System.currentTimeMillis());
            int running = f.readerSettings.isRunning ? 1 : 0;
            boolean addTag = f.tagGroupAdapter.addTag(running, s, rssi, 1);
            f.canBeep = addTag;
        }
    }
}
