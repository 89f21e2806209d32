/*
 * Named SharedPreferences stores, each looked up through Utils.getApp() on every call, so the
 * utility library must be set up with the application before any read or write. Every write goes
 * through apply(), which changes the in-memory values at once and saves to disk in the background,
 * so a read straight after a put sees the new value.
 */
package com.zalratec.vmnovel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The stores behind PrefsManager: p1 and p2 hold settings, mainCache holds cached responses.
 */
public class PrefsProvider {
    public static final PrefsProvider p1 = new PrefsProvider("p1");
    public static final PrefsProvider p2 = new PrefsProvider("p2");
    public static final PrefsProvider mainCache = new PrefsProvider("main_cache");

    private final String name;

    private PrefsProvider(String name) {
        this.name = name;
    }

    /**
     * A private store, one file for each name, shared by every caller that uses that name.
     */
    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public float getFloat(String key, float def) {
        return sp().getFloat(key, def);
    }

    public void putFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    /**
     * Null when the key is absent.
     */
    public String getString(String key) {
        return sp().getString(key, null);
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * Null when nothing is stored under the key.
     */
    public Long getLong(String key) {
        // contains() is checked first because getLong needs a default, and a default of 0 could
        // not be told apart from a stored 0; a value stored under the key as another type makes
        // getLong throw ClassCastException.
        SharedPreferences sp = sp();
        return sp.contains(key) ? sp.getLong(key, 0L) : null;
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
