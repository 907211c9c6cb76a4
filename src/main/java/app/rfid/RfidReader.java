/*
 * Drives a UHF RFID module over a UART, using PogoController for power and clock control and an
 * RfidUtils native radio handle, and relays reader events to listeners. The constructor powers the
 * module off, resolves the UART path and builds the transport and the Ea530Device module. connect
 * powers the module on and opens a radio handle. When the transport then reports Connected,
 * onStateChanged starts the module, runs initReader and launches the battery polling thread. A
 * nonzero radioHandle marks an open radio and is shared by connect, disconnect and the reconnect
 * path in onEvent. The Disconnected state stops the battery thread and module before closing the
 * handle and powering off.
 */
package app.rfid;

import app.device.DeviceType;
import app.device.api.ErrorCode;
import app.device.api.ReaderCommand;
import app.device.api.ReaderModel2;
import app.device.api.TagOperation;
import app.device.api.UpdateStatus;

import app.device.types.DeviceEvent;
import app.device.types.KeyAction;
import app.device.types.KeyType;

import app.engine.AntennaStatus;
import app.engine.LbtStatus;

import app.reader.error.ReaderException;
import app.reader.service.ActionMapper;
import app.reader.service.AppInfo;

import app.rfid.ea530.Ea530Device;

import app.scanner.config.ReaderListener;

import app.util.RadioUtils;

import device.MultiTransport;
import device.UartDevice;

import pogo.control.PogoController;

import reader.core.BaseReader;

import reader.uhf.UhfReader;

import rfid.config.TagAccessResult;
import rfid.config.TagExtParam;

import rfid.reader.ReaderBase;

import rfid.reader.log.Logger;
import rfid.reader.log.ResultMapper;

import types.ConnectionState;

import event.ProtocolEvent;

import event.EventType;

import android.content.Context;
import android.os.BaseBundle;

import com.drametix.rfidsdk.RfidUtils;

public class RfidReader extends BaseReader implements ReaderListener {

    public final Context context;
    /**
     * Native handle from RfidUtils.rfidOpen, where 0 means no radio is open; the failure paths in
     * doConnect reset it to 0 so that doConnect and disconnect can test it.
     */
    public int radioHandle;
    public final BatteryDetectThread batteryDetector;
    /**
     * Loop condition of BatteryDetectThread; it is set just before the thread starts on Connected
     * and cleared on Disconnected to end the loop.
     */
    public boolean batteryThreadRunning;
    public Thread batteryThread;

    /**
     * Throws if the module cannot be powered off or the UART path cannot be resolved; the
     * exception is logged and rethrown, and the module object is created only after the transport
     * exists.
     */
    public RfidReader(Context context) throws Exception {
        super(null);
        this.radioHandle = 0;
        this.tag = RfidReader.class.getSimpleName();
        this.context = context;
        this.batteryDetector = new BatteryDetectThread(this);
        this.batteryThreadRunning = false;
        this.batteryThread = null;
        try {
            // The module is powered off first; powerCtrl throws on any pogo error, which aborts
            // construction.
            powerCtrl(false);
            String errorMsg;
            BaseBundle bundle = PogoController.getInstance(context).getUartPath();
            int errorCode = bundle.getInt("errorCode");
            if (errorCode != 0) {
                errorMsg = bundle.getString("errorMsg");
                Logger.e(tag, "Get UART path fail: " + errorMsg);
                throw new Exception("Get UART path fail");
            }
            String uartDev = bundle.getString("UART");
            if (uartDev != null && uartDev.startsWith("ute://")) {
                uartDev = uartDev.substring(6);
            }
            ReaderModel2 model = ReaderModel2.EA530;
            this.transport = new UartDevice(model, uartDev, 115200);
            this.transport.setDeviceName(model.toString());
            // Transport state changes are reported to this reader's onStateChanged.
            this.transport.setStateListener(this);
        } catch (Exception e) {
            RadioUtils.logExceptionWithTag(e, new StringBuilder("PogoCtrl exception: "), tag);
            throw e;
        }
        this.module = new Ea530Device(this.transport, this);
    }

