/*
 * Holds the outcome of a reader request: an error code plus an optional payload. verify() logs and
 * throws a ReaderException for any code other than NoError, so a caller checks a response with one
 * call.
 */
package rfid.reader.protocol2;

import app.device.api.ErrorCode;

import app.reader.error.ReaderException;

import rfid.reader.log.HexDumper;

import rfid.reader.log.Logger;

import java.util.Locale;

public class Response {
    public final ErrorCode code;

    public final byte[] data;

    public Response(ErrorCode code) {
        this.code = code;
        this.data = null;
    }

    /**
     * Copies the caller's array so later changes to it don't alter the response; a null array
     * stays null.
     */
    public Response(ErrorCode code, byte[] data) {
        this.code = code;
        if (data != null) {
            this.data = new byte[data.length];
            System.arraycopy(data, 0, this.data, 0, data.length);
        } else {
            this.data = null;
        }
    }

    public Response(int code) {
        this.code = ErrorCode.valueOf(code);
        this.data = null;
    }

    public ErrorCode getCode() {
        return this.code;
    }

    /**
     * Returns the held array itself, not a copy; null when the response has no payload.
     */
    public byte[] getData() {
        return this.data;
    }

    @Override
    public String toString() {
        // The code is printed as at least four uppercase hex digits: code 0x1A gives "001A". The
        // hex dump of the payload follows in brackets.
        return String.format(Locale.US, "%04X, [%s]", new Object[] {Integer.valueOf(this.code.getCode()), HexDumper.dump(this.data)});
    }

    public void verify(String action) throws ReaderException {
        if (this.code != ErrorCode.NoError) {
            Logger.e("c", "ERROR. verify() - [%s] Failed to response [%s]", new Object[] { action, this.code });
            throw new ReaderException(this.code);
        }
    }
}
