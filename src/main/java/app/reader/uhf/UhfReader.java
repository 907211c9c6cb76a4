/*
 * Wraps a UHF reader device as a ReaderInterface and hands each tag operation to a DrametixReader
 * module built in the constructor. Inventory, kill, lock, perma-lock, read and write all follow
 * one sequence: check that no action is running, then, while holding the module's monitor, fire an
 * action-changed event, call the module, and store its result as the status's last error. That
 * result is either run through checkError and returned, or cleared with resetError. Tag reads and
 * access results arrive through onReadTag and onAccessResult and are passed on to the listeners.
 * initModule fills in an unknown region from the SKU, and stop uses a flag to turn away a second
 * stop while one is running.
 */
package app.reader.uhf;

import app.device.api.ErrorCode;
import app.device.api.ReaderCommand;
import app.device.api.UhfParam;
import app.reader.error.ReaderException;
import app.reader.service.ActionMapper;
import app.rfid.reader.RfidReader;
import app.scanner.config.ReaderDevice;
import rfid.config.LockParam;
import rfid.config.LockSetting;
import rfid.reader.ReaderBase;
import rfid.reader.api.ReaderInterface;
import rfid.reader.log.Logger;
import reader.settings.InterfaceType;
import reader.settings.MemoryBank;
import reader.settings.RegionCode;
import reader.settings.RfCode;
import reader.settings.StopAction;
import reader.drametix.DrametixReader;

import com.drametix.stuhfl.STUHFL_T_ST25RU3993_FreqHop;
import com.drametix.stuhfl.STUHFL_T_ST25RU3993_Gen2_InventoryCfg;
import com.drametix.stuhfl.STUHFL_T_ST25RU3993_Gen2_ProtocolCfg;
import com.drametix.stuhfl.STUHFL_T_ST25RU3993_TxRxCfg;

import java.util.ArrayList;
import java.util.List;

public class UhfReader extends ReaderBase implements ReaderInterface {

    /**
     * The module is created here as a DrametixReader, and every operation below casts module to
     * that type, so those casts rely on this assignment. Passing this gives the module a reference
     * back to this reader.
     */
    public UhfReader(ReaderDevice device) {
        super(device);
        tag = UhfReader.class.getSimpleName();
        module = new DrametixReader(device, device.getProtocol(), this);
    }

    /**
     * Builds the list by filtering UhfParam.values() through the switch, so the result keeps the
     * enum's declaration order and leaves out any constant not named in a case. A new array is
     * returned on each call.
     */
    public static UhfParam[] getUhfSupportedIds() {
        List<UhfParam> list = new ArrayList<UhfParam>();
        for (UhfParam id : UhfParam.values()) {
            // only the first 29 parameters apply to this module
            switch (id) {
                case inventory:
                case readMemory:
                case writeMemory:
                case lockTag:
                case permaLockTag:
                case killTag:
                case stop:
                case powerRange:
                case power:
                case continuousMode:
                case supportedGlobalBand:
                case globalBand:
                case inventoryTime:
                case idleTime:
                case algorithmType:
                case startQ:
                case maxQ:
                case minQ:
                case target:
                case session:
                case selectMaskMaxSize:
                case selectMask:
                case selectMode:
                case encoding:
                case tari:
                case blf:
                case toggleTarget:
                case fastMode:
                case rfidConfig:
                    list.add(id);
                    break;
                default:
                    break;
            }
        }
        Logger.i("ST25RU3993", "Supported UHF parameters: " + list);
        return list.toArray(new UhfParam[0]);
    }

    /**
     * Always returns an empty array, so callers see no RF modes for this reader.
     */
    public static RfCode[] getUhfSupportedRFModes() {
        return new RfCode[0];
    }

