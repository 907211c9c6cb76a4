/*
 * Adds one string to one of the DataWedgeManager's post queues when run, skipping it if an equal
 * string is already there.
 */
package app.util2;

public final class ListAddRunnable implements Runnable {
    // 0 adds to the scan queue, any other value to the RFID queue
    public final int type;
    public final DataWedgeManager manager;
    public final String item;

    public ListAddRunnable(DataWedgeManager dataWedgeManager, String item, int type) {
        this.type = type;
        this.manager = dataWedgeManager;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // The contains check and the add share one lock on the queue. Two runnables with
                // the same item therefore cannot both pass the check, provided other writers lock
                // on the same queue.
                synchronized (this.manager.scanPostQueue) {
                    if (!this.manager.scanPostQueue.contains(this.item)) {
                        this.manager.scanPostQueue.add(this.item);
                    }
                }
                return;
            default:
                synchronized (this.manager.rfidPostQueue) {
                    if (!this.manager.rfidPostQueue.contains(this.item)) {
                        this.manager.rfidPostQueue.add(this.item);
                    }
                }
                return;
        }
    }
}
