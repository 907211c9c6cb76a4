/*
 * Maps a two-valued direction setting between codes 0 and 1, names and constants. Both lookups
 * default to Input, so null names, unknown names and codes other than 0 and 1 silently become
 * Input.
 */
package app.region;

import app.device.api.CodedValue;

public enum Direction implements CodedValue {
    Input(0, "Input"),
    Output(1, "Output");

    public final int code;
    public final String name;

    Direction(int code, String name) {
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

    public static Direction fromName(String str) {
        if (str != null) {
            for (Direction value : Direction.values()) {
                if (value.name.equals(str))
                    return value;
            }
        }

        return Direction.Input;
    }

    /**
     * For example, 1 gives Output, while 2 or -1 give Input.
     */
    public static Direction fromValue(final int value) {
        for (Direction item : Direction.values()
        ) {
            if (item.code == value) return item;
        }

        return Direction.Input;
    }
}
