/*
 * Builds the fixed table of engine settings for the SE5500 scanner model and hands it to the
 * inherited ZebraParameterEngine state. A static method builds the table as an array of
 * EngineParam entries of three kinds: on/off flags, integer entries with three numbers, and
 * entries with a chosen string plus a list of allowed strings. The constructor stores that array
 * in the inherited engineParams field and then derives supportedSymbologies from it. The derived
 * array holds each entry's id in the same order as the table.
 */
package app.scanner.engine;

import app.device.api.ScannerModel;
import app.device.api.SymbologyType;
import app.engine.EngineParam;
import app.scanner.config.ReaderDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields of its own; all per-instance state lives in the inherited engineParams and
 * supportedSymbologies fields, which the constructor fills.
 */
public class ScannerEngineSettings extends ZebraParameterEngine {

    public ScannerEngineSettings(ReaderDevice readerDevice) {
        // The model is fixed to SE5500 whatever ReaderDevice is passed, so every instance of this
        // class describes that one engine.
        super(readerDevice, ScannerModel.SE5500);
        // engineParams must be assigned before the loop below, because the loop reads the field
        // rather than a local copy; reordering these steps would iterate over whatever the
        // superclass left there.
        engineParams = getEngineSupportedParameters();
        // Collects one id per table entry, so setting entries such as TriggerMode or
        // DecodeSessionTimeout end up in supportedSymbologies alongside the barcode types.
        List<SymbologyType> symbologyList = new ArrayList<>();
        for (EngineParam param : engineParams) {
            symbologyList.add(param.getId());
        }
        // Passing a zero-length array lets toArray allocate one of the exact size; the result
        // keeps table order, so index i in supportedSymbologies matches index i in engineParams.
        supportedSymbologies = symbologyList.toArray(new SymbologyType[0]);
    }