    /**
     * Always throws NotSupported and never reaches the device.
     */
    @Override
    public StopAction getLinkLossAction(InterfaceType interfaceType) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getLinkLossAction() is not supported for this reader.");
    }

    @Override
    public void setLinkLossAction(InterfaceType interfaceType, StopAction action) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setLinkLossAction() is not supported for this reader.");
    }

    /**
     * Returns false only when reading the band, reading the SKU or setting the band throws a
     * ReaderException. The later configuration reads are only logged, and a failure there still
     * returns true.
     */
    @Override
    public boolean initModule() {
        // ts refers to the same status object and is used only to report the last error in the log
        // lines below.
        ReaderDevice ts = status;

        try {

            // Both values are read before the region is checked, so a failure to read the SKU
            // aborts initialisation even when the region is already known. Example: region Unknown
            // and SKU JP leads to setGlobalBand(Japan).
            RegionCode region = this.getGlobalBand();
            app.device.api.RegionCode sku = this.getSKU();

            if (region == RegionCode.Unknown) {
                Logger.e(tag, "Get unknown region");
                // pick the region from the module's SKU
                switch (sku) {
                    // SKU Unknown falls back to USA. EU, US and JP map to Europe, USA and Japan.
                    // Any other SKU leaves the region Unknown without an error.
                    case Unknown: {
                        RegionCode code = RegionCode.USA;
                        Logger.e(tag, "Get unknown SKU, set to default region: " + code);
                        setGlobalBand(code);
                        break;
                    }
                    case EU:
                        Logger.e(tag, "Set region: " + RegionCode.Europe);
                        setGlobalBand(RegionCode.Europe);
                        break;
                    case US:
                        Logger.e(tag, "Set region: " + RegionCode.USA);
                        setGlobalBand(RegionCode.USA);
                        break;
                    case JP:
                        Logger.e(tag, "Set region: " + RegionCode.Japan);
                        setGlobalBand(RegionCode.Japan);
                        break;
                    default:
                        break;
                }
            }
        } catch(ReaderException ex) {
            Logger.e(tag, ex, "ERROR. initModule() - Failed to initial region");
            return false;
        }

        try {
            // The inventory configuration is only read and logged here; nothing is written back to
            // the module.
            STUHFL_T_ST25RU3993_Gen2_InventoryCfg inventoryCfg = ((DrametixReader) module).getInventoryCfg();
            Logger.d(tag, "Inventory Config: " + inventoryCfg.toString());
        } catch (ReaderException ex) {
            Logger.e(tag, ex, "ERROR. set inventory config failed(%s)", ts.getLastError());
        }

        try {
            STUHFL_T_ST25RU3993_Gen2_ProtocolCfg protocolConfig = ((DrametixReader) module).getProtocolCfg();
            Logger.d(tag, "Protocol Config: " + protocolConfig.toString());

            // The struct is created empty and filled by fetch() before it is logged. If any call
            // in this block throws, the remaining configs are not logged, but the method's result
            // does not change.
            STUHFL_T_ST25RU3993_TxRxCfg txRxConfig = new STUHFL_T_ST25RU3993_TxRxCfg();
            txRxConfig.fetch();
            Logger.d(tag, "TxRx Config: " + txRxConfig.toString());

            STUHFL_T_ST25RU3993_FreqHop freqHopConfig = new STUHFL_T_ST25RU3993_FreqHop();
            freqHopConfig.fetch();
            Logger.d(tag, "FreqHop Config: " + freqHopConfig.toString());
        } catch (ReaderException ex) {
            Logger.e(tag, ex, "ERROR. set inventory config failed(%s)", ts.getLastError());
        }

        return true;
    }

    /**
     * When assertStopped throws, the method returns whatever error status already holds, not a
     * code taken from the exception.
     */
    @Override
    public ErrorCode inventory6c() {
        try {
            assertStopped();
        } catch (ReaderException e) {
            Logger.e(tag, "ERROR. inventory() - Failed to assert action");
            return status.getLastError();
        }

        // Holding the module's monitor keeps the event, the module call and the error bookkeeping
        // together, apart from other operations that lock the module, stop included. The Inventory
        // event is fired with NoError before the start is attempted, so listeners are told of the
        // action even if it then fails.
        synchronized (module) {
            module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.Inventory);
            // The module's result is stored first and then read back. On failure checkError runs
            // before that stored code is returned; on success the error is cleared and the NoError
            // constant is returned.
            status.setLastError(((DrametixReader) module).inventory());
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. inventory() - Failed to start inventory");
                status.checkError();
                return status.getLastError();
            } else
                status.resetError();
        }

        Logger.i(tag, "INFO. inventory()");
        return ErrorCode.NoError;
    }

    /**
     * Same sequence as inventory6c; the kill password goes unchanged to the module's killTag and
     * also appears in the log lines.
     */
    @Override
    public ErrorCode kill6c(String killPassword) {
        try {
            assertStopped();
        } catch (ReaderException e) {
            Logger.e(tag, e, "ERROR. kill6c([%s]) - Failed to assert action", killPassword);
            return status.getLastError();
        }

        synchronized (module) {
            module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.Kill);
            status.setLastError(((DrametixReader) module).killTag(killPassword));
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. kill6c([%s]) - Failed to kill", killPassword);
                status.checkError();
                return status.getLastError();
            } else
                status.resetError();
        }

        Logger.i(tag, "INFO. kill6c([%s])", killPassword);
        return ErrorCode.NoError;
    }

    /**
     * Same sequence as inventory6c, with LockParam and the password passed unchanged to the
     * module's lock call.
     */
    @Override
    public ErrorCode lock6c(LockParam param, String password) {
        try {
            assertStopped();
        } catch (ReaderException e) {
            Logger.e(tag, e, "ERROR. lock6c([%s], [%s]) - Failed to assert action", param, password);
            return status.getLastError();
        }

        synchronized (module) {
            module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.Lock);
            status.setLastError(((DrametixReader) module).lock(param, password));
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. lock6c([%s], [%s]) - Fialed to start lock", param, password);
                status.checkError();
                return status.getLastError();
            } else
                status.resetError();
        }

        Logger.i(tag, "INFO. lock6c([%s], [%s])", param, password);
        return ErrorCode.NoError;
    }

    @Override
    public void onAccessResult(ErrorCode code, ReaderCommand cmd, String tagid, String dataOrErrcode, Object additional) {
        listeners.generateUHFAccessResult(this, code, ActionMapper.getAction(cmd), tagid, dataOrErrcode, additional);
        Logger.i(tag, "INFO. onAccessResult(%s, %s, [%s], [%s])", code, cmd, tagid, dataOrErrcode);
    }

    @Override
    public void onReadTag(String tagid, Object additional) {
        listeners.generateUHFReadTag(this, tagid, additional);
        Logger.i(tag, 7, "INFO. onReadTag([%s])", tagid);
    }

    /**
     * Same sequence as inventory6c, using the LockSetting overload for permanent locking and the
     * PermaLock event.
     */
    @Override
    public ErrorCode permaLock6c(LockSetting lock, String password) {
        try {
            assertStopped();
        } catch (ReaderException e) {
            Logger.e(tag, e, "ERROR. permaLock6c([%s], [%s]) - Failed to assert action", lock, password);
            return status.getLastError();
        }

        synchronized (module) {
            module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.PermaLock);
            status.setLastError(((DrametixReader) module).permaLock(lock, password));
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. permaLock6c([%s], [%s]) - Fialed to start lock", lock, password);
                status.checkError();
                return status.getLastError();
            } else
                status.resetError();
        }

        Logger.i(tag, "INFO. permaLock6c([%s], [%s])", lock, password);
        return ErrorCode.NoError;
    }

    @Override
    public ErrorCode readMemory6c(MemoryBank bank, int startAddress, int lenInWord, String password) {
        try {
            assertStopped();
        } catch (ReaderException e) {
            Logger.e(tag, e, "ERROR. readMemory6c(%s, %d, %d) - Failed to assert action", bank, startAddress, lenInWord);
            return status.getLastError();
        }

        synchronized (module) {
            module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.ReadMemory);
            status.setLastError(((DrametixReader) module).readMemory(bank, startAddress, lenInWord, password));
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. readMemory6c(%s, %d, %d) - Failed to start read memory", bank, startAddress, lenInWord);
                status.checkError();
                return status.getLastError();
            } else
                status.resetError();
        }

        Logger.i(tag, "INFO. readMemory6c(%s, %d, %d)", bank, startAddress, lenInWord);
        return ErrorCode.NoError;
    }

    @Override
    public ErrorCode userInventory6c(MemoryBank bank, int offset, int count, String password) {
        return ErrorCode.NotSupported;
    }

    @Override
    public ErrorCode writeBlockMemory6c(MemoryBank bank, int offset, int count, String password, String data) {
        return ErrorCode.NotSupported;
    }

    @Override
    public ErrorCode writeMemory6c(MemoryBank bank, int startAddress, String password, String data) {
        try {
            assertStopped();
        } catch (ReaderException e) {
            Logger.e(tag, e, "ERROR. writeMemory6c(%s, %d, [%s]) - Failed to assert action", bank, startAddress, data);
            return status.getLastError();
        }

        synchronized (module) {
            module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.WriteMemory);
            status.setLastError(((DrametixReader) module).writeMemory(bank, startAddress, password, data));
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. writeMemory6c(%s, %d, [%s]) - Failed to start write memory", bank, startAddress, data);
                status.checkError();
                return status.getLastError();
            } else
                status.resetError();
        }

        Logger.i(tag, "INFO. writeMemory6c(%s, %d, [%s])", bank, startAddress, data);
        return ErrorCode.NoError;
    }

    /**
     * Set before the module lock is taken and cleared on both the failure and the success path, so
     * a stop() that arrives while one is in progress gets BusyDevice at once instead of waiting on
     * the lock.
     */
    public boolean stopping = false;
    @Override
    public ErrorCode stop() {
        try {
            // assertModule is used instead of assertStopped because stop has to run while an
            // action is active.
            assertModule();
        } catch (ReaderException e) {
            Logger.e(tag, "ERROR. stop() - Failed to assert module");
            return status.getLastError();
        }

        if(stopping) {
            Logger.i(tag, "Stop is running");
            return ErrorCode.BusyDevice;
        }

        stopping = true;
        synchronized (module) {
            ((RfidReader)status.getProtocol()).skipStopResponse(false);
            status.setLastError(((DrametixReader) module).stopAction());
            ((RfidReader)status.getProtocol()).skipStopResponse(true);

            // A Stop event fires here whatever stopAction returned. On success a second Stop event
            // fires below, so listeners get two events when the stop succeeds and one when it
            // fails.
            module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.Stop);
            if (status.getLastError() != ErrorCode.NoError) {
                Logger.e(tag, "ERROR. stop() - Failed to stop action");
                status.checkError();
                // The flag is cleared before the early return; otherwise every later stop() would
                // get BusyDevice.
                stopping = false;
                return status.getLastError();
            } else
                status.resetError();
        }

        Logger.i(tag, "INFO. stop()");
        stopping = false;

        // This second Stop event fires after the lock is released and the flag is cleared.
        module.triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.Stop);
        return ErrorCode.NoError;
    }
}
