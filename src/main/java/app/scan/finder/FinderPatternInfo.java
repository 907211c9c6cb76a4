/*
 * Holds the three finder patterns of one symbol, read from an array in bottom-left, top-left,
 * top-right order.
 */
package app.scan.finder;

public final class FinderPatternInfo {
    public final FinderPattern bottomLeft;
    public final FinderPattern topLeft;
    public final FinderPattern topRight;

    /**
     * Reads only indices 0 to 2; a shorter array throws, and any extra elements are ignored.
     */
    public FinderPatternInfo(FinderPattern[] patternCenters) {
        this.bottomLeft = patternCenters[0];
        this.topLeft = patternCenters[1];
        this.topRight = patternCenters[2];
    }

    public FinderPattern getBottomLeft() {
        return this.bottomLeft;
    }

    public FinderPattern getTopLeft() {
        return this.topLeft;
    }

    public FinderPattern getTopRight() {
        return this.topRight;
    }
}
