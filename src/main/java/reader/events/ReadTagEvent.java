package reader.events;

import rfid.config.TagExtParam;
import rfid.reader.ReaderBase;

import java.util.Locale;

/**
 * Carries a read tag for message 1013's sibling 1012; toString shows only the tag.
 */
public final class ReadTagEvent {

    public final ReaderBase source;
    public final TagExtParam tag;

    public ReadTagEvent(final ReaderBase source, final TagExtParam tag) {
        this.source = source;
        this.tag = tag;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "[%s]", this.tag);
    }
}
