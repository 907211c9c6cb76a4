/*
 * Drives an RP902-based UHF reader: it serves as the serial stream for the STUHFL library,
 * receives module callbacks, and forwards battery, key, tag, state and firmware events to the
 * listeners of the base reader. A Connected event connects STUHFL, starts the module, runs
 * initReader and may start an idle poll thread. A Disconnected event reverses those steps and
 * resets inventory and trigger state. Inventory start and stop actions start a ScanDisplayTask
 * thread and, on stop, write the first collected EPC or a placeholder to the 16-character display.
 * Commands sent to the module are serialized by synchronizing on the module object.
 */
package app.uhf;

import types.ConnectionState;
import app.device.DeviceType;
import app.device.api.ConnectionType;
import app.device.api.ErrorCode;
import app.device.api.FeedbackMode;
import app.device.api.ReaderCommand;
import app.device.api.TagOperation;
import app.device.api.UpdateStatus;
import app.device.rp300.Rp902Reader;
import app.device.types.DeviceEvent;
import app.device.types.KeyAction;
import app.device.types.KeyType;
import app.reader.error.ReaderException;
import app.reader.service.ActionMapper;
import app.scanner.config.ReaderListener;
import device.Device;
import reader.core.BaseReader;
import rfid.config.TagAccessResult;
import rfid.config.TagExtParam;
import event.EventType;
import rfid.reader.log.Logger;
import rfid.reader.log.StringUtils;

import com.drametix.lib.reader.params.DisplayOutput;
import com.drametix.lib.reader.params.DisplayTags;
import com.drametix.stuhfl.STUHFL;
import com.drametix.stuhflBridge.ISerialStream;

import java.util.ArrayList;

public class UhfReader extends BaseReader implements ReaderListener, ISerialStream
{
	/**
	 * Distinct EPC strings read since the last stop that had tags; the first entry is what reaches
	 * the display. Cleared on that stop and on disconnect.
	 */
	public final ArrayList epcList = new ArrayList();

	public int tagCount = 0;

	public Thread inventoryThread = null;

	public boolean inventoryRunning = false;

	public int roundCount = 0, emptyRoundCount = 0;

	public Thread keyDownThread = null;

	public Thread keyUpThread = null;

	public boolean triggerHeld = false;

	public int triggerCount = 0;

	/**
	 * Starts true and is set false when an inventory starts or a tag arrives; only while it is
	 * true does a stop with no EPCs write a placeholder.
	 */
	public boolean displayPending = true;

	/**
	 * Both display flags are set from DisplayTags in setDisplayTags and are read only when an
	 * inventory stops.
	 */
	public boolean readOnce = true;

	public boolean beepVibrate = true;

	public final IdleStatusPollTask pollTask;

	/**
	 * onBatteryState enters an empty block on this object, so a battery notification waits until
	 * any current holder releases it.
	 */
	public final Object lock;

	/**
	 * Set true just before the poll thread starts and false on Disconnected, before that thread is
	 * joined.
	 */
	public boolean stopped;

	public Thread pollThread;

	public TriggerPressTimeoutTask keyDownTask;

	public TriggerReleaseTask keyUpTask;

	public ScanDisplayTask scanDisplayTask;

	public UhfReader(Device device)
	{
		super(device);
		this.tag = UhfReader.class.getSimpleName();
		this.pollTask = new IdleStatusPollTask(this);
		// The module is built on the transport that the base reader supplies, with this object as
		// its listener, so module events come back to the on* callbacks below.
		this.module = new Rp902Reader(this.transport, this);
		this.lock = new Object();
		this.stopped = false;
		this.pollThread = null;
	}

	@Override
	public void destroy()
	{
		// With no module the base reader is not destroyed either; only lastError is set.
		if (this.module == null)
		{
			this.lastError = ErrorCode.InvalidModule;
			Logger.e(this.tag, "ERROR. destroy() - Failed to invalid module object");
			return;
		}

		// Disconnect device
		disconnect();

		Logger.i(this.tag, "INFO. destroy()");

		// Dispose base reader
		super.destroy();
	}

