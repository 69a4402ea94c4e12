/*
 * Stores and reads boolean flags in the app's default SharedPreferences. get_bluetooth returns
 * true for a key that was never stored.
 */
package com.telvinix.hotspot.wifi.bluetooth.manager.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefManager {

    /**
     * A key name that callers can pass as KEY.
     */
    public static final String BLUETOOTH = "BLUETOOTH";

    public static void set_bluetooth(String KEY, boolean value, Context context) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = preferences.edit();
        prefEditor.putBoolean(KEY, value);
        // commit writes synchronously and returns whether it succeeded, but the result is ignored
        // here.
        prefEditor.commit();
    }

    public static boolean get_bluetooth(String KEY,Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(KEY, true);
    }
}
