/*
 * Drives one UHF RFID reader over a UART and supports two module types: an RG768 path through
 * RfidApi and an RG768P path through RfidUtils, chosen by isRg768. The constructor powers the
 * module off, resolves the UART path and builds a transport and a module. connect then powers on
 * and walks a chain of open attempts, and each attempt that changes type or rate rebuilds the
 * transport with createTransport and then the module with createModule. A successful open stores a
 * nonzero handle and pumps an RFIDHandle event. The state callback onStateChanged then starts the
 * module, runs initReader and launches the status and monitor threads, and it tears them down on
 * ordinal 0. The integer handle is shared state: zero means no open radio, and every open, close
 * and reconnect path resets or replaces it.
 */
package app.rfid.reader2;

import device.MultiTransport;
import device.UartDevice;
import app.device.DeviceType;
import pogo.control.PogoController;

import app.device.api.TagOperation;
import app.device.api.ReaderCommand;
import app.device.api.ErrorCode;
import app.device.api.ReaderModel2;
import app.device.api.UpdateStatus;

import rfid.config.TagAccessResult;
import rfid.config.TagExtParam;

import reader.settings.DutyLimits;

import app.reader.service.ActionMapper;
import app.reader.service.AppInfo;

import rfid.reader.log.Logger;

import android.content.Context;
import android.os.BaseBundle;

import com.drametix.lib.transport.SerialPort;
import com.drametix.rfid.RfidApi;
import com.drametix.rfidsdk.RfidUtils;

import java.nio.charset.StandardCharsets;

import app.device.types.KeyAction;
import app.device.types.KeyType;
import app.device.types.DeviceEvent;

import app.reader.AbstractReaderDevice;
import reader.core.BaseReader;
import app.reader.error.ReaderException;
import event.EventType;
import app.scanner.config.ReaderListener;
import event.ProtocolEvent;
import device.rg768p.RfidReaderDevice;
import device.rg768p.RG768PDevice;
import types.ConnectionState;
import rfid.reader.ReaderBase;
import reader.uhf.UhfReader;
import reader.uhf.Gen2UhfModule;
import app.util.RadioUtils;

/**
 * Acts both as the reader, through BaseReader, and as the listener that its own transport and
 * module report to, so the callbacks below come from the objects built in createTransport and
 * createModule.
 */
public class RfidReaderController extends BaseReader implements ReaderListener {
    /**
     * Native radio handle from the active path's open call. A value of 0 means closed, and
     * connectInternal treats any nonzero value as already connected. Open calls that return 0 or
     * -1 are reset to 0.
     */
    public int handle = 0;
    public String uartPath = "";
    /**
     * Selects the RG768 branch in every method. It starts true and is set false by the first
     * failed RG768 open in connectInternal; nothing in this class sets it back, so later connects
     * go straight to RG768P.
     */
    public boolean isRg768 = true;
    /**
     * Used only for RG768P transports and opens, since RG768 always uses 921600. connectInternal
     * lowers it to 115200 for one attempt and then restores it.
     */
    public int baudRate = 921600;
    /**
     * Only the Stop check in onActionChanged reads this flag.
     */
    public boolean skipInventoryActionStop = false;
    public final Context context;
    public final StatusTask statusTask;
    public final MonitorTask monitorTask;
    /**
     * Set true just before the worker threads start, and set false before they are joined in
     * onStateChanged.
     */
    public boolean running;
    /**
     * Null when checkInterval is not positive or when the threads have been stopped.
     */
    public Thread statusThread;
    public Thread monitorThread;

    /**
     * Throws if power-off, path lookup or transport setup fails; the exception is logged and
     * rethrown, so construction aborts.
     */
    public RfidReaderController(Context context) throws Exception {
        super(null);
        tag = RfidReaderController.class.getSimpleName();
        this.context = context;
        statusTask = new StatusTask(this);
        monitorTask = new MonitorTask(this);
        running = false;
        statusThread = null;
        monitorThread = null;
        isRg768 = true;
        try {
            // Starts from a powered-off module; connectInternal powers it on later.
            powerControl(false);
            BaseBundle uartPathBundle = PogoController.getInstance(context).getUartPath();
            // A nonzero errorCode in the returned bundle means the lookup failed, and errorMsg
            // holds the text.
            if (uartPathBundle.getInt("errorCode") != 0) {
                Logger.e(tag, "Get UART path fail: " + uartPathBundle.getString("errorMsg"));
                throw new Exception("Get UART path fail");
            }
            String path = uartPathBundle.getString("UART");
            uartPath = path;
            if (path != null && path.startsWith("ute://")) {
                uartPath = path.substring(6);
            }
            // The transport is built first because createModule builds the module around the
            // current transport.
            createTransport(uartPath);
            createModule();
        } catch (Exception e) {
            RadioUtils.logExceptionWithTag(e, new StringBuilder("PogoCtrl exception: "), tag);
            throw e;
        }
    }

