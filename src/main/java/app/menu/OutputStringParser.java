/*
 * Fills a display template by swapping each Placeholder tag for a value taken from a
 * DeviceProfile, and joins such lines for collections of devices. parser2(device, time) is the
 * core fill; parser2(text, device, time) differs mainly in what it puts in place of a missing GTIN
 * or serial. Both parserAll overloads call these once per EPC and end each line with "\n".
 * Substitution uses String.replaceAll, so values are read with replacement syntax, where "$" and
 * "\" have special meaning.
 */
package app.menu;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import rfid.reader.log.Logger;

public class OutputStringParser {
    public final TimestampFormatter timeParser;
    public final String format;

    /**
     * timeFormat goes to TimestampFormatter, which renders the <Timestamp> value from the time
     * passed to parser2.
     */
    public OutputStringParser(final String display, final String timeFormat) {
        format = display;
        timeParser = new TimestampFormatter(timeFormat);
    }

    public String parser2(final DeviceProfile device, final long time) {
        String result = this.format.replaceAll(Placeholder.TIMESTAMP.text(),
                this.timeParser.parser(time)).replaceAll(
                Placeholder.EPC.text(), device.getEpc())
                .replaceAll(Placeholder.FriendlyName.text(), device.getFriendlyName());

        // <SGTIN> is the GTIN-14 followed by the serial; for example, "09506000134352" and "123"
        // give "09506000134352123". When both are empty, the device's SGTIN reference is used
        // instead.
        final StringBuilder gs = new StringBuilder();
        if (!device.getSgtin().getGTIN14().isEmpty()) {
            gs.append(device.getSgtin().getGTIN14());
        }
        if (!device.getSgtin().getSerial().isEmpty()) {
            gs.append(device.getSgtin().getSerial());
        }
        if (gs.length() == 0) {
            gs.append(device.getSgtinReference());
        }
        result = result.replaceAll(Placeholder.SGTIN.text(), gs.toString());
        // A missing GTIN or serial shows as "NA".
        if (device.getSgtin().getGTIN14().isEmpty()) {
            result = result.replaceAll(Placeholder.GTIN.text(), "NA");
        } else {
            result = result.replaceAll(Placeholder.GTIN.text(), device.getSgtin().getGTIN14());
        }
        if (device.getSgtin().getSerial().isEmpty()) {
            result = result.replaceAll(Placeholder.SERIAL.text(), "NA");
        } else {
            result = result.replaceAll(Placeholder.SERIAL.text(), device.getSgtin().getSerial());
        }

        result = result.replaceAll(Placeholder.RSSI.text(), String.valueOf(device.getRssi())).replaceAll(Placeholder.COUNT.text(), String.valueOf(device.getCount()));

        // Result codes map as 0 to "Match", 1 to "Miss", and any other value to "Unknown".
        String resultStr = "";
        switch (device.getResult()) {
            case 0:
                resultStr = "Match";
                break;
            case 1:
                resultStr = "Miss";
                break;
            default:
                resultStr = "Unknown";
                break;
        }
        result = result.replaceAll(Placeholder.RESULT.text(), resultStr);
        result = result.replaceAll(Placeholder.TID.text(), device.getTid());

        // the mix value goes to the placeholder chosen by the mix mode's ordinal
        switch (device.memoryBank.ordinal()) {
            case 0:
                result = result.replaceAll(Placeholder.MixTID.text(), "");
                result = result.replaceAll(Placeholder.MixUser.text(), "");
                result = result.replaceAll(Placeholder.MixReserved.text(), device.mixData);
                break;
            case 2:
                result = result.replaceAll(Placeholder.MixTID.text(), device.mixData);
                result = result.replaceAll(Placeholder.MixUser.text(), "");
                result = result.replaceAll(Placeholder.MixReserved.text(), "");
                break;
            case 3:
                result = result.replaceAll(Placeholder.MixTID.text(), "");
                result = result.replaceAll(Placeholder.MixUser.text(), device.mixData);
                result = result.replaceAll(Placeholder.MixReserved.text(), "");
                break;
            // Ordinal 1 and any unlisted ordinal clear all three mix tags, so mixData appears
            // nowhere in the line.
            default:
                result = result.replaceAll(Placeholder.MixTID.text(), "");
                result = result.replaceAll(Placeholder.MixUser.text(), "");
                result = result.replaceAll(Placeholder.MixReserved.text(), "");
                break;
        }
        return result;
    }

    /**
     * Only EPCs found in both maps produce a line, each stamped with its time from detected.
     * Iteration follows ConcurrentHashMap order, which is not defined, so line order is not fixed.
     */
    public String parserAll(final ConcurrentHashMap<String, DeviceProfile> list, final ConcurrentHashMap<String, Long> detected) {
        Logger.debug("OutputStringItem parserAll2 start");
        final StringBuilder result = new StringBuilder();
        for (final String epc : ((AbstractMap<String, DeviceProfile>) list).keySet()) {
            if (detected.containsKey(epc) && list.containsKey(epc)) {
                result.append(this.parser2(list.get(epc), detected.get(epc)));
                result.append("\n");
            }
        }
        Logger.debug("OutputStringItem parserAll2 finished");
        return result.toString();
    }

