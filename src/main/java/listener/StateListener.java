package listener;

import types.ConnectionState;

/**
 * Told by a {@link device.Device} when its connection state changes; param is what the transport
 * passed with the change.
 */
public interface StateListener {
    void onStateChanged(ConnectionState state, Object param);
}
