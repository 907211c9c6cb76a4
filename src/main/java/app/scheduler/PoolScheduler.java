package app.scheduler;

import kotlinx.coroutines.internal.LockFreeTaskQueue;

public final class PoolScheduler extends LockFreeTaskQueue {
   /**
    * Passes false to the LockFreeTaskQueue constructor; its meaning lies in LockFreeTaskQueue.
    */
   public PoolScheduler() {
      super(false);
   }
}
