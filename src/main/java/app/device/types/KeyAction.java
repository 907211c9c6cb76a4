/*
 * Converts between the key codes 0 and 1 and the key-up and key-down constants, which carry labels
 * for display.
 */
package app.device.types;

import app.device.api.CodedValue;

public enum KeyAction implements CodedValue {
    KeyUp(0, "Key Up"),
    KeyDown(1, "Key Down");

    public final int code;
    public final String label;

    /**
     * Any code other than 1, such as 2 or -1, falls back to KeyUp.
     */
    public static KeyAction valueOf(int val) {
        for (KeyAction type : values()) {
            if (type.getCode() == val)
                return type;
        }
        return KeyUp;
    }
    
    KeyAction(int code, String label) {
        this.code = code;
        this.label = label;
    }
    
    @Override
    public int getCode() { return code; }
    @Override
    public String toString() { return label; }
}
