/*
 * Defines sets of integer-coded constants as nested enums: status and error codes, tuning state,
 * report options, and protocol, antenna, power and configuration settings. Every enum follows the
 * same pattern. The constructor stores the code in a final value field, and toInt returns it. A
 * static initializer then fills a public HashMap from values(), so that int2Enum can turn a raw
 * integer back into a constant. A lookup for an integer that no constant carries returns null
 * rather than throwing, and where two constants share a code the one declared later is the one
 * found.
 */
package com.drametix.stuhfl;

import java.util.HashMap;

/**
 * Has no fields or methods of its own; it only groups the nested enums below, so each is reached
 * as STUHFL_E.NAME and each keeps its own separate lookup table.
 */
public class STUHFL_E {

    /**
     * Status codes where NONE is 0, GENERIC is the only positive code and every other code is
     * negative. The chip, GEN2 and GB29768 groups are all derived by subtracting an offset from
     * FIRST_ST25RU3993_ERROR.
     */
    public enum RET_CODE {
        GENERIC(1),

        NONE(0),
        NOMEM(-1),
        BUSY(-2),
        IO(-3),
        TIMEOUT(-4),
        REQUEST(-5),
        NOMSG(-6),
        PARAM(-7),
        PROTO(-8),

        /**
         * Worked value: NOMSG is -6, so this is -6 - 27 = -33. The qualified name RET_CODE.NOMSG
         * is used because NOMSG is already constructed at this point. A constant named this way
         * must be declared earlier, since a later one is still null here and calling toInt on it
         * would throw.
         */
        FIRST_ST25RU3993_ERROR(RET_CODE.NOMSG.toInt()-27),  /**< The first st25ru3993 related error code */
        /**
         * Shares -33 with FIRST_ST25RU3993_ERROR. Because byValue is filled in declaration order,
         * the later put wins: int2Enum(-33) returns CHIP_NORESP and never FIRST_ST25RU3993_ERROR.
         */
        CHIP_NORESP(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()),       /**< no transponder response */
        /**
         * The chip codes count down one step at a time, from -34 here to -39 for CHIP_COLL.
         * Inserting a new code in this run would collide with an existing value unless the offsets
         * after it are shifted.
         */
        CHIP_HEADER(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-1),     /**< header error -> receiver disturbance */
        CHIP_PREAMBLE(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-2),   /**< preamble error -> receiver disturbance */
        CHIP_RXCOUNT(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-3),    /**< wrong RX byte count -> receiver disturbance */
        CHIP_CRCERROR(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-4),   /**< CRC error -> transponder response corrupted / receiver disturbance */
        CHIP_FIFO(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-5),       /**< FIFO overflow */
        CHIP_COLL(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-6),       /**< collision detected by hardware */

        /**
         * -33 - 0x10 = -49, so -40 through -48 carry no constant, and int2Enum returns null for
         * them.
         */
        REFLECTED_POWER(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x10),  /**< Reflected Power is too high */

        // below the GEN2 related error
        GEN2_SELECT(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x20),                  /**< unable to select the transponder */
        /**
         * GEN2_SELECT above is -33 - 0x20 = -65. The GEN2 codes then run one by one from -66 here
         * down to -33 - 0x2e = -79 for GEN2_ERRORCODE_NONSPECIFIC.
         */
        GEN2_ACCESS(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x21),                  /**< failure while accessing selected transponder, got no valid backscatter */
        GEN2_REQRN(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x22),                   /**< Unable to retrieve handle */
        GEN2_CHANNEL_TIMEOUT(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x23), /**< Channel timeout while waiting for the response */
        GEN2_ERRORCODE_OTHER(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x24), /**< tag implementation specific error */
        GEN2_ERRORCODE_NOTSUPPORTED(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x25), /**< Command not supported by a Tag */
        GEN2_ERRORCODE_PRIVILEGES(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x26), /**< Tag does not support necessary privileges */
        GEN2_ERRORCODE_MEMOVERRUN(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x27), /**< Tag memory overrun */
        GEN2_ERRORCODE_MEMLOCKED(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x28), /**< Tag memory is locked and not programmable */
        GEN2_ERRORCODE_CRYPTO(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x29), /**< Tag does not support claimed crypto suite */
        GEN2_ERRORCODE_ENCAPSULATION(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x2a), /**< Tag does not support the encapsulated access */
        GEN2_ERRORCODE_RESPBUFOVERFLOW(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x2b), /**< Request could not be fulfilled because of buffer overflow in Tag */
        GEN2_ERRORCODE_SECURITYTIMEOUT(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x2c), /**< Tag did not respond before a security operation timed out */
        GEN2_ERRORCODE_POWER_SHORTAGE(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x2d), /**< Insufficient power to perform operation */
        GEN2_ERRORCODE_NONSPECIFIC(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x2e), /**< Nonspecific error */

