/*
 * Defines short constants that identify registers, a few int constants describing one register's
 * bit layout, and static helpers that pack and unpack bit fields inside a 32-bit int. The helpers
 * build on each other. CREATE_MASK makes a low-bit mask. BIT_FIELD_MASK and BIT_FIELD_CREATE shift
 * that mask, or a masked value, into position. REGISTER_SET_VALUE clears a field and ORs in a new
 * one, and BIT_FIELD_EXTRACT reverses the packing. The MAC_NV_UPDATE_CONTROL_ methods apply these
 * helpers to two fixed fields: 16 bits at shift 16 and 2 bits at shift 0. Nothing holds state, so
 * every method is a pure function of its arguments.
 */
package com.drametix.rfid;

/**
 * Constants are declared in alphabetical order by name, not by value, so neighbouring lines are
 * often not adjacent registers. For example, HST_INV_EPCDAT_4_7 (2323) is listed after
 * HST_INV_EPCDAT_48_51 (2334). No check prevents two names from sharing a value, so search the
 * existing values before adding one.
 */
public class MacRegs {
    /**
     * The antenna registers form the contiguous block 1792 to 1799. MAC_ANT_DESC_STAT (1795) fills
     * the slot between HST_ANT_DESC_CFG (1794) and HST_ANT_DESC_PORTDEF (1796).
     */
    public static final short HST_ANT_CYCLES = 1792;
    public static final short HST_ANT_DESC_CFG = 1794;
    public static final short HST_ANT_DESC_DWELL = 1797;
    public static final short HST_ANT_DESC_INV_CNT = 1799;
    public static final short HST_ANT_DESC_PORTDEF = 1796;
    public static final short HST_ANT_DESC_RFPOWER = 1798;
    public static final short HST_ANT_DESC_SEL = 1793;
    /**
     * The authenticate registers run contiguously from HST_AUTHENTICATE_RFU (3082) to
     * HST_AUTHENTICATE_EXPREPLEN (3089). The untraceable block continues directly after them,
     * starting at 3090.
     */
    public static final short HST_AUTHENTICATE_CSI = 3085;
    public static final short HST_AUTHENTICATE_EXPREPLEN = 3089;
    public static final short HST_AUTHENTICATE_INCREPLEN = 3084;
    public static final short HST_AUTHENTICATE_MESSAGE = 3088;
    public static final short HST_AUTHENTICATE_MESSAGE_LENGTH = 3086;
    public static final short HST_AUTHENTICATE_MESSAGE_SEL = 3087;
    public static final short HST_AUTHENTICATE_RFU = 3082;
    public static final short HST_AUTHENTICATE_SENREP = 3083;
    public static final short HST_CALIBRATION_CONTROL = 291;
    public static final short HST_CAL_GROSSGAIN_CONFIG = 296;
    public static final short HST_CAL_PA_BIAS_CONFIG = 292;
    public static final short HST_CAL_PA_BIAS_CURRENT_PER_LSB = 295;
    public static final short HST_CAL_PA_BIAS_MEASUREMENT = 293;
    public static final short HST_CAL_PA_BIAS_TARGET_CURRENT = 294;
    /**
     * This is the only negative address. Java's short is signed, so this 16-bit pattern has its
     * high bits set. Widening it to int sign-extends it, so code that needs the unsigned address
     * must mask with 0xFFFF first.
     */
    public static final short HST_CMD = -4096;
    public static final short HST_CMNDIAGS = 513;
    public static final short HST_DBG1 = 258;
    public static final short HST_ENGTEST_ARG0 = 256;
    public static final short HST_ENGTEST_ARG1 = 257;
    public static final short HST_ENGTEST_RESULT = 274;
    public static final short HST_ENGTEST_RESULT_SEL = 273;
    public static final short HST_FORMAT_OEM_CONFIGURATION = 288;
    public static final short HST_FORMAT_OEM_KEY_CHECK = 289;
    public static final short HST_GPIO_CFG = 1539;
    public static final short HST_GPIO_INMSK = 1536;
    public static final short HST_GPIO_OUTMSK = 1537;
    public static final short HST_GPIO_OUTVAL = 1538;
    public static final short HST_IMPINJ_EXTENSIONS = 515;
    public static final short HST_INJECT_RANDOM_TX_COUNT = 277;
    public static final short HST_INVENTORY_PACKET_CONTROL = 517;
    public static final short HST_INV_ALG_PARM_0 = 2307;
    public static final short HST_INV_ALG_PARM_1 = 2308;
    public static final short HST_INV_ALG_PARM_2 = 2309;
    public static final short HST_INV_ALG_PARM_3 = 2310;
    public static final short HST_INV_CFG = 2305;
    /**
     * The sixteen EPCDAT registers are consecutive. The register whose name starts at index 4k has
     * the value 2322 + k. For example, HST_INV_EPCDAT_12_15 has k = 3, giving 2325, and
     * HST_INV_EPCDAT_60_63 has k = 15, giving 2337.
     */
    public static final short HST_INV_EPCDAT_0_3 = 2322;
    public static final short HST_INV_EPCDAT_12_15 = 2325;
    public static final short HST_INV_EPCDAT_16_19 = 2326;
    public static final short HST_INV_EPCDAT_20_23 = 2327;
    public static final short HST_INV_EPCDAT_24_27 = 2328;
    public static final short HST_INV_EPCDAT_28_31 = 2329;
    public static final short HST_INV_EPCDAT_32_35 = 2330;
    public static final short HST_INV_EPCDAT_36_39 = 2331;
    public static final short HST_INV_EPCDAT_40_43 = 2332;
    public static final short HST_INV_EPCDAT_44_47 = 2333;
    public static final short HST_INV_EPCDAT_48_51 = 2334;
    public static final short HST_INV_EPCDAT_4_7 = 2323;
    public static final short HST_INV_EPCDAT_52_55 = 2335;
    public static final short HST_INV_EPCDAT_56_59 = 2336;
    public static final short HST_INV_EPCDAT_60_63 = 2337;
    public static final short HST_INV_EPCDAT_8_11 = 2324;
    public static final short HST_INV_EPC_MATCH_CFG = 2321;
    public static final short HST_INV_RSSI_FILTERING_CONFIG = 2311;
    public static final short HST_INV_RSSI_FILTERING_COUNT = 2313;
    public static final short HST_INV_RSSI_FILTERING_THRESHOLD = 2312;
    public static final short HST_INV_SEL = 2306;
    /**
     * The inventory statistics run from 2352 to 2358, and the two LBT statistics continue at 2359
     * and 2360. HST_LBT_STATS_INTF_DURATION is the lower of the two, even though it is listed
     * second.
     */
    public static final short HST_INV_STATS_DURATION = 2352;
    public static final short HST_INV_STATS_EPCCRC = 2358;
    public static final short HST_INV_STATS_EPCTO = 2356;
    public static final short HST_INV_STATS_QUERY = 2353;
    public static final short HST_INV_STATS_RN16RCV = 2354;
    public static final short HST_INV_STATS_RN16TO = 2355;
    public static final short HST_INV_STATS_TAGREADS = 2357;
    public static final short HST_LBT_STATS_INTF_COUNT = 2360;
    public static final short HST_LBT_STATS_INTF_DURATION = 2359;
    public static final short HST_LPROF_ADDR = 1033;
    public static final short HST_LPROF_DATA = 1034;
    public static final short HST_LPROF_SEL = 1032;
    public static final short HST_MBP_ADDR = 1024;
    public static final short HST_MBP_DATA = 1025;
    public static final short HST_OEM_ADDR = 1280;
    public static final short HST_OEM_DATA = 1281;
    public static final short HST_OEM_STRING_CHAR = 1285;
    public static final short HST_OEM_STRING_CHAR_SEL = 1284;
    public static final short HST_OEM_STRING_LENGTH = 1283;
    public static final short HST_OEM_STRING_TYPE = 1282;
    public static final short HST_PROTSCH_ADJCW = 778;
    public static final short HST_PROTSCH_FTIME = 771;
    public static final short HST_PROTSCH_LBTCFG = 769;
    public static final short HST_PROTSCH_LBTRSSI = 782;
    public static final short HST_PROTSCH_TXTIME_OFF = 775;
    public static final short HST_PROTSCH_TXTIME_OFF_OVHD = 781;
    public static final short HST_PROTSCH_TXTIME_ON = 774;
    public static final short HST_PROTSCH_TXTIME_ON_OVHD = 780;
    public static final short HST_PWRMGMT = 512;
    public static final short HST_PWRMGMT_STATUS = 516;
    public static final short HST_QUERY_CFG = 2304;
    public static final short HST_REGULATORY_REGION = 768;
    public static final short HST_RFTC_ACTIVE_PROFILE = 2911;
    public static final short HST_RFTC_AMBIENTTEMPTHRSH = 2823;
    public static final short HST_RFTC_ANTSENSRESTHRSH = 2834;
    public static final short HST_RFTC_BERREADDELAY = 2894;
    /**
     * In every A0/A1/A2 calibration triple the addresses descend. A0 has the highest value and A2
     * the lowest, as in 2949, 2948 and 2947 here. Keep that order when adding a triple.
     */
    public static final short HST_RFTC_CAL_AMBIENT_TEMP_A0 = 2949;
    public static final short HST_RFTC_CAL_AMBIENT_TEMP_A1 = 2948;
    public static final short HST_RFTC_CAL_AMBIENT_TEMP_A2 = 2947;
    public static final short HST_RFTC_CAL_ANT_SENSE_A0 = 2955;
    public static final short HST_RFTC_CAL_ANT_SENSE_A1 = 2954;
    public static final short HST_RFTC_CAL_ANT_SENSE_A2 = 2953;
    public static final short HST_RFTC_CAL_EPC_RSSI = 2964;
    /**
     * The eight gross-gain X registers occupy 2848 to 2855. The address order is NEG7, NEG5, NEG3,
     * NEG1, PLUS1, PLUS3, PLUS5, PLUS7, so the address grows with the signed step.
     */
    public static final short HST_RFTC_CAL_GGNEG1_X = 2851;
    public static final short HST_RFTC_CAL_GGNEG3_X = 2850;
    public static final short HST_RFTC_CAL_GGNEG5_X = 2849;
    public static final short HST_RFTC_CAL_GGNEG7_X = 2848;
    public static final short HST_RFTC_CAL_GGPLUS1_X = 2852;
    public static final short HST_RFTC_CAL_GGPLUS3_X = 2853;
    public static final short HST_RFTC_CAL_GGPLUS5_X = 2854;
    public static final short HST_RFTC_CAL_GGPLUS7_X = 2855;
    public static final short HST_RFTC_CAL_GROSSGAIN_SEL = 2845;
    public static final short HST_RFTC_CAL_GROSSGAIN_VALUE = 2846;
    public static final short HST_RFTC_CAL_PA_BIAS_DAC = 2843;
    public static final short HST_RFTC_CAL_PA_CURRENT_A0 = 2963;
    public static final short HST_RFTC_CAL_PA_CURRENT_A1 = 2962;
    public static final short HST_RFTC_CAL_PA_CURRENT_A2 = 2961;
    public static final short HST_RFTC_CAL_PA_TEMP_A0 = 2960;
    public static final short HST_RFTC_CAL_PA_TEMP_A1 = 2959;
    public static final short HST_RFTC_CAL_PA_TEMP_A2 = 2958;
    public static final short HST_RFTC_CAL_RFFWDPWR_A0 = 2859;
    public static final short HST_RFTC_CAL_RFFWDPWR_A1 = 2858;
    public static final short HST_RFTC_CAL_RFFWDPWR_A2 = 2857;
    public static final short HST_RFTC_CAL_RFREVPWR_A0 = 2946;
    public static final short HST_RFTC_CAL_RFREVPWR_A1 = 2945;
    public static final short HST_RFTC_CAL_RFREVPWR_A2 = 2944;
    public static final short HST_RFTC_CAL_XCVR_TEMP_A0 = 2952;
    public static final short HST_RFTC_CAL_XCVR_TEMP_A1 = 2951;
    public static final short HST_RFTC_CAL_XCVR_TEMP_A2 = 2950;
    public static final short HST_RFTC_CLKDBLR_CFG = 2864;
    public static final short HST_RFTC_CLKDBLR_LUTENTRY = 2866;
    public static final short HST_RFTC_CLKDBLR_SEL = 2865;
    public static final short HST_RFTC_CURRENT_PROFILE = 2912;
    public static final short HST_RFTC_DC_OFFSET_COEFF = 2842;
    public static final short HST_RFTC_FRQCHINDEX = 2889;
    /**
     * The frequency-channel registers run from HST_RFTC_FRQCH_SEL (3073) to
     * HST_RFTC_FRQCH_CMDSTART (3080). Two entries in that block are read-only status registers
     * with the MAC_ prefix (3077, 3078), and RESERVED_0x0C07 sits at 3079.
     */
    public static final short HST_RFTC_FRQCH_CFG = 3074;
    public static final short HST_RFTC_FRQCH_CMDSTART = 3080;
    public static final short HST_RFTC_FRQCH_DESC_PLLDACCTL = 3076;
    public static final short HST_RFTC_FRQCH_DESC_PLLDIVMULT = 3075;
    public static final short HST_RFTC_FRQCH_SEL = 3073;
    public static final short HST_RFTC_FRQHOPENTRYCNT = 2881;
    public static final short HST_RFTC_FRQHOPMODE = 2880;
    public static final short HST_RFTC_FRQHOPRANDSEED = 2886;
    public static final short HST_RFTC_FRQHOPTABLEINDEX = 2882;
    public static final short HST_RFTC_FWDPWRTHRSH = 2860;
    public static final short HST_RFTC_GROSSGAIN_CONFIG = 2844;
    public static final short HST_RFTC_IFLNAAGCRANGE = 2835;
    public static final short HST_RFTC_MAXHOPDUR = 2885;
    public static final short HST_RFTC_MINHOPDUR = 2884;
    public static final short HST_RFTC_OPENLOOPPWRCTRL = 2837;
    public static final short HST_RFTC_PAPWRCTL_AIWDELAY = 2829;
    public static final short HST_RFTC_PAPWRCTL_IGAIN = 2818;
    public static final short HST_RFTC_PAPWRCTL_PGAIN = 2817;
    public static final short HST_RFTC_PATEMPTHRSH = 2827;
    public static final short HST_RFTC_PA_CURRENT_TRIM = 2957;
    public static final short HST_RFTC_PLLLOCKTIMEOUT = 2890;
    public static final short HST_RFTC_PLL_LAST_LOCK_FREQ = 3081;
    public static final short HST_RFTC_PROF_SEL = 2913;
    public static final short HST_RFTC_REVPWRTHRSH = 2821;
    public static final short HST_RFTC_SJC_CFG = 2838;
    public static final short HST_RFTC_SJC_EXTERNALLOTHRSH = 2956;
    public static final short HST_RFTC_XCVRTEMPTHRESH = 2825;
    public static final short HST_SET_FREQUENCY_CFG = 264;
    public static final short HST_SET_FREQUENCY_CHANNEL = 265;
    public static final short HST_SET_FREQUENCY_KHZ = 266;
    public static final short HST_SET_FREQUENCY_PLLDACCTL = 268;
    public static final short HST_SET_FREQUENCY_PLLDIVMULT = 267;
    /**
     * The tag-access block runs from 2561 to 2567. HST_TAGWRDAT_SEL (2568) follows, then the
     * sixteen write-data registers, then HST_TAGQTDAT at 2585, directly after HST_TAGWRDAT_15.
     */
    public static final short HST_TAGACC_ACCPWD = 2566;
    public static final short HST_TAGACC_BANK = 2562;
    public static final short HST_TAGACC_CNT = 2564;
    public static final short HST_TAGACC_DESC_CFG = 2561;
    public static final short HST_TAGACC_KILLPWD = 2567;
    public static final short HST_TAGACC_LOCKCFG = 2565;
    public static final short HST_TAGACC_PTR = 2563;
    /**
     * The eight mask registers HST_TAGMSK_0_3 through HST_TAGMSK_28_31 are consecutive from 2053.
     * The register starting at index 4k is 2053 + k; for example, 20_23 has k = 5, giving 2058.
     */
    public static final short HST_TAGMSK_0_3 = 2053;
    public static final short HST_TAGMSK_12_15 = 2056;
    public static final short HST_TAGMSK_16_19 = 2057;
    public static final short HST_TAGMSK_20_23 = 2058;
    public static final short HST_TAGMSK_24_27 = 2059;
    public static final short HST_TAGMSK_28_31 = 2060;
    public static final short HST_TAGMSK_4_7 = 2054;
    public static final short HST_TAGMSK_8_11 = 2055;
    public static final short HST_TAGMSK_BANK = 2050;
    public static final short HST_TAGMSK_DESC_CFG = 2049;
    public static final short HST_TAGMSK_DESC_SEL = 2048;
    public static final short HST_TAGMSK_LEN = 2052;
    public static final short HST_TAGMSK_PTR = 2051;
    public static final short HST_TAGQTDAT = 2585;
    /**
     * HST_TAGWRDAT_n equals 2569 + n for n from 0 to 15. For example, HST_TAGWRDAT_10 is 2579.
     * Alphabetical listing puts 10 through 15 before 2, so code that picks a register by index
     * should compute 2569 + n rather than rely on the listing.
     */
    public static final short HST_TAGWRDAT_0 = 2569;
    public static final short HST_TAGWRDAT_1 = 2570;
    public static final short HST_TAGWRDAT_10 = 2579;
    public static final short HST_TAGWRDAT_11 = 2580;
    public static final short HST_TAGWRDAT_12 = 2581;
    public static final short HST_TAGWRDAT_13 = 2582;
    public static final short HST_TAGWRDAT_14 = 2583;
    public static final short HST_TAGWRDAT_15 = 2584;
    public static final short HST_TAGWRDAT_2 = 2571;
    public static final short HST_TAGWRDAT_3 = 2572;
    public static final short HST_TAGWRDAT_4 = 2573;
    public static final short HST_TAGWRDAT_5 = 2574;
    public static final short HST_TAGWRDAT_6 = 2575;
    public static final short HST_TAGWRDAT_7 = 2576;
    public static final short HST_TAGWRDAT_8 = 2577;
    public static final short HST_TAGWRDAT_9 = 2578;
    public static final short HST_TAGWRDAT_SEL = 2568;
    public static final short HST_TEST_ANTENNA = 275;
    public static final short HST_TEST_FREQUENCY_PLLDACCTL = 270;
    public static final short HST_TEST_FREQUENCY_PLLDIVMULT = 269;
    public static final short HST_TEST_INVENTORY_CFG = 272;
    public static final short HST_TEST_MANUAL_OVERRIDE = 278;
    public static final short HST_TEST_RFPOWER = 276;
    public static final short HST_TRACE = 514;
    public static final short HST_TX_RANDOM_DATA_CONTROL = 261;
    public static final short HST_TX_RANDOM_DATA_DURATION = 260;
    public static final short HST_TX_RANDOM_DATA_OFF_TIME = 263;
    public static final short HST_TX_RANDOM_DATA_ON_TIME = 262;
    /**
     * The untraceable registers fill 3090 to 3096 with no gaps.
     */
    public static final short HST_UNTRACEABLE_L_BITS = 3093;
    public static final short HST_UNTRACEABLE_RANGE_REDUCTION = 3096;
    public static final short HST_UNTRACEABLE_RFU = 3090;
    public static final short HST_UNTRACEABLE_SHOW_HIDE_EPC = 3092;
    public static final short HST_UNTRACEABLE_SHOW_HIDE_TID = 3094;
    public static final short HST_UNTRACEABLE_SHOW_HIDE_USER = 3095;
    public static final short HST_UNTRACEABLE_U_BIT = 3091;
    /**
     * The MAC_ registers with small values cover 0 through 18 with no gaps, from MAC_VER (0) to
     * MAC_MICROPROCESSOR_ID (18).
     */
    public static final short MAC_ACTIVE_FW = 16;
    public static final short MAC_ANT_DESC_STAT = 1795;
    public static final short MAC_BL_VER = 15;
    public static final short MAC_DBG1 = 3;
    public static final short MAC_DBG2 = 4;
    public static final short MAC_ERROR = 5;
    public static final short MAC_ERROR_DIAGNOSTIC = 12;
    public static final short MAC_ERROR_DIAGNOSTIC_SEL = 11;
    public static final short MAC_FW_CRC = 17;
    public static final short MAC_FW_DEFAULT_VALUE_SOURCE = 13;
    public static final short MAC_INFO = 1;
    public static final short MAC_KEY = 10;
    public static final short MAC_LAST_COMMAND_DURATION = 9;
    public static final short MAC_LAST_ERROR = 6;
    public static final short MAC_MICROPROCESSOR_ID = 18;
    public static final short MAC_NV_UPDATE_CONTROL = 14;
    /**
     * This is declared int, not short, because it is above Short.MAX_VALUE (32767) and a short
     * constant would turn negative. It still fits in the 16-bit unlock field, so BIT_FIELD_CREATE
     * keeps every bit of it.
     */
    public static final int MAC_NV_UPDATE_CONTROL_UNLOCK_SECT0_PATTERN = 42405;
    /**
     * Each SHIFT/SIZE pair gives a field's lowest bit position and its width. The helper methods
     * below pass these numbers as literals instead of referring to the constants, so changing a
     * constant here does not change what the helpers do.
     */
    public static final int MAC_NV_UPDATE_CONTROL_UNLOCK_SECTOR_0_SHIFT = 16;
    public static final int MAC_NV_UPDATE_CONTROL_UNLOCK_SECTOR_0_SIZE = 16;
    /**
     * These are values for the 2-bit update-mode field, which can hold 0 to 3. Pass one as val to
     * MAC_NV_UPDATE_CONTROL_UPDATE_MODE or MAC_NV_UPDATE_CONTROL_SET_UPDATE_MODE.
     */
    public static final int MAC_NV_UPDATE_CONTROL_UPDATE_BOOT_LOADER = 1;
    public static final int MAC_NV_UPDATE_CONTROL_UPDATE_FLASH = 0;
    public static final int MAC_NV_UPDATE_CONTROL_UPDATE_MODE_SHIFT = 0;
    public static final int MAC_NV_UPDATE_CONTROL_UPDATE_MODE_SIZE = 2;
    public static final short MAC_RFTC_AMBIENTTEMP = 2822;
    public static final short MAC_RFTC_AMBTEMPRAWADC = 2899;
    public static final short MAC_RFTC_ANTSENSERAWADC = 2898;
    public static final short MAC_RFTC_FRQCH_DESC_PLLLOCKSTAT0 = 3077;
    public static final short MAC_RFTC_FRQCH_DESC_PLLLOCKSTAT1 = 3078;
    public static final short MAC_RFTC_FRQHOPRANDNUMCNT = 2888;
    public static final short MAC_RFTC_FRQHOPSHFTREGVAL = 2887;
    public static final short MAC_RFTC_FWDRFPWRRAWADC = 2896;
    public static final short MAC_RFTC_HOPCNT = 2883;
    public static final short MAC_RFTC_LAST_ANARXGAINNORM = 2836;
    public static final short MAC_RFTC_PACURRENT = 2902;
    public static final short MAC_RFTC_PACURRENTADC = 2903;
    public static final short MAC_RFTC_PAPWRCTL_STAT0 = 2830;
    public static final short MAC_RFTC_PAPWRCTL_STAT1 = 2831;
    public static final short MAC_RFTC_PAPWRCTL_STAT2 = 2832;
    public static final short MAC_RFTC_PAPWRCTL_STAT3 = 2833;
    public static final short MAC_RFTC_PAPWRLEV = 2816;
    public static final short MAC_RFTC_PATEMP = 2826;
    public static final short MAC_RFTC_PATEMPRAWADC = 2900;
    /**
     * The profile registers from MAC_RFTC_PROF_CFG (2914) to MAC_RFTC_PROF_T2WAITCMD (2935) are
     * consecutive, and RESERVED_0x0B78 to RESERVED_0x0B7F fill 2936 to 2943 behind them.
     */
    public static final short MAC_RFTC_PROF_CFG = 2914;
    public static final short MAC_RFTC_PROF_DIVIDERATIO = 2925;
    public static final short MAC_RFTC_PROF_FSYNCCMD = 2934;
    public static final short MAC_RFTC_PROF_IDVER = 2917;
    public static final short MAC_RFTC_PROF_ID_HIGH = 2915;
    public static final short MAC_RFTC_PROF_ID_LOW = 2916;
    public static final short MAC_RFTC_PROF_MILLERNUM = 2926;
    public static final short MAC_RFTC_PROF_MINTOTT2DELAY = 2930;
    public static final short MAC_RFTC_PROF_PREAMCMD = 2933;
    public static final short MAC_RFTC_PROF_PROTOCOL = 2918;
    public static final short MAC_RFTC_PROF_PW = 2922;
    public static final short MAC_RFTC_PROF_R2TMODTYPE = 2919;
    public static final short MAC_RFTC_PROF_RSSIAVECFG = 2932;
    public static final short MAC_RFTC_PROF_RTCAL = 2923;
    public static final short MAC_RFTC_PROF_RXDELAY = 2929;
    public static final short MAC_RFTC_PROF_T2RLINKFREQ = 2927;
    public static final short MAC_RFTC_PROF_T2WAITCMD = 2935;
    public static final short MAC_RFTC_PROF_TARI = 2920;
    public static final short MAC_RFTC_PROF_TRCAL = 2924;
    public static final short MAC_RFTC_PROF_TXPROPDELAY = 2931;
    public static final short MAC_RFTC_PROF_VART2DELAY = 2928;
    public static final short MAC_RFTC_PROF_X = 2921;
    public static final short MAC_RFTC_REVPWRLEV = 2820;
    public static final short MAC_RFTC_REVRFPWRRAWADC = 2897;
    public static final short MAC_RFTC_XCVRTEMP = 2824;
    public static final short MAC_RFTC_XCVRTEMPRAWADC = 2901;
    public static final short MAC_RFTRANSINFO = 2;
    public static final short MAC_STATE = 7;
    public static final short MAC_VER = 0;
    public static final short MAC_XCVR_HEALTH_CHECK_FAIL_COUNT = 8;
    /**
     * Each RESERVED_ name spells its own value in hexadecimal; for example, 0x0103 is 1 × 256 + 3
     * = 259. Together with the named constants they fill the gaps in each block, which lets a
     * maintainer check that a new value is not already taken.
     */
    public static final short RESERVED_0x0103 = 259;
    public static final short RESERVED_0x010F = 271;
    public static final short RESERVED_0x0117 = 279;
    public static final short RESERVED_0x0118 = 280;
    public static final short RESERVED_0x0119 = 281;
    public static final short RESERVED_0x011A = 282;
    public static final short RESERVED_0x011B = 283;
    public static final short RESERVED_0x011C = 284;
    public static final short RESERVED_0x011D = 285;
    public static final short RESERVED_0x011E = 286;
    public static final short RESERVED_0x011F = 287;
    public static final short RESERVED_0x0122 = 290;
    public static final short RESERVED_0x0302 = 770;
    public static final short RESERVED_0x0304 = 772;
    public static final short RESERVED_0x0305 = 773;
    public static final short RESERVED_0x0308 = 776;
    public static final short RESERVED_0x0309 = 777;
    public static final short RESERVED_0x030B = 779;
    public static final short RESERVED_0x0402 = 1026;
    public static final short RESERVED_0x0403 = 1027;
    public static final short RESERVED_0x0404 = 1028;
    public static final short RESERVED_0x0405 = 1029;
    public static final short RESERVED_0x0406 = 1030;
    public static final short RESERVED_0x0407 = 1031;
    public static final short RESERVED_0x090A = 2314;
    public static final short RESERVED_0x090B = 2315;
    public static final short RESERVED_0x090C = 2316;
    public static final short RESERVED_0x090D = 2317;
    public static final short RESERVED_0x090E = 2318;
    public static final short RESERVED_0x090F = 2319;
    public static final short RESERVED_0x0910 = 2320;
    public static final short RESERVED_0x0922 = 2338;
    public static final short RESERVED_0x0923 = 2339;
    public static final short RESERVED_0x0924 = 2340;
    public static final short RESERVED_0x0925 = 2341;
    public static final short RESERVED_0x0926 = 2342;
    public static final short RESERVED_0x0927 = 2343;
    public static final short RESERVED_0x0928 = 2344;
    public static final short RESERVED_0x0929 = 2345;
    public static final short RESERVED_0x092A = 2346;
    public static final short RESERVED_0x092B = 2347;
    public static final short RESERVED_0x092C = 2348;
    public static final short RESERVED_0x092D = 2349;
    public static final short RESERVED_0x092E = 2350;
    public static final short RESERVED_0x092F = 2351;
    public static final short RESERVED_0x0A00 = 2560;
    public static final short RESERVED_0x0B03 = 2819;
    public static final short RESERVED_0x0B0C = 2828;
    public static final short RESERVED_0x0B17 = 2839;
    public static final short RESERVED_0x0B18 = 2840;
    public static final short RESERVED_0x0B19 = 2841;
    public static final short RESERVED_0x0B1F = 2847;
    public static final short RESERVED_0x0B28 = 2856;
    public static final short RESERVED_0x0B2D = 2861;
    public static final short RESERVED_0x0B2E = 2862;
    public static final short RESERVED_0x0B2F = 2863;
    public static final short RESERVED_0x0B33 = 2867;
    public static final short RESERVED_0x0B34 = 2868;
    public static final short RESERVED_0x0B35 = 2869;
    public static final short RESERVED_0x0B36 = 2870;
    public static final short RESERVED_0x0B37 = 2871;
    public static final short RESERVED_0x0B38 = 2872;
    public static final short RESERVED_0x0B39 = 2873;
    public static final short RESERVED_0x0B3A = 2874;
    public static final short RESERVED_0x0B3B = 2875;
    public static final short RESERVED_0x0B3C = 2876;
    public static final short RESERVED_0x0B3D = 2877;
    public static final short RESERVED_0x0B3E = 2878;
    public static final short RESERVED_0x0B3F = 2879;
    public static final short RESERVED_0x0B4B = 2891;
    public static final short RESERVED_0x0B4C = 2892;
    public static final short RESERVED_0x0B4D = 2893;
    public static final short RESERVED_0x0B4F = 2895;
    public static final short RESERVED_0x0B58 = 2904;
    public static final short RESERVED_0x0B59 = 2905;
    public static final short RESERVED_0x0B5A = 2906;
    public static final short RESERVED_0x0B5B = 2907;
    public static final short RESERVED_0x0B5C = 2908;
    public static final short RESERVED_0x0B5D = 2909;
    public static final short RESERVED_0x0B5E = 2910;
    public static final short RESERVED_0x0B78 = 2936;
    public static final short RESERVED_0x0B79 = 2937;
    public static final short RESERVED_0x0B7A = 2938;
    public static final short RESERVED_0x0B7B = 2939;
    public static final short RESERVED_0x0B7C = 2940;
    public static final short RESERVED_0x0B7D = 2941;
    public static final short RESERVED_0x0B7E = 2942;
    public static final short RESERVED_0x0B7F = 2943;
    public static final short RESERVED_0x0C00 = 3072;
    public static final short RESERVED_0x0C07 = 3079;
    /**
     * Unlike the other RESERVED_ entries, this name does not encode its value, so the value cannot
     * be checked against the name.
     */
    public static final short RESERVED_CUSTOMER = 3840;


