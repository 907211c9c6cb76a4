/*
 * Connects an RFID reader built on BaseReader and drives its setup from state callbacks. connect
 * opens a native handle through RfidUtils, hands it to the protocol and the device, and sets the
 * transport to Connected. When that state reaches onStateChanged, the module is started and
 * initReader runs: it loads the UHF module, firmware version and serial, then either initializes
 * the scanner engine or starts the KeepAliveTask thread and reports Connected. On Disconnected,
 * polling stops, the keep-alive thread is joined, the handle is closed, and a pending USB SPP
 * switch triggers a reconnect. Several device callbacks reset errorCount and lastActivityTime, so
 * keep-alive polling only starts after a quiet period.
 */
package app.uhf;

import types.ConnectionState;
import types.ConnectType;

import app.device.DeviceType;

import app.device.api.BatchDataStatus;
import app.device.api.CommunicationMode;
import app.device.api.ErrorCode;
import app.device.api.ReaderCommand;
import app.device.api.ScannerModel;
import app.device.api.TagOperation;
import app.device.api.UpdateStatus;

import app.device.rp300.Rp300Device;

import app.device.types.DeviceEvent;
import app.device.types.KeyAction;
import app.device.types.KeyType;

import app.engine.AntennaStatus;
import app.engine.DeviceIndicator;
import app.engine.LbtStatus;

import app.reader.error.ReaderException;

import app.reader.service.ActionMapper;
import app.reader.service.AppInfo;
import app.reader.service.TimeoutTimer;

import app.scanner.config.ReaderListener;

import app.util.RadioUtils;

import android.content.Context;

import com.drametix.rfidsdk.RfidUtils;

import device.Device;
import device.MultiTransport;
import device.UsbHostDevice;

import event.ProtocolEvent;

import event.EventType;

import reader.core.BaseReader;

import rfid.config.TagAccessResult;
import rfid.config.TagExtParam;

import rfid.reader.log.Logger;

import rfid.reader.protocol.BarcodeEventArgs;

public class RfidModule extends BaseReader implements ReaderListener {
    /**
     * Created in initReader or initEngineInfo only when checkInterval is positive, and null
     * otherwise; joined and cleared when the Disconnected state is handled.
     */
    public Thread keepAliveThread;
    /**
     * Loop condition of KeepAliveTask. It is set to true just before each thread start and cleared
     * on both Disconnecting and Disconnected, so the running poll loop can end.
     */
    public boolean pollingActive;
    /**
     * One task instance is reused by every keep-alive thread this reader starts.
     */
    public final KeepAliveTask keepAliveTask;
    /**
     * Native handle returned by rfidOpen. 0 means no handle is open; connect treats 0 and -1 as a
     * failed open and stores 0 in both cases.
     */
    public int handle = 0;
    /**
     * Stays true while initEngineInfo runs, so onEngineReadyEvent does not start a second engine
     * initialization.
     */
    public boolean engineInitInProgress = false;
    /**
     * Set by initReader after it asks the device to switch to USB SPP. The next Disconnected
     * clears it, builds a new Rp300Device and calls connect again.
     */
    public boolean usbSppSwitchPending = false;
    /**
     * When true, engine setup waits for onEngineReadyEvent. When false (USB without forced SPP),
     * initReader retries initEngineInfo itself for up to 5 s.
     */
    public boolean waitForEngine = true;
    /**
     * KeepAliveTask skips its checks unless this is stop or aborted, so polling pauses during a
     * firmware update.
     */
    public UpdateStatus firmwareUpdateState = UpdateStatus.stop; // Tracks the firmware update state
    /**
     * Used in connect to obtain the MultiTransport instance that RfidUtils sends through.
     */
    public final Context context; // Store the context

    /**
     * Builds the first Rp300Device with this object as its listener. Polling stays off until
     * initialization starts the keep-alive thread.
     */
    public RfidModule(Device transport, Context context) {
        super(transport);
        tag = RfidModule.class.getSimpleName();
        this.context = context; // Store context
        keepAliveTask = new KeepAliveTask(this);
        this.module = new Rp300Device(this.transport, this);
        pollingActive = false;
        keepAliveThread = null;
    }

