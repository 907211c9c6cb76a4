package ime;

import com.drametix.tagaccess2.keyboard.SoftKeyboard;

/**
 * Run when the keyboard is created: asks the worker for the reader's connection state and the
 * connected device; the replies reach ImeHolder.
 */
public final class ConnectTask implements Runnable {
    public final SoftKeyboard keyboard;

    public ConnectTask(SoftKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void run() {
        keyboard.broadcastAction("com.drametix.tagAccess.get_connection_state");
        keyboard.broadcastAction("drametix.service.get_connection_device");
    }
}
