/*
 * Shows one banner ad in a caller's FrameLayout, choosing among the AdMob, FB and custom-link
 * helpers by which banner IDs in AdsID are non-empty. With all three set, the caller's adsValue
 * picks the helper and the shared counter AdsID.adsValueBanner is stepped. With exactly two set,
 * the shared AdsID.banner flag alternates between them on successive calls. Offline, the container
 * is hidden instead.
 */
package com.android.adshelper.ad.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.android.adshelper.AdsHelper;
import com.android.adshelper.AdsID;

public class AlternateBanner {
    public static void checkAdsStatus(int adsValue, Context activity, FrameLayout cont) {
        if (AdsHelper.isNetworkAvailable(activity)) {
            // With all three IDs set, the caller's adsValue picks the network: 1 is FB, 2 is custom, any
            // other value (0 included) is AdMob.
            if (!AdsHelper.isEmptyStr(AdsID.Admob_Banner) && !AdsHelper.isEmptyStr(AdsID.FB_banner) && !AdsHelper.isEmptyStr(AdsID.Custom_Banner)) {
                switch (adsValue) {
                    case 1:
                        FBBannerHelper.showBannerAd(activity, cont);
                        break;
                    case 2:
                        CustomLinkBannerHelper.showCustomLinkBannerAd(activity, cont);
                        break;

                    default:
                        BannerHelper.showBannerAd(activity, cont);
                        break;
                }
                // The counter steps 0→1→2→0 on each three-ID call, whatever adsValue was passed;
                // for example 2 wraps to 0 and 1 becomes 2.
                if (AdsID.adsValueBanner == 2) {
                    AdsID.adsValueBanner = 0;
                } else {
                    AdsID.adsValueBanner = AdsID.adsValueBanner + 1;
                }
            } else {
                // With exactly two IDs set, a true AdsID.banner shows the first-named network and
                // clears the flag, and a false one shows the second and sets it, so calls
                // alternate. With fewer than two IDs set, no branch matches and the container is
                // neither filled nor hidden.
                if (!AdsHelper.isEmptyStr(AdsID.Admob_Banner) && !AdsHelper.isEmptyStr(AdsID.FB_banner)) {
                    // The return keeps the flag false for the next call; without it, the
                    // assignment after the if-else would set it back to true and the first network
                    // would show every time.
                    if (AdsID.banner) {
                        BannerHelper.showBannerAd(activity, cont);
                        AdsID.banner = false;
                        return;
                    } else {
                        FBBannerHelper.showBannerAd(activity, cont);
                    }
                    AdsID.banner = true;
                } else if (!AdsHelper.isEmptyStr(AdsID.Admob_Banner) && !AdsHelper.isEmptyStr(AdsID.Custom_Banner)) {
                    if (AdsID.banner) {
                        BannerHelper.showBannerAd(activity, cont);
                        AdsID.banner = false;
                        return;
                    } else {
                        CustomLinkBannerHelper.showCustomLinkBannerAd(activity, cont);
                    }
                    AdsID.banner = true;
                } else if (!AdsHelper.isEmptyStr(AdsID.FB_banner) && !AdsHelper.isEmptyStr(AdsID.Custom_Banner)) {
                    if (AdsID.banner) {
                        FBBannerHelper.showBannerAd(activity, cont);
                        AdsID.banner = false;
                        return;
                    } else {
                        CustomLinkBannerHelper.showCustomLinkBannerAd(activity, cont);
                    }
                    AdsID.banner = true;
                }
            }
        } else {
            cont.setVisibility(View.GONE);
        }
    }

}
