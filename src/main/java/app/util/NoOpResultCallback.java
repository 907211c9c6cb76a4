/*
 * Implements ResultCallback with both methods left empty, so any diagnostics and results passed to
 * it are dropped.
 */
package app.util;

public final class NoOpResultCallback implements ResultCallback {
    @Override
    public void onDiagnosticReceived(int code, Object diagnostic) {
    }

    @Override
    public void onResultReceived(int code, Object result) {
    }
}
