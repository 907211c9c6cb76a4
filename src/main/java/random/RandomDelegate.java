/*
 * Base for kotlin.random.Random types backed by a java.util.Random: each method calls getImpl anew
 * and forwards to it, so a subclass may return a different instance per call, as the per-thread
 * subclass does.
 */
package random;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public abstract class RandomDelegate extends kotlin.random.Random {
    abstract public Random getImpl();

    @Override
    public int nextBits(int bitCount) {
        // Keeps the top bitCount bits of one 32-bit draw; for example, a draw of 0x12345678 with
        // bitCount 8 gives 0x12.
        return kotlin.random.RandomKt.takeUpperBits(getImpl().nextInt(), bitCount);
    }

    @Override
    public int nextInt() {
        return this.getImpl().nextInt();
    }

    @Override
    public int nextInt(int until) {
        return this.getImpl().nextInt(until);
    }

    @Override
    public boolean nextBoolean() {
        return getImpl().nextBoolean();
    }

    @Override
    public byte[] nextBytes(byte[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        this.getImpl().nextBytes(array);
        return array;
    }

    @Override
    public double nextDouble() {
        return getImpl().nextDouble();
    }

    @Override
    public float nextFloat() {
        return getImpl().nextFloat();
    }

    @Override
    public long nextLong() {
        return getImpl().nextLong();
    }
}
