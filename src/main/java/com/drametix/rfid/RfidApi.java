/*
 * Declares the Java half of a JNI binding to a native library named rfidapi that drives a UHF RFID
 * reader: int constants, plain holder classes with public mutable fields, an unchecked exception,
 * an abstract packet callback and static native methods. Data moves through caller-built holders:
 * RfidRadioConfig goes to RFIDConfig, RFIDRetrieveAttachedRadiosList fills an RfidRadioEnum whose
 * RfidRadioInfo entries carry a cookie, and RFIDRadioOpen takes a cookie and returns an int handle
 * that the other radio methods take as their first argument. Tag operations take a parameter
 * holder that nests command fields, an access password and an Rfid18K6CCommonParms, whose
 * RfidPacketCallback receives status and raw packet bytes. No Java code here checks a value, so
 * every range rule lies in the native library.
 */
package com.drametix.rfid;

/**
 * The RfidApi class acts as a container for all the classes, defines and
 * native methods for interacting with a UHF RFID reader.
 */
public class RfidApi {
		
	// the current RfidApi version
	public static final String VERSION = "1.0.6";

	// invalid radio handle
	public static final int RFID_INVALID_RADIO_HANDLE = 0;

	// /////////////////////////////////////////////////////////////////////////////
	//
	// RADIO PROTOCOLS
	//
	// /////////////////////////////////////////////////////////////////////////////

	public static final int RFID_RADIO_PROTOCOL_ISO18K6C = 0;

	// /////////////////////////////////////////////////////////////////////////////
	//
	// MAC REGIONS
	//
	// /////////////////////////////////////////////////////////////////////////////

	public static final int RFID_MAC_REGION_FCC_GENERIC = 0;
	/**
	 * Region codes run 0 to 2; RFIDMacGetRegion is the method here that reports a region, as a
	 * plain int.
	 */
	public static final int RFID_MAC_REGION_ETSI_GENERIC = 1;
	public static final int RFID_MAC_REGION_ETSI_LBT = 2;

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Radio Power States
	//
	// /////////////////////////////////////////////////////////////////////////////

	public static final int RFID_RADIO_POWER_STATE_FULL = 0;
	/**
	 * Values for the powerState argument of RFIDRadioSetPowerState and the int returned by
	 * RFIDRadioGetPowerState.
	 */
	public static final int RFID_RADIO_POWER_STATE_STANDBY = 1;
	// /////////////////////////////////////////////////////////////////////////////
	//
	// Radio Operation Modes
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static final int RFID_RADIO_OPERATION_MODE_CONTINUOUS = 0;
	/**
	 * Values for RFIDRadioSetOperationMode and the int returned by RFIDRadioGetOperationMode; no
	 * Java code limits the argument to these two.
	 */
	public static final int RFID_RADIO_OPERATION_MODE_NONCONTINUOUS = 1;

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Response Types
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static final int RFID_RESPONSE_TYPE_DATA = -1;
	/**
	 * The modes 1, 3 and 7 are binary 001, 011 and 111, so each larger mode holds every bit of the
	 * smaller ones; for example (7 & 3) == 3, so a mask test for NORMAL also passes for EXTENDED.
	 */
	public static final int RFID_RESPONSE_MODE_COMPACT = 1;
	public static final int RFID_RESPONSE_MODE_NORMAL = 3;
	public static final int RFID_RESPONSE_MODE_EXTENDED = 7;

	// /////////////////////////////////////////////////////////////////////////////
	//
	// REGISTER ACCESS
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static final int RFID_REGISTER_ACCESS_RW = 0;
	/**
	 * These access kinds share their naming with RfidRegisterInfo.accessType, which
	 * RFIDMacReadRegisterInfo fills.
	 */
	public static final int RFID_REGISTER_ACCESS_RO = 1;
	public static final int RFID_REGISTER_ACCESS_WO = 2;

	// /////////////////////////////////////////////////////////////////////////////
	//
	// REGISTERS
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static final int RFID_REGISTER_NORMAL = 0;
	/**
	 * These register kinds share their naming with RfidRegisterInfo.type; a BANKED register is
	 * reached through RFIDMacReadBankedRegister and RFIDMacWriteBankedRegister, which add a
	 * selector address to the register address.
	 */
	public static final int RFID_REGISTER_BANKED = 1;
	public static final int RFID_REGISTER_SELECTOR = 2;
	public static final int RFID_REGISTER_RESERVED = 3;

	// /////////////////////////////////////////////////////////////////////////////
	//
	// ANTENNA PORT STATES
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static final int RFID_ANTENNA_PORT_STATE_DISABLED = 0;
	/**
	 * State values for RFIDAntennaPortSetState and for the state field of RfidAntennaPortStatus.
	 */
	public static final int RFID_ANTENNA_PORT_STATE_ENABLED = 1;

	// /////////////////////////////////////////////////////////////////////////////
	//
	// MAC RESET
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static final int RFID_MAC_RESET_TYPE_SOFT = 0;
	/**
	 * Values for the resetType argument of RFIDMacReset.
	 */
	public static final int RFID_MAC_RESET_TYPE_TO_BOOTLOADER = 1;

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: RfidApiException
	//
	// /////////////////////////////////////////////////////////////////////////////
	// Thrown from the native methods, which declare no throws clause, so it is unchecked.
	public static class RfidApiException extends RuntimeException {

		/**
		 * Public and final, so it is set once by the constructor and read either directly or
		 * through getStatus. The error codes below are the 27 distinct negative values from -9999
		 * through -9973, and success is 0, so any nonzero status means failure.
		 */
		public final int status;
		
		// Retrieve the error that caused this exception
		public int getStatus() { return status; }

		// Create an exception object and set the status code to default
		public RfidApiException(String description) { this(description, RFID_STATUS_OK); }
		
