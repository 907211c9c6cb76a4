package taskexecutor;

import android.os.Handler;
import android.os.Looper;

import f1.F_2;

import java.util.concurrent.Executor;

import t5.M_2;
import t5.x0_2;

/**
 * Builds every executor once in the constructor and returns the same instances on each call.
 */
public class DefaultTaskExecutors implements TaskExecutors {
   public final Handler mainHandler;
   public final MainThreadExecutor mainExecutor;
   public final F_2 serialExecutor;
   public final M_2 coroutineDispatcher;

   @Override
   public F_2 getSerialTaskExecutor() {
      return this.serialExecutor;
   }

   public DefaultTaskExecutors(Executor taskThreadExecutor) {
      // Bound to the main looper regardless of which thread constructs this object.
      this.mainHandler = new Handler(Looper.getMainLooper());
      // Safe to pass this here because MainThreadExecutor only reads mainHandler inside execute,
      // which is assigned above.
      this.mainExecutor = new MainThreadExecutor(this);
      this.serialExecutor = new F_2(taskThreadExecutor);
      // Must follow the serialExecutor assignment; the dispatcher is cached so every caller shares
      // one instance.
      this.coroutineDispatcher = x0_2.from(this.serialExecutor);
   }

   @Override
   public Executor getMainThreadExecutor() {
      return this.mainExecutor;
   }

   @Override
   public M_2 getTaskCoroutineDispatcher() {
      return this.coroutineDispatcher;
   }
}
