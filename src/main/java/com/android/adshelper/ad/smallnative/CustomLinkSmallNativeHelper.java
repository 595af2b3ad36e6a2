/*
 * Shows an in-house small ad from the server list AdsID.mserverCustomImages, moving through its
 * entries and saving the position in shared preferences under SmallNativeCustomPreKey.
 * showCustomLinkSmallNativeAd restores the saved index, advances it, and loads that entry's
 * thumbnail, button text and colors. It then saves the index and attaches click listeners on both
 * the button and the whole layout. Each click goes to getNativeAdsclick, which opens the current
 * entry's link, advances and saves the index again, and redraws the views. With an empty list, a
 * click opens the single fallback link AdsID.mServer_custom_Linkads instead.
 */
package com.android.adshelper.ad.smallnative;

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
import com.android.adshelper.SharedPreferencesUtil;
import com.android.adshelper.ad.open.AppOpenManager;
import com.bumptech.glide.Glide;
import com.example.watermark.R;
import com.google.android.material.button.MaterialButton;

public class CustomLinkSmallNativeHelper {
    /**
     * Shared between both methods; it is assigned in showCustomLinkSmallNativeAd before the click
     * listeners exist, so a click always finds it set.
     */
    public static SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * Opens the link of the entry currently on screen, then moves to the next one. For example,
     * with 3 entries and index 2, it opens entry 2, wraps the index to 0, shows entry 0's
     * thumbnail and saves 0.
     */
    public static void getNativeAdsclick(Context context, ImageView mIvCustomview, MaterialButton mbtnNativeAds, TextView mTxtAd) {
        if (AdsID.mserverCustomImages.isEmpty()) {
            Intent intentServer = new Intent(Intent.ACTION_VIEW, Uri.parse(AdsID.mServer_custom_Linkads));
            intentServer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentServer.addCategory(Intent.CATEGORY_BROWSABLE);
            // The browser is started only if some activity can handle the URI; otherwise the click
            // opens nothing but still runs the steps after it.
            if (intentServer.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intentServer);
            }
            // Set whether or not an activity was started.
            AppOpenManager.isFromApp = true;
        } else {
            // If the index is out of range, the click does nothing: no link is opened and nothing
            // is saved.
            if (AdsID.mSmallCustomNativecurrentIndex < AdsID.mserverCustomImages.size()) {
                Intent intent_small = new Intent(Intent.ACTION_VIEW, Uri.parse(AdsID.mserverCustomImages.get(AdsID.mSmallCustomNativecurrentIndex).getServercustomLink()));
                intent_small.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent_small.addCategory(Intent.CATEGORY_BROWSABLE);
                if (intent_small.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent_small);
                }
                AppOpenManager.isFromApp = true;
                if (AdsID.mSmallCustomNativecurrentIndex == AdsID.mserverCustomImages.size() - 1) {
                    AdsID.mSmallCustomNativecurrentIndex = 0;
                } else {
                    AdsID.mSmallCustomNativecurrentIndex = AdsID.mSmallCustomNativecurrentIndex + 1;
                    Log.e("sharedPreferencesUtil", "btn click ->  " + AdsID.mSmallCustomNativecurrentIndex);
                }
                Glide.with(context).load(AdsID.mserverCustomImages.get(AdsID.mSmallCustomNativecurrentIndex).getThumb()).into(mIvCustomview);
                // parseColor throws on a missing or malformed color; it is caught, as in the show
                // path, so the click still saves the new position.
                try {
                    mTxtAd.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdsID.mserverCustomImages.get(AdsID.mSmallCustomNativecurrentIndex).getBtnColor())));
                    mbtnNativeAds.setText(AdsID.mserverCustomImages.get(AdsID.mSmallCustomNativecurrentIndex).getBtnText());
                    mbtnNativeAds.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdsID.mserverCustomImages.get(AdsID.mSmallCustomNativecurrentIndex).getBtnColor())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Saving here means the next show resumes from this entry and then steps past it.
                sharedPreferencesUtil.setInt(AdsID.SmallNativeCustomPreKey, AdsID.mSmallCustomNativecurrentIndex);
            }
        }

    }

    /**
     * Shows the in-house ad in customAdLayout in place of the network ad frame, and moves one step
     * forward in the rotation on each show.
     */
    public static void showCustomLinkSmallNativeAd(Context context, FrameLayout adFrame, LinearLayout customAdLayout, ImageView mIvCustomview, MaterialButton mbtnNativeAds, TextView mTxtAd) {

        // Without a network, both the network frame and the in-house layout are hidden and no
        // listeners are attached.
        if (AdsHelper.isNetworkAvailable(context)) {
            try {
                adFrame.setVisibility(View.GONE);
                customAdLayout.setVisibility(View.VISIBLE);
                sharedPreferencesUtil = new SharedPreferencesUtil(context);
                // The saved position is where the previous show or click stopped; this show steps
                // one past it.
                AdsID.mSmallCustomNativecurrentIndex = sharedPreferencesUtil.getInt(AdsID.SmallNativeCustomPreKey);
                Log.e("sharedPreferencesUtil", " " + AdsID.mSmallCustomNativecurrentIndex);
                // Global button text and color come first; the per-entry values below replace them
                // when the list is not empty.
                if (!AdsHelper.isEmptyStr(AdsID.mAdBtnTxt)) {
                    mbtnNativeAds.setText(AdsID.mAdBtnTxt);
                }

                // Only values that start with "#" are passed to parseColor, and anything it still
                // rejects is caught.
                if (!AdsHelper.isEmptyStr(AdsID.mAdBtnColor) && AdsID.mAdBtnColor.startsWith("#")) {
                    try {
                        mbtnNativeAds.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdsID.mAdBtnColor)));
                        mTxtAd.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdsID.mAdBtnColor)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!AdsID.mserverCustomImages.isEmpty()) {
                    // A restored index at or past the list size (the list shrank since it was
                    // saved) is taken as the last entry, so the rotation below goes to the first.
                    if (AdsID.mSmallCustomNativecurrentIndex >= AdsID.mserverCustomImages.size()) {
                        AdsID.mSmallCustomNativecurrentIndex = AdsID.mserverCustomImages.size() - 1;
                    }
                    Log.e("sharedPreferencesUtil", " " + AdsID.mserverCustomImages.get(AdsID.mSmallCustomNativecurrentIndex).getThumb());
                    // For example, with 4 entries and a stored 1, entry 2 is shown and 2 is saved;
                    // with a stored 3, it wraps to entry 0.
                    if (AdsID.mSmallCustomNativecurrentIndex == (AdsID.mserverCustomImages.size() - 1)) {
                        AdsID.mSmallCustomNativecurrentIndex = 0;
                    } else {
                        AdsID.mSmallCustomNativecurrentIndex = AdsID.mSmallCustomNativecurrentIndex + 1;
                        Log.e("sharedPreferencesUtil", " " + AdsID.mSmallCustomNativecurrentIndex);
                    }

                    Glide.with(context).load(AdsID.mserverCustomImages.get(AdsID.mSmallCustomNativecurrentIndex).getThumb()).into(mIvCustomview);
                    // An entry's missing or malformed color is caught here, so the position is
                    // still saved and the click listeners below are still attached.
                    try {
                        mTxtAd.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdsID.mserverCustomImages.get(AdsID.mSmallCustomNativecurrentIndex).getBtnColor())));
                        mbtnNativeAds.setText(AdsID.mserverCustomImages.get(AdsID.mSmallCustomNativecurrentIndex).getBtnText());
                        mbtnNativeAds.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdsID.mserverCustomImages.get(AdsID.mSmallCustomNativecurrentIndex).getBtnColor())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sharedPreferencesUtil.setInt(AdsID.SmallNativeCustomPreKey, AdsID.mSmallCustomNativecurrentIndex);
                    Log.e("sharedPreferencesUtil", " save " + AdsID.mSmallCustomNativecurrentIndex);

                } else {
                    // With no server entries, a bundled image is shown and the index is left
                    // unchanged and unsaved.
                    mIvCustomview.setBackgroundResource(R.drawable.small_native_1);
                }

                // The button and the whole layout share the same click handling, so either one
                // opens the current link and advances the rotation.
                mbtnNativeAds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getNativeAdsclick(context, mIvCustomview, mbtnNativeAds, mTxtAd);
                    }
                });

                customAdLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getNativeAdsclick(context, mIvCustomview, mbtnNativeAds, mTxtAd);
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            adFrame.setVisibility(View.GONE);
            customAdLayout.setVisibility(View.GONE);
        }
    }

}
