/*
 * Drives a UHF RFID radio reached through a pogo connector. The constructor powers the module off,
 * asks the pogo controller for the UART path and builds the transport and protocol module.
 * connect() powers the module on and opens a native radio handle through RfidUtils. It then sets
 * the transport to Connected; this reader is the transport's state listener, so onStateChanged
 * starts the module, initialises the UHF reader and launches the poll thread. rfidHandle is shared
 * state, with zero meaning closed, and it is read or reset by connect, disconnect, the Reconnect
 * event and the firmware-transfer methods.
 */
package rfid.reader3;

import device.UartDevice;
import device.MultiTransport;

import types.ConnectionState;
import app.device.DeviceType;

import app.device.api.ReaderModel2;
import app.device.api.ErrorCode;
import app.device.api.TransferProtocol;
import app.device.api.UpdateStatus;
import app.device.api.ReaderCommand;
import app.device.api.TagOperation;

import app.device.types.KeyType;
import app.device.types.KeyAction;
import app.device.types.DeviceEvent;

import rfid.config.TagAccessResult;
import rfid.config.TagExtParam;

import app.reader.service.AppInfo;
import app.reader.service.ActionMapper;

import rfid.reader.log.Logger;
import rfid.reader.log.ResultMapper;
import rfid.reader.log.ApiUtils;

import app.engine.LbtStatus;
import app.engine.AntennaStatus;

import app.reader.error.ReaderException;
import reader.uhf.UhfReader;
import reader.core.BaseReader;
import app.scanner.config.ReaderListener;
import event.ProtocolEvent;
import event.EventType;

import ralsanor.Pa768eRalsaNor;
import pogo.control.PogoController;

import android.content.Context;
import android.os.BaseBundle;

import com.drametix.rfidsdk.RfidUtils;

import lombok.SneakyThrows;

public class PA768eReader extends BaseReader implements ReaderListener {
    public final Context context;
    /**
     * Loop flag for the poll thread: set true just before the thread starts on Connected, and
     * cleared on Disconnected before that thread is joined.
     */
    public boolean polling;
    public final PollRunnable pollRunnable;
    public Thread pollThread;
    /**
     * Native radio handle from RfidUtils.rfidOpen; 0 means no radio is open, and failed opens are
     * stored back as 0 so a later connect tries again.
     */
    public int rfidHandle = 0;

    /**
     * Throws if the pogo controller reports a non-zero errorCode for the UART path or if powering
     * off fails; the exception is logged and rethrown, so no reader object is produced.
     */
    public PA768eReader(Context context) throws Exception {
        super(null);
        tag = PA768eReader.class.getSimpleName();
        this.context = context;
        pollRunnable = new PollRunnable(this);
        polling = false;
        pollThread = null;

        ReaderModel2 model = ReaderModel2.PA768E;
        try {
            // The module is switched off here and only switched on by connectReader, so
            // construction leaves the radio unpowered.
            powerCtrl(false);

            PogoController pogoCtrl = PogoController.getInstance(context);
            BaseBundle result = pogoCtrl.getUartPath();
            int errorCode = result.getInt("errorCode");
            if (errorCode != 0) {
                Logger.e(tag, "Get UART path fail: " + result.getString("errorMsg"));
                throw new Exception("Get UART path fail");
            }
            String path = result.getString("UART");
            if (path != null && path.startsWith("ute://")) {
                path = path.substring(6);
            }
            transport = new UartDevice(model, path, 115200);
            transport.setDeviceName(model.toString());
            transport.setStateListener(this);
        } catch (Exception exPogo) {
            Logger.e(tag, "PogoCtrl exception: " + exPogo.getMessage());
            throw exPogo;
        }
        // This module may be replaced by a fresh instance in connectReader when changeState is
        // true.
        module = new Pa768eRalsaNor(transport, this);
    }

    @Override
    public synchronized boolean connect() {
        return connectReader(true);
    }

