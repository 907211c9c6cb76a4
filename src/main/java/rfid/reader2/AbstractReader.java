/*
 * Base for reader drivers: it holds shared reader state and a per-index table of select masks, and
 * leaves every device command to subclasses through abstract methods. Each mask setter checks the
 * index with assertSelectMask, then either changes the SelectMask stored in masks or creates one,
 * and then calls the abstract setSelectMask. Each mask getter checks the index the same way and
 * throws NotFoundParameter when that slot was never set. Failures are recorded in the ReaderDevice
 * held in status before a ReaderException is thrown. Action outcomes go out as ActionChanged
 * protocol events through the Transport.
 */
package rfid.reader2;

import app.device.api.ErrorCode;
import app.device.api.ReaderCommand;
import app.device.api.ReaderModel;
import app.device.rp300.ErrorFactory;
import app.reader.error.ReaderException;
import app.reader.service.PasswordChecker;
import app.scanner.config.ReaderDevice;
import lombok.SneakyThrows;
import reader.settings.BackscatterFrequency;
import reader.settings.ErrorReportMode;
import reader.settings.EpcScope;
import reader.settings.InterfaceType;
import reader.settings.InventoryTarget;
import reader.settings.MatchAction;
import reader.settings.MemoryBank;
import reader.settings.PollMode;
import reader.settings.PowerMode;
import reader.settings.QMode;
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
import reader.settings.RegionCode;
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
import rfid.config.TxRandomDataParam;
import rfid.reader.log.Logger;
import rfid.reader.protocol.ActionEventArgs;
import event.EventType;
import rfid.reader.api.ReaderInterface;
import event.ProtocolEvent;
import rfid.reader.protocol2.Transport;

import android.util.Pair;

import java.util.HashMap;

/**
 * Abstract base for a concrete reader. The constructor fixes the device record, model, transport
 * and listener. The mask table, timeout and cached region values stay mutable for the reader's
 * lifetime.
 */
@SuppressWarnings("unused")
public abstract class AbstractReader {
	/**
	 * Tag passed to every Logger and ErrorFactory call in this class. It is public and not final,
	 * so a subclass can replace it to tag messages with its own name.
	 */
	public String logTag = AbstractReader.class.getSimpleName();
	/**
	 * Device record taken from the constructor. checkPassword and assertSelectMask store the
	 * failing ErrorCode here with setLastError, then build the thrown exception from getLastError.
	 * The exception's code is therefore whatever this object reports back.
	 */
	public final ReaderDevice status;
	public final ReaderModel readerType;
	/**
	 * The constructor sets this to 3000, and only setTimeout or direct field access change it.
	 * Within this class it is only read back by getTimeout.
	 */
	public int timeout;
	/**
	 * Transport that receives every event built in triggerActionChangedEvent.
	 */
	public final Transport protocol;
	public final ReaderInterface listener;
	/**
	 * Cached SKU. It is fully qualified because the imported RegionCode is the reader.settings
	 * type. It starts as Unknown and changes only through saveSkuType or direct field access.
	 */
	public app.device.api.RegionCode skuType = app.device.api.RegionCode.Unknown;
	/**
	 * Cached global band. It starts as Unknown and changes only through saveGlobalBandType or
	 * direct field access. loadGlobalBandType returns it without calling the abstract getRegion.
	 */
	public RegionCode globalBandType = RegionCode.Unknown;
	/**
	 * Upper bound for mask indices checked by assertSelectMask. It is not final, so a subclass
	 * may raise it for readers with more mask slots.
	 */
	public int maxMaskCount = 2;
	/**
	 * Mask slots keyed by index. An entry appears only when a setter touches that index, so an
	 * index can pass the range check and still be missing, which every getter reports as
	 * NotFoundParameter. Nothing in this class removes entries.
	 */
	public final HashMap<Integer, SelectMask> masks = new HashMap<>();

	/**
	 * Delegates the check to PasswordChecker. On failure the caught exception is not rethrown; a
	 * new one is built from the code recorded in status, and the caught exception is not passed to
	 * it.
	 */
	public final void checkPassword(String password) throws ReaderException {
		try {
			PasswordChecker.assertPassword(password);
		} catch (ReaderException err) {
			status.setLastError(err.getCode());
			throw new ReaderException(status.getLastError());
		}
	}

