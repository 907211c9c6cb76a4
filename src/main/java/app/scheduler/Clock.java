/*
 * Abstract nanosecond time source, so callers need not call System.nanoTime directly.
 */
package app.scheduler;

public abstract class Clock {
   public abstract long nanoTime();
}
