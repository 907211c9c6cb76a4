/*
 * Runs on the dispatcher's main-looper Handler and turns each posted message back into a listener
 * callback. The message code decides which event class msg.obj is cast to and which callback is
 * called. Handled codes below 1012 go to the most recently added ReaderListener, 1012 and 1013 go
 * to the most recent TagAccessListener, and 1014 goes to the most recent BarcodeListener. The
 * listener is looked up when the message is delivered, not when it was posted, so a listener added
 * or removed in between changes who receives the event. An exception thrown by a callback is
 * logged and swallowed, so the looper keeps running.
 */
package reader.events;

import app.device.api.ErrorCode;
import app.device.api.TagOperation;
import app.engine.AntennaStatus;
import app.engine.LbtStatus;
import app.engine.ProgressReport;
import app.reader.service.ActionMapper;
import rfid.config.TagAccessResult;
import rfid.reader.log.Logger;
import rfid.reader.protocol.ActionEventArgs;
import rfid.reader.protocol.BarcodeEventArgs;
import app.rfid.callback.BarcodeListener;
import app.rfid.callback.TagAccessListener;

import android.os.Handler;
import android.os.Message;

public final class EventHandler implements Handler.Callback {

    /**
     * The only state held here; every listener list is read through it at delivery time.
     */
    public final ReaderEventDispatcher dispatcher;

