/*
 * Turns scanned data into output text using a data-editing profile. formatText expands <LF>,
 * <TAB>, <CR> and <CRLF> to control characters, then lets ResultFormatter fill the remaining
 * placeholders using the start time, scale, field name, format and symbology held here.
 * getLastData runs in one of two modes. In advanced mode, a profile item chosen by symbology
 * applies its enabled rules' actions to the data in order. In basic mode, one find-and-replace is
 * applied, then prefix, suffix and terminator are added, all read from a fixed action list. Every
 * other method reads the final fields a constructor sets.
 */
package app.menu;

import android.preference.PreferenceManager;

import codes.CodeTable;

import rfid.reader.log.Logger;

import android.content.Context;

import app.model.FindReplace;
import app.model.IndexedText;
import app.model.RegExpActionRule;
import app.model.RegExpSubstitution;
import app.model.SliceContent;
import app.model.SwitchCaseRequest;

import app.region.ProtocolMode;
import app.region.RuleType;

import barcode.BarcodeSymbology;

import com.drametix.api.analytics.AnalyticsHelper;

import editing.DataEditing;
import editing.DataEditingAction;
import editing.AdvanceProfile;
import editing.ProfileItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OutputFormatter {
    public final float scale;
    public final long startTime;
    public final ResultFormatter parser;
    public final DataEditing profile;
    public final String fieldName;
    public final String dataFormat;
    public final BarcodeSymbology symbology;
    /**
     * Uses a fresh DataEditing and BarcodeSymbology.Unknown. The ResultFormatter takes that
     * profile's timeStamp setting.
     */
    public OutputFormatter(Context context, long timeMs, float scale, String field, String format){
        this.scale = scale;
        startTime = timeMs;
        fieldName = field;
        dataFormat = format;
        profile = new DataEditing();
        symbology = BarcodeSymbology.Unknown;
        PreferenceManager.getDefaultSharedPreferences(context);
        parser = new ResultFormatter(profile.timeStamp);
    }

    /**
     * Keeps profile.copy() rather than the caller's object, and builds the ResultFormatter from
     * the kept profile's timeStamp.
     */
    public OutputFormatter(Context context, long startTime, float scale, String field, String format, DataEditing profile, BarcodeSymbology symbology){
        this.scale = scale;
        this.startTime = startTime;
        fieldName = field;
        dataFormat = format;
        this.profile = profile.copy();
        this.symbology = symbology;
        PreferenceManager.getDefaultSharedPreferences(context);
        parser = new ResultFormatter(this.profile.timeStamp);
    }

    /**
     * Empty text returns at once without reaching the ResultFormatter. The four end-mark tags are
     * swapped first, so the ResultFormatter sees real control characters. "<CRLF>" contains
     * neither "<LF>" nor "<CR>", so the order of these four lines does not change the result.
     */
    public final String formatText(String text){
        if(!text.isEmpty()) {
            text = text.replace(Placeholder.LF.text(), String.valueOf('\n'));
            text = text.replace(Placeholder.TAB.text(), String.valueOf('\t'));
            text = text.replace(Placeholder.CR.text(), String.valueOf('\r'));
            text = text.replace(Placeholder.CRLF.text(), String.valueOf('\r') + String.valueOf('\n'));
            text = parser.parser(text, startTime, scale, fieldName, dataFormat, symbology);
        }
        return text;
    }

    /**
     * A null input throws a plain Exception. An empty input returns "" in advanced mode, but in
     * basic mode it still receives prefix, suffix and terminator.
     */
    public String getLastData(String data, int scale) throws Exception {
        if(data == null){
            throw new Exception("There is no data input of formatting.");
        }
        if(profile.activeEditingType == ProtocolMode.Advanced){
            // a matching symbology wins over the "Default" entry
            ProfileItem defaultItem = null;
            ProfileItem activatedItem = null;
            // Disabled items are skipped. With a known symbology the loop keeps going past
            // "Default", looking for an item named symbology.toString(). With Unknown it stops at
            // the first enabled "Default".
            for (ProfileItem p: profile.advancedSymbologyList) {
                if (!p.enable) { continue;  }
                if(p.name.equals("Default")) {
                    defaultItem = p;
                    if (symbology != BarcodeSymbology.Unknown ) { continue; }
                    break;
                }
                if (symbology.toString().equals(p.name)) { activatedItem = p; break; }
            }
            if(activatedItem == null){
                activatedItem = defaultItem;
            }
            // The empty check comes after the item choice, so an empty input returns "" without
            // running any rule.
            if(data.isEmpty()) { return ""; }
            for (AdvanceProfile r: activatedItem.advancedRuleList) {
                if(!r.enable) { continue; }
                if(r.actionList.isEmpty()) { continue; }
                for ( DataEditingAction a: r.actionList) {
                    if(!a.enable) { continue; }
                    // Validation searches for the regex with find rather than matching the whole
                    // text. On success the return type picks the value: ordinal 1 keeps the data,
                    // ordinal 2 joins every match, and ordinal 3 uses the custom success text.
                    // Example: pattern "\d+" on "A12B34" with ordinal 2 gives "1234".
                    if(a.actionType.getCode() == RuleType.Validation.getCode()) {
                        RegExpActionRule rule = RegExpActionRule.Parse(a.value);
                        Matcher matcher = Pattern.compile(rule.regExp).matcher(data);
                        String newValue = data;
                        if(matcher.find()) {
                            if(rule.returnDataTypeWhileSuccess == CodeTable.ordinal(1)) {
                                Logger.debug("keep original result");
                                newValue = data;
                            } else if(rule.returnDataTypeWhileSuccess == CodeTable.ordinal(2)) {
                                StringBuilder sb = new StringBuilder();
                                sb.append(matcher.group());
                                while (matcher.find()){ sb.append(matcher.group()); }
                                data = sb.toString();
                                newValue = data;
                            } else if(rule.returnDataTypeWhileSuccess == CodeTable.ordinal(3)) {
                                newValue = rule.customStringWhileSuccess;
                                data = rule.customStringWhileSuccess;
                            }
                            // A stop on success returns at once, skipping all remaining actions
                            // and rules.
                            if (rule.stopActionWhileSuccess) { return newValue; }
                        } else {
                            // When nothing matches, any return type other than ordinal 1 replaces
                            // the data with the custom fail text.
                            if (rule.returnDataTypeWhileFail != CodeTable.ordinal(1)) {
                                newValue = rule.customStringWhileFail;
                                data = rule.customStringWhileFail;
                            }
                            // This break leaves only the current rule's action list; the next
                            // enabled rule still runs on the current data.
                            if (rule.stopActionWhileFail){ break; }
                        }
                        data = newValue;
                    } else if (a.actionType.ordinal() == 4) {
                        // insert text
                        StringBuilder sb = new StringBuilder();
                        // Insert: index 0 appends the expanded text at the end. Otherwise the text
                        // goes before the index-th character, counted from 1, because the insert
                        // happens at position i right after character i is appended. Example:
                        // "ABCD", index 2, "-" gives "A-BCD", and index 4 gives "ABC-D". An index
                        // past the length inserts nothing.
                        IndexedText content = IndexedText.Parse(a.value);
                        if(content.index == 0) {
                            data = data + formatText(content.content);
                        } else {
                            for (int i = 0; i < data.length(); i++) {
                                sb.append(data.charAt(i));
                                if(i == content.index -1) { sb.insert(i, formatText(content.content));}
                            }
                            data = sb.toString();
                        }
                    } else if (a.actionType.ordinal() == 5) {
                        // replace a slice with text
                        StringBuilder sb = new StringBuilder();
                        int listCount = 0;
                        // Slice replace keeps the characters before the 1-based index, then
                        // replaces length characters from there with the expanded text. Example:
                        // "ABCDEF", index 2, length 3, "x" gives "AxEF". Length 0 drops everything
                        // from the index on and appends the text, giving "Ax". An index past the
                        // end leaves the data unchanged.
                        SliceContent content = SliceContent.Parse(a.value);
                        for (int i = 0; i < data.length(); i++) {
                            if(i < content.index -1) {
                                sb.append(data.charAt(i));
                                continue;
                            }
                            if(content.length == 0){
                                 data = sb.append(formatText(content.content)).toString();
                                 break;
                            } else if(i == content.index -1) {
                                sb.append(formatText(content.content));
                                listCount++;
                                continue;
                            } else if (listCount < content.length) {
                                listCount++;
                                continue;
                            } else {
                                sb.append(data.charAt(i));
                                continue;
                            }
                        }
                        data = sb.toString();

                    } else if (a.actionType.ordinal() == 6) {
                        // switch case
                        StringBuilder sb = new StringBuilder();
                        // Case switch: switchCase 0 lowers and any other value raises. It covers
                        // length characters from the 1-based index, or runs to the end when length
                        // is 0. Example: "abcdef", index 2, length 2, upper gives "aBCdef".
                        SwitchCaseRequest content = SwitchCaseRequest.Parse(a.value);
                        int listCount = 0;
                        for (int i = 0; i < data.length(); i++) {
                            if(i < content.index -1) {
                                sb.append(data.charAt(i));
                            }else if(content.length == 0){
                                if(content.switchCase == 0) {
                                    sb.append(Character.toLowerCase(data.charAt(i)));
                                } else {
                                    sb.append(Character.toUpperCase(data.charAt(i)));
                                }
                            } else if(listCount < content.length) {
                                if(content.switchCase == 0) {
                                    sb.append(Character.toLowerCase(data.charAt(i)));
                                } else {
                                    sb.append(Character.toUpperCase(data.charAt(i)));
                                }
                                listCount++;
                            } else {
                                sb.append(data.charAt(i));
                            }
                        }
                        data = sb.toString();
                    } else if (a.actionType.ordinal() == 7) {
                        // replace with regular expression
                        RegExpSubstitution content = RegExpSubstitution.Parse(a.value);
                        // Uses String.replaceAll, so the substitution may hold $n group references
                        // and backslashes act as escapes.
                        data = ""  + data.replaceAll(content.regExp, content.substitution);
                    }
                }
            }
            return data;
        }
        // basic mode: first replace action, then prefix, suffix and terminator
        FindReplace replace = null;
        // Only the first rule of the first basic item is read, and only its first Replace action
        // counts. getPrefix, getSuffix and getTerminator read the same action list.
        for (DataEditingAction a: profile.basicActionList.get(0).advancedRuleList.get(0).actionList) {
            if(a.actionType != RuleType.Replace) { continue; }
            replace = FindReplace.parse(a.value);
            break;
        }
        // Find and replace texts are expanded first, so "<TAB>" in the find text matches a real
        // tab. The replace is literal and hits every occurrence. An empty expanded find text makes
        // String.replace insert the replacement before each character and at the end.
        String replaced = replace != null ? data.replace(formatText(replace.find), formatText(replace.replace)) : data;
        return getPrefix() + replaced + getSuffix() + getTerminator();
    }
    /**
     * The first Prefix action's value, expanded by formatText. With no Prefix action the result is
     * "", which formatText leaves empty.
     */
    public String getPrefix() {
        String result = "";
        for (DataEditingAction a: profile.basicActionList.get(0).advancedRuleList.get(0).actionList) {
            if(a.actionType != RuleType.Prefix) { continue; }
            result = a.value;
            break;
        }
        return formatText(result);
    }
    /**
     * Same lookup for the first Suffix action.
     */
    public String getSuffix() {
        String result = "";
        for (DataEditingAction a: profile.basicActionList.get(0).advancedRuleList.get(0).actionList) {
            if(a.actionType != RuleType.Suffix) { continue; }
            result = a.value;
            break;
        }
        return formatText(result);
    }
    public String getTerminator() {
        // With no Terminator action the default is code 4 (LF). Codes 2 to 5 (Tab, CR, LF, CRLF)
        // give their end mark; code 1 (None) gives no terminator.
        int result = 4;
        for (DataEditingAction a: profile.basicActionList.get(0).advancedRuleList.get(0).actionList) {
            if(a.actionType != RuleType.Terminator) { continue; }
            result = AnalyticsHelper.parseEnumValue(a.value);
            break;
        }
        // Any CodeTable.ordinal value other than 1 to 4 leaves the end mark empty.
        String endMark = "";
        switch(CodeTable.ordinal(result)) {
            case 1:
                endMark = String.valueOf('\t');
                break;
            case 2:
                endMark = String.valueOf('\r');
                break;
            case 3:
                endMark = String.valueOf('\n');
                break;
            case 4:
                endMark = String.valueOf('\r') + String.valueOf('\n');
                break;
        }
        return endMark;
    }
}
