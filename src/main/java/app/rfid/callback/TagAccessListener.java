/*
 * Callback contract for tag access. One method reports an operation's result with its error code,
 * EPC and data, and the other reports a tag read. Both pass back an opaque caller object.
 */
package app.rfid.callback;

import app.device.api.ErrorCode;
import app.device.api.TagOperation;
import rfid.reader.ReaderBase;

public interface TagAccessListener {

    void onAccessResult(ReaderBase reader, ErrorCode errorCode, TagOperation operation,
                        String epc, String data, Object caller);

    void onReadTag(ReaderBase reader, String epc, Object caller);
}