	// Throws ReaderException without declaring it (lombok @SneakyThrows)
	@SneakyThrows
	public final void assertSelectMask(int maskIndex) {
		// Valid indices run from 0 to maxMaskCount - 1. With the default of 2, indices 0 and 1
		// pass, while 2 or -1 record OutOfRange and throw. Reads and writes use the same check, so
		// a bad index fails before the map is consulted.
		if (maskIndex < 0 || maskIndex >= this.maxMaskCount) {
			status.setLastError(ErrorCode.OutOfRange);
			Logger.e(this.logTag, "ERROR. assertSelectMask() - Failed to out of range");
			throw new ReaderException(status.getLastError());
		}
	}

	/***
	 * <! *********************************************************>
	 *
	 * < Reader Event Trigger >
	 *
	 * <! *********************************************************>
	 */

	public void triggerActionChangedEvent(ErrorCode code, ReaderCommand cmd) {
		// Overload for events with no extra data; the parameter slot of the ActionEventArgs is
		// null.
		triggerActionChangedEvent(code, cmd, null);
	}

	/**
	 * Subclasses decide how an event type and its payload are handled; nothing in this class calls
	 * it.
	 */
	public abstract void pumpEvent(EventType eventType, Object args);

	public void triggerActionChangedEvent(ErrorCode code, ReaderCommand cmd,
											 Object param) {
		// Packs the result code, command and optional payload into one argument object. It wraps
		// that as an ActionChanged event and passes it to the transport's triggerProtocolEvent.
		ActionEventArgs args = new ActionEventArgs(code, cmd, param);
		ProtocolEvent event = new ProtocolEvent(EventType.ActionChanged, args);
		this.protocol.triggerProtocolEvent(event);
	}

	/***
	 * <! *********************************************************>
	 *
	 * < Class Reader >
	 *
	 * <! *********************************************************>
	 */

	/***
	 * the default constructor
	 *
	 * @param config      A reader device information
	 * @param readerType  The type of reader
	 * @param protocol    the protocol
	 * @param pEvtListener the event listener
	 */
	public AbstractReader(ReaderDevice config,
						  ReaderModel readerType, Transport protocol,
						  ReaderInterface pEvtListener) {
		// Stores the arguments as given, with no null checks. With a null config, the error paths
		// of checkPassword and assertSelectMask end in a NullPointerException instead of a
		// ReaderException.
		this.status = config;
		this.readerType = readerType;
		// Every reader starts with this value until setTimeout changes it.
		this.timeout = 3000;
		this.protocol = protocol;
		this.listener = pEvtListener;
	}

	/***
	 * receive the protocol
	 *
	 * @return the protocol
	 */
	public Transport getProtocol() {
		return this.protocol;
	}

	/***
	 * the type of reader
	 *
	 * @return ReaderType
	 */
	public ReaderModel getType() {
		return this.readerType;
	}

	/***
	 * Receive the protocol time out
	 *
	 * @return int
	 */
	public int getTimeout() {
		return this.timeout;
	}

	/***
	 * set the protocol time out
	 *
	 * @param timeout the protocol time out
	 */
	public void setTimeout(int timeout) {
		// No range check: zero or negative values are stored as given.
		this.timeout = timeout;
	}

	/***
	 * Receive the current sku
	 *
	 * @return CurrentSKU
	 */
	public app.device.api.RegionCode loadSkuType() {
		// Returns the cached value only; no device query happens here.
		return this.skuType;
	}

	/***
	 * save the  current sku
	 *
	 * @param sku current sku
	 */
	public void saveSkuType(app.device.api.RegionCode sku) {
		// Only updates the cache; nothing is sent to the device, and null is stored as given.
		this.skuType = sku;
	}

	/***
	 * Receive all global
	 *
	 * @return all current global
	 */
	public abstract RegionCode[] supportedGlobalBand();

	/***
	 * Receive the current GlobalBand
	 *
	 * @return CurrentGlobal
	 */
	public RegionCode loadGlobalBandType() {
		return this.globalBandType;
	}

