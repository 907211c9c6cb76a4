package common;

import android.content.Context;

import app.menu.Placeholder;
import epc.EpcTag;

/**
 * Fills a data-output template (e.g. "&lt;GTIN&gt;&lt;Serial&gt;" for SGTIN output, "&lt;TID&gt;" for TID
 * output) with the values of one tag.
 */
public class FormatParser {

    public final Context context;
    public final String format;

    public FormatParser(Context context, String format) {
        this.context = context;
        this.format = format == null ? "" : format;
    }

    /** SGTIN output: the EPC, its GTIN-14, serial and SGTIN (GTIN-14 followed by the serial). */
    public String parser(EpcTag tag) {
        return format.replace(Placeholder.SGTIN.text(), tag.getGTIN14() + tag.getSerial())
                .replace(Placeholder.GTIN.text(), tag.getGTIN14())
                .replace(Placeholder.SERIAL.text(), tag.getSerial())
                .replace(Placeholder.EPC.text(), tag.getEpc());
    }

    /** TID output: the EPC and the TID of the tag. */
    public String parser(String epc, String tid) {
        return format.replace(Placeholder.TID.text(), tid == null ? "" : tid)
                .replace(Placeholder.EPC.text(), epc == null ? "" : epc);
    }
}
