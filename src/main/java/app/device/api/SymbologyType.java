/*
 * Lists the scanner settings the app can address, each with a fixed integer code, and converts
 * them to protocol ScanParameter values. Codes run without gaps from 0 to 305 and then from 1000
 * to 1013. fromValue turns an integer back into a constant, and value or getCode returns it again.
 * toZebraParamID is a separate mapping based on the constant itself: the integer code plays no
 * part in it, and only some constants have a case there. Code that walks all() and converts each
 * entry must expect the IllegalArgumentException that constants without a case throw.
 */
package app.device.api;

import protocol.ScanParameter;

public enum SymbologyType {
    /**
     * Codes are written by hand, starting at 0 and rising by one per constant up to Mailmark at
     * 305. fromValue returns the first constant whose code matches, so if two constants shared a
     * code, the later one could not be reached by number. A new constant therefore needs a number
     * that no other constant uses.
     */
    UPCA(0),
    UPCE(1),
    UPCE1(2),
    EAN8_JAN8(3),
    /**
     * EAN8_JAN8CheckDigit and EAN13_JAN13CheckDigit convert to TransmitEAN8CheckDigit and
     * TransmitEAN13CheckDigit. A maintainer searching ScanParameter for a name that matches the
     * constant will not find it.
     */
    EAN8_JAN8CheckDigit(4),
    EAN13_JAN13(5),
    EAN13_JAN13CheckDigit(6),
    BooklandEAN(7),
    BooklandISBNFormat(8),
    ISSNEAN(9),
    DecodeUPC_EAN_JANSupplementals(10),
    UserProgrammableSupplementals1(11),
    UserProgrammableSupplementals2(12),
    UPC_EAN_JANSupplementalRedundancy(13),
    UPC_EAN_JANSupplementalAIMIDFormat(14),
    EANSupplemental2(15),
    EANSupplemental5(16),
    UPCACheckDigit(17),
    UPCECheckDigit(18),
    UPCE1CheckDigit(19),
    UPCAPreamble(20),
    UPCEPreamble(21),
    /**
     * No constant from UPCANumberSystem (29) through UPC_EANVersion (64) has a case in
     * toZebraParamID, so each of them reaches the default branch and throws. fromValue still
     * resolves these codes, and all() lists the constants.
     */
    UPCE1Preamble(22),
    ConvertUPCEtoUPCA(23),
    ConvertUPCE1toUPCA(24),
    EAN_JANZeroExtend(25),
    UCCCouponExtendedCode(26),
    CouponReport(27),
    UPCReducedQuietZone(28),
    UPCANumberSystem(29),
    UPCARedundancy(30),
    UPCA2DigitAddenda(31),
    UPCA5DigitAddenda(32),
    UPCAAddendaRequired(33),
    AddendaTimeout(34),
    UPCAAddendaSeparator(35),
    UPCAEAN13ExtendedCoupon(36),
    CouponGS1DataBarOutput(37),
    UPCEExpand(38),
    UPCERedundancy(39),
    UPCEAddendaRequired(40),
    UPCEAddendaSeparator(41),
    UPCELeadingZero(42),
    UPCE2DigitAddenda(43),
    UPCE5DigitAddenda(44),
    ConvertUPCAtoEAN13(45),
    EAN13_JAN13Redundancy(46),
    EAN13_JAN13_2DigitAddenda(47),
    EAN13_JAN13_5DigitAddenda(48),
    EAN13_JAN13AddendaRequired(49),
    EAN13_JAN13Beginning290AddendaRequired(50),
    EAN13_JAN13Begin_with_378_379AddendaRequired(51),
    EAN13_JAN13Begin_with_414_419AddendaRequired(52),
    EAN13_JAN13Begin_with_434_439AddendaRequired(53),
    EAN13_JAN13Begin_with_977AddendaRequired(54),
    EAN13_JAN13Begin_with_978AddendaRequired(55),
    EAN13_JAN13Begin_with_979AddendaRequired(56),
    EAN13_JAN13AddendaSeparator(57),
    EAN13_JAN13toISBNTranslate(58),
    EAN8_JAN8Redundancy(59),
    EAN8_JAN8_2DigitAddenda(60),
    EAN8_JAN8_5DigitAddenda(61),
    EAN8_JAN8AddendaRequired(62),
    EAN8_JAN8AddendaSeparator(63),
    UPC_EANVersion(64),
    /**
     * Code128 through Code128ReducedQuietZone (65 to 75) each have a case. Code128LengthMin
     * through GS1128Redundancy (76 to 82) have none, so only the Length1 and Length2 forms of the
     * length settings can be converted.
     */
    Code128(65),
    Code128Length1(66),
    Code128Length2(67),
    GS1128(68),
    ISBT128(69),
    ISBTConcatenation(70),
    CheckISBTTable(71),
    ISBTConcatenationRedundancy(72),
    Code128FNC4(73),
    Code128SecurityLevel(74),
    Code128ReducedQuietZone(75),
    /**
     * Code39 through Code39ReducedQuietZone (83 to 93) are mapped. Code39LengthMin through
     * TriopticRedundancy (94 to 100) have no case and throw on conversion.
     */
    Code128LengthMin(76),
    Code128LengthMax(77),
    Code128Append(78),
    Code128Redundancy(79),
    GS1128LengthMin(80),
    GS1128LengthMax(81),
    GS1128Redundancy(82),
    Code39(83),
    TriopticCode39(84),
    /**
     * Code32Pharmaceutical converts to ScanParameter.ConvertCode39toCode32. Code32 at 291 is a
     * separate constant with no case, so converting it throws even though the names look related.
     */
    Code32Pharmaceutical(85),
    Code32Prefix(86),
    Code39Length1(87),
    Code39Length2(88),
    Code39CheckDigit(89),
    Code39CheckDigitTransmit(90),
    Code39FullASCII(91),
    Code39SecurityLevel(92),
    Code39ReducedQuietZone(93),
    /**
     * Only Code93, Code93Length1 and Code93Length2 (101 to 103) have cases. Code93LengthMin
     * through Code93Append (104 to 107) throw in toZebraParamID.
     */
    Code39LengthMin(94),
    Code39LengthMax(95),
    Code39StartStopChar(96),
    Code39Redundancy(97),
    Code39Append(98),
    Code39UnconventionalInterCharacterGaps(99),
    TriopticRedundancy(100),
    /**
     * Code11 through Code11CheckDigitTransmit (108 to 112) are mapped, and Code11CheckDigit goes
     * to ScanParameter.Code11CheckDigitVerfication. The LengthMin, LengthMax and Redundancy
     * entries (113 to 115) are not mapped.
     */
    Code93(101),
    Code93Length1(102),
    Code93Length2(103),
    Code93LengthMin(104),
    Code93LengthMax(105),
    Code93Redundancy(106),
    Code93Append(107),
    Code11(108),
    /**
     * Interleaved2of5 through I2of5ReducedQuietZone (116 to 123) are mapped.
     * Interleaved2of5LengthMin and Interleaved2of5LengthMax (124, 125) are not.
     * Interleaved2of5Length at 292 is yet another constant without a case.
     */
    Code11Length1(109),
    Code11Length2(110),
    Code11CheckDigit(111),
    Code11CheckDigitTransmit(112),
    Code11LengthMin(113),
    Code11LengthMax(114),
    Code11Redundancy(115),
    Interleaved2of5(116),
    Interleaved2of5Length1(117),
    Interleaved2of5Length2(118),
    Interleaved2of5CheckDigit(119),
    Interleaved2of5CheckDigitTransmit(120),
    ConvertI2of5toEAN13(121),
    /**
     * Codabar through CodabarSecurityLevel (129 to 135) convert. CodabarLengthMin through
     * CodabarConcatenation (136 to 140) and the six Codablock entries (141 to 146) fall to the
     * default branch.
     */
    I2of5SecurityLevel(122),
    I2of5ReducedQuietZone(123),
    Interleaved2of5LengthMin(124),
    Interleaved2of5LengthMax(125),
    Discrete2of5(126),
    Discrete2of5Length1(127),
    Discrete2of5Length2(128),
    Codabar(129),
    CodabarLength1(130),
    CodabarLength2(131),
    CLSIEditing(132),
    NOTISEditing(133),
    CodabarStartStopCharacterCase(134),
    CodabarSecurityLevel(135),
    CodabarLengthMin(136),
    CodabarLengthMax(137),
    CodabarStartStopChar(138),
    CodabarCheckDigit(139),
    /**
     * MSI through MSIReducedQuietZone (147 to 153) are mapped. MSILengthMin, MSILengthMax and
     * MSIRedundancy (154 to 156) throw on conversion.
     */
    CodabarConcatenation(140),
    CodablockA(141),
    CodablockALengthMin(142),
    CodablockALengthMax(143),
    CodablockF(144),
    CodablockFLengthMin(145),
    CodablockFLengthMax(146),
    MSI(147),
    MSILength1(148),
    MSILength2(149),
    /**
     * Chinese2of5 through Matrix2of5CheckDigitTransmit (157 to 164) are mapped, including
     * Matrix2of5Redundancy. Only Matrix2of5LengthMin and Matrix2of5LengthMax (165, 166) are left
     * without a case.
     */
    MSICheckDigit(150),
    MSICheckDigitTransmit(151),
    MSICheckDigitAlgorithm(152),
    MSIReducedQuietZone(153),
    MSILengthMin(154),
    MSILengthMax(155),
    MSIRedundancy(156),
    Chinese2of5(157),
    Korean3of5(158),
    Matrix2of5(159),
    Matrix2of5Length1(160),
    /**
     * GS1DataBar converts to ScanParameter.GS1DataBar14. GS1DataBarOmnidirectional at 175 is a
     * different constant with no case, so the two are not interchangeable when converting.
     */
    Matrix2of5Length2(161),
    Matrix2of5Redundancy(162),
    Matrix2of5CheckDigit(163),
    Matrix2of5CheckDigitTransmit(164),
    Matrix2of5LengthMin(165),
    Matrix2of5LengthMax(166),
    Inverse1D(167),
    /**
     * GS1DataBarOmnidirectional through GS1DataBarExpandedRedundancy (175 to 180) have no case in
     * toZebraParamID. Inverse1D through GS1DataBarExpandedSecurityLevel (167 to 174) do.
     */
    GS1DataBar(168),
    GS1DataBarLimited(169),
    GS1DataBarExpanded(170),
    ConvertGS1DataBartoUPC_EAN_JAN(171),
    GS1DataBarSecurityLevel(172),
    GS1DataBarLimitedMarginCheck(173),
    GS1DataBarExpandedSecurityLevel(174),
    GS1DataBarOmnidirectional(175),
    GS1DataBarOmnidirectionalRedundancy(176),
    GS1DataBarLimitedRedundancy(177),
    GS1DataBarExpandedLengthMin(178),
    GS1DataBarExpandedLengthMax(179),
    GS1DataBarExpandedRedundancy(180),
    RedundancyLevel(181),
    SecurityLevel(182),
    QuietZoneLevel1D(183),
    IntercharacterGapSize(184),
    EscapeCharacters(185),
    CompositeCCC(186),
    CompositeCCA_B(187),
    CompositeTLC39(188),
    CompositeInverse(189),
    UPCCompositeMode(190),
    CompositeBeepMode(191),
    /**
     * GS1Emulation, just above, converts to the long-named
     * ScanParameter.GS1128EmulationModeForUCC_EANCompositeCodes. GS1CompositeCodes and its two
     * length settings (193 to 195) have no case.
     */
    GS1Emulation(192),
    GS1CompositeCodes(193),
    GS1CompositeCodeLengthMin(194),
    GS1CompositeCodeLengthMax(195),
    PDF417(196),
    MicroPDF417(197),
    Code128Emulation(198),
    DataMatrix(199),
    DataMatrixInverse(200),
    DecodeDataMatrixMirrorImages(201),
    GS1DataMatrix(202),
    Maxicode(203),
    QRCode(204),
    MicroQR(205),
    GS1QRCode(206),
    LinkedQRMode(207),
    Aztec(208),
    AztecInverse(209),
    HanXin(210),
    HanXinInverse(211),
    GridMatrix(212),
    GridMatrixInverse(213),
    /**
     * Every constant from DotCode_PoorQuality (221) through DataMatrixLowContrastEnhance (245)
     * lacks a case, including MacroPDF417 at 226. The separate MacroPDFSymbols at 303 does
     * convert.
     */
    GridMatrixMirror(214),
    DotCode(215),
    DotCodeInverse(216),
    DotCodeMirror(217),
    DotCodePrioritize(218),
    EngineOrientation(219),
    ContinuousBarCodeRead(220),
    DotCode_PoorQuality(221),
    DotCodeLengthMin(222),
    DotCodeLengthMax(223),
    PDF417LengthMin(224),
    PDF417LengthMax(225),
    MacroPDF417(226),
    MicroPDF417LengthMin(227),
    MicroPDF417LengthMax(228),
    DataMatrixLengthMin(229),
    DataMatrixLengthMax(230),
    AztecCodeLengthMin(231),
    AztecCodeLengthMax(232),
    AztecCodeAppend(233),
    HanXinCodeLengthMin(234),
    HanXinCodeLengthMax(235),
    GridMatrixLengthMin(236),
    GridMatrixLengthMax(237),
    MaxiCodeFormat(238),
    MaxiCodeLengthMin(239),
    MaxiCodeLengthMax(240),
    QRCodeLengthMin(241),
    QRCodeLengthMax(242),
    QRCodeAppend(243),
    QRCodeNoQuietZone(244),
    DataMatrixLowContrastEnhance(245),
    /**
     * USPostnet through UPUFICSPostal (246 to 256) are mapped. The two check digit transmit
     * settings among them go to TransmitUSPostalCheckDigit and TransmitUKPostalCheckDigit.
     */
    USPostnet(246),
    USPlanet(247),
    USPostalCheckDigitTransmit(248),
    UKPostal(249),
    UKPostalCheckDigitTransmit(250),
    JapanPostal(251),
    AustraliaPost(252),
    AustraliaPostFormat(253),
    NetherlandsKIXCode(254),
    USPS4CB_OneCode_IntelligentMail(255),
    UPUFICSPostal(256),
    /**
     * Nothing from TwoDimensionalPostalCodes (257) through FebrabanCheckDigit (299) has a case, so
     * toZebraParamID throws for each of those constants. This covers the China and Korea post,
     * NEC, Straight, Industrial, Telepen and Digimarc groups.
     */
    TwoDimensionalPostalCodes(257),
    PlanetCodeCheckDigit(258),
    PostnetCheckDigit(259),
    AustralianPostInterpretation(260),
    ChinaPost(261),
    ChinaPostLengthMin(262),
    ChinaPostLengthMax(263),
    ChinaPostRedundancy(264),
    KoreaPost(265),
    KoreaPostLengthMin(266),
    KoreaPostLengthMax(267),
    KoreaPostCheckDigit(268),
    FEBRABANDecode(269),
    NEC2of5(270),
    NEC2of5CheckDigit(271),
    NEC2of5LengthMin(272),
    NEC2of5LengthMax(273),
    NEC2of5Redundancy(274),
    Straight2of5Industrial(275),
    Straight2of5IndustrialLengthMin(276),
    Straight2of5IndustrialLengthMax(277),
    Straight2of5IndustrialRedundancy(278),
    Straight2of5IATA(279),
    Straight2of5IATALengthMin(280),
    Straight2of5IATALengthMax(281),
    Straight2of5IATARedundancy(282),
    Telepen(283),
    TelepenOutput(284),
    TelepenLengthMin(285),
    TelepenLengthMax(286),
    TelepenRedundancy(287),
    LabelCode(288),
    DigimarcDecoderAttempts(289),
    DigimarcBarcode(290),
    Code32(291),
    Interleaved2of5Length(292),
    Industrial2of5(293),
    Industrial2of5LengthMin(294),
    Industrial2of5LengthMax(295),
    ConvertEAN13toISSN(296),
    FebrabanITF25(297),
    FebrabanC128(298),
    FebrabanCheckDigit(299),
    /**
     * Febraban at 300 is the only Febraban-named constant that converts. FEBRABANDecode (269),
     * FebrabanITF25, FebrabanC128 and FebrabanCheckDigit (297 to 299) all reach the default
     * branch.
     */
    Febraban(300),
    CodabarMod16CheckDigit(301),
    TransmitCodabarCheckDigit(302),
    MacroPDFSymbols(303),
    TransmitMacroPDFControlHeader(304),
    Mailmark(305),
    /**
     * The codes jump here from 305 to 1000. Any value from 306 to 999 matches no constant, so
     * fromValue throws for it, for example for 306.
     */
    PicklistMode(1000),
    DecodingIllumination(1001),
    DecodeAimingPattern(1002),
    /**
     * MultiDecodeMode (1003) has no case in toZebraParamID, although the constants on either side
     * of it convert.
     */
    MultiDecodeMode(1003),
    TriggerMode(1004),
    DecodeSessionTimeout(1005),
    LowLightMotionDetection(1006),
    TransmitCodeIDCharacter(1007),
    TransmitNoReadMessage(1008),
    /**
     * PicklistTop, PicklistBottom, PicklistLeft and PicklistRight (1009 to 1012) have no case, so
     * they can be resolved by number but not converted. WeblinkQR at 1013 converts again.
     */
    PicklistTop(1009),
    PicklistBottom(1010),
    PicklistLeft(1011),
    PicklistRight(1012),
    WeblinkQR(1013);

