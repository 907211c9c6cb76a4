package app.engine;

/**
 * A listen-before-talk notice from the reader: whether interference was found on the channel, the
 * RSSI measured there and the channel frequency in kHz.
 */
public class LbtStatus {

    public final boolean interferer;
    public final int rssi;
    public final long frequency;

    public LbtStatus(boolean interferer, int rssi, long frequency) {
        this.interferer = interferer;
        this.rssi = rssi;
        this.frequency = frequency;
    }

    @Override
    public String toString() {
        return "LbtStatus{interference=" + interferer + ", rssi=" + rssi + ", frequency=" + frequency + "}";
    }
}