    @Override
    public boolean connect() {
        synchronized (this) {
            boolean isConnected = false;
            // Cleared on every connect so the engine-ready event of a new session is not ignored
            // because of a flag left set from before.
            this.engineInitInProgress = false;
            // Each connect that opens a new handle starts with a fresh device object, so no state
            // is left over from an earlier session.
            if (this.handle == 0) {
                this.module = new Rp300Device(this.transport, this);
            }
            synchronized (this) {
                if (this.module == null) {
                    this.lastError = ErrorCode.InvalidModule;
                    Logger.e(this.tag, "-- ERROR. connect() - Failed to invalid module object");
                } else {
                    // A nonzero handle means a session is already open, so connect returns true
                    // without reopening or resending the handle.
                    if (this.handle == 0) {
                        // Registers the transport before rfidOpen, because the open goes through
                        // it.
                        RfidUtils.setCustomTransport(MultiTransport.getInstance(context)); // Use stored context

                        try {
                            this.transport.setState(ConnectionState.Connecting, null);
                            this.handle = RfidUtils.rfidOpen(this.transport.getAddress(), 115200L);
                            // Both 0 and -1 count as failure. Storing 0 afterwards lets the next
                            // connect try a fresh open.
                            if (this.handle == 0 || this.handle == -1) {
                                this.lastError = ErrorCode.ConnectFail;
                                Logger.e(this.tag, "-- ERROR. connect() - RFIDRadioOpen Failed (%d)", this.handle);
                                this.handle = 0;
                            } else {
                                // The model name is used only in the log line below.
                                String moduleName = RfidUtils.rfidReadModelName(this.handle);
                                // Marks the session live so that disconnect will later close this
                                // handle.
                                this.disconnected = false;
                                isConnected = true;

                                Logger.e(tag, "Going to send handle to protocol, handle: " + this.handle);
                                // The handle goes to both the protocol and the device, and both
                                // need it before they can send commands, so it goes before Connected
                                // is reported (that starts the module, which sends at once). When
                                // connect() is called again with a handle already open, nothing is sent.
                                ProtocolEvent event = new ProtocolEvent(EventType.RFIDHandle, this.handle);
                                this.getProtocol().pumpEvent(event);
                                this.module.pumpEvent(event);

                                this.transport.setState(ConnectionState.Connected, null);

                                Logger.i(this.tag, "-- INFO. connect() " + moduleName);
                            }
                        } catch (RfidUtils.RfidUtilsException e) {
                            this.lastError = ErrorCode.ConnectFail;
                            Logger.e(this.tag, "-- ERROR. connect() exception - " + e.getMessage());
                            this.transport.setState(ConnectionState.Disconnected, null);
                        }
                    } else {
                        Logger.i(this.tag, "-- connect() - Already connected");
                        isConnected = true;
                    }
                }
            }

            return isConnected;
        }
    }

    @Override
    public void destroy() {
        // With a null module, neither disconnect nor super.destroy runs; otherwise the handle is
        // closed before the base teardown.
        if (this.module == null) {
            this.lastError = ErrorCode.InvalidModule;
            Logger.e(this.tag, "ERROR. destroy() - Failed to invalid module object");
        } else {
            this.disconnect();
            Logger.i(this.tag, "INFO. destroy()");
            super.destroy();
        }
    }

    @Override
    public synchronized void disconnect() {
        if (this.module == null) {
            this.lastError = ErrorCode.InvalidModule;
            Logger.e(this.tag, "ERROR. disconnect() - Failed to invalid module object");
        } else if (this.disconnected) {
            Logger.i(this.tag, "INFO. disconnect() - Already disconnect!!!");
        } else if (this.handle != 0 && this.handle != -1) {
            try {
                // Reporting Disconnecting first lets onStateChanged clear pollingActive before the
                // handle closes.
                this.transport.setState(ConnectionState.Disconnecting, null);
                RfidUtils.rfidClose(this.handle);
                // Resetting to 0 makes the next connect open a new handle with a fresh
                // Rp300Device.
                this.handle = 0;
                this.disconnected = true;
                Logger.i(this.tag, "INFO. disconnect()");
                this.transport.setState(ConnectionState.Disconnected, null);
            } catch (Exception e) {
                Logger.e(this.tag, "ERROR. disconnect() exception - " + e.getMessage());
            }
        } else {
            // No real handle is open, so the reader is only marked disconnected.
            this.disconnected = true;
            Logger.i(this.tag, "INFO. disconnect() - handle is 0");
        }
    }

