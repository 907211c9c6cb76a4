/*
 * Computes a 16-bit two's-complement checksum of a byte array, so that adding it to the bytes' sum
 * gives zero modulo 65536.
 */
package app.reader.service;

public class ChecksumUtil {
    public static byte[] checksum2s(byte[] input) {
        byte[] sum = { 0x00, 0x00 };

        // Sum all bytes.
        for (int i = 0; i < input.length; ++i) {

            // sum[0] is the high byte and sum[1] the low; a carry out of the low byte increments
            // the high, which wraps from 0xFF to 0.
            int highSum = sum[1] & 0xFF;
            int currentSum = highSum + (input[i] & 0xFF);

            if (currentSum > 0xFF) {
                int sumszero = sum[0] & 0xFF;

                if (sumszero + 1 > 0xFF) {
                    sum[0] = 0;
                } else {
                    sum[0] += 1;
                }
            }
            sum[1] = (byte) (currentSum % 256);

        }
        int COMPLEMENT_VALUE = 0xFF;
        int[] ar = { COMPLEMENT_VALUE, COMPLEMENT_VALUE };
        int[] res = new int[2];

        res[0] = sum[0] ^ ar[0];
        res[1] = sum[1] ^ ar[1];

        // Inverting then adding one negates: bytes 0x01, 0x02 sum to 0x0003, invert to 0xFFFC and
        // give 0xFFFD; a low byte of 0xFF carries into the high.
        if (res[1] == COMPLEMENT_VALUE) {
            res[0] += 1;
            res[1] = 0;
        } else {
            res[1] += 1;
        }

        return new byte[] { (byte) res[0], (byte) res[1] };
    }
}