	/***
	 * save the current global
	 *
	 * @param globalBand current global
	 */
	public void saveGlobalBandType(RegionCode globalBand) {
		// Cache update only, like saveSkuType; nothing is sent to the device.
		this.globalBandType = globalBand;
	}

	/***
	 * Receive the current mask6cMaxSize
	 *
	 * @return mask6cMaxSize
	 */
	public int getMask6cMaxSize() {
		// Reports the same maxMaskCount that assertSelectMask enforces, so callers can bound their
		// loops with it. With the default of 2, that means indices 0 and 1.
		return maxMaskCount;
	}

	/***
	 * Creates a mask
	 *
	 * @return mask
	 */
	public SelectMask initSelectMask6cParam() {
		// Template for a slot that a setter touches before it exists. It is built from false, SL,
		// AB, EPC, an empty pattern and zero numbers. Each setter then overwrites only its own
		// field, so the other fields of a new slot keep these values.
		return new SelectMask(false, SessionState.SL, MatchAction.AB, MemoryBank.EPC, 0, "", 0);
	}

	/***
	 * set the mask6c target
	 *
	 * @param maskIndex  the mask6c in
	 * @param target the target to set
	 */
	public void setMask6cTarget(int maskIndex, SessionState target) throws ReaderException {
		// The index is checked first, so an out-of-range index never creates a map entry.
		assertSelectMask(maskIndex);
		// An existing slot is changed in place; a missing one is created from the template with
		// only the target set. For example, calling this for index 1 on an empty map leaves one
		// entry whose other fields are the template values.
		if (this.masks.containsKey(maskIndex)) {
			this.masks.get(maskIndex).setTarget(target);
		} else {
			SelectMask param = initSelectMask6cParam();
			param.setTarget(target);
			this.masks.put(maskIndex, param);
		}
		// setSelectMask takes no arguments, so anything it applies has to come from instance state
		// such as masks. Calling it after the map change lets it see the new target. Its returned
		// ErrorCode is not inspected here, and the map keeps the new value whatever it returns.
		setSelectMask();
		Logger.i(this.logTag, "INFO. setMask6cTarget(%d, %s)", maskIndex, target);
	}

	/***
	 * receive the mask6c target
	 *
	 * @param maskIndex the mask6c in
	 * @return mask6c target
	 * @throws ReaderException if set Invalid parameter will failed
	 */
	public SessionState getMask6cTarget(int maskIndex) throws ReaderException {
		// There are two failure modes. An index outside the range throws OutOfRange from
		// assertSelectMask, while an in-range index with no entry falls through to
		// NotFoundParameter below.
		assertSelectMask(maskIndex);
		ErrorCode errorCode;
		String tag;
		Object[] args;
		if (this.masks.containsKey(maskIndex)) {
			SessionState target = this.masks.get(maskIndex).getTarget();
			Logger.i(this.logTag, "INFO. getMask6cTarget(%d) - [%s]", maskIndex, target);
			return target;
		}
		// The index and the error code fill the message's two placeholders. The object that
		// ErrorFactory.create returns is thrown, so control never passes this point.
		tag = this.logTag;
		args = new Object[2];
		args[0] = maskIndex;
		errorCode = ErrorCode.NotFoundParameter;
		args[1] = errorCode;
		throw ErrorFactory.create(tag, "ERROR. getMask6cTarget(%d) - Failed to Invalid Index [%s]", args, errorCode);
	}

	/***
	 * set the mask6c action
	 *
	 * @param maskIndex  the mask6c in
	 * @param action the action
	 */
	public void setMask6cAction(int maskIndex, MatchAction action) throws ReaderException {
		// Same create-or-update pattern as setMask6cTarget. A new slot gets this action but keeps
		// the template's target, bank and other fields.
		assertSelectMask(maskIndex);
		if (this.masks.containsKey(maskIndex)) {
			this.masks.get(maskIndex).setAction(action);
		} else {
			SelectMask param = initSelectMask6cParam();
			param.setAction(action);
			this.masks.put(maskIndex, param);
		}
		setSelectMask();
		Logger.i(this.logTag, "INFO. setMask6cAction(%d, %s)", maskIndex, action);
	}

