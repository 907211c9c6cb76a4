/*
 * Holds the arguments of a block permalock request and formats them for logging. The arguments are
 * an access password, read-lock bytes, memory bank, start address, length and mask; the
 * constructor starts every reference at null and every number at 0.
 */
package rfid.config;

import androidx.annotation.NonNull;

import reader.settings.MemoryBank;

import rfid.reader.log.ApiUtils;

@SuppressWarnings("unused")
public class BlockPermaLockParam {

    private byte[] accessPassword;
    private byte[] readLock;
    private MemoryBank memoryBank;
    private int startAddress;
    private int length;
    private byte[] mask;

    /**
     * A fresh instance therefore prints memoryBank=null, startAddress=0 and length=0 until its
     * fields are filled.
     */
    public BlockPermaLockParam() {
        accessPassword = null;
        readLock = null;
        memoryBank = null;
        startAddress = 0;
        length = 0;
        mask = null;
    }


    @Override
    @NonNull
    public String toString() {
        // Only mask goes through ApiUtils. The other arrays print as Java array references,
        // not their contents.
        return "BlockPermaLockParam{" +
                "accessPassword=" + accessPassword +
                ", readLock=" + readLock +
                ", memoryBank=" + memoryBank +
                ", startAddress=" + startAddress +
                ", length=" + length +
                ", mask=" + ApiUtils.toString(mask) +
                '}';
    }

}
