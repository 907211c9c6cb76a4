/*
 * Renders one scan result into a template, formatting the time with a TimestampFormatter built
 * from the constructor's pattern.
 */
package app.menu;

import barcode.BarcodeSymbology;

public class ResultFormatter {

    public final TimestampFormatter formatter;

    public ResultFormatter(String pattern) {
        formatter = new TimestampFormatter(pattern);
    }

    public String parser(String templateString, long time, float rssi, String gtin, String sn, BarcodeSymbology type) {
        // replaceAll reads each placeholder as a regular expression and each value as a
        // replacement pattern, so a '$' or '\' in a value is interpreted; an empty GTIN or serial
        // is written as <ERROR>.
        return templateString
                .replaceAll(Placeholder.TIMESTAMP.text(), formatter.parser(time))
                .replaceAll(Placeholder.RSSI.text(), String.valueOf(rssi))
                .replaceAll(Placeholder.GTIN.text(), gtin.isEmpty() ? "<ERROR>" : gtin)
                .replaceAll(Placeholder.SERIAL.text(), sn.isEmpty() ? "<ERROR>" : sn)
                .replaceAll(Placeholder.SYMBOLOGY.text(), type.toString());
    }
}
