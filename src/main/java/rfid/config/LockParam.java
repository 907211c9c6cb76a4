/*
 * Collects one lock action for each of five tag areas and turns them into the mask bytes a lock
 * command takes. The areas are kill password, access password, EPC, TID and user. The array index
 * fixes the area, and toMask reads slots in index order, so index 0 ends up as the leftmost bit.
 */
package rfid.config;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import reader.settings.LockAction;

import rfid.reader.log.StringUtils;

import java.util.Locale;

@SuppressWarnings("unused")
public class LockParam {

    /**
     * Slots 0 to 4 are kill password, access password, EPC, TID and user; every getter and setter
     * addresses its slot by index.
     */
    private final LockAction[] actions;

    {
        // Runs before either constructor body, so every slot starts as NoChanged and the
        // five-argument constructor only overwrites it.
        actions = new LockAction[]{
                LockAction.NoChanged, LockAction.NoChanged, LockAction.NoChanged,
                LockAction.NoChanged, LockAction.NoChanged
        };
    }

    public LockParam() {
    }

    public LockParam(LockAction killPassword, LockAction accessPassword,
                     LockAction epc, LockAction tid, LockAction user) {
        actions[0] = killPassword;
        actions[1] = accessPassword;
        actions[2] = epc;
        actions[3] = tid;
        actions[4] = user;
    }

    public LockAction getAccessPassword() {
        return actions[1];
    }

    public LockAction getEpc() {
        return actions[2];
    }

    public LockAction getKillPassword() {
        return actions[0];
    }

    public LockAction getTid() {
        return actions[3];
    }

    public LockAction getUser() {
        return actions[4];
    }

    public void setAccessPassword(LockAction accessPassword) {
        actions[1] = accessPassword;
    }

    public void setEpc(LockAction epc) {
        actions[2] = epc;
    }

    public void setKillPassword(LockAction killPassword) {
        actions[0] = killPassword;
    }

    public void setTid(LockAction tid) {
        actions[3] = tid;
    }

    public void setUser(LockAction user) {
        actions[4] = user;
    }

    public byte[] toMask() {

        // Builds a 5-bit value with a 1 for each Lock action, actions[0] in bit 4 and actions[4]
        // in bit 0; a null slot counts the same as NoChanged.
        int completer = 0;
        for (int i = 0; i < 5; i++) {
            completer <<= 1;
            completer |= (actions[i] == LockAction.Lock) ? 1 : 0;
        }

        int mask = 0;
        for (int i = 0; i < 5; i++) {
            mask <<= 1;
            mask |= (actions[i] == LockAction.Unlock) ? 1 : 0;
        }
        // After this OR, a mask bit is set for every area whose action is Lock or Unlock.
        mask |= completer;

        StringBuilder maskBit = new StringBuilder();
        StringBuilder maskDataBit = new StringBuilder();
        // Each pass prepends the low bit and then a 0, so maskBit reads m4 0 m3 0 m2 0 m1 0 m0 0.
        // Example: only kill=Lock gives completer and mask 10000, so both strings are 1000000000.
        for (int i = 0; i < 5; i++) {
            maskBit.insert(0, 0);
            maskDataBit.insert(0, 0);
            maskBit.insert(0, mask & 1);
            maskDataBit.insert(0, completer & 1);
            completer >>= 1;
            mask >>= 1;
        }
        // Joins 10 mask characters, 10 data characters and four zeros into a 24-character binary
        // string, which StringUtils.toBytes receives with radix 2.
        String binaryString = maskBit.toString() + maskDataBit.toString() + "0000";

        return StringUtils.toBytes(binaryString, 2);

    }

    @SuppressLint("DefaultLocale")
    @Override
    @NonNull
    public String toString() {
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
