package com.drametix.tagaccess2.keyboard;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardTest {

    @Test
    public void keyboardCommitsWhatTheReaderSends() {
        Application app = RuntimeEnvironment.getApplication();
        SoftKeyboard keyboard = Robolectric.buildService(SoftKeyboard.class).create().get();
        EditText field = new EditText(app);
        EditorInfo info = new EditorInfo();
        info.packageName = app.getPackageName();
        // As the system does: the input starts (the keyboards are built), then the input view is made.
        ((InputMethod) keyboard.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        keyboard.setInputView(keyboard.onCreateInputView());

        app.sendBroadcast(new Intent("drametix.service.keyboard.input")
                .putExtra("data", "E28011606000020D").putExtra("outputMethod", "CopyPaste").putExtra("number", 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("E28011606000020D", field.getText().toString());
    }
}
