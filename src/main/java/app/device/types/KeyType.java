/*
 * Maps the key codes 0 to 4 to five key constants and their labels, working either from a number
 * or from a label. It falls back to Trigger whenever nothing matches.
 */
package app.device.types;

import app.device.api.CodedValue;

/* 按键类型 */
public enum KeyType implements CodedValue {
    Trigger(0, "Trigger Key"),
    RightKey(1, "Right Key"),
    LeftKey(2, "Left Key"),
    UpperKey(3, "Upper Key"),
    LowerKey(4, "Lower Key");

    public final int code;
    public final String label;

    public static KeyType valueOf(int val) {
        for (KeyType type : values()) {
            if (type.getCode() == val)
                return type;
        }
        return Trigger;
    }
    
    KeyType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * This gives the same result as valueOf(int): 3 gives UpperKey, and 9 gives Trigger.
     */
    public static KeyType fromValue(int val) {
        for (KeyType type : values()) {
            if (type.getCode() == val)
                return type;
        }
        return Trigger;
    }
    
    public static String[] names() {
        KeyType[] values = values();
        String[] names = new String[values.length];
        int index = 0;
        for (KeyType value : values) {
            names[index++] = value.toString();
        }
        return names;
    }
    /**
     * Matches the display label, not the constant name, and ignores case. So "right key" gives
     * RightKey, but "RightKey" lacks the space and gives Trigger, and so does null.
     */
    public static KeyType valueOfName(String strvalue){
        for (KeyType type : values()) {
            if (type.toString().equalsIgnoreCase(strvalue))
                return type;
        }
        return Trigger;
    }
    
    @Override
    public int getCode() { return code; }
    @Override
    public String toString() { return label; }
}
