package com.android.adshelper.ad.splash;

import android.app.Activity;

import com.android.adshelper.MyAdListner;

/** Stand-in for the splash ad of the ad network: no ad is served here, so every request fails once. */
public class SplashHelper {
    private static final SplashHelper INSTANCE = new SplashHelper();

    public static SplashHelper getSharedInstance() {
        return INSTANCE;
    }

    public void showSplashAd(Activity activity, MyAdListner listener) {
        listener.onAdFailedToLoad();
    }
}
