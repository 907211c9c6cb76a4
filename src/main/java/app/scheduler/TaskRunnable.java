/*
 * Wraps a Runnable as scheduler work, keeping its submission time and context. Running it executes
 * the block and then always notifies the context, and toString describes the wrapped block.
 */
package app.scheduler;

import kotlinx.coroutines.DebugStringsKt;

public final class TaskRunnable extends SchedulerTask {
   public final Runnable block;

   public TaskRunnable(Runnable block, long submissionTime, TaskContext taskContext) {
      super(submissionTime, taskContext);
      this.block = block;
   }

   @Override
   public void run() {
      // The finally block calls afterTask even when the block throws, and the exception still
      // propagates to the caller.
      try {
         this.block.run();
      } finally {
         this.taskContext.afterTask();
      }
   }

   @Override
   public String toString() {
      // Output has the form Task[ClassName@hex, submissionTime, context], for example
      // "Task[Foo@1a2b, 0, ctx]".
      String className = DebugStringsKt.getClassSimpleName(this.block);
      String hexAddress = DebugStringsKt.getHexAddress(this.block);
      long submissionTime = this.submissionTime;
      TaskContext taskContext = this.taskContext;
      StringBuilder builder = new StringBuilder();
      builder.append("Task[");
      builder.append(className);
      builder.append('@');
      builder.append(hexAddress);
      builder.append(", ");
      builder.append(submissionTime);
      builder.append(", ");
      builder.append(taskContext);
      builder.append(']');
      return builder.toString();
   }
}
