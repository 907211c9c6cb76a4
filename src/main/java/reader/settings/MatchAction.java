/*
 * Lists the eight match actions with codes 0 to 7. Each carries two labels: one phrased as
 * inventoried A/B results and one phrased as SL assert, deassert and negate, chosen when the
 * session is SL. Code and label lookups fall back to AB. names() and valueOfName only ever use the
 * inventoried wording.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum MatchAction implements CodedValue {
    AB(0, "Matching is Inventoried A and Not-Matching is Inventoried B", "Matching is Assert SL and Not-Matching is Deassert SL"),
    AN(1, "Matching is Inventoried A and Not-Matching is Do Nothing", "Matching is Assert SL and Not-Matching is Do Nothing"),
    NB(2, "Matching is Do Nothing and Not-Matching is Inventoried B", "Matching is Do Nothing and Not-Matching is Deassert SL"),
    MN(3, "Matching is Invert Session and Not-Matching is Do Nothing", "Matching is Negate SL and Not-Matching is Do Nothing"),
    BA(4, "Matching is Inventoried B and Not-Matching is Inventoried A", "Matching is Deassert SL and Not-Matching is Assert SL"),
    BN(5, "Matching is Inventoried B and Not-Matching is Do Nothing", "Matching is Deassert SL and Not-Matching is Do Nothing"),
    NA(6, "Matching is Do Nothing and Not-Matching is Inventoried A", "Matching is Do Nothing and Not-Matching is Assert SL"),
    NM(7, "Matching is Do Nothing and Not-Matching is Invert Session", "Matching is Do Nothing and Not-Matching is Negate SL");
    public final int code;
    public final String slLabel;
    public final String label;

    @Override
    public String toString() {
        return label;
    }

    public static MatchAction valueOf(int value){
        for(MatchAction state:MatchAction.values()){
            if(state.getCode() == value){
                return state;
            }
        }
        // An unknown code, such as 9, gives AB.
        return AB;
    }

    public String toString(SessionState state) {
        // Any session other than SL, including null, gets the inventoried wording. For example, NB
        // with SL reads Matching is Do Nothing and Not-Matching is Deassert SL.
        return (state == SessionState.SL) ? slLabel : label;
    }

    /**
     * The third argument becomes slLabel, so the second string is the default label returned by
     * toString().
     */
    MatchAction(int value,String label,String command) {
        this.code = value;
        this.label = label;
        this.slLabel = command;
    }

    @Override
    public int getCode() {
        return code;
    }

    public static String[] names() {
        MatchAction[] levels = values();
        String[] names = new String[levels.length];

        int i = 0;
        for (MatchAction n : levels) {
            // Built from toString(), so these names are always the inventoried wording, even when
            // SL is in use.
            names[i++] = n.toString();
        }
        return names;
    }
    public static MatchAction valueOfName(String name) {
        for (MatchAction level : values()) {
            // Only the inventoried wording is compared; passing an SL label finds nothing and
            // returns AB.
            if (level.toString().equalsIgnoreCase(name)) {
                return level;
            }
        }
        return AB;
    }
}
