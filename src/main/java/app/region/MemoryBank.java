/*
 * Maps tag memory-bank selections between codes 0 to 3, names and constants. Both lookups fall
 * back to None instead of throwing, so None also serves as the unknown result.
 */
package app.region;

import app.device.api.CodedValue;

public enum MemoryBank implements CodedValue {
    None(0, "None"),
    TID(1, "TID"),
    User(2, "User"),
    Reserved(3, "Reserved");

    public final int code;
    public final String name;

    MemoryBank(int code, String name) {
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
     * A null name needs no check: equals(null) is false for every constant, so null also yields
     * None.
     */
    public static MemoryBank fromName(String str) {
        for (MemoryBank value : MemoryBank.values()) {
            if (value.name.equals(str))
                return value;
        }

        return MemoryBank.None;
    }

    public static MemoryBank fromValue(final int value) {
        for (MemoryBank item : MemoryBank.values()
        ) {
            if (item.code == value) return item;
        }

        return MemoryBank.None;
    }
}
