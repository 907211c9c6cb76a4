/*
 * Lists scan engine parameters by their numeric parameter code and translates them for the rest of
 * the app. fromValue turns a received code back into a constant by scanning values(). dataType
 * tells an encoder whether the parameter's value is a Byte or a Word, as defined in DataType.
 * toEngineParamID maps each constant to the SymbologyType of app.device.api through an explicit
 * switch. Codes are held as int because many exceed one byte, for example 0x759 is 1881, so the
 * byte narrowing used by the other protocol enums would not fit here.
 */
package protocol;

import app.device.api.SymbologyType;
import app.util.RadioUtils;

/**
 * Scan engine parameters, each identified by its parameter number.
 */
public enum ScanParameter {
//1D Symbology Selection
UPCA(1),
/**
 * Declaration order is not code order: UPCE1 is 12, and EAN13_JAN13 (3) is declared after
 * EAN8_JAN8 (4). values() and ordinal() therefore say nothing about the wire code; only the code
 * field does.
 */
UPCE(2),
UPCE1(12),
EAN8_JAN8(4),
/**
 * Two-byte codes such as 0x759 sit beside one-byte codes in the same group. The low byte alone,
 * 0x59, is USPostnet's code, so a code truncated to a byte before lookup resolves to a different
 * constant.
 */
TransmitEAN8CheckDigit(0x759),
EAN13_JAN13(3),
TransmitEAN13CheckDigit(0x75A),
BooklandEAN(0x53),                        //EAN13, 978 or 979 prefix
BooklandISBNFormat(0x240),
ISSNEAN(0x269),                           //EAN13, starting with 977.
DecodeUPC_EAN_JANSupplementals(0x10),     //UPC and EAN/JAN supplemental option: ignore supplementals, decode supplementals, auto discriminate
UserProgrammableSupplementals1(0x243),    //Enable or disable user programmable supplementals 1
UserProgrammableSupplementals2(0x244),    //Enable or disable user programmable supplementals 2
UPC_EAN_JANSupplementalRedundancy(0x50),
UPC_EAN_JANSupplementalAIMIDFormat(0x2A0),

EANSupplemental2(0xCF),					//Enable or disable EAN 2 digit supplemental
EANSupplemental5(0xD0),					//Enable or disable EAN 5 digit supplemental 
/**
 * Literals switch between decimal and hex within a block; 40 here is 0x28, so compare codes
 * numerically, not by how they are written.
 */
TransmitUPCACheckDigit(40),
TransmitUPCECheckDigit(41),
TransmitUPCE1CheckDigit(42),
UPCAPreamble(34),
UPCEPreamble(35),
UPCE1Preamble(36) ,
ConvertUPCEtoUPCA(37),
ConvertUPCE1toUPCA(38),
EAN_JANZeroExtend(39),
UCCCouponExtendedCode(0x55),
CouponReport(0x2DA),
UPCReducedQuietZone(0x509),

/**
 * Code128 is 8, while its options use unrelated codes such as 0xD1 and 0x4E6. The codes in a group
 * are neither contiguous nor derived from the base symbology code.
 */
Code128(8),
Code128Length1(0xD1),
Code128Length2(0xD2),
GS1128(14),
ISBT128(84),
ISBTConcatenation(0x241),
CheckISBTTable(0x242),
ISBTConcatenationRedundancy(0xDF),
Code128FNC4(0x4E6),
Code128SecurityLevel(0x2EF),
Code128ReducedQuietZone(0x4B8),

/**
 * Code 0 is a real parameter: fromValue(0) returns Code39, so 0 cannot serve as an empty or unset
 * code.
 */
Code39(0),
TriopticCode39(13),
ConvertCode39toCode32(0x56),
Code32Prefix(0xE7),
/**
 * Length parameters come in pairs with consecutive codes, here 0x12 and 0x13 (18 and 19). The same
 * pairing recurs for Code128, Code93, Code11, Interleaved2of5, Discrete2of5, Codabar, MSI and
 * Matrix2of5.
 */
Code39Length1(0x12),
Code39Length2(0x13),
Code39CheckDigitVerification(48),
TransmitCode39CheckDigit(43),
Code39FullASCIIConversion(17),
Code39SecurityLevel(0x2EE),
Code39ReducedQuietZone(0x4B9),

Code93(9),
Code93Length1(0x1A),
Code93Length2(0x1B),

Code11(10),
Code11Length1(0x1C),
Code11Length2(0x1D),
Code11CheckDigitVerfication(0x34),
TransmitCode11CheckDigit(0x2F),

Interleaved2of5(6),
Interleaved2of5Length1(22),
Interleaved2of5Length2(23),
I2of5CheckDigitVerification(0x31),
TransmitI2of5CheckDigit(0x2C),
ConvertI2of5toEAN13(0x52),
I2of5SecurityLevel(0x461),
I2of5ReducedQuietZone(0x4BA),

Febraban(0x6D6),

Discrete2of5(5),
Discrete2of5Length1(0x14),
Discrete2of5Length2(0x15),

Codabar(7),
CodabarLength1(0x18),
CodabarLength2(0x19),
CLSIEditing(0x36),
NOTISEditing(0x37),
CodabarStartStopCharacterCase(0x357),
CodabarSecurityLevel(0x6F0),
CodabarMod16CheckDigit(0x6F8),
TransmitCodabarCheckDigit(0x2C0),

MSI(11),
MSILength1(30),
MSILength2(31),
MSICheckDigit(50),
TransmitMSICheckDigit(46),
MSICheckDigitAlgorithm(51),
MSIReducedQuietZone(0x570),

Chinese2of5(0x198),
Korean3of5(0x245),

Matrix2of5(0x26A),
Matrix2of5Length1(0x26B),
Matrix2of5Length2(0x26C),
Matrix2of5Redundancy(0x26D),
Matrix2of5CheckDigit(0x26E),
TransmitMatrix2of5CheckDigit(0x26F),

Inverse1D(0x24A),

GS1DataBar14(0x152),
GS1DataBarLimited(0x153),
GS1DataBarExpanded(0x154),
ConvertGS1DataBartoUPC_EAN_JAN(0x18D),

GS1DataBarSecurityLevel(0x6AA),
GS1DataBarLimitedMarginCheck(0x2D8),
GS1DataBarExpandedSecurityLevel(0x6AB),

/**
 * These general 1D options carry no symbology prefix, but they share the same code space and go
 * through toEngineParamID like the symbology toggles.
 */
RedundancyLevel(0x4E),
SecurityLevel(0x4D),
QuietZoneLevel1D(0x508),
IntercharacterGapSize(0x17D),
EscapeCharacters(0xE9),

MacroPDFSymbols(0xBC),
TransmitMacroPDFControlHeader(0xB8),

CompositeCCC(0x155),
CompositeCCA_B(0x156),
CompositeTLC39(0x173),
CompositeInverse(0x459),
UPCCompositeMode(0x158),
CompositeBeepMode(0x18E),
GS1128EmulationModeForUCC_EANCompositeCodes(0x1AB),

PDF417(15),
MicroPDF417(0xE3),
Code128Emulation(0x7B),
DataMatrix(0x124),
DataMatrixInverse(0x24C),
DecodeDataMatrixMirrorImages(0x219),
GS1DataMatrix(0x538),
Maxicode(0x126),
QRCode(0x125),
WeblinkQR(0x79B),
MicroQR(0x23D),
GS1QRCode(0x53F),
LinkedQRMode(0x737),
Aztec(0x23E),
AztecInverse(0x24D),
HanXin(0x48F),
HanXinInverse(0x490),
GridMatrix(0x6B6),
GridMatrixInverse(0x6B7),
GridMatrixMirror(0x6C8),
DotCode(0x772),
DotCodeInverse(0x773),
DotCodeMirror(0x774),
DotCodePrioritize(0x791),

EngineOrientation(0x270),
ContinuousBarCodeRead(0x289),

USPostnet(0x59),
USPlanet(0x5A),
TransmitUSPostalCheckDigit(0x5f),
UKPostal(0x5B),
TransmitUKPostalCheckDigit(0x60),
JapanPostal(0x122),
AustraliaPost(0x123),
AustraliaPostFormat(0x2CE),
NetherlandsKIXCode(0x146),
USPS4CB_OneCode_IntelligentMail(0x250),
UPUFICSPostal(0x263),
Mailmark(0x539),

PicklistMode(0x192),

DecodingIllumination(0x12A),

DecodeAimingPattern(0x132),
/**
 * Reader behaviour settings such as TriggerMode (0x8A) and DecodeSessionTimeout (0x88) are looked
 * up exactly like symbology parameters, and dataType reports Byte for them.
 */
TriggerMode(0x8A),
DecodeSessionTimeout(0x88),

// Miscellaneous Reader Settings
LowLightMotionDetection(0x32A),

/**
 * TransmitCodeIDCharacter (0x2D = 45) and TransmitNoReadMessage (0x5E = 94) are small codes
 * declared last, which again shows that order follows grouping, not code value.
 */
TransmitCodeIDCharacter(0x2D),
TransmitNoReadMessage(0x5E),
/**
 * The trailing comma before the semicolon is legal. A new constant goes above this line. It needs
 * a case in toEngineParamID, or that method throws for it, and a case in dataType if its value is
 * a Word.
 */
;

/**
 * Retrieve the ScanParameter value identified by the code value.
 * Throws if the code value is unknown.
 */
public static ScanParameter fromValue(int value) {
	// Linear scan in declaration order that returns the first constant whose int code equals
	// value. No narrowing happens, so fromValue(0x759) gives TransmitEAN8CheckDigit while
	// fromValue(0x59) gives USPostnet.
	for (ScanParameter v : values()) { if (v.code == value) { return v; } }
	// Unknown codes throw IllegalArgumentException rather than returning null as
	// DataType.fromValue does, so an unrecognised code from a device surfaces as an exception.
	throw new IllegalArgumentException(RadioUtils.appendInt(value, "Unknown enum value :"));
}

/**
 * Only the two user programmable supplementals report Word. Every other constant reports Byte,
 * including those with two-byte codes such as 0x759, so the result describes the type of the
 * parameter's value, not the width of its code.
 */
public DataType dataType() {
	switch (this) {
		case UserProgrammableSupplementals1: case UserProgrammableSupplementals2: return DataType.Word;
		default: return DataType.Byte;
	}
}

/**
 * Maps by explicit case rather than by name, because target names often differ.
 * TransmitEAN8CheckDigit becomes EAN8_JAN8CheckDigit, ConvertCode39toCode32 becomes
 * Code32Pharmaceutical, GS1DataBar14 becomes GS1DataBar, and
 * GS1128EmulationModeForUCC_EANCompositeCodes becomes GS1Emulation.
 */
public SymbologyType toEngineParamID(){
	switch (this) {
		case UPCA: return SymbologyType.UPCA;
		case UPCE: return SymbologyType.UPCE;
		case UPCE1: return SymbologyType.UPCE1;
		case EAN8_JAN8: return SymbologyType.EAN8_JAN8;
		case TransmitEAN8CheckDigit: return SymbologyType.EAN8_JAN8CheckDigit;
		case EAN13_JAN13: return SymbologyType.EAN13_JAN13;
		case TransmitEAN13CheckDigit: return SymbologyType.EAN13_JAN13CheckDigit;
		case BooklandEAN: return SymbologyType.BooklandEAN;
		case BooklandISBNFormat: return SymbologyType.BooklandISBNFormat;
		case ISSNEAN: return SymbologyType.ISSNEAN;
		case DecodeUPC_EAN_JANSupplementals: return SymbologyType.DecodeUPC_EAN_JANSupplementals;
		case UserProgrammableSupplementals1: return SymbologyType.UserProgrammableSupplementals1;
		case UserProgrammableSupplementals2: return SymbologyType.UserProgrammableSupplementals2;
		case UPC_EAN_JANSupplementalRedundancy: return SymbologyType.UPC_EAN_JANSupplementalRedundancy;
		case UPC_EAN_JANSupplementalAIMIDFormat: return SymbologyType.UPC_EAN_JANSupplementalAIMIDFormat;
		case EANSupplemental2: return SymbologyType.EANSupplemental2;
		case EANSupplemental5: return SymbologyType.EANSupplemental5;
		case TransmitUPCACheckDigit: return SymbologyType.UPCACheckDigit;
		case TransmitUPCECheckDigit: return SymbologyType.UPCECheckDigit;
		case TransmitUPCE1CheckDigit: return SymbologyType.UPCE1CheckDigit;
		case UPCAPreamble: return SymbologyType.UPCAPreamble;
		case UPCEPreamble: return SymbologyType.UPCEPreamble;
		case UPCE1Preamble: return SymbologyType.UPCE1Preamble;
		case ConvertUPCEtoUPCA: return SymbologyType.ConvertUPCEtoUPCA;
		case ConvertUPCE1toUPCA: return SymbologyType.ConvertUPCE1toUPCA;
		case EAN_JANZeroExtend: return SymbologyType.EAN_JANZeroExtend;
		case UCCCouponExtendedCode: return SymbologyType.UCCCouponExtendedCode;
		case CouponReport: return SymbologyType.CouponReport;
		case UPCReducedQuietZone: return SymbologyType.UPCReducedQuietZone;
		case Code128: return SymbologyType.Code128;
		case Code128Length1: return SymbologyType.Code128Length1;
		case Code128Length2: return SymbologyType.Code128Length2;
		case GS1128: return SymbologyType.GS1128;
		case ISBT128: return SymbologyType.ISBT128;
		case ISBTConcatenation: return SymbologyType.ISBTConcatenation;
		case CheckISBTTable: return SymbologyType.CheckISBTTable;
		case ISBTConcatenationRedundancy: return SymbologyType.ISBTConcatenationRedundancy;
		case Code128FNC4: return SymbologyType.Code128FNC4;
		case Code128SecurityLevel: return SymbologyType.Code128SecurityLevel;
		case Code128ReducedQuietZone: return SymbologyType.Code128ReducedQuietZone;
		case Code39: return SymbologyType.Code39;
		case TriopticCode39: return SymbologyType.TriopticCode39;
		case ConvertCode39toCode32: return SymbologyType.Code32Pharmaceutical;
		case Code32Prefix: return SymbologyType.Code32Prefix;
		case Code39Length1: return SymbologyType.Code39Length1;
		case Code39Length2: return SymbologyType.Code39Length2;
		// Check-digit parameters split in two: the verification option maps to Code39CheckDigit,
		// while the transmit option maps to Code39CheckDigitTransmit, unlike the UPC and EAN
		// transmit options, which map to plain CheckDigit targets.
		case Code39CheckDigitVerification: return SymbologyType.Code39CheckDigit;
		case TransmitCode39CheckDigit: return SymbologyType.Code39CheckDigitTransmit;
		case Code39FullASCIIConversion: return SymbologyType.Code39FullASCII;
		case Code39SecurityLevel: return SymbologyType.Code39SecurityLevel;
		case Code39ReducedQuietZone: return SymbologyType.Code39ReducedQuietZone;
		case Code93: return SymbologyType.Code93;
		case Code93Length1: return SymbologyType.Code93Length1;
		case Code93Length2: return SymbologyType.Code93Length2;
		case Code11: return SymbologyType.Code11;
		case Code11Length1: return SymbologyType.Code11Length1;
		case Code11Length2: return SymbologyType.Code11Length2;
		case Code11CheckDigitVerfication: return SymbologyType.Code11CheckDigit;
		case TransmitCode11CheckDigit: return SymbologyType.Code11CheckDigitTransmit;
		case Interleaved2of5: return SymbologyType.Interleaved2of5;
		case Interleaved2of5Length1: return SymbologyType.Interleaved2of5Length1;
		case Interleaved2of5Length2: return SymbologyType.Interleaved2of5Length2;
		case I2of5CheckDigitVerification: return SymbologyType.Interleaved2of5CheckDigit;
		case TransmitI2of5CheckDigit: return SymbologyType.Interleaved2of5CheckDigitTransmit;
		case ConvertI2of5toEAN13: return SymbologyType.ConvertI2of5toEAN13;
		case I2of5SecurityLevel: return SymbologyType.I2of5SecurityLevel;
		case I2of5ReducedQuietZone: return SymbologyType.I2of5ReducedQuietZone;
		case Febraban: return SymbologyType.Febraban;
		case Discrete2of5: return SymbologyType.Discrete2of5;
		case Discrete2of5Length1: return SymbologyType.Discrete2of5Length1;
		case Discrete2of5Length2: return SymbologyType.Discrete2of5Length2;
		case Codabar: return SymbologyType.Codabar;
		case CodabarLength1: return SymbologyType.CodabarLength1;
		case CodabarLength2: return SymbologyType.CodabarLength2;
		case CLSIEditing: return SymbologyType.CLSIEditing;
		case NOTISEditing: return SymbologyType.NOTISEditing;
		case CodabarStartStopCharacterCase: return SymbologyType.CodabarStartStopCharacterCase;
		case CodabarSecurityLevel: return SymbologyType.CodabarSecurityLevel;
		case CodabarMod16CheckDigit: return SymbologyType.CodabarMod16CheckDigit;
		case TransmitCodabarCheckDigit: return SymbologyType.TransmitCodabarCheckDigit;
		case MSI: return SymbologyType.MSI;
		case MSILength1: return SymbologyType.MSILength1;
		case MSILength2: return SymbologyType.MSILength2;
		case MSICheckDigit: return SymbologyType.MSICheckDigit;
		case TransmitMSICheckDigit: return SymbologyType.MSICheckDigitTransmit;
		case MSICheckDigitAlgorithm: return SymbologyType.MSICheckDigitAlgorithm;
		case MSIReducedQuietZone: return SymbologyType.MSIReducedQuietZone;
		case Chinese2of5: return SymbologyType.Chinese2of5;
		case Korean3of5: return SymbologyType.Korean3of5;
		case Matrix2of5: return SymbologyType.Matrix2of5;
		case Matrix2of5Length1: return SymbologyType.Matrix2of5Length1;
		case Matrix2of5Length2: return SymbologyType.Matrix2of5Length2;
		case Matrix2of5Redundancy: return SymbologyType.Matrix2of5Redundancy;
		case Matrix2of5CheckDigit: return SymbologyType.Matrix2of5CheckDigit;
		case TransmitMatrix2of5CheckDigit: return SymbologyType.Matrix2of5CheckDigitTransmit;
		case Inverse1D: return SymbologyType.Inverse1D;
		case GS1DataBar14: return SymbologyType.GS1DataBar;
		case GS1DataBarLimited: return SymbologyType.GS1DataBarLimited;
		case GS1DataBarExpanded: return SymbologyType.GS1DataBarExpanded;
		case ConvertGS1DataBartoUPC_EAN_JAN: return SymbologyType.ConvertGS1DataBartoUPC_EAN_JAN;
		case GS1DataBarSecurityLevel: return SymbologyType.GS1DataBarSecurityLevel;
		case GS1DataBarLimitedMarginCheck: return SymbologyType.GS1DataBarLimitedMarginCheck;
		case GS1DataBarExpandedSecurityLevel: return SymbologyType.GS1DataBarExpandedSecurityLevel;
		case RedundancyLevel: return SymbologyType.RedundancyLevel;
		case SecurityLevel: return SymbologyType.SecurityLevel;
		case QuietZoneLevel1D: return SymbologyType.QuietZoneLevel1D;
		case IntercharacterGapSize: return SymbologyType.IntercharacterGapSize;
		case EscapeCharacters: return SymbologyType.EscapeCharacters;
		case MacroPDFSymbols: return SymbologyType.MacroPDFSymbols;
		case TransmitMacroPDFControlHeader: return SymbologyType.TransmitMacroPDFControlHeader;
		case CompositeCCC: return SymbologyType.CompositeCCC;
		case CompositeCCA_B: return SymbologyType.CompositeCCA_B;
		case CompositeTLC39: return SymbologyType.CompositeTLC39;
		case CompositeInverse: return SymbologyType.CompositeInverse;
		case UPCCompositeMode: return SymbologyType.UPCCompositeMode;
		case CompositeBeepMode: return SymbologyType.CompositeBeepMode;
		case GS1128EmulationModeForUCC_EANCompositeCodes: return SymbologyType.GS1Emulation;
		case PDF417: return SymbologyType.PDF417;
		case MicroPDF417: return SymbologyType.MicroPDF417;
		case Code128Emulation: return SymbologyType.Code128Emulation;
		case DataMatrix: return SymbologyType.DataMatrix;
		case DataMatrixInverse: return SymbologyType.DataMatrixInverse;
		case DecodeDataMatrixMirrorImages: return SymbologyType.DecodeDataMatrixMirrorImages;
		case GS1DataMatrix: return SymbologyType.GS1DataMatrix;
		case Maxicode: return SymbologyType.Maxicode;
		case QRCode: return SymbologyType.QRCode;
		case WeblinkQR: return SymbologyType.WeblinkQR;
		case MicroQR: return SymbologyType.MicroQR;
		case GS1QRCode: return SymbologyType.GS1QRCode;
		case LinkedQRMode: return SymbologyType.LinkedQRMode;
		case Aztec: return SymbologyType.Aztec;
		case AztecInverse: return SymbologyType.AztecInverse;
		case HanXin: return SymbologyType.HanXin;
		case HanXinInverse: return SymbologyType.HanXinInverse;
		case GridMatrix: return SymbologyType.GridMatrix;
		case GridMatrixInverse: return SymbologyType.GridMatrixInverse;
		case GridMatrixMirror: return SymbologyType.GridMatrixMirror;
		case DotCode: return SymbologyType.DotCode;
		case DotCodeInverse: return SymbologyType.DotCodeInverse;
		case DotCodeMirror: return SymbologyType.DotCodeMirror;
		case DotCodePrioritize: return SymbologyType.DotCodePrioritize;
		case EngineOrientation: return SymbologyType.EngineOrientation;
		case ContinuousBarCodeRead: return SymbologyType.ContinuousBarCodeRead;
		case USPostnet: return SymbologyType.USPostnet;
		case USPlanet: return SymbologyType.USPlanet;
		case TransmitUSPostalCheckDigit: return SymbologyType.USPostalCheckDigitTransmit;
		case UKPostal: return SymbologyType.UKPostal;
		case TransmitUKPostalCheckDigit: return SymbologyType.UKPostalCheckDigitTransmit;
		case JapanPostal: return SymbologyType.JapanPostal;
		case AustraliaPost: return SymbologyType.AustraliaPost;
		case AustraliaPostFormat: return SymbologyType.AustraliaPostFormat;
		case NetherlandsKIXCode: return SymbologyType.NetherlandsKIXCode;
		case USPS4CB_OneCode_IntelligentMail: return SymbologyType.USPS4CB_OneCode_IntelligentMail;
		case UPUFICSPostal: return SymbologyType.UPUFICSPostal;
		case Mailmark: return SymbologyType.Mailmark;
		case PicklistMode: return SymbologyType.PicklistMode;
		case DecodingIllumination: return SymbologyType.DecodingIllumination;
		case DecodeAimingPattern: return SymbologyType.DecodeAimingPattern;
		case TriggerMode: return SymbologyType.TriggerMode;
		case DecodeSessionTimeout: return SymbologyType.DecodeSessionTimeout;
		case LowLightMotionDetection: return SymbologyType.LowLightMotionDetection;

		case TransmitCodeIDCharacter: return SymbologyType.TransmitCodeIDCharacter;
		case TransmitNoReadMessage: return SymbologyType.TransmitNoReadMessage;

		// Reached only by a constant that has no case above. The exception is thrown at call time,
		// not at compile time, because Java does not require a switch over an enum to be
		// exhaustive.
		default: throw new IllegalArgumentException(name() + " does not implement");
	}
}


	/** The code value represented by this enum constant */
	public final int code;

	/** Retrieve the code which represents this enum constant */
	public int value() { return this.code; }
	
	/**
	 * Stores the full int without narrowing, unlike the byte-coded protocol enums, so codes such
	 * as 0x79B keep all their bits.
	 */
	ScanParameter(int code) { this.code = code; }
}