    // Mask with the lowest num_bits bits set.
    public static int CREATE_MASK(int num_bits) {

        // The unsigned shift >>> brings in zeros from the left, leaving exactly num_bits ones at
        // the bottom. For example, num_bits = 2 gives 0xFFFFFFFF >>> 30 = 3, and num_bits = 32
        // shifts by 0 and gives all bits set. Java uses only the low five bits of a shift count,
        // so num_bits = 0 turns into a shift of 32, which becomes 0, and also returns all bits
        // set. Meaningful widths are therefore 1 to 32.
        return (0xFFFFFFFF >>> (32 - num_bits));
    }

    /**
     * The method first keeps the low num_bits bits of dat, dropping anything wider, then shifts
     * them left so the field starts at bit end_bit. For example, dat = 5, num_bits = 2, end_bit =
     * 0 gives 5 & 3 = 1. With num_bits = 16 and end_bit = 16, any value whose bit 15 is set lands
     * in bit 31, so the resulting int is negative.
     */
    public static int BIT_FIELD_CREATE(int dat, int num_bits, int end_bit) {
        return ( ((dat) & CREATE_MASK(num_bits)) << end_bit);
    }

    /**
     * This is the in-place mask for a field: num_bits ones starting at bit end_bit. For example,
     * num_bits = 2 and end_bit = 0 gives 3. With 16 and 16 it gives the upper half-word, which as
     * an int equals -65536. Callers invert it to clear the field.
     */
    public static int BIT_FIELD_MASK(int num_bits, int end_bit) {
        return (CREATE_MASK(num_bits) << end_bit);
    }