    /**
     * Set once by the constructor and never changed. value() and getCode() return this same
     * number, so the field and both accessors can be used interchangeably.
     */
    public final int code;

    /**
     * Builds a new array on every call, so a caller may reorder or overwrite entries without
     * affecting any other caller. The contents come from the explicit list below, not from
     * values(). A new constant therefore appears here only if it is also added to this list.
     */
    public static SymbologyType[] all() {
        // The list follows the order of the declarations above, from UPCA through WeblinkQR.
        // Callers that rely on its order get the same sequence as the declarations.
        return new SymbologyType[]{
                UPCA,
                UPCE,
                UPCE1,
                EAN8_JAN8,
                EAN8_JAN8CheckDigit,
                EAN13_JAN13,
                EAN13_JAN13CheckDigit,
                BooklandEAN,
                BooklandISBNFormat,
                ISSNEAN,
                DecodeUPC_EAN_JANSupplementals,
                UserProgrammableSupplementals1,
                UserProgrammableSupplementals2,
                UPC_EAN_JANSupplementalRedundancy,
                UPC_EAN_JANSupplementalAIMIDFormat,
                EANSupplemental2,
                EANSupplemental5,
                UPCACheckDigit,
                UPCECheckDigit,
                UPCE1CheckDigit,
                UPCAPreamble,
                UPCEPreamble,
                UPCE1Preamble,
                ConvertUPCEtoUPCA,
                ConvertUPCE1toUPCA,
                EAN_JANZeroExtend,
                UCCCouponExtendedCode,
                CouponReport,
                UPCReducedQuietZone,
                UPCANumberSystem,
                UPCARedundancy,
                UPCA2DigitAddenda,
                UPCA5DigitAddenda,
                UPCAAddendaRequired,
                AddendaTimeout,
                UPCAAddendaSeparator,
                UPCAEAN13ExtendedCoupon,
                CouponGS1DataBarOutput,
                UPCEExpand,
                UPCERedundancy,
                UPCEAddendaRequired,
                UPCEAddendaSeparator,
                UPCELeadingZero,
                UPCE2DigitAddenda,
                UPCE5DigitAddenda,
                ConvertUPCAtoEAN13,
                EAN13_JAN13Redundancy,
                EAN13_JAN13_2DigitAddenda,
                EAN13_JAN13_5DigitAddenda,
                EAN13_JAN13AddendaRequired,
                EAN13_JAN13Beginning290AddendaRequired,
                EAN13_JAN13Begin_with_378_379AddendaRequired,
                EAN13_JAN13Begin_with_414_419AddendaRequired,
                EAN13_JAN13Begin_with_434_439AddendaRequired,
                EAN13_JAN13Begin_with_977AddendaRequired,
                EAN13_JAN13Begin_with_978AddendaRequired,
                EAN13_JAN13Begin_with_979AddendaRequired,
                EAN13_JAN13AddendaSeparator,
                EAN13_JAN13toISBNTranslate,
                EAN8_JAN8Redundancy,
                EAN8_JAN8_2DigitAddenda,
                EAN8_JAN8_5DigitAddenda,
                EAN8_JAN8AddendaRequired,
                EAN8_JAN8AddendaSeparator,
                UPC_EANVersion,
                Code128,
                Code128Length1,
                Code128Length2,
                GS1128,
                ISBT128,
                ISBTConcatenation,
                CheckISBTTable,
                ISBTConcatenationRedundancy,
                Code128FNC4,
                Code128SecurityLevel,
                Code128ReducedQuietZone,
                Code128LengthMin,
                Code128LengthMax,
                Code128Append,
                Code128Redundancy,
                GS1128LengthMin,
                GS1128LengthMax,
                GS1128Redundancy,
                Code39,
                TriopticCode39,
                Code32Pharmaceutical,
                Code32Prefix,
                Code39Length1,
                Code39Length2,
                Code39CheckDigit,
                Code39CheckDigitTransmit,
                Code39FullASCII,
                Code39SecurityLevel,
                Code39ReducedQuietZone,
                Code39LengthMin,
                Code39LengthMax,
                Code39StartStopChar,
                Code39Redundancy,
                Code39Append,
                Code39UnconventionalInterCharacterGaps,
                TriopticRedundancy,
                Code93,
                Code93Length1,
                Code93Length2,
                Code93LengthMin,
                Code93LengthMax,
                Code93Redundancy,
                Code93Append,
                Code11,
                Code11Length1,
                Code11Length2,
                Code11CheckDigit,
                Code11CheckDigitTransmit,
                Code11LengthMin,
                Code11LengthMax,
                Code11Redundancy,
                Interleaved2of5,
                Interleaved2of5Length1,
                Interleaved2of5Length2,
                Interleaved2of5CheckDigit,
                Interleaved2of5CheckDigitTransmit,
                ConvertI2of5toEAN13,
                I2of5SecurityLevel,
                I2of5ReducedQuietZone,
                Interleaved2of5LengthMin,
                Interleaved2of5LengthMax,
                Discrete2of5,
                Discrete2of5Length1,
                Discrete2of5Length2,
                Codabar,
                CodabarLength1,
                CodabarLength2,
                CLSIEditing,
                NOTISEditing,
                CodabarStartStopCharacterCase,
                CodabarSecurityLevel,
                CodabarLengthMin,
                CodabarLengthMax,
                CodabarStartStopChar,
                CodabarCheckDigit,
                CodabarConcatenation,
                CodablockA,
                CodablockALengthMin,
                CodablockALengthMax,
                CodablockF,
                CodablockFLengthMin,
                CodablockFLengthMax,
                MSI,
                MSILength1,
                MSILength2,
                MSICheckDigit,
                MSICheckDigitTransmit,
                MSICheckDigitAlgorithm,
                MSIReducedQuietZone,
                MSILengthMin,
                MSILengthMax,
                MSIRedundancy,
                Chinese2of5,
                Korean3of5,
                Matrix2of5,
                Matrix2of5Length1,
                Matrix2of5Length2,
                Matrix2of5Redundancy,
                Matrix2of5CheckDigit,
                Matrix2of5CheckDigitTransmit,
                Matrix2of5LengthMin,
                Matrix2of5LengthMax,
                Inverse1D,
                GS1DataBar,
                GS1DataBarLimited,
                GS1DataBarExpanded,
                ConvertGS1DataBartoUPC_EAN_JAN,
                GS1DataBarSecurityLevel,
                GS1DataBarLimitedMarginCheck,
                GS1DataBarExpandedSecurityLevel,
                GS1DataBarOmnidirectional,
                GS1DataBarOmnidirectionalRedundancy,
                GS1DataBarLimitedRedundancy,
                GS1DataBarExpandedLengthMin,
                GS1DataBarExpandedLengthMax,
                GS1DataBarExpandedRedundancy,
                RedundancyLevel,
                SecurityLevel,
                QuietZoneLevel1D,
                IntercharacterGapSize,
                EscapeCharacters,
                CompositeCCC,
                CompositeCCA_B,
                CompositeTLC39,
                CompositeInverse,
                UPCCompositeMode,
                CompositeBeepMode,
                GS1Emulation,
                GS1CompositeCodes,
                GS1CompositeCodeLengthMin,
                GS1CompositeCodeLengthMax,
                PDF417,
                MicroPDF417,
                Code128Emulation,
                DataMatrix,
                DataMatrixInverse,
                DecodeDataMatrixMirrorImages,
                GS1DataMatrix,
                Maxicode,
                QRCode,
                MicroQR,
                GS1QRCode,
                LinkedQRMode,
                Aztec,
                AztecInverse,
                HanXin,
                HanXinInverse,
                GridMatrix,
                GridMatrixInverse,
                GridMatrixMirror,
                DotCode,
                DotCodeInverse,
                DotCodeMirror,
                DotCodePrioritize,
                EngineOrientation,
                ContinuousBarCodeRead,
                DotCode_PoorQuality,
                DotCodeLengthMin,
                DotCodeLengthMax,
                PDF417LengthMin,
                PDF417LengthMax,
                MacroPDF417,
                MicroPDF417LengthMin,
                MicroPDF417LengthMax,
                DataMatrixLengthMin,
                DataMatrixLengthMax,
                AztecCodeLengthMin,
                AztecCodeLengthMax,
                AztecCodeAppend,
                HanXinCodeLengthMin,
                HanXinCodeLengthMax,
                GridMatrixLengthMin,
                GridMatrixLengthMax,
                MaxiCodeFormat,
                MaxiCodeLengthMin,
                MaxiCodeLengthMax,
                QRCodeLengthMin,
                QRCodeLengthMax,
                QRCodeAppend,
                QRCodeNoQuietZone,
                DataMatrixLowContrastEnhance,
                USPostnet,
                USPlanet,
                USPostalCheckDigitTransmit,
                UKPostal,
                UKPostalCheckDigitTransmit,
                JapanPostal,
                AustraliaPost,
                AustraliaPostFormat,
                NetherlandsKIXCode,
                USPS4CB_OneCode_IntelligentMail,
                UPUFICSPostal,
                TwoDimensionalPostalCodes,
                PlanetCodeCheckDigit,
                PostnetCheckDigit,
                AustralianPostInterpretation,
                ChinaPost,
                ChinaPostLengthMin,
                ChinaPostLengthMax,
                ChinaPostRedundancy,
                KoreaPost,
                KoreaPostLengthMin,
                KoreaPostLengthMax,
                KoreaPostCheckDigit,
                FEBRABANDecode,
                NEC2of5,
                NEC2of5CheckDigit,
                NEC2of5LengthMin,
                NEC2of5LengthMax,
                NEC2of5Redundancy,
                Straight2of5Industrial,
                Straight2of5IndustrialLengthMin,
                Straight2of5IndustrialLengthMax,
                Straight2of5IndustrialRedundancy,
                Straight2of5IATA,
                Straight2of5IATALengthMin,
                Straight2of5IATALengthMax,
                Straight2of5IATARedundancy,
                Telepen,
                TelepenOutput,
                TelepenLengthMin,
                TelepenLengthMax,
                TelepenRedundancy,
                LabelCode,
                DigimarcDecoderAttempts,
                DigimarcBarcode,
                Code32,
                Interleaved2of5Length,
                Industrial2of5,
                Industrial2of5LengthMin,
                Industrial2of5LengthMax,
                ConvertEAN13toISSN,
                FebrabanITF25,
                FebrabanC128,
                FebrabanCheckDigit,
                Febraban,
                CodabarMod16CheckDigit,
                TransmitCodabarCheckDigit,
                MacroPDFSymbols,
                TransmitMacroPDFControlHeader,
                Mailmark,
                PicklistMode,
                DecodingIllumination,
                DecodeAimingPattern,
                MultiDecodeMode,
                TriggerMode,
                DecodeSessionTimeout,
                LowLightMotionDetection,
                TransmitCodeIDCharacter,
                TransmitNoReadMessage,
                PicklistTop,
                PicklistBottom,
                PicklistLeft,
                PicklistRight,
                WeblinkQR
        };
    }

