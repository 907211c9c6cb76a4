/*
 * Immutable pair of ints, start and end, fixed at construction.
 */
package app.menu;

public class IntPair {
    public final int start;
    public final int end;

    public IntPair(final int start, final int end) {
        this.start = start;
        this.end = end;
    }
}
