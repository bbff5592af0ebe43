/*
 * Reads and writes ints in the preference file named after the package plus _preferences. Unset
 * keys read as 0, and saveInt's apply updates memory at once while writing to disk in the
 * background.
 */
package com.lm.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用默认名称的 SharedPreferences 中的整数值
 */
public class UtilSharedPreference {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static int getIntValue(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void saveInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }
}
