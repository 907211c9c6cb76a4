/*
 * Maps temperature units between codes, names and constants, and accepts the code either as an int
 * or as numeric text. All lookups default to Celsius, so only the text parse can throw.
 */
package app.region;

import app.device.api.CodedValue;

public enum TemperatureUnit implements CodedValue {
    Celsius(0, "Celsius"),
    Fahrenheit(1, "Fahrenheit");

    public final int code;

    @Override
    public int getCode() {
        return code;
    }

    public final String name;

    public static TemperatureUnit fromValue(final int value) {
        for (TemperatureUnit item : TemperatureUnit.values()
        ) {
            if (item.code == value) return item;
        }

        return TemperatureUnit.Celsius;
    }

    /**
     * Integer.valueOf throws NumberFormatException for text such as "Fahrenheit". The text "1"
     * yields Fahrenheit, and "5" yields Celsius.
     */
    public static TemperatureUnit fromValue(final String value) {
        int intValue = Integer.valueOf(value);
        for (TemperatureUnit item : TemperatureUnit.values()
        ) {
            if (item.code == intValue) return item;
        }

        return TemperatureUnit.Celsius;
    }

    TemperatureUnit(int code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Uses an exact, case-sensitive match on the name. Null yields Celsius.
     */
    public static TemperatureUnit fromName(String str) {
        if (str != null) {
            for (TemperatureUnit value : TemperatureUnit.values()) {
                if (value.name.equals(str))
                    return value;
            }
        }

        return TemperatureUnit.Celsius;
    }
}