    @Override
    public boolean initReader() {
        try {
            this.module.initDevice();
        } catch (ReaderException r) {
            Logger.e(this.tag, r, "ERROR. initReader() - Failed to initialize device");
            return false;
        }

        // Reset on every init; only the USB branch that does not force SPP clears it.
        waitForEngine = true;
        if (this.getConnectType() == ConnectType.USB) {
            Device baseTransport = this.transport;
            if (baseTransport != null && baseTransport instanceof UsbHostDevice) {
                try {
                    UsbHostDevice usbTransport = (UsbHostDevice) baseTransport;
                    if (usbTransport.isForceToUsb()) {
                        Logger.i(this.tag, "INFO. initReader() - Force to USB SPP connection");
                        // If the device is not already in usbSPP mode, the switch is requested and
                        // false is returned. The caller then disconnects, and the Disconnected
                        // handler sees usbSppSwitchPending and reconnects. If the device is
                        // already in usbSPP mode, init continues with waitForEngine left true.
                        if (this.module.getConnectionMode() != CommunicationMode.usbSPP) {
                            this.setConnectionMode(CommunicationMode.usbSPP);

                            usbSppSwitchPending = true;
                            Logger.d(this.tag, "DEBUG. initReader() - Set connection mode to USB SPP");
                            return false;
                        }
                    } else {
                        waitForEngine = false;
                        Logger.d(this.tag, "DEBUG. initReader() - Not forcing to USB SPP connection");
                    }
                } catch (ReaderException r) {
                    Logger.e(this.tag, r, "ERROR. initReader() - Failed to get connection mode");
                    return false;
                }
            } else {
                // For a USB connection whose transport is not a UsbHostDevice, the problem is only
                // logged and init continues with waitForEngine true.
                Logger.e(this.tag, "ERROR. initReader() - Base transport is not TransportUsb");
            }
        }

        try {
            // The module code read from the device selects the UHF module that is allocated
            // together with the open handle.
            int moduleString = this.module.getModuleInfo(DeviceType.RFID_UHF);
            this.allocateUhfWithOption(moduleString, this.handle);
        } catch (ReaderException r) {
            Logger.e(this.tag, r, "ERROR. initReader() - Failed to get RFID UHF module");
            return false;
        }

        // If no UHF module was allocated, module init, firmware version and serial number are all
        // skipped and init goes on.
        if (this.uhf != null) {
            if (!this.uhf.initModule()) {
                Logger.e(this.tag, "ERROR. initReader() - Failed to initialize RFID UTE module");
                return false;
            }
            try {
                this.version = this.module.getFirmwareVersion();
            } catch (ReaderException r) {
                RadioUtils.logErrorWithTag(r, new StringBuilder("ERROR. initReader() - Failed to get firmware version: "), this.tag);
                return false;
            }
            try {
                this.serialNo = this.module.getSerialNumber();
            } catch (ReaderException r) {
                RadioUtils.logErrorWithTag(r, new StringBuilder("ERROR. initReader() - Failed to get serial number: "), this.tag);
                return false;
            }

            // A failure here is only logged; it does not fail init like the firmware and serial
            // reads do.
            try {
                String uhfModuleVersion = this.uhf.getVersion();
                Logger.d(this.tag, "INFO. initReader() - Module version: %s", uhfModuleVersion);
            } catch (ReaderException r) {
                RadioUtils.logErrorWithTag(r, new StringBuilder("ERROR. initReader() - Failed to get module version: "), this.tag);
            }
        }

        if (this.module.hasEngine()) {
            // Retries initEngineInfo every 500 ms until the 5000 ms timer expires, which gives
            // about ten attempts, fewer if each call is slow. If none succeeds, the reader
            // disconnects.
            if (!waitForEngine) {
                Logger.i(this.tag, "Skipping engine ready wait.");
                TimeoutTimer timeoutTimer = new TimeoutTimer(5000);
                boolean isSuccess = false;
                while (!timeoutTimer.isTimeout()) {
                    isSuccess = this.initEngineInfo();
                    if (isSuccess) {
                        break;
                    }
                    AppInfo.sleep(500);
                }

                if (!isSuccess) {
                    Logger.e(this.tag, "ERROR. initReader() - Failed to initialize engine");
                    disconnect();
                    return false;
                }
                return true;
            }
            Logger.i(this.tag, "Waiting for engine to be ready...");
            // Initialization finishes later in onEngineReadyEvent, which runs initEngineInfo and
            // starts the keep-alive thread.
            this.getProtocol().triggerProtocolEvent(new ProtocolEvent(EventType.SetEngineReadyEvent, null));
        } else {
            // Same start-up as the end of initEngineInfo, used for devices without an engine.
            // Resetting the timestamp makes the first poll wait a full checkInterval.
            this.errorCount = 0;
            this.lastActivityTime = System.currentTimeMillis();
            // A checkInterval of zero or less disables keep-alive polling entirely.
            if (this.checkInterval > 0) {
                // Set before start so the new thread's loop does not exit at once.
                this.pollingActive = true;
                this.keepAliveThread = new Thread(this.keepAliveTask);
                this.keepAliveThread.start();
            } else {
                this.keepAliveThread = null;
            }

            // InitialFinished and then Connected are reported only once setup is complete;
            // onStateChanged holds back its own Connected notice.
            this.getProtocol().triggerProtocolEvent(new ProtocolEvent(EventType.InitialFinished, null));
            this.notifyStateChanged(ConnectionState.Connected, null);
        }

        return true;
    }

