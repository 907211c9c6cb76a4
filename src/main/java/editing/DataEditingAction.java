package editing;

import com.google.gson.annotations.SerializedName;

import app.region.RuleType;

/**
 * One step of a data-editing rule: its type, whether it runs, its place in the rule and its value
 * (plain text, or JSON for the structured types such as Replace, Case and Validation).
 */
public class DataEditingAction {
    @SerializedName("index")
    public int index;

    @SerializedName("enable")
    public boolean enable = true;

    @SerializedName("actionType")
    public RuleType actionType = RuleType.Prefix;

    @SerializedName("value")
    public String value = "";

    public DataEditingAction() {
    }

    public DataEditingAction(int index, RuleType actionType, String value) {
        this.index = index;
        this.actionType = actionType;
        this.value = value;
    }

    public DataEditingAction copy() {
        DataEditingAction copy = new DataEditingAction(index, actionType, value);
        copy.enable = this.enable;
        return copy;
    }
}
