package com.android.adshelper.ad.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the AdMob banner: no ad is served here, so the container is hidden. */
public class BannerHelper {
    public static void showBannerAd(Context context, FrameLayout frameLayout) {
        frameLayout.setVisibility(View.GONE);
    }
}
