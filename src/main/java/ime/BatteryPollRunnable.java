package ime;

import com.drametix.tagaccess2.keyboard.SoftKeyboard;

/**
 * While the reader charges, steps the keyboard's battery icon through the charging icons once a
 * second.
 */
public final class BatteryPollRunnable implements Runnable {
    public final SoftKeyboard keyboard;

    public BatteryPollRunnable(SoftKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void run() {
        keyboard.batteryIcon.setImageResource(keyboard.batteryIcons[keyboard.batteryTick]);
        keyboard.batteryTick = (keyboard.batteryTick + 1) % keyboard.batteryIcons.length;
        keyboard.batteryHandler.postDelayed(this, 1000);
    }
}
