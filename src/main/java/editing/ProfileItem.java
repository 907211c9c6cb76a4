package editing;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The data-editing rules for one barcode symbology (or "Default" for any other data).
 */
public class ProfileItem {
    @SerializedName("name")
    public String name;

    @SerializedName("enable")
    public boolean enable = true;

    @SerializedName("advancedRuleList")
    public List<AdvanceProfile> advancedRuleList = new ArrayList<>();

    public ProfileItem(String name) {
        this.name = name;
    }

    public ProfileItem copy() {
        ProfileItem copy = new ProfileItem(name);
        copy.enable = this.enable;
        for (AdvanceProfile rule : advancedRuleList) {
            copy.advancedRuleList.add(rule.copy());
        }
        return copy;
    }
}
