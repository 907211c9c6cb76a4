/*
 * Adapts a UHF RFID reader module's native configuration and Gen2 command objects to the
 * AbstractReader API. Getters fetch a native config structure, check its return code and convert
 * fields to the app's setting enums. Setters fetch, change fields and commit, and they throw
 * ReaderException on any return code other than NONE. Tag operations (inventory, kill, lock,
 * permaLock, readMemory, writeMemory) first push the stored select masks through setSelectMask,
 * then run the native command and report through TagInfo or AccessResult protocol events plus an
 * action-changed event. Static fields hold continuous mode, idle time and an RSSI offset, which
 * inventory computes before starting and its listener applies to every tag; many other operations
 * throw NotSupported.
 */
package reader.drametix;

import app.device.api.ErrorCode;
import app.device.api.ReaderCommand;
import app.device.api.ReaderModel;
import app.device.rp300.ErrorFactory;
import app.reader.error.ReaderException;
import app.scanner.config.ReaderDevice;
import app.util.RadioUtils;

import com.drametix.api.analytics.AnalyticsHelper;

import event.ProtocolEvent;
import event.EventType;
import rfid.reader.api.ReaderInterface;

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

import rfid.reader.log.HexDumper;
import rfid.reader.log.Logger;
import rfid.reader.log.ResultMapper;
import rfid.reader.log.StringUtils;

import rfid.reader.protocol2.Transport;

import rfid.reader2.AbstractReader;

import reader.settings.BackscatterFrequency;
import reader.settings.ErrorReportMode;
import reader.settings.InventoryTarget;
import reader.settings.StopAction;
import reader.settings.InterfaceType;
import reader.settings.MemoryBank;
import reader.settings.PollMode;
import reader.settings.PowerMode;
import reader.settings.QMode;
import reader.settings.RegionCode;
import reader.settings.RepeatMode;
import reader.settings.RfCode;
import reader.settings.SampleRate;
import reader.settings.SaveMode;
import reader.settings.ScanMode;
import reader.settings.SelectionMode;
import reader.settings.Session;
import reader.settings.TagEncoding;

import com.drametix.stuhfl.STUHFL_E;
import com.drametix.stuhfl.STUHFL_T_Gen2_Inventory;
import com.drametix.stuhfl.STUHFL_T_Gen2_Kill;
import com.drametix.stuhfl.STUHFL_T_Gen2_Lock;
import com.drametix.stuhfl.STUHFL_T_Gen2_Read;
import com.drametix.stuhfl.STUHFL_T_Gen2_Select;
import com.drametix.stuhfl.STUHFL_T_Gen2_Write;
import com.drametix.stuhfl.STUHFL_T_SKU;
import com.drametix.stuhfl.STUHFL_T_ST25RU3993_FreqHop;
import com.drametix.stuhfl.STUHFL_T_ST25RU3993_FreqLBT;
import com.drametix.stuhfl.STUHFL_T_ST25RU3993_FreqProfile;
import com.drametix.stuhfl.STUHFL_T_ST25RU3993_Gen2_InventoryCfg;
import com.drametix.stuhfl.STUHFL_T_ST25RU3993_Gen2_ProtocolCfg;
import com.drametix.stuhfl.STUHFL_T_ST25RU3993_Register;
import com.drametix.stuhfl.STUHFL_T_ST25RU3993_TxRxCfg;
import com.drametix.stuhfl.STUHFL_T_VersionBoardInfo;
import com.drametix.stuhflBridge.IRunnerListener;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each native structure is created fresh inside the method that uses it, so no native
 * configuration is cached in the instance; the masks map, status, listener and logTag used
 * throughout come from the superclass.
 */
public class DrametixReader extends AbstractReader {

	/**
	 * Static, so one value is shared by every instance in the process; inventory turns it into the
	 * native round count, and getConfig and setConfig report and store it here rather than on the
	 * module.
	 */
	public static boolean continuousMode = false;
	/**
	 * Static delay passed as inventoryDelay when inventory starts; setIdleTime and setConfig
	 * accept only 0 to 500 and keep it only in this field, never in a native structure.
	 */
	public static int idleTime = 0;
	/**
	 * Static; overwritten by every inventory() call from two receiver registers before the native
	 * run starts, and subtracted by interpretRSSI for each tag the listener reports. It falls back
	 * to 0 when either register read fails.
	 */
	public static double rssiOffset = 0.0; // RSSI offset derived from the receiver registers

	/**
	 * Registers the module model with the superclass and fills the masks map with keys 0 to
	 * maxMaskCount-1, which is the set setSelectMask later walks.
	 */
	public DrametixReader(ReaderDevice device, Transport transport, ReaderInterface listener) {
		super(device, ReaderModel.ST25RU3993, transport, listener);
		logTag = DrametixReader.class.getSimpleName();

		// select mask
		maxMaskCount = 2;	// two select masks
		// Each slot starts with the defaults from initSelectMask6cParam; setSelectMask sends only
		// slots whose isUsed() is true, so untouched slots are skipped.
		for (int idx = 0; idx < maxMaskCount; idx++) {
			masks.put(idx, initSelectMask6cParam());
		}
	
	}

    /**
     * Averages the two log RSSI readings, scales by 2.1 and subtracts the static rssiOffset.
     * Example: I=10 and Q=12 give m=11, 11*2.1=23.1, and with an offset of 63 the result is -39.9;
     * the listener then multiplies by 10 and truncates to -399.
     */
    public static double interpretRSSI(short rssiLogI, short rssiLogQ) {
        //calculate the RSSI
        final double m = (rssiLogI + rssiLogQ) / 2.0;
        final double dbm= m * 2.1 - rssiOffset;
        return dbm;
    }