	@Override
	public ConnectionType getOperatingMode() throws ReaderException
	{
		// Ensure that selected action, command type and operation are valid
		assertAction();

		// Reader operation must be synchronized
		ConnectionType mode = null;
		// Locking on the module keeps this query from interleaving with other module commands such
		// as setMultiCmdFlag.
		synchronized (this.module)
		{
			try
			{
				mode = ((Rp902Reader) this.module).getOperatingMode();
			}
			catch (ReaderException ex)
			{
				// A failure records its code and runs checkError before rethrowing, and resetError
				// runs only on success, so lastError shows the outcome of the latest call.
				this.lastError = ex.getCode();
				checkError();
				Logger.e(this.tag, ex, "ERROR. getOperatingMode() - Failed to get operating mode [%s]", this.lastError);
				throw ex;
			}
			resetError();
		}
		Logger.i(this.tag, "INFO. getOperatingMode() - [%s]", mode);
		return mode;
	}

	@Override
	public synchronized boolean initReader()
	{
		// Steps run in a fixed order: firmware version, serial number, module info, UHF module
		// setup, then battery. The first failure returns false, and onStateChanged then
		// disconnects.
		Rp902Reader rp902 = (Rp902Reader) this.module;

		// Retrieve RP902 firmware version
		try
		{
			String version = rp902.getFirmwareVersion();
			if (StringUtils.isNullOrEmpty(version))
			{
				Logger.e(this.tag, "ERROR. initReader() - Failed to unknown firmware version");
				return false;
			}
			Logger.i(this.tag, "INFO. Version : [%s]", version);
			this.version = version;
		}
		catch (ReaderException ex)
		{
			Logger.e(this.tag, ex, "ERROR. initReader() - Failed to unknown firmware version");
			return false;
		}

		// Retrieve RP902 serial number
		try
		{
			String serialNo = rp902.getSerialNumber();
			Logger.i(this.tag, "INFO. SerialNo : [%s]", serialNo);
			this.serialNo = serialNo;
		}
		catch (ReaderException ex)
		{
			Logger.e(this.tag, ex, "ERROR. initReader() - Failed to get serial number");
			return false;
		}

		// Initialize RP902 module info
		try
		{
			rp902.initModuleInfo();
		}
		catch (ReaderException ex)
		{
			Logger.e(this.tag, ex, "ERROR. initReader() - Failed to initialize device module info");
			return false;
		}

		// Retrieve RP902 uhf module
		int module = 0;
		try
		{
			// initModuleInfo must succeed first; the UHF module id it yields selects what
			// allocateUhf creates.
			module = rp902.getModuleInfo(DeviceType.RFID_UHF);
		}
		catch (ReaderException ex)
		{
			Logger.e(this.tag, ex, "ERROR. initReader() - Failed to get RFID UHF module");
			return false;
		}

		// Initialize RFID UHF module
		allocateUhf(module);
		// If allocateUhf leaves uhf null, its initialization is skipped and setup still goes on.
		if (this.uhf != null)
		{
			if (!this.uhf.initModule())
			{
				Logger.e(this.tag, "ERROR. initReader() - Failed to initialize RFID UHF module");
				return false;
			}
		}

		// Retrieve RP902 battery state
		try
		{
			// A null battery status counts as failure, just like an exception.
			if (rp902.getBatteryStatus() == null)
			{
				Logger.e(this.tag, "ERROR. initReader() - Failed to send battery state command");
				return false;
			}
		}
		catch (ReaderException ex)
		{
			Logger.e(this.tag, ex, "ERROR. initReader() - Failed to get battery state");
			return false;
		}
		return true;
	}

	@Override
	public int read(byte[] bytes, int n)
	{
		// read and write meet the ISerialStream contract: STUHFL gets this object in
		// onStateChanged and moves its bytes through the base reader's protocol.
		return this.getProtocol().read(bytes, n);
	}

	@Override
	public void setDisplayTags(final DisplayTags tags)
	{
		this.readOnce = tags._readonce;
		this.beepVibrate = tags._beepvibrate;
		Logger.i(this.tag, "INFO. setDisplayTags(%s)", tags.toString());
	}

	@Override
	public void setOperatingMode(ConnectionType mode) throws ReaderException
	{
		// Ensure that selected action, command type and operation are valid
		assertAction();

		// Reader operation must be synchronized
		synchronized (this.module)
		{
			try
			{
				((Rp902Reader) this.module).setOperatingMode(mode);
			}
			catch (ReaderException ex)
			{
				this.lastError = ex.getCode();
				checkError();
				Logger.e(this.tag, ex, "ERROR. setOperatingMode(%s) - Failed to set operating mode [%s]", mode, this.lastError);
				throw ex;
			}
			// After a successful mode change the device is disconnected while the module lock is
			// still held.
			resetError();

			Logger.i(this.tag, "INFO. setOperatingMode(%s)", mode);

			// Disconnect device
			disconnect();
		}
	}

