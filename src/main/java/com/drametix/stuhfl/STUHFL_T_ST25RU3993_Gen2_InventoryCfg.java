/*
 * Holds the inventory settings as five groups of public fields in inner classes: option flags,
 * anticollision Q values and byte tables, auto-tuning, query parameters and adaptive sensitivity.
 * Each constructor first runs the default constructor so that every group object exists, then
 * overwrites its values. commit flattens all groups into one Fields object with toFields and hands
 * it to the inherited _Set_Gen2_InventoryCfg. fetch sends the same flattened snapshot to
 * _Get_Gen2_InventoryCfg and copies the values back from it only on success. Both return IO
 * without calling the bridge while the STUHFL singleton reports it is not connected.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_Gen2_InventoryCfg;

import java.util.Arrays;

/**
 * Every group field is public and can be replaced or edited directly, so nothing here checks
 * ranges or cross-field rules such as minQ <= startQ <= maxQ; such values reach the bridge as they
 * stand.
 */
public class STUHFL_T_ST25RU3993_Gen2_InventoryCfg extends BR_ST25RU3993_Gen2_InventoryCfg
{
	/*		public Field					*/

	public Option option;
	/**
	 * The C2 and C1 tables inside this group are arrays, so they are the only values the
	 * constructors and fetch duplicate with clone rather than assign.
	 */
	public Anticollision antiCollision;
	public AutoTuning autoTuning;
	public QueryParams queryParams;
	public AdaptiveSensitivity adaptiveSensitivity;


	/*		Constructor						*/

	/** Constructor. */
	public STUHFL_T_ST25RU3993_Gen2_InventoryCfg(STUHFL_T_ST25RU3993_Gen2_InventoryCfg obj)
	{
		// Calling this() creates all five group objects first; without it the field assignments
		// below would throw NullPointerException on the still-null groups. A null obj, or a null
		// C2 or C1 in obj, also throws here.
		this();

		/* Option */
		option.fast = obj.option.fast;
		option.autoAck = obj.option.autoAck;
		option.readTID = obj.option.readTID;

		/* Anticollision */
		antiCollision.adaptiveQ = obj.antiCollision.adaptiveQ;
		antiCollision.startQ = obj.antiCollision.startQ;
		antiCollision.minQ = obj.antiCollision.minQ;
		antiCollision.maxQ = obj.antiCollision.maxQ;
		antiCollision.options = obj.antiCollision.options;
		// The arrays are cloned so the new object and obj do not share tables, and editing one
		// copy's C2 or C1 leaves the other unchanged.
		antiCollision.C2 = obj.antiCollision.C2.clone();
		antiCollision.C1 = obj.antiCollision.C1.clone();

		/* AutoTuning */
		autoTuning.interval = obj.autoTuning.interval;
		autoTuning.level = obj.autoTuning.level;
		autoTuning.algorithm = obj.autoTuning.algorithm;
		autoTuning.falsePositiveDetection = obj.autoTuning.falsePositiveDetection;

		/* QueryParams */
		queryParams.sel = obj.queryParams.sel;
		queryParams.session = obj.queryParams.session;
		queryParams.target = obj.queryParams.target;
		queryParams.toggleTarget = obj.queryParams.toggleTarget;
		queryParams.targetDepletionMode = obj.queryParams.targetDepletionMode;

		/* AdaptiveSensitivity */
		adaptiveSensitivity.enable = obj.adaptiveSensitivity.enable;
		adaptiveSensitivity.interval = obj.adaptiveSensitivity.interval;
	}

