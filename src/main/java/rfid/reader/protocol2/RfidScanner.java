/*
 * Connects a reader to the RfidUtils scanner packet API. send() wraps request bytes in a Frame and
 * sends them with the current handle. It then polls the shared packets queue every 50 ms until a
 * frame of the same type turns up or the timeout ends. receivePacket() takes inbound frames:
 * barcode frames are parsed into BarcodeEventArgs and raised as BarcodeData events, and other
 * frames are queued for send(). Events reach the listener through EventThread, which start()
 * creates; the constructor calls start(). An RFIDHandle event replaces the handle and registers
 * the callbacks again.
 */
package rfid.reader.protocol2;

import app.device.api.ErrorCode;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.reader.error.ReaderException;

import app.reader.service.AppInfo;
import app.reader.service.ByteUtil;
import app.reader.service.TimeoutTimer;

import barcode.BarcodeSymbology;

import com.drametix.api.analytics.AnalyticsHelper;

import com.drametix.rfidsdk.RfidUtils;

import device.Device;

import frame.Frame;

import frame.CustomDataItem;

import event.ProtocolEvent;

import event.EventType;

import rfid.callback.ScannerCallback;
import rfid.callback.UhfPacketCallback;

import rfid.reader.log.ApiUtils;
import rfid.reader.log.HexDumper;
import rfid.reader.log.Logger;
import rfid.reader.log.ResultMapper;

import rfid.reader.protocol.BarcodeEventArgs;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import transport.BaseTransport;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

public class RfidScanner extends BaseTransport {
    /**
     * Frames waiting for send() to claim. receivePacket appends to it, send removes from it and
     * clearBuffer empties it, each while synchronized on the list itself.
     */
    public final LinkedList packets = new LinkedList<>();

    /**
     * Guards creating and tearing down eventThread in start() and stop().
     */
    public final Object lock = new Object();

    /**
     * Handle passed to every RfidUtils send and callback registration. It starts at 0 and is
     * replaced by RFIDHandle events.
     */
    public int handle = 0;

    /**
     * Null until start() and again after stop(); while it is null, triggerProtocolEvent drops
     * events.
     */
    public EventThread eventThread;

    /**
     * Engine model taken from an EngineModel event. While it is null, barcode IDs are decoded only
     * on RP300 devices.
     */
    public ScannerModel scannerInfo;

    /**
     * Registers callbacks for the initial handle 0, then starts the event thread so parsed events
     * can be delivered right away.
     */
    public RfidScanner(Device device, TransportListener listener) {
        super(device);
        this.tag = RfidScanner.class.getSimpleName();
        this.listener = listener;
        setCallbacks(this.handle);
        start();
    }

    /**
     * Each registration is tried on its own, so a failed scanner callback still lets the
     * unattended RFID callback be set. Failures are only logged.
     */
    public final void setCallbacks(int handle) {
        Logger.d(this.tag, "set handle scanner callbackEx.");
        try {
            RfidUtils.setScannerPacketCallbackEx(handle, new ScannerCallback(null, this));
        } catch (Exception e) {
            Logger.e(this.tag, e, "ERROR. Failed to set scanner packet callback.");
        }
        try {
            RfidUtils.setUnattendedRfidCallbackEx(handle, new UhfPacketCallback(null, this, null));
        } catch (Exception e) {
            Logger.e(this.tag, e, "ERROR. Failed to set unattended RFID callback.");
        }
    }

    @Override
    public int read(byte[] buffer, int size) {
        return 0;
    }

    @Override
    public void clearBuffer() {
        // Holding the queue's lock keeps a polling send() or an appending receivePacket from
        // interleaving with the reset.
        synchronized (this.packets) {
            Logger.i(this.tag, "INFO. +++ Clear buffer.");
            this.transport.resetBuffer();
            this.packets.clear();
            Logger.i(this.tag, "INFO. --- Clear buffer.");
        }
    }

    @Override
    public int write(byte[] buffer, int size) {
        return 0;
    }

    @Override
    public void pumpEvent(ProtocolEvent event) {
        // RFIDHandle and ReceivedPacket are handled by the switch, and other IDs fall through to
        // the if checks below. The handle is stored before setCallbacks runs because registration
        // uses it. The event data must be an Integer.
        switch (event.getId()) {
            case RFIDHandle:
                Logger.e(this.tag, "update RFID handle: " + event.getData());
                this.handle = ((Integer)event.getData()).intValue();
                triggerProtocolEvent(event);
                setCallbacks(this.handle);
                return;
            case ReceivedPacket:
                triggerProtocolEvent(event);
                return;
        }
        // The engine model changes how later barcode frames resolve their barcode ID.
        if (event.getId() == EventType.EngineModel) {
            this.scannerInfo = (ScannerModel)event.getData();
            return;
        }
        if (event.getId() == EventType.ClearBuffer) {
            clearBuffer();
            return;
        }
        Logger.w(this.tag, "WARNING. pumpEvent() - Unhandled event: " + event.getId());
    }

