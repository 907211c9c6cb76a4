/*
 * Loads the stored JSON configuration, upgrades it against the current TagAccessConfig defaults
 * and saves the result back. initProfile first renames an outdated key and merges the stored JSON
 * over the serialized defaults with mergeJson. It then rebuilds a TagAccessConfig from the merged
 * tree, runs its check methods and writes the config out again. When nothing is stored, only the
 * defaults are saved.
 */
package app.util2;

import androidx.annotation.NonNull;

import com.drametix.tagaccess2.MainActivity;

import app.config.TagAccessConfig;
import app.device.api.ReaderModel2;

import prefs.PreferenceKeys;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Set;

public class ProfileConfigLoader {
    /**
     * Created lazily from MainActivity.getInstance(), so the first initProfile call needs that
     * activity to exist.
     */
    public static PreferenceStore profileStore;

    @NonNull
    public static String checkConfigurationJson(@NonNull String config) {
        // Replaces the text anywhere in the JSON, values included. It must run before merging,
        // because mergeJson drops keys that the defaults lack, and the old key's value would then
        // be lost.
        if (config.contains("hidHidInterCharacterDelay")) {
            return config.replace("hidHidInterCharacterDelay", "hidInterCharacterDelay");
        }

        return config;
    }

    public static void initProfile() {
        if (profileStore == null) {
            profileStore = new PreferenceStore(MainActivity.getInstance());
        }
        String originalJson = checkConfigurationJson(profileStore.getString(PreferenceKeys.TAGACCESS_V2_CONFIG));

        TagAccessConfig defaultConfig = new TagAccessConfig();
        GsonWrapper gson = new GsonWrapper();

        if (!originalJson.isEmpty()) {
            /// Fill in settings missing from the stored configuration with their defaults
            JsonObject defaultJson = JsonParser.parseString(gson.toJson(defaultConfig)).getAsJsonObject();
            JsonObject customizedJson = JsonParser.parseString(originalJson).getAsJsonObject();
            JsonObject mergedJson = mergeJson(defaultJson, customizedJson);
            // Round-tripping through JSON text turns the merged tree into a typed config object.
            defaultConfig = gson.fromJson(gson.toJson(mergedJson), TagAccessConfig.class);

            for (ReaderModel2 model : ReaderModel2.values()) {
                defaultConfig.checkRfidProfileConfig(model);
            }
            defaultConfig.checkDeviceTriggerKeyConfig(ReaderModel2.RP300);
            defaultConfig.checkDeviceTemperatureProtectionConfig(ReaderModel2.RP300);
            defaultConfig.checkTalviTraActions();
            defaultConfig.checkVersion();
            // The checked config is written back, so later reads see the upgraded form.
            profileStore.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, gson.toJson(defaultConfig));
        } else {
            profileStore.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, gson.toJson(defaultConfig));
        }
    }

    /**
     * Merges a customized JSON object into a default JSON object.
     *
     * Keys missing from the customized object keep the default value, nested
     * objects are merged, and keys that are not in the default object are dropped.
     *
     * @return Merged Json object
     */
    public static JsonObject mergeJson(@NonNull JsonObject defaultJsonObject,@NonNull JsonObject customizedJsonObject) {
        // Iterates only the default keys, so the result keeps their order. For example, default
        // {a:1,b:{c:2,d:3}} and customized {b:{c:5},x:9} give {a:1,b:{c:5,d:3}}.
        Set<Map.Entry<String, JsonElement>> set = defaultJsonObject.entrySet();
        JsonObject merged = new JsonObject();

        for (Map.Entry<String, JsonElement> e : set) {
            String key = e.getKey();
            JsonElement defaultValue = e.getValue();

            if (customizedJsonObject.has(key)) {
                JsonElement customizedValue = customizedJsonObject.get(key);

                if (defaultValue.isJsonObject() && customizedValue.isJsonObject()) {
                    JsonObject nestedDefault = defaultValue.getAsJsonObject();
                    JsonObject nestedCustomized = customizedValue.getAsJsonObject();
                    JsonObject nestedMerged = mergeJson(nestedDefault, nestedCustomized);

                    merged.add(key, nestedMerged);
                } else {
                    // When either side is not an object, such as an array or a changed type, the
                    // customized value replaces the default whole, even if it is JSON null.
                    merged.add(key, customizedValue);
                }
            } else {
                merged.add(key, defaultValue);
            }
        }

        return merged;
    }
}
