package com.android.adshelper.outbrain;

/** The app's Outbrain widget ids, by country type (Global.getWidgetId). */
public class WidgetIds {
    /**
     * Names and values are out of step: countryType2 holds "APP_3".
     */
    public static String countryType1 = "APP_1";
    public static String otherCountryTypes = "APP_2";
    public static String countryType2 = "APP_3";
}
