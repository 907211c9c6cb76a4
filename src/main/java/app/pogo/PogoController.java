/*
 * Drives an HT730 UHF radio module over a UART through the RfidApi library, and switches its power
 * and clock through pogo.control.PogoController. Construction powers the module off and builds the
 * UART transport and the Ht730Reader module. connect() powers on, opens the first attached radio
 * and sets the transport state to Connected; onStateChanged then starts the module, initialises
 * the UHF reader and launches the temperature and battery polling threads. running is the shared
 * stop flag for those threads, and radioHandle, zero when no radio is open, is passed to every
 * RfidApi call. Event 28 tears the radio down and reopens it.
 */
package app.pogo;

import app.device.DeviceType;
import device.UartDevice;
import app.device.api.ErrorCode;
import app.device.api.ReaderCommand;
import app.device.api.ReaderModel2;
import app.device.api.TagOperation;
import app.device.api.UpdateStatus;
import app.device.types.DeviceEvent;
import app.device.types.KeyAction;
import app.device.types.KeyType;
import app.reader.error.ReaderException;
import app.reader.service.ActionMapper;
import app.reader.service.AppInfo;
import app.scanner.config.ReaderListener;

import types.ConnectionState;

import device2.Ht730Reader;

import reader.core.BaseReader;


import reader.uhf.UhfReader;

import rfid.config.TagAccessResult;
import rfid.config.TagExtParam;

import rfid.reader.log.Logger;

import event.EventType;
import event.ProtocolEvent;

import app.util.RadioUtils;

import android.content.Context;
import android.os.BaseBundle;

import com.drametix.rfid.RfidApi;

import java.nio.charset.StandardCharsets;

public class PogoController extends BaseReader implements ReaderListener {
    public final Context context;
    /**
     * Stop flag read by the PogoTemperatureTask and PogoBatteryTask loops; it is set true only in
     * onStateChanged(Connected) after the reader initialises, and cleared on Disconnected before
     * the threads are joined.
     */
    public boolean running;
    /**
     * Handle from RFIDRadioOpen; 0 means no radio is open, and connectRadio and disconnect use
     * that to decide whether to open or close.
     */
    public int radioHandle;
    public final PogoTemperatureTask temperatureTask;
    public Thread temperatureThread;
    public final PogoBatteryTask batteryTask;
    public Thread batteryThread;

    /**
     * Throws, after logging, if powering off or reading the UART path fails; the module object is
     * created only once the transport is built.
     */
    public PogoController(Context context) throws Exception {
        super(null);
        radioHandle = 0;
        tag = PogoController.class.getSimpleName();
        this.context = context;
        temperatureTask = new PogoTemperatureTask(this);
        batteryTask = new PogoBatteryTask(this);

        running = false;
        temperatureThread = null;
        batteryThread = null;
        try {
            // The module starts powered off; connectRadio powers it on before opening the radio.
            controlPower(false);
            BaseBundle b = pogo.control.PogoController.getInstance(this.context).getUartPath();
            if (b.getInt("errorCode") != 0) {
                Logger.e(tag, "Get UART path fail: " + b.getString("errorMsg"));
                throw new Exception("Get UART path fail");
            }
            String uartPath = b.getString("UART");
            if (uartPath != null && uartPath.startsWith("ute://")) {
                uartPath = uartPath.substring(6);
            }
            transport = new UartDevice(ReaderModel2.HT730, uartPath, 921600);
            transport.setDeviceName(ReaderModel2.HT730.toString());
            // Registers this controller as the transport's state listener, so its onStateChanged
            // handles Connected and Disconnected.
            transport.setStateListener(this);
        } catch (Exception e) {
            RadioUtils.logExceptionWithTag(e, new StringBuilder("PogoCtrl exception: "), this.tag);
            throw e;
        }

        module = new Ht730Reader(transport, this);
    }

    @Override
    public synchronized boolean connect() {
        return connectRadio(true);
    }

