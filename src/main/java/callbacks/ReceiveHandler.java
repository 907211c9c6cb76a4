package callbacks;

import android.os.Bundle;

/**
 * A screen that takes the UI messages MainHandler hands to it (MainActivity.triggerHandler).
 */
public interface ReceiveHandler {

    void receiveHandler(Bundle data);
}
