package app.device.rp300;

import app.device.api.ErrorCode;
import app.reader.error.ReaderException;

import frame.Frame;

import rfid.reader.log.Logger;
import rfid.reader.protocol2.Response;
import rfid.reader.protocol2.Transport;

/**
 * Sends one scanner-side command frame of an RfidUtils-based device and waits for its reply.
 * request() returns the reply of a query; execute() also requires the reply's status byte to be 0.
 */
public final class ApiUtils {

    private ApiUtils() {
    }

    /** Throws when the transport reports an error (timeout, send failure, ...). */
    public static Response request(Frame frame, Transport protocol, int timeout, String action) throws ReaderException {
        Response response = protocol.send(frame.toBytes(), timeout);
        response.verify(action);
        return response;
    }

    public static Response execute(Frame frame, Transport protocol, int timeout, String action) throws ReaderException {
        Response response = request(frame, protocol, timeout, action);
        Frame reply = new Frame(response.getData(), true);
        if (reply.status != 0) {
            Logger.e("ApiUtils", "ERROR. %s - reply status 0x%02X", action, reply.status & 0xFF);
            throw new ReaderException(ErrorCode.OperationFailed, action + " failed with status " + (reply.status & 0xFF));
        }
        return response;
    }
}