	/**
	 * Copies values out of the given group objects rather than keeping them, so later edits to the
	 * arguments do not affect this object. Because the groups are non-static inner classes,
	 * callers build them with an enclosing instance, for example cfg.new Option(true, false,
	 * false).
	 */
	public STUHFL_T_ST25RU3993_Gen2_InventoryCfg(Option option, Anticollision antiCollision, AutoTuning autoTuning, QueryParams queryParams, AdaptiveSensitivity adaptiveSensitivity)
	{
		// this() builds fresh group objects owned by this instance, and their default values are
		// then overwritten field by field.
		this();

		/* Option */
		this.option.fast = option.fast;
		this.option.autoAck = option.autoAck;
		this.option.readTID = option.readTID;

		/* Anticollision */
		this.antiCollision.adaptiveQ = antiCollision.adaptiveQ;
		this.antiCollision.startQ = antiCollision.startQ;
		this.antiCollision.minQ = antiCollision.minQ;
		this.antiCollision.maxQ = antiCollision.maxQ;
		this.antiCollision.options = antiCollision.options;
		// Clone so that this object keeps its own tables; a null C2 or C1 in the argument throws
		// NullPointerException here.
		this.antiCollision.C2 = antiCollision.C2.clone();
		this.antiCollision.C1 = antiCollision.C1.clone();

		/* AutoTuning */
		this.autoTuning.interval = autoTuning.interval;
		this.autoTuning.level = autoTuning.level;
		this.autoTuning.algorithm = autoTuning.algorithm;
		this.autoTuning.falsePositiveDetection = autoTuning.falsePositiveDetection;

		/* QueryParams */
		this.queryParams.sel = queryParams.sel;
		this.queryParams.session = queryParams.session;
		this.queryParams.target = queryParams.target;
		this.queryParams.toggleTarget = queryParams.toggleTarget;
		this.queryParams.targetDepletionMode = queryParams.targetDepletionMode;

		/* AdaptiveSensitivity */
		this.adaptiveSensitivity.enable = adaptiveSensitivity.enable;
		this.adaptiveSensitivity.interval = adaptiveSensitivity.interval;
	}

	/**
	 * Default values: fast on, autoAck and readTID off, adaptive Q on with startQ 4, minQ 0, maxQ
	 * 15 and options 0, auto-tuning interval 7, level 20 with the FAST algorithm and
	 * false-positive detection on, session S0, target A, toggleTarget on, depletion mode off, and
	 * adaptive sensitivity off with interval 0.
	 */
	public STUHFL_T_ST25RU3993_Gen2_InventoryCfg()
	{
		final byte[] C2 = new byte[16];
		final byte[] C1 = new byte[16];
		// Byte.valueOf yields a Byte that is unboxed to match Arrays.fill(byte[], byte), so each
		// of the 16 C2 entries becomes 0x23 (35) and each C1 entry 0x0F (15).
		Arrays.fill(C2, Byte.valueOf((byte) 0x23));
		Arrays.fill(C1, Byte.valueOf((byte) 0x0F));
		this.option = new Option(true, false, false);
		// The Anticollision constructor clones C2 and C1 again, so these two local arrays are not
		// kept.
		this.antiCollision = new Anticollision(true, (byte) 0x04, (byte) 0x00, (byte) 0x0F, (byte) 0x00, C2, C1);
		this.autoTuning = new AutoTuning(7, 20, STUHFL_E.TUNING_ALGO.FAST, true);
		this.queryParams = new QueryParams((byte) 0, STUHFL_E.GEN2_SESSION.S0, STUHFL_E.GEN2_TARGET.A, true, false);
		this.adaptiveSensitivity = new AdaptiveSensitivity(false, 0);
	}

	/**
	 * Flattens the groups into one Fields argument in a fixed order; the enum fields go in as ints
	 * via toInt, and fetch turns them back with int2Enum. A null algorithm, session or target
	 * throws NullPointerException here.
	 */
	public final Fields toFields()
	{
		return new Fields(
				this.option.fast,
				this.option.autoAck,
				this.option.readTID,
				this.antiCollision.adaptiveQ,
				this.antiCollision.startQ,
				this.antiCollision.minQ,
				this.antiCollision.maxQ,
				this.antiCollision.options,
				this.antiCollision.C2,
				this.antiCollision.C1,
				this.autoTuning.interval,
				this.autoTuning.level,
				this.autoTuning.algorithm.toInt(),
				this.autoTuning.falsePositiveDetection,
				this.queryParams.sel,
				this.queryParams.session.toInt(),
				this.queryParams.target.toInt(),
				this.queryParams.toggleTarget,
				this.queryParams.targetDepletionMode,
				this.adaptiveSensitivity.enable,
				this.adaptiveSensitivity.interval
		);
	}

	public STUHFL_E.RET_CODE commit()
	{
		// The connection test comes first so no bridge call is made while disconnected; the caller
		// sees IO and this object is left as it was.
		if (STUHFL.getInstance().isConnected() == false)
			return STUHFL_E.RET_CODE.IO;

		// The bridge's int result is mapped to a RET_CODE with int2Enum and returned as is; this
		// object is not changed by commit.
		return (STUHFL_E.RET_CODE.int2Enum(super._Set_Gen2_InventoryCfg(toFields())));
	}

