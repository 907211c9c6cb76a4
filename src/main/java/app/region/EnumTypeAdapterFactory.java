/*
 * Gson factory that hands an EnumTypeAdapter to every enum implementing CodedValue, so those enums
 * are stored as numeric codes.
 */
package app.region;

import app.device.api.CodedValue;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

public class EnumTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter create(Gson gson, TypeToken<T> type) {
        Class<? super T> candidate = (type.getRawType());
        // Returning null tells Gson this factory does not handle the type, so Gson uses another
        // adapter.
        if (!candidate.isEnum() || !CodedValue.class.isAssignableFrom(candidate))
            return null;

        return new EnumTypeAdapter(candidate);
    }
}