    /**
     * Enum constructors run once per constant when the class is initialised. Nothing checks that
     * codes are unique or in range, so both rules rest only on the numbers written in the
     * declarations.
     */
    SymbologyType(int code) { this.code = code; }

    /**
     * Resolves a code by a linear scan, so a miss compares the value against all 320 constants
     * before throwing. Example: fromValue(1004) walks past the 306 symbology constants and
     * PicklistMode through MultiDecodeMode, then returns TriggerMode. fromValue(-1) throws,
     * because the lowest code is 0.
     */
    public static SymbologyType fromValue(final int value){
        // values() returns a fresh copy of the constant array in declaration order on every call.
        // Each lookup therefore allocates, and the scan order is the order of the declarations.
        for (SymbologyType s : values()) {
            // Returns the first match. This is why a duplicate code would hide every later
            // constant that has the same number.
            if (s.code == value) return s;
        }
        // Throws instead of returning null. Callers passing a value that may fall in the gap from
        // 306 to 999, or outside 0 to 1013, must handle IllegalArgumentException. The message
        // carries the value, for example "Unknown enum value: 500".
        throw new IllegalArgumentException("Unknown enum value: "+value);
    }

    /**
     * Returns the same number as getCode() and the public field code. Callers may use any of the
     * three.
     */
    public int value(){return code;}

