package buffer;

/**
 * A growing circular byte queue. {@link #getFront()} is the position of the oldest byte, and
 * {@link #peek(int)} reads at a position counted from the same origin, so
 * {@code peek(getFront() + i)} is the i-th queued byte.
 */
public class ByteQueue {

    private byte[] buffer;
    private int front;
    private int size;

    public ByteQueue() {
        this(4096);
    }

    public ByteQueue(int capacity) {
        buffer = new byte[capacity];
    }

    public synchronized int getSize() {
        return size;
    }

    public synchronized int getFront() {
        return front;
    }

    public synchronized byte peek(int position) {
        return buffer[position % buffer.length];
    }

    public synchronized void clear() {
        front = 0;
        size = 0;
    }

    public int enqueue(byte[] data) {
        return enqueue(data, 0, data.length);
    }

    /** Appends length bytes of data from offset; returns the number of bytes queued. */
    public synchronized int enqueue(byte[] data, int offset, int length) {
        if (size + length > buffer.length) {
            byte[] grown = new byte[Math.max(buffer.length * 2, size + length)];
            for (int i = 0; i < size; i++)
                grown[i] = buffer[(front + i) % buffer.length];
            buffer = grown;
            front = 0;
        }
        for (int i = 0; i < length; i++)
            buffer[(front + size + i) % buffer.length] = data[offset + i];
        size += length;
        return length;
    }

    /** Takes up to length of the oldest bytes into data at offset; returns how many were taken. */
    public synchronized int dequeue(byte[] data, int offset, int length) {
        int n = Math.min(length, size);
        for (int i = 0; i < n; i++)
            data[offset + i] = buffer[(front + i) % buffer.length];
        front = (front + n) % buffer.length;
        size -= n;
        return n;
    }
}
