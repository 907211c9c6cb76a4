/*
 * Tracks a barcode-then-tag check. setLastBarcode reduces a scanned barcode to a 14-digit value.
 * compare then decodes a tag EPC's GTIN-14 with EpcTag and checks it against that value, counting
 * hits and misses and recording the outcome in lastMatch. lastStep and saveData are set and read
 * by callers and cleared by reset.
 */
package app.menu;

import androidx.lifecycle.ViewModel;

import app.resources2.StringIds;

import com.drametix.tagaccess2.MainActivity;

import epc.EpcTag;

import rfid.reader.log.Logger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatchTracker extends ViewModel {
    /** lastStep: a barcode is expected next, or a tag (after a barcode was scanned). */
    public static final int Scan_Step_Barcode = 0;
    public static final int Scan_Step_Tag = 1;
    /** lastMatch: none yet, a miss or a match (as compare sets it). */
    public static final int Scan_Result_NotScan = 0;
    public static final int Scan_Result_Missed = 1;
    public static final int Scan_Result_Correct = 2;

    public boolean cameraMode = false;
    public int lastStep = 0;
    public int correctMatch = 0;
    public int missMatch = 0;
    public int lastMatch = 0;
    public String lastBarcode = "";
    public String lastTag = "";
    public String lastEpc = "";
    /**
     * Keyed by caller-chosen integers. setSaveData replaces the map object, so a reference
     * obtained earlier from getSaveData stops tracking it.
     */
    public ConcurrentHashMap<Integer, DataComponent> saveData = new ConcurrentHashMap<>();

    /**
     * DataComponent is an inner class and needs an enclosing MatchTracker; this factory makes this
     * instance the enclosing one.
     */
    public DataComponent newDataComponent(){ return new DataComponent(); }

    /**
     * Records the EPC in lastEpc even on a miss. The outcome goes to lastMatch as
     * Scan_Result_Missed or Scan_Result_Correct, the matching counter rises by one, and the return
     * value repeats the outcome. Example: lastBarcode "09506000134352" and an EPC whose GTIN-14
     * decodes to the same digits give true and raise correctMatch by one.
     */
    public boolean compare(String epc) {
        EpcTag tag = new EpcTag(epc);
        String result = tag.getGTIN14();
        lastEpc = epc;
        // An EPC with no GTIN-14 stores the localized not-SGTIN text in lastTag instead of an
        // empty string, and that text is what gets compared.
        lastTag = result.equals("") ? MainActivity.getInstance().getString(StringIds.text_gtin_scan_tag_not_sgtin) : result;
        Logger.debug("compare: " + lastBarcode + ", " + lastTag);
        if(!lastBarcode.equals(lastTag)) {
            setMissMatch(getMissMatch() + 1);
            setLastMatch(1);
            return  false;
        } else {
            setCorrectMatch(getCorrectMatch() + 1);
            setLastMatch(2);
            return  true;
        }
    }
    /**
     * Returns everything to its start. lastStep goes back to Scan_Step_Barcode, lastMatch to
     * Scan_Result_NotScan, both counters to zero, and saveData is emptied in place.
     * setLastBarcode("") takes its early exit.
     */
    public void reset() {
        setLastBarcode("");
        lastTag = "";
        lastEpc = "";
        lastMatch = 0;
        lastStep = 0;
        saveData.clear();
        setCorrectMatch(0);
        setMissMatch(0);
    }

    public boolean getCameraMode() { return cameraMode; }
    public int getLastMatch() { return lastMatch; }
    public int getLastStep() { return lastStep; }
    /**
     * Sum of both counters. Unless the setters are called directly, it equals the number of
     * compare calls since the last reset.
     */
    public int getTotalCount() { return correctMatch + missMatch; }
    public int getCorrectMatch() { return correctMatch; }
    public String getLastBarcode() { return lastBarcode; }
    public String getLastEpc() { return lastEpc; }
    public String getLastTag() { return lastTag; }
    public int getMissMatch() { return missMatch; }
    public ConcurrentHashMap<Integer, DataComponent> getSaveData(){ return saveData; }

    public void setCameraMode(boolean mode) { cameraMode = mode; }
    public void setCorrectMatch(int match) { correctMatch = match; }
    public void setLastMatch(int last) { lastMatch= last; }
    public void setMissMatch(int match){ missMatch = match; }
    /**
     * An empty barcode clears lastBarcode without running the regex. Otherwise parentheses, CR and
     * LF are removed first, so a printed GS1 form such as "(01)09506000134352(21)123" becomes
     * "010950600013435221123".
     */
    public void setLastBarcode(String barcode) {
        if(barcode.length() == 0) { lastBarcode = ""; return; }
        String filterData = barcode.replaceAll("[()\r\n]", "");
        // find() searches anywhere in the text for AI 01, exactly 14 digits, then AI 21 and any
        // digits. In the example above, group 1 is "09506000134352". Without a following "21"
        // there is no match, even when 14 digits follow "01".
        Pattern p = Pattern.compile("01(\\d{14})21(\\d*)");
        Matcher s = p.matcher(filterData);
        if(s.find()){
            lastBarcode = s.group(1);
        } else {
            // Text without that pattern is handed to EpcTag.strZero with width 14.
            lastBarcode = EpcTag.strZero(filterData, 14);
        }
    }
    /**
     * Copies the entries into a new map, so later changes to the passed map do not show here. The
     * DataComponent objects themselves are shared between the two maps.
     */
    public void setSaveData(ConcurrentHashMap<Integer, DataComponent> list) { saveData = new ConcurrentHashMap<>(list); }
    public void setLastStep(int step) { lastStep = step;}
    public void setLastEpc(String epc) { lastEpc = epc;}
    public void setLastTag(String tag) { lastTag = tag;}

    /**
     * Mutable record of one saved scan; all fields start empty or zero.
     */
    public class DataComponent {
        public String barcode = "";
        public String epc = "";
        public String tag = "";
        public int count = 0;
    }
}
