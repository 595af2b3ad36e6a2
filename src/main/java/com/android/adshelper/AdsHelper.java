/*
 * Stateless static helpers for ad code: blank-string checks, connectivity and activity-state
 * tests, opening links in a custom tab, and debug logging.
 */
package com.android.adshelper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import customtabs.CustomTabLaunchParams;

public class AdsHelper {

    public static boolean isEmptyStr(String value) {
        // Whitespace-only counts as empty, so "  " returns true.
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True while the activity can still show a dialog. */
    public static boolean isSafe(android.app.Activity activity) {
        // Both checks are needed, because an activity can be finishing before it is destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void openCustomTab(Context context, CustomTabsIntent customTabsIntent, Uri uri) {
        customTabsIntent.launchUrl(context, uri);
    }

    public static void openCustomTab(Context context, CustomTabLaunchParams params, Uri uri) {
        // The Uri is written into the params' own intent, which therefore keeps the last Uri it
        // was launched with.
        params.intent.setData(uri);
        ContextCompat.startActivity(context, params.intent, params.startAnimationBundle);
    }

    public static void printAdsLog(String tag, String message) {
        // The tag and message are joined with no separator under the fixed log tag "AdsHelper".
        Log.d("AdsHelper", tag + message);
    }
}
