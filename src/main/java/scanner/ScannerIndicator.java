package scanner;

import app.device.api.ErrorCode;
import app.reader.error.ReaderException;

import barcode.ConfigFeedback;
import barcode.ErrorFeedback;
import barcode.GoodReadFeedback;
import barcode.NoReadFeedback;
import barcode.ReadFeedback;
import barcode.ScanFeedback;

/**
 * The scan engine's feedback settings (beeper and/or vibrator per event), as the reader holds them
 * in two bytes: byte 0 = scan | good read | read | error, byte 1 = no read | config (each feedback
 * enum's code already sits in its own bits).
 */
public class ScannerIndicator {

    private final ScanFeedback scan;
    private final GoodReadFeedback goodRead;
    private final ReadFeedback read;
    private final ErrorFeedback error;
    private final NoReadFeedback noRead;
    private final ConfigFeedback config;

    public ScannerIndicator(ScanFeedback scan, GoodReadFeedback goodRead, ReadFeedback read,
                            ErrorFeedback error, NoReadFeedback noRead, ConfigFeedback config) {
        this.scan = scan;
        this.goodRead = goodRead;
        this.read = read;
        this.error = error;
        this.noRead = noRead;
        this.config = config;
    }

    /** Reads the two bytes of {@link #encode()}; fewer bytes or bits no feedback names are InvalidResponseData. */
    public static ScannerIndicator decode(byte[] data) throws ReaderException {
        if (data == null || data.length < 2) {
            throw new ReaderException(ErrorCode.InvalidResponseData, "A scanner indicator takes 2 bytes");
        }
        try {
            return new ScannerIndicator(ScanFeedback.fromValue((byte) (data[0] & 0x03)),
                    GoodReadFeedback.fromValue((byte) (data[0] & 0x0C)),
                    ReadFeedback.fromValue((byte) (data[0] & 0x30)),
                    ErrorFeedback.fromValue((byte) (data[0] & 0xC0)),
                    NoReadFeedback.fromValue((byte) (data[1] & 0x03)),
                    ConfigFeedback.fromValue((byte) (data[1] & 0x0C)));
        } catch (IllegalArgumentException e) {
            throw new ReaderException(ErrorCode.InvalidResponseData, e.getMessage());
        }
    }

    public byte[] encode() {
        return new byte[]{
                (byte) (scan.getCode() | goodRead.getCode() | read.getCode() | error.getCode()),
                (byte) (noRead.getCode() | config.getCode())};
    }

    // The getters are named after the events the app's settings screen shows for each slot.

    public ScanFeedback getGoodRead() {
        return scan;
    }

    public GoodReadFeedback getConnection() {
        return goodRead;
    }

    public ReadFeedback getSetting() {
        return read;
    }

    public ErrorFeedback getError() {
        return error;
    }

    public NoReadFeedback getPowerOn() {
        return noRead;
    }

    public ConfigFeedback getPowerOff() {
        return config;
    }

    @Override
    public String toString() {
        return "ScannerIndicator{" + scan + ", " + goodRead + ", " + read + ", " + error + ", " + noRead + ", " + config + "}";
    }
}
