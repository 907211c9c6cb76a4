/*
 * Finds candidate finder-pattern centers in a binary image, where a center is a set, unset, set,
 * unset, set run sequence in roughly 1:1:3:1:1 proportion. A caller that found such runs along row
 * i passes their counts and end column to handlePossibleCenter. That method re-measures the runs
 * vertically, then horizontally through the vertical center, then diagonally, and rejects the
 * candidate at the first failed check. A survivor is averaged into a nearby stored center of
 * similar module size, or appended and reported to the optional callback. The stateCount field is
 * scratch that every check overwrites, so calls on one instance must not overlap;
 * haveMultiplyConfirmedCenters reads the resulting list.
 */
package app.scan.finder;

import java.util.ArrayList;
import java.util.Arrays;

import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;

public class FinderPatternFinder {
    public static final CenterComparator centerComparator = new CenterComparator();
    public final BitMatrix image;
    /**
     * Candidates found so far, each with a confirmation count; a merge replaces the entry at its
     * index rather than adding one.
     */
    public final ArrayList<FinderPattern> possibleCenters;
    /**
     * May be null; it is consulted only when a new center is appended.
     */
    public final ResultPointCallback resultPointCallback;
    public boolean skipped;
    /**
     * Five-slot scratch buffer for the cross-checks, cleared before each direction. Callers of
     * handlePossibleCenter must pass a different array, because the caller's counts are read again
     * after this buffer is refilled.
     */
    public final int[] stateCount;
    
    public FinderPatternFinder(BitMatrix image) {
        this(image, null);
    }

    public FinderPatternFinder(BitMatrix image, ResultPointCallback resultPointCallback) {
        this.image = image;
        this.possibleCenters = new ArrayList<>();
        this.stateCount = new int[5];
        this.resultPointCallback = resultPointCallback;
    }

    /**
     * Returns the middle of the center run, taking end as the index just past the last run: end
     * minus the last two runs minus half the center run. For counts 1,1,3,1,1 ending at 10 it
     * gives 10 - 1 - 1 - 1.5 = 6.5, the middle of pixel 6, which is the central pixel of the run 5
     * to 7.
     */
    public static float centerFromEnd(int[] stateCount, int end) {
        return (end - stateCount[4] - stateCount[3]) - (stateCount[2] / 2.0f);
    }

    /**
     * Requires all five runs to be non-empty, to span at least 7 pixels, and to lie within half a
     * module of the 1:1:3:1:1 ratio, with triple slack for the center run. For 1,1,3,1,1 the
     * module is 1 and every run matches. For 2,1,3,1,1 the module is 8/7 ≈ 1.14 and the slack ≈
     * 0.57, but the first run is off by ≈ 0.86, so it fails.
     */
    public static boolean foundPatternCross(int[] stateCount) {
        int total = 0;
        for (int k = 0; k < 5; k++) {
            int count = stateCount[k];
            if (count == 0) {
                return false;
            }
            total += count;
        }
        // Fewer than 7 pixels cannot give each of the seven modules at least one pixel.
        if (total < 7) {
            return false;
        }
        float moduleSize = total / 7.0f;
        float maxVariance = moduleSize / 2.0f;
        if (Math.abs(moduleSize - stateCount[0]) < maxVariance && Math.abs(moduleSize - stateCount[1]) < maxVariance && Math.abs((moduleSize * 3.0f) - stateCount[2]) < maxVariance * 3.0f && Math.abs(moduleSize - stateCount[3]) < maxVariance && Math.abs(moduleSize - stateCount[4]) < maxVariance) {
            return true;
        }
        return false;
    }

    public static double squaredDistance(FinderPattern a, FinderPattern b) {
        double dx = a.getX() - b.getX();
        double dy = a.getY() - b.getY();
        return (dx * dx) + (dy * dy);
    }

