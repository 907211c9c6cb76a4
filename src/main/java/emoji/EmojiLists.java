package emoji;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji of the keyboard's six pages, one list per page tab, taken from the Unicode emoji
 * blocks: smileys, people and gestures, animals and nature, food, travel and places, objects and
 * symbols.
 */
public final class EmojiLists {
    private static final int[][] RANGES = {
            {0x1F600, 0x1F64F},
            {0x1F910, 0x1F92F},
            {0x1F400, 0x1F43F},
            {0x1F345, 0x1F37F},
            {0x1F680, 0x1F6C5},
            {0x1F4A0, 0x1F4FC},
    };

    private EmojiLists() {
    }

    public static List<List<String>> getLists() {
        List<List<String>> lists = new ArrayList<>();
        for (int[] range : RANGES) {
            List<String> list = new ArrayList<>();
            for (int codePoint = range[0]; codePoint <= range[1]; codePoint++) {
                list.add(new String(Character.toChars(codePoint)));
            }
            lists.add(list);
        }
        return lists;
    }
}
