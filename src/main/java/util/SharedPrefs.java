package util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's string preferences (language code, advertising id). */
public class SharedPrefs {

    /**
     * All reads and writes use the "AppPrefs" file, so keys kept here are separate from the other
     * preference files.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    /** The stored string, or "" when the key was never written. */
    public static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void set(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
