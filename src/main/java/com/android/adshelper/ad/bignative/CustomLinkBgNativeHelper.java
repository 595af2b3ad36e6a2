/*
 * Shows a custom-link big native ad by revealing a prepared layout and styling its button from
 * AdsID text and color values. It loads the image with Glide or falls back to a bundled drawable,
 * and makes both the button and the layout open the same external link. Without network, both the
 * placeholder and the layout are hidden.
 */
package com.android.adshelper.ad.bignative;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.adshelper.AdsHelper;
import com.android.adshelper.AdsID;
import com.android.adshelper.ad.open.AppOpenManager;
import com.bumptech.glide.Glide;
import com.example.watermark.R;
import com.google.android.material.button.MaterialButton;

public class CustomLinkBgNativeHelper {
    /**
     * Opens AdsID.mServer_custom_Linkads in a browsable app; FLAG_ACTIVITY_NEW_TASK lets the start
     * succeed when the Context is not an Activity. Exceptions are printed, not thrown.
     */
    public static void getNativeAdsclick(Context activity) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdsID.mServer_custom_Linkads));
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            if (browserIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(browserIntent);
            }
            // The flag is set whether or not a handler was found.
            AppOpenManager.isFromApp = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showCustomLinkBigNativeAd(final Context activity, FrameLayout adplaceholder, LinearLayout adlayout, ImageView img, MaterialButton adButton, TextView txtad) {
        if (AdsHelper.isNetworkAvailable(activity)) {
            try {

                // The placeholder is hidden and the custom layout shown before any styling, so if
                // a later step throws into the outer catch, the layout stays visible with its
                // default text, color and image.
                adplaceholder.setVisibility(View.GONE);
                adlayout.setVisibility(View.VISIBLE);
                if (!AdsHelper.isEmptyStr(AdsID.mAdBtnTxt)) {
                    adButton.setText(AdsID.mAdBtnTxt);
                }
                if (!AdsHelper.isEmptyStr(AdsID.mAdBtnColor)) {
                    // Only values starting with '#' are parsed, such as "#FF5722". A malformed one
                    // like "#ZZ" makes Color.parseColor throw, which the inner catch absorbs,
                    // leaving the button and label with their existing tint.
                    if (AdsID.mAdBtnColor.startsWith("#")) {
                        try {
                            adButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdsID.mAdBtnColor)));
                            txtad.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdsID.mAdBtnColor)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A non-empty image URL is loaded asynchronously by Glide into the view; otherwise
                // the bundled big_native_1 drawable is set as the view's background rather than
                // its image.
                if (!AdsID.mAdBigNativecustomimage.isEmpty()) {
                    Glide.with(activity).load(AdsID.mAdBigNativecustomimage).into(img);
                    Log.e("currentIndex", "" + AdsID.mAdBigNativecustomimage);
                } else {
                    img.setBackgroundResource(R.drawable.big_native_1);
                }
                // The button and the whole layout share the same click action, so a tap on either
                // opens the link.
                adButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getNativeAdsclick(activity);
                    }
                });
                adlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getNativeAdsclick(activity);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            adplaceholder.setVisibility(View.GONE);
            adlayout.setVisibility(View.GONE);

        }
    }

}
