/*
 * Maps scanning modes between codes 0 to 4, names and constants. Every lookup falls back to
 * UserSelect when nothing matches, so UserSelect also stands for an unrecognized mode.
 */
package app.region;

import app.device.api.CodedValue;

public enum ScanMode implements CodedValue {
    UserSelect(0, "UserSelect"),
    EpcInventoryListing(1, "EpcInventoryListing"),
    GtinInventoryListing(2, "GtinInventoryListing"),
    GtinInventoryGrouping(3, "GtinInventoryGrouping"),
    BarcodeHistory(4, "BarcodeHistory");

    public final int code;
    public final String name;

    ScanMode(int code, String name) {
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

    public static ScanMode fromName(String str) {
        if (str != null) {
            for (ScanMode value : ScanMode.values()) {
                if (value.name.equals(str))
                    return value;
            }
        }

        return ScanMode.UserSelect;
    }

    public static ScanMode fromValue(String value) {
        // Only the parse can throw here: non-numeric text raises NumberFormatException, while
        // numeric but unknown text such as "9" returns UserSelect.
        int intValue = Integer.parseInt(value);
        for (ScanMode mode : ScanMode.values()
        ) {
            if (mode.code == intValue) return mode;
        }

        return ScanMode.UserSelect;
    }

    /**
     * For example, 3 gives GtinInventoryGrouping, and 9 gives UserSelect.
     */
    public static ScanMode fromValue(int value) {
        for (ScanMode mode : ScanMode.values()
        ) {
            if (mode.code == value) return mode;
        }

        return ScanMode.UserSelect;
    }

}
