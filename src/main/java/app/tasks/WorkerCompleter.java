/*
 * Resolver handed to CallbackToFutureAdapter for MainWorker's futures. Case 0 leaves the future
 * pending by submitting DispatchRunnable case 1 on the worker executor and keeps the task handle
 * in MainWorker.secondaryTask; that task completes the future once the stop flag is set. Any other
 * id completes the future at once with a foreground notification for the current connection state.
 */
package app.tasks;

import types.ConnectionState;

import app.compliance.ReaderManager;

import com.drametix.tagaccess2.service.MainWorker;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class WorkerCompleter implements CallbackToFutureAdapter.Resolver<Object> {
    public final int caseId;
    public final MainWorker worker;

    public WorkerCompleter(MainWorker worker, int caseId) {
        this.caseId = caseId;
        this.worker = worker;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        switch (this.caseId) {
            case 0:
                MainWorker.secondaryTask = MainWorker.workerExecutor.submit(new DispatchRunnable(1, worker, completer));
                return completer;
            default:
                int code = ConnectionState.Disconnected.getCode();
                ReaderManager readerManager = MainWorker.readerManager;
                // A missing manager or reader counts as disconnected, and so does any reader state
                // other than Connected.
                if (!(readerManager == null || readerManager.getReader() == null)) {
                    ConnectionState state = MainWorker.readerManager.getReader().getState();
                    ConnectionState connectionState = ConnectionState.Connected;
                    if (state == connectionState) {
                        code = connectionState.getCode();
                    }
                }
                completer.set(worker.buildForegroundNotification(code));
                return completer;
        }
    }
}
