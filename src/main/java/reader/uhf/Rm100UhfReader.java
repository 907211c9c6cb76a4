/*
 * Connects a UhfModule to the UHF reader base class and, as its ModuleListener, turns tag reads
 * and access results into reader events. Inventory, kill, lock, perma-lock, read and write all
 * follow one pattern. Each calls assertAction, then, holding the module's monitor, fires an
 * action-changed event with NoError and runs the module call. It stores the returned code as the
 * device's last error, and either runs checkError and returns that code or resets the error and
 * returns NoError. Operations the model lacks return or throw NotSupported.
 */
package reader.uhf;

import reader.base.UhfReaderBase;
import app.scanner.config.ReaderDevice;
import app.reader.error.ReaderException;
import event.ProtocolEvent;
import reader.listener.ModuleListener;
import rfid.config.LockParam;
import reader.lock.PermaLockParam;
import reader.log.ReaderLog;
import reader.params.GlobalBand;
import reader.params.LinkLossAction;
import reader.params.LinkLossType;
import reader.settings.MemoryBank;
import reader.params.RfMode;
import reader.protocol.ProtocolEventType;
import reader.types.ActionType;
import reader.types.ResultCode;
import reader.types.UhfParameter;
import reader.uhfmodule.UhfModule;
import app.reader.service.ActionMapper;

import java.util.ArrayList;
import java.util.List;

public class Rm100UhfReader extends UhfReaderBase implements ModuleListener {
    /**
     * Set while stop() runs, so that an overlapping call gets BusyDevice instead of sending a
     * second stop to the module. It is cleared on both the success and the failure return.
     */
    public boolean stopping = false;

    public Rm100UhfReader(ReaderDevice device, int handle) {
        super(device);
        // The simple class name is stored in the inherited tag and is used as the log tag
        // throughout.
        String name = tag = Rm100UhfReader.class.getSimpleName();
        // A zero handle leaves module null, and initModule then returns false.
        if (handle != 0) {
            module = new UhfModule(device, device.getProtocol(), this, handle);
        } else {
            module = null;
            ReaderLog.e(name, "Handle value is 0");
        }
    }

    /**
     * Selects parameters by enum ordinal, so inserting or reordering UhfParameter constants
     * changes which parameters are reported. For example, ordinals 0 to 22 plus 26, 28, 35, 50 and
     * 51 give 28 entries, provided the enum has at least 52 constants.
     */
    public static UhfParameter[] getUhfSupportedIds() {
        List<UhfParameter> list = new ArrayList<>();
        for (UhfParameter param : UhfParameter.values()) {
            int ordinal = param.ordinal();
            // Supported: the first 23 parameters and a few selected later ones
            if (ordinal <= 22 || ordinal == 26 || ordinal == 28 || ordinal == 35 || ordinal == 50 || ordinal == 51) {
                list.add(param);
            }
        }
        ReaderLog.i("RM100", "Supported UHF parameters: " + list);
        return list.toArray(new UhfParameter[0]);
    }

    /**
     * Reports no RF modes: callers get an empty array, never null.
     */
    public static RfMode[] getUhfSupportedRFModes() {
        return new RfMode[0];
    }

    public void factoryReset() throws ReaderException {
        throw new ReaderException(ResultCode.NotSupported);
    }

    @Override
    public LinkLossAction getLinkLossAction(LinkLossType type) throws ReaderException {
        throw new ReaderException(ResultCode.NotSupported, "getLinkLossAction() is not supported for this reader.");
    }

    @Override
    public boolean initModule() {
        // Covers the case where the constructor got a zero handle.
        if (module == null) {
            ReaderLog.e(tag, "ERROR. initModule() - module is null");
            return false;
        }
        return ((UhfModule) module).initModule();
    }

    @Override
    public ResultCode inventory6c() {
        try {
            assertAction();
        } catch (ReaderException ex) {
            ReaderLog.e(tag, "ERROR. inventory() - Failed to assert action");
            return device.getLastError();
        }
        ResultCode result;
        // All operations lock on module, so one operation's event, module call and error
        // bookkeeping cannot interleave with another operation on the same module.
        synchronized (module) {
            result = ResultCode.NoError;
            // Fired with NoError before the module call, so listeners see the action start even if
            // the module then rejects it.
            module.triggerActionChangedEvent(result, ActionType.Inventory);
            device.setLastError(((UhfModule) module).inventory());
            if (device.getLastError() != result) {
                ReaderLog.e(tag, "ERROR. inventory() - Failed to start inventory");
                // The failing module code is handed to checkError and then returned to the caller,
                // as read back from the device.
                device.checkError();
                return device.getLastError();
            }
            device.resetError();
        }
        ReaderLog.i(tag, "INFO. inventory()");
        return result;
    }

