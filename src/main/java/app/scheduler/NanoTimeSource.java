/*
 * Singleton Clock that returns System.nanoTime, useful only for measuring elapsed intervals.
 */
package app.scheduler;

public final class NanoTimeSource extends Clock {
   public static final NanoTimeSource instance = new NanoTimeSource();

   @Override
   public long nanoTime() {
      return System.nanoTime();
   }
}
