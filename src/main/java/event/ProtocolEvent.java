package event;

/**
 * An event raised by a reader's protocol layer: its type and the data that goes with it (a tag,
 * an access result, a level...).
 */
public class ProtocolEvent {

    private final EventType id;
    private final Object data;

    public ProtocolEvent(EventType id, Object data) {
        this.id = id;
        this.data = data;
    }

    public EventType getId() {
        return id;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return id + " [" + data + "]";
    }
}
