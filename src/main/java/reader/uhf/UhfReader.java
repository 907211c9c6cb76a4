/*
 * Wraps a UHF reader module behind the ReaderInterface tag commands and reports each outcome as an
 * ErrorCode. Every 6c command first calls assertStopped. It then takes the module's monitor, fires
 * an action-changed event, runs the matching module call and stores its ErrorCode in the shared
 * status object. A failure returns the code through checkAndGetLastError, and success clears the
 * status error and returns NoError. stop() follows the same path but checks only that the module
 * exists and is guarded by the stopping flag. Tag reads and access results coming back through
 * onReadTag and onAccessResult are forwarded to the listeners.
 */
package reader.uhf;

import app.device.api.ErrorCode;
import app.device.api.UhfParam;
import app.device.api.ReaderCommand;
import app.reader.error.ReaderException;
import app.reader.service.ActionMapper;
import app.scanner.config.ReaderDevice;
import app.util.predicate.DrametixUhfReader;
import rfid.config.LockParam;
import rfid.config.LockSetting;
import rfid.reader.ReaderBase;
import rfid.reader.api.ReaderInterface;
import rfid.reader.log.Logger;
import reader.settings.InterfaceType;
import reader.settings.MemoryBank;
import reader.settings.RfCode;
import reader.settings.StopAction;

import java.util.ArrayList;

import lombok.SneakyThrows;

public class UhfReader extends ReaderBase implements ReaderInterface {

    /**
     * Set only while stop() runs, so a second stop call that arrives meanwhile returns BusyDevice
     * at once instead of waiting on the module lock.
     */
    public boolean stopping = false;

    /**
     * Builds a new array on each call, so callers may change it freely; it holds 15 modes in five
     * groups of three.
     */
    public static RfCode[] getUhfSupportedRFModes() {
        return new RfCode[]{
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

                RfCode.RF_185,
                RfCode.RF_285,
                RfCode.RF_382,
        };
    }