    @Override
    public synchronized boolean connect() {
        // Passes true, so a successful open also pushes the Connected state to the transport.
        return connectInternal(true);
    }

    @Override
    public void destroy() {
        // Without a module there is nothing to close, so only lastError is set and the base
        // destroy is skipped.
        if (module == null) {
            lastError = ErrorCode.InvalidModule;
            Logger.e(tag, "ERROR. destroy() - Failed to invalid module object");
        } else {
            disconnect();
            Logger.i(tag, "INFO. destroy()");
            super.destroy();
        }
    }

    @Override
    public synchronized void disconnect() {
        // Every branch, including a null module or an already disconnected reader, falls through
        // to the power-off at the end.
        if (module == null) {
            lastError = ErrorCode.InvalidModule;
            Logger.e(tag, "ERROR. disconnect() - Failed to invalid module object");
        } else if (disconnected) {
            Logger.i(tag, "INFO. disconnect() - Already disconnect!!!");
        } else {
            int currentHandle = this.handle;
            // A handle of 0 means nothing was opened, so only the flag is set.
            if (currentHandle == 0) {
                disconnected = true;
                Logger.i(tag, "INFO. disconnect()");
            } else {
                try {
                    // The close call matches the path that opened the handle. RG768 also shuts the
                    // RfidApi layer down after closing the radio.
                    if (isRg768) {
                        RfidApi.RFIDRadioClose(currentHandle);
                        RfidApi.RFIDShutdown();
                    } else {
                        RfidUtils.rfidClose(currentHandle);
                    }
                    // Cleared only after the close calls return. If one of them throws, handle and
                    // disconnected keep their values and the error is only logged.
                    this.handle = 0;
                    disconnected = true;
                    Logger.i(tag, "INFO. %s disconnect()", isRg768 ? ReaderModel2.RG768 : ReaderModel2.RG768P);
                    ((UartDevice) transport).changeState(ConnectionState.Disconnected, null);
                } catch (Exception e) {
                    Logger.e(tag, "ERROR. disconnect() exception - " + e.getMessage());
                }
            }
        }
        // Power-off failures are logged and swallowed, so disconnect does not throw.
        try {
            powerControl(false);
        } catch (Exception e) {
            Logger.e(tag, "ERROR. disconnect() power off exception: " + e.getMessage());
        }
    }

    /**
     * Returns a fresh default DutyLimits on each call.
     */
    public DutyLimits getPowerAndDutyLimitationMapInfo() {
        return new DutyLimits();
    }