    /**
     * Reads the scanner model, allocates the engine and passes the model to the protocol, then
     * sends the engine version to the engine, starts keep-alive and reports Connected. A false
     * return lets initReader's retry loop or onEngineReadyEvent handle the failure.
     * engineInitInProgress is set at entry so that a concurrent engine-ready event does not start
     * a second run.
     */
    public final boolean initEngineInfo() {
        this.engineInitInProgress = true;
        try {
            int model = this.module.getModuleInfo(DeviceType.Scanner);
            // The numeric model read from the device maps to a ScannerModel, whose code picks the
            // engine to allocate.
            ScannerModel scannerModel = ScannerModel.fromValue(model);
            this.allocateEngine(scannerModel.getCode());
            this.getProtocol().pumpEvent(new ProtocolEvent(EventType.EngineModel,
                    scannerModel));
        } catch (ReaderException e) {
            this.engineInitInProgress = false;
            RadioUtils.logErrorWithTag(e, new StringBuilder("ERROR. initEngineInfo() - Failed to get model number: "), this.tag);
            return false;
        }

        try {
            String engineVersion = this.module.getEngineVersion();
            // A null or empty version counts as a failure, so initReader's loop tries again.
            if (engineVersion == null || engineVersion.isEmpty()) {
                Logger.e(this.tag, "ERROR. initEngineInfo() - Engine version is empty");
                return false;
            }
            this.engine.pumpEvent(new ProtocolEvent(EventType.EngineVersion, engineVersion));
        } catch (ReaderException e) {
            this.engineInitInProgress = false;
            RadioUtils.logErrorWithTag(e, new StringBuilder("ERROR. initEngineInfo() - Failed to get engine version: "), this.tag);
            return false;
        }

        // Mirrors the no-engine path in initReader: the idle timer restarts so keep-alive waits a
        // full interval before its first poll.
        this.errorCount = 0;
        this.lastActivityTime = System.currentTimeMillis();
        if (this.checkInterval > 0) {
            this.pollingActive = true;
            this.keepAliveThread = new Thread(this.keepAliveTask);
            this.keepAliveThread.start();
        } else {
            this.keepAliveThread = null;
        }

        this.getProtocol().triggerProtocolEvent(new ProtocolEvent(EventType.InitialFinished, null));
        this.notifyStateChanged(ConnectionState.Connected, null);
        // Cleared only after Connected is reported, so an engine-ready event that arrives during
        // start-up is ignored.
        this.engineInitInProgress = false;

        return true;
    }

