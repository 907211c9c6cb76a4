package app.config2;

import app.region.Side;

import c2.c_2;

/**
 * Placement and size of the on-screen read button for one capability.
 */
public class KeyboardSetting {
    @c_2("buttonPosition")
    public Side buttonPosition;

    @c_2("readButton")
    public boolean readButton;

    @c_2("buttonWidth")
    public String buttonWidth;

    /**
     * A null or empty capability is treated as "rfid"; only "scanner" puts the button on the
     * right.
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
        // Built with the rfid defaults, then every field is overwritten from this instance.
        KeyboardSetting copy = new KeyboardSetting("");
        copy.readButton = this.readButton;
        copy.buttonWidth = this.buttonWidth;
        copy.buttonPosition = this.buttonPosition;
        return copy;
    }
}
