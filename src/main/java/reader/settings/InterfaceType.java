/*
 * Lists the reader connection types, each with a numeric code and a display label. Lookups by code
 * or by label scan values() and fall back to USB when nothing matches.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum InterfaceType implements CodedValue {
    USB(0, "USB"),
    BTSPP(1, "BT SPP");
    public final int code;
    public final String label;

    public static InterfaceType fromValue(int value){
        for(InterfaceType type:InterfaceType.values()){
            if(type.getCode()==value){
                return type;
            }
        }
        // An unknown code, such as 5, maps to USB rather than null.
        return USB;
    }

    @Override
    public String toString() {
        return label;
    }

    InterfaceType(int value,String label) {
        this.code = value;
        this.label = label;
    }

    @Override
    public int getCode() {
        return code;
    }

    public static String[] names() {
        InterfaceType[] levels = values();
        String[] names = new String[levels.length];

        int i = 0;
        for (InterfaceType n : levels) {
            // Gives labels, not constant names, so BTSPP appears as BT SPP, in declaration order.
            names[i++] = n.toString();
        }
        return names;
    }

    public static InterfaceType valueOfName(String name) {
        for (InterfaceType level : values()) {
            // The label comparison ignores case, so bt spp matches BTSPP, while the constant name
            // BTSPP itself does not match.
            if (level.toString().equalsIgnoreCase(name)) {
                return level;
            }
        }
        return USB;
    }
}
