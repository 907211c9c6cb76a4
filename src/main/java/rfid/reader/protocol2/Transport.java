/*
 * Operations a reader transport offers: raw reads and writes, buffer clearing, event pumping and
 * raising, and request/response exchange with a timeout.
 */
package rfid.reader.protocol2;

import app.device.api.ErrorCode;
import event.ProtocolEvent;

public interface Transport {
    int read(byte[] buffer, int size);

    void clearBuffer();

    int write(byte[] buffer, int size);

    void pumpEvent(ProtocolEvent event);

    ErrorCode post(byte[] cmd);

    Response send(byte[] requestData, int timeout);

    void triggerProtocolEvent(ProtocolEvent event);
}
