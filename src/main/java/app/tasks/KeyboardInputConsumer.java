/*
 * Sends each code point as its own keyboard-input broadcast to an external service package and
 * then sleeps for the configured delay. Passed to codePoints().forEach, it types the text one
 * character at a time.
 */
package app.tasks;

import app.constants.OutputMethod;
import app.reader.service.AppInfo;

import android.content.Intent;
import android.os.Bundle;

import com.drametix.tagaccess2.service.MainWorker;

import java.util.function.IntConsumer;

public final class KeyboardInputConsumer implements IntConsumer {
    public final MainWorker worker;
    public final int delayMillis;

    public KeyboardInputConsumer(MainWorker worker, int delayMillis) {
        this.worker = worker;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void accept(int codePoint) {
        MainWorker w = worker;
        int msg = delayMillis;
        // toChars turns a supplementary code point into its surrogate pair, so that character
        // travels as a single string.
        String s = new String(Character.toChars(codePoint));
        Bundle bundle = new Bundle();
        bundle.putString("data", s);
        bundle.putString("outputMethod", OutputMethod.CopyPaste.toString());
        // number is fixed at 0 because the pacing comes from the sleep after each broadcast.
        bundle.putInt("number", 0);
        Intent intent = new Intent("drametix.service.keyboard.input").putExtras(bundle);
        w.context.sendBroadcast(intent.setPackage("com.drametix.dmservice"));
        AppInfo.sleep(msg);
    }
}
