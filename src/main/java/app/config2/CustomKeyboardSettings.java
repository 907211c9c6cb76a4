package app.config2;

import c2.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the custom keyboard settings of a profile.
 */
public class CustomKeyboardSettings {

    /**
     * The configured key settings
     */
    @c_2("keySettings")
    public List<String> keySettings = new ArrayList<>();


    /**
     * The key list is copied, so edits to the copy's list leave this one unchanged.
     */
    public CustomKeyboardSettings copy() {
        CustomKeyboardSettings copy = new CustomKeyboardSettings();
        copy.keySettings = new ArrayList<>(this.keySettings);
        return copy;
    }
}
