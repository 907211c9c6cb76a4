/*
 * Handles clicks on a rule row for a position fixed at bind time. Mode 0 closes the swipe layout
 * and opens the rule. Any other mode, which the delete button uses with 1, removes the rule,
 * rebinds the following rows so their listeners get the shifted positions, and saves the rules at
 * once.
 */
package app.talvitra;

import android.view.View;

import com.drametix.tagaccess2.ui.setting.editing.TalviTraViewHolder;

import java.util.ArrayList;

import editing.AdvanceProfile;

public final class RuleClickListener implements View.OnClickListener {
    public final int mode;
    public final int position;
    public final RuleListAdapter owner;
    public final TalviTraViewHolder holder;

    public RuleClickListener(RuleListAdapter owner, TalviTraViewHolder holder, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                holder.swipeLayout.close(true);
                this.owner.showAction(position);
                return;
            }
            default: {
                holder.swipeLayout.close(true);
                ArrayList<AdvanceProfile> rules = this.owner.rules;
                rules.remove(position);
                this.owner.notifyItemRemoved(position);
                this.owner.notifyItemRangeChanged(position, rules.size());
                // The rule indexes are not renumbered here. The rows rebound above rewrite them in
                // onBindViewHolder.
                this.owner.saveRules();
            }
        }
    }
}
