/*
 * Holds a reader channel list in Java fields (antenna, persistence flag, active list index and an
 * ordered list of channel items) and moves it to and from the native stack through the inherited
 * bridge calls. Callers build the list with a constructor, edit it with add, remove and setCaps,
 * and then push it with commit. fetch replaces the local fields with the stack's copy. Both build
 * their bridge argument through toFields, and both return RET_CODE.IO without calling the bridge
 * when no connection is open. tune uses the stored antenna with either the active list index or an
 * explicit one.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_ChannelList;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class STUHFL_T_ST25RU3993_ChannelList extends BR_ST25RU3993_ChannelList {
	/**
	 * Sent as its int code by commit, fetch and both tune variants, and overwritten by a
	 * successful fetch.
	 */
	public STUHFL_E.USED_ANTENNA antenna;
	public boolean persistent;
	public short activeChannelListIdx;

	/**
	 * Items keep the order in which they were added or loaded, and toFields hands them to the
	 * bridge in that order.
	 */
	public List<STUHFL_T_ST25RU3993_ChannelItem> itemList;

	/**
	 * Copy CTOR
	 */
	public STUHFL_T_ST25RU3993_ChannelList(STUHFL_T_ST25RU3993_ChannelList ref) {
		this.antenna = ref.antenna;
		this.persistent = ref.persistent;
		this.activeChannelListIdx = ref.activeChannelListIdx;
		// Builds a new list, but it holds the same item objects, so caps edited through one object
		// also show in the other.
		this.itemList = ref.itemList.stream().collect(Collectors.toList());
	}

	public STUHFL_T_ST25RU3993_ChannelItem add(long frequency) {
		// Appends an item with all three caps set to zero.
		return add(frequency, (short) 0, (short) 0, (short) 0);
	}

	/**
	 * Performs Tuning on the active channel list
	 */
	public STUHFL_E.RET_CODE tune(boolean persistent, boolean antenna, STUHFL_E.TUNING_ALGO tuning_algo) {
		// The boolean parameter antenna shadows the field, while this.antenna.toInt() reads the
		// field. The persistent parameter is passed on, and the field of the same name is not used
		// here.
		return STUHFL_E.RET_CODE.int2Enum(
				super._Tune(persistent, antenna, this.activeChannelListIdx, this.antenna.toInt(), tuning_algo.toInt(), true));
	}

	public STUHFL_T_ST25RU3993_ChannelItem add(long frequency, short cin, short clen, short cout) {
		// There is no duplicate check, so adding the same frequency twice gives two items. The new
		// item is returned so the caller can adjust it, and the change stays local until commit.
		STUHFL_T_ST25RU3993_ChannelItem it = new STUHFL_T_ST25RU3993_ChannelItem(frequency, cin, clen, cout);
		this.itemList.add(it);
		return it;
	}

	/**
	 * Tunes list channelList_idx instead of activeChannelListIdx and passes false as the last
	 * bridge flag. activeChannelListIdx is left unchanged.
	 */
	public STUHFL_E.RET_CODE tune(boolean persistent, boolean antenna, STUHFL_E.TUNING_ALGO tuning_algo, short channelList_idx) {
		return STUHFL_E.RET_CODE.int2Enum(
				super._Tune(persistent, antenna, channelList_idx, this.antenna.toInt(), tuning_algo.toInt(), false));
	}

	/**
	 * Full Ctor
	 */
	public STUHFL_T_ST25RU3993_ChannelList(STUHFL_E.USED_ANTENNA antenna, boolean persistent, short activeChannelListIdx,
			List<STUHFL_T_ST25RU3993_ChannelItem> itemList) {
		this.antenna = antenna;
		this.persistent = persistent;
		this.activeChannelListIdx = activeChannelListIdx;
		// Copying the list means later changes to the caller's list do not affect this one,
		// although the items themselves are shared.
		this.itemList = itemList.stream().collect(Collectors.toList());
	}

	public STUHFL_T_ST25RU3993_ChannelList() {
		this.antenna = STUHFL_E.USED_ANTENNA.A1;
		this.persistent = false;
		this.activeChannelListIdx = 0;
		this.itemList = new ArrayList<STUHFL_T_ST25RU3993_ChannelItem>();
	}

	public STUHFL_T_ST25RU3993_ChannelList(STUHFL_E.PROFILE profile) {
		// Runs the defaults first, so the list exists before loadFrequencies clears and fills it.
		this();
		switch (profile) {
			case EUROPE : // 865.7 MHz to 867.5 MHz
			{
				// Kept in this order rather than sorted, so item 0 is 866900.
				long europe[] = new long[] {
					866900L, 865700L,
					866300L, 867500L
				};
				this.loadFrequencies(europe);
				break;
			}
			case USA : // 902.75 MHz to 927.25 MHz
			{
				// Fifty channels 500 apart, from 902750 to 927250, alternating between the lower
				// half starting at 902750 and the upper half starting at 915250.
				long usa[]
					= new long[] { 902750L, 915250L, 903250L, 915750L,
									   903750L, 916250L, 904250L,
									   916750L, 904750L, 917250L,
									   905250L, 917750L, 905750L,
									   918250L, 906250L, 918750L,
									   906750L, 919250L, 907250L,
									   919750L, 907750L, 920250L,
									   908250L, 920750L, 908750L,
									   921250L, 909250L, 921750L,
									   909750L, 922250L, 910250L,
									   922750L, 910750L, 923250L,
									   911250L, 923750L, 911750L,
									   924250L, 912250L, 924750L,
									   912750L, 925250L, 913250L,
									   925750L, 913750L, 926250L,
									   914250L, 926750L, 914750L,
									   927250L };
				this.loadFrequencies(usa);
				break;
			}
			case JAPAN : // 920.5 MHz to 922.1 MHz
			{
				// Nine ascending channels 200 apart.
				long japan[]
					= new long[] { 920500L, 920700L, 920900L,
									   921100L, 921300L, 921500L,
									   921700L, 921900L, 922100L };
				this.loadFrequencies(japan);
				break;
			}
			case CHINA : // 920.625 MHz to 924.375 MHz
			{
				// Sixteen ascending channels 250 apart.
				long china[]
					= new long[] { 920625L, 920875L, 921125L,
									   921375L, 921625L, 921875L,
									   922125L, 922375L, 922625L,
									   922875L, 923125L, 923375L,
									   923625L, 923875L, 924125L,
									   924375L };
				this.loadFrequencies(china);
				break;
			}
			case TAIWAN : // 922.25 MHz to 927.25 MHz
			{
				// Eleven ascending channels 500 apart.
				long taiwan[]
					= new long[] { 922250L, 922750L, 923250L,
									   923750L, 924250L, 924750L,
									   925250L, 925750L, 926250L, 
									   926750L, 927250L};
				this.loadFrequencies(taiwan);
				break;
			}
			// Any other profile keeps the empty list left by the default constructor.
			default :
				break;
		}
	}

	/**
	 * Replaces the item list with one item per frequency, all caps zero.
	 */
	public final void loadFrequencies(long f[]) {
		// Clearing first drops every earlier item along with its caps, and an empty array leaves
		// the list empty.
		this.itemList.clear();
		for (long freq : f) {
			this.itemList.add(new STUHFL_T_ST25RU3993_ChannelItem(freq, (short) 0, (short) 0, (short) 0));
		}
	}

	/**
	 * Builds the bridge arguments; items are left null when fetching.
	 */
	public final Fields toFields(boolean forPull) {
		// A null item array is passed for a pull, so the bridge fills the items rather than
		// receiving them.
		Fields fields = new Fields(this.antenna.toInt(), this.persistent, this.activeChannelListIdx,
				(forPull) ? null : this.itemList.toArray(new STUHFL_T_ST25RU3993_ChannelItem[this.itemList.size()]));
		return fields;
	}

	/**
	 * Push to the Stack
	 */
	public STUHFL_E.RET_CODE commit() {
		if (!STUHFL.getInstance().isConnected()) {
			return STUHFL_E.RET_CODE.IO;
		}

		// A fresh argument object is built from the current fields on each commit, so later edits
		// need another commit.
		Fields args = this.toFields(false);
		return STUHFL_E.RET_CODE.int2Enum(super._Set_ChannelList(args));
	}

	/**
	 * Pull from the Stack
	 */
	public STUHFL_E.RET_CODE fetch() {
		if (!STUHFL.getInstance().isConnected()) {
			return STUHFL_E.RET_CODE.IO;
		}
		Fields args = this.toFields(true);
		STUHFL_E.RET_CODE rc = STUHFL_E.RET_CODE.int2Enum(super._Get_ChannelList(args));
		// Other codes leave every field at its previous value.
		if (rc == STUHFL_E.RET_CODE.NONE) {
			this.antenna = STUHFL_E.USED_ANTENNA.int2Enum(args.antenna);
			this.persistent = args.persistent;
			this.activeChannelListIdx = args.activeChannelListIdx;
			this.itemList.clear();
			// Null slots in the returned array are skipped, so the list holds only real items.
			for (STUHFL_T_ST25RU3993_ChannelItem item : args.items) {
				if (item != null) {
					this.itemList.add(item);
				}
			}
		}
		return rc;
	}

	public STUHFL_T_ST25RU3993_Caps getCaps(int _idx) {
		// Throws IndexOutOfBoundsException when _idx is outside 0 to size-1.
		return this.itemList.get(_idx).caps;
	}

	public void remove(long frequency) {
		FrequencyPredicate frequencyPredicate = new FrequencyPredicate(frequency);
		// removeIf drops every item the predicate accepts, not just the first, and leaves the list
		// unchanged when none match.
		this.itemList.removeIf(frequencyPredicate);
	}

	public STUHFL_T_ST25RU3993_Caps setCaps(int _idx, short cin, short clen, short cout) {
		// Edits the item's caps object in place, so the new values go out on the next commit and
		// are visible through getCaps right away.
		STUHFL_T_ST25RU3993_Caps theCaps = this.itemList.get(_idx).caps;
		theCaps.cin = cin;
		theCaps.clen = clen;
		theCaps.cout = cout;
		return theCaps;
	}

	@Override
	public String toString() {
		return "BR_ST25RU3993_ChannelList [antenna=" + antenna + ", persistent=" + persistent
				+ ", activeChannelListIdx=" + activeChannelListIdx + ", itemList=" + itemList + "]";
	}
}