    @Override
    public synchronized void disconnect() {
        if (module == null) {
            lastError = ErrorCode.InvalidModule;
            Logger.e(tag, "ERROR. disconnect() - Failed to invalid module object");
        } else {
            if (disconnected) {
                Logger.i(tag, "INFO. disconnect() - Already disconnect!!!");
            } else if (rfidHandle == 0) {
                disconnected = true;
                Logger.i(tag, "INFO. disconnect()");
            } else {
                // If rfidClose throws, the handle and the disconnected flag keep their old values
                // and the state is not changed.
                try {
                    RfidUtils.rfidClose(rfidHandle);
                    rfidHandle = 0;
                    // The handle and flag are cleared before the state change, so a disconnect()
                    // triggered again from onStateChanged(Disconnected) takes the
                    // already-disconnected branch.
                    disconnected = true;
                    Logger.i(tag, "INFO. disconnect()");
                    transport.setState(ConnectionState.Disconnected, null);
                } catch (Exception ex) {
                    Logger.e(tag, "ERROR. disconnect() exception - " + ex.getMessage());
                }
            }
        }
        try {
            powerCtrl(false);
        } catch (Exception ex) {
            Logger.e(tag, "ERROR. disconnect() power off exception: " + ex.getMessage());
        }
    }

    @Override
    public boolean initReader() {
        // Cast holds because the constructor and connectReader only ever assign a Pa768eRalsaNor
        // to module.
        Pa768eRalsaNor ralsaNor = (Pa768eRalsaNor) module;
        try {
            allocateUhfWithOption(ralsaNor.getModuleInfo(DeviceType.RFID_UHF), rfidHandle);
        } catch (ReaderException ex) {
            Logger.e(tag, ex, "ERROR. initReader() - Failed to get RFID UHF module");
            return false;
        }

        if (uhf != null) {
            if (!uhf.initModule()) {
                Logger.e(tag, "ERROR. initReader() - Failed to initialize RFID UTE module");
                return false;
            }
            try {
                version = uhf.getVersion();
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. initReader() - Failed to get firmware version: " + ex.getMessage());
                return false;
            }

            try {
                serialNo = RfidUtils.rfidReadSerialNumber(rfidHandle);
            } catch (RfidUtils.RfidUtilsException ue) {
                Logger.e(tag, ue, "ERROR. initReader() - Failed to get serial no [%s]", new ReaderException(ResultMapper.valueOf(ue)));
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when the radio is open, either newly opened or already open. changeState false
     * is the Reconnect path: it keeps the current module and transport state and only powers on,
     * reopens and re-sends the handle. The whole body runs under the reader's lock, the same lock
     * that connect and disconnect hold.
     */
    public final boolean connectReader(boolean changeState) {
        boolean connected = false;
        synchronized (this) {
            if (module == null) {
                lastError = ErrorCode.InvalidModule;
                Logger.e(tag, "ERROR. connect() - Failed to invalid module object");
            } else if (rfidHandle == 0) {
                try {
                    if (changeState) {
                        // A connect that opens the radio starts with a fresh device object, which
                        // Connected starts. The Reconnect path keeps the started one and only
                        // pushes it the new handle.
                        module = new Pa768eRalsaNor(transport, this);
                        transport.setState(ConnectionState.Connecting, null);
                    }
                    // Power is applied first and then the radio gets 500 ms before the open call.
                    powerCtrl(true);
                    AppInfo.sleep(500);
                    // The custom transport is installed before rfidOpen, so the open goes through
                    // it.
                    RfidUtils.setCustomTransport(MultiTransport.getInstance(context));
                    rfidHandle = RfidUtils.rfidOpen("/dev/ttyHS2", 115200);
                    // Both 0 and -1 count as a failed open. The handle is reset to 0 afterwards so
                    // the next call retries instead of taking the already-connected branch.
                    if (rfidHandle == 0 || rfidHandle == -1) {
                        lastError = ErrorCode.ConnectFail;
                        Logger.e(tag, "ERROR. connect() - RFIDRadioOpen Failed (%d)", rfidHandle);
                        rfidHandle = 0;
                        return false;
                    }
                    RfidUtils.rfidReadModelName(rfidHandle);
                    disconnected = false;
                    Logger.i(tag, "INFO. connect()");
                    // Stays true once the radio is open, even if the steps below fail
                    connected = true;

                    if (changeState) {
                        transport.setState(ConnectionState.Connected, null);
                    }
                    // The new handle reaches the protocol and the module as an RFIDHandle event;
                    // on the Reconnect path this is how the running module learns the reopened
                    // handle.
                    ProtocolEvent event = new ProtocolEvent(EventType.RFIDHandle, rfidHandle);
                    getProtocol().pumpEvent(event);
                    module.pumpEvent(event);
                } catch (Exception ex) {
                    lastError = ErrorCode.ConnectFail;
                    Logger.e(tag, "ERROR. connect() exception - " + ex.getMessage());
                }
            } else {
                Logger.i(tag, "connect() - Already connected");
                connected = true;
            }
        }
        return connected;
    }

    @Override
    public void onActionChanged(ErrorCode errorCode, ReaderCommand action, Object param) {
        errorCount = 0;
        lastActivityTime = System.currentTimeMillis();
        this.action = ActionMapper.getAction(action);
        notifyActionChanged(errorCode, this.action, param);

        if (errorCode == ErrorCode.NoError && action == ReaderCommand.DefaultParameter) {
            if (uhf != null) {
                uhf.stop();
            }
        }
        Logger.i(tag, "EVENT. onActionChanged([%s], %s)", errorCode, action);
    }

    @Override
    public void onBatteryState(int level, Object param) {
        notifyBatteryState(level, param);
        Logger.i(tag, "EVENT. onBatteryState(%d)", level);
    }

    @Override
    public void onEngineReadyEvent(boolean connect, Object param) {
    }

    @Override
    public void onEvent(EventType event, Object parameter) {
        switch (event) {
            case TagInfo:
            case AccessResult:
            case AccessFail:
                if (uhf != null) {
                    uhf.pumpEvent(event, parameter);
                }
                if (event == EventType.TagInfo) {
                    TagExtParam data = (TagExtParam) parameter;
                    notifyReadTag(uhf, data);
                } else if (event == EventType.AccessResult) {
                    TagAccessResult data = (TagAccessResult) parameter;
                    notifyAccessResult(uhf, data);
                }
                break;
            case LBTStatus:
                LbtStatus lbtStatus = (LbtStatus) parameter;
                listeners.generateLBTStatusEvent(this, lbtStatus, null);
                break;
            case AntennaBeginEnd:
                AntennaStatus antennaStatus = (AntennaStatus) parameter;
                listeners.generateAntennaStatusEvent(this, antennaStatus, null);
                break;
            case DeviceDisconnected:
                Logger.i(tag, "onEvent(): disconnect with firmware update");
                disconnect();
                break;
            case Reconnect:
                Logger.w(tag, "onEvent() Reconnect need edit");
                Logger.d(tag, "reconnect()");
                try {
                    // Close failures are only logged, because the handle is dropped and reopened
                    // regardless.
                    RfidUtils.rfidClose(rfidHandle);
                } catch (Exception ex) {
                    Logger.e(tag, "ERROR. reconnect() rfidClose exception - " + ex.getMessage());
                }
                rfidHandle = 0;
                disconnected = true;
                try {
                    // Power-cycles the module: off, 200 ms pause, then connectReader(false)
                    // switches it back on.
                    powerCtrl(false);
                    AppInfo.sleep(200);
                } catch (Exception ex) {
                    Logger.e(tag, "ERROR. reconnect() power off exception: " + ex.getMessage());
                }

                // With changeState false, no Connecting or Connected state is raised, so the
                // module is not restarted and the poll thread keeps running.
                if (connectReader(false)) {
                    ((UhfReader) uhf).updateHandle(rfidHandle);
                } else {
                    Logger.e(tag, "ERROR. Failed to connect");
                    disconnect();
                }
                // RecoverSetting is sent whether or not the reconnect succeeded, as long as a UHF
                // reader exists.
                if (uhf != null) {
                    uhf.pumpEvent(EventType.RecoverSetting, null);
                }
                break;
            default:
                Logger.e(tag, "onEvent(): Unknown event : %s", event.toString());
                break;
        }
    }

    @Override
    public void onFirmwareUpdate(UpdateStatus status, int value, Object param) {
        errorCount = 0;
        lastActivityTime = System.currentTimeMillis();
        notifyFirmwareUpdateStatus(status, value, param);
        Logger.i(tag, "EVENT. onFirmwareUpdate(%s, %d)", status, value);
    }

    @Override
    public void onKeyEvent(KeyType key, KeyAction action, Object param) {
        notifyKeyChanged(key, action, param);
        Logger.i(tag, "EVENT. onKeyEvent(%s, %s)", key, action);
    }

    @Override
    public void onNotificationState(DeviceEvent deviceState, Object param) {
        errorCount = 0;
        lastActivityTime = System.currentTimeMillis();

        notifyNotificationState(deviceState, param);
        Logger.i(tag, "EVENT. onReaderNotificationState(%s)", deviceState);
    }

    @Override
    public void onStateChanged(ConnectionState state, Object param) {
        switch (state) {
            case Connected:
                if (!module.start()) {
                    Logger.e(tag, "ERROR. onStateChanged(%s) - Failed to start module", state);
                    disconnect();
                    return;
                } else if (!initReader()) {
                    Logger.e(tag, "ERROR. onStateChanged(%s) - Failed to initialize reader", state);
                    disconnect();
                    return;
                } else {
                    errorCount = 0;
                    lastActivityTime = System.currentTimeMillis();
                    polling = true;
                    // A new thread is made on each Connected, since a finished Thread cannot be
                    // restarted; the same PollRunnable is reused.
                    pollThread = new Thread(pollRunnable);
                    pollThread.start();
                }
                break;
            case Disconnected:
                // set flag to thread finish
                polling = false;
                // Joining waits for the poll loop to see polling false and exit before the module
                // is stopped, so no poll runs against a stopped module.
                if (pollThread != null && pollThread.isAlive()) {
                    try {
                        pollThread.join();
                    } catch (InterruptedException ignored) {}
                }
                pollThread = null;

                // after polling, module will not use
                module.stop();
                action = TagOperation.Stop;

                // set flag to disconnect
                disconnect();
                break;
        }
        notifyStateChanged(state, param);
        Logger.i(tag, "EVENT. onStateChanged(%s)", state);
    }

    @Override
    public void onTemperatureState(double degree, Object param) {
        errorCount = 0;
        lastActivityTime = System.currentTimeMillis();
        notifyTemperatureState(degree, param);
        Logger.i(tag, "EVENT. onTemperatureState(%f)", degree);
    }

    /**
     * Each call first marks the module as present with the pogo controller. Power-on applies power
     * and then the clock; power-off removes the clock and then the power, in reverse order. The
     * first failing step throws, skipping later steps; the exception is logged and rethrown.
     */
    public void powerCtrl(boolean on) throws Exception {
        String powerCtrlMsg = on ? "RFID module power on" : "RFID module power off";
        String clockCtrlMsg = on ? "RFID UART clock on" : "RFID UART clock off";
        try {
            PogoController pogoCtrl = PogoController.getInstance(context);
            pogoCtrl.hasModuleWithPA768e(true);

            if (on) {
                BaseBundle result = pogoCtrl.powerOn();
                int errorCode = result.getInt("errorCode");
                if (errorCode != 0) {
                    Logger.e(tag, "%s fail: %s", powerCtrlMsg, result.getString("errorMsg"));
                    throw new Exception(powerCtrlMsg + " fail");
                }
                Logger.i(tag, "[Info] %s", powerCtrlMsg);

                result = pogoCtrl.clockOn();
                errorCode = result.getInt("errorCode");
                if (errorCode != 0) {
                    Logger.e(tag, "%s fail: %s", clockCtrlMsg, result.getString("errorMsg"));
                    throw new Exception(clockCtrlMsg + " fail");
                }
                Logger.i(tag, "[Info] %s", clockCtrlMsg);
            } else {
                BaseBundle result = pogoCtrl.clockOff();
                int errorCode = result.getInt("errorCode");
                if (errorCode != 0) {
                    Logger.e(tag, "%s fail: %s", clockCtrlMsg, result.getString("errorMsg"));
                    throw new Exception(clockCtrlMsg + " fail");
                }
                Logger.i(tag, "[Info] %s", clockCtrlMsg);

                result = pogoCtrl.powerOff();
                errorCode = result.getInt("errorCode");
                if (errorCode != 0) {
                    Logger.e(tag, "%s fail: %s", powerCtrlMsg, result.getString("errorMsg"));
                    throw new Exception(powerCtrlMsg + " fail");
                }
                Logger.i(tag, "[Info] %s", powerCtrlMsg);
            }
        } catch (Exception e) {
            Logger.e(tag, "powerCtrl() exception: %s", e.getMessage());
            throw e;
        }
    }

    @SneakyThrows
    public void sendFwFileData(byte[] buffer) {
        assertAction();

        synchronized (uhf) {
            try {
                RfidUtils.rfidSendFwFileData(rfidHandle, buffer, buffer.length);
            } catch (RfidUtils.RfidUtilsException e) {
                ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
                setLastError(ex.getCode());
                checkError();
                Logger.e(tag, ex, "ERROR. sendFwFileData() - Failed to send firmware file [%s]", getLastError());
                throw ex;
            }
            resetError();
        }
        // Only the first five characters of the buffer's raw string form are logged, not the whole
        // payload.
        Logger.i(tag, "INFO. sendFwFileData(%s......) ", ApiUtils.toRawString(buffer).substring(0, 5));
    }

    /**
     * Announces a firmware file by name and size on the open handle before its data is sent with
     * sendFwFileData. Errors follow the same record, check, log and rethrow sequence.
     */
    @SneakyThrows
    public void startFwFileTransfer(String fileName, long size) {
        assertAction();

        synchronized (uhf) {
            try {
                RfidUtils.rfidStartFwFileTransfer(rfidHandle, fileName, size);
            } catch (RfidUtils.RfidUtilsException e) {
                ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
                setLastError(ex.getCode());
                checkError();
                Logger.e(tag, ex, "ERROR. startFwFileTransfer(%s, %d) - Failed to set firmware file [%s]", fileName, size, getLastError());
                throw ex;
            }
            resetError();
        }
        Logger.i(tag, "INFO. startFwFileTransfer(%s, %d) ", fileName, size);
    }

    @SneakyThrows
    public void startFwUpdate(TransferProtocol protocol) {
        assertAction();
        if (protocol == TransferProtocol.YModem) {
            throw new ReaderException(ErrorCode.NotSupported, "YModem firmware update is not supported in PA768eReader");
        } else {
            synchronized (uhf) {
                try {
                    RfidUtils.rfidStartFwUpdate(rfidHandle, (short) protocol.getCode());
                } catch (RfidUtils.RfidUtilsException e) {
                    ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
                    setLastError(ex.getCode());
                    checkError();
                    Logger.e(tag, ex, "ERROR. startFwUpdate(%s) - Failed to start firmware update [%s]", protocol, getLastError());
                    throw ex;
                }
                resetError();
            }
            Logger.i(tag, "INFO. startFwUpdate(%s) ", protocol);
        }
    }
}
