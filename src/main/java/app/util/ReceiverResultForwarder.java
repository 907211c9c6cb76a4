/*
 * Forwards each callback first to ResultDispatcher.DEFAULT_CALLBACK; results then also set the
 * wrapped receiver's result code, while diagnostics reach only the default callback.
 */
package app.util;

import androidx.profileinstaller.ProfileInstallReceiver;

public final class ReceiverResultForwarder implements ResultCallback {
    public final ProfileInstallReceiver receiver;

    public ReceiverResultForwarder(ProfileInstallReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onDiagnosticReceived(int code, Object diagnostic) {
        ResultDispatcher.DEFAULT_CALLBACK.onDiagnosticReceived(code, diagnostic);
    }

    @Override
    public void onResultReceived(int code, Object result) {
        ResultDispatcher.DEFAULT_CALLBACK.onResultReceived(code, result);
        receiver.setResultCode(code);
    }
}
