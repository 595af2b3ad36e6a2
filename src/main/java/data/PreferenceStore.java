/*
 * Wraps the SDK's private preferences file. Each getInstance call builds a new wrapper, and
 * setString writes through apply, so the value is in memory at once and reaches disk later.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's stored values, in its own SharedPreferences file. */
public class PreferenceStore {
    public final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("mireTix", Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
