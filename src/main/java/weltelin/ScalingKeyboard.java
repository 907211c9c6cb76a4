/*
 * Keyboard built from XML that creates a TouchOffsetKey for each key and remembers the shift key
 * (code -1) and the enter key (code 10). Key heights and y positions can be scaled by a factor,
 * and the reported height is four rows of the current key height.
 */
package weltelin;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

public class ScalingKeyboard extends Keyboard {

    public TouchOffsetKey enterKey;
    public TouchOffsetKey shiftKey;
    
    public ScalingKeyboard(Context context, int id, CharSequence label, int columns, int horizontalPadding) {
        
        super(context, id, label, columns, horizontalPadding);
    }


    public ScalingKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    public void changeKeyHeight(double heightFactor) {
        
        int newKeyHeight = 0;
        
        for (Keyboard.Key key : getKeys()) {
            // Height and y are scaled and truncated to int; for example, factor 1.5 turns height
            // 60 into 90 and y 120 into 180.
            newKeyHeight = key.height = (int) (key.height * heightFactor);
            key.y = (int)(key.y * heightFactor);
        }
        
        // Uses the last key's scaled height, or 0 when there are no keys.
        setKeyHeight(newKeyHeight);
        getNearestKeys(0, 0);
    }

    @Override
    public int getHeight() {
        // Assumes four rows of getKeyHeight, whatever the layout holds.
        return getKeyHeight() * 4;
    }
    
    public static class TouchOffsetKey extends Keyboard.Key {
        
        public TouchOffsetKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
        }

        @Override
        public boolean isInside(int x, int y) {
            final int codeToCheck = codes[0];
            int touchY = y;
            // Testing y - 10 moves its hit area 10 pixels down.
            if (codeToCheck == Keyboard.KEYCODE_CANCEL) {
                
                // cancel key
                touchY -= 10;

            }
            
            // For the cancel key, a touch at y 50 is tested as y 40.
            return super.isInside(x, touchY);
        }
    }
    
    @Override
    public final Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        TouchOffsetKey newOffsetKey = new TouchOffsetKey(res, parent, x, y, parser);
        
        int codeToCheck = newOffsetKey.codes[0];
        
        // If several keys share a code, the last one parsed is remembered.
        switch (codeToCheck) {
        case -1:
            shiftKey = newOffsetKey;
            break;
        
        case 10:
            enterKey = newOffsetKey;
            break;
            
        default:
            break;
        }
        return newOffsetKey;
    }
}
