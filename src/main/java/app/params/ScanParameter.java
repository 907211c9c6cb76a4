package app.params;

/**
 * The groups the scanner engine parameters are shown in (the settings pages of the scanner
 * engine screen). The 1D symbology groups are ordinals 1 to 16; the screens switch on the
 * ordinal. {@link #toString()} is the label a page or list item shows.
 */
public enum ScanParameter {
    Unknown(0, "Unknown"),
    UPC_EAN_JAN(1, "UPC/EAN/JAN"),
    Code128(2, "Code 128"),
    Code39(3, "Code 39"),
    Code93(4, "Code 93"),
    Code11(5, "Code 11"),
    Interleaved2of5(6, "Interleaved 2 of 5"),
    Discrete2of5(7, "Discrete 2 of 5"),
    Codabar(8, "Codabar"),
    MSI(9, "MSI"),
    Chinese2of5(10, "Chinese 2 of 5"),
    Korean3of5(11, "Korean 3 of 5"),
    Matrix2of5(12, "Matrix 2 of 5"),
    Inverse1D(13, "Inverse 1D"),
    GS1DataBar(14, "GS1 DataBar"),
    SymbologySpecificSecurityFeatures(15, "Symbology-Specific Security Features"),
    Composite(16, "Composite"),
    TwoDimensional(17, "2D Symbologies"),
    PostalCodes(18, "Postal Codes"),
    ScannerOperationSettings(19, "Scanner Operation Settings");

    private final int value;
    private final String label;

    ScanParameter(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int value() {
        return value;
    }

    /** An unknown value gives Unknown. */
    public static ScanParameter fromValue(int value) {
        for (ScanParameter group : values()) {
            if (group.value == value) {
                return group;
            }
        }
        return Unknown;
    }

    /** Matches the label; an unknown label gives Unknown. */
    public static ScanParameter fromName(String name) {
        for (ScanParameter group : values()) {
            if (group.label.equals(name)) {
                return group;
            }
        }
        return Unknown;
    }

    @Override
    public String toString() {
        return label;
    }
}
