/*
 * Connects a reader module to ReaderInterface. The constructor builds a DrametixRfidReader from
 * the device and a nonzero native handle. Each tag command then calls assertStopped, locks the
 * shared module, fires an action-changed event, sends the request and stores the resulting
 * ErrorCode in the shared status. Tag data and access results reach the registered listeners
 * through onReadTag and onAccessResult. stop checks only the module, not the running state, and
 * the stopping flag keeps two stop calls from overlapping. Static getters list the parameters and
 * RF modes this class offers.
 */
package reader.uhf;

import app.device.api.ErrorCode;
import app.device.api.ReaderCommand;
import app.device.api.UhfParam;

import app.reader.error.ReaderException;
import app.reader.service.ActionMapper;

import app.util.predicate.DrametixRfidReader;

import app.scanner.config.ReaderDevice;

import rfid.config.LockParam;
import rfid.config.LockSetting;

import reader.settings.MemoryBank;
import reader.settings.StopAction;
import reader.settings.InterfaceType;
import reader.settings.RfCode;

import rfid.reader.log.Logger;

import rfid.reader.ReaderBase;
import rfid.reader.api.ReaderInterface;

import java.util.ArrayList;

public class Gen2UhfModule extends ReaderBase implements ReaderInterface {

    // ================================= Fields =================================

    // flag for stopping action
    public boolean stopping = false;

    // ================================= Constructors =================================

    public Gen2UhfModule(ReaderDevice m, int handle) {
        super(m);
        // The simple class name, Gen2UhfModule, becomes the log tag for every instance method
        // below.
        tag = Gen2UhfModule.class.getSimpleName();
        // A zero handle leaves module null, so initModule() returns false and the module-based
        // operations cannot run; a nonzero handle is passed to DrametixRfidReader together with
        // the device, the device's protocol and this object.
        if (handle != 0) {
            module = new DrametixRfidReader(m, m.getProtocol(), this, handle);
        } else {
            module = null;
            Logger.e(tag, "Handle value is 0");
        }
    }

    // ================================= Public getter =================================

    public static UhfParam[] getUhfSupportedIds() {
        // A new list is built on each call and follows the enum's current order, so adding,
        // removing or reordering UhfParam constants changes what is reported; for example ordinals
        // 23 to 25, 27, 32 and 49 to 52 fall to default and are left out, as is every ordinal
        // above 56.
        ArrayList<UhfParam> ids = new ArrayList<>();
        for (UhfParam id : UhfParam.values()) {
            // supported parameters are selected by their position in the enum
            switch (id.ordinal()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 26:
                case 28:
                case 29:
                case 30:
                case 31:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 53:
                case 54:
                case 55:
                case 56:
                    ids.add(id);
                    break;
                default:
                    break;
            }
        }

        // Uses a fixed tag rather than tag, because this static method has no instance to read it
        // from.
        Logger.i("UHFUTE7180", "Supported UHF parameters: " + ids);

        // If no ordinal matches, the caller gets an empty UhfParam array rather than null.
        return ids.toArray(new UhfParam[0]);
    }

    /**
     * A freshly allocated array is returned each time, so a caller can change its copy without
     * affecting later calls; callers see the modes in the order listed.
     */
    public static RfCode[] getUhfSupportedRFModes() {
        return new RfCode[] {
                RfCode.RF_103,
                RfCode.RF_102,
                RfCode.RF_302,
                RfCode.RF_120,
                RfCode.RF_104,
                RfCode.RF_124,
                RfCode.RF_323,
                RfCode.RF_203,
                RfCode.RF_202,
                RfCode.RF_226,
                RfCode.RF_147,
                RfCode.RF_344,
                RfCode.RF_148,
                RfCode.RF_345,
                RfCode.RF_225,
                RfCode.RF_224,
                RfCode.RF_125,
                RfCode.RF_223,
                RfCode.RF_325,
                RfCode.RF_123,
                RfCode.RF_222,
                RfCode.RF_324,
                RfCode.RF_141,
                RfCode.RF_241,
                RfCode.RF_342,
                RfCode.RF_146,
                RfCode.RF_244,
                RfCode.RF_343,
                RfCode.RF_205,
                RfCode.RF_185,
                RfCode.RF_285,
                RfCode.RF_382,
        };
    }

