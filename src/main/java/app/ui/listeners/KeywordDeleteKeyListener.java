/*
 * On each press of the delete key, passes the six placeholder texts to the editor's deleteKeyword,
 * then lets the event continue.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.View;

import app.menu.Placeholder;

import app.ui.binding.EdittextExpansionBinding;

public final class KeywordDeleteKeyListener implements View.OnKeyListener {
    public final EdittextExpansionBinding editor;
    /**
     * Built once per listener from the placeholder texts, in this fixed order.
     */
    public final String[] keywords = {Placeholder.TIMESTAMP.text(), Placeholder.RSSI.text(), Placeholder.GTIN.text(), Placeholder.SERIAL.text(), Placeholder.LF.text(), Placeholder.TAB.text()};

    public KeywordDeleteKeyListener(EdittextExpansionBinding editor) {
        this.editor = editor;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false lets the normal delete still run after a whole keyword is removed.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.editor.editText.deleteKeyword(this.keywords);
            return false;
        }
        return false;
    }
}
