/*
 * Static wrapper around one SharedPreferences for strings and ints; preferences must be assigned
 * before the first call, as the test setup does.
 */
package storage;

import android.content.SharedPreferences;

public class Prefs {
    public static SharedPreferences preferences;

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but the new value is readable at once through
        // the same SharedPreferences.
        preferences.edit().putString(key, value).apply();
    }

    public static int get(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
