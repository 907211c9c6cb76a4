/*
 * A kotlin.random.Random that keeps its own state: five 32-bit words advanced as a xorshift shift
 * register, plus a counter that grows by 362437 each step and is added to the output. The
 * constructor rejects an all-zero register and then runs 64 steps before use.
 */
package random;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.random.Random;

import java.io.Serializable;

public final class XorShiftRandom extends Random implements Serializable {
    public int x;
    public int y;
    public int z;
    public int w;
    public int v;
    public int addend;

    static {
        new XorShiftRandom.DefaultMarker((DefaultConstructorMarker)null);
    }

    @Override
    public int nextBits(int bitCount) {
        return kotlin.random.RandomKt.takeUpperBits(this.nextInt(), bitCount);
    }

    @Override
    public int nextInt() {
        int t = this.x;
        t ^= t >>> 2;
        this.x = this.y;
        this.y = this.z;
        this.z = this.w;
        int v = this.v;
        this.w = v;
        // Here v still holds the old this.v, which was also moved into w; the counter addition and
        // the returned sum wrap on int overflow.
        v = this.v ^ (v << 4) ^ t ^ (t << 1);
        this.v = v;
        this.addend += 362437;
        return v + this.addend;
    }

    public XorShiftRandom(int x, int y, int z, int w, int v, int addend) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
        this.v = v;
        this.addend = addend;
        // Only the five register words are checked, because shifts and xors of an all-zero
        // register give zero on every step.
        if ((this.x | this.y | this.z | this.w | this.v) == 0) {
            throw new IllegalArgumentException("Initial state must have at least one non-zero element.");
        } else {
            // Discard the first outputs so the seed state is well mixed.
            for (int i = 0; i < 64; i++) {
                this.nextInt();
            }
        }
    }

    public XorShiftRandom(int seed1, int seed2) {
        // This never throws: if seed1 is 0, v = ~0 = -1 is non-zero, and otherwise x is non-zero.
        this(seed1, seed2, 0, 0, ~seed1, seed1 << 10 ^ seed2 >>> 4);
    }

    public static final class DefaultMarker {
        public DefaultMarker(DefaultConstructorMarker marker) {
        }
    }
}
