/*
 * Gives each calling thread its own java.util.Random, created on that thread's first draw, so
 * draws on different threads never share one generator's state.
 */
package random;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public final class PerThreadRandom extends RandomDelegate {
    public final RandomThreadLocal implStorage = new RandomThreadLocal();

    @Override
    public Random getImpl() {
        Object random = this.implStorage.get();
        Intrinsics.checkNotNullExpressionValue(random, "implStorage.get()");
        return (Random)random;
    }
}
