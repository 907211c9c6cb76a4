package app.menu;

import barcode.BarcodeSymbology;

public class ResultFormatter {

    public final LinkLossSetting formatter;

    public ResultFormatter(String pattern) {
        formatter = new LinkLossSetting(pattern);
    }

    /**
     * replaceAll treats each tag text as a regex and each value as a replacement, so "$" or "\" in
     * a value is interpreted. An empty gtin or sn prints "<ERROR>", and a null one throws.
     */
    public String parser(String templateString, long time, float rssi, String gtin, String sn, BarcodeSymbology type) {
        return templateString
                .replaceAll(TemplateTag.TIMESTAMP.text(), formatter.parser(time))
                .replaceAll(TemplateTag.RSSI.text(), String.valueOf(rssi))
                .replaceAll(TemplateTag.GTIN.text(), gtin.isEmpty() ? "<ERROR>" : gtin)
                .replaceAll(TemplateTag.SERIAL.text(), sn.isEmpty() ? "<ERROR>" : sn)
                .replaceAll(TemplateTag.SYMBOLOGY.text(), type.toString());
    }
}
