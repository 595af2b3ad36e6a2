package com.android.adshelper.outbrain.nativeads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the Outbrain small native ad: the recommendation server is not reachable here, so the container is hidden. */
public class OutbrainSmallNative {
    public OutbrainSmallNative(Context context, FrameLayout frameLayout) {
        frameLayout.setVisibility(View.GONE);
    }
}
