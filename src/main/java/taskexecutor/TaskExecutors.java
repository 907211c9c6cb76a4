package taskexecutor;

import androidx.work.impl.utils.taskexecutor.SerialExecutor;
import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public interface TaskExecutors {

    /** Executor that runs work on the main thread. */
    Executor getMainThreadExecutor();

    /**
     * The default getTaskCoroutineDispatcher and executeOnTaskThread both route through this
     * executor.
     */
    SerialExecutor getSerialTaskExecutor();

    /** Coroutine dispatcher that routes work to the serial task executor. */
    default CoroutineDispatcher getTaskCoroutineDispatcher() {
        // A new dispatcher is built on every call unless an implementation overrides this and
        // caches one.
        return ExecutorsKt.from(getSerialTaskExecutor());
    }

    /**
     * Runs the given runnable on the serial task executor.
     */
    default void executeOnTaskThread(Runnable runnable) {
        getSerialTaskExecutor().execute(runnable);
    }
}
