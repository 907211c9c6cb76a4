/*
 * Wraps one reader device behind a single API: it holds a transport for the link, a device module
 * for commands, and optionally a UHF reader and a scanner engine, which are chosen by model
 * number. Nearly every getter and setter follows the same sequence. assertAction requires a module
 * and an idle tag operation. The module call then runs under the module's monitor. Success resets
 * the error state; failure records the code, counts it through checkError (which disconnects after
 * four consecutive failures) and rethrows. connect, listen and disconnect lock the reader object
 * instead, and reboot, shutdown, factory reset and a few Bluetooth commands wait 500 ms and then
 * disconnect. Events from subclasses and UHF code reach listeners through the notify methods and
 * one shared dispatcher, and batch parameter calls run on background threads.
 */
package reader.core;

import app.device.api.BarcodeField;
import app.device.api.BatteryExtendedField;
import app.device.api.BatteryStatusField;
import app.device.api.CommunicationMode;
import app.device.api.ConnectionType;
import app.device.api.DataEncoding;
import app.device.api.DeviceParameter;
import app.device.api.ErrorCode;
import app.device.api.MemoryBank;
import app.device.api.NotificationType;
import app.device.api.ReadMode;
import app.device.api.ReaderModel;
import app.device.api.ReaderModel2;
import app.device.api.RegionCode;
import app.device.api.ScanTriggerMode;
import app.device.api.ScannerModel;
import app.device.api.TagField;
import app.device.api.TagOperation;
import app.device.api.Terminator;
import app.device.api.UpdateStatus;

import app.device.types.CondenseMode;
import app.device.types.DeviceEvent;
import app.device.types.KeyAction;
import app.device.types.KeyType;
import app.device.types.LevelSetting;
import app.device.types.OnOffState;
import app.device.types.ReadType;
import app.device.types.WorkMode;

import app.engine.BatteryStatus;
import app.engine.BatteryStatusExtended;
import app.engine.DeviceIndicator;
import app.engine.DeviceParam;
import app.engine.EventNotification;
import app.engine.FindReplacePair;
import app.engine.TriggerKeyStatus;

import app.reader.AbstractReaderDevice;
import app.reader.error.ReaderException;
import app.reader.service.AppInfo;
import app.reader.uhf.UhfReader;

import app.rfid.callback.BarcodeListener;
import app.rfid.callback.InventoryListener;
import app.rfid.callback.TagAccessListener;

import app.rfid.ea530.Ea530Device;

import app.device.rp300.Rp300Device;
import app.device.rp300.Rp902Reader;

import app.scanner.config.ReaderDevice;

import app.scanner.engine.DefaultEngineParameters;
import app.scanner.engine.ScannerEngineSettings;
import app.scanner.engine.ZebraParameterEngine;

import barcode.AddOnMode;
import barcode.CaseMode;
import barcode.DelayTime;
import barcode.KeyboardCountry;
import barcode.TransmitMode;

import device.Device;
import device2.Ht730Reader;
import device.rg768p.RG768PDevice;

import reader.events.ReaderEventDispatcher;
import reader.events.ReaderListener;

import reader.settings.TriggerMode;

import reader.uhf.Gen2UhfModule;

import rfid.config.TagAccessResult;
import rfid.config.TagExtParam;

import rfid.reader.ReaderBase;
import rfid.reader.log.Logger;
import rfid.reader.protocol2.Transport;

import ralsanor.Pa768eRalsaNor;

import listener.StateListener;
import types.ConnectionState;
import types.ConnectType;
import event.ProtocolEvent;
import event.EventType;

import com.drametix.lib.reader.params.DataRange;
import com.drametix.lib.reader.params.DisplayOutput;
import com.drametix.lib.reader.params.DisplayTags;
import com.drametix.lib.reader.params.FindDevice;
import com.drametix.lib.reader.params.ScreenOffTime;

import app.engine.AbstractParamEngine;
import scanner.ScannerIndicator;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * 抽象閱讀器類別
 */
public abstract class BaseReader implements ReaderDevice, StateListener {

    /**
     * Log tag used by every Logger call in the instance methods. It is public and not final, so a
     * subclass can reassign it. The static methods log under the fixed simple name of BaseReader
     * instead.
     */
    public String tag = BaseReader.class.getSimpleName();
    /**
     * Registration point for every listener type: addListener, removeListener,
     * setBarcodeEventListener and setRfidEventListener all go through it, and each notify method
     * forwards its event here. Because it is final, the same dispatcher lives for the reader's
     * whole life; destroy tears it down last.
     */
    public final ReaderEventDispatcher listeners = new ReaderEventDispatcher();

    /**
     * Link used for connect, listen, disconnect, address, name, device type and connection state.
     * getAddress, getDeviceName, getState, getConnectType and toString dereference it without a
     * null check, so they need a non-null transport.
     */
    public Device transport;
    /**
     * Device-specific command set that nearly every getter and setter delegates to. It starts
     * null, and until it is assigned, assertAction throws InvalidModule while connect, disconnect
     * and listen only record that code. Its monitor also serializes device commands, so only one
     * guarded call per module runs at a time.
     */
    public AbstractReaderDevice module;
    /**
     * UHF reader chosen by allocateUhf or allocateUhfWithOption. It is null when none was
     * allocated or the model number was not recognized. destroy releases it when present.
     */
    public ReaderBase uhf;
    /**
     * Scanner parameter engine chosen by allocateEngine. It is null when not allocated or when the
     * model is unsupported. It is exposed through getBaseEngine as its AbstractParamEngine
     * supertype and released by destroy.
     */
    public ZebraParameterEngine engine;
    /**
     * Current tag operation. Any value other than Stop makes assertAction refuse device commands
     * with InOperation. It is volatile because notifyActionChanged and setAction write it while
     * assertAction reads it, possibly from different threads.
     */
    public volatile TagOperation action;
    /**
     * Returned as-is by getSerialNo. Like version, it starts as an empty string and nothing in
     * this class assigns it afterwards.
     */
    public String serialNo;
    public String version;
    /**
     * Code of the most recent failure, set by the failure paths and by assertAction. resetError
     * clears it to NoError after each successful guarded command. It is read back through
     * getLastError.
     */
    public ErrorCode lastError;

    /**
     * Stored and returned by setCheckInterval and getCheckInterval, and defaults to 3000 in the
     * constructor. No code in this class reads it for timing.
     */
    public int checkInterval;
    /**
     * Count of consecutive failures. checkError increments it and disconnects once it exceeds 3.
     * resetError sets it back to 0, so only an unbroken run of failures leads to a disconnect.
     */
    public int errorCount;
    /**
     * Millisecond wall-clock time of the last success or failure, stamped by both resetError and
     * checkError.
     */
    public long lastActivityTime;
    /**
     * Keeps disconnect from repeating the transport disconnect. It is set true once the transport
     * has been disconnected and cleared by a successful connect.
     */
    public boolean disconnected;

    /**
     * Runs the single-parameter read on a newly started thread, so this call returns at once and
     * the caller learns the outcome only through whatever the worker does with the listener. The
     * last constant given to ApiUtils differs for each of the four parameter entry points: 3 here,
     * 1 for the array read, 2 for the single write and 0 for the array write. Each call creates
     * its own thread, so overlapping calls run concurrently, and exceptions inside the worker
     * never reach this caller.
     */
    public void getParameter(int version, final DeviceParameter p, final InventoryListener l) {
        Thread thread = new Thread(new ApiUtils(this, p, l, version, 3));
        thread.start();
    }

    /**
     * Array form of the read. It uses the same one-thread-per-call model as getParameter, with
     * mode constant 1.
     */
    public void getParameters(int version, final DeviceParameter[] ll, final InventoryListener l) {
        Thread thread = new Thread(new ApiUtils(this, ll, l, version, 1));
        thread.start();
    }

