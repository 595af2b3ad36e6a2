package com.android.adshelper.ad.middle;

import android.content.Context;

/** Stand-in for the AdMob interstitial: no ad is served here, so every request fails once. */
public class MiddleHelper {
    private static final MiddleHelper INSTANCE = new MiddleHelper();

    public static MiddleHelper getSharedInstance() {
        return INSTANCE;
    }

    public void showQuickMiddleAd(Context context, MyMiddleAdsListner listener) {
        listener.onAdFailedToLoad();
    }

    public interface MyMiddleAdsListner {
        void onAdclosed();

        void onAdFailedToLoad();

        void onNoNeedToShow();
    }
}