    /**
     * Same pattern as getUhfSupportedRFModes but with the separate Gen2X list; none of its
     * constants appear in the other array.
     */
    public static RfCode[] getUhfSupportedGen2xRFModes() {
        return new RfCode[] {
                RfCode.RF_4124,
                RfCode.RF_4148,
                RfCode.RF_4123,
                RfCode.RF_4141,
                RfCode.RF_4146,
                RfCode.RF_4185,
                RfCode.RF_4222,
                RfCode.RF_4241,
                RfCode.RF_4244,
                RfCode.RF_4285,
                RfCode.RF_4323,
                RfCode.RF_4345,
                RfCode.RF_4324,
                RfCode.RF_4342,
                RfCode.RF_4343,
                RfCode.RF_4382,
        };
    }

    // ================================= Public methods =================================

    @Override
    public StopAction getLinkLossAction(InterfaceType interfaceType) throws ReaderException {
        // When assertStopped throws, the ReaderException leaves before any lock is taken or
        // anything is read from the module.
        assertStopped();
        StopAction action;
        // Holding the module's monitor serialises this query with stop() and the command methods,
        // which all lock the same object.
        synchronized (module) {
            try {
                action = module.getLinkLossAction(interfaceType);
            } catch (ReaderException e) {
                // handleError is called first and the log line reads status.getLastError()
                // afterwards; the exception is then rethrown, so resetError below runs only on
                // success.
                handleError(e);
                Logger.e(tag, e, "ERROR. getLinkLossAction(%s) - Failed to get phase setting [%s]", interfaceType, status.getLastError());
                throw e;
            }
            // Reached only when the module call returned normally.
            status.resetError();
        }
        Logger.i(tag, "INFO. getLinkLossAction() - [%s, %s]", interfaceType, action);
        return action;
    }

    @Override
    public boolean initModule() {
        // A null module here means the constructor was given handle 0.
        if (module == null) {
            Logger.e(tag, "ERROR. initModule() - module is null");
            return false;
        }
        // This cast assumes module was created as DrametixRfidReader by the constructor. Any other
        // module type would throw ClassCastException.
        return ((DrametixRfidReader) module).initModule();
    }

    @Override
    public void onAccessResult(ErrorCode errorCode, ReaderCommand cmd, String data, String parameter, Object obj) {
        // ActionMapper turns the low-level ReaderCommand into the action that listeners receive;
        // listeners are notified before the log line is written.
        listeners.generateUHFAccessResult(this, errorCode, ActionMapper.getAction(cmd), data, parameter, obj);
        Logger.i(tag, "INFO. onAccessResult(%s, %s, [%s], [%s])", errorCode, cmd, data, parameter);
    }

    @Override
    public void onReadTag(String data, Object obj) {
        // The tag data and the obj argument go to the listeners unchanged.
        listeners.generateUHFReadTag(this, data, obj);
        Logger.i(tag, 7, "INFO. onReadTag([%s])", data);
    }

    @Override
    public void setLinkLossAction(InterfaceType interfaceType, StopAction action) throws ReaderException {
        // Same error path as getLinkLossAction: handle, log, rethrow, and reset status only when
        // the module call succeeds.
        assertStopped();
        synchronized (module) {
            try {
                module.setLinkLossAction(interfaceType, action);
            } catch (ReaderException e) {
                handleError(e);
                Logger.e(tag, e, "ERROR. setLinkLossAction(%s, %s) - Failed to set phase setting [%s]", interfaceType, action, status.getLastError());
                throw e;
            }
            status.resetError();
        }
        Logger.i(tag, "INFO. setLinkLossAction(%s, %s)", interfaceType, action);
    }

