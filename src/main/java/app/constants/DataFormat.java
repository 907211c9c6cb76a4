package app.constants;

/**
 * The kind of text an input field takes, checked by AppUtils.checkStringFormat. {@link #value()}
 * is the radix of the digits (Text takes any characters and has none). The checks switch on the
 * ordinal, so the order is fixed.
 */
public enum DataFormat {
    Text(0),
    Binary(2),
    Number(10),
    Hex(16);

    private final int radix;

    DataFormat(int radix) {
        this.radix = radix;
    }

    public int value() {
        return radix;
    }
}
