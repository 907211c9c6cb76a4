/*
 * Wraps a kotlin.random.Random so it can be passed where a java.util.Random is expected;
 * RandomUtilsKt.asJavaRandom creates it, and asKotlinRandom hands back impl through getImpl so a
 * round trip returns the original object.
 */
package random;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

/**
 * Presents a kotlin.random.Random as a java.util.Random; every overridden method delegates to impl, which
 * holds all generator state.
 */
public final class KotlinRandomAdapter extends Random {
    public final kotlin.random.Random impl;
    /**
     * Becomes true during the superclass constructor's setSeed call; because the field has no
     * initializer, that value is not reset when this constructor's body runs, so every later
     * setSeed throws.
     */
    public boolean seedSet;

    static {
        new KotlinRandomAdapter.DefaultMarker((DefaultConstructorMarker)null);
    }

    public KotlinRandomAdapter(kotlin.random.Random impl) {
        super();
        Intrinsics.checkNotNullParameter(impl, "impl");
        this.impl = impl;
    }

    @Override
    public int nextInt() {
        return impl.nextInt();
    }

    @Override
    public int nextInt(int bound) {
        return impl.nextInt(bound);
    }

    public final kotlin.random.Random getImpl() {
        return this.impl;
    }

    @Override
    public final int next(int bitCount) {
        return impl.nextBits(bitCount);
    }

    @Override
    public boolean nextBoolean() {
        return impl.nextBoolean();
    }

    @Override
    public void nextBytes(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        this.impl.nextBytes(bytes);
    }

    @Override
    public double nextDouble() {
        return impl.nextDouble();
    }

    @Override
    public float nextFloat() {
        return impl.nextFloat();
    }

    @Override
    public long nextLong() {
        return impl.nextLong();
    }

    // The one permitted call comes from Random's own constructor.
    @Override
    public void setSeed(long seed) {
        if (this.seedSet) {
            throw new UnsupportedOperationException("Setting seed is not supported.");
        } else {
            this.seedSet = true;
        }
    }

    public static final class DefaultMarker {
        public DefaultMarker(DefaultConstructorMarker marker) {
        }
    }
}
