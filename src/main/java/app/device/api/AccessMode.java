/*
 * Maps the access modes a parameter can have to numeric codes and display labels;
 * UhfParam.getAccessMode returns these constants, and fromValue turns a code back into its
 * constant.
 */
package app.device.api;

import app.util.RadioUtils;

public enum AccessMode {
    readOnly(0, "Read Only"),
    readWrite(1, "Read Write"),
    executable(2, "Executable"),
    feature(3, "Feature");

    public final int code;
    public final String label;

    /**
     * Scans every constant for a matching code; a code outside 0 to 3, such as 7, throws
     * IllegalArgumentException instead of returning null.
     */
    public static AccessMode fromValue(int value) {
        for (AccessMode mode : AccessMode.values()) {
            if (mode.code == value) {
                return mode;
            }
        }
        throw new IllegalArgumentException(RadioUtils.appendInt(value, "Unknown enum value: "));
    }

    AccessMode(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return label;
    }

    public int value() {
        return code;
    }
}
