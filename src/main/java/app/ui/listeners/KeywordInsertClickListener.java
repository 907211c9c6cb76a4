/*
 * Inserts a placeholder text into the editor when a keyword button is clicked; keywordIndex, fixed
 * at construction, chooses which text.
 */
package app.ui.listeners;

import app.util2.DialogHelper;

import android.view.View;

import app.menu.Placeholder;

import app.ui.binding.EdittextExpansionBinding;

public final class KeywordInsertClickListener implements View.OnClickListener {
    public final int keywordIndex;
    public final EdittextExpansionBinding keywordEditor;

    public KeywordInsertClickListener(EdittextExpansionBinding keywordEditor, int keywordIndex) {
        this.keywordIndex = keywordIndex;
        this.keywordEditor = keywordEditor;
    }

    @Override
    public final void onClick(View v) {
        // Index 0 gives RSSI, 1 GTIN and 2 SERIAL, both 3 and 4 give TIMESTAMP, and every other
        // value, negative ones included, gives SYMBOLOGY.
        switch (this.keywordIndex) {
            case 0 ->
                DialogHelper.insertExpansion(this.keywordEditor.editText, Placeholder.RSSI.text());
            case 1 ->
                DialogHelper.insertExpansion(this.keywordEditor.editText, Placeholder.GTIN.text());
            case 2 ->
                DialogHelper.insertExpansion(this.keywordEditor.editText, Placeholder.SERIAL.text());
            case 4, 3 ->
                DialogHelper.insertExpansion(this.keywordEditor.editText, Placeholder.TIMESTAMP.text());
            default ->
                DialogHelper.insertExpansion(this.keywordEditor.editText, Placeholder.SYMBOLOGY.text());
        }
    }
}
