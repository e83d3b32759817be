/*
 * Wraps one private SharedPreferences file in typed getters and putters. The overloaded get and
 * put pass straight to the typed method that matches the argument's static type.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, kept in one SharedPreferences file so they last across restarts.
 */
public class Preferences {

    /**
     * Every instance opens this same file name, so a value written through one Preferences is read
     * back through any other.
     */
    private static final String PREFS_NAME = "videoreward_prefs";
    private final SharedPreferences prefs;

    public Preferences(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int get(String key, int defValue) {
        return getInt(key, defValue);
    }

    public String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    /**
     * There is no boolean get overload, so a boolean stored here is read back only through
     * getBoolean.
     */
    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public int getInt(String key, int defValue) {
        // defValue comes back when the key was never stored.
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, but the new value is readable at once through
        // this object.
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
