package app.scheduler;

import context.ExecutionContext;

import dispatch.Dispatcher;

import internal.ParallelismChecks;

/**
 * Dispatcher whose work all goes to the shared default pool, tagged with the blocking context.
 */
public final class UnconfinedScheduler extends Dispatcher {
   public static final UnconfinedScheduler instance = new UnconfinedScheduler();

   @Override
   public void dispatch(ExecutionContext context, Runnable block) {
      // The false and true flags separate normal dispatch from yield dispatch on the same pool.
      DefaultScheduler.instance.dispatchWithContext$kotlinx_coroutines_core(block, SchedulerConfig.blockingContext, false);
   }

   @Override
   public void dispatchYield(ExecutionContext context, Runnable block) {
      DefaultScheduler.instance.dispatchWithContext$kotlinx_coroutines_core(block, SchedulerConfig.blockingContext, true);
   }

   @Override
   public Dispatcher limitedParallelism(int parallelism) {
      // Invalid parallelism is rejected before the size comparison.
      ParallelismChecks.checkParallelism(parallelism);
      // the pool can never run more threads than its maximum size
      return parallelism >= SchedulerConfig.maxPoolSize ? this : super.limitedParallelism(parallelism);
   }
}
