package random;

import j5.q_2;
import j5.w_2;

import java.util.Random;

/**
 * Presents a LockTarget as a java.util.Random; every overridden method delegates to impl, which
 * holds all generator state.
 */
public final class KotlinRandomAdapter extends Random {
    public final LockTarget impl;
    public boolean seedSet;

    static {
        new KotlinRandomAdapter.DefaultMarker((q_2)null);
    }

    public KotlinRandomAdapter(LockTarget impl) {
        super();
        w_2.checkNotNullParameter(impl, "impl");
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

    public final LockTarget getImpl() {
        return this.impl;
    }

    /**
     * Supplies bits from impl, so inherited Random methods built on next also draw from impl.
     */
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
        w_2.checkNotNullParameter(bytes, "bytes");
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
        // Any later call throws, so the seed cannot be reset after construction.
        if (this.seedSet) {
            throw new UnsupportedOperationException("Setting seed is not supported.");
        } else {
            this.seedSet = true;
        }
    }

    public static final class DefaultMarker {
        public DefaultMarker(q_2 marker) {
        }
    }
}
