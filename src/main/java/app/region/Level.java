/*
 * Maps a Low/High level between codes, names and constants. Low is the fallback for null names,
 * unknown names, and codes other than 0 and 1.
 */
package app.region;

import app.device.api.CodedValue;

public enum Level implements CodedValue {
    Low(0, "Low"),
    High(1, "High");

    public final int code;
    public final String name;

    Level(int code, String name) {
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

    /**
     * Matching is case-sensitive, so "high" returns Low, not High.
     */
    public static Level fromName(String str) {
        if (str != null) {
            for (Level value : Level.values()) {
                if (value.name.equals(str))
                    return value;
            }
        }

        return Level.Low;
    }

    public static Level fromValue(final int value) {
        for (Level item : Level.values()
        ) {
            if (item.code == value) return item;
        }

        return Level.Low;
    }
}