	/***
	 * receive the mask6c action
	 *
	 * @param maskIndex the mask6c in
	 * @return mask6cAction
	 * @throws ReaderException if set Invalid parameter will failed
	 */
	public MatchAction getMask6cAction(int maskIndex) throws ReaderException {
		assertSelectMask(maskIndex);
		MatchAction action = MatchAction.AB;
		ErrorCode errorCode;
		String tag;
		Object[] args;
		if (this.masks.containsKey(maskIndex)) {
			action = this.masks.get(maskIndex).getAction();
			Logger.i(this.logTag, "INFO. getMask6cAction(%d) - [%s]", maskIndex, action);
			return action;
		}
		tag = this.logTag;
		args = new Object[2];
		args[0] = maskIndex;
		errorCode = ErrorCode.NotFoundParameter;
		args[1] = errorCode;
		throw ErrorFactory.create(tag, "ERROR. getMask6cAction(%d) - Failed to Invalid Index [%s]", args, errorCode);
	}

	/***
	 * set the mask6c State
	 *
	 * @param maskIndex the mask6c in
	 * @param used  the State
	 */
	public void setMask6cUsed(int maskIndex, boolean used) throws ReaderException {
		// Creating a slot here leaves target, action, bank and the other fields at the template
		// values, and those are what setSelectMask finds unless they are set as well.
		assertSelectMask(maskIndex);
		if (this.masks.containsKey(maskIndex)) {
			this.masks.get(maskIndex).setUsed(used);
		} else {
			SelectMask param = initSelectMask6cParam();
			param.setUsed(used);
			this.masks.put(maskIndex, param);
		}
		setSelectMask();
		Logger.i(this.logTag, "INFO. setMask6cUsed(%d, %s)", maskIndex, used);
	}

	/***
	 * receive the mask6c State
	 *
	 * @param maskIndex the mask6c in
	 * @return mask6cState
	 * @throws ReaderException if set Invalid parameter will failed
	 */
	public boolean getMask6cUsed(int maskIndex) throws ReaderException {
		assertSelectMask(maskIndex);
		boolean used;
		ErrorCode errorCode;
		String tag;
		Object[] args;
		if (this.masks.containsKey(maskIndex)) {
			used = this.masks.get(maskIndex).isUsed();
			Logger.i(this.logTag, "INFO. getMask6cUsed(%d) - [%s]", maskIndex, used);
			return used;
		}
		tag = this.logTag;
		args = new Object[2];
		args[0] = maskIndex;
		errorCode = ErrorCode.NotFoundParameter;
		args[1] = errorCode;
		throw ErrorFactory.create(tag, "ERROR. getMask6cUsed(%d) - Failed to Invalid Index [%s]", args, errorCode);
	}

	/***
	 * set the mask6c truncate
	 *
	 * @param maskIndex    the mask6c in
	 * @param truncate the truncate
	 */
	public void setMask6cTruncate(int maskIndex, EpcScope truncate) throws ReaderException {
		// Same create-or-update pattern; only the truncate field of a new slot differs from the
		// template.
		assertSelectMask(maskIndex);
		if (this.masks.containsKey(maskIndex)) {
			this.masks.get(maskIndex).setTruncate(truncate);
		} else {
			SelectMask param = initSelectMask6cParam();
			param.setTruncate(truncate);
			this.masks.put(maskIndex, param);
		}
		setSelectMask();
		Logger.i(this.logTag, "INFO. setMask6cTruncate(%d, %s)", maskIndex,
				truncate);
	}

	/***
	 * receive the mask6c truncate
	 *
	 * @param maskIndex the mask6c in
	 * @return mask6c truncate
	 * @throws ReaderException if set Invalid parameter will failed
	 */
	public EpcScope getMask6cTruncate(int maskIndex) throws ReaderException {
		assertSelectMask(maskIndex);
		EpcScope truncate;
		ErrorCode errorCode;
		String tag;
		Object[] args;
		if (this.masks.containsKey(maskIndex)) {
			truncate = this.masks.get(maskIndex).getTruncate();
			Logger.i(this.logTag, "INFO. getMask6cTruncate(%d) - [%s]", maskIndex, truncate);
			return truncate;
		}
		tag = this.logTag;
		args = new Object[2];
		args[0] = maskIndex;
		errorCode = ErrorCode.NotFoundParameter;
		args[1] = errorCode;
		throw ErrorFactory.create(tag, "ERROR. getMask6cTruncate(%d) - Failed to Invalid Index [%s]", args, errorCode);
	}