    /**
     * Returns the attached module's own list, or an empty array when no module is attached, so
     * this method itself never produces null.
     */
    public DeviceParameter[] getSupportedParameterIds() {
        if (module != null) {
            return module.getSupportedParameterIds();
        }
        return new DeviceParameter[]{};
    }

    /**
     * Same fallback as getSupportedParameterIds, but for full parameter descriptors: an empty
     * array when there is no module.
     */
    public DeviceParam[] getSupportedParameters() {
        if (module != null) {
            return module.getSupportedParameters();
        }
        return new DeviceParam[]{};
    }

    /**
     * Single-parameter write, started on its own thread with mode constant 2. The calling thread
     * is never blocked by the device.
     */
    public void setParameter(int version, final DeviceParam p, final InventoryListener l) {
        Thread thread = new Thread(new ApiUtils(this, p, l, version, 2));
        thread.start();

    }

    /**
     * Array write with mode constant 0, also on a fresh thread per call.
     */
    public void setParameters(int version, final DeviceParam[] ll, final InventoryListener l) {
        Thread thread = new Thread(new ApiUtils(this, ll, l, version, 0));
        thread.start();
    }

    /**
     * Convenience overloads. The two reads default the version argument to 0, while the write
     * overloads below default it to 1.
     */
    public void getParameter(final DeviceParameter p, final InventoryListener l) {
        getParameter(0, p, l);
    }

    public void getParameters(final DeviceParameter[] ll, final InventoryListener l) {
        getParameters(0, ll, l);
    }

    /**
     * The writes pass version 1, unlike the reads above, which pass 0. Callers needing another
     * version use the explicit four-argument forms.
     */
    public void setParameter(final DeviceParam p, final InventoryListener l) {
        setParameter(1, p, l);
    }

    public void setParameters(final DeviceParam[] ll, final InventoryListener l) {
        setParameters(1, ll, l);
    }

    /**
     * 取得支援參數 靜態
     */
    public static DeviceParameter[] getSupportedParameterIds(ReaderModel2 model) {
        // Selects the static parameter list by the enum constant's position, not its name.
        // Ordinals 1 to 4, 6 and 7 map to the device classes below. Ordinal 0, ordinal 5 and
        // anything else fall to the default, which logs an error and returns an empty array.
        // Reordering ReaderModel2's constants would silently change this mapping, and a null model
        // throws NullPointerException at ordinal().
        switch (model.ordinal()) {
            case 1:
                return Rp902Reader.deviceSupportedParameterIds();
            case 2:
                return Ht730Reader.deviceSupportedParameterIds();
            case 3:
                return RG768PDevice.deviceSupportedParameterIds();
            case 4:
                return Pa768eRalsaNor.deviceSupportedParameterIds();
            case 6:
                return Rp300Device.deviceSupportedParameterIds();
            case 7:
                return Ea530Device.deviceSupportedParameterIds();
            default:
                Logger.e(BaseReader.class.getSimpleName(), "ERROR. getSupportedParameterIds() - Unsupported device type: %s", model);
                return new DeviceParameter[]{};
        }
    }

    public static DeviceParam[] getSupportedParameters(ReaderModel2 model) {
        // Uses the same ordinal-to-class mapping as getSupportedParameterIds(ReaderModel2) but
        // returns the descriptors. The two switches must be changed together when a device class
        // is added.
        switch (model.ordinal()) {
            case 1:
                return Rp902Reader.deviceSupportedParameters();
            case 2:
                return Ht730Reader.deviceSupportedParameters();
            case 3:
                return RG768PDevice.deviceSupportedParameters();
            case 4:
                return Pa768eRalsaNor.deviceSupportedParameters();
            case 6:
                return Rp300Device.deviceSupportedParameters();
            case 7:
                return Ea530Device.deviceSupportedParameters();
            default:
                Logger.e(BaseReader.class.getSimpleName(), "ERROR. getSupportedParameters() - Unsupported device type: %s", model);
                return new DeviceParam[]{};
        }
    }

    public BaseReader(Device transport) {
        // Fields start in the idle, no-error state: no module, UHF reader or engine, action Stop,
        // and empty serial and version. Because module is null, every guarded command fails with
        // InvalidModule until a module is assigned.
        this.transport = transport;
        module = null;
        uhf = null;
        engine = null;
        action = TagOperation.Stop;
        serialNo = "";
        version = "";
        lastError = ErrorCode.NoError;

        // A null transport is accepted here, but connect, getAddress, toString and the other
        // transport delegates dereference it later. When a transport is present, this reader
        // becomes its state listener; the StateListener callback onStateChanged is left abstract
        // for subclasses.
        if (transport != null) {
            transport.setStateListener(this);
        }
        // Defaults are a check interval of 3000, no recorded failures, an activity time of 0 until
        // the first resetError or checkError, and not marked disconnected.
        checkInterval = 3000;
        errorCount = 0;
        lastActivityTime = 0;
        disconnected = false;
    }

    /**
     * 分配引擎
     */
    public final void allocateEngine(int asModel) {
        // Converts the raw number with ScannerModel.fromValue and then switches on the resulting
        // constant's ordinal. Ordinal 2 gets DefaultEngineParameters, ordinal 10 gets
        // ScannerEngineSettings, and every other model sets engine to null and logs an error. Each
        // engine is constructed with this reader, so it can reach back into it.
        Logger.i(tag, "INFO. allocateEngine(%d)", asModel);
        ScannerModel model = ScannerModel.fromValue(asModel);
        switch (model.ordinal()) {
            case 2:
                engine = new DefaultEngineParameters(this);
                break;
            case 10:
                engine = new ScannerEngineSettings(this);
                break;
            default:
                engine = null;
                Logger.e(tag, "ERROR. allocateEngine() - Unsupported engine model: %s", model);
        }
    }

    /**
     * 中止韌體更新
     */
    public void abortFirmwareUpdate() {
        // Takes the module monitor like the other device calls, so it waits for any command
        // currently holding that monitor. It does not call assertAction, so it proceeds while an
        // operation is flagged. It does need a non-null module, because synchronized on null
        // throws NullPointerException.
        synchronized (module) {
            module.abortFirmwareUpdate(true);
        }
    }

    /**
     * 增加事件監聽
     */
    public void addListener(ReaderListener listener) {
        // Registers with the shared dispatcher; the notify methods below reach the listener from
        // then on.
        listeners.addListener(listener);
    }

    /**
     * 分配 UHF 
     */
    public final void allocateUhf(int asModel) {
        // Maps the number with ReaderModel.valueOf(int). Only ordinal 1 yields an
        // app.reader.uhf.UhfReader; every other value sets uhf to null and logs an error. Any
        // previous uhf is overwritten by either branch.
        Logger.i(tag, "INFO. allocateUHF(%d)", asModel);
        ReaderModel model = ReaderModel.valueOf(asModel);
        switch (model.ordinal()) {
            case 1:
                uhf = new UhfReader(this);
                break;
            default:
                uhf = null;
                Logger.e(tag, "ERROR. allocateUHF() - Unsupported module type: %s", model);
        }
    }

    /**
     * 分配 UHF 選項
     */
    public final void allocateUhfWithOption(int asModel, int s) {
        // Accepts a different set of models than allocateUhf. Ordinal 2 builds the reader.uhf
        // UhfReader, which is written out in full because the imported UhfReader is the
        // app.reader.uhf class. Ordinals 3 and 4 both build Gen2UhfModule. Ordinal 1, which
        // allocateUhf accepts, falls to the default here and sets uhf to null. The option value s
        // goes unchanged to each constructor.
        Logger.i(tag, "INFO. allocateUHF(%d, %d)", asModel, s);
        ReaderModel model = ReaderModel.valueOf(asModel);
        switch (model.ordinal()) {
            case 2:
                uhf = new reader.uhf.UhfReader(this, s);
                break;
            case 3:
                uhf = new Gen2UhfModule(this, s);
                break;
            case 4:
                uhf = new Gen2UhfModule(this, s);
                break;
            default:
                uhf = null;
                Logger.e(tag, "ERROR. allocateUHF() - Unsupported module type: %s", model);
        }
    }

