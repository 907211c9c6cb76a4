/*
 * Stack-walk function that skips count frames and returns the next one.
 */
package support;

import java.util.function.Function;
import java.util.stream.Stream;

public final class StackFrameSkipper implements Function<Stream<StackWalker.StackFrame>, StackWalker.StackFrame> {

    public final int count;

    public StackFrameSkipper(int count) {
        this.count = count;
    }

    @Override
    public StackWalker.StackFrame apply(Stream<StackWalker.StackFrame> stream) {
        // Count 0 gives the first frame; a stack no longer than count gives null, and a negative
        // count makes skip throw.
        return stream.skip(count).findFirst().orElse(null);
    }
}
