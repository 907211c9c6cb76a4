/*
 * Reads and writes typed app settings in one SharedPreferences file named after the package. The
 * PreferenceKeys overloads take the stored name from key() and the default from value(), while the
 * String overloads address raw keys.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.prefs.ContextPrefs;
import prefs.PreferenceKeys;

/**
 * Wrapper around the application's shared preferences.
 */
public class PreferenceStore {

    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this.preferences = ContextPrefs.getSharedPreferences(context.getApplicationContext(), context.getPackageName());
    }

    public boolean contains(@NonNull PreferenceKeys key) {
        return contains(key.key());
    }

    public boolean contains(@NonNull String key) {
        return preferences.contains(key);
    }

    public boolean getBoolean(@NonNull PreferenceKeys key) {
        // The cast unboxes value(), so a key whose default is not a Boolean throws.
        // SharedPreferences also throws ClassCastException if a different type is stored under
        // that name.
        return preferences.getBoolean(key.key(), (boolean) key.value());
    }

    public int getInt(@NonNull PreferenceKeys key) {
        return preferences.getInt(key.key(), (int) key.value());
    }

    public String getString(@NonNull PreferenceKeys key) {
        return getString(key.key(), (String) key.value());
    }

    public String getString(@NonNull String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putBoolean(@NonNull PreferenceKeys key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // later get sees the new value immediately.
        preferences.edit().putBoolean(key.key(), value).apply();
    }

    public void putInt(@NonNull  PreferenceKeys key, int value) {
        preferences.edit().putInt(key.key(), value).apply();
    }

    public void putString(@NonNull PreferenceKeys key, String value) {
        putString(key.key(), value);
    }

    public void putString(@NonNull String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(@NonNull PreferenceKeys key) {
        remove(key.key());
    }

    public void remove(@NonNull String key) {
        preferences.edit().remove(key).apply();
    }
}
