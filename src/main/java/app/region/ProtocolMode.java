/*
 * Converts protocol mode between codes, names and constants. Like DataFormat, it throws
 * IllegalArgumentException for anything it cannot match rather than returning a default.
 */
package app.region;

import app.device.api.CodedValue;

import app.util.RadioUtils;

public enum ProtocolMode implements CodedValue {
    Basic(0, "Basic"),
    Advanced(1, "Advanced");

    public final int code;
    public final String name;

    ProtocolMode(int code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int getCode() {
        return code;
    }

    public static ProtocolMode fromName(String str) {
        if (str != null) {
            for (ProtocolMode value : ProtocolMode.values()) {
                if (value.name.equals(str))
                    return value;
            }
        }

        // Reached for a null name as well as for an unknown one, such as "basic" in lower case.
        throw new IllegalArgumentException(RadioUtils.concat2("Unknown enum name: ", str));
    }

    public static ProtocolMode fromValue(final int value) {
        for (ProtocolMode item : ProtocolMode.values()
        ) {
            if (item.code == value) return item;
        }

        // For example, 1 returns Advanced, while 2 throws.
        throw new IllegalArgumentException(RadioUtils.appendInt(value, "Unknown enum value: "));
    }
}
