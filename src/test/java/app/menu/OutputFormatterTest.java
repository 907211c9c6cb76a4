package app.menu;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.model.FindReplace;
import app.model.IndexedText;
import app.model.RegExpActionRule;
import app.region.ProtocolMode;
import app.region.RuleType;
import barcode.BarcodeSymbology;
import editing.AdvanceProfile;
import editing.DataEditing;
import editing.DataEditingAction;
import editing.ProfileItem;

/**
 * Data editing of wedge output: the rules a data-wedge profile applies to read data before it is
 * sent (basic prefix/suffix/replace/terminator, and advanced per-symbology rules).
 */
@RunWith(RobolectricTestRunner.class)
public class OutputFormatterTest {

    private static final long TIME = 1200443812000L;

    @Test
    public void basicEditingAddsPrefixSuffixReplacementAndDefaultLineFeed() throws Exception {
        DataEditing editing = new DataEditing();
        editing.saveV1BasicTalviTra("<Timestamp>|<GTIN>|", RuleType.Prefix);
        editing.saveV1BasicTalviTra("|<Serial>", RuleType.Suffix);
        FindReplace replace = new FindReplace();
        replace.find = "BC";
        replace.replace = "<TAB>";
        editing.saveV1BasicTalviTra(replace.toString(), RuleType.Replace);
        editing.timeStamp = "<yyyy>-<MM>-<dd> <HH>:<mm>";

        OutputFormatter formatter = new OutputFormatter(RuntimeEnvironment.getApplication(), TIME, -55.5f,
                "00012345678905", "42", editing, BarcodeSymbology.Unknown);

        String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(TIME));
        assertEquals(stamp + "|00012345678905|A\tD|42\n", formatter.getLastData("ABCD", 0));
    }

    @Test
    public void advancedEditingRunsTheRulesOfTheMatchingSymbologyOrDefault() throws Exception {
        DataEditing editing = new DataEditing();
        editing.activeEditingType = ProtocolMode.Advanced;

        // Default entry: append "-D".
        editing.advancedSymbologyList.get(0).advancedRuleList.add(rule(insert(0, "-D")));
        // Code 39 entry: keep only the digits (validation success type 2), then append "-39".
        RegExpActionRule digits = new RegExpActionRule();
        digits.regExp = "[0-9]+";
        digits.returnDataTypeWhileSuccess = 1;
        digits.stopActionWhileSuccess = false;
        ProfileItem code39 = new ProfileItem(BarcodeSymbology.Code39.toString());
        code39.advancedRuleList.add(rule(new DataEditingAction(0, RuleType.Validation, digits.toString()), insert(0, "-39")));
        editing.advancedSymbologyList.add(code39);

        assertEquals("1223-39", formatter(editing, BarcodeSymbology.Code39).getLastData("a1b22c3", 0));
        assertEquals("a1b22c3-D", formatter(editing, BarcodeSymbology.Codabar).getLastData("a1b22c3", 0));
    }

    @Test
    public void failedValidationGivesTheCustomStringAndStopsTheRule() throws Exception {
        DataEditing editing = new DataEditing();
        editing.activeEditingType = ProtocolMode.Advanced;
        RegExpActionRule onlyDigits = new RegExpActionRule();
        onlyDigits.regExp = "^[0-9]+$";
        onlyDigits.returnDataTypeWhileFail = 2;
        onlyDigits.customStringWhileFail = "BAD";
        onlyDigits.stopActionWhileFail = true;
        onlyDigits.stopActionWhileSuccess = false;
        editing.advancedSymbologyList.get(0).advancedRuleList.add(
                rule(new DataEditingAction(0, RuleType.Validation, onlyDigits.toString()), insert(0, "-OK")));

        assertEquals("BAD", formatter(editing, BarcodeSymbology.Unknown).getLastData("12a", 0));
        assertEquals("123-OK", formatter(editing, BarcodeSymbology.Unknown).getLastData("123", 0));
    }

    private static OutputFormatter formatter(DataEditing editing, BarcodeSymbology symbology) {
        return new OutputFormatter(RuntimeEnvironment.getApplication(), TIME, 0f, "", "", editing, symbology);
    }

    private static DataEditingAction insert(int index, String text) {
        IndexedText content = new IndexedText();
        content.index = index;
        content.content = text;
        return new DataEditingAction(1, RuleType.Insert, content.toString());
    }

    private static AdvanceProfile rule(DataEditingAction... actions) {
        AdvanceProfile rule = new AdvanceProfile("rule");
        for (DataEditingAction action : actions) {
            rule.actionList.add(action);
        }
        return rule;
    }
}
