package app.inventory.listeners;

import com.drametix.tagaccess2.ui.function.DataWedgeFragment;

/**
 * Queues a value for posting; index 0 targets the RFID queue and any other index the scanner
 * queue.
 */
public final class DataWedgeListAdder implements Runnable {

    public final int index;
    public final DataWedgeFragment fragment;
    public final String value;

    public DataWedgeListAdder(DataWedgeFragment dataWedgeFragment, String s, int i) {
        this.index = i;
        this.fragment = dataWedgeFragment;
        this.value = s;
    }

    @Override
    public final void run() {
        if (index != 0) {
            DataWedgeFragment dataWedgeFragment = fragment;
            String s = value;
            // Both the contains check and the add run under the queue's lock, so two adders cannot
            // insert the same value twice.
            synchronized (dataWedgeFragment.scanPostQueue) {
                if (!dataWedgeFragment.scanPostQueue.contains(s)) {
                    dataWedgeFragment.scanPostQueue.add(s);
                }
            }
            return;
        }
        DataWedgeFragment dataWedgeFragment2 = fragment;
        String s2 = value;
        synchronized (dataWedgeFragment2.rfidPostQueue) {
            if (!dataWedgeFragment2.rfidPostQueue.contains(s2)) {
                dataWedgeFragment2.rfidPostQueue.add(s2);
            }
        }
    }
}
