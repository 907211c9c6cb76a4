package rfid.listener;

import app.device.api.ErrorCode;
import app.device.api.TagOperation;

import rfid.reader.ReaderBase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners of one UHF front end, and the fan-out of its module's tag and access reports to them. */
public class ListenerRegistry {

    private final List<ReaderListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(ReaderListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ReaderListener listener) {
        listeners.remove(listener);
    }

    public void clear() {
        listeners.clear();
    }

    public void destroy() {
        listeners.clear();
    }

    public void generateUHFReadTag(ReaderBase sender, String uii, Object extra) {
        for (ReaderListener listener : listeners) {
            listener.onReadTag(sender, uii, extra);
        }
    }

    public void generateUHFAccessResult(ReaderBase sender, ErrorCode result, TagOperation action, String value, String uii, Object extra) {
        for (ReaderListener listener : listeners) {
            listener.onAccessResult(sender, result, action, value, uii, extra);
        }
    }
}
