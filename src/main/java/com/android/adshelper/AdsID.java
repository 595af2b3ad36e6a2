/*
 * Ad configuration and runtime state live in mutable public static fields, shared process-wide.
 * Any class can read or change them without an instance. Every value here is only an initial value
 * and returns to it when the process restarts.
 */
package com.android.adshelper;

import com.android.adshelper.model.ServerCustomImagestatus;

import java.util.ArrayList;
import java.util.List;

/** Ad configuration and state. No network id is set here, so every ad gate goes straight on. */
public class AdsID {
    /**
     * Ad unit identifiers, grouped by source. Each starts as an empty string.
     */
    public static String Admob_Banner = "";
    public static String Admob_BgNative = "";
    public static String Admob_Full_Middle = "";
    public static String Admob_SmallNative = "";
    public static String FB_banner = "";
    public static String FB_BgNative = "";
    public static String FB_Full = "";
    public static String FB_smallNative = "";
    public static String Custom_Banner = "";
    public static String Custom_Big_Native = "";
    public static String Custom_FullAds = "";
    public static String Custom_Small_Native = "";
    public static String Network_Full = "";
    public static String Network_SmallNative = "";
    public static String Network_SmallNative_BlankScreenCustom = "";
    public static String mLinkads = "";
    public static String mServer_custom_Linkads = "";
    public static String mAdBtnTxt = "";
    public static String mAdBtnColor = "";
    public static String mAdBigNativecustomimage = "";
    /**
     * These two hold their own field names as values, so they can serve as stable preference keys.
     */
    public static String SmallNativeCustomPreKey = "SmallNativeCustomPreKey";
    public static String isShowRewardVideoAdsPrekey = "isShowRewardVideoAdsPrekey";

    /**
     * Counters and indexes, all starting at zero.
     */
    public static int adsValue = 0;
    public static int adsValueBanner = 0;
    public static int adsValueBigNative = 0;
    public static int adsValueSmallNative = 0;
    public static int intersttital_middle_clickcounter = 0;
    public static int intersttital_middle_clickcounter1 = 0;
    public static int mSmallCustomNativecurrentIndex = 0;
    public static int outBrain_interAdscounter = 0;

    /**
     * Feature and state flags, all starting false.
     */
    public static boolean banner = false;
    public static boolean bgnativead = false;
    public static boolean smallnativead = false;
    public static boolean full_ads = false;
    /**
     * AdFlowHost.openSelectedItem sets this back to false before opening an album.
     */
    public static boolean isFromAdpAdClick = false;
    public static boolean isFromLinkAdClick = false;
    public static boolean isLinkAds = false;
    public static boolean isbacklinkFail = false;
    /**
     * HomeActivity reads this once in initView and hides its reward ad icon while it is true.
     */
    public static boolean isShowRewardAds = false;
    public static boolean isOutbrain_AdsShow = false;
    public static boolean isAllAppAD_AdmobTrue_or_customFalse = false;
    public static boolean isAllAppAD_Admob_with_BlankScreenCustomTrue = false;

    /**
     * A single list created with the class and shared by every reader; it is never replaced here.
     */
    public static List<ServerCustomImagestatus> mserverCustomImages = new ArrayList<>();
}
