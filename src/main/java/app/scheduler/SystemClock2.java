package app.scheduler;

/**
 * Clock backed by System.nanoTime, useful only for measuring intervals.
 */
public final class SystemClock2 extends Clock {
   public static final SystemClock2 instance = new SystemClock2();

   @Override
   public long nanoTime() {
      return System.nanoTime();
   }
}
