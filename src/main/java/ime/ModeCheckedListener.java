package ime;

import android.widget.RadioGroup;

import app.resources2.ViewIdentifiers;
import com.drametix.tagaccess2.keyboard.SoftKeyboard;

/**
 * The keyboard's tabs: letters, numbers, symbols, emoji, the read buttons (with the shortcut
 * keys when they are on) and the switch to the next input method.
 */
public final class ModeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final SoftKeyboard keyboard;

    public ModeCheckedListener(SoftKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == ViewIdentifiers.radio_qwerty) {
            keyboard.activeRadio = keyboard.qwertyRadio;
            keyboard.setKeyboardMode(0);
        } else if (checkedId == ViewIdentifiers.radio_numbers) {
            keyboard.activeRadio = keyboard.numbersRadio;
            keyboard.setKeyboardMode(-1);
        } else if (checkedId == ViewIdentifiers.radio_symbols) {
            keyboard.activeRadio = keyboard.symbolsRadio;
            keyboard.setKeyboardMode(1);
        } else if (checkedId == ViewIdentifiers.radio_emoji_keyboard) {
            keyboard.setKeyboardMode(-2);
        } else if (checkedId == ViewIdentifiers.radio_scan) {
            keyboard.activeRadio = keyboard.scanRadio;
            keyboard.setKeyboardMode(-3);
            keyboard.showShortcuts(keyboard.showShortcut);
        } else if (checkedId == ViewIdentifiers.radio_language) {
            keyboard.onKey(-101, null);
        }
    }
}
