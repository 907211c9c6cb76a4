/*
 * Sends delete-key presses on the timestamp dialog's input field to that field's deleteKeyword,
 * using a keyword array fixed when the listener is built.
 */
package app.util2;

import android.view.KeyEvent;
import android.view.View;

import app.ui.binding.DialogTimestampBinding;

import java.util.ArrayList;

public final class DeleteKeywordKeyListener implements View.OnKeyListener {
    public final DialogTimestampBinding screen;
    public final String[] keywords;

    public DeleteKeywordKeyListener(ArrayList strings, DialogTimestampBinding dialogTimestampBinding) {
        this.screen = dialogTimestampBinding;
        // The list is copied once, so later changes to it are not seen. Every element must be a
        // String, or toArray throws ArrayStoreException.
        this.keywords = (String[]) strings.toArray(new String[0]);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                this.screen.edtInput.deleteKeyword(this.keywords);
            }
        }
        // Returning false lets the view's default delete handling run as well.
        return false;
    }
}