	/**
	 * One of many operations this module does not implement; each such method throws
	 * ReaderException with ErrorCode.NotSupported and never returns normally, so callers must
	 * catch the exception rather than test a return value.
	 */
	@Override
	public void authenticate(AuthenticateParam authenticateParam)
			throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"authenticate() is not supported for this reader.");
	}

	@Override
	public ErrorCode blockPermaLock(BlockPermaLockParam blockPermaLockParam)
			throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"blockPermaLock() is not supported for this reader.");
	}

	/**
	 * Packs the device's stored version string into one integer as major*10000 + minor*100 +
	 * patch, which readMemory and supportedGlobalBand compare against thresholds. Returns 0 when
	 * the string lacks the model marker, so such devices fall below every threshold used in this
	 * class.
	 */
	public final int getVersionCode()
	{
		final ReaderDevice device = status;
		if (device.getVersion().contains("RP902")) {
			// Removes the marker, strips every character other than digits and dots, and splits on
			// dots; a numeric remainder of 1.1.11 yields 10000 + 100 + 11 = 10111. At least three
			// numeric parts are needed, otherwise the indexing or parseInt throws a runtime
			// exception.
			final String[] versions = device.getVersion().replace("RP902", "").replaceAll("[^\\d.]", "").split("\\.");
			return Integer.parseInt(versions[0]) * 10000
					+ Integer.parseInt(versions[1]) * 100
					+ Integer.parseInt(versions[2]);
		} else {
			return 0;
		}
	}

	/**
	 * Sends a single native select command in CLEAR_LIST mode, emptying the module's select list;
	 * setSelectMask falls back to this when no mask is in use.
	 */
	@Override
	public ErrorCode clearSelectMask() {
		final STUHFL_T_Gen2_Select gen2_Select=new STUHFL_T_Gen2_Select();
		gen2_Select.mode = STUHFL_E.GEN2_SELECT_MODE.CLEAR_LIST;
		return ResultMapper.valueOf(gen2_Select.execute());
	}

	@Override
	public void cwOnOff(CwParms cwParms, boolean onOff) throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"cwOnOff() is not supported for this reader.");
	}

	/**
	 * Reads the live inventory config on every call; the adaptiveQ flag decides the mode, with
	 * FixedQ whenever the flag is false.
	 */
	@Override
	public QMode getAlgorithmType() throws ReaderException {
		STUHFL_T_ST25RU3993_Gen2_InventoryCfg invcfg = getInventoryCfg();
		QMode qmode = QMode.FixedQ;
		if (invcfg.antiCollision.adaptiveQ) {
			qmode = QMode.DynamicQ;
		}
		Logger.i(logTag, "INFO. getAlgorithmType[] - Q algorithm [%s]",
				qmode);
		return qmode;
	}

	@Override
	public int getAntennaRoundCount() throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"getAntennaRoundCount() is not supported for this reader.");
	}

	@Override
	public PollMode getAntennaSwitchingMode() throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"getAntennaSwitchMode() is not supported for this reader.");
	}

	/**
	 * getBLF, getEncoding and getTARI each fetch the protocol config themselves with their own log
	 * message instead of going through getProtocolCfg, and convert the native enum through its
	 * toInt() code.
	 */
	@Override
	public BackscatterFrequency getBLF() throws ReaderException {
		STUHFL_T_ST25RU3993_Gen2_ProtocolCfg protocolCfg = new STUHFL_T_ST25RU3993_Gen2_ProtocolCfg();
		STUHFL_E.RET_CODE result = protocolCfg.fetch();

		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. getBLF() - Failed to get config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		final BackscatterFrequency blfType = BackscatterFrequency
				.valueOf(protocolCfg.blf.toInt());
		Logger.i(logTag, "INFO. getBLF[] - BLF [%s]", blfType);
		return blfType;
	}

	@Override
	public SaveMode getCfgStorageMode() throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"getCfgStorageMode() is not supported for this reader.");
	}

	/**
	 * Builds an RfidConfig snapshot from four native structures fetched in turn (inventory,
	 * protocol, TX/RX, frequency hopping) plus the two static fields; the first failed fetch
	 * throws and nothing is returned. setConfig takes the same object shape and writes it back.
	 */
	@Override
	public RfidConfig getConfig() throws ReaderException {

		STUHFL_T_ST25RU3993_Gen2_InventoryCfg invGen2Cfg = getInventoryCfg();
		STUHFL_T_ST25RU3993_Gen2_ProtocolCfg protocolCfg = getProtocolCfg();

		STUHFL_T_ST25RU3993_TxRxCfg txRxCfg = new STUHFL_T_ST25RU3993_TxRxCfg();
		STUHFL_E.RET_CODE result = txRxCfg.fetch();

		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. getConfig() - Failed to get config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}

		STUHFL_T_ST25RU3993_FreqHop freqhop = new STUHFL_T_ST25RU3993_FreqHop();
		result = freqhop.fetch();

		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. getConfig() - Failed to get config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}

		RfidConfig rfidConfigs = new RfidConfig();

		rfidConfigs.setContinuousMode(continuousMode);
		rfidConfigs.setTarget(InventoryTarget.valueOf(invGen2Cfg.queryParams.target
				.toInt()));
		rfidConfigs.setSession(Session.valueOf(invGen2Cfg.queryParams.session
				.toInt()));
		// sel is a raw byte handed straight to SelectionMode.valueOf, while target and session go
		// through toInt(); setConfig and setSelectMode store it back with the same byte narrowing.
		rfidConfigs.setSelectMode(SelectionMode.valueOf(invGen2Cfg.queryParams.sel));

		rfidConfigs.setEncoding(TagEncoding.valueOf(protocolCfg.coding.toInt()));
		rfidConfigs.setTariType(SampleRate.valueOf(protocolCfg.tari.toInt()));
		rfidConfigs.setBlfType(BackscatterFrequency
				.valueOf(protocolCfg.blf.toInt()));

		rfidConfigs.setAlgorithm(invGen2Cfg.antiCollision.adaptiveQ ? QMode.DynamicQ
				: QMode.FixedQ);
		rfidConfigs.setFastMode(invGen2Cfg.option.fast);
		rfidConfigs.setToggleTarget(invGen2Cfg.queryParams.toggleTarget);
		// The native output level sits 30 below the value the API exposes; a level of -3 is
		// reported as 27, the top of getPowerGainRange. setPower and setConfig apply the inverse
		// subtraction.
		rfidConfigs.setPower((int) txRxCfg.txOutputLevel + 30);
		// Inventory time maps to the hopping structure's maxSendingTime, the same field
		// getInventoryTime, setInventoryTime and setConfig use.
		rfidConfigs.setInventoryTime(freqhop.maxSendingTime);
		// Idle time and continuous mode come from the statics, not the module, so they show the
		// last value set in this process.
		rfidConfigs.setIdleTime(idleTime);
		
		rfidConfigs.setStartQ(invGen2Cfg.antiCollision.startQ);
		rfidConfigs.setMaxQ(invGen2Cfg.antiCollision.maxQ);
		rfidConfigs.setMinQ(invGen2Cfg.antiCollision.minQ);

		Logger.i(logTag, "INFO. getConfig[%s]", rfidConfigs);

		return rfidConfigs;
	}

	@Override
	public boolean getContinuousMode() {
		return continuousMode;
	}

	@Override
	public int getDwellTime() throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"getDwellTime() is not supported for this reader.");
	}

	@Override
	public TagEncoding getEncoding() throws ReaderException {
		STUHFL_T_ST25RU3993_Gen2_ProtocolCfg protocolCfg = new STUHFL_T_ST25RU3993_Gen2_ProtocolCfg();
		STUHFL_E.RET_CODE result = protocolCfg.fetch();

		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. getEncoding() - Failed to get config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		final TagEncoding encoding = TagEncoding.valueOf(protocolCfg.coding.toInt());
		Logger.i(logTag, "INFO. getEncoding[] - Encoding [%s]", encoding);
		return encoding;
	}

	@Override
	public ErrorReportMode getErrSuppressMode() throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"getErrSuppressMode() is not supported for this reader.");
	}

	@Override
	public boolean getFastID() throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"getFastID() is not supported for this reader.");
	}

	@Override
	public boolean getFastMode() throws ReaderException {
		STUHFL_T_ST25RU3993_Gen2_InventoryCfg invGen2Cfg = getInventoryCfg();
		final boolean fast = invGen2Cfg.option.fast;
		Logger.i(logTag, "INFO. getFastMode[] - fast mode [%s]", fast);
		return fast;
	}

	@Override
	public long[] getFixedFreqParams() throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"getFixedFreqParams() is not supported for this reader.");
	}

	@Override
	public RepeatMode getFreqSwitchingMode() throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"getFreqSwitchMode() is not supported for this reader.");
	}

	@Override
	public Gen2XScanIdSetting getGen2XScanIdSetting() throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"getGen2XScanIdSetting() is not supported for this reader.");
	}

	@Override
	public Gen2XScanSetting getGen2XScanSetting() throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"getGen2XScanSetting() is not supported for this reader.");
	}

	@Override
	public int getIdleTime() {
		return idleTime;
	}

	/**
	 * Shared by every inventory-config getter and setter: returns a freshly fetched structure or
	 * throws, so callers can modify and commit it without another fetch. Setters using it are
	 * read-modify-write and keep every field they do not touch.
	 */
	public STUHFL_T_ST25RU3993_Gen2_InventoryCfg getInventoryCfg()
			throws ReaderException {
		STUHFL_T_ST25RU3993_Gen2_InventoryCfg invGen2Cfg = new STUHFL_T_ST25RU3993_Gen2_InventoryCfg();
		STUHFL_E.RET_CODE result = invGen2Cfg.fetch();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. Failed to get Gen2 Inventory Config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		return invGen2Cfg;
	}

	/**
	 * Reads the same maxSendingTime field that getConfig reports as inventory time.
	 */
	@Override
	public int getInventoryTime() throws ReaderException {
		STUHFL_T_ST25RU3993_FreqHop freqhop = new STUHFL_T_ST25RU3993_FreqHop();
		STUHFL_E.RET_CODE result = freqhop.fetch();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. getInventoryTime() - Failed to get config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		final int time = freqhop.maxSendingTime;
		Logger.i(logTag, "INFO. getInventoryTime[] - inventory time [%d]", time);
		return time;
	}

	@Override
	public boolean getLbt() throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"getLbt() is not supported for this reader.");
	}

	@Override
	public int getLbtCfgSetting() throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"getLbtCfgSetting() is not supported for this reader.");
	}

	@Override
	public StopAction getLinkLossAction(InterfaceType linkLossSetting)
			throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"getLinkLossAction() is not supported for this reader.");
	}

	@Override
	public int getMaxQ() throws ReaderException {
		STUHFL_T_ST25RU3993_Gen2_InventoryCfg invcfg = getInventoryCfg();
		final int maxq = invcfg.antiCollision.maxQ;
		Logger.i(logTag, "INFO. getMaxQ[] - max Q [%d]", maxq);
		return maxq;
	}

	@Override
	public int getMinQ() throws ReaderException {
		STUHFL_T_ST25RU3993_Gen2_InventoryCfg invcfg = getInventoryCfg();
		final int minq = invcfg.antiCollision.minQ;
		Logger.i(logTag, "INFO. getMinQ[] - min Q [%d]", minq);
		return minq;
	}

	@Override
	public int getModuleProfile() throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"getModuleProfile() is not supported for this reader.");
	}

	@Override
	public boolean getPhaseSetting() throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"getPhaseSetting() is not supported for this reader.");
	}

	/**
	 * Same +30 conversion as getConfig; a native level of -19 reports 11, the lower bound accepted
	 * by setPower.
	 */
	@Override
	public int getPower() throws ReaderException {
		STUHFL_T_ST25RU3993_TxRxCfg txRxCfg = new STUHFL_T_ST25RU3993_TxRxCfg();
		STUHFL_E.RET_CODE result = txRxCfg.fetch();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. getPower() - Failed to get config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		final int power = (int) txRxCfg.txOutputLevel + 30;
		Logger.i(logTag, "INFO. getPower[] - power [%d]", power);
		return power;
	}

	/**
	 * These bounds match the checks in setPower and setConfig, so any value in this range passes
	 * their validation.
	 */
	@Override
	public Pair<Integer, Integer> getPowerGainRange() {
		return new Pair<Integer, Integer>(11, 27);
	}

	@Override
	public ScanMode getPowerMode() {
		return null;
	}

	@Override
	public int getPowerSaveTime() throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"getPowerSaveTime() is not supported for this reader.");
	}

	@Override
	public PowerMode getPowerSavingMode() throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"getPowerSavingMode() is not supported for this reader.");
	}

	/**
	 * Counterpart of getInventoryCfg for the protocol config, used by getConfig and setConfig to
	 * read or modify coding, tari and blf.
	 */
	public STUHFL_T_ST25RU3993_Gen2_ProtocolCfg getProtocolCfg()
			throws ReaderException {
		STUHFL_T_ST25RU3993_Gen2_ProtocolCfg protocolCfg = new STUHFL_T_ST25RU3993_Gen2_ProtocolCfg();
		STUHFL_E.RET_CODE result = protocolCfg.fetch();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. Failed to get Gen2 Protocol Config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		return protocolCfg;
	}

	@Override
	public RfCode getRFMode() throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"getRFMode() is not supported for this reader.");
	}

	/**
	 * Reads the frequency profile and also changes state: it reconciles the listen-before-talk
	 * settings with the region and stores the region as the global band, so a plain read can
	 * commit to the module.
	 */
	@Override
	public RegionCode getRegion() throws ReaderException {

		STUHFL_E.RET_CODE action_result = STUHFL_E.RET_CODE.GENERIC;

		STUHFL_T_ST25RU3993_FreqProfile freqProfile = new STUHFL_T_ST25RU3993_FreqProfile();
		action_result = freqProfile.fetch();

		if (action_result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. getRegion() - Failed to get region [%s]",
					ResultMapper.valueOf(action_result));
			throw new ReaderException(ResultMapper.valueOf(action_result));
		}
		Logger.i(logTag, "INFO. getRegion[] - region [%s]",
				freqProfile.toString());

		STUHFL_T_ST25RU3993_FreqLBT freqLBT = new STUHFL_T_ST25RU3993_FreqLBT();
		action_result = freqLBT.fetch();

		// LBT is switched on with threshold 4, listening time 5 and idle time 0 only for
		// Japan250mW and switched off for every other region; a commit happens only when the
		// fetched flag disagrees with the region, so a matching state causes no write.
		if (freqLBT.skipLBTcheck && (RegionCode.valueOf(freqProfile.profile) == RegionCode.Japan250mW)) {
			freqLBT.skipLBTcheck = false;
			freqLBT.rssiLogThreshold = 4;
			freqLBT.listeningTime = 5;
			freqLBT.idleTime = 0;
			action_result = freqLBT.commit();
		} else if (!freqLBT.skipLBTcheck && (RegionCode.valueOf(freqProfile.profile) != RegionCode.Japan250mW)) {
			freqLBT.skipLBTcheck = true;
			action_result = freqLBT.commit();
		}

		// supportedGlobalBand consults loadGlobalBandType when the SKU ordinal is 0, so the region
		// read here affects which regions setRegion later accepts.
		saveGlobalBandType(RegionCode.valueOf(freqProfile.profile));
		return RegionCode.valueOf(freqProfile.profile);
	}

	/**
	 * Prefers the SKU reported by the module; a known value is saved through saveSkuType and
	 * returned. When the module reports Unknown it falls back to getRegion, which may commit LBT
	 * changes, and derives an SKU from the region ordinal; that derived value is returned without
	 * being saved.
	 */
	@Override
	public app.device.api.RegionCode getSKU() throws ReaderException {

		STUHFL_T_SKU rp902_sku = new STUHFL_T_SKU();
		STUHFL_E.RET_CODE action_result = rp902_sku.fetch();
		final ErrorCode errorCode = ResultMapper.valueOf(action_result);
		if (errorCode != ErrorCode.NoError) {
			// Fetch failures become an exception built by ErrorFactory with the mapped code,
			// rather than the plain ReaderException used by the other getters.
			throw ErrorFactory.create(logTag, "ERROR. getSKU() - Failed to response [%s]", new Object[] { errorCode.toString() }, errorCode);
		}

		app.device.api.RegionCode skuType = rp902_sku.sku;
		if (skuType != app.device.api.RegionCode.Unknown) {
			saveSkuType(skuType);
			Logger.i(logTag, "INFO. getSKU() - SKU[%s]", skuType);
			return skuType;
		}

		Logger.i(logTag, "INFO. getSKU() - SKU is Unknown, try to get region to map SKU");
		RegionCode region = getRegion();

		// map the region (by its ordinal) to an SKU
		switch (region.ordinal()) {
			case 1:
			case 14:
				return app.device.api.RegionCode.EU;
			case 2:
			case 4:
			case 5:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				return app.device.api.RegionCode.US;
			case 3:
			case 6:
			case 12:
				return app.device.api.RegionCode.JP;
			// Ordinals outside the listed groups, including 0, yield Unknown with a warning
			// instead of an exception.
			default:
				Logger.w(logTag, "WARN. getSKU() - Failed to map SKU by region[%s]", region);
				return app.device.api.RegionCode.Unknown;
		}
	}

	@Override
	public SelectionMode getSelectMode() throws ReaderException {

		STUHFL_T_ST25RU3993_Gen2_InventoryCfg invGen2Cfg = getInventoryCfg();
		// The select mode comes from the same fetched inventory config as target, session and the
		// Q values, so each getter costs one native fetch.
		SelectionMode sel = SelectionMode.valueOf(invGen2Cfg.queryParams.sel);
		Logger.i(logTag, "INFO. getSelectMode[] - select mode [%s]", sel);
		return sel;
	}

	@Override
	public Session getSession() throws ReaderException {

		STUHFL_T_ST25RU3993_Gen2_InventoryCfg invGen2Cfg = getInventoryCfg();
		Session session = Session.valueOf(invGen2Cfg.queryParams.session.toInt());
		Logger.i(logTag, "INFO. getSession[] - session [%s]", session);
		return session;
	}

	@Override
	public int getStartQ() throws ReaderException {

		STUHFL_T_ST25RU3993_Gen2_InventoryCfg invcfg = getInventoryCfg();
		final int startq = invcfg.antiCollision.startQ;
		Logger.i(logTag, "INFO. getStartQ[] - start Q [%d]", startq);
		return startq;
	}

	@Override
	public SampleRate getTARI() throws ReaderException {

		STUHFL_T_ST25RU3993_Gen2_ProtocolCfg protocolCfg = new STUHFL_T_ST25RU3993_Gen2_ProtocolCfg();
		STUHFL_E.RET_CODE result = protocolCfg.fetch();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. getTARI() - Failed to get config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		final SampleRate rate = SampleRate.valueOf(protocolCfg.tari.toInt());
		Logger.i(logTag, "INFO. getTARI[] - TARI [%s]", rate);
		return rate;
	}

	@Override
	public boolean getTagFocus() throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"getTagFocus() is not supported for this reader.");
	}

	@Override
	public InventoryTarget getTarget() throws ReaderException {

		STUHFL_T_ST25RU3993_Gen2_InventoryCfg invGen2Cfg = getInventoryCfg();
		InventoryTarget target = InventoryTarget.valueOf(invGen2Cfg.queryParams.target.toInt());
		Logger.i(logTag, "INFO. getTarget[] - target [%s]", target);
		return target;
	}

	@Override
	public boolean getToggleTarget() throws ReaderException {

		STUHFL_T_ST25RU3993_Gen2_InventoryCfg invGen2Cfg = getInventoryCfg();
		boolean toggleTarget = invGen2Cfg.queryParams.toggleTarget;
		Logger.i(logTag, "INFO. getToggleTarget[] - toggle target [%s]",
				toggleTarget);
		return toggleTarget;
	}

	/**
	 * Returns only the firmware string; the software and hardware strings are logged.
	 * getVersionCode parses the device's stored version, not this return value.
	 */
	@Override
	public String getVersion() throws ReaderException {

		STUHFL_T_VersionBoardInfo versionInfo = new STUHFL_T_VersionBoardInfo();
		STUHFL_E.RET_CODE action_result = versionInfo.fetch();

		if (action_result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. getVersion() - Failed to get config [%s]",
					ResultMapper.valueOf(action_result));
			throw new ReaderException(ResultMapper.valueOf(action_result));
		}
		final String version = versionInfo.fw;
		Logger.i(logTag, "INFO. getVersion() - sw[%s]", versionInfo.sw);
		Logger.i(logTag, "INFO. getVersion() - hw[%s]", versionInfo.hw);
		Logger.i(logTag, "INFO. getVersion() - fw[%s]", versionInfo.fw);
		return version;
	}

	/**
	 * Starts an asynchronous inventory: sends the select masks, recomputes the static RSSI offset
	 * from two receiver registers, then starts the native runner with an InventoryListener that
	 * emits tags as events. The returned code covers only the start; tags and the final Stop
	 * arrive later through the listener.
	 */
	@Override
	public ErrorCode inventory() {

		ErrorCode result = ErrorCode.NoError;
		final ReaderCommand doAction = ReaderCommand.Inventory;
		final ReaderCommand stopAction = ReaderCommand.Stop;
		double rssiOffsetTemp = 0.0;

		// Masks go first so the run sees the current select list; a mask failure aborts before any
		// register access and reports Stop with that code.
		result = setSelectMask();
		if (result != ErrorCode.NoError) {
			triggerActionChangedEvent(result, stopAction);
			return result;
		}

		// One register object is reused: addr is set, fetched and its data copied out before addr
		// changes for the second fetch, so the order of these reads matters.
		STUHFL_T_ST25RU3993_Register registerHS = new STUHFL_T_ST25RU3993_Register();
		registerHS.addr = 0xA;
		if (registerHS.fetch() == STUHFL_E.RET_CODE.NONE) {
			byte regAValue = registerHS.data;
			registerHS.addr = 0x9;
			if (registerHS.fetch() == STUHFL_E.RET_CODE.NONE) {
				byte regIFValue = registerHS.data;
				int adAdjust = 0;
				// Bits 7..6 of register A times 3 give the magnitude and bit 5 the sign. Example:
				// 0xE1 has bits 7..6 = 3, giving 9, and bit 5 set keeps it positive, so +9; the &
				// 0x3 after the shift masks off the byte's sign extension.
				final int cvFsDiv = (((regAValue >> 6) & 0x3) * 3) * ((regAValue & 0x20) > 0 ? 1 : -1);
				int rfiqAdjust = 0;
				// The low two bits pick a fixed RF I/Q correction: 0 adds nothing, 1 subtracts 8,
				// 2 adds 10; 3 leaves it at 0 and is handled below.
				switch (regAValue & 0x03) {
					case 0x00:
						break;
					case 0x01:
						rfiqAdjust -= 8;
						break;
					case 0x02:
						rfiqAdjust += 10;
						break;
				}
				// offset by the IF register value
				int regIFOffset = regIFValue & 0xff;
				switch (regIFOffset) {
					case 0x04:
					case 0x07:
						adAdjust = 64;
						break;
					case 0x24:
					case 0x27:
						adAdjust = 62;
						break;
					case 0x34:
					case 0x37:
						adAdjust = 63;
						break;
					case 0x3f:
					case 0x90:
					case 0xbf:
						adAdjust = 61;
						break;
					default:
						adAdjust = 60;
				}
				// the offset stays 0 for the RF I/Q setting 0x03
				if ((regAValue & 0x03) != 0x03) {
					// Worked example: register A 0xE1 with IF 0x24 gives 62 + 9 - 8 = 63.
					rssiOffsetTemp = adAdjust + cvFsDiv + rfiqAdjust * 1.0;
				}
			}
		}
		// Assigned even when a fetch failed, which resets the offset to 0; it has to be set before
		// start() because the listener reads it for the very first tags.
		rssiOffset = rssiOffsetTemp;

		STUHFL_T_Gen2_Inventory rp902inv = new STUHFL_T_Gen2_Inventory();
		// Settings are taken from the statics at start time, so changing continuousMode or
		// idleTime during a run only affects the next inventory() call; roundCnt is 0 with
		// continuous mode and 1 without.
		rp902inv.rssiMode = STUHFL_E.RSSI_MODE.SECOND_BYTE;
		rp902inv.roundCnt = continuousMode ? 0x00 : 0x01;
		rp902inv.inventoryDelay = idleTime;
		rp902inv.reportOptions = STUHFL_E.REPORT_OPTION.EACHROUND;

		// Success reports the Inventory action, failure reports Stop; in both cases the mapped
		// code is returned.
		STUHFL_E.RET_CODE action_result = rp902inv.start(new InventoryListener());
		result = ResultMapper.valueOf(action_result);
		if (result != ErrorCode.NoError) {
			triggerActionChangedEvent(result, stopAction);
		} else {
			triggerActionChangedEvent(result, doAction);
		}
		return result;
	}

    /**
     * Callback object handed to the native runner; as an inner class it reaches getProtocol() and
     * triggerActionChangedEvent of the enclosing reader. Both callbacks convert each tag with the
     * same formula.
     */
    public class InventoryListener implements IRunnerListener {

		/**
		 * Called for each reporting round: every tag in the list becomes one TagInfo event
		 * carrying EPC, TID, PC, antenna, the round's frequency and Q, and RSSI in tenths. It
		 * returns true to the runner on every call.
		 */
		@Override
		public boolean Cycle(
				STUHFL_T_InventoryStatistics inventoryStatistics,
				List<STUHFL_T_InventoryTag> resultList) {
            //print statistics
            Logger.i("IRunnerListener", "#Rounds: " + inventoryStatistics.roundCnt + ", #TAG reads: " + inventoryStatistics.tagCnt + ", #TAG numbers: " + resultList.size());

            for(STUHFL_T_InventoryTag tag : resultList)
            {
                // RSSI is scaled by 10 and truncated toward zero by the int cast, so -39.97
                // becomes -399; the frequency is cast from the statistics value to int.
                TagExtParam tagExtParam = new TagExtParam(tag.epc, tag.tid, tag.pc, tag.antenna, (int)inventoryStatistics.frequency, (int)(interpretRSSI(tag.rssiLogI, tag.rssiLogQ) * 10), inventoryStatistics.Q);
                getProtocol().triggerProtocolEvent(new ProtocolEvent(EventType.TagInfo, tagExtParam));
            }
			return true;
		}

		/**
		 * Runs when the runner ends: flushes the remaining list as TagInfo events, then reports
		 * Stop with NoError, which is the only Stop this file raises for an inventory that started
		 * successfully.
		 */
		@Override
		public void Finished(
				STUHFL_T_InventoryStatistics inventoryStatistics,
				List<STUHFL_T_InventoryTag> resultList) {
			Logger.d("IRunnerListener", "runner finished..");
            for(STUHFL_T_InventoryTag tag : resultList)
            {
                TagExtParam tagExtParam = new TagExtParam(tag.epc, tag.tid, tag.pc, tag.antenna, (int)inventoryStatistics.frequency, (int)(interpretRSSI(tag.rssiLogI, tag.rssiLogQ) * 10), inventoryStatistics.Q);
                getProtocol().triggerProtocolEvent(new ProtocolEvent(EventType.TagInfo, tagExtParam));
            }
            triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.Stop);
        }
	}

	/**
	 * Kills the selected tag. Every exit path, success or failure, emits one AccessResult event
	 * and one Stop action change with the same code it returns, so listeners see a result even for
	 * rejected input.
	 */
	@Override
	public ErrorCode killTag(String pwd) {
		final ReaderDevice device = status;
		final ReaderCommand stopAction = ReaderCommand.Stop;
		final ReaderCommand doAction = ReaderCommand.Kill;
		final EventType eventType = EventType.AccessResult;
		boolean hasPassword = false;

		try {
			// On a failed check the reported code is read from the device's last error rather than
			// from the exception.
			checkPassword(pwd);
		} catch (ReaderException err) {
			Logger.e(logTag, err, "ERROR. killTag([%s]) - " + "Failed to assert password", "********");
			ErrorCode errCode = device.getLastError();
			TagAccessResult objResult = new TagAccessResult(null, null, errCode, doAction, null);
			getProtocol().triggerProtocolEvent(new ProtocolEvent(eventType, objResult));
			triggerActionChangedEvent(errCode, stopAction);
			return errCode;
		}
		// Null, empty and eight-zero passwords are refused with ZeroKillPassword before anything
		// is sent to the module.
		hasPassword = !StringUtils.isNullOrEmpty(pwd) && !pwd.equals("00000000");
		if (!hasPassword) {
			device.setLastError(ErrorCode.ZeroKillPassword);
			Logger.e(logTag, "ERROR. killTag([%s]) - " + "Failed to assert password", "********");
			ErrorCode errCode = device.getLastError();
			TagAccessResult result = new TagAccessResult(null, null, errCode, doAction, null);
			getProtocol().triggerProtocolEvent(new ProtocolEvent(eventType, result));
			triggerActionChangedEvent(errCode, stopAction);
			return errCode;
		}

		ErrorCode SetSelectMaskResult = ErrorCode.NoError;
		SetSelectMaskResult = setSelectMask();
		if (SetSelectMaskResult != ErrorCode.NoError) {
			TagAccessResult result = new TagAccessResult(null, null, SetSelectMaskResult, doAction, null);
			getProtocol().triggerProtocolEvent(new ProtocolEvent(eventType, result));
			triggerActionChangedEvent(SetSelectMaskResult, stopAction);
			return SetSelectMaskResult;
		}

		STUHFL_T_Gen2_Kill rp902kill = new STUHFL_T_Gen2_Kill();
		rp902kill.pwd = StringUtils.toBytes(pwd);
		// tagReply is cleared before execute so any non-zero value afterwards comes from this
		// command.
		rp902kill.recom = 0x0;
		rp902kill.tagReply = 0x0;
		STUHFL_E.RET_CODE action_result = rp902kill.execute();
		ErrorCode ret = ErrorCode.NoError;
		if (action_result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. killTag([%s]) - Failed to kill tag", action_result);
			// Two specific tag reply codes are converted through ErrorCode.valueOf so the caller
			// sees the tag's own error; any other failure uses the return-code mapping.
			if ((rp902kill.tagReply == 0x03) || (rp902kill.tagReply == 0x04)) {
				ret = ErrorCode.valueOf(rp902kill.tagReply);
			} else {
				ret = ResultMapper.valueOf(action_result);
			}
		} else {
			Logger.i(logTag, "INFO. killTag()");
			ret = ResultMapper.valueOf(action_result);
		}
		TagAccessResult result = new TagAccessResult(null, null, ret, doAction, null);
		getProtocol().triggerProtocolEvent(new ProtocolEvent(eventType, result));
		triggerActionChangedEvent(ret, stopAction);
		return ret;
	}

	/**
	 * Same flow as killTag, with the mask from lockParam and InvalidPassword for a null, empty or
	 * eight-zero password; the native lock only runs past all three checks.
	 */
	@Override
	public ErrorCode lock(LockParam lockParam, String pwd) {
		final ReaderDevice device = status;
		final ReaderCommand stopAction = ReaderCommand.Stop;
		final ReaderCommand doAction = ReaderCommand.Lock;
		final EventType eventType = EventType.AccessResult;
		boolean hasPassword = false;

		try {
			checkPassword(pwd);
		} catch (ReaderException err) {
			Logger.e(logTag, err, "ERROR. lock([%s]) - Failed to assert password", "********");
			ErrorCode errCode = device.getLastError();
			TagAccessResult objResult = new TagAccessResult(null, null, errCode, doAction, null);
			getProtocol().triggerProtocolEvent(new ProtocolEvent(eventType, objResult));
			triggerActionChangedEvent(errCode, stopAction);
			return errCode;
		}
		hasPassword = !StringUtils.isNullOrEmpty(pwd) && !pwd.equals("00000000");
		if (!hasPassword) {
			device.setLastError(ErrorCode.InvalidPassword);
			Logger.e(logTag, "ERROR. lock([%s]) - Failed to assert password", "********");
			ErrorCode errCode = device.getLastError();
			TagAccessResult result = new TagAccessResult(null, null, errCode, doAction, null);
			getProtocol().triggerProtocolEvent(new ProtocolEvent(eventType, result));
			triggerActionChangedEvent(errCode, stopAction);
			return errCode;
		}

		ErrorCode SetSelectMaskResult = ErrorCode.NoError;
		SetSelectMaskResult = setSelectMask();
		if (SetSelectMaskResult != ErrorCode.NoError) {
			TagAccessResult result = new TagAccessResult(null, null, SetSelectMaskResult, doAction, null);
			getProtocol().triggerProtocolEvent(new ProtocolEvent(eventType, result));
			triggerActionChangedEvent(SetSelectMaskResult, stopAction);
			return SetSelectMaskResult;
		}

		STUHFL_T_Gen2_Lock lockClass = new STUHFL_T_Gen2_Lock();
		lockClass.pwd = StringUtils.toBytes(pwd);
		lockClass.tagReply = 0x0;
		// The lock bits come entirely from lockParam.toMask().
		lockClass.mask = lockParam.toMask();

		STUHFL_E.RET_CODE action_result = lockClass.execute();
		ErrorCode ret = ErrorCode.NoError;
		if (action_result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. lock([%s]) - Failed to lock tag", action_result);
			if ((lockClass.tagReply == 0x03) || (lockClass.tagReply == 0x04)) {
				ret = ErrorCode.valueOf(lockClass.tagReply);
			} else {
				ret = ResultMapper.valueOf(action_result);
			}
		} else {
			Logger.i(logTag, "INFO. lock()");
			ret = ResultMapper.valueOf(action_result);
		}
		TagAccessResult result = new TagAccessResult(null, null, ret, doAction, null);
		getProtocol().triggerProtocolEvent(new ProtocolEvent(eventType, result));
		triggerActionChangedEvent(ret, stopAction);
		return ret;
	}

	@Override
	public ErrorCode marginRead(MarginReadParam marginReadParam)
			throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"marginRead() is not supported for this reader.");
	}

	/**
	 * Mirrors lock() but takes its mask from a LockSetting; the password checks, select-mask step
	 * and tag-reply mapping are the same.
	 */
	@Override
	public ErrorCode permaLock(LockSetting lockSetting, String pwd) {
		final ReaderDevice device = status;
		final ReaderCommand doAction = ReaderCommand.PermaLock;
		final ReaderCommand stopAction = ReaderCommand.Stop;
		final EventType eventType = EventType.AccessResult;
		boolean hasPassword = false;
		try {
			checkPassword(pwd);
		} catch (ReaderException err) {
			Logger.e(logTag, err, "ERROR. permaLock([%s]) - Failed to assert password", "********");
			ErrorCode errCode = device.getLastError();
			TagAccessResult objResult = new TagAccessResult(null, null, errCode, doAction, null);
			getProtocol().triggerProtocolEvent(new ProtocolEvent(eventType, objResult));
			triggerActionChangedEvent(errCode, stopAction);
			return errCode;
		}
		hasPassword = !StringUtils.isNullOrEmpty(pwd) && !pwd.equals("00000000");
		if (!hasPassword) {
			device.setLastError(ErrorCode.InvalidPassword);
			Logger.e(logTag, "ERROR. permaLock([%s]) - Failed to assert password", "********");
			ErrorCode errCode = device.getLastError();
			TagAccessResult result = new TagAccessResult(null, null, errCode, doAction, null);
			getProtocol().triggerProtocolEvent(new ProtocolEvent(eventType, result));
			triggerActionChangedEvent(errCode, stopAction);
			return errCode;
		}

		ErrorCode SetSelectMaskResult = ErrorCode.NoError;
		SetSelectMaskResult = setSelectMask();
		if (SetSelectMaskResult != ErrorCode.NoError) {
			TagAccessResult result = new TagAccessResult(null, null, SetSelectMaskResult, doAction, null);
			getProtocol().triggerProtocolEvent(new ProtocolEvent(eventType, result));
			triggerActionChangedEvent(SetSelectMaskResult, stopAction);
			return SetSelectMaskResult;
		}
		STUHFL_T_Gen2_Lock lockClass = new STUHFL_T_Gen2_Lock();
		lockClass.pwd = StringUtils.toBytes(pwd);
		lockClass.tagReply = 0x0;
		lockClass.mask = lockSetting.toMask();
		STUHFL_E.RET_CODE action_result = lockClass.execute();
		ErrorCode ret = ErrorCode.NoError;
		if (action_result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. permaLock([%s]) - Failed to perma lock tag", action_result);
			if ((lockClass.tagReply == 0x03) || (lockClass.tagReply == 0x04)) {
				ret = ErrorCode.valueOf(lockClass.tagReply);
			} else {
				ret = ResultMapper.valueOf(action_result);
			}
		} else {
			Logger.i(logTag, "INFO. permaLock()");
			ret = ResultMapper.valueOf(action_result);
		}
		TagAccessResult result = new TagAccessResult(null, null, ret, ReaderCommand.Lock, null);
		getProtocol().triggerProtocolEvent(new ProtocolEvent(eventType, result));
		triggerActionChangedEvent(ret, stopAction);
		return ret;
	}

	/**
	 * Delivers protocol events to the registered ReaderInterface; with no listener, tag and access
	 * events are dropped silently, while other types are only logged.
	 */
	@Override
	public void pumpEvent(EventType type, Object value) {
		ReaderInterface readerInterface = listener;
		// event types by ordinal: 5 carries a read tag, 6 an access result
		switch (type.ordinal()) {
			case 5:
				if (readerInterface == null) {
					return;
				}
				TagExtParam tag = (TagExtParam) value;
				readerInterface.onReadTag(tag.getEpc(), value);
				Logger.i(logTag, 7, "INFO. pumpEvent([%s], [%s])",
						new Object[] { type.toString(), value });
				break;
			case 6:
				if (readerInterface == null) {
					return;
				}
				// Fields are unpacked so the listener receives code, action, EPC and data
				// separately, plus the original object.
				TagAccessResult result = (TagAccessResult) value;
				String accessEpc = result.getEpc();
				ErrorCode retCode = result.resultCode();
				ReaderCommand actionType = result.actionType();
				String data = result.getData();
				listener.onAccessResult(retCode, actionType, accessEpc, data, value);
				Logger.i(logTag, "INFO. pumpEvent([%s], [%s])",
						new Object[] { type.toString(), value });
				break;
			default:
				Logger.i(logTag, "INFO. pumpEvent([%s], [%s])", type.toString(), value);
		}
	}

	/**
	 * Reads length words from the bank starting at the word address. Results always carry a null
	 * EPC; a successful one adds the bytes read.
	 */
	@Override
	public ErrorCode readMemory(MemoryBank bank, int address, int length,
			String pwd) {
		final ReaderCommand doAction = ReaderCommand.ReadMemory;
		final ReaderCommand stopAction = ReaderCommand.Stop;
		final EventType eventType = EventType.AccessResult;
		boolean hasPassword = false;
		byte[] epc = null;

		try {
			checkPassword(pwd);
		} catch (ReaderException err) {

			Logger.e(logTag, err, "ERROR. readMemory([%s]) - Failed to assert password", "********");
			ErrorCode lastErrorCode = status.getLastError();
			TagAccessResult result = new TagAccessResult(epc, null, lastErrorCode, doAction, bank);
			getProtocol().triggerProtocolEvent(new ProtocolEvent(eventType, result));
			triggerActionChangedEvent(lastErrorCode, stopAction);
			return lastErrorCode;
		}
		// Unlike kill and lock, an empty password does not refuse the read; it is replaced by
		// eight zeros further down.
		hasPassword = !StringUtils.isNullOrEmpty(pwd);

		// length is in words and the native count in bytes, so 33 words or more exceed 64 bytes.
		// Example: length 40 means 80 bytes; version 10014 or 10105 is refused with OutOfRange,
		// while 10015 or 10111 proceeds, and a device whose version code is 0 is refused too.
		if (length*2 > 64) {
			int version = getVersionCode();
			if ((version < 10015 || (version >= 10100 && version < 10111))) { 
				Logger.e(logTag, "ERROR. readMemory(%s, %d, %d, [%s]) - Length Out of Range(1 ~ 32)\n"
						+"RP902 Android version must be grant than 1.0.15\n"
						+"RP902 iOS version must be grant than 1.1.11\n", bank, address, length, "********");
				ErrorCode errCode = ErrorCode.OutOfRange;
				TagAccessResult result = new TagAccessResult(epc, null, errCode, doAction, bank);
				getProtocol().triggerProtocolEvent(new ProtocolEvent(eventType, result));
				triggerActionChangedEvent(errCode, stopAction);
				return errCode;
			}
		}

		// Masks are sent only after the length check, so a refused read sends nothing to the
		// module.
		ErrorCode SetSelectMaskResult = ErrorCode.NoError;
		SetSelectMaskResult = setSelectMask();
		if (SetSelectMaskResult != ErrorCode.NoError) {
			TagAccessResult result = new TagAccessResult(epc, null, SetSelectMaskResult, doAction, bank);
			getProtocol().triggerProtocolEvent(new ProtocolEvent(eventType, result));
			triggerActionChangedEvent(SetSelectMaskResult, stopAction);
			return SetSelectMaskResult;
		}

		String userPassword = null;
		if (!hasPassword) {
			userPassword = "00000000";
		} else {
			userPassword = pwd;
		}

		STUHFL_T_Gen2_Read rp902read = new STUHFL_T_Gen2_Read();
		rp902read.memoryBank = STUHFL_E.GEN2_MEMORY_BANK.int2Enum(bank.getCode());
		rp902read.pwd =  StringUtils.toBytes(userPassword);
		rp902read.wordPtr = address;
		// The byte count is narrowed to short after doubling; the success log dumps exactly that
		// many bytes from data.
		rp902read.numBytesToRead = (short)(length * 2);
		STUHFL_E.RET_CODE action_result = rp902read.execute();
		ErrorCode ret = ResultMapper.valueOf(action_result);
		TagAccessResult result = null;
		if (ret != ErrorCode.NoError) {
			Logger.e(logTag,
					"ERROR. readMemory6c(%s, %d, %d)"
							+ " - Failed to send action [%s]",
					bank, address, length, ret);
			result = new TagAccessResult(epc, null, ret, doAction, bank);
		} else {
			Logger.i(logTag, "INFO. readMemory6c(%s, %d, %d), data[%s]",
					bank, address, length,
					HexDumper.dump(rp902read.data, rp902read.numBytesToRead));
			result = new TagAccessResult(epc, rp902read.data, ret, doAction, bank);
		}
		getProtocol().triggerProtocolEvent(new ProtocolEvent(eventType, result));
		triggerActionChangedEvent(ret, stopAction);

		return ret;
	}

	/**
	 * Read-modify-write: only adaptiveQ changes, so the Q bounds and other inventory fields stay
	 * as fetched.
	 */
	@Override
	public void setAlgorithmType(QMode mode) throws ReaderException {

		STUHFL_T_ST25RU3993_Gen2_InventoryCfg invcfg = getInventoryCfg();
		invcfg.antiCollision.adaptiveQ = mode == QMode.DynamicQ ? true : false;

		STUHFL_E.RET_CODE result = invcfg.commit();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. setAlgorithmType() - Failed to set config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		Logger.i(logTag, "INFO. setAlgorithmType[] - set Q algorithm [%s]", mode);
	}

	@Override
	public void setAntennaRoundCount(int readRound) throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"setAntennaRoundCount() is not supported for this reader.");
	}

	@Override
	public void setAntennaSwitchingMode(PollMode pollMode)
			throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"setAntennaSwitchMode() is not supported for this reader.");
	}

	/**
	 * setBLF, setEncoding and setTARI follow the same fetch, change one field, commit pattern on
	 * the protocol config; a fetch failure throws before any write.
	 */
	@Override
	public void setBLF(BackscatterFrequency blf) throws ReaderException {

		STUHFL_T_ST25RU3993_Gen2_ProtocolCfg protocolCfg = new STUHFL_T_ST25RU3993_Gen2_ProtocolCfg();
		STUHFL_E.RET_CODE result = protocolCfg.fetch();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. setBLF() - Failed to get config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}

		protocolCfg.blf = STUHFL_E.GEN2_BLF.int2Enum(blf.getCode());
		result = protocolCfg.commit();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. setBLF() - Failed to set config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		Logger.i(logTag, "INFO. setBLF[] - set BLF [%s]", blf);
	}

	@Override
	public void setCfgStorageMode(SaveMode mode) throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"setCfgStorageMode() is not supported for this reader.");
	}

	/**
	 * Validates every range first, so an out-of-range field throws OutOfRange before anything is
	 * fetched or written. Then it fetches the four native structures, overwrites them from
	 * rfidConfigs, and commits only those whose values differ from what was fetched.
	 */
	@Override
	public void setConfig(RfidConfig rfidConfigs) throws ReaderException {
		
		// The bounds are power 11..27, inventory time 40..500, idle time 0..500 and each Q value
		// 0..15, the same as in the single-field setters.
		if ((rfidConfigs.power < 11) || (rfidConfigs.power > 27)) {
			throw new ReaderException(ErrorCode.OutOfRange);
		}
		
		if ((rfidConfigs.inventoryTime < 40) || (rfidConfigs.inventoryTime > 500)) {
			throw new ReaderException(ErrorCode.OutOfRange);
		}
		
		if ((rfidConfigs.idleTime < 0) || (rfidConfigs.idleTime > 500)) {
			throw new ReaderException(ErrorCode.OutOfRange);
		}
		if (rfidConfigs.startQ > 15 || rfidConfigs.startQ < 0) {
			throw new ReaderException(ErrorCode.OutOfRange);
		}

		if (rfidConfigs.maxQ > 15 || rfidConfigs.maxQ < 0) {
			throw new ReaderException(ErrorCode.OutOfRange);
		}

		if (rfidConfigs.minQ > 15 || rfidConfigs.minQ < 0) {
			throw new ReaderException(ErrorCode.OutOfRange);
		}
		// Q values must satisfy minQ <= startQ <= maxQ; min 2, max 8, start 10 is rejected here,
		// whereas setStartQ would widen maxQ instead.
		if ((rfidConfigs.startQ > rfidConfigs.maxQ) || rfidConfigs.startQ < rfidConfigs.minQ) {
			throw new ReaderException(ErrorCode.OutOfRange);
		}

		STUHFL_T_ST25RU3993_Gen2_InventoryCfg invGen2Cfg = getInventoryCfg();
		STUHFL_T_ST25RU3993_Gen2_ProtocolCfg protocolCfg = getProtocolCfg();

		STUHFL_T_ST25RU3993_TxRxCfg txRxCfg = new STUHFL_T_ST25RU3993_TxRxCfg();
		STUHFL_E.RET_CODE result = txRxCfg.fetch();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. setConfig() - Failed to get config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}

		STUHFL_T_ST25RU3993_FreqHop freqhop = new STUHFL_T_ST25RU3993_FreqHop();
		result = freqhop.fetch();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. setConfig() - Failed to get config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}

		// The statics are stored before any commit, so they keep the new values even if a later
		// commit throws.
		continuousMode = rfidConfigs.continuousMode;
		idleTime = rfidConfigs.idleTime;
		
		boolean skipInvGen2Cfg =  false;
		// Comparisons use the values as fetched, before the overwrite below; if every inventory
		// field already matches, the commit is skipped. Request codes are converted the same way
		// as in the assignments so an unchanged setting compares equal.
		skipInvGen2Cfg = ((invGen2Cfg.queryParams.target == invGen2Cfg.queryParams.target.int2Enum(rfidConfigs.target.getCode())) &&
				      (invGen2Cfg.queryParams.session == invGen2Cfg.queryParams.session.int2Enum(rfidConfigs.session.getCode())) &&
				      (invGen2Cfg.queryParams.sel == (byte)(rfidConfigs.selectMode.getCode()& 0xFF)) &&
				      (invGen2Cfg.antiCollision.adaptiveQ == (rfidConfigs.algorithm == QMode.DynamicQ ? true : false)) &&
				      (invGen2Cfg.option.fast == rfidConfigs.fastMode) &&
				      (invGen2Cfg.queryParams.toggleTarget == rfidConfigs.toggleTarget) &&
				      (invGen2Cfg.antiCollision.startQ == (byte)(rfidConfigs.startQ& 0xFF))&&
				      (invGen2Cfg.antiCollision.maxQ == (byte)(rfidConfigs.maxQ& 0xFF))&&
				      (invGen2Cfg.antiCollision.minQ == (byte)(rfidConfigs.minQ& 0xFF)));
			
		// The assignments mirror the comparisons above; Q values are narrowed to byte, which keeps
		// 0..15 unchanged.
		invGen2Cfg.queryParams.target = STUHFL_E.GEN2_TARGET.int2Enum(rfidConfigs.target.getCode());
		invGen2Cfg.queryParams.session = STUHFL_E.GEN2_SESSION.int2Enum(rfidConfigs.session.getCode());
		invGen2Cfg.queryParams.sel = (byte)(rfidConfigs.selectMode.getCode()& 0xFF);

		invGen2Cfg.antiCollision.adaptiveQ = rfidConfigs.algorithm == QMode.DynamicQ ? true : false;
		invGen2Cfg.option.fast = rfidConfigs.fastMode;
		invGen2Cfg.queryParams.toggleTarget = rfidConfigs.toggleTarget;

		invGen2Cfg.antiCollision.startQ = (byte)(rfidConfigs.startQ& 0xFF);
		invGen2Cfg.antiCollision.maxQ = (byte)(rfidConfigs.maxQ& 0xFF);
		invGen2Cfg.antiCollision.minQ = (byte)(rfidConfigs.minQ& 0xFF);

		boolean skipProtocolCfg =  false;
		// Protocol fields are compared the same way, calling int2Enum on the fetched enum to
		// convert each request code.
		skipProtocolCfg = ((protocolCfg.coding == protocolCfg.coding.int2Enum(rfidConfigs.encoding.getCode())) &&
						 (protocolCfg.tari == protocolCfg.tari.int2Enum(rfidConfigs.tari.getCode())) &&
						 (protocolCfg.blf == protocolCfg.blf.int2Enum(rfidConfigs.blfType.getCode())))? true : false;
		protocolCfg.coding = protocolCfg.coding.int2Enum(rfidConfigs.encoding.getCode());
		protocolCfg.tari = protocolCfg.tari.int2Enum(rfidConfigs.tari.getCode());
		protocolCfg.blf = protocolCfg.blf.int2Enum(rfidConfigs.blfType.getCode());

		boolean skipPower =  false;
		// Example: power 20 is stored as level -10; if the module already holds -10, the TX/RX
		// commit is skipped.
		skipPower =  (txRxCfg.txOutputLevel == (byte)(rfidConfigs.power- 30)) ? true : false;
		txRxCfg.txOutputLevel = (byte)(rfidConfigs.power- 30);

		boolean skipTime =  false;
		// Inventory time compares as int, so a request of 200 against a stored 200 skips the
		// hopping commit.
		skipTime =  (freqhop.maxSendingTime == rfidConfigs.inventoryTime) ? true : false;
		freqhop.maxSendingTime = rfidConfigs.inventoryTime;

		// Commits run in the fixed order inventory, protocol, power, time; a failure throws
		// immediately, leaving earlier commits applied and later ones unsent.
		if (skipInvGen2Cfg) {
			Logger.d(logTag, "Skip set invGen2Cfg, the setting does not change");
		} else {
			result = invGen2Cfg.commit();
			if (result != STUHFL_E.RET_CODE.NONE) {
				Logger.e(logTag, "ERROR. setConfig() - Failed to set config [%s]",
						 ResultMapper.valueOf(result));
				throw new ReaderException(ResultMapper.valueOf(result));
			}
		}
		
		if (skipProtocolCfg) {
			Logger.d(logTag, "Skip set protocolCfg, the setting does not change");
		} else {
			result = protocolCfg.commit();
			if (result != STUHFL_E.RET_CODE.NONE) {
				Logger.e(logTag, "ERROR. setConfig() - Failed to set config [%s]",
						 ResultMapper.valueOf(result));
				throw new ReaderException(ResultMapper.valueOf(result));
			}
		}

		if (skipPower) {
			Logger.d(logTag, "Skip set power, the setting does not change");
		} else {
			result = txRxCfg.commit();
			if (result != STUHFL_E.RET_CODE.NONE) {
				Logger.e(logTag, "ERROR. setConfig() - Failed to set config [%s]",
						 ResultMapper.valueOf(result));
				throw new ReaderException(ResultMapper.valueOf(result));
			}
		}

		if (skipTime) {
			Logger.d(logTag, "Skip set inventory time, the setting does not change");
		} else {
			result = freqhop.commit();
			if (result != STUHFL_E.RET_CODE.NONE) {
				Logger.e(logTag, "ERROR. setConfig() - Failed to set config [%s]",
						 ResultMapper.valueOf(result));
				throw new ReaderException(ResultMapper.valueOf(result));
			}
		}

		Logger.i(logTag, "INFO. setConfig[%s]", rfidConfigs);
	}

	/**
	 * Only updates the static; the module sees it when the next inventory() starts.
	 */
	@Override
	public void setContinuousMode(boolean enable) {
		continuousMode = enable;
	}

	@Override
	public void setDwellTime(int dwellTime) throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"setDwellTime() is not supported for this reader.");
	}

	@Override
	public void setEncoding(TagEncoding encoding) throws ReaderException {
		STUHFL_T_ST25RU3993_Gen2_ProtocolCfg protocolCfg = new STUHFL_T_ST25RU3993_Gen2_ProtocolCfg();
		STUHFL_E.RET_CODE result = protocolCfg.fetch();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. setEncoding() - Failed to get config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		protocolCfg.coding = STUHFL_E.GEN2_CODING.int2Enum(encoding.getCode());
		result = protocolCfg.commit();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. setEncoding() - Failed to set config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		Logger.i(logTag, "INFO. setEncoding[] - set encoding [%s]", encoding);
	}

	@Override
	public void setErrSuppressMode(ErrorReportMode errSuppressEnable)
			throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"setErrSuppressMode() is not supported for this reader.");
	}

	@Override
	public void setFastID(boolean on) throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"setFastID() is not supported for this reader.");
	}

	@Override
	public void setFastMode(boolean fastMode) throws ReaderException {

		STUHFL_T_ST25RU3993_Gen2_InventoryCfg invGen2Cfg = getInventoryCfg();
		invGen2Cfg.option.fast = fastMode;
		STUHFL_E.RET_CODE result = invGen2Cfg.commit();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. setFastMode() - Failed to set config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		Logger.i(logTag, "INFO. setFastMode[] - set fast mode [%s]", fastMode);
	}

	@Override
	public void setFixedFreqParams(long[] params) throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"setFixedFreqParams() is not supported for this reader.");
	}

	@Override
	public void setFreqSwitchingMode(RepeatMode freqMode)
			throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"setFreqSwitchMode() is not supported for this reader.");
	}

	@Override
	public void setGen2XScanIdSetting(Gen2XScanIdSetting setting)
			throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"setGen2XScanIdSetting() is not supported for this reader.");
	}

	@Override
	public void setGen2XScanSetting(Gen2XScanSetting setting)
			throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"setGen2XScanSetting() is not supported for this reader.");
	}

	/**
	 * Only validates and stores the static; the module receives the value as inventoryDelay at the
	 * next inventory() start.
	 */
	@Override
	public void setIdleTime(int idleTimeMs) throws ReaderException {
		if ((idleTimeMs < 0) || (idleTimeMs > 500)) {
			throw new ReaderException(ErrorCode.OutOfRange);
		}
		idleTime = idleTimeMs;
	}

	/**
	 * Same range as setConfig; unlike idle time, the value is committed to the module immediately.
	 */
	@Override
	public void setInventoryTime(int inventoryTimeMs) throws ReaderException {
		if ((inventoryTimeMs < 40) || (inventoryTimeMs > 500)) {
			throw new ReaderException(ErrorCode.OutOfRange);
		}

		STUHFL_T_ST25RU3993_FreqHop freqhop = new STUHFL_T_ST25RU3993_FreqHop();
		STUHFL_E.RET_CODE result = freqhop.fetch();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. setInventoryTime() - Failed to get config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		freqhop.maxSendingTime = inventoryTimeMs;
		result = freqhop.commit();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. setInventoryTime() - Failed to set config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		Logger.i(logTag, "INFO. setInventoryTime[] - set inventory time [%d]",
				inventoryTimeMs);
	}

	@Override
	public void setLbt(boolean enable) throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"setLbt() is not supported for this reader.");
	}

	@Override
	public void setLbtCfgSetting(int threshold) throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"setLbtCfgSetting() is not supported for this reader.");
	}

	@Override
	public void setLinkLossAction(InterfaceType linkLoss,
			StopAction linkLossAction) throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"setLinkLossAction() is not supported for this reader.");
	}

	/**
	 * Keeps minQ <= startQ <= maxQ by pulling startQ and minQ down to the new maximum. Example:
	 * start 6 and min 4, then setMaxQ(3) commits max 3, start 3, min 3.
	 */
	@Override
	public void setMaxQ(int maxQ) throws ReaderException {
		if (maxQ > 15 || maxQ < 0) {
			throw new ReaderException(ErrorCode.OutOfRange);
		}
		STUHFL_T_ST25RU3993_Gen2_InventoryCfg invcfg = getInventoryCfg();

		invcfg.antiCollision.maxQ = (byte)(maxQ& 0xFF);
		if (invcfg.antiCollision.maxQ < invcfg.antiCollision.startQ) {
			invcfg.antiCollision.startQ = (byte)(maxQ& 0xFF);
		}
		if (invcfg.antiCollision.maxQ < invcfg.antiCollision.minQ) {
			invcfg.antiCollision.minQ = (byte)(maxQ& 0xFF);
		}
		
		STUHFL_E.RET_CODE result = invcfg.commit();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. setMaxQ() - Failed to set config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		Logger.i(logTag, "INFO. setMaxQ[] - set max Q [%d]", maxQ);
	}

	/**
	 * Mirror of setMaxQ: raises startQ and maxQ when the new minimum exceeds them. Example: start
	 * 4 and max 6, then setMinQ(9) commits 9 for all three.
	 */
	@Override
	public void setMinQ(int minQ) throws ReaderException {
		if (minQ > 15 || minQ < 0) {
			throw new ReaderException(ErrorCode.OutOfRange);
		}
		STUHFL_T_ST25RU3993_Gen2_InventoryCfg invcfg = getInventoryCfg();
		
		invcfg.antiCollision.minQ = (byte)(minQ& 0xFF);
		if (invcfg.antiCollision.minQ > invcfg.antiCollision.startQ) {
			invcfg.antiCollision.startQ = (byte)(minQ& 0xFF);
		}
		if (invcfg.antiCollision.minQ > invcfg.antiCollision.maxQ) {
			invcfg.antiCollision.maxQ = (byte)(minQ& 0xFF);
		}
		
		STUHFL_E.RET_CODE result = invcfg.commit();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. setMinQ() - Failed to set config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		Logger.i(logTag, "INFO. setMinQ[] - set min Q [%d]", minQ);
	}

	@Override
	public void setModuleProfile(int profile) throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"setModuleProfile() is not supported for this reader.");
	}

	@Override
	public void setPhaseSetting(boolean enable) throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"setPhaseSetting() is not supported for this reader.");
	}

	/**
	 * Power 11..27 becomes native level -19..-3 by subtracting 30.
	 */
	@Override
	public void setPower(int power) throws ReaderException {
		if ((power < 11) || (power > 27)) {
			throw new ReaderException(ErrorCode.OutOfRange);
		}

		STUHFL_T_ST25RU3993_TxRxCfg txRxCfg = new STUHFL_T_ST25RU3993_TxRxCfg();
		STUHFL_E.RET_CODE result = txRxCfg.fetch();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. setPower() - Failed to get config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		txRxCfg.txOutputLevel = (byte) (power - 30);
		result = txRxCfg.commit();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. setPower() - Failed to set config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		Logger.i(logTag, "INFO. setPower[] - set power [%d]", power);
	}

	@Override
	public void setPowerMode(ScanMode scanMode) throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"setPowerMode() is not supported for this reader.");
	}

	@Override
	public void setPowerSaveTime(int time) throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"setPowerSaveTime() is not supported for this reader.");
	}

	@Override
	public void setPowerSavingMode(PowerMode powerMode) throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"setPowerSavingMode() is not supported for this reader.");
	}

	@Override
	public void setRFMode(RfCode rfMode) throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"setRFMode() is not supported for this reader.");
	}

	/**
	 * Accepts only regions in supportedGlobalBand(), which depends on the stored SKU, stored band
	 * and version code; anything else throws with the mapped not-supported code before the module
	 * is touched.
	 */
	@Override
	public void setRegion(RegionCode region) throws ReaderException {

		STUHFL_E.RET_CODE action_result = STUHFL_E.RET_CODE.GENERIC;
		List<RegionCode> supportedRegions = new ArrayList<RegionCode>(Arrays.asList(supportedGlobalBand()));

		if (!supportedRegions.contains(region)) {
			Logger.e(logTag, "ERROR. setRegion() - Not Support [%s]",
					ResultMapper.valueOf(STUHFL_E.RET_CODE.GEN2_ERRORCODE_NOTSUPPORTED));
			throw new ReaderException(ResultMapper.valueOf(STUHFL_E.RET_CODE.GEN2_ERRORCODE_NOTSUPPORTED));
		}

		STUHFL_T_ST25RU3993_FreqProfile freqProfile = new STUHFL_T_ST25RU3993_FreqProfile();
		freqProfile.profile = region.getCode();
		action_result = freqProfile.commit();
		if (action_result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. setRegion() - Failed to set config [%s]",
					ResultMapper.valueOf(action_result));
			throw new ReaderException(ResultMapper.valueOf(action_result));
		}

		// Same LBT reconciliation as getRegion, keyed by the requested region instead of a fetched
		// one.
		STUHFL_T_ST25RU3993_FreqLBT freqLBT = new STUHFL_T_ST25RU3993_FreqLBT();
		action_result = freqLBT.fetch();

		if (freqLBT.skipLBTcheck && (region == RegionCode.Japan250mW)) {
			freqLBT.skipLBTcheck = false;
			freqLBT.rssiLogThreshold = 4;
			freqLBT.listeningTime = 5;
			freqLBT.idleTime = 0;
			action_result = freqLBT.commit();
		} else if (!freqLBT.skipLBTcheck && (region != RegionCode.Japan250mW)) {
			freqLBT.skipLBTcheck = true;
			action_result = freqLBT.commit();
		}

		Logger.i(logTag, "INFO. setRegion[] - set region [%s]", region);
	}

	/**
	 * Replaces the module's select list with every mask whose isUsed() is true. The first used
	 * mask goes out with CLEAR_AND_ADD and later ones with ADD2LIST, so entries from a previous
	 * call do not survive; an empty map or no used mask clears the list instead.
	 */
	@Override
	public ErrorCode setSelectMask() {
		final HashMap<Integer, SelectMask> maskList = masks;
		ErrorCode status = ErrorCode.NoError;
		if (maskList.size() <= 0) {
			status = clearSelectMask();
		} else {
			boolean isUsed = false;
			int index = 0;
			// Send all select command which are "used."
			for (Map.Entry<Integer, SelectMask> entry : maskList.entrySet()) {
				SelectMask selectMask = entry.getValue();
				if (selectMask.isUsed()) {
					isUsed = true;
					final STUHFL_T_Gen2_Select gen2_Select=new STUHFL_T_Gen2_Select();

					gen2_Select.mode = index == 0 ? STUHFL_E.GEN2_SELECT_MODE.CLEAR_AND_ADD
								: STUHFL_E.GEN2_SELECT_MODE.ADD2LIST;

					gen2_Select.target = STUHFL_E.GEN2_SELECT_TARGET.int2Enum(selectMask.getTarget().getCode());
					gen2_Select.action = (short) selectMask.getAction().getCode();
					gen2_Select.memoryBank = STUHFL_E.GEN2_MEMORY_BANK.int2Enum(selectMask.getBank().getCode());
					if (selectMask.getBank() == MemoryBank.EPC) {
						// For the EPC bank 0x20 bits, two words, are added so the mask offset
						// counts from word 2, the same base writeMemory uses when it patches
						// patterns.
						gen2_Select.maskBitPointer = selectMask.getOffset()+0x20;
					} else {
						gen2_Select.maskBitPointer = selectMask.getOffset();
					}
					

					gen2_Select.mask = StringUtils.toBytes(selectMask.getPattern());
					// The length passes through a byte cast before widening to short, so values
					// 0..127 keep their value; 96 stays 96.
					gen2_Select.maskBitLength = (short) (byte) selectMask.getLength();
					gen2_Select.truncation = 0;

					STUHFL_E.RET_CODE action_result = gen2_Select.execute();

					// The first failing select stops the loop and its code is returned; masks
					// after it are not sent.
					if (action_result != STUHFL_E.RET_CODE.NONE) {
						status = ResultMapper.valueOf(action_result);
						break;
					}
					index = 1;
				}
			}
			if (!isUsed) {
				status = clearSelectMask();
			}
		}
		return status;
	}

	/**
	 * Uses the same byte narrowing of the mode code as setConfig, and leaves all other inventory
	 * fields as fetched.
	 */
	@Override
	public void setSelectMode(SelectionMode selMode) throws ReaderException {
		STUHFL_T_ST25RU3993_Gen2_InventoryCfg invGen2Cfg = getInventoryCfg();
		invGen2Cfg.queryParams.sel = (byte)(selMode.getCode()& 0xFF);
		STUHFL_E.RET_CODE result = invGen2Cfg.commit();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. setSelectMode() - Failed to set config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		Logger.i(logTag, "INFO. setSelectMode[] - set select mode [%s]", selMode);
	}

	@Override
	public void setSession(Session session) throws ReaderException {
		STUHFL_T_ST25RU3993_Gen2_InventoryCfg invGen2Cfg = getInventoryCfg();
		invGen2Cfg.queryParams.session = STUHFL_E.GEN2_SESSION.int2Enum(session.getCode());
		STUHFL_E.RET_CODE result = invGen2Cfg.commit();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. setSession() - Failed to set config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		Logger.i(logTag, "INFO. setSession[] - set session [%s]", session);
	}

	/**
	 * Widens the bounds instead of rejecting: startQ below minQ lowers minQ, above maxQ raises
	 * maxQ. Example: min 4 and max 8, then setStartQ(12) commits start 12 and max 12.
	 */
	@Override
	public void setStartQ(int startQ) throws ReaderException {
		if (startQ > 15 || startQ < 0) {
			throw new ReaderException(ErrorCode.OutOfRange);
		}

		STUHFL_T_ST25RU3993_Gen2_InventoryCfg invcfg = getInventoryCfg();
		if (startQ < invcfg.antiCollision.minQ) {
			invcfg.antiCollision.minQ = (byte)(startQ& 0xFF);
		}	
		if (startQ > invcfg.antiCollision.maxQ) {
			invcfg.antiCollision.maxQ = (byte)(startQ& 0xFF);
		}	
		invcfg.antiCollision.startQ = (byte)(startQ& 0xFF);
		STUHFL_E.RET_CODE result = invcfg.commit();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. setStartQ() - Failed to set config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		Logger.i(logTag, "INFO. setStartQ[] - set start Q [%d]", startQ);
	}

	@Override
	public void setTARI(SampleRate rate) throws ReaderException {

		STUHFL_T_ST25RU3993_Gen2_ProtocolCfg protocolCfg = new STUHFL_T_ST25RU3993_Gen2_ProtocolCfg();
		STUHFL_E.RET_CODE result = protocolCfg.fetch();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. setTARI() - Failed to get config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		protocolCfg.tari = STUHFL_E.GEN2_TARI.int2Enum(rate.getCode());
		result = protocolCfg.commit();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. setTARI() - Failed to set config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		Logger.i(logTag, "INFO. setTARI[] - set TARI [%s]", rate);
	}

	@Override
	public void setTagFocus(boolean tagFocus) throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"setTagFocus() is not supported for this reader.");
	}

	@Override
	public void setTarget(InventoryTarget target) throws ReaderException {

		STUHFL_T_ST25RU3993_Gen2_InventoryCfg invGen2Cfg = getInventoryCfg();
		invGen2Cfg.queryParams.target = STUHFL_E.GEN2_TARGET.int2Enum(target.getCode());
		STUHFL_E.RET_CODE result = invGen2Cfg.commit();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. setTarget() - Failed to set config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		Logger.i(logTag, "INFO. setTarget[] - set target [%s]", target);
	}

	@Override
	public void setToggleTarget(boolean toggle) throws ReaderException {

		STUHFL_T_ST25RU3993_Gen2_InventoryCfg invGen2Cfg = getInventoryCfg();
		invGen2Cfg.queryParams.toggleTarget = toggle;
		STUHFL_E.RET_CODE result = invGen2Cfg.commit();
		if (result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. setToggleTarget() - Failed to set config [%s]",
					ResultMapper.valueOf(result));
			throw new ReaderException(ResultMapper.valueOf(result));
		}
		Logger.i(logTag, "INFO. setToggleTarget[] - set toggle target [%s]", toggle);
	}

	/**
	 * Stops a running inventory through a fresh native inventory object; the object that started
	 * the run is not kept, and no action change event is raised here.
	 */
	@Override
	public ErrorCode stopAction() {
		STUHFL_T_Gen2_Inventory rp902inv = new STUHFL_T_Gen2_Inventory();
		return ResultMapper.valueOf(rp902inv.stop());
	}

	/**
	 * Builds the list of regions setRegion accepts from the stored SKU, the stored band and the
	 * version code. The three region arrays are prefixes: a count n copies the first n entries.
	 */
	@Override
	public RegionCode[] supportedGlobalBand() {

		final RegionCode[] defaultSkuFreqList = { };
		final RegionCode[] regionFreqList_915 = { RegionCode.USA, RegionCode.Taiwan, RegionCode.China, RegionCode.Australia, RegionCode.Singapore, RegionCode.Brazil };
		final RegionCode[] regionFreqList_868 = { RegionCode.Europe };
		final RegionCode[] regionFreqList_865 = { RegionCode.Japan, RegionCode.Japan250mW };
		app.device.api.RegionCode skuType = loadSkuType();
		RegionCode defaultRegion = loadGlobalBandType();
		RegionCode[] bands = defaultSkuFreqList;
		// Each threshold pairs one value below 10100 with one at or above it; for the 915 MHz
		// list, 10016 and 10112 both give five regions, 10110 gives four and 10012 gives three.
		final int  versionCode =  getVersionCode();
		// SKU ordinals: 0 falls back to the stored region, 1 868 MHz, 2 915 MHz, 3 865 MHz bands
		switch (skuType.ordinal()){
		case 3:
			// Both Japan entries from 10011 (below 10100) or from 10107; otherwise Japan alone.
			if ((versionCode >= 10011 && versionCode < 10100) || (versionCode >= 10107)) {
				bands = new RegionCode[2];
				System.arraycopy(regionFreqList_865, 0, bands, 0, 2);
			} else {
				bands = new RegionCode[1];
				System.arraycopy(regionFreqList_865, 0, bands, 0, 1);
			}
			break;
		case 1:
			bands = new RegionCode[1];
			System.arraycopy(regionFreqList_868, 0, bands, 0, 1);
			break;
		case 2:
			if ((versionCode >= 10017 && versionCode < 10100) || (versionCode >= 10113)) {
				bands = new RegionCode[6];
				System.arraycopy(regionFreqList_915, 0, bands, 0, 6);
			} else if ((versionCode >= 10016 && versionCode < 10100) || (versionCode >= 10112)) {
				bands = new RegionCode[5];
				System.arraycopy(regionFreqList_915, 0, bands, 0, 5);
			} else if ((versionCode >= 10013 && versionCode < 10100) || (versionCode >= 10109)) {
				bands = new RegionCode[4];
				System.arraycopy(regionFreqList_915, 0, bands, 0, 4);
			} else {
				bands = new RegionCode[3];
				System.arraycopy(regionFreqList_915, 0, bands, 0, 3);
			}
			break;
		// With ordinal 0 the stored band picks the list; a band outside the listed ordinals, or
		// any SKU ordinal not handled here, leaves the empty default, so setRegion then refuses
		// every region.
		case 0:
			// region ordinals grouped by band
			switch (defaultRegion.ordinal()) {
			case 2:
			case 4:
			case 5:
			case 7:
			case 8:
			case 9:
				if ((versionCode >= 10017 && versionCode < 10100) || (versionCode >= 10113)) {
					bands = new RegionCode[6];
					System.arraycopy(regionFreqList_915, 0, bands, 0, 6);
				} else if ((versionCode >= 10016 && versionCode < 10100) || (versionCode >= 10112)) {
					bands = new RegionCode[5];
					System.arraycopy(regionFreqList_915, 0, bands, 0, 5);
				} else if ((versionCode >= 10013 && versionCode < 10100) || (versionCode >= 10109)) {
					bands = new RegionCode[4];
					System.arraycopy(regionFreqList_915, 0, bands, 0, 4);
				} else {
					bands = new RegionCode[3];
					System.arraycopy(regionFreqList_915, 0, bands, 0, 3);
				}
				break;
			case 1:
				bands = new RegionCode[1];
				System.arraycopy(regionFreqList_868, 0, bands, 0, 1);
				break;
			case 3:
			case 6:
				if ((versionCode >= 10011 && versionCode < 10100) || (versionCode >= 10107)) {
					bands = new RegionCode[2];
					System.arraycopy(regionFreqList_865, 0, bands, 0, 2);
				} else {
					bands = new RegionCode[1];
					System.arraycopy(regionFreqList_865, 0, bands, 0, 1);
				}
				break;
			}
			break;
		}
		return bands;
	}

	@Override
	public void txRandomData(TxRandomDataParam txRandomDataParam)
			throws ReaderException {
		final ErrorCode err = ErrorCode.NotSupported;
		throw new ReaderException(err,
				"txRandomData() is not supported for this reader.");
	}

	@Override
	public ErrorCode writeBlockMemory(MemoryBank bank, int address, int length,
			String data, String pwd) throws ReaderException {
		throw new ReaderException(ErrorCode.NotSupported, "writeBlockMemory is not supported in this module");
	}

	/**
	 * Writes data word by word: data is hex text, four characters per word, starting at
	 * startWordAddr. Each word is a separate native write and the first failure stops the loop.
	 * After EPC writes the select mask is patched and resent, and after Reserved-bank writes to
	 * words 2 or 3 the working password is updated, so later words in the same call still reach
	 * and authenticate with the tag.
	 */
	@Override
	public ErrorCode writeMemory(MemoryBank memoryBank, int startWordAddr, String data, String pwd) {
		final ReaderDevice device = status;
		final ReaderCommand stopAction = ReaderCommand.Stop;
		final EventType eventType = EventType.AccessResult;
		final ReaderCommand writeMemory = ReaderCommand.WriteMemory;
		boolean hasPassword = false;

		try {
			checkPassword(pwd);
		} catch (ReaderException readerException) {
			Logger.e(logTag, readerException, "ERROR. writeMemory([%s]) - Failed to assert password", "********");
			ErrorCode errorCode = device.getLastError();
			RadioUtils.dispatchProtocolEvent(eventType, new TagAccessResult(null, null, errorCode, writeMemory, memoryBank), getProtocol());
			triggerActionChangedEvent(errorCode, stopAction);
			return errorCode;
		}

		if (StringUtils.isNullOrEmpty(data)) {
			Logger.e(logTag, "ERROR. writeMemory() - Data is empty");
			device.setLastError(ErrorCode.ParamError);
			ErrorCode errorCode = ErrorCode.ParamError;
			RadioUtils.dispatchProtocolEvent(eventType, new TagAccessResult(null, null, errorCode, writeMemory, memoryBank), getProtocol());
			triggerActionChangedEvent(errorCode, stopAction);
			return errorCode;
		}

		// Must be a multiple of 4 characters: six characters are refused with ParamError, eight
		// make two words.
		if (0 != (data.length() % 4)) {
			Logger.e(logTag, "ERROR. writeMemory([%s]) - Data length is not correct", data);
			device.setLastError(ErrorCode.ParamError);
			ErrorCode errorCode = ErrorCode.ParamError;
			RadioUtils.dispatchProtocolEvent(eventType, new TagAccessResult(null, null, errorCode, writeMemory, memoryBank), getProtocol());
			triggerActionChangedEvent(errorCode, stopAction);
			return errorCode;
		}

		hasPassword = !StringUtils.isNullOrEmpty(pwd);

		ErrorCode noError = ErrorCode.NoError;

		ErrorCode SetSelectMaskResult = setSelectMask();
		if(SetSelectMaskResult != noError) {
			RadioUtils.dispatchProtocolEvent(eventType, new TagAccessResult(null, null, SetSelectMaskResult, writeMemory, memoryBank), getProtocol());
			triggerActionChangedEvent(SetSelectMaskResult, stopAction);
			return SetSelectMaskResult;
		}

		// An empty password becomes eight zeros here, after the select mask has been sent.
		pwd = !hasPassword ? "00000000" : pwd;

		// Example: "11223344" at address 2 becomes words "1122" and "3344", written to words 2 and
		// 3.
		List<String> words = new ArrayList<String>((data.length() + 3) / 4);
		for (int i = 0; i < data.length(); i += 4) {
			words.add(data.substring(i, Math.min(data.length(), i + 4)));
		}

		STUHFL_E.RET_CODE action_result = STUHFL_E.RET_CODE.PARAM;
		int offset = 0;
		// True when the eight-zero string is in use, in which case the Reserved-bank tracking
		// below is skipped.
		boolean passwordAccess = pwd.equals("00000000");
		STUHFL_T_Gen2_Write rp902write = null;
		for (String word : words) {
			rp902write = new STUHFL_T_Gen2_Write();
			rp902write.memoryBank = STUHFL_E.GEN2_MEMORY_BANK.int2Enum(memoryBank.getCode());
			rp902write.wordPtr = startWordAddr + offset;
			rp902write.pwd = StringUtils.toBytes(pwd);
			rp902write.data = StringUtils.toBytes(word);
			action_result = rp902write.execute();
			if (action_result != STUHFL_E.RET_CODE.NONE) {
				break;
			}
			if (memoryBank == MemoryBank.EPC) {
				// EPC data starts at word 2; four hex characters per word
				int mbOffset = (int) ((rp902write.wordPtr - 2) * 4);
				HashMap<Integer, SelectMask> selectMaskArray = masks;
				int flag = -1;
				// Only the first used mask in map iteration order is patched, and only when it
				// targets the EPC bank.
				if (selectMaskArray.size() > 0) {
					for (Map.Entry<Integer, SelectMask> entry : selectMaskArray.entrySet()) {
						SelectMask selectMask = entry.getValue();
						if (selectMask.isUsed()) {
							flag = entry.getKey();
							break;
						}
					}
					if (selectMaskArray.containsKey(flag)) {
						SelectMask mod = selectMaskArray.get(flag);
						if (mod.getBank() == MemoryBank.EPC) {
							String expSelPat = mod.getPattern();
							StringBuilder sb = new StringBuilder();
							for (int io = 0; io < expSelPat.length(); io++) {
								if ((io >= mbOffset) && (io < mbOffset + word.length())) {
									sb.append(word.charAt(io - mbOffset));
								} else {
									sb.append(expSelPat.charAt(io));
								}
							}
							mod.setPattern(sb.toString());
						}
						selectMaskArray.put(flag, mod);
					}
				}
				// Resent after each EPC word so the next write selects the tag by its updated EPC;
				// a failure here ends the call with that code, while words already written stay
				// written.
				ErrorCode setSelectMaskResult = setSelectMask();
				if(setSelectMaskResult != noError) {
					RadioUtils.dispatchProtocolEvent(eventType, new TagAccessResult(null, null, setSelectMaskResult, writeMemory, memoryBank), getProtocol());
					triggerActionChangedEvent(setSelectMaskResult, stopAction);
					return setSelectMaskResult;
				}
			}
			else if (!passwordAccess && (memoryBank == MemoryBank.Reserved)) {
				// Example: pwd "12345678" with word "AAAA" gives "AAAA5678" at word 2 and
				// "1234AAAA" at word 3.
				if (rp902write.wordPtr == 0x0002) {
					pwd = AnalyticsHelper.newStringBuilder(word).append(pwd.substring(4)).toString();
				} else if (rp902write.wordPtr == 0x0003) {
					pwd = pwd.substring(0, 4) + word;
				}
			}
			offset++;
		}
		// The last native result decides the outcome; a tag reply of either listed code is
		// reported through ErrorCode.valueOf, as in killTag.
		ErrorCode errorCode = noError;
		if (action_result != STUHFL_E.RET_CODE.NONE) {
			Logger.e(logTag, "ERROR. writeMemory(%s, %d, [%s])"
					+ " - Failed to send action [%s]", memoryBank,
					startWordAddr, data, action_result);
			if (rp902write == null)
				errorCode = ResultMapper.valueOf(action_result);
			else if ((rp902write.tagReply == 0x03) || (rp902write.tagReply == 0x04))
				errorCode = ErrorCode.valueOf(rp902write.tagReply);
			else
				errorCode = ResultMapper.valueOf(action_result);
		} else {
			Logger.i(logTag, "INFO. writeMemory(%s, %d, [%s])", memoryBank, startWordAddr, data);
			errorCode = ResultMapper.valueOf(action_result);
		}

		// Success and failure events both carry the requested data bytes, not bytes read back from
		// the tag.
		RadioUtils.dispatchProtocolEvent(eventType, new TagAccessResult(null, StringUtils.toBytes(data),
				errorCode, writeMemory, memoryBank), getProtocol());
		triggerActionChangedEvent(errorCode, stopAction);
		return errorCode;
	}
}
