package app.util2;

/**
 * Adds an item to one of the manager's post queues without creating duplicates.
 */
public final class ListAddRunnable implements Runnable {
    // 0 adds to the scan queue, any other value to the RFID queue
    public final int type;
    public final DataWedgeManager manager;
    public final String item;

    public ListAddRunnable(DataWedgeManager dataWedgeManager, String str, int i) {
        this.type = i;
        this.manager = dataWedgeManager;
        this.item = str;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                DataWedgeManager dataWedgeManager = this.manager;
                String str = this.item;
                // The contains check and the add are done under the queue's own lock, so two
                // runnables posting the same item cannot both insert it.
                synchronized (dataWedgeManager.scanPostQueue) {
                    if (!dataWedgeManager.scanPostQueue.contains(str)) {
                        dataWedgeManager.scanPostQueue.add(str);
                    }
                }
                return;
            default:
                DataWedgeManager rfidManager = this.manager;
                String rfidItem = this.item;
                synchronized (rfidManager.rfidPostQueue) {
                    if (!rfidManager.rfidPostQueue.contains(rfidItem)) {
                        rfidManager.rfidPostQueue.add(rfidItem);
                    }
                }
                return;
        }
    }
}
