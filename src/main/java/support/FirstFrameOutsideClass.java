/*
 * Stack-walk function that finds the caller of a named class: the first frame after that class's
 * frames, or null.
 */
package support;

import java.util.Iterator;
import java.util.function.Function;
import java.util.stream.Stream;

public final class FirstFrameOutsideClass implements Function<Stream<StackWalker.StackFrame>, StackWalker.StackFrame> {

    public final String className;

    public FirstFrameOutsideClass(String className) {
        this.className = className;
    }

    @Override
    public StackWalker.StackFrame apply(Stream<StackWalker.StackFrame> stream) {
        Iterator<StackWalker.StackFrame> it = stream.iterator();
        // skips frames up to and including the first frame of the class
        while (it.hasNext() && !className.equals(it.next().getClassName())) {
        }
        // Further frames of the same class are passed over. Example: frames A, C, C, B with class
        // C give B. If C never appears, the first loop uses up the stream and null results.
        while (it.hasNext()) {
            StackWalker.StackFrame frame = it.next();
            if (!className.equals(frame.getClassName())) {
                return frame;
            }
        }
        return null;
    }
}
