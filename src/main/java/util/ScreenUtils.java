package util;

import android.content.res.Resources;

public class ScreenUtils {
    /** The screen's width in pixels. */
    public static int getScreenWidth() {
        // Uses the system resources, so no Context is needed.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
