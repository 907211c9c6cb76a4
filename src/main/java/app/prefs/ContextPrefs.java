package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the app's named preferences. It stands for the multi-process preferences library that
 * PrefsChangeObserver.kt comes from, which no registry serves; the platform's SharedPreferences
 * under the same name give the same store to the callers, which all run in the app's process.
 */
public final class ContextPrefs {

    private ContextPrefs() {
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
