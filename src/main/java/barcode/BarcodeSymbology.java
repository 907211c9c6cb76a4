/*
 * Lists the symbology identifiers as int codes, each with a display label that toString returns.
 * fromValue maps a received code to its constant by linear search and throws on any code not in
 * the table, and getBarcodeType sorts each constant into a SymbologyType category. The codes have
 * gaps, so an ordinal or list index cannot stand in for a code; go through fromValue or the code
 * field.
 */
package barcode;

import app.util.RadioUtils;

public enum BarcodeSymbology
{
	/**
	 * Unknown holds code 0 and has no case in getBarcodeType, so it classifies as null.
	 */
	Unknown(0x0000, "Unknown"),

	Code39(0x0001, "Code 39"),

	Codabar(0x0002, "Codabar"),

	Code128(0x0003, "Code 128"),

	D25(0x0004, "Discrete 2 of 5"),

	IATA(0x0005, "IATA 2 of 5"),

	ITF(0x0006, "Interleaved 2 of 5"),

	Code93(0x0007, "Code 93"),

	UPCA(0x0008, "UPC-A"),

	UPCE(0x0009, "UPC-E"),

	EAN8(0x000A, "EAN-8"),

	EAN13(0x000B, "EAN-13"),

	Code11(0x000C, "Code 11"),

	Code49(0x000D, "Code 49"),

	MSI(0x000E, "MSI"),

	GS1128(0x000F, "GS1-128"),

	UPCE1(0x0010, "UPC-E1"),

	PDF417(0x0011, "PDF417"),

	Code16K(0x0012, "Code 16K"),

	Code39FullASCII(0x0013, "Code 39 Full ASCII"),

	UPCD(0x0014, "UPC-D"),

	Trioptic(0x0015, "Trioptic Code 39"),

	Bookland(0x0016, "Bookland EAN"),

	CouponCode(0x0017, "Coupon Code"),

	NW7(0x0018, "NW-7"),

	ISBT128(0x0019, "ISBT-128"),
	
	MicroPDF(0x001A, "Micro PDF"),
	
	DataMatrix(0x001B, "Data Matrix"),
	
	QRCode(0x001C, "QR Code"),
	
	MicroPDFCCA(0x001D, "Micro PDF CCA"),
	
	PostnetUS(0x001E, "Postnet US"),
	
	PlanetUS(0x001F, "Planet US"),
	
	Code32(0x0020, "Code 32"),
	
	ISBT128Concat(0x0021, "ISBT-128 Concatenation"),
	
	PostalJapan(0x0022, "Postal Japan"),
	
	PostalAustralia(0x0023, "Postal Australia"),
	
	PostalDutch(0x0024, "Postal Dutch"),
	
	Maxicode(0x0025, "Maxicode"),
	
	PostbarCA(0x0026, "Postbar Canada"),
	
	PostalUK(0x0027, "Postal UK"),
	
	MacroPDF417(0x0028, "Macro PDF417"),
	
	MacroQRCode(0x0029, "Macro QR Code"),
	
	/**
	 * Codes 0x2A and 0x2B have no constant, so fromValue throws for them.
	 */
	MicroQRCode(0x002C, "Micro QR Code"),
	
	AztecCode(0x002D, "Aztec Code"),
	
	AztecRuneCode(0x002E, "Aztec Rune Code"),
	
	FrenchLottery(0x002F, "French Lottery"),
	
	GS1DataBar14(0x0030, "GS1 DataBar-14"),
	
	GS1DataBarLimited(0x0031, "GS1 DataBar Limited"),
	
	GS1DataBarExpanded(0x0032, "GS1 DataBar Expanded"),
	
	/**
	 * Code 0x33 is skipped between GS1DataBarExpanded and FourStateUS.
	 */
	FourStateUS(0x0034, "Four State US"),
	 
	FourStateUS4(0x0035, "Four State US 4"),
	
	ISSN(0x0036, "ISSN"),
	
	ScanletWebcode(0x0037, "Scanlet Webcode"),
	
	CueCATCode(0x0038, "CueCAT Code"),
	
	/**
	 * Add-on variants take their base code plus 0x40 for two digits and plus 0x80 for five: UPC-A
	 * 0x08 becomes 0x48 here and 0x88 for UPCAAdd5, and EAN-13 0x0B becomes 0x4B and 0x8B.
	 */
	UPCAAdd2(0x0048, "UPC-A + 2"),
	
	UPCEAdd2(0x0049, "UPC-E + 2"),
	
	EAN8Add2(0x004A, "EAN-8 + 2"),
	
	EAN13Add2(0x004B, "EAN-13 + 2"),
	
	UPCE1Add2(0x0050, "UPC-E1 + 2"),
	
