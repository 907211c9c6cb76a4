package ime;

import android.view.KeyEvent;
import android.view.View;

import com.drametix.tagaccess2.keyboard.SoftKeyboard;
import prefs.PreferenceKeys;

/**
 * The keyboard's small buttons: 0 shows or hides the typed-text history, 1 zooms the read
 * buttons, 2 turns the shortcut keys on or off; the shortcut keys 3 enter, 4 delete, 5 space.
 */
public final class KeyClickListener implements View.OnClickListener {
    public final SoftKeyboard keyboard;
    public final int kind;

    public KeyClickListener(SoftKeyboard keyboard, int kind) {
        this.keyboard = keyboard;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                keyboard.setAssignmentVisible(keyboard.assignmentList.getVisibility() != View.VISIBLE);
                return;
            case 1:
                keyboard.zoomed = !keyboard.zoomed;
                keyboard.setZoomed(keyboard.zoomed);
                return;
            case 2:
                keyboard.showShortcut = !keyboard.showShortcut;
                keyboard.prefs.edit().putBoolean(PreferenceKeys.SOFT_KEYBOARD_SHOW_SHORTCUT.key(), keyboard.showShortcut).apply();
                keyboard.showShortcuts(keyboard.showShortcut);
                return;
            case 3:
                keyboard.sendKeyPress(KeyEvent.KEYCODE_ENTER);
                return;
            case 4:
                keyboard.handleDelete();
                return;
            default:
                keyboard.getCurrentInputConnection().commitText(" ", 1);
        }
    }
}
