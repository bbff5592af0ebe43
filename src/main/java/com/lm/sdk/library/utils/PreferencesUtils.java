/*
 * Stores and reads strings in one private SharedPreferences file named by NAME.
 */
package com.lm.sdk.library.utils;

import android.content.Context;

import com.lm.sdk.library.LmLibrary;

/**
 * 应用SharedPreferences中的字符串读写（Context来自LmLibrary.init）。
 */
public class PreferencesUtils {
    private static final String NAME = "lm_sdk";

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but a getString right after it already sees the
        // new value.
        LmLibrary.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key yields an empty string, never null, so an absent value and a stored empty
        // one look alike.
        return LmLibrary.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .getString(key, "");
    }
}
