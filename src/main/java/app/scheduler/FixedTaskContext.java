/*
 * TaskContext whose mode never changes and which does nothing after a task.
 */
package app.scheduler;

public final class FixedTaskContext implements TaskContext {
   public final int mode;

   public FixedTaskContext(int mode) {
      this.mode = mode;
   }

   @Override
   public void afterTask() {
   }

   @Override
   public int getTaskMode() {
      return this.mode;
   }
}
