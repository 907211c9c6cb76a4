package rfid.reader.api;

import app.device.api.ErrorCode;
import app.device.api.ReaderCommand;

/**
 * What a chip driver (rfid.reader2.AbstractReader) reports to the UHF front end that owns it: each
 * tag read and the result of each access command.
 */
public interface ReaderInterface {
    void onReadTag(String uii, Object extra);

    void onAccessResult(ErrorCode result, ReaderCommand command, String value, String uii, Object extra);
}
