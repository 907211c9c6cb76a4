/*
 * Pairs a tag access result with the reader that produced it, so the dispatcher can post it as
 * message 1013 for the current tag listener.
 */
package reader.events;

import rfid.config.TagAccessResult;
import rfid.reader.ReaderBase;

import java.util.Locale;

public final class AccessResultEvent {

    public final ReaderBase source;
    public final TagAccessResult result;

    public AccessResultEvent(final ReaderBase source, final TagAccessResult result) {
        this.source = source;
        this.result = result;
    }

    @Override
    public String toString() {
        // Only the result is printed; the source reader is left out of the text used in error
        // logs.
        return String.format(Locale.US, "[%s]", this.result);
    }
}
