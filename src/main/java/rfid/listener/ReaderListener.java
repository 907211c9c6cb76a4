package rfid.listener;

import app.device.api.ErrorCode;
import app.device.api.TagOperation;

import rfid.reader.ReaderBase;

/** Told by a UHF front end (rfid.reader.ReaderBase) of each tag its module reads and of each access result. */
public interface ReaderListener {
    void onReadTag(ReaderBase sender, String uii, Object extra);

    void onAccessResult(ReaderBase sender, ErrorCode result, TagOperation action, String value, String uii, Object extra);
}
