/*
 * Describes sales regions, including combined ones, and converts to them from codes, display names
 * and the device API's RegionCode. It does not implement CodedValue, so EnumTypeAdapterFactory
 * leaves it to Gson's other adapters. The display name can differ from the constant identifier.
 */
package app.region;

public enum RegionCode {

    Unknown(0, "Unknown"),
    EU(1, "EU"),
    US(2, "US"),
    JP(3, "JP"),
    USJP(4, "US/JP"),
    USEU(5, "US/EU"),
    JPEU(6, "JP/EU");

    public final int code;
    public final String name;

    RegionCode(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the constant identifier through Enum.name(), not the name field. So USJP prints as
     * "USJP", while getName() gives "US/JP".
     */
    @Override
    public String toString() {
        return name();
    }

    /**
     * Matches the display name, so "US/JP" finds USJP, but "USJP" returns Unknown.
     */
    public static RegionCode fromName(String str) {
        if (str != null) {
            for (RegionCode value : RegionCode.values()) {
                if (value.name.equals(str))
                    return value;
            }
        }

        return RegionCode.Unknown;
    }

    public static RegionCode fromValue(int value) {
        for (RegionCode item : RegionCode.values()
        ) {
            if (item.code == value) return item;
        }

        return RegionCode.Unknown;
    }

    public static RegionCode fromSkuType(app.device.api.RegionCode skuType) {
        // Switching on a null skuType throws NullPointerException before any case is tested.
        switch (skuType) {
            case EU:
                return EU;
            case US:
                return US;
            case JP:
                return JP;
            case USJP:
                return USJP;
            // Unknown and any other SKU type become Unknown, so USEU and JPEU are never produced
            // here.
            default:
                return Unknown;
        }
    }

}