	@Override
	public int write(byte[] bytes, int n)
	{
		return this.getProtocol().write(bytes, n);
	}

	public void setSoftWareScan(boolean state)
	{
		// Update soft-scan trigger state
		if (state)
		{
			this.triggerHeld = true;
		}
		else
		{
			this.triggerHeld = false;
		}
	}

	@Override
	public void onActionChanged(ErrorCode error, ReaderCommand command, Object param)
	{
		// Miscellaneous updates
		this.errorCount = 0;
		// Like the other callbacks, any message from the module clears errorCount and refreshes
		// lastActivityTime.
		this.lastActivityTime = System.currentTimeMillis();

		// Update current action
		this.action = ActionMapper.getAction(command);
		// Notify listeners of action update
		this.notifyActionChanged(error, this.action, param);

		// Stop UHF module after restoring default parameters
		if (error == ErrorCode.NoError && command == ReaderCommand.DefaultParameter)
		{
			if (this.uhf != null)
			{
				this.uhf.stop();
			}
		}

		// Only one display thread is started per inventory; a repeated Inventory6c action while
		// inventoryThread is set leaves it running and keeps the counters.
		if (this.action == TagOperation.Inventory6c)
		{
			this.displayPending = false;
			if (this.inventoryThread == null)
			{
				this.scanDisplayTask = new ScanDisplayTask(this);
				this.inventoryThread = new Thread(this.scanDisplayTask);
				this.inventoryRunning = true;
				this.roundCount = 0;
				this.emptyRoundCount = 0;
				this.tagCount = 0;
				this.inventoryThread.start();
			}
		}
		else if (this.action == TagOperation.Stop)
		{
			// Stopping clears the running flag and drops the thread reference without joining the
			// thread.
			if (this.inventoryThread != null)
			{
				this.inventoryRunning = false;
				this.inventoryThread = null;
				this.roundCount = 0;
				this.emptyRoundCount = 0;
				this.tagCount = 0;
			}
			try
			{
				if (this.epcList.size() > 0)
				{
					// Write first epc to display
					if (this.readOnce && this.action == TagOperation.Stop)
					{
						if (this.beepVibrate)
						{
							// The display parameter 0xA0 is combined with the centering offset
							// inside buildDisplayBytes. The text command is sent first with flag
							// false, then a feedback command with VibrateBeep and 1, sent with
							// flag true.
							DisplayOutput output = new DisplayOutput((byte) 0xA0, (String) this.epcList.get(0));
							byte[] cmd = this.buildDisplayBytes(output);
							this.setMultiCmdFlag((byte) 79, cmd, false);

							byte[] params = new byte[2];
							params[0] = (byte) FeedbackMode.VibrateBeep.getCode();
							params[1] = (byte) 1;
							this.setMultiCmdFlag((byte) 71, params, true);
						}
						else
						{
							DisplayOutput output = new DisplayOutput((byte) 0xA0, (String) this.epcList.get(0));
							this.setDisplayOutput(output);
						}
					}
					// The list is cleared even when readOnce is false and nothing was written.
					this.epcList.clear();
				}
				else if (this.displayPending)
				{
					if (this.action == TagOperation.Stop)
					{
						// Clear display when no tag is discovered
						if (this.readOnce)
						{
							DisplayOutput output = new DisplayOutput((byte) 0xA0, "");
							// A failure to blank the display is ignored here, and the outer catch
							// likewise drops failures of the other display writes.
							try
							{
								this.setDisplayOutput(output);
							}
							catch (ReaderException ex)
							{

							}
						}
						// Write "0 TAGs"
						else
						{
							DisplayOutput output = new DisplayOutput((byte) 0xA0, "0 TAGs");
							this.setDisplayOutput(output);
						}
						this.displayPending = false;
					}
				}
			}
			catch (ReaderException ex)
			{

			}
		}
		// Dump message to logger
		Logger.i(this.tag, "EVENT. onActionChanged([%s], %s)", error, command);
	}

	@Override
	public void onBatteryState(int percent, Object param)
	{
		// Miscellaneous updates
		this.errorCount = 0;
		this.lastActivityTime = System.currentTimeMillis();

		// Wait for any current holder of the lock
		synchronized (this.lock)
		{
		}
		// Notify listeners of battery state
		this.notifyBatteryState(percent, param);
		// Dump message to logger
		Logger.i(this.tag, "EVENT. onBatteryState(%d)", percent);
	}

