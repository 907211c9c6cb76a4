/*
 * Maps Left/Right between codes 0 and 1, names and constants. Left is the fallback for null names,
 * unknown names and unmatched codes.
 */
package app.region;

import app.device.api.CodedValue;

public enum Side implements CodedValue {
    Left(0, "Left"),
    Right(1, "Right");

    public final int code;
    public final String name;

    Side(int code, String name) {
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

    public static Side fromName(String str) {
        if (str != null) {
            for (Side value : Side.values()) {
                if (value.name.equals(str))
                    return value;
            }
        }

        return Side.Left;
    }

    /**
     * For example, 1 gives Right, and any unmatched int such as 5 gives Left.
     */
    public static Side fromValue(final int value) {
        for (Side item : Side.values()
        ) {
            if (item.code == value) return item;
        }

        return Side.Left;
    }
}
