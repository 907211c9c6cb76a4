/*
 * Marks the start or the end of a batch of data with codes 0x00 and 0x01, and converts a received
 * code back to its constant.
 */
package app.device.api;

import app.util.RadioUtils;

public enum BatchDataStatus {

    begin(0x00, "Batch Data Begin"),
    end(0x01, "Batch Data End");

    public final int code;
    public final String label;

    BatchDataStatus(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Any code other than 0 or 1 throws IllegalArgumentException, so a caller passing raw input
     * must be ready to catch it.
     */
    public static BatchDataStatus fromValue(int code) {
        for (BatchDataStatus type : BatchDataStatus.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        throw new IllegalArgumentException(RadioUtils.appendInt(code, "Invalid code for BatchDataStatus: "));
    }

    public int getCode() { return code; }

    @Override
    public String toString() {
        return label;
    }
}