    /**
     * 檢查錯誤
     */
    @Override
    public void checkError() {
        // Runs after each failed command. Every call increments the counter and stamps the
        // activity time. The test is strictly greater than 3, so the first three consecutive
        // failures are only counted and the fourth disconnects. For example, with the counter at
        // 3, one more failure makes it 4 and disconnect runs; a success in between would have
        // reset it to 0. Further failures call disconnect again, which only logs once the
        // disconnected flag is set.
        errorCount++;
        lastActivityTime = System.currentTimeMillis();
        if (errorCount > 3) {
            disconnect();
        }
    }

    /**
     * 移出聆聽事件
     */
    public void clearListener() {
        // Clears registrations through the dispatcher's clear. destroy goes further and calls the
        // dispatcher's destroy.
        listeners.clear();
    }

    /**
     * 連接
     */
    public synchronized boolean connect() {
        // Synchronized on the reader, not the module, so it is serialized with disconnect and
        // listen but not with device commands. The module check comes first: without a module the
        // transport is never touched and InvalidModule is recorded. A refusal from the transport
        // records ConnectFail. Only the success path clears disconnected, which lets a later
        // disconnect act again. Success leaves lastError as it was.
        if (module == null) {
            lastError = ErrorCode.InvalidModule;
            Logger.e(tag, "ERROR. connect() - Failed to invalid module object");
        } else if (!transport.connect()) {
            lastError = ErrorCode.ConnectFail;
            Logger.e(tag, "ERROR. connect() - Failed to connect device");
        } else {
            disconnected = false;
            Logger.i(tag, "INFO. connect()");
            return true;
        }
        return false;
    }

    /**
     * Guard called first by nearly every device command. It also ensures module is non-null before
     * callers enter synchronized(module). The checks run in order, so a missing module reports
     * InvalidModule even while an operation is flagged. Both branches throw through sneakyThrow,
     * which lets this method raise ReaderException without a throws clause. The throw keyword in
     * front marks each branch as ending there.
     */
    public final void assertAction() {
        if (module == null) {
            lastError = ErrorCode.InvalidModule;
            Logger.e(tag, "ERROR. assertAction() - Failed to invalid module object");
            throw sneakyThrow(new ReaderException(lastError));

        } else if (action != TagOperation.Stop) {
            lastError = ErrorCode.InOperation;
            Logger.e(tag, "ERROR. assertAction() - Failed to in operation");
            throw sneakyThrow(new ReaderException(lastError));
        }
    }

    /**
     * Releases the owned parts in a fixed order: UHF reader, scanner engine, transport, then the
     * dispatcher. Each is skipped when null except the dispatcher, which is final and always set.
     * The module field is not released here.
     */
    public void destroy() {
        if (uhf != null) {
            uhf.destroy();
        }
        if (engine != null) {
            engine.destroy();
        }
        if (transport != null) {
            transport.destroy();
        }
        listeners.destroy();
    }

    /**
     * 中斷連接
     */
    public synchronized void disconnect() {
        // Uses the same reader monitor as connect. There are three outcomes: no module records
        // InvalidModule; an already disconnected reader only logs; otherwise the transport is
        // disconnected and the flag is set. Without a transport the flag stays false and only the
        // log runs, so the next call takes this path again. reboot, shutDown, factoryReset and
        // others call this while holding the module monitor, so the lock order there is module
        // first, then this reader.
        if (module == null) {
            lastError = ErrorCode.InvalidModule;
            Logger.e(tag, "ERROR. disconnect() - Failed to invalid module object");
        } else if (disconnected) {
            Logger.i(tag, "INFO. disconnect() - Already disconnect!!!");
        } else {
            if (transport != null) {
                transport.disconnect();
                disconnected = true;
            }
            Logger.i(tag, "INFO. disconnect()");
        }
    }

    /**
     * Forwards the ReaderBase passed in rather than this reader, so listeners see which UHF reader
     * produced the access result.
     */
    public final void notifyAccessResult(ReaderBase reader, TagAccessResult result) {
        listeners.generateAccessResult(reader, result);
    }

    /**
     * 事件通知
     */
    public void eventNotify(NotificationType notificationType, boolean enabled) throws ReaderException {
        // Pattern shared by the guarded commands below. It calls assertAction, then makes the
        // module call under the module monitor, then on success runs resetError and logs at info
        // level. On ReaderException it logs the message, stores the exception's code with
        // setLastError, counts the failure with checkError (which may disconnect) and rethrows the
        // same exception, so the caller still sees the original error. Other exception types pass
        // through without touching the error state.
        assertAction();
        synchronized (module) {
            try {
                module.setEventNotification(new EventNotification(notificationType, enabled));
                resetError();
                Logger.i(tag, "INFO. eventNotify(%s, %b)", notificationType, enabled);
            } catch (ReaderException e) {
                Logger.e(tag, "ERROR. eventNotify() - Failed to set event notification: %s", e.getMessage());
                setLastError(e.getCode());
                checkError();
                throw e;
            }
        }
    }

    public final void notifyActionChanged(ErrorCode code, TagOperation action, Object extend) {
        // Sets the field before dispatching, so a listener that calls getAction during the event
        // already sees the new operation. Any value other than Stop also makes later assertAction
        // calls fail with InOperation until Stop is set again.
        this.action = action;
        listeners.generateReaderActionChanged(this, code, action, extend);
    }

    /**
     * 恢復出廠設定
     */
    public ErrorCode factoryReset() throws ReaderException {
        // The failure path assigns lastError directly and runs checkError before logging, so a
        // fourth consecutive failure disconnects before the error is logged; the exception itself
        // is attached to the log entry. On success the reader sleeps a fixed 500 ms and then
        // disconnects, all while holding the module monitor, so other commands on this module wait
        // that long.
        assertAction();
        synchronized (module) {
            try {
                module.factoryReset();
            } catch (ReaderException e) {
                lastError = e.getCode();
                checkError();
                Logger.e(tag, e, "ERROR. factoryReset() - Failed to factory reset [%s]", lastError);
                throw e;
            }
            resetError();
            Logger.i(tag, "INFO. factoryReset()");
            Logger.d(tag, "factory reset takes some time (500ms)");
            AppInfo.sleep(500);
            disconnect();
        }
        // Reached only on success, so the returned code is always NoError; failures surface only
        // as the thrown exception.
        return ErrorCode.NoError;
    }

