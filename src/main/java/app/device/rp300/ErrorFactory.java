package app.device.rp300;

import app.device.api.ErrorCode;
import app.reader.error.ReaderException;

import rfid.reader.log.Logger;

/**
 * Logs a failed reader call under the caller's tag and builds the ReaderException it throws,
 * with the formatted message and the error code.
 */
public final class ErrorFactory {

    private ErrorFactory() {
    }

    public static ReaderException create(String tag, String format, Object[] args, ErrorCode code) {
        String message = String.format(format, args);
        Logger.e(tag, "%s", message);
        return new ReaderException(code, message);
    }
}
