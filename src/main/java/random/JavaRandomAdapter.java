package random;

import j5.q_2;
import j5.w_2;

import java.io.Serializable;
import java.util.Random;

/**
 * Wraps a java.util.Random; its state is shared with anyone else holding that same instance.
 */
public final class JavaRandomAdapter extends RandomDelegate implements Serializable {
    public final Random javaRandom;

    static {
        new JavaRandomAdapter.DefaultMarker((q_2)null);
    }

    @Override
    public Random getImpl() {
        return this.javaRandom;
    }

    public JavaRandomAdapter(Random impl) {
        super();
        w_2.checkNotNullParameter(impl, "impl");
        this.javaRandom = impl;
    }

    public static final class DefaultMarker {
        public DefaultMarker(q_2 marker) {
        }
    }
}
