package constants;

/**
 * The screen (or the app itself, AppUi) that a message to MainActivity's handler is meant for.
 * The handler message's "what" is {@link #value()}.
 */
public enum CommandType {
    None(0),
    AppUi(1),
    Inventory(2),
    ReadWrite(3),
    Find(4),
    Lock(5),
    Kill(6),
    DataWedge(7),
    GtinInventory(8),
    GtinScanMatch(9),
    BarcodeHistory(10);

    private final int value;

    CommandType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** Linear scan; an unknown value throws. */
    public static CommandType fromValue(int value) {
        for (CommandType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown enum type: " + value);
    }
}
