/*
 * Names the two scan modes with codes 0 and 1 and display labels. Codes and labels convert back to
 * constants, with Normal as the fallback.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum ScanMode implements CodedValue {
    Normal(0, "Normal"),
    Optimized(1, "Optimized");
    public final int code;
    public final String label;

    public static ScanMode valueOf(int value){
        for(ScanMode state:ScanMode.values()){
            if(state.getCode()==value){
                return state;
            }
        }
        // Every code except 1 ends at Normal: 0 matches it directly, and all others fall through
        // to here.
        return Normal;
    }

    @Override
    public String toString() {
        return label;
    }

    ScanMode(int value,String label) {
        this.code = value;
        this.label = label;
    }

    @Override
    public int getCode() {
        return code;
    }

    public static String[] names() {
        ScanMode[] levels = values();
        String[] names = new String[levels.length];

        int i = 0;
        for (ScanMode n : levels) {
            // Labels come out in declaration order, so index 0 is Normal and index 1 is Optimized,
            // matching their codes.
            names[i++] = n.toString();
        }
        return names;
    }
    public static ScanMode valueOfName(String name) {
        for (ScanMode level : values()) {
            // Case is ignored, so optimized returns Optimized.
            if (level.toString().equalsIgnoreCase(name)) {
                return level;
            }
        }
        return Normal;
    }
}
