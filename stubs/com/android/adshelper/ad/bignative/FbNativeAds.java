package com.android.adshelper.ad.bignative;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/** Stand-in for the Facebook big native ad: no ad is served here, so the container is hidden. */
public class FbNativeAds {
    public static void showFBBigNativeOther(Context context, FrameLayout frameLayout, LinearLayout adLayout, ImageView image, MaterialButton button, TextView text) {
        frameLayout.setVisibility(View.GONE);
    }
}
