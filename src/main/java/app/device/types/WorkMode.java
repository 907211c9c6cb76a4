/*
 * Maps the work-mode codes 0 to 2 to labelled constants. This enum does not implement CodedValue,
 * so its getCode is a plain method.
 */
package app.device.types;

public enum WorkMode {
    Disabled(0, "Disabled"),
    ScannerScan(1, "Scanner Scan"),
    RFIDInventory(2,"RFID Inventory");

    public final int code;
    public final String label;

    WorkMode(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Unmatched codes, such as 3, give Disabled.
     */
    public static WorkMode fromValue(int val) {
        for (WorkMode type : values()) {
            if (type.getCode() == val)
                return type;
        }
        return Disabled;
    }

    public int getCode() { return code; }

    @Override
    public String toString() {
        return label;
    }


}