	/***
	 * set the mask6c pattern , length
	 *
	 * @param maskIndex    the mask6c in
	 * @param pattern  the pattern
	 * @param bitCount the pattern length
	 */
	public void setMask6cPattern(int maskIndex, String pattern, int bitCount) throws ReaderException {
		// Pattern and bit count are always written together, so a stored slot never holds a
		// pattern from one call and a length from another. Neither is checked against the other
		// here, so keeping bitCount consistent with pattern is up to the caller.
		assertSelectMask(maskIndex);
		if (this.masks.containsKey(maskIndex)) {
			this.masks.get(maskIndex).setPattern(pattern);
			this.masks.get(maskIndex).setLength(bitCount);
		} else {
			SelectMask param = initSelectMask6cParam();
			param.setPattern(pattern);
			param.setLength(bitCount);
			this.masks.put(maskIndex, param);
		}
		setSelectMask();
		Logger.i(this.logTag, "INFO. setMask6cPattern(%d, [%s], %d)",
				maskIndex, pattern, bitCount);
	}

	/***
	 * receive the mask6c pattern , length
	 *
	 * @param maskIndex the mask6c in
	 * @return mask pattern, length
	 * @throws ReaderException if set Invalid parameter will failed
	 */
	public Pair<String, Integer> getMask6cPattern(int maskIndex)
			throws ReaderException {
		assertSelectMask(maskIndex);
		Pair<String, Integer> result;
		ErrorCode errorCode;
		String tag;
		Object[] args;
		if (this.masks.containsKey(maskIndex)) {
			// Both values are read from the same stored slot. The Pair is built fresh on each
			// call, but its String is the one held in the slot.
			result = new Pair<>(
					this.masks.get(maskIndex).getPattern(),
					this.masks.get(maskIndex).getLength());
			Logger.i(this.logTag, "INFO. getMask6cPattern(%d) - [%s]", maskIndex, result);
			return result;
		}
		tag = this.logTag;
		args = new Object[2];
		args[0] = maskIndex;
		errorCode = ErrorCode.NotFoundParameter;
		args[1] = errorCode;
		throw ErrorFactory.create(tag, "ERROR. getMask6cPattern(%d) - Failed to Invalid Index [%s]", args, errorCode);
	}

	/***
	 * set the mask6c offset
	 *
	 * @param maskIndex  the mask in
	 * @param offset the offset to set
	 */
	public void setMask6cOffset(int maskIndex, int offset) throws ReaderException {
		// Same create-or-update pattern. The offset is stored without a range check, so negative
		// values are kept as given.
		assertSelectMask(maskIndex);
		if (this.masks.containsKey(maskIndex)) {
			this.masks.get(maskIndex).setOffset(offset);
		} else {
			SelectMask param = initSelectMask6cParam();
			param.setOffset(offset);
			this.masks.put(maskIndex, param);
		}
		setSelectMask();
		Logger.i(this.logTag, "INFO. setMask6cOffset(%d, %d)", maskIndex, offset);
	}

	/***
	 * receive the mask6c offset
	 *
	 * @param maskIndex the mask6c in
	 * @return mask6c offset
	 * @throws ReaderException if set Invalid parameter will failed
	 */
	public int getMask6cOffset(int maskIndex) throws ReaderException {
		assertSelectMask(maskIndex);
		int offset;
		ErrorCode errorCode;
		String tag;
		Object[] args;
		if (this.masks.containsKey(maskIndex)) {
			offset = this.masks.get(maskIndex).getOffset();
			Logger.i(this.logTag, "INFO. getMask6cOffset(%d) - [%d]", maskIndex,
					offset);
			return offset;
		}
		tag = this.logTag;
		args = new Object[2];
		args[0] = maskIndex;
		errorCode = ErrorCode.NotFoundParameter;
		args[1] = errorCode;
		throw ErrorFactory.create(tag, "ERROR. getMask6cOffset(%d) - Failed to Invalid Index [%s]", args, errorCode);
	}

