/*
 * Takes reader, tag and barcode events and replays them as listener callbacks on the Android main
 * thread. Each generate method wraps its arguments in an event object and posts it under a fixed
 * message code to a Handler bound to the main looper, where EventHandler unpacks it. The three
 * listener lists act as stacks: any number of listeners can be added, but only the last-added
 * entry of a list is called. An event is posted only while its list is non-empty. After destroy
 * the lists are null, the add, remove, clear and generate methods do nothing, and
 * getCurrentReaderListener returns null.
 */
package reader.events;

import app.device.api.BatchDataStatus;
import app.device.api.ErrorCode;
import app.device.api.TagOperation;
import app.device.api.UpdateStatus;
import app.device.types.DeviceEvent;
import app.device.types.KeyAction;
import app.device.types.KeyType;
import app.engine.AntennaStatus;
import app.engine.LbtStatus;
import types.ConnectionState;
import app.rfid.callback.BarcodeListener;
import app.rfid.callback.TagAccessListener;
import reader.core.BaseReader;
import rfid.config.TagAccessResult;
import rfid.config.TagExtParam;
import rfid.reader.ReaderBase;
import rfid.reader.protocol.ActionEventArgs;
import rfid.reader.protocol.BarcodeEventArgs;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class ReaderEventDispatcher {

    public static final int DEFAULT_FLAGS = 0;
    /**
     * Bound to the main looper in the constructor, so every callback runs on the main thread
     * whichever thread called a generate method.
     */
    public final Handler handler;
    /**
     * Used as a stack: only the last element receives events. The field is non-final because
     * destroy sets it to null, so every access here checks for null first.
     */
    public ArrayList<ReaderListener> readerListeners;
    /**
     * Follows the same stack rule; consulted for codes 1012 and 1013.
     */
    public ArrayList<TagAccessListener> tagListeners;
    /**
     * Follows the same stack rule; consulted only for code 1014.
     */
    public ArrayList<BarcodeListener> barcodeListeners;

    /**
     * Appends without checking for duplicates. For example, adding A, B, A gives [A, B, A]; one
     * removeListener(A) then drops the first A, leaving [B, A] with A still current.
     */
    public void addListener(final ReaderListener listener) {
        if (this.readerListeners != null) {
            this.readerListeners.add(listener);
        }
    }

    /**
     * ArrayList.remove drops only the first equal entry; removing a listener that isn't in the
     * list changes nothing.
     */
    public void removeListener(final ReaderListener listener) {
        if (this.readerListeners != null) {
            this.readerListeners.remove(listener);
        }
    }

    public void addListener(final TagAccessListener listener) {
        if (this.tagListeners != null) {
            this.tagListeners.add(listener);
        }
    }

    public void removeListener(final TagAccessListener listener) {
        if (this.tagListeners != null) {
            this.tagListeners.remove(listener);
        }
    }

    public void addListener(final BarcodeListener listener) {
        if (this.barcodeListeners != null) {
            this.barcodeListeners.add(listener);
        }
    }

    public void removeListener(final BarcodeListener listener) {
        if (this.barcodeListeners != null) {
            this.barcodeListeners.remove(listener);
        }
    }


    /**
     * The lists start empty, so no event is posted until a listener is added.
     */
    public ReaderEventDispatcher() {
        this.handler = new Handler(Looper.getMainLooper(), new EventHandler(this));
        this.readerListeners = new ArrayList<>();
        this.tagListeners = new ArrayList<>();
        this.barcodeListeners = new ArrayList<>();
    }

    /**
     * Returns the last-added reader listener, or null when the list is empty or destroyed. With
     * two listeners, size 2 gives index 1.
     */
    public final ReaderListener getCurrentReaderListener() {
        if (this.readerListeners == null) {
            return null;
        }
        ReaderListener listener = null;
        final int listenerIdx = this.readerListeners.size() - 1;
        if (listenerIdx >= 0) {
            listener = this.readerListeners.get(listenerIdx);
        }
        return listener;
    }

    /**
     * Empties the lists but keeps them, so listeners can be added again. Messages already queued
     * are still delivered and find no listener unless one is added first.
     */
    public void clear() {
        if (this.readerListeners != null) {
            this.readerListeners.clear();
        }
        if (this.tagListeners != null) {
            this.tagListeners.clear();
        }
        if (this.barcodeListeners != null) {
            this.barcodeListeners.clear();
        }
    }

    /**
     * Unlike clear, this sets the lists to null, so later add calls are ignored and the dispatcher
     * can't take listeners again. Messages already queued on the Handler are dropped at delivery,
     * because the lookups then see null.
     */
    public void destroy() {
        if(this.readerListeners != null) {
            this.readerListeners.clear();
            this.readerListeners = null;
        }

        if(this.tagListeners != null) {
            this.tagListeners.clear();
            this.tagListeners = null;
        }

        if(this.barcodeListeners != null) {
            this.barcodeListeners.clear();
            this.barcodeListeners = null;
        }
    }

    /**
     * The emptiness check happens at post time only. The listener that actually receives the event
     * is picked later, on the main thread.
     */
    public void generateAccessResult(final ReaderBase source, final TagAccessResult data) {
        if (this.tagListeners != null && !this.tagListeners.isEmpty()) {
            final AccessResultEvent accessResult = new AccessResultEvent(source, data);
            this.handler.sendMessage(this.handler.obtainMessage(1013, accessResult));
        }
    }

    /**
     * The AntennaStatus is split into its id and status here, and EventHandler joins them again on
     * delivery.
     */
    public void generateAntennaStatusEvent(final BaseReader sender, final AntennaStatus antennaStatus, final Object userData) {
        if (this.readerListeners != null && !this.readerListeners.isEmpty()) {
            final AntennaStatusEvent antennaEvent = new AntennaStatusEvent(sender, antennaStatus.id, antennaStatus.status, userData);
            this.handler.sendMessage(this.handler.obtainMessage(1008, antennaEvent));
        }
    }

    /**
     * Posts the barcode arguments under code 1014 as they are, with no wrapper event.
     */
    public void generateBarcodeData(final BarcodeEventArgs data) {
        if (this.barcodeListeners != null && !this.barcodeListeners.isEmpty()) {
            this.handler.sendMessage(this.handler.obtainMessage(1014, data));
        }
    }

    public void generateBatchDataStatus(final BaseReader sender, final BatchDataStatus data, final Object userData) {
        if (this.readerListeners != null && !this.readerListeners.isEmpty()) {
            final BatchDataEvent batchStatus = new BatchDataEvent(sender, data, userData);
            this.handler.sendMessage(this.handler.obtainMessage(1011, batchStatus));
        }
    }

    public void generateFirmwareUpdateStatus(final BaseReader sender, final UpdateStatus status, final int data, final Object userData) {
        if (this.readerListeners != null && !this.readerListeners.isEmpty()) {
            final FirmwareUpdateEvent updateStatus = new FirmwareUpdateEvent(sender, status, data, userData);
            this.handler.sendMessage(this.handler.obtainMessage(1010, updateStatus));
        }
    }


    /**
     * Posted as code 1009; EventHandler builds an LbtStatus from this event's fields before
     * calling onLBTStatus.
     */
    public void generateLBTStatusEvent(final BaseReader sender, final LbtStatus lbtStatus, final Object userData) {
        if (this.readerListeners != null && !this.readerListeners.isEmpty()) {
            final LbtStatusEvent lbtEvent = new LbtStatusEvent(sender, lbtStatus.interferer, lbtStatus.rssi, lbtStatus.frequency, userData);
            this.handler.sendMessage(this.handler.obtainMessage(1009, lbtEvent));
        }
    }

    public void generateReadTag(final ReaderBase source, final TagExtParam data) {
        if (this.tagListeners != null && !this.tagListeners.isEmpty()) {
            final ReadTagEvent tagEvent = new ReadTagEvent(source, data);
            this.handler.sendMessage(this.handler.obtainMessage(1012, tagEvent));
        }
    }

    /**
     * Uses the protocol's ActionEventArgs as the payload rather than an event class from this
     * package.
     */
    public void generateReaderActionChanged(final BaseReader sender, final ErrorCode reason, final TagOperation action, final Object userData) {
        if (this.readerListeners != null && !this.readerListeners.isEmpty()) {
            final ActionEventArgs stateEvent = new ActionEventArgs(sender, reason, action, userData);
            this.handler.sendMessage(this.handler.obtainMessage(1001, stateEvent));
        }
    }

    public void generateReaderBatteryState(final BaseReader sender, final int value, final Object userData) {
        if (this.readerListeners != null && !this.readerListeners.isEmpty()) {
            final BatteryStateEvent stateEvent = new BatteryStateEvent(sender, value, userData);
            this.handler.sendMessage(this.handler.obtainMessage(1003, stateEvent));
        }
    }

    public void generateReaderKeyChanged(final BaseReader sender, final KeyType key, final KeyAction state, final Object userData) {
        if (this.readerListeners != null && !this.readerListeners.isEmpty()) {
            final KeyChangedEvent stateEvent = new KeyChangedEvent(sender, key, state, userData);
            this.handler.sendMessage(this.handler.obtainMessage(1004, stateEvent));
        }
    }

    public void generateReaderNotificationState(final BaseReader sender, final DeviceEvent notification, final Object userData) {
        if (this.readerListeners != null && !this.readerListeners.isEmpty()) {
            final NotificationStateEvent stateEvent = new NotificationStateEvent(notification, userData);
            this.handler.sendMessage(this.handler.obtainMessage(1006, stateEvent));
        }
    }

    public void generateReaderStateChanged(final BaseReader sender, final ConnectionState state, final Object userData) {
        if (this.readerListeners != null && !this.readerListeners.isEmpty()) {
            final ReaderStateEvent stateEvent = new ReaderStateEvent(sender, state, userData);
            this.handler.sendMessage(this.handler.obtainMessage(1000, stateEvent));
        }
    }

    public void generateReaderTemperatureState(final BaseReader sender, final double value, final Object userData) {
        if (this.readerListeners != null && !this.readerListeners.isEmpty()) {
            final TemperatureEvent tempEvent = new TemperatureEvent(sender, value, userData);
            this.handler.sendMessage(this.handler.obtainMessage(1007, tempEvent));
        }
    }

    /**
     * A non-static inner class, so creating one needs an enclosing dispatcher instance.
     * EventHandler casts code 1009 payloads to this type.
     */
    public class LbtStatusEvent {
        public final BaseReader reader;
        public final boolean enabled;
        public final int channel;
        public final long timeout;
        public final Object userData;

        public LbtStatusEvent(final BaseReader reader, final boolean enabled, final int channel, final long timeout, final Object userData) {
            this.reader = reader;
            this.enabled = enabled;
            this.channel = channel;
            this.timeout = timeout;
            this.userData = userData;
        }
    }
}
