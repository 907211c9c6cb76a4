/*
 * Serializes enums through the Gson streaming API: write emits getCode() as a JSON number, and
 * read scans the enum's constants for the number it reads. EnumTypeAdapterFactory supplies the
 * enum class through the constructor.
 */
package app.region;

import app.device.api.CodedValue;

import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

// Reads and writes CodedValue enum constants as their numeric code.
public final class EnumTypeAdapter extends TypeAdapter {
    /**
     * Must be an enum class whose constants implement CodedValue, because read iterates
     * getEnumConstants and casts each constant.
     */
    public final Class type;

    @Override
    public Object read(JsonReader in) throws IOException,
            MalformedJsonException {
        // A JSON null is consumed and mapped to a null field value.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        int value = in.nextInt();
        Object[] constants = type.getEnumConstants();

        for (Object constant : constants) {
            if (((CodedValue) constant).getCode() == value) {
                return constant;
            }
        }

        // An unmatched code, such as 9 for a two-constant enum, deserializes to null instead of
        // raising an error.
        return null;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value((long) ((CodedValue) value).getCode());
        }

    }

    public EnumTypeAdapter(Class type) {
        this.type = type;
    }
}
