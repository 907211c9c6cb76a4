/*
 * Carries a connection state change with its sender and caller data, posted as message 1000 for
 * onReaderStateChanged.
 */
package reader.events;

import types.ConnectionState;
import reader.core.BaseReader;

import java.util.Locale;

public final class ReaderStateEvent {

    public final BaseReader sender;
    public final ConnectionState state;
    public final Object userData;

    public ReaderStateEvent(final BaseReader sender, final ConnectionState state, final Object userData) {
        this.sender = sender;
        this.state = state;
        this.userData = userData;
    }

    @Override
    public String toString() {
        // userData is left out of this printed form, which appears only in error logs.
        return String.format(Locale.US, "[%s], %s", this.sender, this.state);
    }
}
