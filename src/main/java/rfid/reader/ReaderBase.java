/*
 * Puts a reader module behind one gate, so that most settings and commands run only when a module
 * is present, its type is supported and the device is idle. Nearly every public method takes the
 * same path. First assertStopped checks the module and the device's current action. Then the
 * module call runs while holding the module's monitor. A ReaderException is recorded in the shared
 * ReaderDevice through handleError, logged and rethrown, while success clears the recorded error
 * through resetError and logs an INFO line. The module field must be assigned before any gated
 * call. The inventory, read, write, lock, kill and stop operations, module initialisation and the
 * link-loss action are left abstract for subclasses.
 */
package rfid.reader;

import app.device.api.ErrorCode;
import app.device.api.ReaderModel;
import app.device.api.TagOperation;
import app.reader.error.ReaderException;
import app.scanner.config.ReaderDevice;

import lombok.SneakyThrows;

import rfid.listener.ListenerRegistry;
import rfid.listener.ReaderListener;

import event.EventType;

import reader.settings.BackscatterFrequency;
import reader.settings.EpcScope;
import reader.settings.ErrorReportMode;
import reader.settings.InterfaceType;
import reader.settings.InventoryTarget;
import reader.settings.MatchAction;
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
import reader.settings.SessionState;
import reader.settings.StopAction;
import reader.settings.TagEncoding;

import rfid.config.AuthenticateParam;
import rfid.config.BlockPermaLockParam;
import rfid.config.CwParms;
import rfid.config.Gen2XScanIdSetting;
import rfid.config.Gen2XScanSetting;
import rfid.config.LockParam;
import rfid.config.LockSetting;
import rfid.config.MarginReadParam;
import rfid.config.PatternLength;
import rfid.config.Range;
import rfid.config.RfidConfig;
import rfid.config.SelectMask;
import rfid.config.TxRandomDataParam;

