package app.scheduler;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.internal.LimitedDispatcherKt;

/**
 * CoroutineDispatcher whose work all goes to the shared default pool, tagged with the blocking context.
 */
public final class UnconfinedScheduler extends CoroutineDispatcher {
   public static final UnconfinedScheduler instance = new UnconfinedScheduler();

   @Override
   public void dispatch(CoroutineContext context, Runnable block) {
      // The false and true flags separate normal dispatch from yield dispatch on the same pool.
      DefaultScheduler.instance.dispatchWithContext$kotlinx_coroutines_core(block, SchedulerConfig.blockingContext, false);
   }

   @Override
   public void dispatchYield(CoroutineContext context, Runnable block) {
      DefaultScheduler.instance.dispatchWithContext$kotlinx_coroutines_core(block, SchedulerConfig.blockingContext, true);
   }

   @Override
   public CoroutineDispatcher limitedParallelism(int parallelism) {
      // Invalid parallelism is rejected before the size comparison.
      LimitedDispatcherKt.checkParallelism(parallelism);
      // the pool can never run more threads than its maximum size
      return parallelism >= SchedulerConfig.maxPoolSize ? this : super.limitedParallelism(parallelism);
   }
}
