/*
 * Raw IntFunction that returns a new String array of the given length.
 */
package app.util2;

import java.util.function.IntFunction;

public final class StringArrayFactory implements IntFunction {
    @Override
    public final Object apply(final int arg) {
        return new String[arg];
    }
}
