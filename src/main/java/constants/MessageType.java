package constants;

/**
 * What a UI message to a screen carries (the bundle's "type" is {@link #value()}). The screens
 * switch on the ordinal, so the order is fixed: Reset 0, Enable 1, Icon 5, RSSI 6, Text 7,
 * Dialog 8, Custom 9. Ordinals 2 to 4 are sent by nobody and handled by no screen.
 */
public enum MessageType {
    Reset(0),
    Enable(1),
    Reserved2(2),
    Reserved3(3),
    Reserved4(4),
    Icon(5),
    RSSI(6),
    Text(7),
    Dialog(8),
    Custom(9);

    private final int value;

    MessageType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** Linear scan; an unknown value throws. */
    public static MessageType fromValue(int value) {
        for (MessageType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown enum type: " + value);
    }
}
