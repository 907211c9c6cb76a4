/*
 * Converts between the two Random kinds and unwraps an existing adapter instead of stacking a new
 * one, so converting there and back returns the original object.
 */
package random;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public abstract class RandomUtilsKt {
    public static final Random asJavaRandom(kotlin.random.Random random) {
        Intrinsics.checkNotNullParameter(random, "<this>");
        Random it;
        RandomDelegate delegate = random instanceof RandomDelegate ? (RandomDelegate)random : null;
        // A RandomDelegate already wraps a java.util.Random, so that instance is returned; any
        // other kotlin Random gets a new KotlinRandomAdapter.
        if (delegate != null) {
            it = delegate.getImpl();
            if (it != null) {
                return it;
            }
        }

        it = new KotlinRandomAdapter(random);
        return it;
    }

    public static final kotlin.random.Random asKotlinRandom(Random random) {
        Intrinsics.checkNotNullParameter(random, "<this>");
        kotlin.random.Random it;
        // Likewise unwraps an adapter back to its original kotlin.random.Random.
        KotlinRandomAdapter adapter = random instanceof KotlinRandomAdapter ? (KotlinRandomAdapter)random : null;
        if (adapter != null) {
            it = adapter.getImpl();
            if (it != null) {
                return it;
            }
        }

        it = new JavaRandomAdapter(random);
        return it;
    }

    // Joins the high and low bit parts into a value in [0, 1) with 53 bits of precision.
    public static final double doubleFromParts(int hi26Bits, int lo27Bits) {
        // Needs hi26Bits in [0, 2^26) and lo27Bits in [0, 2^27), so the sum is at most 2^53 - 1
        // and the result stays below 1; for example, hi 1 and lo 0 give 2^27 / 2^53 = 2^-26.
        return (double)(((long)hi26Bits << 27) + (long)lo27Bits) / (double)0x20000000000000L;
    }
}
