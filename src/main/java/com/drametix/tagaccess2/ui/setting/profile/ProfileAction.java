package com.drametix.tagaccess2.ui.setting.profile;

import prefs.PreferenceKeys;

import app.device.api.ReaderModel2;

import app.util2.GsonWrapper;
import app.util2.PreferenceStore;

import com.drametix.tagaccess2.MainActivity;

import app.config.TagAccessConfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Set;

public class ProfileAction {
  public static String nameDefault = "Default";
  public static String nameDefaultGen2x = "Default (Gen2x)";
  public static String nameDefaultTagOperation = "Default-Tag Operation";
  public static String nameRapidRead = "Rapid Read";
  public static String nameCycleCount = "Cycle Count";
  public static String nameLongRange = "Long Range";
  static private PreferenceStore settingsStore;

  public static void initProfile() {
    if(settingsStore == null)
      settingsStore = new PreferenceStore(MainActivity.getInstance());
    String savedJson = settingsStore.getString(PreferenceKeys.TAGACCESS_V2_CONFIG);
    TagAccessConfig profileDefault = new TagAccessConfig();
    GsonWrapper mapper = new GsonWrapper();
    // Empty saved JSON means nothing stored yet, so the defaults are written as-is; otherwise
    // stored values are laid over a fresh default.
    if (!savedJson.isEmpty()) {
      String defaultJson = mapper.toJson(profileDefault);
      // Defaults go on the left so their key set wins: fields added to TagAccessConfig get default
      // values, and stored keys it no longer has are dropped.
      JsonObject mergedLeftWithRight = mergeJson(JsonParser.parseString(defaultJson).getAsJsonObject(),
              JsonParser.parseString(savedJson).getAsJsonObject());
      // Round-trips through a JSON string to turn the merged tree back into a TagAccessConfig.
      TagAccessConfig loadedProfile = mapper.fromJson(mapper.toJson(mergedLeftWithRight), TagAccessConfig.class);
      // Each device model's profile section is checked after loading, before saving back.
      loadedProfile.checkRfidProfileConfig(ReaderModel2.PA768E);
      loadedProfile.checkRfidProfileConfig(ReaderModel2.EA530);
      loadedProfile.checkRfidProfileConfig(ReaderModel2.RP300);
      loadedProfile.checkDeviceTriggerKeyConfig(ReaderModel2.RP300);
      // Writes the merged result back so the stored JSON matches the current config shape.
      settingsStore.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, mapper.toJson(loadedProfile));
    }else
      settingsStore.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, mapper.toJson(profileDefault));

  }
  // Keeps the keys of json1; values present in json2 override them, nested objects are merged recursively.
  // Keys that exist only in json2 are dropped.
  public static JsonObject mergeJson(JsonObject json1, JsonObject json2) {
    Set<Map.Entry<String, JsonElement>> entrySet = json1.entrySet();
    JsonObject mergedJson = new JsonObject();

    for (Map.Entry<String, JsonElement> entry : entrySet) {
      String key = entry.getKey();
      JsonElement value = entry.getValue();

      if (json2.has(key)) {
        JsonElement value2 = json2.get(key);
        // Only object-to-object pairs recurse; any other pairing, arrays included, takes json2's
        // value whole, even if its type differs.
        if (value.isJsonObject() && value2.isJsonObject()) {

          JsonObject mergedValue = mergeJson(value.getAsJsonObject(), value2.getAsJsonObject());
          mergedJson.add(key, mergedValue);

        } else {

          mergedJson.add(key, value2);
        }
      } else {

        mergedJson.add(key, value);
      }
    }

    return mergedJson;
  }
}
