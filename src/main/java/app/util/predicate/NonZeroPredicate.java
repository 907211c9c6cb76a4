/*
 * LongPredicate that accepts any nonzero long. The mode given at construction does not change the
 * result, because every branch tests e != 0.
 */
package app.util.predicate;

import java.util.function.LongPredicate;

public final class NonZeroPredicate implements LongPredicate {
    public final int mode;

    public NonZeroPredicate(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final boolean test(long e) {
        switch (mode) {
            case 0:
                return e != 0;
            default:
                return e != 0;
        }
    }
}