	public STUHFL_E.RET_CODE fetch()
	{
		if (STUHFL.getInstance().isConnected() == false)
			return STUHFL_E.RET_CODE.IO;

		// The fields object is filled with the current values before the call, so any field that
		// the bridge call leaves untouched still holds this object's own value when it is copied
		// back.
		final Fields fields = toFields();

		final STUHFL_E.RET_CODE ret_code;
		// Values are copied back only when the result is NONE; on any other code this object keeps
		// its previous settings and the code is returned.
		if ((ret_code = STUHFL_E.RET_CODE.int2Enum(super._Get_Gen2_InventoryCfg(fields))) == STUHFL_E.RET_CODE.NONE)
		{
			this.option.fast = fields.option_fast;
			this.option.autoAck = fields.option_autoAck;
			this.option.readTID = fields.option_readTID;
			this.antiCollision.adaptiveQ = fields.antiCollision_adaptiveQ;
			this.antiCollision.startQ = fields.antiCollision_startQ;
			this.antiCollision.minQ = fields.antiCollision_minQ;
			this.antiCollision.maxQ = fields.antiCollision_maxQ;
			this.antiCollision.options = fields.antiCollision_options;
			// The tables are cloned out of fields so this object does not keep arrays held by the
			// temporary Fields object.
			this.antiCollision.C2 = fields.antiCollision_C2.clone();
			this.antiCollision.C1 = fields.antiCollision_C1.clone();
			this.autoTuning.interval = fields.autoTuning_interval;
			this.autoTuning.level = fields.autoTuning_level;
			// The ints for algorithm, session and target are turned back into enum constants with
			// int2Enum, mirroring the toInt calls in toFields.
			this.autoTuning.algorithm = STUHFL_E.TUNING_ALGO.int2Enum(fields.autoTuning_algorithm);
			this.autoTuning.falsePositiveDetection = fields.autoTuning_falsePositiveDetection;
			this.queryParams.sel = fields.queryParams_sel;
			this.queryParams.session = STUHFL_E.GEN2_SESSION.int2Enum(fields.queryParams_session);
			this.queryParams.target = STUHFL_E.GEN2_TARGET.int2Enum(fields.queryParams_target);
			this.queryParams.toggleTarget = fields.queryParams_toggleTarget;
			this.queryParams.targetDepletionMode = fields.queryParams_targetDepletionMode;
			this.adaptiveSensitivity.enable = fields.adaptiveSensitivity_enable;
			this.adaptiveSensitivity.interval = fields.adaptiveSensitivity_interval;
		}

		return (ret_code);
	}


	/*		Object Override			*/

	@Override
	public String toString()
	{
		// Joins the toString of each group in declaration order; any null group throws
		// NullPointerException here.
		return ("STUHFL_T_ST25RU3993_Gen2_InventoryCfg [" +
				this.option.toString() + ", " +
				this.antiCollision.toString() + ", " +
				this.autoTuning.toString() + ", " +
				this.queryParams.toString() + ", " +
				this.adaptiveSensitivity.toString() +
				"]");
	}


	/*		Public class			*/

	public class Option
	{
		public boolean fast;
		public boolean autoAck;
		public boolean readTID;

		public Option(boolean fast, boolean autoAck, boolean readTID)
		{
			this.fast = fast;
			this.autoAck = autoAck;
			this.readTID = readTID;
		}

		@Override
		public String toString()
		{
			final StringBuilder stringBuilder = new StringBuilder("Info ");
			stringBuilder.append("[");
			stringBuilder.append("fast="); stringBuilder.append(this.fast);
			stringBuilder.append(", autoAck="); stringBuilder.append(this.autoAck);
			stringBuilder.append(", readTID="); stringBuilder.append(this.readTID);
			stringBuilder.append("]");
			return (stringBuilder.toString());
		}
	}

	/**
	 * In toString the byte fields print as signed decimals, and the tables print through
	 * Arrays.toString, so the default C1 shows as [15, 15, ...] with 16 entries.
	 */
	public class Anticollision
	{
		public boolean adaptiveQ;
		public byte startQ;
		public byte minQ;
		public byte maxQ;
		public byte options;
		public byte[] C2;
		public byte[] C1;

