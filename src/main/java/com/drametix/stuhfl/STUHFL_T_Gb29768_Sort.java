package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_Gb29768_Sort;

import java.util.Arrays;

/**
 * Sort (select) command; the mask is described by a bit pointer and a bit length, not by the array
 * length.
 */
public class STUHFL_T_Gb29768_Sort extends BR_Gb29768_Sort {
	/** Sort Mode */
	public STUHFL_E.GB29768_SORT_MODE mode;
	/** Target */
	public STUHFL_E.GB29768_SORT_TARGET target;
	/** Rule */
	public STUHFL_E.GB29768_RULE rule;
	/** Memory Bank */
	public STUHFL_E.GB29768_AREA memoryBank;
	/** Mask Data */
	public byte[] mask;
	/** Mask Bit Pointer */
	public long maskBitPointer;
	/** Mask Bit Length */
	public short maskBitLength;

	/**
	 * Copy Constructor
	 * 
	 * @param r
	 */
	public STUHFL_T_Gb29768_Sort(STUHFL_T_Gb29768_Sort r) {
		this.mode = r.mode;
		this.target = r.target;
		this.rule = r.rule;
		this.memoryBank = r.memoryBank;
		// The mask is cloned and the remaining fields are primitives or enums, so the copy shares
		// no mutable state.
		mask = r.mask.clone();
		this.maskBitPointer = r.maskBitPointer;
		this.maskBitLength = r.maskBitLength;
	}

	/**
	 * Constructor
	 * 
	 * @param mode	Sort Mode
	 * @param target	Target
	 * @param rule	Rule
	 * @param memoryBank	Memory Bank
	 * @param mask	Mask Data
	 * @param maskBitPointer	Mask Bit Pointer
	 * @param maskBitLength	Mask Bit Length
	 */
	public STUHFL_T_Gb29768_Sort(STUHFL_E.GB29768_SORT_MODE mode, STUHFL_E.GB29768_SORT_TARGET target, STUHFL_E.GB29768_RULE rule, STUHFL_E.GB29768_AREA memoryBank, byte[] mask, long maskBitPointer, short maskBitLength) {
		this.mode = mode;
		this.target = target;
		this.rule = rule;
		this.memoryBank = memoryBank;
		this.mask = mask.clone();
		this.maskBitPointer = maskBitPointer;
		this.maskBitLength = maskBitLength;
	}

	/**
	 * Default constructor
	 */
	public STUHFL_T_Gb29768_Sort() {
		this.mode = STUHFL_E.GB29768_SORT_MODE.CLEAR_LIST;
		this.target = STUHFL_E.GB29768_SORT_TARGET.S0;
		this.rule = STUHFL_E.GB29768_RULE.MATCH1_ELSE_0;
		this.memoryBank = STUHFL_E.GB29768_AREA.TAGINFO;
		// A 32-byte zeroed mask; with maskBitLength 0 none of its bits are meant to be used.
		mask = new byte[32];
		this.maskBitPointer = 0;
		this.maskBitLength = 0;
	}

	/**
	 * Execute
	 * 
	 * @return RET_CODE Result
	 */
	public STUHFL_E.RET_CODE execute() {
		STUHFL_E.RET_CODE ret;

		/* check if the module is connected */
		if (!STUHFL.getInstance().isConnected())
			return STUHFL_E.RET_CODE.IO;

		/* create the fields object to collect the function parameter values */
		BR_Gb29768_Sort.Fields fields = new BR_Gb29768_Sort.Fields(mode.toInt(), target.toInt(), rule.toInt(), memoryBank.toInt(), mask, maskBitPointer, maskBitLength);

		/* execute the command */
		ret = STUHFL_E.RET_CODE.int2Enum(_Exec(fields));
		// Only the return code reports the outcome; no fields are read back.
		return ret;
	}

	@Override
	public String toString() {
		return "BR_Gb29768_Sort [mode=" + mode + ", target=" + target + ", rule=" + rule + ", memoryBank=" + memoryBank + ", mask=" + Arrays.toString(mask) + ", maskBitPointer=" + maskBitPointer + ", maskBitLength=" + maskBitLength + "]";
	}

}
