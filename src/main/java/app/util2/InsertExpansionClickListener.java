/*
 * Inserts one placeholder token into the rule action's key content field when its button is
 * clicked, delegating to DialogHelper.insertExpansion. Types 0 to 3 choose timestamp, RSSI, GTIN
 * and serial.
 */
package app.util2;

import android.view.View;

import app.menu.Placeholder;

import app.ui.binding.TalviTraRuleActionBinding;

public final class InsertExpansionClickListener implements View.OnClickListener {
    // selects which placeholder is inserted
    public final int type;
    public final TalviTraRuleActionBinding binding;

    public InsertExpansionClickListener(TalviTraRuleActionBinding talviTraRuleActionBinding, int type) {
        this.type = type;
        this.binding = talviTraRuleActionBinding;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DialogHelper.insertExpansion(this.binding.keyContentEdit, Placeholder.TIMESTAMP.text());
                return;
            case 1:
                DialogHelper.insertExpansion(this.binding.keyContentEdit, Placeholder.RSSI.text());
                return;
            case 2:
                DialogHelper.insertExpansion(this.binding.keyContentEdit, Placeholder.GTIN.text());
                return;
            case 3:
                DialogHelper.insertExpansion(this.binding.keyContentEdit, Placeholder.SERIAL.text());
                return;
            // Any unlisted type falls through to symbology, so an unexpected type code still
            // inserts a token rather than doing nothing.
            default:
                DialogHelper.insertExpansion(this.binding.keyContentEdit, Placeholder.SYMBOLOGY.text());
                return;
        }
    }
}