    @Override
    public void destroy() {
        if (module == null) {
            lastError = ErrorCode.InvalidModule;
            Logger.e(tag, "ERROR. destroy() - Failed to invalid module object");
            return;
        }
        disconnect();
        Logger.i(tag, "INFO. destroy()");
        super.destroy();
    }

    @Override
    public synchronized void disconnect() {
        if (module == null) {
            lastError = ErrorCode.InvalidModule;
            Logger.e(tag, "ERROR. disconnect() - Failed to invalid module object");
        } else if (disconnected) {
            Logger.i(tag, "INFO. disconnect() - Already disconnect!!!");
        } else if (radioHandle == 0) {
            disconnected = true;
            Logger.i(tag, "INFO. disconnect()");
        } else {
            try {
                RfidApi.RFIDRadioClose(radioHandle);
                RfidApi.RFIDShutdown();
                radioHandle = 0;
                disconnected = true;
                Logger.i(tag, "INFO. disconnect()");
                // disconnected is already true here, so if this state change reaches
                // onStateChanged, the nested disconnect() takes the already-disconnected branch
                // and only powers off again.
                UartDevice t = (UartDevice) transport;
                t.changeState(ConnectionState.Disconnected, null);
            } catch (Exception e) {
                Logger.e(tag, "ERROR. disconnect() exception - " + e.getMessage());
            }
        }
        try {
            controlPower(false);
        } catch (Exception e) {
            Logger.e(tag, "ERROR. disconnect() power off exception: " + e.getMessage());
        }

    }

