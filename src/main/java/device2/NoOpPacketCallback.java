/*
 * Radio command callback that ignores each packet and returns 0.
 */
package device2;

import com.drametix.rfid.RfidApi;

public final class NoOpPacketCallback extends RfidApi.RfidPacketCallback {
    @Override
    public int callbackFunc(int nMsgType, byte[] pMsg) {
        return 0;
    }
}
