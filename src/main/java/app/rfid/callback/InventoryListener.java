/*
 * Callback contract for an inventory run: it reports each received parameter, the finish, or a
 * failure with an error code, each tagged with a reader id.
 */
package app.rfid.callback;

import app.device.api.ErrorCode;
import app.engine.ParamBase;

public interface InventoryListener {

    void onReceive(int readerId, ParamBase param);

    void onFinish(int readerId);

    void onFail(int readerId, ErrorCode error);
}
