/*
 * Lists sessions S0 to S3 and SL with codes 0 to 4. Lookups by code or by label fall back to SL,
 * and MatchAction compares against SL to pick its alternate label.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum SessionState implements CodedValue {
    S0(0, "S0"),
    S1(1, "S1"),
    S2(2, "S2"),
    S3(3, "S3"),
    SL(4, "SL");
    public final int code;
    public final String label;

    public static SessionState valueOf(int value){
        for(SessionState state:SessionState.values()){
            if(state.getCode() == value){
                return state;
            }
        }
        // An unknown code, such as 5 or -1, gives SL rather than S0.
        return SL;
    }

    SessionState(int value,String label) {
        this.code = value;
        this.label = label;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return label;
    }

    public static String[] names() {
        SessionState[] levels = values();
        String[] names = new String[levels.length];

        int i = 0;
        for (SessionState n : levels) {
            names[i++] = n.toString();
        }
        // Returns S0, S1, S2, S3, SL in that order, so each index in the array equals that
        // constant's code.
        return names;
    }
    public static SessionState valueOfName(String name) {
        for (SessionState level : values()) {
            if (level.toString().equalsIgnoreCase(name)) {
                // The label match ignores case, so sl returns SL; unmatched names also end at SL.
                return level;
            }
        }
        return SL;
    }
}
