/*
 * The private "AppPrefs" file is opened once in the constructor, and callers use the public prefs
 * field directly.
 */
package base;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's preferences, read as prefmanager.prefs. */
public class PrefManager {
    public final SharedPreferences prefs;

    public PrefManager(Context context) {
        prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }
}