		public Anticollision(boolean adaptiveQ, byte startQ, byte minQ, byte maxQ, byte options, byte[] C2, byte[] C1)
		{
			this.adaptiveQ = adaptiveQ;
			this.startQ = startQ;
			this.minQ = minQ;
			this.maxQ = maxQ;
			this.options = options;
			// The constructor keeps clones, so the arrays it is given can be reused or changed by
			// the caller; a null array throws NullPointerException.
			this.C2 = C2.clone();
			this.C1 = C1.clone();
		}

		@Override
		public String toString()
		{
			final StringBuilder stringBuilder = new StringBuilder("Anticollision ");
			stringBuilder.append("[");
			stringBuilder.append("adaptiveQ="); stringBuilder.append(this.adaptiveQ);
			stringBuilder.append(", startQ="); stringBuilder.append(this.startQ);
			stringBuilder.append(", minQ="); stringBuilder.append(this.minQ);
			stringBuilder.append(", maxQ="); stringBuilder.append(this.maxQ);
			stringBuilder.append(", options="); stringBuilder.append(this.options);
			stringBuilder.append(", C2="); stringBuilder.append(Arrays.toString(this.C2));
			stringBuilder.append(", C1="); stringBuilder.append(Arrays.toString(this.C1));
			stringBuilder.append("]");
			return (stringBuilder.toString());
		}
	}

	/**
	 * Holds the auto-tuning settings; algorithm is an enum, stored as an int only while passing
	 * through Fields.
	 */
	public class AutoTuning
	{
		public int interval;
		public int level;
		public STUHFL_E.TUNING_ALGO algorithm;
		public boolean falsePositiveDetection;

		public AutoTuning(int interval, int level, STUHFL_E.TUNING_ALGO algorithm, boolean falsePositiveDetection)
		{
			this.interval = interval;
			this.level = level;
			this.algorithm = algorithm;
			this.falsePositiveDetection = falsePositiveDetection;
		}

		@Override
		public String toString()
		{
			final StringBuilder stringBuilder = new StringBuilder("AutoTuning ");
			stringBuilder.append("[");
			stringBuilder.append("interval="); stringBuilder.append(this.interval);
			stringBuilder.append(", level="); stringBuilder.append(this.level);
			stringBuilder.append(", algorithm="); stringBuilder.append(this.algorithm);
			stringBuilder.append(", falsePositiveDetection="); stringBuilder.append(this.falsePositiveDetection);
			stringBuilder.append("]");
			return (stringBuilder.toString());
		}
	}

	/**
	 * Holds the query settings; sel is a byte, while session and target are enums sent to the
	 * bridge via toInt.
	 */
	public class QueryParams
	{
		public byte sel;
		public STUHFL_E.GEN2_SESSION session;
		public STUHFL_E.GEN2_TARGET target;
		public boolean toggleTarget;
		public boolean targetDepletionMode;

		public QueryParams(byte sel, STUHFL_E.GEN2_SESSION session, STUHFL_E.GEN2_TARGET target, boolean toggleTarget, boolean targetDepletionMode)
		{
			this.sel = sel;
			this.session = session;
			this.target = target;
			this.toggleTarget = toggleTarget;
			this.targetDepletionMode = targetDepletionMode;
		}

		@Override
		public String toString()
		{
			final StringBuilder stringBuilder = new StringBuilder("QueryParams ");
			stringBuilder.append("[");
			stringBuilder.append("sel="); stringBuilder.append(this.sel);
			stringBuilder.append(", session="); stringBuilder.append(this.session);
			stringBuilder.append(", target="); stringBuilder.append(this.target);
			stringBuilder.append(", toggleTarget="); stringBuilder.append(this.toggleTarget);
			stringBuilder.append(", targetDepletionMode="); stringBuilder.append(this.targetDepletionMode);
			stringBuilder.append("]");
			return (stringBuilder.toString());
		}
	}

	/**
	 * Holds the adaptive sensitivity switch and its interval, which the default constructor sets
	 * to false and 0.
	 */
	public class AdaptiveSensitivity
	{
		public boolean enable;
		public int interval;

		public AdaptiveSensitivity(boolean enable, int interval)
		{
			this.enable = enable;
			this.interval = interval;
		}

		@Override
		public String toString()
		{
			final StringBuilder stringBuilder = new StringBuilder("AdaptiveSensitivity ");
			stringBuilder.append("[");
			stringBuilder.append("enable="); stringBuilder.append(this.enable);
			stringBuilder.append(", interval="); stringBuilder.append(this.interval);
			stringBuilder.append("]");
			return (stringBuilder.toString());
		}
	}
}
