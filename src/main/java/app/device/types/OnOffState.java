/*
 * Converts between the codes 0 and 1 and the Off and On constants, by code or by label. It falls
 * back to Off for any code or label that matches nothing.
 */
package app.device.types;

import app.device.api.CodedValue;

/* 打开、关闭状态 */
public enum OnOffState implements CodedValue {
    Off(0, "Off"),
    On(1, "On");

    public final int code;
    public final String label;

    /**
     * For example, 1 gives On, while 2 or -1 gives Off.
     */
    public static OnOffState valueOf(int val) {
        for (OnOffState type : values()) {
            if (type.getCode() == val)
                return type;
        }
        return Off;
    }
    
    OnOffState(int code, String label) {
        this.code = code;
        this.label = label;
    }
    
    public static String[] names() {
        OnOffState[] values = values();
        String[] names = new String[values.length];
        int index = 0;
        for (OnOffState value : values) {
            names[index++] = value.toString();
        }
        return names;
    }
    /**
     * Compares labels ignoring case, so "on" gives On. Null gives Off, because
     * equalsIgnoreCase(null) is false.
     */
    public static OnOffState valueOfName(String strvalue){
        for (OnOffState type : values()) {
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
