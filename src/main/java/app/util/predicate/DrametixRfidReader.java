/*
 * Adapts the abstract reader contract to an RFID module driven through the static RfidUtils SDK
 * calls, each of which takes the integer handle held here. initModule reads the module's settings
 * into cached fields (query group, algorithm, antenna, round count, fixed frequencies, Gen2X scan
 * settings, continuous mode). Setters change those caches, write them to the module, and put the
 * old values back if the write fails. pumpEvent re-sends the caches on a RecoverSetting event and
 * passes inventory and access callbacks to the listener. Kill, lock, permaLock, read and the two
 * write methods check the password, then apply select masks, then issue the SDK call with a
 * UhfPacketCallback; a failure at the first two steps is reported as an AccessResult protocol
 * event plus a Stop action event. Inventory runs on a worker thread, so inventory() returns before
 * any tags arrive.
 */
package app.util.predicate;

import codes.CodeTable;

import app.device.api.ErrorCode;
import app.device.api.ReaderCommand;
import app.device.api.ReaderModel;

import app.reader.error.ReaderException;

import app.reader.service.AppInfo;
import app.reader.service.ByteUtil;

import app.scanner.config.ReaderDevice;

import app.util.RadioUtils;

import rfid.reader.api.ReaderInterface;

import event.ProtocolEvent;

import event.EventType;

import reader.settings.AckType;
import reader.settings.BackscatterFrequency;
import reader.settings.BitWidth;
import reader.settings.CodingScheme;
import reader.settings.ErrorCheck;
import reader.settings.ErrorReportMode;
import reader.settings.InterfaceType;
import reader.settings.InventoryTarget;
import reader.settings.LockAction;
import reader.settings.MemoryBank;
import reader.settings.PollMode;
import reader.settings.PowerMode;
import reader.settings.QMode;
import reader.settings.RegionCode;
import reader.settings.RepeatMode;
import reader.settings.ReplyType;
import reader.settings.RfCode;
import reader.settings.SampleRate;
import reader.settings.SaveMode;
import reader.settings.ScanMode;
import reader.settings.SelectionMode;
import reader.settings.Session;
import reader.settings.StopAction;
import reader.settings.TagEncoding;
import reader.settings.TagSelection;

import rfid.callback.UhfPacketCallback;

import rfid.config.AuthenticateParam;
import rfid.config.BlockPermaLockParam;
import rfid.config.CwParms;
import rfid.config.Gen2XScanIdSetting;
import rfid.config.Gen2XScanSetting;
import rfid.config.LockParam;
import rfid.config.LockSetting;
import rfid.config.MarginReadParam;
import rfid.config.RfidConfig;
import rfid.config.SelectMask;
import rfid.config.TagAccessResult;
import rfid.config.TagExtParam;
import rfid.config.TxRandomDataParam;

import rfid.reader.log.Logger;
import rfid.reader.log.ResultMapper;
import rfid.reader.log.StringUtils;

import rfid.reader.protocol2.Transport;

import rfid.reader2.AbstractReader;

import android.util.Pair;

import com.drametix.rfidsdk.RfidUtils;
import com.drametix.rfidsdk.RfidUtils.ALGORITHM_PARMS;
import com.drametix.rfidsdk.RfidUtils.ANTENNA_INVRNDCNT;
import com.drametix.rfidsdk.RfidUtils.ANTENNA_SETTING;
import com.drametix.rfidsdk.RfidUtils.AUTHENTICATE_PARMS;
import com.drametix.rfidsdk.RfidUtils.BLOCKPERMALOCK_PARMS;
import com.drametix.rfidsdk.RfidUtils.FIXEDFREQ_PARMS;
import com.drametix.rfidsdk.RfidUtils.INVENTORY_PARMS;
import com.drametix.rfidsdk.RfidUtils.KILL_PARMS;
import com.drametix.rfidsdk.RfidUtils.LOCK_PARMS;
import com.drametix.rfidsdk.RfidUtils.MARGINREAD_PARMS;
import com.drametix.rfidsdk.RfidUtils.QUERY_GROUP;
import com.drametix.rfidsdk.RfidUtils.READ_PARMS;
import com.drametix.rfidsdk.RfidUtils.RfidUtilsException;
import com.drametix.rfidsdk.RfidUtils.SELECT_PARMS;
import com.drametix.rfidsdk.RfidUtils.USER_INVENTORY_PARMS;
import com.drametix.rfidsdk.RfidUtils.WRITE_PARMS;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * class: DrametixRfidReader - Implement feature of drametix rfid module.
 */
public class DrametixRfidReader extends AbstractReader {
    /**
     * SDK handle passed as the first argument of every RfidUtils call. updateHandle replaces it,
     * and every later call, including one made by a running worker thread, uses the new value.
     */
    public int handle;
    /**
     * Cached session, selection mode and target, filled by initModule, getQueryGroup callers and
     * getConfig. setSelectMode, setSession, setTarget and setConfig change it in place and then
     * send the whole group, so it must be non-null before any of them runs.
     */
    public QUERY_GROUP queryGroup;
    /**
     * Cached Q algorithm settings (algorithm, initQ, minQ, maxQ, dualTarget). The Q setters change
     * one or more fields and send the whole struct, so fields they leave alone go out with their
     * cached values.
     */
    public ALGORITHM_PARMS algorithmParms;
    /**
     * Cached dwell time and power, with power in the module's units of one hundredth (20 from
     * setPower is stored as 2000). setPower and setDwellTime each send the other field's cached
     * value along with the new one.
     */
    public ANTENNA_SETTING antennaSetting;
    /**
     * Last round count read from or written to the module. RecoverSetting sends it back.
     */
    public int antennaRoundCount;
    /**
     * Cached fixed-frequency table. Created in initModule, refreshed by the fixed-frequency getter
     * and setter, and re-sent on RecoverSetting.
     */
    public FIXEDFREQ_PARMS fixedFreqParms;
    /**
     * The two Gen2X caches are created in initModule and exposed through getConfig without being
     * read again. setConfig writes them only when firmwareVersion passes the threshold.
     */
    public Gen2XScanSetting gen2XScanSetting;
    public Gen2XScanIdSetting gen2XScanIdSetting;
    /**
     * Set to true by getSKU when the SKU id falls outside its known cases. Nothing in this class
     * sets it back to false. While it is true, setRegion accepts any region it can map.
     */
    public boolean skuUnsupported = false;

    /**
     * Cached continuous-mode flag. It is updated only after the module accepts or reports the
     * mode, and RecoverSetting sends it back.
     */
    public boolean continuousMode;

    /**
     * Firmware version string converted by ByteUtil.versionToInt in initModule. It is compared
     * with 2000023 to decide whether the Gen2X settings are read or written at all. It stays 0
     * until initModule gets that far, so every threshold check fails before then.
     */
    public long firmwareVersion;

    /**
     * Builds the reader around an existing SDK handle. Cached settings stay null until initModule
     * runs, so most setters depend on initModule having succeeded first.
     */
    public DrametixRfidReader(ReaderDevice context, Transport transport,
        ReaderInterface iListener, int handle) {

        super(context, ReaderModel.UTE1717, transport, iListener);

        super.logTag = DrametixRfidReader.class.getSimpleName();

        this.handle = handle;

        // The mask table is sized here and filled with one default entry per slot. setSelectMask
        // walks these entries and sends only the ones marked used.
        super.maxMaskCount = 10;

        // Pre-creates masks 0 to 9 so that callers can look up any index below maxMaskCount
        // without a null check.
        for (int i = 0; i < super.maxMaskCount; i++) {
            masks.put(i, initSelectMask6cParam());
        }

        context.getDeviceType();

    }

    /**
     * Maps a lock action to the module's code through CodeTable.ordinal, choosing the permanent or
     * temporary variant by the flag. Lock uses 4 or 3, Unlock uses 2 or 1, and any other action
     * uses 5 whatever the flag is. For example, (Unlock, true) gives CodeTable.ordinal(2). lock
     * passes false for every bank; permaLock passes true.
     */
    public static int lockCode(LockAction action, boolean permanent) {
        if (action == LockAction.Lock) {
            return CodeTable.ordinal(permanent ? 4 : 3);
        } else if (action == LockAction.Unlock) {
            return CodeTable.ordinal(permanent ? 2 : 1);
        } else {
            return CodeTable.ordinal(5);
        }
    }

    @Override
    public void authenticate(AuthenticateParam param) {
        AUTHENTICATE_PARMS p = new AUTHENTICATE_PARMS();
        // No access password is supplied, so parsing always fails here.
        p.accessPassword = Long.parseLong(null, 16);
    }

    @Override
    public ErrorCode blockPermaLock(BlockPermaLockParam param) {
        new BLOCKPERMALOCK_PARMS();
        // Not available on this module: always throws.
        throw new NullPointerException();
    }

    /**
     * Sends one select command with a fixed mode, EPC-bank parameters and empty mask data, then
     * switches the query group's selection mode to All. This is the path setSelectMask takes when
     * no mask is in use. Problems are returned as an ErrorCode rather than thrown.
     */
    @Override
    public ErrorCode clearSelectMask() {
        RfidUtils.SELECT_PARMS p = new RfidUtils.SELECT_PARMS();
        // The selection mode is saved before anything changes, so that both failure branches can
        // restore the cache to what the module last accepted.
        short prevMode = this.queryGroup.selected;

        try {
            // The mode comes from CodeTable.ordinal(1). The other fields are fixed: bank 1, start
            // 32, 96 bits, and no pattern data.
            p.mode = (short) CodeTable.ordinal(1);
            p.target = 0;
            p.action = 0;
            p.truncate = 0;
            p.memoryBank = 1;
            p.startAddress = 32;
            p.bitLength = 96;
            p.memoryData = new short[0];

            RfidUtils.rfidTagSelect(handle, p);

            // The cached group is changed first and then sent whole. If setQueryGroup throws, the
            // ReaderException branch below puts the old selection mode back.
            this.queryGroup.selected = (short) SelectionMode.All.getCode();
            setQueryGroup(this.queryGroup);

        } catch (RfidUtilsException ex) {
            Logger.e(super.logTag, "ERROR. clearSelectMask(): " + ex.getMessage());
            // An SDK failure from the select call returns the generic OperationFailed. A
            // ReaderException from setQueryGroup returns its own code instead.
            this.queryGroup.selected = prevMode;
            return ErrorCode.OperationFailed;
        } catch (ReaderException ex) {
            RadioUtils.logErrorWithTag(ex, new StringBuilder("ERROR. clearSelectMask(): "), super.logTag);
            this.queryGroup.selected = prevMode;
            return ex.getCode();
        }

        return ErrorCode.NoError;
    }