    /**
     * Every entry of list gives a line, in insertion order. Detected EPCs use their detection time
     * and others use time 0. An undetected device whose result is 1 (Miss) goes through the text
     * overload with its EPC as text, so its missing GTIN and serial show that EPC.
     */
    public String parserAll(final LinkedHashMap<String, DeviceProfile> list, final LinkedHashMap<String, Long> detected) {
        Logger.debug("OutputStringItem parserAll2 start");
        final StringBuilder result = new StringBuilder();
        for (final String epc : list.keySet()) {
            if (detected.containsKey(epc) && list.containsKey(epc)) {
                final String v = this.parser2(list.get(epc), detected.get(epc));
                result.append(v);
                result.append("\n");
            } else {
                final String v = (list.get(epc).getResult() == 1) ? parser2(
                        epc, list.get(epc), 0) : parser2(list.get(epc), 0);
                result.append(v);
                result.append("\n");
            }
        }
        Logger.debug("OutputStringItem parserAll2 finished");
        return result.toString();
    }

    /**
     * Same fill as parser2(device, time), except that a missing GTIN or serial is first set to
     * "\0" and then replaced by text. Example: template "<GTIN>-<Serial>" with both missing and
     * text "E1" becomes "E1-E1".
     */
    public String parser2(final String text, final DeviceProfile device,
                          final long time) {
        String result = format.replaceAll(Placeholder.TIMESTAMP.text(),
                        timeParser.parser(time)).replaceAll(
                        Placeholder.EPC.text(), device.getEpc())
                .replaceAll(Placeholder.FriendlyName.text(), device.getFriendlyName());

        final StringBuilder gs = new StringBuilder();
        if (!device.getSgtin().getGTIN14().isEmpty()) {
            gs.append(device.getSgtin().getGTIN14());
        }
        if (!device.getSgtin().getSerial().isEmpty()) {
            gs.append(device.getSgtin().getSerial());
        }
        if (gs.length() == 0) {
            gs.append(device.getSgtinReference());
        }
        result = result.replaceAll(Placeholder.SGTIN.text(), gs.toString());
        if (device.getSgtin().getGTIN14().isEmpty()) {
            result = result.replaceAll(Placeholder.GTIN.text(), "\0");
        } else {
            result = result.replaceAll(Placeholder.GTIN.text(), device.getSgtin().getGTIN14());
        }
        if (device.getSgtin().getSerial().isEmpty()) {
            result = result.replaceAll(Placeholder.SERIAL.text(), "\0");
        } else {
            result = result.replaceAll(Placeholder.SERIAL.text(), device.getSgtin().getSerial());
        }

        // Each run of GTIN and serial fallbacks, such as "<GTIN><Serial>", becomes the given text
        // once; other text in the format or values is left as it is.
        result = result.replaceAll("\0+", text)
                .replaceAll(Placeholder.RSSI.text(), String.valueOf(device.getRssi()))
                .replaceAll(Placeholder.COUNT.text(), String.valueOf(device.getCount()));

        String resultStr = "";
        switch (device.getResult()) {
            case 0:
                resultStr = "Match";
                break;
            case 1:
                resultStr = "Miss";
                break;
            default:
                resultStr = "Unknown";
                break;
        }
        result = result.replaceAll(Placeholder.RESULT.text(), resultStr);
        result = result.replaceAll(Placeholder.TID.text(), device.getTid());

        // the mix value goes to the placeholder chosen by the mix mode's ordinal
        switch (device.memoryBank.ordinal()) {
            case 0:
                result = result.replaceAll(Placeholder.MixTID.text(), "");
                result = result.replaceAll(Placeholder.MixUser.text(), "");
                result = result.replaceAll(Placeholder.MixReserved.text(), device.mixData);
                break;
            case 2:
                result = result.replaceAll(Placeholder.MixTID.text(), device.mixData);
                result = result.replaceAll(Placeholder.MixUser.text(), "");
                result = result.replaceAll(Placeholder.MixReserved.text(), "");
                break;
            case 3:
                result = result.replaceAll(Placeholder.MixTID.text(), "");
                result = result.replaceAll(Placeholder.MixUser.text(), device.mixData);
                result = result.replaceAll(Placeholder.MixReserved.text(), "");
                break;
            default:
                result = result.replaceAll(Placeholder.MixTID.text(), "");
                result = result.replaceAll(Placeholder.MixUser.text(), "");
                result = result.replaceAll(Placeholder.MixReserved.text(), "");
                break;
        }
        return result;
    }
}
