/*
 * Maps LED colors to byte codes that hold the color in the high nibble (0x10 red, 0x20 green, 0x30
 * blue, 0 none), with labels for display.
 */
package app.device.api;

import app.util.RadioUtils;

public enum LedColor {
    none((byte)0x0, "None"),
    red((byte)0x10, "Red"),
    green((byte)0x20, "Green"),
    blue((byte)0x30, "Blue");

    public final byte code;
    public final String label;

    /**
     * Compares raw bytes; a byte equal to none of the four codes throws IllegalArgumentException.
     */
    public static LedColor fromValue(byte value) {
        for (LedColor type : LedColor.values()) {
            if (type.value() == value) {
                return type;
            }
        }
        throw new IllegalArgumentException(RadioUtils.appendInt(value, "Unknown enum value: "));
    }

    /**
     * Casts to byte before comparing, so only the low eight bits count: 0x110 becomes 0x10 and
     * returns red, while 0x40 throws.
     */
    public static LedColor fromValue(int value) {
        byte target = (byte) value;
        for (LedColor type : LedColor.values()) {
            if (type.value() == target) {
                return type;
            }
        }
        throw new IllegalArgumentException(RadioUtils.appendInt(value, "Unknown enum value: "));
    }

    LedColor(byte code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Calls values() on each pass, and each call returns a fresh copy of the array; the result
     * lists labels in declaration order, starting with "None".
     */
    public static String[] names(){
        String[] arrNames = new String[values().length];
        for(int i = 0; i < values().length; i++)
        {
            arrNames[i] = values()[i].toString();
        }
        return arrNames;
    }

    public byte getCode() {
        return code;
    }

    @Override
    public String toString() {
        return label;
    }

    public byte value(){
        return code;
    }
}