    @Override
    public void onActionChanged(ErrorCode error, ReaderCommand cmd, Object data) {
        // Any action callback counts as device activity, which delays the next keep-alive poll and
        // clears the error count.
        this.errorCount = 0;
        this.lastActivityTime = System.currentTimeMillis();

        // this.action is updated before listeners are notified, so they read the new value.
        this.action = ActionMapper.getAction(cmd);
        this.notifyActionChanged(error, this.action, data);

        // After a DefaultParameter command succeeds, the UHF module is told to stop.
        if (error == ErrorCode.NoError && cmd == ReaderCommand.DefaultParameter) {
            if (this.uhf != null) {
                this.uhf.stop();
            }
        }

        Logger.i(this.tag, "EVENT. onActionChanged([%s], %s)", error, cmd);
    }

    @Override
    public void onBatteryState(int percent, Object data) {
        // Unlike the other status callbacks, this one does not reset errorCount or
        // lastActivityTime.
        this.notifyBatteryState(percent, data);
        Logger.i(this.tag, "EVENT. onBatteryState(%d)", percent);
    }

    @Override
    public void onEngineReadyEvent(boolean ready, Object data) {
        // Second route to engine setup, used when initReader chose to wait. A ready value of false
        // is ignored.
        if (ready) {
            if (this.engineInitInProgress) {
                Logger.i(this.tag, "Engine is already initialized.");
            } else {
                boolean isSuccess = this.initEngineInfo();
                if (!isSuccess) {
                    Logger.e(this.tag, "ERROR. onEngineReadyEvent() - Failed to initialize engine");
                    // If engine setup fails, the session is closed.
                    this.disconnect();
                } else {
                    Logger.i(this.tag, "INFO. onEngineReadyEvent() - Engine initialized successfully");
                }
            }
        }
    }

    @Override
    public void onEvent(EventType type, Object obj) {
        switch (type) {

            // TagInfo and AccessResult are forwarded to the UHF module and then to listeners;
            // ChangeDutyCycle is only forwarded. Listeners are notified even when uhf is null.
            case TagInfo:
            case AccessResult:
            case ChangeDutyCycle:
                // Forward the event to the UHF reader module.
                if (this.uhf != null) {
                    this.uhf.pumpEvent(type, obj);
                }

                if (type == EventType.TagInfo) {
                    // obj must be a TagExtParam for TagInfo, or the cast throws
                    // ClassCastException.
                    TagExtParam param = (TagExtParam) obj;
                    this.notifyReadTag(this.uhf, param);
                } else if (type == EventType.AccessResult) {
                    TagAccessResult param = (TagAccessResult) obj;
                    this.notifyAccessResult(this.uhf, param);
                }
                break;

            // No reconnect happens here; only the UHF module is asked to recover its settings.
            case Reconnect:
                Logger.w(this.tag, "onEvent() Reconnect need edit");
                Logger.d(this.tag, "reconnect() - skip");
                if (this.uhf != null) {
                    this.uhf.pumpEvent(EventType.RecoverSetting, null);
                }
                break;

            case BarcodeData:
                this.listeners.generateBarcodeData((BarcodeEventArgs) obj);
                break;

            case SystemError:
                // obj must be an ErrorCode; checkError then evaluates the stored code.
                this.lastError = (ErrorCode) obj;
                this.checkError();
                break;

            case DeviceDisconnected:
                Logger.i(this.tag, "onEvent(): disconnect with firmware update");
                // Closes the handle when the device drops the link, for example during a firmware
                // update.
                this.disconnect();
                break;

            case LBTStatus:
                this.listeners.generateLBTStatusEvent(this, (LbtStatus) obj, null);
                break;

            case AntennaBeginEnd:
                this.listeners.generateAntennaStatusEvent(this, (AntennaStatus) obj, null);
                break;

            case BatchDataStatus:
                this.listeners.generateBatchDataStatus(this, (BatchDataStatus) obj, null);
                break;
            default:
                // Unhandled event types are only logged.
                Logger.e(this.tag, "onEvent(): Unknown event : %s", type);
        }
    }

    @Override
    public void onFirmwareUpdate(UpdateStatus status, int progress, Object data) {
        this.errorCount = 0;
        this.lastActivityTime = System.currentTimeMillis();
        // KeepAliveTask reads this and pauses polling until the status is stop or aborted.
        this.firmwareUpdateState = status; // Set firmware update state
        this.notifyFirmwareUpdateStatus(status, progress, data);
        Logger.i(this.tag, "EVENT. onFirmwareUpdate(%s, %d)", status, progress);
    }

