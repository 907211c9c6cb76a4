/*
 * An Executor that can also report whether submitted tasks are still waiting.
 */
package taskexecutor;

import java.util.concurrent.Executor;

public interface SerialExecutor extends Executor {
    boolean hasPendingTasks();
}
