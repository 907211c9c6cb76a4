package reader.drametix;

import app.device.api.ErrorCode;
import app.device.api.ReaderCommand;
import app.device.api.ReaderModel2;
import app.device.api.TagOperation;
import app.scanner.config.ReaderDevice;
import event.EventType;
import event.ProtocolEvent;
import rfid.config.TagAccessResult;
import rfid.config.TagExtParam;
import rfid.reader.api.ReaderInterface;
import rfid.reader.protocol.ActionEventArgs;
import rfid.reader.protocol2.Response;
import rfid.reader.protocol2.Transport;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * What a chip driver (AbstractReader) reports to: the device status it keeps its last error in
 * and the transport it raises its protocol events on. Records the events for the tests.
 */
public class ReaderHost implements ReaderDevice, Transport, ReaderInterface {
    public final LinkedBlockingQueue<ProtocolEvent> events = new LinkedBlockingQueue<>();
    private final ReaderModel2 model;
    private ErrorCode lastError = ErrorCode.NoError;
    private TagOperation action = TagOperation.Stop;

    public ReaderHost(ReaderModel2 model) {
        this.model = model;
    }

    /** The next event of the type, waiting up to 5 s; null if none came. */
    public Object next(EventType type) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        for (ProtocolEvent e; (e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; )
            if (e.getId() == type) return e.getData();
        return null;
    }

    /** The EPCs (hex) reported until the driver reports the inventory stopped. */
    public List<String> inventoryUntilStop() throws InterruptedException {
        List<String> epcs = new ArrayList<>();
        long end = System.currentTimeMillis() + 5000;
        for (ProtocolEvent e; (e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (e.getId() == EventType.TagInfo) {
                String epc = hex(((TagExtParam) e.getData()).epc);
                if (!epcs.contains(epc)) epcs.add(epc);
            } else if (e.getId() == EventType.ActionChanged && ((ActionEventArgs) e.getData()).key == ReaderCommand.Stop) {
                return epcs;
            }
        }
        throw new AssertionError("inventory did not stop; tags so far " + epcs);
    }

    public TagAccessResult accessResult() throws InterruptedException {
        return (TagAccessResult) next(EventType.AccessResult);
    }

    public static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x));
        return sb.toString();
    }

    // Transport: protocol events are recorded, no bytes move.
    @Override public void triggerProtocolEvent(ProtocolEvent event) { events.add(event); }
    @Override public void pumpEvent(ProtocolEvent event) { events.add(event); }
    @Override public int read(byte[] buffer, int size) { return 0; }
    @Override public int write(byte[] buffer, int size) { return size; }
    @Override public void clearBuffer() { }
    @Override public ErrorCode post(byte[] cmd) { return ErrorCode.NoError; }
    @Override public Response send(byte[] requestData, int timeout) { return null; }

    // ReaderDevice
    @Override public void checkError() { }
    @Override public TagOperation getAction() { return action; }
    @Override public void setAction(TagOperation tagOperation) { action = tagOperation; }
    @Override public String getAddress() { return "sim"; }
    @Override public void setAddress(String address) { }
    @Override public ReaderModel2 getDeviceType() { return model; }
    @Override public void setDeviceType(ReaderModel2 deviceType) { }
    @Override public String getDeviceName() { return model.toString(); }
    @Override public void setDeviceName(String deviceName) { }
    @Override public ErrorCode getLastError() { return lastError; }
    @Override public void setLastError(ErrorCode error) { lastError = error; }
    @Override public void resetError() { lastError = ErrorCode.NoError; }
    @Override public Transport getProtocol() { return this; }
    @Override public String getSerialNo() { return ""; }
    @Override public String getVersion() { return ""; }

    // ReaderInterface
    @Override public void onReadTag(String uii, Object extra) { }
    @Override public void onAccessResult(ErrorCode result, ReaderCommand command, String value, String uii, Object extra) { }
}
