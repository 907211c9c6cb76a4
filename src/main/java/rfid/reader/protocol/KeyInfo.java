/*
 * Immutable pair of a key type and its action state for one key event; toString renders both in a
 * fixed US-locale format.
 */
package rfid.reader.protocol;

import java.util.Locale;

import app.device.types.KeyAction;
import app.device.types.KeyType;

public class KeyInfo {
    public final KeyType keyType;
    public final KeyAction keyState;

    public KeyInfo(KeyType keyType, KeyAction keyState) {
        this.keyType = keyType;
        this.keyState = keyState;
    }

    public KeyAction getKeyState() {
        return this.keyState;
    }

    public KeyType getKeyType() {
        return this.keyType;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%s%s%s%s", "Key Type: ", this.keyType.toString(), ", Key State: ", this.keyState.toString());
    }
}
