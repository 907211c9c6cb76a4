/*
 * Maps text encodings between codes, charset names such as "UTF-8" and "Shift_JIS", and constants.
 * Every lookup falls back to Utf8 instead of throwing, except the text form of fromValue, whose
 * parse can fail.
 */
package app.region;

import app.device.api.CodedValue;

public enum TextEncoding implements CodedValue{
    Utf8(0, "UTF-8"),
    GBK(1, "GBK"),
    Big5(2, "BIG5"),
    ShiftJis(3, "Shift_JIS");

    public final int code;

    @Override
    public int getCode() {
        return code;
    }

    public final String name;

    public static TextEncoding fromValue(final int value) {
        for (TextEncoding item : TextEncoding.values()
        ) {
            if (item.code == value) return item;
        }

        return TextEncoding.Utf8;
    }

    /**
     * Non-numeric text throws NumberFormatException from the parse. Numeric but unknown text such
     * as "7" returns Utf8.
     */
    public static TextEncoding fromValue(final String value) {
        int intValue = Integer.valueOf(value);
        for (TextEncoding item : TextEncoding.values()
        ) {
            if (item.code == intValue) return item;
        }

        return TextEncoding.Utf8;
    }

    TextEncoding(int code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Compares against toString(), which returns the charset name. So "Shift_JIS" matches
     * ShiftJis, but "ShiftJis" returns Utf8; null also returns Utf8.
     */
    public static TextEncoding fromName(String str) {
        try {
            for (TextEncoding value : TextEncoding.values()) {
                if (value.toString().equals(str))
                    return value;
            }
        } catch (Exception ignored) {

        }

        return TextEncoding.Utf8;
    }
}
