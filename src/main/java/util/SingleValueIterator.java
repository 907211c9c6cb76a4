/*
 * Iterator that never runs out: hasNext is always true and next returns the same stored value on
 * every call.
 */
package util;

import java.util.Iterator;

public final class SingleValueIterator
		implements Iterator{

    public final Object value;
    
    public SingleValueIterator(final Object value) {
        this.value = value;
    }

    @Override
    public final boolean hasNext() {
        return true;
    }

    @Override
    public final Object next() {
        return value;
    }
}
