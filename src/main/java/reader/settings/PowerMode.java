/*
 * Defines the two power modes with codes and labels. Code and label lookups return Saving when
 * nothing matches.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum PowerMode implements CodedValue {
    Saving(0, "Power Saving"),
    AlwaysOn(1, "Always On");
    public final int code;
    public final String label;

    public static PowerMode valueOf(int value) {
        for (PowerMode mode : PowerMode.values()) {
            if (mode.getCode() == value) {
                return mode;
            }
        }
        // Any code other than 0 or 1 gives Saving.
        return Saving;
    }

    PowerMode(int value, String label) {
        this.code = value;
        this.label = label;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return label;
    }

    public static PowerMode valueOfName(String name) {
        for (PowerMode level : values()) {
            // Unlike the other setting enums shown, this label match is case-sensitive: Always On
            // resolves to AlwaysOn, while always on falls back to Saving.
            if (level.toString().equals(name)) {
                return level;
            }
        }
        return Saving;
    }
}
