/*
 * Updates and saves a rule's enable flag when its switch is toggled. The flag seen at bind time is
 * kept, so that a callback reporting that same state leaves the rule unchanged.
 */
package app.talvitra;

import android.widget.CompoundButton;

import java.util.ArrayList;

import rfid.reader.log.Logger;
import editing.AdvanceProfile;

public final class RuleSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final RuleListAdapter owner;
    public final boolean previousEnable;
    public final int position;

    public RuleSwitchListener(RuleListAdapter owner, boolean previousEnable, int position) {
        this.owner = owner;
        this.previousEnable = previousEnable;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (previousEnable != isChecked) {
            ArrayList<AdvanceProfile> rules = this.owner.rules;
            // A position past the end of the list is logged and skipped.
            if (rules.size() > position) {
                rules.get(position).enable = isChecked;
            } else {
                Logger.error("updateImage _talviTraRuleList.size() = " + rules.size() + " , position = " + position);
            }
        }
        // Runs on every callback, even when the flag was unchanged or the position was out of
        // range, so the whole configuration is written again each time.
        this.owner.saveRules();
    }
}
