/*
 * Packet callback for RfidApi radio commands that ignores each received packet and returns 0.
 */
package device.rg768p;

import com.drametix.rfid.RfidApi;

public final class NoOpPacketCallback extends RfidApi.RfidPacketCallback {
    @Override
    public int callbackFunc(int recvCnt, byte[] RecvBuf) {
        return 0;
    }
}
