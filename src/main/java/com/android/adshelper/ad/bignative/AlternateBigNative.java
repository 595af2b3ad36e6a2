/*
 * Fills a big native ad slot by delegating to the AdMob, FB or custom-link helper, each given the
 * same placeholder, layout, image, button and label views. The choice depends on which big native
 * IDs in AdsID are non-empty. With all three set, the caller's adsValue decides and the shared
 * counter AdsID.adsValueBigNative cycles. With exactly two set, the shared AdsID.bgnativead flag
 * alternates between them. Offline, only the placeholder frame is hidden.
 */
package com.android.adshelper.ad.bignative;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.adshelper.AdsHelper;
import com.android.adshelper.AdsID;
import com.google.android.material.button.MaterialButton;

public class AlternateBigNative {
    public static void checkAdsStatus(int adsValue, Context context, FrameLayout cont, LinearLayout adlayout, ImageView img, MaterialButton adButton, TextView txtad) {
        if (AdsHelper.isNetworkAvailable(context)) {
            // With all three IDs set, adsValue chooses the network: 1 is FB, 2 is custom, anything else
            // is AdMob.
            if (!AdsHelper.isEmptyStr(AdsID.Admob_BgNative) && !AdsHelper.isEmptyStr(AdsID.FB_BgNative) && !AdsHelper.isEmptyStr(AdsID.Custom_Big_Native)) {
                switch (adsValue) {
                    case 1:
                        FbNativeAds.showFBBigNativeOther(context, cont, adlayout, img, adButton, txtad);
                        break;
                    case 2:
                        CustomLinkBgNativeHelper.showCustomLinkBigNativeAd(context, cont, adlayout, img, adButton, txtad);
                        break;

                    default:
                        BigNativeHelper.showBgNativeAd(context, cont, adlayout, img, adButton, txtad);
                        break;
                }
                // The counter cycles 0→1→2→0 on every three-ID call, independent of the adsValue
                // argument: a value of 2 wraps to 0, and any other value is incremented.
                if (AdsID.adsValueBigNative == 2) {
                    AdsID.adsValueBigNative = 0;
                } else {
                    AdsID.adsValueBigNative = AdsID.adsValueBigNative + 1;
                }
            } else {
                // For each pair, a true flag shows the first network and clears the flag, and a
                // false flag shows the second and sets it, so two calls in a row show both. With
                // fewer than two IDs set, no branch runs and the views are left untouched.
                if (!AdsHelper.isEmptyStr(AdsID.Admob_BgNative) && !AdsHelper.isEmptyStr(AdsID.FB_BgNative)) {
                    // Returning right after clearing the flag keeps it false; falling through
                    // would reset it to true.
                    if (AdsID.bgnativead) {
                        BigNativeHelper.showBgNativeAd(context, cont, adlayout, img, adButton, txtad);
                        AdsID.bgnativead = false;
                        return;
                    } else {
                        FbNativeAds.showFBBigNativeOther(context, cont, adlayout, img, adButton, txtad);
                    }
                    AdsID.bgnativead = true;
                } else if (!AdsHelper.isEmptyStr(AdsID.Admob_BgNative) && !AdsHelper.isEmptyStr(AdsID.Custom_Big_Native)) {
                    if (AdsID.bgnativead) {
                        BigNativeHelper.showBgNativeAd(context, cont, adlayout, img, adButton, txtad);
                        AdsID.bgnativead = false;
                        return;
                    } else {
                        CustomLinkBgNativeHelper.showCustomLinkBigNativeAd(context, cont, adlayout, img, adButton, txtad);
                    }
                    AdsID.bgnativead = true;
                } else if (!AdsHelper.isEmptyStr(AdsID.FB_BgNative) && !AdsHelper.isEmptyStr(AdsID.Custom_Big_Native)) {
                    if (AdsID.bgnativead) {
                        FbNativeAds.showFBBigNativeOther(context, cont, adlayout, img, adButton, txtad);
                        AdsID.bgnativead = false;
                        return;
                    } else {
                        CustomLinkBgNativeHelper.showCustomLinkBigNativeAd(context, cont, adlayout, img, adButton, txtad);
                    }
                    AdsID.bgnativead = true;
                }
            }
        } else {
            // Only the placeholder is hidden here; adlayout keeps whatever visibility it already
            // had.
            cont.setVisibility(View.GONE);
        }
    }

}
