/*
 * Maps tag read modes between codes, display names and constants. Both lookups fall back to
 * continues (code 1) rather than to the first constant, uniqureTags.
 */
package app.region;

import app.device.api.CodedValue;

public enum TagReadMode implements CodedValue {
    /**
     * The display name differs from the identifier: fromName expects "UniqueTags", not
     * "uniqureTags".
     */
    uniqureTags(0, "UniqueTags"),
    continues(1, "Continues"),
    readOnce(2, "ReadOnce");

    public final int code;
    public final String name;

    TagReadMode(int code, String name) {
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

    public static TagReadMode fromName(String str) {
        if (str != null) {
            for (TagReadMode value : TagReadMode.values()) {
                if (value.name.equals(str))
                    return value;
            }
        }

        return TagReadMode.continues;
    }

    public static TagReadMode fromValue(final int value) {
        for (TagReadMode item : TagReadMode.values()
        ) {
            if (item.code == value) return item;
        }

        return TagReadMode.continues;
    }
}