    /**
     * Same pattern as the list above, with a separate set of 16 modes; a new array is returned
     * each time.
     */
    public static RfCode[] getUhfSupportedGen2xRFModes() {
        return new RfCode[]{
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


    /**
     * Selection goes by ordinal, so the result depends on the declaration order of UhfParam, and
     * inserting or reordering constants changes what is reported. Ordinals 0–22, 26, 28–31 and
     * 33–48 are kept, while 23–25, 27, 32 and any above 48 are dropped. For example, an enum with
     * 50 constants yields 23 + 1 + 4 + 16 = 44 entries.
     */
    public static UhfParam[] getUhfSupportedIds() {
        ArrayList<UhfParam> ids = new ArrayList<>();
        for (UhfParam id : UhfParam.values()) {
            // Supported parameters, selected by their position in UhfParam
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
                    ids.add(id);
                    break;
                default:
                    break;
            }
        }
        // Logs the whole list on every call.
        Logger.i("UHFUTE1717", "Supported UHF parameters: " + ids);
        // Passing a zero-length array lets toArray allocate a result typed as UhfParam[] of the
        // right size.
        return ids.toArray(new UhfParam[0]);
    }


    /**
     * Runs status.checkError() before reading, so the returned code is whatever the status holds
     * after that check; the failure paths of the command methods return through here.
     */
    public final ErrorCode checkAndGetLastError() {
        status.checkError();
        return status.getLastError();
    }

    /**
     * A non-zero handle creates the module with this reader as its callback target. A zero handle
     * leaves module null, and initModule then reports false.
     */
    public UhfReader(ReaderDevice status, int handle) {
        super(status);
        // Set after super(status) so that log lines from this class use the name "UhfReader".
        tag = UhfReader.class.getSimpleName();
        if (handle != 0)
            module = new DrametixUhfReader(status, status.getProtocol(), this, handle);
        else {
            module = null;
            Logger.e(tag, "Handle value is 0");
        }
    }

    @Override
    public ErrorCode inventory6c() {
        try {
            // If the check throws, the caller gets the error already stored in status, and nothing
            // is sent to the module.
            assertStopped();
        } catch (ReaderException e) {
            Logger.e(tag, "ERROR. inventory() - Failed to assert action");
            return status.getLastError();
        }
        // Holding the module's monitor serializes this command against the other commands and
        // stop(). The event is fired before the call, so listeners see Inventory even when
        // starting fails.
        synchronized (module) {
            module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.Inventory);
            // The cast relies on the constructor, which only ever assigns a DrametixUhfReader or
            // null.
            status.setLastError(((DrametixUhfReader) module).inventory());
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. inventory() - Failed to start inventory");
                return checkAndGetLastError();
            }
            // The error is cleared only on success; on failure the code stays in status for later
            // callers.
            status.resetError();
        }
        Logger.i(tag, "INFO. inventory()");
        return ErrorCode.NoError;
    }

    @Override
    public ErrorCode userInventory6c(MemoryBank memBank, int offset, int length, String mask) {
        try {
            assertStopped();
        } catch (ReaderException e) {
            Logger.e(tag, "ERROR. userInventory() - Failed to assert action");
            return status.getLastError();
        }
        synchronized (module) {
            module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.Inventory);
            // Memory bank, offset, length and mask pass to the module without any checking here.
            status.setLastError(((DrametixUhfReader) module).userInventory(memBank, offset, length, mask));
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. userInventory() - Failed to start inventory");
                // Gives the same result as returning checkAndGetLastError directly, split into two
                // steps.
                checkAndGetLastError();
                return status.getLastError();
            }
            status.resetError();
        }
        Logger.i(tag, "INFO. userInventory()");

        return ErrorCode.NoError;
    }

    @Override
    public ErrorCode stop() {
        try {
            // Only the module's presence is checked here, not assertStopped, because stop must
            // work while an action is running.
            assertModule();
        } catch (ReaderException e) {
            Logger.e(tag, "ERROR. stop() - Failed to assert module");
            return status.getLastError();
        }
        // The flag is tested before the synchronized block, so a concurrent stop is refused rather
        // than queued.
        if (stopping) {
            Logger.i(tag, "Stop is running");
            return ErrorCode.BusyDevice;
        }

        stopping = true;
        synchronized (module) {
            // Unlike the other commands, the event is fired after the module call and carries that
            // call's actual result.
            status.setLastError(((DrametixUhfReader) module).stopAction());
            module.triggerActionChangedEvent(status.getLastError(), ReaderCommand.Stop);
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. stop() - Failed to stop action");
                // Same effect as checkAndGetLastError, but written out so that stopping can be
                // cleared before returning.
                status.checkError();
                // Clearing the flag on this path too stops a single failed stop from making every
                // later call return BusyDevice.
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
    public ErrorCode lock6c(LockParam setting, String password) {
        try {
            assertStopped();
        } catch (ReaderException e) {
            Logger.e(tag, e, "ERROR. lock6c([%s], [%s]) - Failed to assert action", setting, password);
            return status.getLastError();
        }
        synchronized (module) {
            module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.Lock);
            // The password is passed through as given; the lock settings come from the LockParam
            // object.
            status.setLastError(((DrametixUhfReader) module).lock(setting, password));
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. lock6c([%s]) - Fialed to start lock", setting);
                return checkAndGetLastError();
            }
            status.resetError();
        }
        Logger.i(tag, "INFO. lock6c([%s])", setting);
        return ErrorCode.NoError;
    }

    @Override
    public ErrorCode permaLock6c(LockSetting setting, String password) {
        try {
            assertStopped();
        } catch (ReaderException e) {
            Logger.e(tag, e,"ERROR. permaLock6c([%s], [%s]) - Failed to assert action", setting, password);
            return status.getLastError();
        }
        synchronized (module) {
            module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.PermaLock);
            // Same flow as lock6c, but it takes a LockSetting and announces the PermaLock command.
            status.setLastError(((DrametixUhfReader) module).permaLock(setting, password));
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. permaLock6c([%s]) - Fialed to start lock", setting);
                return checkAndGetLastError();
            }
            status.resetError();
        }
        Logger.i(tag, "INFO. permaLock6c([%s])", setting);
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
            // The kill password alone is forwarded; no tag selection is made at this level.
            status.setLastError(((DrametixUhfReader) module).killTag(password));
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. kill6c() - Failed to kill");
                return checkAndGetLastError();
            }
            status.resetError();
        }
        Logger.i(tag, "INFO. kill6c()");
        return ErrorCode.NoError;
    }

    @Override
    public ErrorCode readMemory6c(MemoryBank bank, int offset, int length, String password) {
        try {
            assertStopped();
        } catch (ReaderException e) {
            Logger.e(tag, e, "ERROR. readMemory6c(%s, %d, %d, [%s]) - Failed to assert action", bank, offset, length, password);
            return status.getLastError();
        }
        synchronized (module) {
            module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.ReadMemory);
            // The log wording describes this result as the start of the read.
            status.setLastError(((DrametixUhfReader) module).readMemory(bank, offset, length, password));
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. readMemory6c(%s, %d, %d) - Failed to start read memory", bank, offset, length);
                return checkAndGetLastError();
            }
            status.resetError();
        }
        Logger.i(tag, "INFO. readMemory6c(%s, %d, %d)", bank, offset, length);
        return ErrorCode.NoError;
    }

    @Override
    public ErrorCode writeMemory6c(MemoryBank bank, int offset, String hexData, String hexPassword) {
        try {
            assertStopped();
        } catch (ReaderException e) {
            Logger.e(tag, e, "ERROR. writeMemory6c(%s, %d, [%s], [%s]) - Failed to assert action", bank, offset, hexData, hexPassword);
            return status.getLastError();
        }
        synchronized (module) {
            module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.WriteMemory);
            // Data and password are forwarded as hex strings without validation here.
            status.setLastError(((DrametixUhfReader) module).writeMemory(bank, offset, hexData, hexPassword));
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. writeMemory6c(%s, %d, [%s]) - Failed to start write memory", bank, offset, hexData);
                return checkAndGetLastError();
            }
            status.resetError();
        }
        Logger.i(tag, "INFO. writeMemory6c(%s, %d, [%s])", bank, offset, hexData);
        return ErrorCode.NoError;
    }

    @Override
    @SneakyThrows
    public ErrorCode writeBlockMemory6c(MemoryBank bank, int offset, int length, String hexData, String hexPassword) {
        try {
            assertStopped();
        } catch (ReaderException e) {
            Logger.e(tag, e, "ERROR. writeBlockMemory6c(%s, %d, %d, [%s], [%s]) - Failed to assert action", bank, offset, length, hexData, hexPassword);
            return status.getLastError();
        }
        synchronized (module) {
            module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.BlockWrite);
            // The explicit length is passed with the hex data, so the module receives both values
            // as given.
            status.setLastError(((DrametixUhfReader) module).writeBlockMemory(bank, offset, length, hexData, hexPassword));
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. writeBlockMemory6c(%s, %d, %d, [%s]) - Failed to start write block memory", bank, offset, length, hexData);
                return checkAndGetLastError();
            }
            status.resetError();
        }
        Logger.i(tag, "INFO. writeBlockMemory6c(%s, %d, %d, [%s])", bank, offset, length, hexData);
        return ErrorCode.NoError;
    }

    /**
     * Returns false for a reader built with a zero handle instead of throwing, so callers can
     * detect the missing module.
     */
    @Override
    public boolean initModule() {
        if (module == null) {
            Logger.e(tag, "ERROR. initModule() - module is null");
            return false;
        }

        return ((DrametixUhfReader) module).initModule();
    }


    /**
     * Passes the new handle to the module created in the constructor without recreating it.
     */
    public void updateHandle(int handle) {
        ((DrametixUhfReader) module).updateHandle(handle);
    }

    @Override
    public void onReadTag(String uii, Object extra) {
        // Listeners are notified before the log line; the extra Logger argument 7 is passed as
        // shown.
        listeners.generateUHFReadTag(this, uii, extra);
        Logger.i(tag, 7, "INFO. onReadTag([%s])", uii);
    }

    @Override
    public void onAccessResult(ErrorCode result, ReaderCommand cmd, String value, String uii,
                               Object extra) {
        // ActionMapper converts the ReaderCommand into the action value the listeners expect, and
        // the raw command is still logged.
        listeners.generateUHFAccessResult(this, result, ActionMapper.getAction(cmd), value, uii, extra);
        Logger.i(tag, "INFO. onAccessResult(%s, %s, [%s], [%s])", result, cmd, value, uii);
    }

    @Override
    public StopAction getLinkLossAction(InterfaceType type) throws ReaderException {
        // Always throws NotSupported and leaves status unchanged; setLinkLossAction below does the
        // same.
        throw new ReaderException(ErrorCode.NotSupported, "getLinkLossAction() is not supported for this reader.");
    }

    @Override
    public void setLinkLossAction(InterfaceType type, StopAction action) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setLinkLossAction() is not supported for this reader.");
    }
}
