/*
 * Per-reader keyboard button settings read and written by Gson, with defaults chosen by a
 * capability string: "scanner" puts the read button on the right and anything else puts it on the
 * left.
 */
package app.config2;

import app.region.Side;

import com.google.gson.annotations.SerializedName;

public class KeyboardSetting {
    @SerializedName("buttonPosition")
    public Side buttonPosition;

    @SerializedName("readButton")
    public boolean readButton;

    @SerializedName("buttonWidth")
    public String buttonWidth;

    /**
     * A null or empty capability becomes "rfid" and so also gets Side.Left, and every instance
     * starts with readButton true and width "50".
     */
    public KeyboardSetting(String capability) {
        // if the capability is null or empty, use the RFID capability
        if (capability == null || capability.equals("")) {
            capability = "rfid";
        }

        readButton = true;
        buttonWidth = "50";
        if (capability.equals("scanner")) {
            buttonPosition = Side.Right;
        } else {
            buttonPosition = Side.Left;
        }
    }

    public KeyboardSetting copy() {
        // The "" argument only yields a fresh object, because all three fields are overwritten
        // below.
        KeyboardSetting copy = new KeyboardSetting("");
        copy.readButton = this.readButton;
        copy.buttonWidth = this.buttonWidth;
        copy.buttonPosition = this.buttonPosition;
        return copy;
    }
}
