/*
 * Holds one output format entry and converts between it and comma-separated lines. parseFormat
 * fills an entry from a line, picking fields by a numeric source: 0 reads symbology code, data and
 * prefix; 1 reads prefix, file name, data, suffix and terminator. toString(String) builds a line
 * for "Barcode" or "FileWedge" and closes it through AnalyticsHelper.appendBoth with "\n".
 * toTimeString is a standalone helper for the current time.
 */
package app.menu;

import barcode.BarcodeSymbology;

import com.drametix.api.analytics.AnalyticsHelper;

import rfid.reader.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import rfid.reader.log.ApiUtils;

public class OutputFormat {
    public BarcodeSymbology symbology = BarcodeSymbology.Code39;
    public byte[] data = new byte[0];
    public String description = "";
    public String fileName = "";
    public String prefix = "";
    public String suffix = "";
    public String terminator = "";

    /**
     * Returns null for an unknown source. A line with the wrong field count is not an error and
     * yields an entry with all default values.
     */
    public static OutputFormat parseFormat(String m, int source){
        // split drops trailing empty strings, so "3,0A0B," has two parts and falls into the
        // default-entry case.
        String[] temp = m.split(",");
        OutputFormat result = new OutputFormat();
        if(source == 0) {
            // A field that parseInt, fromValue or ApiUtils.toBytes rejects throws here and ends in
            // null rather than a partly filled entry.
            try {
                if (temp.length == 3) {
                    result.symbology = BarcodeSymbology.fromValue(Integer.parseInt(temp[0]));
                    result.data = ApiUtils.toBytes(temp[1], 16);
                    result.prefix = temp[2];
                }
            } catch (Exception e) {
                Logger.error("parseFormat(" + m + ") failed: " + e);
                return null;
            }
        } else if(source == 1) {
            try {
                if (temp.length == 5) {
                    result.prefix = temp[0];
                    result.fileName = temp[1];
                    result.data = ApiUtils.toBytes(temp[2], 16);
                    result.suffix = temp[3];
                    result.terminator = temp[4];
                }
            } catch (Exception e) {
                Logger.error("parseFormat(" + m + ") failed: " + e);
                return null;
            }
        } else {
            return null;
        }

        return result;
    }
    /**
     * Formats the current moment with the caller's formatter, whose pattern and time zone decide
     * the text.
     */
    public static String toTimeString(SimpleDateFormat sf){
        Calendar cal = Calendar.getInstance();
        return sf.format(cal.getTime());
    }

    /**
     * "RFID" and any unlisted source give an empty string. The comparison calls equals on source,
     * so source must not be null.
     */
    public String toString(String source){
        if(source.equals("RFID")) { return ""; }
        if(source.equals("Barcode")) {
            StringBuilder temp = new StringBuilder();
            temp.append(symbology.getCode()).append(",");
            temp.append(ApiUtils.toRawString(data)).append(",");
            return AnalyticsHelper.appendBoth(temp, prefix, "\n");
        } else if(source.equals("FileWedge")) {
            StringBuilder temp = new StringBuilder();
            temp.append(prefix).append(",");
            temp.append(fileName).append(",");
            temp.append(description).append(",");
            temp.append(suffix).append(",");
            return AnalyticsHelper.appendBoth(temp, terminator, "\n");
        }

        return "";
    }
}
