/*
 * Reader front end that turns ParseThread's output into polling reads and asynchronous events.
 * start() clears both queues and launches the parse thread and an event thread; stop() ends both
 * and waits for them. A non-null eventThread marks the running state, so a second start() or a
 * stop() while stopped does nothing. Command responses reach callers through read(), which waits
 * on the readBuffer monitor that ParseThread fills and notifies, while tag and key events go
 * through triggerProtocolEvent to the event thread, which calls the listener in posting order.
 */
package app.rfid.reader;

import app.device.api.ErrorCode;

import rfid.reader.log.HexDumper;
import rfid.reader.log.Logger;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import rfid.reader.protocol2.Response;
import rfid.reader.protocol2.TransportListener;

import buffer.ByteQueue;

import device.Device;

import transport.BaseTransport;

import event.ProtocolEvent;

public class RfidReader extends BaseTransport {

    @Override
    public int read(byte[] buffer, int length) {
        // Same as reading into buffer from index 0.
        return read(buffer, 0, length);
    }

    public int read(byte[] buffer, int currentPos, int length) {
        // Shares the monitor with ParseThread, so a read never sees a packet half queued.
        synchronized (readBuffer) {
            while (true) {
                // 是否有数据
                if (readBuffer.getSize() != 0) {
                    try {
                        int readSize = 0;
                        if (readBuffer.getSize() > 0) {
                            // Takes up to length bytes into buffer from currentPos; one call may
                            // return bytes of several queued packets or part of one.
                            readSize = readBuffer.dequeue(buffer, currentPos, length);
                        }
                        Logger.i(tag, 8, "Return. [%4d], [%s]",
                                readSize,
                                HexDumper.dump(buffer, readSize));
                        if (readBuffer.getSize() > 0) {
                            Logger.d(tag, "_recvData has data: [%d]", readBuffer.getSize());
                        }
                        // The result is the count copied; -1 means the dequeue failed, -2 an
                        // interrupt during the wait, and 0 no data.
                        return readSize;
                    } catch (Exception e) {
                        Logger.e(tag, e, "ERROR. read(%d) - Failed to read data , Exception", length);
                        return -1;
                    }
                } else {
                    try {
                        // wait(1) releases the monitor for up to 1 ms, letting ParseThread queue
                        // data, and may end early on its notify.
                        readBuffer.wait(1);
                        // data arrived while waiting: read it
                        if (readBuffer.getSize() != 0) {
                            continue;
                        }
                    } catch (InterruptedException e) {
                        Logger.e(tag, e, "ERROR. read(%d) - Failed to read data , Interrupted Exception", length);
                        return -2;
                    }
                }
                // Still empty after the wait: return 0 rather than block, so callers must poll.
                return 0;
            }
        }
    }

    /**
     * Delivers ProtocolEvents on its own looper thread, so listener callbacks run one at a time in
     * posting order and never on the parse thread.
     */
    public class EventThread extends HandlerThread implements Handler.Callback {
        public volatile Handler handler = null;

        public EventThread() {
            super("EventThread");
        }

