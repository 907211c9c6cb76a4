package keymap;

/**
 * One remapped reader key in the device settings of the config (upperKeyReMap, lowerKeyReMap): the
 * device key name it stands for and the broadcast actions sent when it is pressed and released.
 * Kept by Gson with the rest of the config; an empty action sends nothing.
 */
public class KeyRemapConfig {
    public String keyName = "";
    public String keyDownIntent = "";
    public String keyUpIntent = "";
}
