/*
 * KeyboardView that keeps its context and changes what a long press does. A long press on the
 * cancel key forwards code -100 to the action listener, a long press on the space key (code 32)
 * opens the system input method picker, and any other key gets the default handling; the onClick
 * override only logs.
 */
package com.drametix.tagaccess2.keyboard;

import rfid.reader.log.Logger;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class LatinKeyboardView extends KeyboardView {
    public final Context context;

    public LatinKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    @Override
    public void onClick(View view) {            //popInputView 里的键盘按钮
        Logger.debug("LatinKeyBoardView Popup keyboard close button clicked");
    }

    @Override
    public final boolean onLongPress(Keyboard.Key popupKey) {
        // Only the key's first code decides which branch runs.
        int primaryCode = popupKey.codes[0];
        if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            getOnKeyboardActionListener().onKey(-100, null);
            return true;
        }
        if(primaryCode == 32) {
            // The input method service is looked up through the application context.
            InputMethodManager inputMethodManager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showInputMethodPicker();
            return true;
        }
        return super.onLongPress(popupKey);
    }
}
