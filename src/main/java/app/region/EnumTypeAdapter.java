package app.region;

import app.device.api.CodedValue;

import b2.O_2;

import j2.b_2;
import j2.d_2;
import j2.e_2;

import java.io.IOException;

// Reads and writes CodedValue enum constants as their numeric code.
public final class EnumTypeAdapter extends O_2 {
    public final Class type;

    /**
     * Reads a JSON integer and returns the constant whose getCode matches; an unmatched code
     * yields null, not an exception.
     */
    @Override
    public Object read(b_2 in) throws IOException,
            e_2 {
        int value = in.nextInt();
        // Every constant is cast to CodedValue, so type must be an enum implementing it.
        Object[] constants = type.getEnumConstants();

        for (Object constant : constants) {
            if (((CodedValue) constant).getCode() == value) {
                return constant;
            }
        }

        return null;
    }

    @Override
    public void write(d_2 out, Object value2) throws IOException {
        if (value2 == null) {
            out.nullValue();
        } else {
            // Writes the code widened to long, so the JSON holds the number rather than the
            // constant name.
            out.value((long) ((CodedValue) value2).getCode());
        }

    }

    public EnumTypeAdapter(Class type) {
        this.type = type;
    }
}
