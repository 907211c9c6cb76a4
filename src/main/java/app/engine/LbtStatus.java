package app.engine;

/**
 * A listen-before-talk notice from the reader: whether interference was found (enabled), the
 * RSSI measured on the channel (channel) and the channel frequency in kHz (timeout), under the
 * names the event dispatcher reads them by.
 */
public class LbtStatus {

    public final boolean enabled;
    public final int channel;
    public final long timeout;

    public LbtStatus(boolean enabled, int channel, long timeout) {
        this.enabled = enabled;
        this.channel = channel;
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        return "LbtStatus{interference=" + enabled + ", rssi=" + channel + ", frequency=" + timeout + "}";
    }
}
