package app.util;

import java.util.concurrent.Executor;

import androidx.arch.core.executor.ArchTaskExecutor;

/**
 * The mode is fixed at construction, so each instance always dispatches the same way.
 */
public final class AppExecutor implements Executor {
    public final int mode;

    public AppExecutor(int mode) {
        this.mode = mode;
    }

    // 0 runs inline, 1 posts to the main thread, anything else runs on the disk I/O executor.
    @Override
    public final void execute(Runnable runnable) {
        switch (mode) {
            case 0:
                // Runs on the calling thread, so a long task blocks the caller.
                runnable.run();
                break;
            case 1:
                ArchTaskExecutor.getInstance().postToMainThread(runnable);
                break;
            default:
                ArchTaskExecutor.getInstance().executeOnDiskIO(runnable);
                break;
        }
    }
}
