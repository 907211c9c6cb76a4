package ime;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

/**
 * A keyboard from one of the keyboard xml files; it keeps its enter and shift keys, whose label
 * and icon the keyboard changes, and can scale its key heights (landscape).
 */
public class KeyboardLayout extends Keyboard {
    public Key enterKey;
    public Key shiftKey;

    public KeyboardLayout(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        Key key = super.createKeyFromXml(res, parent, x, y, parser);
        if (key.codes[0] == 10) {
            enterKey = key;
        } else if (key.codes[0] == KEYCODE_SHIFT) {
            shiftKey = key;
        }
        return key;
    }

    public void changeKeyHeight(double heightModifier) {
        int top = 0;
        int rowTop = -1;
        int shift = 0;
        for (Key key : getKeys()) {
            if (key.y != rowTop) {
                rowTop = key.y;
                top = key.y + shift;
                shift += (int) (key.height * heightModifier) - key.height;
            }
            key.height = (int) (key.height * heightModifier);
            key.y = top;
        }
    }

    @Override
    public int getHeight() {
        int height = 0;
        for (Key key : getKeys()) {
            height = Math.max(height, key.y + key.height);
        }
        return height;
    }
}
