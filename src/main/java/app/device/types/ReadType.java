/*
 * Pairs the read-type codes 0 and 1 with the EPC and TagInfo constants and their labels. fromValue
 * turns a code into a constant, and names() lists the labels in declaration order.
 */
package app.device.types;

import app.device.api.CodedValue;

public enum ReadType implements CodedValue {
    EPC(0, "EPC"),
    TagInfo(1, "Tag Info");

    public final int code;
    public final String label;

    ReadType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Any code other than 1 resolves to EPC, so for example 5 gives EPC.
     */
    public static ReadType fromValue(int val) {
        for (ReadType type : values()) {
            if (type.getCode() == val)
                return type;
        }
        return EPC;
    }
    
    public static String[] names() {
        ReadType[] values = values();
        String[] names = new String[values.length];
        int index = 0;
        for (ReadType value : values) {
            names[index++] = value.toString();
        }
        return names;
    }
    
    @Override
    public int getCode() { return code; }
    @Override
    public String toString() {
        return label;
    }
}