    @Override
    public ErrorCode inventory6c() {
        // When assertStopped rejects the call, the ErrorCode already held in status is returned
        // instead of an exception being thrown.
        try {
            assertStopped();
        } catch (ReaderException e) {
            Logger.e(tag, "ERROR. inventory() - Failed to assert action");
            return status.getLastError();
        }
        synchronized (module) {
            // The event is fired with NoError before the inventory request is sent, so listeners
            // see the action start even if the request then fails.
            module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.Inventory);
            status.setLastError(((DrametixRfidReader) module).inventory());
            // On failure, checkError runs before the stored code is read, which gives the same
            // result as calling getError() in the other command methods.
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. inventory() - Failed to start inventory");
                status.checkError();
                return status.getLastError();
            }
            status.resetError();
        }
        Logger.i(tag, "INFO. inventory()");
        return ErrorCode.NoError;
    }

    /**
     * Needs a module built by the constructor with a nonzero handle; the new handle is passed to
     * it and module itself stays the same object.
     */
    public void updateHandle(int handle) {
        ((DrametixRfidReader) module).updateHandle(handle);
    }

    @Override
    public ErrorCode lock6c(LockParam param, String password) {
        try {
            assertStopped();
        } catch (ReaderException e) {
            Logger.e(tag, e, "ERROR. lock6c([%s], [%s]) - Failed to assert action", param, password);
            return status.getLastError();
        }
        synchronized (module) {
            // Same sequence as inventory6c but with the Lock command: event first, then the lock
            // request, whose ErrorCode becomes the last error.
            module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.Lock);
            status.setLastError(((DrametixRfidReader) module).lock(param, password));
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. lock6c([%s]) - Fialed to start lock", param);
                // getError() runs checkError and returns the stored code, matching what
                // inventory6c does inline.
                return getError();
            }
            status.resetError();
        }
        Logger.i(tag, "INFO. lock6c([%s])", param);
        return ErrorCode.NoError;
    }

    @Override
    public ErrorCode permaLock6c(LockSetting param, String password) {
        try {
            assertStopped();
        } catch (ReaderException e) {
            Logger.e(tag, e, "ERROR. permaLock6c([%s], [%s]) - Failed to assert action", param, password);
            return status.getLastError();
        }
        synchronized (module) {
            // The PermaLock command follows the same event, request and status order as lock6c,
            // but it takes a LockSetting instead of a LockParam.
            module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.PermaLock);
            status.setLastError(((DrametixRfidReader) module).permaLock(param, password));
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. permaLock6c([%s]) - Fialed to start lock", param);
                return getError();
            }
            status.resetError();
        }
        Logger.i(tag, "INFO. permaLock6c([%s])", param);
        return ErrorCode.NoError;
    }

    @Override
    public ErrorCode kill6c(String password) {
        try {
            assertStopped();
        } catch (ReaderException e) {
            Logger.e(tag, e, "ERROR. kill6c([%s]) - Failed to assert action", password);
            return status.getLastError();
        }
        synchronized (module) {
            module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.Kill);
            // The password is passed through unchanged; the ErrorCode from killTag is stored in
            // status before it is tested.
            status.setLastError(((DrametixRfidReader) module).killTag(password));
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. kill6c() - Failed to kill");
                return getError();
            }
            status.resetError();
        }
        Logger.i(tag, "INFO. kill6c()");
        return ErrorCode.NoError;
    }

    @Override
    public ErrorCode readMemory6c(MemoryBank bank, int startAddress, int byteCount, String password) {
        try {
            assertStopped();
        } catch (ReaderException e) {
            Logger.e(tag, e, "ERROR. readMemory6c(%s, %d, %d, [%s]) - Failed to assert action", bank, startAddress, byteCount, password);
            return status.getLastError();
        }
        synchronized (module) {
            module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.ReadMemory);
            // bank, startAddress, byteCount and password go to the module as given; nothing is
            // range-checked here, so bad values show up only as the module's ErrorCode.
            status.setLastError(((DrametixRfidReader) module).readMemory(bank, startAddress, byteCount, password));
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. readMemory6c(%s, %d, %d) - Failed to start read memory", bank, startAddress, byteCount);
                return getError();
            }
            status.resetError();
        }
        Logger.i(tag, "INFO. readMemory6c(%s, %d, %d)", bank, startAddress, byteCount);
        return ErrorCode.NoError;
    }

    @Override
    public ErrorCode stop() {
        try {
            // stop uses assertModule instead of assertStopped, because stopping has to be allowed
            // while an action is running.
            assertModule();
        } catch (ReaderException e) {
            Logger.e(tag, "ERROR. stop() - Failed to assert module");
            return status.getLastError();
        }
        // Checked before the lock is taken, so a stop() that arrives while another one holds or
        // waits for the module returns BusyDevice at once.
        if (stopping) {
            Logger.i(tag, "Stop is running");
            return ErrorCode.BusyDevice;
        }
        stopping = true;
        synchronized (module) {
            // Unlike the other commands, the event is fired after stopAction with its actual
            // result, so listeners learn whether the stop succeeded.
            status.setLastError(((DrametixRfidReader) module).stopAction());
            module.triggerActionChangedEvent(status.getLastError(), ReaderCommand.Stop);
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. stop() - Failed to stop action");
                status.checkError();
                // The flag is cleared on this error return as well; if it were not, every later
                // stop() would report BusyDevice.
                stopping = false;
                return status.getLastError();
            }
            status.resetError();
        }
        Logger.i(tag, "INFO. stop()");
        stopping = false;
        return ErrorCode.NoError;
    }

    @Override
    public ErrorCode writeBlockMemory6c(MemoryBank bank, int dwordStartAddress, int dwordCount, String data, String password) {
        try {
            assertStopped();
        } catch (ReaderException e) {
            Logger.e(tag, e, "ERROR. writeBlockMemory6c(%s, %d, %d, [%s], [%s]) - Failed to assert action", bank, dwordStartAddress, dwordCount, data, password);
            return status.getLastError();
        }
        synchronized (module) {
            module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.BlockWrite);
            // The address and count arguments are forwarded exactly as given, with no unit
            // conversion or bounds check here.
            status.setLastError(((DrametixRfidReader) module).writeBlockMemory(bank, dwordStartAddress, dwordCount, data, password));
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. writeBlockMemory6c(%s, %d, %d, [%s]) - Failed to start write block memory", bank, dwordStartAddress, dwordCount, data);
                return getError();
            }
            status.resetError();
        }
        Logger.i(tag, "INFO. writeBlockMemory6c(%s, %d, %d, [%s])", bank, dwordStartAddress, dwordCount, data);
        return ErrorCode.NoError;
    }

    @Override
    public ErrorCode writeMemory6c(MemoryBank bank, int startAddress, String data, String password) {
        try {
            assertStopped();
        } catch (ReaderException e) {
            Logger.e(tag, e, "ERROR. writeMemory6c(%s, %d, [%s], [%s]) - Failed to assert action", bank, startAddress, data, password);
            return status.getLastError();
        }
        synchronized (module) {
            module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.WriteMemory);
            // Unlike writeBlockMemory6c, no count is passed to the module, only the bank, start
            // address, data and password.
            status.setLastError(((DrametixRfidReader) module).writeMemory(bank, startAddress, data, password));
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. writeMemory6c(%s, %d, [%s]) - Failed to start write memory", bank, startAddress, data);
                return getError();
            }
            status.resetError();
        }
        Logger.i(tag, "INFO. writeMemory6c(%s, %d, [%s])", bank, startAddress, data);
        return ErrorCode.NoError;
    }

    @Override
    public ErrorCode userInventory6c(MemoryBank bank, int startAddress, int wordCount, String password) {
        try {
            assertStopped();
        } catch (ReaderException e) {
            Logger.e(tag, "ERROR. userInventory() - Failed to assert action");
            return status.getLastError();
        }
        synchronized (module) {
            // Listeners get the same Inventory command as in inventory6c, but the module call also
            // takes a bank, start address, word count and password.
            module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.Inventory);
            status.setLastError(((DrametixRfidReader) module).userInventory(bank, startAddress, wordCount, password));
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. userInventory() - Failed to start inventory");
                // As in inventory6c, checkError runs before the stored code is returned.
                status.checkError();
                return status.getLastError();
            }
            status.resetError();
        }
        Logger.i(tag, "INFO. userInventory()");
        return ErrorCode.NoError;
    }

    /**
     * Declared final so subclasses cannot change how the command methods turn a failed status into
     * their return value; checkError always runs before the last error is read.
     */
    public final ErrorCode getError() {
        status.checkError();
        return status.getLastError();
    }

}
