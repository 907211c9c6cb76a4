package epc.encoding;

import com.drametix.api.analytics.AnalyticsHelper;

import java.util.HashMap;
import java.util.function.Supplier;

/**
 * Supplies the exception for a value that is not a valid hex digit.
 */
public final class InvalidHexDigitSupplier implements Supplier<IllegalArgumentException> {
    /**
     * Kept as given and put into the message unchanged, so a null prints as "null".
     */
    public final String value;

    public InvalidHexDigitSupplier(String value) {
        this.value = value;
    }

    @Override
    public final IllegalArgumentException get() {
        // The map read here is not used in building the message.
        HashMap hexDigitMap = HexConverter.hexDigitMap;
        return new IllegalArgumentException(AnalyticsHelper.concat(new StringBuilder(), value, " is not a valid hex digit"));
    }

}
