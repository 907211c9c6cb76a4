/*
 * Receives scanner event callbacks from the RFID SDK, logs each raw buffer, and turns recognised
 * event codes into protocol events on the current RfidScanner. Any other command id is wrapped in
 * a Frame and handed to that scanner's receivePacket. One static instance is reused: getInstance
 * creates it on the first call and afterwards only swaps in the new protocol handler, so the
 * context passed first stays in force. Every path, including malformed buffers and caught
 * exceptions, returns 0 to the SDK.
 */
package rfid.callback;

import rfid.reader.log.Logger;

import rfid.reader.protocol.KeyInfo;

import com.drametix.api.analytics.AnalyticsHelper;

import com.drametix.rfidsdk.RfidUtils;

import app.engine.LbtStatus;

import rfid.reader.protocol2.RfidScanner;

import app.device.types.KeyAction;

import app.device.types.KeyType;

import app.device.api.BatchDataStatus;

import scanner.command.ServiceId;

import frame.Frame;

import event.ProtocolEvent;

import event.EventType;

public class ScannerCallback extends RfidUtils.ScannerReceiveCallback {

    public RfidScanner protocolHandler;

    public ScannerCallback(Object context, RfidScanner protocolHandler) {
        super(context);
        this.protocolHandler = protocolHandler;
    }

    public static ScannerCallback instance;

    /**
     * Lazy singleton without synchronization; later calls ignore context and replace
     * protocolHandler, so events go to whichever handler was passed most recently.
     */
    public static ScannerCallback getInstance(Object context, RfidScanner protocolHandler) {
        if (instance == null) {
            instance = new ScannerCallback(context, protocolHandler);
        } else {
            instance.protocolHandler = protocolHandler;
        }
        return instance;
    }

    /**
     * Each buffer entry is formatted as four hex digits for the debug log before dispatch; the
     * whole buffer is read, so length is only logged.
     */
    @Override
    public int callbackFunc(int cmdId, short[] buffer, long length) {
        StringBuilder stringBuilder = new StringBuilder();
        for (short sh : buffer) {
            stringBuilder.append(String.format("0x%04X ", sh));
        }
        Logger.d("UniRfidScannerCallback", "callbackFunc: cmdId = " + cmdId + ", buffer = [" + stringBuilder + "], length = " + length);

        try {
            // Event ids are compared against AnalyticsHelper.mapToCode(1) through (6) in order;
            // the first match wins and anything unmatched falls through to the service-packet
            // branch.
            if (cmdId == AnalyticsHelper.mapToCode(1)) {
                Logger.d("UniRfidScannerCallback", "Antenna Begin/End Event received.");
            } else if (cmdId == AnalyticsHelper.mapToCode(2)) {
                if (buffer.length < 7) {
                    Logger.e("UniRfidScannerCallback", "ERROR. Invalid buffer length for LBT status event: " + buffer.length);
                    return 0;
                }

                boolean interf = buffer[0] == 1;
                // RSSI is built from the low bytes of entries 1 and 2, big-endian: 0x01 and 0x2C
                // give 0x012C = 300. Frequency packs the low bytes of entries 3 to 6 the same way
                // into 32 bits, held in a long so it stays unsigned.
                int rssi = (buffer[1] & 0xFF) << 8 | (buffer[2] & 0xFF);
                long freq = ((buffer[3] & 0xFFL) << 24) | (buffer[4] & 0xFFL) << 16 | (buffer[5] & 0xFFL) << 8 | (buffer[6] & 0xFFL);

                LbtStatus lbtStatus = new LbtStatus(interf, rssi, freq);
                protocolHandler.triggerProtocolEvent(new ProtocolEvent(EventType.LBTStatus, lbtStatus));
            } else if (cmdId == AnalyticsHelper.mapToCode(3)) {
                Logger.d("UniRfidScannerCallback", "Backup Battery In Use Event received.");
            } else if (cmdId == AnalyticsHelper.mapToCode(4)) {
                protocolHandler.triggerProtocolEvent(new ProtocolEvent(EventType.EngineReady, buffer[0] == 1 ? true : false));
            } else if (cmdId == AnalyticsHelper.mapToCode(5) && buffer.length >= 2) {
                KeyType keyType;
                // Key code 0 is the upper key and 1 the lower; entry 1 holds the action code
                // passed to KeyAction.valueOf.
                if (buffer[0] == (short) 0) {
                    keyType = KeyType.UpperKey;
                } else if (buffer[0] == 1) {
                    keyType = KeyType.LowerKey;
                } else {
                    Logger.e("UniRfidScannerCallback", "ERROR. Invalid key type received: " + buffer[0]);
                    return 0;
                }

                KeyInfo keyInfo = new KeyInfo(keyType, KeyAction.valueOf(buffer[1]));
                protocolHandler.triggerProtocolEvent(new ProtocolEvent(EventType.KeyEvent, keyInfo));
            } else if (cmdId == AnalyticsHelper.mapToCode(6)) {
                BatchDataStatus status = BatchDataStatus.fromValue(buffer[0]);
                protocolHandler.triggerProtocolEvent(new ProtocolEvent(EventType.BatchDataStatus, status));
            } else {
                ServiceId serviceId = null;

                // Convert cmdId (int) to ServiceId
                try {
                    // If conversion throws, serviceId stays null and the packet is dropped after
                    // logging.
                    serviceId = ServiceId.valueOf(cmdId);
                } catch (IllegalArgumentException e) {
                    Logger.e("UniRfidScannerCallback", e, "ERROR. Failed to convert cmdId to UniRfidCmdId: " + cmdId);
                }

                if (serviceId != null && protocolHandler != null) {
                    // If cmdId is scannerData or scannerDataWithCustomizedFormat, set append to false
                    boolean append = !(serviceId == ServiceId.scannerData || serviceId == ServiceId.scannerDataWithCustomizedFormat);

                    // Scanner data ids get append false; every other service id gets append true.
                    Frame uniRfidPacket = new Frame(serviceId, buffer, append);
                    protocolHandler.receivePacket(uniRfidPacket);

                    Logger.i("UniRfidScannerCallback", "Packet added to uniRfidPackets: " + uniRfidPacket.payload);
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or from the handler is logged and swallowed, so the SDK
            // callback still returns 0.
            Logger.e("UniRfidScannerCallback", e, "ERROR. Failed to process callbackFunc.");
        }
        return 0;
    }
}