	CompositeCCAAddGS1128(0x0051, "Composite CC-A + GS1-128"),
	
	CompositeCCAAddEAN13(0x0052, "Composite CC-A + EAN-13"),
	
	CompositeCCAAddEAN8(0x0053, "Composite CC-A + EAN-8"),
	
	CompositeCCAAddS1DataBarExpanded(0x0054, "Composite CC-A + GS1 DataBar Expanded"),
	
	CompositeCCAAddS1DataBarLimited(0x0055, "Composite CC-A + GS1 DataBar Limited"),
	
	CompositeCCAAddGS1DataBar14(0x0056, "Composite CC-A + GS1 DataBar-14"),
	
	CompositeCCAAddUPCA(0x0057, "Composite CC-A + UPC-A"),
	
	CompositeCCAAddUPCE(0x0058, "Composite CC-A + UPC-E"),
	
	CompositeCCCAddGS1128(0x0059, "Composite CC-C + GS1-128"),
	
	TLC39(0x005A, "TLC-39"),
	
	CompositeCCBAddGS1128(0x0061, "Composite CC-B + GS1-128"),
	
	CompositeCCBAddEAN13(0x0062, "Composite CC-B + EAN-13"),
	
	CompositeCCBAddEAN8(0x0063, "Composite CC-B + EAN-8"),
	
	CompositeCCBAddGS1DataBarExpanded(0x0064, "Composite CC-B + GS1 DataBar Expanded"),
	
	CompositeCCBAddGS1DataBarLimited(0x0065, "Composite CC-B + GS1 DataBar Limited"),
	
	CompositeCCBAddGS1DataBar14(0x0066, "Composite CC-B + GS1 DataBar-14"),
	
	CompositeCCBAddUPCA(0x0067, "Composite CC-B + UPC-A"),
	
	CompositeCCBAddUPCE(0x0068, "Composite CC-B + UPC-E"),
	
	Matrix2of5(0x0071, "Matrix 2 of 5"),
	
	C2of5(0x0072, "Chinese 2 of 5"),
	
	Korean3of5(0x0073, "Korean 3 of 5"),
	
	UPCAAdd5(0x0088, "UPC-A + 5"),
	
	UPCEAdd5(0x0089, "UPC-E + 5"),
	
	EAN8Add5(0x008A, "EAN-8 + 5"),
	
	EAN13Add5(0x008B, "EAN-13 + 5"),
	
	UPCE1Add5(0x0090, "UPC-E1 + 5"),
	
	/**
	 * MultipacketFormat has no case in getBarcodeType, so it classifies as null.
	 */
	MultipacketFormat(0x0099, "MultiPacket Format"),
	
	MacroMicroPDF(0x009A, "Macro Micro PDF"),
	
	OCRB(0x00A0, "OCRB"),
	
	RSSGS1DatabarExpandedCoupon(0x00B4, "RSS GS1 DataBar Expanded Coupon"),
	
	HanXin(0x00B7, "Han Xin"),
	
	GS1DataMatrix(0x00C1, "GS1 DataMatrix"),
	
	/**
	 * From here on the codes exceed 0xFF and would not fit in a byte; code is therefore an int,
	 * unlike the byte codes of the other enums in this package.
	 */
	Telepen(0x0100, "Telepen"),
	
	NEC2of5(0x0101, "NEC 2 of 5"),
	
	Postal4i(0x0102, "Postal-4i"),
	
	Straight2of5(0x0103, "Straight 2 of 5"),
	
	CodablockA(0x0104, "Codablock A"),
	
	CodablockF(0x0105, "Codablock F"),
	
	LabelCode(0x0106, "Label Code"),
	
	DotCode(0x0107, "DotCode"),
	
	GridMatrix(0x0108, "Grid Matrix"),
	
	InfoMail(0x0109, "Info Mail"),
	
	IntelligentMail(0x010A, "Intelligent Mail"),
	
	BritishPost(0x010B, "British Post"),
	
	KoreaPost(0x010C, "Korea Post"),
	
	ChinaPost(0x010D, "China Post"),
	
	KIXPost(0x010E, "KIX Post"),
	
	GS1QRCode(0x010F, "GS1 QR Code"),
	
	/**
	 * Mailmark is also absent from the getBarcodeType switch and yields null.
	 */
	Mailmark(0x0110, "Mailmark");

    /**
     * Identifier compared by fromValue; value() and getCode() both return it.
     */
    public final int code;
    public final String description;

    public int getCode()
    {
        return code;
    }

	BarcodeSymbology(int code, String description) 
	{
		this.code = code;
		this.description = description;
     }

	@Override
	public String toString() {
		return description;
	}

