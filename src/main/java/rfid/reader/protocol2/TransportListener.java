/*
 * Callback that receives protocol events raised by a transport.
 */
package rfid.reader.protocol2;

import event.ProtocolEvent;

public interface TransportListener {
    void onProtocolEvent(ProtocolEvent event);
}
