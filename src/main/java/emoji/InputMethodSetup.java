package emoji;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import com.drametix.tagaccess2.keyboard.SoftKeyboard;

/**
 * Loads the emoji font (EmojiCompat) for the keyboard's emoji page when the device offers the
 * downloadable emoji font; without it the system font draws the emoji.
 */
public final class InputMethodSetup {
    private InputMethodSetup() {
    }

    public static void init(SoftKeyboard keyboard) {
        FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(keyboard);
        if (config != null && !EmojiCompat.isConfigured()) {
            EmojiCompat.init(config);
        }
    }
}
