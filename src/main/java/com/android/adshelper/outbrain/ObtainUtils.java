/*
 * Starts an ACTION_VIEW intent for a URL. If no installed app can handle it, startActivity throws
 * ActivityNotFoundException.
 */
package com.android.adshelper.outbrain;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ObtainUtils {

    /** Opens an Outbrain landing page in the browser. */
    public static void openURLInBrowser(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-Activity context, such as the application, start the browser.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