    @Override
    public synchronized boolean connect() {
        boolean result;
        try {
            // Always publishes Connecting and Connected, unlike the reconnect path in onEvent,
            // which calls doConnect(false).
            result = doConnect(true);
        } catch (Throwable th) {
            throw th;
        }
        return result;
    }

    @Override
    public synchronized void disconnect() {
        if (this.module == null) {
            this.lastError = ErrorCode.InvalidModule;
            Logger.e(this.tag, "ERROR. disconnect() - Failed to invalid module object");
        } else if (this.disconnected) {
            Logger.i(this.tag, "INFO. disconnect() - Already disconnect!!!");
        } else {
            // With no open handle there is nothing to close, so only the flag is set and no
            // Disconnected state is published.
            if (this.radioHandle == 0) {
                this.disconnected = true;
                Logger.i(this.tag, "INFO. disconnect()");
            } else {
                try {
                    RfidUtils.rfidClose(this.radioHandle);
                    this.radioHandle = 0;
                    this.disconnected = true;
                    Logger.i(this.tag, "INFO. disconnect()");
                    // Publishing Disconnected reaches onStateChanged through the transport
                    // listener; its call back into disconnect then only logs and powers off,
                    // because disconnected is already true.
                    this.transport.setState(ConnectionState.Disconnected, null);
                } catch (Exception e) {
                    // A close failure leaves radioHandle and disconnected unchanged, so a later
                    // disconnect tries to close again.
                    Logger.e(this.tag, "ERROR. disconnect() exception - " + e.getMessage());
                }
            }
        }
        // Power-off runs on every path, even when the module is missing or already disconnected.
        try {
            powerCtrl(false);
        } catch (Exception e) {
            Logger.e(this.tag, "ERROR. disconnect() power off exception: " + e.getMessage());
        }
    }

    @Override
    public boolean initReader() {
        // The cast relies on the module being an Ea530Device, as assigned by the constructor and
        // doConnect.
        Ea530Device device = (Ea530Device) this.module;
        try {
            // Allocates the UHF reader with the current radio handle; a ReaderException here fails
            // initialization.
            allocateUhfWithOption(device.getModuleInfo(DeviceType.RFID_UHF), radioHandle);
        } catch (ReaderException e) {
            Logger.e(this.tag, (Throwable) e, "ERROR. initReader() - Failed to get RFID UHF module");
            return false;
        }
        ReaderBase rb = this.uhf;
        if (rb != null) {
            if (!rb.initModule()) {
                Logger.e(this.tag, "ERROR. initReader() - Failed to initialize RFID UTE module");
                return false;
            }
            try {
                this.version = this.uhf.getVersion();
                try {
                    // The serial number is read straight from the radio handle, and true is
                    // returned only after both the version and serial reads succeed.
                    this.serialNo = RfidUtils.rfidReadSerialNumber(this.radioHandle);
                    return true;
                } catch (RfidUtils.RfidUtilsException e) {
                    Logger.e(this.tag, (Throwable) e, "ERROR. initReader() - Failed to get serial no [%s]", new ReaderException(ResultMapper.valueOf(e)));
                    return false;
                }
            } catch (ReaderException e) {
                RadioUtils.logErrorWithTag(e, new StringBuilder("ERROR. initReader() - Failed to get firmware version: "), this.tag);
                return false;
            }
        }
        // If no UHF reader results, initialization still succeeds without reading the version or
        // serial number.
        return true;
    }

