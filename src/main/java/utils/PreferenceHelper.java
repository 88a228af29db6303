/*
 * Wraps the default shared preferences and one editor created at construction. Changes made
 * through that editor reach storage only when the caller applies or commits them.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences and one editor on them.
 */
public class PreferenceHelper {
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences.Editor editor;

    public PreferenceHelper(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
    }
}