    /**
     * The method clears the field in reg_value with the inverted mask, then ORs in new_value,
     * which BIT_FIELD_CREATE has truncated and shifted. Bits outside the field keep their values.
     * For example, reg_value = 7, new_value = 1, num_bits = 2, end_bit = 0: the mask is 3,
     * clearing gives 4, and ORing gives 5. It performs exactly the same computation as
     * REGISTER_SET_VALUE.
     */
    public static int REGISTER_CREATE_VALUE(int reg_value,int new_value,int num_bits,int end_bit)
    {
        return ( ((reg_value) & ~BIT_FIELD_MASK(num_bits, end_bit)) |
                BIT_FIELD_CREATE(new_value,num_bits,end_bit) );

    }

    /**
     * The result equals reg_value with only the field from bit end_bit, num_bits wide, replaced by
     * the low num_bits bits of new_value. Because new_value is truncated, a value that is too
     * large silently loses its high bits instead of spilling into the next field. For example,
     * new_value = 6 written into a 2-bit field at bit 0 stores 2.
     */
    public static int REGISTER_SET_VALUE(int reg_value,int new_value,int num_bits,int end_bit)
    {
        return ( (((reg_value) & ~BIT_FIELD_MASK(num_bits, end_bit))) |
                        BIT_FIELD_CREATE(new_value, num_bits,end_bit) );
    }
    /**
     * The arithmetic shift >> copies the sign bit into the top, but the mask that follows removes
     * those copies whenever num_bits is below 32. For example, data = -65536 with num_bits = 16
     * and end_bit = 16 shifts to -1, and masking with 0xFFFF gives 65535. That makes this the
     * inverse of BIT_FIELD_CREATE for in-range values.
     */
    public static int BIT_FIELD_EXTRACT(int data, int num_bits, int end_bit) {
        return (( ((data) >> (end_bit)) & CREATE_MASK(num_bits)));
    }
    /**
     * The method writes val into bits 16 to 31 of target and keeps bits 0 to 15, including the
     * update mode. Only the low 16 bits of val are used. The unlock pattern constant fits in this
     * width unchanged.
     */
    public static int MAC_NV_UPDATE_CONTROL_SET_UNLOCK_SECTOR_0(int target, int val) {
        return REGISTER_SET_VALUE((target), (val), 16, 16 );
    }