	/***
	 * set the mask6c bank
	 *
	 * @param maskIndex the mask in
	 * @param bank  the bank to set
	 */
	public void setMask6cBank(int maskIndex, MemoryBank bank) throws ReaderException {
		// Same create-or-update pattern. A new slot gets this bank in place of the template's EPC.
		assertSelectMask(maskIndex);
		if (this.masks.containsKey(maskIndex)) {
			this.masks.get(maskIndex).setBank(bank);
		} else {
			SelectMask param = initSelectMask6cParam();
			param.setBank(bank);
			this.masks.put(maskIndex, param);
		}
		setSelectMask();
		Logger.i(this.logTag, "INFO. setMask6cBank(%d, %s)", maskIndex, bank);
	}

	/***
	 * receive the mask6c bank
	 *
	 * @param maskIndex the mask6c in
	 * @return mask6c bank
	 * @throws ReaderException if set Invalid parameter will failed
	 */
	public MemoryBank getMask6cBank(int maskIndex) throws ReaderException {
		assertSelectMask(maskIndex);
		MemoryBank bank;
		ErrorCode errorCode;
		String tag;
		Object[] args;
		if (this.masks.containsKey(maskIndex)) {
			bank = this.masks.get(maskIndex).getBank();
			Logger.i(this.logTag, "INFO. getMask6cBank(%d) - [%s]", maskIndex,
					bank);
			return bank;
		}
		tag = this.logTag;
		args = new Object[2];
		args[0] = maskIndex;
		errorCode = ErrorCode.NotFoundParameter;
		args[1] = errorCode;
		throw ErrorFactory.create(tag, "ERROR. getMask6cBank(%d) - Failed to Invalid Index [%s]", args, errorCode);
	}

	/***
	 * receive the mask6cParam
	 *
	 * @param maskIndex the mask6c in
	 * @return mask6c param
	 */
	public SelectMask getMask6cParam(int maskIndex) throws ReaderException {
		assertSelectMask(maskIndex);
		SelectMask param;
		ErrorCode errorCode;
		String tag;
		Object[] args;
		if (this.masks.containsKey(maskIndex)) {
			// Returns the stored SelectMask itself, not a copy. A caller who changes it alters the
			// table without setSelectMask being called; setMask6cParam is the path that also calls
			// setSelectMask.
			param = this.masks.get(maskIndex);
			Logger.i(this.logTag, "INFO. getMask6cParam(%d) - [%s]", maskIndex,
					param);
			return param;
		}
		tag = this.logTag;
		args = new Object[2];
		args[0] = maskIndex;
		errorCode = ErrorCode.NotFoundParameter;
		args[1] = errorCode;
		throw ErrorFactory.create(tag, "ERROR. getMask6cParam(%d) - Failed to Invalid Index [%s]", args, errorCode);
	}

	/***
	 * update the select mask
	 */
	public void setMask6cParam(int maskIndex, SelectMask param) throws ReaderException {
		assertSelectMask(maskIndex);
		// The caller's object is never put into the map. Its values go through SelectMask.copy
		// into either the existing slot or a new template instance, so the map keeps its own
		// instance for this index.
		if (this.masks.containsKey(maskIndex)) {
			this.masks.get(maskIndex).copy(param);
		} else {
			SelectMask paramIn = initSelectMask6cParam();
			paramIn.copy(param);
			this.masks.put(maskIndex, paramIn);
		}
		// As in the single-field setters, setSelectMask runs only after the slot holds the new
		// values.
		setSelectMask();
		Logger.i(this.logTag, "INFO. setMask6cParam(%d, [%s])", maskIndex,
				param);
	}

	/***
	 * <! *********************************************************>
	 *
	 * < getter and setter >
	 *
	 * <! *********************************************************>
	 */

	public abstract ErrorReportMode getErrSuppressMode()
			throws ReaderException;