		// Create an exception object and set the specified status code
		public RfidApiException(String description, int statusCode) {
			// The one-argument constructor delegates here with RFID_STATUS_OK, so an exception
			// built that way carries status 0 even though it is thrown; callers that branch on
			// getStatus should not treat 0 as meaning nothing went wrong.
			super(description);		
			status = statusCode;
		}

		// A successful status code. The default setting if not changed
		public static final int RFID_STATUS_OK =
			0;
			
		// Error codes reported through this exception.

		// Failed to load the driver
		public static final int RFID_ERROR_DRIVER_LOAD =
			0-9996;

		// Driver and library versions do not match
		public static final int RFID_ERROR_DRIVER_MISMATCH =
			0-9995;

		// The reserved error code
		public static final int RFID_ERROR_RESERVED_01 =
			0 - 9994;

		// Invalid antenna
		public static final int RFID_ERROR_INVALID_ANTENNA =
			0 - 9993;

		// Attempt to invoke a call with an invalid radio handle
		public static final int RFID_ERROR_INVALID_HANDLE =
			0 - 9992;

		// An unspecified invalid parameter
		public static final int RFID_ERROR_INVALID_PARAMETER =
			0 - 9991;

		// The radio for the specified handle does not exist.
		public static final int RFID_ERROR_NO_SUCH_RADIO =
			0-9990;

		// Library not initialized
		public static final int RFID_ERROR_NOT_INITIALIZED =
			0-9989;

		// Unsupported Operation
		public static final int RFID_ERROR_NOT_SUPPORTED =
			0-9988;

		// The operation was cancelled
		public static final int RFID_ERROR_OPERATION_CANCELLED =
			0-9987;

		// Out of memory
		public static final int RFID_ERROR_OUT_OF_MEMORY =
			0-9986;

		// The specified radio is busy
		public static final int RFID_ERROR_RADIO_BUSY =
			0-9985;

		// An operational failure has been detected on the radio
		public static final int RFID_ERROR_RADIO_FAILURE =
			0-9984;

		// Radio is not connected or specified device is not a radio.
		public static final int RFID_ERROR_RADIO_NOT_PRESENT =
			0-9983;

		// The currently executing operation does not allow this command to
		// be issued.
		public static final int RFID_ERROR_CURRENTLY_NOT_ALLOWED =
			0-9982;

		// The radio is not responding to commands
		public static final int RFID_ERROR_RADIO_NOT_RESPONDING =
			0-9981;

		// Nonvolatile memory initialize failed
		public static final int RFID_ERROR_NONVOLATILE_INIT_FAILED =
			0-9980;

		// Nonvolatile memory out of bounds
		public static final int RFID_ERROR_NONVOLATILE_OUT_OF_BOUNDS =
			0-9979;

		// Nonvolatile memory write failed
		public static final int RFID_ERROR_NONVOLATILE_WRITE_FAILED =
			0-9978;

		// Receive queue overflowed
		public static final int RFID_ERROR_RECEIVE_OVERFLOW =
			0-9977;

		// Received an unexpected value
		public static final int RFID_ERROR_UNEXPECTED_VALUE =
			0-9976;

		// Encoded data in packet corrupted
		public static final int RFID_ERROR_NONVOLATILE_CRC_FAILED =
			0-9975;

		// Encoded data has the wrong header
		public static final int RFID_ERROR_NONVOLATILE_PACKET_HEADER =
			0-9974;

		// Encoded data length exceeded
		public static final int RFID_ERROR_NONVOLATILE_MAX_PACKET_LENGTH =
			0-9973;

		// A general failure occurred. Additional information is not available.
		public static final int RFID_ERROR_FAILURE =
			0-9997;

		// Sufficient buffer size was not provided
		public static final int RFID_ERROR_BUFFER_TOO_SMALL =
			0-9998;

