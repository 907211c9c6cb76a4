/*
 * Handles clicks on the soft keyboard's controls, choosing the effect by the action code given at
 * construction. Code 0 toggles the menu panel, 1 toggles the minimized state, and 2 toggles the
 * shortcut bar setting. Codes 3 and 4 send an Enter or Delete key press, and any other code sends
 * a Space key press.
 */
package weltelin;

import app.resources2.ColorIds;

import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.drametix.tagaccess2.keyboard.SoftKeyboard;

import prefs.PreferenceKeys;

public final class KeyboardActionClickListener implements View.OnClickListener
{
    public final SoftKeyboard keyboard;
    public final int action;

    public KeyboardActionClickListener(SoftKeyboard keyboard, int action)
    {
        this.action = action;
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        
        switch (action) {
            
            case 0:
                
                // The menu button is highlighted while the panel is open and its background
                // cleared when it closes.
                if (keyboard.menuPanel.getVisibility() == View.VISIBLE) {
                            
                    keyboard.menuButton.setBackground(null);
                    keyboard.showMenuPanel(false);

                } else {
                    keyboard.menuButton.setBackgroundColor(ContextCompat.getColor(keyboard.getApplication(), ColorIds.keyboard_normal_background));
                            
                    keyboard.showMenuPanel(true);
                }
        
                break;
            
            case 1:
                // Restoring shows the shortcut bar only if showShortcut is set, while minimizing
                // hides the bar and also closes the menu.
                if (keyboard.minimized) {
                            
                    keyboard.minimized = false;
                    keyboard.showShortcutBar(keyboard.showShortcut);

                } else {
                            
                    keyboard.minimized = true;
                    keyboard.showShortcutBar(false);
                    keyboard.menuButton.setBackground(null);
                    keyboard.showMenuPanel(false);
                }

                // Called with the new state after either branch.
                keyboard.updateMinimized(keyboard.minimized);
                break;
            
            case 2:
                if (keyboard.showShortcut) {
                    
                    keyboard.showShortcut = false;
                    
                } else {

                    keyboard.showShortcut = true;

                }
                
                // The flag flips always, but the bar and the stored preference change only on the
                // scan keyboard; KeyboardModeListener reloads the flag from preferences when scan
                // is chosen, so an unsaved flip elsewhere is replaced then.
                if (keyboard.currentKeyboard == keyboard.scanKeyboard) {
                    
                    keyboard.showShortcutBar(keyboard.showShortcut);

                    keyboard.preferences.edit().putBoolean(
                            PreferenceKeys.SOFT_KEYBOARD_SHOW_SHORTCUT.key(), keyboard.showShortcut).apply();
                }

                break;
            
            case 3:
                // A down event followed by an up event gives the target field one complete key
                // press.
                keyboard.getCurrentInputConnection().sendKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                keyboard.getCurrentInputConnection().sendKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                break;
                
            case 4:
                keyboard.getCurrentInputConnection().sendKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                keyboard.getCurrentInputConnection().sendKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                break;
                
            // Any action code above 4 lands here and types a space.
            default:
                keyboard.getCurrentInputConnection().sendKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
                keyboard.getCurrentInputConnection().sendKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE));
                break;
        }
    }
}