        // below the GB29768 related error
        GB29768_POWER_SHORTAGE(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x30), /**< Tag power is not enough to perform the command */
        /**
         * GB29768_POWER_SHORTAGE above is -33 - 0x30 = -81. This group continues down to -33 -
         * 0x38 = -89 for GB29768_OTHER, which leaves -80 unused between the GEN2 and GB29768
         * ranges.
         */
        GB29768_PERMISSION_ERROR(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x31), /**< Permission error */
        GB29768_STORAGE_OVERFLOW(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x32), /**< Storage overflow */
        GB29768_STORAGE_LOCKED(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x33), /**< Storage is locked and not programmable */
        GB29768_PASSWORD_ERROR(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x34), /**< Password error */
        GB29768_AUTH_ERROR(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x35), /**< Authentication error */
        GB29768_ACCESS_ERROR(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x36), /**< Access error */
        GB29768_ACCESS_TIMEOUT_ERROR(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x37), /**< Access timeout */
        GB29768_OTHER(RET_CODE.FIRST_ST25RU3993_ERROR.toInt()-0x38); /**< Other error */

        /**
         * Returns the stored code unchanged. For any code held by only one constant,
         * int2Enum(x.toInt()) gives back x.
         */
        public int toInt() {
            return value;
        }

        /**
         * Built once when the enum class is initialized. An enum constructor may not read or write
         * a non-constant static field, so the table cannot be filled from the constructor and is
         * filled in the static block after every constant exists.
         */
        public static final HashMap<Integer, RET_CODE> byValue = new HashMap<>();
        static {
            // values() yields constants in declaration order, so for a duplicated code the last
            // constant put overwrites the earlier one.
            for (RET_CODE e : RET_CODE.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        /**
         * The int is boxed to an Integer key. An unmapped code such as -40 or 2 gives null, so
         * callers that switch on or dereference the result must handle that case.
         */
        public static RET_CODE int2Enum(int value) {
            return byValue.get(value);
        }

        /**
         * Public and final: set once by the constructor and identical to what toInt returns.
         */
        public final int value;

        private RET_CODE(int value) {
            this.value = value;
        }
    };

    /**
     * Codes 0 to 2 are contiguous, so any value outside that range, for example 3, maps to null.
     */
    public enum TUNING_STATUS {
        UNTUNED(0),         /**< untuned state */
        TUNING(1),          /**< tuning in progress */
        TUNED(2);           /**< tuned state */

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, TUNING_STATUS> byValue = new HashMap<>();
        static {
            for (TUNING_STATUS e : TUNING_STATUS.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static TUNING_STATUS int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        TUNING_STATUS(int value) {
            this.value = value;
        }
    };

    /**
     * The codes act as bits: EACHROUND is 1 and HEARTBEAT is 2, which lets combine OR them
     * together.
     */
    public enum REPORT_OPTION {
        NONE(0),
        EACHROUND(1),
        HEARTBEAT(2);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, REPORT_OPTION> byValue = new HashMap<>();
        static {
            for (REPORT_OPTION e : REPORT_OPTION.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        /**
         * ORs the codes of all arguments and looks up the result. No arguments gives 0, which is
         * NONE. A repeated argument changes nothing because OR is idempotent. EACHROUND together
         * with HEARTBEAT gives 3, which no constant carries, so null is returned. A null element
         * throws when toInt is called on it.
         */
        public static REPORT_OPTION combine(REPORT_OPTION... args ) {
            int result = 0;
            for (REPORT_OPTION arg : args) {
                result |= arg.toInt();
            }
            // The combined value goes through the same table as a single code, so only OR results
            // equal to 0, 1 or 2 yield a constant.
            return int2Enum(result);
        }

        public static REPORT_OPTION int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        REPORT_OPTION(int value) {
            this.value = value;
        }
    };

    /**
     * Codes are stored already shifted left by one bit: REALTIME 0, PILOT 4, SECOND_BYTE 6 and
     * PEAK 8.
     */
    public enum RSSI_MODE {
        REALTIME(0x0 << 1),     /**<  Real time */
        PILOT(0x2 << 1),        /**<  Pilot Tone */
        SECOND_BYTE(0x3 << 1),  /**<  1st and 2nd Bytes */
        PEAK(0x4 << 1);         /**<  Number Peaks */

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, RSSI_MODE> byValue = new HashMap<>();
        static {
            // The table keys are the shifted codes, so int2Enum(4) returns PILOT while the
            // unshifted int2Enum(2) returns null.
            for (RSSI_MODE e : RSSI_MODE.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static RSSI_MODE int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        RSSI_MODE(int value) {
            this.value = value;
        }
    };

    /**
     * Codes 0 to 3 map one to one, with RESERVED taking 0.
     */
    public enum GB29768_ACTION_SECMODE {
        RESERVED(0),
        NOAUTH(1),
        AUTH_NOSECCOMM(2),
        AUTH_SECCOMM(3);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, GB29768_ACTION_SECMODE> byValue = new HashMap<>();
        static {
            for (GB29768_ACTION_SECMODE e : GB29768_ACTION_SECMODE.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static GB29768_ACTION_SECMODE int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        GB29768_ACTION_SECMODE(int value) {
            this.value = value;
        }
    };

    /**
     * The four combinations use codes 0 to 3 in declaration order.
     */
    public enum GB29768_ACTION_ATTRIBUTE {
        READWRITE(0),
        READUNWRITE(1),
        UNREADWRITE(2),
        UNREADUNWRITE(3);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, GB29768_ACTION_ATTRIBUTE> byValue = new HashMap<>();
        static {
            for (GB29768_ACTION_ATTRIBUTE e : GB29768_ACTION_ATTRIBUTE.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static GB29768_ACTION_ATTRIBUTE int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        GB29768_ACTION_ATTRIBUTE(int value) {
            this.value = value;
        }
    };

    /**
     * Two codes only: ATTRIBUTE 0 and SECURITYMODE 1.
     */
    public enum GB29768_CONFIGURATION {
        ATTRIBUTE(0),
        SECURITYMODE(1);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, GB29768_CONFIGURATION> byValue = new HashMap<>();
        static {
            for (GB29768_CONFIGURATION e : GB29768_CONFIGURATION.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static GB29768_CONFIGURATION int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        GB29768_CONFIGURATION(int value) {
            this.value = value;
        }
    };

    /**
     * Codes 0 to 3 in declaration order; any other value gives null.
     */
    public enum GB29768_RULE {
        MATCH1_ELSE_0(0),
        MATCHX_ELSE_0(1),
        MATCH1_ELSE_X(2),
        MATCH0_ELSE_1(3);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, GB29768_RULE> byValue = new HashMap<>();
        static {
            for (GB29768_RULE e : GB29768_RULE.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static GB29768_RULE int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        GB29768_RULE(int value) {
            this.value = value;
        }
    };

    /**
     * Codes are stored shifted left by four bits: TAGINFO 0, CODING 16, SECURITY 32 and USER 48.
     * As a result int2Enum(1) is null and int2Enum(16) is CODING.
     */
    public enum GB29768_AREA {
        TAGINFO(0x0<<4),
        CODING(0x1<<4),
        SECURITY(0x2<<4),
        USER(0x3<<4);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, GB29768_AREA> byValue = new HashMap<>();
        static {
            for (GB29768_AREA e : GB29768_AREA.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static GB29768_AREA int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        GB29768_AREA(int value) {
            this.value = value;
        }
    };

    /**
     * S0 to S3 take 0 to 3, and MATCHINGFLAG follows at 4.
     */
    public enum GB29768_SORT_TARGET {
        S0(0),
        S1(1),
        S2(2),
        S3(3),
        MATCHINGFLAG(4);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, GB29768_SORT_TARGET> byValue = new HashMap<>();
        static {
            for (GB29768_SORT_TARGET e : GB29768_SORT_TARGET.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static GB29768_SORT_TARGET int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        GB29768_SORT_TARGET(int value) {
            this.value = value;
        }
    };

    /**
     * Uses the same codes 0 to 2 as GEN2_SELECT_MODE but is a separate type with its own table, so
     * int2Enum here never yields a GEN2_SELECT_MODE constant.
     */
    public enum GB29768_SORT_MODE {
        CLEAR_LIST(0),
        ADD2LIST(1),
        CLEAR_AND_ADD(2);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, GB29768_SORT_MODE> byValue = new HashMap<>();
        static {
            for (GB29768_SORT_MODE e : GB29768_SORT_MODE.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static GB29768_SORT_MODE int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        GB29768_SORT_MODE(int value) {
            this.value = value;
        }
    };

    /**
     * Two codes, T0 0 and T1 1.
     */
    public enum GB29768_TARGET {
        T0(0),
        T1(1);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, GB29768_TARGET> byValue = new HashMap<>();
        static {
            for (GB29768_TARGET e : GB29768_TARGET.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static GB29768_TARGET int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        GB29768_TARGET(int value) {
            this.value = value;
        }
    };

    /**
     * ALL is 0, FLAG1 is 1 and FLAG0 is 2; the code order differs from the digit in the names.
     */
    public enum GB29768_CONDITION {
        ALL(0),
        FLAG1(1),
        FLAG0(2);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, GB29768_CONDITION> byValue = new HashMap<>();
        static {
            for (GB29768_CONDITION e : GB29768_CONDITION.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static GB29768_CONDITION int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        GB29768_CONDITION(int value) {
            this.value = value;
        }
    };

    /**
     * Same codes 0 to 3 as GEN2_SESSION, but the two types are not interchangeable.
     */
    public enum GB29768_SESSION {
        S0(0),
        S1(1),
        S2(2),
        S3(3);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, GB29768_SESSION> byValue = new HashMap<>();
        static {
            for (GB29768_SESSION e : GB29768_SESSION.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static GB29768_SESSION int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        GB29768_SESSION(int value) {
            this.value = value;
        }
    };

    /**
     * Only 0 and 1 are mapped.
     */
    public enum GB29768_TC {
        TC_6_25(0),
        TC_12_5(1);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, GB29768_TC> byValue = new HashMap<>();
        static {
            for (GB29768_TC e : GB29768_TC.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static GB29768_TC int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        GB29768_TC(int value) {
            this.value = value;
        }
    };

    /**
     * Same numeric layout as GEN2_CODING, 0 to 3, in a separate type.
     */
    public enum GB29768_CODING {
        FM0(0),
        MILLER2(1),
        MILLER4(2),
        MILLER8(3);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, GB29768_CODING> byValue = new HashMap<>();
        static {
            for (GB29768_CODING e : GB29768_CODING.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static GB29768_CODING int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        GB29768_CODING(int value) {
            this.value = value;
        }
    };

    /**
     * Codes 0 to 7 follow declaration order rather than the number in each name, so BLF_128 is 4
     * and comes after BLF_320 at 3.
     */
    public enum GB29768_BLF {
        BLF_64(0),
        BLF_137(1),
        BLF_174(2),
        BLF_320(3),
        BLF_128(4),
        BLF_274(5),
        BLF_349(6),
        BLF_640(7);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, GB29768_BLF> byValue = new HashMap<>();
        static {
            for (GB29768_BLF e : GB29768_BLF.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static GB29768_BLF int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        GB29768_BLF(int value) {
            this.value = value;
        }
    };

    /**
     * Codes sit at 0x90 to 0x92, that is 144 to 146, so small values such as 0 or 1 map to null.
     */
    public enum GEN2_GENERIC_CMD {
        TRANSMCRC(0x90),
        TRANSMCRCEHEAD(0x91),
        TRANSM(0x92);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, GEN2_GENERIC_CMD> byValue = new HashMap<>();
        static {
            for (GEN2_GENERIC_CMD e : GEN2_GENERIC_CMD.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static GEN2_GENERIC_CMD int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        GEN2_GENERIC_CMD(int value) {
            this.value = value;
        }
    };

    /**
     * Codes 0 to 3 in declaration order.
     */
    public enum GEN2_MEMORY_BANK {
        RESERVED(0),
        EPC(1),
        TID(2),
        USER(3);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, GEN2_MEMORY_BANK> byValue = new HashMap<>();
        static {
            for (GEN2_MEMORY_BANK e : GEN2_MEMORY_BANK.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static GEN2_MEMORY_BANK int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        GEN2_MEMORY_BANK(int value) {
            this.value = value;
        }
    };

    /**
     * S0 to S3 take 0 to 3, and SL is 4.
     */
    public enum GEN2_SELECT_TARGET {
        S0(0),
        S1(1),
        S2(2),
        S3(3),
        SL(4);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, GEN2_SELECT_TARGET> byValue = new HashMap<>();
        static {
            for (GEN2_SELECT_TARGET e : GEN2_SELECT_TARGET.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static GEN2_SELECT_TARGET int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        GEN2_SELECT_TARGET(int value) {
            this.value = value;
        }
    };

    /**
     * Codes 0 to 2, matching GB29768_SORT_MODE numerically.
     */
    public enum GEN2_SELECT_MODE {
        CLEAR_LIST(0),
        ADD2LIST(1),
        CLEAR_AND_ADD(2);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, GEN2_SELECT_MODE> byValue = new HashMap<>();
        static {
            for (GEN2_SELECT_MODE e : GEN2_SELECT_MODE.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static GEN2_SELECT_MODE int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        GEN2_SELECT_MODE(int value) {
            this.value = value;
        }
    };

    /**
     * Each code is a single bit: CIN 1, CLEN 2, COUT 4.
     */
    public enum TUNER_CAP {
        CIN(1<<0),
        CLEN(1<<1),
        COUT(1<<2);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, TUNER_CAP> byValue = new HashMap<>();
        static {
            // Only single-bit keys are stored, so an OR of flags such as CIN with COUT (5) maps to
            // null. A combined mask has to be tested flag by flag, for example with (mask &
            // TUNER_CAP.CIN.toInt()) != 0.
            for (TUNER_CAP e : TUNER_CAP.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static TUNER_CAP int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        TUNER_CAP(int value) {
            this.value = value;
        }
    };

    /**
     * A is 0 and B is 1.
     */
    public enum GEN2_TARGET {
        A(0),       /**< Inventory all tags in state A */
        B(1);       /**< Inventory all tags in state B */

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, GEN2_TARGET> byValue = new HashMap<>();
        static {
            for (GEN2_TARGET e : GEN2_TARGET.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static GEN2_TARGET int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        GEN2_TARGET(int value) {
            this.value = value;
        }
    };

    /**
     * Codes 0 to 3 in declaration order.
     */
    public enum GEN2_SESSION {
        S0(0),
        S1(1),
        S2(2),
        S3(3);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, GEN2_SESSION> byValue = new HashMap<>();
        static {
            for (GEN2_SESSION e : GEN2_SESSION.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static GEN2_SESSION int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        GEN2_SESSION(int value) {
            this.value = value;
        }
    };

    /**
     * Codes 0 to 3 in declaration order.
     */
    public enum GEN2_CODING {
        FM0(0),
        MILLER2(1),
        MILLER4(2),
        MILLER8(3);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, GEN2_CODING> byValue = new HashMap<>();
        static {
            for (GEN2_CODING e : GEN2_CODING.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static GEN2_CODING int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        GEN2_CODING(int value) {
            this.value = value;
        }
    };

    /**
     * The codes are sparse: 0, 6, 8, 9, 12 and 15.
     */
    public enum GEN2_BLF {
        BLF_40(0x0),
        BLF_160(0x6),
        BLF_213(0x8),
        BLF_256(0x9),
        BLF_320(0xC),
        BLF_640(0xF);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, GEN2_BLF> byValue = new HashMap<>();
        static {
            // Only the six listed codes become keys, so any other value, for example 1 or 7, makes
            // int2Enum return null.
            for (GEN2_BLF e : GEN2_BLF.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static GEN2_BLF int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        GEN2_BLF(int value) {
            this.value = value;
        }
    };

    /**
     * Codes 0 to 2 in declaration order.
     */
    public enum GEN2_TARI {
        T_6_25(0),
        T_12_50(1),
        T_25_00(2);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, GEN2_TARI> byValue = new HashMap<>();
        static {
            for (GEN2_TARI e : GEN2_TARI.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static GEN2_TARI int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        GEN2_TARI(int value) {
            this.value = value;
        }
    };

    /**
     * OFF is 0 and ON is 1.
     */
    public enum TREXT_LEAD {
        OFF(0),     /**< deactivate the tag lead */
        ON(1);      /**< activate the tag lead */

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, TREXT_LEAD> byValue = new HashMap<>();
        static {
            for (TREXT_LEAD e : TREXT_LEAD.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static TREXT_LEAD int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        TREXT_LEAD(int value) {
            this.value = value;
        }
    };

    /**
     * OFF comes last with code 3, after the three modulation modes at 0 to 2.
     */
    public enum CONTINUOUS_MODULATION_MODE {
        STATIC(0),                     /**< carrier is continuously modulated by the configured value (constant over time)  */
        PSEUDO_RANDOM(1),              /**< carrier is continuously modulated with a pseudo-random pattern */
        ETSI(2),                       /**< carrier is continuously modulated with the pattern defined by ETSI */
        OFF(3);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, CONTINUOUS_MODULATION_MODE> byValue = new HashMap<>();
        static {
            for (CONTINUOUS_MODULATION_MODE e : CONTINUOUS_MODULATION_MODE.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static CONTINUOUS_MODULATION_MODE int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        CONTINUOUS_MODULATION_MODE(int value) {
            this.value = value;
        }
    };

    /**
     * Codes 0 to 3 in declaration order.
     */
    public enum FREQUENCY_HOP_MODE {
        IGNORE_MIN(0),          /**< ignore the minimal (and maximal) dwell time. Choose a different frequency as often as necessary */
        POWER_SAFE(1),          /**< jump as seldom as possible, still honoring the minimal and maximal dwell time */
        FAST(2),                /**< jump as rapidly as possible */
        FAIR(3);                /**< jump equally often, still honoring the minimal and maximal dwell time */

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, FREQUENCY_HOP_MODE> byValue = new HashMap<>();
        static {
            for (FREQUENCY_HOP_MODE e : FREQUENCY_HOP_MODE.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static FREQUENCY_HOP_MODE int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        FREQUENCY_HOP_MODE(int value) {
            this.value = value;
        }
    };

    /**
     * Codes 0 to 3, where MEDIUM is 3 even though it is listed after SLOW at 2.
     */
    public enum TUNING_ALGO {
        NONE(0),            /**< No tuning, single frequency */
        FAST(1),            /**< Tries a constant set of capacitor settings every time */
        SLOW(2),            /**< Tries all possible capacitor settings */
        MEDIUM(3);          /**< Makes a smart guess of where to start and tries 3 sets of settings */

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, TUNING_ALGO> byValue = new HashMap<>();
        static {
            for (TUNING_ALGO e : TUNING_ALGO.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static TUNING_ALGO int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        TUNING_ALGO(int value) {
            this.value = value;
        }
    };

    /**
     * ALT is 255 as an int. A byte 0xFF read as a signed value is -1 and does not match, so the
     * lookup needs the value in the range 0 to 255.
     */
    public enum USED_ANTENNA {
        A1(0x00),  /**< Antenna 1 */
        A2(0x01),    /**< Antenna 2 */
        ALT(0xFF);      /**< Alternate the antennas each round */

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, USED_ANTENNA> byValue = new HashMap<>();
        static {
            for (USED_ANTENNA e : USED_ANTENNA.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static USED_ANTENNA int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        USED_ANTENNA(int value) {
            this.value = value;
        }
    };

    /**
     * Codes skip 4, so int2Enum(4) is null. NEWTUNING is 255.
     */
    public enum PROFILE {
        CUSTOM (0),     /**< Custom state */
        EUROPE(1),      /**< European Profile (ETSI) */
        USA(2),         /**< US/Canada Profile (FCC) */
        JAPAN(3),       /**< Japanese profile */
        CHINA(5),       /**< Chinese Profile */
        TAIWAN(6),      /**< Taiwanese profile */

        /**
         * Declared as an ordinary constant, so values(), byValue and int2Enum(7) all include it
         * alongside the real profiles.
         */
        STUHFL_D_NUM_SAVED_PROFILES(7),  /**< how many different preset profiles are stored */
        NEWTUNING(0xFF);    /**< Put the reader in the new tuning phase */

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, PROFILE> byValue = new HashMap<>();
        static {
            for (PROFILE e : PROFILE.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static PROFILE int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        PROFILE(int value) {
            this.value = value;
        }
    };

    /**
     * ON is 0 and OFF is 255; as with USED_ANTENNA, the lookup must use 255 and not a
     * sign-extended -1.
     */
    public enum ANTENNA_POWER_MODE {
        ON(0x00),  /**< Turn ON all antenna power amplifiers */
        OFF(0xFF);        /**< Turn OFF all antenna power amplifiers */

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, ANTENNA_POWER_MODE> byValue = new HashMap<>();
        static {
            for (ANTENNA_POWER_MODE e : ANTENNA_POWER_MODE.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static ANTENNA_POWER_MODE int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        ANTENNA_POWER_MODE(int value) {
            this.value = value;
        }
    };

    /**
     * Codes 0 to 3 match the numbering listed in the comment on RWD_CFG_ID.POWER_DOWN_MODE: DOWN
     * 0, NORMAL 1, NORMAL_RF 2, STANDBY 3.
     */
    public enum POWER {
        DOWN(0),        /**< Turn off everything except VDD free and SPI interface */
        NORMAL(1),      /**< Enable everything but stay in power optimal mode */
        NORMAL_RF(2),   /**< Completely enabled; RF activated and ready to perform radio operations */
        STANDBY(3);         /**< Turn off Antenna Drivers and configure register for standby */

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, POWER> byValue = new HashMap<>();
        static {
            for (POWER e : POWER.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static POWER int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        POWER(int value) {
            this.value = value;
        }
    };

    /**
     * Codes start at 1, so int2Enum(0) returns null.
     */
    public enum HW_ID {
        DISCOVERY(1),       /**< Discovery kit */
        EVAL(2),            /**< Reference hardware */
        JIGEN(3),
        ELANCE(4);

        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, HW_ID> byValue = new HashMap<>();
        static {
            for (HW_ID e : HW_ID.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static HW_ID int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        HW_ID(int value) {
            this.value = value;
        }
    };

    /**
     * Codes 0 to 6 are contiguous and in declaration order.
     */
    public enum RWD_CFG_ID {
        POWER_DOWN_MODE(0),     /**< Defines Power Mode: 0:DOWN mode, 1:power optimal mode, 2:active mode, 3:standby mode */

        EXTVCO(1),              /**< Use external VCO */

        PA(2),                  /**< Power Amplifier Mode */

        INP(3),

        ANTENNA_SWITCH(4),    /**< the antenna switches rise/fall times */

        TUNER(5),             /**< Capacity Tuner Properties */

        /**
         * Takes code 6, directly after TUNER at 5. It is the last constant, so a new entry
         * appended here would take 7 without shifting any existing code.
         */
        HARDWARE_ID_NUM(6);
        public int toInt() {
            return value;
        }

        public static final HashMap<Integer, RWD_CFG_ID> byValue = new HashMap<>();
        static {
            // Every code from 0 to 6 becomes a key, so int2Enum resolves each of them and returns
            // null only outside that range.
            for (RWD_CFG_ID e : RWD_CFG_ID.values()) {
                byValue.put(e.toInt(), e);
            }
        }

        public static RWD_CFG_ID int2Enum(int value) {
            return byValue.get(value);
        }

        public final int value;

        RWD_CFG_ID(int value) {
            this.value = value;
        }
    };

}
