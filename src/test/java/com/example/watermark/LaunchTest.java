/*
 * Drives the launch flow through Robolectric: a first launch goes splash, privacy policy,
 * introduction, then home, and a later launch goes from splash straight to home. A later launch
 * goes at once when online, or after about two seconds offline. The boolean "isInstall_First" in
 * the "ToonAppPrefrence" preferences decides which path the splash takes, so setInstalled must run
 * before the splash is created. next() idles the main looper and then takes the next recorded
 * start, so each screen's intent is read only after its posted work has run. The last test checks
 * the 24-hour window on a reward timestamp kept in "AdsPrefs".
 */
package com.example.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.android.adshelper.AdsID;
import com.android.adshelper.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * getNextStartedActivity removes the intent it returns, so a second call yields the following
     * start, or null when nothing else was started.
     */
    private static Intent next(Activity activity) {
        // Starts posted to a handler are only recorded once the main looper runs them.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void setInstalled() {
        // commit writes synchronously, so a splash created on the next line already reads false.
        RuntimeEnvironment.getApplication().getSharedPreferences("ToonAppPrefrence", Context.MODE_PRIVATE)
                .edit().putBoolean("isInstall_First", false).commit();
    }

    private static void rewardTime(Context context, long time) {
        // Stores the reward time in milliseconds since the epoch, the same clock as
        // System.currentTimeMillis in the test.
        context.getSharedPreferences("AdsPrefs", Context.MODE_PRIVATE).edit().putLong("RewardvideoTime", time).commit();
    }

    @Test
    public void firstLaunchGoesThroughPolicyAndIntroductionToHome() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent intent = next(splash);
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        // The splash is expected to finish itself rather than stay under the policy screen.
        assertTrue(splash.isFinishing());

        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        policy.findViewById(R.id.mBtnAccept).performClick();
        intent = next(policy);
        assertEquals(IntroduceActivity.class.getName(), intent.getComponent().getClassName());
        // The default of true makes this pass only if accepting the policy actually wrote false.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("ToonAppPrefrence", Context.MODE_PRIVATE)
                .getBoolean("isInstall_First", true));

        IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class, intent).setup().get();
        intro.findViewById(R.id.mBtn_Next).performClick();
        // The first Next tap is expected to start nothing; only the second one leads home.
        assertNull(next(intro));
        intro.findViewById(R.id.mBtn_Next).performClick();
        intent = next(intro);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // Building Home from the received intent checks that it sets up without throwing.
        Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    @Test
    public void laterLaunchOnlineGoesHome() {
        setInstalled();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void laterLaunchOfflineGoesHomeAfterTwoSeconds() {
        setInstalled();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the splash.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Idling 1900 ms and then 200 ms more brackets a 2000 ms delay: nothing has started at 1.9
        // s, and home has started by 2.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rewardFlagIsKeptWithinADayAndResetAfter() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(splash);
        prefs.setBoolean(AdsID.isShowRewardVideoAdsPrekey, true);
        // 86,400,000 ms is 24 hours, so this timestamp is one minute short of a day old and the
        // flag must survive.
        rewardTime(splash, System.currentTimeMillis() - 86_400_000L + 60_000L);
        assertTrue(splash.getBooleanValueAfter24Hours(splash));

        rewardTime(splash, System.currentTimeMillis() - 86_400_000L);
        // At exactly 24 hours the flag counts as expired, and the stored flag itself is expected
        // to be reset to false.
        assertFalse(splash.getBooleanValueAfter24Hours(splash));
        assertFalse(prefs.getBoolean(AdsID.isShowRewardVideoAdsPrekey));
    }
}
