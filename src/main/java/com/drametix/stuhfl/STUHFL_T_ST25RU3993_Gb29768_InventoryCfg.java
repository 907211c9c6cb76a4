/*
 * Holds the inventory settings for the GB29768 protocol, split into five inner groups: auto
 * tuning, adaptive sensitivity, query parameters, anticollision thresholds and a read-TID option.
 * buildFields flattens all groups into one bridge Fields structure. commit sends that structure to
 * the set call, and fetch sends it to the get call and spreads the returned values back over the
 * groups on NONE. Each constructor first runs the default one, so every instance owns its own
 * group objects and later constructors only copy values into them.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_Gb29768_InventoryCfg;

public class STUHFL_T_ST25RU3993_Gb29768_InventoryCfg extends BR_ST25RU3993_Gb29768_InventoryCfg
{
	/**
	 * Inner rather than static, so each group needs an enclosing instance, for example cfg.new
	 * Option(true); callers outside normally change the groups this object already owns.
	 */
	public class Option
	{
		public boolean readTID;
		
		public Option(boolean readTID)
		{
			this.readTID = readTID;
		}
		
		@Override
		public String toString()
		{
			StringBuilder builder = new StringBuilder();
			// The label printed here is "Info", not the class name, so log text shows "Info
			// [readTID=false]" for the default.
			builder.append("Info [");
			builder.append("readTID=");
			builder.append(readTID);
			builder.append("]");
			return builder.toString();
		}
	}
	
	/**
	 * Its four values map, in this order, to the first four arguments of buildFields.
	 */
	public class AutoTuning
	{
		public int interval;
		
		public short level;
		
		public STUHFL_E.TUNING_ALGO algorithm;
		
		public boolean falsePositiveDetection;
		
		public AutoTuning(int interval, short level, STUHFL_E.TUNING_ALGO algorithm, boolean falsePositiveDetection)
		{
			this.interval = interval;
			this.level = level;
			this.algorithm = algorithm;
			this.falsePositiveDetection = falsePositiveDetection;
		}
		
		@Override
		public String toString()
		{
			StringBuilder builder = new StringBuilder();
			builder.append("AutoTuning [");
			builder.append("interval=");
			builder.append(interval);
			builder.append(", ");
			builder.append("level=");
			builder.append(level);
			builder.append(", ");
			builder.append("algorithm=");
			builder.append(algorithm);
			builder.append(", ");
			builder.append("falsePositiveDetection=");
			builder.append(falsePositiveDetection);
			builder.append("]");
			return builder.toString();
		}
	}
	
	/**
	 * With the default constructor, interval starts at 5 and enable at false.
	 */
	public class AdaptiveSensitivity
	{
		public int interval;
		
		public boolean enable;
		
		public AdaptiveSensitivity(int interval, boolean enable)
		{
			this.interval = interval;
			this.enable = enable;
		}
		
		@Override
		public String toString()
		{
			StringBuilder builder = new StringBuilder();
			builder.append("AdaptiveSensitivity [");
			builder.append("interval=");
			builder.append(interval);
			builder.append(", ");
			builder.append("enable=");
			builder.append(enable);
			builder.append("]");
			return builder.toString();
		}
	}
	
	/**
	 * Holds enum values that buildFields converts with toInt(), so none of them may be null when
	 * committing or fetching.
	 */
	public class QueryParams
	{
		public STUHFL_E.GB29768_CONDITION condition;
		
		public STUHFL_E.GB29768_SESSION session;
		
		public STUHFL_E.GB29768_TARGET target;
		
		public boolean toggleTarget;
		
		public boolean targetDepletionMode;
		
		public QueryParams(STUHFL_E.GB29768_CONDITION condition, STUHFL_E.GB29768_SESSION session, STUHFL_E.GB29768_TARGET target, boolean toggleTarget, boolean targetDepletionMode)
		{
			this.condition = condition;
			this.session = session;
			this.target = target;
			this.toggleTarget = toggleTarget;
			this.targetDepletionMode = targetDepletionMode;
		}
		
		@Override
		public String toString()
		{
			StringBuilder builder = new StringBuilder();
			builder.append("QueryParams [");
			builder.append("condition=");
			builder.append(condition);
			builder.append(", ");
			builder.append("session=");
			builder.append(session);
			builder.append(", ");
			builder.append("target=");
			builder.append(target);
			builder.append(", ");
			builder.append("toggleTarget=");
			builder.append(toggleTarget);
			builder.append(", ");
			builder.append("targetDepletionMode=");
			builder.append(targetDepletionMode);
			builder.append("]");
			return builder.toString();
		}
	}
	
	/**
	 * The three thresholds are plain ints; the default constructor sets them to 2, 3 and 4.
	 */
	public class Anticollision
	{
		public int endThreshold;
		
		public int ccnThreshold;
		
		public int cinThreshold;
		
		public Anticollision(int endThreshold, int ccnThreshold, int cinThreshold)
		{
			this.endThreshold = endThreshold;
			this.ccnThreshold = ccnThreshold;
			this.cinThreshold = cinThreshold;
		}
		
		@Override
		public String toString()
		{
			StringBuilder builder = new StringBuilder();
			builder.append("Anticollision [");
			builder.append("endThreshold=");
			builder.append(endThreshold);
			builder.append(", ");
			builder.append("ccnThreshold=");
			builder.append(ccnThreshold);
			builder.append(", ");
			builder.append("cinThreshold=");
			builder.append(cinThreshold);
			builder.append("]");
			return builder.toString();
		}
	}
	
	/**
	 * Public and replaceable, but the copy constructors, buildFields and toString dereference
	 * every group, so setting one to null makes those throw NullPointerException.
	 */
	public Option option;
	
	public AutoTuning autoTuning;
	
	public AdaptiveSensitivity adaptiveSensitivity;
	
	public QueryParams queryParams;
	
	public Anticollision antiCollision;
	
	/**
	 * Copy constructor.
	 */
	public STUHFL_T_ST25RU3993_Gb29768_InventoryCfg(STUHFL_T_ST25RU3993_Gb29768_InventoryCfg other)
	{
		// this() runs first so the nested groups are new objects owned by this instance; only
		// values are copied, so later edits to the copy never reach the groups of other.
		this();
		this.autoTuning.interval = other.autoTuning.interval;
		this.autoTuning.level = other.autoTuning.level;
		this.autoTuning.algorithm = other.autoTuning.algorithm;
		this.autoTuning.falsePositiveDetection = other.autoTuning.falsePositiveDetection;
		this.adaptiveSensitivity.interval = other.adaptiveSensitivity.interval;
		this.adaptiveSensitivity.enable = other.adaptiveSensitivity.enable;
		this.queryParams.condition = other.queryParams.condition;
		this.queryParams.session = other.queryParams.session;
		this.queryParams.target = other.queryParams.target;
		this.queryParams.toggleTarget = other.queryParams.toggleTarget;
		this.queryParams.targetDepletionMode = other.queryParams.targetDepletionMode;
		this.antiCollision.endThreshold = other.antiCollision.endThreshold;
		this.antiCollision.ccnThreshold = other.antiCollision.ccnThreshold;
		this.antiCollision.cinThreshold = other.antiCollision.cinThreshold;
		this.option.readTID = other.option.readTID;
	}
	
	/**
	 * An all elements constructor.
	 */
	public STUHFL_T_ST25RU3993_Gb29768_InventoryCfg(AutoTuning autoTuning, AdaptiveSensitivity adaptiveSensitivity, QueryParams queryParams, Anticollision antiCollision, Option option)
	{
		// The given groups are read, not kept: changing them after construction has no effect on
		// this object, and a null argument throws NullPointerException.
		this();
		this.autoTuning.interval = autoTuning.interval;
		this.autoTuning.level = autoTuning.level;
		this.autoTuning.algorithm = autoTuning.algorithm;
		this.autoTuning.falsePositiveDetection = autoTuning.falsePositiveDetection;
		this.adaptiveSensitivity.interval = adaptiveSensitivity.interval;
		this.adaptiveSensitivity.enable = adaptiveSensitivity.enable;
		this.queryParams.condition = queryParams.condition;
		this.queryParams.session = queryParams.session;
		this.queryParams.target = queryParams.target;
		this.queryParams.toggleTarget = queryParams.toggleTarget;
		this.queryParams.targetDepletionMode = queryParams.targetDepletionMode;
		this.antiCollision.endThreshold = antiCollision.endThreshold;
		this.antiCollision.ccnThreshold = antiCollision.ccnThreshold;
		this.antiCollision.cinThreshold = antiCollision.cinThreshold;
		this.option.readTID = option.readTID;
	}
	
	/**
	 * A default constructor.
	 */
	public STUHFL_T_ST25RU3993_Gb29768_InventoryCfg()
	{
		this.option = new Option(false);
		// The casts do not change these small constants, since byte 7 and 5 widen back to int 7
		// and 5, which gives a 7 interval, level 20, FAST tuning and false-positive detection on.
		this.autoTuning = new AutoTuning((byte)7, (short)20, STUHFL_E.TUNING_ALGO.FAST, true);
		this.adaptiveSensitivity = new AdaptiveSensitivity((byte)5, false);
		this.queryParams = new QueryParams(STUHFL_E.GB29768_CONDITION.ALL, STUHFL_E.GB29768_SESSION.S0, STUHFL_E.GB29768_TARGET.T0, true, false);
		// The byte casts keep 2, 3 and 4 unchanged when they widen to the int parameters.
		this.antiCollision = new Anticollision((byte)2, (byte)3, (byte)4);
	}
	
	/**
	 * Flattens the current settings into the bridge's field structure.
	 */
	public final Fields buildFields()
	{
		// The arguments are positional, so their order here must stay in step with the order fetch
		// reads the f.* fields back; swapping two ints of the same type would silently exchange
		// settings.
		return new Fields(
	                autoTuning.interval,
	                autoTuning.level,
	                autoTuning.algorithm.toInt(),
	                autoTuning.falsePositiveDetection,
	                adaptiveSensitivity.interval,
	                adaptiveSensitivity.enable,
	                queryParams.condition.toInt(),
	                queryParams.session.toInt(),
	                queryParams.target.toInt(),
	                queryParams.toggleTarget,
	                queryParams.targetDepletionMode,
	                antiCollision.endThreshold,
	                antiCollision.ccnThreshold,
	                antiCollision.cinThreshold,
	                option.readTID);
	}
	
	/**
	 * Apply settings.
	 */
	public STUHFL_E.RET_CODE commit()
	{
		STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.IO;
		// Without a connection the result is IO and nothing is sent.
		if (STUHFL.getInstance().isConnected())
		{
			Fields f = buildFields();
			ret = STUHFL_E.RET_CODE.int2Enum(super._Set_Gb29768_Inventory_Cfg(f));
		}
		return ret;
	}
	
	/**
	 * Fetch settings.
	 */
	public STUHFL_E.RET_CODE fetch()
	{
		STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.IO;
		if (STUHFL.getInstance().isConnected())
		{
			// The current values seed the structure handed to the get call; only after NONE are
			// the values it then holds copied back.
			Fields f = buildFields();
			ret = STUHFL_E.RET_CODE.int2Enum(super._Get_Gb29768_Inventory_Cfg(f));
			if (ret == STUHFL_E.RET_CODE.NONE)
			{
				this.autoTuning.interval = f.autoTuning_interval;
				this.autoTuning.level = f.autoTuning_level;
				// Integer codes from the bridge become enums again through each type's int2Enum.
				this.autoTuning.algorithm = STUHFL_E.TUNING_ALGO.int2Enum(f.autoTuning_algorithm);
				this.autoTuning.falsePositiveDetection = f.autoTuning_falsePositiveDetection;
				this.adaptiveSensitivity.interval = f.adaptiveSensitivity_interval;
				this.adaptiveSensitivity.enable = f.adaptiveSensitivity_enable;
				this.queryParams.condition = STUHFL_E.GB29768_CONDITION.int2Enum(f.queryParams_condition);
				this.queryParams.session = STUHFL_E.GB29768_SESSION.int2Enum(f.queryParams_session);
				this.queryParams.target = STUHFL_E.GB29768_TARGET.int2Enum(f.queryParams_target);
				this.queryParams.toggleTarget = f.queryParams_toggleTarget;
				this.queryParams.targetDepletionMode = f.queryParams_targetDepletionMode;
				this.antiCollision.endThreshold = f.antiCollision_endThreshold;
				this.antiCollision.ccnThreshold = f.antiCollision_ccnThreshold;
				this.antiCollision.cinThreshold = f.antiCollision_cinThreshold;
				this.option.readTID = f.option_readTID;
			}
		}
		return ret;
	}
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		// Each group adds its own bracketed text, joined by ", " in the same order as buildFields,
		// with option last.
		builder.append("STUHFL_T_ST25RU3993_Gb29768_InventoryCfg [");
		builder.append(autoTuning.toString());
		builder.append(", ");
		builder.append(adaptiveSensitivity.toString());
		builder.append(", ");
		builder.append(queryParams.toString());
		builder.append(", ");
		builder.append(antiCollision.toString());
		builder.append(", ");
		builder.append(option.toString());
		builder.append("]");
		return builder.toString();
	}
}