    public EventHandler(final ReaderEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Returns true for every code it recognises, even when no listener was found and the event was
     * dropped. Any other code returns false, so the Handler falls back to its own handleMessage,
     * which does nothing for a plain Handler built this way.
     */
    @Override
    public boolean handleMessage(final Message msg) {
        // Each cast depends on the code/type pairing set by the dispatcher's generate methods. The
        // cast sits outside the try, so a mismatched obj would throw ClassCastException on the
        // main thread.
        switch (msg.what) {
            case 1000:
                final ReaderStateEvent stateEvent = (ReaderStateEvent) msg.obj;
                // Null when no reader listener is registered or the dispatcher has been destroyed;
                // the event is then dropped without a log line.
                ReaderListener readerListener = this.dispatcher.getCurrentReaderListener();
                if (readerListener != null) {
                    try {
                        // Catching here keeps a faulty listener from crashing the main thread; the
                        // failure is only logged along with the event's toString.
                        readerListener.onReaderStateChanged(stateEvent.sender, stateEvent.state, stateEvent.userData);
                    } catch (final Exception ex) {
                        Logger.e("i", ex, "ERROR. onReaderStateChange([%s])", stateEvent);
                    }
                }
                break;
            // Later cases sit in their own blocks so their locals don't clash. They reuse the
            // readerListener declared in the first case, which is in scope for the whole switch.
            case 1001: {
                final ActionEventArgs actionEvent = (ActionEventArgs) msg.obj;
                readerListener = this.dispatcher.getCurrentReaderListener();
                if (readerListener != null) {
                    try {
                        readerListener.onReaderActionChanged(actionEvent.sender, actionEvent.handle, actionEvent.action, actionEvent.tag);
                    } catch (final Exception ex) {
                        Logger.e("i", ex, "ERROR. onReaderActionChanged([%s])", actionEvent);
                    }
                }
            }
            break;
            // The battery, key, notification and temperature cases follow the same cast, look up,
            // call and log pattern as case 1000.
            case 1003: {
                final BatteryStateEvent batStateEvent = (BatteryStateEvent) msg.obj;
                readerListener = this.dispatcher.getCurrentReaderListener();
                if (readerListener != null) {
                    try {
                        readerListener.onReaderBatteryState(batStateEvent.reader, batStateEvent.batteryLevel, batStateEvent.userData);
                    } catch (final Exception ex) {
                        Logger.e("i", ex, "ERROR. onBatteryState([%s])", batStateEvent);
                    }
                }
            }
            break;
            case 1004: {
                final KeyChangedEvent keyChangedEvent = (KeyChangedEvent) msg.obj;
                readerListener = this.dispatcher.getCurrentReaderListener();
                if (readerListener != null) {
                    try {
                        readerListener.onReaderKeyChanged(keyChangedEvent.reader, keyChangedEvent.key, keyChangedEvent.keyState, keyChangedEvent.userData);
                    } catch (final Exception ex) {
                        Logger.e("i", ex, "ERROR. onKeyChanged([%s])", keyChangedEvent);
                    }
                }
            }
            break;
            case 1006: {
                final NotificationStateEvent notificationEvent = (NotificationStateEvent) msg.obj;
                readerListener = this.dispatcher.getCurrentReaderListener();
                if (readerListener != null) {
                    try {
                        readerListener.onNotificationState(notificationEvent.notification, notificationEvent.userData);
                    } catch (final Exception ex) {
                        Logger.e("i", ex, "ERROR. onNotificationState([%s])", notificationEvent);
                    }
                }
            }
            break;
            case 1007: {
                final TemperatureEvent tempEvent = (TemperatureEvent) msg.obj;
                readerListener = this.dispatcher.getCurrentReaderListener();
                if (readerListener != null) {
                    try {
                        readerListener.onReaderTemperatureState(tempEvent.reader, tempEvent.temperature, tempEvent.userData);
                    } catch (final Exception ex) {
                        Logger.e("i", ex, "ERROR. onTemperatureState([%s])", tempEvent);
                    }
                }
            }
            break;
            case 1008: {
                final AntennaStatusEvent statusEvent = (AntennaStatusEvent) msg.obj;
                readerListener = this.dispatcher.getCurrentReaderListener();
                if (readerListener != null) {
                    try {
                        // The flat id and status are rebuilt into an AntennaStatus inside the try,
                        // so a failing constructor is logged the same way as a failing listener.
                        final AntennaStatus antennaStatus = new AntennaStatus(statusEvent.antennaId, statusEvent.status);
                        readerListener.onAntennaStatus(statusEvent.reader, antennaStatus, statusEvent.userData);
                    } catch (final Exception ex) {
                        Logger.e("i", ex, "ERROR. onAntennaStatus([%s])", statusEvent);
                    }
                }
            }
            break;
            case 1009: {
                final ReaderEventDispatcher.LbtStatusEvent statusEvent = (ReaderEventDispatcher.LbtStatusEvent) msg.obj;
                readerListener = this.dispatcher.getCurrentReaderListener();
                if (readerListener != null) {
                    try {
                        final LbtStatus lbtStatus = new LbtStatus(statusEvent.enabled, statusEvent.channel, statusEvent.timeout);
                        readerListener.onLBTStatus(statusEvent.reader, lbtStatus, statusEvent.userData);
                    } catch (final Exception ex) {
                        Logger.e("i", ex, "ERROR. onLbtStatus([%s])", statusEvent);
                    }
                }
            }
            break;
            case 1010: {
                final FirmwareUpdateEvent statusEvent = (FirmwareUpdateEvent) msg.obj;
                readerListener = this.dispatcher.getCurrentReaderListener();
                if (readerListener != null) {
                    try {
                        // The separate status and integer progress are merged into one
                        // ProgressReport for the callback.
                        final ProgressReport progressReport = new ProgressReport(statusEvent.status, statusEvent.progress);
                        readerListener.onFirmwareUpdateProgress(statusEvent.reader, progressReport, statusEvent.userData);
                    } catch (final Exception ex) {
                        Logger.e("i", ex, "ERROR. onFirmwareUpdateStatus([%s])", statusEvent);
                    }
                }
            }
            break;
            case 1011: {
                final BatchDataEvent statusEvent = (BatchDataEvent) msg.obj;
                readerListener = this.dispatcher.getCurrentReaderListener();
                if (readerListener != null) {
                    try {
                        readerListener.onBatchDataEvent(statusEvent.reader, statusEvent.batchData, statusEvent.userData);
                    } catch (final Exception ex) {
                        Logger.e("i", ex, "ERROR. onBatchDataStatus([%s])", statusEvent);
                    }
                }
            }
            break;
            case 1012: {
                final ReadTagEvent tagEvent = (ReadTagEvent) msg.obj;
                TagAccessListener tListener = null;
                if (this.dispatcher.tagListeners != null) {
                    // Only the last-added tag listener is chosen. With three registered, size 3
                    // gives index 2; with none, index -1 leaves tListener null and the read is
                    // dropped.
                    final int listenerIdx = this.dispatcher.tagListeners.size() - 1;
                    if (listenerIdx >= 0) {
                        tListener = this.dispatcher.tagListeners.get(listenerIdx);
                    }
                }

                if (tListener != null) {
                    try {
                        // The EPC is taken from the tag and passed separately, alongside the full
                        // tag object.
                        tListener.onReadTag(tagEvent.source, tagEvent.tag.getEpc(), tagEvent.tag);
                    } catch (final Exception ex) {
                        Logger.e("i", ex, "ERROR. onReadTag([%s])", tagEvent);
                    }
                }
            }
            break;
            case 1013: {
                final AccessResultEvent accessEvent = (AccessResultEvent) msg.obj;
                TagAccessListener tListener = null;
                if (this.dispatcher.tagListeners != null) {
                    final int listenerIdx = this.dispatcher.tagListeners.size() - 1;
                    if (listenerIdx >= 0) {
                        tListener = this.dispatcher.tagListeners.get(listenerIdx);
                    }
                }

                if (tListener != null) {
                    try {
                        final TagAccessResult accessResult = accessEvent.result;
                        final ErrorCode resultCode = accessResult.resultCode();
                        // The raw action type is turned into a TagOperation by ActionMapper before
                        // delivery. All of these lookups sit inside the try, so a failure while
                        // mapping or reading fields is logged rather than thrown.
                        final TagOperation tagOperation = ActionMapper.getAction(accessResult.actionType());
                        final String epcVal = accessResult.getEpc();
                        final String valueVal = accessResult.getData();
                        tListener.onAccessResult(accessEvent.source, resultCode, tagOperation, epcVal, valueVal, accessEvent.result);
                    } catch (final Exception ex) {
                        Logger.e("i", ex, "ERROR. onAccessResult([%s])", accessEvent);
                    }
                }
            }
            break;
            case 1014: {
                // The protocol's BarcodeEventArgs arrive with no wrapper and are passed straight
                // through to the last-added barcode listener.
                final BarcodeEventArgs barcodeEvent = (BarcodeEventArgs) msg.obj;
                BarcodeListener bListener = null;
                if (this.dispatcher.barcodeListeners != null) {
                    final int listenerIdx = this.dispatcher.barcodeListeners.size() - 1;
                    if (listenerIdx >= 0) {
                        bListener = this.dispatcher.barcodeListeners.get(listenerIdx);
                    }
                }

                if (bListener != null) {
                    try {
                        bListener.onBarcodeEvent(barcodeEvent);
                    } catch (final Exception ex) {
                        Logger.e("i", ex, "ERROR. onBarcodeData([%s])", barcodeEvent);
                    }
                }
            }
            break;
            // Codes the dispatcher does not post, and any other unknown code, are left to the
            // Handler itself.
            default:
                return false;
        }

        return true;
    }
}