	@Override
	public void onEngineReadyEvent(boolean state, Object param)
	{
	}

	@Override
	public void onEvent(EventType type, Object param)
	{
		switch (type)
		{
			case AccessResult:
				if (this.uhf != null)
				{
					this.uhf.pumpEvent(type, param);
				}
				TagAccessResult accessResult = (TagAccessResult) param;
				this.notifyAccessResult(this.uhf, accessResult);
				break;
			case TagInfo:
				TagExtParam result = (TagExtParam) param;
				String epc = result.getEpc();
				// contains keeps the list free of duplicates; each tag is still forwarded to the
				// UHF module and the listeners every time it is read.
				if (this.epcList.size() == 0 || !this.epcList.contains(epc))
				{
					this.epcList.add(epc);
				}

				if (this.uhf != null)
				{
					this.uhf.pumpEvent(type, param);
				}
				this.notifyReadTag(this.uhf, result);
				this.displayPending = false;
				break;
			default:
				Logger.e(this.tag, "onEvent(): Unknown event : %s", type);
		}
	}

	@Override
	public void onFirmwareUpdate(UpdateStatus status, int progress, Object param)
	{
		// Miscellaneous updates
		this.errorCount = 0;
		this.lastActivityTime = System.currentTimeMillis();
		// Notify listeners of firmware update status
		this.notifyFirmwareUpdateStatus(status, progress, param);
		// Dump message to logger
		Logger.i(this.tag, "EVENT. onFirmwareUpdate(%s, %d)", status, progress);
	}

	@Override
	public void onKeyEvent(KeyType type, KeyAction action, Object param)
	{
		// Miscellaneous updates
		this.errorCount = 0;
		this.lastActivityTime = System.currentTimeMillis();

		Logger.i(this.tag, "EVENT. onKeyEvent(%s, %s)", type, action);

		// Only trigger keys are handled; other key types are just logged.
		if (type == KeyType.Trigger)
		{
			this.triggerCount = 0;

			if (action == KeyAction.KeyDown)
			{
				this.triggerHeld = true;
				
				// A press drops the release thread reference and starts a TriggerPressTimeoutTask
				// thread only if none is recorded, so repeated presses do not stack threads.
				if (this.keyUpThread != null)
				{
					this.triggerCount = 0;
					this.keyUpThread = null;
				}

				if (this.keyDownThread == null)
				{
					this.keyDownTask = new TriggerPressTimeoutTask(this);
					this.keyDownThread = new Thread(this.keyDownTask);
					this.triggerCount = 0;
					this.keyDownThread.start();
				}
			}
			else
			{
				this.triggerHeld = false;
				
				if (this.keyDownThread != null)
				{
					this.triggerHeld = false;
					this.triggerCount = 0;
					this.keyDownThread = null;
				}

				// A release does the opposite: it drops the press thread reference and starts one
				// TriggerReleaseTask thread.
				if (this.keyUpThread == null)
				{
					this.keyUpTask = new TriggerReleaseTask(this);
					this.keyUpThread = new Thread(this.keyUpTask);
					this.triggerCount = 0;
					this.keyUpThread.start();
				}
			}
		}

	}

	@Override
	public void onNotificationState(DeviceEvent event, Object param)
	{
		// Miscellaneous updates
		this.errorCount = 0;
		this.lastActivityTime = System.currentTimeMillis();

		// Notify listeners of reader notification state
		this.notifyNotificationState(event, param);
		// Dump message to logger
		Logger.i(this.tag, "EVENT. onReaderNotificationState(%s)", event);
	}

