/*
 * An EditText whose input connection turns a one-character soft-keyboard backspace into DEL key
 * down and up events, so deletion arrives as key events rather than as a text edit. deleteKeyword
 * removes a whole <keyword> tag that ends at the cursor, leaving its opening '<'.
 */
package com.drametix.tagaccess2.ui.component;

import rfid.reader.log.Logger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class KeyEditText extends AppCompatEditText {

    public KeyEditText(Context context) {
        super(context);
    }

    public KeyEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public KeyEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public class DeleteKeyInputConnection extends InputConnectionWrapper {
        public DeleteKeyInputConnection(InputConnection inputConnection, boolean mutable) {
            super(inputConnection, mutable);
        }

        /**
         * Key code 67 is KEYCODE_DEL, and actions 0 and 1 are ACTION_DOWN and ACTION_UP. Because
         * of &&, the up event is sent only if the down event was accepted. Any other deletion
         * length goes to the wrapped connection unchanged.
         */
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A single backspace is sent as DEL key down/up events
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(0, 67)) && sendKeyEvent(new KeyEvent(1, 67));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent keyEvent) {
            return super.sendKeyEvent(keyEvent);
        }
    }

    // If the text before the cursor ends with one of the given <keyword> tags,
    // deletes it except for the leading '<'
    public void deleteKeyword(String[] keywords) {
        try {
            int selectionStart = getSelectionStart();
            String text = getText().toString();
            String prefix = text.substring(0, selectionStart);
            // For example, with text "ab<Name>", the cursor at 8 and keywords {"<Name>"}, char 7
            // is '>'. The scan finds '<' at 2, the tag "<Name>" matches, and chars 3 to 8 are
            // deleted, leaving "ab<".
            if (prefix.charAt(selectionStart - 1) == '>') {
                for (int i = selectionStart - 2; i >= 0; i--) {
                    if (prefix.charAt(i) == '<') {
                        String tag = text.substring(i, selectionStart);
                        for (String keyword : keywords) {
                            if (tag.equals(keyword)) {
                                getText().delete(i + 1, selectionStart);
                            }
                        }
                        // The search stops at the nearest '<' whether or not the tag matched, so
                        // an earlier tag is never considered.
                        return;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // Every connection the keyboard opens is wrapped, so the backspace translation applies to
        // all input into this view.
        return new DeleteKeyInputConnection(super.onCreateInputConnection(editorInfo), true);
    }
}
