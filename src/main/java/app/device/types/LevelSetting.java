/*
 * Maps the level codes 0 to 3 to Off, Low, Medium and High, converting from codes or from labels.
 * It falls back to Off when nothing matches.
 */
package app.device.types;

import app.device.api.CodedValue;

public enum LevelSetting implements CodedValue {
    Off(0, "Off"),
    Low(1, "Low"),
    Medium(2, "Medium"),
    High(3, "High");

    public final int code;
    public final String label;

    public static LevelSetting valueOf(int val) {
        for (LevelSetting type : values()) {
            if (type.getCode() == val)
                return type;
        }
        return Off;
    }
    
    LevelSetting(int code, String label) {
        this.code = code;
        this.label = label;
    }
    
    /**
     * Labels come out in declaration order, so index i of the result matches values()[i] and, for
     * this enum, also code i.
     */
    public static String[] names() {
        LevelSetting[] values = values();
        String[] names = new String[values.length];
        int index = 0;
        for (LevelSetting value : values) {
            names[index++] = value.toString();
        }
        return names;
    }

    /**
     * Case is ignored, so "HIGH" gives High, while an unmatched or null string gives Off.
     */
    public static LevelSetting valueOfName(String strvalue){
        for (LevelSetting type : values()) {
            if (type.toString().equalsIgnoreCase(strvalue))
                return type;
        }
        return Off;
    }

    @Override
    public int getCode() { return code; }
    @Override
    public String toString() { return label; }
}