    /**
     * publishState decides whether transport state changes are published; reconnect passes false so
     * listeners do not see Connecting and Connected again.
     */
    public final boolean doConnect(boolean publishState) {
        boolean success = false;
        // Locks the same monitor as connect and disconnect, so opening the radio cannot interleave
        // with closing it.
        synchronized (this) {
            if (this.module == null) {
                this.lastError = ErrorCode.InvalidModule;
                Logger.e(this.tag, "ERROR. connect() - Failed to invalid module object");
                return false;
            } else if (this.radioHandle != 0) {
                Logger.i(this.tag, "connect() - Already connected");
                return true;
            } else {
                // A fresh module is created only on a published connect; reconnect keeps the
                // running module, which receives the new handle below.
                if (publishState) {
                    this.module = new Ea530Device(this.transport, this);
                }
                try {
                    if (publishState) {
                        this.transport.setState(ConnectionState.Connecting, null);
                    }
                    // The module is powered and given 500 ms before the radio is opened; a power
                    // or clock failure throws and is handled by the catch below.
                    powerCtrl(true);
                    AppInfo.sleep(500);
                    RfidUtils.setCustomTransport(MultiTransport.getInstance(context));
                    this.radioHandle = RfidUtils.rfidOpen("/dev/ttyS0", 115200L);
                    // Both 0 and -1 mean the open failed; the handle is reset to 0 so that 0 keeps
                    // meaning closed.
                    if (this.radioHandle == 0 || this.radioHandle == -1) {
                        this.lastError = ErrorCode.ConnectFail;
                        Logger.e(this.tag, "ERROR. connect() - RFIDRadioOpen Failed (%d)", Integer.valueOf(this.radioHandle));
                        this.radioHandle = 0;
                        return false;
                    }
                    RfidUtils.rfidReadModelName(this.radioHandle);
                    this.disconnected = false;
                    Logger.i(this.tag, "INFO. connect()");
                    success = true;
                    if (publishState) {
                        this.transport.setState(ConnectionState.Connected, null);
                    }
                    // The new handle is pushed to both the protocol and the module; on reconnect
                    // the kept module learns its new handle this way.
                    ProtocolEvent event = new ProtocolEvent(EventType.RFIDHandle, radioHandle);
                    getProtocol().pumpEvent(event);
                    this.module.pumpEvent(event);
                } catch (Exception e) {
                    this.lastError = ErrorCode.ConnectFail;
                    Logger.e(this.tag, "ERROR. connect() exception - " + e.getMessage());
                    // Only a handle opened before an exception is closed. An exception after
                    // success is set, such as one from the event pumps, leaves the handle open and
                    // the method still returns true.
                    if (!success && this.radioHandle != 0) {
                        try {
                            RfidUtils.rfidClose(this.radioHandle);
                        } catch (Exception e2) {
                            Logger.e(this.tag, "ERROR. connect() close exception - " + e2.getMessage());
                        }
                        this.radioHandle = 0;
                    }
                }
                return success;
            }
        }
    }

    @Override
    public void onActionChanged(ErrorCode errorCode, ReaderCommand readerCommand, Object cookie) {
        // Any action callback counts as module activity, clearing the error count and refreshing
        // the activity time.
        this.errorCount = 0;
        this.lastActivityTime = System.currentTimeMillis();
        this.action = ActionMapper.getAction(readerCommand);
        notifyActionChanged(errorCode, this.action, cookie);
        // After a successful DefaultParameter command, the UHF reader is told to stop.
        if (errorCode == ErrorCode.NoError && readerCommand == ReaderCommand.DefaultParameter && this.uhf != null) {
            this.uhf.stop();
        }
        Logger.i(this.tag, "EVENT. onActionChanged([%s], %s)", errorCode, readerCommand);
    }

    @Override
    public void onBatteryState(int percentage, Object cookie) {
        notifyBatteryState(percentage, cookie);
        Logger.i(this.tag, "EVENT. onBatteryState(%d)", percentage);
    }

    @Override
    public void onEngineReadyEvent(boolean success, Object cookie) {
    }

