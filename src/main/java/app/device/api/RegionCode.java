/*
 * Names region settings with codes 0 to 4 and labels. The lookups by code and by label fall back
 * to Unknown rather than throwing.
 */
package app.device.api;

public enum RegionCode implements CodedValue {
    Unknown(0, "Unknown"),
    EU(1, "EU"),
    US(2, "US"),
    JP(3, "JP"),
    USJP(4, "US/JP");

    public final int code;
    public final String label;

    /**
     * Code 0 and any unlisted code, such as 5, both return Unknown.
     */
    public static RegionCode valueOf(int code) {
        for (RegionCode t : RegionCode.values())
            if (t.getCode() == code)
                return t;
        return Unknown;
    }

    RegionCode(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public static String[] names() {
        String[] names = new String[RegionCode.values().length];
        int i = 0;
        for (RegionCode e : RegionCode.values())
            names[i++] = e.toString();

        return names;
    }

    /**
     * Matches labels ignoring case, so "us/jp" gives USJP, while "USJP", the constant name,
     * matches no label and returns Unknown; null also returns Unknown.
     */
    public static RegionCode valueOfName(String name) {
        for (RegionCode e : RegionCode.values())
            if (e.toString().equalsIgnoreCase(name))
                return e;

        return Unknown;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return label;
    }
}
