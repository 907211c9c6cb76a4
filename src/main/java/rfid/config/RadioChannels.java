package rfid.config;

/**
 * Channel tables that the R2000-based modules (RM100, HT730, RG768) keep in their OEM area, 50
 * entries of 3 words from OEM address 188 (0xBC). The MAC's region code is shared by USA/Vietnam
 * and by Europe/Russia; the stored table tells them apart. An entry in use is {3, frequency in kHz
 * high word, low word}; unused entries are zero.
 */
public final class RadioChannels {

    private RadioChannels() {
    }

    /** Vietnam, 920-923 MHz: 6 channels from 920.25 MHz, 500 kHz apart. */
    public static final int[][] vietnam = table(920250, 500, 6);

    /** Russia, 866-868 MHz: 10 channels from 866.1 MHz, 200 kHz apart. */
    public static final int[][] russia = table(866100, 200, 10);

    private static int[][] table(int firstKhz, int stepKhz, int count) {
        int[][] t = new int[50][3];
        for (int i = 0; i < count; i++) {
            int khz = firstKhz + i * stepKhz;
            t[i] = new int[]{3, khz >>> 16, khz & 0xFFFF};
        }
        return t;
    }
}
