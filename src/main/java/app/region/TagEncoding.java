/*
 * Maps tag encodings between codes, names and constants. EPC is returned for null or unmatched
 * names and for any code other than 1.
 */
package app.region;

import app.device.api.CodedValue;

public enum TagEncoding implements CodedValue {
    EPC(0, "EPC"),
    SGTIN(1, "SGTIN");

    public final int code;
    public final String name;

    TagEncoding(int code, String name) {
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
     * Matching is exact and case-sensitive, so "sgtin" returns EPC.
     */
    public static TagEncoding fromName(String str) {
        if (str != null) {
            for (TagEncoding value : TagEncoding.values()) {
                if (value.name.equals(str))
                    return value;
            }
        }

        return TagEncoding.EPC;
    }

    public static TagEncoding fromValue(final int value) {
        for (TagEncoding item : TagEncoding.values()
        ) {
            if (item.code == value) return item;
        }

        return TagEncoding.EPC;
    }
}