    @Override
    public ResultCode kill6c(String password) {
        try {
            assertAction();
        } catch (ReaderException ex) {
            // Every log line passes the password through maskPassword, so its value never reaches
            // the log.
            ReaderLog.e(tag, ex, "ERROR. kill6c([%s]) - Failed to assert action", maskPassword(password));
            return device.getLastError();
        }
        ResultCode result;
        synchronized (module) {
            result = ResultCode.NoError;
            module.triggerActionChangedEvent(result, ActionType.Kill);
            device.setLastError(((UhfModule) module).killTag(password));
            if (device.getLastError() != result) {
                ReaderLog.e(tag, "ERROR. kill6c([%s]) - Failed to kill", maskPassword(password));
                device.checkError();
                return device.getLastError();
            }
            device.resetError();
        }
        ReaderLog.i(tag, "INFO. kill6c([%s])", maskPassword(password));
        return result;
    }

    @Override
    public ResultCode lock6c(LockParam lockParam, String password) {
        try {
            assertAction();
        } catch (ReaderException ex) {
            ReaderLog.e(tag, ex, "ERROR. lock6c([%s], [%s]) - Failed to assert action", lockParam,
                    maskPassword(password));
            return device.getLastError();
        }
        ResultCode result;
        synchronized (module) {
            result = ResultCode.NoError;
            module.triggerActionChangedEvent(result, ActionType.Lock);
            device.setLastError(((UhfModule) module).lock(lockParam, password));
            if (device.getLastError() != result) {
                ReaderLog.e(tag, "ERROR. lock6c([%s], [%s]) - Fialed to start lock", lockParam,
                        maskPassword(password));
                device.checkError();
                return device.getLastError();
            }
            device.resetError();
        }
        ReaderLog.i(tag, "INFO. lock6c([%s], [%s])", lockParam, maskPassword(password));
        return result;
    }

    @Override
    public void onAccessResult(ResultCode result, ActionType action, String tagId, String data, Object params) {
        events.generateUHFAccessResult(this, result, ActionMapper.getAction(action), tagId, data, params);
        ReaderLog.i(tag, "INFO. onAccessResult(%s, %s, [%s], [%s])", result, action, tagId, data);
    }

    @Override
    public void onReadTag(String tagId, Object params) {
        events.generateUHFReadTag(this, tagId, params);
        ReaderLog.i(tag, 7, "INFO. onReadTag([%s])", tagId);
    }

    @Override
    public ResultCode permaLock6c(PermaLockParam lockParam, String password) {
        try {
            assertAction();
        } catch (ReaderException ex) {
            ReaderLog.e(tag, ex, "ERROR. permaLock6c([%s], [%s]) - Failed to assert action", lockParam,
                    maskPassword(password));
            return device.getLastError();
        }
        ResultCode result;
        synchronized (module) {
            result = ResultCode.NoError;
            module.triggerActionChangedEvent(result, ActionType.PermaLock);
            device.setLastError(((UhfModule) module).permaLock(lockParam, password));
            if (device.getLastError() != result) {
                ReaderLog.e(tag, "ERROR. permaLock6c([%s], [%s]) - Fialed to start lock", lockParam,
                        maskPassword(password));
                device.checkError();
                return device.getLastError();
            }
            device.resetError();
        }
        ReaderLog.i(tag, "INFO. permaLock6c([%s], [%s])", lockParam, maskPassword(password));
        return result;
    }

    @Override
    public ResultCode readMemory6c(MemoryBank bank, int offset, int length, String password) {
        try {
            assertAction();
        } catch (ReaderException ex) {
            ReaderLog.e(tag, ex, "ERROR. readMemory6c(%s, %d, %d, [%s]) - Failed to assert action", bank, offset,
                    length, maskPassword(password));
            return device.getLastError();
        }
        ResultCode result;
        synchronized (module) {
            result = ResultCode.NoError;
            module.triggerActionChangedEvent(result, ActionType.ReadMemory);
            device.setLastError(((UhfModule) module).readMemory(bank, offset, length, password));
            if (device.getLastError() != result) {
                ReaderLog.e(tag, "ERROR. readMemory6c(%s, %d, %d, [%s]) - Failed to start read memory", bank, offset,
                        length, maskPassword(password));
                device.checkError();
                return device.getLastError();
            }
            device.resetError();
        }
        ReaderLog.i(tag, "INFO. readMemory6c(%s, %d, %d, [%s])", bank, offset, length, maskPassword(password));
        return result;
    }

