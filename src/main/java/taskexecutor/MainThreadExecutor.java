/*
 * Runs each submitted Runnable by posting it to its owner's main-thread Handler, so work runs
 * later on the main thread, never inline.
 */
package taskexecutor;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final DefaultTaskExecutors owner;

    public MainThreadExecutor(DefaultTaskExecutors owner) {
        this.owner = owner;
    }

    @Override
    public void execute(Runnable runnable) {
        owner.mainHandler.post(runnable);
    }
}
