/*
 * Shows a custom link banner: a drawable background with a bounce animation in a 150-pixel-high
 * frame that opens AdsID.mLinkads when tapped. Without network, the frame is hidden.
 */
package com.android.adshelper.ad.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.android.adshelper.AdsHelper;
import com.android.adshelper.AdsID;
import com.android.adshelper.ad.open.AppOpenManager;
import com.example.watermark.R;

import java.util.Random;

public class CustomLinkBannerHelper {
    private static void hideParent(FrameLayout adFrame) {
        if (adFrame != null) {
            adFrame.setVisibility(View.GONE);
        }
    }

    public static void showCustomLinkBannerAd(final Context activity, final FrameLayout mFlBanner) {
        if (AdsHelper.isNetworkAvailable(activity)) {
            // The height is written in pixels into the frame's existing layout params, so the
            // frame must already have params from its parent before this call.
            ViewGroup.LayoutParams params = mFlBanner.getLayoutParams();
            params.height = 150;
            mFlBanner.setLayoutParams(params);
            final int[] images = {R.drawable.img_banner, R.drawable.img_banner, R.drawable.img_banner, R.drawable.img_banner, R.drawable.img_banner};
            final Random rand = new Random();
            // nextInt(images.length) yields an index from 0 to length-1, so the pick stays in
            // bounds for any array size.
            int currentIndex = rand.nextInt(images.length);
            mFlBanner.setBackgroundResource(images[currentIndex]);
            Animation bounce = AnimationUtils.loadAnimation(activity, R.anim.bounce);
            mFlBanner.startAnimation(bounce);
            mFlBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap picks a fresh random background before opening the link.
                    mFlBanner.setBackgroundResource(images[rand.nextInt(images.length)]);
                    final Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdsID.mLinkads));
                    // The link opens only if some app resolves the ACTION_VIEW intent; the shared
                    // AppOpenManager.isFromApp flag is set either way.
                    if (linkIntent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(linkIntent);
                    }

                    AppOpenManager.isFromApp = true;

                }
            });

        } else {
            hideParent(mFlBanner);
        }
    }
}