import rfid.reader.log.Logger;
import rfid.reader2.AbstractReader;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public abstract class ReaderBase {
	/**
	 * Log tag passed to every Logger call. It is taken from ReaderBase.class rather than
	 * getClass(), so it reads "ReaderBase" for every subclass instance unless reassigned.
	 */
	public String tag = ReaderBase.class.getSimpleName();

	/**
	 * Created in the constructor and owned by this object; addListener, removeListener,
	 * clearListener and destroy all forward to it without touching the module.
	 */
	public final ListenerRegistry listeners;

	/**
	 * Shared device state. assertStopped reads its current action, handleError stores failure
	 * codes in it, and most successful module calls clear the stored code with resetError.
	 */
	public final ReaderDevice status;

	/**
	 * Must be set, normally by initModule in a subclass, before any gated call. While it is null,
	 * assertModule reports InvalidModule.
	 */
	public AbstractReader module;
	/**
	 * Cache for getPowerRange. Null means the range has not been read from the module yet. Once
	 * set, it is returned without asking the module again.
	 */
	public Range powerRange = null;

	/**
	 * The registry is built here, before any module exists, so listeners can be registered before
	 * initModule runs.
	 */
	public ReaderBase(ReaderDevice status) {
		this.status = status;
		listeners = new ListenerRegistry();
	}

	/**
	 * Gate used by nearly every public operation. The module checks run first, so a missing module
	 * reports InvalidModule before the action is looked at. After that, any action other than
	 * TagOperation.Stop stores InOperation as the last error and throws. For example, while an
	 * inventory is running the action is not Stop, so a setPower call fails here and never reaches
	 * the module.
	 */
	public final void assertStopped() throws ReaderException {
		try {
			assertModule();
			if (status.getAction() != TagOperation.Stop) {
				status.setLastError(ErrorCode.InOperation);

				Logger.e(tag, "ERROR. assertAction() - Failed to in operation(%s)", status.getAction().toString());
				throw new ReaderException(status.getLastError());
			}
		} catch (Throwable t) {
			// ReaderException escapes unchanged through sneakyThrow.
			throw sneakyThrow(t);
		}
	}

	/**
	 * Forwards to the registry with no module or action check, so listeners can be managed while
	 * an operation is running or before a module is set.
	 */
	public void addListener(ReaderListener listener) {
		listeners.addListener(listener);
	}

	/**
	 * Sends an authenticate command with the same gate, lock and record sequence as the setting
	 * calls. Nothing is returned, so failure shows only as the rethrown exception and the code
	 * left in status.
	 */
	public void authenticate(AuthenticateParam param) throws ReaderException {
		assertStopped();

		// Holding the module's monitor serialises this call with every other locked call on the
		// same module object. A null module cannot reach this line, because assertStopped has
		// already thrown InvalidModule.
		synchronized (module) {
			try {
				module.authenticate(param);
			} catch (ReaderException e) {
				// handleError runs before the log line so that the logged last error is the code
				// of this failure, not an older one.
				handleError(e);
				Logger.e(tag, e, "ERROR. authenticate(%s) - Failed to call authenticate [%s]", param, status.getLastError());
				throw e;
			}
			// Reached only when the module call returned normally. Clearing here keeps an earlier
			// failure from still being reported after a later success.
			status.resetError();
		}

		Logger.i(tag, "INFO. authenticate(%s)", param);
	}

	/**
	 * Checks run in a fixed order: a null module is reported as InvalidModule, then a module whose
	 * type is ReaderModel.None as NotSupported. In both cases the code is stored in status before
	 * the exception is thrown.
	 */
	public final void assertModule() throws ReaderException {
		if (module == null) {
			status.setLastError(ErrorCode.InvalidModule);

			Logger.e(tag, "ERROR. assertModule() - Failed to invalid module object");
			throw new ReaderException(ErrorCode.InvalidModule);
		}

		if (module.getType() == ReaderModel.None) {
			status.setLastError(ErrorCode.NotSupported);

			Logger.e(tag, "ERROR. assertModule() - Failed to not supported");
			throw new ReaderException(status.getLastError());
		}
	}

	/**
	 * Unlike the void commands, this returns the module's ErrorCode as well, so a call that does
	 * not throw can still carry a result code. That code's name is what the INFO line logs.
	 */
	public ErrorCode blockPermaLock(BlockPermaLockParam option) throws ReaderException {
		ErrorCode code;

		assertStopped();

		synchronized (module) {
			try {
				code = module.blockPermaLock(option);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. blockPermaLock(%s) - Failed to call blockPermaLock [%s]", option, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. blockPermaLock(%s) - [%s]", option, code.name());

		return code;
	}

	/**
	 * The abstract operations return an ErrorCode and declare no checked exception, unlike the
	 * gated accessors here, which report failure by throwing ReaderException.
	 */
	public abstract ErrorCode inventory6c();

	/**
	 * Delegates straight to the registry. There is no module or action check, so this works at any
	 * time.
	 */
	public void clearListener() {
		listeners.clear();
	}

	/**
	 * Supplied by subclasses. The kill password arrives as a String and its format is decided by
	 * the implementation, since this class never parses it.
	 */
	public abstract ErrorCode kill6c(String killPassword);

	/**
	 * Shared failure path for every wrapped module call. The exception's code becomes the device's
	 * last error first, and checkError runs afterwards so it sees that code. Callers still log and
	 * rethrow the exception themselves.
	 */
	public final void handleError(ReaderException e) {
		status.setLastError(e.getCode());
		status.checkError();
	}

	/**
	 * isOn is forwarded unchanged. Both switching on and switching off pass through assertStopped,
	 * so neither is possible through this method while the device's action is anything but Stop.
	 */
	public void cwOnOff(CwParms param, boolean isOn) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.cwOnOff(param, isOn);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. cwOnOff(%s, %B) - Failed to call cwOnOff [%s]", param, isOn, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. cwOnOff(%s, %B)", param, isOn);
	}

	/**
	 * Tears down only the listener registry; the module field and powerRange are left untouched.
	 */
	public void destroy() {
		if (listeners != null) {
			listeners.destroy();
		}
	}

	/**
	 * Typical getter: the value is read under the module lock and returned exactly as obtained. On
	 * failure the local stays unassigned and the recorded exception propagates instead.
	 */
	public QMode getAlgorithmType() throws ReaderException {
		QMode type;

		assertStopped();

		synchronized (module) {
			try {
				type = module.getAlgorithmType();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getAlgorithmType() - Failed to get algorithm type [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getAlgorithmType() - [%s]", type);

		return type;
	}

	/**
	 * The round count comes back as a plain int with no range check in this class.
	 */
	public int getAntennaRoundCount() throws ReaderException {
		int count;

		assertStopped();

		synchronized (module) {
			try {
				count = module.getAntennaRoundCount();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getAntennaRoundCount() - Failed to get antenna round count [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getAntennaRoundCount() - [%d]", count);

		return count;
	}

	/**
	 * Read under the idle gate like the other antenna settings, so it cannot be queried while an
	 * operation is running.
	 */
	public PollMode getAntennaSwitchingMode() throws ReaderException {
		PollMode mode;

		assertStopped();

		synchronized (module) {
			try {
				mode = module.getAntennaSwitchingMode();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getAntennaSwitchingMode() - Failed to get antenna switch mode [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getAntennaSwitchingMode() - [%s]", mode);

		return mode;
	}

	/**
	 * The backscatter frequency object is returned as the module produced it; this class does not
	 * interpret or convert it.
	 */
	public BackscatterFrequency getBLF() throws ReaderException {
		BackscatterFrequency freq;

		assertStopped();

		synchronized (module) {
			try {
				freq = module.getBLF();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getBLF() - Failed to get BLF [%S]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getBLF() - [%S]", freq);

		return freq;
	}

	/**
	 * Reports which storage mode the module is using. This class only forwards the value and keeps
	 * no copy of it.
	 */
	public SaveMode getCfgStorageMode() throws ReaderException {
		SaveMode mode;

		assertStopped();

		synchronized (module) {
			try {
				mode = module.getCfgStorageMode();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getCfgStorageMode() - Failed to get cfg storage mode [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getCfgStorageMode() - [%s]", mode);

		return mode;
	}

	/**
	 * The module call is not wrapped here. A ReaderException from module.getConfig propagates
	 * without handleError, and resetError is not called on success, so the stored last error is
	 * left as it was either way.
	 */
	public RfidConfig getConfig() throws ReaderException {
		RfidConfig config = null;

		assertStopped();

		synchronized (module) {
			config = module.getConfig();
		}

		Logger.i(tag, "INFO. getConfig() - [%s]", config);

		return config;
	}

	/**
	 * The module call is not wrapped, so a failure skips handleError and the log lines. On success
	 * the stored error is still cleared, as in the wrapped getters.
	 */
	public boolean getContinuousMode() throws ReaderException {
		boolean continuous;

		assertStopped();

		synchronized (module) {
			continuous = module.getContinuousMode();
			status.resetError();
		}

		Logger.i(tag, "INFO. getContinuousMode() - [%s]", continuous);

		return continuous;
	}

	/**
	 * The dwell time is returned as the module's int, with no unit conversion in this class.
	 */
	public int getDwellTime() throws ReaderException {
		int dwellTime;

		assertStopped();

		synchronized (module) {
			try {
				dwellTime = module.getDwellTime();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getDwellTime() - Failed to get dwellTime [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getDwellTime() - [%d]", dwellTime);

		return dwellTime;
	}

	public TagEncoding getEncoding() throws ReaderException {
		TagEncoding encode;

		assertStopped();

		synchronized (module) {
			try {
				encode = module.getEncoding();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getEncoding() - Failed to get encoding [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getEncoding() - [%s]", encode);

		return encode;
	}

	/**
	 * The suppression mode is returned exactly as read; this class does not change how it reports
	 * errors based on it.
	 */
	public ErrorReportMode getErrSuppressMode() throws ReaderException {
		ErrorReportMode mode;

		assertStopped();

		synchronized (module) {
			try {
				mode = module.getErrSuppressMode();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getErrSuppressMode() - Failed to get error suppression mode [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getErrSuppressMode() - [%s]", mode);

		return mode;
	}

	/**
	 * Returns the module's flag. setFastID is the matching setter, and this class keeps no copy of
	 * the flag between calls.
	 */
	public boolean getFastID() throws ReaderException {
		boolean fastId;

		assertStopped();

		synchronized (module) {
			try {
				fastId = module.getFastID();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getFastID() - Failed to get fast ID [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getFastID() - [%B]", fastId);

		return fastId;
	}

	public boolean getFastMode() throws ReaderException {
		boolean fastMode;

		assertStopped();

		synchronized (module) {
			try {
				fastMode = module.getFastMode();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getFastMode() - Failed to get fast mode [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getFastMode() - [%s]", fastMode);

		return fastMode;
	}

	/**
	 * Zero entries are dropped only from the list built for the log line; the caller gets the
	 * module's array as is, zeros included. For example, a module array {100, 0, 200} is logged as
	 * [100, 200] but returned with length 3.
	 */
	public long[] getFixedFreqParams() throws ReaderException {
		long[] freqList;

		assertStopped();

		synchronized (module) {
			try {
				freqList = module.getFixedFreqParams();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getFixedFreqList() - Failed to get fixed freqList [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		// Boxing into a List only serves the log message, which prints list contents rather than
		// an array reference.
		final List<Long> tempList = new ArrayList<Long>();
		for (final long freq : freqList) {
			if (freq != 0) {
				tempList.add(freq);
			}
		}

		Logger.i(tag, "INFO. getFixedFreqList() - [%s]", tempList);

		return freqList;
	}

	/**
	 * The switching mode is returned as a RepeatMode straight from the module.
	 */
	public RepeatMode getFreqSwitchingMode() throws ReaderException {
		RepeatMode freqListMode;

		assertStopped();

		synchronized (module) {
			try {
				freqListMode = module.getFreqSwitchingMode();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getFreqSwitchingMode() - Failed to get freq switch mode [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getFreqSwitchingMode() - [%s]", freqListMode);

		return freqListMode;
	}

	/**
	 * The object returned is the one the module hands back. On failure the exception propagates,
	 * so the freshly constructed default is never what the caller receives.
	 */
	public Gen2XScanIdSetting getGen2XScanIdSetting() throws ReaderException {
		Gen2XScanIdSetting setting = new Gen2XScanIdSetting();

		assertStopped();

		synchronized (module) {
			try {
				setting = module.getGen2XScanIdSetting();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getGen2XScanIdSetting() - Failed to get phase setting [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getGen2XScanIdSetting() - [%s]", setting);

		return setting;
	}

	/**
	 * Same flow as getGen2XScanIdSetting. The module's object is returned directly, not a copy.
	 */
	public Gen2XScanSetting getGen2XScanSetting() throws ReaderException {
		Gen2XScanSetting setting = new Gen2XScanSetting();

		assertStopped();

		synchronized (module) {
			try {
				setting = module.getGen2XScanSetting();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getGen2XScanSetting() - Failed to get phase setting [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getGen2XScanSetting() - [%s]", setting);

		return setting;
	}

	/**
	 * Reads the region through module.getRegion. setGlobalBand writes it through module.setRegion,
	 * so both public names map onto the module's region accessors.
	 */
	public RegionCode getGlobalBand() throws ReaderException {
		RegionCode region;

		assertStopped();

		synchronized (module) {
			try {
				region = module.getRegion();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getGlobalBand() - Failed to get global band [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getGlobalBand() - [%s]", region);

		return region;
	}

	/**
	 * Unlike setIdleTime, the module call is not wrapped. A failure skips handleError and the
	 * logs, while success clears the stored error.
	 */
	public int getIdleTime() throws ReaderException {
		int idleTime;

		assertStopped();

		synchronized (module) {
			idleTime = module.getIdleTime();
			status.resetError();
		}

		Logger.i(tag, "INFO. getIdleTime() - [%d]", idleTime);

		return idleTime;
	}

	/**
	 * Unlike the tag operations, this abstract accessor declares ReaderException, so
	 * implementations report failure by throwing.
	 */
	public abstract StopAction getLinkLossAction(final InterfaceType interfaceType) throws ReaderException;

	/**
	 * The inventory time is passed back unchanged as an int.
	 */
	public int getInventoryTime() throws ReaderException {
		int inventoryTime;

		assertStopped();

		synchronized (module) {
			try {
				inventoryTime = module.getInventoryTime();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getInventoryTime() - Failed to get inventory time [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getInventoryTime() - [%d]", inventoryTime);

		return inventoryTime;
	}

	/**
	 * Returns the module's boolean; setLbt writes the same setting through the same gate.
	 */
	public boolean getLbt() throws ReaderException {
		boolean lbt;

		assertStopped();

		synchronized (module) {
			try {
				lbt = module.getLbt();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getLbt() - Failed to get lbt [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getLbt() - [%B]", lbt);

		return lbt;
	}

	/**
	 * This is an int setting distinct from the getLbt flag; each is read by its own module call.
	 */
	public int getLbtCfgSetting() throws ReaderException {
		int lbt;

		assertStopped();

		synchronized (module) {
			try {
				lbt = module.getLbtCfgSetting();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getLbtCfgSetting() - Failed to get lbt cfg setting [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getLbtCfgSetting() - [%s]", lbt);

		return lbt;
	}

	/**
	 * Returned without comparing it with getMinQ or getStartQ. No relation between the minimum,
	 * start and maximum Q is checked in this class.
	 */
	public int getMaxQ() throws ReaderException {
		int maxQ;

		assertStopped();

		synchronized (module) {
			try {
				maxQ = module.getMaxQ();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getMaxQ() - Failed to get max Q [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getMaxQ() - [%d]", maxQ);

		return maxQ;
	}

	/**
	 * Read independently of the other Q values, so several getters read in turn can see a mix if
	 * another thread writes in between.
	 */
	public int getMinQ() throws ReaderException {
		int minQ;

		assertStopped();

		synchronized (module) {
			try {
				minQ = module.getMinQ();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getMinQ() - Failed to get min Q [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getMinQ() - [%d]", minQ);

		return minQ;
	}

	/**
	 * The profile is an int passed back without mapping, and setModuleProfile writes it back the
	 * same way.
	 */
	public int getModuleProfile() throws ReaderException {
		int moduleProfile;

		assertStopped();

		synchronized (module) {
			try {
				moduleProfile = module.getModuleProfile();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getModuleProfile() - Failed to get module profile [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getModuleProfile() - [%d]", moduleProfile);

		return moduleProfile;
	}

	/**
	 * This is the only accessor here that tolerates a null module, reporting it as
	 * ReaderModel.None, the same value assertModule rejects as unsupported.
	 */
	public ReaderModel getType() {
		if (module != null) {
			return module.getType();
		} else {
			return ReaderModel.None;
		}
	}

	/**
	 * The power value is returned as read and is not compared with powerRange here.
	 */
	public int getPower() throws ReaderException {
		int power;

		assertStopped();

		synchronized (module) {
			try {
				power = module.getPower();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getPower() - Failed to get power [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getPower() - [%d]", power);

		return power;
	}

	/**
	 * The power-save timeout is returned as the module's int. The local is named minutes, but this
	 * class does no unit conversion.
	 */
	public int getPowerSaveTime() throws ReaderException {
		int minutes;

		assertStopped();

		synchronized (module) {
			try {
				minutes = module.getPowerSaveTime();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getPowerSaveTime() - Failed to get power save timeout [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getPowerSaveTime() - [%d]", minutes);

		return minutes;
	}

	/**
	 * Returns a PowerMode, which is a different setting from getPowerMode's ScanMode.
	 */
	public PowerMode getPowerSavingMode() throws ReaderException {
		PowerMode mode;

		assertStopped();

		synchronized (module) {
			try {
				mode = module.getPowerSavingMode();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getAntennaSetting() - Failed to get power save mode [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getPowerSaveMode() - [%s]", mode.toString());

		return mode;
	}

	/**
	 * A successful module call always replaces the initial RF_11, and a failure throws, so the
	 * caller only ever receives the module's value.
	 */
	public RfCode getRFMode() throws ReaderException {
		RfCode mode = RfCode.RF_11;

		assertStopped();

		synchronized (module) {
			try {
				mode = module.getRFMode();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getRFMode() - Failed to get rf mode [%s]", status.getLastError());
				throw e;
			}

			status.resetError();
		}

		Logger.i(tag, "INFO. getRFMode() - [%s]", mode.toString());

		return mode;
	}

	/**
	 * Despite the similar name to getPowerSavingMode, this returns a ScanMode. It has no try/catch
	 * and no resetError, so neither success nor failure changes the stored last error.
	 */
	public ScanMode getPowerMode() throws ReaderException {
		ScanMode mode;

		assertStopped();

		synchronized (module) {
			mode = module.getPowerMode();
		}

		Logger.i(tag, "INFO. getPowerMode() - [%s]", mode.name());

		return mode;
	}

	/**
	 * Lombok's SneakyThrows lets checked exceptions from the body escape unwrapped. On the first
	 * successful call the module's pair becomes a Range; for example, a pair (0, 30) becomes
	 * Range(0, 30). Later calls skip assertStopped and the lock and return that cached Range, even
	 * during an operation or after the module field changes.
	 */
	@SneakyThrows
	public Range getPowerRange() throws ReaderException {
		if (powerRange == null) {
			assertStopped();

			synchronized (module) {
				final Pair<Integer, Integer> result = module.getPowerGainRange();
				// The Pair's first and second values become the Range's two constructor arguments,
				// in that order.
				powerRange = new Range(result.first, result.second);
				// resetError runs only when the module is actually asked, not when the cached
				// range is returned.
				status.resetError();
			}
		}

		Logger.i(tag, "INFO. getPowerRange() - [%s]", powerRange);

		return powerRange;
	}

	/**
	 * The return type is written fully qualified because the imported RegionCode is the
	 * reader.settings type used by the global band methods.
	 */
	public app.device.api.RegionCode getSKU() throws ReaderException {
		app.device.api.RegionCode code;

		assertStopped();

		synchronized (module) {
			try {
				code = module.getSKU();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getSKU() - Failed to get SKU [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getSKU() - [%s]", code.toString());

		return code;
	}

	/**
	 * The select-mask accessors do not call resetError on success, so an earlier failure stays
	 * recorded after they succeed. The index is passed to the module unchanged, with no range
	 * check here.
	 */
	public SelectMask getSelectMask6c(int index) throws ReaderException {
		SelectMask result;

		assertStopped();

		synchronized (module) {
			try {
				result = module.getMask6cParam(index);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getSelectMask6c(%d) - Failed to get select mask [%s]", index, status.getLastError());
				throw e;
			}
		}

		// The caller receives a new SelectMask filled through copy, rather than the object the
		// module returned.
		SelectMask temp = new SelectMask();
		temp.copy(result);
		Logger.i(tag, "INFO. getSelectMask6c(%d) - [%s]", index, temp);

		return temp;
	}

	/**
	 * The index goes to the module unchanged, and a failure is recorded and rethrown like any
	 * other wrapped call.
	 */
	public MatchAction getSelectMask6cAction(int index) throws ReaderException {
		MatchAction action = MatchAction.AB;

		assertStopped();

		synchronized (module) {
			try {
				action = module.getMask6cAction(index);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getSelectMask6cAction(%d) - Failed to get mask 6c action [%s]", index, status.getLastError());
				throw e;
			}
		}

		Logger.i(tag, "INFO. getSelectMask6cAction(%d) - [%s]", index, action);

		return action;
	}

	/**
	 * Pairs with setSelectMask6cBank and setSelectMask6c, which reject Reserved, so this getter
	 * never hands Reserved to a caller.
	 */
	public MemoryBank getSelectMask6cBank(int index) throws ReaderException {
		MemoryBank bank;

		assertStopped();

		synchronized (module) {
			try {
				bank = module.getMask6cBank(index);

				// A Reserved bank is reported as EPC and flagged in the error log. For example, if
				// mask 2 holds Reserved, the caller gets EPC and the stored last error is not
				// changed.
				if (bank == MemoryBank.Reserved) {
					Logger.e(tag, "ERROR. getSelectMask6cBank(%d) - Change the bank from Reserved to EPC");
					bank = MemoryBank.EPC;
				}
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getSelectMask6cBank(%d) - Failed to get mask 6c bank [%s]", index, status.getLastError());
				throw e;
			}
		}

		Logger.i(tag, "INFO. getSelectMask6cBank(%d) - [%s]", index, bank);

		return bank;
	}

	public boolean getSelectMask6cEnabled(int index) throws ReaderException {
		boolean used;

		assertStopped();

		synchronized (module) {
			try {
				used = module.getMask6cUsed(index);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getSelectMask6cEnabled(%d) - Failed to get mask 6c enabled [%s]", index, status.getLastError());
				throw e;
			}
		}

		Logger.i(tag, "INFO. getSelectMask6cEnabled(%d) - [%s]", index, used);

		return used;
	}

	/**
	 * Skips assertStopped, so it answers while an operation is running. With a null module, the
	 * synchronized statement throws NullPointerException instead of the InvalidModule
	 * ReaderException.
	 */
	public int getSelectMask6cMaxSize() {
		int maxSize;

		synchronized (module) {
			maxSize = module.getMask6cMaxSize();
		}

		Logger.i(tag, "INFO. getSelectMask6cMaxSize() - [%d]", maxSize);

		return maxSize;
	}

	public int getSelectMask6cOffset(int index) throws ReaderException {
		int offset;

		assertStopped();

		synchronized (module) {
			try {
				offset = module.getMask6cOffset(index);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getSelectMask6cOffset(%d) - Failed to get mask 6c offset [%s]", index, status.getLastError());
				throw e;
			}
		}

		Logger.i(tag, "INFO. getSelectMask6cOffset(%d) - [%d]", index, offset);

		return offset;
	}

	/**
	 * The raw pattern from the module is wrapped in a PatternLength. setSelectMask6cPattern does
	 * the reverse by splitting a PatternLength into its pattern and length.
	 */
	public PatternLength getSelectMask6cPattern(int index) throws ReaderException {
		PatternLength pattern;

		assertStopped();

		synchronized (module) {
			try {
				pattern = new PatternLength(module.getMask6cPattern(index));
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getSelectMask6cPattern(%d) - Failed to get mack 6c pattern [%s]", index, status.getLastError());
				throw e;
			}
		}

		Logger.i(tag, "INFO. getSelectMask6cPattern(%d) - [%s]", index, pattern);

		return pattern;
	}

	/**
	 * Returns the SessionState set for this mask index; the index is not validated here.
	 */
	public SessionState getSelectMask6cTarget(int index) throws ReaderException {
		SessionState target;

		assertStopped();

		synchronized (module) {
			try {
				target = module.getMask6cTarget(index);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getSelectMask6cTarget(%d) - Failed to get mask 6c target [%s]", index, status.getLastError());
				throw e;
			}
		}

		Logger.i(tag, "INFO. getSelectMask6cTarget(%d) - [%s]", index, target);

		return target;
	}

	/**
	 * Returns the truncate scope for this mask index; as with the other mask getters, the stored
	 * error is not cleared on success.
	 */
	public EpcScope getSelectMask6cTruncate(int index) throws ReaderException {
		EpcScope truncate;

		assertStopped();

		synchronized (module) {
			try {
				truncate = module.getMask6cTruncate(index);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getSelectMask6cTruncate(%d) - Failed to get mask 6c truncate [%s]", index, status.getLastError());
				throw e;
			}
		}

		Logger.i(tag, "INFO. getSelectMask6cTruncate(%d) - [%s]", index, truncate);

		return truncate;
	}

	/**
	 * Unlike the per-index mask accessors, this one clears the stored error on success.
	 */
	public SelectionMode getSelectMode() throws ReaderException {
		SelectionMode mode;

		assertStopped();

		synchronized (module) {
			try {
				mode = module.getSelectMode();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getSelectMode() - Failed to get select mode [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getSelectMode() - [%s]", mode);

		return mode;
	}

	/**
	 * Reads the session under the idle gate, so its value cannot be fetched while an operation is
	 * running.
	 */
	public Session getSession() throws ReaderException {
		Session session;

		assertStopped();

		synchronized (module) {
			try {
				session = module.getSession();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getSession() - Failed to get session [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getSession() - [%s]", session);

		return session;
	}

	public int getStartQ() throws ReaderException {
		int startQ;

		assertStopped();

		synchronized (module) {
			try {
				startQ = module.getStartQ();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getStartQ() - Failed to get start Q [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getStartQ() - [%d]", startQ);

		return startQ;
	}

	/**
	 * The sample rate is returned as the module's SampleRate; setTARI is its counterpart.
	 */
	public SampleRate getTARI() throws ReaderException {
		SampleRate sampleRate;

		assertStopped();

		synchronized (module) {
			try {
				sampleRate = module.getTARI();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getTARI() - Failed to get TARI [%S]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getTARI() - [%S]", sampleRate);

		return sampleRate;
	}

	public boolean getTagFocus() throws ReaderException {
		boolean tagFocus;

		assertStopped();

		synchronized (module) {
			try {
				tagFocus = module.getTagFocus();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getTagFocus() - Failed to get tag focus[%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getTagFocus() - [%B]", tagFocus);

		return tagFocus;
	}

	/**
	 * The inventory target is returned directly; getToggleTarget reads the separate toggle flag.
	 */
	public InventoryTarget getTarget() throws ReaderException {
		InventoryTarget target;

		assertStopped();

		synchronized (module) {
			try {
				target = module.getTarget();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getSession() - Failed to get target [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. Target() - [%s]", target);

		return target;
	}

	public boolean getToggleTarget() throws ReaderException {
		boolean toggle;

		assertStopped();

		synchronized (module) {
			try {
				toggle = module.getToggleTarget();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getToggleTarget() - Failed to get toggle target [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getToggleTarget() - [%s]", toggle);

		return toggle;
	}

	/**
	 * A boolean setting with the matching setter setPhaseSetting.
	 */
	public boolean getPhaseSetting() throws ReaderException {
		boolean phaseSetting;

		assertStopped();

		synchronized (module) {
			try {
				phaseSetting = module.getPhaseSetting();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getPhaseSetting() - Failed to get phase setting [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getPhaseSetting() - [%B]", phaseSetting);

		return phaseSetting;
	}

	/**
	 * Even the version string goes through the idle gate, so asking for it during an operation
	 * fails with InOperation.
	 */
	public String getVersion() throws ReaderException {
		String version;

		assertStopped();

		synchronized (module) {
			try {
				version = module.getVersion();
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. getVersion() - Failed to get version [%s]", status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. getVersion() - [%s]", version);

		return version;
	}

	/**
	 * Returns a boolean outcome. Nothing in this class calls it, so when it runs is decided by
	 * subclasses or callers.
	 */
	public abstract boolean initModule();

	/**
	 * Like blockPermaLock, this returns the module's ErrorCode in addition to throwing on failure,
	 * and the code's name is logged.
	 */
	public ErrorCode marginRead(MarginReadParam option) throws ReaderException {
		ErrorCode code;

		assertStopped();

		synchronized (module) {
			try {
				code = module.marginRead(option);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. marginRead(%s) - Failed to call marginRead [%s]", option, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. marginRead(%s) - [%s]", option, code.name());

		return code;
	}

	/**
	 * Takes a LockSetting here, while lock6c takes a LockParam; both are left to subclasses.
	 */
	public abstract ErrorCode permaLock6c(LockSetting setting, String password);

	/**
	 * Without a module this does nothing and reports nothing. It skips assertStopped and the lock,
	 * so events are forwarded even while an operation runs.
	 */
	public void pumpEvent(EventType event, Object data) {
		if (module != null) {
			module.pumpEvent(event, data);
		}
	}

	/**
	 * Offset and count are passed to the subclass as given; their units are decided by the
	 * implementation.
	 */
	public abstract ErrorCode readMemory6c(MemoryBank bank, int offset, int count, String password);

	public void removeListener(ReaderListener listener) {
		listeners.removeListener(listener);
	}

	/**
	 * Setters mirror the getters: the value goes to the module unchanged, nothing is validated
	 * here, and success clears the stored error.
	 */
	public void setAlgorithmType(QMode type) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setAlgorithmType(type);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setAlgorithmType(%s) - Failed to set Q algorithm [%s]", type, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setAlgorithmType(%s)", type);
	}

	/**
	 * roundCount is not range-checked here. A value the module refuses comes back as the module's
	 * ReaderException, which is recorded and rethrown.
	 */
	public void setAntennaRoundCount(int roundCount) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setAntennaRoundCount(roundCount);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setAntennaRoundCount(%d) - Failed to set antenna round count [%s]", roundCount,
						status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setAntennaRoundCount(%d)", roundCount);
	}

	public void setAntennaSwitchingMode(PollMode mode) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setAntennaSwitchingMode(mode);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setAntennaSwitchingMode(%s) - Failed to set antenna switch mode [%s]", mode,
						status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setAntennaSwitchingMode(%s)", mode);
	}

	public void setBLF(BackscatterFrequency freq) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setBLF(freq);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setBLF(%s) - Failed to set BLF [%s]", freq, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setBLF(%s)", freq);
	}

	/**
	 * Only forwarded. This class does not track which storage mode is active.
	 */
	public void setCfgStorageMode(SaveMode mode) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setCfgStorageMode(mode);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setCfgStorageMode(%s) - Failed to set cfg storage mode [%s]", mode, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setCfgStorageMode(%s)", mode);
	}

	/**
	 * Like getConfig, the module call is not wrapped. A failure skips handleError, and success
	 * does not reset the stored error.
	 */
	public void setConfig(RfidConfig config) throws ReaderException {
		assertStopped();

		synchronized (module) {
			module.setConfig(config);
		}

		Logger.i(tag, "INFO. setConfig(%s)", config);
	}

	/**
	 * The module call is not wrapped, so a failure skips handleError, while success clears the
	 * stored error.
	 */
	public void setContinuousMode(boolean enabled) throws ReaderException {
		assertStopped();

		synchronized (module) {
			module.setContinuousMode(enabled);
			status.resetError();
		}

		Logger.i(tag, "INFO. setContinuousMode(%s)", enabled);
	}

	/**
	 * Zero or negative dwell times are not rejected here; any check happens in the module.
	 */
	public void setDwellTime(int dwellTime) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setDwellTime(dwellTime);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setDwellTime(%d) - Failed to set dwellTime [%s]", dwellTime, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setDwellTime(%d)", dwellTime);
	}

	public void setEncoding(TagEncoding encoding) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setEncoding(encoding);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setEncoding(%s) - Failed to set encoding [%s]", encoding, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setEncoding(%s)", encoding);
	}

	public void setErrSuppressMode(ErrorReportMode mode) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setErrSuppressMode(mode);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setErrSuppressMode(%s) - Failed to set error suppression mode [%s]", mode,
						status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setErrSuppressMode(%s)", mode);
	}

	public void setFastID(boolean enabled) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setFastID(enabled);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setFastID(%B) - Failed to set fast ID [%s]", enabled, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setFastID(%B)", enabled);
	}

	public void setFastMode(boolean enabled) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setFastMode(enabled);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setFastMode(%s) - Failed to set fast mode [%s]", enabled, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setFastMode(%s)", enabled);
	}

	/**
	 * The log list is built before the lock and keeps zero entries, unlike the getter's log list.
	 * A null array throws NullPointerException in the loop after assertStopped but before the
	 * module is called.
	 */
	public void setFixedFreqParams(long[] freqList) throws ReaderException {
		assertStopped();

		final List<Long> tempList = new ArrayList<Long>();
		for (final long freq : freqList) {
			tempList.add(freq);
		}

		synchronized (module) {
			try {
				// The original array is passed on, not tempList, so the module sees exactly what
				// the caller supplied.
				module.setFixedFreqParams(freqList);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setFixedFreqList(%s) - Failed to set fixed freqList [%s]", tempList, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setFixedFreqList(%s)", tempList.toString());
	}

	public void setFreqSwitchingMode(RepeatMode mode) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setFreqSwitchingMode(mode);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setFreqSwitchingMode(%s) - Failed to set freq switch mode [%s]", mode, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setFreqSwitchingMode(%s)", mode);
	}

	public void setGen2XScanIdSetting(Gen2XScanIdSetting param) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setGen2XScanIdSetting(param);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setGen2XScanIdSetting(%s) - Failed to set phase setting [%s]", param, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setGen2XScanIdSetting(%s)", param);
	}

	public void setGen2XScanSetting(Gen2XScanSetting param) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setGen2XScanSetting(param);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setGen2XScanSetting(%s) - Failed to set phase setting [%s]", param, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setGen2XScanSetting(%s)", param);
	}

	/**
	 * Writes through module.setRegion. The band is accepted or refused by the module, since
	 * supportedGlobalBand is not consulted here.
	 */
	public void setGlobalBand(RegionCode band) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setRegion(band);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setGlobalBand(%s) - Failed to set global band [%s]", band, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setGlobalBand(%s)", band);
	}

	/**
	 * Unlike getIdleTime, this call is wrapped, so a failure here is recorded through handleError.
	 */
	public void setIdleTime(int idleTime) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setIdleTime(idleTime);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setIdleTime(%d) - Failed to set idle time [%s]", idleTime, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setIdleTime(%d)", idleTime);
	}

	public void setInventoryTime(int inventoryTime) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setInventoryTime(inventoryTime);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setInventoryTime(%d) - Failed to set inventory time [%s]", inventoryTime, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setInventoryTime(%d)", inventoryTime);
	}

	/**
	 * The enabled flag goes straight to the module under the usual gate and lock.
	 */
	public void setLbt(boolean enabled) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setLbt(enabled);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setLbt(%B) - Failed to set lbt [%s]", enabled, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setUartBaudRate(%B)", enabled);
	}

	public void setLbtCfgSetting(int lbt) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setLbtCfgSetting(lbt);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setLbtCfgSetting(%d) - Failed to set lbt cfg setting [%s]", lbt, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setLbtCfgSetting(%d)", lbt);
	}

	/**
	 * Declares ReaderException, so implementations report a failed write by throwing rather than
	 * by returning a code.
	 */
	public abstract void setLinkLossAction(final InterfaceType type, final StopAction action) throws ReaderException;

	/**
	 * Each Q setter is independent. Setting the maximum below the current minimum is not checked
	 * in this class.
	 */
	public void setMaxQ(int maxQ) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setMaxQ(maxQ);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setMaxQ(%d) - Failed to set max Q [%s]", maxQ, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setMaxQ(%d)", maxQ);
	}

	public void setMinQ(int minQ) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setMinQ(minQ);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setMinQ(%d) - Failed to set min Q [%s]", minQ, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setMinQ(%d)", minQ);
	}

	public void setModuleProfile(int profile) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setModuleProfile(profile);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setModuleProfile(%d) - Failed to set module profile [%s]", profile, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setModuleProfile(%d)", profile);
	}

	public void setPhaseSetting(boolean enabled) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setPhaseSetting(enabled);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setPhaseSetting(%B) - Failed to set phase setting [%s]", enabled, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setPhaseSetting(%B)", enabled);
	}

	/**
	 * power is not checked against getPowerRange here. An out-of-range value reaches the module
	 * and is recorded only if the module throws a ReaderException.
	 */
	public void setPower(int power) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setPower(power);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setPower(%d) - Failed to set power [%s]", power, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setPower(%d)", power);
	}

	/**
	 * No try/catch and no resetError, so neither outcome changes the stored last error.
	 */
	public void setPowerMode(ScanMode mode) throws ReaderException {
		assertStopped();

		synchronized (module) {
			module.setPowerMode(mode);
		}

		Logger.i(tag, "INFO. setPowerMode(%s)", mode.name());
	}

	public void setPowerSaveTime(int powerSaveTime) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setPowerSaveTime(powerSaveTime);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setPowerSaveTime(%d) - Failed to set power save timeout [%s]", powerSaveTime, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setPowerSaveTime(%d)", powerSaveTime);
	}

	/**
	 * mode.toString() is called in both log lines, so the mode is expected to be non-null.
	 */
	public void setPowerSavingMode(PowerMode mode) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setPowerSavingMode(mode);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setPowerSaveMode(%s) - Failed to set power save mode [%s]", mode.toString(), status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setPowerSaveMode(%s)", mode.toString());
	}

	/**
	 * Same flow as setPowerSavingMode, with an RfCode that is logged through toString.
	 */
	public void setRFMode(RfCode mode) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setRFMode(mode);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setRFMode(%s) - Failed to set rf mode [%s]", mode.toString(), status.getLastError());
				throw e;
			}

			status.resetError();
		}

		Logger.i(tag, "INFO. setRFMode(%s)", mode.toString());
	}

	/**
	 * Declares no checked exception. Failures still leave as ReaderException through sneakyThrow,
	 * and success does not clear the stored error.
	 */
	public void setSelectMask6c(int index, SelectMask param) {
		try {
			assertStopped();

			// This check throws without handleError, so a null mask leaves the stored last error
			// unchanged.
			if (param == null) {
				throw new ReaderException(ErrorCode.InvalidParameter, "SelectMask6cParam cannot be null");
			}

			// Reserved is refused before the lock is taken, and it is recorded through
			// handleError, so the module never receives it.
			if (param.getBank() == MemoryBank.Reserved) {
				final ReaderException e = new ReaderException(ErrorCode.InvalidParameter);
				handleError(e);
				Logger.e(tag, e, "ERROR. setSelectMask6c(%d, [%s]) - Does not support bank is Reserved [%s]", index, param, status
						.getLastError());
				throw e;
			}

			synchronized (module) {
				try {
					module.setMask6cParam(index, param);
				} catch (ReaderException e) {
					handleError(e);
					Logger.e(tag, e, "ERROR. setSelectMask6c(%d, %s) - Failed to set select mask [%s]", index, param, status.getLastError());
					throw e;
				}
			}

			Logger.i(tag, "INFO. setSelectMask6c(%d, %s)", index, param);
		} catch (Throwable t) {
			// Everything caught is rethrown unchanged. Since nothing is declared, a caller that
			// wants the ReaderException must catch Exception or Throwable, because Java rejects
			// catching a checked exception the try body cannot throw.
			throw sneakyThrow(t);
		}
	}

	public void setSelectMask6cAction(int index, MatchAction action) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setMask6cAction(index, action);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setSelectMask6cAction(%d, %s) - Failed to set mask 6c action [%s]", index, action, status
						.getLastError());
				throw e;
			}
		}

		Logger.i(tag, "INFO. setSelectMask6cAction(%d, %s)", index, action);
	}

	/**
	 * Also declares nothing and rethrows through sneakyThrow. Here the Reserved check sits inside
	 * the lock, after assertStopped, and the module is not called for it.
	 */
	public void setSelectMask6cBank(int index, MemoryBank bank) {
		try {
			assertStopped();

			synchronized (module) {
				if (bank == MemoryBank.Reserved) {
					final ReaderException e = new ReaderException(ErrorCode.InvalidParameter);
					handleError(e);
					Logger.e(tag, "ERROR. getSelectMask6cBank(%d) - Does not support the bank is Reserved");
					throw e;
				}

				try {
					module.setMask6cBank(index, bank);
				} catch (ReaderException e) {
					handleError(e);
					Logger.e(tag, e, "ERROR. setSelectMask6cBank(%d, %s) - Failed to set mask 6c bank [%s]", index, bank, status
							.getLastError());
					throw e;
				}
			}

			Logger.i(tag, "INFO. setSelectMask6cBank(%d, %s)", index, bank);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * The enabled flag for one mask slot; like the other per-index setters, success does not clear
	 * the stored error.
	 */
	public void setSelectMask6cEnabled(int index, boolean enabled) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setMask6cUsed(index, enabled);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setSelectMask6cEnabled(%d, %s) - Failed to set mask 6c enabled [%s]", index, enabled, status
						.getLastError());
				throw e;
			}
		}

		Logger.i(tag, "INFO. setSelectMask6cEnabled(%d, %s)", index, enabled);
	}

	public void setSelectMask6cOffset(int index, int offset) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setMask6cOffset(index, offset);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setSelectMask6cOffset(%d, %d) - Failed to set mask 6c offset [%s]", index, offset, status
						.getLastError());
				throw e;
			}
		}

		Logger.i(tag, "INFO. setSelectMask6cOffset(%d, %d)", index, offset);
	}

	/**
	 * A null value throws NullPointerException from getPattern inside the try. The ReaderException
	 * catch does not handle it, so handleError is skipped.
	 */
	public void setSelectMask6cPattern(int index, PatternLength value) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setMask6cPattern(index, value.getPattern(), value.getLength());
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setSelectMask6cPattern(%d, [%s]) - Failed to set mask 6c pattern [%s]", index, value, status
						.getLastError());
				throw e;
			}
		}

		Logger.i(tag, "INFO. setSelectMask6cPattern(%d, [%s])", index, value);
	}

	/**
	 * Target and index pass through unchanged, and no resetError follows success.
	 */
	public void setSelectMask6cTarget(int index, SessionState target) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setMask6cTarget(index, target);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setSelectMask6cTarget(%d, %s) - Failed to set mask 6c target [%s]", index, target, status
						.getLastError());
				throw e;
			}
		}

		Logger.i(tag, "INFO. setSelectMask6cTarget(%d, %s)", index, target);
	}

	public void setSelectMask6cTruncate(int index, EpcScope truncate) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setMask6cTruncate(index, truncate);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setSelectMask6cTruncate(%d, %s) - Failed to set mask 6c truncate [%s]", index, truncate, status
						.getLastError());
				throw e;
			}
		}

		Logger.i(tag, "INFO. setSelectMask6cTruncate(%d, %s)", index, truncate);
	}

	/**
	 * Unlike the per-index mask setters, this one clears the stored error on success.
	 */
	public void setSelectMode(SelectionMode mode) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setSelectMode(mode);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setSelectMode(%s) - Failed to set select mode [%s]", mode, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setSelectMode(%s)", mode);
	}

	/**
	 * Changing the session requires the device to be idle, like every gated setter.
	 */
	public void setSession(Session session) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setSession(session);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setSession(%s) - Failed to set session [%s]", session, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setSession(%s)", session);
	}

	public void setStartQ(int startQ) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setStartQ(startQ);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setStartQ(%d) - Failed to set start Q [%s]", startQ, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setStartQ(%d)", startQ);
	}

	/**
	 * setTARI and getTARI carry the same SampleRate type, and no conversion happens in between.
	 */
	public void setTARI(SampleRate value) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setTARI(value);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setTARI(%s) - Failed to set TARI [%s]", value, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setTARI(%s)", value);
	}

	public void setTagFocus(boolean enabled) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setTagFocus(enabled);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setTagFocus(%B) - Failed to set tag focus [%s]", enabled, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setTagFocus(%B)", enabled);
	}

	/**
	 * setToggleTarget controls a separate flag; setting the target does not touch it here.
	 */
	public void setTarget(InventoryTarget target) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setTarget(target);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setTarget(%s) - Failed to set target [%s]", target, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setTarget(%s)", target);
	}

	public void setToggleTarget(boolean enabled) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.setToggleTarget(enabled);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. setToggleTarget(%s) - Failed to set toggle target [%s]", enabled, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. setToggleTarget(%s)", enabled);
	}

	/**
	 * Abstract and outside the gate. The gated calls in this class succeed only once the status
	 * action reads TagOperation.Stop.
	 */
	public abstract ErrorCode stop();

	/**
	 * No gate and no lock. With a null module this throws NullPointerException, and the array
	 * returned is whatever the module gives.
	 */
	public RegionCode[] supportedGlobalBand() {
		return module.supportedGlobalBand();
	}

	/**
	 * Same gate, lock and record sequence as cwOnOff; the parameter object is passed and logged as
	 * given.
	 */
	public void txRandomData(TxRandomDataParam param) throws ReaderException {
		assertStopped();

		synchronized (module) {
			try {
				module.txRandomData(param);
			} catch (ReaderException e) {
				handleError(e);
				Logger.e(tag, e, "ERROR. txRandomData(%s) - Failed to call txRandomData [%s]", param, status.getLastError());
				throw e;
			}
			status.resetError();
		}

		Logger.i(tag, "INFO. txRandomData(%s)", param);
	}

	/**
	 * Shares the bank, offset, count and password shape of readMemory6c. The result is left to the
	 * subclass.
	 */
	public abstract ErrorCode userInventory6c(MemoryBank bank, int offset, int count, String password);

	/**
	 * Takes a count as well as data, unlike writeMemory6c. How the two relate is decided by the
	 * implementation.
	 */
	public abstract ErrorCode writeBlockMemory6c(MemoryBank bank, int offset, int count, String password, String data);

	public abstract ErrorCode writeMemory6c(MemoryBank bank, int offset, String password, String data);

	/**
	 * Uses a LockParam, whereas permaLock6c uses a LockSetting; both return an ErrorCode.
	 */
	public abstract ErrorCode lock6c(LockParam param, String password);

	// Rethrows a checked exception from a method that does not declare it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased at runtime, so the original Throwable is thrown as
		// is. At call sites T is inferred as RuntimeException, and the RuntimeException return
		// type lets callers write throw sneakyThrow(t) so the compiler treats that path as ending.
		throw (T) thrown;
	}
}
