/*
 * Declares the contract for one reader device. It has get and set pairs for its tag operation,
 * address, model, name and last error code, error check and reset calls, transport access, and
 * serial and version strings.
 */
package app.scanner.config;

import app.device.api.ErrorCode;
import app.device.api.ReaderModel2;
import app.device.api.TagOperation;
import rfid.reader.protocol2.Transport;

public interface ReaderDevice {

    void checkError();

    TagOperation getAction();

    void setAction(TagOperation tagOperation);

    String getAddress();

    void setAddress(String address);

    ReaderModel2 getDeviceType();

    void setDeviceType(ReaderModel2 deviceType);

    String getDeviceName();

    void setDeviceName(String deviceName);

    ErrorCode getLastError();

    void setLastError(ErrorCode error);

    void resetError();

    Transport getProtocol();

    String getSerialNo();

    String getVersion();
}
