/*
 * Types a string into whichever app has focus, working from a background thread. There are two
 * ways to do it: synthetic key strokes sent one character at a time with a pause after each, or
 * one clipboard write followed by a single injected paste key.
 */
package app.tasks;

import rfid.reader.log.Logger;

import android.app.Instrumentation;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.KeyEvent;

import com.drametix.tagaccess2.service.MainWorker;

public final class ClipboardOutputTask implements Runnable {

    public final SettingsReceiver owner;
    public final int method;
    public final String text;
    public final int delayMillis;

    public ClipboardOutputTask(SettingsReceiver owner, int method, String text, int delayMillis) {
        this.owner = owner;
        this.method = method;
        this.text = text;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        MainWorker m = owner.worker;
        // Only method 0 selects key emulation; every other value takes the copy/paste branch.
        if (method == 0) {
            Logger.debug("Output method - Key Emulation");
            for (int i = 0; i < text.length(); ++i) {
                String s = String.valueOf(text.charAt(i));
                // Each character gets a fresh Instrumentation, and sendStringSync blocks until
                // that character has been injected.
                new Instrumentation().sendStringSync(s);
                try {
                    // The pause follows every character, including the last. For example, a
                    // 5-character string with a delay of 20 waits about 100 ms in total.
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    // An interrupt only cuts the current pause short; the loop goes on with the
                    // next character.
                    String msg = e.getMessage();
                    Logger.error(msg);
                }
            }
        } else {
            Logger.debug("Output method - Copy/Paste");
            ClipboardManager clipboardManager = (ClipboardManager) m.context.getSystemService("clipboard");
            Instrumentation instrumentation = new Instrumentation();
            // The clip has to be in place before the paste key is sent, so the target receives
            // this text rather than whatever was on the clipboard before.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
            instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_PASTE);
        }
    }
}