    /**
     * Guarded command that passes the firmware name and raw image to the module in a single call.
     * Both log lines record the image size as buffer.length bytes, and the failure log also
     * carries the exception.
     */
    public void firmwareUpdate(String firmwareName, byte[] buffer) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.firmwareUpdate(firmwareName, buffer);
                resetError();
                Logger.i(tag, "INFO. firmwareUpdate(%s, %d bytes)", firmwareName, buffer.length);
            } catch (ReaderException e) {
                Logger.e(tag, e, "ERROR. firmwareUpdate(%s, %d bytes) - Failed to update firmware", firmwareName, buffer.length);
                setLastError(e.getCode());
                checkError();
                throw e;
            }
        }
    }

    /**
     *  電池狀態通知
     */
    public final void notifyBatteryState(int percentage, Object extend) {
        // Forwards this reader, the percentage and the extra object unchanged to the dispatcher.
        // No range check is made here.
        listeners.generateReaderBatteryState(this, percentage, extend);
    }

    /**
     * Returns the volatile field, so a value written on another thread by notifyActionChanged or
     * setAction is visible here.
     */
    @Override
    public TagOperation getAction() {
        return action;
    }

    /**
     * Delegates to the transport, which must be non-null.
     */
    @Override
    public String getAddress() {
        return transport.getAddress();
    }

    /**
     * Guarded read of the ambient temperature, returned as the module reports it and logged to two
     * decimal places.
     */
    public double getAmbientTemperature() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                double temp = module.getAmbientTemperature();
                resetError();
                Logger.i(tag, "INFO. getAmbientTemperature() - Ambient temperature: %.2f", temp);
                return temp;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getAmbientTemperature() - Failed to get ambient temperature: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the ambient temperature protection setting as an int. The failure log
     * carries only the exception's message, not the exception.
     */
    public int getAmbientTemperatureProtection() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                int temp = module.getAmbientTemperatureProtection();
                resetError();
                Logger.i(tag, "INFO. getAmbientTemperatureProtection() - Protection: %d", temp);
                return temp;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getAmbientTemperatureProtection() - Failed to get ambient temperature protection: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * The failure path stores the code, counts the failure, and then logs with the exception
     * attached, the same order as factoryReset. resetError and the info log run after the try
     * block but still inside the module monitor.
     */
    public int getAutoOffTime() throws ReaderException {
        assertAction();
        synchronized (module) {
            int second;
            try {
                second = module.getAutoOffTime();
            } catch (ReaderException e) {
                lastError = e.getCode();
                checkError();
                Logger.e(tag, e, "ERROR. getAutoOffTime() - Failed to get auto off time [%s]", lastError);
                throw e;
            }
            resetError();
            Logger.i(tag, "INFO. getAutoOffTime() - [%d]", second);
            return second;
        }
    }

    /**
     * Unlike the guarded commands, this skips assertAction and the module lock, so it runs during
     * an active operation and alongside other commands; module must still be non-null. A
     * ReaderException is not rethrown: it is logged, recorded and counted, and the caller gets an
     * empty array. An empty result can therefore come from a failure, and a success does not run
     * resetError.
     */
    public int[] getAutoOffTimeList() {
        try {
            return module.getAutoOffTimeList();
        } catch (ReaderException ex) {
            Logger.e(tag, "ERROR. getAutoOffTimeList() - Failed to get auto off time list: %s", ex.getMessage());
            setLastError(ex.getCode());
            checkError();
        }
        return new int[]{};
    }

    /**
     * Returns the scanner engine as its AbstractParamEngine supertype, or null when none is
     * allocated.
     */
    public AbstractParamEngine getBaseEngine() {
        return engine;
    }

    /**
     * There are three exits. A null status counts a failure and then throws InvalidResponse inside
     * the try, where the catch below logs it, records InvalidResponse and counts again. For
     * example, errorCount goes from 0 to 2 after one null response. A status without the
     * percentage field returns 0 without calling resetError, so the failure count and lastError
     * stay as they were. Only a status that contains the percentage resets the error state and is
     * returned.
     */
    public int getBatteryState() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                BatteryStatus status = module.getBatteryStatus();
                if (status == null) {
                    Logger.e(tag, "ERROR. getBatteryState() - Failed to get battery status");
                    checkError();
                    throw new ReaderException(ErrorCode.InvalidResponse);
                }

                if (!status.isContains(BatteryStatusField.percentage)) {
                    Logger.w(tag, "WARNING. getBatteryState() - Battery percentage not available");
                    return 0;
                }
                Logger.i(tag, "INFO. getBatteryState() - Battery percentage: %d%%", status.getPercentage());
                resetError();
                return status.getPercentage();

            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getBatteryState() - Failed to get battery state: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read that returns the status object as received. Unlike getBatteryState, it makes no
     * null or field check, so callers must test the fields they need.
     */
    public BatteryStatus getBatteryStatus() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                BatteryStatus status = module.getBatteryStatus();
                resetError();
                Logger.i(tag, "INFO. getBatteryStatus() - Battery status: %s", status);
                return status;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getBatteryStatus() - Failed to get battery status: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     *  取得所有電池資訊
     */
    public BatteryStatusExtended getBatteryStatusExtended(BatteryExtendedField[] fields) throws ReaderException {
        // Guarded read in which the requested field array goes to the module unchanged, and the
        // combined status comes back as one object.
        assertAction();
        synchronized (module) {
            try {
                BatteryStatusExtended status = module.getBatteryStatusExtended(fields);
                resetError();
                Logger.i(tag, "INFO. getBatteryStatusExtended() - Battery status: %s", status);
                return status;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getBatteryStatusExtended() - Failed to get battery status: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the beeper level as a LevelSetting.
     */
    public LevelSetting getBeeper() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                LevelSetting beeper = module.getBeeper();
                resetError();
                Logger.i(tag, "INFO. getBeeper() - Beeper state: %s", beeper);
                return beeper;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getBeeper() - Failed to get beeper state: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the Bluetooth address string exactly as the module returns it.
     */
    public String getBluetoothAddress() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                String address = module.getBluetoothAddress();
                resetError();
                Logger.i(tag, "INFO. getBluetoothAddress() - Bluetooth address: %s", address);
                return address;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getBluetoothAddress() - Failed to get Bluetooth address: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the Bluetooth name; it shares the error bookkeeping with the other guarded
     * reads.
     */
    public String getBluetoothName() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                String name = module.getBluetoothName();
                resetError();
                Logger.i(tag, "INFO. getBluetoothName() - Bluetooth name: %s", name);
                return name;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getBluetoothName() - Failed to get Bluetooth name: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the simple pairing flag. Unlike its setter, it does not wait or disconnect
     * afterwards.
     */
    public boolean getBluetoothSecuritySimplePairing() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                boolean enabled = module.getBluetoothSecuritySimplePairing();
                resetError();
                Logger.i(tag, "INFO. getBluetoothSecuritySimplePairing() - Security Simple Pairing: %b", enabled);
                return enabled;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getBluetoothSecuritySimplePairing() - Failed to get Security Simple Pairing: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    public int getCheckInterval() {
        return checkInterval;
    }

    /**
     * Delegates to the transport without a guard or lock, so it answers even while an operation is
     * flagged.
     */
    public ConnectType getConnectType() {
        return transport.getConnectType();
    }

    /**
     * Guarded read of the communication mode reported by the module.
     */
    public CommunicationMode getConnectionMode() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                CommunicationMode mode = module.getConnectionMode();
                resetError();
                Logger.i(tag, "INFO. getConnectionMode() - Connection mode: %s", mode);
                return mode;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getConnectionMode() - Failed to get connection mode: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the control character filter, returned as a TransmitMode.
     */
    public TransmitMode getControlCharacterFilter() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                TransmitMode value = module.getControlCharacterFilter();
                resetError();
                Logger.i(tag, "INFO. getControlCharacterFilter() - Control Character Filter: %s", value);
                return value;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getControlCharacterFilter() - Failed to get control character filter: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the scan trigger mode used for data collection.
     */
    public ScanTriggerMode getDataCollectionMode() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                ScanTriggerMode mode = module.getDataCollectionMode();
                resetError();
                Logger.i(tag, "INFO. getDataCollectionMode() - Data collection mode: %s", mode);
                return mode;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getDataCollectionMode() - Failed to get data collection mode: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the display mode, returned as a CondenseMode.
     */
    public CondenseMode getDataDisplayMode() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                CondenseMode mode = module.getDataDisplayMode();
                resetError();
                Logger.i(tag, "INFO. getDataDisplayMode() - Data Display Mode: %s", mode);
                return mode;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getDataDisplayMode() - Failed to get Data Display Mode: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the data display time as an int, passed through without unit conversion.
     */
    public int getDataDisplayTime() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                int second = module.getDataDisplayTime();
                resetError();
                Logger.i(tag, "INFO. getDataDisplayTime() - Data Display Time: %d", second);
                return second;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getDataDisplayTime() - Failed to get Data Display Time: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the data encoding.
     */
    public DataEncoding getDataFormat() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                DataEncoding format = module.getDataFormat();
                resetError();
                Logger.i(tag, "INFO. getDataFormat() - Data format: %s", format);
                return format;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getDataFormat() - Failed to get data format: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read that returns a MemoryBank value from the module's getDataInfo.
     */
    public MemoryBank getDataInfo() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                MemoryBank info = module.getDataInfo();
                resetError();
                Logger.i(tag, "INFO. getDataInfo() - Data info: %s", info);
                return info;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getDataInfo() - Failed to get data info: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the data range object.
     */
    public DataRange getDataRange() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                DataRange range = module.getDataRange();
                resetError();
                Logger.i(tag, "INFO. getDataRange() - Data range: %s", range);
                return range;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getDataRange() - Failed to get data range: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the data terminator setting.
     */
    public Terminator getDataTerminator() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                Terminator terminator = module.getDataTerminator();
                resetError();
                Logger.i(tag, "INFO. getDataTerminator() - Data terminator: %s", terminator);
                return terminator;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getDataTerminator() - Failed to get data terminator: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Delegates to the transport without the module guard.
     */
    @Override
    public String getDeviceName() {
        return transport.getDeviceName();
    }

    /**
     * Reads the device type from the transport. toString uses the same value.
     */
    @Override
    public ReaderModel2 getDeviceType() {
        return transport.getDeviceType();
    }

    /**
     * Guarded read of the scanner engine model. The returned ScannerModel is the same enum that
     * allocateEngine builds from a raw number.
     */
    public ScannerModel getEngineModel() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                ScannerModel model = module.getEngineModel();
                resetError();
                Logger.i(tag, "INFO. getEngineModel() - Engine model: %s", model);
                return model;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getEngineModel() - Failed to get engine model: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read. The local named version shadows the field of the same name, so the field is
     * left untouched.
     */
    public String getEngineVersion() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                String version = module.getEngineVersion();
                resetError();
                Logger.i(tag, "INFO. getEngineVersion() - Engine version: %s", version);
                return version;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getEngineVersion() - Failed to get engine version: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the find/replace pair.
     */
    public FindReplacePair getFindReplace() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                FindReplacePair find = module.getFindReplace();
                resetError();
                Logger.i(tag, "INFO. getFindReplace() - FindReplace: %s", find);
                return find;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getFindReplace() - Failed to get FindReplace: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read whose result is typed as AddOnMode.
     */
    public AddOnMode getGs1Ai() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                AddOnMode ai = module.getGs1Ai();
                resetError();
                Logger.i(tag, "INFO. getGs1Ai() - GS1 AI: %s", ai);
                return ai;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getGs1Ai() - Failed to get GS1 AI: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the HID inter-character delay.
     */
    public DelayTime getHidInterCharacterDelay() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                DelayTime delay = module.getHidInterCharacterDelay();
                resetError();
                Logger.i(tag, "INFO. getHidInterCharacterDelay() - HID Inter Character Delay: %s", delay);
                return delay;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getHidInterCharacterDelay() - Failed to get HID Inter Character Delay: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the HID keyboard case mode.
     */
    public CaseMode getHidKeyboardCase() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                CaseMode caseMode = module.getHidKeyboardCase();
                resetError();
                Logger.i(tag, "INFO. getHidKeyboardCase() - HID Keyboard Case: %s", caseMode);
                return caseMode;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getHidKeyboardCase() - Failed to get HID Keyboard Case: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the HID keyboard country.
     */
    public KeyboardCountry getHidKeyboardLanguage() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                KeyboardCountry country = module.getHidKeyboardLanguage();
                resetError();
                Logger.i(tag, "INFO. getHidKeyboardLanguage() - HID Keyboard Language: %s", country);
                return country;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getHidKeyboardLanguage() - Failed to get HID Keyboard Language: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the inventory field list. Arrays.toString makes the log show each element,
     * and a null array logs as "null".
     */
    public TagField[] getInventoryDataFormat() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                TagField[] formats = module.getInventoryDataFormat();
                resetError();
                Logger.i(tag, "INFO. getInventoryDataFormat() - Formats: %s", Arrays.toString(formats));
                return formats;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getInventoryDataFormat() - Failed to get inventory data format: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read for the given key. The key appears in both the success and failure logs so
     * entries can be told apart per key.
     */
    public WorkMode getKeyFunction(KeyType key) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                WorkMode workMode = module.getKeyFunction(key);
                resetError();
                Logger.i(tag, "INFO. getKeyFunction(%s) - Key function: %s", key, workMode);
                return workMode;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getKeyFunction(%s) - Failed to get key function: %s", key, ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Holds the last failure code until the next successful guarded command. Paths that skip
     * resetError, such as getAutoOffTimeList and a battery status without a percentage, leave it
     * as it was.
     */
    @Override
    public ErrorCode getLastError() {
        return lastError;
    }

    /**
     * Guarded read of the LED control flag.
     */
    public boolean getLedControl() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                boolean control = module.getLedControl();
                resetError();
                Logger.i(tag, "INFO. getLedControl() - LED Control: %b", control);
                return control;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getLedControl() - Failed to get LED control: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Always throws InvalidModule with a fixed message, without calling assertAction or changing
     * lastError or the failure count. Subclasses that support the call override it.
     */
    public ConnectionType getOperatingMode() throws ReaderException {
        throw new ReaderException(ErrorCode.InvalidModule, "getOperatingMode is only supported for RP902 devices");
    }

    /**
     * Guarded read of the PA temperature through module.getPaTemperature, logged to two decimal
     * places.
     */
    public double getPATemperature() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                double temp = module.getPaTemperature();
                resetError();
                Logger.i(tag, "INFO. getPATemperature() - PA temperature: %.2f", temp);
                return temp;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getPATemperature() - Failed to get PA temperature: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the PA temperature protection value as an int.
     */
    public int getPATemperatureProtection() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                int temp = module.getPaTemperatureProtection();
                resetError();
                Logger.i(tag, "INFO. getPATemperatureProtection() - Protection: %d", temp);
                return temp;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getPATemperatureProtection() - Failed to get PA temperature protection: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Delegates to the module with no guard or lock, so it needs a non-null module. getTemperature
     * uses it to raise a protocol event.
     */
    @Override
    public Transport getProtocol() {
        return module.getProtocol();
    }

    /**
     * Guarded read of the read mode.
     */
    public ReadMode getReadMode() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                ReadMode mode = module.getReadMode();
                resetError();
                Logger.i(tag, "INFO. getReadMode() - Read mode: %s", mode);
                return mode;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getReadMode() - Failed to get read mode: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the RFID module firmware string.
     */
    public String getRfidModuleFirmware() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                String result = module.getRfidModuleFirmware();
                resetError();
                Logger.i(tag, "INFO. getRfidModuleFirmware() - Firmware version: %s", result);
                return result;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getRfidModuleFirmware() - Failed to get RFID module firmware: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read through getRfidModuleSkuType. getSKU makes a separate module call, getSkuType.
     */
    public RegionCode getRfidModuleSkuType() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                RegionCode result = module.getRfidModuleSkuType();
                resetError();
                Logger.i(tag, "INFO. getRfidModuleSkuType() - SKU type: %s", result);
                return result;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getRfidModuleSkuType() - Failed to get RFID module SKU type: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read that calls module.getRfidModuleModel despite the method's own name.
     */
    public ReaderModel getRfidModuleType() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                ReaderModel result = module.getRfidModuleModel();
                resetError();
                Logger.i(tag, "INFO. getRfidModuleType() - Module type: %s", result);
                return result;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getRfidModuleType() - Failed to get RFID module type: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Returns the allocated UHF reader, or null when none is allocated.
     */
    public ReaderBase getRfidUhf() {
        return uhf;
    }

    /**
     * Guarded read through module.getSkuType, returning the same RegionCode type as
     * getRfidModuleSkuType.
     */
    public RegionCode getSKU() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                RegionCode result = module.getSkuType();
                resetError();
                Logger.i(tag, "INFO. getSKU() - SKU type: %s", result);
                return result;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getSKU() - Failed to get SKU type: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the barcode field list, logged element by element through Arrays.toString.
     */
    public BarcodeField[] getScannerDataFormat() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                BarcodeField[] formats = module.getScannerDataFormat();
                resetError();
                Logger.i(tag, "INFO. getScannerDataFormat() - Formats: %s", Arrays.toString(formats));
                return formats;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getScannerDataFormat() - Failed to get scanner data format: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Propagates ReaderException from the module.
     */
    public ScannerIndicator getScannerIndicator() throws ReaderException {
        // Guarded read whose catch rethrows through sneakyThrow rather than a plain throw. At
        // runtime both raise the same exception object unchanged.
        assertAction();
        synchronized (module) {
            try {
                ScannerIndicator indicator = module.getScannerIndicator();
                resetError();
                Logger.i(tag, "INFO. getScannerIndicator() - Scanner Indicator: %s", indicator);
                return indicator;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getScannerIndicator() - Failed to get scanner indicator: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw sneakyThrow(ex);
            }
        }
    }

    /**
     * Guarded read of the screen off time object.
     */
    public ScreenOffTime getScreenOffTime() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                ScreenOffTime offTime = module.getScreenOffTime();
                resetError();
                Logger.i(tag, "INFO. getScreenOffTime() - Screen off time: %s", offTime);
                return offTime;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getScreenOffTime() - Failed to get screen off time: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    @Override
    public String getSerialNo() {
        return serialNo;
    }

    /**
     * Guarded read of the setting-by-label flag.
     */
    public boolean getSettingByLabel() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                boolean settings = module.getSettingByLabel();
                resetError();
                Logger.i(tag, "INFO. getSettingByLabel() - Setting by label: %b", settings);
                return settings;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getSettingByLabel() - Failed to get setting by label: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Delegates to the transport with no guard, so it answers whether or not a module is attached.
     */
    public ConnectionState getState() {
        return transport.getState();
    }

    /**
     * Guarded read of the tag uniqueness setting.
     */
    public ReadType getTagUnique() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                ReadType unique = module.getTagUnique();
                resetError();
                Logger.i(tag, "INFO. getTagUnique() - Tag Unique: %s", unique);
                return unique;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getTagUnique() - Failed to get Tag Unique: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the device temperature.
     */
    public double getTemperature() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                double actual = module.getTemperature();
                resetError();
                Logger.i(tag, "INFO. getTemperature() - Temperature: %.2f", actual);
                // Runs after resetError, so the error state is already clear when protocol
                // listeners receive the Temperature event carrying the same value the caller gets.
                // It runs inside the module monitor, and an exception here is not a
                // ReaderException catch case unless it is one.
                getProtocol().triggerProtocolEvent(new ProtocolEvent(EventType.Temperature, actual));
                return actual;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getTemperature() - Failed to get temperature: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the temperature protection mode as a TriggerMode.
     */
    public TriggerMode getTemperatureProtectionMode() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                TriggerMode mode = module.getTemperatureProtectionMode();
                resetError();
                Logger.i(tag, "INFO. getTemperatureProtectionMode() - Mode: %s", mode);
                return mode;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getTemperatureProtectionMode() - Failed to get temperature protection mode: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded read of the device clock through module.getSystemTime.
     */
    public Date getTime() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                Date date = module.getSystemTime();
                resetError();
                Logger.i(tag, "INFO. getTime() - Current device time: %s", date);
                return date;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getTime() - Failed to get device time: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Returns the transport object itself, so callers act on the same link this reader uses.
     */
    public Device getTransport() {
        return transport;
    }

    /**
     * Guarded read of the user data bytes. The logs deliberately record no content or length.
     */
    public byte[] getUserData() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                byte[] data = module.getUserData();
                resetError();
                Logger.i(tag, "INFO. getUserData() - User Data retrieved");
                return data;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getUserData() - Failed to get User Data: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Returns the version field, which starts as an empty string and is not assigned elsewhere in
     * this class.
     */
    @Override
    public String getVersion() {
        return version;
    }

    /**
     * Guarded read of the vibrator on/off state.
     */
    public OnOffState getVibrator() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                OnOffState vibrator = module.getVibrator();
                resetError();
                Logger.i(tag, "INFO. getVibrator() - Vibrator state: %s", vibrator);
                return vibrator;
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. getVibrator() - Failed to get vibrator state: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Passes this reader as the source. Subclasses call it from their onStateChanged handling or
     * elsewhere.
     */
    public final void notifyStateChanged(ConnectionState state, Object extend) {
        listeners.generateReaderStateChanged(this, state, extend);
    }

    /**
     * Forwards the update status and percentage to listeners unchanged.
     */
    public final void notifyFirmwareUpdateStatus(UpdateStatus updateStatus, int percentage, Object extend) {
        listeners.generateFirmwareUpdateStatus(this, updateStatus, percentage, extend);
    }

    public abstract boolean initReader();

    /**
     * Forwards key events with this reader as the source.
     */
    public final void notifyKeyChanged(KeyType key, KeyAction action, Object extend) {
        listeners.generateReaderKeyChanged(this, key, action, extend);
    }

    /**
     * Forwards device events with this reader as the source.
     */
    public final void notifyNotificationState(DeviceEvent event, Object extend) {
        listeners.generateReaderNotificationState(this, event, extend);
    }

    /**
     * Like notifyAccessResult, it forwards the ReaderBase argument rather than this reader, so
     * listeners know which UHF reader read the tag.
     */
    public final void notifyReadTag(ReaderBase reader, TagExtParam tag) {
        listeners.generateReadTag(reader, tag);
    }

    /**
     * 聆聽
     */
    public synchronized void listen() {
        // Shares the reader monitor with connect and disconnect. Without a module it only records
        // InvalidModule and never touches the transport. It does not check the disconnected flag.
        if (module == null) {
            lastError = ErrorCode.InvalidModule;
            Logger.e(tag, "ERROR. listen() - Failed to invalid module object");
        } else {
            transport.listen();
            Logger.i(tag, "INFO. listen()");
        }
    }

    /**
     * Forwards the temperature and extra object to listeners unchanged.
     */
    public final void notifyTemperatureState(double temperature, Object extend) {
        listeners.generateReaderTemperatureState(this, temperature, extend);
    }

    /**
     * Required by StateListener. The constructor registers this reader with the transport, and
     * subclasses decide how to react to each state.
     */
    @Override
    public abstract void onStateChanged(ConnectionState state, Object extend);

    /**
     * Follows factoryReset: the failure path stores the code, counts, then logs with the
     * exception. On success it sleeps 500 ms and then disconnects, all inside the module monitor.
     * It always returns NoError when it returns at all.
     */
    public ErrorCode reboot() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.reboot();
            } catch (ReaderException e) {
                lastError = e.getCode();
                checkError();
                Logger.e(tag, e, "ERROR. reboot() - Failed to reboot device [%s]", lastError);
                throw e;
            }
            resetError();
            Logger.i(tag, "INFO. reboot()");
            Logger.d(tag, "reboot takes some time (500ms)");
            AppInfo.sleep(500);
            disconnect();
            return ErrorCode.NoError;
        }

    }

    /**
     * Removes the listener from the shared dispatcher.
     */
    public void removeListener(ReaderListener listener) {
        listeners.removeListener(listener);
    }

    /**
     * 重新設定，清除錯誤
     */
    @Override
    public void resetError() {
        // Called after each successful command. It clears the code and the consecutive failure
        // count and stamps the activity time. For example, three failures followed by one success
        // leave the count at 0, so the next failure counts as the first again.
        lastError = ErrorCode.NoError;
        errorCount = 0;
        lastActivityTime = System.currentTimeMillis();
    }

    /**
     * Guarded command that asks the module to retrieve batched data. Only the start is confirmed
     * here; the data itself arrives by other paths.
     */
    public void retrieveBatchedData() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.retrieveBatchedData();
                resetError();
                Logger.i(tag, "INFO. retrieveBatchedData() - Batched data retrieval started");
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. retrieveBatchedData() - Failed to retrieve batched data: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Writes the volatile action directly, without dispatching an event. notifyActionChanged sets
     * the same field and also notifies listeners.
     */
    @Override
    public void setAction(TagOperation action) {
        this.action = action;
    }

    /**
     * Delegates to the transport. It has no guard, so it can change the address while connected.
     */
    @Override
    public void setAddress(String address) {
        transport.setAddress(address);
    }

    /**
     * Guarded write of the ambient temperature protection value, passed to the module without a
     * range check.
     */
    public void setAmbientTemperatureProtection(int value) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setAmbientTemperatureProtection(value);
                resetError();
                Logger.i(tag, "INFO. setAmbientTemperatureProtection(%d)", value);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setAmbientTemperatureProtection() - Failed to set ambient temperature protection: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * The failure path stores the code, counts and logs with the exception. The success log runs
     * after the module monitor is released.
     */
    public void setAutoOffTime(int second) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setAutoOffTime(second);
            } catch (ReaderException e) {
                lastError = e.getCode();
                checkError();
                Logger.e(tag, e, "ERROR. setAutoOffTime(%d) - Failed to set auto off time [%s]", second, lastError);
                throw e;
            }
            resetError();
        }
        Logger.i(tag, "INFO. setAutoOffTime(%d)", second);
    }

    /**
     * A non-null listener is added to the dispatcher, and a null argument is passed to
     * removeListener instead.
     */
    public void setBarcodeEventListener(BarcodeListener l) {
        if (l != null) {
            listeners.addListener(l);
        } else {
            listeners.removeListener(l);
        }
    }

    /**
     * Guarded write of the beeper level.
     */
    public void setBeeper(LevelSetting beep) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setBeeper(beep);
                resetError();
                Logger.i(tag, "INFO. setBeeper(%s)", beep);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setBeeper() - Failed to set beeper state: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write. On success, execution continues past the monitor: the error state is reset
     * again, the thread sleeps 500 ms outside the module lock, and the reader disconnects.
     */
    public void setBluetoothSecuritySimplePairing(boolean enabled) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setBluetoothSecuritySimplePairing(enabled);
                resetError();
                Logger.i(tag, "INFO. setBluetoothSecuritySimplePairing(%b)", enabled);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setBluetoothSecuritySimplePairing() - Failed to set Security Simple Pairing: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
        // This runs after the module monitor is released, so commands from other threads can use
        // the module during the 500 ms wait before the disconnect.
        resetError();
        Logger.i(tag, "INFO. setBluetoothSecuritySimplePairing()");
        Logger.d(tag, "setBluetoothSecuritySimplePairing takes some time (500ms)");
        AppInfo.sleep(500);
        disconnect();
    }

    /**
     * Stored without a range check. Nothing in this class reads it back except getCheckInterval.
     */
    public void setCheckInterval(int checkInterval) {
        this.checkInterval = checkInterval;
    }

    /**
     * Guarded write of the communication mode. Unlike the pairing setter, it does not disconnect
     * afterwards.
     */
    public void setConnectionMode(CommunicationMode mode) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setConnectionMode(mode);
                resetError();
                Logger.i(tag, "INFO. setConnectionMode(%s)", mode);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setConnectionMode() - Failed to set connection mode: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of the control character filter.
     */
    public void setControlCharacterFilter(TransmitMode value) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setControlCharacterFilter(value);
                resetError();
                Logger.i(tag, "INFO. setControlCharacterFilter(%s)", value);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setControlCharacterFilter() - Failed to set control character filter: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of the scan trigger mode.
     */
    public void setDataCollectionMode(ScanTriggerMode mode) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setDataCollectionMode(mode);
                resetError();
                Logger.i(tag, "INFO. setDataCollectionMode(%s)", mode);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setDataCollectionMode() - Failed to set data collection mode: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of the display mode.
     */
    public void setDataDisplayMode(CondenseMode mode) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setDataDisplayMode(mode);
                resetError();
                Logger.i(tag, "INFO. setDataDisplayMode(%s)", mode);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setDataDisplayMode() - Failed to set Data Display Mode: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of the display time, passed unchanged with no range check here.
     */
    public void setDataDisplayTime(int second) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setDataDisplayTime(second);
                resetError();
                Logger.i(tag, "INFO. setDataDisplayTime(%d)", second);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setDataDisplayTime() - Failed to set Data Display Time: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of the data encoding.
     */
    public void setDataFormat(DataEncoding format) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setDataFormat(format);
                resetError();
                Logger.i(tag, "INFO. setDataFormat(%s)", format);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setDataFormat() - Failed to set data format: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of the MemoryBank value through module.setDataInfo.
     */
    public void setDataInfo(MemoryBank info) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setDataInfo(info);
                resetError();
                Logger.i(tag, "INFO. setDataInfo(%s)", info);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setDataInfo() - Failed to set data info: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of the data range object.
     */
    public void setDataRange(DataRange range) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setDataRange(range);
                resetError();
                Logger.i(tag, "INFO. setDataRange(%s)", range);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setDataRange() - Failed to set data range: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of the terminator setting.
     */
    public void setDataTerminator(Terminator terminator) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setDataTerminator(terminator);
                resetError();
                Logger.i(tag, "INFO. setDataTerminator(%s)", terminator);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setDataTerminator() - Failed to set data terminator: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of a device indicator, handed unchanged to the module.
     */
    public void setDeviceIndicator(DeviceIndicator indicator) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setDeviceIndicator(indicator);
                resetError();
                Logger.i(tag, "INFO. setDeviceIndicator(%s)", indicator);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setDeviceIndicator() - Failed to set device indicator: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Delegates to the transport with no guard or lock.
     */
    @Override
    public void setDeviceName(String newValue) {
        transport.setDeviceName(newValue);
    }

    /**
     * Delegates to the transport. toString and getSupportedParameterIds callers read this type
     * back.
     */
    @Override
    public void setDeviceType(ReaderModel2 newValue) {
        transport.setDeviceType(newValue);
    }

    /**
     * Locks the module and keeps the error bookkeeping, but has no assertAction call. It therefore
     * runs while an operation is flagged, and a null module throws NullPointerException at the
     * synchronized statement instead of InvalidModule.
     */
    public void setDisplayOutput(DisplayOutput display) throws ReaderException {
        synchronized (module) {
            try {
                module.setDisplayOutput(display);
                resetError();
                Logger.i(tag, "INFO. setDisplayOutput(%s)", display);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setDisplayOutput() - Failed to set display output: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    public void setDisplayTags(DisplayTags displayTags) {
        // No-op
    }

    /**
     * Guarded write of the find device setting.
     */
    public void setFindDevice(FindDevice find) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setFindDevice(find);
                resetError();
                Logger.i(tag, "INFO. setFindDevice(%s)", find);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setFindDevice() - Failed to set find device: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of the find/replace pair.
     */
    public void setFindReplace(FindReplacePair find) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setFindReplace(find);
                resetError();
                Logger.i(tag, "INFO. setFindReplace(%s)", find);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setFindReplace() - Failed to set FindReplace: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of the AddOnMode value through module.setGs1Ai.
     */
    public void setGs1Ai(AddOnMode ai) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setGs1Ai(ai);
                resetError();
                Logger.i(tag, "INFO. setGs1Ai(%s)", ai);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setGs1Ai() - Failed to set GS1 AI: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of the HID inter-character delay.
     */
    public void setHidInterCharacterDelay(DelayTime delay) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setHidInterCharacterDelay(delay);
                resetError();
                Logger.i(tag, "INFO. setHidInterCharacterDelay(%s)", delay);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setHidInterCharacterDelay() - Failed to set HID Inter Character Delay: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of the HID keyboard case.
     */
    public void setHidKeyboardCase(CaseMode value) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setHidKeyboardCase(value);
                resetError();
                Logger.i(tag, "INFO. setHidKeyboardCase(%s)", value);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setHidKeyboardCase() - Failed to set HID Keyboard Case: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of the HID keyboard country.
     */
    public void setHidKeyboardLanguage(KeyboardCountry country) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setHidKeyboardLanguage(country);
                resetError();
                Logger.i(tag, "INFO. setHidKeyboardLanguage(%s)", country);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setHidKeyboardLanguage() - Failed to set HID Keyboard Language: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of the inventory field list, logged element by element.
     */
    public void setInventoryDataFormat(TagField[] formats) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setInventoryDataFormat(formats);
                resetError();
                Logger.i(tag, "INFO. setInventoryDataFormat() - Formats: %s", Arrays.toString(formats));
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setInventoryDataFormat() - Failed to set inventory data format: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write. It takes a TriggerKeyStatus, while getKeyFunction takes a KeyType and returns
     * a WorkMode.
     */
    public void setKeyFunction(TriggerKeyStatus key) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setKeyFunction(key);
                resetError();
                Logger.i(tag, "INFO. setKeyFunction(%s)", key);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setKeyFunction() - Failed to set key function: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Plain assignment. Every failure path of the shared pattern goes through it, so an override
     * sees each recorded code; the paths that assign lastError directly bypass it.
     */
    @Override
    public void setLastError(ErrorCode lastError) {
        this.lastError = lastError;
    }

    /**
     * Guarded write of the LED control flag.
     */
    public void setLedControl(boolean enabled) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setLedControl(enabled);
                resetError();
                Logger.i(tag, "INFO. setLedControl(%b)", enabled);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setLedControl() - Failed to set LED control: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Always throws InvalidModule with a fixed message, with no guard and no change to the error
     * state, like getOperatingMode.
     */
    public void setOperatingMode(ConnectionType mode) throws ReaderException {
        throw new ReaderException(ErrorCode.InvalidModule, "setOperatingMode is only supported for RP902 devices");
    }

    /**
     * Guarded write of the PA temperature protection value, with no range check here.
     */
    public void setPATemperatureProtection(int value) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setPaTemperatureProtection(value);
                resetError();
                Logger.i(tag, "INFO. setPATemperatureProtection(%d)", value);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setPATemperatureProtection() - Failed to set PA temperature protection: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of the read mode.
     */
    public void setReadMode(ReadMode value) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setReadMode(value);
                resetError();
                Logger.i(tag, "INFO. setReadMode(%s)", value);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setReadMode() - Failed to set read mode: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Same add-or-remove rule as setBarcodeEventListener: a non-null listener is added, and null
     * goes to removeListener.
     */
    public void setRfidEventListener(TagAccessListener l) {
        if (l != null) {
            listeners.addListener(l);
        } else {
            listeners.removeListener(l);
        }
    }

    /**
     * Guarded write of the barcode field list, logged element by element.
     */
    public void setScannerDataFormat(BarcodeField[] formats) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setScannerDataFormat(formats);
                resetError();
                Logger.i(tag, "INFO. setScannerDataFormat() - Formats: %s", Arrays.toString(formats));
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setScannerDataFormat() - Failed to set scanner data format: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write; its failure path uses a plain rethrow, unlike getScannerIndicator.
     */
    public void setScannerIndicator(ScannerIndicator indicator) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setScannerIndicator(indicator);
                resetError();
                Logger.i(tag, "INFO. setScannerIndicator(%s)", indicator);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setScannerIndicator() - Failed to set scanner indicator: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of the screen off time object.
     */
    public void setScreenOffTime(ScreenOffTime offTime) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setScreenOffTime(offTime);
                resetError();
                Logger.i(tag, "INFO. setScreenOffTime(%s)", offTime);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setScreenOffTime() - Failed to set screen off time: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of the setting-by-label flag.
     */
    public void setSettingByLabel(boolean enable) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setSettingByLabel(enable);
                resetError();
                Logger.i(tag, "INFO. setSettingByLabel(%b)", enable);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setSettingByLabel() - Failed to set setting by label: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of the tag uniqueness setting.
     */
    public void setTagUnique(ReadType readTagUnique) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setTagUnique(readTagUnique);
                resetError();
                Logger.i(tag, "INFO. setTagUnique(%s)", readTagUnique);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setTagUnique() - Failed to set Tag Unique: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of the temperature protection mode.
     */
    public void setTemperatureProtectionMode(TriggerMode mode) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setTemperatureProtectionMode(mode);
                resetError();
                Logger.i(tag, "INFO. setTemperatureProtectionMode(%s)", mode);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setTemperatureProtectionMode() - Failed to set temperature protection mode: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of the device clock through module.setSystemTime. The Date is logged with its
     * default string form.
     */
    public void setTime(Date date) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setSystemTime(date);
                resetError();
                Logger.i(tag, "INFO. setTime(%s)", date);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setTime() - Failed to set device time: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of the user data bytes. As with the read, the logs record neither content nor
     * length.
     */
    public void setUserData(byte[] buffer) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setUserData(buffer);
                resetError();
                Logger.i(tag, "INFO. setUserData() - User Data set");
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setUserData() - Failed to set User Data: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded write of the vibrator state.
     */
    public void setVibrator(OnOffState vibrator) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.setVibrator(vibrator);
                resetError();
                Logger.i(tag, "INFO. setVibrator(%s)", vibrator);
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. setVibrator() - Failed to set vibrator state: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Same shape as reboot: failures are recorded and rethrown, while success sleeps 500 ms and
     * disconnects inside the module monitor before returning NoError.
     */
    public ErrorCode shutDown() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.shutDown();
            } catch (ReaderException e) {
                lastError = e.getCode();
                checkError();
                Logger.e(tag, e, "ERROR. shutDown() - Failed to shut down [%s]", lastError);
                throw e;
            }
            resetError();
            Logger.i(tag, "INFO. shutDown()");
            Logger.d(tag, "Shut down takes some time (500ms)");
            AppInfo.sleep(500);
            disconnect();
            return ErrorCode.NoError;
        }

    }

    /**
     * Guarded command with no wait or disconnect afterwards, unlike factoryReset.
     */
    public void stagingReset() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.stagingReset();
                resetError();
                Logger.i(tag, "INFO. stagingReset() - Staging reset completed");
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. stagingReset() - Failed to perform staging reset: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Guarded by assertAction like the others, so decoding cannot start while a tag operation
     * other than Stop is flagged.
     */
    public void startDecode() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.startDecode();
                resetError();
                Logger.i(tag, "INFO. startDecode() - Decoding started");
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. startDecode() - Failed to start decoding: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Also guarded by assertAction, so a stop request fails with InOperation while a tag operation
     * is flagged.
     */
    public void stopDecode() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.stopDecode();
                resetError();
                Logger.i(tag, "INFO. stopDecode() - Decoding stopped");
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. stopDecode() - Failed to stop decoding: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
        }
    }

    /**
     * Formats as the device type followed by the address in angle brackets, using Locale.US so the
     * output does not depend on the default locale. A null transport throws NullPointerException
     * here.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "%s<%s>", transport.getDeviceType(), transport.getAddress());
    }

    /**
     * Guarded command. On success it resets the error state, sleeps 500 ms and disconnects, and
     * the whole sequence stays inside the module monitor.
     */
    public void unpairBluetooth() throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                module.unpairBluetooth();
                resetError();
                Logger.i(tag, "INFO. unpairBluetooth() - Bluetooth unpaired successfully");
            } catch (ReaderException ex) {
                Logger.e(tag, "ERROR. unpairBluetooth() - Failed to unpair Bluetooth: %s", ex.getMessage());
                setLastError(ex.getCode());
                checkError();
                throw ex;
            }
            // resetError runs a second time here, after the one inside the try block. The wait and
            // disconnect keep the module monitor held, unlike in
            // setBluetoothSecuritySimplePairing.
            resetError();
            Logger.i(tag, "INFO. factoryReset()");
            Logger.d(tag, "factory reset takes some time (500ms)");
            AppInfo.sleep(500);
            disconnect();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at runtime and the given
        // exception propagates as it is. Because T is inferred at each call site, the compiler
        // requires no throws clause. The declared RuntimeException return value is never produced;
        // it only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
