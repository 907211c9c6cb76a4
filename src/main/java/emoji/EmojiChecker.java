package emoji;

/**
 * Tells whether two chars of typed text are one emoji (a surrogate pair), so that delete removes
 * both.
 */
public final class EmojiChecker {
    private EmojiChecker() {
    }

    public static boolean checkEmoji(String text) {
        return text.length() == 2 && Character.isSurrogatePair(text.charAt(0), text.charAt(1));
    }
}
