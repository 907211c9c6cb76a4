/*
 * Holds the inputs of a margin read and formats them for logging. The inputs are a password
 * string, memory bank, start address, bit length and pattern bytes; the constructor nulls every
 * reference and zeroes the numbers.
 */
package rfid.config;

import androidx.annotation.NonNull;

import reader.settings.MemoryBank;

import rfid.reader.log.ApiUtils;

/**
 * 마진 리드 파라미터
 */
@SuppressWarnings("unused")
public class MarginReadParam {

    private String accessPassword;
    private MemoryBank memoryBank;
    private int startAddress;
    private int bitLength;
    private byte[] pattern;

    public MarginReadParam() {
        accessPassword = null;
        memoryBank = null;
        startAddress = 0;
        bitLength = 0;
        pattern = null;
    }


    @Override
    @NonNull
    public String toString() {
        // accessPassword is wrapped in quotes, so an unset one prints as 'null'; pattern goes
        // through ApiUtils.toRawString.
        return "MarginReadParam{" +
                "accessPassword='" + accessPassword + '\'' +
                ", memoryBank=" + memoryBank +
                ", startAddress=" + startAddress +
                ", bitLength=" + bitLength +
                ", pattern=" + ApiUtils.toRawString(pattern) +
                '}';
    }

}
