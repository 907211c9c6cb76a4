/*
 * Converts data-format selections between enum constants, integer codes and names. Unlike the
 * lenient enums in this package, every lookup here throws IllegalArgumentException when nothing
 * matches, so callers must handle that instead of receiving a default.
 */
package app.region;

import app.device.api.CodedValue;

import app.util.RadioUtils;

public enum DataFormat implements CodedValue {
    HEX(0, "HEX"),
    ASCII(1, "ASCII"),
    SGTIN(2, "SGTIN"),
    TID(3, "TID");

    public final int code;
    public final String name;

    @Override
    public int getCode() {
        return code;
    }

    DataFormat(int code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static DataFormat fromName(String str) {
        if (str != null) {
            for (DataFormat value : DataFormat.values()) {
                if (value.name.equals(str))
                    return value;
            }
        }

        // A null name also ends here, because the null check skips the scan.
        throw new IllegalArgumentException(RadioUtils.concat2("Unknown enum name: ", str));
    }

    public static DataFormat fromValue(final int value) {
        for (DataFormat item : DataFormat.values()
        ) {
            if (item.code == value) return item;
        }

        throw new IllegalArgumentException(RadioUtils.appendInt(value, "Unknown enum value: "));
    }

    public static DataFormat fromValue(final String value) {
        // Integer.valueOf throws NumberFormatException for non-numeric text such as "HEX" before
        // any lookup happens. The text "2" parses to 2 and yields SGTIN.
        int intValue = Integer.valueOf(value);
        for (DataFormat item : DataFormat.values()
        ) {
            if (item.code == intValue) return item;
        }

        throw new IllegalArgumentException(RadioUtils.appendInt(intValue, "Unknown enum value: "));
    }
}
