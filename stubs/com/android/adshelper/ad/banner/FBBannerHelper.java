package com.android.adshelper.ad.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the Facebook banner: no ad is served here, so the container is hidden. */
public class FBBannerHelper {
    public static void showBannerAd(Context context, FrameLayout frameLayout) {
        frameLayout.setVisibility(View.GONE);
    }
}