    public int getCode() { return this.code; }

    // Maps this setting to the matching Zebra scanner parameter; unmapped settings throw.
    public ScanParameter toZebraParamID() {
        // Chooses the ScanParameter by switching on the constant itself, so renumbering a
        // constant's code does not change what it converts to. Most cases return the ScanParameter
        // of the same name. Several differ: check digit settings map to Transmit or Verification
        // names, and a few constants map to renamed targets.
        switch (this) {
            case UPCA:
                return ScanParameter.UPCA;
            case UPCE:
                return ScanParameter.UPCE;
            case UPCE1:
                return ScanParameter.UPCE1;
            case EAN8_JAN8:
                return ScanParameter.EAN8_JAN8;
            // The constant name ends in CheckDigit, but the target is the Transmit parameter. A
            // search for a same-named ScanParameter will miss this mapping.
            case EAN8_JAN8CheckDigit:
                return ScanParameter.TransmitEAN8CheckDigit;
            case EAN13_JAN13:
                return ScanParameter.EAN13_JAN13;
            case EAN13_JAN13CheckDigit:
                return ScanParameter.TransmitEAN13CheckDigit;
            case BooklandEAN:
                return ScanParameter.BooklandEAN;
            case BooklandISBNFormat:
                return ScanParameter.BooklandISBNFormat;
            case ISSNEAN:
                return ScanParameter.ISSNEAN;
            case DecodeUPC_EAN_JANSupplementals:
                return ScanParameter.DecodeUPC_EAN_JANSupplementals;
            case UserProgrammableSupplementals1:
                return ScanParameter.UserProgrammableSupplementals1;
            case UserProgrammableSupplementals2:
                return ScanParameter.UserProgrammableSupplementals2;
            case UPC_EAN_JANSupplementalRedundancy:
                return ScanParameter.UPC_EAN_JANSupplementalRedundancy;
            case UPC_EAN_JANSupplementalAIMIDFormat:
                return ScanParameter.UPC_EAN_JANSupplementalAIMIDFormat;
            case EANSupplemental2:
                return ScanParameter.EANSupplemental2;
            case EANSupplemental5:
                return ScanParameter.EANSupplemental5;

            // The three UPC check digit constants each go to their Transmit variant. UPCAPreamble
            // and the other preambles below keep their own names.
            case UPCACheckDigit:
                return ScanParameter.TransmitUPCACheckDigit;
            case UPCECheckDigit:
                return ScanParameter.TransmitUPCECheckDigit;
            case UPCE1CheckDigit:
                return ScanParameter.TransmitUPCE1CheckDigit;
            case UPCAPreamble:
                return ScanParameter.UPCAPreamble;
            case UPCEPreamble:
                return ScanParameter.UPCEPreamble;
            case UPCE1Preamble:
                return ScanParameter.UPCE1Preamble;
            case ConvertUPCEtoUPCA:
                return ScanParameter.ConvertUPCEtoUPCA;
            case ConvertUPCE1toUPCA:
                return ScanParameter.ConvertUPCE1toUPCA;

            case EAN_JANZeroExtend:
                return ScanParameter.EAN_JANZeroExtend;

            case UCCCouponExtendedCode:
                return ScanParameter.UCCCouponExtendedCode;
            case CouponReport:
                return ScanParameter.CouponReport;
            case UPCReducedQuietZone:
                return ScanParameter.UPCReducedQuietZone;

            case Code128:
                return ScanParameter.Code128;
            case Code128Length1:
                return ScanParameter.Code128Length1;
            case Code128Length2:
                return ScanParameter.Code128Length2;
            case GS1128:
                return ScanParameter.GS1128;
            case ISBT128:
                return ScanParameter.ISBT128;
            case ISBTConcatenation:
                return ScanParameter.ISBTConcatenation;
            case CheckISBTTable:
                return ScanParameter.CheckISBTTable;
            case ISBTConcatenationRedundancy:
                return ScanParameter.ISBTConcatenationRedundancy;
            case Code128FNC4:
                return ScanParameter.Code128FNC4;
            case Code128SecurityLevel:
                return ScanParameter.Code128SecurityLevel;
            case Code128ReducedQuietZone:
                return ScanParameter.Code128ReducedQuietZone;

            case Code39:
                return ScanParameter.Code39;
            case TriopticCode39:
                return ScanParameter.TriopticCode39;
            // This is a renamed target: the constant Code32Pharmaceutical converts to
            // ConvertCode39toCode32.
            case Code32Pharmaceutical:
                return ScanParameter.ConvertCode39toCode32;
            case Code32Prefix:
                return ScanParameter.Code32Prefix;
            case Code39Length1:
                return ScanParameter.Code39Length1;
            case Code39Length2:
                return ScanParameter.Code39Length2;
            // Code39CheckDigit goes to the Verification parameter, while Code39CheckDigitTransmit
            // just below goes to TransmitCode39CheckDigit. The two constants are not aliases.
            case Code39CheckDigit:
                return ScanParameter.Code39CheckDigitVerification;
            case Code39CheckDigitTransmit:
                return ScanParameter.TransmitCode39CheckDigit;
            // Code39FullASCII converts to Code39FullASCIIConversion.
            case Code39FullASCII:
                return ScanParameter.Code39FullASCIIConversion;
            case Code39SecurityLevel:
                return ScanParameter.Code39SecurityLevel;
            case Code39ReducedQuietZone:
                return ScanParameter.Code39ReducedQuietZone;

            case Code93:
                return ScanParameter.Code93;
            case Code93Length1:
                return ScanParameter.Code93Length1;
            case Code93Length2:
                return ScanParameter.Code93Length2;

            case Code11:
                return ScanParameter.Code11;
            case Code11Length1:
                return ScanParameter.Code11Length1;
            case Code11Length2:
                return ScanParameter.Code11Length2;
            // The target is returned with its spelling as it stands in ScanParameter.
            case Code11CheckDigit:
                return ScanParameter.Code11CheckDigitVerfication;
            case Code11CheckDigitTransmit:
                return ScanParameter.TransmitCode11CheckDigit;

            case Interleaved2of5:
                return ScanParameter.Interleaved2of5;
            case Interleaved2of5Length1:
                return ScanParameter.Interleaved2of5Length1;
            case Interleaved2of5Length2:
                return ScanParameter.Interleaved2of5Length2;
            // Interleaved2of5CheckDigit and Interleaved2of5CheckDigitTransmit convert to
            // parameters that use the shorter I2of5 prefix. ConvertI2of5toEAN13 and the security
            // level and quiet zone settings below keep their names.
            case Interleaved2of5CheckDigit:
                return ScanParameter.I2of5CheckDigitVerification;
            case Interleaved2of5CheckDigitTransmit:
                return ScanParameter.TransmitI2of5CheckDigit;
            case ConvertI2of5toEAN13:
                return ScanParameter.ConvertI2of5toEAN13;
            case I2of5SecurityLevel:
                return ScanParameter.I2of5SecurityLevel;
            case I2of5ReducedQuietZone:
                return ScanParameter.I2of5ReducedQuietZone;

            case Discrete2of5:
                return ScanParameter.Discrete2of5;
            case Discrete2of5Length1:
                return ScanParameter.Discrete2of5Length1;
            case Discrete2of5Length2:
                return ScanParameter.Discrete2of5Length2;
            case Codabar:
                return ScanParameter.Codabar;
            case CodabarLength1:
                return ScanParameter.CodabarLength1;
            case CodabarLength2:
                return ScanParameter.CodabarLength2;
            case CLSIEditing:
                return ScanParameter.CLSIEditing;
            case NOTISEditing:
                return ScanParameter.NOTISEditing;
            case CodabarStartStopCharacterCase:
                return ScanParameter.CodabarStartStopCharacterCase;
            case CodabarSecurityLevel:
                return ScanParameter.CodabarSecurityLevel;

            case MSI:
                return ScanParameter.MSI;
            case MSILength1:
                return ScanParameter.MSILength1;
            case MSILength2:
                return ScanParameter.MSILength2;
            case MSICheckDigit:
                return ScanParameter.MSICheckDigit;
            // MSICheckDigit keeps its name, but MSICheckDigitTransmit becomes
            // TransmitMSICheckDigit.
            case MSICheckDigitTransmit:
                return ScanParameter.TransmitMSICheckDigit;
            case MSICheckDigitAlgorithm:
                return ScanParameter.MSICheckDigitAlgorithm;
            case MSIReducedQuietZone:
                return ScanParameter.MSIReducedQuietZone;

            case Chinese2of5:
                return ScanParameter.Chinese2of5;
            case Korean3of5:
                return ScanParameter.Korean3of5;
            case Matrix2of5:
                return ScanParameter.Matrix2of5;
            case Matrix2of5Length1:
                return ScanParameter.Matrix2of5Length1;
            case Matrix2of5Length2:
                return ScanParameter.Matrix2of5Length2;
            case Matrix2of5Redundancy:
                return ScanParameter.Matrix2of5Redundancy;
            case Matrix2of5CheckDigit:
                return ScanParameter.Matrix2of5CheckDigit;
            // Matrix2of5CheckDigitTransmit becomes TransmitMatrix2of5CheckDigit.
            // Matrix2of5CheckDigit above maps by the same name.
            case Matrix2of5CheckDigitTransmit:
                return ScanParameter.TransmitMatrix2of5CheckDigit;

            case Inverse1D:
                return ScanParameter.Inverse1D;
            // GS1DataBar converts to ScanParameter.GS1DataBar14, a different name.
            case GS1DataBar:
                return ScanParameter.GS1DataBar14;
            case GS1DataBarLimited:
                return ScanParameter.GS1DataBarLimited;
            case GS1DataBarExpanded:
                return ScanParameter.GS1DataBarExpanded;
            case ConvertGS1DataBartoUPC_EAN_JAN:
                return ScanParameter.ConvertGS1DataBartoUPC_EAN_JAN;
            case GS1DataBarSecurityLevel:
                return ScanParameter.GS1DataBarSecurityLevel;
            case GS1DataBarLimitedMarginCheck:
                return ScanParameter.GS1DataBarLimitedMarginCheck;
            case GS1DataBarExpandedSecurityLevel:
                return ScanParameter.GS1DataBarExpandedSecurityLevel;

            case RedundancyLevel:
                return ScanParameter.RedundancyLevel;
            case SecurityLevel:
                return ScanParameter.SecurityLevel;
            case QuietZoneLevel1D:
                return ScanParameter.QuietZoneLevel1D;
            case IntercharacterGapSize:
                return ScanParameter.IntercharacterGapSize;
            case EscapeCharacters:
                return ScanParameter.EscapeCharacters;


            case CompositeCCC:
                return ScanParameter.CompositeCCC;
            case CompositeCCA_B:
                return ScanParameter.CompositeCCA_B;
            case CompositeTLC39:
                return ScanParameter.CompositeTLC39;
            case CompositeInverse:
                return ScanParameter.CompositeInverse;
            case UPCCompositeMode:
                return ScanParameter.UPCCompositeMode;
            case CompositeBeepMode:
                return ScanParameter.CompositeBeepMode;
            // GS1Emulation converts to a ScanParameter whose name differs entirely from the
            // constant.
            case GS1Emulation:
                return ScanParameter.GS1128EmulationModeForUCC_EANCompositeCodes;


            case PDF417:
                return ScanParameter.PDF417;
            case MicroPDF417:
                return ScanParameter.MicroPDF417;
            case Code128Emulation:
                return ScanParameter.Code128Emulation;
            case DataMatrix:
                return ScanParameter.DataMatrix;
            case DataMatrixInverse:
                return ScanParameter.DataMatrixInverse;
            case DecodeDataMatrixMirrorImages:
                return ScanParameter.DecodeDataMatrixMirrorImages;
            case GS1DataMatrix:
                return ScanParameter.GS1DataMatrix;
            case Maxicode:
                return ScanParameter.Maxicode;
            case QRCode:
                return ScanParameter.QRCode;
            case MicroQR:
                return ScanParameter.MicroQR;
            case GS1QRCode:
                return ScanParameter.GS1QRCode;
            case LinkedQRMode:
                return ScanParameter.LinkedQRMode;
            case Aztec:
                return ScanParameter.Aztec;
            case AztecInverse:
                return ScanParameter.AztecInverse;

            case HanXin:
                return ScanParameter.HanXin;
            case HanXinInverse:
                return ScanParameter.HanXinInverse;
            case GridMatrix:
                return ScanParameter.GridMatrix;
            case GridMatrixInverse:
                return ScanParameter.GridMatrixInverse;
            case GridMatrixMirror:
                return ScanParameter.GridMatrixMirror;
            case DotCode:
                return ScanParameter.DotCode;
            case DotCodeInverse:
                return ScanParameter.DotCodeInverse;
            case DotCodeMirror:
                return ScanParameter.DotCodeMirror;
            case DotCodePrioritize:
                return ScanParameter.DotCodePrioritize;
            case EngineOrientation:
                return ScanParameter.EngineOrientation;
            case ContinuousBarCodeRead:
                return ScanParameter.ContinuousBarCodeRead;

            case USPostnet:
                return ScanParameter.USPostnet;
            case USPlanet:
                return ScanParameter.USPlanet;
            // Both postal transmit settings here turn the Transmit suffix of the constant name
            // into a Transmit prefix on the target.
            case USPostalCheckDigitTransmit:
                return ScanParameter.TransmitUSPostalCheckDigit;
            case UKPostal:
                return ScanParameter.UKPostal;
            case UKPostalCheckDigitTransmit:
                return ScanParameter.TransmitUKPostalCheckDigit;
            case JapanPostal:
                return ScanParameter.JapanPostal;
            case AustraliaPost:
                return ScanParameter.AustraliaPost;
            case AustraliaPostFormat:
                return ScanParameter.AustraliaPostFormat;
            case NetherlandsKIXCode:
                return ScanParameter.NetherlandsKIXCode;
            case USPS4CB_OneCode_IntelligentMail:
                return ScanParameter.USPS4CB_OneCode_IntelligentMail;
            case UPUFICSPostal:
                return ScanParameter.UPUFICSPostal;

            // Febraban and the constants below it, from 300 to 305, sit after a long run of
            // unmapped codes. CodabarMod16CheckDigit and TransmitCodabarCheckDigit keep their
            // names.
            case Febraban:
                return ScanParameter.Febraban;
            case CodabarMod16CheckDigit:
                return ScanParameter.CodabarMod16CheckDigit;
            case TransmitCodabarCheckDigit:
                return ScanParameter.TransmitCodabarCheckDigit;
            case MacroPDFSymbols:
                return ScanParameter.MacroPDFSymbols;
            case TransmitMacroPDFControlHeader:
                return ScanParameter.TransmitMacroPDFControlHeader;
            case Mailmark:
                return ScanParameter.Mailmark;

            // Only some session settings are mapped here. PicklistMode, DecodingIllumination,
            // DecodeAimingPattern and TriggerMode convert, while MultiDecodeMode has no case.
            case PicklistMode:
                return ScanParameter.PicklistMode;
            case DecodingIllumination:
                return ScanParameter.DecodingIllumination;
            case DecodeAimingPattern:
                return ScanParameter.DecodeAimingPattern;
            case TriggerMode:
                return ScanParameter.TriggerMode;

            case DecodeSessionTimeout:
                return ScanParameter.DecodeSessionTimeout;
            case LowLightMotionDetection:
                return ScanParameter.LowLightMotionDetection;
            case TransmitCodeIDCharacter:
                return ScanParameter.TransmitCodeIDCharacter;
            case TransmitNoReadMessage:
                return ScanParameter.TransmitNoReadMessage;
            // WeblinkQR is the last case. The four Picklist edge settings are absent, so
            // converting them throws.
            case WeblinkQR:
                return ScanParameter.WeblinkQR;
            // Every constant without a case arrives here, for example MultiDecodeMode, Code32 or
            // PicklistTop. Adding a case above is the only way to make such a constant
            // convertible.
            default:
                // The message is the constant name followed by " does not implement", for example
                // "PicklistTop does not implement". It carries the name, not the numeric code.
                throw new IllegalArgumentException(this.name() +" does not implement");
        }
    }
}
