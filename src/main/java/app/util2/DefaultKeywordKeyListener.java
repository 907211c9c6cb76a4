/*
 * Watches for the delete key on the rule form's key-content field and calls that field's
 * deleteKeyword with five placeholder texts: timestamp, GTIN, serial, RSSI and symbology.
 */
package app.util2;

import android.view.KeyEvent;
import android.view.View;

import app.menu.Placeholder;
import app.ui.binding.TalviTraRuleActionBinding;

public final class DefaultKeywordKeyListener implements View.OnKeyListener {
    public final TalviTraRuleActionBinding form;
    public final String[] keywords;

    public DefaultKeywordKeyListener(TalviTraRuleActionBinding talviTraRuleActionBinding) {
        this.form = talviTraRuleActionBinding;
        this.keywords = new String[]{Placeholder.TIMESTAMP.text(), Placeholder.GTIN.text(), Placeholder.SERIAL.text(), Placeholder.RSSI.text(), Placeholder.SYMBOLOGY.text()};
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Only key-down triggers it, so one press does not run deleteKeyword twice, once for
            // down and once for up.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                form.keyContentEdit.deleteKeyword(keywords);
            }
        }
        // Returning false leaves the event unconsumed, so the view's normal delete handling still
        // runs.
        return false;
    }
}
