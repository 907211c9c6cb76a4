/*
 * Serves as one touch listener whose behaviour is fixed by the action code given at construction.
 * Codes 0 and 1 treat callbacks as SoftKeyboard: 0 drives the rfid button's look and press flags,
 * and 1 drives the scan button and its decode broadcasts. Any other code treats callbacks as
 * GtinScanMatchFragment and flips its camera mode on press.
 */
package weltelin;

import app.resources2.ColorIds;

import android.content.ComponentCallbacks;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.drametix.tagaccess2.keyboard.SoftKeyboard;
import com.drametix.tagaccess2.ui.function.barcode.GtinScanMatchFragment;

import rfid.reader.log.Logger;

public final class KeyTouchListener implements View.OnTouchListener
{
    public final ComponentCallbacks callbacks;
    /**
     * Picks the branch in onTouch and also the type callbacks must have; a mismatched type fails
     * with ClassCastException on the first touch.
     */
    public final int action;

    public KeyTouchListener(ComponentCallbacks callbacks, int action)
    {
        this.action = action;
        this.callbacks = callbacks;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e)
    {
        switch (action) {

            case 0:
                SoftKeyboard sKeyboard = (SoftKeyboard) callbacks;

                if (e.getAction() == MotionEvent.ACTION_DOWN) {

                    Logger.debug("TagAccess2 keyboard: rfid action down");

                    sKeyboard.rfidButton.setBackgroundResource(ColorIds.keyboard_press_background);

                    // Hold time is reset on both press and release, and after either event exactly
                    // one of rfidPressed and rfidReleased is true.
                    sKeyboard.rfidHoldTime = 0;
                    sKeyboard.rfidPressed = true;
                    sKeyboard.rfidReleased = false;

                } else if (e.getAction() == MotionEvent.ACTION_UP) {

                    Logger.debug("TagAccess2 keyboard: rfid action up");

                    sKeyboard.rfidButton.setBackgroundResource(ColorIds.keyboard_press_inside_background);

                    sKeyboard.rfidHoldTime = 0;
                    sKeyboard.rfidPressed = false;
                    sKeyboard.rfidReleased = true;
                }

                break;

            case 1:
                SoftKeyboard keyboard = (SoftKeyboard) callbacks;

                if (e.getAction() == MotionEvent.ACTION_DOWN) {

                    Logger.debug("TagAccess2 keyboard: scan action down");

                    keyboard.scanButton.setBackgroundResource(ColorIds.keyboard_press_background);

                    // Decode start is always broadcast on press, with the keyboard's package name;
                    // the scan_press broadcast is extra and suppressed by skipScanKeyBroadcast.
                    keyboard.sendBroadcast(new Intent("drametix.service.start_decode")
                            .putExtra("packageName", keyboard.getPackageName()));
                    keyboard.scanPressed = true;

                    if(!keyboard.skipScanKeyBroadcast) {
                        keyboard.sendBroadcast(new Intent("drametix.service.keyboard.scan_press")
                                .putExtra("packageName", keyboard.getPackageName()));
                    }

                } else if (e.getAction() == MotionEvent.ACTION_UP) {

                    Logger.debug("TagAccess2 keyboard: scan action up");

                    keyboard.scanButton.setBackgroundResource(ColorIds.keyboard_press_inside_background);

                    // Mirrors the press branch: decode stop always, scan_release only when not
                    // skipped.
                    keyboard.sendBroadcast(new Intent("drametix.service.stop_decode")
                            .putExtra("packageName", keyboard.getPackageName()));
                    keyboard.scanPressed = false;

                    if(!keyboard.skipScanKeyBroadcast) {
                        keyboard.sendBroadcast(new Intent("drametix.service.keyboard.scan_release")
                                .putExtra("packageName", keyboard.getPackageName()));
                    }
                }

                break;
            
            default:

                GtinScanMatchFragment matchFragment = (GtinScanMatchFragment) callbacks;

                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    
                    // The new mode is the inverse of the switch's current state, and the switch,
                    // the fragment field and the reader state all get the same value.
                    boolean cameraCheck = !matchFragment.binding.dualTextSwitch.isChecked();
                    matchFragment.binding.dualTextSwitch.setChecked(cameraCheck);
                    
                    matchFragment.cameraMode = cameraCheck;
                    matchFragment.readerState.setCameraMode(cameraCheck);
                }
                break;
        }
        
        // Every event is consumed, including moves and cancels, which change nothing here.
        return true;
    }
}
