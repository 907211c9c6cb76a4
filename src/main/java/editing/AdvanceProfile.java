package editing;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A named data-editing rule: its actions run in list order, each on the output of the one before.
 */
public class AdvanceProfile {
    @SerializedName("name")
    public String name;

    @SerializedName("enable")
    public boolean enable = true;

    /** The rule's position in its list, set by the list that shows it. */
    public int index;

    @SerializedName("actionList")
    public List<DataEditingAction> actionList = new ArrayList<>();

    public AdvanceProfile(String name) {
        this.name = name;
    }

    /** The actions are copied too, so editing the copy leaves this rule unchanged. */
    public AdvanceProfile copy() {
        AdvanceProfile copy = new AdvanceProfile(name);
        copy.enable = this.enable;
        for (DataEditingAction action : actionList) {
            copy.actionList.add(action.copy());
        }
        return copy;
    }
}
