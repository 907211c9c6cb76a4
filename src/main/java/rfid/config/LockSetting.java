/*
 * Holds one LockAction for each of five tag areas and encodes them with toMask into bytes for a
 * lock request. The areas are kill password, access password, EPC, TID and user. toString lists
 * the five actions in that same slot order.
 */
package rfid.config;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import reader.settings.LockAction;

import rfid.reader.log.StringUtils;

import java.util.Locale;

@SuppressWarnings("unused")
public class LockSetting {

    /**
     * Slot order 0 to 4 is kill password, access password, EPC, TID, user. This initializer runs
     * before the constructor body, so any slot not passed in stays NoChanged.
     */
    private final LockAction[] actions = new LockAction[]{
            LockAction.NoChanged, LockAction.NoChanged, LockAction.NoChanged,
            LockAction.NoChanged, LockAction.NoChanged
    };

    public LockSetting() {
    }

    public LockSetting(LockAction killPassword, LockAction accessPassword,
                       LockAction epc, LockAction tid, LockAction user) {
        this.actions[0] = killPassword;
        this.actions[1] = accessPassword;
        this.actions[2] = epc;
        this.actions[3] = tid;
        this.actions[4] = user;
    }

    public LockAction getAccessPassword() {
        return this.actions[1];
    }

    public LockAction getEpc() {
        return this.actions[2];
    }

    public LockAction getKillPassword() {
        return this.actions[0];
    }

    public LockAction getTid() {
        return this.actions[3];
    }

    public LockAction getUser() {
        return this.actions[4];
    }

    public void setAccessPassword(LockAction accessPassword) {
        this.actions[1] = accessPassword;
    }

    public void setEpc(LockAction epc) {
        this.actions[2] = epc;
    }

    public void setKillPassword(LockAction killPassword) {
        this.actions[0] = killPassword;
    }

    public void setTid(LockAction tid) {
        this.actions[3] = tid;
    }

    public void setUser(LockAction user) {
        this.actions[4] = user;
    }

    public byte[] toMask() {

        // A 1 for each Lock action, actions[0] in bit 4 down to actions[4] in bit 0; null slots
        // count as 0.
        int completer = 0;
        for (int i = 0; i < 5; i++) {
            completer <<= 1;
            completer |= (this.actions[i] == LockAction.Lock) ? 1 : 0;
        }

        int mask = 0;
        for (int i = 0; i < 5; i++) {
            mask <<= 1;
            mask |= (this.actions[i] == LockAction.Unlock) ? 1 : 0;
        }
        // Now a bit is set for each area whose action is Lock or Unlock.
        mask |= completer;

        StringBuilder maskBit = new StringBuilder();
        StringBuilder maskDataBit = new StringBuilder();
        // Each pass prepends two characters to each builder, giving maskBit m4 m4 m3 m3 ... m0 m0
        // and maskDataBit c4 m4 c3 m3 ... c0 m0. Example: only epc=Unlock gives mask 00100 and
        // completer 0, so maskBit is 0000110000 and maskDataBit is 0000010000.
        for (int i = 0; i < 5; i++) {
            maskBit.insert(0, mask & 1);
            maskDataBit.insert(0, mask & 1);
            maskBit.insert(0, mask & 1);
            maskDataBit.insert(0, completer & 1);
            completer >>= 1;
            mask >>= 1;
        }
        // Ten plus ten characters plus four zeros make a 24-character binary string, handed to
        // StringUtils.toBytes with radix 2.
        String binaryString = maskBit.toString() + maskDataBit.toString() + "0000";

        return StringUtils.toBytes(binaryString, 2);
    }

    @SuppressLint("DefaultLocale")
    @Override
    @NonNull
    public String toString() {
        // Prints the five actions comma-separated in slot order; a null slot prints as null.
        return String.format(Locale.US,
                "%s, %s, %s, %s, %s",
                this.getKillPassword(),
                this.getAccessPassword(),
                this.getEpc(),
                this.getTid(),
                this.getUser()
        );
    }

}
