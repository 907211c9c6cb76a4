/*
 * Maps reader commands to one-byte opcodes with readable labels, and valueOf turns a received
 * opcode back into a command. The opcodes are all distinct, so each opcode matches at most one
 * constant. An unmatched opcode gives Stop.
 */
package app.device.api;

public enum ReaderCommand implements CodedValue {

    InventoryAndDecode(0x65, "Inventory and Decode"),
    Inventory(0x66, "Inventory"),
    ReadMemory(0x72, "Read Memory"),
    WriteMemory(0x77, "Write Memory"),
    Lock(0x6c, "Lock Tag"),
    PermaLock(0x70, "PermaLock TAg"),
    Kill(0x6b, "Kill Tag"),
    BlockWrite(0x57, "Block Write"),
    MarginRead(0x4D, "Margin Read"),
    BlockErase(0x46, "Block Erase"),
    StartDecode(0x64, "Start Decode"),
    SoftReset(0x62, "Soft Reset"),
    HardReset(0x68, "Hard Reset"),
    DefaultParameter(0x61, "Default Parameter"),
    SaveParameter(0x53, "Save Parameter"),
    EnterBypassMode(0x42, "Enter Bypass Mode"),
    EnterBarcodeBypassMode(0x59, "Enter Barcode Bypass Mode"),
    LeaveBypassMode(0x43, "Leave Bypass Mode"),
    Stop(0x73, "Stop Operation");

    public final int code;
    public final String label;

    /**
     * An unknown opcode, such as 0x00, returns Stop (0x73), so from the result alone a caller
     * cannot tell it apart from a real stop command.
     */
    public static ReaderCommand valueOf(int code) {
        for (ReaderCommand t : values())
            if (t.getCode() == code)
                return t;
        return Stop;
    }

    ReaderCommand(int code, String label) {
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