    /**
     * Walks values() in declaration order and returns the first match; the codes are unique, so at
     * most one constant matches. An unlisted code such as 0x2A throws IllegalArgumentException
     * with a message built by RadioUtils.appendInt.
     */
    public static BarcodeSymbology fromValue(int code)
    {
        for (BarcodeSymbology v : values())
        {
        	if (v.code == code) return v;
        }	
        throw new java.lang.IllegalArgumentException(RadioUtils.appendInt(code, "Unknown enum value: "));
    }
    
    public int value()
    {
        return code;
    }
    
	/**
	 * Classifies this constant as 1D, 2D or postal through a switch with grouped cases; constants
	 * with no case fall to default, so callers must check the result for null before using it.
	 */
	public SymbologyType getBarcodeType()
	{
		// Starts as null, so any constant without a case is returned as null.
		SymbologyType result = null;
		
		switch (this)
		{
		    case Code39:
		    case Codabar:
		    case Code128:
		    case D25:
		    case IATA:
		    case ITF:
		    case Code93:
		    case UPCA:
		    case UPCE:
		    case EAN8:
		    case EAN13:
		    case Code11:
		    case MSI:
		    case GS1128:
		    case UPCE1:
		    case Code39FullASCII:
		    case UPCD:
		    case Trioptic:
		    case Bookland:
		    case CouponCode:
		    case NW7:
		    case ISBT128:
		    case ISBT128Concat:
		    case FrenchLottery:
		    case GS1DataBar14:
		    case GS1DataBarExpanded:
		    case GS1DataBarLimited:
		    case CompositeCCCAddGS1128:
		    case CompositeCCAAddGS1128:
		    case CompositeCCAAddEAN13:
		    case CompositeCCAAddEAN8:
		    case CompositeCCAAddS1DataBarExpanded:
		    case CompositeCCAAddS1DataBarLimited:
		    case CompositeCCAAddUPCA:
		    case CompositeCCAAddUPCE:
		    case CompositeCCBAddEAN13:
		    case CompositeCCBAddEAN8:
		    case CompositeCCBAddGS1128:
		    case CompositeCCBAddGS1DataBarExpanded:
		    case CompositeCCBAddGS1DataBarLimited:
		    case CompositeCCBAddGS1DataBar14:
		    case CompositeCCBAddUPCA:
		    case CompositeCCBAddUPCE:
		    case Code32:
		    case ISSN:
		    case ScanletWebcode:
		    case CueCATCode:
		    case UPCAAdd2:
		    case UPCEAdd2:
		    case EAN8Add2:
		    case EAN13Add2:
		    case UPCE1Add2:
		    case CompositeCCAAddGS1DataBar14:
		    case TLC39:
		    case Matrix2of5:
		    case UPCAAdd5:
		    case UPCEAdd5:
		    case EAN8Add5:
		    case EAN13Add5:
		    case UPCE1Add5:
		    case OCRB:
		    case RSSGS1DatabarExpandedCoupon:
		    case Telepen:
		    case NEC2of5:
		    case Straight2of5:
		    case LabelCode:
		    case KoreaPost:
		    case ChinaPost:
		    	// The composite CC-A, CC-B and CC-C constants, the add-on variants, and KoreaPost
		    	// and ChinaPost all land in the one-dimensional group.
		    	result = SymbologyType.oneDimensional;
		    	break;
		    case PDF417:
		    case Code16K:
		    case MicroPDF:
		    case DataMatrix:
		    case Maxicode:
		    case QRCode:
		    case MicroPDFCCA:
		    case MacroPDF417:
		    case MacroQRCode:
		    case MicroQRCode:
		    case HanXin:
		    case GS1DataMatrix:
		    case MacroMicroPDF:
		    case Code49:
		    case AztecCode:
		    case AztecRuneCode:
		    case CodablockA:
		    case CodablockF:
		    case DotCode:
		    case GridMatrix:
		    case InfoMail:
		    case IntelligentMail:
		    case BritishPost:
		    case KIXPost:
		    case GS1QRCode:
				// This group also holds InfoMail, IntelligentMail, BritishPost and KIXPost, so
				// those report twoDimensional rather than postal.
				result = SymbologyType.twoDimensional;
		    	break;
		    case PostnetUS:
		    case PlanetUS:
		    case PostalJapan:
		    case PostalAustralia:
		    case PostalDutch:
		    case PostbarCA:
		    case PostalUK:
		    case FourStateUS:
		    case FourStateUS4:
		    case C2of5:
		    case Korean3of5:
		    case Postal4i:
		    	// C2of5 and Korean3of5 fall in the postal group alongside the four-state and
		    	// national postal codes.
		    	result = SymbologyType.postal;
		    	break;
	    	default:
				break;
		}
		
		return result;
	}
}
