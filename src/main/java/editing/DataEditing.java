package editing;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.model.FindReplace;
import app.region.ProtocolMode;
import app.region.RuleType;
import app.region.TextEncoding;

/**
 * How a data-wedge profile edits RFID or scanner data before output. Basic editing is the one rule
 * of basicActionList (prefix, suffix, terminator and one find/replace); advanced editing runs the
 * rules of the symbology entry that matches the data.
 */
public class DataEditing {
    @SerializedName("activeEditingType")
    public ProtocolMode activeEditingType = ProtocolMode.Basic;

    @SerializedName("timeStamp")
    public String timeStamp = "<yyyy>/<MM>/<dd> <HH>:<mm>:<ss>";

    @SerializedName("encoding")
    public TextEncoding encoding = TextEncoding.Utf8;

    @SerializedName("removeNonPrintableChar")
    public boolean removeNonPrintableChar = false;

    @SerializedName("basicActionList")
    public List<ProfileItem> basicActionList = new ArrayList<>();

    @SerializedName("advancedSymbologyList")
    public List<ProfileItem> advancedSymbologyList = new ArrayList<>();

    /**
     * The basic rule holds one action of each basic type; the terminator value "3" is the ordinal
     * of LF, the same end mark OutputFormatter uses when there is no terminator action.
     */
    public DataEditing() {
        AdvanceProfile basicRule = new AdvanceProfile("Default");
        basicRule.actionList.add(new DataEditingAction(0, RuleType.Prefix, ""));
        basicRule.actionList.add(new DataEditingAction(1, RuleType.Suffix, ""));
        basicRule.actionList.add(new DataEditingAction(2, RuleType.Terminator, "3"));
        basicRule.actionList.add(new DataEditingAction(3, RuleType.Replace, new FindReplace().toString()));
        ProfileItem basic = new ProfileItem("Default");
        basic.advancedRuleList.add(basicRule);
        basicActionList.add(basic);
        advancedSymbologyList.add(new ProfileItem("Default"));
    }

    /** Sets the value of the basic rule's action of the given type (a V1 setting). */
    public void saveV1BasicTalviTra(String value, RuleType ruleType) {
        for (DataEditingAction action : basicActionList.get(0).advancedRuleList.get(0).actionList) {
            if (action.actionType == ruleType) {
                action.value = value;
                return;
            }
        }
    }

    public DataEditing copy() {
        DataEditing copy = new DataEditing();
        copy.activeEditingType = this.activeEditingType;
        copy.timeStamp = this.timeStamp;
        copy.encoding = this.encoding;
        copy.removeNonPrintableChar = this.removeNonPrintableChar;
        copy.basicActionList = new ArrayList<>();
        for (ProfileItem item : basicActionList) {
            copy.basicActionList.add(item.copy());
        }
        copy.advancedSymbologyList = new ArrayList<>();
        for (ProfileItem item : advancedSymbologyList) {
            copy.advancedSymbologyList.add(item.copy());
        }
        return copy;
    }
}