	@Override
	public void onStateChanged(ConnectionState state, Object param)
	{
		switch (state)
		{
			// STUHFL is connected before the module starts, using this object as its serial
			// stream. If the start or initReader fails, disconnect is called and the method
			// returns early, so listeners are not told of this Connected state.
			case Connected:
				// Connected; Initialize reader
				STUHFL.getInstance().connect(this);
				// Start reader module
				if (!this.module.start())
				{
					Logger.e(this.tag, "ERROR. onStateChanged(%s) - Failed to start module", state);
					disconnect();
					return;
				}
				else
				{
					// Initialize reader
					if (!initReader())
					{
						Logger.e(this.tag, "ERROR. onStateChanged(%s) - Failed to initialize reader", state);
						disconnect();
						return;
					}
					else
					{
						// Reset error state
						this.errorCount = 0;
						this.lastActivityTime = System.currentTimeMillis();
						// Start idle status poll task
						if (this.checkInterval > 0)
						{
							this.stopped = true;
							this.pollThread = new Thread(this.pollTask);
							this.pollThread.start();
						}
						else
						{
							this.pollThread = null;
						}
					}
				}
				break;
			case Disconnected:
				this.stopped = false;
				// Wait for idle status poll task to stop
				if (this.pollThread != null && this.pollThread.isAlive())
				{
					try
					{
						// This blocks until the poll thread ends; an interruption is ignored, and
						// the teardown below goes on.
						this.pollThread.join();
					}
					catch (InterruptedException ex)
					{

					}
				}
				// Disconnect reader
				STUHFL.getInstance().disconnect();
				this.pollThread = null;
				// Stop reader module
				this.module.stop();

				// Reset current action
				this.action = TagOperation.Stop;

				// Reset inventory state
				if (this.inventoryThread != null)
				{
					this.inventoryRunning = false;
					this.inventoryThread = null;
					this.roundCount = 0;
					this.emptyRoundCount = 0;
					this.tagCount = 0;
				}

				this.epcList.clear();
				this.tagCount = 0;

				// Reset trigger state
				if (this.keyDownThread != null)
				{
					this.triggerHeld = false;
					this.triggerCount = 0;
					this.keyDownThread = null;
				}

				if (this.keyUpThread != null)
				{
					this.triggerCount = 0;
					this.keyUpThread = null;
				}

				this.triggerHeld = false;
				this.triggerCount = 0;
				
				break;
			default:
				break;
		}
		// Notify listeners of reader state
		this.notifyStateChanged(state, param);
		// Dump message to logger
		Logger.i(this.tag, "EVENT. onStateChanged(%s)", state);
	}

	@Override
	public void onTemperatureState(double temp, Object param)
	{
		// Miscellaneous updates
		this.errorCount = 0;
		this.lastActivityTime = System.currentTimeMillis();
		// Notify listeners of temperature update
		this.notifyTemperatureState(temp, param);
		// Dump message to logger
		Logger.i(this.tag, "EVENT. onTemperatureState(%f)", temp);
	}

	/**
	 * Sends a raw command byte and payload through the module's setMultiCmdFlag2 under the module
	 * lock. Errors are handled like the other module calls, but they are not logged here.
	 */
	public final void setMultiCmdFlag(byte cmd, byte[] data, boolean flag) throws ReaderException
	{
		synchronized (this.module)
		{
			try
			{
				((Rp902Reader) this.module).setMultiCmdFlag2(cmd, data, flag);
			}
			catch (ReaderException ex)
			{
				this.lastError = ex.getCode();
				this.checkError();
				throw ex;
			}
			resetError();
		}
	}

	/**
	 * Formats text for a 16-character display and returns the parameter byte followed by one byte
	 * per character. The text is cut or centered first, and the passed output is modified in
	 * place.
	 */
	public final byte[] buildDisplayBytes(final DisplayOutput output)
	{
		if (output.sdata.length() > 16)
		{
			String lastChar = output.sdata.substring(output.sdata.length() - 1);

			// Long text becomes the first 14 characters of epcList's first entry, then "~", then
			// the last character of sdata: exactly 16 characters. A 24-character EPC keeps its
			// first 14 characters and its last one. This needs a non-empty epcList whose first
			// entry has at least 14 characters.
			output.sdata = ((String) this.epcList.get(0)).substring(0, 14) + "~" + lastChar;
		}

		if (output.sdata.length() < 16)
		{
			// Integer division gives the left padding, which is ORed into the low bits of the
			// parameter. For example, "0 TAGs" has 6 characters, so (16-6)/2 = 5 and 0xA0 becomes
			// 0xA5; an empty string gives 8, so 0xA8.
			int i = (byte) (Math.floor((16 - output.sdata.length()) / 2));
			output.parameter |= (byte) i;
		}

		byte[] b = new byte[output.sdata.length() + 1];
		b[0] = output.parameter;

		byte[] ctemp;
		String str = output.sdata;
		ctemp = new byte[str.length()];
		for (int i = 0; i < str.length(); i++)
		{
			// Each char keeps only its low 8 bits, which suits ASCII text such as hex EPCs.
			ctemp[i] = (byte) str.charAt(i);
		}
		System.arraycopy(ctemp, 0, b, 1, output.sdata.length());

		return b;
	}

}
