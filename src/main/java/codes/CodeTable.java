package codes;

/**
 * Helper for the enums that the code carries as plain ints (an enum value is stored as its
 * ordinal + 1, and 0 stands for null). The tables of names and codes for each such enum live with
 * the code that uses them (RadioUtils, AnalyticsHelper).
 */
public final class CodeTable {

    private CodeTable() {
    }

    /** The n values of an int-coded enum in declaration order: 1, 2, ..., n. */
    public static int[] values(int n) {
        int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** The ordinal of an int-coded enum value; 0 (null) throws NullPointerException. */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}
