/*
 * Provides the app's task executors: a main-thread executor that posts to a Handler on the main
 * Looper, and a serial executor wrapping the caller's thread executor. A coroutine dispatcher is
 * built once over that serial executor and returned on each call, instead of the interface
 * default, which would create a new one per call.
 */
package taskexecutor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutorImpl;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public class DefaultTaskExecutors implements TaskExecutors {
   public final Handler mainHandler;
   public final MainThreadExecutor mainExecutor;
   public final SerialExecutorImpl serialExecutor;
   public final CoroutineDispatcher coroutineDispatcher;

   @Override
   public SerialExecutorImpl getSerialTaskExecutor() {
      return this.serialExecutor;
   }

   public DefaultTaskExecutors(Executor taskThreadExecutor) {
      // The Handler is assigned before MainThreadExecutor is created, because that executor posts
      // through owner.mainHandler.
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.mainExecutor = new MainThreadExecutor(this);
      this.serialExecutor = new SerialExecutorImpl(taskThreadExecutor);
      // Coroutines sent to this dispatcher run through the serial executor, so they share its
      // one-at-a-time ordering with executeOnTaskThread work.
      this.coroutineDispatcher = ExecutorsKt.from(this.serialExecutor);
   }

   @Override
   public Executor getMainThreadExecutor() {
      return this.mainExecutor;
   }

   @Override
   public CoroutineDispatcher getTaskCoroutineDispatcher() {
      return this.coroutineDispatcher;
   }
}