    /**
     * Every call builds new EngineParam objects and a new array, so a caller that edits the
     * returned entries does not change what another call or another instance gets.
     */
    public static EngineParam[] getEngineSupportedParameters() {
        List<EngineParam> list = new ArrayList<>();
        // Boolean entries take only an id and a flag; in this group the base UPC and EAN types are
        // switched on, while UPCE1 and the Bookland and ISSN variants start off.
        list.add(new EngineParam(SymbologyType.UPCA, true));
        list.add(new EngineParam(SymbologyType.UPCE, true));
        list.add(new EngineParam(SymbologyType.UPCE1, false));
        list.add(new EngineParam(SymbologyType.EAN8_JAN8, true));
        list.add(new EngineParam(SymbologyType.EAN8_JAN8CheckDigit, true));
        list.add(new EngineParam(SymbologyType.EAN13_JAN13, true));
        list.add(new EngineParam(SymbologyType.EAN13_JAN13CheckDigit, true));
        list.add(new EngineParam(SymbologyType.BooklandEAN, false));
        list.add(new EngineParam(SymbologyType.BooklandISBNFormat, false));
        list.add(new EngineParam(SymbologyType.ISSNEAN, false));
        // Integer entries pass three numbers, and in every one here the first lies within the span
        // of the second and third; here 0 sits at the bottom of 0..12.
        list.add(new EngineParam(SymbologyType.DecodeUPC_EAN_JANSupplementals, 0,0,12));
        list.add(new EngineParam(SymbologyType.UserProgrammableSupplementals1, 0,0,999));
        list.add(new EngineParam(SymbologyType.UserProgrammableSupplementals2, 0,0,999));
        // The first number need not be a bound: here 10 lies strictly inside 2..30, and the same
        // shape recurs for ISBTConcatenationRedundancy with 10 inside 2..20.
        list.add(new EngineParam(SymbologyType.UPC_EAN_JANSupplementalRedundancy, 10,2,30));
        list.add(new EngineParam(SymbologyType.UPC_EAN_JANSupplementalAIMIDFormat, 1,0,2));
        list.add(new EngineParam(SymbologyType.UPCACheckDigit, true));
        list.add(new EngineParam(SymbologyType.UPCECheckDigit, true));
        list.add(new EngineParam(SymbologyType.UPCE1CheckDigit, true));
        list.add(new EngineParam(SymbologyType.UPCAPreamble, 1,0,2));
        list.add(new EngineParam(SymbologyType.UPCEPreamble, 1,0,2));
        list.add(new EngineParam(SymbologyType.UPCE1Preamble, 1,0,2));
        list.add(new EngineParam(SymbologyType.ConvertUPCEtoUPCA, false));
        list.add(new EngineParam(SymbologyType.ConvertUPCE1toUPCA, false));
        list.add(new EngineParam(SymbologyType.EAN_JANZeroExtend, false));
        list.add(new EngineParam(SymbologyType.UCCCouponExtendedCode, false));
        list.add(new EngineParam(SymbologyType.CouponReport, 1,0,2));
        list.add(new EngineParam(SymbologyType.UPCReducedQuietZone, false));
        list.add(new EngineParam(SymbologyType.Code128, true));
        // Code128Length1 and Code128Length2 share the same numbers, 0 within 0..55, unlike the
        // other length pairs, where the two entries start at opposite ends of their span.
        list.add(new EngineParam(SymbologyType.Code128Length1, 0,0,55));
        list.add(new EngineParam(SymbologyType.Code128Length2, 0,0,55));
        list.add(new EngineParam(SymbologyType.GS1128, true));
        list.add(new EngineParam(SymbologyType.ISBT128, true));
        list.add(new EngineParam(SymbologyType.ISBTConcatenation, 0,0,2));
        list.add(new EngineParam(SymbologyType.CheckISBTTable, true));
        list.add(new EngineParam(SymbologyType.ISBTConcatenationRedundancy, 10,2,20));
        list.add(new EngineParam(SymbologyType.Code128FNC4, false));
        list.add(new EngineParam(SymbologyType.Code128SecurityLevel, 1,0,3));
        list.add(new EngineParam(SymbologyType.Code128ReducedQuietZone, false));
        list.add(new EngineParam(SymbologyType.Code39, true));
        list.add(new EngineParam(SymbologyType.TriopticCode39, false));
        list.add(new EngineParam(SymbologyType.Code32Pharmaceutical, false));
        list.add(new EngineParam(SymbologyType.Code32Prefix, false));
        // Code39Length1 starts at 1, the bottom of 1..55, and Code39Length2 below starts at 55,
        // the top of the same span; Code93 and Discrete2of5 repeat this 1..55 pattern.
        list.add(new EngineParam(SymbologyType.Code39Length1, 1,1,55));
        list.add(new EngineParam(SymbologyType.Code39Length2, 55,1,55));
        list.add(new EngineParam(SymbologyType.Code39CheckDigit, false));
        list.add(new EngineParam(SymbologyType.Code39CheckDigitTransmit, false));
        list.add(new EngineParam(SymbologyType.Code39FullASCII, false));
        list.add(new EngineParam(SymbologyType.Code39SecurityLevel, 1,0,3));
        list.add(new EngineParam(SymbologyType.Code39ReducedQuietZone, false));
        list.add(new EngineParam(SymbologyType.Code93, true));
        list.add(new EngineParam(SymbologyType.Code93Length1, 1,1,55));
        list.add(new EngineParam(SymbologyType.Code93Length2, 55,1,55));
        list.add(new EngineParam(SymbologyType.Code11, false));
        // Code11, Codabar, MSI and Matrix2of5 length pairs use a span of 4..55 with first numbers
        // 4 and 55, so their lower bound is 4 rather than 1.
        list.add(new EngineParam(SymbologyType.Code11Length1, 4,4,55));
        list.add(new EngineParam(SymbologyType.Code11Length2, 55,4,55));
        list.add(new EngineParam(SymbologyType.Code11CheckDigit, 0,0,2));
        list.add(new EngineParam(SymbologyType.Code11CheckDigitTransmit, false));
        list.add(new EngineParam(SymbologyType.Interleaved2of5, true));
        // Interleaved2of5 lengths use 6..55, the highest lower bound among the length pairs, again
        // with first numbers 6 and 55.
        list.add(new EngineParam(SymbologyType.Interleaved2of5Length1, 6,6,55));
        list.add(new EngineParam(SymbologyType.Interleaved2of5Length2, 55,6,55));
        list.add(new EngineParam(SymbologyType.Interleaved2of5CheckDigit, 0,0,2));
        list.add(new EngineParam(SymbologyType.Interleaved2of5CheckDigitTransmit, false));
        list.add(new EngineParam(SymbologyType.ConvertI2of5toEAN13, false));
        list.add(new EngineParam(SymbologyType.Febraban, false));
        list.add(new EngineParam(SymbologyType.I2of5SecurityLevel, 1,0,3));
        list.add(new EngineParam(SymbologyType.I2of5ReducedQuietZone, false));
        list.add(new EngineParam(SymbologyType.Discrete2of5, false));
        list.add(new EngineParam(SymbologyType.Discrete2of5Length1, 1,1,55));
        list.add(new EngineParam(SymbologyType.Discrete2of5Length2, 55,1,55));
        list.add(new EngineParam(SymbologyType.Codabar, true));
        list.add(new EngineParam(SymbologyType.CodabarLength1, 4,4,55));
        list.add(new EngineParam(SymbologyType.CodabarLength2, 55,4,55));
        list.add(new EngineParam(SymbologyType.CLSIEditing, false));
        list.add(new EngineParam(SymbologyType.NOTISEditing, false));
        list.add(new EngineParam(SymbologyType.CodabarSecurityLevel, 1,0,3));
        list.add(new EngineParam(SymbologyType.CodabarStartStopCharacterCase, false));
        list.add(new EngineParam(SymbologyType.CodabarMod16CheckDigit, false));
        list.add(new EngineParam(SymbologyType.TransmitCodabarCheckDigit, false));
        list.add(new EngineParam(SymbologyType.MSI, false));
        list.add(new EngineParam(SymbologyType.MSILength1, 4,4,55));
        list.add(new EngineParam(SymbologyType.MSILength2, 55,4,55));
        list.add(new EngineParam(SymbologyType.MSICheckDigit, 1,0,2));
        list.add(new EngineParam(SymbologyType.MSICheckDigitTransmit, false));
        list.add(new EngineParam(SymbologyType.MSICheckDigitAlgorithm, true));
        list.add(new EngineParam(SymbologyType.MSIReducedQuietZone, false));
        list.add(new EngineParam(SymbologyType.Chinese2of5, false));
        list.add(new EngineParam(SymbologyType.Matrix2of5, false));
        list.add(new EngineParam(SymbologyType.Matrix2of5Length1, 4,4,55));
        list.add(new EngineParam(SymbologyType.Matrix2of5Length2, 55,4,55));
        list.add(new EngineParam(SymbologyType.Matrix2of5CheckDigit, false));
        list.add(new EngineParam(SymbologyType.Matrix2of5CheckDigitTransmit, false));
        list.add(new EngineParam(SymbologyType.Korean3of5, false));
        list.add(new EngineParam(SymbologyType.Inverse1D, 0,0,2));
        list.add(new EngineParam(SymbologyType.GS1DataBar, true));
        list.add(new EngineParam(SymbologyType.GS1DataBarLimited, true));
        list.add(new EngineParam(SymbologyType.GS1DataBarExpanded, true));
        list.add(new EngineParam(SymbologyType.ConvertGS1DataBartoUPC_EAN_JAN, false));
        list.add(new EngineParam(SymbologyType.GS1DataBarSecurityLevel, 1,0,3));
        // GS1DataBarLimitedMarginCheck starts at 3 inside 1..4, and RedundancyLevel below starts
        // at 1 with a lower bound of 1, so neither entry has 0 in its span.
        list.add(new EngineParam(SymbologyType.GS1DataBarLimitedMarginCheck, 3,1,4));
        list.add(new EngineParam(SymbologyType.RedundancyLevel, 1,1,4));
        list.add(new EngineParam(SymbologyType.SecurityLevel, 1,0,3));
        list.add(new EngineParam(SymbologyType.QuietZoneLevel1D, 1,0,3));
        // Choice entries take the chosen value as a string and a list of allowed strings; numbers
        // are turned into text with String.valueOf before being stored.
        ArrayList<String> sizes = new ArrayList<>();
        sizes.add(String.valueOf(6));
        sizes.add(String.valueOf(10));
        // The chosen value "6" is one of the listed options ["6", "10"]; every choice entry in
        // this table passes a value that appears in its own list.
        list.add(new EngineParam(SymbologyType.IntercharacterGapSize, String.valueOf(6), sizes));
        // A new list is created for each choice entry instead of clearing the previous one, so an
        // entry that keeps the list it was given cannot have its options changed by the next
        // entry.
        sizes = new ArrayList<>();
        sizes.add(String.valueOf(0));
        sizes.add(String.valueOf(2));
        list.add(new EngineParam(SymbologyType.EscapeCharacters, String.valueOf(0), sizes));
        sizes = new ArrayList<>();
        sizes.add(String.valueOf(0));
        sizes.add(String.valueOf(1));
        sizes.add(String.valueOf(4));
        // MacroPDFSymbols has three options ["0", "1", "4"] and the chosen value "4" is the last
        // of them, so the options need not be consecutive numbers.
        list.add(new EngineParam(SymbologyType.MacroPDFSymbols, String.valueOf(4), sizes));
        list.add(new EngineParam(SymbologyType.TransmitMacroPDFControlHeader, true));
        list.add(new EngineParam(SymbologyType.CompositeCCC, false));
        list.add(new EngineParam(SymbologyType.CompositeCCA_B, false));
        list.add(new EngineParam(SymbologyType.CompositeTLC39, false));
        list.add(new EngineParam(SymbologyType.CompositeInverse, false));
        list.add(new EngineParam(SymbologyType.UPCCompositeMode, 0,0,2));
        list.add(new EngineParam(SymbologyType.CompositeBeepMode, 1,0,2));
        list.add(new EngineParam(SymbologyType.GS1Emulation, false));
        list.add(new EngineParam(SymbologyType.PDF417, true));
        list.add(new EngineParam(SymbologyType.MicroPDF417, false));
        list.add(new EngineParam(SymbologyType.Code128Emulation, false));
        list.add(new EngineParam(SymbologyType.DataMatrix, true));
        list.add(new EngineParam(SymbologyType.GS1DataMatrix, false));
        list.add(new EngineParam(SymbologyType.DataMatrixInverse, 0,0,2));
        // DecodeDataMatrixMirrorImages starts at 2, the top of 0..2, where most Inverse and Mirror
        // entries start at 0; AztecInverse, DotCodeInverse and DotCodeMirror also start at 2.
        list.add(new EngineParam(SymbologyType.DecodeDataMatrixMirrorImages, 2,0,2));
        list.add(new EngineParam(SymbologyType.Maxicode, false));
        list.add(new EngineParam(SymbologyType.QRCode, true));
        list.add(new EngineParam(SymbologyType.WeblinkQR, true));
        list.add(new EngineParam(SymbologyType.GS1QRCode, false));
        list.add(new EngineParam(SymbologyType.MicroQR, true));
        list.add(new EngineParam(SymbologyType.LinkedQRMode, 0,0,2));
        list.add(new EngineParam(SymbologyType.Aztec, true));
        list.add(new EngineParam(SymbologyType.AztecInverse, 2,0,2));
        list.add(new EngineParam(SymbologyType.HanXin, false));
        list.add(new EngineParam(SymbologyType.HanXinInverse, 0,0,2));
        list.add(new EngineParam(SymbologyType.GridMatrix, false));
        list.add(new EngineParam(SymbologyType.GridMatrixInverse, 0,0,2));
        list.add(new EngineParam(SymbologyType.GridMatrixMirror, 0,0,2));
        list.add(new EngineParam(SymbologyType.DotCode, false));
        list.add(new EngineParam(SymbologyType.DotCodeInverse, 2,0,2));
        list.add(new EngineParam(SymbologyType.DotCodeMirror, 2,0,2));
        list.add(new EngineParam(SymbologyType.DotCodePrioritize, true));
        list.add(new EngineParam(SymbologyType.EngineOrientation, false));
        list.add(new EngineParam(SymbologyType.ContinuousBarCodeRead, false));
        list.add(new EngineParam(SymbologyType.USPostnet, false));
        list.add(new EngineParam(SymbologyType.USPlanet, false));
        list.add(new EngineParam(SymbologyType.USPostalCheckDigitTransmit, true));
        list.add(new EngineParam(SymbologyType.UKPostal, false));
        list.add(new EngineParam(SymbologyType.UKPostalCheckDigitTransmit, true));
        list.add(new EngineParam(SymbologyType.JapanPostal, false));
        list.add(new EngineParam(SymbologyType.AustraliaPost, false));
        list.add(new EngineParam(SymbologyType.AustraliaPostFormat, 0,0,3));
        list.add(new EngineParam(SymbologyType.NetherlandsKIXCode, false));
        list.add(new EngineParam(SymbologyType.USPS4CB_OneCode_IntelligentMail, false));
        list.add(new EngineParam(SymbologyType.UPUFICSPostal, false));
        list.add(new EngineParam(SymbologyType.Mailmark, false));
        sizes = new ArrayList<>();
        sizes.add(String.valueOf(0));
        sizes.add(String.valueOf(2));
        // PicklistMode offers ["0", "2"] with "0" chosen; the skipped 1 shows that option lists
        // are explicit sets, not ranges.
        list.add(new EngineParam(SymbologyType.PicklistMode, String.valueOf(0), sizes));
        list.add(new EngineParam(SymbologyType.DecodingIllumination, true));
        sizes = new ArrayList<>();
        sizes.add(String.valueOf(0));
        sizes.add(String.valueOf(2));
        sizes.add(String.valueOf(3));
        // DecodeAimingPattern offers ["0", "2", "3"] with "2" chosen, so the chosen value is not
        // always the first option.
        list.add(new EngineParam(SymbologyType.DecodeAimingPattern, String.valueOf(2), sizes));
        sizes = new ArrayList<>();
        sizes.add(String.valueOf(0));
        sizes.add(String.valueOf(7));
        sizes.add(String.valueOf(8));
        sizes.add(String.valueOf(9));
        sizes.add(String.valueOf(10));
        // TriggerMode has the longest option list here, five strings ["0", "7", "8", "9", "10"],
        // with "0" chosen.
        list.add(new EngineParam(SymbologyType.TriggerMode, String.valueOf(0), sizes));
        // DecodeSessionTimeout starts at 99, the top of 5..99, and its lower bound of 5 means 0 is
        // outside its span.
        list.add(new EngineParam(SymbologyType.DecodeSessionTimeout, 99,5,99));
        list.add(new EngineParam(SymbologyType.LowLightMotionDetection, 0,0,2));
        list.add(new EngineParam(SymbologyType.TransmitCodeIDCharacter, 0,0,2));
        list.add(new EngineParam(SymbologyType.TransmitNoReadMessage, false));
        // The array length is the number of add calls above, and its order is the add order, which
        // the constructor relies on when it builds supportedSymbologies.
        return list.toArray(new EngineParam[0]);
    }
}
