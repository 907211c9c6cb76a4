package app.region;

import app.device.api.CodedValue;

import b2.O_2;
import b2.P_2;
import b2.r_2;

import i2.a_2;

public class EnumTypeAdapterFactory implements P_2 {

    @Override
    public <T> O_2 create(r_2 gson, a_2<T> type) {
        Class<? super T> candidate = (type.getRawType());
        // Returning null lets other factories handle plain enums and non-enum types.
        if (!candidate.isEnum() || !CodedValue.class.isAssignableFrom(candidate))
            return null;

        return new EnumTypeAdapter(candidate);
    }
}