    @Override
    public ErrorCode post(byte[] cmd) {
        return null;
    }

    @Override
    public Response send(byte[] requestData, int timeout) {
        // requestData must not be null, since its length is read here.
        Logger.i(this.tag, "INFO. +++ send() -  data: " + HexDumper.dump(requestData, 0, requestData.length));
        // The parsed frame's type is later used to pick out the matching reply.
        Frame request = new Frame(requestData, false);
        // The payload is widened to shorts for SerialBuffer, with the data length and type code
        // passed alongside.
        short[] rawData = ByteUtil.byteArrayToShortArray(request.data);
        RfidUtils.SerialBuffer pkt = new RfidUtils.SerialBuffer(request.data.length, request.type.getCode(), rawData);
        try {
            RfidUtils.sendScannerPacket(this.handle, pkt);
        } catch (RfidUtils.RfidUtilsException e) {
            // The exception is mapped to an ErrorCode, and a SystemError is also raised as an
            // event. Either way the caller gets a Response with that code and no payload.
            ErrorCode errorCode = ResultMapper.valueOf(e);
            ReaderException ex = new ReaderException(errorCode);
            Logger.e(this.tag, (Throwable)e, "ERROR. send() - Failed to send scanner packet [%s].", new Object[] { ex });
            if (errorCode == ErrorCode.SystemError) {
                ProtocolEvent systemErrorEvent = new ProtocolEvent(EventType.SystemError, errorCode);
                this.eventThread.postEvent(systemErrorEvent);
            }
            return new Response(ex.getCode());
        }
        // Each pass takes the queue size once and rotates through that many frames. A frame whose
        // type does not match goes back to the tail. With queue [A,B] and request type B, A is
        // moved to the tail and B is returned, leaving [A]. The sleep is outside the lock so
        // receivePacket can append in between. Frames that never match stay queued until
        // clearBuffer.
        TimeoutTimer timer = new TimeoutTimer(timeout);
        while (!timer.isTimeout()) {
            synchronized (this.packets) {
                int size = this.packets.size();
                for (int i = 0; i < size; i++) {
                    Frame rx = (Frame)this.packets.removeFirst();
                    if (rx.type == request.type) {
                        Logger.i(this.tag, "INFO. send() - Packet received: " + ApiUtils.toRawString(rx.toBytes()));
                        // The reply payload is the whole matched frame as produced by toBytes(),
                        // not only its data field.
                        return new Response(ErrorCode.NoError, rx.toBytes());
                    }
                    Logger.w(this.tag, "WARNING. send() - Received packet ID does not match sent packet ID. Expected: " + request.type + ", Received: " + rx.type);
                    this.packets.addLast(rx);
                }
            }
            AppInfo.sleep(50);
        }
        // Reached only when no frame of the request's type arrived within the timeout.
        return new Response(ErrorCode.Timeout);
    }

    @Override
    public boolean start() {
        Logger.i(this.tag, "INFO. +++ start()");
        synchronized (this.lock) {
            if (this.eventThread == null) {
                this.packets.clear();
                this.eventThread = new EventThread();
                this.eventThread.start();
                // getLooper() waits until the thread has prepared its looper, so an event posted
                // right after start() (connect() pumps the RFID handle at once) finds the handler.
                this.eventThread.handler = new Handler(this.eventThread.getLooper(), this.eventThread);
                Logger.i(this.tag, "INFO. --- start()");
                return true;
            }
            Logger.i(this.tag, "INFO. start() - Threads already starting.");
        }
        return true;
    }

    @Override
    public void stop() {
        Logger.i(this.tag, "INFO. +++ stop()");
        synchronized (this.lock) {
            if (this.eventThread != null && this.eventThread.isAlive()) {
                this.eventThread.cancel();
                try {
                    this.eventThread.join();
                } catch (InterruptedException e) {
                    Logger.e(this.tag, e, "ERROR. stop() - Failed to wait terminate event thread.");
                }
                this.eventThread = null;
            }
        }
        Logger.i(this.tag, "INFO. --- stop()");
    }

    /**
     * Null frames are ignored. The two barcode frame types are parsed and never queued; every
     * other type is queued for send().
     */
    public void receivePacket(Frame packet) {
        if (packet == null) {
            Logger.e(this.tag, "ERROR. Received null packet.");
            return;
        }
        switch (packet.type) {
            case scannerDataWithCustomizedFormat:
                parseScannerDataWithCustomizedFormat(packet.data, this.scannerInfo);
                return;
            case scannerData:
                parseScannerData(packet.data, this.scannerInfo);
                return;
        }
        synchronized (this.packets) {
            this.packets.add(packet);
            Logger.i(this.tag, "INFO. Packet appended to uniRfidPackets: " + packet.type);
        }
    }

