package app.util2;

import java.util.LinkedList;

import app.menu.OutputFormat;
import app.tasks.DeferredAction;

public class HistoryBuffer {

    public LinkedList<OutputFormat> queue = new LinkedList<>();
    // Set by the load and write threads and polled by other threads.
    public volatile boolean loaded = false;

    // The entries are added, cleared and walked (HistoryWriteTask) under this object's lock.
    public synchronized void add(OutputFormat e) {
        queue.add(e);
    }

    public synchronized void clear() {
        queue.clear();
    }

    /**
     * Takes a snapshot of every entry and removes them from the queue, so each call hands entries
     * out once; returns null, not an empty list, when the queue is empty.
     */
    public synchronized LinkedList<OutputFormat> getHistoryElements() {
        int sizeNow = queue.size();
        if (sizeNow > 0) {
            LinkedList<OutputFormat> elements = new LinkedList<>(queue.subList(0, sizeNow));
            queue.subList(0, sizeNow).clear();
            return elements;
        } else {
            return null;
        }
    }

    public LinkedList<OutputFormat> getHistoryQueue() {
        return queue;
    }
    public boolean isLoadHistory() {
        return this.loaded;
    }

    /**
     * Each call starts a new thread, so loads and writes can overlap on the same queue. loaded is
     * cleared before the thread starts, so a caller polling isLoadHistory right after this call
     * waits for this load, not the end of an earlier one.
     */
    public void loadFile(String path, int source) {
        this.loaded = false;
        new Thread(new DeferredAction( this, path, source, 3)).start();
    }
    public void setHistoryQueue(LinkedList<OutputFormat> queue) {
        this.queue = queue;
    }
    public void writeHistory(String path, boolean append, int source) {
        this.loaded = false;
        new Thread(new HistoryWriteTask(this, path, append, source)).start();
    }
}
