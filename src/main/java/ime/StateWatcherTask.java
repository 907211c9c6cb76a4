package ime;

import app.reader.service.AppInfo;
import com.drametix.tagaccess2.keyboard.SoftKeyboard;

/**
 * Asks for the reader's connection state once a second while the keyboard lives and no reader
 * is connected, so the keyboard notices a reader that connects later.
 */
public final class StateWatcherTask implements Runnable {
    public final SoftKeyboard keyboard;

    public StateWatcherTask(SoftKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void run() {
        while (!keyboard.destroyed) {
            if (!keyboard.readerConnected) {
                keyboard.broadcastAction("com.drametix.tagAccess.get_connection_state");
            }
            AppInfo.sleep(1000);
        }
    }
}