    /**
     * Parses a run of length-prefixed items into one BarcodeEventArgs. Item type 0 sets the
     * barcode data, type 1 the barcode ID and type 2 the timestamp. The event is raised even when
     * the data is null or empty or parsing stops early, carrying whatever was collected.
     */
    private void parseScannerDataWithCustomizedFormat(byte[] paramData, ScannerModel paramScannerModel) {
        Logger.d(this.tag, "DEBUG. parseScannerDataWithCustomizedFormat() : " + ApiUtils.toRawString(paramData));

        BarcodeEventArgs resultData = new BarcodeEventArgs();

        if (paramData == null || paramData.length == 0) {
            Logger.e(this.tag, "ERROR. Received null or empty data.");
        } else {
            byte[] temp = new byte[paramData.length];
            System.arraycopy(paramData, 0, temp, 0, paramData.length);

            // Each item: 2-byte big-endian length (including header), then id and payload
            while (temp.length >= 3) {
                Logger.d(this.tag, "DEBUG. parseScannerDataWithCustomizedFormat() - customData: " + ApiUtils.toRawString(temp));

                // The big-endian length counts the whole item. For bytes 00 05 00 41 42 the length
                // is 5, so the item spans all five bytes. Fewer than 3 remaining bytes end the
                // loop, and those bytes are ignored.
                int length = (temp[0] & 0xFF) << 8 | temp[1] & 0xFF;
                // A length above zero guarantees each pass shrinks temp, so the loop ends. A
                // length larger than what remains stops parsing.
                if (length <= 0 || length > temp.length) {
                    Logger.e(this.tag, "ERROR. Invalid customized data item length: " + length + ", remaining: " + temp.length);
                    break;
                }
                byte[] paramData_sub = new byte[length];
                System.arraycopy(temp, 0, paramData_sub, 0, paramData_sub.length);
                Logger.d(this.tag, "DEBUG. parseScannerDataWithCustomizedFormat() - " + "length: " + length + ", paramData: " + ApiUtils.toRawString(paramData_sub));

                try {
                    CustomDataItem customData = new CustomDataItem(paramData_sub);
                    if (customData.type == 0) {
                        resultData.setData(customData.payload);
                    }
                    else if (customData.type == 1) {
                        // With a Zebra engine, the first payload byte is mapped to a symbology,
                        // and other vendors keep Unknown. With no engine model, only RP300 devices
                        // decode that byte. The warning is logged either way.
                        BarcodeSymbology barcodetype = BarcodeSymbology.Unknown;
                        if (paramScannerModel != null) {
                            switch (paramScannerModel.getVendor()) {
                                case zebra:
                                    if (customData.payload.length > 0) {
                                        barcodetype = AnalyticsHelper.toBarcodeType(AnalyticsHelper.fromByteValue(customData.payload[0]));
                                    } else {
                                        Logger.e(this.tag, "ERROR. Invalid data length for barcode ID: " + customData.payload.length);
                                    }
                                    break;
                                default:
                                    Logger.w(this.tag, "WARNING. parseScannerDataWithCustomizedFormat() - Unsupported engine model for barcode ID: " + paramScannerModel.getVendor());
                                    break;
                            }
                        } else {
                            if (this.transport.getDeviceType() == ReaderModel2.RP300) {
                                // The barcode ID is the first byte of the item payload.
                                if (customData.payload.length > 0) {
                                    barcodetype = AnalyticsHelper.toBarcodeType(AnalyticsHelper.fromByteValue(customData.payload[0]));
                                }
                            }
                            Logger.w(this.tag, "WARNING. parseScannerDataWithCustomizedFormat() - Engine model is null, cannot determine barcode ID.");
                        }
                        resultData.setBarcodeID(barcodetype);
                    }
                    else if (customData.type == 2) {
                        // Timestamp: year offset from 2000, 1-based month, day, hour, minute, second
                        if (customData.payload.length == 6) {
                            Calendar c = Calendar.getInstance();
                            // A year byte n becomes 2000 + n. The 1-based month byte is shifted to
                            // Calendar's 0-based month, so 1 means January. The time is set in the
                            // default time zone.
                            c.set(customData.payload[0] + 2000, customData.payload[1] - 1, customData.payload[2],
                                    customData.payload[3], customData.payload[4], customData.payload[5]);
                            resultData.setTimestamp(c.getTime());
                        }
                        else {
                            Logger.e(this.tag, "ERROR. Invalid data length for customized data ID 0x02: " + customData.payload.length);
                        }
                    }
                } catch (Exception ex) {
                    Logger.e(this.tag, ex, "ERROR. Failed to parse customized data.");
                }
                // Drops the consumed item so the next pass starts at the following length prefix.
                byte[] temp2 = new byte[temp.length - paramData_sub.length];
                System.arraycopy(temp, paramData_sub.length, temp2, 0, temp2.length);
                temp = temp2;
            }
        }

        ProtocolEvent mEvent = new ProtocolEvent(EventType.BarcodeData, resultData);
        triggerProtocolEvent(mEvent);
    }

