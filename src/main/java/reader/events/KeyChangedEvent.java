package reader.events;

import app.device.types.KeyAction;
import app.device.types.KeyType;
import reader.core.BaseReader;

/**
 * Carries a key press or release for message 1004; it has no toString, so logs show the default
 * object form.
 */
public final class KeyChangedEvent {
    public final BaseReader reader;
    public final KeyType key;
    public final KeyAction keyState;
    public final Object userData;

    public KeyChangedEvent(final BaseReader reader, final KeyType key, final KeyAction keyState, final Object userData) {
        this.reader = reader;
        this.key = key;
        this.keyState = keyState;
        this.userData = userData;
    }
}
