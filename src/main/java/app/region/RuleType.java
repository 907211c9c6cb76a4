/*
 * Lists the kinds of rule and converts them between codes 0 to 8, labels and constants. Each
 * lookup throws IllegalArgumentException when nothing matches. The display text is held in label
 * rather than name, and both toString and fromName use it.
 */
package app.region;

import app.device.api.CodedValue;

import app.util.RadioUtils;

public enum RuleType implements CodedValue {
    Prefix(0, "Prefix"),
    Suffix(1, "Suffix"),
    Terminator(2, "Terminator"),
    Replace(3, "Replace"),
    Insert(4, "Insert"),
    AdvancedReplace(5, "AdvancedReplace"),
    Case(6, "Case"),
    Substitution(7, "Substitution"),
    Validation(8, "Validation");

    public final int code;
    public final String label;

    RuleType(int code, String label) {
        this.code = code;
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

    /**
     * A null name skips the scan and reaches the exception, just like an unmatched label.
     */
    public static RuleType fromName(String str) {
        if (str != null) {
            for (RuleType value : RuleType.values()) {
                if (value.label.equals(str))
                    return value;
            }
        }

        throw new IllegalArgumentException(RadioUtils.concat2("Unknown enum name: ", str));
    }

    public static RuleType fromValue(final int value) {
        for (RuleType item : RuleType.values()
        ) {
            if (item.code == value) return item;
        }

        throw new IllegalArgumentException(RadioUtils.appendInt(value, "Unknown enum value: "));
    }

    public static RuleType fromValue(final String value) {
        // parseInt throws NumberFormatException for text that is not an integer, such as "Prefix".
        // The text "5" yields AdvancedReplace.
        int intValue = Integer.parseInt(value);
        for (RuleType item : RuleType.values()
        ) {
            if (item.code == intValue) return item;
        }

        // The message carries the original text, not the parsed number.
        throw new IllegalArgumentException(RadioUtils.concat2("Unknown enum value: ", value));
    }
}
