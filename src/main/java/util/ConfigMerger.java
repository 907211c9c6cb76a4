package util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Merges an imported settings JSON over the default one: every key of the import replaces the
 * default's value, nested objects are merged key by key, and defaults the import lacks stay.
 */
public final class ConfigMerger {
    private ConfigMerger() {
    }

    public static JsonObject mergeJson(JsonObject defaults, JsonObject incoming) {
        for (Map.Entry<String, JsonElement> entry : incoming.entrySet()) {
            JsonElement base = defaults.get(entry.getKey());
            if (base != null && base.isJsonObject() && entry.getValue().isJsonObject()) {
                mergeJson(base.getAsJsonObject(), entry.getValue().getAsJsonObject());
            } else {
                defaults.add(entry.getKey(), entry.getValue());
            }
        }
        return defaults;
    }
}
