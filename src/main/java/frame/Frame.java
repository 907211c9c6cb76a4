package frame;

import scanner.command.ServiceId;

import java.util.Arrays;

/**
 * One scanner-side packet of librfidsdk: a 16-bit service id and its data bytes. A reply's data
 * starts with a status byte (0xE1 = no scan engine) followed by the payload; a request's and an
 * unsolicited scanner packet's data is all payload. {@link #toBytes()} gives
 * [id high][id low][data...], which {@link #Frame(byte[], boolean)} reads back.
 */
public class Frame {

    public ServiceId type;
    public byte status;
    public byte[] data;
    public byte[] payload;
    private final boolean withStatus;

    public Frame(ServiceId type) {
        this(type, new byte[0], false);
    }

    public Frame(ServiceId type, byte[] data, boolean withStatus) {
        this.type = type;
        this.withStatus = withStatus;
        setData(data);
    }

    /** Data as the library hands it over, one byte per short. */
    public Frame(ServiceId type, short[] data, boolean withStatus) {
        this(type, toBytes(data), withStatus);
    }

    /** Parses {@link #toBytes()} output; an unknown id throws IllegalArgumentException. */
    public Frame(byte[] raw, boolean withStatus) {
        this(ServiceId.valueOf(((raw[0] & 0xFF) << 8) | (raw[1] & 0xFF)), Arrays.copyOfRange(raw, 2, raw.length), withStatus);
    }

    public void setData(byte[] data) {
        this.data = data;
        if (withStatus && data.length > 0) {
            status = data[0];
            payload = Arrays.copyOfRange(data, 1, data.length);
        } else {
            status = 0;
            payload = data;
        }
    }

    public byte[] toBytes() {
        byte[] raw = new byte[data.length + 2];
        raw[0] = (byte) (type.getCode() >> 8);
        raw[1] = (byte) type.getCode();
        System.arraycopy(data, 0, raw, 2, data.length);
        return raw;
    }

    private static byte[] toBytes(short[] data) {
        byte[] b = new byte[data.length];
        for (int i = 0; i < data.length; i++)
            b[i] = (byte) data[i];
        return b;
    }

    @Override
    public String toString() {
        return type + " status=" + (status & 0xFF) + " payload=" + payload.length + " bytes";
    }
}
