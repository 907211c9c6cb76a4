package wedge;

import app.constants.OutputMethod;

/**
 * Keyboard output of a DataWedge profile: whether it is on, how the data is typed and the delay
 * (duration, a whole number kept as text) used when keys are emulated.
 */
public class KeyboardWedge {
    public boolean enable = false;
    public OutputMethod outputMethod = OutputMethod.KeyEmulator;
    public String duration = "0";

    public KeyboardWedge copy() {
        KeyboardWedge wedge = new KeyboardWedge();
        wedge.enable = enable;
        wedge.outputMethod = outputMethod;
        wedge.duration = duration;
        return wedge;
    }
}