    @Override
    public synchronized boolean initReader() {
        Ht730Reader m = (Ht730Reader) module;
        try {
            allocateUhfWithOption(m.getModuleInfo(DeviceType.RFID_UHF), radioHandle);
        } catch (ReaderException e) {
            Logger.e(tag, e, "ERROR. initReader() - Failed to get RFID UHF module");
            return false;
        }
        if (uhf != null) {
            if (!uhf.initModule()) {
                Logger.e(tag, "ERROR. initReader() - Failed to initialize RFID UHF module");
                return false;
            }
            try {
                version = uhf.getVersion();
            } catch (ReaderException e) {
                Logger.e(tag, "ERROR. initReader() - Failed to get firmware version: " + e.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when a radio is open afterwards, including when one already was. Steps: power
     * on, wait 500 ms, start the RfidApi library, configure it with the transport's path and baud
     * rate, enumerate the radios and open the first one.
     */
    public final boolean connectRadio(boolean changeState) {
        synchronized (this) {
            if (module == null) {
                lastError = ErrorCode.InvalidModule;
                Logger.e(tag, "ERROR. connect() - Failed to invalid module object");
                return false;
            }

            // A non-zero handle means a radio is open, so repeated connects do nothing.
            if (radioHandle != 0) {
                Logger.i(tag, "connect() - Already connected");
                return true;
            }

            try {
                controlPower(true);
                AppInfo.sleep(500);
                RfidApi.RfidVersion lpVersion = new RfidApi.RfidVersion();
                RfidApi.RFIDStartup(lpVersion, 1140850688);
                Logger.d(tag, "RFID Version:" + lpVersion.major + "." + lpVersion.minor + "." + lpVersion.maintenance + "." + lpVersion.release);

                RfidApi.RfidRadioConfig lpRadioConfig = new RfidApi.RfidRadioConfig(((UartDevice) getTransport()).getPath(), ((UartDevice) getTransport()).getBaudRate());
                RfidApi.RFIDConfig(lpRadioConfig);
                Logger.i(tag, "RFID Config: path: " + lpRadioConfig.portName + " , baud rate: " + lpRadioConfig.baudRate);

                RfidApi.RfidRadioEnum lpRadioEnum = new RfidApi.RfidRadioEnum();
                RfidApi.RFIDRetrieveAttachedRadiosList(lpRadioEnum, 0);
                Logger.i(tag, "Radio Num:" + lpRadioEnum.ppRadioInfo.length + "\n");

                int radioNum = lpRadioEnum.ppRadioInfo.length;

                // Only this failure powers the module back off; an exception or a failed open
                // below leaves the power on.
                if (radioNum <= 0) {
                    lastError = ErrorCode.ConnectFail;
                    controlPower(false);
                    Logger.e(tag, "ERROR. connect() - No devices");
                    return false;
                }

                Logger.i(tag, "Radio 1");
                Logger.i(tag, "\tCookie: " + lpRadioEnum.ppRadioInfo[0].cookie);
                Logger.i(tag, "\tDriver Version:\n");
                Logger.i(tag, "\t\tMajor: " + lpRadioEnum.ppRadioInfo[0].driverVersion.major);
                Logger.i(tag, "\t\tMinor: " + lpRadioEnum.ppRadioInfo[0].driverVersion.minor);
                Logger.i(tag, "\t\tMaintenance: " + lpRadioEnum.ppRadioInfo[0].driverVersion.maintenance);
                Logger.i(tag, "\t\tRelease: " + lpRadioEnum.ppRadioInfo[0].driverVersion.release);
                Logger.i(tag, "\tUnique ID Length: " + lpRadioEnum.ppRadioInfo[0].pUniqueId.length);
                Logger.i(tag, "\tUnique ID: " + new String(lpRadioEnum.ppRadioInfo[0].pUniqueId, StandardCharsets.UTF_8));

                // Only the first enumerated radio is opened, even when several are attached.
                radioHandle = RfidApi.RFIDRadioOpen(lpRadioEnum.ppRadioInfo[0].cookie, 0);

                // Both 0 and -1 count as failure; resetting to 0 stops the already-connected check
                // above from treating -1 as an open radio.
                if ((radioHandle == 0) || (radioHandle == -1)) {
                    lastError = ErrorCode.ConnectFail;
                    Logger.e(tag, "ERROR. connect() - RFIDRadioOpen Failed (%d)", radioHandle);
                    radioHandle = 0;
                    return false;
                }

                disconnected = false;
                Logger.i(tag, "INFO. connect()");
            } catch (Exception e) {
                lastError = ErrorCode.ConnectFail;
                Logger.e(tag, "ERROR. connect() exception - " + e.getMessage());
                return false;
            }

            // the radio is open at this point, so a failure below still reports success
            try {
                // The reconnect path in onEvent passes false, so no second Connected state change
                // is raised on the transport.
                if (changeState) {
                    UartDevice t = (UartDevice) transport;
                    t.changeState(ConnectionState.Connected, null);
                }

                // Passes the new handle to both the protocol and the module through an RFIDHandle
                // event.
                ProtocolEvent evt = new ProtocolEvent(EventType.RFIDHandle, radioHandle);
                getProtocol().pumpEvent(evt);
                module.pumpEvent(evt);
            } catch (Exception e) {
                lastError = ErrorCode.ConnectFail;
                Logger.e(tag, "ERROR. connect() exception - " + e.getMessage());
            }
            return true;
        }
    }

    /**
     * Power on runs power, then clock; power off runs clock, then power, the reverse order. Each
     * step's bundle must carry errorCode 0, otherwise an exception is thrown and the later step is
     * skipped; every exception is logged and rethrown to the caller.
     */
    public final void controlPower(boolean enable) throws Exception {
        String powerAction = "";
        String clockAction = "";

        if (enable) {
            powerAction = "RFID module power on";
            clockAction = "RFID UART clock on";
        } else {
            powerAction = "RFID module power off";
            clockAction = "RFID UART clock off";
        }

        try {
            pogo.control.PogoController H = pogo.control.PogoController.getInstance(context);
            BaseBundle b = null;
            if (enable) {
                // power on
                b = H.powerOn();
                if (b.getInt("errorCode") != 0) {
                    Logger.e(tag, "%s fail: %s", powerAction, b.getString("errorMsg"));
                    throw new Exception(powerAction + " fail");
                }
                Logger.i(tag, "[Info] %s", powerAction);
                // clock on
                b = H.clockOn();
                if (b.getInt("errorCode") != 0) {
                    Logger.e(tag, "%s fail: %s", clockAction, b.getString("errorMsg"));
                    throw new Exception(clockAction + " fail");
                }
                Logger.i(tag, "[Info] %s", clockAction);
            } else {
                // clock off
                b = H.clockOff();
                if (b.getInt("errorCode") != 0) {
                    Logger.e(tag, "%s fail: %s", clockAction, b.getString("errorMsg"));
                    throw new Exception(clockAction + " fail");
                }
                Logger.i(tag, "[Info] %s", clockAction);

                // power off
                b = H.powerOff();
                if (b.getInt("errorCode") != 0) {
                    Logger.e(tag, "%s fail: %s", powerAction, b.getString("errorMsg"));
                    throw new Exception(powerAction + " fail");
                }
                Logger.i(tag, "[Info] %s", powerAction);
            }
        } catch (Exception e) {
            Logger.e(tag, "powerCtrl() exception: %s", e.getMessage());
            throw e;
        }
    }

    @Override
    public void onActionChanged(ErrorCode errorCode, ReaderCommand action, Object data) {
        // Resetting lastActivityTime postpones the temperature poll, which waits for checkInterval
        // ms of inactivity.
        this.errorCount = 0;
        this.lastActivityTime = System.currentTimeMillis();
        this.action = ActionMapper.getAction(action);
        notifyActionChanged(errorCode, this.action, data);

        // After a successful DefaultParameter command, any running UHF operation is stopped.
        if (errorCode == ErrorCode.NoError && action == ReaderCommand.DefaultParameter) {
            if (uhf != null) {
                uhf.stop();
            }
        }

        Logger.i(tag, "EVENT. onActionChanged([%s], %s)", errorCode, action);
    }

    @Override
    public void onBatteryState(int percentage, Object data) {
        notifyBatteryState(percentage, data);
        Logger.i(tag, "EVENT. onBatteryState(%d)", percentage);
    }

    @Override
    public void onEngineReadyEvent(boolean ready, Object data) {
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        int ordinal = eventType.ordinal();

        // events 5, 6 and 29 are forwarded to the UHF module, event 28 reconnects the radio
        if (ordinal != 5 && ordinal != 6) {
            // Each teardown step has its own try block, so one failure does not skip the rest.
            // radioHandle and disconnected are reset before shutdown, so connectRadio below opens
            // a new radio instead of returning early.
            if (ordinal == 28) {
                Logger.d(tag, "reconnect()");
                try {
                    RfidApi.RFIDMacClearError(radioHandle);
                } catch (Exception e) {
                    RadioUtils.logExceptionWithTag(e, new StringBuilder("ERROR. reconnect() - Failed to clear RFID Mac error: "), tag);
                }
                try {
                    RfidApi.RFIDRadioClose(radioHandle);
                } catch (Exception e) {
                    RadioUtils.logExceptionWithTag(e, new StringBuilder("ERROR. reconnect() - Failed to close RFID radio: "), tag);
                }
                try {
                    radioHandle = 0;
                    disconnected = true;
                    RfidApi.RFIDShutdown();
                } catch (Exception e) {
                    RadioUtils.logExceptionWithTag(e, new StringBuilder("ERROR. reconnect() - Failed to shutdown RFID: "), tag);
                }
                try {
                    controlPower(false);
                    // The 200 ms pause follows the power-off, before connectRadio powers on again.
                    AppInfo.sleep(200);
                } catch (Exception e) {
                    RadioUtils.logExceptionWithTag(e, new StringBuilder("ERROR. reconnect() - Failed to power off RFID: "), tag);
                }

                // On success the UHF reader gets the new handle; on failure disconnect() finds
                // disconnected already true and only powers off.
                if (connectRadio(false)) {
                    if (uhf != null) {
                        ((UhfReader) uhf).updateHandle(radioHandle);
                    }
                } else {
                    Logger.e(tag, "ERROR. Failed to connect");
                    disconnect();
                }

                // RecoverSetting is sent whether or not the reconnect succeeded.
                if (uhf != null) {
                    uhf.pumpEvent(EventType.RecoverSetting, null);
                }
                return;
            }

            if (ordinal != 29) {
                Logger.e(tag, "onEvent(): Unknown event : %s", eventType);
                return;
            }
        }

        // The UHF reader sees the event first; only TagInfo and AccessResult are also passed on to
        // listeners, with data cast to the matching type.
        if (uhf != null) {
            uhf.pumpEvent(eventType, data);
        }
        if (eventType == EventType.TagInfo) {
            // This local tag hides the logging tag field for the rest of this branch.
            TagExtParam tag = (TagExtParam) data;
            notifyReadTag(uhf, tag);
        } else if (eventType == EventType.AccessResult) {
            TagAccessResult result = (TagAccessResult) data;
            notifyAccessResult(uhf, result);
        }
    }

    @Override
    public void onFirmwareUpdate(UpdateStatus status, int percentage, Object data) {
        this.errorCount = 0;
        this.lastActivityTime = System.currentTimeMillis();
        notifyFirmwareUpdateStatus(status, percentage, data);
        Logger.i(tag, "EVENT. onFirmwareUpdate(%s, %d)", status, percentage);
    }

    @Override
    public void onKeyEvent(KeyType key, KeyAction action, Object data) {
        notifyKeyChanged(key, action, data);
        Logger.i(tag, "EVENT. onKeyEvent(%s, %s)", key, action);
    }

    @Override
    public void onNotificationState(DeviceEvent event, Object data) {
        this.errorCount = 0;
        this.lastActivityTime = System.currentTimeMillis();
        notifyNotificationState(event, data);
        Logger.i(tag, "EVENT. onReaderNotificationState(%s)", event);
    }

    @Override
    public void onStateChanged(ConnectionState state, Object data) {
        // Disconnected clears running and waits for both polling threads to finish their current
        // pass before stopping the module and disconnecting.
        switch (state) {
            case Disconnected:
                running = false;

                if (temperatureThread != null) {
                    if (temperatureThread.isAlive()) {
                        try {
                            temperatureThread.join();
                        } catch (InterruptedException e) {
                            Logger.e(tag, "ERROR. onStateChanged(%s) - Failed to join temperature thread: %s", state, e.getMessage());
                        }
                    }
                }

                if (batteryThread != null) {
                    if (batteryThread.isAlive()) {
                        try {
                            batteryThread.join();
                        } catch (InterruptedException e) {
                            Logger.e(tag, "ERROR. onStateChanged(%s) - Failed to join battery thread: %s", state, e.getMessage());
                        }
                    }
                }

                temperatureThread = null;
                batteryThread = null;
                module.stop();
                action = TagOperation.Stop;
                disconnect();
                break;

            case Connected:
                // If starting the module or initialising the reader fails, it disconnects and
                // returns before any listener is told of the state.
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

                this.errorCount = 0;
                this.lastActivityTime = System.currentTimeMillis();

                running = true;
                // The temperature thread runs only when checkInterval is positive; the battery
                // thread always runs.
                if (this.checkInterval > 0) {
                    temperatureThread = new Thread(temperatureTask);
                    temperatureThread.start();
                } else {
                    temperatureThread = null;
                }

                batteryThread = new Thread(batteryTask);
                batteryThread.start();
                break;
        }

        // Reached for both states after the work above; the early returns on a Connected failure
        // skip it.
        notifyStateChanged(state, data);
        Logger.i(tag, "EVENT. onStateChanged(%s)", state);
    }

    @Override
    public void onTemperatureState(double temperature, Object data) {
        this.errorCount = 0;
        this.lastActivityTime = System.currentTimeMillis();
        notifyTemperatureState(temperature, data);
        Logger.i(tag, "EVENT. onTemperatureState(%f)", temperature);
    }
}