    /**
     * Unlike the tag operations, failures here are thrown rather than returned. An assertAction
     * failure propagates directly, and a module failure is recorded through applyError, logged
     * with the resulting last error, and rethrown.
     */
    @Override
    public void setGlobalBand(GlobalBand band) throws ReaderException {
        assertAction();
        synchronized (module) {
            try {
                ((UhfModule) module).setRegion(band);
            } catch (ReaderException ex) {
                applyError(ex);
                ReaderLog.e(tag, ex, "ERROR. setGlobalBand(%s) - Failed to set global band [%s]", band,
                        device.getLastError());
                throw ex;
            }
            device.resetError();
            // Raised only after the region change succeeds, while the module monitor is still
            // held, and it carries a Reconnect event with no payload.
            device.getProtocol().triggerProtocolEvent(new ProtocolEvent(ProtocolEventType.Reconnect, null));
        }
        ReaderLog.i(tag, "INFO. setGlobalBand(%s)", band);
    }

    @Override
    public void setLinkLossAction(LinkLossType type, LinkLossAction action) throws ReaderException {
        throw new ReaderException(ResultCode.NotSupported, "setLinkLossAction() is not supported for this reader.");
    }

    /**
     * Checks with assertModule rather than assertAction. The Stop event is fired after the module
     * call and carries that call's real result, whereas the tag operations fire NoError
     * beforehand.
     */
    @Override
    public ResultCode stop() {
        try {
            assertModule();
        } catch (ReaderException ex) {
            ReaderLog.e(tag, "ERROR. stop() - Failed to assert module");
            return device.getLastError();
        }
        // A second call while a stop is in progress returns BusyDevice without touching the module
        // or the device error.
        if (stopping) {
            ReaderLog.i(tag, "Stop is running");
            return ResultCode.BusyDevice;
        }
        stopping = true;
        ResultCode result;
        synchronized (module) {
            device.setLastError(((UhfModule) module).stopAction());
            module.triggerActionChangedEvent(device.getLastError(), ActionType.Stop);
            ResultCode lastError = device.getLastError();
            result = ResultCode.NoError;
            if (lastError != result) {
                ReaderLog.e(tag, "ERROR. stop() - Failed to stop action");
                device.checkError();
                // Cleared on failure too, so a failed stop does not block later stop calls.
                stopping = false;
                return device.getLastError();
            }
            device.resetError();
        }
        ReaderLog.i(tag, "INFO. stop()");
        stopping = false;
        return result;
    }

    /**
     * Casts module to UhfModule, so it relies on the module created in the constructor from a
     * nonzero handle.
     */
    public void updateHandle(int handle) {
        ((UhfModule) module).updateHandle(handle);
    }

    /**
     * Returns NotSupported at once, without asserting, logging or changing the device error;
     * writeBlockMemory6c behaves the same way.
     */
    @Override
    public ResultCode userInventory6c(MemoryBank bank, int offset, int length, String password) {
        return ResultCode.NotSupported;
    }

    @Override
    public ResultCode writeBlockMemory6c(MemoryBank bank, int offset, int length, String data, String password) {
        return ResultCode.NotSupported;
    }

    @Override
    public ResultCode writeMemory6c(MemoryBank bank, int offset, String data, String password) {
        try {
            assertAction();
        } catch (ReaderException ex) {
            ReaderLog.e(tag, ex, "ERROR. writeMemory6c(%s, %d, [%s], [%s]) - Failed to assert action", bank, offset,
                    data, maskPassword(password));
            return device.getLastError();
        }
        ResultCode result;
        synchronized (module) {
            result = ResultCode.NoError;
            module.triggerActionChangedEvent(result, ActionType.WriteMemory);
            // Offset and data are passed to the module unchanged; only the returned code is
            // checked here.
            device.setLastError(((UhfModule) module).writeMemory(bank, offset, data, password));
            if (device.getLastError() != result) {
                ReaderLog.e(tag, "ERROR. writeMemory6c(%s, %d, [%s], [%s]) - Failed to start write memory", bank,
                        offset, data, maskPassword(password));
                device.checkError();
                return device.getLastError();
            }
            device.resetError();
        }
        ReaderLog.i(tag, "INFO. writeMemory6c(%s, %d, [%s], [%s])", bank, offset, data, maskPassword(password));
        return result;
    }

    /**
     * Hides both the content and the length of a password: null or empty gives an empty string,
     * and anything else gives the same eight asterisks. For example, a four-character password and
     * a 32-character one both log as ********.
     */
    private static String maskPassword(String password) {
        return password == null || password.isEmpty() ? "" : "********";
    }
}
