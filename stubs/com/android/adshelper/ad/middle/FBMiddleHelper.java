package com.android.adshelper.ad.middle;

import android.content.Context;

/** Stand-in for the Facebook interstitial: no ad is served here, so every request fails once. */
public class FBMiddleHelper {
    private static final FBMiddleHelper INSTANCE = new FBMiddleHelper();

    public static FBMiddleHelper getSharedInstance() {
        return INSTANCE;
    }

    public void checkNShowInterstitialAd(Context context, MyMiddleAdsListner listener) {
        listener.onAdFailedToLoad();
    }

    public interface MyMiddleAdsListner {
        void onAdclosed();

        void onAdFailedToLoad();

        void onNoNeedToShow();
    }
}