    @Override
    public void onKeyEvent(KeyType type, KeyAction action, Object data) {
        this.notifyKeyChanged(type, action, data);
        Logger.i(this.tag, "EVENT. onKeyEvent(%s, %s)", type, action);
    }

    @Override
    public void onNotificationState(DeviceEvent state, Object data) {
        // Counts as activity, which restarts the idle timer used by keep-alive polling.
        this.errorCount = 0;
        this.lastActivityTime = System.currentTimeMillis();

        this.notifyNotificationState(state, data);
        Logger.i(this.tag, "EVENT. onReaderNotificationState(%s)", state);
    }

    /**
     * Central state handler. Teardown, reconnect for a USB SPP switch, and the start of
     * initialization all happen here.
     */
    @Override
    public void onStateChanged(ConnectionState state, Object data) {
        switch (state) {
            case Connecting:
                // Connecting needs no work; it is only passed on to listeners below.
                Logger.d(this.tag, "Skip connect(true)");
                break;

            case Disconnected:
                // Cleared before the join so the poll loop exits; the join then waits for any
                // query already in progress to finish.
                this.pollingActive = false;
                if (this.keepAliveThread != null && this.keepAliveThread.isAlive()) {
                    try {
                        // An interrupted join is ignored and teardown goes on regardless.
                        this.keepAliveThread.join();
                    } catch (InterruptedException ignored) {
                    }
                }
                this.keepAliveThread = null;
                // The module is stopped and action is reset to Stop before the handle is closed.
                this.module.stop();
                this.action = TagOperation.Stop;
                this.disconnect();

                if (usbSppSwitchPending) {
                    Logger.i(this.tag, "INFO. onStateChanged(%s) - Force to USB SPP connection", state);
                    // The flag is cleared before connect, so the Disconnected that follows this
                    // reconnect does not trigger yet another one.
                    usbSppSwitchPending = false;

                    this.module = new Rp300Device(this.transport, this);
                    this.connect();
                }
                break;

            case Connected:
                // Either failure disconnects and returns before the listener notice below.
                if (!this.module.start()) {
                    Logger.e(this.tag, "ERROR. onStateChanged(%s) - Failed to start module", state);
                    this.disconnect();
                    return;
                } else if (!this.initReader()) {
                    Logger.e(this.tag, "ERROR. onStateChanged(%s) - Failed to initialize reader", state);
                    this.disconnect();
                    return;
                }
                break;

            case Disconnecting:
                // Only ends the poll loop; the thread itself is joined when Disconnected arrives.
                this.pollingActive = false;
                break;

            default:
                break;
        }

        // Connected is not reported here. initReader and initEngineInfo report it once
        // initialization is complete.
        if (state != ConnectionState.Connected) {
            this.notifyStateChanged(state, data);
            Logger.i(this.tag, "EVENT. onStateChanged(%s)", state);
        }
    }

    @Override
    public void onTemperatureState(double temperature, Object data) {
        // Counts as activity, which restarts the idle timer used by keep-alive polling.
        this.errorCount = 0;
        this.lastActivityTime = System.currentTimeMillis();

        this.notifyTemperatureState(temperature, data);
        Logger.i(this.tag, "EVENT. onTemperatureState(%f)", temperature);
    }

    @Override
    public void setDeviceIndicator(DeviceIndicator indicators) throws ReaderException {
        // Locks the device object so this indicator command is serialized with other code that
        // locks the same object.
        synchronized (module) {
            try {
                module.setDeviceIndicator(indicators);

                this.resetError();
                Logger.i(this.tag, "INFO. setDeviceIndicator(%s)", indicators);
            } catch (ReaderException e) {
                Logger.e(this.tag, "ERROR. setDeviceIndicator() - Failed to set device indicator: %s",
                        e.getMessage());
                // On failure the code is stored and checked, and the exception is rethrown to the
                // caller.
                this.setLastError(e.getCode());
                this.checkError();
                throw e;
            }
        }
    }
}
