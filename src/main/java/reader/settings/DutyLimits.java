/*
 * Maps power values 11 to 33 to a duty limit, filled once when the class loads: 1.0 for 11 through
 * 31, and 0.5 for 32 and 33.
 */
package reader.settings;

import java.util.HashMap;
import java.util.Map;

public class DutyLimits {

    public final static HashMap limitations = new HashMap();

    static {
        for (int i = 11; i < 34; i++) {
            if (i < 32) {
                limitations.put(i, 1.0D);
            } else {
                limitations.put(i, 0.5D);
            }
        }
    }

    public static double getLimitDuty(int power) {
        // Only keys 11 to 33 exist. Any other value makes get return null, and the unboxing then
        // throws NullPointerException.
        return (Double) limitations.get(power);
    }

    public static Map getLimitationMap() {
        // Returns the static map itself, so a caller's changes alter what getLimitDuty reads.
        return limitations;
    }
}
