package app.constants;

import app.device.api.CodedValue;

/**
 * How the keyboard wedge hands data to the focused app. The codes are the indexes of the
 * output-method list shown in the keyboard wedge settings, and what JSON configs and the V1
 * preferences store.
 */
public enum OutputMethod implements CodedValue {
    KeyEmulator(0, "KeyEmulator"),
    CopyPaste(1, "CopyPaste"),
    KeyReMap(2, "KeyReMap");

    public final int code;
    public final String label;

    OutputMethod(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /** An unknown code throws IllegalArgumentException. */
    public static OutputMethod valueOf(int code) {
        for (OutputMethod method : values()) {
            if (method.code == code) {
                return method;
            }
        }
        throw new IllegalArgumentException("Unknown output method: " + code);
    }

    /** Matches the label ignoring case; a null or unmatched name throws IllegalArgumentException. */
    public static OutputMethod valueOfName(String name) {
        for (OutputMethod method : values()) {
            if (method.label.equalsIgnoreCase(name)) {
                return method;
            }
        }
        throw new IllegalArgumentException("Unknown output method: " + name);
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return label;
    }
}