	/**
	 * From here on, the settings are abstract and declare ReaderException, so each subclass reads
	 * and writes them on its own hardware.
	 */
	public abstract int getModuleProfile() throws ReaderException;

	public abstract SelectionMode getSelectMode() throws ReaderException;

	public abstract void setSelectMode(SelectionMode mode)
			throws ReaderException;

	public abstract boolean getToggleTarget() throws ReaderException;

	public abstract void setToggleTarget(boolean toggleTarget)
			throws ReaderException;

	public abstract InventoryTarget getTarget() throws ReaderException;

	public abstract void setTarget(InventoryTarget target)
			throws ReaderException;

	/**
	 * Neither getRegion nor setRegion touches globalBandType in this class; keeping that cache in
	 * step with the device is left to callers or subclasses.
	 */
	public abstract RegionCode getRegion() throws ReaderException;

	public abstract int getAntennaRoundCount() throws ReaderException;

	public abstract void setAntennaRoundCount(int round)
			throws ReaderException;

	public abstract void setModuleProfile(int mp) throws ReaderException;

	public abstract RfCode getRFMode() throws ReaderException;

	public abstract void setRFMode(RfCode mode) throws ReaderException;

	public abstract SampleRate getTARI() throws ReaderException;

	public abstract void setTARI(SampleRate tari) throws ReaderException;

	public abstract void setRegion(RegionCode region) throws ReaderException;

	public abstract QMode getAlgorithmType() throws ReaderException;

	public abstract void setAlgorithmType(QMode introLogAlgo)
			throws ReaderException;

	public abstract int getStartQ() throws ReaderException;

	public abstract void setStartQ(int qValue) throws ReaderException;

	public abstract int getMaxQ() throws ReaderException;

	public abstract void setMaxQ(int qValue) throws ReaderException;

	public abstract int getMinQ() throws ReaderException;

	public abstract void setMinQ(int qValue) throws ReaderException;

	public abstract void setErrSuppressMode(ErrorReportMode report)
			throws ReaderException;

	public abstract int getInventoryTime() throws ReaderException;

	public abstract void setInventoryTime(int inventoryTime)
			throws ReaderException;

	public abstract void setIdleTime(int idleTime) throws ReaderException;

	public abstract int getIdleTime() throws ReaderException;

	public abstract void setConfig(RfidConfig config) throws ReaderException;

	public abstract RfidConfig getConfig() throws ReaderException;

	public abstract void txRandomData(TxRandomDataParam param)
			throws ReaderException;

	public abstract int getDwellTime() throws ReaderException;

	public abstract void setDwellTime(int time) throws ReaderException;

	public abstract PollMode getAntennaSwitchingMode() throws ReaderException;

	public abstract void setAntennaSwitchingMode(PollMode mode)
			throws ReaderException;

	/**
	 * Takes and returns raw long arrays. This class puts no length or value rules on them, so any
	 * checks belong to the implementation.
	 */
	public abstract void setFixedFreqParams(long[] freqParam)
			throws ReaderException;

	public abstract long[] getFixedFreqParams() throws ReaderException;

	public abstract void setFreqSwitchingMode(RepeatMode mode)
			throws ReaderException;

	public abstract RepeatMode getFreqSwitchingMode() throws ReaderException;

	public abstract boolean getLbt() throws ReaderException;

	public abstract void setLbt(boolean lbtMode) throws ReaderException;

	public abstract String getVersion() throws ReaderException;

	public abstract void setLbtCfgSetting(int countryLBT)
			throws ReaderException;

	public abstract int getLbtCfgSetting() throws ReaderException;

	public abstract void authenticate(AuthenticateParam param)
			throws ReaderException;

	/**
	 * Returns an ErrorCode and also declares ReaderException, so callers must handle both a
	 * returned failure code and a thrown one.
	 */
	public abstract ErrorCode blockPermaLock(BlockPermaLockParam param)
			throws ReaderException;

	public abstract void cwOnOff(CwParms parms, boolean cwState)
			throws ReaderException;

	public abstract void setSession(Session session) throws ReaderException;

	public abstract void setTagFocus(boolean state) throws ReaderException;

