package app.util2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

import app.region.EnumTypeAdapterFactory;

public class GsonWrapper {
    public final Gson gson;

    public GsonWrapper() {
        // Private fields are left out of both serialization and parsing, so only non-private
        // fields travel through JSON; enums go through the registered factory, map keys too (the
        // config maps are keyed by coded enums), so a key is written as its code.
        gson = new GsonBuilder()
                .setPrettyPrinting()
                .enableComplexMapKeySerialization()
                .disableHtmlEscaping()
                .excludeFieldsWithModifiers(Modifier.PRIVATE)
                .registerTypeAdapterFactory(new EnumTypeAdapterFactory())
                 .create();
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
