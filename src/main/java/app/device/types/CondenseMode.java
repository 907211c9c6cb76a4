/*
 * Maps the integer codes 0 and 1 to two condense-mode constants with display labels and back
 * again. Any unknown code falls back to CondenseEnd, and names() lists the labels in declaration
 * order.
 */
package app.device.types;

import app.device.api.CodedValue;

public enum CondenseMode implements CodedValue {
    CondenseEnd(0,"Condense End"),
    CondenseStart(1,"Condense Start");

    public final int code;
    public final String label;

    CondenseMode(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * This scans both constants in turn: 1 yields CondenseStart, while 7 or -1 yields CondenseEnd.
     */
    public static CondenseMode fromValue(int val) {
        for (CondenseMode type : values()) {
            if (type.getCode() == val)
                return type;
        }
        return CondenseEnd;
    }


    public static String[] names() {
        CondenseMode[] values = values();
        String[] names = new String[values.length];
        int index = 0;
        for (CondenseMode value : values) {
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