	public abstract void setFastID(boolean state) throws ReaderException;

	public abstract ScanMode getPowerMode() throws ReaderException;

	public abstract void setPowerMode(ScanMode mode) throws ReaderException;

	public abstract Session getSession() throws ReaderException;

	public abstract boolean getTagFocus() throws ReaderException;

	public abstract boolean getFastID() throws ReaderException;

	public abstract boolean getContinuousMode() throws ReaderException;

	public abstract void setContinuousMode(boolean continuousMode)
			throws ReaderException;

	public abstract SaveMode getCfgStorageMode() throws ReaderException;

	public abstract void setCfgStorageMode(SaveMode mode)
			throws ReaderException;

	public abstract TagEncoding getEncoding() throws ReaderException;

	public abstract void setEncoding(TagEncoding encoding)
			throws ReaderException;

	public abstract BackscatterFrequency getBLF() throws ReaderException;

	public abstract void setBLF(BackscatterFrequency BLF) throws ReaderException;

	public abstract PowerMode getPowerSavingMode() throws ReaderException;

	public abstract void setPowerSavingMode(PowerMode mode)
			throws ReaderException;

	public abstract int getPowerSaveTime() throws ReaderException;

	public abstract void setPowerSaveTime(int time) throws ReaderException;

	/**
	 * Unlike the accessors around it, this declares no ReaderException, so implementations cannot
	 * report a checked failure from it.
	 */
	public abstract Pair<Integer, Integer> getPowerGainRange();

	public abstract int getPower() throws ReaderException;

	public abstract void setPower(int power) throws ReaderException;

	public abstract boolean getFastMode() throws ReaderException;

	public abstract void setFastMode(boolean fastMode) throws ReaderException;

	public abstract boolean getPhaseSetting() throws ReaderException;

	public abstract void setPhaseSetting(boolean phase) throws ReaderException;

	public abstract Gen2XScanIdSetting getGen2XScanIdSetting()
			throws ReaderException;

	public abstract Gen2XScanSetting getGen2XScanSetting()
			throws ReaderException;

	public abstract void setGen2XScanIdSetting(Gen2XScanIdSetting param)
			throws ReaderException;

	public abstract void setGen2XScanSetting(Gen2XScanSetting param)
			throws ReaderException;

	public abstract StopAction getLinkLossAction(InterfaceType type)
			throws ReaderException;

	public abstract void setLinkLossAction(InterfaceType type, StopAction reaction)
			throws ReaderException;

	/**
	 * Abstract device query, separate from loadSkuType. Nothing in this class stores its result in
	 * skuType.
	 */
	public abstract app.device.api.RegionCode getSKU() throws ReaderException;

	/***
	 * <! *********************************************************>
	 *
	 * < 6C-specific commands >
	 *
	 * <! *********************************************************>
	 */

	public abstract ErrorCode setSelectMask();

	/**
	 * Nothing in this class calls this or empties masks; whether an implementation also clears the
	 * local table is up to the subclass.
	 */
	public abstract ErrorCode clearSelectMask();

	/**
	 * These commands report their outcome as an ErrorCode return. Of the ones shown here, only
	 * writeBlockMemory and marginRead also declare ReaderException.
	 */
	public abstract ErrorCode inventory();

	public abstract ErrorCode stopAction();

	/**
	 * The password arrives as a plain String; implementations can validate it with checkPassword,
	 * which records a failure in status before throwing.
	 */
	public abstract ErrorCode readMemory(MemoryBank bank, int offset, int block,
										 String password);

	public abstract ErrorCode writeMemory(MemoryBank bank, int offset,
										  String data, String password);

	public abstract ErrorCode writeBlockMemory(MemoryBank bank, int offset,
											   int block, String data, String password) throws ReaderException;

	public abstract ErrorCode killTag(String password);

	public abstract ErrorCode lock(LockParam param, String password);

	public abstract ErrorCode permaLock(LockSetting setting, String password);

	/**
	 * Like blockPermaLock, this both returns an ErrorCode and declares ReaderException, so callers
	 * need to handle failure in both forms.
	 */
	public abstract ErrorCode marginRead(MarginReadParam param)
			throws ReaderException;
}
