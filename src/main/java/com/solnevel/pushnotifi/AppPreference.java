/*
 * Gives typed access to the private shared preferences file named Preferences, with one enum of
 * keys per value type. Each key is stored under its lowercased constant name, so
 * StringKeys.DEVICE_TOKEN is saved as device_token. Each put commits synchronously. While instance
 * is null, getInstance builds a new wrapper on every call; all wrappers read the same file, so
 * their values are shared.
 */
package com.solnevel.pushnotifi;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.util.Log;

import java.util.Locale;

public class AppPreference extends Preference {

    private SharedPreferences sharedPreferences;
    public static AppPreference instance;
    private static final String TAG = "AppPreference";

    public AppPreference(Context context) {
        super(context);
        sharedPreferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);

    }

    public static AppPreference getInstance(Context context) {
        if (instance == null)
            return new AppPreference(context);
        return instance;
    }

    public void putString(StringKeys key, String value) {
        sharedPreferences.edit().putString(key.toString(), value).commit();
        Log.i(TAG, "Put String - key:" + key + " value:" + value);
    }

    public String getString(StringKeys key) {
        // Returns null when the key was never stored.
        return sharedPreferences.getString(key.toString(), null);
    }

    public void putInt(IntKeys key, int value) {
        sharedPreferences.edit().putInt(key.toString(), value).commit();
        Log.i(TAG, "Put String - key:" + key + " value:" + value);
    }

    public int getInt(IntKeys key) {
        // Integer.MIN_VALUE marks a missing key, so a stored value equal to it cannot be told
        // apart from an absent one.
        return sharedPreferences.getInt(key.toString(), Integer.MIN_VALUE);
    }

    public void putBoolean(BooleanKeys key, boolean value) {
        sharedPreferences.edit().putBoolean(key.toString(), value).commit();
        Log.i(TAG, "Put String - key:" + key + " value:" + value);
    }

    public boolean getBoolean(BooleanKeys key) {
        return sharedPreferences.getBoolean(key.toString(), false);
    }

    /**
     * Takes and stores a float, so values keep only float precision.
     */
    public void putDouble(DoubleKeys key, float value) {
        sharedPreferences.edit().putFloat(key.toString(), value).commit();
    }

    public Float get(DoubleKeys key) {
        // Float.MIN_VALUE is the smallest positive float, about 1.4e-45, not a negative number,
        // and it is what a missing key returns.
        return sharedPreferences.getFloat(key.toString(), Float.MIN_VALUE);
    }

    public enum DoubleKeys {
        INITIAL_LONG;


        @Override
        public String toString() {
            return name().toLowerCase(Locale.ENGLISH);
        }
    }

    public enum IntKeys {
        APP_VERSION, HORILIST_CLICK_KEY;

        @Override
        public String toString() {
            return name().toLowerCase(Locale.ENGLISH);
        }
    }

    public enum BooleanKeys {
        REGISTRATION_COMPLETE, LOGGED_IN;

        @Override
        public String toString() {
            return name().toLowerCase(Locale.ENGLISH);
        }
    }

    public enum StringKeys {
        APP_REG_ID, FB_USER_NAME, FB_SOCIAL_ID, FB_EMAIL, DEVICE_TOKEN, DEVICE_ID;


        @Override
        public String toString() {
            return name().toLowerCase(Locale.ENGLISH);
        }
    }
}