    /**
     * Turns the continuous carrier on with the given parameters, or off, which needs no
     * parameters. Opening accepts only antenna 1.
     */
    @Override
    public void cwOnOff(final CwParms params, final boolean open) throws ReaderException {
        try {
            if (open) {
                // This ReaderException is thrown inside the try, but the catch only handles
                // RfidUtilsException, so it reaches the caller unchanged with InvalidParameter.
                if (params.antennaId != 1) {
                    throw new ReaderException(ErrorCode.InvalidParameter, "Antenna ID must be 1.");
                }
                RfidUtils.rfidCWOn(handle, params);
            } else {
                RfidUtils.rfidCWOff(handle);
            }
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Reads the algorithm settings into a new struct that is first filled with FixedQ, Q 4/4/4 and
     * dualTarget 1 before being handed to the SDK read. The result is not cached here. Callers
     * such as getConfig and getMaxQ store it in algorithmParms themselves.
     */
    public final ALGORITHM_PARMS getAlgorithmParms() throws ReaderException {
        ALGORITHM_PARMS p = new ALGORITHM_PARMS();

        p.algorithm = (short) QMode.FixedQ.getCode();
        p.initQ = 4;
        p.minQ = 4;
        p.maxQ = 4;
        p.dualTarget = 1;

        try {
            RfidUtils.rfidGetAlgorithm(handle, p);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }

        return p;
    }

    /**
     * Reads dwell time and power for antenna 1, the only antenna id this class uses, into a new
     * struct. Callers divide powerLevel by 100 to get the value they expose.
     */
    public final ANTENNA_SETTING getAntennaSetting() throws ReaderException {
        ANTENNA_SETTING p = new ANTENNA_SETTING();

        p.antennaId = 1;
        p.dwellTime = 0;
        p.powerLevel = 0;

        try {
            RfidUtils.rfidGetAntennaSetting(handle, p);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }

        return p;
    }

    /**
     * Reads session, selection mode and target into a new group that starts at All, 0, 0. An SDK
     * failure is logged here and rethrown as a ReaderException with the mapped code.
     */
    public final QUERY_GROUP getQueryGroup() throws ReaderException {
        QUERY_GROUP g = null;

        try {
            g = new QUERY_GROUP();
            g.selected = (short) SelectionMode.All.getCode();
            g.session = 0;
            g.target = 0;
            RfidUtils.rfidGetQueryGroup(handle, g);
        } catch (RfidUtilsException ex) {
            Logger.e(super.logTag, "ERROR. getQueryGroup() - Get tag group fail: " + ex.getMessage());
            throw new ReaderException(ResultMapper.valueOf(ex));
        }

        return g;
    }

    /**
     * Sends the given struct as it is. The Q setters rely on this method to throw, so they can
     * roll back the fields they changed in the shared cache.
     */
    public final void setAlgorithmParms(ALGORITHM_PARMS parms) throws ReaderException {
        try {
            RfidUtils.rfidSetAlgorithm(handle, parms);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Refreshes the whole algorithm cache from the module, not only the algorithm field, and
     * converts the stored short with QMode.valueOf.
     */
    @Override
    public QMode getAlgorithmType() throws ReaderException {
        ALGORITHM_PARMS p = getAlgorithmParms();
        algorithmParms = p;
        return QMode.valueOf(algorithmParms.algorithm);
    }

    /**
     * The round count is cached only when the read succeeds. On failure the old cached value stays
     * and the exception is thrown.
     */
    @Override
    public int getAntennaRoundCount() throws ReaderException {
        try {
            ANTENNA_INVRNDCNT p = new ANTENNA_INVRNDCNT();
            p.antennaId = 1;
            p.roundCount = 0;
            RfidUtils.rfidGetAntennaRoundCount(handle, p);
            antennaRoundCount = p.roundCount;
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
        return antennaRoundCount;
    }

    /**
     * The raw SDK value is converted by the enum's valueOf. What happens with a value the enum
     * does not know depends on that enum.
     */
    @Override
    public PollMode getAntennaSwitchingMode() throws ReaderException {
        try {
            return PollMode.valueOf(RfidUtils.rfidGetAntennaSwitchMode(handle));
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Like the other getters and setters that throw NotSupported here (BLF, encoding, error
     * suppression, fast mode, link loss, module profile, power mode, TARI), this one never
     * contacts the module.
     */
    @Override
    public BackscatterFrequency getBLF() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getBLF() is not supported in this module.");
    }

    @Override
    public SaveMode getCfgStorageMode() throws ReaderException {
        try {
            return SaveMode.valueOf(RfidUtils.rfidGetCfgStorageMode(handle));
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Builds a full RfidConfig by reading each setting group from the module, and on the way
     * refreshes the caches for query group, algorithm, antenna setting and round count. The Gen2X
     * settings are copied from the caches without a read. The first failing read ends the method,
     * so caches refreshed before it keep their new values.
     */
    @Override
    public RfidConfig getConfig() throws ReaderException {
        final RfidConfig rfidConfig = new RfidConfig();

        try {
            rfidConfig.setContinuousMode(getContinuousMode());

            queryGroup = getQueryGroup();
            rfidConfig.setTarget(InventoryTarget.valueOf(queryGroup.target));
            rfidConfig.setSelectMode(SelectionMode.valueOf(queryGroup.selected));
            rfidConfig.setSession(Session.valueOf(queryGroup.session));

            algorithmParms = getAlgorithmParms();
            rfidConfig.setAlgorithm(QMode.valueOf(algorithmParms.algorithm));
            rfidConfig.setToggleTarget(algorithmParms.dualTarget == 1);

            rfidConfig.setStartQ(algorithmParms.initQ);
            rfidConfig.setMaxQ(algorithmParms.maxQ);
            rfidConfig.setMinQ(algorithmParms.minQ);

            antennaSetting = getAntennaSetting();
            // The module keeps power in hundredths, so a stored 2700 is reported as 27. Integer
            // division drops any remainder, so 2750 would also give 27.
            rfidConfig.setPower(antennaSetting.powerLevel / 100);
            rfidConfig.setDwellTime(antennaSetting.dwellTime);

            antennaRoundCount = getAntennaRoundCount();
            rfidConfig.setRoundCount(antennaRoundCount);

            // The inventory and idle times come back as one pair: index 0 is inventory time and
            // index 1 is idle time. This inner catch turns an SDK failure into a ReaderException,
            // so the outer catch logs it as well.
            try {
                final int[] times = RfidUtils.rfidGetTxOnOffTime(handle);
                rfidConfig.setInventoryTime(times[0]);
                rfidConfig.setIdleTime(times[1]);
            } catch (RfidUtilsException ex) {
                Logger.e(super.logTag, "ERROR. getConfig() - Failed to get inventory/idle time: " + ex.getMessage());
                throw new ReaderException(ResultMapper.valueOf(ex));
            }

            rfidConfig.setRfMode(getRFMode());

            rfidConfig.setFastID(getFastID());
            rfidConfig.setTagFocus(getTagFocus());
            rfidConfig.setLbt(getLbt());
            rfidConfig.setLbtCfgSetting(getLbtCfgSetting());
            rfidConfig.setPowerSavingMode(getPowerSavingMode());
            rfidConfig.setAntennaSwitchingMode(getAntennaSwitchingMode());
            rfidConfig.setFreqSwitchingMode(getFreqSwitchingMode());
            // These are the cached objects themselves, not copies, so changes the caller makes
            // through the returned config also change the cache.
            rfidConfig.setGen2xScan(gen2XScanSetting);
            rfidConfig.setGen2xScanId(gen2XScanIdSetting);
        } catch (ReaderException ex) {
            RadioUtils.logErrorWithTag(ex, new StringBuilder("ERROR. getConfig() - Failed to get RFID config: "), super.logTag);
            throw ex;
        }

        return rfidConfig;
    }

    /**
     * The module reports operation mode 0 for continuous and any other value for single-shot.
     * setContinuousMode sends 0 for true and 1 for false.
     */
    @Override
    public boolean getContinuousMode() throws ReaderException {
        try {
            continuousMode = (RfidUtils.rfidGetOperationMode(handle) == 0);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
        return continuousMode;
    }

    /**
     * Reads the full antenna setting again, so the cached power level is refreshed too, not only
     * the dwell time.
     */
    @Override
    public int getDwellTime() throws ReaderException {
        antennaSetting = getAntennaSetting();
        return antennaSetting.dwellTime;
    }

    @Override
    public TagEncoding getEncoding() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getEncoding() is not supported in this module.");
    }

    @Override
    public ErrorReportMode getErrSuppressMode() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getErrSuppressMode() is not supported for this reader.");
    }

    /**
     * Only the value 1 counts as enabled. Any other value the module returns is reported as false.
     * getLbt, getPhaseSetting and getTagFocus follow the same rule.
     */
    @Override
    public boolean getFastID() throws ReaderException {
        try {
            return (RfidUtils.rfidGetFastId(handle) == 1);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public boolean getFastMode() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getFastMode() is not supported in this module.");
    }

    /**
     * Reads the fixed-frequency table into a buffer of 50 slots, copies that whole buffer into the
     * cache, and returns a filtered version. fixedFreqParms must already exist, which initModule
     * ensures.
     */
    @Override
    public long[] getFixedFreqParams() throws ReaderException {
        FIXEDFREQ_PARMS params = new FIXEDFREQ_PARMS();

        params.number = 0;
        // Fifty slots is also the most that setFixedFreqParams accepts, so a table this class
        // writes always fits when it is read back.
        params.frequencies = new long[50];

        try {
            RfidUtils.rfidGetFixedFreq(handle, params);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }

        // The cache keeps the buffer length the SDK leaves, so RecoverSetting sends back the same
        // slot layout that was read.
        fixedFreqParms.number = params.number;
        fixedFreqParms.frequencies = new long[params.frequencies.length];
        System.arraycopy(params.frequencies, 0, fixedFreqParms.frequencies, 0,
            params.frequencies.length);

        // The returned array is filtered with NonZeroPredicate, while the cache above keeps the
        // unfiltered copy. The filtered array is also stored back into the local struct.
        return (params.frequencies = Arrays.stream(params.frequencies).filter(new NonZeroPredicate(0)).toArray());
    }

    @Override
    public RepeatMode getFreqSwitchingMode() throws ReaderException {
        try {
            return RepeatMode.valueOf(RfidUtils.rfidGetFreqSwitchMode(handle));
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Reads into a new object, copies its three fields into the cached object, and returns the new
     * one. Changing the returned object later does not affect the cache. The cache must already
     * exist, which initModule ensures.
     */
    @Override
    public Gen2XScanIdSetting getGen2XScanIdSetting() throws ReaderException {
        final Gen2XScanIdSetting setting = new Gen2XScanIdSetting();

        try {
            RfidUtils.rfidGetGen2XScanIdSetting(handle, setting);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }

        // update to member variable also
        gen2XScanIdSetting.enable = setting.enable;
        gen2XScanIdSetting.appSize = setting.appSize;
        gen2XScanIdSetting.appId = setting.appId;

        return setting;
    }

    /**
     * Same pattern as the ScanId getter: a new object is read, then its six fields are copied one
     * by one into the existing cache, which must not be null.
     */
    @Override
    public Gen2XScanSetting getGen2XScanSetting() throws ReaderException {
        final Gen2XScanSetting setting = new Gen2XScanSetting();

        try {
            // update of scan setting
            RfidUtils.rfidGetGen2XScanSetting(handle, setting);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }

        // update to member variable also
        gen2XScanSetting.n = setting.n;
        gen2XScanSetting.code = setting.code;
        gen2XScanSetting.cr = setting.cr;
        gen2XScanSetting.prot = setting.prot;
        gen2XScanSetting.id = setting.id;
        gen2XScanSetting.crypto = setting.crypto;

        return setting;
    }

    /**
     * Reads the pair of times and returns index 1. getInventoryTime returns index 0 of the same
     * pair.
     */
    @Override
    public int getIdleTime() throws ReaderException {
        try {
            final int[] times = RfidUtils.rfidGetTxOnOffTime(handle);
            return times[1];
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public int getInventoryTime() throws ReaderException {
        try {
            final int[] times = RfidUtils.rfidGetTxOnOffTime(handle);
            return times[0];
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public boolean getLbt() throws ReaderException {
        try {
            return RfidUtils.rfidGetLbt(handle) == 1;
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * The module stores sensitivity in hundredths, so this divides by 100 to match what
     * setLbtCfgSetting accepts. For example, -6000 gives -60, and with integer division -6050 also
     * gives -60.
     */
    @Override
    public int getLbtCfgSetting() throws ReaderException {
        try {
            return RfidUtils.rfidGetLbtCfgSetting(handle) / 100;
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public StopAction getLinkLossAction(InterfaceType interfaceType) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getLinkLossAction() is not supported for this reader.");
    }

    /**
     * getMaxQ, getMinQ, getStartQ and getToggleTarget each refresh the whole algorithm cache
     * before returning their one field.
     */
    @Override
    public int getMaxQ() throws ReaderException {
        algorithmParms = getAlgorithmParms();
        return algorithmParms.maxQ;
    }

    @Override
    public int getMinQ() throws ReaderException {
        algorithmParms = getAlgorithmParms();
        return algorithmParms.minQ;
    }

    @Override
    public int getModuleProfile() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getModuleProfile() is not supported in this module.");
    }

    @Override
    public boolean getPhaseSetting() throws ReaderException {
        try {
            return RfidUtils.rfidGetPhaseSetting(handle) == 1;
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Refreshes the antenna cache and converts power from hundredths. For example, 1500 gives 15.
     */
    @Override
    public int getPower() throws ReaderException {
        antennaSetting = getAntennaSetting();
        return antennaSetting.powerLevel / 100;
    }

    /**
     * Fixed range matching the check in setPower, which rejects anything outside 5 to 27.
     */
    @Override
    public Pair<Integer, Integer> getPowerGainRange() {
        return new Pair<>(5, 27);
    }

    @Override
    public ScanMode getPowerMode() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getPowerMode() is not supported in this module.");
    }

    @Override
    public int getPowerSaveTime() throws ReaderException {
        try {
            return RfidUtils.rfidGetPowerSaveTime(handle);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public PowerMode getPowerSavingMode() throws ReaderException {
        try {
            return PowerMode.valueOf(RfidUtils.rfidGetPowerSaveMode(handle));
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public RfCode getRFMode() throws ReaderException {
        try {
            return RfCode.valueOf(RfidUtils.rfidGetRFMode(handle));
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Converts the SDK region through RadioUtils.fromRegionCode and then CodeTable.ordinal, and
     * maps positions 0 to 8 to the nine regions this class knows. Any other position throws
     * NotSupported. That ReaderException escapes, because the catch only handles
     * RfidUtilsException.
     */
    @Override
    public RegionCode getRegion() throws ReaderException {
        try {
            final int num_ = RadioUtils.fromRegionCode(RfidUtils.rfidGetRegion(handle));
            // The positions used here differ from the 1-to-9 numbers that setRegion sends before
            // its own CodeTable.ordinal call. Each direction passes through its own conversion
            // helper.
            switch (CodeTable.ordinal(num_)) {
                case 0:
                    return RegionCode.USA;
                case 1:
                    return RegionCode.Europe;
                case 2:
                    return RegionCode.Japan;
                case 3:
                    return RegionCode.Taiwan;
                case 4:
                    return RegionCode.China;
                case 5:
                    return RegionCode.HongKong;
                case 6:
                    return RegionCode.Brazil;
                case 7:
                    return RegionCode.Israel;
                case 8:
                    return RegionCode.Japan6Channels;
                default:
                    throw new ReaderException(ErrorCode.NotSupported, "Unsupported region type: " + RadioUtils.getRegionName(num_));
            }
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Works out the module's global band in two steps. First, positions 1, 2 and 4 of the SKU id
     * map to US, EU and JP. If the id gives no band, the configured region is read and mapped to a
     * band. A region outside the handled cases leaves the result Unknown.
     */
    @Override
    public app.device.api.RegionCode getSKU() throws ReaderException {
        app.device.api.RegionCode globalBand;
        int sku;

        try {
            sku = RadioUtils.fromShortCode(RfidUtils.rfidReadSkuId(handle));
            globalBand = app.device.api.RegionCode.Unknown;

            // Any other position marks the SKU as unsupported. setRegion then stops limiting
            // regions to the band list.
            switch (CodeTable.ordinal(sku)) {
                case 1:
                    globalBand = app.device.api.RegionCode.US;
                    break;
                case 2:
                    globalBand = app.device.api.RegionCode.EU;
                    break;
                case 4:
                    globalBand = app.device.api.RegionCode.JP;
                    break;
                default:
                    skuUnsupported = true;
                    Logger.w(super.logTag, "WARNING. getSKU() - Unsupported SKU ID: " + RadioUtils.getRegulationName(sku));
                    break;
            }

            // Unknown SKU: derive the band from the configured region.
            if (globalBand == app.device.api.RegionCode.Unknown) {
                // Only reached when the SKU gave no band. For example, an unknown SKU with region
                // Brazil gives US, and one with Japan6Channels gives JP.
                RegionCode region = getRegion();

                switch (region) {
                    case Europe:
                        globalBand = app.device.api.RegionCode.EU;
                        break;
                    case USA:
                    case China:
                    case Taiwan:
                    case Brazil:
                    case HongKong:
                    case Israel:
                        globalBand = app.device.api.RegionCode.US;
                        break;
                    case Japan:
                    case Japan6Channels:
                        globalBand = app.device.api.RegionCode.JP;
                        break;
                    default:
                        Logger.e(super.logTag, "WARNING. getSKU() - Unsupported Global Band Type: " + region);
                }
            }
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        } catch (ReaderException ex) {
            Logger.e(super.logTag, "ERROR. getSKU() - Unable to determine region: " + ex.toString());
            throw ex;
        }

        return globalBand;
    }

    /**
     * getSelectMode, getSession and getTarget each refresh the whole cached query group before
     * returning their one field.
     */
    @Override
    public SelectionMode getSelectMode() throws ReaderException {
        queryGroup = getQueryGroup();
        return SelectionMode.valueOf(queryGroup.selected);
    }

    @Override
    public Session getSession() throws ReaderException {
        queryGroup = getQueryGroup();
        return Session.valueOf(queryGroup.session);
    }

    @Override
    public int getStartQ() throws ReaderException {
        algorithmParms = getAlgorithmParms();
        return algorithmParms.initQ;
    }

    @Override
    public SampleRate getTARI() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getTARI() is not supported in this module.");
    }

    @Override
    public boolean getTagFocus() throws ReaderException {
        try {
            return RfidUtils.rfidGetTagFocus(handle) == 1;
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public InventoryTarget getTarget() throws ReaderException {
        queryGroup = getQueryGroup();
        return InventoryTarget.valueOf(queryGroup.target);
    }

    @Override
    public boolean getToggleTarget() throws ReaderException {
        algorithmParms = getAlgorithmParms();
        return (algorithmParms.dualTarget == 1);
    }

    /**
     * Returns the raw version string. initModule converts the same string to the number stored in
     * firmwareVersion.
     */
    @Override
    public String getVersion() throws ReaderException {
        try {
            return RfidUtils.rfidReadFirmwareVersion(handle);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Writes both dwell time and power for antenna 1 and does not touch the cache. Callers update
     * antennaSetting only after this returns without an exception.
     */
    public final void setAntennaSetting(final int time, final int power) throws ReaderException {
        try {
            ANTENNA_SETTING s = new ANTENNA_SETTING();
            s.antennaId = 1;
            s.dwellTime = time;
            s.powerLevel = power;
            RfidUtils.rfidSetAntennaSetting(handle, s);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Sends the group as it is. Callers that changed fields in the cached queryGroup before
     * calling put them back when this throws.
     */
    public final void setQueryGroup(QUERY_GROUP groups) throws ReaderException {
        try {
            RfidUtils.rfidSetQueryGroup(handle, groups);
        } catch (RfidUtilsException ex) {
            Logger.e(super.logTag, ResultMapper.valueOf(ex).getMessage());
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Reads the module state and caches the current settings.
     */
    public boolean initModule() {
        // Runs ten steps in a fixed order: SDK version, firmware version, then reads of each
        // cached setting. It stops and returns false at the first failure, so the caches after
        // that point stay unset or keep older values. Every later setter and RecoverSetting
        // assumes this has returned true.
        try {
            Logger.i(super.logTag, "Get sdk version: " + RfidUtils.rfidReadSdkVersion());
        } catch (RfidUtilsException ex) {
            Logger.e(super.logTag, "ERROR. initModule() - Get sdk version fail: " + ex.getMessage());
            return false;
        }

        // A pause of AppInfo.sleep(100) separates each module query from the next.
        AppInfo.sleep(100);
        try {
            String verNo = RfidUtils.rfidReadFirmwareVersion(handle);
            // Converts the version string to a number, because the Gen2X steps below compare
            // against a numeric threshold.
            firmwareVersion = ByteUtil.versionToInt(verNo);
            Logger.i(super.logTag, "Get firmware version: " + firmwareVersion);
        } catch (RfidUtilsException ex) {
            Logger.e(super.logTag, "ERROR. initModule() - Get firmware version fail: " + ex.getMessage());
            return false;
        }

        AppInfo.sleep(100);
        try {
            antennaSetting = getAntennaSetting();
        } catch (ReaderException ex) {
            RadioUtils.logErrorWithTag(ex, new StringBuilder("ERROR. initModule() - Get antenna setting fail: "), super.logTag);
            return false;
        }

        AppInfo.sleep(100);
        try {
            antennaRoundCount = getAntennaRoundCount();
        } catch (ReaderException ex) {
            RadioUtils.logErrorWithTag(ex, new StringBuilder("ERROR. initModule() - Get antenna round count fail: "), super.logTag);
            return false;
        }

        AppInfo.sleep(100);
        try {
            queryGroup = getQueryGroup();
        } catch (ReaderException ex) {
            RadioUtils.logErrorWithTag(ex, new StringBuilder("ERROR. initModule() - Get tag group fail: "), super.logTag);
            return false;
        }

        AppInfo.sleep(100);
        try {
            algorithmParms = getAlgorithmParms();
        } catch (ReaderException ex) {
            RadioUtils.logErrorWithTag(ex, new StringBuilder("ERROR. initModule() - Get algorithm params fail: "), super.logTag);
            return false;
        }

        AppInfo.sleep(100);
        try {
            // Uses the same 50-slot buffer as getFixedFreqParams, so the cache has the same shape
            // whichever of the two filled it last.
            fixedFreqParms = new FIXEDFREQ_PARMS();
            fixedFreqParms.number = 0;
            fixedFreqParms.frequencies = new long[50];

            RfidUtils.rfidGetFixedFreq(handle, fixedFreqParms);
        } catch (RfidUtilsException ex) {
            Logger.e(super.logTag, "ERROR. initModule() - Get fixedFreq params fail: " + ex.getMessage());
            return false;
        }

        AppInfo.sleep(100);
        try {
            // Defaults are set before any read, so firmware below the threshold still ends up with
            // a usable, non-null cache, which getConfig and the Gen2X getters rely on.
            gen2XScanSetting = new Gen2XScanSetting();
            gen2XScanSetting.n = 15;
            gen2XScanSetting.code = (byte) CodingScheme.Antipodal.getCode();
            gen2XScanSetting.cr = (byte) ReplyType.RN16.getCode();
            gen2XScanSetting.prot = (byte) ErrorCheck.CRC5.getCode();
            gen2XScanSetting.id = (byte) AckType.Full.getCode();
            gen2XScanSetting.crypto = (byte) TagSelection.AllTags.getCode();

            // For firmware below 2000023 the module is never asked, and setConfig also skips
            // writing these settings.
            if (firmwareVersion >= 2000023L) {
                // update of scan setting
                RfidUtils.rfidGetGen2XScanSetting(handle, gen2XScanSetting);
                Logger.i(super.logTag, "init gen2xScanSetting: " + gen2XScanSetting);
            }
        } catch (RfidUtilsException ex) {
            Logger.e(super.logTag, "ERROR. initModule() - Get gen2x scan params fail: " + ex.getMessage());
            return false;
        }

        AppInfo.sleep(100);
        try {
            gen2XScanIdSetting = new Gen2XScanIdSetting();
            gen2XScanIdSetting.enable = 0;
            gen2XScanIdSetting.appSize = (byte) BitWidth.Rfu.getCode();
            gen2XScanIdSetting.appId = 0;

            // The ScanId setting is gated by the same version threshold as the scan setting
            // check above.
            if (firmwareVersion >= 2000023L) {
                // update ScanId setting
                RfidUtils.rfidGetGen2XScanIdSetting(handle, gen2XScanIdSetting);
            }
        } catch (RfidUtilsException ex) {
            Logger.e(super.logTag, "ERROR. initModule() - Get gen2x scanId params fail: " + ex.getMessage());
            return false;
        }

        AppInfo.sleep(100);
        try {
            continuousMode = getContinuousMode();
        } catch (ReaderException ex) {
            RadioUtils.logErrorWithTag(ex, new StringBuilder("ERROR. initModule() - Get continuous mode: "), super.logTag);
            return false;
        }

        // True only when every step above succeeded, which means every cache the other methods use
        // has been filled.
        return true;
    }

    /**
     * Applies the select masks, then starts the inventory worker and returns at once. The
     * Inventory action event fires before any tag is reported, and tags arrive later through
     * pumpEvent.
     */
    @Override
    public ErrorCode inventory() {
        // If the masks cannot be applied, the inventory is not started. A Stop action event is
        // sent with the error, so listeners see the command end straight away.
        ErrorCode ret = setSelectMask();

        if (ret != ErrorCode.NoError) {
            triggerActionChangedEvent(ret, ReaderCommand.Stop);
            return ret;
        }

        // The worker makes the blocking SDK inventory call. Its failures are reported from that
        // thread, not returned here.
        InventoryThread thread = new InventoryThread(this);
        thread.start();

        triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.Inventory);

        return ErrorCode.NoError;
    }

    /**
     * Kills the selected tag. The password is validated first, an empty value or the eight-zero
     * string is rejected with ZeroKillPassword, then the masks are applied, and only then is the
     * kill sent. Each failure before the SDK call sends an AccessResult event with no EPC and a
     * Stop action event.
     */
    @Override
    public ErrorCode killTag(final String killPassword) {
        // status is the device record shared with the base class. checkPassword records its reason
        // there, which is why the error is read back with getLastError instead of being taken from
        // the exception.
        final ReaderDevice device = status;
        final EventType event = EventType.AccessResult;
        final ReaderCommand action = ReaderCommand.Kill;

        try {
            checkPassword(killPassword);
        } catch (ReaderException ex) {
            Logger.e(super.logTag, ex, "ERROR. killTag([%s]) - Failed to assert password", "********");
            ErrorCode error = device.getLastError();

            TagAccessResult data = new TagAccessResult(null, null, error, action, null);
            getProtocol().triggerProtocolEvent(new ProtocolEvent(event, data));
            triggerActionChangedEvent(error, ReaderCommand.Stop);
            return error;
        }

        // This check comes after checkPassword. Whatever checkPassword accepts, a kill still needs
        // a non-empty value other than eight zeros.
        if (StringUtils.isNullOrEmpty(killPassword) || killPassword.equals("00000000")) {
            device.setLastError(ErrorCode.ZeroKillPassword);

            Logger.e(super.logTag, "ERROR. killTag([%s]) - Failed to assert password", "********");
            ErrorCode error = device.getLastError();

            TagAccessResult data = new TagAccessResult(null, null, error, action, null);
            getProtocol().triggerProtocolEvent(new ProtocolEvent(event, data));
            triggerActionChangedEvent(error, ReaderCommand.Stop);
            return error;
        }

        // Masks are applied only after the password checks pass, so a rejected request never
        // changes the module's selection.
        ErrorCode ret = setSelectMask();

        if (ret != ErrorCode.NoError) {
            TagAccessResult data = new TagAccessResult(null, null, ret, action, null);
            getProtocol().triggerProtocolEvent(new ProtocolEvent(event, data));
            triggerActionChangedEvent(ret, ReaderCommand.Stop);
            return ret;
        }

        try {
            KILL_PARMS p = new KILL_PARMS();
            // The password is parsed as hexadecimal. For example, "1234ABCD" becomes 0x1234ABCD.
            p.killPassword = Long.parseLong(killPassword, 16);
            // The callback carries the protocol, so the module's reply reaches pumpEvent as an
            // OperationComplete event. The Stop event below is sent right after the call returns.
            p.pCallback = new UhfPacketCallback(null, getProtocol(), null);
            RfidUtils.rfidTagKill(handle, p);
        } catch (RfidUtilsException ex) {
            Logger.e(super.logTag, ex, "ERROR. killTag([%s]) - Failed to kill tag", "********");
            return ResultMapper.valueOf(ex);
        }

        triggerActionChangedEvent(ret, ReaderCommand.Stop);
        return ret;
    }

    /**
     * Same order as killTag, but with a temporary lock code for each of the five areas. An empty
     * password or eight zeros gives InvalidPassword. Events here go through
     * RadioUtils.dispatchProtocolEvent.
     */
    @Override
    public ErrorCode lock(final LockParam lock, final String accessPassword) {
        final EventType event = EventType.AccessResult;
        final ReaderCommand action = ReaderCommand.Lock;

        try {
            checkPassword(accessPassword);
        } catch (ReaderException ex) {
            Logger.e(super.logTag, ex, "ERROR. lock([%s]) - Failed to assert password", "********");
            ErrorCode error = status.getLastError();

            TagAccessResult data = new TagAccessResult(null, null, error, action, null);
            RadioUtils.dispatchProtocolEvent(event, data, getProtocol());
            triggerActionChangedEvent(error, ReaderCommand.Stop);
            return error;
        }

        if (StringUtils.isNullOrEmpty(accessPassword) || accessPassword.equals("00000000")) {
            status.setLastError(ErrorCode.InvalidPassword);

            Logger.e(super.logTag, "ERROR. lock([%s]) - Failed to assert password", "********");
            ErrorCode error = status.getLastError();

            TagAccessResult data = new TagAccessResult(null, null, error, action, null);
            RadioUtils.dispatchProtocolEvent(event, data, getProtocol());
            triggerActionChangedEvent(error, ReaderCommand.Stop);
            return error;
        }

        ErrorCode ret = setSelectMask();

        if (ret != ErrorCode.NoError) {
            TagAccessResult data = new TagAccessResult(null, null, ret, action, null);
            RadioUtils.dispatchProtocolEvent(event, data, getProtocol());
            triggerActionChangedEvent(ret, ReaderCommand.Stop);
            return ret;
        }

        try {
            LOCK_PARMS p = new LOCK_PARMS();
            p.accessPassword = Long.parseLong(accessPassword, 16);

            // Each area gets its own code from lockCode with permanent set to false. For example,
            // an EPC action of Lock sends CodeTable.ordinal(3).
            p.killPasswordAction = (short) lockCode(lock.getKillPassword(), false);
            p.accessPasswordAction = (short) lockCode(lock.getAccessPassword(), false);
            p.epcMemoryAction = (short) lockCode(lock.getEpc(), false);
            p.tidMemoryAction = (short) lockCode(lock.getTid(), false);
            p.userMemoryAction = (short) lockCode(lock.getUser(), false);

            p.pCallback = new UhfPacketCallback(null, getProtocol(), null);
            RfidUtils.rfidTagLock(handle, p);
        } catch (RfidUtilsException ex) {
            Logger.e(super.logTag, ex, "ERROR. lock([%s]) - Failed to lock tag", "********");
            return ResultMapper.valueOf(ex);
        }

        triggerActionChangedEvent(ret, ReaderCommand.Stop);
        return ret;
    }

    @Override
    public ErrorCode marginRead(MarginReadParam param) {
        MARGINREAD_PARMS p = new MARGINREAD_PARMS();
        p.startAddress = 0;
        p.bitLength = 0;
        // Not available on this module: always throws.
        throw new NullPointerException();
    }

    /**
     * Identical to lock except that lockCode is called with permanent set to true. For example, an
     * EPC action of Lock sends CodeTable.ordinal(4).
     */
    @Override
    public ErrorCode permaLock(final LockSetting lock, final String accessPassword) {
        final EventType event = EventType.AccessResult;
        final ReaderCommand action = ReaderCommand.PermaLock;

        try {
            checkPassword(accessPassword);
        } catch (ReaderException ex) {
            Logger.e(super.logTag, ex, "ERROR. permaLock([%s]) - Failed to assert password", "********");
            ErrorCode error = status.getLastError();

            TagAccessResult data = new TagAccessResult(null, null, error, action, null);
            RadioUtils.dispatchProtocolEvent(event, data, getProtocol());
            triggerActionChangedEvent(error, ReaderCommand.Stop);
            return error;
        }

        if (StringUtils.isNullOrEmpty(accessPassword) || accessPassword.equals("00000000")) {
            status.setLastError(ErrorCode.InvalidPassword);

            Logger.e(super.logTag, "ERROR. permaLock([%s]) - Failed to assert password", "********");
            ErrorCode error = status.getLastError();

            TagAccessResult data = new TagAccessResult(null, null, error, action, null);
            RadioUtils.dispatchProtocolEvent(event, data, getProtocol());
            triggerActionChangedEvent(error, ReaderCommand.Stop);
            return error;
        }

        ErrorCode ret = setSelectMask();

        if (ret != ErrorCode.NoError) {
            TagAccessResult data = new TagAccessResult(null, null, ret, action, null);
            RadioUtils.dispatchProtocolEvent(event, data, getProtocol());
            triggerActionChangedEvent(ret, ReaderCommand.Stop);
            return ret;
        }

        try {
            LOCK_PARMS p = new LOCK_PARMS();
            p.accessPassword = Long.parseLong(accessPassword, 16);

            p.killPasswordAction = (short) lockCode(lock.getKillPassword(), true);
            p.accessPasswordAction = (short) lockCode(lock.getAccessPassword(), true);
            p.epcMemoryAction = (short) lockCode(lock.getEpc(), true);
            p.tidMemoryAction = (short) lockCode(lock.getTid(), true);
            p.userMemoryAction = (short) lockCode(lock.getUser(), true);

            p.pCallback = new UhfPacketCallback(null, getProtocol(), null);
            RfidUtils.rfidTagLock(handle, p);
        } catch (RfidUtilsException ex) {
            Logger.e(super.logTag, ex, "ERROR. permaLock([%s]) - Failed to perma lock tag", "********");
            return ResultMapper.valueOf(ex);
        }

        triggerActionChangedEvent(ret, ReaderCommand.Stop);
        return ret;
    }

    /**
     * Sends module events to the listener or re-applies cached settings. UpdateHandle is accepted
     * but does nothing here.
     */
    @Override
    public void pumpEvent(EventType type, Object args) {
        switch (type) {
            case UpdateHandle:
                break;
            case InventoryCallback:
                updateInventory(args);
                break;
            case OperationComplete:
                updateAccessComplete(args);
                break;
            // The default case comes before RecoverSetting in the source, but it ends with a
            // break, so it never runs into the recovery code.
            default:
                Logger.i(super.logTag, "INFO. pumpEvent([%s], [%s])", type.toString(), args);

                break;
            // Sends every cached setting back to the module in two independent batches. A failure
            // in the first batch is logged and does not stop the second. Nothing is thrown to the
            // event source.
            case RecoverSetting:
                Logger.e(super.logTag, "+++recoverySetting()");

                // Continuous mode, antenna setting and round count go through the class setters. A
                // failure stops the rest of this batch only.
                try {
                    setContinuousMode(continuousMode);
                    setAntennaSetting(antennaSetting.dwellTime, antennaSetting.powerLevel);
                    setAntennaRoundCount(antennaRoundCount);
                } catch (ReaderException ex) {
                    Logger.e(super.logTag, ex.getMessage());
                }

                // Query group, algorithm and fixed frequencies are sent straight through the SDK,
                // so the cached values are used exactly as stored.
                try {
                    RfidUtils.rfidSetQueryGroup(handle, queryGroup);
                    RfidUtils.rfidSetAlgorithm(handle, algorithmParms);
                    RfidUtils.rfidSetFixedFreq(handle, fixedFreqParms);
                } catch (RfidUtilsException ex) {
                    Logger.e(super.logTag, ResultMapper.valueOf(ex).getMessage());
                }

                Logger.e(super.logTag, "---recoverySetting()");
        }
    }

    /**
     * Sends an inventory callback's EPC and the full payload to the listener. Without a listener
     * the event is dropped before the cast, so a payload of the wrong type causes no error in that
     * case.
     */
    private void updateInventory(Object args) {

        if (listener == null) {
            return;
        }

        // args must be a TagExtParam for InventoryCallback events. Any other type fails with a
        // ClassCastException here.
        TagExtParam data = (TagExtParam) args;
        listener.onReadTag(data.getEpc(), args);

        // debug log
        Logger.i(super.logTag, 7, "INFO. pumpEvent([%s], [%s])", EventType.InventoryCallback.toString(), args);
    }

    /**
     * Unpacks an OperationComplete payload, which must be a TagAccessResult, into the listener's
     * access-result callback. It is skipped when no listener is set.
     */
    private void updateAccessComplete(Object args) {

        if (listener == null) {
            return;
        }

        TagAccessResult result = (TagAccessResult) args;
        String epc = result.getEpc();
        ErrorCode ret = result.resultCode();
        ReaderCommand action = result.actionType();
        String data = result.getData();

        listener.onAccessResult(ret, action, epc, data, args);

        // debug log
        Logger.i(super.logTag, "INFO. pumpEvent([%s], [%s])", EventType.OperationComplete.toString(),
            args);
    }

    /**
     * Reads size words from bank starting at addr. It checks the password, applies masks, then
     * issues the read. The data comes back through the callback, which also carries bank. Unlike
     * the lock and kill methods, an empty password is allowed and replaced.
     */
    @Override
    public ErrorCode readMemory(final MemoryBank bank, final int addr, final int size,
        final String accessPassword) {

        final EventType event = EventType.AccessResult;
        final ReaderCommand action = ReaderCommand.ReadMemory;

        // 1. Check password
        try {
            checkPassword(accessPassword);
        } catch (ReaderException ex) {
            Logger.e(super.logTag, ex, "ERROR. readMemory([%s]) - Failed to assert password", "********");
            ErrorCode error = status.getLastError();

            TagAccessResult data = new TagAccessResult(null, null, error, action, bank);
            getProtocol().triggerProtocolEvent(new ProtocolEvent(event, data));

            triggerActionChangedEvent(error, ReaderCommand.Stop);
            return error;
        }

        // 2. Select the tag
        ErrorCode ret = setSelectMask();

        // Mask failure sends the AccessResult and Stop events and skips the read entirely.
        if (ret != ErrorCode.NoError) {
            TagAccessResult data = new TagAccessResult(null, null, ret, action, bank);
            getProtocol().triggerProtocolEvent(new ProtocolEvent(event, data));
            triggerActionChangedEvent(ret, ReaderCommand.Stop);
            return ret;
        }

        String rwPassword;

        // With no password, the string of eight zeros is sent, so an open tag can be read without
        // one.
        if (StringUtils.isNullOrEmpty(accessPassword)) {
            rwPassword = "00000000";
        } else {
            rwPassword = accessPassword;
        }

        try {
            READ_PARMS p = new READ_PARMS();
            p.accessPassword = Long.parseLong(rwPassword, 16);
            p.memoryBank = (short) bank.getCode();
            p.startAddress = addr;
            // size is narrowed to a short. The same applies to wordCnt in userInventory and
            // writeBlockMemory.
            p.wordLength = (short) size;

            p.pCallback = new UhfPacketCallback(null, getProtocol(), bank);

            RfidUtils.rfidTagRead(handle, p);
        } catch (RfidUtilsException ex) {
            Logger.e(super.logTag, "ERROR. readMemory() - " + ex.getMessage());
            return ResultMapper.valueOf(ex);
        }

        triggerActionChangedEvent(ret, ReaderCommand.Stop);
        return ret;
    }

    /**
     * Changes only the cached algorithm field, then sends the whole cached struct. On failure just
     * that field is restored.
     */
    @Override
    public void setAlgorithmType(QMode algorithmType) throws ReaderException {
        short temp = algorithmParms.algorithm;

        try {
            algorithmParms.algorithm = (short) algorithmType.getCode();
            setAlgorithmParms(algorithmParms);
        } catch (ReaderException ex) {
            algorithmParms.algorithm = temp;
            throw ex;
        }
    }

    /**
     * The cache is updated only after the SDK accepts the value, so a rejected count leaves the
     * old one for RecoverSetting.
     */
    @Override
    public void setAntennaRoundCount(int roundCount) throws ReaderException {
        try {
            ANTENNA_INVRNDCNT par = new ANTENNA_INVRNDCNT();
            par.antennaId = 1;
            par.roundCount = roundCount;
            RfidUtils.rfidSetAntennaRoundCount(handle, par);
            antennaRoundCount = roundCount;
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public void setAntennaSwitchingMode(PollMode pollMode) throws ReaderException {
        try {
            RfidUtils.rfidSetAntennaSwitchMode(handle, (short) pollMode.getCode());
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public void setBLF(BackscatterFrequency bsf) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setBLF() is not supported in this module.");
    }

    /**
     * The storage mode goes to the SDK as the enum code narrowed to a short. The other enum
     * setters here work the same way.
     */
    @Override
    public void setCfgStorageMode(SaveMode saveMode) throws ReaderException {
        try {
            RfidUtils.rfidSetCfgStorageMode(handle, (short) saveMode.getCode());
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Applies a full config group by group: continuous mode, query group, algorithm, antenna
     * setting, round count, times, then single flags, then Gen2X when the firmware allows. Each
     * group's cache is restored if its own write fails, but groups already written stay applied.
     * The first exception ends the method.
     */
    @Override
    public void setConfig(final RfidConfig config) throws ReaderException {
        // Continuous mode is written first. A later failure does not revert it on the module or in
        // the cache.
        setContinuousMode(config.continuousMode);
        Logger.i(super.logTag, "INFO. setConfig continuousMode(%b)", config.continuousMode);

        // The three query-group fields are saved together because they are sent together. A
        // rejected write restores all three.
        short prevSession = queryGroup.session;
        short prevSelect = queryGroup.selected;
        short prevTarget = queryGroup.target;

        try {
            queryGroup.session = (short) config.session.getCode();
            queryGroup.selected = (short) config.selectMode.getCode();
            queryGroup.target = (short) config.target.getCode();
            setQueryGroup(queryGroup);
            Logger.i(super.logTag, "INFO. setConfig QueryGroup(%s, %s)", config.session, config.target);
        } catch (ReaderException ex) {
            queryGroup.session = prevSession;
            queryGroup.selected = prevSelect;
            queryGroup.target = prevTarget;
            throw ex;
        }

        short prevAlgo = algorithmParms.algorithm;
        short prevInitQ = algorithmParms.initQ;
        short prevMaxQ = algorithmParms.maxQ;
        short prevMinQ = algorithmParms.minQ;
        short prevToggleTarget = algorithmParms.dualTarget;

        try {
            algorithmParms.algorithm = (short) config.algorithm.getCode();
            algorithmParms.initQ = (short) config.startQ;
            algorithmParms.maxQ = (short) config.maxQ;
            algorithmParms.minQ = (short) config.minQ;
            // The toggle flag becomes 1 or 0, the same encoding getToggleTarget and getConfig read
            // back.
            algorithmParms.dualTarget = config.toggleTarget ? (short) 1 : 0;
            setAlgorithmParms(algorithmParms);
            Logger.i(super.logTag, "INFO. setConfig Algorithm(%s, %d, %d, %d, %b)", config.algorithm,
                config.startQ, config.maxQ, config.minQ, config.toggleTarget);
        } catch (ReaderException ex) {
            algorithmParms.algorithm = prevAlgo;
            algorithmParms.initQ = prevInitQ;
            algorithmParms.maxQ = prevMaxQ;
            algorithmParms.minQ = prevMinQ;
            algorithmParms.dualTarget = prevToggleTarget;
            throw ex;
        }

        int prevPower = antennaSetting.powerLevel;
        int prevTime = antennaSetting.dwellTime;

        try {
            // The config holds power in the public units, so 20 becomes 2000 before it is cached
            // and sent.
            antennaSetting.powerLevel = config.power * 100;
            antennaSetting.dwellTime = config.dwellTime;
            setAntennaSetting(antennaSetting.dwellTime, antennaSetting.powerLevel);
            Logger.i(super.logTag, "INFO. setConfig AntennaSetting(%d, %d)", config.power,
                config.dwellTime);
        } catch (ReaderException ex) {
            antennaSetting.powerLevel = prevPower;
            antennaSetting.dwellTime = prevTime;
            throw ex;
        }

        int prevRound = antennaRoundCount;

        try {
            antennaRoundCount = config.roundCount;
            setAntennaRoundCount(antennaRoundCount);
            Logger.i(super.logTag, "INFO. setConfig AntennaRoundCount(%d)", config.roundCount);
        } catch (ReaderException ex) {
            antennaRoundCount = prevRound;
            throw ex;
        }

        // The time checks come after the earlier groups have been written. An out-of-range time
        // leaves those groups applied and throws OutOfRange.
        int inventory;
        int page;

        try {
            inventory = config.inventoryTime;

            if (inventory < 150) {
                throw new ReaderException(ErrorCode.OutOfRange);
            }
            page = config.idleTime;
            if (page < 0) {
                throw new ReaderException(ErrorCode.OutOfRange);
            }
        } catch (ReaderException ex) {
            RadioUtils.logErrorWithTag(ex, new StringBuilder("ERROR. setConfig() - "), super.logTag);
            throw ex;
        }

        // The two times are sent together. For example, inventory 200 and idle 0 pass both checks.
        try {
            final int[] times = new int[]{inventory, page};
            RfidUtils.rfidSetTxOnOffTime(handle, times[0], times[1]);
            Logger.i(super.logTag, "INFO. setConfig TxOnOffTime(%d, %d)", config.inventoryTime,
                config.idleTime);
        } catch (RfidUtilsException ex) {
            Logger.e(super.logTag, "ERROR. setConfig() - Failed to set TxOnOffTime: " + ex.getMessage());
            throw new ReaderException(ResultMapper.valueOf(ex));
        }

        // The single-flag setters from here on have no rollback. The first failure throws and
        // leaves the settings before it in place.
        setRFMode(config.rfMode);
        Logger.i(super.logTag, "INFO. setConfig RFMode(%s)", config.rfMode);

        setFastID(config.fastId);
        Logger.i(super.logTag, "INFO. setConfig FastID(%b)", config.fastId);
        setTagFocus(config.tagFocus);
        Logger.i(super.logTag, "INFO. setConfig TagFocus(%b)", config.tagFocus);
        setLbt(config.lbt);
        Logger.i(super.logTag, "INFO. setConfig Lbt(%b)", config.lbt);
        setLbtCfgSetting(config.lbtConfigure);
        Logger.i(super.logTag, "INFO. setConfig LbtCfgSetting(%s)", config.lbtConfigure);
        setPowerSavingMode(config.powerSavingMode);
        Logger.i(super.logTag, "INFO. setConfig PowerSavingMode(%s)", config.powerSavingMode);
        setAntennaSwitchingMode(config.antennaSwitchingMode);
        Logger.i(super.logTag, "INFO. setConfig AntennaSwitchingMode(%s)", config.antennaSwitchingMode);
        setFreqSwitchingMode(config.frequencySwitchingMode);
        Logger.i(super.logTag, "INFO. setConfig FreqSwitchingMode(%s)", config.frequencySwitchingMode);

        // Gen2X settings are written only for firmware at or above 2000023, matching the check in
        // initModule. For older firmware the config's Gen2X values are ignored.
        if (firmwareVersion >= 2000023L) {
            byte prevN = gen2XScanSetting.n;
            byte prevCode = gen2XScanSetting.code;
            byte prevCr = gen2XScanSetting.cr;
            byte prevProt = gen2XScanSetting.prot;
            byte prevId = gen2XScanSetting.id;
            byte prevCrypto = gen2XScanSetting.crypto;

            try {
                gen2XScanSetting.n = config.gen2xScan.n;
                gen2XScanSetting.code = config.gen2xScan.code;
                gen2XScanSetting.cr = config.gen2xScan.cr;
                gen2XScanSetting.prot = config.gen2xScan.prot;
                gen2XScanSetting.id = config.gen2xScan.id;
                gen2XScanSetting.crypto = config.gen2xScan.crypto;

                setGen2XScanSetting(gen2XScanSetting);
                Logger.i(super.logTag, "INFO. setConfig Gen2XScanSetting(%s)", gen2XScanSetting);
            } catch (ReaderException ex) {
                gen2XScanSetting.n = prevN;
                gen2XScanSetting.code = prevCode;
                gen2XScanSetting.cr = prevCr;
                gen2XScanSetting.prot = prevProt;
                gen2XScanSetting.id = prevId;
                gen2XScanSetting.crypto = prevCrypto;
                throw ex;
            }

            // ScanId setting
            byte prevEnable = gen2XScanIdSetting.enable;
            byte prevAppSize = gen2XScanIdSetting.appSize;
            int prevAppId = gen2XScanIdSetting.appId;

            try {
                gen2XScanIdSetting.enable = config.gen2xScanId.enable;
                gen2XScanIdSetting.appSize = config.gen2xScanId.appSize;
                gen2XScanIdSetting.appId = config.gen2xScanId.appId;

                setGen2XScanIdSetting(gen2XScanIdSetting);
                Logger.i(super.logTag, "INFO. setConfig Gen2XScanIdSetting(%s)", gen2XScanIdSetting);
            } catch (ReaderException ex) {
                gen2XScanIdSetting.enable = prevEnable;
                gen2XScanIdSetting.appSize = prevAppSize;
                gen2XScanIdSetting.appId = prevAppId;
                throw ex;
            }
        }

        Logger.i(super.logTag, "INFO. setConfig completed");
    }

    /**
     * Maps true to operation mode 0 and false to 1, the reverse of the check in getContinuousMode.
     */
    @Override
    public void setContinuousMode(boolean mode) throws ReaderException {
        int intMode = mode ? 0 : 1;

        try {
            RfidUtils.rfidSetOperationMode(handle, (short) intMode);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }

        // The cache changes only after the module accepts the mode, so RecoverSetting re-sends the
        // last accepted value.
        continuousMode = mode;
    }

    /**
     * Sends the new time together with the cached power, and updates the cache only after success.
     */
    @Override
    public void setDwellTime(int time) throws ReaderException {
        setAntennaSetting(time, antennaSetting.powerLevel);
        antennaSetting.dwellTime = time;
    }

    @Override
    public void setEncoding(TagEncoding encoding) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setEncoding() is not supported in this module.");
    }

    @Override
    public void setErrSuppressMode(ErrorReportMode mode) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setErrSuppressMode() is not supported for this reader.");
    }

    @Override
    public void setFastID(boolean fastId) throws ReaderException {
        try {
            RfidUtils.rfidSetFastId(handle, fastId ? (short) 1 : 0);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public void setFastMode(boolean fastMode) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setFastMode() is not supported in this module.");
    }

    /**
     * Writes up to 50 frequencies. A longer array is rejected before any SDK call. number is set
     * to the array length, so an empty array sends a table with zero entries.
     */
    @Override
    public void setFixedFreqParams(long[] parms) throws ReaderException {
        if (parms.length > 50) {
            throw new ReaderException(ErrorCode.OutOfRange);
        }

        try {
            FIXEDFREQ_PARMS par = new FIXEDFREQ_PARMS();
            par.number = (short) parms.length;
            par.frequencies = new long[parms.length];
            System.arraycopy(parms, 0, par.frequencies, 0, parms.length);
            RfidUtils.rfidSetFixedFreq(handle, par);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }

        // Unlike the 50-slot buffer filled by reads, the cache now holds exactly the array passed
        // in.
        fixedFreqParms.number = (short) parms.length;
        fixedFreqParms.frequencies = new long[parms.length];
        System.arraycopy(parms, 0, fixedFreqParms.frequencies, 0, parms.length);
    }

    @Override
    public void setFreqSwitchingMode(RepeatMode type) throws ReaderException {
        try {
            RfidUtils.rfidSetFreqSwitchMode(handle, (short) type.getCode());
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public void setGen2XScanIdSetting(Gen2XScanIdSetting newRows) throws ReaderException {
        try {
            RfidUtils.rfidSetGen2XScanIdSetting(handle, newRows);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public void setGen2XScanSetting(Gen2XScanSetting newRows) throws ReaderException {
        try {
            RfidUtils.rfidSetGen2XScanSetting(handle, newRows);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Reads the current pair, replaces only the idle time, and writes both back, so the inventory
     * time is kept. For example, {300, 100} with time 50 becomes {300, 50}.
     */
    @Override
    public void setIdleTime(int time) throws ReaderException {
        if (time < 0) {
            throw new ReaderException(ErrorCode.OutOfRange);
        }

        try {
            final int[] times = RfidUtils.rfidGetTxOnOffTime(handle);
            times[1] = time;
            RfidUtils.rfidSetTxOnOffTime(handle, times[0], times[1]);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Same read-modify-write as setIdleTime, but on index 0 with a floor of 150. For example,
     * {300, 100} with 200 becomes {200, 100}, while 149 is rejected before any SDK call.
     */
    @Override
    public void setInventoryTime(int time) throws ReaderException {
        if (time < 150) {
            throw new ReaderException(ErrorCode.OutOfRange);
        }

        try {
            final int[] times = RfidUtils.rfidGetTxOnOffTime(handle);
            times[0] = time;
            RfidUtils.rfidSetTxOnOffTime(handle, times[0], times[1]);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public void setLbt(boolean enable) throws ReaderException {
        try {
            RfidUtils.rfidSetLbt(handle, enable ? (short) 1 : 0);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Accepts -80 to 0 and sends the value in hundredths. For example, -60 is sent as -6000, which
     * getLbtCfgSetting turns back into -60.
     */
    @Override
    public void setLbtCfgSetting(int sensitivity) throws ReaderException {
        if (sensitivity > 0 || sensitivity < -80) {
            throw new ReaderException(ErrorCode.OutOfRange);
        }

        try {
            RfidUtils.rfidSetLbtCfgSetting(handle, sensitivity * 100);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public void setLinkLossAction(InterfaceType interfaceType, StopAction action)
        throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setLinkLossAction() is not supported for this reader.");
    }

    /**
     * Sets maxQ and pulls initQ and minQ down to it if they are above it. For example, with init 4
     * and min 5, setMaxQ(3) sends max 3, init 3, min 3. On failure all three cached fields are
     * restored.
     */
    @Override
    public void setMaxQ(int max) throws ReaderException {
        if (max < 0 || max > 15) {
            throw new ReaderException(ErrorCode.OutOfRange, "MaxQ must be between 0 and 15.");
        }

        short prevInitQ = algorithmParms.initQ;
        short prevMaxQ = algorithmParms.maxQ;
        short prevMinQ = algorithmParms.minQ;

        algorithmParms.maxQ = (short) max;

        // Each comparison uses the saved old value, so both adjustments depend only on the state
        // before this call.
        if (max < prevInitQ) {
            algorithmParms.initQ = (short) max;
        }
        if (max < prevMinQ) {
            algorithmParms.minQ = (short) max;
        }

        try {
            setAlgorithmParms(algorithmParms);
        } catch (ReaderException ex) {
            algorithmParms.initQ = prevInitQ;
            algorithmParms.maxQ = prevMaxQ;
            algorithmParms.minQ = prevMinQ;
            throw ex;
        }
    }

    /**
     * Mirror of setMaxQ: minQ is set and initQ and maxQ are raised to it if they are below it. For
     * example, with init 4 and max 4, setMinQ(6) sends 6 for all three.
     */
    @Override
    public void setMinQ(int min) throws ReaderException {
        if (min < 0 || min > 15) {
            throw new ReaderException(ErrorCode.OutOfRange, "MinQ must be between 0 and 15.");
        }

        short prevInitQ = algorithmParms.initQ;
        short prevMaxQ = algorithmParms.maxQ;
        short prevMinQ = algorithmParms.minQ;

        algorithmParms.minQ = (short) min;

        if (min > prevInitQ) {
            algorithmParms.initQ = (short) min;
        }
        if (min > prevMaxQ) {
            algorithmParms.maxQ = (short) min;
        }

        try {
            setAlgorithmParms(algorithmParms);
        } catch (ReaderException ex) {
            algorithmParms.initQ = prevInitQ;
            algorithmParms.maxQ = prevMaxQ;
            algorithmParms.minQ = prevMinQ;
            throw ex;
        }
    }

    @Override
    public void setModuleProfile(int profile) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setModuleProfile() is not supported in this module.");
    }

    @Override
    public void setPhaseSetting(boolean enable) throws ReaderException {
        try {
            RfidUtils.rfidSetPhaseSetting(handle, enable ? (short) 1 : 0);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Accepts 5 to 27, the range getPowerGainRange reports, and sends it in hundredths with the
     * cached dwell time. For example, 20 becomes 2000. The cache changes only after success.
     */
    @Override
    public void setPower(int powerLevel) throws ReaderException {
        if (powerLevel < 5 || powerLevel > 27) {
            throw new ReaderException(ErrorCode.OutOfRange);
        }

        int level = powerLevel * 100;
        setAntennaSetting(antennaSetting.dwellTime, level);
        antennaSetting.powerLevel = level;
    }

    @Override
    public void setPowerMode(ScanMode mode) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setPowerMode() is not supported in this module.");
    }

    @Override
    public void setPowerSaveTime(int time) throws ReaderException {
        try {
            RfidUtils.rfidSetPowerSaveTime(handle, time);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public void setPowerSavingMode(PowerMode enable) throws ReaderException {
        try {
            RfidUtils.rfidSetPowerSaveMode(handle, (short) enable.getCode());
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public void setRFMode(RfCode mode) throws ReaderException {
        try {
            RfidUtils.rfidSetRFMode(handle, mode.getCode());
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Allows a region only if it is in the band list for this SKU, unless the SKU was marked
     * unsupported. It then maps the region to a number from 1 to 9 and sends CodeTable.ordinal of
     * that number.
     */
    @Override
    public void setRegion(RegionCode region) throws ReaderException {
        // Check if the region type is supported; an unsupported SKU allows any region.
        RegionCode[] types = supportedGlobalBand();
        boolean found = false;

        for (RegionCode type : types) {
            if (type == region) {
                found = true;
                break;
            }
        }

        // supportedGlobalBand runs getSKU, which sets skuUnsupported, so the flag is current when
        // this check reads it.
        if (!found && !skuUnsupported) {
            throw new ReaderException(ErrorCode.NotSupported, "The region type is not supported: " + region);
        }

        try {
            int globalBand = 0;
            // Region to number: USA 1, Europe 2, Japan 3, Taiwan 4, China 5, HongKong 6, Brazil 7,
            // Israel 8, Japan6Channels 9. Any other region throws ParamError, which escapes,
            // because the catch only handles RfidUtilsException.
            switch (region) {
                case USA:
                    globalBand = 1;
                    break;
                case Europe:
                    globalBand = 2;
                    break;
                case Japan:
                    globalBand = 3;
                    break;
                case Taiwan:
                    globalBand = 4;
                    break;
                case China:
                    globalBand = 5;
                    break;
                case HongKong:
                    globalBand = 6;
                    break;
                case Brazil:
                    globalBand = 7;
                    break;
                case Israel:
                    globalBand = 8;
                    break;
                case Japan6Channels:
                    globalBand = 9;
                    break;
                default:
                    throw new ReaderException(ErrorCode.ParamError, "Unsupported region type: " + region);
            }
            RfidUtils.rfidSetRegion(handle, (short) CodeTable.ordinal(globalBand));
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Turns every used mask into a select command and sends them in map order. The first uses mode
     * CodeTable.ordinal(3) and later ones use CodeTable.ordinal(2). With no used mask, it falls
     * back to clearSelectMask. It returns an ErrorCode instead of throwing, and every access
     * method checks that result before touching a tag.
     */
    @Override
    public ErrorCode setSelectMask() {
        ErrorCode ret = ErrorCode.NoError;

        // The constructor fills all maxMaskCount slots, so this test passes unless the map has
        // been emptied elsewhere.
        if (masks.size() > 0) {
            final List<SELECT_PARMS> select_parms_list = new ArrayList<>();

            Iterator iter = masks.entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry items = (Map.Entry) iter.next();
                SelectMask mask = (SelectMask) items.getValue();

                // Masks not marked used are left out. If none are used, the clear path below runs
                // instead.
                if (mask.isUsed()) {
                    SELECT_PARMS p = new SELECT_PARMS();
                    p.mode = (short) CodeTable.ordinal(3);
                    p.target = (short) mask.getTarget().getCode();
                    p.action = (short) mask.getAction().getCode();
                    p.truncate = (short) mask.getTruncate().getCode();
                    p.memoryBank = (short) mask.getBank().getCode();

                    // Only EPC-bank offsets are shifted, by 32. For example, offset 16 on EPC
                    // becomes 32 + 16 = 48, while offset 16 on TID stays 16.
                    if (mask.getBank() == MemoryBank.EPC) {
                        p.startAddress = mask.getOffset() + 32;
                    } else {
                        p.startAddress = mask.getOffset();
                    }

                    // Mask data is a hex string
                    p.memoryData = ByteUtil.byteArrayToShortArray(StringUtils.toBytes(mask.getPattern()));
                    // The bit length comes straight from the mask, separate from the size of the
                    // pattern data.
                    p.bitLength = (short) (mask.getLength());

                    select_parms_list.add(p);
                }
            }

            // All commands are built before any is sent, so a bad pattern string fails before the
            // module receives anything.
            if (select_parms_list.size() > 0) {
                int cnt = 0;

                for (SELECT_PARMS p : select_parms_list) {
                    try {
                        // The mode chosen here replaces the one set while the list was built, so
                        // only list position decides the mode.
                        if (cnt > 0) {
                            p.mode = (short) CodeTable.ordinal(2);
                        } else {
                            p.mode = (short) CodeTable.ordinal(3);
                        }

                        RfidUtils.rfidTagSelect(handle, p);
                        ++cnt;
                    } catch (RfidUtilsException ex) {
                        Logger.e(super.logTag, "ERROR. setSelectMask() - %s", ex.getMessage());
                        // The loop stops at the first failed select. Selects already sent stay
                        // applied, and the mapped error is returned.
                        ret = ResultMapper.valueOf(ex);

                        break;
                    }
                }
            } else {
                // Masks exist but none are used, so any earlier selection is cleared instead of
                // left as it was.
                ret = clearSelectMask();
            }
        } else {
            ret = clearSelectMask();
        }

        return ret;
    }

    /**
     * setSelectMode, setSession and setTarget each change one cached field, send the whole group,
     * and restore that field if the write fails.
     */
    @Override
    public void setSelectMode(SelectionMode mode) throws ReaderException {
        short prevMode = queryGroup.selected;

        try {
            queryGroup.selected = (short) mode.getCode();
            setQueryGroup(queryGroup);
        } catch (ReaderException ex) {
            queryGroup.selected = prevMode;
            throw ex;
        }
    }

    @Override
    public void setSession(Session session) throws ReaderException {
        short prevSession = queryGroup.session;

        try {
            queryGroup.session = (short) session.getCode();
            setQueryGroup(queryGroup);
        } catch (ReaderException ex) {
            queryGroup.session = prevSession;
            throw ex;
        }
    }

    /**
     * Sets initQ and widens minQ or maxQ so the start value lies between them. For example, with
     * min 4 and max 4, setStartQ(2) sends init 2, min 2, max 4. On failure all three cached fields
     * are restored.
     */
    @Override
    public void setStartQ(int startQ) throws ReaderException {
        if (startQ < 0 || startQ > 15) {
            throw new ReaderException(ErrorCode.OutOfRange, "StartQ must be between 0 and 15.");
        }

        short prevInitQ = algorithmParms.initQ;
        short prevMaxQ = algorithmParms.maxQ;
        short prevMinQ = algorithmParms.minQ;

        algorithmParms.initQ = (short) startQ;

        if (startQ < prevMinQ) {
            algorithmParms.minQ = (short) startQ;
        }
        if (startQ > prevMaxQ) {
            algorithmParms.maxQ = (short) startQ;
        }

        try {
            setAlgorithmParms(algorithmParms);
        } catch (ReaderException ex) {
            algorithmParms.initQ = prevInitQ;
            algorithmParms.maxQ = prevMaxQ;
            algorithmParms.minQ = prevMinQ;
            throw ex;
        }
    }

    @Override
    public void setTARI(SampleRate sampleRate) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setTARI() is not supported in this module.");
    }

    @Override
    public void setTagFocus(boolean enable) throws ReaderException {
        try {
            RfidUtils.rfidSetTagFocus(handle, enable ? (short) 1 : 0);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public void setTarget(InventoryTarget target) throws ReaderException {
        short prevTarget = queryGroup.target;

        try {
            queryGroup.target = (short) target.getCode();
            setQueryGroup(queryGroup);
        } catch (ReaderException ex) {
            queryGroup.target = prevTarget;
            throw ex;
        }
    }

    /**
     * The flag is sent as 1 or 0 in the cached algorithm struct, and restored if the write fails.
     */
    @Override
    public void setToggleTarget(boolean toggle) throws ReaderException {
        short prevDualTarget = algorithmParms.dualTarget;

        try {
            algorithmParms.dualTarget = toggle ? (short) 1 : 0;
            setAlgorithmParms(algorithmParms);
        } catch (ReaderException ex) {
            algorithmParms.dualTarget = prevDualTarget;
            throw ex;
        }
    }

    /**
     * Asks the SDK to cancel the current operation. An SDK failure is logged and returned as a
     * mapped ErrorCode, not thrown.
     */
    @Override
    public ErrorCode stopAction() {
        try {
            RfidUtils.rfidCancelOperation(handle);
        } catch (RfidUtilsException ex) {
            Logger.e(super.logTag, ex.getMessage());
            return ResultMapper.valueOf(ex);
        }

        return ErrorCode.NoError;
    }

    /**
     * Returns the regions allowed for the module's SKU.
     */
    @Override
    public RegionCode[] supportedGlobalBand() {
        // Fixed band lists: the US band allows six regions, EU allows Europe only, and JP allows
        // the two Japan variants.
        RegionCode[] usGlobalBand = new RegionCode[]{RegionCode.USA, RegionCode.Taiwan, RegionCode.Brazil, RegionCode.China, RegionCode.HongKong, RegionCode.Israel,};
        RegionCode[] euGlobalBand = new RegionCode[]{RegionCode.Europe};
        RegionCode[] jpGlobalBand = new RegionCode[]{RegionCode.Japan, RegionCode.Japan6Channels};

        try {
            // Reading the SKU here can set skuUnsupported as a side effect, which setRegion relies
            // on.
            app.device.api.RegionCode r = getSKU();
            List<RegionCode> resultRegion = new ArrayList<RegionCode>();

            switch (r) {
                case US:
                    Collections.addAll(resultRegion, usGlobalBand);
                    break;
                case EU:
                    Collections.addAll(resultRegion, euGlobalBand);
                    break;
                case JP:
                    Collections.addAll(resultRegion, jpGlobalBand);
                    break;
                // Unknown or other bands give an empty array. An empty result blocks every region
                // in setRegion unless skuUnsupported is true.
                default:
                    Logger.e(super.logTag, "ERROR. supportedGlobalBand() - Unsupported SKU type: " + r);
            }

            return resultRegion.toArray(new RegionCode[0]);
        } catch (ReaderException ex) {
            RadioUtils.logErrorWithTag(ex, new StringBuilder("ERROR. supportedGlobalBand() - "), super.logTag);
            // Failure to read the SKU also gives an empty array, so callers see no allowed regions
            // instead of an exception.
            return new RegionCode[0];
        }
    }

    /**
     * Passes the caller's parameters straight to the SDK. Only the failure is converted to a
     * ReaderException.
     */
    @Override
    public void txRandomData(TxRandomDataParam param) throws ReaderException {
        try {
            RfidUtils.rfidTxRandomData(handle, param);
        } catch (RfidUtilsException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Swaps the SDK handle in place. Calls already running keep the handle they were given, and
     * every later call uses fd.
     */
    public void updateHandle(int fd) {
        handle = fd;

        Logger.d(super.logTag, "EVENT. Update handle (%d)", fd);
    }

    /**
     * Starts an inventory that also reads wordCnt words from bank at addr for each tag. It runs on
     * its own thread and reports the Inventory action at once. An empty password is replaced with
     * eight zeros, as in readMemory.
     */
    public ErrorCode userInventory(MemoryBank bank, int addr, int wordCnt, String password) {
        final ReaderCommand action = ReaderCommand.Inventory;

        // Select the tag
        setSelectMask();

        // 1. Check password
        try {
            // Failure here is reported as an AccessResult event with the bank and a Stop action
            // event, like readMemory.
            checkPassword(password);
        } catch (ReaderException ex) {
            Logger.e(super.logTag, ex, "ERROR. readMemory([%s]) - Failed to assert password", "********");
            ErrorCode error = status.getLastError();

            TagAccessResult data = new TagAccessResult(null, null, error, action, bank);
            getProtocol().triggerProtocolEvent(new ProtocolEvent(EventType.AccessResult, data));

            triggerActionChangedEvent(error, ReaderCommand.Stop);
            return error;
        }

        // The password is converted to the SDK's long form here on the calling thread, before the
        // worker starts.
        String rwPassword = StringUtils.isNullOrEmpty(password) ? "00000000" : password;

        USER_INVENTORY_PARMS par = new USER_INVENTORY_PARMS();
        par.accessPassword = Long.parseLong(rwPassword, 16);
        par.memoryBank = (short) bank.getCode();
        par.startAddress = addr;
        par.wordLength = (short) wordCnt;
        par.pCallback = new UhfPacketCallback(null, getProtocol(), null);

        // The worker gets the fully built parameters and only issues the blocking call. Results
        // come back through the callback.
        UserInventoryThread thread = new UserInventoryThread(this, par);
        thread.start();

        triggerActionChangedEvent(ErrorCode.NoError, action);

        return ErrorCode.NoError;
    }

    /**
     * Block-writes wordCnt words from a hex string. The string must be non-empty, a multiple of 4
     * characters long, and exactly 4 characters per word. For example, "1234ABCD" needs wordCnt 2.
     * All checks run before the masks are applied.
     */
    @Override
    public ErrorCode writeBlockMemory(final MemoryBank bank, final int addr, final int wordCnt,
                                      String hexStringData, final String accessPassword) {

        final EventType event = EventType.AccessResult;
        final ReaderCommand action = ReaderCommand.BlockWrite;

        // 1. Check password
        try {
            checkPassword(accessPassword);
        } catch (ReaderException ex) {
            Logger.e(super.logTag, ex, "ERROR. writeBlockMemory([%s]) - Failed to assert password", "********");
            ErrorCode error = status.getLastError();

            TagAccessResult data = new TagAccessResult(null, null, error, action, bank);
            getProtocol().triggerProtocolEvent(new ProtocolEvent(event, data));

            triggerActionChangedEvent(error, ReaderCommand.Stop);
            return error;
        }

        // An empty string is rejected with ParamError, which is recorded in status and sent as an
        // AccessResult event before the Stop action event.
        if (StringUtils.isNullOrEmpty(hexStringData)) {
            Logger.e(super.logTag, "ERROR. writeBlockMemory() - Data is empty");
            status.setLastError(ErrorCode.ParamError);

            ErrorCode error = ErrorCode.ParamError;

            TagAccessResult data = new TagAccessResult(null, null, error, action, bank);
            getProtocol().triggerProtocolEvent(new ProtocolEvent(event, data));
            triggerActionChangedEvent(error, ReaderCommand.Stop);
            return error;
        }

        // Four hex characters make one word. For example, "12AB" with wordCnt 1 passes, while
        // "12AB" with wordCnt 2 or "12ABC" fails with ParamError.
        if (hexStringData.length() % 4 != 0 || hexStringData.length() / 4 != wordCnt) {
            Logger.e(super.logTag, "ERROR. writeBlockMemory([%s]) - Data length is not correct", hexStringData);
            status.setLastError(ErrorCode.ParamError);

            ErrorCode error = ErrorCode.ParamError;

            TagAccessResult data = new TagAccessResult(null, null, error, action, bank);
            getProtocol().triggerProtocolEvent(new ProtocolEvent(event, data));
            triggerActionChangedEvent(error, ReaderCommand.Stop);
            return error;
        }

        // 2. Select the tag
        ErrorCode ret = setSelectMask();

        if (ret != ErrorCode.NoError) {
            TagAccessResult data = new TagAccessResult(null, null, ret, action, bank);
            getProtocol().triggerProtocolEvent(new ProtocolEvent(event, data));
            triggerActionChangedEvent(ret, ReaderCommand.Stop);
            return ret;
        }

        String rwPassword;

        if (StringUtils.isNullOrEmpty(accessPassword)) {
            rwPassword = "00000000";
        } else {
            rwPassword = accessPassword;
        }

        // The hex string is decoded to bytes, then each pair of bytes is joined high-first into
        // one int word.
        byte[] data = StringUtils.toBytes(hexStringData);
        final int[] retData = new int[data.length / 2];

        // For example, bytes 0x12 and 0xAB become (0x12 << 8) | 0xAB = 0x12AB.
        for (int i = 0; i < retData.length; ++i) {
            int lo = (data[2 * i + 1] & 255);
            int hi = (data[2 * i]) << 8;
            retData[i] = (lo | hi);
        }

        try {
            WRITE_PARMS p = new WRITE_PARMS();
            p.accessPassword = Long.parseLong(rwPassword, 16);
            p.memoryBank = (short) bank.getCode();
            p.startAddress = addr;
            // The word count sent is the caller's wordCnt, which the length check has already
            // matched to the data.
            p.wordLength = (short) wordCnt;

            // byte to int
            p.memoryData = new int[retData.length];
            System.arraycopy(retData, 0, p.memoryData, 0, retData.length);

            p.pCallback = new UhfPacketCallback(null, getProtocol(), bank);

            RfidUtils.rfidTagBlockWrite(handle, p);
        } catch (RfidUtilsException ex) {
            Logger.e(super.logTag, ex, "ERROR. writeBlockMemory([%s]) - Failed to write block memory", hexStringData);
            return ResultMapper.valueOf(ex);
        }

        triggerActionChangedEvent(ret, ReaderCommand.Stop);
        return ret;
    }

    /**
     * Same checks and word conversion as writeBlockMemory, except that the data length only has to
     * be a multiple of 4. The word count sent is worked out from the string, and the SDK's normal
     * write call is used.
     */
    @Override
    public ErrorCode writeMemory(final MemoryBank bank, final int addr, String hexStringData,
                                 final String accessPassword) {

        final EventType event = EventType.AccessResult;
        final ReaderCommand action = ReaderCommand.WriteMemory;

        // 1. Check password
        try {
            checkPassword(accessPassword);
        } catch (ReaderException ex) {
            Logger.e(super.logTag, ex, "ERROR. writeMemory([%s]) - Failed to assert password" ,
                "********");
            ErrorCode error = status.getLastError();

            TagAccessResult data = new TagAccessResult(null, null, error, action, bank);
            getProtocol().triggerProtocolEvent(new ProtocolEvent(event, data));

            triggerActionChangedEvent(error, ReaderCommand.Stop);
            return error;
        }

        if (StringUtils.isNullOrEmpty(hexStringData)) {
            Logger.e(super.logTag, "ERROR. writeMemory() - Data is empty");
            status.setLastError(ErrorCode.ParamError);

            ErrorCode error = ErrorCode.ParamError;

            TagAccessResult data = new TagAccessResult(null, null, error, action, bank);
            getProtocol().triggerProtocolEvent(new ProtocolEvent(event, data));
            triggerActionChangedEvent(error, ReaderCommand.Stop);
            return error;
        }

        // No word count is given, so this is the only length rule. For example, "12AB34CD" is
        // accepted as two words.
        if (hexStringData.length() % 4 != 0) {
            Logger.e(super.logTag, "ERROR. writeMemory([%s]) - Data length is not correct",
                hexStringData);
            status.setLastError(ErrorCode.ParamError);

            ErrorCode error = ErrorCode.ParamError;

            TagAccessResult data = new TagAccessResult(null, null, error, action, bank);
            getProtocol().triggerProtocolEvent(new ProtocolEvent(event, data));
            triggerActionChangedEvent(error, ReaderCommand.Stop);
            return error;
        }

        // 2. Select the tag
        ErrorCode ret = setSelectMask();

        if (ret != ErrorCode.NoError) {
            TagAccessResult data = new TagAccessResult(null, null, ret, action, bank);
            getProtocol().triggerProtocolEvent(new ProtocolEvent(event, data));

            triggerActionChangedEvent(ret, ReaderCommand.Stop);
            return ret;
        }

        String rwPassword;

        if (StringUtils.isNullOrEmpty(accessPassword)) {
            rwPassword = "00000000";
        } else {
            rwPassword = accessPassword;
        }

        // Same byte-pair joining as in writeBlockMemory. For example, "0102" gives the single word
        // 0x0102.
        byte[] data = StringUtils.toBytes(hexStringData);
        final int[] retData = new int[data.length / 2];

        for (int i = 0; i < retData.length; ++i) {
            int lo = (data[2 * i + 1] & 255);
            int hi = (data[2 * i]) << 8;
            retData[i] = (lo | hi);
        }

        try {
            WRITE_PARMS p = new WRITE_PARMS();
            p.accessPassword = Long.parseLong(rwPassword, 16);
            p.memoryBank = (short) bank.getCode();
            p.startAddress = addr;
            // The word count is the hex length divided by 4. For example, 8 characters give 2
            // words.
            p.wordLength = (short) (hexStringData.length() / 4);

            p.memoryData = new int[retData.length];
            System.arraycopy(retData, 0, p.memoryData, 0, retData.length);

            p.pCallback = new UhfPacketCallback(null, getProtocol(), bank);
            RfidUtils.rfidTagWrite(handle, p);
        } catch (RfidUtilsException ex) {
            Logger.e(super.logTag, ex, "ERROR. writeMemory([%s]) - Failed to write memory", hexStringData);
            return ResultMapper.valueOf(ex);
        }

        triggerActionChangedEvent(ret, ReaderCommand.Stop);
        return ret;
    }

    /**
     * class: InventoryThread
     */
    public class InventoryThread extends Thread {
        public final String tag = InventoryThread.class.getSimpleName();

        public InventoryThread(AbstractReader reader) {
            super("InventoryThread");
        }

        /**
         * Runs the blocking SDK inventory with a callback bound to the protocol, so each tag read
         * reaches pumpEvent as an InventoryCallback. Only a failed call produces an action event
         * from this thread.
         */
        @Override
        public void run() {
            Logger.d(tag, "+++Info InventoryThread.run()");

            // A new callback for each run makes tag reports go to the protocol the reader has at
            // the moment the thread starts.
            INVENTORY_PARMS p = new INVENTORY_PARMS();
            p.pCallback = new UhfPacketCallback(null, getProtocol(), null);

            try {
                RfidUtils.rfidTagInventory(handle, p);
            } catch (RfidUtilsException ex) {
                Logger.e(tag, "RfidUtils.rfidTagInventory Exception: %s", ex.getMessage());
                // The error is recorded in status before the Stop event, so listeners that read
                // the last error see InventoryException.
                status.setLastError(ErrorCode.InventoryException);
                triggerActionChangedEvent(ErrorCode.InventoryException, ReaderCommand.Stop, ex.getMessage());
            }

            Logger.d(tag, "---Info InventoryThread.run()");
        }
    }

    /**
     * Worker that runs the user-specified inventory with parameters fully built by userInventory.
     * It shares the failure handling of InventoryThread.
     */
    public class UserInventoryThread extends Thread {
        public final String tag = UserInventoryThread.class.getSimpleName();
        /**
         * Built and filled by userInventory before the thread starts. The thread only reads it.
         */
        public final USER_INVENTORY_PARMS parms;

        public UserInventoryThread(AbstractReader reader, USER_INVENTORY_PARMS params) {
            super("UserInventoryThread");
            parms = params;
        }

        /**
         * Blocks in the SDK call until it returns. On failure it records InventoryException and
         * sends a Stop action event with the SDK message, as InventoryThread does.
         */
        @Override
        public void run() {
            Logger.d(tag, "+++Info UserInventoryThread.run()");

            try {
                RfidUtils.rfidTagInventoryUserSpecify(handle, parms);
            } catch (RfidUtilsException ex) {
                Logger.e(tag, "RfidUtils.rfidTagInventoryUserSpecify Exception: %s",
                    ex.getMessage());
                status.setLastError(ErrorCode.InventoryException);
                triggerActionChangedEvent(ErrorCode.InventoryException, ReaderCommand.Stop, ex.getMessage());
            }

            Logger.d(tag, "---Info UserInventoryThread.run()");
        }
    }
}
