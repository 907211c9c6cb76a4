package reader.settings;

/**
 * The ST25RU3993 module's frequency profile (STUHFL_T_ST25RU3993_FreqProfile.profile) read as a
 * region. Profiles that {@link RegionCode} also names keep its codes (the module reports both by
 * the same number); the other profiles sit on the codes RegionCode leaves free.
 */
public enum FrequencyRegion {
    Unknown(0),
    EU(1),
    US(2),
    JP(3),
    KR(4),
    CH(5),
    TW(6),
    AU(8),
    HK(11),
    MY(12),
    NZ(15),
    SA(16),
    IN(17),
    EU2(18);

    public final int code;

    FrequencyRegion(int code) {
        this.code = code;
    }

    /** An unknown profile number gives Unknown. */
    public static FrequencyRegion valueOf(int code) {
        for (FrequencyRegion region : values()) {
            if (region.code == code) {
                return region;
            }
        }
        return Unknown;
    }
}
