/*
 * Static ad-setup helpers: logging, a test-mode flag, the app's store URL, a widget id per country
 * type, an API key from resources and a user id from saved preferences.
 */
package com.android.adshelper.outbrain;

import android.content.Context;

import com.example.watermark.R;

import util.SharedPrefs;

public class Global {

  public static  void printLog(String TAG, String message) {
    }

    /**
     * Returns the string "false", not a boolean, so callers compare text.
     */
    public static String isTestMode() {
        return String.valueOf(false);
    }

    public static String getPlaystoreUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }


    // Widget id for the given country type
    public static String getWidgetId(int countryType) {
        String widgetId;
        // 1 and 2 map to their own ids, and any other value, including 0 or a negative, gets
        // otherCountryTypes.
        switch (countryType) {
            case 1:
                widgetId = WidgetIds.countryType1;
                break;
            case 2:
                widgetId = WidgetIds.countryType2;
                break;
            default:
                widgetId = WidgetIds.otherCountryTypes;
        }
        return widgetId;
    }

    //api Key
    public static String getApiKey(Context context){
        return context.getResources().getString(R.string.apiKey);
    }

    //api user id
    public static String getApiUserId(Context context){
        return SharedPrefs.get(context, "advertise_id");
    }


}