    /**
     * Takes a horizontal hit at row i whose runs end just before column j. Returns true when the
     * hit is confirmed, whether merged or added; false leaves possibleCenters untouched.
     */
    public final boolean handlePossibleCenter(int i, int j, int[] stateCount) {
        // Horizontal total, used later both to limit how far the re-measured totals may drift and
        // to estimate the module size.
        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
        int centerX = (int) centerFromEnd(stateCount, j);
        // Outer runs may not grow past the width of the horizontal center run, which ends the
        // scans early on large blobs.
        int maxCount = stateCount[2];
        BitMatrix image = this.image;
        int height = image.getHeight();
        int[] stateCount2 = this.stateCount;
        Arrays.fill(stateCount2, 0);
        // Vertical cross-check: scan up from the candidate row, then down
        int y = i;
        // Counts upward from row i itself, so the starting row belongs to the center run; reaching
        // the top edge leaves y at -1 and the candidate is rejected.
        while (y >= 0 && image.get(centerX, y)) {
            stateCount2[2]++;
            y--;
        }
        float centerY = Float.NaN;
        if (y >= 0) {
            while (y >= 0 && !image.get(centerX, y) && stateCount2[1] <= maxCount) {
                stateCount2[1]++;
                y--;
            }
            if (y >= 0 && stateCount2[1] <= maxCount) {
                while (y >= 0 && image.get(centerX, y) && stateCount2[0] <= maxCount) {
                    stateCount2[0]++;
                    y--;
                }
                if (stateCount2[0] <= maxCount) {
                    // Restarts one row below i so that row i is not counted twice in the center
                    // run.
                    y = i + 1;
                    while (y < height && image.get(centerX, y)) {
                        stateCount2[2]++;
                        y++;
                    }
                    // Reaching the bottom edge before the lower unset run means the pattern is cut
                    // off, so centerY stays NaN.
                    if (y != height) {
                        while (y < height && !image.get(centerX, y) && stateCount2[3] < maxCount) {
                            stateCount2[3]++;
                            y++;
                        }
                        if (y != height && stateCount2[3] < maxCount) {
                            while (y < height && image.get(centerX, y) && stateCount2[4] < maxCount) {
                                stateCount2[4]++;
                                y++;
                            }
                            // Accepts only when the vertical total differs from the horizontal one
                            // by less than 40 percent. With a horizontal total of 35, 5 × diff
                            // must be below 70, so vertical totals from 22 to 48 pass.
                            if (stateCount2[4] < maxCount
                                    && Math.abs(stateCount2[0] + stateCount2[1] + stateCount2[2] + stateCount2[3] + stateCount2[4] - stateCountTotal) * 5 < stateCountTotal * 2
                                    && foundPatternCross(stateCount2)) {
                                // y is one past the last counted row, matching the end convention
                                // of centerFromEnd.
                                centerY = centerFromEnd(stateCount2, y);
                            }
                        }
                    }
                }
            }
        }
        if (Float.isNaN(centerY)) {
            return false;
        }
        // Horizontal cross-check through the vertical center: scan left, then right
        int centerRow = (int) centerY;
        maxCount = stateCount[2];
        int width = image.getWidth();
        Arrays.fill(stateCount2, 0);
        // Re-measures the row through the vertical center starting at centerX, mirroring the
        // vertical scan with x in place of y.
        int x = centerX;
        while (x >= 0 && image.get(x, centerRow)) {
            stateCount2[2]++;
            x--;
        }
        float refinedCenterX = Float.NaN;
        if (x >= 0) {
            while (x >= 0 && !image.get(x, centerRow) && stateCount2[1] <= maxCount) {
                stateCount2[1]++;
                x--;
            }
            if (x >= 0 && stateCount2[1] <= maxCount) {
                while (x >= 0 && image.get(x, centerRow) && stateCount2[0] <= maxCount) {
                    stateCount2[0]++;
                    x--;
                }
                if (stateCount2[0] <= maxCount) {
                    x = centerX + 1;
                    while (x < width && image.get(x, centerRow)) {
                        stateCount2[2]++;
                        x++;
                    }
                    if (x != width) {
                        while (x < width && !image.get(x, centerRow) && stateCount2[3] < maxCount) {
                            stateCount2[3]++;
                            x++;
                        }
                        if (x != width && stateCount2[3] < maxCount) {
                            while (x < width && image.get(x, centerRow) && stateCount2[4] < maxCount) {
                                stateCount2[4]++;
                                x++;
                            }
                            // Stricter than the vertical test: the totals must differ by less than
                            // 20 percent, so for a total of 35 only differences up to 6 pass.
                            if (stateCount2[4] < maxCount
                                    && Math.abs(stateCount2[0] + stateCount2[1] + stateCount2[2] + stateCount2[3] + stateCount2[4] - stateCountTotal) * 5 < stateCountTotal
                                    && foundPatternCross(stateCount2)) {
                                // This horizontal center replaces the first estimate that was
                                // derived from the caller's end column.
                                refinedCenterX = centerFromEnd(stateCount2, x);
                            }
                        }
                    }
                }
            }
        }
        if (Float.isNaN(refinedCenterX)) {
            return false;
        }
        // Diagonal cross-check: scan up-left, then down-right
        int centerCol = (int) refinedCenterX;
        Arrays.fill(stateCount2, 0);
        // Starting at offset 0 counts the center pixel itself; an unset center pixel gives an
        // empty run and an immediate rejection.
        int offset = 0;
        while (centerRow >= offset && centerCol >= offset && image.get(centerCol - offset, centerRow - offset)) {
            stateCount2[2]++;
            offset++;
        }
        if (stateCount2[2] == 0) {
            return false;
        }
        // Each run toward the top-left must be non-empty; the bounds stop the walk at the top or
        // left edge, and none of these runs has a length cap.
        while (centerRow >= offset && centerCol >= offset && !image.get(centerCol - offset, centerRow - offset)) {
            stateCount2[1]++;
            offset++;
        }
        if (stateCount2[1] == 0) {
            return false;
        }
        while (centerRow >= offset && centerCol >= offset && image.get(centerCol - offset, centerRow - offset)) {
            stateCount2[0]++;
            offset++;
        }
        if (stateCount2[0] == 0) {
            return false;
        }
        int diagonalHeight = image.getHeight();
        int diagonalWidth = image.getWidth();
        // Offset 1 skips the center pixel already counted on the up-left pass.
        offset = 1;
        while (centerRow + offset < diagonalHeight && centerCol + offset < diagonalWidth && image.get(centerCol + offset, centerRow + offset)) {
            stateCount2[2]++;
            offset++;
        }
        // The down-right center run may stay empty, because the up-left pass already proved that
        // the center pixel is set.
        while (centerRow + offset < diagonalHeight && centerCol + offset < diagonalWidth && !image.get(centerCol + offset, centerRow + offset)) {
            stateCount2[3]++;
            offset++;
        }
        if (stateCount2[3] == 0) {
            return false;
        }
        while (centerRow + offset < diagonalHeight && centerCol + offset < diagonalWidth && image.get(centerCol + offset, centerRow + offset)) {
            stateCount2[4]++;
            offset++;
        }
        if (stateCount2[4] == 0) {
            return false;
        }
        // Repeats the non-empty and minimum-size tests of foundPatternCross on the combined
        // diagonal counts.
        int diagonalTotal = 0;
        for (int k = 0; k < 5; k++) {
            int count = stateCount2[k];
            if (count == 0) {
                return false;
            }
            diagonalTotal += count;
        }
        if (diagonalTotal < 7) {
            return false;
        }
        float moduleSize = diagonalTotal / 7.0f;
        // Dividing by 1.333 allows about 75 percent of a module per run, looser than the half
        // module that foundPatternCross allows.
        float maxVariance = moduleSize / 1.333f;
        if (Math.abs(moduleSize - stateCount2[0]) < maxVariance && Math.abs(moduleSize - stateCount2[1]) < maxVariance && Math.abs((moduleSize * 3.0f) - stateCount2[2]) < 3.0f * maxVariance && Math.abs(moduleSize - stateCount2[3]) < maxVariance && Math.abs(moduleSize - stateCount2[4]) < maxVariance) {
            // The stored module size comes from the caller's horizontal total, for example 35 / 7
            // = 5.
            float estimatedModuleSize = stateCountTotal / 7.0f;
            // Merge with an existing center that lies close enough and has a similar module size
            for (int index = 0; index < this.possibleCenters.size(); index++) {
                FinderPattern center = this.possibleCenters.get(index);
                // A stored center counts as close when both its x and its y lie within one module
                // of the new center.
                if (Math.abs(centerY - center.getY()) <= estimatedModuleSize && Math.abs(refinedCenterX - center.getX()) <= estimatedModuleSize) {
                    float centerModuleSize = center.estimatedModuleSize;
                    float moduleSizeDiff = Math.abs(estimatedModuleSize - centerModuleSize);
                    // Sizes must differ by at most 1 pixel or by at most the stored size. The
                    // first close entry that passes wins, and no further entries are checked.
                    if (moduleSizeDiff <= 1.0f || moduleSizeDiff <= centerModuleSize) {
                        int count = center.count;
                        int combinedCount = count + 1;
                        // Weighted running average: a center seen twice at x = 10, merged with a
                        // hit at x = 13, moves to (2 × 10 + 13) / 3 = 11 with count 3.
                        float combinedX = (center.getX() * count + refinedCenterX) / combinedCount;
                        float combinedY = (center.getY() * count + centerY) / combinedCount;
                        this.possibleCenters.set(index, new FinderPattern(combinedCount, combinedX, combinedY, (count * centerModuleSize + estimatedModuleSize) / combinedCount));
                        return true;
                    }
                }
            }
            FinderPattern point = new FinderPattern(1, refinedCenterX, centerY, estimatedModuleSize);
            this.possibleCenters.add(point);
            ResultPointCallback callback = this.resultPointCallback;
            // Only newly added centers are reported; merges are not.
            if (callback != null) {
                callback.foundPossibleResultPoint(point);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true when at least three stored centers have been confirmed twice or more and their
     * module sizes agree. The average is the confirmed size total divided by the number of all
     * stored entries. Deviation from it is summed over all entries and must not exceed 5 percent
     * of the confirmed total. Three confirmed entries of size 4 and no others give an average of 4
     * and a deviation of 0 against a limit of 0.6, so the result is true.
     */
    public final boolean haveMultiplyConfirmedCenters() {
        int size = this.possibleCenters.size();
        float totalDeviation = 0.0f;
        float totalModuleSize = 0.0f;
        int confirmedCount = 0;
        for (FinderPattern pattern : this.possibleCenters) {
            if (pattern.count >= 2) {
                confirmedCount++;
                totalModuleSize = pattern.getEstimatedModuleSize() + totalModuleSize;
            }
        }
        if (confirmedCount < 3) {
            return false;
        }
        float average = totalModuleSize / size;
        for (FinderPattern pattern2 : this.possibleCenters) {
            totalDeviation += Math.abs(pattern2.getEstimatedModuleSize() - average);
        }
        if (totalDeviation <= 0.05f * totalModuleSize) {
            return true;
        }
        return false;
    }
}