    @Override
    public void onEvent(EventType eventType, Object cookie) {
        // TagInfo, AccessResult and ChangeDutyCycle fall through to pass the event to the reader and
        // tag or access-result listeners; the other handled cases return.
        switch (eventType) {
            case TagInfo:
            case AccessResult:
            case ChangeDutyCycle:
                break;
            // Disconnects when the device reports that it is gone; the log notes this as a
            // firmware update disconnect.
            case DeviceDisconnected:
                Logger.i(this.tag, "onEvent(): disconnect with firmware update");
                disconnect();
                return;
            // Reconnect closes the radio, powers the module off, waits 200 ms, then reopens with
            // doConnect(false). Listeners see no state change and the running module is kept.
            case Reconnect:
                Logger.w(this.tag, "onEvent() Reconnect need edit");
                Logger.d(this.tag, "reconnect()");
                try {
                    RfidUtils.rfidClose(this.radioHandle);
                } catch (Exception e) {
                    RadioUtils.logExceptionWithTag(e, new StringBuilder("ERROR. reconnect() - Failed to close RFID radio: "), this.tag);
                }
                this.radioHandle = 0;
                this.disconnected = true;
                try {
                    powerCtrl(false);
                    AppInfo.sleep(200);
                } catch (Exception e) {
                    RadioUtils.logExceptionWithTag(e, new StringBuilder("ERROR. reconnect() - Failed to power off RFID module: "), this.tag);
                }
                // On success the UHF reader, cast to UhfReader, gets the new handle; on failure
                // the reader is fully disconnected.
                if (doConnect(false)) {
                    if (this.uhf != null) {
                        ((UhfReader) this.uhf).updateHandle(this.radioHandle);
                    }
                } else {
                    Logger.e(this.tag, "ERROR. Failed to connect");
                    disconnect();
                }
                // RecoverSetting is sent to the UHF reader whether or not the reconnect succeeded.
                if (this.uhf != null) {
                    this.uhf.pumpEvent(EventType.RecoverSetting, null);
                    return;
                }
                return;
            case LBTStatus:
                // The cookie must be an LbtStatus; the next case likewise needs an AntennaStatus.
                listeners.generateLBTStatusEvent(this, (LbtStatus) cookie, null);
                return;
            case AntennaBeginEnd:
                listeners.generateAntennaStatusEvent(this, (AntennaStatus) cookie, null);
                return;
            default:
                Logger.e(this.tag, "onEvent(): Unknown event : %s", eventType.toString());
                return;
        }
        // Only the pass-through cases reach here. The UHF reader sees the event first, then
        // listeners get tag or access results; ChangeDutyCycle goes only to the UHF reader.
        if (this.uhf != null) {
            this.uhf.pumpEvent(eventType, cookie);
        }
        if (eventType == EventType.TagInfo) {
            notifyReadTag(this.uhf, (TagExtParam) cookie);
        } else if (eventType == EventType.AccessResult) {
            notifyAccessResult(this.uhf, (TagAccessResult) cookie);
        }
    }

    @Override
    public void onFirmwareUpdate(UpdateStatus updateStatus, int percent, Object cookie) {
        this.errorCount = 0;
        this.lastActivityTime = System.currentTimeMillis();
        notifyFirmwareUpdateStatus(updateStatus, percent, cookie);
        Logger.i(this.tag, "EVENT. onFirmwareUpdate(%s, %d)", updateStatus, percent);
    }

    @Override
    public void onKeyEvent(KeyType keyType, KeyAction keyAction, Object cookie) {
        notifyKeyChanged(keyType, keyAction, cookie);
        Logger.i(this.tag, "EVENT. onKeyEvent(%s, %s)", keyType, keyAction);
    }

    @Override
    public void onNotificationState(DeviceEvent deviceEvent, Object cookie) {
        this.errorCount = 0;
        this.lastActivityTime = System.currentTimeMillis();
        notifyNotificationState(deviceEvent, cookie);
        Logger.i(this.tag, "EVENT. onReaderNotificationState(%s)", deviceEvent);
    }

