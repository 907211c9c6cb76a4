/*
 * Shows the next animation frame, then reschedules itself on the keyboard's animation handler
 * every 1000 ms while animationSource is set; clearing it stops the cycle at the next tick.
 */
package weltelin;

import com.drametix.tagaccess2.keyboard.SoftKeyboard;

public final class KeyboardImageCycler implements Runnable
{
    public final SoftKeyboard keyboard;

    public KeyboardImageCycler(SoftKeyboard keyboard)
    {
        this.keyboard = keyboard;
    }

    @Override
    public void run() {

        // show the next frame every second while the animation source is set
        if (keyboard.animationSource != null) {
             keyboard.animationImage.setImageResource(keyboard.animationFrames[keyboard.frameIndex]);
             // The index wraps around: with 4 frames, index 3 is followed by 0.
             keyboard.frameIndex = (keyboard.frameIndex + 1) % keyboard.animationFrames.length;
             keyboard.animationHandler.postDelayed(this, 1000);
        }
    }
}
