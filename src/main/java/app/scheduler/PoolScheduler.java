package app.scheduler;

import internal.TaskQueue;

public final class PoolScheduler extends TaskQueue {
   /**
    * Passes false to the TaskQueue constructor; its meaning lies in TaskQueue.
    */
   public PoolScheduler() {
      super(false);
   }
}