        public void postEvent(ProtocolEvent event) {
            // handler is set only inside run(); until then an event is dropped like one that
            // comes with no thread.
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(1000, event));
            }
        }

        public void cancel() {
            // run() may not have created the handler yet; wait for it while the thread lives.
            while (handler == null && isAlive()) {
                Thread.yield();
            }
            if (handler != null) {
                // Quitting the looper makes Looper.loop() in run() return, so the thread ends and
                // stop() can join it.
                handler.getLooper().quit();
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Only message code 1000, the one postEvent sends, is handled; any other is reported
            // as not handled.
            switch (msg.what) {
                case 1000: {
                    ProtocolEvent event = (ProtocolEvent) msg.obj;
                    if (listener != null) {
                        listener.onProtocolEvent(event);
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public void run() {
            Looper.prepare();
            // Created after Looper.prepare() on this thread, so it is bound to this thread's
            // looper; publishing it through the volatile field lets postEvent and cancel proceed.
            handler = new Handler(this);
            Looper.loop();
        }
    }

    public EventThread eventThread = null;
    /**
     * This is the thread to parse response/event packet
     */
    public volatile ParseThread parseThread;
    /**
     * Serialises start() and stop() against each other.
     */
    public final Object lifecycleLock = new Object();

    /**
     * Whole packets that ParseThread does not turn into events; also the monitor locked by read(),
     * clearBuffer() and ParseThread.
     */
    public volatile ByteQueue readBuffer;
    /**
     * Raw transport bytes not yet framed; ParseThread touches it only while holding readBuffer.
     */
    public volatile ByteQueue parseBuffer;

    // 设置的时候，应该默认开启
    public boolean skipStopFlag = true;

    /**
     * While true, ParseThread drops stop responses; set false, it queues the first one and drops
     * later ones until it is set true again. start() and stop() both reset it to true.
     */
    public void skipStopResponse(boolean skip) {
        Logger.d(tag, "Set Skip Stop Response: " + skip);
        skipStopFlag = skip;
    }

    public RfidReader(Device device, TransportListener listener) {
        super(device);
        tag = RfidReader.class.getSimpleName();
        readBuffer = new ByteQueue();
        parseBuffer = new ByteQueue();
        parseThread = null;
        this.listener = listener;
        this.eventThread = null;
    }

    @Override
    public void clearBuffer() {
        synchronized (this.readBuffer) {
            this.readBuffer.clear();
        }
    }

    @Override
    public ErrorCode post(byte[] cmd) {
        return null;
    }

    @Override
    public Response send(byte[] command, int timeoutMillis) {
        return null;
    }

    @Override
    public boolean start() {
        if (this.eventThread != null) {
            Logger.i(tag, 7, "INFO, start() - Already Thread starting.");
        } else {

            synchronized (this.lifecycleLock) {
                // 清理缓存
                this.readBuffer.clear();
                this.parseBuffer.clear();
                // 接收解析线程
                this.parseThread = new ParseThread(this);
                // The parse thread starts first, so an event it produces before eventThread is
                // assigned and its handler exists is dropped.
                this.parseThread.start();
                // 设置单独的线程 发送事件
                // 新建事件读取 处理线程
                this.eventThread = new EventThread();
                this.eventThread.start();

                this.skipStopFlag = true;
            }
            Logger.i(tag, 7, "INFO, start()");
        }

        return true;
    }

    @Override
    public void stop() {
        if (this.eventThread != null) {
            synchronized (this.lifecycleLock) {
                // 解析线程
                this.parseThread.interrupt();
                if (this.parseThread.isAlive()) {
                    this.parseThread.running = false;
                    try {
                        this.parseThread.join();
                    } catch (InterruptedException e) {
                        Logger.e(this.parseThread.owner.tag, e, "ERROR. cancel() - Failed to wait terminate parse thread");
                    }
                }
                this.parseThread = null;

                // 事件读取 处理线程
                if (this.eventThread.isAlive()) {
                    // cancel() waits for the handler if run() has not made it yet, then quits the
                    // looper so join can return.
                    this.eventThread.cancel();
                    try {
                        this.eventThread.join();
                    } catch (InterruptedException e) {
                        Logger.e(tag, e, "ERROR. stop() - Failed to wait terminate event thread");
                    }
                }
                this.eventThread = null;

                this.skipStopFlag = true;
            }
            Logger.i(tag, 7, "INFO, stop()");
        }
    }

    @Override
    public int write(byte[] data, int timeoutMillis) {
        // Writes go straight to the transport; replies come back through ParseThread and read().
        return this.transport.write(data, timeoutMillis);
    }

    @Override
    public void triggerProtocolEvent(ProtocolEvent event) {
        // Events are dropped when no listener is set or the reader is stopped.
        if (null != this.listener && null != this.eventThread) {
            this.eventThread.postEvent(event);
        }
    }

    @Override
    public void pumpEvent(ProtocolEvent event) {

    }
}
