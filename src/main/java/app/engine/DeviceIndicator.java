package app.engine;

import app.device.api.LedColor;
import app.device.api.RepeatCount;

/**
 * The reader's indicator command: LED colour, vibrator and how often to signal, packed in one byte
 * as the reader takes it: colour code in bits 4-5 (LedColor codes 0x00-0x30), vibrator in bit 7,
 * repeat count in bits 0-1.
 */
public class DeviceIndicator {

    private static final int VIBRATOR = 0x80;

    private final LedColor ledColor;
    private final boolean vibrator;
    private final RepeatCount repeatCount;

    public DeviceIndicator(LedColor ledColor, boolean vibrator, RepeatCount repeatCount) {
        this.ledColor = ledColor;
        this.vibrator = vibrator;
        this.repeatCount = repeatCount;
    }

    public static DeviceIndicator decode(byte value) {
        return new DeviceIndicator(LedColor.fromValue(value & 0x30), (value & VIBRATOR) != 0, RepeatCount.fromValue(value & 0x03));
    }

    public byte encode() {
        return (byte) (ledColor.getCode() | (vibrator ? VIBRATOR : 0) | repeatCount.getCode());
    }

    public LedColor getLedColor() {
        return ledColor;
    }

    public boolean isVibrator() {
        return vibrator;
    }

    public RepeatCount getRepeatCount() {
        return repeatCount;
    }

    @Override
    public String toString() {
        return "DeviceIndicator{led=" + ledColor + ", vibrator=" + vibrator + ", repeat=" + repeatCount + "}";
    }
}