		// The reader is already opened
		public static final int RFID_ERROR_ALREADY_OPEN =
			0-9999;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: RfidVersion
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class RfidVersion {
		/**
		 * The four parts are plain ints with no range check; RFIDStartup takes one as a minimum
		 * required version, and RFIDMacGetVersion and RFIDMacGetBootLoaderVersion fill one that
		 * the caller supplies.
		 */
		public int major;
		public int minor;
		public int maintenance;
		public int release;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: RfidRadioConfig
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class RfidRadioConfig {
		/**
		 * Read by RFIDConfig; the fields stay public and mutable after construction, so a change
		 * made before that call is what the native side sees.
		 */
		public int baudRate;
		public String portName;

		/**
		 * The one-argument form fixes the baud rate at 115200; for example new
		 * RfidRadioConfig(port) equals new RfidRadioConfig(port, 115200).
		 */
		public RfidRadioConfig(String port) {
			this(port, 115200);
		}

		public RfidRadioConfig(String port, int baud) {
			// The port name is stored as given, with no null or format check in Java.
			portName = port;
			baudRate = baud;
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: RfidRadioInfo
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class RfidRadioInfo {
		/**
		 * cookie has the same name and int type as the first parameter of RFIDRadioOpen, which
		 * takes it to open the listed radio.
		 */
		public int cookie;
		public RfidVersion driverVersion;
		/**
		 * Raw identifier bytes with no length fixed on the Java side.
		 */
		public byte[] pUniqueId;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: RfidRadioEnum
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class RfidRadioEnum {
		/**
		 * Starts null and is filled by RFIDRetrieveAttachedRadiosList; its length is the only
		 * radio count this holder carries, so code reading it should allow for an empty array.
		 */
		public RfidRadioInfo[] ppRadioInfo;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: RfidAntennaPortConfig
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class RfidAntennaPortConfig {
		/**
		 * Filled by RFIDAntennaPortGetConfiguration and read by RFIDAntennaPortSetConfiguration.
		 * Since the setter sends every field, getting first and then changing one field keeps the
		 * others at the radio's current values.
		 */
		public int dwellTime;
		public int numberInventoryCycles;
		public int physicalRxPort;
		public int physicalTxPort;
		public int powerLevel;
		public int antennaSenseThreshold;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: RfidAntennaPortStatus
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class RfidAntennaPortStatus {
		/**
		 * Filled by RFIDAntennaPortGetStatus; state holds an RFID_ANTENNA_PORT_STATE_* value.
		 */
		public int antennaSenseValue;
		public int state;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CTagPerm
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CTagPerm {
		/**
		 * The two password fields take RFID_18K6C_TAG_PWD_PERM_* values and the three memory bank
		 * fields take RFID_18K6C_TAG_MEM_PERM_* values; each field is set independently.
		 */
		public int accessPasswordPermissions;
		public int killPasswordPermissions;
		public int epcMemoryBankPermissions;
		public int tidMemoryBankPermissions;
		public int userMemoryBankPermissions;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CQTParms
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CQTParms {
		/**
		 * Takes an RFID_18K6C_QT_OPT_* value. Because parameters below is typed Object, a mismatch
		 * between this code and the object placed there is not caught at compile time.
		 */
		public int optCmdType;

		/**
		 * Its four fields each take a 0/1 pair from the RFID_18K6C_QT_* control constants.
		 */
		public Rfid18K6CQTCmdParms qtCmdParms;
		public int accessPassword;

		/**
		 * Untyped slot for the optional command's own holder, read according to optCmdType; it can
		 * stay null when optCmdType is RFID_18K6C_QT_OPT_NONE.
		 */
		public Object parameters;

		/**
		 * Shared by every tag operation holder here: it carries the stop count and the callback
		 * that receives packets during the call.
		 */
		public Rfid18K6CCommonParms common;

	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CQTCmdParms
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CQTCmdParms {
		/**
		 * Each field is a 0/1 choice: READ or WRITE, TEMPORARY or PERMANENT, PRIVATE or PUBLIC,
		 * DISABLE or ENABLE.
		 */
		public int qtReadWrite;
		public int qtPersistence;
		public int qtMemoryMap;
		public int qtShortRange;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CBlockEraseParms
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CBlockEraseParms {
		/**
		 * Follows the same layout as the other tag operation holders: command fields, access
		 * password, then common parameters.
		 */
		public Rfid18K6CBlockEraseCmdParms blockEraseCmdParms;
		public int accessPassword;
		public Rfid18K6CCommonParms common;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CBlockEraseCmdParms
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CBlockEraseCmdParms {
		/**
		 * bank takes an RFID_18K6C_MEMORY_BANK_* value (0 to 3).
		 */
		public int bank;
		/**
		 * offset and count are Java shorts and therefore signed; a value above 32767 must be cast
		 * and becomes negative, for example (short) 40000 is -25536, and the native side decides
		 * how to read it.
		 */
		public short offset;
		public short count;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CBlockWriteParms
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CBlockWriteParms {
		/**
		 * Same layout as the erase holder, with a block write command that carries data.
		 */
		public Rfid18K6CBlockWriteCmdParms blockWriteCmdParms;
		public int accessPassword;
		public Rfid18K6CCommonParms common;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CBlockWriteCmdParms
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CBlockWriteCmdParms {
		public int bank;
		public short offset;
		public short count;
		/**
		 * Nothing in Java ties count to pData.length, so a caller keeps the two consistent.
		 */
		public short[] pData;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CLockParms
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CLockParms {
		/**
		 * Lock holder: the command part is just the permission set applied to the tag.
		 */
		public Rfid18K6CLockCmdParms lockCmdParms;
		public int accessPassword;
		public Rfid18K6CCommonParms common;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CLockCmdParms
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CLockCmdParms {
		/**
		 * Every field of this permission object is sent; a field meant to stay untouched uses the
		 * NO_CHANGE value (4) rather than 0, which means ACCESSIBLE or WRITEABLE.
		 */
		public Rfid18K6CTagPerm permissions;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CKillParms
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CKillParms {
		/**
		 * Kill holder; the access password sits beside the kill password held in the command part.
		 */
		public Rfid18K6CKillCmdParms killCmdParms;
		public int accessPassword;
		public Rfid18K6CCommonParms common;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CKillCmdParms
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CKillCmdParms {
		/**
		 * A full 32-bit int, so any bit pattern, including negative ints, is a valid Java value
		 * here.
		 */
		public int killPassword;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CWriteParms
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CWriteParms {
		/**
		 * Takes RFID_18K6C_WRITE_TYPE_SEQUENTIAL (0) or RFID_18K6C_WRITE_TYPE_RANDOM (1), which
		 * select between the sequential and random command holders below.
		 */
		public int writeType;

		/**
		 * Typed Object, so the compiler cannot check that it matches writeType.
		 */
		public Object writeCmdParms;

		public int accessPassword;
		public Rfid18K6CCommonParms common;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CWriteRandomCmdParms
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CWriteRandomCmdParms {
		/**
		 * Random write uses two parallel arrays: entry i of pData goes to the word at pOffset[i].
		 * Neither array is checked against count or against the other's length in Java.
		 */
		public short reserved;
		public int bank;
		public short count;
		public short pOffset[];
		public short pData[];
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CWriteSequentialCmdParms
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CWriteSequentialCmdParms {
		/**
		 * Sequential write: count words of pData starting at offset in the chosen bank.
		 */
		public int bank;
		public short offset;
		public short count;
		public short pData[];
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CReadParms
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CReadParms {

		/**
		 * Read holder; the data read arrives through the callback in common rather than in any
		 * field here.
		 */
		public Rfid18K6CReadCmdParms readCmdParms;
		public int accessPassword;
		public Rfid18K6CCommonParms common;
	};

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CReadCmdParms
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CReadCmdParms {

		/**
		 * bank takes an RFID_18K6C_MEMORY_BANK_* value; offset and count are signed shorts, as in
		 * the other command holders.
		 */
		public int bank;
		public short offset;
		public short count;
	};

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CCommonParms
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CCommonParms {
		/**
		 * tagStopCount is passed unchanged to the native side, and pCallback is the object whose
		 * callbackFunc receives each packet during the operation.
		 */
		public int tagStopCount;
		public RfidPacketCallback pCallback;
	};

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CInventoryParms
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CInventoryParms {

		/**
		 * Inventory needs only the common parameters; tag filtering comes from the select and
		 * post-match criteria set separately.
		 */
		public Rfid18K6CCommonParms common;
	};

	// /////////////////////////////////////////////////////////////////////////////
	// Rfid18K6CTagGroup
	//
	// The tag group used by the radio for queries; read and applied with
	// RFID18K6CGetQueryTagGroup() and RFID18K6CSetQueryTagGroup().
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CTagGroup {
		/**
		 * session takes RFID_18K6C_INVENTORY_SESSION_S0 to S3 (0 to 3) and target takes TARGET_A
		 * or TARGET_B (0 or 1).
		 */
		public int session;
		public int target;
		/**
		 * Takes RFID_18K6C_SELECT_ALL, DEASSERTED or ASSERTED, which are 1 to 3; a new object
		 * leaves this at 0, which is none of them, so set it before calling
		 * RFID18K6CSetQueryTagGroup.
		 */
		public int selected;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: RfidRadioLinkProfileIso18K6CConfig
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class RfidRadioLinkProfileIso18K6CConfig {
		// Tari (Type A Reference Interval) setting
		public int tari;
		// TRCal divide ratio, one of RFID_18K6C_DIVIDE_RATIO_*
		public int divideRatio;
		/**
		 * Like the other timing fields, a raw int with no unit or range fixed in Java.
		 */
		public int trLinkFrequency;
		// One of RFID_18K6C_MODULATION_TYPE_*
		public int modulationType;
		public int pulseWidth;
		public int rtCalibration;
		public int trCalibration;
		public int rxDelay;
		public int data01Difference;
		public int varT2Delay;
		// One of RFID_18K6C_MILLER_NUMBER_*
		public int millerNumber;
		// Tx Propagation Delay
		public int txPropagationDelay;
		// Minimum T2 Delay
		public int minT2Delay;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CSingulationDynamicQParms
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CSingulationDynamicQParms {
		/**
		 * Read or written by the singulation parameter methods when the algorithm id is
		 * RFID_18K6C_SINGULATION_ALGORITHM_DYNAMICQ, which is 1; the Q value fields are plain ints
		 * with no check that min is no greater than start and start is no greater than max.
		 */
		public int startQValue;
		public int minQValue;
		public int maxQValue;
		public int retryCount;
		public int toggleTarget;
		public int thresholdMultiplier;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CSingulationFixedQParms
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CSingulationFixedQParms {
		/**
		 * The fixed-Q counterpart, named for RFID_18K6C_SINGULATION_ALGORITHM_FIXEDQ, which is 0.
		 */
		public int qValue;
		public int retryCount;
		public int toggleTarget;
		public int repeatUntilNoTags;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: RfidRadioLinkProfile
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class RfidRadioLinkProfile {
		/**
		 * Filled by RFIDRadioGetLinkProfile; the int flags here hold numbers, not Java booleans.
		 */
		public int enabled;
		public int realtimeRssiEnabled;
		public int denseReaderMode;
		public int profileVersion;
		/**
		 * A long here, while the profile ids taken and returned by the link profile methods below
		 * are int, so passing this value on needs an explicit (int) cast.
		 */
		public long profileId;
		public int profileProtocol;
		/**
		 * Typed Object; the one protocol constant defined here, RFID_RADIO_PROTOCOL_ISO18K6C, has
		 * a matching config class, RfidRadioLinkProfileIso18K6CConfig.
		 */
		public Object profileConfig;
		public int narrowbandRssiSamples;
		public int widebandRssiSamples;
		public int realtimeNarrowbandRssiSamples;
		public int realtimeWidebandRssiSamples;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CSelectAction
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CSelectAction {
		/**
		 * target takes an RFID_18K6C_TARGET_* value (0 to 4) and action an RFID_18K6C_ACTION_*
		 * value (0 to 7).
		 */
		public int target;
		public int action;
		public int enableTruncate;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CSelectMask
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CSelectMask {
		/**
		 * bank takes an RFID_18K6C_MEMORY_BANK_* value; offset and count are ints, not the shorts
		 * used by the tag command holders.
		 */
		public int bank;
		public int offset;
		public int count;
		/**
		 * Pre-sized to 32 bytes, or 256 bits; the field is public and not final, so a caller can
		 * replace it with an array of another length.
		 */
		public byte mask[] = new byte[RFID_18K6C_SELECT_MASK_BYTE_LEN];
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CSelectCriterion
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CSelectCriterion {
		/**
		 * A criterion pairs what to match (mask) with what to do on a match (action).
		 */
		public Rfid18K6CSelectAction action;
		public Rfid18K6CSelectMask mask;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CSelectCriteria
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CSelectCriteria {
		/**
		 * The array length is the number of criteria; an empty array and null are distinct values
		 * that the native side receives as given.
		 */
		public Rfid18K6CSelectCriterion[] pCriteria;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CSingulationMask
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CSingulationMask {
		/**
		 * offset and count describe where the mask applies; the mask array is pre-sized below.
		 */
		public int offset;
		public int count;
		/**
		 * Pre-sized to 62 bytes: 494 / 8 is 61 in integer division, plus 1 gives 62, or 496 bits,
		 * which covers 494 bits with 2 to spare.
		 */
		public byte mask[] = new byte[RFID_18K6C_SINGULATION_MASK_BYTE_LEN];
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CSingulationCriterion
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CSingulationCriterion {
		/**
		 * match is an int flag beside the mask, used when the criteria go to
		 * RFID18K6CSetPostMatchCriteria.
		 */
		public int match;
		public Rfid18K6CSingulationMask mask;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Class: Rfid18K6CSingulationCriteria
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static class Rfid18K6CSingulationCriteria {
		/**
		 * Array length is the criterion count, as with select criteria.
		 */
		public Rfid18K6CSingulationCriterion[] pCriteria;
	}

	/**
	 * Bank numbers 0 to 3 used by the bank fields of the read, write, erase and select mask
	 * holders.
	 */
	public static final int RFID_18K6C_MEMORY_BANK_RESERVED = 0;
	public static final int RFID_18K6C_MEMORY_BANK_EPC = 1;
	public static final int RFID_18K6C_MEMORY_BANK_TID = 2;
	public static final int RFID_18K6C_MEMORY_BANK_USER = 3;

	// /////////////////////////////////////////////////////////////////////////////
	//
	// BLOCK WRITE MODE
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static final int RFID_BLOCKWRITE_MODE_AUTO = 0;
	/**
	 * Values for the blockWriteMode field of the extensions holder below.
	 */
	public static final int RFID_BLOCKWRITE_MODE_FORCE_ONE = 1;
	public static final int RFID_BLOCKWRITE_MODE_FORCE_TWO = 2;

	// /////////////////////////////////////////////////////////////////////////////
	//
	// TAG FOCUS MODE
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static final int RFID_TAG_FOCUS_DISABLED = 0;
	/**
	 * Values for that holder's tagFocus field.
	 */
	public static final int RFID_TAG_FOCUS_ENABLED = 1;

	// /////////////////////////////////////////////////////////////////////////////
	//
	// FAST ID MODE
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static final int RFID_FAST_ID_DISABLED = 0;
	/**
	 * Values for that holder's fastId field.
	 */
	public static final int RFID_FAST_ID_ENABLED = 1;

	// /////////////////////////////////////////////////////////////////////////////
	// Rfid18K6CQTCmdParms
	//
	public static final int RFID_18K6C_QT_CTRL_READ = 0;
	/**
	 * Pairs of 0/1 values for the four fields of Rfid18K6CQTCmdParms, in field order.
	 */
	public static final int RFID_18K6C_QT_CTRL_WRITE = 1;
	public static final int RFID_18K6C_QT_PERSISTENCE_TEMPORARY = 0;
	public static final int RFID_18K6C_QT_PERSISTENCE_PERMANENT = 1;
	public static final int RFID_18K6C_QT_MEMMAP_PRIVATE = 0;
	public static final int RFID_18K6C_QT_MEMMAP_PUBLIC = 1;
	public static final int RFID_18K6C_QT_SR_DISABLE = 0;
	public static final int RFID_18K6C_QT_SR_ENABLE = 1;

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Rfid18K6CQTOptCmdType
	//
	public static final int RFID_18K6C_QT_OPT_NONE = 0;
	/**
	 * Values for Rfid18K6CQTParms.optCmdType; 0 means the parameters slot carries nothing.
	 */
	public static final int RFID_18K6C_QT_OPT_READ = 1;
	public static final int RFID_18K6C_QT_OPT_WRITE_TYPE_SEQUENTIAL = 2;
	public static final int RFID_18K6C_QT_OPT_WRITE_TYPE_RANDOM = 3;

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Rfid18K6CTagPerm
	//
	public static final int RFID_18K6C_TAG_PWD_PERM_ACCESSIBLE = 0;
	/**
	 * The numbers do not follow declaration order: ALWAYS_NOT_ACCESSIBLE is 3 and NO_CHANGE is 4,
	 * so code should compare by constant name rather than rely on position.
	 */
	public static final int RFID_18K6C_TAG_PWD_PERM_ALWAYS_ACCESSIBLE = 1;
	public static final int RFID_18K6C_TAG_PWD_PERM_SECURED_ACCESSIBLE = 2;
	public static final int RFID_18K6C_TAG_PWD_PERM_NO_CHANGE = 4;
	public static final int RFID_18K6C_TAG_PWD_PERM_ALWAYS_NOT_ACCESSIBLE = 3;

	/**
	 * Same numbering as the password permissions, with NO_CHANGE again 4 and ALWAYS_NOT_WRITEABLE
	 * 3.
	 */
	public static final int RFID_18K6C_TAG_MEM_PERM_WRITEABLE = 0;
	public static final int RFID_18K6C_TAG_MEM_PERM_ALWAYS_WRITEABLE = 1;
	public static final int RFID_18K6C_TAG_MEM_PERM_SECURED_WRITEABLE = 2;
	public static final int RFID_18K6C_TAG_MEM_PERM_NO_CHANGE = 4;
	public static final int RFID_18K6C_TAG_MEM_PERM_ALWAYS_NOT_WRITEABLE = 3;

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Command flags
	//
	public static final int RFID_FLAG_PERFORM_SELECT = 0x0001;
	/**
	 * PERFORM_SELECT (0x0001) and PERFORM_POST_MATCH (0x0002) are separate bits, so 0x0003 asks
	 * for both when passed as the flags argument of the tag methods.
	 */
	public static final int RFID_FLAG_PERFORM_POST_MATCH = 0x0002;
	/**
	 * Shares bit 0x0001 with PERFORM_SELECT, so a flag's meaning depends on the method it is
	 * passed to; here it belongs to RFIDMacUpdateNonvolatileMemory.
	 */
	public static final int RFID_FLAG_NVMEM_UPDATE_TEST = 0x0001;
	
	// /////////////////////////////////////////////////////////////////////////////
	//
	// ISO 18K6C SETTINGS
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static final int RFID_18K6C_DIVIDE_RATIO_8 = 0;
	/**
	 * Values for RfidRadioLinkProfileIso18K6CConfig.divideRatio.
	 */
	public static final int RFID_18K6C_DIVIDE_RATIO_64DIV3 = 1;

	/**
	 * Values for millerNumber; FM0 is 0 and the others follow 2, 4 and 8 as 1 to 3.
	 */
	public static final int RFID_18K6C_MILLER_NUMBER_FM0 = 0;
	public static final int RFID_18K6C_MILLER_NUMBER_2 = 1;
	public static final int RFID_18K6C_MILLER_NUMBER_4 = 2;
	public static final int RFID_18K6C_MILLER_NUMBER_8 = 3;

	/**
	 * Values for modulationType.
	 */
	public static final int RFID_18K6C_MODULATION_TYPE_DSB_ASK = 0;
	public static final int RFID_18K6C_MODULATION_TYPE_SSB_ASK = 1;
	public static final int RFID_18K6C_MODULATION_TYPE_PR_ASK = 2;

	/**
	 * Session numbers 0 to 3 for Rfid18K6CTagGroup.session.
	 */
	public static final int RFID_18K6C_INVENTORY_SESSION_S0 = 0;
	public static final int RFID_18K6C_INVENTORY_SESSION_S1 = 1;
	public static final int RFID_18K6C_INVENTORY_SESSION_S2 = 2;
	public static final int RFID_18K6C_INVENTORY_SESSION_S3 = 3;

	/**
	 * Inventory flag values for Rfid18K6CTagGroup.target.
	 */
	public static final int RFID_18K6C_INVENTORY_SESSION_TARGET_A = 0;
	public static final int RFID_18K6C_INVENTORY_SESSION_TARGET_B = 1;

	/**
	 * Select targets: the four sessions use the same numbers 0 to 3 as the session constants, and
	 * 4 names the selected flag.
	 */
	public static final int RFID_18K6C_TARGET_INVENTORY_S0 = 0;
	public static final int RFID_18K6C_TARGET_INVENTORY_S1 = 1;
	public static final int RFID_18K6C_TARGET_INVENTORY_S2 = 2;
	public static final int RFID_18K6C_TARGET_INVENTORY_S3 = 3;
	public static final int RFID_18K6C_TARGET_SELECTED = 4;

	/**
	 * The eight actions take every value from 0 to 7, so each fits in three bits.
	 */
	public static final int RFID_18K6C_ACTION_ASLINVA_DSLINVB = 0;
	public static final int RFID_18K6C_ACTION_ASLINVA_NOTHING = 1;
	public static final int RFID_18K6C_ACTION_NOTHING_DSLINVB = 2;
	public static final int RFID_18K6C_ACTION_NSLINVS_NOTHING = 3;
	public static final int RFID_18K6C_ACTION_DSLINVB_ASLINVA = 4;
	public static final int RFID_18K6C_ACTION_DSLINVB_NOTHING = 5;
	public static final int RFID_18K6C_ACTION_NOTHING_ASLINVA = 6;
	public static final int RFID_18K6C_ACTION_NOTHING_NSLINVS = 7;

	/**
	 * Values for Rfid18K6CWriteParms.writeType.
	 */
	public static final int RFID_18K6C_WRITE_TYPE_SEQUENTIAL = 0;
	public static final int RFID_18K6C_WRITE_TYPE_RANDOM = 1;

	/**
	 * Values for data01Difference.
	 */
	public static final int RFID_18K6C_DATA_0_1_DIFFERENCE_HALF_TARI = 0;
	public static final int RFID_18K6C_DATA_0_1_DIFFERENCE_ONE_TARI = 1;

	/**
	 * Length used to pre-size Rfid18K6CSelectMask.mask.
	 */
	public static final int RFID_18K6C_SELECT_MASK_BYTE_LEN = 32;
	/**
	 * Worked above: evaluates to 62 bytes, used to pre-size Rfid18K6CSingulationMask.mask.
	 */
	public static final int RFID_18K6C_SINGULATION_MASK_BYTE_LEN = ((494 / 8) + 1);

	/**
	 * Algorithm ids for the singulation algorithm methods; 0 pairs with the fixed-Q holder and 1
	 * with the dynamic-Q holder.
	 */
	public static final int RFID_18K6C_SINGULATION_ALGORITHM_FIXEDQ = 0;
	public static final int RFID_18K6C_SINGULATION_ALGORITHM_DYNAMICQ = 1;
	
	// /////////////////////////////////////////////////////////////////////////////
	//
	// SELECT COMMANDS
	//
	// /////////////////////////////////////////////////////////////////////////////
	public static final int RFID_18K6C_SELECT_ALL = 0x01;
	/**
	 * Values for Rfid18K6CTagGroup.selected; numbering starts at 1, so 0 is not a valid choice.
	 */
	public static final int RFID_18K6C_SELECT_DEASSERTED = 0x02;
	public static final int RFID_18K6C_SELECT_ASSERTED = 0x03;

	
	// /////////////////////////////////////////////////////////////////////////////
	//
	// Native library
	//
	// /////////////////////////////////////////////////////////////////////////////

	
	static {
		// Runs when RfidApi is initialized, such as on its first native call. Reading its
		// compile-time constants or building the nested holders does not initialize RfidApi, so a
		// missing library surfaces as an UnsatisfiedLinkError at the first native call rather than
		// earlier.
		System.loadLibrary("rfidapi");
	}

	///////////////////////////////////////////////////////////////////////////////
	//
	// RfidMacError
	//
	///////////////////////////////////////////////////////////////////////////////
	public static class RfidMacError {
		/**
		 * Filled by RFIDMacGetError; RFIDMacClearError is the matching reset call.
		 */
		public int lastError;
		public int error;
	}

	///////////////////////////////////////////////////////////////////////////////
	//
	// RfidRegisterInfo
	//
	///////////////////////////////////////////////////////////////////////////////
	public static class RfidRegisterInfo {
		/**
		 * Filled by RFIDMacReadRegisterInfo; the short fields are signed, so values above 32767
		 * read as negative in Java.
		 */
		public int accessType;
		public int type;
		public short bankSize;
		public short selectorAddress;
		public short currentSelector;
		public short reserved;
	}

	///////////////////////////////////////////////////////////////////////////////
	//
	// RfidPacketCallback
	//
	///////////////////////////////////////////////////////////////////////////////
	
	// Receives the packets reported by the native layer during an operation.
	public abstract static class RfidPacketCallback {
		 
		/**
		 * A free slot handed to the constructor and never read by this class, so an implementation
		 * can keep its own state here.
		 */
		public Object context;
		/**
		 * Always 0 after construction; nothing in this class changes it later.
		 */
		public int callbackCode;

		/**
		 * Delegates with a null context.
		 */
		public RfidPacketCallback() {
			this(null);
		}
		
		public RfidPacketCallback(Object inputContext)
		{
		    context = inputContext;
		    callbackCode=0;
		}
		
		/**
		 * Gets the status and raw bytes of one packet each time it is called; parsing the packet
		 * and picking the return value are left to the subclass.
		 */
		public abstract int callbackFunc(int status, byte[] packet);
	};
	
	/** 
     * The RfidNonvolatileMemoryBlock class holds one block of a nonvolatile
     * memory update: its flags, target address and data.
     */
	public static class RfidNonvolatileMemoryBlock {

        /**
         * One block of an update list: flags, target address and the bytes to store;
         * RFIDMacUpdateNonvolatileMemory takes an array of these.
         */
        public int flags;
        public int address;
        public byte[] pData;
	}


    ///////////////////////////////////////////////////////////////////////////////
    //
    // RfidImpinjExtensions Class
    //
    ///////////////////////////////////////////////////////////////////////////////
	public static class RfidImpinjExtensions
	{
        /**
         * Read and written by RFIDRadioGetImpinjExtensions and RFIDRadioSetImpinjExtensions; each
         * field takes the 0/1 or 0 to 2 constants defined for it above.
         */
        public int blockWriteMode;
	    public int tagFocus;
	    public int fastId;
	};
	
	///////////////////////////////////////////////////////////////////////////////
	//
	// RfidRandomCWParms
	//
	///////////////////////////////////////////////////////////////////////////////
	public static class RfidRandomCWParms 
	{
		/**
		 * duration is a raw int; pCallback receives packets while the random carrier wave runs.
		 */
		public int duration;
		public RfidPacketCallback pCallback;
	}
	
	///////////////////////////////////////////////////////////////////////////////
	//
	// RfidIssueRadioCommandParms
	//
	///////////////////////////////////////////////////////////////////////////////

	public static class RfidIssueRadioCommandParms {

		 /**
		  * Raw command code sent with RFIDRadioIssueCommand; responses come back through
		  * pCallback.
		  */
		 public int command;
		 public RfidPacketCallback pCallback;

	}

	
	/**
	 * Version and ABI strings come from the native library, not from the VERSION constant above,
	 * so the two can differ.
	 */
	public static native String getRfidApiVersion();
	public static native String getRfidApiAbi();
	
	
	
	// Radio methods
	public static native int RFIDRadioOpen(int cookie, int protocol);
	public static native void RFIDRadioClose(int radioHandle);
	public static native void RFIDRadioAbortOperation(int radioHandle,
			int protocol);
	public static native void RFIDRadioCancelOperation(int radioHandle,
			int protocol);
	public static native int RFIDRadioGetCurrentLinkProfile(int radioHandle);
	public static native void RFIDRadioSetCurrentLinkProfile(int radioHandle,
			int profileId);
	public static native int RFIDRadioGetPowerState(int radioHandle);
	public static native void RFIDRadioSetPowerState(int radioHandle,
			int powerState);
	public static native int RFIDRadioGetOperationMode(int radioHandle);
	public static native void RFIDRadioSetOperationMode(int radioHandle,
			int operationMode);
	public static native int RFIDRadioGetGpioPinsConfiguration(int radioHandle);
	public static native void RFIDRadioSetGpioPinsConfiguration(int radioHandle,
			int pinId, int configuration);
	public static native int RFIDRadioReadGpioPins(int radioHandle, int pinIds);
	public static native int RFIDRadioGetResponseDataMode(int radioHandle,
			int optionId);
	public static native void RFIDRadioSetResponseDataMode(int radioHandle,
			int optionId, int value);
	/**
	 * Unlike the other radio calls, this one runs a caller-chosen command and reports results
	 * through the callback in its parameter holder.
	 */
	public static native void RFIDRadioIssueCommand(int radioHandle,
			RfidIssueRadioCommandParms commandParameters);
	public static native void RFIDAntennaPortGetStatus(int radioHandle,
			int portId, RfidAntennaPortStatus pStatus);
	
	
	// Library startup and radio enumeration
	public static native void RFIDStartup(RfidVersion minRequiredVersion,
			int interfaceFlags);
	public static native void RFIDShutdown();
	/**
	 * Fills the caller-supplied enumeration holder in place instead of returning a new one.
	 */
	public static native void RFIDRetrieveAttachedRadiosList(
			RfidRadioEnum pEnumeration, int buildExtendedInfoFlags);
	

	public static native void RFIDAntennaPortGetConfiguration(int radioHandle,
			int config, RfidAntennaPortConfig pConfig);

	public static native void RFIDAntennaPortSetConfiguration(int radioHandle,
			int config, RfidAntennaPortConfig pConfig);

	public static native void RFIDAntennaPortSetState(int radioHandle,
			int config, int state);

	/**
	 * Takes the port settings as one holder rather than separate arguments.
	 */
	public static native void RFIDConfig(RfidRadioConfig pConfig);

	public static native void RFIDRadioGetImpinjExtensions(int radioHandle, RfidImpinjExtensions config);
	public static native void RFIDRadioSetImpinjExtensions(int radioHandle, RfidImpinjExtensions config);
	
	public static native void RFIDRadioTurnCarrierWaveOff(int radioHandle);

	public static native void RFIDRadioTurnCarrierWaveOn(int radioHandle);

	public static native void RFIDRadioTurnCarrierWaveOnRandom(int radioHandle,
			RfidRandomCWParms CWParms);

	public static native void RFIDMacReset(int radioHandle, int resetType);

	public static native void RFIDRadioWriteGpioPins(int radioHandle, int pinId,
			int outputValues);
	
	public static native int RFIDMacGetRegion(int radioHandle);

	/**
	 * Handles here are named phRadioPort but are plain ints like radioHandle; nothing in Java
	 * checks that one came from RFIDRadioOpen.
	 */
	public static native void  RFIDMacGetError(int phRadioPort, RfidMacError errors);
	public static native void  RFIDMacClearError(int phRadioPort);

	/**
	 * Banked access adds a selector address to the register address; both are signed shorts.
	 */
	public static native void RFIDMacWriteBankedRegister(int phRadioPort, short revSelectorAddress, short registerAddress, int registerValue);
	public static native int RFIDMacReadBankedRegister(int phRadioPort, short revSelectorAddress, short registerAddress);
	public static native void RFIDMacWriteRegister(int phRadioPort, short registerAddress, int value);
	public static native int RFIDMacReadRegister(int phRadioPort, short registerAddress);
	public static native void RFIDMacReadRegisterInfo(int phRadioPort, short registerAddress, RfidRegisterInfo registerInfo);

	public static native void RFIDMacBypassWriteRegister(int phRadioPort, short address, short byteValue);
	public static native short RFIDMacBypassReadRegister(int phRadioPort, short address);

	/**
	 * Writes an int array starting at offset; the reader below returns a new array of the
	 * requested length.
	 */
	public static native int RFIDMacWriteOemData(int phRadioPort, int offset, int[] pData);
	public static native int[] RFIDMacReadOemData(int phRadioPort, int offset, int length);

	public static native void RFIDMacGetVersion(int phRadioPort, RfidVersion version);
	public static native void RFIDMacGetBootLoaderVersion(int phRadioPort, RfidVersion version);

	/**
	 * Each tag operation takes a flags argument built from the RFID_FLAG_PERFORM_* bits.
	 */
	public static native void RFID18K6CTagQT(int phRadioPort, Rfid18K6CQTParms targetTag, int flags);
	public static native void RFID18K6CTagKill(int phRadioPort, Rfid18K6CKillParms targetTag, int flags);
	public static native void RFID18K6CTagLock(int phRadioPort, Rfid18K6CLockParms targetTag, int flags);
	public static native void RFID18K6CTagBlockErase(int phRadioPort, Rfid18K6CBlockEraseParms targetTag, int flags);
	public static native void RFID18K6CTagBlockWrite(int phRadioPort, Rfid18K6CBlockWriteParms targetTag, int flags);
	public static native void RFID18K6CTagWrite(int phRadioPort, Rfid18K6CWriteParms targetTag, int flags);
	public static native void RFID18K6CTagRead(int phRadioPort, Rfid18K6CReadParms targetTag, int flags);


	/**
	 * Inventory results reach the caller only through the callback in the common parameters.
	 */
	public static native void RFID18K6CTagInventory(int phRadioPort, Rfid18K6CInventoryParms targetTag, int flags);

	public static native void RFID18K6CGetQueryTagGroup(int phRadioPort, Rfid18K6CTagGroup queryTagGroup);
	public static native void RFID18K6CSetQueryTagGroup(int phRadioPort, Rfid18K6CTagGroup queryTagGroup);

	public static native void RFID18K6CGetSelectCriteria(int phRadioPort, Rfid18K6CSelectCriteria criteria);
	/**
	 * The setters take flags while the getters fill a caller-supplied criteria holder.
	 */
	public static native void RFID18K6CSetSelectCriteria(int phRadioPort, Rfid18K6CSelectCriteria criteria, int flags);
	public static native void RFID18K6CGetPostMatchCriteria(int phRadioPort, Rfid18K6CSingulationCriteria criteria);
	public static native void RFID18K6CSetPostMatchCriteria(int phRadioPort, Rfid18K6CSingulationCriteria criteria, int flags);
	public static native void RFID18K6CSetCurrentSingulationAlgorithm(int phRadioPort, int algorithmId);
	public static native int RFID18K6CGetCurrentSingulationAlgorithm(int phRadioPort);
	/**
	 * Parameters are passed and returned as Object, so the caller casts the result of the getter
	 * to the holder named for the algorithm id.
	 */
	public static native void RFID18K6CSetSingulationAlgorithmParameters(int phRadioPort, int algorithmId, Object parameters);
	public static native Object RFID18K6CGetSingulationAlgorithmParameters(int phRadioPort, int algorithmId);

	/**
	 * Fills a caller-supplied profile holder; the register calls work on one short address at a
	 * time for the given profile.
	 */
	public static native void RFIDRadioGetLinkProfile(int phRadioPort, int profileId, RfidRadioLinkProfile linkProfile);
	public static native short RFIDRadioReadLinkProfileRegister(int phRadioPort, int profileId, short address);
	public static native void RFIDRadioWriteLinkProfileRegister(int phRadioPort, int profileId, short address, short value);

	/**
	 * Takes the whole block list in one call; passing RFID_FLAG_NVMEM_UPDATE_TEST in flags sets
	 * bit 0x0001.
	 */
	public static native void RFIDMacUpdateNonvolatileMemory(int phRadioPort, RfidNonvolatileMemoryBlock[] blockList, int flags);

}
