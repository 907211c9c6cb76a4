/*
 * Identifies an operation by code. The upper 16 bits of a code give its group: 0 for tag
 * operations, 1 for barcode, 2 for module and 3 for function. The lower bits pick the operation
 * within that group, so 0x20004 is operation 4 of the module group.
 */
package app.device.api;

public enum TagOperation implements CodedValue {

    Stop(0x00, "Stop Operation"),
    // Tag
    Inventory6c(0x03, "Inventory (6c)"),
    ReadMemory6c(0x05, "Read Memory (6c)"),
    WriteMemory6c(0x07, "Write Memory (6c)"),
    Lock(0x09, "Lock Memory"),
    PermaLock(0x0a, "Perma Lock Memory"),
    Kill(0x0b, "Kill Memory"),
    BlockErase(0x0c, "Block Erase"),
    BlockWrite(0x0d, "Block Write"),
    MarginRead(0x0e, "Margin Read"),

    // Barcode
    Decoding(0x10001, "Decoding"),

    // Module
    DefaultParameter(0x20004, "Default Parameter"),

    // Function
    InventoryAndDecode(0x30001, "Inventory And Decode");

    public final int code;
    public final String label;

    /**
     * An unlisted code, such as 0x10002, returns Stop (0x00), the same constant that code 0 gives.
     */
    public static TagOperation valueOf(int code) {
        for (TagOperation t : values())
            if (t.getCode() == code)
                return t;
        return Stop;
    }

    TagOperation(int code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public int getCode() { return code; }

    @Override
    public String toString() {
        return label;
    }
}