    /**
     * The method writes val into bits 0 and 1 of target and leaves bits 2 to 31 alone. A val of 4
     * or more is cut to its low two bits, so 5 is stored as 1.
     */
    public static int MAC_NV_UPDATE_CONTROL_SET_UPDATE_MODE(int target, int val) {
        return REGISTER_SET_VALUE((target), (val), 2, 0 );
    }

    /**
     * The method returns bits 16 to 31 of target as a number from 0 to 65535, even when target is
     * negative because its bit 31 is set.
     */
    public static int MAC_NV_UPDATE_CONTROL_GET_UNLOCK_SECTOR_0(int target) {
        return BIT_FIELD_EXTRACT(target, 16, 16 );
    }

    /**
     * The method returns bits 0 and 1 of target as a number from 0 to 3. The two update-mode
     * constants give 0 and 1.
     */
    public static int MAC_NV_UPDATE_CONTROL_GET_UPDATE_MODE(int target) {
        return BIT_FIELD_EXTRACT(target, 2, 0 );
    }

    /**
     * Unlike the SET_ variant, this starts from zero instead of merging into an existing value, so
     * every bit outside bits 16 to 31 is 0. ORing it with MAC_NV_UPDATE_CONTROL_UPDATE_MODE gives
     * the same result as calling both SET_ methods on 0.
     */
    public static int MAC_NV_UPDATE_CONTROL_UNLOCK_SECTOR_0(int val) {
        return BIT_FIELD_CREATE( (val), 16, 16 );
    }

    /**
     * The method builds a value whose only nonzero bits are the 2-bit mode in bits 0 and 1. For
     * example, passing MAC_NV_UPDATE_CONTROL_UPDATE_BOOT_LOADER (1) returns 1. Combine it with the
     * unlock field by OR, since the two fields do not overlap.
     */
    public static int MAC_NV_UPDATE_CONTROL_UPDATE_MODE(int val) {
        return BIT_FIELD_CREATE( (val), 2, 0 );
    }

}
