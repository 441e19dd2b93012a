/*
 * Reads and writes strings in a private preferences file named DraviZa, reached through DraviZa's
 * activity, so DraviZa.initialize must run first.
 */
package com.draviza.mediation.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.draviza.mediation.DraviZa;

/**
 * Keeps the library's settings in one SharedPreferences file of the DraviZa activity.
 */
public class SettingsHelper {

    private static SharedPreferences preferences() {
        return DraviZa.Instance().getActivity().getSharedPreferences("DraviZa", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        // apply saves the value in memory at once and writes it to disk in the background.
        preferences().edit().putString(key, value).apply();
    }
}
