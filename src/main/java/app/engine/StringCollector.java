/*
 * Appends each value it is given, cast to String, to one EngineParam's options list, wherever a
 * Consumer is expected.
 */
package app.engine;

import java.util.function.Consumer;

public final class StringCollector implements Consumer {

    public final EngineParam target;

    public StringCollector(EngineParam target) {
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        target.options.add((String)value);
    }
}
