/*
 * Gives each placeholder a display label, returned by toString, and the angle-bracket tag text,
 * returned by text(), that the formatters search for in templates. tagOf finds a constant by label
 * and textOf by tag text; both return TIMESTAMP when nothing matches, including null input.
 * Because toString is overridden, Enum.valueOf still expects constant names such as MixTID, not
 * labels.
 */
package app.menu;

public enum Placeholder {
    TIMESTAMP("Timestamp", "<Timestamp>"),
    EPC("EPC","<EPC>"),
    RSSI("RSSI","<RSSI>"),
    COUNT("Count","<Count>"),
    GTIN("GTIN", "<GTIN>"),
    SERIAL("Serial", "<Serial>"),
    TID("TID", "<TID>"),
    MixTID("Mix TID", "<MixTID>"),
    MixUser("Mix User", "<MixUser>"),
    MixReserved("Mix Reserved", "<MixReserved>"),
    FriendlyName("FriendlyName", "<FriendlyName>"),
    SGTIN("SGTIN", "<SGTIN>"),
    RESULT("Result", "<Result>"),
    BARCODE("Barcode", "<BARCODE>"),
    SYMBOLOGY("Symbology", "<SYMBOLOGY>"),
    CR("CR", "<CR>"),
    LF("LF", "<LF>"),
    CRLF("CRLF", "<CRLF>"),
    TAB("TAB","<TAB>"),
    NONE("None","<NONE>"),

    ENTER("Enter","<ENTER>"),
    DEL("Delete","<DELETE>"),
    SPACE("Space","<SPACE>"),
    DataSource("DataSource","<DataSource>"),
    PROFILE("Profile", "<Profile>"),
    DATA("Data", "<Data>"),
    TIME("Time", "<Time>"),
    ;
    public final String label;
    public final String tag;
    Placeholder(String label, String tag){
        this.label = label;
        this.tag = tag;
    }
    /**
     * Matching is exact and case-sensitive: "Mix TID" gives MixTID, but "MixTID" falls back to
     * TIMESTAMP.
     */
    public static Placeholder tagOf(String name){
        for (Placeholder p: Placeholder.values()) {
            if(p.toString().equals(name)) {return p;}
        }
        return Placeholder.TIMESTAMP;
    }
    public static Placeholder textOf(String tag){
        for (Placeholder p: Placeholder.values()) {
            if(p.text().equals(tag)) {return p;}
        }
        return Placeholder.TIMESTAMP;
    }
    public String text() {
        return this.tag;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
