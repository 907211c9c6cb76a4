/*
 * Orders TimestampedFile values by last-modified time, newest first, through one shared stateless
 * instance.
 */
package app.files.sort;

import java.io.Serializable;
import java.util.Comparator;

public final class LastModifiedComparator implements Comparator<TimestampedFile>, Serializable {

    public static final LastModifiedComparator INSTANCE = new LastModifiedComparator();

    // Newest first
    @Override
    public int compare(final TimestampedFile o1, final TimestampedFile o2) {
        final long lm1   = o1.getLastModified();
        final long lm2   = o2.getLastModified();
        // Explicit comparison is used because subtracting two longs and casting to int can flip
        // the sign; for example, 5 versus 9 returns 1, so the later file sorts first.
        return lm1 < lm2 ? 1 : (lm1 == lm2 ? 0 : -1);
    }
}
