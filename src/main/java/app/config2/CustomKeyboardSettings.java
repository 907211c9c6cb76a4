package app.config2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the custom keyboard settings of a profile.
 */
public class CustomKeyboardSettings {

    /**
     * The configured key settings
     */
    @SerializedName("keySettings")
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
