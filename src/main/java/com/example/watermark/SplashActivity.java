/*
 * Startup screen that applies the saved language, works out whether reward mode is active, and
 * then opens the privacy policy screen on first install or the home screen otherwise. With a
 * network connection it waits for remote config to load and then, unless reward mode is on, for
 * the splash ad to close, fail or report no need to show. Without a network it waits two seconds
 * instead. Every path ends in goToNext, which starts the next screen and finishes this one.
 */
package com.example.watermark;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import base.BaseActivity;

import com.android.adshelper.AdsHelper;
import com.android.adshelper.AdsID;
import com.android.adshelper.MyAdListner;
import com.android.adshelper.outbrain.RemoteHelper;
import com.android.adshelper.SharedPreferencesUtil;
import com.android.adshelper.ad.open.AppOpenManager;
import com.android.adshelper.ad.splash.SplashHelper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import util.SharedPrefs;

import helpers.ProgressDialogHelper;

public class SplashActivity extends BaseActivity {

    public CoordinatorLayout main;

    public static SharedPreferencesUtil sharedPreferencesUtil;
    private boolean isInstall;
    public FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        main = findViewById(R.id.main);

        ProgressDialogHelper.applyLanguage(this, SharedPrefs.get(this, "My_Lang"));

        // Must be created before the next line, because getBooleanValueAfter24Hours reads through
        // this static field.
        sharedPreferencesUtil = new SharedPreferencesUtil(this);
        AdsID.isShowRewardAds = getBooleanValueAfter24Hours(SplashActivity.this);

        SharedPreferences prefs = getSharedPreferences(
                "ToonAppPrefrence", MODE_PRIVATE);
        // Defaults to true when the key has never been written, so the first launch goes to
        // PrivacyPolicyActivity.
        isInstall = prefs.getBoolean("isInstall_First", true);

        if (AdsHelper.isNetworkAvailable(this)) {
            RemoteHelper.loadConfig(SplashActivity.this, configListner);
        } else {
            // The no-argument Handler uses the current thread's looper, so goToNext runs on the UI
            // thread after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToNext();
                }
            }, 2000);
        }
    }

    // The reward flag is only honoured for 24 hours after it was saved
    public boolean getBooleanValueAfter24Hours(Context context) {

        // A missing timestamp reads as 0, so the difference is larger than a day and the method
        // returns false. For example, a flag saved 23 hours ago is returned as stored, while one
        // saved 24 hours ago is cleared.
        long savedTime = sharedPreferencesUtil.getLong("RewardvideoTime", 0);
        long currentTime = System.currentTimeMillis();

        if ((currentTime - savedTime) >= DateUtils.DAY_IN_MILLIS) {
            // Clears the stored flag as well, so it stays false on later launches.
            sharedPreferencesUtil.setBoolean(AdsID.isShowRewardVideoAdsPrekey, false);
            return false;
        }
        return sharedPreferencesUtil.getBoolean(AdsID.isShowRewardVideoAdsPrekey);
    }

    public RemoteHelper.configListner configListner = new RemoteHelper.configListner() {
        @Override
        public void onLoad() {

            if (AdsID.isShowRewardAds) {
                goToNext();
            } else {
                // All three ad callbacks lead to goToNext, so the screen moves on whether the ad
                // closes, fails or is skipped.
                SplashHelper.getSharedInstance().showSplashAd(SplashActivity.this, new MyAdListner() {
                    @Override
                    public void onAdFailedToLoad() {
                        goToNext();
                    }

                    @Override
                    public void onAdclosed() {
                        goToNext();
                    }

                    @Override
                    public void onNoNeedToShow() {
                        goToNext();
                    }
                });
            }
        }

        @Override
        public void onFail() {
            goToNext();
        }
    };

    private void goToNext() {
        if (isInstall) {
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        // Finishing removes the splash from the back stack, so back from the next screen does not
        // return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Besides finishing, this ends the whole process.
        System.exit(0);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Covers a return after a link-ad click. The flag is reset first so a later restart does
        // not navigate again, and AppOpenManager.isFromApp is set to true before moving on.
        if (AdsID.isFromLinkAdClick) {
            AdsID.isFromLinkAdClick = false;
            AppOpenManager.isFromApp = true;
            goToNext();
        }
    }
}