    @Override
    public void onStateChanged(ConnectionState state, Object cookie) {
        // States other than Disconnected and Connected go straight to listener notification.
        switch (state) {
            case Disconnected:
                // Clearing the flag ends the battery loop within one 500 ms sleep, and join waits
                // for that before the module is stopped.
                this.batteryThreadRunning = false;
                if (this.batteryThread != null && this.batteryThread.isAlive()) {
                    try {
                        this.batteryThread.join();
                    } catch (InterruptedException e) {
                        // If interrupted, the wait is abandoned and shutdown continues with the
                        // thread possibly still running.
                        Logger.e(this.tag, (Throwable) e, "ERROR. onStateChanged(%s) - Failed to wait terminate battery thread", state);
                    }
                }
                this.batteryThread = null;
                this.module.stop();
                this.action = TagOperation.Stop;
                disconnect();
                break;
            case Connected:
                // Connected is passed to listeners only after the module starts and initReader
                // succeeds; either failure disconnects and returns without notifying Connected.
                if (!this.module.start()) {
                    Logger.e(this.tag, "ERROR. onStateChanged(%s) - Failed to start module", state);
                    disconnect();
                    return;
                } else if (!initReader()) {
                    Logger.e(this.tag, "ERROR. onStateChanged(%s) - Failed to initialize reader", state);
                    disconnect();
                    return;
                } else {
                    this.errorCount = 0;
                    this.lastActivityTime = System.currentTimeMillis();
                    // The flag is set before the thread starts so that its loop does not exit at
                    // once.
                    this.batteryThreadRunning = true;
                    this.batteryThread = new Thread(this.batteryDetector);
                    this.batteryThread.start();
                    break;
                }
        }
        notifyStateChanged(state, cookie);
        Logger.i(this.tag, "EVENT. onStateChanged(%s)", state);
    }

    @Override
    public void onTemperatureState(double temperature, Object cookie) {
        this.errorCount = 0;
        this.lastActivityTime = System.currentTimeMillis();
        notifyTemperatureState(temperature, cookie);
        Logger.i(this.tag, "EVENT. onTemperatureState(%f)", Double.valueOf(temperature));
    }

    /**
     * Power-on turns power on and then the UART clock, while power-off reverses this order, clock
     * off before power off. Each step checks the bundle's errorCode; a nonzero code logs errorMsg
     * and throws, skipping the later step.
     */
    public void powerCtrl(boolean opt) throws Exception {
        String powerAction = opt ? "RFID module power on" : "RFID module power off";
        String clockAction = opt ? "RFID UART clock on" : "RFID UART clock off";
        String sErr;
        try {
            PogoController pogoCtrl = PogoController.getInstance(context);
            if (opt) {
                BaseBundle powerResult = pogoCtrl.powerOn();
                int powerError = powerResult.getInt("errorCode");
                if (powerError != 0) {
                    sErr = powerResult.getString("errorMsg");
                    Logger.e(tag, "%s fail: %s", powerAction, sErr);
                    throw new Exception(powerAction + " fail");
                }
                Logger.i(tag, "[Info] %s", powerAction);
                BaseBundle clockResult = pogoCtrl.clockOn();
                int clockError = clockResult.getInt("errorCode");
                if (clockError != 0) {
                    sErr = clockResult.getString("errorMsg");
                    Logger.e(tag, "%s fail: %s", clockAction, sErr);
                    throw new Exception(clockAction + " fail");
                }
                Logger.i(tag, "[Info] %s", clockAction);
                return;
            }
            BaseBundle clockResult = pogoCtrl.clockOff();
            int clockError = clockResult.getInt("errorCode");
            if (clockError != 0) {
                sErr = clockResult.getString("errorMsg");
                Logger.e(tag, "%s fail: %s", clockAction, sErr);
                throw new Exception(clockAction + " fail");
            }
            Logger.i(tag, "[Info] %s", clockAction);
            BaseBundle powerResult = pogoCtrl.powerOff();
            int powerError = powerResult.getInt("errorCode");
            if (powerError != 0) {
                sErr = powerResult.getString("errorMsg");
                Logger.e(tag, "%s fail: %s", powerAction, sErr);
                throw new Exception(powerAction + " fail");
            }
            Logger.i(tag, "[Info] %s", powerAction);
            return;
        } catch (Exception e) {
            Logger.e(tag, "powerCtrl() exception: %s", e.getMessage());
            throw e;
        }
    }
}
