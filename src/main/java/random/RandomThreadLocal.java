/*
 * Supplies a fresh java.util.Random the first time a thread calls get, so get never returns null.
 */
package random;

import java.util.Random;

public final class RandomThreadLocal extends ThreadLocal {
    @Override
    public Object initialValue() {
        return new Random();
    }
}
