/*
 * Base for scheduler work units: each carries the time it was submitted and a context whose mode
 * classifies it.
 */
package app.scheduler;

public abstract class SchedulerTask implements Runnable {
   public long submissionTime;
   public TaskContext taskContext;

   public SchedulerTask(long submissionTime, TaskContext taskContext) {
      this.submissionTime = submissionTime;
      this.taskContext = taskContext;
   }

   public SchedulerTask() {
      // A task built without arguments starts at time 0 with the non-blocking context.
      this(0L, SchedulerConfig.nonBlockingContext);
   }

   public final int getMode$kotlinx_coroutines_core() {
      return this.taskContext.getTaskMode();
   }
}
