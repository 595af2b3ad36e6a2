/*
 * Writes one message at the given Log priority straight to the Android log.
 */
package logging;

import android.util.Log;

/** The SDK's log. */
public class Logger {
    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
