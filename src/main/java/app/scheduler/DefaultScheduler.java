/*
 * A coroutine dispatcher over the scheduler's thread pool, sized from SchedulerConfig and exposed
 * as one shared instance. Public close is refused, so only the internal shutdown method really
 * closes the pool. limitedParallelism returns this dispatcher itself when the request is at least
 * the core pool size.
 */
package app.scheduler;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.internal.LimitedDispatcherKt;
import kotlinx.coroutines.scheduling.SchedulerCoroutineDispatcher;

public final class DefaultScheduler extends SchedulerCoroutineDispatcher {
   public static final DefaultScheduler instance = new DefaultScheduler(SchedulerConfig.corePoolSize, SchedulerConfig.maxPoolSize, SchedulerConfig.idleWorkerKeepAliveNs, SchedulerConfig.schedulerName);

   @Override
   public void close() {
      // Closing is refused; shutdown below is the only path to the superclass close.
      throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
   }

   public final void shutdown$kotlinx_coroutines_core() {
      super.close();
   }

   @Override
   public String toString() {
      return "Dispatchers.Default";
   }

   @Override
   public CoroutineDispatcher limitedParallelism(int parallelism) {
      // checkParallelism rejects values below 1. For example, with a core pool of 4, a request for
      // 8 returns this dispatcher and a request for 2 gets a limited view.
      LimitedDispatcherKt.checkParallelism(parallelism);
      // the core pool already offers at least this much parallelism
      return parallelism >= SchedulerConfig.corePoolSize ? this : super.limitedParallelism(parallelism);
   }

   public DefaultScheduler(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
      super(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName);
   }
}
