/*
 * Picks which small native ad source to show in the given views, based on which of the three ad
 * IDs in AdsID are set. When at least one ID is empty, it alternates between the two remaining
 * sources using the shared AdsID.smallnativead flag. When all three are set, it shows the source
 * chosen by type_of_link and advances the shared AdsID.adsValueSmallNative counter. Without a
 * network it only hides the ad frame.
 */
package com.android.adshelper.ad.smallnative;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.adshelper.AdsHelper;
import com.android.adshelper.AdsID;
import com.google.android.material.button.MaterialButton;

public class AlternateSmallNative {

    public static void checkAdsStatus(int type_of_link, Context context, FrameLayout adFrame, LinearLayout customAdLayout, ImageView mIvCustomview, MaterialButton mbtnNativeAds, TextView mTxtAd) {
        if (AdsHelper.isNetworkAvailable(context)) {
            // This branch runs when at least one ID is empty, so only a pair of set IDs can match
            // below; if two or more are empty, no pair matches and nothing is shown or hidden.
            if (AdsHelper.isEmptyStr(AdsID.Admob_SmallNative) || AdsHelper.isEmptyStr(AdsID.FB_smallNative) || AdsHelper.isEmptyStr(AdsID.Custom_Small_Native)) {
                if (!AdsHelper.isEmptyStr(AdsID.Admob_SmallNative) && !AdsHelper.isEmptyStr(AdsID.FB_smallNative)) {
                    // The flag toggles on each call, so with the AdMob and FB IDs set, true shows
                    // AdMob and sets false, and the next call shows FB and sets it back to true.
                    if (AdsID.smallnativead) {
                        SmallNativeHelper.showSmallNativeAd(context, adFrame, customAdLayout, mIvCustomview, mbtnNativeAds, mTxtAd);
                        AdsID.smallnativead = false;
                    } else {
                        FbSmallNativeUtils.showFBSmallNativeOther(context, adFrame, customAdLayout, mIvCustomview, mbtnNativeAds, mTxtAd);
                        AdsID.smallnativead = true;
                    }
                } else if (!AdsHelper.isEmptyStr(AdsID.Admob_SmallNative) && !AdsHelper.isEmptyStr(AdsID.Custom_Small_Native)) {
                    if (AdsID.smallnativead) {
                        SmallNativeHelper.showSmallNativeAd(context, adFrame, customAdLayout, mIvCustomview, mbtnNativeAds, mTxtAd);
                        AdsID.smallnativead = false;
                    } else {
                        CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(context, adFrame, customAdLayout, mIvCustomview, mbtnNativeAds, mTxtAd);
                        AdsID.smallnativead = true;
                    }
                } else if (!AdsHelper.isEmptyStr(AdsID.FB_smallNative) && !AdsHelper.isEmptyStr(AdsID.Custom_Small_Native)) {
                    if (AdsID.smallnativead) {
                        FbSmallNativeUtils.showFBSmallNativeOther(context, adFrame, customAdLayout, mIvCustomview, mbtnNativeAds, mTxtAd);
                        AdsID.smallnativead = false;
                    } else {
                        CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(context, adFrame, customAdLayout, mIvCustomview, mbtnNativeAds, mTxtAd);
                        AdsID.smallnativead = true;
                    }
                }
            } else {
                // All three IDs are set here, so any source can be shown; any value outside 0 to 2
                // falls back to AdMob.
                switch (type_of_link) {
                    case 0:
                        SmallNativeHelper.showSmallNativeAd(context, adFrame, customAdLayout, mIvCustomview, mbtnNativeAds, mTxtAd);
                        break;
                    case 1:
                        FbSmallNativeUtils.showFBSmallNativeOther(context, adFrame, customAdLayout, mIvCustomview, mbtnNativeAds, mTxtAd);
                        break;
                    case 2:
                        CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(context, adFrame, customAdLayout, mIvCustomview, mbtnNativeAds, mTxtAd);
                        break;
                    default:
                        SmallNativeHelper.showSmallNativeAd(context, adFrame, customAdLayout, mIvCustomview, mbtnNativeAds, mTxtAd);
                        break;
                }
                // Steps the counter through 0, 1, 2 and back to 0, so after 2 it becomes 0 rather
                // than 3.
                if (AdsID.adsValueSmallNative == 2) AdsID.adsValueSmallNative = 0;
                else AdsID.adsValueSmallNative++;

            }
        } else adFrame.setVisibility(View.GONE);
    }
}
