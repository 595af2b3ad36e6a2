package com.android.adshelper.ad.smallnative;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/** Stand-in for the Facebook small native ad: no ad is served here, so the container is hidden. */
public class FbSmallNativeUtils {
    public static void showFBSmallNativeOther(Context context, FrameLayout frameLayout, LinearLayout adLayout, ImageView image, MaterialButton button, TextView text) {
        frameLayout.setVisibility(View.GONE);
    }
}
