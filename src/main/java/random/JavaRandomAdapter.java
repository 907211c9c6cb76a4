/*
 * Lets a java.util.Random act as a kotlin.random.Random: RandomDelegate forwards every draw to
 * getImpl, which here always returns the wrapped instance, so its generator state is shared with
 * anything else holding that instance.
 */
package random;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Random;

public final class JavaRandomAdapter extends RandomDelegate implements Serializable {
    public final Random javaRandom;

    static {
        new JavaRandomAdapter.DefaultMarker((DefaultConstructorMarker)null);
    }

    @Override
    public Random getImpl() {
        return this.javaRandom;
    }

    public JavaRandomAdapter(Random impl) {
        super();
        Intrinsics.checkNotNullParameter(impl, "impl");
        this.javaRandom = impl;
    }

    public static final class DefaultMarker {
        public DefaultMarker(DefaultConstructorMarker marker) {
        }
    }
}
