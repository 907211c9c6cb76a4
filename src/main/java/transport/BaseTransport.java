/*
 * Abstract base for a transport that wraps a Device and keeps at most one TransportListener.
 * Subclasses supply start and stop, plus all of the Transport I/O: read, send, write, post,
 * clearBuffer, and protocol event triggering and pumping.
 */
package transport;

import app.device.api.ErrorCode;

import device.Device;

import event.ProtocolEvent;

import rfid.reader.protocol2.Response;
import rfid.reader.protocol2.Transport;
import rfid.reader.protocol2.TransportListener;

/**
 * Base transport for communication channel
 */
public abstract class BaseTransport implements Transport {
    public String tag = BaseTransport.class.getSimpleName();

    /**
     * Set once in the constructor and exposed through getTransport.
     */
    public final Device transport;

    public TransportListener listener;


    public BaseTransport(Device transport) {
        this.transport = transport;
    }

    /**
     * Start transport
     *
     * @return a boolean
     */
    public abstract boolean start();

    /**
     * Stop transport
     */
    public abstract void stop();

    /**
     * Only one listener is kept, so a second call replaces the first rather than adding to it.
     */
    public void addListener(TransportListener listener) {
        this.listener = listener;
    }

    @Override
    public abstract int read(byte[] data, int timeout);

    @Override
    public abstract Response send(byte[] payload, int timeout);

    /**
     * Behaves the same as clearListener: both set the single listener to null.
     */
    public void removeListener() {
        this.listener = null;
    }

    public void clearListener() {
        this.listener = null;
    }

    public Device getTransport() {
        return transport;
    }

    @Override
    public abstract void triggerProtocolEvent(ProtocolEvent event);

    @Override
    public abstract void pumpEvent(ProtocolEvent event);

    @Override
    public abstract int write(byte[] data, int timeout);
    @Override
    public abstract ErrorCode post(byte[] data);
    @Override
    public abstract void clearBuffer();

}
