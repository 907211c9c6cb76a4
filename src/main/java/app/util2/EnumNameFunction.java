/*
 * Raw Function that maps an enum constant to its declared name.
 */
package app.util2;

import java.util.function.Function;

public final class EnumNameFunction implements Function {
    @Override
    public final Object apply(final Object arg) {
        return ((Enum<?>) arg).name();
    }
}
