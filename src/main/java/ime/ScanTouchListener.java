package ime;

import android.view.MotionEvent;
import android.view.View;

import com.drametix.tagaccess2.keyboard.SoftKeyboard;

/**
 * The keyboard's read buttons: kind 0 (RFID) presses the reader's trigger while held, kind 1
 * (scan) runs the barcode engine while held; each press and release is also told to the data
 * wedge (drametix.service.keyboard.*), which holds its file output while a button is down.
 */
public final class ScanTouchListener implements View.OnTouchListener {
    public final SoftKeyboard keyboard;
    public final int kind;

    public ScanTouchListener(SoftKeyboard keyboard, int kind) {
        this.keyboard = keyboard;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setPressed(true);
                keyboard.broadcastAction(kind == 0 ? "com.drametix.tagAccess.triggerKey_down" : "drametix.service.start_decode");
                keyboard.broadcastAction(kind == 0 ? "drametix.service.keyboard.rfid_press" : "drametix.service.keyboard.scan_press");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setPressed(false);
                keyboard.broadcastAction(kind == 0 ? "com.drametix.tagAccess.triggerKey_up" : "drametix.service.stop_decode");
                keyboard.broadcastAction(kind == 0 ? "drametix.service.keyboard.rfid_release" : "drametix.service.keyboard.scan_release");
                return true;
            default:
                return false;
        }
    }
}
