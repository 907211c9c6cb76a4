/*
 * Queues a value for posting: to the RFID queue when index is 0, to the scanner queue otherwise. A
 * value already in that queue is skipped.
 */
package app.inventory.listeners;

import com.drametix.tagaccess2.ui.function.DataWedgeFragment;

public final class DataWedgeListAdder implements Runnable {

    public final int index;
    public final DataWedgeFragment fragment;
    public final String value;

    public DataWedgeListAdder(DataWedgeFragment dataWedgeFragment, String value, int index) {
        this.index = index;
        this.fragment = dataWedgeFragment;
        this.value = value;
    }

    @Override
    public final void run() {
        if (index != 0) {
            // Locking the queue makes the contains check and the add a single step, so two adders
            // cannot queue the same value. This holds only while every other user locks the same
            // list.
            synchronized (fragment.scanPostQueue) {
                if (!fragment.scanPostQueue.contains(value)) {
                    fragment.scanPostQueue.add(value);
                }
            }
            return;
        }
        synchronized (fragment.rfidPostQueue) {
            if (!fragment.rfidPostQueue.contains(value)) {
                fragment.rfidPostQueue.add(value);
            }
        }
    }
}
