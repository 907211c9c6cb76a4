/*
 * Maps the checked radio button to a keyboard action. Language and hide go through onKey with
 * codes -101 and -3. Qwerty, numbers, symbols and scan set currentKeyboard and switch mode with 0,
 * -1, 1 and -3, while emoji only switches mode with -2. Ids that match none of these do nothing.
 */
package weltelin;

import app.resources2.ViewIdentifiers;

import android.widget.RadioGroup;

import com.drametix.tagaccess2.keyboard.SoftKeyboard;

import prefs.PreferenceKeys;

public final class KeyboardModeListener implements RadioGroup.OnCheckedChangeListener
{
    public final SoftKeyboard keyboard;

    public KeyboardModeListener(SoftKeyboard keyboard)
    {
        this.keyboard = keyboard;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        
        if (checkedId == ViewIdentifiers.radio_language) {
            keyboard.onKey(-101, null);
        } else if (checkedId == ViewIdentifiers.radio_qwerty) {
            keyboard.currentKeyboard = keyboard.qwertyKeyboard;
            keyboard.switchKeyboardMode(0);
        } else if (checkedId == ViewIdentifiers.radio_numbers) {
            keyboard.currentKeyboard = keyboard.numbersKeyboard;
            keyboard.switchKeyboardMode(-1);
        } else if (checkedId == ViewIdentifiers.radio_symbols) {
            keyboard.currentKeyboard = keyboard.symbolsKeyboard;
            keyboard.switchKeyboardMode(1);
        } else if (checkedId == ViewIdentifiers.radio_hide_keyboard) {
            keyboard.onKey(-3, null);
        } else if (checkedId == ViewIdentifiers.radio_emoji_keyboard) {
            // currentKeyboard is left unchanged for emoji.
            keyboard.switchKeyboardMode(-2);
        } else if (checkedId == ViewIdentifiers.radio_scan) {

            keyboard.currentKeyboard = keyboard.scanKeyboard;
            keyboard.switchKeyboardMode(-3);

            // Choosing scan reloads the shortcut flag from preferences, defaulting to false,
            // replacing any unsaved value.
            boolean reload = keyboard.preferences.getBoolean(
                    PreferenceKeys.SOFT_KEYBOARD_SHOW_SHORTCUT.key(), false);
            keyboard.showShortcut = reload;

            // While minimized, the bar stays hidden whatever the stored flag says.
            if (keyboard.minimized) {
                keyboard.showShortcutBar(false);
            } else {
                keyboard.showShortcutBar(reload);
            }
        }
    }
}