    /**
     * Reads module data in a fixed order and returns false at the first failing step. RG768P reads
     * the serial number, then the firmware version, then the UHF module info. RG768 reads only the
     * UHF module info and takes its version from the UHF object after initModule.
     */
    @Override
    public synchronized boolean initReader() {
        if (isRg768) {
            RfidReaderDevice rg768Module = (RfidReaderDevice) this.module;
            try {
                // Passes the current handle along with the module info, so it must run after
                // openReader has set the handle.
                allocateUhfWithOption(rg768Module.getModuleInfo(DeviceType.RFID_UHF), handle);
            } catch (ReaderException e) {
                Logger.e(tag, e, "ERROR. initReader() - Failed to get RFID UHF module");
                return false;
            }
        } else {
            RG768PDevice rg768pModule = (RG768PDevice) this.module;
            try {
                String serialNumber = rg768pModule.getSerialNumber();
                Logger.i(tag, "INFO. SerialNo : [%s]", serialNumber);
                this.serialNo = serialNumber;
            } catch (ReaderException e) {
                Logger.e(tag, e, "ERROR. initReader() - Failed to get serial number");
                return false;
            }
            try {
                String firmwareVersion = rg768pModule.getFirmwareVersion();
                Logger.i(tag, "INFO. FwVersion : [%s]", firmwareVersion);
                this.version = firmwareVersion;
            } catch (ReaderException e) {
                Logger.e(tag, e, "ERROR. initReader() - Failed to get firmware version");
                return false;
            }
            try {
                allocateUhfWithOption(rg768pModule.getModuleInfo(DeviceType.RFID_UHF), handle);
            } catch (ReaderException e) {
                Logger.e(tag, e, "ERROR. initReader() - Failed to get RFID UHF module");
                return false;
            }
        }
        // If no UHF object is present, the method still reports success.
        ReaderBase uhf = this.uhf;
        if (uhf != null) {
            if (!uhf.initModule()) {
                Logger.e(tag, "ERROR. initReader() - Failed to initialize RFID UHF module");
                return false;
            }
            if (isRg768) {
                try {
                    // On RG768 the version comes from the UHF object rather than from the module.
                    version = this.uhf.getVersion();
                } catch (ReaderException e) {
                    Logger.e(tag, "ERROR. initReader() - Failed to get firmware version: " + e.getMessage());
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true at once if a handle is already open. Otherwise it powers on and tries up to
     * four opens in order: RG768, RG768P at 921600, RG768P at 115200, then RG768P at 921600 again.
     * If all of them fail, it sets ConnectFail and powers off. Example with no RG768 radio and a
     * module running at 115200: RG768 fails, RG768P at 921600 fails, and the 115200 open succeeds
     * but is closed after switching the module to 921600. The final 921600 open then succeeds.
     */
    public final boolean connectInternal(boolean notifyState) {
        boolean connected = false;
        // Locks the instance so that reconnects from onEvent and calls through connect do not
        // interleave. connect already holds the same lock, and Java monitors allow that re-entry.
        synchronized (this) {
            if (module == null) {
                lastError = ErrorCode.InvalidModule;
                Logger.e(tag, "ERROR. connect() - Failed to invalid module object");
            } else if (handle != 0) {
                Logger.i(tag, "connect() - Already connected");
                connected = true;
            } else {
                try {
                    powerControl(true);
                    // Waits 500 ms after power-up before the first open attempt.
                    AppInfo.sleep(500);
                    connected = openReader(notifyState);
                    // RG768 failed: fall back to RG768P
                    if (!connected && isRg768) {
                        // Transport and module are both type-specific, so both are rebuilt. The
                        // new transport takes baudRate, which is 921600 at this point.
                        isRg768 = false;
                        createTransport(uartPath);
                        createModule();
                        Logger.d(tag, "try connect rg768p " + baudRate);
                        connected = openReader(notifyState);
                    }
                    // RG768P failed at the default rate: retry at 115200, then once more at the default
                    if (!connected && !isRg768 && baudRate == 921600) {
                        // The 115200 attempt never returns true, because openReader closes any
                        // handle it opens at that rate. The inner branch therefore always runs,
                        // and baudRate ends at 921600.
                        baudRate = 115200;
                        createTransport(uartPath);
                        createModule();
                        Logger.d(tag, "retry connect rg768p " + baudRate);
                        connected = openReader(notifyState);
                        if (!connected) {
                            baudRate = 921600;
                            createTransport(uartPath);
                            createModule();
                            Logger.d(tag, "final connect rg768p " + baudRate);
                            connected = openReader(notifyState);
                        }
                    }
                    // Any open failure leaves the module unpowered. An exception from powerControl
                    // is caught below and also sets ConnectFail.
                    if (!connected) {
                        lastError = ErrorCode.ConnectFail;
                        powerControl(false);
                    }
                } catch (Exception e) {
                    lastError = ErrorCode.ConnectFail;
                    Logger.e(tag, "ERROR. connect() exception - " + e.getMessage());
                }
            }
        }
        return connected;
    }

    /**
     * Opens the radio for the current isRg768 value and returns whether a usable handle resulted.
     * On success it clears disconnected, pushes Connected to the transport when notifyState is
     * set, and pumps an RFIDHandle event with the handle to both the protocol and the module.
     */
    public final boolean openReader(boolean notifyState) {
        EventType handleEvent = EventType.RFIDHandle;
        ConnectionState connectedState = ConnectionState.Connected;
        if (isRg768) {
            boolean connected = false;
            try {
                // Sets the port to 921600 through a short-lived SerialPort before the RfidApi
                // startup runs.
                SerialPort port = new SerialPort(((UartDevice) getTransport()).getPath(), 0);
                port.setBaudRate(921600L);
                port.close();
                RfidApi.RfidVersion version = new RfidApi.RfidVersion();
                // Startup fills version, which is only logged.
                RfidApi.RFIDStartup(version, 1140850688);
                Logger.d(tag, "RFID Version:" + version.major + "." + version.minor + "." + version.maintenance + "."
                        + version.release);
                // The config takes the transport's path and rate, and createTransport fixes the
                // RG768 rate at 921600.
                RfidApi.RfidRadioConfig config = new RfidApi.RfidRadioConfig(((UartDevice) getTransport()).getPath(),
                        ((UartDevice) getTransport()).getBaudRate());
                RfidApi.RFIDConfig(config);
                Logger.i(tag, "RFID Config: path: " + config.portName + " , baud rate: " + config.baudRate);
                RfidApi.RfidRadioEnum radioEnum = new RfidApi.RfidRadioEnum();
                RfidApi.RFIDRetrieveAttachedRadiosList(radioEnum, 0);
                Logger.i(tag, "Radio Num:" + radioEnum.ppRadioInfo.length + "\n");
                // An empty radio list undoes the startup: it closes any positive handle, shuts
                // down and leaves handle at 0.
                if (radioEnum.ppRadioInfo.length <= 0) {
                    int currentHandle = this.handle;
                    if (currentHandle > 0) {
                        RfidApi.RFIDRadioClose(currentHandle);
                    }
                    RfidApi.RFIDShutdown();
                    this.handle = 0;
                    Logger.e(tag, "ERROR. connect() - No rg768 devices");
                    return false;
                }
                Logger.i(tag, "Radio 1");
                Logger.i(tag, "\tCookie: " + radioEnum.ppRadioInfo[0].cookie);
                Logger.i(tag, "\tDriver Version:\n");
                Logger.i(tag, "\t\tMajor: " + radioEnum.ppRadioInfo[0].driverVersion.major);
                Logger.i(tag, "\t\tMinor: " + radioEnum.ppRadioInfo[0].driverVersion.minor);
                Logger.i(tag, "\t\tMaintenance: " + radioEnum.ppRadioInfo[0].driverVersion.maintenance);
                Logger.i(tag, "\t\tRelease: " + radioEnum.ppRadioInfo[0].driverVersion.release);
                Logger.i(tag, "\tUnique ID Length: " + radioEnum.ppRadioInfo[0].pUniqueId.length);
                Logger.i(tag, "\tUnique ID: "
                        .concat(new String(radioEnum.ppRadioInfo[0].pUniqueId, StandardCharsets.UTF_8)));
                // Only the first radio in the list is opened.
                int radioHandle = RfidApi.RFIDRadioOpen(radioEnum.ppRadioInfo[0].cookie, 0);
                this.handle = radioHandle;
                // Both 0 and -1 count as failed opens.
                if (radioHandle == 0 || radioHandle == -1) {
                    Logger.e(tag, "ERROR. connect() - RFIDRadioOpen Failed (%d)", Integer.valueOf(radioHandle));
                    this.handle = 0;
                    return false;
                }
                disconnected = false;
                Logger.i(tag, "INFO. rg768 connect()");
                connected = true;
                if (notifyState) {
                    ((UartDevice) transport).changeState(connectedState, null);
                }
                // The protocol and the module both receive the RFIDHandle event carrying the new
                // handle.
                ProtocolEvent message = new ProtocolEvent(handleEvent, this.handle);
                getProtocol().pumpEvent(message);
                module.pumpEvent(message);
                return true;
            } catch (Exception e) {
                // Returns connected, which is true only if the exception came after the open
                // succeeded, that is, from the state change or the event pumping.
                RadioUtils.logExceptionWithTag(e, new StringBuilder("ERROR. connect() rg768 exception - "), tag);
                return connected;
            }
        }
        // On the RG768P path, RfidUtils is given the shared multi-transport before opening.
        RfidUtils.setCustomTransport(MultiTransport.getInstance(context));
        boolean connected = false;
        try {
            // Opens with the current baudRate, and the result becomes the handle.
            int rfidOpen = RfidUtils.rfidOpen("/dev/ttyHS1", baudRate);
            this.handle = rfidOpen;
            if (rfidOpen == 0 || rfidOpen == -1) {
                Logger.e(tag, "ERROR. connect() - rfidOpen Failed (%d)", Integer.valueOf(rfidOpen));
                this.handle = 0;
                return false;
            }
            try {
                // Opened at the fallback rate: switch the module to 921600 and report failure
                if (baudRate == 115200) {
                    RfidUtils.rfidSetUartBaudRate(rfidOpen, 921600L);
                    // The handle is closed right after the rate change, so the caller's next
                    // attempt at 921600 starts from a closed port.
                    RfidUtils.rfidClose(this.handle);
                    this.handle = 0;
                    return false;
                }
                // The model-name read only has to succeed, since its result is not kept. An
                // RfidUtilsException here closes the handle below.
                RfidUtils.rfidReadModelName(rfidOpen);
                Logger.i(tag, "INFO. rg768p connect()");
                disconnected = false;
                connected = true;
                if (notifyState) {
                    transport.setState(connectedState, null);
                }
                ProtocolEvent message = new ProtocolEvent(handleEvent, this.handle);
                getProtocol().pumpEvent(message);
                module.pumpEvent(message);
                return true;
            } catch (RfidUtils.RfidUtilsException e) {
                // A failed model-name read closes the handle that was just opened and resets it to
                // 0.
                RfidUtils.rfidClose(this.handle);
                this.handle = 0;
                Logger.e(tag, "ERROR. connect() rfidReadModelName Failed (%s)", e.getMessage());
                return connected;
            }
        } catch (RfidUtils.RfidUtilsException e) {
            Logger.e(tag, "ERROR. connect() rfidOpen Failed (%s)", e.getMessage());
        }
        return connected;
    }

    @Override
    public void onActionChanged(ErrorCode error, ReaderCommand action, Object data) {
        errorCount = 0;
        lastActivityTime = System.currentTimeMillis();
        // While skipInventoryActionStop is set, Stop actions are not passed on and action
        // keeps its previous value. The idle counters are still reset.
        if (skipInventoryActionStop && action == ReaderCommand.Stop) {
            Logger.d(tag, "skip triggerActionChangedEvent " + action);
        } else {
            // Maps the radio command to this reader's action type and stores it before notifying
            // listeners.
            this.action = ActionMapper.getAction(action);
            notifyActionChanged(error, this.action, data);
        }
        // After a successful DefaultParameter command the UHF object is stopped. This runs whether
        // or not the action was forwarded.
        if (error == ErrorCode.NoError && action == ReaderCommand.DefaultParameter) {
            ReaderBase uhf = this.uhf;
            if (uhf != null) {
                uhf.stop();
            }
        }
        Logger.i(tag, "EVENT. onActionChanged([%s], %s)", error, action);
    }

    @Override
    public void onBatteryState(int level, Object data) {
        // Unlike the action, firmware, notification and temperature callbacks, battery and key
        // events do not reset errorCount or lastActivityTime.
        notifyBatteryState(level, data);
        Logger.i(tag, "EVENT. onBatteryState(%d)", Integer.valueOf(level));
    }

    @Override
    public void onEngineReadyEvent(boolean ready, Object data) {}

    @Override
    public void onEvent(EventType event, Object data) {
        // Dispatches by ordinal. Ordinals 5, 6 and 29 go to the UHF object and then to tag
        // listeners. Ordinal 28 runs a full close, power-off and reopen. Any other event is logged
        // as unknown and dropped.
        int ordinal = event.ordinal();
        if (ordinal != 5 && ordinal != 6) {
            if (ordinal == 28) {
                Logger.d(tag, "reconnect()");
                if (isRg768) {
                    // Each teardown call has its own try, so one failure does not skip the rest.
                    // On RG768 the handle and the disconnected flag are reset even if the clear or
                    // close call throws.
                    try {
                        RfidApi.RFIDMacClearError(this.handle);
                    } catch (Exception e) {}
                    try {
                        RfidApi.RFIDRadioClose(this.handle);
                    } catch (Exception e) {}
                    try {
                        this.handle = 0;
                        disconnected = true;
                        RfidApi.RFIDShutdown();
                    } catch (Exception e) {}
                } else {
                    // On RG768P the handle is reset only when rfidClose succeeds.
                    try {
                        RfidUtils.rfidClose(this.handle);
                        this.handle = 0;
                        disconnected = true;
                    } catch (RfidUtils.RfidUtilsException e) {}
                }
                // Power is cut, and the thread waits 200 ms before reopening.
                try {
                    powerControl(false);
                    AppInfo.sleep(200);
                } catch (Exception e) {}
                // Passes false, so the reopen does not push the Connected state to the transport.
                if (connectInternal(false)) {
                    // The UHF module keeps its own copy of the handle, so it must be given the new
                    // one after every reopen. The cast follows the UHF object's own type, since
                    // isRg768 may have changed during connectInternal.
                    if (this.uhf instanceof UhfReader) {
                        ((UhfReader) this.uhf).updateHandle(this.handle);
                    } else if (this.uhf instanceof Gen2UhfModule) {
                        ((Gen2UhfModule) this.uhf).updateHandle(this.handle);
                    }
                } else {
                    Logger.e(tag, "ERROR. Failed to connect");
                    // A failed reopen leaves the controller marked disconnected and powered off.
                    disconnect();
                }
                // RecoverSetting is pumped to the UHF object whether or not the reopen succeeded.
                ReaderBase uhf = this.uhf;
                if (uhf != null) {
                    uhf.pumpEvent(EventType.RecoverSetting, null);
                }
                return;
            }
            if (ordinal != 29) {
                Logger.e(tag, "onEvent(): Unknown event : %s", event.toString());
                return;
            }
        }
        // The UHF object sees the event before the listeners do. Data is cast by event type, so
        // TagInfo must carry a TagExtParam and AccessResult must carry a TagAccessResult.
        ReaderBase uhf = this.uhf;
        if (uhf != null) {
            uhf.pumpEvent(event, data);
        }
        if (event == EventType.TagInfo) {
            TagExtParam tagInfo = (TagExtParam) data;
            notifyReadTag(this.uhf, tagInfo);
        } else if (event == EventType.AccessResult) {
            TagAccessResult accessResult = (TagAccessResult) data;
            notifyAccessResult(this.uhf, accessResult);
        }
    }

    @Override
    public void onFirmwareUpdate(UpdateStatus status, int progress, Object data) {
        // Progress reports count as activity, so long updates keep errorCount and lastActivityTime
        // fresh.
        errorCount = 0;
        lastActivityTime = System.currentTimeMillis();
        notifyFirmwareUpdateStatus(status, progress, data);
        Logger.i(tag, "EVENT. onFirmwareUpdate(%s, %d)", status, Integer.valueOf(progress));
    }

    @Override
    public void onKeyEvent(KeyType keyType, KeyAction keyAction, Object data) {
        notifyKeyChanged(keyType, keyAction, data);
        Logger.i(tag, "EVENT. onKeyEvent(%s, %s)", keyType, keyAction);
    }

    @Override
    public void onNotificationState(DeviceEvent state, Object data) {
        errorCount = 0;
        lastActivityTime = System.currentTimeMillis();
        notifyNotificationState(state, data);
        Logger.i(tag, "EVENT. onReaderNotificationState(%s)", state);
    }

    @Override
    public void onStateChanged(ConnectionState state, Object data) {
        int ordinal = state.ordinal();
        if (ordinal != 0) {
            if (ordinal == 3) {
                // module.start must succeed before initReader, which queries the module for its
                // info.
                if (!module.start()) {
                    Logger.e(tag, "ERROR. onStateChanged(%s) - Failed to start module", state);
                    disconnect();
                    return;
                }
                if (!initReader()) {
                    Logger.e(tag, "ERROR. onStateChanged(%s) - Failed to initialize reader", state);
                    disconnect();
                    return;
                }
                // The counters are reset, so the new session starts with no errors and a fresh
                // activity time.
                errorCount = 0;
                lastActivityTime = System.currentTimeMillis();
                // The status thread exists only when checkInterval is positive. The monitor thread
                // always starts.
                running = true;
                if (checkInterval > 0) {
                    this.statusThread = new Thread(statusTask);
                    this.statusThread.start();
                } else {
                    this.statusThread = null;
                }
                monitorThread = new Thread(monitorTask);
                monitorThread.start();
            }
        } else {
            // running is cleared before the joins. Each join waits on the calling thread with no
            // timeout, and an interrupt just ends that wait.
            running = false;
            Thread status = this.statusThread;
            if (status != null && status.isAlive()) {
                try {
                    this.statusThread.join();
                } catch (InterruptedException e) {}
            }
            Thread monitor = monitorThread;
            if (monitor != null && monitor.isAlive()) {
                try {
                    monitorThread.join();
                } catch (InterruptedException e) {}
            }
            // The thread fields are cleared even if a join was interrupted.
            this.statusThread = null;
            monitorThread = null;
            // Shutdown order: threads first, then the module, then action set to Stop, then the
            // radio closed and powered off by disconnect.
            module.stop();
            action = TagOperation.Stop;
            disconnect();
        }
        notifyStateChanged(state, data);
        Logger.i(tag, "EVENT. onStateChanged(%s)", state);
    }

    @Override
    public void onTemperatureState(double temperature, Object data) {
        // Temperature reports count as activity, like the firmware and notification callbacks.
        errorCount = 0;
        lastActivityTime = System.currentTimeMillis();
        notifyTemperatureState(temperature, data);
        Logger.i(tag, "EVENT. onTemperatureState(%f)", Double.valueOf(temperature));
    }

    /**
     * Power-on enables module power and then the UART clock; power-off reverses this, clock first
     * and power second. Each step checks its bundle's errorCode and throws at the first nonzero
     * value, so a failed first step skips the second. All exceptions are logged and rethrown.
     */
    public final void powerControl(boolean on) throws Exception {
        try {
            String powerMessage;
            if (on) {
                powerMessage = "RFID module power on";
            } else {
                powerMessage = "RFID module power off";
            }
            String clockMessage;
            if (on) {
                clockMessage = "RFID UART clock on";
            } else {
                clockMessage = "RFID UART clock off";
            }
            PogoController control = PogoController.getInstance(context);
            control.hasModuleWithPA768e(false);
            if (on) {
                BaseBundle bundle = control.powerOn();
                if (bundle.getInt("errorCode") != 0) {
                    Logger.e(tag, "%s fail: %s", powerMessage, bundle.getString("errorMsg"));
                    throw new Exception(powerMessage.concat(" fail"));
                }
                Logger.i(tag, "[Info] %s", powerMessage);
                BaseBundle clockBundle = control.clockOn();
                if (clockBundle.getInt("errorCode") != 0) {
                    Logger.e(tag, "%s fail: %s", clockMessage, clockBundle.getString("errorMsg"));
                    throw new Exception(clockMessage.concat(" fail"));
                }
                Logger.i(tag, "[Info] %s", clockMessage);
            } else {
                BaseBundle bundle = control.clockOff();
                if (bundle.getInt("errorCode") != 0) {
                    Logger.e(tag, "%s fail: %s", clockMessage, bundle.getString("errorMsg"));
                    throw new Exception(clockMessage.concat(" fail"));
                }
                Logger.i(tag, "[Info] %s", clockMessage);
                BaseBundle powerBundle = control.powerOff();
                if (powerBundle.getInt("errorCode") != 0) {
                    Logger.e(tag, "%s fail: %s", powerMessage, powerBundle.getString("errorMsg"));
                    throw new Exception(powerMessage.concat(" fail"));
                }
                Logger.i(tag, "[Info] %s", powerMessage);
            }
        } catch (Exception e) {
            Logger.e(tag, "powerCtrl() exception: %s", e.getMessage());
            throw e;
        }
    }

    /**
     * Builds the module class that matches isRg768 around the current transport, with this
     * controller as listener. createTransport must therefore run first whenever the type or the
     * rate changes.
     */
    public final void createModule() {
        if (isRg768) {
            module = new RfidReaderDevice(transport, this);
        } else {
            module = new RG768PDevice(transport, this);
        }
    }

    /**
     * RG768 transports are fixed at 921600 whatever baudRate holds, while RG768P transports use
     * baudRate. For example, during the fallback a baudRate of 115200 yields an RG768P UartDevice
     * at 115200.
     */
    public final void createTransport(String path) {
        if (isRg768) {
            ReaderModel2 model = ReaderModel2.RG768;
            transport = new UartDevice(model, path, 921600);
            transport.setDeviceName(model.toString());
        } else {
            ReaderModel2 model = ReaderModel2.RG768P;
            transport = new UartDevice(model, path, baudRate);
            transport.setDeviceName(model.toString());
        }
        // Registers this controller as the state listener of each new transport.
        transport.setStateListener(this);
    }

    public void setSkipInventoryActionStop(boolean skipInventoryActionStop) {
        // The new value applies from the next onActionChanged call onward.
        Logger.d(tag, "set skipInventoryActionStop: " + skipInventoryActionStop);
        this.skipInventoryActionStop = skipInventoryActionStop;
    }
}