    /**
     * The high bit of the first byte says whether byte 1 holds a barcode ID. The barcode follows
     * one or two header bytes. Bytes 80 03 41 42 give ID byte 03 and data 41 42, while 01 41 gives
     * data 41. The timestamp is the moment of parsing.
     */
    private void parseScannerData(byte[] data, ScannerModel ScannerModel) {
        BarcodeEventArgs resultData = null;

        Logger.d(this.tag, "DEBUG. parseScannerData() - data: " + ApiUtils.toRawString(data));

        if (data == null || data.length == 0) {
            Logger.e(this.tag, "ERROR. Received null or empty data.");
        } else if ((data[0] & 0x80) != 0 && data.length < 2) {
            Logger.e(this.tag, "ERROR. Invalid data length for barcode ID: " + data.length);
        } else {
            resultData = new BarcodeEventArgs();

            boolean hasBarcodeID = ((data[0] & 0x80) != 0);
            byte[] barcode_data = new byte[data.length - (hasBarcodeID ? 2 : 1)];

            if (hasBarcodeID) {
                BarcodeSymbology barcodetype = BarcodeSymbology.Unknown;
                // With a Zebra engine, byte 1 is decoded, and other vendors keep Unknown. With no
                // engine model, only RP300 devices decode it.
                if (ScannerModel != null) {
                    switch (ScannerModel.getVendor()) {
                        case zebra:
                            barcodetype = AnalyticsHelper.toBarcodeType(AnalyticsHelper.fromByteValue(data[1]));
                            break;
                        default:
                            break;
                    }
                } else {
                    if (this.transport.getDeviceType() == ReaderModel2.RP300) {
                        barcodetype = AnalyticsHelper.toBarcodeType(AnalyticsHelper.fromByteValue(data[1]));
                    }
                    Logger.w(this.tag, "WARNING. parseScannerData() - Engine model is null, cannot determine barcode ID.");
                }
                resultData.setBarcodeID(barcodetype);
            }

            System.arraycopy(data, hasBarcodeID ? 2 : 1, barcode_data, 0, barcode_data.length);

            resultData.setData(barcode_data);
            resultData.setTimestamp(new Date());
        }

        // Unlike the customized format, null, empty or too-short frames raise no event.
        if (resultData == null) {
            Logger.e(this.tag, "ERROR. Received empty barcode data.");
            return;
        }
        ProtocolEvent mEvent = new ProtocolEvent(EventType.BarcodeData, resultData);
        triggerProtocolEvent(mEvent);
    }

    @Override
    public void triggerProtocolEvent(ProtocolEvent mEvent) {
        if (this.listener == null) {
            Logger.w(this.tag, "WARNING. triggerProtocolEvent() - Protocol event listener is null.");
        } else if (this.eventThread == null) {
            Logger.w(this.tag, "WARNING. triggerProtocolEvent() - Event thread is null.");
        } else {
            this.eventThread.postEvent(mEvent);
        }
    }

    /**
     * A HandlerThread whose handler, created by start(), uses this same object as its callback.
     * Messages with what 1000 carry a ProtocolEvent.
     */
    public class EventThread extends HandlerThread implements Handler.Callback {
        public Handler handler = null;

        public EventThread() {
            super("EventThread");
        }

        public void cancel() {
            // Quitting the looper discards messages still queued, so events posted but not yet
            // delivered are lost.
            this.handler.getLooper().quit();
        }

        public void postEvent(ProtocolEvent protocolEvent) {
            Handler handler = this.handler;
            // Queues the event and returns at once. The handler must already be set, as start()
            // does.
            handler.sendMessage(handler.obtainMessage(1000, protocolEvent));
        }

        @Override
        public boolean handleMessage(Message msg) {
            // The listener is checked at delivery time. Code 1000 is consumed even without a
            // listener; any other code returns false.
            switch (msg.what) {
                case 1000:
                    if (RfidScanner.this.listener != null) {
                        RfidScanner.this.listener.onProtocolEvent((ProtocolEvent) msg.obj);
                    }
                    return true;
            }
            return false;
        }
    }
}
